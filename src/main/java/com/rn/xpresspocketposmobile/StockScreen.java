/*
 * onCreate binds the subclass's statics and calls DatabaseHelper's deleteAll_products,
 * deleteAll_products_op and getAll_stock_items for act_flag, then fetches the stores. Each edit of
 * the product box starts a product_auto.php lookup, and its reply refills both the suggestions and
 * products. Picking a suggestion sets product and fills in the unit and rate. add_line then
 * inserts a line through the helper, and save hands act_flag to the helper. Subclasses supply
 * bind_statics, stores_chosen, which runs on each spinner selection, and lines(), which save
 * checks.
 */
package com.rn.xpresspocketposmobile;

import android.app.DatePickerDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * What the five stock entry screens share: a date, a store (and for a transfer or production a second
 * store), a product from product_auto.php with its qty and rate, add, remove and save. DatabaseHelper draws the
 * lines and totals into each screen's static fields and posts them with the screen's act_flag.
 */
public abstract class StockScreen extends AppCompatActivity {
    /**
     * act_flag decides which layout parts are shown and is passed with every inserted line and
     * with the save. caption becomes the title.
     */
    final String act_flag, caption;
    DatabaseHelper db;
    TextView purch_date, unit;
    Spinner spn_stores, spn_to_stores;
    AutoCompleteTextView et_prod_name;
    EditText et_qty, et_rate;
    List<StringWithTag> stores = new ArrayList<>();
    /**
     * products holds the latest product_auto.php result. product is the chosen entry: it is null
     * until a suggestion is picked, and null again once the typed text stops matching its
     * MenuName.
     */
    JSONArray products = new JSONArray();
    JSONObject product;

    StockScreen(String act_flag, String caption) {
        this.act_flag = act_flag;
        this.caption = caption;
    }

    /** Sets the screen's static views that DatabaseHelper reads. */
    abstract void bind_statics();

    /** Keeps the chosen store(s) in the screen's static fields. */
    abstract void stores_chosen(StringWithTag from, StringWithTag to);

