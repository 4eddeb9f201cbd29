package com.rn.xpresspocketposmobile;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

/**
 * Settles a bill: from the cart (bill_id "0", the bill still in cart_tbl) it saves the bill as settled, as the
 * cart's Quick pay does, then prints it; an unsettled bill is settled on the server. DatabaseHelper's print
 * and SMS read the static settings, the customer's mobile, the note and the saved bill's number.
 */
public class settle extends AppCompatActivity {
    static String str_print_flag = "", str_kot_print = "", str_cancelled_dish_print = "", str_cust_sms = "",
            str_owner_sms = "", billno_and_datetime = "", cust_mob = "";
    static EditText et_note;
    static List rc_dishe = new ArrayList();
    private static final int REQUEST_CONNECT_DEVICE = 1;
    String bill_id = "", paymode_id = "", per_day_billing = "", bill_print_msg = "", per_day_kot = "";
    EditText et_amount, et_cust_mob;
    Spinner spn_pay_mode;
    Button btn_settle;
    List<paymode_values> pay_modes = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settle);
        et_note = (EditText) findViewById(R.id.et_note);
        et_amount = (EditText) findViewById(R.id.et_amount);
        et_cust_mob = (EditText) findViewById(R.id.et_cust_mob);
        spn_pay_mode = (Spinner) findViewById(R.id.spn_pay_mode);
        btn_settle = (Button) findViewById(R.id.btn_settle);
        bill_id = getIntent().getStringExtra("bill_id");
        ((TextView) findViewById(R.id.txt_bill_amount)).setText("Bill amount: " + getIntent().getStringExtra("bill_amount"));
        et_amount.setText(getIntent().getStringExtra("bal_amount"));

        spn_pay_mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                paymode_id = pay_modes.get(position).tag.toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        btn_settle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (paymode_id.equals("")) {
                    Toast.makeText(settle.this, "Please Select Pay Mode", Toast.LENGTH_SHORT).show();
                    return;
                }
                cust_mob = et_cust_mob.getText().toString().trim();
                btn_settle.setEnabled(false);
                new SaveTask().execute();
            }
        });
        new LoadTask().execute();
    }

    /** The settings that decide printing and SMS, and the pay modes. */
    private class LoadTask extends AsyncTask<Void, Void, String[]> {
        @Override
        protected String[] doInBackground(Void... voids) {
            String hotel_id = splash.loginPreferences.getString("hotel_id", "");
            return new String[]{
                    HTTPURLConnection.post("get_setting_values.php?hotel_id=" + hotel_id + "&user_id=" + splash.loginPreferences.getString("login_id", ""), new HashMap<String, String>()),
                    HTTPURLConnection.post("get_all_pay_modes.php?hotel_id=" + hotel_id, new HashMap<String, String>())};
        }

        @Override
        protected void onPostExecute(String[] replies) {
            try {
                JSONObject settings = new JSONObject(replies[0]).getJSONArray("result").getJSONObject(0);
                str_print_flag = settings.optString("bill_print");
                str_kot_print = settings.optString("kot_print");
                str_cancelled_dish_print = settings.optString("cancel_dish_print");
                str_cust_sms = settings.optString("cust_sms");
                str_owner_sms = settings.optString("owner_sms");
                per_day_billing = settings.optString("per_day_billing");
                bill_print_msg = settings.optString("bill_print_msg");
                per_day_kot = settings.optString("per_day_kot");
                JSONArray modes = new JSONObject(replies[1]).getJSONArray("result");
                for (int i = 0; i < modes.length(); i++) {
                    JSONObject mode = modes.getJSONObject(i);
                    pay_modes.add(new paymode_values(mode.optString("PayName"), mode.optString("Modeid"),
                            mode.optString("Modetype_id"), mode.optString("NameMandetory"), mode.optString("MobileMandetory")));
                }
                spn_pay_mode.setAdapter(new ArrayAdapter<>(settle.this, R.layout.spinner_item, pay_modes));
            } catch (JSONException e) {
                Toast.makeText(settle.this, "Unable to Connect", Toast.LENGTH_SHORT).show();
            }
        }
    }

    private class SaveTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            HashMap<String, String> params = new HashMap<>();
            params.put("hotel_id", splash.loginPreferences.getString("hotel_id", ""));
            params.put("paymode_id", paymode_id);
            params.put("received", et_amount.getText().toString().trim());
            params.put("cust_mob", cust_mob);
            params.put("Note", et_note.getText().toString().trim());
            if (!bill_id.equals("0")) {
                params.put("bill_id", bill_id);
                return HTTPURLConnection.post("settle_bill.php", params);
            }
            new DatabaseHelper(settle.this).getAllNotes_and_save_to_server();
            params.put("login_id", splash.loginPreferences.getString("login_id", ""));
            params.put("outlet_id", splash.loginPreferences.getString("outlet_id", ""));
            params.put("str_sub_total", cart.txt_total.getText().toString().trim());
            params.put("str_extra_charges", cart.txt_extra_charges.getText().toString().trim());
            params.put("str_discount", cart.txt_discount.getText().toString().trim());
            params.put("str_taxable_amount", cart.txt_taxable_amount.getText().toString().trim());
            params.put("str_tax", cart.txt_tax.getText().toString().trim());
            params.put("str_bill_amount", cart.txt_bill_amount.getText().toString().trim());
            params.put("str_extra_charges_ids", DatabaseHelper.getList_extra_charges_ids.toString());
            params.put("str_extra_charges_array", DatabaseHelper.getList_extra_charges_amounts.toString());
            params.put("str_tax_ids", home.tax_ids.toString());
            params.put("str_tax_amouts", "");
            params.put("round_off", "" + (Float.parseFloat(cart.txt_bill_amount.getText().toString().trim())
                    - Float.parseFloat(cart.txt_before_round.getText().toString().trim())));
            params.put("status", "1");
            params.put("flag_settlment", "yes");
            params.put("per_day_billing", per_day_billing);
            params.put("bill_print_msg", bill_print_msg);
            params.put("str_per_day_kot", per_day_kot);
            params.put("complementary_reason", "");
            params.put("cust_id", getIntent().getStringExtra("cust_id"));
            String reply = HTTPURLConnection.post("save_bill_new.php", params);
            HashMap<String, String> dishes = new HashMap<>();
            dishes.put("hotel_id", params.get("hotel_id"));
            dishes.put("dishes_data", rc_dishe.toString());
            HTTPURLConnection.post("save_cart_dishes.php", dishes);
            return reply;
        }

        @Override
        protected void onPostExecute(String reply) {
            try {
                billno_and_datetime = new JSONObject(reply).getString("ans");
            } catch (JSONException e) {
                btn_settle.setEnabled(true);
                Toast.makeText(settle.this, "Unable to Connect", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(settle.this, "Bill Settled Successfully", Toast.LENGTH_SHORT).show();
            if (bill_id.equals("0")) {
                splash.loginPrefsEditor.putString("print_from", "settle");
                splash.loginPrefsEditor.putFloat("discount", 0);
                splash.loginPrefsEditor.commit();
                DatabaseHelper db = new DatabaseHelper(settle.this);
                db.getAllNotes_and_print();
                db.deleteAll();
                db.delete_All_extra_charge();
                db.deleteAll_removed();
                if (str_print_flag.equals("1") || str_kot_print.equals("1")) {
                    startActivityForResult(new Intent(settle.this, DeviceListActivity.class), REQUEST_CONNECT_DEVICE);
                    return;
                }
            }
            go_home();
        }
    }

    void go_home() {
        Intent intent = new Intent(this, home.class);
        intent.putExtra("frg_flag", "no");
        startActivity(intent);
        finish();
    }

    /** Writes the bill, KOT and cancelled-dish prints to the chosen Bluetooth printer, then opens home. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CONNECT_DEVICE || resultCode != RESULT_OK) {
            go_home();
            return;
        }
        new Thread() {
            public void run() {
                try {
                    BluetoothSocket socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(data.getStringExtra("DeviceAddress"))
                            .createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
                    socket.connect();
                    OutputStream os = socket.getOutputStream();
                    os.write(new byte[]{0x1B, 0x21, 0x00});
                    os.write(DatabaseHelper.PRINT_DATA.getBytes());
                    os.flush();
                    socket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                runOnUiThread(new Runnable() {
                    public void run() {
                        go_home();
                    }
                });
            }
        }.start();
    }
}
