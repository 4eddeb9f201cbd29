package com.rn.xpresspocketposmobile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.List;

/**
 * Settles a bill: from the cart (bill_id "0") or an unsettled bill. DatabaseHelper's print and SMS read its
 * static settings and the saved bill's number.
 */
public class settle extends AppCompatActivity {
    static String str_print_flag = "", str_kot_print = "", str_cancelled_dish_print = "", str_cust_sms = "",
            str_owner_sms = "", billno_and_datetime = "", cust_mob = "";
    static EditText et_note;
    static List rc_dishe = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle);
        et_note = (EditText) findViewById(R.id.et_note);
    }
}
