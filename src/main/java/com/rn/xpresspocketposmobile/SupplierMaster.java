/*
 * Checks that a supplier name was typed, then posts hotel_id, user_id, LedgerName and Mobile to
 * save_supplier.php on a background task and reports the outcome through saved. saved is static
 * and takes the screen, the item label and the preference key as parameters. It toasts success or
 * failure, and it finishes the screen only when that preference holds "purchase".
 */
package com.rn.xpresspocketposmobile;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * A new supplier, saved to the server; opened from a purchase (supplier_from "purchase"), it returns there.
 */
public class SupplierMaster extends AppCompatActivity {
    EditText et_supplier_name, et_mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_supplier_master);
        et_supplier_name = (EditText) findViewById(R.id.et_supplier_name);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        ((Button) findViewById(R.id.btn_reg_cls)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((Button) findViewById(R.id.btn_save)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the name is required. A blank mobile is sent as "".
                if (et_supplier_name.getText().toString().trim().equals("")) {
                    Toast.makeText(SupplierMaster.this, "Please Enter Supplier Name", Toast.LENGTH_SHORT).show();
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
            // Both ids come from the login preferences, and a missing one is sent as "".
            params.put("hotel_id", splash.loginPreferences.getString("hotel_id", ""));
            params.put("user_id", splash.loginPreferences.getString("login_id", ""));
            params.put("LedgerName", et_supplier_name.getText().toString().trim());
            params.put("Mobile", et_mobile.getText().toString().trim());
            // Runs on the background thread. A failed call yields "", which saved treats as a
            // failure.
            return HTTPURLConnection.post("save_supplier.php", params);
        }

        @Override
        protected void onPostExecute(String reply) {
            // Example: success 1 with supplier_from set to "purchase" shows "Supplier Saved
            // Successfully", clears the flag and closes the screen.
            saved(SupplierMaster.this, reply, "Supplier", "supplier_from");
            // The fields are cleared whatever the reply, so a failed save also loses the typed
            // values.
            et_supplier_name.setText("");
            et_mobile.setText("");
        }
    }

    /** Toasts the save's outcome; opened from a purchase, the screen returns there. */
    static void saved(AppCompatActivity screen, String reply, String what, String from_key) {
        try {
            // Only a success value of 1 counts. Any other value, a missing key or an unparseable
            // reply (including the "" from a failed call) falls through to the error toast.
            if (new JSONObject(reply).getInt("success") == 1) {
                Toast.makeText(screen, what + " Saved Successfully", Toast.LENGTH_SHORT).show();
                if (splash.loginPreferences.getString(from_key, "").equals("purchase")) {
                    // The flag is cleared before finishing, so a later save made while the flag is
                    // unset keeps the screen open.
                    splash.loginPrefsEditor.putString(from_key, "");
                    splash.loginPrefsEditor.commit();
                    screen.finish();
                }
                // Returning here keeps the error toast for failures only.
                return;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Toast.makeText(screen, "Unable to Connect", Toast.LENGTH_SHORT).show();
    }
}