    /** The table whose rows a save needs: the lines, or a production's raw lines. */
    abstract TableLayout lines();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock);
        // Must follow setContentView, because findViewById returns null before the layout is set.
        // It also runs before DatabaseHelper is made and called.
        bind_statics();
        db = new DatabaseHelper(this);
        db.deleteAll_products();
        db.deleteAll_products_op();
        setTitle(caption);
        purch_date = (TextView) findViewById(R.id.purch_date);
        unit = (TextView) findViewById(R.id.unit);
        spn_stores = (Spinner) findViewById(R.id.spn_stores);
        spn_to_stores = (Spinner) findViewById(R.id.spn_to_stores);
        et_prod_name = (AutoCompleteTextView) findViewById(R.id.et_prod_name);
        et_qty = (EditText) findViewById(R.id.et_qty);
        et_rate = (EditText) findViewById(R.id.et_rate);
        // Only transfer and production show the destination spinner, and only production shows the
        // output button and the raw table. The destination spinner is still filled on every
        // screen.
        boolean two_stores = act_flag.equals("transfer") || act_flag.equals("production");
        findViewById(R.id.lay_to_store).setVisibility(two_stores ? View.VISIBLE : View.GONE);
        findViewById(R.id.btn_add_output).setVisibility(act_flag.equals("production") ? View.VISIBLE : View.GONE);
        findViewById(R.id.tbl_products_raw).setVisibility(act_flag.equals("production") ? View.VISIBLE : View.GONE);

        // The date starts as today. The picker always opens on today, not on the last picked date,
        // because today is never updated.
        final Calendar today = Calendar.getInstance();
        show_date(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        purch_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new DatePickerDialog(StockScreen.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int day) {
                        show_date(year, month, day);
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
            }
        });
        AdapterView.OnItemSelectedListener chosen = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Both spinners share this listener, so a change to either one passes both current
                // selections.
                stores_chosen((StringWithTag) spn_stores.getSelectedItem(), (StringWithTag) spn_to_stores.getSelectedItem());
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
        spn_stores.setOnItemSelectedListener(chosen);
        spn_to_stores.setOnItemSelectedListener(chosen);
        et_prod_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Matches the chosen text against MenuName in the latest products, and with
                // duplicate names the last match wins. If nothing matches, product keeps its
                // earlier value.
                for (int i = 0; i < products.length(); i++) {
                    if (products.optJSONObject(i).optString("MenuName").equals(parent.getItemAtPosition(position))) {
                        product = products.optJSONObject(i);
                    }
                }
                unit.setText(product.optString("Unit"));
                // The rate is prefilled from PurchaseRate and can be edited before adding.
                et_rate.setText(product.optString("PurchaseRate"));
                et_qty.requestFocus();
            }
        });
        et_prod_name.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                // Dropping product once the text differs from its MenuName makes add_line refuse a
                // name that was edited after it was picked.
                if (product != null && !product.optString("MenuName").equals(s.toString())) {
                    product = null;
                }
                // Every edit starts a lookup with the trimmed text, including the clear after
                // add_line.
                new ProductTask().execute(s.toString().trim());
            }
        });
        ((Button) findViewById(R.id.btn_add)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On a production the plain add button adds raw lines ("raw"). The other screens
                // pass "".
                add_line(act_flag.equals("production") ? "raw" : "");
            }
        });
        ((Button) findViewById(R.id.btn_add_output)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                add_line("pro");
            }
        });
        ((Button) findViewById(R.id.btn_reg_cls)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.btn_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The lines() table must hold more than one child. For a production that table is
                // the raw one.
                if (lines().getChildCount() <= 1) {
                    Toast.makeText(StockScreen.this, "Please Add At least One Product", Toast.LENGTH_SHORT).show();
                } else {
                    // The helper does the upload with act_flag. This screen shows no result of its
                    // own afterward.
                    db.getAll_purchase_items_upload_to_server_stock(act_flag);
                }
            }
        });
        // Runs after bind_statics and both delete calls, so the helper sees this screen's bound
        // static views. Production also asks for its output items.
        db.getAll_stock_items(act_flag);
        if (act_flag.equals("production")) {
            db.getAll_stock_items_pro_op(act_flag);
        }
        // Stores load in the background. Until the reply arrives both spinners are empty, and a
        // product lookup sends an empty store_id.
        new StoresTask().execute();
    }

    void show_date(int year, int month, int day) {
        // Calendar months start at 0, hence month + 1. Day 5 of month 0 shows as "5-1-" and then
        // the year, with no zero padding.
        purch_date.setText(day + "-" + (month + 1) + "-" + year);
    }

    /** One line: into the lines, or with p_flag "pro" into a production's output. */
    void add_line(String p_flag) {
        // A blank or non-numeric field leaves its value at 0. A bad qty stops parsing before the
        // rate and then fails the quantity check. A bad rate alone still adds a line at rate 0
        // with amount 0.
        float qty = 0, rate = 0;
        try {
            qty = Float.parseFloat(et_qty.getText().toString().trim());
            rate = Float.parseFloat(et_rate.getText().toString().trim());
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        if (product == null) {
            Toast.makeText(this, "Please Select Product", Toast.LENGTH_SHORT).show();
        } else if (qty <= 0) {
            Toast.makeText(this, "Please Enter Quantity", Toast.LENGTH_SHORT).show();
        } else {
            StringWithTag from = (StringWithTag) spn_stores.getSelectedItem();
            StringWithTag to = (StringWithTag) spn_to_stores.getSelectedItem();
            // Output lines ("pro") take the destination store's name, and all other lines take the
            // source store's. Both store ids go with every line.
            StringWithTag store = p_flag.equals("pro") ? to : from;
            // The amount is qty * rate as float text: qty 2 and rate 12.5 give "25.0", with qty
            // stored as "2.0" and rate as "12.5".
            db.insert_stock_item(purch_date.getText().toString(), "1", product.optString("MenuID"), product.optString("MenuName"),
                    "", "0", "", "" + qty * rate, "0", "" + qty, "" + rate, product.optString("Unit"), store.string, act_flag,
                    from.tag.toString(), to.tag.toString(), p_flag, "0", "");
            // Clearing the name runs the text watcher, which drops product and starts a lookup for
            // "".
            et_prod_name.setText("");
            et_qty.setText("");
            et_rate.setText("");
            unit.setText("");
        }
    }

    private class StoresTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            // Sends an empty form, with hotel_id from the login preferences in the query string.
            return HTTPURLConnection.post("get_all_stores.php?hotel_id=" + splash.loginPreferences.getString("hotel_id", ""),
                    new HashMap<String, String>());
        }

        @Override
        protected void onPostExecute(String reply) {
            try {
                // A failed call returns "", which does not parse. The toast then shows, and both
                // spinners get whatever stores the list already holds.
                JSONArray rows = new JSONObject(reply).getJSONArray("result");
                for (int i = 0; i < rows.length(); i++) {
                    // Each store shows StoreName and carries StorId as its tag, the id that
                    // stores_chosen and add_line read.
                    stores.add(new StringWithTag(rows.getJSONObject(i).optString("StoreName"), rows.getJSONObject(i).optString("StorId"), ""));
                }
            } catch (JSONException e) {
                Toast.makeText(StockScreen.this, "Unable to Connect", Toast.LENGTH_SHORT).show();
            }
            // Both spinners are backed by the same list, so they offer the same stores.
            spn_stores.setAdapter(new ArrayAdapter<>(StockScreen.this, R.layout.spinner_item, stores));
            spn_to_stores.setAdapter(new ArrayAdapter<>(StockScreen.this, R.layout.spinner_item, stores));
        }
    }

    private class ProductTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... typed) {
            try {
                // Reads the selected store on the background thread. With no store selected,
                // store_id is sent empty.
                StringWithTag from = (StringWithTag) spn_stores.getSelectedItem();
                // The typed name is URL-encoded into the query, and the form body is empty.
                return HTTPURLConnection.post("product_auto.php?hotel_id=" + splash.loginPreferences.getString("hotel_id", "")
                        + "&menu_name=" + URLEncoder.encode(typed[0], "UTF-8") + "&store_id=" + (from == null ? "" : from.tag),
                        new HashMap<String, String>());
            } catch (java.io.UnsupportedEncodingException e) {
                return "";
            }
        }

        @Override
        protected void onPostExecute(String reply) {
            List<String> names = new ArrayList<>();
            try {
                // If the reply fails to parse, products keeps its previous contents but the
                // suggestion list below comes out empty.
                products = new JSONObject(reply).getJSONArray("result");
                for (int i = 0; i < products.length(); i++) names.add(products.getJSONObject(i).optString("MenuName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            et_prod_name.setAdapter(new ArrayAdapter<>(StockScreen.this, R.layout.spinner_item, names));
        }
    }
}
