package com.rn.xpresspocketposmobile;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Helper for the local cart tables that also builds the cart and bill item views and writes the
 * cart totals into the static cart fields.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
    Context context;
    private static OutputStream outputStream;
    float sum = 0;
    /**
     * These static lists are shared by every instance, and each method that fills them first
     * replaces them with new lists.
     */
    static List dish_list_in_view, getList_extra_charges_ids, getList_extra_charges_amounts, list_extra_charges, list_extra_charges_names;
    static float stat_sub_tot;

    // Builds the cart views from cart_tbl and recalculates the cart totals
    public void getAll_local_dishes_for_cart() {
        // The list is replaced on every call and is shared with getAll_local_dishes_for_print, so
        // whichever method ran last decides its contents.
        dish_list_in_view = new ArrayList<>();

        SQLiteDatabase db = getWritableDatabase();
        String selectQuery = "SELECT  * FROM cart_tbl";
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d("itemc", "" + cursor.getCount());

        // Traversing through all rows and adding to list

        if (cursor.moveToFirst()) {
            do {

                final String dish_id = Integer.toString(cursor.getInt(cursor.getColumnIndex("dish_id")));
                final String dish_name = cursor.getString(cursor.getColumnIndex("dish_nm"));
                final String dish_code = cursor.getString(cursor.getColumnIndex("dish_code"));
                final String dish_price = cursor.getString(cursor.getColumnIndex("dish_price"));
                final String dish_qty = cursor.getString(cursor.getColumnIndex("dish_qty"));

                LayoutInflater li = LayoutInflater.from(context);
                // Inflated without a parent so layout params are not applied until the view is
                // added to cart.lay_items.
                final View View = li.inflate(R.layout.cart_item, null);

                TextView txt_dish_id = View.findViewById(R.id.txt_dish_id);

                final TextView name = View.findViewById(R.id.name);
                final TextView txt_name_and_rate = View.findViewById(R.id.txt_name_and_rate);

                final TextView txt_dish_code = View.findViewById(R.id.txt_dish_code);

                final TextView txt_price = View.findViewById(R.id.txt_price);




                Button decrease = View.findViewById(R.id.decrease);
                Button increase = View.findViewById(R.id.increase);
                final EditText et_qty = View.findViewById(R.id.et_qty);
               // The quantity can only be changed with the increase and decrease buttons, so every
               // change goes through the handlers that update the table and the totals.
               et_qty.setEnabled(false);

                final RelativeLayout lay_list_item = View.findViewById(R.id.lay_list_item);
                Button btn_cal = View.findViewById(R.id.btn_cal);

                txt_dish_id.setText(dish_id);
                name.setText(dish_name);
                txt_name_and_rate.setText(dish_name +"(₹ "+ dish_price+")" );
                txt_dish_code.setText(dish_code);
                txt_price.setText(dish_price);
                et_qty.setText(dish_qty);

                String price = txt_price.getText().toString().trim();
                String qty = et_qty.getText().toString().trim();
                // txt_total acts as a running total across rows: each row reads the value the
                // previous row wrote back, so it must be empty or zero before the first row, or
                // earlier amounts are counted again.
                String total = cart.txt_total.getText().toString().trim();
                String discount = cart.txt_discount.getText().toString().trim();


                // An empty total counts as zero so the first row starts the sum.
                if (total.equals("")) {
                    total = "0";
                }

                String ext_charges = cart.txt_extra_charges.getText().toString().trim();

                // With no extra charges the field is empty, which counts as zero.
                if (ext_charges.equals("")) {
                    ext_charges = "0.0";
                }
                float extra_charges = Float.parseFloat(ext_charges);


                Log.d("asdcxzcdf", "s"+cart.str_inclusive_gst);


                // "1" takes tax out of a total that already includes it; any other value adds tax
                // on top of the taxable amount.
                if (cart.str_inclusive_gst.equals("1")){

                    // All rates in home.tax_per are added into one combined percentage, so 9 and 9
                    // act as 18; an entry that is not a number throws NumberFormatException.
                    float tax_percent =0;
                    for ( int i = 0; i < home.tax_per.size(); i++ )
                    {
                        tax_percent += Float.parseFloat(home.tax_per.get(i).toString());
                    }

                    // Extra charges count in fnl_sum, which is taxed, but not in items_total,
                    // which is what txt_total keeps for the next row.
                    float fnl_sum = Float.parseFloat(price) * Float.parseFloat(qty) + Float.parseFloat(total) + extra_charges;
                    String sub_total = String.format("%.2f", fnl_sum);
                    String items_total = String.format("%.2f", Float.parseFloat(price) * Float.parseFloat(qty) + Float.parseFloat(total));

                    float sub_tot = Float.parseFloat(sub_total);
                    // The discount is a flat amount taken off the total, not a percentage, and is
                    // 0 when nothing is stored.
                    float discount_amnt = splash.loginPreferences.getFloat("discount", 0);

                    Log.d("taxable","ss"+sub_tot+"dis"+discount_amnt);

                    // Example with prices including tax: items 118, discount 0, combined tax 18
                    // gives kkk 118, taxable 11800 / 118 = 100, tax 18 and a before-round figure
                    // of 118.
                    float kkk = sub_tot-discount_amnt;
                    // taxable amount extracted from a tax-inclusive total
                    float ttttt = (kkk*100) / (100+ tax_percent);

                    Log.d("taxable","tt"+ttttt);


                    String taxable_cal = String.format("%.2f", ttttt);

                    cart.txt_taxable_amount.setText(taxable_cal);
                    cart.txt_total.setText(items_total);

                    float tax=0;
                    for ( int i = 0; i < home.tax_per.size(); i++ )
                    {
                        tax += Float.parseFloat(home.tax_per.get(i).toString());
                    }

                    float tax_cal_amnt =  (tax*ttttt) / 100;

                    float round = ttttt + tax_cal_amnt;
                    cart.txt_before_round.setText(""+round);

                    String narmal_tax_amnt = String.format("%.2f", tax_cal_amnt);



                    cart.txt_tax .setText(narmal_tax_amnt);

                    int rounded = Math.round(round);

                    String texable_sub_total = String.format("%.2f", kkk);

                    // In the tax-inclusive case the bill shows kkk, the discounted total to two
                    // decimals, not the whole-number rounded figure used in the other branch.
                    cart.txt_bill_amount.setText(texable_sub_total);


                }
                else {

                    Log.d("dissss", "  "+price +"  "+qty+"   "+total);

                    float sum = Float.parseFloat(price) * Float.parseFloat(qty) + Float.parseFloat(total);
                    String sub_total = String.format("%.2f", sum);

                    // Kept in a static field so other classes can read the items total computed
                    // last, before extra charges and discount.
                    stat_sub_tot = sum;

                    cart.txt_taxable_amount.setText(sub_total);


                    float taxable_amnt_sum = Float.parseFloat(cart.txt_taxable_amount.getText().toString().trim());
                    float discount_amnt = splash.loginPreferences.getFloat("discount", 0);
                    // Example without tax in the price: items 100 + extra charges 10 - discount 5
                    // = 105, tax at 18 is 18.9, the before-round figure is 123.9 and the bill
                    // shows 124.00.
                    float fnl_sum = taxable_amnt_sum + Float.parseFloat(ext_charges) - discount_amnt;
                    String sub_total2 = String.format("%.2f", fnl_sum);

                    cart.txt_taxable_amount.setText(sub_total2);
                    cart.txt_total.setText(sub_total);


                    float tax=0;
                    for ( int i = 0; i < home.tax_per.size(); i++ )
                    {
                        tax += Float.parseFloat(home.tax_per.get(i).toString());
                    }

                    float tax_cal_amnt =  (tax*fnl_sum) / 100;


                    float round = fnl_sum + tax_cal_amnt;
                    cart.txt_before_round.setText(""+round);

                    String narmal_tax_amnt = String.format("%.2f", tax_cal_amnt);



                    cart.txt_tax .setText(narmal_tax_amnt);

                    // Math.round rounds half up to a whole amount, so 123.5 becomes 124 and 123.49
                    // becomes 123.
                    int rounded = Math.round(round);

                    String rounded_str = String.format("%.2f", (float) rounded);



                    cart.txt_bill_amount.setText(rounded_str);
                }


                increase.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        if (!et_qty.getText().toString().trim().equals("")) {



                        } else {
                        }

                        // parseInt throws on an empty field or on a quantity stored with decimals,
                        // such as "2.0".
                        int qty = Integer.parseInt(et_qty.getText().toString().trim());

                        qty = qty + 1;
                        et_qty.setText(qty + "");

                        String dish_id = txt_dish_id.getText().toString().trim();
                        String dish_name = name.getText().toString().trim();
                        String dish_code = txt_dish_code.getText().toString().trim();
                        String dish_price = txt_price.getText().toString().trim();
                        String dish_qty =  et_qty.getText().toString().trim();

                        // The incremented quantity is written before the totals are recalculated,
                        // so the table and the screen show the same count.
                        insertNote(dish_id,dish_name,dish_code,dish_price,dish_qty );

                        int item_count = get_item_count();


                        String price = txt_price.getText().toString().trim();
                        String total = cart.txt_total.getText().toString().trim();


                        Log.d("roxxxa", price+"  "+total);
                        // Adding one unit adds exactly one unit price to the running total, e.g.
                        // 200 + 50 = 250.
                        float sum = Float.parseFloat(total) + Float.parseFloat(price);
                        String sub_total = String.format("%.2f", sum);

                        stat_sub_tot = sum;

                        String ext_charges = cart.txt_extra_charges.getText().toString().trim();

                        if (ext_charges.equals("")) {
                            ext_charges = "0.0";
                        }

                        float extra_charges = Float.parseFloat(ext_charges);

                        if (cart.str_inclusive_gst.equals("1")){

                            float tax_percent =0;
                            for ( int i = 0; i < home.tax_per.size(); i++ )
                            {
                                tax_percent += Float.parseFloat(home.tax_per.get(i).toString());
                            }

                            float fnl_sum = Float.parseFloat(price) + Float.parseFloat(total);
                            String sub_total2 = String.format("%.2f", fnl_sum);

                            float sub_tot = Float.parseFloat(sub_total2);
                            float discount_amnt = splash.loginPreferences.getFloat("discount", 0);

                            Log.d("taxable","ss"+sub_tot+"dis"+discount_amnt);

                            float kkk = sub_tot-discount_amnt;
                            float ttttt = (kkk*100) / (100+ tax_percent);

                            Log.d("taxable","tt"+ttttt);


                            String taxable_cal = String.format("%.2f", ttttt);

                            cart.txt_taxable_amount.setText(taxable_cal);
                            cart.txt_total.setText(sub_total2);

                            float tax=0;
                            for ( int i = 0; i < home.tax_per.size(); i++ )
                            {
                                tax += Float.parseFloat(home.tax_per.get(i).toString());
                            }

                            float tax_cal_amnt =  (tax*ttttt) / 100;

                            float round = ttttt + tax_cal_amnt;
                            cart.txt_before_round.setText(""+round);

                            String narmal_tax_amnt = String.format("%.2f", tax_cal_amnt);



                            cart.txt_tax .setText(narmal_tax_amnt);

                            int rounded = Math.round(round);

                            String texable_sub_total = String.format("%.2f", kkk);

                            cart.txt_bill_amount.setText(texable_sub_total);

                        }
                        else {

                            float fnl_sum = Float.parseFloat(price) + Float.parseFloat(total);
                            String sub_total2 = String.format("%.2f", fnl_sum);

                            stat_sub_tot = fnl_sum;

                            cart.txt_taxable_amount.setText(sub_total2);


                            float taxable_amnt_sum = Float.parseFloat(cart.txt_taxable_amount.getText().toString().trim());


                            float discount_amnt = splash.loginPreferences.getFloat("discount", 0);
                            float fnl_sum2 = taxable_amnt_sum + extra_charges - discount_amnt;

                            String sub_total22 = String.format("%.2f", fnl_sum2);

                            cart.txt_taxable_amount.setText(sub_total22);
                            cart.txt_total.setText(sub_total2);

                            float tax=0;
                            for ( int i = 0; i < home.tax_per.size(); i++ )
                            {
                                tax += Float.parseFloat(home.tax_per.get(i).toString());
                            }

                            float tax_cal_amnt =  (tax*fnl_sum2) / 100;
                            float round = fnl_sum2 + tax_cal_amnt;
                            cart.txt_before_round.setText(""+round);

                            String narmal_tax_amnt = String.format("%.2f", tax_cal_amnt);


                            cart.txt_tax .setText(narmal_tax_amnt);

                            int rounded = Math.round(round);

                            String rounded_str = String.format("%.2f", (float) rounded);



                            cart.txt_bill_amount.setText(rounded_str);

                        }


                    }


                });

                decrease.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        int qty2;

                        if (!et_qty.getText().toString().trim().equals("")) {



                        } else {
                        }
                        int qty = Integer.parseInt(et_qty.getText().toString().trim());
                        qty2 = qty - 1;
                        // Quantity never goes below zero, even when the field already shows 0.
                        qty2 = Math.max(qty2,0);
                        et_qty.setText(qty2 + "");
                        String dish_id = txt_dish_id.getText().toString().trim();
                        String dish_name = name.getText().toString().trim();
                        String dish_code = txt_dish_code.getText().toString().trim();
                        String dish_price = txt_price.getText().toString().trim();
                        String dish_qty =  et_qty.getText().toString().trim();
                        // At zero the row is deleted and its view removed from the cart; any other
                        // quantity overwrites the stored row.
                        if (et_qty.getText().toString().trim().equals("0"))
                        {

                            deleteNote(dish_id);
                            cart.lay_items.removeView(lay_list_item);

                        }
                        else {
                            updateDish(dish_id,dish_name,dish_code,dish_price,dish_qty);
                        }

                        String price = txt_price.getText().toString().trim();
                        String total = cart.txt_total.getText().toString().trim();

                        String ext_charges = cart.txt_extra_charges.getText().toString().trim();

                        if (ext_charges.equals("")) {
                            ext_charges = "0.0";
                        }

                        float extra_charges = Float.parseFloat(ext_charges);


                        float fnl_sum = Float.parseFloat(total) - Float.parseFloat(price)+extra_charges;
                        String result = String.format("%.2f", fnl_sum);

                        // This value is replaced by result2 in both branches below, so txt_total
                        // ends up holding the items total without extra charges.
                        cart.txt_total.setText(result);
                        stat_sub_tot = fnl_sum;

                        // Taking one unit off removes exactly one unit price, e.g. a total of 250
                        // at price 50 becomes 200.
                        float sub_tot = Float.parseFloat(total) - Float.parseFloat(price);
                        String result2 = String.format("%.2f", sub_tot);

                        if (cart.str_inclusive_gst.equals("1")){

                            float tax_percent =0;
                            for ( int i = 0; i < home.tax_per.size(); i++ )
                            {
                                tax_percent += Float.parseFloat(home.tax_per.get(i).toString());
                            }

                            String final_sub_tot = String.format("%.2f", fnl_sum);

                            float sub_tot3 = Float.parseFloat(final_sub_tot);
                            float discount_amnt = splash.loginPreferences.getFloat("discount", 0);

                            Log.d("taxable","ss"+sub_tot3+"dis"+discount_amnt);

                            float kkk = sub_tot3-discount_amnt;
                            float ttttt = (kkk*100) / (100+ tax_percent);

                            Log.d("taxable","tt"+ttttt);


                            String taxable_cal = String.format("%.2f", ttttt);

                            cart.txt_taxable_amount.setText(taxable_cal);
                            cart.txt_total.setText(result2);

                            float tax=0;
                            for ( int i = 0; i < home.tax_per.size(); i++ )
                            {
                                tax += Float.parseFloat(home.tax_per.get(i).toString());
                            }

                            float tax_cal_amnt =  (tax*ttttt) / 100;

                            float round = ttttt + tax_cal_amnt;
                            cart.txt_before_round.setText(""+round);

                            String narmal_tax_amnt = String.format("%.2f", tax_cal_amnt);



                            cart.txt_tax .setText(narmal_tax_amnt);

                            int rounded = Math.round(round);

                            String texable_sub_total = String.format("%.2f", kkk);

                            cart.txt_bill_amount.setText(texable_sub_total);

                        }
                        else{

                            cart.txt_taxable_amount.setText(result2);
                            float taxable_amnt_sum = Float.parseFloat(cart.txt_taxable_amount.getText().toString().trim());
                            float discount_amnt = splash.loginPreferences.getFloat("discount", 0);
                            float fnl_sum2 = taxable_amnt_sum + extra_charges - discount_amnt;

                            String sub_total22 = String.format("%.2f", fnl_sum2);

                            cart.txt_taxable_amount.setText(sub_total22);
                            cart.txt_total.setText(result2);

                            float tax=0;
                            for ( int i = 0; i < home.tax_per.size(); i++ )
                            {
                                tax += Float.parseFloat(home.tax_per.get(i).toString());
                            }

                            float tax_cal_amnt =  (tax*fnl_sum2) / 100;
                            float round = fnl_sum2 + tax_cal_amnt;
                            cart.txt_before_round.setText(""+round);

                            String narmal_tax_amnt = String.format("%.2f", tax_cal_amnt);



                            cart.txt_tax .setText(narmal_tax_amnt);

                            int rounded = Math.round(round);



                            cart.txt_bill_amount.setText(String.format("%.2f", (float) rounded));



                        }



                        // The count after the change decides whether the empty-cart layout
                        // replaces the item list and bottom buttons.
                        int dish_count = get_item_count();


                        if (dish_count==0){
                            cart.lay_bottom_buttons.setVisibility(View.GONE);
                            cart.lay_content.setVisibility(View.GONE);
                            cart.lay_empty_cart.setVisibility(View.VISIBLE);


                        }
                        else

                        {
                            cart.lay_bottom_buttons.setVisibility(View.VISIBLE);
                            cart.lay_content.setVisibility(View.VISIBLE);
                            cart.lay_empty_cart.setVisibility(View.GONE);

                        }


                    }

                });


                // Rows are only ever added here, never cleared, so cart.lay_items has to be
                // emptied before this method runs or every cart row appears twice.
                cart.lay_items.addView(View);



                dishes dish = new dishes(dish_name, dish_id,
                        dish_code, dish_price, dish_qty);


                dish_list_in_view.add(dish);

            } while (cursor.moveToNext());
        }
        Log.d("tax_count", "close");

        db.close();

    }

    /**
     * Reloads every extra charge into the shared static lists and adds the charge values into sum.
     */
    public void getAll_extra_charges_for_print() {
        list_extra_charges = new ArrayList<>();
        getList_extra_charges_ids = new ArrayList<>();
        getList_extra_charges_amounts = new ArrayList<>();
        list_extra_charges_names = new ArrayList<>();
        list_extra_charges_names.clear();
        SQLiteDatabase db = getWritableDatabase();
        String selectQuery = "SELECT  * FROM extra_charges_tbl";
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d("cccccc", "" + cursor.getCount());

        // Traversing through all rows and adding to list

        if (cursor.moveToFirst()) {
            do {

                int charge_id= cursor.getInt(cursor.getColumnIndex("charge_id"));
                String charge_nm = cursor.getString(cursor.getColumnIndex("charge_nm"));
                float a_charge_value = cursor.getFloat(cursor.getColumnIndex("charge_val"));
                // Formatted to two decimals, e.g. 12.5 becomes "12.50".
                String charge_value = String.format("%.2f", a_charge_value);


                String charge_typ = cursor.getString(cursor.getColumnIndex("charge_typ"));

                Log.d("tnnnnnnnyp", charge_nm+charge_value+charge_typ);

                // Type "1" is a flat amount; every other type is a percentage of
                // NotesAdapter.stat_sub_tot.
                if (charge_typ.equals("1")){
                    float value = a_charge_value+0;

                    value = value+a_charge_value;
                    String fnl_value = String.format("%.2f", value);

                }
                else {


                    float value = a_charge_value+0;


                    value = value+NotesAdapter.stat_sub_tot*a_charge_value/100;

                    String fnl_value = String.format("%.2f", value);


                }

                getList_extra_charges_ids.add(charge_id);
                // The list keeps the formatted charge_val as read, so a percentage charge of 5
                // adds 5.00 to sum, not 5% of the subtotal.
                getList_extra_charges_amounts.add(charge_value);
                list_extra_charges_names.add(charge_nm);

                extra_char extra_char = new extra_char(charge_id,charge_nm,charge_value,charge_typ);

                list_extra_charges.add(extra_char);

            } while (cursor.moveToNext());
        }

        for ( int i = 0; i < getList_extra_charges_amounts.size(); i++ )
        {
            // sum is an instance field that this method never resets, so a second call on the same
            // helper adds to the previous result.
            sum += Float.parseFloat(getList_extra_charges_amounts.get(i).toString());
        }

        Log.d("nm_count", list_extra_charges_names.size()+"");
        Log.d("aaaaaa", list_extra_charges.toString()+"");
        extra_ch_adapter_view commonClasses = new extra_ch_adapter_view(list_extra_charges,context);

        int extra_count = list_extra_charges.size();

        db.close();

    }

    /**
     * Reloads the cart rows into dish_list_in_view without building any views, for printing.
     */
    public void getAll_local_dishes_for_print() {

        dish_list_in_view = new ArrayList<>();
        String str_total_diss = splash.loginPreferences.getString("discount_amt", "");
        String str_total_tax = splash.loginPreferences.getString("Tax_Amount", "");

        SQLiteDatabase db = getWritableDatabase();
        String selectQuery = "SELECT  * FROM cart_tbl";
        Cursor cursor = db.rawQuery(selectQuery, null);


        // Traversing through all rows and adding to list

        if (cursor.moveToFirst()) {
            do {
                String dish_id = Integer.toString(cursor.getInt(cursor.getColumnIndex("dish_id")));
                String dish_name = cursor.getString(cursor.getColumnIndex("dish_nm"));
                String dish_code = cursor.getString(cursor.getColumnIndex("dish_code"));
                String dish_price = cursor.getString(cursor.getColumnIndex("dish_price"));
                String dish_qty = cursor.getString(cursor.getColumnIndex("dish_qty"));

                dishes dish = new dishes(dish_name, dish_id,dish_code, dish_price, dish_qty);

                dish_list_in_view.add(dish);

            } while (cursor.moveToNext());
        }
        Log.d("tax_count", "close");

        db.close();

    }

    /**
     * Keeps one row per dish_id in cart_item_removed_tbl: an existing row is overwritten,
     * otherwise a new row is inserted.
     */
    public long insert_removed_Note(String dish_id,String dish_name,String dish_code,String dish_price,String dish_qty) {
        // Do not insert same dish multiple times

        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();



        ContentValues values = new ContentValues();
        values.put("dish_id", dish_id);
        values.put("dish_nm", dish_name);
        values.put("dish_code", dish_code);
        values.put("dish_price", dish_price);
        values.put("dish_qty", dish_qty);

        long id = 0;

        // dish_id is passed as a bound argument rather than built into the SQL string.
        String query = "SELECT * FROM cart_item_removed_tbl WHERE dish_id=?";

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(dish_id)});
        if (c.moveToFirst()) {
            Log.d("qqqq", "YES");
            db.execSQL("UPDATE cart_item_removed_tbl SET dish_nm = ?, dish_code=?,dish_price=?,dish_qty=?  WHERE dish_id = ?",
                    new Object[]{dish_name, dish_code, dish_price, dish_qty, dish_id});
            // The removed-items view is rebuilt right after each write so it matches the table.
            getAll_removed_items();
        } else {
            Log.d("qqqq", "NO");
             id = db.insert("cart_item_removed_tbl", null, values);
             getAll_removed_items();

        }

        db.close();

        // row id of the new row, or 0 when an existing row was updated
        return id;
    }

    public void getAll_removed_items() {

        // Clearing first makes each call rebuild the list from the table instead of adding to it.
        view_bill.lay_removed_items.removeAllViews();
        SQLiteDatabase db = getWritableDatabase();
        String selectQuery = "SELECT  * FROM cart_item_removed_tbl";
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Traversing through all rows and adding their views

        if (cursor.moveToFirst()) {
            do {

                int dish_id = cursor.getInt(cursor.getColumnIndex("dish_id"));
                String dish_name = cursor.getString(cursor.getColumnIndex("dish_nm"));
                String dish_code = cursor.getString(cursor.getColumnIndex("dish_code"));
                String dish_price = cursor.getString(cursor.getColumnIndex("dish_price"));
                String dish_qty = cursor.getString(cursor.getColumnIndex("dish_qty"));

                LayoutInflater li = LayoutInflater.from(context);
                final View View = li.inflate(R.layout.removed_cart_item, null);

                TextView txt_dish_id = View.findViewById(R.id.txt_dish_id);
                TextView name = View.findViewById(R.id.name);
                TextView txt_dish_code = View.findViewById(R.id.txt_dish_code);
                TextView txt_price = View.findViewById(R.id.txt_price);
                Button decrease = View.findViewById(R.id.decrease);
                Button increase = View.findViewById(R.id.increase);
                EditText et_qty = View.findViewById(R.id.et_qty);
                RelativeLayout lay_list_item = View.findViewById(R.id.lay_list_item);
                Button btn_cal = View.findViewById(R.id.btn_cal);

                txt_dish_id.setText(dish_id+"");
                name.setText(dish_name);
                txt_dish_code.setText(dish_code);
                txt_price.setText(dish_price);
                et_qty.setText(dish_qty);


                // Removed items are display-only; their quantity cannot be edited here.
                et_qty.setEnabled(false);


                view_bill.lay_removed_items.addView(View);

            } while (cursor.moveToNext());
        }


        db.close();

    }

    /**
     * Writes raw bytes to the shared output stream; an IOException is printed and swallowed, so
     * the caller is never told the write failed.
     */
    private void printText(byte[] msg) {
        try {
            // printing text
            outputStream.write(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



}
