package com.rn.xpresspocketposmobile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Gravity;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helper over the local SQLite tables that also builds table headers on the screens and posts the
 * pending rows to save_product.php. Many fields are shared state: the upload method fills them,
 * and the background task reads them later.
 */
public class DatabaseHelper extends SQLiteOpenHelper {


    private JSONObject json2;

    private HTTPURLConnection service;
    /**
     * Built once, when the helper is created, so a later change to splash.ip_address is not seen
     * by this instance.
     */
    private String path11 =
            "http://"+splash.ip_address+"/save_product.php";

    ProgressDialog pDialog3,pDialog4;

    int success2 = 0;

    String unit2 = "";
    String str_globle_flag = "";
    String storenm = "";
    String unit = "";
    String supplier_name = "";
    String prod_name = "";
    String p_date = "";
    String EntryDate = "";
    String PartyNo = "";
    String StoreId = "";
    Context context;
    int bill_no = 0;
    int supplier_id = 0;
    int prod_id = 0;
    int ref_no = 0;
    float bill_amt = 0;
    float free_qty = 0;
    float quanty = 0;
    float prate = 0;
    float qty2 = 0;

    /**
     * One encoded record per purchase_master_tbl row. A new upload clears this list before
     * refilling it.
     */
    List product_data = new ArrayList();
    /**
     * Output rows from product_output_tbl. They are refilled and sent only for the "production"
     * flag.
     */
    List product_data_op = new ArrayList();

    /**
     * Builds the header row of Production.tbl_products_raw. The cells added are, in order: X, No.,
     * Product, Qty, Unit, Store.
     */
    private void init6() {
        Production.tbl_products_raw.setBackgroundColor(Color.WHITE);

        TableRow tr_column = new TableRow(context);
        tr_column.setPadding(0, 10, 0, 10);
        tr_column.setBackgroundResource(R.drawable.row_border);

        TextView tv_sno;
        tv_sno = new TextView(context);
        tv_sno.setText("  X");
        tv_sno.setTextColor(Color.parseColor("#0f70b7"));
        tv_sno.setTypeface(tv_sno.getTypeface(), Typeface.BOLD);
        tv_sno.setGravity(Gravity.CENTER);
        tr_column.addView(tv_sno);

        TextView tv_no;
        tv_no = new TextView(context);
        tv_no.setText("No. ");
        tv_no.setTextColor(Color.parseColor("#000000"));
        tv_no.setTypeface(tv_no.getTypeface(), Typeface.BOLD);
        tv_no.setGravity(Gravity.CENTER);
        tr_column.addView(tv_no);

        TextView tv_prod_nm;
        tv_prod_nm = new TextView(context);
        tv_prod_nm.setText("Product ");
        tv_prod_nm.setGravity(Gravity.LEFT);
        tv_prod_nm.setTextColor(Color.parseColor("#000000"));
        tv_prod_nm.setTypeface(tv_prod_nm.getTypeface(), Typeface.BOLD);
        tr_column.addView(tv_prod_nm);

        TextView tv_qty;
        tv_qty = new TextView(context);
        tv_qty.setText("Qty ");
        tv_qty.setGravity(Gravity.LEFT);
        tv_qty.setTextColor(Color.parseColor("#000000"));
        tv_qty.setTypeface(tv_qty.getTypeface(), Typeface.BOLD);
        tr_column.addView(tv_qty);

        TextView tv_unit;
        tv_unit = new TextView(context);
        tv_unit.setText("Unit ");
        tv_unit.setGravity(Gravity.LEFT);
        tv_unit.setTextColor(Color.parseColor("#000000"));
        tv_unit.setTypeface(tv_unit.getTypeface(), Typeface.BOLD);
        tr_column.addView(tv_unit);


        TextView tv_qty2;
        tv_qty2 = new TextView(context);
        tv_qty2.setText("Qty 2 ");
        tv_qty2.setGravity(Gravity.LEFT);
        tv_qty2.setTextColor(Color.parseColor("#000000"));
        tv_qty2.setTypeface(tv_qty2.getTypeface(), Typeface.BOLD);

        TextView tv_rate;
        tv_rate = new TextView(context);
        tv_rate.setText("Rate ");
        tv_rate.setGravity(Gravity.LEFT);
        tv_rate.setTextColor(Color.parseColor("#000000"));
        tv_rate.setTypeface(tv_rate.getTypeface(), Typeface.BOLD);

        TextView tv_amount;
        tv_amount = new TextView(context);
        tv_amount.setText("Amount ");
        tv_amount.setGravity(Gravity.LEFT);
        tv_amount.setTextColor(Color.parseColor("#000000"));
        tv_amount.setTypeface(tv_amount.getTypeface(), Typeface.BOLD);

        TextView tv_storenm;
        tv_storenm = new TextView(context);
        tv_storenm.setText("Store ");
        tv_storenm.setGravity(Gravity.LEFT);
        tv_storenm.setTextColor(Color.parseColor("#000000"));
        tv_storenm.setTypeface(tv_storenm.getTypeface(), Typeface.BOLD);
        tr_column.addView(tv_storenm);

        Production.tbl_products_raw.addView(tr_column);

    }

