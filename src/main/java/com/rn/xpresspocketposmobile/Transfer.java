/*
 * Subclasses StockScreen with act_flag "transfer", which shows the destination spinner. Unlike the
 * other stock screens, its stores_chosen keeps the destination store's display name rather than
 * any store id.
 */
package com.rn.xpresspocketposmobile;

import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

/**
 * Transfer: lines moved from one store to a destination store.
 */
public class Transfer extends StockScreen {
    static TableLayout tbl_products;
    static EditText et_sub_tot;
    static TextView purch_date, txt_supplier_id;
    static String str_secondary_unit_applicable = "";
    static String to_store_nm = "";

    public Transfer() {
        super("transfer", "Transfer");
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
        // Stays "" while no destination is selected. The source store is read from its spinner
        // when a line is added.
        to_store_nm = to == null ? "" : to.string;
    }

    @Override
    TableLayout lines() {
        // A save refuses to run while this table holds one child or fewer.
        return tbl_products;
    }
}
