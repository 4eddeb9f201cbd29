/*
 * Lets the user pick a from and to date, fetches bill rows for a hotel from an HTTP endpoint,
 * shows them in a table with a totals row, and can export the same data to an .xlsx file. Tapping
 * a date layout sets flag and opens the picker, and showDate writes the chosen date into that
 * field. The load button builds a URL from both date texts and runs JsonReadTask_for_bill, whose
 * onPostExecute calls ListDrwaer_for_bill_list to rebuild the table and refill the parallel list_*
 * lists and str_* totals. The share button runs save_excel, which reads those lists and totals,
 * writes the workbook to external storage and then calls alert_report_gen. The export depends on
 * the table holding exactly a header row, one row per bill and a total row.
 */
package com.rn.xpresspocketposmobile;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.icu.text.SimpleDateFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.StrictMode;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.util.WorkbookUtil;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

/**
 * All report state lives in fields shared by the UI callbacks and two AsyncTasks. jsonResult6 is
 * written in the fetch task's background thread and read in its onPostExecute. The lists and
 * totals are written on the main thread and read by save_excel's background thread.
 */
public class gst_report extends AppCompatActivity {

    Button btn_load, btn_reg_cls, btn_share_rpt;
    TableLayout tbl_bill_report;
    /**
     * pDialog6 covers the fetch task and pDialog7 the export task. Each is created in its task's
     * onPreExecute, so neither exists before the first run.
     */
    ProgressDialog pDialog6, pDialog7;
    /**
     * fileName is set by save_excel from a timestamp and shown in the alert_report_gen message.
     */
    String str_path = "", fileName = "";


    TextView txt_date_from, txt_date_to;
    LinearLayout lay_date_from, lay_date_to;


    /**
     * Log area that printlnToUser appends to and trims.
     */
    EditText output;


    /**
     * year, month and day hold the date captured in onCreate, with month zero-based as Calendar
     * returns it. They only seed the DatePickerDialog when onCreateDialog first builds it.
     */
    private int year;
    private int month;
    private int day;
    private Calendar calendar;


    /**
     * Two-decimal totals set by ListDrwaer_for_bill_list and written into the export's total row.
     * They are reset to empty at the start of each load.
     */
    String str_bill = "", str_round = "", str_sgst = "", str_cgst = "", str_taxable = "", str_dis = "",
            str_extra = "", str_subtot = "", Taxable_per = "";
    /**
     * jsonResult6 holds the raw response body. The other strings hold the values of the bill
     * currently being turned into a table row.
     */
    String jsonResult6 = "", Invoice_id = "", Invoice_No = "", Invoice_date = "", Invoice_time = "", Sub_total = "", Extra_Charges_amount = "",
            Discount_amount = "", Taxable_Amount = "", CGST_PER = "", CGST_AMOUNT = "", SGST_PER = "", SGST_AMOUNT = "",
            Roundoff = "", Bill_Amount = "";

    /**
     * Built once by onCreateDialog for id 999 and reused by later showDialog calls.
     */
    DatePickerDialog dialogD = null;
    /**
     * Either "from" or "to", depending on the layout tapped last. It is still empty when onCreate
     * first calls showDate, which makes showDate fill both fields.
     */
    String flag = "";
    /**
     * Parallel lists: index i in each list belongs to the i-th bill of the last response, in
     * response order. save_excel reads every list with the same index, so all of them must be
     * filled together and have the same length.
     */
    List list_bill = new ArrayList();
    List list_round = new ArrayList();
    List list_sgst = new ArrayList();
    List list_cgst = new ArrayList();

    List list_taxable = new ArrayList();
    List list_discount = new ArrayList();
    List list_extra = new ArrayList();
    List list_subtot = new ArrayList();

    List list_inv_no = new ArrayList();
    List list_inv_date = new ArrayList();
    List list_inv_time = new ArrayList();

    List list_cgst_per = new ArrayList();
    List list_sgst_per = new ArrayList();

