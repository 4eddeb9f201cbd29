/*
 * Lists bills fetched from the server in a table and lets the user modify, settle, cancel or
 * reprint a bill, the reprint going to a Bluetooth printer. onCreate requests the user's settings
 * first; that reply sets the flags that decide which actions the per-bill dialog offers, and only
 * then is the bill list requested and drawn with a totals row. Each network call runs in an
 * AsyncTask that leaves the raw reply in a field, which the matching ListDrwaer method parses on
 * the main thread. Reprinting is a chain: the bill details are loaded into the local DB and
 * formatted into the 48-column BILL text, the device picker opens, a worker thread connects the
 * socket, and mHandler then triggers btn_print, which writes BILL. Several actions end by calling
 * deleteAll and delete_All_extra_charge and resetting the saved discount to zero.
 */
package com.rn.xpresspocketposmobile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Document;
import com.itextpdf.text.DocumentException;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfWriter;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Runnable so that run, the blocking Bluetooth connect, can be handed to the worker
 * Thread created in onActivityResult.
 */
public class today_bills extends AppCompatActivity implements Runnable{

    /**
     * Report table, rebuilt from nothing on every bill-list reply: a header row from init, one row
     * per bill, then a totals row.
     */
    TableLayout tbl_bill_report;

    /**
     * Replaced by a new DatabaseHelper in several handlers before local data is cleared or filled.
     */
    DatabaseHelper db;

    String OutletName="";

    String str_extracharges_flag="",str_discount_flag="";

    static String str_hotel_nm="";
    static String str_login_user_name = "";

    static String str_summary_tab="",str_two_inch_print="",str_menuwise_tab="";
    static String str_bill_print_msg="",str_kot_print="";

    static String str_bill_btn="",str_quickbill_btn=""; static String str_settlment_btn="";
    static String str_per_day_billing="", str_compli_bill="",str_bill_tab="";

    /**
     * options_dailog is the per-bill action dialog; alert_options, the cancel task and
     * ListDrwaer_for_bill_details all dismiss it, so it must already have been shown before they
     * run.
     */
    AlertDialog cancel_dialog ,prv_dailog,options_dailog ;
    /**
     * These bill fields are overwritten for every row while the list is drawn, so after the loop
     * they hold the last bill's values; each row keeps its own values in its TextViews.
     * jsonResult6 carries the bill-list reply from the background thread to
     * ListDrwaer_for_bill_list.
     */
    String Invoice_id="",ReceivedAmount="",PayName="",Invoice_No="",Invoice_time="",Bill_amount="",jsonResult6="";

    /**
     * cancelReason holds the raw trimmed reason when Ok is pressed and is replaced by its
     * URL-encoded form inside cancelBill.
     */
    String cancelReason = "",date_time="",quantity="", rate = "", dish_alice ="", dish_name = "", Item_id ="";
    /**
     * Bill totals and the current dish and charge values are filled while one bill's details are
     * parsed; jsonResult4, jsonResultfb and jsonResultfbc hold the bill-details, cancel and
     * reason-lookup replies.
     */
    String Type ="", Value="", Charge_Name ="", Charge_id ="",  Bill_Amount="", Tax_Amount ="", Taxable_Amount =""
            ,jsonResult4 ="", jsonResultfb ="",jsonResultfbc ="";

    static  String  jsonResult7="" ;

    Button btn_scan,btn_print,btn_reg_cls;

    RelativeLayout lay_top;

    /**
     * BILL is the finished printer text built by ListDrwaer_for_bill_details; btn_print's thread
     * reads it later, so it has to be complete before the socket connects.
     */
    String str_Invoice_No="",Invoice_datetime="",Sub_total="",Extra_Charges_amount="",
            Discount_amount="",BILL = "";

    static List getList_extra_charges_amounts,list_extra_charges_names,list_for_data_save;

    // bluetooth printer
    BluetoothAdapter mBluetoothAdapter;

    private BluetoothSocket mBluetoothSocket;
    BluetoothDevice mBluetoothDevice;

    /**
     * Request codes that let onActivityResult tell the enable-Bluetooth reply from the
     * device-picker reply.
     */
    private static final int REQUEST_ENABLE_BT = 2;
    private static final int REQUEST_CONNECT_DEVICE = 1;
    protected static final String TAG = "TAG";
    /**
     * Service UUID passed to createRfcommSocketToServiceRecord when connecting to the chosen
     * printer.
     */
    private UUID applicationUUID = UUID  .fromString("00001101-0000-1000-8000-00805F9B34FB");
    private ProgressDialog mBluetoothConnectProgressDialog;

    /**
     * pDialog2 is shared by the cancel task and the bill-details task; each onPreExecute replaces
     * it with a new dialog.
     */
    ProgressDialog pDialog2,pDialog6,pDialog7;

    /**
     * Reason field of the cancel dialog; reassigned each time alert_cancel inflates a new dialog,
     * and the lookup reply attaches its adapter to whichever field is current.
     */
    AutoCompleteTextView creason;

    /**
     * Bill and received amounts as strings, one per row in reply order, summed for the totals row;
     * both are cleared at the start of each redraw so totals never carry over.
     */
    List tot_bill_amt = new ArrayList();
    List tot_rc_amt = new ArrayList();

    /**
     * Received-amount and bill-number views of every drawn row, appended as each row is built.
     */
    List<TextView> alltext_views = new ArrayList<TextView>();
    List<TextView> alltext_views_billnos = new ArrayList<TextView>();

    static String pass_user_id="";

    /**
     * Permission flags from the settings reply: "1" shows the matching action in alert_options,
     * any other value hides it. str_billcancel_flag starts as "1" and no code in this class
     * assigns it again, so the cancel action is always offered.
     */
    String jsonResult5="",str_billreprint_flag="",str_billmodify_flag="",str_settlementmodify_flag="",str_print_flag="",str_billcancel_flag="1";
    static  String Form_pos_screen = "",Form_item_sales = "",Form_daywise_sale = "",Form_modified_bills = "",Form_monthly_sale = "";

    static  String Form_sales_register  = "", Form_cancell_bill_reg  = "",Form_cancell_dish_reg = "";

   static String Form_sales_summary = "";

    static String Form_monthwise_outlet_sale = "";
    static String Form_daywise_outlet_sale = "";
    static String Form_sales_authorities = "";
    static String Form_sales_setting = "";
    static String Form_user_rights = "";

