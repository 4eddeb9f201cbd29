package com.rn.xpresspocketposmobile;

import android.support.v7.app.AppCompatActivity;

public class view_bill extends AppCompatActivity {
}
