package com.rn.xpresspocketposmobile;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.HashMap;

/**
 * A new product (name, unit, purchase rate), saved to the server; opened from a purchase (product_from
 * "purchase"), it returns there.
 */
public class menu_form extends AppCompatActivity {
    EditText et_menu_name, et_unit, et_purchase_rate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_form);
        et_menu_name = (EditText) findViewById(R.id.et_menu_name);
        et_unit = (EditText) findViewById(R.id.et_unit);
        et_purchase_rate = (EditText) findViewById(R.id.et_purchase_rate);
        ((Button) findViewById(R.id.btn_reg_cls)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.btn_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_menu_name.getText().toString().trim().equals("")) {
                    Toast.makeText(menu_form.this, "Please Enter Product Name", Toast.LENGTH_SHORT).show();
                } else {
                    new SaveTask().execute();
                }
            }
        });
    }

    private class SaveTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();
            params.put("hotel_id", splash.loginPreferences.getString("hotel_id", ""));
            params.put("MenuName", et_menu_name.getText().toString().trim());
            params.put("Unit", et_unit.getText().toString().trim());
            params.put("PurchaseRate", et_purchase_rate.getText().toString().trim());
            return HTTPURLConnection.post("save_menu_item.php", params);
        }

        @Override
        protected void onPostExecute(String reply) {
            SupplierMaster.saved(menu_form.this, reply, "Product", "product_from");
            et_menu_name.setText("");
            et_unit.setText("");
            et_purchase_rate.setText("");
        }
    }
}
