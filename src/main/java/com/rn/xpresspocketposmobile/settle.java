package com.rn.xpresspocketposmobile;

import android.support.v7.app.AppCompatActivity;

public class settle extends AppCompatActivity {
}
