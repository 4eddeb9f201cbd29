package com.rn.xpresspocketposmobile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

public class OpeningStock extends AppCompatActivity {
    static TableLayout tbl_products;
    static EditText et_sub_tot;
    static TextView purch_date, txt_supplier_id;
    static String str_secondary_unit_applicable = "", sel_store_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock);
        tbl_products = (TableLayout) findViewById(R.id.tbl_products);
        et_sub_tot = (EditText) findViewById(R.id.et_sub_tot);
        purch_date = (TextView) findViewById(R.id.purch_date);
        txt_supplier_id = (TextView) findViewById(R.id.txt_supplier_id);
    }
}
