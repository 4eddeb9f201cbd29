/*
 * Builds a dashboard screen that loads a hotel's outlets into a grid when it is created and, when
 * asked, loads its unsettled bills into a table whose rows open a payment screen or a bill-view
 * screen. Both loads take the same path. An accessWebService method builds a query URL from the
 * stored hotel_id and splash.ip_address, and an AsyncTask posts to it off the UI thread and stores
 * the raw response in a field. Its onPostExecute then calls a ListDrwaer method, which parses the
 * "result" array on the UI thread. Each load has its own result field and progress dialog, so one
 * load does not overwrite the other's data.
 */
package com.rn.xpresspocketposmobile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class frg_dash extends Fragment {
    RecyclerView RecyclerView_outlets;
    /**
     * Status is never assigned in this class, so every outlet_block gets an empty status; OutletID
     * and OutletName are overwritten for each parsed outlet.
     */
    String Status = "", OutletName = "", OutletID = "";
    /**
     * Raw body of the outlet response, written on the background thread and read later on the UI
     * thread by ListDrwaer_for_outlet_list.
     */
    String jsonResult5 = "";
    /**
     * pDialog6 belongs to the outlet load and pDialog7 to the unsettled-bill load; each is created
     * anew when its task starts.
     */
    ProgressDialog pDialog6, pDialog7;
    /**
     * Scratch values for the unsettled-bill row being built, overwritten for every element, so
     * after the loop they hold only the last bill's values.
     */
    String Bal_Amount = "", Bill_Amount = "", outlet_nm = "", Invoice_No = "", Invoice_id = "";
    LinearLayout lay_unsettled_bills;
    LinearLayout lay_unsettled_bills_open;
    /**
     * Raw body of the unsettled-bill response, read by ListDrwaer_for_unsettld_list after its task
     * finishes.
     */
    String jsonResult6 = "";
    TableLayout tbl_unsettled;
    Button btn_load_unsettled;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = null;

        rootView = inflater.inflate(R.layout.frg_dash, container, false);

        RecyclerView_outlets = (RecyclerView) rootView.findViewById(R.id.RecyclerView_outlets);

        lay_unsettled_bills = (LinearLayout) rootView.findViewById(R.id.lay_unsettled_bills);
        lay_unsettled_bills_open = (LinearLayout) rootView.findViewById(R.id.lay_unsettled_bills_open);
        tbl_unsettled = (TableLayout) rootView.findViewById(R.id.tbl_unsettled);
        btn_load_unsettled = (Button) rootView.findViewById(R.id.btn_load_unsettled);

        // Clears any rows the layout defines for the table, so it stays empty until the first
        // unsettled-bill load.
        tbl_unsettled.removeAllViews();

        // A fresh list for each created view, so a recreated view starts with no outlets; this
        // list goes to the adapter and ListDrwaer_for_outlet_list later appends to it.
        Block_List = new ArrayList<>();
        block_adapter = new DashBoardAdapter(getContext(), Block_List);
        // A span count of 3 places three outlets on each row of the default vertical grid.
        GridLayoutManager horizontalLayoutManager = new GridLayoutManager(getContext(), 3);
        RecyclerView_outlets.setLayoutManager(horizontalLayoutManager);
        RecyclerView_outlets.setAdapter(block_adapter);

        // Opens the separate unsettled bills screen; it does not load anything into this
        // fragment's table.
        lay_unsettled_bills_open.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), Unsettled_bills.class);
                startActivity(intent);
            }
        });

        // The unsettled-bill table is filled only when this button is pressed, not when the view
        // is created.
        btn_load_unsettled.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accessWebService_for_unsettled_List();
            }
        });

        // Starts the outlet load as soon as the views are wired; the grid fills when the task's
        // onPostExecute runs.
        accessWebService_for_outlet_List();

        return rootView;
    }

    public void accessWebService_for_outlet_List() {
        // A missing hotel_id yields an empty string, which is sent as an empty hotelid parameter.
        String hotel_id = splash.loginPreferences.getString("hotel_id", "");
        String url = "";

        // menu_id is fixed at 0, so a hotel_id of 12 gives the query hotelid=12&menu_id=0 on
        // get_all_outlets.php at the stored host.
        url = "http://" + splash.ip_address + "/get_all_outlets.php?hotelid=" + hotel_id + "&menu_id=" + 0;
        Log.d("getlist", url);

        // An AsyncTask instance may be executed only once, so each call creates a new task.
        JsonReadTask_for_outlet_List task = new JsonReadTask_for_outlet_List();
        task.execute(new String[]{url});
    }

    private class JsonReadTask_for_outlet_List extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // setCancelable(false) stops the user from closing the dialog with back; only
            // onPostExecute dismisses it.
            pDialog6 = new ProgressDialog(getContext());
            pDialog6.setMessage("Please wait...");
            pDialog6.setCancelable(false);
            pDialog6.show();
        }

        // doInBackground(Params... params)
        // Override this method to perform a computation on a background thread.
        @Override
        protected String doInBackground(String... urls) {
            // The request is a POST with no body; all parameters travel in the URL's query string.
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(urls[0]);


            try {

                HttpResponse response = httpclient.execute(httppost);
                // The body is handed over through jsonResult5 rather than the return value:
                // doInBackground returns null and onPostExecute ignores its argument.
                jsonResult5 = inputStreamToString(response.getEntity().getContent()).toString();
            } catch (ClientProtocolException e) {
                // On either failure the field is not assigned and the stack trace is only printed;
                // onPostExecute still runs and parses whatever jsonResult5 holds.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * readLine drops line breaks, so lines are joined with no separator. An IOException
         * part-way through is swallowed and the text read so far is returned.
         */
        private StringBuilder inputStreamToString(InputStream is) {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));

            try {
                while ((rLine = rd.readLine()) != null) {
                    answer.append(rLine);
                }
            } catch (IOException e) {
            }
            return answer;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog is dismissed before parsing, so it closes whether the parse succeeds or
            // throws.
            pDialog6.dismiss();
            ListDrwaer_for_outlet_list();
        }
    }

    private List<outlet_block> Block_List;
    private DashBoardAdapter block_adapter;

    /**
     * Parses jsonResult5 as an object holding a "result" array and appends one outlet_block per
     * element. optString gives an empty string for a missing key. A response that is not such an
     * object throws JSONException, which shows a toast instead. The list is not cleared first, so
     * a repeated call adds after existing entries.
     */
    public void ListDrwaer_for_outlet_list() {

        JSONArray jsonResponse;
        try {
            JSONObject jsonObject = new JSONObject(jsonResult5);
            jsonResponse = jsonObject.getJSONArray("result");
            // An empty array adds nothing, leaving the grid as it was.
            if (jsonResponse.length() == 0) {
                pDialog6.dismiss();
            } else {
                for (int i = 0; i < jsonResponse.length(); i++) {
                    JSONObject jsonChildNode;
                    jsonChildNode = jsonResponse.getJSONObject(i);
                    OutletID = jsonChildNode.optString("OutletID");
                    OutletName = jsonChildNode.optString("OutletName");

                    outlet_block block=new outlet_block(OutletName,OutletID,Status);
                    Block_List.add(block);
                    block_adapter.notifyDataSetChanged();
                }
            }
        } catch (JSONException e1) {
            Toast.makeText(getContext(), "Unable to Connect", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Unlike the outlet request, only hotelid is sent.
     */
    public void accessWebService_for_unsettled_List() {
        String hotel_id = splash.loginPreferences.getString("hotel_id", "");
        String url = "";

        url = "http://" + splash.ip_address + "/get_all_unsettled_bills.php?hotelid=" + hotel_id;
        Log.d("getlist_un", url);

        JsonReadTask_for_unsetted_List task = new JsonReadTask_for_unsetted_List();
        task.execute(new String[]{url});
    }

    /**
     * Same flow as the outlet task, but with pDialog7 and jsonResult6, and it ends by rebuilding
     * the table.
     */
    private class JsonReadTask_for_unsetted_List extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog7 = new ProgressDialog(getContext());
            pDialog7.setMessage("Please wait...");
            pDialog7.setCancelable(false);
            pDialog7.show();
        }

        // doInBackground(Params... params)
        // Override this method to perform a computation on a background thread.
        @Override
        protected String doInBackground(String... urls) {
            // A failed request leaves no earlier list to be shown again.
            jsonResult6 = "";
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(urls[0]);


            try {

                HttpResponse response = httpclient.execute(httppost);
                // As in the outlet task, the body reaches the UI thread through the jsonResult6
                // field, not through the return value.
                jsonResult6 = inputStreamToString(response.getEntity().getContent()).toString();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Same joining as the outlet helper: line breaks are dropped, and a read error returns the
         * partial text.
         */
        private StringBuilder inputStreamToString(InputStream is) {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));

            try {
                while ((rLine = rd.readLine()) != null) {
                    answer.append(rLine);
                }
            } catch (IOException e) {
            }
            return answer;
        }

        @Override
        protected void onPostExecute(String result) {
            // The dialog closes first, then the table is rebuilt from jsonResult6.
            pDialog7.dismiss();
            ListDrwaer_for_unsettld_list();
        }
    }

    /**
     * Rebuilds the whole table on every call: it removes all rows, re-adds the header through
     * init, then appends one row per bill. Repeated loads therefore replace rows rather than pile
     * them up.
     */
    public void ListDrwaer_for_unsettld_list() {
        tbl_unsettled.removeAllViews();
        init();
        // Stretching all columns makes the cells share the table's full width.
        tbl_unsettled.setStretchAllColumns(true);
        JSONArray jsonResponse;
        try {
            JSONObject jsonObject = new JSONObject(jsonResult6);
            jsonResponse = jsonObject.getJSONArray("result");
            // An empty array hides the whole table, header included, and reports it with a toast.
            if (jsonResponse.length() == 0) {
                tbl_unsettled.setVisibility(View.GONE);
                Toast.makeText(getContext(), "Data Not found", Toast.LENGTH_SHORT).show();
            } else {
                // Shown again here because an earlier empty result may have hidden it.
                tbl_unsettled.setVisibility(View.VISIBLE);
                for (int i = 0; i < jsonResponse.length(); i++) {
                    JSONObject jsonChildNode;
                    jsonChildNode = jsonResponse.getJSONObject(i);
                    // These shared fields change on every pass, so the click handlers below read
                    // each row's own final TextViews rather than the fields.
                    Invoice_id = jsonChildNode.optString("Invoice_id");
                    Invoice_No = jsonChildNode.optString("Invoice_No");
                    outlet_nm = jsonChildNode.optString("outlet_nm");
                    Bill_Amount = jsonChildNode.optString("Bill_Amount");
                    Bal_Amount = jsonChildNode.optString("Bal_Amount");

                    final TableRow row = new TableRow(getContext());
                    row.setPadding(0, 15, 0, 15);
                    row.setBackgroundResource(R.drawable.row_border);
                    // The id is the element index, so rows alternate backgrounds: i=0 gives id 0,
                    // which is even and gets row2; i=1 keeps row_border.
                    row.setId(+i);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    if (row.getId() % 2 == 0) {
                        row.setBackgroundResource(R.drawable.row2);
                    }

                    final TextView tv_kot_id = new TextView(getContext());
                    tv_kot_id.setText((i + 1) + "");
                    tv_kot_id.setTextColor(Color.BLACK);
                    tv_kot_id.setGravity(Gravity.CENTER);

                    // holds the invoice id for the click handlers; not shown in the row
                    final TextView stoerid = new TextView(getContext());
                    stoerid.setText(Invoice_id);

                    final TextView bill_no = new TextView(getContext());
                    bill_no.setText(Invoice_No);
                    bill_no.setTextColor(Color.BLACK);
                    bill_no.setGravity(Gravity.CENTER);
                    row.addView(bill_no);

                    final TextView Outlet_name = new TextView(getContext());
                    Outlet_name.setText(outlet_nm);
                    Outlet_name.setTextColor(Color.BLACK);
                    Outlet_name.setGravity(Gravity.LEFT);
                    row.addView(Outlet_name);

                    // One table cell stacks the "Bill- amount" line above the "Bal- amount" line.
                    LinearLayout col_vertical = new LinearLayout(getContext());
                    col_vertical.setOrientation(LinearLayout.VERTICAL);


                    LinearLayout col_row_payment = new LinearLayout(getContext());
                    col_row_payment.setOrientation(LinearLayout.HORIZONTAL);

                    col_vertical.setGravity(Gravity.LEFT);
                    col_row_payment.setHorizontalGravity(Gravity.LEFT);

                    TextView tv_bill = new TextView(getContext());
                    tv_bill.setText("Bill- ");
                    tv_bill.setTextColor(Color.BLACK);
                    col_row_payment.addView(tv_bill);

                    final TextView bill_amt = new TextView(getContext());
                    bill_amt.setText(Bill_Amount);
                    bill_amt.setTextColor(Color.BLACK);
                    bill_amt.setGravity(Gravity.LEFT);
                    col_row_payment.addView(bill_amt);

                    col_vertical.addView(col_row_payment);

                    col_vertical.setOrientation(LinearLayout.VERTICAL);

                    LinearLayout col_row_payment1 = new LinearLayout(getContext());
                    col_row_payment1.setOrientation(LinearLayout.HORIZONTAL);
                    col_row_payment1.setGravity(Gravity.LEFT);

                    TextView tv_bal = new TextView(getContext());
                    tv_bal.setText("Bal- ");
                    tv_bal.setTextColor(Color.BLACK);
                    col_row_payment1.addView(tv_bal);


                    final TextView bal_amt = new TextView(getContext());
                    bal_amt.setText(Bal_Amount);
                    bal_amt.setTextColor(Color.BLACK);
                    bal_amt.setGravity(Gravity.LEFT);
                    col_row_payment1.addView(bal_amt);

                    col_vertical.addView(col_row_payment1);


                    row.addView(col_vertical);

                    // Cells are added in order: bill number, outlet name, the amount stack, PAY,
                    // then VIEW.
                    final TextView pay = new TextView(getContext());
                    pay.setText("PAY");
                    pay.setTypeface(null, Typeface.BOLD);
                    pay.setTextColor(Color.parseColor("#0f70b7"));
                    row.addView(pay);

                    // Each handler captures its own row's TextViews, so PAY sends that row's
                    // trimmed bill amount, balance and invoice id to settle, with back_flag set to
                    // "home".
                    pay.setOnClickListener(new TextView.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {


                            Intent intent = new Intent(getContext(), settle.class);
                            intent.putExtra("bill_amount", bill_amt.getText().toString().trim());
                            intent.putExtra("bal_amount", bal_amt.getText().toString().trim());
                            intent.putExtra("bill_id", stoerid.getText().toString().trim());
                            intent.putExtra("back_flag", "home");
                            startActivity(intent);

                        }


                    });

                    final TextView view = new TextView(getContext());
                    view.setText("VIEW");
                    view.setTypeface(null, Typeface.BOLD);
                    view.setTextColor(Color.parseColor("#0f70b7"));
                    row.addView(view);

                    view.setOnClickListener(new TextView.OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // Opens view_bill with get_local_data set to "no", passing this row's
                            // invoice id and balance.
                            Intent intent = new Intent(getContext(), view_bill.class);
                            intent.putExtra("get_local_data", "no");
                            intent.putExtra("bill_id", stoerid.getText().toString().trim());
                            intent.putExtra("bal_amount", bal_amt.getText().toString().trim());
                            // The bill id is also stored in the login preferences; commit writes
                            // synchronously, so the value is saved before startActivity runs.
                            splash.loginPrefsEditor.putString("bill_id", stoerid.getText().toString().trim());
                            splash.loginPrefsEditor.commit();
                            startActivity(intent);
                        }

                    });

                    // Rows go in after the header that init added, keeping the header at index 0.
                    tbl_unsettled.addView(row);

                }
            }
        } catch (JSONException e1) {
            // A parse error part-way keeps the header and any rows already added, and the table
            // keeps whatever visibility it had before.
            Toast.makeText(getContext(), "Enable to Connect", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sets the table to white and adds a bold header row with two cells, "Bill No." and "Outlet
     * Name". ListDrwaer_for_unsettld_list calls it right after clearing the table.
     */
    public void init() {
        tbl_unsettled.setBackgroundColor(Color.WHITE);
        final TableRow row = new TableRow(getContext());
        row.setPadding(0, 10, 0, 10);
        row.setBackgroundResource(R.drawable.row_border);

        // table row first textview
        final TextView tv_bal_id = new TextView(getContext());
        tv_bal_id.setText("Bill No. ");
        tv_bal_id.setTextColor(Color.parseColor("#000000"));
        tv_bal_id.setTypeface(tv_bal_id.getTypeface(), Typeface.BOLD);
        tv_bal_id.setGravity(Gravity.CENTER);
        row.addView(tv_bal_id);

        // table row second textview
        final TextView tv_customer = new TextView(getContext());
        tv_customer.setText("Outlet Name ");
        tv_customer.setGravity(Gravity.LEFT);
        tv_customer.setTextColor(Color.parseColor("#000000"));
        tv_customer.setTypeface(tv_customer.getTypeface(), Typeface.BOLD);
        row.addView(tv_customer);

        // built but not added to the row
        final TextView tv_outlet = new TextView(getContext());
        tv_outlet.setText("Bill Amount ");
        tv_outlet.setGravity(Gravity.LEFT);
        tv_outlet.setTextColor(Color.parseColor("#000000"));
        tv_outlet.setTypeface(tv_outlet.getTypeface(), Typeface.BOLD);

        tbl_unsettled.addView(row);
    }

}
