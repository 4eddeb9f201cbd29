package com.rn.xpresspocketposmobile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

/**
 * Shows one saved bill for change. DatabaseHelper draws its rows and totals into these static views.
 */
public class view_bill extends AppCompatActivity {
    static TextView txt_discount, txt_tax, txt_total, txt_taxable_amount, txt_extra_charges, txt_before_round,
            txt_bill_amount;
    static LinearLayout lay_items, lay_removed_items;
    static ListView list_extra_ch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_bill);
        txt_discount = (TextView) findViewById(R.id.txt_discount);
        txt_tax = (TextView) findViewById(R.id.txt_tax);
        txt_total = (TextView) findViewById(R.id.txt_total);
        txt_taxable_amount = (TextView) findViewById(R.id.txt_taxable_amount);
        txt_extra_charges = (TextView) findViewById(R.id.txt_extra_charges);
        txt_before_round = (TextView) findViewById(R.id.txt_before_round);
        txt_bill_amount = (TextView) findViewById(R.id.txt_bill_amount);
        lay_items = (LinearLayout) findViewById(R.id.lay_items);
        lay_removed_items = (LinearLayout) findViewById(R.id.lay_removed_items);
        list_extra_ch = (ListView) findViewById(R.id.list_extra_ch);
    }
}
