/*
 * Edits a saved bill. It either fetches the bill from the server into the local dish, removed-dish
 * and extra-charge tables, or uses what those tables already hold, and then draws. draw() clears
 * the static layouts and lets DatabaseHelper refill them, so the static views must be bound before
 * any DatabaseHelper call. Save has DatabaseHelper build its static save lists first, then posts
 * them together with the shown totals; Settle hands the shown bill amount to settle. finish()
 * always empties the three local tables.
 */
package com.rn.xpresspocketposmobile;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Shows one saved bill for change: loads it into the local tables, draws its rows, removed rows and extra
 * charges (DatabaseHelper writes them into these static views), saves the changed bill and goes on to settle.
 */
public class view_bill extends AppCompatActivity {
    static TextView txt_discount, txt_tax, txt_total, txt_taxable_amount, txt_extra_charges, txt_before_round,
            txt_bill_amount;
    static LinearLayout lay_items, lay_removed_items;
    static ListView list_extra_ch;
    DatabaseHelper db;
    String bill_id = "";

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
        db = new DatabaseHelper(this);
        bill_id = getIntent().getStringExtra("bill_id");
        // Without the extra, the bill id falls back to the stored "bill_id" preference, or to
        // empty when none is stored.
        if (bill_id == null) {
            bill_id = splash.loginPreferences.getString("bill_id", "");
        }

        ((Button) findViewById(R.id.btn_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This runs on the main thread before SaveTask starts, and SaveTask then reads
                // DatabaseHelper's static list_for_data_save lists and getList_extra_charges_ids.
                db.getAllNotes_and_save_to_server();
                new SaveTask().execute();
            }
        });
        ((Button) findViewById(R.id.btn_settle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(view_bill.this, settle.class);
                // The balance starts out equal to the bill amount.
                intent.putExtra("bill_amount", txt_bill_amount.getText().toString());
                intent.putExtra("bal_amount", txt_bill_amount.getText().toString());
                intent.putExtra("bill_id", bill_id);
                intent.putExtra("back_flag", "home");
                startActivity(intent);
                // This call goes through the finish() override below, so the local tables are
                // emptied as settle opens.
                finish();
            }
        });
        // Only the value "no" fetches the bill from the server; a missing extra or any other value
        // draws the local tables as they stand.
        if ("no".equals(getIntent().getStringExtra("get_local_data"))) {
            new LoadTask().execute();
        } else {
            draw();
        }
    }

    /** The bill's rows, removed rows, extra charges and totals from the local tables. */
    void draw() {
        // Clearing first means every draw() starts from empty layouts and a 0.00 total.
        lay_items.removeAllViews();
        lay_removed_items.removeAllViews();
        txt_total.setText("0.00");
        db.getAll_extra_charges_for_view();
        db.getAll_local_dishes();
        db.getAll_local_dishes_cancelled();
    }

    /** Leaving the bill takes it out of the local cart tables, so that a new order starts with an empty cart. */
    @Override
    public void finish() {
        // Each call to finish(), including the one made after Settle, runs these three deletes.
        db.deleteAll();
        db.deleteAll_removed();
        db.delete_All_extra_charge();
        super.finish();
    }

    /**
     * Fetches the bill with its id in the query string and an empty form. On the main thread, the
     * reply replaces the local tables and the screen is drawn.
     */
    private class LoadTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            return HTTPURLConnection.post("get_bill_details.php?bill_id=" + bill_id, new HashMap<String, String>());
        }

        @Override
        protected void onPostExecute(String reply) {
            try {
                JSONObject bill = new JSONObject(reply);
                JSONObject head = bill.getJSONArray("result").getJSONObject(0);
                // optString gives an empty string for a missing field, so a partial header still
                // sets the title and the preferences.
                setTitle("Bill " + head.optString("Invoice_No"));
                // The bill's discount and tax are committed to the shared preferences before the
                // tables are refilled and drawn.
                splash.loginPrefsEditor.putString("discount_amt", head.optString("Discount_amount"));
                splash.loginPrefsEditor.putString("Tax_Amount", head.optString("Tax_Amount"));
                splash.loginPrefsEditor.commit();
                // The tables are emptied only once the header has parsed. A reply that fails
                // before this point leaves them unchanged; one that fails later leaves them partly
                // refilled.
                db.deleteAll();
                db.deleteAll_removed();
                db.delete_All_extra_charge();
                JSONArray dishes = bill.getJSONArray("dishes");
                for (int i = 0; i < dishes.length(); i++) {
                    JSONObject d = dishes.getJSONObject(i);
                    db.insert_dishes_inlocal(d.optString("Item_id"), d.optString("dish_name"), d.optString("dish_alice"),
                            d.optString("rate"), d.optString("quantity"));
                }
                JSONArray removed = bill.getJSONArray("removed");
                for (int i = 0; i < removed.length(); i++) {
                    JSONObject d = removed.getJSONObject(i);
                    // Removed dishes go to their own table, which draw() shows in
                    // lay_removed_items.
                    db.insert_dishes_inlocal_cancelled(d.optString("Item_id"), d.optString("dish_name"), d.optString("dish_alice"),
                            d.optString("rate"), d.optString("quantity"));
                }
                JSONArray charges = bill.getJSONArray("extra_charges");
                for (int i = 0; i < charges.length(); i++) {
                    JSONObject c = charges.getJSONObject(i);
                    db.save_extra_charges(c.optString("Charge_id"), c.optString("Charge_Name"), c.optString("Value"), c.optString("Type"));
                }
            } catch (JSONException e) {
                // The toast does not stop the draw() below, which then shows whatever the tables
                // hold.
                Toast.makeText(view_bill.this, "Unable to Connect", Toast.LENGTH_SHORT).show();
            }
            draw();
        }
    }

    private class SaveTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            // The totals are the trimmed text of the views as last drawn, which DatabaseHelper
            // wrote.
            HashMap<String, String> params = new HashMap<>();
            params.put("hotel_id", splash.loginPreferences.getString("hotel_id", ""));
            params.put("bill_id", bill_id);
            params.put("str_sub_total", txt_total.getText().toString().trim());
            params.put("str_extra_charges", txt_extra_charges.getText().toString().trim());
            params.put("str_discount", txt_discount.getText().toString().trim());
            params.put("str_taxable_amount", txt_taxable_amount.getText().toString().trim());
            params.put("str_tax", txt_tax.getText().toString().trim());
            params.put("str_bill_amount", txt_bill_amount.getText().toString().trim());
            params.put("dishes_data", String.valueOf(DatabaseHelper.list_for_data_save));
            params.put("removed_data", String.valueOf(DatabaseHelper.list_for_data_save_cancelled));
            params.put("str_extra_charges_ids", DatabaseHelper.getList_extra_charges_ids.toString());
            return HTTPURLConnection.post("update_bill.php", params);
        }

        @Override
        protected void onPostExecute(String reply) {
            try {
                // Only success 1 counts as saved; the screen stays open in either case, so the
                // bill can still be settled.
                if (new JSONObject(reply).getInt("success") == 1) {
                    Toast.makeText(view_bill.this, "Bill Updated Successfully", Toast.LENGTH_SHORT).show();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Toast.makeText(view_bill.this, "Unable to Connect", Toast.LENGTH_SHORT).show();
        }
    }
}
