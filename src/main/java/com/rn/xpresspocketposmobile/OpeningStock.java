/*
 * Subclasses StockScreen with act_flag "stock" and the caption "Opening stock". Its bind_statics
 * hands the shared screen's views to this class's static fields. On a change to either spinner, it
 * keeps only the source store's id.
 */
package com.rn.xpresspocketposmobile;

import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

/**
 * Opening stock: the stock each product starts with in one store.
 */
public class OpeningStock extends StockScreen {
    static TableLayout tbl_products;
    static EditText et_sub_tot;
    static TextView purch_date, txt_supplier_id;
    static String str_secondary_unit_applicable = "", sel_store_id = "";

    public OpeningStock() {
        super("stock", "Opening stock");
    }

    @Override
    void bind_statics() {
        tbl_products = (TableLayout) findViewById(R.id.tbl_products);
        et_sub_tot = (EditText) findViewById(R.id.et_sub_tot);
        purch_date = (TextView) findViewById(R.id.purch_date);
        txt_supplier_id = (TextView) findViewById(R.id.txt_supplier_id);
    }

    @Override
    void stores_chosen(StringWithTag from, StringWithTag to) {
        // from.tag is the StorId that StoresTask set. The destination spinner is hidden for this
        // act_flag and is ignored.
        sel_store_id = from.tag.toString();
    }

    @Override
    TableLayout lines() {
        return tbl_products;
    }
}