    /**
     * Shows a confirmation before deleting. The button roles are the reverse of their labels: the
     * positive slot shows NO and only dismisses, and the negative slot shows YES and runs the
     * delete.
     */
    public void alert_delete_stock_product(final String prod_id, final String actflag) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are Sure to Delete this Product ?");
        builder.setPositiveButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                delete_stock_product(prod_id, actflag);

            }
        });
        android.app.AlertDialog alertDialog = builder.create();


        alertDialog.show();
    }

    /**
     * Removes every purchase_master_tbl row with this product_id, not just one line. It then
     * redraws the list for actflag before the handle is closed.
     */
    public void delete_stock_product(String prod_id, String actflag) {
        // Get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM purchase_master_tbl WHERE product_id=?";
        db.execSQL(deleteQuery, new Object[]{prod_id});
        // Getting all products
        getAll_stock_items(actflag);
        db.close();
    }

    /**
     * frg_flag picks which screen's table is cleared and redrawn, and whose date, party and store
     * fields are read. A flag that matches none of the five values clears no table, reads no
     * screen fields, and is sent as "purchase". The HTTP post always starts at the end, even when
     * both tables are empty. Do not call this again until that post has finished, because the task
     * reads the same fields.
     */
    public void getAll_purchase_items_upload_to_server_stock(String frg_flag) {
        if (frg_flag.equals("stock")) {
            OpeningStock.tbl_products.removeAllViews();
            init2();
        } else if (frg_flag.equals("consumption")) {
            Consumption.tbl_products.removeAllViews();
            init3();
        } else if (frg_flag.equals("wastage")) {
            Wastage.tbl_products.removeAllViews();
            init4();
        } else if (frg_flag.equals("transfer")) {
            Transfer.tbl_products.removeAllViews();
            init5();
        }else if (frg_flag.equals("production")) {
            Production.tbl_products.removeAllViews();
            init6();
            Production.tbl_products_raw.removeAllViews();
            init7();
        }


        // Cleared here so a repeated upload does not resend earlier rows.
        product_data.clear();

        String selectQuery = "SELECT  * FROM purchase_master_tbl";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d("extra_val_count", "" + cursor.getCount());

        pDialog3 = new ProgressDialog(context);
        pDialog3.setMessage("Please wait...");
        pDialog3.setCancelable(false);
        pDialog3.show();
        service = new HTTPURLConnection();
        if (cursor.moveToFirst()) {
            do {
                p_date = cursor.getString(cursor.getColumnIndex("purchase_date"));
                ref_no = cursor.getInt(cursor.getColumnIndex("ref_no"));
                prod_id = cursor.getInt(cursor.getColumnIndex("product_id"));
                prod_name = cursor.getString(cursor.getColumnIndex("product_name"));
                supplier_name = cursor.getString(cursor.getColumnIndex("supplier_name"));
                supplier_id = cursor.getInt(cursor.getColumnIndex("supplier_id"));
                bill_no = cursor.getInt(cursor.getColumnIndex("bill_no"));
                bill_amt = cursor.getFloat(cursor.getColumnIndex("bill_amt"));
                free_qty = cursor.getFloat(cursor.getColumnIndex("free_qty"));
                quanty = cursor.getFloat(cursor.getColumnIndex("quanty"));
                prate = cursor.getFloat(cursor.getColumnIndex("prate"));
                unit = cursor.getString(cursor.getColumnIndex("unit"));
                 storenm = cursor.getString(cursor.getColumnIndex("store_name"));
                // getInt returns 0 for a NULL column, so a missing store id is sent as "0".
                String fromstoreid=String.valueOf(cursor.getInt(cursor.getColumnIndex("from_store_id")));
                String tostoreid=String.valueOf(cursor.getInt(cursor.getColumnIndex("to_store_id")));
                qty2 = cursor.getFloat(cursor.getColumnIndex("quantity_two"));
                unit2 = cursor.getString(cursor.getColumnIndex("unit_two"));
                if (frg_flag.equals("stock")) {
                     EntryDate = OpeningStock.purch_date.getText().toString().trim();
                } else if (frg_flag.equals("consumption")) {
                     EntryDate = Consumption.purch_date.getText().toString().trim();
                } else if (frg_flag.equals("wastage")) {
                     EntryDate = Wastage.purch_date.getText().toString().trim();
                } else if (frg_flag.equals("transfer")) {
                     EntryDate = Transfer.purch_date.getText().toString().trim();
                }else if (frg_flag.equals("production")) {
                     EntryDate = Production.purch_date.getText().toString().trim();
                }

                // One record per row, fields separated by "+#@"
                String tt = String.valueOf(prod_id) + "+#@" + String.valueOf(quanty) + "+#@" + String.valueOf(free_qty) + "+#@"
                        + String.valueOf(prate) + "+#@" + String.valueOf(bill_amt) + "+#@" + EntryDate + "+#@" + supplier_id + "+#@"
                        + OpeningStock.sel_store_id + "+#@" + unit + "+#@" + qty2 + "+#@" + unit2;
                product_data.add(tt);
                Log.d("hjhjjjh",""+product_data.toString());
                // These are overwritten on every row, so the last row's values are the ones sent.
                // Only transfer varies per row, with its from and to ids joined by "@#=", for
                // example "4@#=9".
                if (frg_flag.equals("stock")) {
                     EntryDate = OpeningStock.purch_date.getText().toString().trim();
                     PartyNo = OpeningStock.txt_supplier_id.getText().toString().trim();
                     StoreId = OpeningStock.sel_store_id;
                } else if (frg_flag.equals("consumption")) {
                     EntryDate = Consumption.purch_date.getText().toString().trim();
                     PartyNo = Consumption.txt_supplier_id.getText().toString().trim();
                     StoreId = Consumption.sel_store_id;
                } else if (frg_flag.equals("wastage")) {
                     EntryDate = Wastage.purch_date.getText().toString().trim();
                     PartyNo = Wastage.txt_supplier_id.getText().toString().trim();
                     StoreId = Wastage.sel_store_id;
                } else if (frg_flag.equals("transfer")) {
                     EntryDate = Transfer.purch_date.getText().toString().trim();
                     PartyNo = Transfer.txt_supplier_id.getText().toString().trim();
                    StoreId = fromstoreid+"@#="+tostoreid;
                }else if (frg_flag.equals("production")) {
                     EntryDate = Production.purch_date.getText().toString().trim();
                     PartyNo = Production.txt_supplier_id.getText().toString().trim();
                     StoreId = Production.sel_store_id;
                }
                Log.d("proddafortee",""+product_data.toString());
            } while (cursor.moveToNext());
            // Set only when the table has rows. On an empty table the flag, EntryDate, PartyNo and
            // StoreId keep the values from the previous call, or "" on the first call, which is
            // posted as "purchase".
            str_globle_flag = frg_flag;


        }
        pDialog3.dismiss();
        // Production also sends its output rows. If product_output_tbl is empty, StoreId stays at
        // the raw-side value without a "@#=" part.
        if (frg_flag.equals("production")){
            product_data_op.clear();

            String selectQuery2 = "SELECT  * FROM product_output_tbl";
            SQLiteDatabase db2 = this.getWritableDatabase();
            Cursor cursor2 = db2.rawQuery(selectQuery2, null);
            Log.d("extra_val_count", "" + cursor2.getCount());

            pDialog4 = new ProgressDialog(context);
            pDialog4.setMessage("Please wait...");
            pDialog4.setCancelable(false);
            pDialog4.show();
            service = new HTTPURLConnection();
            if (cursor2.moveToFirst()) {
                do {
                    p_date = cursor2.getString(cursor2.getColumnIndex("purchase_date_op"));
                    ref_no = cursor2.getInt(cursor2.getColumnIndex("ref_no_op"));
                    prod_id = cursor2.getInt(cursor2.getColumnIndex("product_id_op"));
                    prod_name = cursor2.getString(cursor2.getColumnIndex("product_name_op"));
                    supplier_name = cursor2.getString(cursor2.getColumnIndex("supplier_name_op"));
                    supplier_id = cursor2.getInt(cursor2.getColumnIndex("supplier_id_op"));
                    bill_no = cursor2.getInt(cursor2.getColumnIndex("bill_no_op"));
                    bill_amt = cursor2.getFloat(cursor2.getColumnIndex("bill_amt_op"));
                    free_qty = cursor2.getFloat(cursor2.getColumnIndex("free_qty_op"));
                    quanty = cursor2.getFloat(cursor2.getColumnIndex("quanty_op"));
                    prate = cursor2.getFloat(cursor2.getColumnIndex("prate_op"));
                    unit = cursor2.getString(cursor2.getColumnIndex("unit_op"));
                    storenm = cursor2.getString(cursor2.getColumnIndex("store_name_op"));
                    String fromstoreid=String.valueOf(cursor2.getInt(cursor2.getColumnIndex("from_store_id_op")));
                    String tostoreid=String.valueOf(cursor2.getInt(cursor2.getColumnIndex("to_store_id")));
                    qty2 = cursor2.getFloat(cursor2.getColumnIndex("quantity_two_op"));
                    unit2 = cursor2.getString(cursor2.getColumnIndex("unit_two_op"));

                    if (frg_flag.equals("stock")) {
                         EntryDate = OpeningStock.purch_date.getText().toString().trim();
                    } else if (frg_flag.equals("consumption")) {
                         EntryDate = Consumption.purch_date.getText().toString().trim();
                    } else if (frg_flag.equals("wastage")) {
                         EntryDate = Wastage.purch_date.getText().toString().trim();
                    } else if (frg_flag.equals("transfer")) {
                         EntryDate = Transfer.purch_date.getText().toString().trim();
                    }else if (frg_flag.equals("production")) {
                         EntryDate = Production.purch_date.getText().toString().trim();
                    }

                    String tt = String.valueOf(prod_id) + "+#@" + String.valueOf(quanty) + "+#@" + String.valueOf(free_qty) + "+#@"
                            + String.valueOf(prate) + "+#@" + String.valueOf(bill_amt) + "+#@" + EntryDate + "+#@" + supplier_id + "+#@"
                            + OpeningStock.sel_store_id + "+#@" + unit + "+#@" + qty2 + "+#@" + unit2;
                    product_data_op.add(tt);
                    Log.d("hjhjjjh",""+product_data.toString());
                    EntryDate = Production.purch_date.getText().toString().trim();
                    PartyNo = Production.txt_supplier_id.getText().toString().trim();
                    // For production, StoreId is the from-store and to-store of the screen joined
                    // by "@#=". It replaces the value set in the first loop.
                    StoreId = Production.sel_store_id+"@#="+Production.sel_to_store_id;


                    Log.d("prod_combine",product_data.toString()+"  prod   "+product_data_op.toString());
                } while (cursor2.moveToNext());
                str_globle_flag = frg_flag;


            }
            pDialog4.dismiss();

        }
        new PostDataTOServer_purchase_products().execute();
    }


    /**
     * Empties product_output_tbl completely.
     */
    public void deleteAll_products_op() {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM product_output_tbl";
        db.execSQL(deleteQuery);
        db.close();
    }


    /**
     * Empties user_settings completely.
     */
    public void deleteAll_user_settings() {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM user_settings";
        db.execSQL(deleteQuery);
        db.close();
    }

    /**
     * Returns the new row id, or -1 if SQLite rejects the insert.
     */
    public long insert_user_settings(String user_id, String user_name, String server_status, String login_status) {
        // Get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        values.put("u_user_id", user_id);
        values.put("u_user_name", user_name);
        values.put("u_status_id", server_status);
        values.put("u_login_status_id", login_status);

        // insert row
        long id = db.insert("user_settings", null, values);

        // close db connection
        db.close();

        // return newly inserted row id
        return id;
    }

    public void update_seting(String user_id, String server_status) {
        // Bound values arrive as text. The cast makes the user id compare as a number, so the
        // match does not depend on how the column stores it.
        String updateTablerow = "UPDATE user_settings SET u_status_id = ? WHERE u_user_id = CAST(? AS INTEGER)";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(updateTablerow, new Object[]{server_status, user_id});

    }
    public void update_seting_login(String user_id, String login_status) {
        String updateTablerow = "UPDATE user_settings SET u_login_status_id = ? WHERE u_user_id = CAST(? AS INTEGER)";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(updateTablerow, new Object[]{login_status, user_id});

    }

    /**
     * Posts the collected rows with hotel_id, EntryDate, StoreId, PartyNo and table_flag. On
     * success it reopens home with the same flag.
     */
    public class PostDataTOServer_purchase_products extends AsyncTask<Void, Void, Void> {

        HashMap<String, String> postDataParams;
        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            postDataParams = new HashMap<String, String>();

            String hotel_id = splash.loginPreferences.getString("hotel_id", "");



            Log.d("ssssrrrrr",StoreId);

            Log.d("product_combine_data", product_data.toString()+product_data_op.toString());

            if (str_globle_flag.equals("production")) {
                // List.toString() wraps the records as "[a, b]", joined by ", ". For production,
                // the raw and output lists are joined by the fixed separator, so the server must
                // split on it.
                postDataParams.put("product_data", product_data.toString()+"2019Pro@#"+product_data_op.toString());
            }else{
                postDataParams.put("product_data", product_data.toString());
            }
            postDataParams.put("hotel_id", hotel_id);
            postDataParams.put("EntryDate", EntryDate);
            postDataParams.put("StoreId", StoreId);
            postDataParams.put("PartyNo", PartyNo);
            if (str_globle_flag.equals("stock")) {
                postDataParams.put("table_flag", "stock");
            } else if (str_globle_flag.equals("consumption")) {
                postDataParams.put("table_flag", "consumption");
            } else if (str_globle_flag.equals("wastage")) {
                postDataParams.put("table_flag", "wastage");
            } else if (str_globle_flag.equals("transfer")) {
                postDataParams.put("table_flag", "transfer");
            }else if (str_globle_flag.equals("production")) {
                postDataParams.put("table_flag", "production");
            } else {
                // Any other flag, including the initial "", is sent as "purchase".
                postDataParams.put("table_flag", "purchase");
            }
            // This network call runs on the AsyncTask worker thread, not the UI thread.
            response = service.ServerData(path11, postDataParams);
            try {
                // The response is URL-decoded before it is parsed as JSON. A body without
                // "success" or one that is not JSON only prints the trace.
                json2 = new JSONObject(URLDecoder.decode(response, "UTF-8"));
                System.out.println("success=" + json2.get("success"));
                success2 = json2.getInt("success");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // success2 is written on the worker thread and read here, after doInBackground has
            // returned.
            if (success2 == 1) {
                Toast.makeText(context, "Save Successfully", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(context, home.class);
                if (str_globle_flag.equals("stock")) {
                    intent.putExtra("frg_flag", "stock");
                } else if (str_globle_flag.equals("consumption")) {
                    intent.putExtra("frg_flag", "consumption");
                } else if (str_globle_flag.equals("wastage")) {
                    intent.putExtra("frg_flag", "wastage");
                } else if (str_globle_flag.equals("transfer")) {
                    intent.putExtra("frg_flag", "transfer");
                }else if (str_globle_flag.equals("production")) {
                    intent.putExtra("frg_flag", "production");
                } else {
                    intent.putExtra("frg_flag", "purchase");
                }
                context.startActivity(intent);
                ((Activity) context).finish();
            } else {
                Toast.makeText(context, "Unable to Connect", Toast.LENGTH_LONG).show();

            }
        }
    }
}
