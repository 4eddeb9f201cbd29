package com.rn.xpresspocketposmobile;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The hotel's purchases. flag_save_modify tells PurchaseMaster whether it opens a new purchase ("save") or a
 * stored one ("modify", with its purchase_id).
 */
public class frg_purchase extends Fragment {
    static String flag_save_modify = "save";
    ListView list_purchases;
    JSONArray purchases = new JSONArray();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frg_purchase, container, false);
        list_purchases = (ListView) view.findViewById(R.id.list_purchases);
        ((Button) view.findViewById(R.id.btn_new_purchase)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flag_save_modify = "save";
                startActivity(new Intent(getContext(), PurchaseMaster.class));
            }
        });
        list_purchases.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                flag_save_modify = "modify";
                Intent intent = new Intent(getContext(), PurchaseMaster.class);
                intent.putExtra("purchase_id", purchases.optJSONObject(position).optString("PurchaseId"));
                startActivity(intent);
            }
        });
        new LoadTask().execute(splash.loginPreferences.getString("hotel_id", ""));
        return view;
    }

    private class LoadTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... ids) {
            return HTTPURLConnection.post("get_all_purchases.php?hotel_id=" + ids[0], new HashMap<String, String>());
        }

        @Override
        protected void onPostExecute(String reply) {
            if (getContext() == null) return;
            List<String> rows = new ArrayList<>();
            try {
                purchases = new JSONObject(reply).getJSONArray("result");
                for (int i = 0; i < purchases.length(); i++) {
                    JSONObject p = purchases.getJSONObject(i);
                    rows.add(p.optString("Refference_No") + "   " + p.optString("PurchaseDate") + "   " + p.optString("supp_name")
                            + "   " + p.optString("Invoice_Amount"));
                }
            } catch (JSONException e) {
                Toast.makeText(getContext(), "Unable to Connect", Toast.LENGTH_SHORT).show();
            }
            list_purchases.setAdapter(new ArrayAdapter<>(getContext(), R.layout.spinner_item, rows));
        }
    }
}