    static String str_logo_print="";
    static String str_custname_manastory="";

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_today_bills);

        tbl_bill_report = (TableLayout) findViewById(R.id.tbl_bill_report);
        // Starts empty; rows appear only once the bill-list reply has been drawn.
        tbl_bill_report.removeAllViews();

        btn_scan = (Button) findViewById(R.id.btn_scan);
        btn_print = (Button) findViewById(R.id.btn_print);
        btn_reg_cls = (Button) findViewById(R.id.btn_reg_cls);

        lay_top = (RelativeLayout) findViewById(R.id.lay_top);

        db = new DatabaseHelper(this);

        // Entry point for printing: no adapter shows Not Found, a disabled adapter is asked to
        // turn on (REQUEST_ENABLE_BT), otherwise the device picker opens (REQUEST_CONNECT_DEVICE);
        // both replies arrive in onActivityResult.
        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if(mBluetoothAdapter == null) {
                    Toast.makeText(today_bills.this, "Not Found", Toast.LENGTH_SHORT).show();
                }
                else if(!mBluetoothAdapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                }
                else {
                    // Only logs the bonded devices; the choice itself is made in
                    // DeviceListActivity.
                    ListPairedDevices();
                    Intent connectIntent = new Intent(today_bills.this, DeviceListActivity.class);
                    startActivityForResult(connectIntent, REQUEST_CONNECT_DEVICE);
                }
            }
        });

        // Performed by mHandler once the socket is connected; the write runs on a new thread so
        // the blocking stream stays off the main thread.
        btn_print.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {

            new Thread() {
                public void run() {
                    try {

                        // mBluetoothSocket is set by run; any exception here, including when no
                        // socket exists yet, is only logged, and the clearing below is then
                        // skipped.
                        OutputStream os = mBluetoothSocket
                                .getOutputStream();
                        String BILL = "";

                        // Copies the activity's BILL into a local of the same name; getBytes
                        // encodes it with the platform default charset.
                        BILL =BILL+today_bills.this.BILL;
                        os.write(BILL.getBytes());
                        // Fixed printer command bytes follow the text; intToByteArray turns each
                        // int into the single byte written.
                        os.write(today_bills.intToByteArray(0x1D));
                        os.write(today_bills.intToByteArray(0x68));
                        os.write(today_bills.intToByteArray(0xA2));
                        os.write(today_bills.intToByteArray(0x1D));
                        os.write(today_bills.intToByteArray(0x77));
                        os.write(today_bills.intToByteArray(0x02));
                        os.write(new byte[]{29,86,49,0});

                        // After a print the local dishes and extra charges are cleared and the
                        // saved discount reset to 0, so the next bill starts from nothing.
                        db = new DatabaseHelper(today_bills.this);
                        db.deleteAll();
                        db.delete_All_extra_charge();
                        splash.loginPrefsEditor.putFloat("discount", 0.0f);
                        splash.loginPrefsEditor.commit();


                    } catch (Exception e) {
                        Log.e("MainActivity", "Exe ", e);
                    }
                }
            }.start();

        } });


        btn_reg_cls.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {

            today_bills.this.finish();

        }
        });

        // Starts the request chain: settings first, and only their parsed reply triggers the
        // bill-list request.
        accessWebService_for_setting_List();

        Log.d("str_bill_tab_summ", home.str_bill_tab);

    }


    /// webservice for setting_list ////////

    public void accessWebService_for_setting_List()
    {
        // Both ids come from the login preferences with an empty default and go into the query
        // string as they are.
        String str_hotelid = splash.loginPreferences.getString("hotel_id", "");
        String str_user = splash.loginPreferences.getString("login_id", "");

        String url = "http://"+splash.ip_address+"/get_setting_values.php?hotel_id="+str_hotelid+"&user_id="+str_user;
        Log.d("getlist", url);

        // starting new webservice method
        JsonReadTask_for_setting_List task = new JsonReadTask_for_setting_List();
        task.execute(new String[] { url });
    }

    /**
     * Fetches the settings JSON off the main thread behind a progress dialog that cannot be
     * cancelled.
     */
    private class JsonReadTask_for_setting_List extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog7 = new ProgressDialog(today_bills.this);
            pDialog7.setMessage("Please wait...");
            pDialog7.setCancelable(false);
            pDialog7.show();

        }

        @Override
        protected String doInBackground(String... params) {

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(params[0]);

            try {

                HttpResponse response = httpclient.execute(httppost);
                // The body goes into jsonResult5 instead of the return value; on a protocol or IO
                // error the field keeps its earlier value, initially empty, which the parser then
                // rejects.
                jsonResult5 = inputStreamToString(response.getEntity().getContent()).toString();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Joins the lines with no separator, since readLine strips line breaks; a read error ends
         * the loop and returns the text read so far.
         */
        private StringBuilder inputStreamToString(InputStream is) {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            try {
                while ((rLine = rd.readLine()) != null) {
                    answer.append(rLine);
                }
            }
            catch (IOException e) {
            }
            return answer;
        }

        @Override
        protected void onPostExecute(String result)
        {
            // Runs on the main thread after doInBackground, so the parser below may touch views
            // and dialogs.
            pDialog7.dismiss();
            ListDrwaer_for_setting_list();

        }
    }

    public void ListDrwaer_for_setting_list()
    {

        try
        {

            // An empty or non-JSON reply, or one without a result array, throws JSONException:
            // Unable to Connect is shown and the bill list is never requested.
            JSONObject jsonResponse = new JSONObject(jsonResult5);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("result");

            if (jsonMainNode.length() == 0)
            {
                // No settings for the user: the bills are listed all the same.
                accessWebService_for_bill_report();
            }
            else
            {

                // Every element overwrites all three flags, so with several entries the last one
                // wins; optString gives an empty string for a missing key, which hides that
                // action.
                for(int i= 0; i< jsonMainNode.length();i++) {

                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

                    str_billreprint_flag = jsonChildNode.optString("bill_reprint");
                    str_billmodify_flag = jsonChildNode.optString("bill_modify");
                    str_settlementmodify_flag= jsonChildNode.optString("settlement_modify");


                }

                accessWebService_for_bill_report();

            }

        }

        catch (JSONException e) {
            Toast.makeText(today_bills.this, "Unable to Connect", Toast.LENGTH_SHORT).show();
        }


    }

    // webservice for bill report list ////

    public void accessWebService_for_bill_report()
    {

        // The hotel id is the only parameter; the server chooses which bills are returned.
        String str_hotelid = splash.loginPreferences.getString("hotel_id", "");

        String url = "http://"+splash.ip_address+"/report_bill.php?hotelid="+str_hotelid;

        Log.d("bill_list", url);

        // starting new webservice method
        JsonReadTask_for_bill task = new JsonReadTask_for_bill();
        task.execute(new String[] { url });
    }

    /**
     * Same pattern as the settings task, filling jsonResult6 for ListDrwaer_for_bill_list.
     */
    private class JsonReadTask_for_bill extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog6 = new ProgressDialog(today_bills.this);
            pDialog6.setMessage("Please wait...");
            pDialog6.setCancelable(false);
            pDialog6.show();

        }

        @Override
        protected String doInBackground(String... params) {

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(params[0]);
            try {

                HttpResponse response = httpclient.execute(httppost);
                // On a failed request jsonResult6 keeps its previous reply, and that is what gets
                // drawn.
                jsonResult6 = inputStreamToString(response.getEntity().getContent()).toString();

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        private StringBuilder inputStreamToString(InputStream is) {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            try {
                while ((rLine = rd.readLine()) != null) {
                    answer.append(rLine);
                }
            }
            catch (IOException e) {
            }
            return answer;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog6.dismiss();
            ListDrwaer_for_bill_list();
        }
    }

    // ListDrwaer_for_bill_list /////////

    public void ListDrwaer_for_bill_list()
    {
        // clear the prev data's
        tbl_bill_report.removeAllViews();
        // Totals lists are emptied together with the table so a redraw sums only the new reply.
        tot_bill_amt.clear();tot_rc_amt.clear();

        // The header row is added before parsing, so it stays even when the reply fails to parse.
        init();

        tbl_bill_report.setStretchAllColumns(true);

        try {

            JSONObject jsonResponse = new JSONObject(jsonResult6);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("result");

            // With no bills the whole table, header included, is hidden rather than showing a zero
            // total.
            if (jsonMainNode.length() == 0){

                tbl_bill_report.setVisibility(View.GONE);

            }

            else
            {
                tbl_bill_report.setVisibility(View.VISIBLE);

                for(int i= 0; i< jsonMainNode.length();i++) {


                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

                    Invoice_id = jsonChildNode.optString("Invoice_id");
                    Invoice_No = jsonChildNode.optString("Invoice_No");
                    Invoice_time = jsonChildNode.optString("Invoice_time");

                    Bill_amount = jsonChildNode.optString("Bill_amount");
                    // Amounts are kept as text and parsed only when summing, so every Bill_amount
                    // and ReceivedAmount must be a number.
                    tot_bill_amt.add(Bill_amount);

                    PayName = jsonChildNode.optString("PayName");
                    ReceivedAmount = jsonChildNode.optString("ReceivedAmount");
                    OutletName = jsonChildNode.optString("OutletName");
                    tot_rc_amt.add(ReceivedAmount);


                    TableRow row = new TableRow(today_bills.this);
                    row.setPadding(0, 15, 0, 15);

                    // The row id is the index in the reply, starting at 0.
                    row.setId(i);
                    row.setGravity(Gravity.CENTER_VERTICAL);

                    int rowId = row.getId();
                    int evenOrOdd = rowId % 2;

                    // billid is never added to the row; it only carries this row's Invoice_id into
                    // the click handler, because the Invoice_id field is overwritten by later
                    // rows.
                    final TextView billid = new TextView(this);
                    billid.setText(Invoice_id);



                    final TextView billno = new TextView(this);
                    billno.setText(Invoice_No);
                    billno.setTextColor(Color.BLACK);
                    billno.setGravity(Gravity.CENTER);
                    row.addView(billno);

                    TextView billtime = new TextView(this);
                    billtime.setText(Invoice_time + " ");
                    billtime.setTextColor(Color.BLACK);
                    billtime.setGravity(Gravity.LEFT);
                    row.addView(billtime);

                    final TextView totamt = new TextView(this);
                    totamt.setText(Bill_amount);
                    totamt.setTextColor(Color.BLACK);
                    totamt.setGravity(Gravity.CENTER);
                    row.addView(totamt);

                    LayoutInflater inflater = LayoutInflater.from( today_bills.this );
                    // The pay-mode cell is inflated from a layout and gets the same fixed width as
                    // the outlet cell.
                    final View paymode = inflater.inflate(R.layout.paymode_textview, null );
                    TextView pay_mode=(TextView) paymode.findViewById(R.id.txt_paymode);


                    // The dimension is resolved to pixels and truncated to an int.
                    int width = (int)(getResources().getDimension(R.dimen._20sdp));
                    pay_mode.setWidth(width);


                    pay_mode.setText(PayName);
                    pay_mode.setTextColor(Color.BLACK);
                    pay_mode.setGravity(Gravity.LEFT);
                    row.addView(pay_mode);       //////// Payment field

                    TextView outlet = new TextView(this);
                    outlet.setWidth(width);
                    outlet.setText(OutletName);
                    outlet.setTextColor(Color.BLACK);
                    outlet.setGravity(Gravity.LEFT);
                    row.addView(outlet);

                    final TextView rec_amt = new TextView(this);
                    rec_amt.setText(ReceivedAmount);
                    rec_amt.setTextColor(Color.BLACK);
                    rec_amt.setGravity(Gravity.CENTER);
                    row.addView(rec_amt);
                    alltext_views.add(rec_amt);alltext_views_billnos.add(billno);


                    // The M cell is the row's only click target; it opens alert_options for this
                    // bill.
                    final TextView modify = new TextView(this);
                    modify.setText("M    ");
                    modify.setTypeface(null, Typeface.BOLD);
                    modify.setTextColor(Color.parseColor("#0f70b7"));
                    modify.setGravity(Gravity.CENTER);
                    row.addView(modify);

                    Log.d("print_flag",str_billreprint_flag+str_billmodify_flag+str_settlementmodify_flag+str_billcancel_flag);


                    modify.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            String str_bill_id = billid.getText().toString().trim();
                            String total_bill_amt = totamt.getText().toString().trim();
                            String str_bill_no = billno.getText().toString().trim();
                            float pending_amt=Float.parseFloat(rec_amt.getText().toString().trim());

                            float edt_final_amt=Float.parseFloat(rec_amt.getText().toString().trim());
                            float total_amt=Float.parseFloat(totamt.getText().toString().trim());
                            float bal_amt = 0.0f;

                            // The balance is bill total minus received, floored at zero. Example:
                            // total 250.00 and received 200.00 give "50.00"; received 300.00 gives
                            // -50, clamped to "0.00".
                            bal_amt = total_amt - edt_final_amt;
                            bal_amt = Math.max(0.0f, bal_amt);

                            String bill_amount = String.format("%.2f",bal_amt);

                            // Passes the id, total and bill number as shown in the row, plus the
                            // formatted balance.
                            alert_options(str_bill_id,total_bill_amt,bill_amount,str_bill_no);

                        }
                    });

                    tbl_bill_report.addView(row);
                }

                // The totals row has six cells lined up with the header: label, blank time, summed
                // amount, two blanks, summed received amount.
                TableRow row = new TableRow(today_bills.this);
                row.setPadding(0, 10, 0, 10);
                row.setBackgroundResource(R.drawable.row_border);
                /////////////// total word field /////////////////

                final TextView tot = new TextView(this);
                tot.setText("  TOTAL - ");
                tot.setTextColor(Color.parseColor("#000000"));
                tot.setTypeface(tot.getTypeface(), Typeface.BOLD);
                tot.setGravity(Gravity.CENTER);
                row.addView(tot);

                // time field

                final TextView tot_billno = new TextView(this);
                tot_billno.setText(" ");
                tot_billno.setGravity(Gravity.LEFT);
                tot_billno.setTextColor(Color.parseColor("#000000"));
                tot_billno.setTypeface(tot_billno.getTypeface(), Typeface.BOLD);
                row.addView(tot_billno);

                // total bill amount

                TextView tot_billamt = new TextView(this);
                float bill_amt=0.0f;

                // Float sum of the row amounts, shown with two decimals. Example: 120.50 and 79.50
                // give "200.00".
                for(int k =0;k<tot_bill_amt.size();k++)
                {
                    bill_amt = bill_amt + Float.parseFloat(tot_bill_amt.get(k).toString().trim());

                }


                tot_billamt.setText(String.format("%.2f",bill_amt));
                tot_billamt.setGravity(Gravity.LEFT);
                tot_billamt.setTextColor(Color.parseColor("#000000"));
                tot_billamt.setTypeface(tot_billamt.getTypeface(), Typeface.BOLD);
                row.addView(tot_billamt);

                // pay mode

                TextView blank_pay_mode = new TextView(this);
                blank_pay_mode.setText("");
                blank_pay_mode.setGravity(Gravity.LEFT);
                blank_pay_mode.setTextColor(Color.parseColor("#000000"));
                blank_pay_mode.setTypeface(blank_pay_mode.getTypeface(), Typeface.BOLD);
                row.addView(blank_pay_mode);
                /// outlet name

                TextView blank_outlet = new TextView(this);
                blank_outlet.setText("");
                blank_outlet.setGravity(Gravity.LEFT);
                blank_outlet.setTypeface(blank_outlet.getTypeface(), Typeface.BOLD);
                row.addView(blank_outlet);

                /////// received Amount /////////

                TextView tot_recamt = new TextView(this);
                float rec_amt=0.0f;

                for(int k =0;k<tot_rc_amt.size();k++)
                {
                    rec_amt = rec_amt + Float.parseFloat(tot_rc_amt.get(k).toString().trim());

                }


                tot_recamt.setText(String.format("%.2f",rec_amt));
                tot_recamt.setGravity(Gravity.CENTER);
                tot_recamt.setTextColor(Color.parseColor("#000000"));
                tot_recamt.setTypeface(tot_recamt.getTypeface(), Typeface.BOLD);
                row.addView(tot_recamt);


                tbl_bill_report.addView(row);

            }

        }
        catch (JSONException e) {
            // A JSONException leaves the header row and any rows already added, but no totals row.
            Toast.makeText(today_bills.this, "Unable to Connect", Toast.LENGTH_SHORT).show();
        }

    }