    /**
     * The last exported file. It is null after a failed write, and alert_report_gen's Open button
     * uses it.
     */
    File report_file;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gst_report);


        btn_load = (Button) findViewById(R.id.btn_load);
        btn_reg_cls = (Button) findViewById(R.id.btn_reg_cls);
        btn_share_rpt = (Button) findViewById(R.id.btn_share_rpt);


        txt_date_from = (TextView) findViewById(R.id.txt_date_from);
        txt_date_to = (TextView) findViewById(R.id.txt_date_to);
        tbl_bill_report = (TableLayout) findViewById(R.id.tbl_bill_report);


        lay_date_from = (LinearLayout) findViewById(R.id.lay_date_from);
        lay_date_to = (LinearLayout) findViewById(R.id.lay_date_to);
        output = (EditText) findViewById(R.id.textOut);

        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        lay_date_from.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // flag must be set before the picker opens, because onDateSet only passes the date
                // on and showDate chooses the target field from flag.
                flag = "from";
                setDate(v);
            }
        });

        lay_date_to.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                flag = "to";
                setDate(v);
            }
        });
        // Today's date seeds both the picker and the two fields.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        // Calendar months run 0 to 11, hence the +1. For example, MONTH 2 with day 5 is shown as
        // "5-3-" followed by the year, with no zero padding.
        showDate(year, month + 1, day);


        btn_load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each tap starts a new fetch task. The non-cancelable progress dialog keeps the
                // user from starting another until this one finishes.
                accessWebService_for_bill_report();

            }
        });

        btn_reg_cls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });


        btn_share_rpt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The count is 0 only before any load, because each load calls init and adds a
                // header row even when parsing then fails.
                if (tbl_bill_report.getChildCount() == 0) {
                    Toast.makeText(gst_report.this, "No data found", Toast.LENGTH_SHORT).show();
                } else {
                    // The workbook is built and written off the main thread. onPostExecute then
                    // shows either the result dialog or a failure toast.
                    new save_excel().execute();
                }
            }
        });

    }


    /* Function for EXCEL */

    public void alert_report_gen() {

        // Only called from save_excel's onPostExecute after it has checked that report_file is not
        // null, so the Open button always has a file.
        AlertDialog.Builder builder = new AlertDialog.Builder(gst_report.this);
        builder.setMessage("Report Created in sdcard/XpressHotel/" + fileName);

        builder.setPositiveButton(
                "Open",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        Intent target = new Intent(Intent.ACTION_VIEW);
                        target.setDataAndType(Uri.fromFile(report_file), "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
                        Intent intent = target;
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });

        builder.setNegativeButton(
                "Close",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();
    }


    public void share(String filePath, Context applicationContext) {
        Uri attachment = Uri.parse("content://" + getPackageName() + "/" + filePath);
        printlnToUser("sending " + attachment.toString() + " ...");
        Intent intent = new Intent();
        intent.setAction("android.intent.action.SEND");
        intent.putExtra("android.intent.extra.STREAM", attachment);
        intent.setType("application/octet-stream");
        startActivity(Intent.createChooser(intent, getResources().getText(R.string.send_to)));
    }

    /**
     * The length is checked before appending. Above 8000 characters, the oldest 5000 are dropped
     * and the cursor moves to the end. For example, 8100 characters shrink to 3100, and then the
     * new line is added.
     */
    private void printlnToUser(final String out) {
        if (output.length() > 8000) {
            CharSequence curTxt = output.getText();
            CharSequence newTxt = curTxt.subSequence(5000, curTxt.length());

            output.setText(newTxt);
            output.setSelection(newTxt.length());
        }

        output.append(out + "\n");
    }


    /**
     * The view argument is not read. Id 999 is the only id onCreateDialog answers.
     */
    public void setDate(View view) {
        showDialog(999);
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Activity keeps managed dialogs, so this runs only on the first showDialog(999). Later
        // opens reuse dialogD and show the date last picked, not today's.
        if (id == 999) {

            dialogD = new DatePickerDialog(this,
                    myDateListener, year, month, day);
            return dialogD;
        }
        return null;
    }

    /**
     * One listener serves both date fields. Which field receives the date depends on flag at the
     * moment the date is set.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker picker, int selectedYear, int selectedMonth, int selectedDay) {
            // the picker's month is zero-based
            showDate(selectedYear, selectedMonth + 1, selectedDay);
        }
    };


    /**
     * Expects a one-based month and writes "day-month-year" without zero padding. Any flag other
     * than "from" or "to" (only the empty start value) writes both fields. This text is sent to
     * the server unchanged as from_date and to_date.
     */
    private void showDate(int year, int month, int day) {

        if (flag.equals("from")) {
            txt_date_from.setText(new StringBuilder().append(day).append("-")
                    .append(month).append("-").append(year));
        } else if (flag.equals("to")) {
            txt_date_to.setText(new StringBuilder().append(day).append("-")
                    .append(month).append("-").append(year));
        } else {
            txt_date_from.setText(new StringBuilder().append(day).append("-")
                    .append(month).append("-").append(year));
            txt_date_to.setText(new StringBuilder().append(day).append("-")
                    .append(month).append("-").append(year));
        }

    }


    /*  Method to access Webservice for GETTING Bill  */


    public void accessWebService_for_bill_report() {

        // hotel_id comes from the shared preferences held by splash. If it is missing, the default
        // is an empty string and hotelid goes out empty.
        String hot_id = splash.loginPreferences.getString("hotel_id", "");


        String from_date = txt_date_from.getText().toString().trim();
        String to_date = txt_date_to.getText().toString().trim();


        // All parameters travel in the query string even though doInBackground sends a POST. The
        // dates contain only digits and dashes in showDate's format.
        String url = "http://" + splash.ip_address
                + "/gst_report.php?hotelid=" + hot_id + "&from_date=" + from_date
                + "&to_date=" + to_date;

        Log.d("bill_list", url);

        // Starting Webservice task

        JsonReadTask_for_bill task = new JsonReadTask_for_bill();
        // passes values for the urls string array
        task.execute(new String[]{url});
    }

    /*  Webservice Class  */

    private class JsonReadTask_for_bill extends AsyncTask<String, Void, String> {

        /**
         * Shown before the request and dismissed in onPostExecute after the table has been
         * rebuilt.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog6 = new ProgressDialog(gst_report.this);
            pDialog6.setMessage("Please wait...");
            pDialog6.setCancelable(false);
            pDialog6.show();

        }

        // Code for establish HttpPost connection

        @Override
        protected String doInBackground(String... params) {
            // The body goes into the jsonResult6 field, not the task result; doInBackground always
            // returns null. The field is emptied first, so on a failed request the JSONObject
            // constructor throws and the user sees the "Unable to Connect" toast.
            jsonResult6 = "";
            // Uses the Apache HTTP client API. One client is created per request.
            HttpClient httpClient = new DefaultHttpClient();
            HttpPost httpPost = new HttpPost(params[0]);
            HttpResponse response = null;
            try {
                // The body is read whatever the status code. An error page that is not JSON later
                // fails parsing and ends in the "Unable to Connect" toast.
                response = httpClient.execute(httpPost);
                jsonResult6 = inputStreamToString(
                        response.getEntity().getContent()).toString();
            } catch (ClientProtocolException e1) {
                e1.printStackTrace();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return null;
        }

        /**
         * Joins all lines with no separator. For example, the lines {"result": and []} become
         * {"result":[]}, which JSON parsing still accepts.
         */
        private StringBuilder inputStreamToString(InputStream is) {
            String line = "";
            StringBuilder total = new StringBuilder();
            BufferedReader rd = new BufferedReader(
                    new InputStreamReader(is));
            try {
                while ((line = rd.readLine()) != null) {
                    total.append(line);
                }
            } catch (IOException e1) {
                // keep what was read so far
            }
            return total;
        }

        @Override
        protected void onPostExecute(String result) {
            // Runs on the main thread, so the table can be rebuilt here from jsonResult6. The
            // progress dialog is dismissed only after the rebuild ends, including when the rebuild
            // catches an error.
            ListDrwaer_for_bill_list();
            pDialog6.dismiss();

        }
    }

    /**
     * Rebuilds the table from jsonResult6 in three steps: a header row from init, one row per bill
     * while the parallel lists are filled, and then a bold total row whose sums are also kept in
     * the str_* fields.
     */
    public void ListDrwaer_for_bill_list() {
        // Old rows are removed first and init adds the header as child 0. The export counts on the
        // header plus bills plus total.
        tbl_bill_report.removeAllViews();
        init();

        // Without clearing, a second load would append to the first load's bills and the export
        // would mix both results.
        list_bill.clear();
        list_round.clear();
        list_sgst.clear();
        list_cgst.clear();

        list_taxable.clear();
        list_discount.clear();
        list_extra.clear();
        list_subtot.clear();

        list_inv_no.clear();
        list_inv_date.clear();
        list_inv_time.clear();

        list_cgst_per.clear();
        list_sgst_per.clear();


        str_bill = "";
        str_round = "";
        str_sgst = "";
        str_cgst = "";

        str_taxable = "";
        str_dis = "";

        str_extra = "";
        str_subtot = "";


        tbl_bill_report.setStretchAllColumns(true);
        try {

            // An empty jsonResult6 from a failed request throws here. The response must be an
            // object with a "result" array, or the catch below shows "Unable to Connect".
            JSONObject jsonResponse = new JSONObject(jsonResult6);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("result");

            // With no bills, the table (which still holds the header row) and the share button are
            // hidden.
            if (jsonMainNode.length() == 0) {
                tbl_bill_report.setVisibility(View.GONE);
                btn_share_rpt.setVisibility(View.GONE);
                Toast.makeText(this,
                        "There is no data available to show", Toast.LENGTH_SHORT)
                        .show();
            } else {
                btn_share_rpt.setVisibility(View.VISIBLE);
                tbl_bill_report.setVisibility(View.VISIBLE);
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);

                    Invoice_id = jsonChildNode.optString("Invoice_id");

                    // optString returns an empty string for a missing key. For text columns that
                    // just shows blank, but an empty amount later fails Double.parseDouble.
                    Invoice_No = jsonChildNode.optString("Invoice_No");
                    list_inv_no.add(Invoice_No);

                    // The date comes from the key "date", while the other fields use their own
                    // Invoice_ or amount names.
                    Invoice_date = jsonChildNode.optString("date");
                    list_inv_date.add(Invoice_date);

                    Invoice_time = jsonChildNode.optString("Invoice_time");
                    list_inv_time.add(Invoice_time);

                    Sub_total = jsonChildNode.optString("Sub_total");
                    list_subtot.add(Sub_total);

                    Extra_Charges_amount = jsonChildNode
                            .optString("Extra_Charges_amount");
                    list_extra.add(Extra_Charges_amount);

                    Discount_amount = jsonChildNode.optString("Discount_amount");
                    list_discount.add(Discount_amount);

                    Taxable_Amount = jsonChildNode.optString("Taxable_Amount");
                    list_taxable.add(Taxable_Amount);

                    CGST_PER = jsonChildNode.optString("CGST_PER");
                    list_cgst_per.add(CGST_PER);

                    CGST_AMOUNT = jsonChildNode.optString("CGST_AMOUNT");
                    list_cgst.add(CGST_AMOUNT);

                    SGST_PER = jsonChildNode.optString("SGST_PER");
                    list_sgst_per.add(SGST_PER);

                    SGST_AMOUNT = jsonChildNode.optString("SGST_AMOUNT");
                    list_sgst.add(SGST_AMOUNT);

                    Roundoff = jsonChildNode.optString("Roundoff");
                    list_round.add(Roundoff);

                    Bill_Amount = jsonChildNode.optString("Bill_Amount");
                    list_bill.add(Bill_Amount);


                    TableRow tr = new TableRow(this);
                    tr.setPadding(0, 5, 0, 5);

                    // The row id is the bill index, so even indexes (the first, third, fifth bill)
                    // get the striped background.
                    tr.setId(i);
                    tr.setGravity(Gravity.CENTER_VERTICAL);

                    if (tr.getId() % 2 == 0) {
                        tr.setBackgroundResource(R.drawable.row2);
                    }

                    // Column order matches init's header and save_excel's cells: bill no, date,
                    // time, subtotal, extra, discount, taxable, CGST per and amount, SGST per and
                    // amount, round-off, bill amount. Each value is padded with two spaces.
                    TextView tv_bill_no = new TextView(this);
                    tv_bill_no.setText(Invoice_No + "  ");
                    tv_bill_no.setTextColor(Color.BLACK);
                    tv_bill_no.setGravity(Gravity.LEFT);
                    tr.addView(tv_bill_no);

                    TextView tv_date = new TextView(this);
                    tv_date.setText(Invoice_date + "  ");
                    tv_date.setTextColor(Color.BLACK);
                    tv_date.setGravity(Gravity.LEFT);
                    tr.addView(tv_date);


                    TextView tv_time = new TextView(this);
                    tv_time.setText(Invoice_time + "  ");
                    tv_time.setTextColor(Color.BLACK);
                    tv_time.setGravity(Gravity.LEFT);
                    tr.addView(tv_time);


                    TextView tv_sub_total = new TextView(this);
                    tv_sub_total.setText(Sub_total + "  ");
                    tv_sub_total.setTextColor(Color.BLACK);
                    tv_sub_total.setGravity(Gravity.LEFT);
                    tr.addView(tv_sub_total);

                    TextView tv_extra_charges = new TextView(this);
                    tv_extra_charges.setText(Extra_Charges_amount + "  ");
                    tv_extra_charges.setTextColor(Color.BLACK);
                    tv_extra_charges.setGravity(Gravity.LEFT);
                    tr.addView(tv_extra_charges);


                    TextView tv_discount = new TextView(this);
                    tv_discount.setText(Discount_amount + "  ");
                    tv_discount.setTextColor(Color.BLACK);
                    tv_discount.setGravity(Gravity.LEFT);
                    tr.addView(tv_discount);


                    TextView tv_taxable = new TextView(this);
                    tv_taxable.setText(Taxable_Amount + "  ");
                    tv_taxable.setTextColor(Color.BLACK);
                    tv_taxable.setGravity(Gravity.LEFT);
                    tr.addView(tv_taxable);


                    TextView tv_cgst_per = new TextView(this);
                    tv_cgst_per.setText(CGST_PER + "  ");
                    tv_cgst_per.setTextColor(Color.BLACK);
                    tv_cgst_per.setGravity(Gravity.LEFT);
                    tr.addView(tv_cgst_per);


                    TextView tv_cgst_amt = new TextView(this);
                    tv_cgst_amt.setText(CGST_AMOUNT + "  ");
                    tv_cgst_amt.setTextColor(Color.BLACK);
                    tv_cgst_amt.setGravity(Gravity.LEFT);
                    tr.addView(tv_cgst_amt);

                    TextView tv_sgst_per = new TextView(this);
                    tv_sgst_per.setText(SGST_PER + "  ");
                    tv_sgst_per.setTextColor(Color.BLACK);
                    tv_sgst_per.setGravity(Gravity.LEFT);
                    tr.addView(tv_sgst_per);


                    TextView tv_sgst_amt = new TextView(this);
                    tv_sgst_amt.setText(SGST_AMOUNT + "  ");
                    tv_sgst_amt.setTextColor(Color.BLACK);
                    tv_sgst_amt.setGravity(Gravity.LEFT);
                    tr.addView(tv_sgst_amt);

                    TextView tv_round_off = new TextView(this);
                    tv_round_off.setText(Roundoff + "  ");
                    tv_round_off.setTextColor(Color.BLACK);
                    tv_round_off.setGravity(Gravity.LEFT);
                    tr.addView(tv_round_off);


                    TextView tv_bill_amount = new TextView(this);
                    tv_bill_amount.setText(Bill_Amount + "  ");
                    tv_bill_amount.setTextColor(Color.BLACK);
                    tv_bill_amount.setGravity(Gravity.LEFT);
                    tr.addView(tv_bill_amount);


                    // Bill rows are added as they are built. If a later entry throws, the rows
                    // already added stay in the table without a total row.
                    tbl_bill_report.addView(tr);

                }
                // Built after the loop, so it is always the last child.
                TableRow tr = new TableRow(getApplicationContext());
                tr.setPadding(0, 10, 0, 10);
                tr.setBackgroundResource(R.drawable.row_border);

                // Blank cells keep the totals under their own columns.
                TextView total_bill_no = new TextView(getApplicationContext());
                total_bill_no.setText("");
                total_bill_no.setTextColor(Color.parseColor("#000000"));
                total_bill_no.setTypeface(total_bill_no.getTypeface(), Typeface.BOLD);
                total_bill_no.setGravity(Gravity.CENTER);
                tr.addView(total_bill_no);


                TextView total_date = new TextView(getApplicationContext());
                total_date.setText(" ");
                total_date.setGravity(Gravity.LEFT);
                total_date.setTextColor(Color.parseColor("#000000"));
                total_date.setTypeface(total_date.getTypeface(), Typeface.BOLD);
                tr.addView(total_date);


                // The label sits in the Time column.
                TextView total_label = new TextView(getApplicationContext());
                total_label.setText("TOTAL : ");
                total_label.setGravity(Gravity.LEFT);
                total_label.setTextColor(Color.parseColor("#000000"));
                total_label.setTypeface(total_label.getTypeface(), Typeface.BOLD);
                tr.addView(total_label);


                TextView total_sub_total = new TextView(getApplicationContext());

                // Each amount column is summed as double and shown with two decimals. For example,
                // 10.10 + 20.25 shows as 30.35. The formatted text is kept in a str_* field for
                // the export's total row.
                double sum_subtot = 0;
                for (int i = 0; i < list_subtot.size(); i++) {
                    sum_subtot = sum_subtot
                            + Double.parseDouble(list_subtot.get(i).toString());
                }

                // "%.2f" uses the default locale. Where the decimal separator is a comma, the
                // total shows 30,35 rather than 30.35.
                str_subtot = String.format("%.2f", sum_subtot);

                total_sub_total.setText((str_subtot));
                total_sub_total.setGravity(Gravity.LEFT);
                total_sub_total.setTextColor(Color.parseColor("#000000"));
                total_sub_total.setTypeface(total_sub_total.getTypeface(), Typeface.BOLD);
                tr.addView(total_sub_total);


                TextView total_extra_charges = new TextView(getApplicationContext());
                // Same pattern as the subtotal: summing 5 and 2.5 gives "7.50", and an empty list
                // gives "0.00".
                double sum_extra = 0;
                for (int i = 0; i < list_extra.size(); i++) {
                    sum_extra = sum_extra
                            + Double.parseDouble(list_extra.get(i).toString());
                }
                str_extra = String.format("%.2f", sum_extra);

                total_extra_charges.setText("" + (str_extra));
                total_extra_charges.setGravity(Gravity.LEFT);
                total_extra_charges.setTextColor(Color.parseColor("#000000"));
                total_extra_charges.setTypeface(total_extra_charges.getTypeface(), Typeface.BOLD);
                tr.addView(total_extra_charges);


                // Discounts are added, not subtracted, so this is the total discount given.
                TextView total_discount = new TextView(getApplicationContext());

                double sum_discount = 0;
                for (int i = 0; i < list_discount.size(); i++) {
                    sum_discount = sum_discount
                            + Double.parseDouble(list_discount.get(i).toString());
                }
                str_dis = String.format("%.2f", sum_discount);

                total_discount.setText("" + (str_dis));
                total_discount.setGravity(Gravity.LEFT);
                total_discount.setTextColor(Color.parseColor("#000000"));
                total_discount.setTypeface(total_discount.getTypeface(), Typeface.BOLD);
                tr.addView(total_discount);


                // Taxable total, kept in str_taxable for the export.
                TextView total_taxable = new TextView(getApplicationContext());
                double sum_taxable = 0;
                for (int i = 0; i < list_taxable.size(); i++) {
                    sum_taxable = sum_taxable
                            + Double.parseDouble(list_taxable.get(i).toString());
                }
                str_taxable = String.format("%.2f", sum_taxable);
                total_taxable.setText("" + (str_taxable));
                total_taxable.setGravity(Gravity.LEFT);
                total_taxable.setTextColor(Color.parseColor("#000000"));
                total_taxable.setTypeface(total_taxable.getTypeface(), Typeface.BOLD);
                tr.addView(total_taxable);


                // Per-cent columns are not summed, so their total cells stay blank.
                TextView total_cgst_per = new TextView(getApplicationContext());
                total_cgst_per.setText("");
                total_cgst_per.setGravity(Gravity.LEFT);
                total_cgst_per.setTextColor(Color.parseColor("#000000"));
                total_cgst_per.setTypeface(total_cgst_per.getTypeface(), Typeface.BOLD);
                tr.addView(total_cgst_per);


                // CGST amounts are summed like the other amount columns, and the result is kept in
                // str_cgst.
                TextView total_cgst_amt = new TextView(getApplicationContext());
                double sum_cgst = 0;
                for (int i = 0; i < list_cgst.size(); i++) {
                    sum_cgst = sum_cgst
                            + Double.parseDouble(list_cgst.get(i).toString());
                }
                str_cgst = String.format("%.2f", sum_cgst);

                total_cgst_amt.setText("" + (str_cgst));
                total_cgst_amt.setGravity(Gravity.LEFT);
                total_cgst_amt.setTextColor(Color.parseColor("#000000"));
                total_cgst_amt.setTypeface(total_cgst_amt.getTypeface(), Typeface.BOLD);
                tr.addView(total_cgst_amt);


                TextView total_sgst_per = new TextView(getApplicationContext());
                total_sgst_per.setText(" ");
                total_sgst_per.setGravity(Gravity.LEFT);
                total_sgst_per.setTextColor(Color.parseColor("#000000"));
                total_sgst_per.setTypeface(total_sgst_per.getTypeface(), Typeface.BOLD);
                tr.addView(total_sgst_per);


                // SGST amounts are summed the same way, and the result is kept in str_sgst.
                TextView total_sgst_amt = new TextView(getApplicationContext());
                double sum_sgst = 0;
                for (int i = 0; i < list_sgst.size(); i++) {
                    sum_sgst = sum_sgst
                            + Double.parseDouble(list_sgst.get(i).toString());
                }
                str_sgst = String.format("%.2f", sum_sgst);

                total_sgst_amt.setText("" + (str_sgst));
                total_sgst_amt.setGravity(Gravity.LEFT);
                total_sgst_amt.setTextColor(Color.parseColor("#000000"));
                total_sgst_amt.setTypeface(total_sgst_amt.getTypeface(), Typeface.BOLD);
                tr.addView(total_sgst_amt);


                // Round-off values can be negative, so the sum can be below zero. For example,
                // -0.40 and 0.30 give "-0.10".
                TextView total_round_off = new TextView(getApplicationContext());
                double sum_round = 0;
                for (int i = 0; i < list_round.size(); i++) {
                    sum_round = sum_round
                            + Double.parseDouble(list_round.get(i).toString());
                }
                str_round = String.format("%.2f", sum_round);
                total_round_off.setText("" + (str_round));
                total_round_off.setGravity(Gravity.LEFT);
                total_round_off.setTextColor(Color.parseColor("#000000"));
                total_round_off.setTypeface(total_round_off.getTypeface(), Typeface.BOLD);
                tr.addView(total_round_off);


                // Bill amounts are summed into str_bill.
                TextView total_bill_amount = new TextView(getApplicationContext());
                double sum_bill = 0;
                for (int i = 0; i < list_bill.size(); i++) {
                    sum_bill = sum_bill
                            + Double.parseDouble(list_bill.get(i).toString());
                }
                str_bill = String.format("%.2f", sum_bill);
                total_bill_amount.setText("" + (str_bill));
                total_bill_amount.setGravity(Gravity.LEFT);
                total_bill_amount.setTextColor(Color.parseColor("#000000"));
                total_bill_amount.setTypeface(total_bill_amount.getTypeface(), Typeface.BOLD);
                tr.addView(total_bill_amount);

                // From here the table has n + 2 children for n bills, which is the count
                // save_excel relies on.
                tbl_bill_report.addView(tr);
            }

        } catch (JSONException | NumberFormatException e) {
            // A missing "result" key, a bad entry or a non-numeric amount all end here. For a
            // non-numeric amount, all bill rows are present but the total row is not.
            Toast.makeText(getApplicationContext(), "Unable to Connect",
                    Toast.LENGTH_SHORT).show();
        }
    }


    /* code to bind headers of List*/

    public void init() {

        // Builds the 13-column header row as the first child. Its labels match the header cells
        // that save_excel writes.
        tbl_bill_report.setBackgroundColor(Color.WHITE);
        TableRow tr = new TableRow(getApplicationContext());
        tr.setPadding(0, 10, 0, 10);
        tr.setBackgroundResource(R.drawable.row_border);


        TextView lb_bill_no = new TextView(getApplicationContext());
        lb_bill_no.setText(" Bill No. ");
        lb_bill_no.setTextColor(Color.parseColor("#000000"));
        lb_bill_no.setTypeface(lb_bill_no.getTypeface(), Typeface.BOLD);
        lb_bill_no.setGravity(Gravity.CENTER);
        tr.addView(lb_bill_no);


        TextView lb_date = new TextView(getApplicationContext());
        lb_date.setText("Date ");
        lb_date.setGravity(Gravity.LEFT);
        lb_date.setTextColor(Color.parseColor("#000000"));
        lb_date.setTypeface(lb_date.getTypeface(), Typeface.BOLD);
        tr.addView(lb_date);

        TextView lb_time = new TextView(getApplicationContext());
        lb_time.setText("Time ");
        lb_time.setGravity(Gravity.LEFT);
        lb_time.setTextColor(Color.parseColor("#000000"));
        lb_time.setTypeface(lb_time.getTypeface(), Typeface.BOLD);
        tr.addView(lb_time);

        TextView lb_sub_total = new TextView(getApplicationContext());
        lb_sub_total.setText("SubTotal ");
        lb_sub_total.setGravity(Gravity.LEFT);
        lb_sub_total.setTextColor(Color.parseColor("#000000"));
        lb_sub_total.setTypeface(lb_sub_total.getTypeface(), Typeface.BOLD);
        tr.addView(lb_sub_total);


        TextView lb_extra_charges = new TextView(getApplicationContext());
        lb_extra_charges.setText("Ex.Charge ");
        lb_extra_charges.setGravity(Gravity.LEFT);
        lb_extra_charges.setTextColor(Color.parseColor("#000000"));
        lb_extra_charges.setTypeface(lb_extra_charges.getTypeface(), Typeface.BOLD);
        tr.addView(lb_extra_charges);

        TextView lb_discount = new TextView(getApplicationContext());
        lb_discount.setText("Discount ");
        lb_discount.setGravity(Gravity.LEFT);
        lb_discount.setTextColor(Color.parseColor("#000000"));
        lb_discount.setTypeface(lb_discount.getTypeface(), Typeface.BOLD);
        tr.addView(lb_discount);


        TextView lb_taxable = new TextView(getApplicationContext());
        lb_taxable.setText("Taxable ");
        lb_taxable.setGravity(Gravity.LEFT);
        lb_taxable.setTextColor(Color.parseColor("#000000"));
        lb_taxable.setTypeface(lb_taxable.getTypeface(), Typeface.BOLD);
        tr.addView(lb_taxable);


        TextView lb_cgst_per = new TextView(getApplicationContext());
        lb_cgst_per.setText("CGST PER ");
        lb_cgst_per.setGravity(Gravity.LEFT);
        lb_cgst_per.setTextColor(Color.parseColor("#000000"));
        lb_cgst_per.setTypeface(lb_cgst_per.getTypeface(), Typeface.BOLD);
        tr.addView(lb_cgst_per);


        TextView lb_cgst_amt = new TextView(getApplicationContext());
        lb_cgst_amt.setText("CGST AMT ");
        lb_cgst_amt.setGravity(Gravity.LEFT);
        lb_cgst_amt.setTextColor(Color.parseColor("#000000"));
        lb_cgst_amt.setTypeface(lb_cgst_amt.getTypeface(), Typeface.BOLD);
        tr.addView(lb_cgst_amt);

        TextView lb_sgst_per = new TextView(getApplicationContext());
        lb_sgst_per.setText("SGST PER ");
        lb_sgst_per.setGravity(Gravity.LEFT);
        lb_sgst_per.setTextColor(Color.parseColor("#000000"));
        lb_sgst_per.setTypeface(lb_sgst_per.getTypeface(), Typeface.BOLD);
        tr.addView(lb_sgst_per);


        TextView lb_sgst_amt = new TextView(getApplicationContext());
        lb_sgst_amt.setText("SGST AMT ");
        lb_sgst_amt.setGravity(Gravity.LEFT);
        lb_sgst_amt.setTextColor(Color.parseColor("#000000"));
        lb_sgst_amt.setTypeface(lb_sgst_amt.getTypeface(), Typeface.BOLD);
        tr.addView(lb_sgst_amt);


        TextView lb_round_off = new TextView(getApplicationContext());
        lb_round_off.setText("RoundOff ");
        lb_round_off.setGravity(Gravity.LEFT);
        lb_round_off.setTextColor(Color.parseColor("#000000"));
        lb_round_off.setTypeface(lb_round_off.getTypeface(), Typeface.BOLD);
        tr.addView(lb_round_off);


        TextView lb_bill_amount = new TextView(getApplicationContext());
        lb_bill_amount.setText("BillAmount ");
        lb_bill_amount.setGravity(Gravity.LEFT);
        lb_bill_amount.setTextColor(Color.parseColor("#000000"));
        lb_bill_amount.setTypeface(lb_bill_amount.getTypeface(), Typeface.BOLD);

        tr.addView(lb_bill_amount);


        tbl_bill_report.addView(tr);
    }


    /**
     * Builds the workbook from the parallel lists and totals, not from the table views. It uses
     * the table's child count only to know how many bills there are.
     */
    public class save_excel extends AsyncTask<Void, Void, Void> {


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Non-cancelable while the file is written.
            pDialog7 = new ProgressDialog(gst_report.this);
            pDialog7.setMessage("Please wait...");
            pDialog7.setCancelable(false);
            pDialog7.show();
        }

        /**
         * android.icu.text.SimpleDateFormat exists only from API 24, which this annotation marks.
         */
        @TargetApi(Build.VERSION_CODES.N)
        @Override
        protected Void doInBackground(Void... params) {

            // requestPermissions only shows the system prompt and does not wait for the answer. If
            // the permission is not yet granted, the write below fails, report_file becomes null
            // and onPostExecute shows "Report Not Created".
            int permissionCA = ActivityCompat.checkSelfPermission(gst_report.this, WRITE_EXTERNAL_STORAGE);
            if (permissionCA != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(gst_report.this, new String[]{WRITE_EXTERNAL_STORAGE}, 1);
            }

            // The whole workbook is built in memory before anything is written.
            // createSafeSheetName replaces characters that sheet names may not hold.
            XSSFWorkbook wb = new XSSFWorkbook();
            XSSFSheet sheet = wb.createSheet(WorkbookUtil.createSafeSheetName("gst"));
            // Row 0 holds the 13 headers, in the same order as init.
            org.apache.poi.ss.usermodel.Row data_row = sheet.createRow(0);

            Cell c = null;

            c = data_row.createCell(0);
            c.setCellValue("Bill No.");

            c = data_row.createCell(1);
            c.setCellValue("Date");

            c = data_row.createCell(2);
            c.setCellValue("Time");

            c = data_row.createCell(3);
            c.setCellValue("SubTotal");

            c = data_row.createCell(4);
            c.setCellValue("Ex.Charge");

            c = data_row.createCell(5);
            c.setCellValue("Discount");

            c = data_row.createCell(6);
            c.setCellValue("Taxable");

            c = data_row.createCell(7);
            c.setCellValue("CGST PER");

            c = data_row.createCell(8);
            c.setCellValue("CGST AMT");

            c = data_row.createCell(9);
            c.setCellValue("SGST PER");

            c = data_row.createCell(10);
            c.setCellValue("SGST AMT");

            c = data_row.createCell(11);
            c.setCellValue("RoundOff");

            c = data_row.createCell(12);
            c.setCellValue("BillAmount");


            // the table holds a header row and a total row besides the bills
            for (int i = 0; i < tbl_bill_report.getChildCount() - 2; i++) {
                // Row i + 1 because row 0 is the header. With 3 bills the table has 5 children, so
                // i runs 0 to 2 and fills sheet rows 1 to 3. Values go in as text cells, as
                // received from the server.
                org.apache.poi.ss.usermodel.Row bill_row = sheet.createRow(i + 1);

                Cell cell = null;

                cell = bill_row.createCell(0);
                cell.setCellValue(list_inv_no.get(i).toString());

                cell = bill_row.createCell(1);
                cell.setCellValue(list_inv_date.get(i).toString());

                cell = bill_row.createCell(2);
                cell.setCellValue(list_inv_time.get(i).toString());

                cell = bill_row.createCell(3);
                cell.setCellValue(list_subtot.get(i).toString());

                cell = bill_row.createCell(4);
                cell.setCellValue(list_extra.get(i).toString());

                cell = bill_row.createCell(5);
                cell.setCellValue(list_discount.get(i).toString());

                cell = bill_row.createCell(6);
                cell.setCellValue(list_taxable.get(i).toString());

                cell = bill_row.createCell(7);
                cell.setCellValue(list_cgst_per.get(i).toString());

                cell = bill_row.createCell(8);
                cell.setCellValue(list_cgst.get(i).toString());

                cell = bill_row.createCell(9);
                cell.setCellValue(list_sgst_per.get(i).toString());

                cell = bill_row.createCell(10);
                cell.setCellValue(list_sgst.get(i).toString());

                cell = bill_row.createCell(11);
                cell.setCellValue(list_round.get(i).toString());

                cell = bill_row.createCell(12);
                cell.setCellValue(list_bill.get(i).toString());


            }

            // With 3 bills the table has 5 children, so the total lands in row 4, right after the
            // last bill row.
            org.apache.poi.ss.usermodel.Row bill_row = sheet.createRow(tbl_bill_report.getChildCount() - 1);

            Cell cell = null;

            cell = bill_row.createCell(0);
            cell.setCellValue("");

            cell = bill_row.createCell(1);
            cell.setCellValue("");

            cell = bill_row.createCell(2);
            cell.setCellValue("TOTAL : ");

            // The totals are the formatted strings from the last load, written as text.
            cell = bill_row.createCell(3);
            cell.setCellValue(str_subtot);

            cell = bill_row.createCell(4);
            cell.setCellValue(str_extra);

            cell = bill_row.createCell(5);
            cell.setCellValue(str_dis);

            cell = bill_row.createCell(6);
            cell.setCellValue(str_taxable);

            cell = bill_row.createCell(7);
            cell.setCellValue("");

            cell = bill_row.createCell(8);
            cell.setCellValue(str_cgst);

            cell = bill_row.createCell(9);
            cell.setCellValue("");

            cell = bill_row.createCell(10);
            cell.setCellValue(str_sgst);

            cell = bill_row.createCell(11);
            cell.setCellValue(str_round);

            cell = bill_row.createCell(12);
            cell.setCellValue(str_bill);


            // The timestamp is to the minute, so a second export in the same minute gets the same
            // name and replaces the first file.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmm");
            String currentDateTime = sdf.format(new Date());

            fileName = "gst_report_" + currentDateTime + ".xlsx";

            // The file goes under the external storage root in folder XpressHotel. mkdir returns
            // false when the folder already exists, and that result is ignored.
            String path = Environment.getExternalStorageDirectory().toString();
            File folder = new File(path, "XpressHotel");

            folder.mkdir();

            File f = new File(folder, fileName);  // file path to save
            // Stored before writing so the Open button in alert_report_gen points at this file; a
            // failed write sets it back to null, and no dialog is shown.
            report_file = f;
            str_path = f.getAbsolutePath();
            try {
                // Creates an empty file if none exists. A failure is only printed, and the stream
                // below still tries to open the file.
                f.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

            // Try-with-resources closes the stream even when the write throws. Either failure sets
            // report_file to null so that onPostExecute reports it.
            try (FileOutputStream fout = new FileOutputStream(f)) {
                wb.write(fout);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                report_file = null;
            } catch (IOException e) {
                e.printStackTrace();
                report_file = null;
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Dismisses the dialog only if it is still showing.
            if (pDialog7.isShowing()) {
                pDialog7.dismiss();
            }

            // Null means the write failed, so no Open dialog is offered.
            if (report_file == null) {
                Toast.makeText(gst_report.this, "Report Not Created", Toast.LENGTH_SHORT).show();
            } else {
                alert_report_gen();
            }
        }
    }

}
