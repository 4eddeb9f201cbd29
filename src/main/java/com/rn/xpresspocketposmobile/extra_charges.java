package com.rn.xpresspocketposmobile;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The hotel's extra charges; the chosen one is added to the bill and the cart opens again.
 */
public class extra_charges extends AppCompatActivity {
    ListView list_charges;
    JSONArray charges = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_extra_charges);
        list_charges = (ListView) findViewById(R.id.list_charges);
        list_charges.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JSONObject charge = charges.optJSONObject(position);
                String saved = new DatabaseHelper(extra_charges.this).save_extra_charges(charge.optString("charge_id"),
                        charge.optString("charge_nm"), charge.optString("charge_val"), charge.optString("charge_typ"));
                if (saved.equals("exist")) {
                    Toast.makeText(extra_charges.this, "This Charge is Already Added", Toast.LENGTH_SHORT).show();
                } else {
                    onBackPressed();
                }
            }
        });
        new LoadChargesTask().execute(splash.loginPreferences.getString("hotel_id", ""));
    }

    @Override
    public void onBackPressed() {
        startActivity(new Intent(this, cart.class));
        finish();
    }

    private class LoadChargesTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... ids) {
            return HTTPURLConnection.post("get_extra_charges.php?hotel_id="
                    + ids[0], new HashMap<String, String>());
        }

        @Override
        protected void onPostExecute(String reply) {
            List<String> rows = new ArrayList<>();
            try {
                charges = new JSONObject(reply).getJSONArray("result");
                for (int i = 0; i < charges.length(); i++) {
                    JSONObject charge = charges.getJSONObject(i);
                    rows.add(charge.optString("charge_nm") + "   " + charge.optString("charge_val")
                            + (charge.optString("charge_typ").equals("1") ? "" : " %"));
                }
            } catch (JSONException e) {
                Toast.makeText(extra_charges.this, "Unable to Connect", Toast.LENGTH_SHORT).show();
            }
            list_charges.setAdapter(new ArrayAdapter<>(extra_charges.this, R.layout.spinner_item, rows));
        }
    }
}
