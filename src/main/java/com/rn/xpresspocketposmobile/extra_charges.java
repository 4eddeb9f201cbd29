package com.rn.xpresspocketposmobile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class extra_charges extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_charges);
    }
}
