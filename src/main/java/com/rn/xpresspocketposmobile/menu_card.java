package com.rn.xpresspocketposmobile;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The chosen outlet's menu: downloads its sub-categories, dishes and rates into the local tables, lists them
 * by sub-category or by a search, and adds one of a tapped dish to the cart.
 */
public class menu_card extends AppCompatActivity {
    DatabaseHelper db;
    String outlet_id = "", back_flag = "", sel_sub_cat = "";
    EditText et_search;
    Button btn_cart;
    LinearLayout lay_sub_cats;
    ListView list_dishes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_card);
        db = new DatabaseHelper(this);
        outlet_id = splash.loginPreferences.getString("outlet_id", "");
        back_flag = getIntent().getStringExtra("back_flag");
        setTitle(splash.loginPreferences.getString("outlet_name", ""));

        et_search = (EditText) findViewById(R.id.et_search);
        btn_cart = (Button) findViewById(R.id.btn_cart);
        lay_sub_cats = (LinearLayout) findViewById(R.id.lay_sub_cats);
        list_dishes = (ListView) findViewById(R.id.list_dishes);

        btn_cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(menu_card.this, cart.class));
                finish();
            }
        });
        list_dishes.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                dishes dish = (dishes) DatabaseHelper.dish_list.get(position);
                String qty = db.getDish_qty(dish.id);
                int count = (qty.equals("") ? 0 : Integer.parseInt(qty)) + 1;
                db.insertNote(dish.id, dish.name, dish.code, dish.rate, "" + count);
                show_dishes();
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                show_dishes();
            }
        });
        new LoadMenuTask().execute(splash.loginPreferences.getString("hotel_id", ""), outlet_id);
    }

    /** The dishes of the chosen sub-category, or those matching the search, with their rate and quantity. */
    void show_dishes() {
        String search = et_search.getText().toString().trim();
        if (!search.equals("")) {
            db.serach_dishes(sel_sub_cat, search, outlet_id);
        } else if (!sel_sub_cat.equals("")) {
            db.getAll_local_dishes_sub_cat(sel_sub_cat, outlet_id);
        } else {
            db.getAll_local_dishes(outlet_id);
        }
        List<String> rows = new ArrayList<>();
        for (Object item : DatabaseHelper.dish_list) {
            dishes dish = (dishes) item;
            String qty = dish.qty.equals("") || dish.qty.equals("0") ? "" : "   x " + dish.qty;
            rows.add(dish.name + "   " + dish.rate + qty);
        }
        list_dishes.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_item, rows));
        btn_cart.setText("Cart (" + db.getNotesCount() + ")");
    }

    void show_sub_cats() {
        db.getAll_local_sub_cats();
        lay_sub_cats.removeAllViews();
        List<sub_cats> all = new ArrayList<>();
        all.add(new sub_cats("All", 0));
        all.addAll(DatabaseHelper.sub_cats);
        for (final sub_cats cat : all) {
            Button button = new Button(this);
            button.setText(cat.name);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    sel_sub_cat = cat.id == 0 ? "" : "" + cat.id;
                    show_dishes();
                }
            });
            lay_sub_cats.addView(button);
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, "cart".equals(back_flag) ? cart.class : home.class);
        intent.putExtra("frg_flag", "no");
        startActivity(intent);
        finish();
    }

    private class LoadMenuTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... ids) {
            return HTTPURLConnection.post("get_menu_card.php?hotel_id="
                    + ids[0] + "&outlet_id=" + ids[1], new HashMap<String, String>());
        }

        @Override
        protected void onPostExecute(String reply) {
            try {
                JSONObject menu = new JSONObject(reply);
                db.deleteAll_sub_cats();
                db.deleteAll_dishes();
                db.deleteAll_menu_rates();
                JSONArray cats = menu.getJSONArray("sub_cats");
                for (int i = 0; i < cats.length(); i++) {
                    db.insert_sub_cat(cats.getJSONObject(i).optString("cat_id"), cats.getJSONObject(i).optString("cat_nm"));
                }
                JSONArray dish_rows = menu.getJSONArray("dishes");
                for (int i = 0; i < dish_rows.length(); i++) {
                    JSONObject d = dish_rows.getJSONObject(i);
                    db.insert_dish_data(d.optString("dish_id"), d.optString("subcat_id"), d.optString("dish_name"),
                            d.optString("dish_code"), d.optString("dish_rate"), "0", d.optString("dish_alice"));
                }
                JSONArray rates = menu.getJSONArray("rates");
                for (int i = 0; i < rates.length(); i++) {
                    JSONObject r = rates.getJSONObject(i);
                    db.insert_menu_rates(r.optString("dish_id"), r.optString("outlet_id"), r.optString("dish_rate"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            show_sub_cats();
            show_dishes();
        }
    }
}