/////// option pop up for bill modification /////////////

    public void alert_options(String str_bill_id, String total_bill_amt, String bill_amount, String str_bill_no) {

        // Builds the per-bill action dialog; each action is shown or hidden from the settings
        // flags, and every handler keeps the bill values passed in.
        LayoutInflater li = LayoutInflater.from(this);
        final View promptsView = li.inflate(R.layout.options_pop, null);

        Button close = (Button) promptsView.findViewById(R.id.btn_reg_cls);

        RelativeLayout modify = (RelativeLayout) promptsView.findViewById(R.id.lay_modify);
        RelativeLayout settlement = (RelativeLayout) promptsView.findViewById(R.id.lay_save);
        RelativeLayout print = (RelativeLayout) promptsView.findViewById(R.id.lay_print);
        RelativeLayout cancelbill = (RelativeLayout) promptsView.findViewById(R.id.lay_cancelbill);

        // Only the exact string "1" shows an action; an empty flag, as after a settings reply with
        // no entries, hides it.
        if(str_billreprint_flag.equals("1"))
        {
            print.setVisibility(View.VISIBLE);
        }
        else
        {
            print.setVisibility(View.GONE);

        }

        if(str_billmodify_flag.equals("1"))
        {
            modify.setVisibility(View.VISIBLE);
        }
        else
        {
            modify.setVisibility(View.GONE);

        }


        if(str_settlementmodify_flag.equals("1"))
        {
            settlement.setVisibility(View.VISIBLE);
        }
        else
        {
            settlement.setVisibility(View.GONE);

        }

        if(str_billcancel_flag.equals("1"))
        {
            cancelbill.setVisibility(View.VISIBLE);
        }
        else
        {
            cancelbill.setVisibility(View.GONE);

        }

        modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The bill id reaches view_bill through the preferences, committed synchronously
                // before the activity starts; the balance and get_local_data "no" go as extras.
                Intent modify = new Intent(today_bills.this, view_bill.class);
                splash.loginPrefsEditor.putString("bill_id", str_bill_id);
                Log.d("billid", str_bill_id);
                splash.loginPrefsEditor.commit();
                modify.putExtra("bal_amount",bill_amount);
                modify.putExtra("get_local_data","no");
                startActivity(modify);
                options_dailog.dismiss();

            }
        });

        settlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // for clear the data's //
                db = new DatabaseHelper(today_bills.this);
                db.deleteAll();
                db.delete_All_extra_charge();
                splash.loginPrefsEditor.putFloat("discount", 0.0f);
                splash.loginPrefsEditor.commit();

                // settlment_cancel receives the bill id and bill number as extras, after the local
                // data has been cleared.
                Intent settlement = new Intent(today_bills.this, settlment_cancel.class);
                settlement.putExtra("bill_id",str_bill_id);
                settlement.putExtra("bill_no",str_bill_no);
                startActivity(settlement);
                options_dailog.dismiss();


            }
        });

        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog stays open while the details load; ListDrwaer_for_bill_details
                // dismisses it before printing.
                get_bill_details(str_bill_id);

            }
        });

        cancelbill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the reason dialog on top of this one, then clears the local data and
                // discount straight away, before any reason is entered.
                alert_cancel(str_bill_id,total_bill_amt,bill_amount,str_bill_no);
                db = new DatabaseHelper(today_bills.this);
                db.deleteAll();
                db.delete_All_extra_charge();
                splash.loginPrefsEditor.putFloat("discount", 0.0f);
                splash.loginPrefsEditor.commit();

            }
        });
        close.setOnClickListener(new View.OnClickListener() { @Override public void onClick(View v) {

            // for clear the data's //
            db = new DatabaseHelper(today_bills.this);
            db.deleteAll();
            db.delete_All_extra_charge();
            splash.loginPrefsEditor.putFloat("discount", 0.0f);
            splash.loginPrefsEditor.commit();
            options_dailog.dismiss();
        }
        });


        // set dialog message
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);
        // Neither Back nor an outside touch closes this dialog; only Close or one of the actions
        // does.
        alertDialogBuilder.setCancelable(false);
        options_dailog = alertDialogBuilder.create();
        options_dailog.setCanceledOnTouchOutside(false);
        options_dailog.show();

    }


    // dialog box for bill cancel //

    private void alert_cancel(String str_bill_id, String total_bill_amt, String bill_amount, String str_bill_no) {
        // Each call inflates a new cancel dialog and points creason at its reason field, so reason
        // lookups fill the adapter of the latest dialog.
        LayoutInflater li = LayoutInflater.from(this);
        final View promptsView = li.inflate(R.layout.cancelbill_pop, null);

        creason = (AutoCompleteTextView) promptsView.findViewById(R.id.resonx);

        Button ok = (Button) promptsView.findViewById(R.id.btnok);

        InputMethodManager inputin = (InputMethodManager) this.getSystemService(INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open for typing the reason.
        inputin.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        creason.addTextChangedListener(new TextWatcher() {



            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


                // Every text change sends one lookup with the trimmed, URL-encoded text, so typing
                // "abc" makes three requests.
                String str_string = creason.getText().toString().trim();

                try {
                    str_string = URLEncoder.encode(str_string, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                accessWebService_for_cancel_Auto(str_string);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelReason = creason.getText().toString().trim();

                // An empty or all-space reason is refused with a message and nothing is sent.
                if(cancelReason.equals("")){
                    Toast.makeText(today_bills.this,"Please Enter reason to cancel the bill ",Toast.LENGTH_SHORT).show();
                }
                else{
                    cancelBill(str_bill_id);
                }
            }
        });

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        alertDialogBuilder.setView(promptsView);
        // Unlike the options dialog, this one closes on Back or an outside touch, which leaves the
        // bill uncancelled.
        alertDialogBuilder.setCancelable(true);

        cancel_dialog = alertDialogBuilder.create();
        cancel_dialog.setCanceledOnTouchOutside(true);
        cancel_dialog.show();
    }

    /**
     * Requests the list of reasons for the text typed so far; str_string arrives already
     * URL-encoded from the TextWatcher.
     */
    private void accessWebService_for_cancel_Auto(String str_string) {

        String str_hotelid = splash.loginPreferences.getString("hotel_id", "");

        try {
            cancelReason = URLEncoder.encode(cancelReason, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The typed text goes as c_reason together with the hotel id.
        String url = "http://"+splash.ip_address+"/cancel_auto.php?Hotel_id="+str_hotelid+"&c_reason="+str_string;
        Log.d("autourl", url);

        // starting new webservice method
        JsonReadTask_for_cancel_reasonAuto task = new JsonReadTask_for_cancel_reasonAuto();
        task.execute(new String[] { url });
    }

    /**
     * No progress dialog here, so lookups run quietly while typing; each reply overwrites
     * jsonResultfbc before the adapter is rebuilt from it.
     */
    private class JsonReadTask_for_cancel_reasonAuto extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            ListDrwaer_for_cancel_reasonAuto();

        }

        @Override
        protected String doInBackground(String... params) {

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(params[0]);
            try {

                HttpResponse response = httpclient.execute(httppost);
                jsonResultfbc = inputStreamToString(response.getEntity().getContent()).toString();

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        private StringBuilder inputStreamToString(InputStream is) {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            try {
                while ((rLine = rd.readLine()) != null) {
                    answer.append(rLine);
                }
            }
            catch (IOException e) {
            }
            return answer;
        }
    }

    /**
     * Rebuilds the reason adapter from the latest lookup reply; a reply that fails to parse is
     * only logged and the previous adapter stays.
     */
    private void ListDrwaer_for_cancel_reasonAuto() {
        try {

            JSONObject jsonResponse = new JSONObject(jsonResultfbc);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("result");

            final String[] reason = new String[jsonMainNode.length()];
            ArrayList s = new ArrayList();
            // menu_arr starts empty and gets each c_reason in reply order; Collections.sort then
            // orders them by String natural order, where capitals come before lower-case letters,
            // so "Wrong" sorts before "customer".
            final List menu_arr = new ArrayList(new LinkedHashSet(s));
            for (int i = 0; i < jsonMainNode.length(); i++) {

                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

                reason[i] = jsonChildNode.optString("c_reason");
                menu_arr.add(reason[i]);
            }
            Collections.sort(menu_arr);
            // Creating adapter for spinner
            ArrayAdapter<String> reasonlist = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, menu_arr) {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {

                    View v = super.getView(position, convertView, parent);
                    ((TextView) v.findViewById(android.R.id.text1)).setTextColor(Color.BLACK);

                    return v;
                }
            };
            reasonlist.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            // attaching data adapter to spinner

            creason.setThreshold(1);
            // With setThreshold(1) suggestions appear from the first typed character.
            creason.setAdapter(reasonlist);
            reasonlist.notifyDataSetChanged();

            creason.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // position refers to the filtered drop-down list
                    String itemvalues=parent.getItemAtPosition(position).toString().trim();

                    // setText fires the TextWatcher again, so choosing a reason sends one more
                    // lookup for that exact text.
                    creason.setText(itemvalues);
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the cancel for one invoice with the user id and the reason, which the Ok handler set
     * raw just before and which is URL-encoded here.
     */
    private void cancelBill(String str_value) {

        String str_hotelid = splash.loginPreferences.getString("hotel_id", "");
        String str_user = splash.loginPreferences.getString("login_id", "");

        try {
            cancelReason = URLEncoder.encode(cancelReason, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "http://"+splash.ip_address+"/cancel_setteled_bill.php?user_id="+str_user+"&Invoice_id="+str_value+"&c_reason="+cancelReason;
        Log.d("menuurl", url);

        // starting new webservice method
        JsonReadTask_for_cancelled_bill_details task = new JsonReadTask_for_cancelled_bill_details();
        task.execute(new String[] { url });
    }

    /**
     * Cancels behind pDialog2 and returns to home when the server reports success.
     */
    private class JsonReadTask_for_cancelled_bill_details extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog2 = new ProgressDialog(today_bills.this);
            pDialog2.setMessage("Please wait...");
            pDialog2.setCancelable(false);
            pDialog2.show();

        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The bill is cancelled only when the server answers success 1.
            int success = 0;
            try {
                // A missing success key or a reply that does not parse leaves success at 0, which
                // takes the failure path.
                success = new JSONObject(jsonResultfb).getInt("success");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (success != 1) {
                pDialog2.dismiss();
                Toast.makeText(today_bills.this, "Unable to Connect", Toast.LENGTH_SHORT).show();
                return;
            }
            Toast.makeText(today_bills.this,"Deleted successfully",Toast.LENGTH_SHORT).show();
            pDialog2.dismiss();
            // Both the progress dialog and the options dialog are closed before leaving.
            options_dailog.dismiss();

            // home opens with frg_flag "no" and the keyboard hidden; this activity is not finished
            // here.
            Intent report = new Intent(today_bills.this, home.class);
            report.putExtra("frg_flag","no");
            hideKeyboard();
            startActivity(report);
        }

        @Override
        protected String doInBackground(String... params) {

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(params[0]);
            try {

                HttpResponse response = httpclient.execute(httppost);
                jsonResultfb = inputStreamToString(response.getEntity().getContent()).toString();

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        private StringBuilder inputStreamToString(InputStream is) {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            try {
                while ((rLine = rd.readLine()) != null) {
                    answer.append(rLine);
                }
            }
            catch (IOException e) {
            }
            return answer;
        }
    }

    /**
     * Hides the keyboard for the focused view; with nothing focused it does nothing.
     */
    private void hideKeyboard() {
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }


    //table_init ///////
    public void init(){


        // Adds the bold header row; its six labels line up with the first six cells of each bill
        // row and of the totals row.
        tbl_bill_report.setBackgroundColor(Color.WHITE);

        TableRow row = new TableRow(today_bills.this);
        row.setPadding(0, 10, 0, 10);

        row.setBackgroundResource(R.drawable.row_border);

        // BillNo text
        TextView billno = new TextView(this);
        billno.setText("BillNo. ");
        billno.setTextColor(Color.parseColor("#000000"));
        billno.setTypeface(billno.getTypeface(), Typeface.BOLD);
        billno.setGravity(Gravity.CENTER);
        row.addView(billno);

        TextView billtime = new TextView(this);
        billtime.setText("Time ");
        billtime.setGravity(Gravity.LEFT);
        billtime.setTextColor(Color.parseColor("#000000"));
        billtime.setTypeface(billtime.getTypeface(), Typeface.BOLD);
        row.addView(billtime);

        TextView totamt = new TextView(this);
        totamt.setText("Amount ");
        totamt.setGravity(Gravity.LEFT);
        totamt.setTextColor(Color.parseColor("#000000"));
        totamt.setTypeface(totamt.getTypeface(), Typeface.BOLD);
        row.addView(totamt);

        TextView payMode = new TextView(this);
        payMode.setText("PayMode ");
        payMode.setGravity(Gravity.LEFT);
        payMode.setTextColor(Color.parseColor("#000000"));
        payMode.setTypeface(payMode.getTypeface(), Typeface.BOLD);
        row.addView(payMode);

        TextView outlet = new TextView(this);
        outlet.setText("Outlet ");
        outlet.setGravity(Gravity.LEFT);
        outlet.setTextColor(Color.parseColor("#000000"));
        outlet.setTypeface(outlet.getTypeface(), Typeface.BOLD);
        row.addView(outlet);

        TextView receamt = new TextView(this);
        receamt.setText("Received ");
        receamt.setGravity(Gravity.LEFT);
        receamt.setTextColor(Color.parseColor("#000000"));
        receamt.setTypeface(receamt.getTypeface(), Typeface.BOLD);
        row.addView(receamt);

        tbl_bill_report.addView(row);

    }

    // get data from bill details ////

    public void get_bill_details(String str_bill_id){

        String str_hotelid = splash.loginPreferences.getString("hotel_id", "");

        // Only the bill id is sent; the reply carries the bill header in result and the dishes and
        // extra_charges arrays.
        String url = "http://"+splash.ip_address+"/get_bill_details.php?bill_id="+str_bill_id;
        Log.d("menuurl", url);

        // starting new webservice method
        JsonReadTask_for_bill_details task = new JsonReadTask_for_bill_details();
        task.execute(new String[] { url });
    }

    /**
     * Fetches one bill's details behind pDialog2 and hands them to ListDrwaer_for_bill_details on
     * the main thread.
     */
    private class JsonReadTask_for_bill_details extends AsyncTask<String, Void, String> {
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog2 = new ProgressDialog(today_bills.this);
            pDialog2.setMessage("Please wait...");
            pDialog2.setCancelable(false);
            pDialog2.show();

        }

        @Override
        protected String doInBackground(String... params) {
            // A failed request leaves no earlier bill to be printed in place of this one.
            jsonResult4 = "";
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(params[0]);
            try {

                HttpResponse response = httpclient.execute(httppost);
                jsonResult4 = inputStreamToString(response.getEntity().getContent()).toString();

            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        private StringBuilder inputStreamToString(InputStream is) {
            String rLine = "";
            StringBuilder answer = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            try {
                while ((rLine = rd.readLine()) != null) {
                    answer.append(rLine);
                }
            }
            catch (IOException e) {
            }
            return answer;
        }

        @Override
        protected void onPostExecute(String result) {
            pDialog2.dismiss();
            ListDrwaer_for_bill_details();
        }
    }

    /**
     * Loads one bill into the local DB, formats it into BILL with 48 characters per line, then
     * starts the Bluetooth print.
     */
    public void ListDrwaer_for_bill_details() {

        try {

            // result must be present or JSONException ends with Unable to Connect; dishes and
            // extra_charges are expected as arrays in the same reply.
            JSONObject jsonResponse = new JSONObject(jsonResult4);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("result");
            JSONArray jsonMainNode1 = jsonResponse.optJSONArray("dishes");
            JSONArray extcharges = jsonResponse.optJSONArray("extra_charges");


            //Clearing the previous cart item
            db.deleteAll();

            // deleteAll has already run before this check, even when the bill is not found; the
            // options dialog then stays open.
            if (jsonMainNode.length() == 0) {
                // No such bill: there is nothing to print.
                Toast.makeText(today_bills.this, "Not Found", Toast.LENGTH_SHORT).show();
                return;
            } else {


                // With several result entries the last one's values are the ones printed.
                for (int i = 0; i < jsonMainNode.length(); i++) {

                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

                    str_Invoice_No = jsonChildNode.optString("Invoice_No");
                    Invoice_datetime = jsonChildNode.optString("Invoice_datetime");

                    Sub_total = jsonChildNode.optString("Sub_total");
                    Extra_Charges_amount= jsonChildNode.optString("Extra_Charges_amount");
                    Discount_amount= jsonChildNode.optString("Discount_amount");
                    Taxable_Amount  = jsonChildNode.optString("Taxable_Amount");
                    Tax_Amount =jsonChildNode.optString("Tax_Amount");
                    Bill_Amount = jsonChildNode.optString("Bill_Amount");
                    date_time = jsonChildNode.optString("date_time");

                }

                // Extra charges are removed in both branches; only a non-empty array saves new
                // rows, in reply order.
                if(extcharges.length()==0){
                    db.delete_All_extra_charge();

                }
                else {

                    db.delete_All_extra_charge();


                    //Looping and fetching data
                    for (int i = 0; i < extcharges.length(); i++) {

                        // Each charge is saved with its id, name, value and type as text.
                        JSONObject jsonChildNode = extcharges.getJSONObject(i);

                        Charge_id = jsonChildNode.optString("Charge_id");
                        Charge_Name = jsonChildNode.optString("Charge_Name");
                        Value = jsonChildNode.optString("Value");
                        Type = jsonChildNode.optString("Type");
                        Log.d("mainnode", Type);

                        db.save_extra_charges(Charge_id, Charge_Name, Value, Type);
                    }

                }

                db = new DatabaseHelper(this);
                // Looping and fetching data


                for (int i = 0;i < jsonMainNode1.length(); i++) {

                    // Dishes are written to the local DB in reply order.
                    JSONObject jsonChildNode = jsonMainNode1.getJSONObject(i);

                    Item_id = jsonChildNode.optString("Item_id");
                    dish_name = jsonChildNode.optString("dish_name");
                    dish_alice = jsonChildNode.optString("dish_alice");
                    rate = jsonChildNode.optString("rate");
                    quantity = jsonChildNode.optString("quantity");

                    //Insert the Dishes LocaltoCart_Table
                    db.insert_dishes_inlocal(Item_id, dish_name, dish_alice, rate, quantity);

                }

                // after the dishes, so that percentage charges are taken from their total
                db.getAll_extra_charges_for_print();
                db.getAll_local_dishes_for_print();
            }


                // Header text comes from the login preferences and is empty when unset.
                String str_h_nm = splash.loginPreferences.getString("hotel_name", "");

                String str_address1 = splash.loginPreferences.getString("address_one", "");
                String str_address2 = splash.loginPreferences.getString("address_two", "");
                Log.d("address2", str_address2);

                int l_nm = str_h_nm.length();int l_a1 = str_address1.length();int l_a2= str_address2.length();
                BILL = "";
                // Centres each header line in 48 columns by padding both sides equally. Example: a
                // 20-character name gets (48-20)/2 = 14 spaces each side, filling 48; a
                // 21-character one gets 13 each, filling 47; a name over 48 characters gets none.
                int part1 = (48 - l_nm) / 2;
                String padding_hotel = "";
                for (int a = 0; a < part1; a++) {
                    padding_hotel = padding_hotel + " ";

                }
                BILL = BILL + padding_hotel + str_h_nm + padding_hotel +"\n";
                int part2 = (48 - l_a1) / 2;
                String padding_address_1 = "";
                for (int a = 0; a < part2; a++) {
                    padding_address_1 = padding_address_1 + " ";

                }
                BILL = BILL + padding_address_1 + str_address1 + padding_address_1 +"\n";
                int part3 = (48 - l_a2) / 2;
                String padding_address_2 = "";
                for (int a = 0; a < part3; a++) {
                    padding_address_2 = padding_address_2 + " ";

                }
                BILL = BILL +padding_address_2 + str_address2 + padding_address_2 +"\n";


                /// space printing to get same alignment

                String[] split_date_time = date_time.split(",");

                // date_time must split on commas into at least three parts, used as bill number
                // [0], date [1] and time [2]; the bill number is padded to 6 characters, and a
                // longer one gets no padding.
                int bill_len = 6-split_date_time[0].length();
                String space="";
                for(int b = 0; b < bill_len; b++){
                    space = space + " ";
                }

                String str_outlet_name = splash.loginPreferences.getString("outlet_name", "");

                    // 22 counts "Bill No." (8), the 6-character number field and "Outlet: " (8),
                    // so the gap fills the line to 48. Example: outlet "Main" gives 48-26 = 22
                    // spaces.
                    int outlet_space1 = 22+str_outlet_name.length();

                int outlet_sp_len = 48-outlet_space1;

                String outlet_sp = "";

                for(int b = 0; b < outlet_sp_len; b++){
                    outlet_sp = outlet_sp + " ";
                }
                BILL = BILL + "Bill No."+split_date_time[0]+space+ outlet_sp +"Outlet: "+str_outlet_name+"\n";


                String str_username = splash.loginPreferences.getString("display_nm", "");

                // 28 leaves room for the two labels and the date and time text; the rest is halved
                // and used in both gaps. Example: a 5-character user name gives (48-33)/2 = 7
                // spaces per gap, integer division dropping the odd one.
                int pos_space1 = 28+str_username.length();
                int pos_name_len = 48-pos_space1;
                String pos_sp = "";

                for(int b = 0; b < pos_name_len/2; b++){
                    pos_sp = pos_sp + " ";
                }

                BILL = BILL + "Date:" + split_date_time[1]+pos_sp+ "Time:" + split_date_time[2]+pos_sp+str_username+"\n";

                BILL = BILL + "------------------------------------------------"+"\n";

                // Header columns are 17 left-aligned, then 11, 8 and 6 right-aligned, separated by
                // single spaces, 45 characters in all.
                String header_line = String.format("%1$-17s %2$11s %3$8s %4$6s", "Item", "Qty", "Rate", "Total");

                BILL = BILL + header_line +"\n";

                BILL = BILL + "------------------------------------------------";
                // Printing Format///////


                list_for_data_save = new ArrayList<>();

                Cursor c1;
                // Reads back every row of cart_tbl; the loop moves the cursor forward once per
                // row, starting from before the first.
                String DbQuery = "SELECT  * FROM cart_tbl";
                SQLiteDatabase mydb = db.getWritableDatabase();

                c1 = mydb.rawQuery(DbQuery, null);
                int get_local_dishcount = c1.getCount();

                // Looping through the dishes saved in the local DB
                for (int j = 0; j < c1.getCount(); j++) {
                    c1.moveToNext();
                    int get_data_id = c1.getInt(c1.getColumnIndex("dish_id"));
                    String get_dish_name = c1.getString(c1.getColumnIndex("dish_nm"));
                    String get_dish_code = c1.getString(c1.getColumnIndex("dish_code"));
                    String get_dish_price = c1.getString(c1.getColumnIndex("dish_price"));
                    String get_dish_qty = c1.getString(c1.getColumnIndex("dish_qty"));

                    // The line total is price times quantity as floats with two decimals. Example:
                    // price "10.00" and quantity "2" give "20.00"; both must parse as numbers.
                    float total_amt = Float.parseFloat(get_dish_price) * Float.parseFloat(get_dish_qty);
                    String str_total = String.format("%.2f", total_amt);

                    int name_length = get_dish_name.length();

                    // longer names continue on the next line
                    int max_name = 23;

                    // Names up to 23 characters are space-padded to exactly 23, so %1$-12s adds
                    // nothing and each line is 23+1+3+1+8+1+8 = 45 characters after the leading
                    // space.
                    if (name_length <= max_name) {
                        int str_name_div = max_name - name_length;

                        String str_name_spaces = "";

                        for (int k = 0; k < str_name_div; k++) {
                            str_name_spaces = str_name_spaces + " ";
                        }

                        get_dish_name = get_dish_name + str_name_spaces;

                        String item_line = String.format("%1$-12s %2$3s %3$8s %4$8s", get_dish_name, get_dish_qty, get_dish_price, str_total);

                        BILL = BILL + "\n" + " " +item_line;

                    } else {
                        // Longer names print their first 23 characters on the item line and the
                        // rest, after one space, on the next line. Example: a 30-character name
                        // splits 23 + 7.
                        String str_star_name = get_dish_name.substring(0, 23);

                        String str_end_name = get_dish_name.substring(23, name_length);

                        String item_line = String.format("%1$-12s %2$3s %3$8s %4$8s", str_star_name, get_dish_qty, get_dish_price, str_total);

                        BILL = BILL + "\n" +" "+item_line;
                        BILL = BILL + "\n" +" "+ str_end_name;

                    }

                }

                BILL = BILL + "\n------------------------------------------------"+"\n";


                Log.d("chnames", DatabaseHelper.list_extra_charges_names.size()+"");

                // These checks compare text, so only the exact string "0.00" counts as zero; "0"
                // or "0.0" would still print the section.
                if (Extra_Charges_amount.equals("0.00")) {

                } else {
                    BILL = BILL + "Extra Charges :";
                    // Charge names and amounts are read from DatabaseHelper's static lists, paired
                    // by index; each name is padded or split at 23 characters like the dish names,
                    // with blank quantity and rate columns.
                    for (int c = 0; c < DatabaseHelper.list_extra_charges_names.size(); c++) {
                        int name_length = DatabaseHelper.list_extra_charges_names.get(c).toString().length();
                        ///
                        int max_name = 23;

                        if (name_length <= max_name) {
                            int str_name_div = max_name - name_length;

                            String str_name_spaces = "";

                            for (int k = 0; k < str_name_div; k++) {
                                str_name_spaces = str_name_spaces + " ";
                            }

                            String charge_name = DatabaseHelper.list_extra_charges_names.get(c)+str_name_spaces;

                            String wq1 = String.format("%1$-12s %2$3s %3$8s %4$8s", charge_name,"", "", DatabaseHelper.getList_extra_charges_amounts.get(c));

                            BILL = BILL + "\n"+" " + wq1;


                        } else {

                            String str_name = DatabaseHelper.list_extra_charges_names.get(c).toString();

                            String str_start_name = DatabaseHelper.list_extra_charges_names.get(c).toString().substring(0, 23);
                            String str_end_name = str_name.substring(23, name_length);

                            String wq1 = String.format("%1$-12s %2$3s %3$8s %4$8s", str_start_name, "", "", DatabaseHelper.getList_extra_charges_amounts.get(c));

                            BILL = BILL + "\n"+ " "  + wq1;
                            BILL = BILL + "\n"+" "+ str_end_name;


                        }

                    }
                    BILL = BILL + "\n";
                }

                // Subtotal prints only when its text differs from Bill_Amount, and Taxable Amount
                // only when it differs from Sub_total.
                if (Sub_total.equals(Bill_Amount)) {
                } else {
                    BILL = BILL + "                  Subtotal:            " + Sub_total +"\n";
                }
                if (Extra_Charges_amount.equals("0.00")) {
                } else {
                    BILL = BILL + "                   Extra Charges:       " + Extra_Charges_amount + "\n";
                }
                if (Discount_amount.equals("0.00")) {
                } else {
                    BILL = BILL + "                   Discount:            " + Discount_amount +"\n";
                }

                if (Sub_total.equals(Taxable_Amount)) {
                } else {
                    BILL = BILL + "                   Taxable Amount:      " + Taxable_Amount +"\n";
                }
                if (Tax_Amount.equals("0.00")) {
                } else {
                    BILL = BILL + "                   Tax:                 " + Tax_Amount +"\n";
                }


                // TOTAL always prints, followed by a rule and five empty lines that end the text.
                BILL = BILL + "                   TOTAL :              " + Bill_Amount +"\n";

                BILL = BILL + "------------------------------------------------"+"\n";
                BILL = BILL + "\n\n\n\n\n";

                Log.d("dataaa", "\n"+BILL);



            // Closes the options dialog, then starts the Bluetooth flow; the text is sent only
            // after a device is chosen and connected.
            options_dailog.dismiss();

            btn_scan.performClick();

        }

        catch (JSONException e) {
            Toast.makeText(today_bills.this, "Unable to Connect", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Writes a PDF to PDF/Name.pdf under external storage, replacing any earlier file of that
     * name, then shows the preview dialog with Close and Print.
     */
    public void alert_print_preview(String BILL ) {

        LayoutInflater li = LayoutInflater.from(this);
        final View promptsView = li.inflate(R.layout.print_preview, null);

        Button close = (Button) promptsView.findViewById(R.id.btn_reg_cls);
        Button print = (Button) promptsView.findViewById(R.id.btn_print_preview);

        TextView prv = (TextView) promptsView.findViewById(R.id.txt_print_prv);


        String fname = "Name.pdf";
        String dest = Environment.getExternalStorageDirectory().toString() + "/PDF/"+fname;

        Document document = new Document(PageSize.A4);

        File file;
        String dirPath = android.os.Environment.getExternalStorageDirectory().toString();
        file = new File(dirPath + "/" + "PDF");
        // mkdirs creates the PDF folder when it does not yet exist.
        file.mkdirs();

        try {
            PdfWriter.getInstance(document, new FileOutputStream(dest));
            document.open();
            // addTitlePage writes the BILL field, not the BILL parameter of this method.
            addTitlePage(document);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }

        document.close();

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // for clear the data's //
                db = new DatabaseHelper(today_bills.this);
                db.deleteAll();
                db.delete_All_extra_charge();
                splash.loginPrefsEditor.putFloat("discount", 0.0f);
                splash.loginPrefsEditor.commit();

                prv_dailog.dismiss();

            }
        });



        // Print in the preview goes through the same Bluetooth flow as btn_scan.
        print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                btn_scan.performClick();

            }
        });


        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setView(promptsView);
        alertDialogBuilder.setCancelable(false);
        prv_dailog = alertDialogBuilder.create();
        prv_dailog.setCanceledOnTouchOutside(false);

        prv_dailog.show();

    }

    // writes the bill preview into the PDF document ////
    public void addTitlePage(Document document)
            throws DocumentException {

        // Font.NORMAL is 0, so bodyBold is plain 12-point bold; the title and then the bill go in
        // as centred paragraphs, and newPage follows them.
        Font preface = new Font(Font.FontFamily.TIMES_ROMAN, 18, Font.BOLD);

        Font Header = new Font(Font.FontFamily.TIMES_ROMAN, 22, Font.BOLD | Font.UNDERLINE,
                BaseColor.GRAY);
        Font bodyBold= new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.BOLD | Font.NORMAL
        );
        Font bodyNormal= new Font(Font.FontFamily.TIMES_ROMAN, 12, Font.NORMAL
        );
        Paragraph paragraph = new Paragraph();
        paragraph.setFont(Header);
        paragraph.add("Bill Preview"+"\n\n");
        paragraph.setFont(preface);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        document.add(paragraph);

        Paragraph paragraph1 = new Paragraph();
        paragraph1.setFont(bodyBold);
        paragraph1.setAlignment(Element.ALIGN_CENTER);
        paragraph1.add(BILL);
        document.add(paragraph1);

        document.newPage();
    }
    //////////// PDF print End /////////



    // bluetooth printer print /////////////////////

    private void ListPairedDevices() {
        // Only logs the name and address of each bonded device; an empty set logs nothing.
        Set<BluetoothDevice> mPairedDevices = mBluetoothAdapter.getBondedDevices();
        if (mPairedDevices.size() > 0) {
            for (BluetoothDevice mDevice : mPairedDevices) {
                Log.v(TAG, "PairedDevices: " + mDevice.getName() + "  "
                        + mDevice.getAddress());
            }
        }
    }


    /**
     * Runs on the thread started in onActivityResult, because connect blocks until the printer
     * answers or the attempt fails.
     */
    public void run() {
        try {
            mBluetoothSocket = mBluetoothDevice
                    .createRfcommSocketToServiceRecord(applicationUUID);
            // Discovery is stopped before connecting, since an active scan slows the connection
            // down.
            mBluetoothAdapter.cancelDiscovery();
            mBluetoothSocket.connect();
            // Both outcomes post message 0; mHandler prints only when the socket is connected.
            mHandler.sendEmptyMessage(0);
        } catch (IOException eConnectException) {
            Log.d(TAG, "CouldNotConnectToSocket", eConnectException);
            mHandler.sendEmptyMessage(0);

            // On failure home opens with frg_flag "no" from this worker thread and the socket is
            // closed.
            Intent report = new Intent(today_bills.this, home.class);
            report.putExtra("frg_flag","no");
            startActivity(report);

            closeSocket(mBluetoothSocket);
            return;
        }

    }

    private void closeSocket(BluetoothSocket nOpenSocket) {
        try {
            // null when the socket could not even be made
            if (nOpenSocket != null) nOpenSocket.close();
            // SocketClosed is logged whether or not a socket existed.
            Log.d(TAG, "SocketClosed");
        } catch (IOException ex) {
            Log.d(TAG, "CouldNotCloseSocket");
        }
    }

    /**
     * Built with the no-argument Handler constructor while the activity is created, so its
     * messages run on the main thread, where performClick may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Printed only once the printer is connected.
            if (mBluetoothSocket != null && mBluetoothSocket.isConnected()) {
                btn_print.performClick();
            }
        }
    };

    /**
     * Puts the int big-endian into 4 bytes and returns the last, lowest-order one. Example: 0xA2
     * gives 00 00 00 A2 and returns (byte)0xA2, which is -94 as a signed Java byte. Each byte is
     * also printed to standard output through UnicodeFormatter.byteToHex.
     */
    public static byte intToByteArray(int value) {
        byte[] b = ByteBuffer.allocate(4).putInt(value).array();

        for (int k = 0; k < b.length; k++) {
            System.out.println("Selva  [" + k + "] = " + "0x"
                    + UnicodeFormatter.byteToHex(b[k]));
        }

        return b[3];
    }

    public byte[] sel(int val) {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.putInt(val);
        buffer.flip();
        return buffer.array();
    }

    /**
     * Handles both Bluetooth replies: after enabling, the picker opens; after a pick, the device
     * is looked up by its DeviceAddress extra and connected on a new thread running this
     * activity's run.
     */
    @Override
    public void onActivityResult(int mRequestCode, int mResultCode,
                                 Intent mDataIntent) {
        super.onActivityResult(mRequestCode, mResultCode, mDataIntent);

        switch (mRequestCode) {
            case REQUEST_CONNECT_DEVICE:
                // A cancelled pick does nothing, so BILL stays unprinted until the user scans
                // again.
                if (mResultCode == Activity.RESULT_OK) {
                    Bundle mExtra = mDataIntent.getExtras();
                    String mDeviceAddress = mExtra.getString("DeviceAddress");
                    Log.v(TAG, "Coming incoming address " + mDeviceAddress);
                    mBluetoothDevice = mBluetoothAdapter
                            .getRemoteDevice(mDeviceAddress);
                    Thread mBlutoothConnectThread = new Thread(this);
                    mBlutoothConnectThread.start();
                }
                break;

            // If Bluetooth is not enabled the flow just stops here.
            case REQUEST_ENABLE_BT:
                if (mResultCode == Activity.RESULT_OK) {
                    ListPairedDevices();
                    Intent connectIntent = new Intent(today_bills.this,
                            DeviceListActivity.class);
                    startActivityForResult(connectIntent, REQUEST_CONNECT_DEVICE);
                }
                break;
        }

    }


}
