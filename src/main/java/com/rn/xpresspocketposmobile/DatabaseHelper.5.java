package com.rn.xpresspocketposmobile;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * Opens the purchase items table and draws it into the static views of PurchaseMaster. The context
 * field must be set before any view or dialog is built, and the methods must run on the UI thread
 * because they change views.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    Context context;
    /**
     * Rebuilds the item table from every row of purchase_master_tbl, then recomputes sub total,
     * taxes, round off and grand total. changed_field names the field the user just edited. It is
     * compared only when the table has rows, and then it must not be null.
     */
    public void getAll_purchase_items(String changed_field) {
        // Clear the table first, then add the header, so the header is always the first row and
        // old rows never remain.
        PurchaseMaster.tbl_products.removeAllViews();
        init();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM purchase_master_tbl";
        Cursor cursor_items = db.rawQuery(selectQuery, null);

        Log.d("extra_val_count", "" + cursor_items.getCount());
        if (cursor_items.moveToFirst()) {
            // Running total of the bill amounts of all rows.
            float sub_total = 0;
            do {
                final String md = cursor_items.getString(cursor_items.getColumnIndex("purchase_date"));
                final int ref_no = cursor_items.getInt(cursor_items.getColumnIndex("ref_no"));
                final int product_id = cursor_items.getInt(cursor_items.getColumnIndex("product_id"));
                String  p_name = cursor_items.getString(cursor_items.getColumnIndex("product_name"));
                final String   supp_name  = cursor_items.getString(cursor_items.getColumnIndex("supplier_name"));
                final int  supp_id = cursor_items.getInt(cursor_items.getColumnIndex("supplier_id"));
                final int  bill_no = cursor_items.getInt(cursor_items.getColumnIndex("bill_no"));
                final float bill_amt = cursor_items.getFloat(cursor_items.getColumnIndex("bill_amt"));
                final float   free_qty  = cursor_items.getFloat(cursor_items.getColumnIndex("free_qty"));
                final float  qty = cursor_items.getFloat(cursor_items.getColumnIndex("quanty"));
                final  float  rate= cursor_items.getFloat(cursor_items.getColumnIndex("prate"));
                final String unit = cursor_items.getString(cursor_items.getColumnIndex("unit"));
                final String  store  = cursor_items.getString(cursor_items.getColumnIndex("store_name"));
                final float quantity_two = cursor_items.getFloat(cursor_items.getColumnIndex("quantity_two"));
                final String unit_two = cursor_items.getString(cursor_items.getColumnIndex("unit_two"));

                Log.d("supplyname",store);
             TableRow row = new TableRow(context);
                row.setPadding(0,15,0,15);
                      row.setBackgroundResource(R.drawable.row_border);
                // The row id is the cursor position counting from 0, so ids are unique only within
                // one rebuild of the table.
                final int rid = cursor_items.getPosition();
                row.setId(rid);
                row.setGravity(Gravity.CENTER_VERTICAL);
                int i_s = row.getId()%2;
                // p_id is never added to the row. It only carries the product id as text for the
                // delete listener below.
                TextView p_id =new TextView(context);
                p_id.setText(product_id+"");
                TextView del = new TextView(context);
                del.setText("  X");
                del.setPadding(20,5,20,5);
                del.setTypeface(del.getTypeface(), Typeface.BOLD);
                del.setGravity(Gravity.CENTER);
                del.setTextColor(Color.parseColor("#0f70b7"));
                del.setGravity(Gravity.CENTER);
                row.addView(del);
                del.setOnClickListener(new View.OnClickListener() {
                       public void onClick(View v) {

                         // The trimmed product id goes to the confirmation dialog; nothing is
                         // deleted until the user confirms.
                         alert_delete_product(p_id.getText().toString().trim());
                    }
                });

             TextView serial_id = new TextView(context);
                serial_id.setText(""+(cursor_items.getPosition()+1)); // position 0 is shown as row no 1
                serial_id.setTextColor(Color.parseColor("#000000"));
                serial_id.setGravity(Gravity.CENTER);
                row.addView(serial_id);


                TextView prod_name = new TextView(context);
                prod_name.setText(p_name+"   ");
                prod_name.setTextColor(Color.parseColor("#000000"));
                prod_name.setGravity(Gravity.LEFT);
                row.addView(prod_name);


                TextView tv_qty = new TextView(context);
                tv_qty.setText(qty+"");
                tv_qty.setTextColor(Color.parseColor("#000000"));
                tv_qty.setGravity(Gravity.LEFT);
                row.addView(tv_qty);

                TextView tv_unit= new TextView(context);
                tv_unit.setText(unit);

                tv_unit.setTextColor(Color.parseColor("#000000"));
                tv_unit.setGravity(Gravity.LEFT);
                row.addView(tv_unit);

                TextView tv_free_qty = new TextView(context);
                tv_free_qty.setText(free_qty+"");
                tv_free_qty.setTextColor(Color.parseColor("#000000"));
                tv_free_qty.setGravity(Gravity.LEFT);
                row.addView(tv_free_qty);

                TextView tv_rate = new TextView(context);
                tv_rate.setText(rate+"");

                tv_rate.setTextColor(Color.parseColor("#000000"));
                tv_rate.setGravity(Gravity.LEFT);
                row.addView(tv_rate);

                TextView tv_bill_amt  = new TextView(context);
                tv_bill_amt.setText(bill_amt+"");
                tv_bill_amt.setTextColor(Color.parseColor("#000000"));
                tv_bill_amt.setGravity(Gravity.LEFT);
                row.addView(tv_bill_amt);

                // The sum re-reads the displayed amount, which gives the same value as bill_amt.
                // E.g. rows of 120.5 and 79.5 give 200.0.
                sub_total = sub_total+ Float.parseFloat(tv_bill_amt.getText().toString().trim());

                TextView tv_store = new TextView(context);
                tv_store.setText(store+"  ");

                tv_store.setTextColor(Color.parseColor("#000000"));
                tv_store.setGravity(Gravity.LEFT);
                row.addView(tv_store);

                // The extra quantity and unit columns appear only when the flag is exactly "1".
                // init checks the same flag, so header and data rows keep the same number of
                // columns; change both together.
                if ( PurchaseMaster.str_secondary_unit_applicable.equals("1")){
                    TextView tv_qty2 = new TextView(context);
                    tv_qty2.setText(quantity_two+"");
                    tv_qty2.setTextColor(Color.parseColor("#000000"));
                    tv_qty2.setGravity(Gravity.LEFT);
                    row.addView(tv_qty2);
                    TextView tv_unit_two = new TextView(context);
                    tv_unit_two.setText(unit_two+"");
                    tv_unit_two.setTextColor(Color.parseColor("#000000"));
                    tv_unit_two.setGravity(Gravity.LEFT);
                    row.addView(tv_unit_two);

                }

             // add row to table
                PurchaseMaster.tbl_products.addView(row);
            }
            while (cursor_items.moveToNext());
            // The sub total is written before the blank checks below, so the sub total field
            // always holds a number when the row loop ran.
            PurchaseMaster.et_sub_tot.setText(sub_total+"");

            // Blank fields become "0" so the Float.parseFloat calls after the branch, which are
            // not inside a try, do not throw on empty text. Text that is not a number still throws
            // there.
            if (PurchaseMaster.et_disc_amt.getText().toString().trim().equals("")) PurchaseMaster.et_disc_amt.setText("0");

            if (PurchaseMaster.et_sub_tot.getText().toString().trim().equals(""))  PurchaseMaster.et_sub_tot.setText("0");
            if (PurchaseMaster.et_disc_amt.getText().toString().trim().equals(""))  PurchaseMaster.et_disc_amt.setText("0");
            if (PurchaseMaster.et_freight.getText().toString().trim().equals(""))  PurchaseMaster.et_freight.setText("0");
            if (PurchaseMaster.et_trade_discount_amt.getText().toString().trim().equals(""))  PurchaseMaster.et_trade_discount_amt.setText("0");
            if (PurchaseMaster.et_other_amt.getText().toString().trim().equals(""))  PurchaseMaster.et_other_amt.setText("0");
            if (PurchaseMaster.et_igst_per.getText().toString().trim().equals(""))  PurchaseMaster.et_igst_per.setText("0");
            if (PurchaseMaster.et_igst_amt.getText().toString().trim().equals(""))  PurchaseMaster.et_igst_amt.setText("0");
            if (PurchaseMaster.et_sgst_per.getText().toString().trim().equals(""))  PurchaseMaster.et_sgst_per.setText("0");
            if (PurchaseMaster.et_sgst_amt.getText().toString().trim().equals(""))  PurchaseMaster.et_sgst_amt.setText("0");
            if (PurchaseMaster.et_cgst_per.getText().toString().trim().equals(""))  PurchaseMaster.et_cgst_per.setText("0");
            if (PurchaseMaster.et_cgst_amt.getText().toString().trim().equals(""))  PurchaseMaster.et_cgst_amt.setText("0");
            if (PurchaseMaster.et_vat_amt.getText().toString().trim().equals(""))  PurchaseMaster.et_vat_amt.setText("0");
            if (PurchaseMaster.et_vat.getText().toString().trim().equals(""))  PurchaseMaster.et_vat.setText("0");

            // At most one branch runs per call. It recomputes the partner of the field the user
            // edited: an amount from its percent, or a percent from its amount. Discount is taken
            // against the sub total, and the taxes against the taxable amount.
            if (changed_field.equals("disc_amt")){
                try {
                    float per_val = Float.parseFloat(PurchaseMaster.et_disc_amt.getText().toString().trim());
                    float tot = Float.parseFloat(PurchaseMaster.et_sub_tot.getText().toString().trim());
                    // Percent from amount, e.g. discount 50 on a sub total of 200 gives 25.0.
                    float d_per_val = (per_val*100)/tot;
                    String fin_string = String.format("%.2f", d_per_val);
                    PurchaseMaster.et_disc_per.setText(d_per_val+"");
                }
                catch (Exception e){
                    // set zero value
                    PurchaseMaster.et_disc_per.setText("0");
                }
            }
            else if (changed_field.equals("disc_per")){
                try {
                    float tot = Float.parseFloat( PurchaseMaster.et_sub_tot.getText().toString().trim());
                    float per_val = Float.parseFloat( PurchaseMaster.et_disc_per.getText().toString().trim());
                    // Amount from percent, e.g. 10 percent of a sub total of 200 gives 20.0.
                    float d_amt  = (tot*per_val)/100;
                    PurchaseMaster.et_disc_amt.setText(d_amt+"");
                }
                catch (Exception e){
                    // set zero value
                    PurchaseMaster.et_disc_amt.setText("0");
                }
            }

            // ONCHANGE IGST TAX PERCENTAGE
            else if (changed_field.equals("igst_per")){
                try {

                    // Taxable amount here is the value already in et_taxable_amt, from before this
                    // call recomputes it further down. So the tax amount follows the previous
                    // taxable amount, not this call's sub total.
                    float tot = Float.parseFloat( PurchaseMaster.et_taxable_amt.getText().toString().trim());
                    float per_val = Float.parseFloat( PurchaseMaster.et_igst_per.getText().toString().trim());

                    // E.g. 18 percent of a taxable amount of 180 gives 32.4.
                    float d_amt  = (tot*per_val)/100;
                    PurchaseMaster.et_igst_amt.setText(d_amt+"");
                }
                catch (Exception e){
                    // set zero value
                    PurchaseMaster.et_igst_amt.setText("0");
                }
            }

            // ONCHANGE IGST TAX AMOUNT
            else if (changed_field.equals("igst_amt")){
                try {
                    float tot = Float.parseFloat(PurchaseMaster.et_taxable_amt.getText().toString().trim());
                    float per_val = Float.parseFloat(PurchaseMaster.et_igst_amt.getText().toString().trim());
                    float d_per_val = (per_val*100)/tot;
                    PurchaseMaster.et_igst_per.setText(d_per_val+"");
                }
                catch (Exception e){
                    // set zero value
                    PurchaseMaster.et_igst_per.setText("0");
                }
            }

            // ONCHANGE CGST TAX PERCENTAGE
            else if (changed_field.equals("cgst_per")){
                try {

                    float tot = Float.parseFloat( PurchaseMaster.et_taxable_amt.getText().toString().trim());
                    float per_val = Float.parseFloat( PurchaseMaster.et_cgst_per.getText().toString().trim());

                    float d_amt  = (tot*per_val)/100;
                    PurchaseMaster.et_cgst_amt.setText(d_amt+"");
                }
                catch (Exception e){
                    // set zero value
                    PurchaseMaster.et_cgst_amt.setText("0");
                }
            }

            // ONCHANGE CGST TAX AMOUNT
            else if (changed_field.equals("cgst_amt")){
                try {

                    float tot = Float.parseFloat(PurchaseMaster.et_taxable_amt.getText().toString().trim());
                    float per_val = Float.parseFloat(PurchaseMaster.et_cgst_amt.getText().toString().trim());
                    float d_per_val = (per_val*100)/tot;
                    PurchaseMaster.et_cgst_per.setText(d_per_val+"");
                }
                catch (Exception e){
                    // set zero value
                    PurchaseMaster.et_cgst_per.setText("0");
                }
            }

            // ONCHANGE SGST TAX PERCENTAGE
            else if (changed_field.equals("sgst_per")){
                try {

                    float tot = Float.parseFloat( PurchaseMaster.et_taxable_amt.getText().toString().trim());
                    float per_val = Float.parseFloat( PurchaseMaster.et_sgst_per.getText().toString().trim());

                    float d_amt  = (tot*per_val)/100;
                    PurchaseMaster.et_sgst_amt.setText(d_amt+"");
                }
                catch (Exception e){
                    // set zero value
                    PurchaseMaster.et_sgst_amt.setText("0");
                }
            }

            // ONCHANGE SGST TAX AMOUNT
            else if (changed_field.equals("sgst_amt")){
                try {

                    float tot = Float.parseFloat(PurchaseMaster.et_taxable_amt.getText().toString().trim());
                    float per_val = Float.parseFloat(PurchaseMaster.et_sgst_amt.getText().toString().trim());
                    float d_per_val = (per_val*100)/tot;
                    PurchaseMaster.et_sgst_per.setText(d_per_val+"");
                }
                catch (Exception e){
                    // set zero value
                    PurchaseMaster.et_sgst_per.setText("0");
                }
            }

            // ONCHANGE VAT TAX PERCENTAGE
            else if (changed_field.equals("vat_per")){
                try {

                    float tot = Float.parseFloat( PurchaseMaster.et_taxable_amt.getText().toString().trim());
                    float per_val = Float.parseFloat( PurchaseMaster.et_vat.getText().toString().trim());

                    float d_amt  = (tot*per_val)/100;
                    PurchaseMaster.et_vat_amt.setText(d_amt+"");
                }
                catch (Exception e){
                    // set zero value
                    PurchaseMaster.et_vat_amt.setText("0");
                }
            }

            // ONCHANGE VAT TAX AMOUNT
            else if (changed_field.equals("vat_amt")){
                try {

                    float tot = Float.parseFloat(PurchaseMaster.et_taxable_amt.getText().toString().trim());
                    float per_val = Float.parseFloat(PurchaseMaster.et_vat_amt.getText().toString().trim());
                    float d_per_val = (per_val*100)/tot;
                    PurchaseMaster.et_vat.setText(d_per_val+"");
                }
                catch (Exception e){
                    // set zero value
                    PurchaseMaster.et_vat.setText("0");
                }
            }


            float total = 0;
            // These parses sit outside any try, so every total field must hold a number here.
            float disc_amt = Float.parseFloat(PurchaseMaster.et_disc_amt.getText().toString().trim());
            float freight = Float.parseFloat(PurchaseMaster.et_freight.getText().toString().trim());
            // Taxable amount is sub total minus discount plus freight, e.g. 200 - 20 + 5 = 185.0.
            total = Float.parseFloat(PurchaseMaster.et_sub_tot.getText().toString().trim())-disc_amt+freight;
            PurchaseMaster.et_taxable_amt.setText(total+"");

            float total_taxable = total;
            float igst_tx = Float.parseFloat(PurchaseMaster.et_igst_amt.getText().toString().trim());
            float cgst_tx = Float.parseFloat(PurchaseMaster.et_cgst_amt.getText().toString().trim());
            float sgst_tx = Float.parseFloat(PurchaseMaster.et_sgst_amt.getText().toString().trim());
            float vat_tx = Float.parseFloat(PurchaseMaster.et_vat_amt.getText().toString().trim());

            float other_tx = Float.parseFloat(PurchaseMaster.et_other_amt.getText().toString().trim());
            float trade_discount= Float.parseFloat(PurchaseMaster.et_trade_discount_amt.getText().toString().trim());
            // Grand total before rounding adds every tax amount and other charges, then takes off
            // the trade discount.
            total  = total_taxable+igst_tx+cgst_tx+sgst_tx+vat_tx+other_tx-trade_discount;

            // Math.round rounds to the nearest whole number, with halves going up. E.g. 212.4
            // gives 212 with a round off of about -0.4, and 212.5 gives 213 with +0.5.
            float  round_off = (float) Math.round(total);
            float round_amt =  round_off-total;
            PurchaseMaster.et_round_off_amt.setText(round_amt+"");
            String fin_string = String.format("%.2f", round_off); // rounded total shown with two decimal places
            PurchaseMaster.et_grand_total_amt.setText(fin_string);
            calculate_taxaction();
        } else {
            // set zero value in purchase master Table
            PurchaseMaster.et_sub_tot.setText("0");
            PurchaseMaster.et_disc_amt.setText( "0");
            PurchaseMaster.et_disc_per.setText( "0");
            PurchaseMaster.et_freight.setText( "0");
            PurchaseMaster.et_taxable_amt.setText( "0");
            PurchaseMaster.et_igst_amt.setText( "0");
            PurchaseMaster.et_igst_per.setText( "0");
            PurchaseMaster.et_cgst_amt.setText("0");
            PurchaseMaster.et_cgst_per.setText( "0");
            PurchaseMaster.et_sgst_amt.setText( "0");
            PurchaseMaster.et_sgst_per.setText( "0");
            PurchaseMaster.et_vat_amt.setText( "0");
            PurchaseMaster.et_vat.setText( "0");
            PurchaseMaster.et_other_amt.setText( "0");
            PurchaseMaster.et_trade_discount_amt.setText( "0");
            PurchaseMaster.et_round_off_amt.setText( "0");
            PurchaseMaster.et_grand_total_amt.setText( "0");
        }

        // The database is opened for writing on each call and closed when the table and totals are
        // done.
        db.close(); // Closing database connection



    }
    // Function For Showing Initial Layout

    private void init(){
        // Builds the header row. The column order must match the data rows: delete, No., Product,
        // Qty, Unit, Free Qty, Rate, Amount, Store, then the optional second quantity and unit.
        // The label text, not the variable names, tells which column each view heads.
        PurchaseMaster.tbl_products.setBackgroundColor(Color.WHITE);
        TableRow row = new TableRow(context);
        row.setPadding(0,10,0,10);
        row.setBackgroundResource(R.drawable.row_border);
        // add header entry into table
        TextView id_delete =new TextView(context);
        id_delete.setText("  X");
        id_delete.setTextColor(Color.parseColor("#0f70b7"));

        id_delete.setTypeface(id_delete.getTypeface(), Typeface.BOLD);
        id_delete.setGravity(Gravity.CENTER);
        row.addView(id_delete);

        TextView sno = new TextView(context);
        sno.setText("No. ");
        sno.setTextColor(Color.parseColor("#000000"));
        sno.setTypeface(sno.getTypeface(), Typeface.BOLD);
        sno.setGravity(Gravity.CENTER);
        row.addView(sno);


        TextView pcode = new TextView(context);
        pcode.setText("Product ");
        pcode.setGravity(Gravity.LEFT);
        pcode.setTextColor(Color.parseColor("#000000"));
       pcode.setTypeface(pcode.getTypeface(), Typeface.BOLD);
       row.addView(pcode);


        TextView qty = new TextView(context);
        qty.setText("Qty ");
        qty.setGravity(Gravity.LEFT);
        qty.setTextColor(Color.parseColor("#000000"));
        qty.setTypeface(qty.getTypeface(), Typeface.BOLD);
        row.addView(qty);

        TextView rate = new TextView(context);
        rate.setText("Unit ");
        rate.setGravity(Gravity.LEFT);
        rate.setTextColor(Color.parseColor("#000000"));
        rate.setTypeface(rate.getTypeface(), Typeface.BOLD);
        row.addView(rate);

        TextView amount = new TextView(context);
        amount.setText("Free Qty ");
        amount.setGravity(Gravity.LEFT);
        amount.setTextColor(Color.parseColor("#000000"));
        amount.setTypeface(amount.getTypeface(), Typeface.BOLD);
        row.addView(amount);

        TextView igst = new TextView(context);
        igst.setText("Rate ");
        igst.setGravity(Gravity.LEFT);
        igst.setTextColor(Color.parseColor("#000000"));
        igst.setTypeface(igst.getTypeface(), Typeface.BOLD);
        row.addView(igst);

        TextView tot = new TextView(context);
        tot.setText("Amount ");
        tot.setGravity(Gravity.LEFT);
        tot.setTextColor(Color.parseColor("#000000"));
        tot.setTypeface(tot.getTypeface(), Typeface.BOLD);
        row.addView(tot);

         TextView tv_store = new TextView(context);
        tv_store.setText("Store ");
        tv_store.setGravity(Gravity.LEFT);
        tv_store.setTextColor(Color.parseColor("#000000"));
        tv_store.setTypeface(tv_store.getTypeface(), Typeface.BOLD);
        row.addView(tv_store);

        if ( PurchaseMaster.str_secondary_unit_applicable.equals("1")){
            TextView qty2 = new TextView(context);
            qty2.setText("Qty 2 ");
            qty2.setGravity(Gravity.LEFT);
            qty2.setTextColor(Color.parseColor("#000000"));
            qty2.setTypeface(qty2.getTypeface(), Typeface.BOLD);
            row.addView(qty2);

            TextView unit2 = new TextView(context);
            unit2.setText("Unit 2 ");
            unit2.setGravity(Gravity.LEFT);
            unit2.setTextColor(Color.parseColor("#000000"));
            unit2.setTypeface(unit2.getTypeface(), Typeface.BOLD);
            row.addView(unit2);
        }

        PurchaseMaster.tbl_products.addView(row);
    }
    /**
     * Asks for confirmation before delete_product runs with the given product id.
     */
    public void alert_delete_product(final String prod_id) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context);
        alertDialogBuilder.setMessage("Are Sure to Delete this Product ?");
        alertDialogBuilder.setPositiveButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // if this button is clicked, close the dialog
                        dialog.dismiss();
                    }
                });
        // The YES choice is wired to the negative button and NO to the positive one. The label
        // text, not the button slot, gives the meaning, so keep delete_product on the button
        // labelled YES.
        alertDialogBuilder.setNegativeButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                     delete_product(prod_id);

                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }
}
