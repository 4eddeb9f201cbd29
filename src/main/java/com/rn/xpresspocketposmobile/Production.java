/*
 * Subclasses StockScreen with act_flag "production". StockScreen then shows the destination
 * spinner, the output button and the raw table. Its bind_statics also binds tbl_products_raw. Both
 * store ids are kept on every spinner change.
 */
package com.rn.xpresspocketposmobile;

import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

/**
 * Production: raw lines taken from one store and output lines added to another.
 */
public class Production extends StockScreen {
    static TableLayout tbl_products;
    static EditText et_sub_tot;
    static TextView purch_date, txt_supplier_id;
    static String sel_store_id = "";
    static TableLayout tbl_products_raw;
    static String sel_to_store_id = "";

    public Production() {
        super("production", "Production");
    }

    @Override
    void bind_statics() {
        tbl_products = (TableLayout) findViewById(R.id.tbl_products);
        // Binds the second table as well as the one the other screens share.
        tbl_products_raw = (TableLayout) findViewById(R.id.tbl_products_raw);
        et_sub_tot = (EditText) findViewById(R.id.et_sub_tot);
        purch_date = (TextView) findViewById(R.id.purch_date);
        txt_supplier_id = (TextView) findViewById(R.id.txt_supplier_id);
    }

    @Override
    void stores_chosen(StringWithTag from, StringWithTag to) {
        sel_store_id = from.tag.toString();
        // Stays "" while no destination item is selected.
        sel_to_store_id = to == null ? "" : to.tag.toString();
    }

    @Override
    TableLayout lines() {
        // A save checks this raw table rather than tbl_products. It refuses while the raw table
        // has one child or fewer, so output lines alone never allow a save.
        return tbl_products_raw;
    }
}
