/*
 * Asks the user to confirm undoing one bill's settlement, then posts that bill and the signed-in
 * hotel to the server from a background task. The bill id and bill number arrive as intent extras,
 * and the number is used only in the question. A reply with success 1 opens home and closes this
 * screen. Any other reply, or one that is not JSON with a success field, leaves the screen open
 * and shows a failure toast.
 */
package com.rn.xpresspocketposmobile;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;

/**
 * Undoes a bill's settlement: the bill becomes unsettled again, then home opens.
 */
public class settlment_cancel extends AppCompatActivity {
    String bill_id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlment_cancel);
        bill_id = getIntent().getStringExtra("bill_id");
        ((TextView) findViewById(R.id.txt_bill_no)).setText("Cancel the settlement of bill " + getIntent().getStringExtra("bill_no") + " ?");
        ((Button) findViewById(R.id.btn_reg_cls)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing goes back without contacting the server.
                finish();
            }
        });
        ((Button) findViewById(R.id.btn_cancel_settlement)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new CancelTask().execute();
            }
        });
    }

    private class CancelTask extends AsyncTask<Void, Void, String> {
        @Override
        protected String doInBackground(Void... voids) {
            // The hotel id is read from splash's static preferences, so splash must have been
            // created in this process before this task runs.
            HashMap<String, String> params = new HashMap<>();
            params.put("hotel_id", splash.loginPreferences.getString("hotel_id", ""));
            params.put("bill_id", bill_id);
            return HTTPURLConnection.post("cancel_settlement.php", params);
        }

        @Override
        protected void onPostExecute(String reply) {
            try {
                // On success the method returns early, so the toast at the end shows only for a
                // rejected or unreadable reply.
                if (new JSONObject(reply).getInt("success") == 1) {
                    Toast.makeText(settlment_cancel.this, "Settlement Cancelled", Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(settlment_cancel.this, home.class);
                    intent.putExtra("frg_flag", "no");
                    startActivity(intent);
                    finish();
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Toast.makeText(settlment_cancel.this, "Unable to Connect", Toast.LENGTH_SHORT).show();
        }
    }
}
