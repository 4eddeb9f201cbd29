package com.rn.xpresspocketposmobile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class settlment_cancel extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlment_cancel);
    }
}
