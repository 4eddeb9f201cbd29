package com.rn.xpresspocketposmobile;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.Toast;
import java.util.ArrayList;
import java.util.List;

/**
 * Stores cart and removed-item rows in SQLite and also builds the view_bill rows and totals from
 * them. Each method opens its own connection.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Adds one cart_tbl row; all values are stored as given strings.
     */
    public void insert_dishes_inlocal(String dish_id, String dish_nm, String dish_code, String dish_price, String dish_qty) {


        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dish_id", dish_id);
        values.put("dish_nm", dish_nm);
        values.put("dish_code", dish_code);
        values.put("dish_price", dish_price);
        values.put("dish_qty", dish_qty);

        // Inserting Row
        db.insert("cart_tbl", null, values);
        db.close(); // Closing database connection
    }

    /**
     * Same as insert_dishes_inlocal but into cart_item_removed_tbl.
     */
    public void insert_dishes_inlocal_cancelled(String dish_id, String dish_nm, String dish_code, String dish_price, String dish_qty) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dish_id", dish_id);
        values.put("dish_nm", dish_nm);
        values.put("dish_code", dish_code);
        values.put("dish_price", dish_price);
        values.put("dish_qty", dish_qty);

        // Inserting Row
        db.insert("cart_item_removed_tbl", null, values);
        db.close(); // Closing database connection
    }


    /**
     * Shared across instances. getAll_local_dishes replaces the list on each call.
     */
    static List dish_list_in_view;
    static float stat_sub_tot;

    /**
     * Rebuilds the cart rows on view_bill.lay_items and recomputes total, taxable amount, tax and
     * bill amount as it goes. It must run on the UI thread, and every bill field it parses must
     * hold a number.
     */
    public void getAll_local_dishes() {
        dish_list_in_view = new ArrayList<dishes>();

        String disc = splash.loginPreferences.getString("discount_amt", "");
        String tax = splash.loginPreferences.getString("Tax_Amount", "");
        float discA = splash.loginPreferences.getFloat("discount", 0);
        // A stored float of 0 falls back to the discount_amt string. Any other value is shown to
        // two decimals, e.g. 5.5 → "5.50".
        if (discA == 0) {
            view_bill.txt_discount.setText(disc);
        } else {
            String disc_fl = String.format("%.2f", discA);
            view_bill.txt_discount.setText(disc_fl);
        }

        view_bill.txt_tax.setText(tax);

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM cart_tbl";
        Cursor c = db.rawQuery(selectQuery, null);
        /**
         * Looping through all rows and adding a view for each dish
         * */
        if (c.moveToFirst()) {
            do {

                // dish_id is read as an int, so a non-numeric stored id reads as 0.
                String dish_id = Integer.toString(c.getInt(c.getColumnIndex("dish_id")));
                String dish_nm = c.getString(c.getColumnIndex("dish_nm"));
                String dish_code = c.getString(c.getColumnIndex("dish_code"));
                String dish_price = c.getString(c.getColumnIndex("dish_price"));
                String dish_qty = c.getString(c.getColumnIndex("dish_qty"));

                final LayoutInflater inflater = LayoutInflater.from(context);
                // Inflate the row layout and populate it with the dish data.
                final View rowView = inflater.inflate(R.layout.cart_item, null);
                TextView txt_dish_id = (TextView) rowView.findViewById(R.id.txt_dish_id);
                final TextView name = (TextView) rowView.findViewById(R.id.name);
                final TextView txt_name_and_rate = (TextView) rowView.findViewById(R.id.txt_name_and_rate);
                final TextView txt_dish_code = (TextView) rowView.findViewById(R.id.txt_dish_code);
                final TextView txt_price = (TextView) rowView.findViewById(R.id.txt_price);
                Button decrease = (Button) rowView.findViewById(R.id.decrease);
                Button increase = (Button) rowView.findViewById(R.id.increase);
                final EditText regnum = (EditText) rowView.findViewById(R.id.et_qty);
                regnum.setEnabled(false);
                final RelativeLayout lay_list_item = (RelativeLayout) rowView.findViewById(R.id.lay_list_item);
                Button btn_cal = (Button) rowView.findViewById(R.id.btn_cal);


                txt_dish_id.setText(dish_id);
                name.setText(dish_nm);
                txt_name_and_rate.setText(dish_nm + "(₹ " + dish_price + ")");
                // An empty code stays empty; otherwise it is shown as " (C12)". Rows written back
                // below take this displayed, trimmed form, e.g. "(C12)".
                if (!dish_code.equals("")) {
                    dish_code = " (" + dish_code + ")";
                }
                txt_dish_code.setText(dish_code);
                txt_price.setText(dish_price);
                regnum.setText(dish_qty);
                // Captured before any clicks so a later removal to zero records the full loaded
                // quantity.
                final String original_qty = dish_qty;
                String pr = txt_price.getText().toString().trim();
                String quty = regnum.getText().toString().trim();
                String total = view_bill.txt_total.getText().toString().trim();
                String disc_per = view_bill.txt_discount.getText().toString().trim();

                // Each row adds price × quantity onto whatever txt_total already shows. It must
                // hold a number, normally 0, before the call. For example, price 120, qty 2 and
                // total 50 give 290.00.
                float quntity = (Float.parseFloat(pr) * Float.parseFloat(quty)) + Float.parseFloat(total);
                String sub_tot_str = String.format("%.2f", quntity);
                stat_sub_tot = quntity;
                view_bill.txt_taxable_amount.setText(sub_tot_str);


                String ex_chargs = view_bill.txt_extra_charges.getText().toString().trim();
                // Taxable = subtotal + extra charges − discount, e.g. 290 + 10 − 20 = 280.00.
                // Unlike the click handlers, an empty extra-charges field is not defaulted here.
                float tble_amt_float = Float.parseFloat(view_bill.txt_taxable_amount.getText().toString().trim());
                float disc_per_float = Float.parseFloat(view_bill.txt_discount.getText().toString().trim());
                float taxable_ammount = (tble_amt_float + Float.parseFloat(ex_chargs)) - disc_per_float;
                String taxable_ammount_string = String.format("%.2f", taxable_ammount);

                view_bill.txt_taxable_amount.setText(taxable_ammount_string);
                view_bill.txt_total.setText(sub_tot_str);
                float tax_per_ttl = 0;
                // Percentages are summed, e.g. 2.5 and 2.5 give 5.
                for (int i = 0; i < home.tax_per.size(); i++) {
                    tax_per_ttl += Float.parseFloat(home.tax_per.get(i).toString());
                }
                // The pre-round figure adds the tax text loaded from preferences, not the summed
                // percentages. With tax 14.00 and taxable 280.00 it becomes 294.0.
                float txt_before_round_float = Float.parseFloat(view_bill.txt_tax.getText().toString().trim()) + taxable_ammount;
                view_bill.txt_before_round.setText("" + txt_before_round_float);
                String.format("%.2f", tax_per_ttl * taxable_ammount / 100);

                float total_to_round = Float.parseFloat(view_bill.txt_before_round.getText().toString().trim());
                // Math.round on a float returns an int with halves rounded up, so 280.5 shows as
                // 281.00.
                float rd = Math.round(total_to_round);
                String round = String.format("%.2f", rd);
                view_bill.txt_bill_amount.setText(round);

                Log.d("ccccc", "" + ex_chargs);
                // Increase adds one unit, saves the row, and recomputes every bill figure from the
                // current screen values.
                increase.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        String old_qty = String.valueOf(regnum.getText());
                        old_qty.trim().equals("");
                        // parseInt throws on empty or non-integer text. The field is disabled, so
                        // only these handlers set it.
                        int num = Integer.parseInt(old_qty.trim());
                        num = num + 1;
                        regnum.setText("" + num);

                        // here save to db
                        String id = txt_dish_id.getText().toString().trim();
                        String name_str = name.getText().toString().trim();
                        String code = txt_dish_code.getText().toString().trim();
                        String price = txt_price.getText().toString().trim();
                        String qty = regnum.getText().toString().trim();

                        insertNote(id, name_str, code, price, qty);
                        Log.d("rowaaa", "" + get_item_count());
                        String pr = txt_price.getText().toString().trim();

                        // One click adds exactly one unit price to the subtotal. For example,
                        // 290.00 + 120 gives 410.00.
                        float quntity = Float.parseFloat(view_bill.txt_total.getText().toString().trim()) + Float.parseFloat(pr);
                        String sub_tot_str = String.format("%.2f", quntity);
                        view_bill.txt_total.setText(sub_tot_str);
                        stat_sub_tot = quntity;

                        String ex_chargs = view_bill.txt_extra_charges.getText().toString().trim();
                        // An empty extra-charges field counts as 0.0 so parseFloat does not throw.
                        if (ex_chargs.equals("")) {
                            ex_chargs = "0.0";
                        }
                        float subtot = Float.parseFloat(view_bill.txt_total.getText().toString().trim());
                        Log.d("txtbl", "" + subtot);



                        float disc_per_float = Float.parseFloat(view_bill.txt_discount.getText().toString().trim());
                        float taxable_ammount = (subtot + Float.parseFloat(ex_chargs)) - disc_per_float;
                        String taxable_ammount_string = String.format("%.2f", taxable_ammount);
                        view_bill.txt_taxable_amount.setText(taxable_ammount_string);

                        view_bill.txt_total.setText("" + sub_tot_str);

                        float tax_per_ttl = 0;
                        for (int i = 0; i < home.tax_per.size(); i++) {
                            tax_per_ttl += Float.parseFloat(home.tax_per.get(i).toString());
                        }
                        // Tax is charged on the subtotal before extra charges and discount. For
                        // example, subtotal 290, 5% total and taxable 280 give tax 14.50,
                        // pre-round 294.50 and a bill of 295.00.
                        float tot = quntity * tax_per_ttl / 100;
                        float txt_before_round_float = taxable_ammount + tot;
                        view_bill.txt_before_round.setText("" + txt_before_round_float);
                        String tot_st = String.format("%.2f", tot);
                        view_bill.txt_tax.setText(tot_st);

                        float total_to_round = txt_before_round_float;
                        float rd = Math.round(total_to_round);
                        String round = String.format("%.2f", rd);
                        view_bill.txt_bill_amount.setText(round);
                    }

                });


                // Decrease asks for confirmation before taking one unit off and logging the
                // removal.
                decrease.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        int count_lay_all_dishes = get_item_count();

                        String old_qty = String.valueOf(regnum.getText());
                        old_qty.trim().equals("");
                        final int finalCount1 = Integer.parseInt(old_qty.trim());
                        // Blocks removing the last unit of the only cart row, so the bill keeps at
                        // least one item. The count is of rows, not quantities.
                        if (count_lay_all_dishes == 1 && finalCount1 == 1) {
                            Toast.makeText(context, "At least One item Mandatory", Toast.LENGTH_SHORT).show();
                        } else {


                            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                            builder1.setMessage("Are Sure to REMOVE ?");

                            // The button roles are swapped: the positive button is labelled NO and
                            // only dismisses, and the negative button labelled YES performs the
                            // removal.
                            builder1.setPositiveButton("NO",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog2, int which) {

                                            dialog2.dismiss();

                                        }
                                    });


                            builder1.setNegativeButton("YES",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog2, int which) {
                                            dialog2.dismiss();
                                            int count = finalCount1;
                                            // Clamped so the quantity never goes below 0.
                                            int new_qty = Math.max(0, count - 1);

                                            regnum.setText("" + new_qty);
                                            String id = txt_dish_id.getText().toString().trim();
                                            String name_str = name.getText().toString().trim();
                                            String code = txt_dish_code.getText().toString().trim();
                                            String price = txt_price.getText().toString().trim();
                                            String qty = regnum.getText().toString().trim();
                                            // Reaching 0 deletes the row from cart_tbl and the
                                            // screen; any other value rewrites it.
                                            if (regnum.getText().toString().trim().equals("0")) {  // here count current qty deleted
                                                deleteNote(id);
                                                view_bill.lay_items.removeView(lay_list_item);
                                            } else {
                                                updateDish(id, name_str, code, price, qty);
                                            }
                                            String pr = txt_price.getText().toString().trim();

                                            // One unit price leaves the subtotal per confirmed
                                            // decrease.
                                            float quntity = Float.parseFloat(view_bill.txt_total.getText().toString().trim()) - Float.parseFloat(pr);
                                            String sub_tot_str = String.format("%.2f", quntity);
                                            view_bill.txt_total.setText(sub_tot_str);
                                            stat_sub_tot = quntity;
                                            String ex_chargs = view_bill.txt_extra_charges.getText().toString().trim();
                                            if (ex_chargs.equals("")) {
                                                ex_chargs = "0.0";
                                            }
                                            float subtot = Float.parseFloat(view_bill.txt_total.getText().toString().trim());
                                            Log.d("txtbl", "" + subtot);
                                            float disc_per_float = Float.parseFloat(view_bill.txt_discount.getText().toString().trim());
                                            float taxable_ammount = (subtot + Float.parseFloat(ex_chargs)) - disc_per_float;
                                            String taxable_ammount_string = String.format("%.2f", taxable_ammount);
                                            view_bill.txt_taxable_amount.setText(taxable_ammount_string);
                                            view_bill.txt_total.setText("" + sub_tot_str);

                                            float tax_per_ttl = 0;
                                            for (int i = 0; i < home.tax_per.size(); i++) {
                                                tax_per_ttl += Float.parseFloat(home.tax_per.get(i).toString());
                                            }
                                            float tot = quntity * tax_per_ttl / 100;
                                            float txt_before_round_float = taxable_ammount + tot;
                                            view_bill.txt_before_round.setText("" + txt_before_round_float);
                                            String tot_st = String.format("%.2f", tot);
                                            view_bill.txt_tax.setText(tot_st);

                                            float total_to_round = txt_before_round_float;
                                            float rd = Math.round(total_to_round);
                                            String round = String.format("%.2f", rd);
                                            view_bill.txt_bill_amount.setText(round);

                                            Log.d("countttt", "" + regnum.getText().toString().trim());
                                            // When the row drops to zero, the quantity loaded at
                                            // build time is recorded. Otherwise the recorded
                                            // removed count for this id goes up by one; for
                                            // example, 2 becomes 3.
                                            if (regnum.getText().toString().trim().equals("0")) {
                                                insert_removed_Note(id, name_str, code, price, original_qty);
                                            } else {
                                                int count_of_dish = getDish_removed_qty(id);
                                                int total_count = count_of_dish + 1;
                                                insert_removed_Note(id, name_str, code, price, total_count + "");
                                            }

                                        }
                                    });
                            AlertDialog alert11 = builder1.create();
                            alert11.show();
                        }
                    }
                });

                // Attach the inflated row to the items layout that is already on screen.
                view_bill.lay_items.addView(rowView);


                dishes dl = new dishes(dish_nm, dish_id, dish_code, dish_price, original_qty);
                dish_list_in_view.add(dl);

                // Each loaded row is written back with the displayed values. A row loaded with
                // quantity 0 is deleted from cart_tbl instead.
                String id = txt_dish_id.getText().toString().trim();
                String name_str = name.getText().toString().trim();
                String code = txt_dish_code.getText().toString().trim();
                String price = txt_price.getText().toString().trim();
                String qty = regnum.getText().toString().trim();
                if (regnum.getText().toString().trim().equals("0")) {  // here count current qty deleted
                    deleteNote(id);
                    view_bill.lay_items.removeView(lay_list_item);
                } else {
                    updateDish(id, name_str, code, price, qty);
                }
            } while (c.moveToNext());


        }
        Log.d("tax_count", "close");
        db.close();
    }

    /**
     * Shows cart_item_removed_tbl rows on lay_removed_items. It is display only: no totals change
     * and the row buttons get no listeners.
     */
    public void getAll_local_dishes_cancelled() {


        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM cart_item_removed_tbl";
        Cursor c = db.rawQuery(selectQuery, null);
        Log.d("sssss", "" + c.getCount());
        /**
         * Looping through all rows and adding a view for each removed dish
         * */
        if (c.moveToFirst()) {
            do {

                String dish_id = Integer.toString(c.getInt(c.getColumnIndex("dish_id")));
                String dish_nm = c.getString(c.getColumnIndex("dish_nm"));
                String dish_code = c.getString(c.getColumnIndex("dish_code"));
                String dish_price = c.getString(c.getColumnIndex("dish_price"));
                String dish_qty = c.getString(c.getColumnIndex("dish_qty"));

                final LayoutInflater inflater = LayoutInflater.from(context);
                // Inflate the row layout and populate it with the dish data.
                final View rowView = inflater.inflate(R.layout.removed_cart_item, null);
                TextView txt_dish_id = (TextView) rowView.findViewById(R.id.txt_dish_id);
                final TextView name = (TextView) rowView.findViewById(R.id.name);
                final TextView txt_dish_code = (TextView) rowView.findViewById(R.id.txt_dish_code);
                final TextView txt_price = (TextView) rowView.findViewById(R.id.txt_price);
                Button decrease = (Button) rowView.findViewById(R.id.decrease);
                Button increase = (Button) rowView.findViewById(R.id.increase);
                final EditText regnum = (EditText) rowView.findViewById(R.id.et_qty);
                regnum.setEnabled(false);
                final RelativeLayout lay_list_item = (RelativeLayout) rowView.findViewById(R.id.lay_list_item);
                Button btn_cal = (Button) rowView.findViewById(R.id.btn_cal);


                txt_dish_id.setText(dish_id);
                name.setText(dish_nm);
                if (!dish_code.equals("")) {
                    dish_code = " (" + dish_code + ")";
                }
                txt_dish_code.setText(dish_code);
                txt_price.setText(dish_price);
                regnum.setText(dish_qty);


                // Attach the inflated row to the removed items layout that is already on screen.
                view_bill.lay_removed_items.addView(rowView);

            } while (c.moveToNext());


        }

        db.close();

    }

    /**
     * COUNT(*) always yields one row, so an empty table returns 0 rather than failing moveToFirst.
     */
    public int get_item_count() {
        String countQuery = "SELECT Count(*) FROM cart_tbl AS c";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        String count = cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0)));
        return Integer.parseInt(count);
    }

    /**
     * Both buttons only dismiss the dialog.
     */
    public void alert_delete() {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage("Are Sure to REMOVE ?");

        builder1.setPositiveButton("NO",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog2, int which) {

                        dialog2.dismiss();

                    }
                });


        builder1.setNegativeButton("YES",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog2, int which) {
                        dialog2.dismiss();


                    }
                });
        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    static List list_extra_charges;
    float sum = 0;

    static List getList_extra_charges_ids;
    static List getList_extra_charges_amounts;

    /**
     * Rebuilds the extra-charge lists and adapter, and adds each charge into txt_extra_charges.
     */
    public void getAll_extra_charges_for_view() {
        list_extra_charges = new ArrayList<extra_char>();
        getList_extra_charges_ids = new ArrayList<Integer>();
        getList_extra_charges_amounts = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM extra_charges_tbl";
        Cursor c = db.rawQuery(selectQuery, null);
        Log.d("cccccc", "" + c.getCount());
        if (c.moveToFirst()) {
            do {
                int charge_id = c.getInt(c.getColumnIndex("charge_id"));
                String charge_nm = c.getString(c.getColumnIndex("charge_nm"));
                float charge_val = c.getFloat(c.getColumnIndex("charge_val"));
                String formated = String.format("%.2f", charge_val);
                String charge_typ = c.getString(c.getColumnIndex("charge_typ"));
                // Charge type "1" is a flat amount added as is.
                if (charge_typ.equals("1")) {
                    // txt_extra_charges must already hold a number before the first row, or
                    // parseFloat throws.
                    float to = Float.parseFloat(view_bill.txt_extra_charges.getText().toString().trim());
                    float add = to + charge_val;
                    String format = String.format("%.2f", add);
                    view_bill.txt_extra_charges.setText(format);
                } else {
                    // A non-"1" charge type is a percentage of NotesAdapter.stat_sub_tot, not of
                    // this class's stat_sub_tot. For example, 10% of 500 adds 50.00.
                    float tot = (NotesAdapter.stat_sub_tot * charge_val) / 100;
                    float to = Float.parseFloat(view_bill.txt_extra_charges.getText().toString().trim());
                    float add = to + tot;
                    String format = String.format("%.2f", add);
                    view_bill.txt_extra_charges.setText(format);
                }
                getList_extra_charges_ids.add(charge_id);
                getList_extra_charges_amounts.add(formated);
                extra_char ec = new extra_char(charge_id, charge_nm, formated, charge_typ);
                list_extra_charges.add(ec);

            } while (c.moveToNext());
        }
        // This replaces the running value built in the loop with the sum of the raw charge values,
        // so a percentage charge of 10 counts as 10.00 here. sum is a field that is not reset, so
        // each call adds onto the previous total.
        for (int i = 0; i < getList_extra_charges_amounts.size(); i++) {
            sum += Float.parseFloat(getList_extra_charges_amounts.get(i).toString());
        }
        view_bill.txt_extra_charges.setText(sum + "");

        Log.d("aaaaaa", "" + list_extra_charges.toString());

        extra_ch_adapter_view hh = new extra_ch_adapter_view(
                list_extra_charges, context);
        view_bill.list_extra_ch.setAdapter(hh);


        int ax = list_extra_charges.size();

        db.close();
    }




    
    /**
     * Used for inflating rows, toasts and dialogs. AlertDialog needs an Activity context here.
     */
    Context context;
    
}
