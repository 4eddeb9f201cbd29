/*
 * Builds a daily sales summary screen from two HTTP requests, shows it as tables and a pie chart,
 * and can print it as text over Bluetooth or mail it as a PDF. onCreate starts the first request,
 * and its parser calls the second request, so the two responses are always handled in that order.
 * Both parsers fill the shared SUMMERY text, which the print button later writes to the printer
 * socket. Printing goes through a chain: the scan button enables Bluetooth or opens a device list,
 * onActivityResult starts run() on a worker thread to connect, and the handler then clicks the
 * print button. The mail button draws the summary layout into a one-page PDF on external storage
 * and opens an email chooser with it attached.
 */
package com.rn.xpresspocketposmobile;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.pdf.PdfDocument;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.utils.MPPointF;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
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
 * Implements Runnable so the Bluetooth connect in run() can be started with new Thread(this) from
 * onActivityResult, off the main thread.
 */
public class today_summery extends AppCompatActivity implements Runnable {
    /**
     * Settings shared across screens as statics; of these, only str_two_inch_print is read here,
     * where "1" selects the 30-column print and table layout and any other value selects 48
     * columns.
     */
    static String str_summary_tab = "", str_bill_tab = "", str_menuwise_tab = "", str_per_day_billing = "", str_compli_bill = "",
            str_quickbill_btn = "", str_bill_btn = "", str_settlment_btn = "",
            str_login_user_name = "", str_two_inch_print = "",
            str_logo_print = "", str_bill_print_msg = "",
            str_kot_print = "",str_custname_manastory="",str_hotel_nm="",pass_user_id="";
    String str_extracharges_flag="",str_discount_flag="",str_print_flag="",str_settlementmodify_flag="",str_billmodify_flag="",str_billreprint_flag="",
            str_billcancel_flag="1";
    static List list_for_data_save, getList_extra_charges_amounts;
    static List list_extra_charges_names;
    String jsonResult5 = "";
    /**
     * One progress dialog spans both requests: the first task shows it, and it is dismissed either
     * after the second response is drawn or in the first parser's JSON error handler.
     */
    ProgressDialog pDialog6;
    TableLayout tbl_summary, tbl_cancellled_bills, tbl_old_bills, tbl_outletwise_sale, tbl_sub_cat
                ,tbl_summary_first,tbl_complimentary;
    /**
     * SUMMERY is the plain text sent to the printer, started by the first parser and extended by
     * the second; OLDBILLS holds the old-bills block, which is built in the first parser but only
     * appended to SUMMERY in the second.
     */
    String OLDBILLS = "",SUMMERY="";
    TextView txt_sub, txt_discount, txt_taxable_amt, txt_tax, txt_extra_ch, txt_round_off, txt_invoice_amt;
    Button btn_print, btn_mail, btn_scan, btn_reg_cls,btn_print_summry,btn_summry_print;
    RelativeLayout lay_top;
    LinearLayout lay_sum,lay_summery_content;
    /**
     * Scratch fields that are overwritten for each JSON row; after a loop they hold the values of
     * the last row only.
     */
    String Invoice_No = "", ReceivedAmount = "", PayName = "", Bill_Amount = "", Invoice_datetime = "", Invoice_id = "";
    String tot_amount = "";
    String OutletName = "";
    String cancelled_cnt = "";
    String InvoiceAmount = "", RoundOff = "", ExtraCharges = "", Tax = "", TaxableAmount = "", Discount = "", Subtotal = "";
    /**
     * jsonResult7 receives the raw body of the first request on the background thread and is
     * parsed later on the main thread.
     */
    String jsonResult7 = "",str_amount="";
    /**
     * jsonResult6 receives the raw body of the second request in the same way.
     */
    String jsonResult6 = "";
    private PieChart mChart;
    /**
     * Pie slices, one per outlet; cleared at the start of each second-response parse so the chart
     * reflects only the latest response.
     */
    List<PieEntry> entries = new ArrayList<>();
    /**
     * Colour list shared by the pie data set and by the swatch cell of each outlet row, so row i
     * and slice i get the same colour.
     */
    ArrayList<Integer> colors = new ArrayList<>();
    /**
     * Running lists of amount strings (or Floats for total_amount) that the parsers sum with
     * Float.parseFloat to build TOTAL rows.
     */
    List total_amount,tot_old_bill_amount = new ArrayList<>(), tot_rec_amount = new ArrayList<>();
    String cancelled_total;
    String sale_tot_amount = "";
    String qty = "";
    String title = "";
    String amount = "";
    String paymode_transaction_count = "";
    String cat_name = "";
    String paymode_name = "";
    /**
     * Category quantities and sale amounts, kept as strings and summed when the category TOTAL row
     * is built.
     */
    List tot_qty = new ArrayList<>();
    List tot_cat_sale = new ArrayList<>();
    String compli_total = "", compli_count = "";
    /////////////////////////////////////////////////////// For Printing /////////////////////////////////////////////////////////////////


    // needed for communication to bluetooth device / network
    OutputStream os;
    /**
     * Set by run() on the worker thread and read later by the handler and the print thread; stays
     * null until a device has been chosen.
     */
    private BluetoothSocket mBluetoothSocket;
    BluetoothAdapter mBluetoothAdapter;
    /**
     * Service UUID passed to createRfcommSocketToServiceRecord when run() opens the socket.
     */
    private UUID applicationUUID = UUID
            .fromString("00001101-0000-1000-8000-00805F9B34FB");
    private ProgressDialog mBluetoothConnectProgressDialog;
    BluetoothDevice mBluetoothDevice;

    /**
     * Request codes that onActivityResult uses to tell the device-list result from the
     * Bluetooth-enable result.
     */
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    protected static final String TAG = "TAG";
    /**
     * Same view as lay_sum; createPDF draws it, so the PDF shows whatever the summary layout
     * currently displays.
     */
    View content;

    static String Form_pos_screen = "", Form_modified_bills = "", Form_cancell_bill_reg = "", Form_cancell_dish_reg = "",
            Form_monthly_sale = "", Form_item_sales = "", Form_sales_setting = "", Form_daywise_sale = "",
            Form_daywise_outlet_sale = "", Form_monthwise_outlet_sale = "", Form_sales_register = "",
            Form_sales_summary = "", Form_user_rights = "", Form_sales_authorities = "";
    /////////////////////////////////////////////////////// For Printing /////////////////////////////////////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds views, wires the buttons, fills the colour list, configures the chart and finally
        // starts the first summary request, which chains into the second.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_today_summery);
        tbl_summary = (TableLayout) findViewById(R.id.tbl_summary);
        // Tables are emptied here so only headers and rows added by the parsers appear.
        tbl_summary.removeAllViews();
        tbl_cancellled_bills = (TableLayout) findViewById(R.id.tbl_cancellled_bills);
        tbl_outletwise_sale = (TableLayout) findViewById(R.id.tbl_outletwise_sale);
        tbl_outletwise_sale.removeAllViews();
        tbl_sub_cat = (TableLayout) findViewById(R.id.tbl_sub_cat);
        tbl_sub_cat.removeAllViews();
        tbl_old_bills = (TableLayout) findViewById(R.id.tbl_old_bills);
        tbl_complimentary = (TableLayout) findViewById(R.id.tbl_complimentary);
        btn_scan = (Button) findViewById(R.id.btn_scan);
        btn_print = (Button) findViewById(R.id.btn_print);
        btn_mail = (Button) findViewById(R.id.btn_mail);
        btn_reg_cls = (Button) findViewById(R.id.btn_reg_cls);
        btn_print_summry=(Button)findViewById(R.id.btn_print_summry);
        lay_sum = (LinearLayout) findViewById(R.id.lay_sum);

        content=findViewById(R.id.lay_sum);

        // Printing the summary starts with the same Bluetooth flow as the scan button, so a click
        // here behaves exactly like a click there.
        btn_print_summry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_scan.performClick();
            }
        });

       btn_reg_cls.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Closing this screen simply finishes the activity and returns to the previous one.
               finish();
           }
       });

        btn_mail.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               // Builds the PDF from the current layout and then opens the email chooser; the
               // layout must already have been drawn for the page size to be valid.
               createPDF();
           }
       });



        /////////////////////////////////////////////////////// For Printing /////////////////////////////////////////////////////////////////

        btn_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null default adapter means the device has no Bluetooth, so only a toast is
                // shown.
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
                if (mBluetoothAdapter == null) {
                    Toast.makeText(today_summery.this, "Not Found", Toast.LENGTH_SHORT).show();

                } else {
                    // When Bluetooth is off the system enable dialog is shown; onActivityResult
                    // with REQUEST_ENABLE_BT then continues to the device list.
                    if (!mBluetoothAdapter.isEnabled()) {
                        Intent turnOnIntent = new Intent(
                                BluetoothAdapter.ACTION_REQUEST_ENABLE);
                        startActivityForResult(turnOnIntent, REQUEST_ENABLE_BT);
                    } else {
                        // Paired devices are only logged; the chosen address comes back from
                        // DeviceListActivity in onActivityResult under REQUEST_CONNECT_DEVICE.
                        ListPairedDevices();
                        Intent connectIntent = new Intent(today_summery.this,
                                DeviceListActivity.class);
                        startActivityForResult(connectIntent,
                                REQUEST_CONNECT_DEVICE);
                    }
                }

            }
        });

        // Sends SUMMERY to the connected printer; the handler clicks this button automatically
        // once run() has connected.
        btn_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Socket writes run on a new thread so the main thread is not blocked; any
                // failure, including a socket that was never connected, is caught and logged.
                Thread t = new Thread() {
                    public void run() {
                        try {
                            // mBluetoothSocket must already be connected by run(); if it is still
                            // null the resulting NullPointerException is caught by the handler
                            // below.
                            os = mBluetoothSocket.getOutputStream();
                            byte[] printformat = {};
                            os.write(printformat);
                            // the logo flag is read, but no logo is printed
                            home.str_logo_print.equals("1");
                            // The whole report goes out in one write, encoded with the platform
                            // default charset, before the trailing command bytes.
                            os.write(SUMMERY.getBytes());
                            // This is printer specific code you can comment ==== > Start


                            // Setting height
                            int gs = 29;
                            // Each int is sent as a single byte through intToByteArray, which
                            // keeps only the lowest eight bits; for example 162 is written as the
                            // byte 0xA2.
                            os.write(intToByteArray(gs));
                            int h = 104;
                            os.write(intToByteArray(h));
                            int n = 162;
                            os.write(intToByteArray(n));

                            // Setting Width
                            int gs_width = 29;
                            os.write(intToByteArray(gs_width));
                            int w = 119;
                            os.write(intToByteArray(w));
                            int n_width = 2;
                            os.write(intToByteArray(n_width));

                            os.write(new byte[]{});
                            // This is printer specific code you can comment ==== > End

                        } catch (Exception e) {
                            Log.e("MainActivity", "", e);
                        }
                    }
                };
                t.start();
            }
        });
        ////////////////////////////////////////////////////// For PrintIng /////////////////////////////////////////////////////////////////
        txt_sub = (TextView) findViewById(R.id.txt_sub);
        txt_discount = (TextView) findViewById(R.id.txt_discount);
        txt_taxable_amt = (TextView) findViewById(R.id.txt_taxable_amt);
        txt_tax = (TextView) findViewById(R.id.txt_tax);
        txt_extra_ch = (TextView) findViewById(R.id.txt_extra_ch);
        txt_round_off = (TextView) findViewById(R.id.txt_round_off);
        txt_invoice_amt = (TextView) findViewById(R.id.txt_invoice_amt);
        // Fifty fixed colours are added in order; outlet row i and pie slice i both take the
        // colour at index i.
        colors.add(Color.parseColor("#C32222"));
        colors.add(Color.parseColor("#2251C3"));
        colors.add(Color.parseColor("#80C322"));
        colors.add(Color.parseColor("#C322AF"));
        colors.add(Color.parseColor("#22C3A8"));
        colors.add(Color.parseColor("#C37922"));
        colors.add(Color.parseColor("#4A22C3"));
        colors.add(Color.parseColor("#29C322"));
        colors.add(Color.parseColor("#C32258"));
        colors.add(Color.parseColor("#2287C3"));
        colors.add(Color.parseColor("#D4E051"));
        colors.add(Color.parseColor("#C251E0"));
        colors.add(Color.parseColor("#51E098"));
        colors.add(Color.parseColor("#E06F51"));
        colors.add(Color.parseColor("#515DE0"));
        colors.add(Color.parseColor("#87E051"));
        colors.add(Color.parseColor("#E051B1"));
        colors.add(Color.parseColor("#51DAE0"));
        colors.add(Color.parseColor("#E0BC51"));
        colors.add(Color.parseColor("#9251E0"));
        colors.add(Color.parseColor("#22C33C"));
        colors.add(Color.parseColor("#C32236"));
        colors.add(Color.parseColor("#2265C3"));
        colors.add(Color.parseColor("#94C322"));
        colors.add(Color.parseColor("#C222C3"));
        colors.add(Color.parseColor("#22C393"));
        colors.add(Color.parseColor("#C36422"));
        colors.add(Color.parseColor("#3522C3"));
        colors.add(Color.parseColor("#3DC322"));
        colors.add(Color.parseColor("#C3226C"));
        colors.add(Color.parseColor("#51BDE0"));
        colors.add(Color.parseColor("#E0D951"));
        colors.add(Color.parseColor("#B051E0"));
        colors.add(Color.parseColor("#51E086"));
        colors.add(Color.parseColor("#E05C51"));
        colors.add(Color.parseColor("#516FE0"));
        colors.add(Color.parseColor("#99E051"));
        colors.add(Color.parseColor("#E051C3"));
        colors.add(Color.parseColor("#51E0D3"));
        colors.add(Color.parseColor("#E0AA51"));
        colors.add(Color.parseColor("#5722C3"));
        colors.add(Color.parseColor("#22C328"));
        colors.add(Color.parseColor("#C3224B"));
        colors.add(Color.parseColor("#227AC3"));
        colors.add(Color.parseColor("#A9C322"));
        colors.add(Color.parseColor("#AE22C3"));
        colors.add(Color.parseColor("#22C37F"));
        colors.add(Color.parseColor("#C35022"));
        colors.add(Color.parseColor("#2223C3"));
        colors.add(Color.parseColor("#52C322"));
        ////////////////////////////////////////////////// pi-Chart /////////////////////////////////////////////////////////////////////////////////
        mChart = (PieChart) findViewById(R.id.chart1);
        mChart.getLegend().setEnabled(false);
        // With percent values on, each slice shows its share of the total rather than the raw
        // amount, formatted by the PercentFormatter set on the data.
        mChart.setUsePercentValues(true);
        mChart.getDescription().setEnabled(false);
        mChart.setExtraOffsets(5, 10, 5, 5);
        mChart.setDragDecelerationFrictionCoef(0.95f);
        mChart.setCenterText("Daily Sale");
        mChart.setDrawHoleEnabled(true);
        mChart.setHoleColor(Color.WHITE);
        mChart.setTransparentCircleColor(Color.WHITE);
        mChart.setTransparentCircleAlpha(110);
        // The hole radius (48) sits just inside the translucent ring (51), both as percentages of
        // the chart radius, leaving a thin ring around the centre text.
        mChart.setHoleRadius(48f);
        mChart.setTransparentCircleRadius(51f);
        mChart.setUsePercentValues(true);
        mChart.setDrawCenterText(true);
        mChart.setRotationAngle(0);
        // enable rotation of the chart by touch
        mChart.setRotationEnabled(true);
        mChart.setHighlightPerTapEnabled(true);
        mChart.setDrawEntryLabels(true);
        mChart.setEntryLabelColor(Color.BLACK);
        mChart.setEntryLabelTextSize(12f);
        ////////////////////////////////////////////////// pi-Chart /////////////////////////////////////////////////////////////////////////////////
        accessWebService_for_summary_first();            /// For getting Summary of sale/////
    }

    //***********************Printing Bill****************************

    private void ListPairedDevices() {
        // Only logs the bonded devices; selection happens in DeviceListActivity, so an empty set
        // just logs nothing.
        Set<BluetoothDevice> mPairedDevices = mBluetoothAdapter
                .getBondedDevices();
        if (mPairedDevices.size() > 0) {
            for (BluetoothDevice mDevice : mPairedDevices) {
                Log.v(TAG, "PairedDevices: " + mDevice.getName() + "  "
                        + mDevice.getAddress());
            }
        }

    }

    @Override
    public void run() {
        // Runs on the worker thread started from onActivityResult and needs mBluetoothDevice to be
        // set there first.
        try {
            mBluetoothSocket = mBluetoothDevice
                    .createRfcommSocketToServiceRecord(applicationUUID);
            // Discovery is cancelled before connecting because an ongoing discovery slows down an
            // RFCOMM connection.
            mBluetoothAdapter.cancelDiscovery();
            mBluetoothSocket.connect();
            // The handler checks isConnected, so the same empty message can be sent on success and
            // on failure and only a live socket leads to printing.
            mHandler.sendEmptyMessage(0);
        } catch (IOException eConnectException) {
            Log.d(TAG, "CouldNotConnectToSocket", eConnectException);
            // On a failed connect the screen opens the home activity and closes whatever socket
            // was created.
            mHandler.sendEmptyMessage(0);
            Intent intent = new Intent(today_summery.this,home.class);
            intent.putExtra("","");
            startActivity(intent);
            closeSocket(mBluetoothSocket);
        }
    }

    /**
     * Bound to the main thread's looper when the activity is built, so performClick runs on the UI
     * thread even though run() sends the message from a worker thread.
     */
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Printing only starts when the socket exists and is connected; after a failed connect
            // the message is ignored.
            if (mBluetoothSocket != null && mBluetoothSocket.isConnected()) {
                btn_print.performClick();        // print automatically once connected
            }
        }
    };

    /**
     * Converts an int to four big-endian bytes, logs each byte in hex to standard output, and
     * returns only the last one.
     */
    public static byte intToByteArray(int value) {
        byte[] b = ByteBuffer.allocate(4).putInt(value).array();

        for (int k = 0; k < b.length; k++) {
            System.out.println("Selva  ["
                    + k
                    + ""
                    + UnicodeFormatter.byteToHex(b[k]));
        }

        // b[3] is the least significant byte; for 29 the array is 00 00 00 1D and 0x1D is
        // returned, while values above 255 lose their upper bits.
        return b[3];
    }

    //create PDF extract LinearLayout//
    private void createPDF(){
            // create a new document
            PdfDocument document = new PdfDocument();

            // crate a page description
            PdfDocument.PageInfo pageInfo = new PdfDocument.PageInfo.Builder(content.getWidth(), content.getHeight()-20, 1).create();

         // start a page
            PdfDocument.Page page = document.startPage(pageInfo);

            // The page is sized from the view's current width and height minus 20 pixels, so
            // drawing the whole view on that canvas leaves off the bottom 20 pixels of the layout.
            content.draw(page.getCanvas());

           // finish the page
            document.finishPage(page);

           // write the document content
            String targetPdf = Environment.getExternalStorageDirectory().getAbsolutePath()+"/todays_summery_report.pdf";
            // The PDF is written to a fixed name in the external storage root, replacing the file
            // from any earlier export.
            File filePath = new File(targetPdf);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {

                    // The StrictMode method is reached through reflection; if the lookup or the
                    // call fails the exception is printed and the same file path is used anyway.
                    Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                    m.invoke(null);

                    filePath = new File(targetPdf);

                } catch(Exception e) {
                 e.printStackTrace();
                        }
            } else {
                filePath = new File(targetPdf);
            }
            // try-with-resources closes the stream even when writeTo fails; a write error is only
            // printed, and the email is still prepared with whatever file exists.
            try (FileOutputStream out = new FileOutputStream(filePath)) {
                document.writeTo(out);
            } catch (IOException e) {
             e.printStackTrace();

            }

            // close the document
           document.close();

        //attach and send mail//


        String toEmail = splash.loginPreferences.getString("Emailid","");

        // The recipient is read from the login preferences, with an empty string when no address
        // has been saved.
        Log.d("Emailid",toEmail);
        String Subject = "Bill Sales Report of the month";
        String body = "Bill Sales Report of the month";
        //Out File
        Uri uri= Uri.fromFile(new File(targetPdf));

        // ACTION_SEND with an application/pdf type and the file Uri in EXTRA_STREAM lets the
        // chooser offer apps that accept an attached PDF.
        Intent email = new Intent(Intent.ACTION_SEND);
        email.putExtra(Intent.EXTRA_EMAIL, new String[]{toEmail});
        email.putExtra(Intent.EXTRA_SUBJECT, Subject);
        email.putExtra(Intent.EXTRA_TEXT, body);
        email.setType("application/pdf");
        email.putExtra(Intent.EXTRA_STREAM, uri);


        // Send by mail
        startActivity(Intent.createChooser(email, "Send Email Using"));


    }

    /**
     * Closes the socket and logs; a close error is logged rather than thrown, because this is
     * called from the connect-failure path where nothing more can be done.
     */
    private void closeSocket(BluetoothSocket nOpenSocket) {
        try {
            // null when the socket could not even be made
            if (nOpenSocket != null) nOpenSocket.close();
            Log.d(TAG, "SocketClosed");
        } catch (IOException ex) {
            Log.d(TAG, "CouldNotCloseSocket");
        }
    }

    public byte[] sel(int val) {
        ByteBuffer buffer = ByteBuffer.allocate(2);
        buffer.putInt(val);
        buffer.flip();
        return buffer.array();
    }


    //********************************* For getting Summary of sale/ *********************************

    public void accessWebService_for_summary_first() {
        // Builds the first request from the saved hotel id and the server address held in splash;
        // its response carries the totals and the old bills.
        String hotel_id = splash.loginPreferences.getString("hotel_id", "");
        // prepare the Request
        String path = "http://" + splash.ip_address + "/report_summary_first.php";
        // The hotel id goes in the query string even though the request is sent as a POST with no
        // body.
        final String url = path + "?" + "hotelid=" + hotel_id;
        Log.d("first_s", url);
        JsonReadTask_for_summary_firest t = new JsonReadTask_for_summary_firest();
        t.execute(new String[]{url});
    }

    /**
     * Fetches the first summary on a background thread and hands it to the parser on the main
     * thread; the response travels through the jsonResult7 field, not through the task's result.
     */
    private class JsonReadTask_for_summary_firest extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled by the user, so it stays up until the second task or
            // the first parser's error path dismisses it.
            pDialog6 = new ProgressDialog(today_summery.this);
            pDialog6.setMessage("Please wait...");
            pDialog6.setCancelable(false);
            pDialog6.show();
        }

        @Override
        protected String doInBackground(String... params) {
            // On a network or protocol error the exception is printed and jsonResult7 keeps its
            // previous text, which the parser then uses.
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(params[0]);
            try {
                HttpResponse response = httpclient.execute(httppost);
                jsonResult7 = inputStreamToString(
                        response.getEntity().getContent()).toString();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Returning null is expected: onPostExecute ignores its argument and reads the field
            // instead.
            return null;
        }

        /**
         * readLine drops line breaks, so a multi-line response is joined into a single line; JSON
         * parsing is unaffected, and an IOException mid-read returns the text read so far.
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
            // Parsing runs on the main thread because it adds table rows and sets text views.
            ListDrwaer_for_summary_firest_list();
        }
    }

    /**
     * Parses the first response: fills the totals text views, starts SUMMERY with a centred header
     * and the totals block, builds the old-bills table and OLDBILLS, and then starts the second
     * request.
     */
    public void ListDrwaer_for_summary_firest_list() {
        try {
            JSONObject jsonResponse = new JSONObject(jsonResult7);
            // "result" must be present or getJSONArray throws and the error branch runs;
            // "old_bills" is optional, as optJSONArray returns null when it is absent.
            JSONArray jsonMainNode = jsonResponse.getJSONArray("result");
            JSONArray jsonMainNode1 = jsonResponse.optJSONArray("old_bills");
            int lengthJsonArr = jsonMainNode.length();
            // An empty result array skips the whole header and totals section, but the code still
            // goes on to the second request below.
            if (lengthJsonArr == 0) {

            } else if (lengthJsonArr != 0) {
                String hotel_nm=splash.loginPreferences.getString("hotel_name", "");
                String address1= splash.loginPreferences.getString("address_one", "");
                String address2= splash.loginPreferences.getString("address_two","");
                Log.d("address2",address2);

                Calendar c = Calendar.getInstance();
                // The date is stamped on the device at parse time with a 12-hour clock and an
                // AM/PM marker, not taken from the server.
                SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy hh:mm:ss aa");
                String formattedDate = df.format(c.getTime());
                String date = "Date: "+formattedDate;

                // For example "Date: " plus a value such as "05-03-2024 02:15:09 PM" is 28
                // characters, used below to centre the date line.
                int date_leng = date.length();
                int each_data_string_length;
                // SUMMERY is reset here, so every new first response starts the printed text from
                // scratch.
                SUMMERY = "";                              //// For Printing ////
                String actual_strpnt="";                               //// For Printing ////
                // Line width in characters: 30 for the two-inch layout, 48 otherwise; every
                // centring calculation below uses it.
                if (str_two_inch_print.equals("1")) {
                    each_data_string_length = 30;
                } else {
                    each_data_string_length = 48;
                }

                // Centring puts half of the free space on each side: a 20-character name on a
                // 48-character line gets 14 spaces on each side, and an odd remainder loses one
                // column, so 21 characters get 13 on each side and fill 47.
                int hotel_name=hotel_nm.length();
                int space_needed=each_data_string_length-hotel_name;

                // When the name is longer than the line width, space_needed is negative, the loop
                // does not run and the name is printed without padding.
                for(int k=0;k<space_needed/2;k++)
                {
                    actual_strpnt=actual_strpnt+" ";
                }
                SUMMERY=actual_strpnt+hotel_nm+actual_strpnt+"\n";

                /////////// For Address thermal ///////////

                int add1=address1.length();
                // The address lines are centred the same way, each one on its own line.
                int space_needed_add1=each_data_string_length-add1;
                String actual_string_add1="";

                for(int l=0;l<space_needed_add1/2;l++)
                {
                    actual_string_add1=actual_string_add1+" ";
                }
                SUMMERY=SUMMERY+actual_string_add1+address1+actual_string_add1+"\n";

                /////////// For Address thermal ///////////

                int add2=address2.length();
                int space_needed_add2=each_data_string_length-add2;
                String actual_string_add2="";

                for(int m=0;m<space_needed_add2/2;m++)
                {
                    actual_string_add2=actual_string_add2+" ";
                }
                SUMMERY=SUMMERY+actual_string_add2+address2+actual_string_add2+"\n";

                /////////// For Address thermal ///////////
                if (str_two_inch_print.equals("1")) {
                    SUMMERY = SUMMERY + "";
                } else {
                    SUMMERY = SUMMERY + "";
                }
                // The 28-character date example centred on 48 columns gets 10 spaces on each side,
                // and on 30 columns 1 space on each side.
                String actual_strpnt2="";
                // centre the date line
                int print_msg_space_needed=each_data_string_length-date_leng;

                for(int k=0;k<print_msg_space_needed/2;k++)
                {
                    actual_strpnt2=actual_strpnt2+" ";
                }

                // The title is fixed text with hand-set leading spaces for each width instead of
                // being computed like the lines above.
                if (str_two_inch_print.equals("1")) {
                    SUMMERY = SUMMERY + "       SUMMARY REPORT                 \n";
                } else {
                    SUMMERY = SUMMERY + "                 SUMMARY REPORT                 \n";
                }
                SUMMERY = SUMMERY + actual_strpnt2+date+actual_strpnt2 + "\n\n";
                // Every row overwrites the same text views, so when the array has several rows the
                // screen shows the last one while SUMMERY gets a block for each.
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    Subtotal = jsonChildNode.optString("Subtotal");
                    Discount = jsonChildNode.optString("Discount");
                    TaxableAmount = jsonChildNode.optString("TaxableAmount");
                    Tax = jsonChildNode.optString("Tax");
                    ExtraCharges = jsonChildNode.optString("ExtraCharges");
                    RoundOff = jsonChildNode.optString("RoundOff");
                    InvoiceAmount = jsonChildNode.optString("InvoiceAmount");

                    txt_sub.setText(Subtotal);
                    txt_discount.setText(Discount);
                    txt_taxable_amt.setText(TaxableAmount);
                    txt_tax.setText(Tax);
                    txt_extra_ch.setText(ExtraCharges);
                    txt_round_off.setText(RoundOff);
                    txt_invoice_amt.setText(InvoiceAmount);
                        /*
                        * PRINTING AREA
                        * */
                    if (str_two_inch_print.equals("1")) {
                        SUMMERY = SUMMERY + "Subtotal :                " + Subtotal+ "\n";
                        SUMMERY = SUMMERY + "Extra Charges :           " + ExtraCharges+ "\n";
                        SUMMERY = SUMMERY + "Discount :                " + Discount+ "\n";
                        SUMMERY = SUMMERY + "Taxable Amount :          " + TaxableAmount+ "\n";
                        // Tax is printed as its value alone, without a label.
                        SUMMERY = SUMMERY + "" + Tax+ "\n";
                        SUMMERY = SUMMERY + "Round Off :               " + RoundOff+ "\n";
                        SUMMERY = SUMMERY + "INVOICE AMOUNT :          " + InvoiceAmount+ "\n";
                    } else {
                        SUMMERY = SUMMERY + "Subtotal :                              " + Subtotal+ "\n";
                        SUMMERY = SUMMERY + "Extra Charges :                           " + ExtraCharges+ "\n";
                        SUMMERY = SUMMERY + "Discount :                                " + Discount+ "\n";
                        SUMMERY = SUMMERY + "Taxable Amount :                        " + TaxableAmount+ "\n";
                        SUMMERY = SUMMERY + "" + Tax+ "\n";
                        SUMMERY = SUMMERY + "Round Off :                              " + RoundOff+ "\n";
                        SUMMERY = SUMMERY + "INVOICE AMOUNT :                        " + InvoiceAmount+ "\n";
                    }
                    /////****END PRINTING AREA *////

                }
                // When "old_bills" is present but empty nothing is added, so neither the table nor
                // OLDBILLS gets a header.
                if (jsonMainNode1.length() == 0) {
                } else if (jsonMainNode1.length() != 0) {
                    /// For View All Old bills Title ///
                    init2();
                    // The bill amount list is cleared before the rows are read so the TOTAL covers
                    // only this response.
                    tot_old_bill_amount.clear();
                    // The old-bills text block is only built for the 48-column layout; on two-inch
                    // printers OLDBILLS gets no text here.
                    if (!str_two_inch_print.equals("1")) {
                        OLDBILLS = OLDBILLS + "";
                        OLDBILLS = OLDBILLS + "                    OLD BILLS                    \n";
                        // The column widths 6+19+8+6+5 plus four separating spaces add up to 48,
                        // matching the wide line; String.format pads but does not cut, so longer
                        // values shift the later columns.
                        OLDBILLS = OLDBILLS + String.format("%1$-6s %2$-19s %3$8s %4$-6s %5$5s", "BillNo", "Date",
                                "Amount", "Paymode", "");
                    }
                    for (int i = 0; i < jsonMainNode1.length(); i++) {
                        JSONObject jsonChildNode1 = jsonMainNode1.getJSONObject(i);
                        Invoice_No = jsonChildNode1.optString("Invoice_No");
                        Invoice_id = jsonChildNode1.optString("Invoice_id");
                        Invoice_datetime = jsonChildNode1.optString("Invoice_datetime");
                        Bill_Amount = jsonChildNode1.optString("Bill_Amount");
                        // Amounts are kept as strings and parsed only when the total is computed,
                        // so a non-numeric value fails at that point.
                        tot_old_bill_amount.add(Bill_Amount);
                        PayName = jsonChildNode1.optString("PayName");
                        ReceivedAmount = jsonChildNode1.optString("ReceivedAmount");
                        tot_rec_amount.add(ReceivedAmount);
                        TableRow tbrow = new TableRow(this);
                        tbrow.setPadding(5, 15, 5, 15);
                        // The row id is its index in the array, which the even/odd check uses.
                        tbrow.setId(i);
                        tbrow.setGravity(Gravity.CENTER_VERTICAL);
                        int z = tbrow.getId();
                        if (z % 2 == 0) {
                        } else {
                        }

                        // the invoice id is not shown in the table
                        TextView t1v = new TextView(this);
                        t1v.setText(Invoice_id);

                        TextView t2v = new TextView(this);
                        t2v.setText(Invoice_No);
                        t2v.setTextColor(Color.BLACK);
                        t2v.setGravity(Gravity.LEFT);
                        tbrow.addView(t2v);
                        TextView t3v = new TextView(this);
                        t3v.setText(Invoice_datetime);
                        t3v.setTextColor(Color.BLACK);
                        t3v.setGravity(Gravity.LEFT);
                        tbrow.addView(t3v);
                        TextView t4v = new TextView(this);
                        t4v.setText(String.valueOf(Bill_Amount));
                        t4v.setTextColor(Color.BLACK);
                        t4v.setGravity(Gravity.LEFT);
                        tbrow.addView(t4v);
                        TextView t5v = new TextView(this);
                        t5v.setText(PayName);
                        t5v.setTextColor(Color.BLACK);
                        t5v.setGravity(Gravity.LEFT);
                        tbrow.addView(t5v);
                        TextView t6v = new TextView(this);
                        // Trailing spaces keep the right-aligned received amount away from the
                        // table's right edge.
                        t6v.setText(String.valueOf(ReceivedAmount)+"    ");
                        t6v.setTextColor(Color.BLACK);
                        t6v.setGravity(Gravity.RIGHT);
                        tbrow.addView(t6v);

                        // Each bill line goes on a new line of OLDBILLS using the same five column
                        // widths as the header.
                        if (!str_two_inch_print.equals("1")) {
                            OLDBILLS = OLDBILLS + "\n" + String.format("%1$-6s %2$-19s %3$8s %4$-6s %5$5s", Invoice_No,
                                    Invoice_datetime, Bill_Amount, PayName, ReceivedAmount);
                        }

                        tbl_old_bills.addView(tbrow);
                    }
                    float total_amt_ln = 0;
                    for (int k = 0; k < tot_old_bill_amount.size(); k++) {
                        float get_old_bl = Float.parseFloat(tot_old_bill_amount.get(k).toString());
                    }

                    Log.d("", String.valueOf(jsonMainNode1.length()));

                    // The TOTAL row follows the header's five columns: label, blank, bill total,
                    // blank, received total.
                    TableRow tbrow = new TableRow(this);
                    tbrow.setPadding(0, 10, 0, 10);
                    tbrow.setBackgroundResource(R.drawable.row_border);

                    TextView t1v = new TextView(this);
                    t1v.setText("TOTAL - ");
                    t1v.setTextColor(Color.parseColor("#000000"));
                    t1v.setTypeface(t1v.getTypeface(), Typeface.BOLD);
                    t1v.setGravity(Gravity.LEFT);
                    tbrow.addView(t1v);

                    TextView t2v = new TextView(this);
                    t2v.setText("");
                    t2v.setGravity(Gravity.LEFT);
                    t2v.setTextColor(Color.parseColor("#000000"));
                    t2v.setTypeface(t2v.getTypeface(), Typeface.BOLD);
                    tbrow.addView(t2v);

                    // Bill amounts are summed as floats and shown with two decimals; for example
                    // "120.50" and "79.5" add up to 200.0 and display as "200.00 ".
                    total_amt_ln=0;
                    TextView t3v = new TextView(this);
                    for (int k = 0; k < tot_old_bill_amount.size(); k++) {
                        float get_old_bl = Float.parseFloat(tot_old_bill_amount.get(k).toString());
                        total_amt_ln = total_amt_ln + get_old_bl;
                    }
                    String total_amt_rn = String.format("%.2f", total_amt_ln);
                    t3v.setText(String.valueOf(total_amt_rn) + " ");
                    t3v.setGravity(Gravity.LEFT);
                    t3v.setTextColor(Color.parseColor("#000000"));
                    t3v.setTypeface(t3v.getTypeface(), Typeface.BOLD);
                    tbrow.addView(t3v);

                    TextView t4v = new TextView(this);
                    t4v.setText("");
                    t4v.setGravity(Gravity.LEFT);
                    t4v.setTextColor(Color.parseColor("#000000"));
                    t4v.setTypeface(t4v.getTypeface(), Typeface.BOLD);
                    tbrow.addView(t4v);

                    // Received amounts are summed in the same way from tot_rec_amount.
                    float total_pamt_ln1 = 0;
                    TextView t5v = new TextView(this);
                    for (int k = 0; k < tot_rec_amount.size(); k++) {
                        float get_rec_bl = Float.parseFloat(tot_rec_amount.get(k).toString());
                        total_pamt_ln1 = total_pamt_ln1 + get_rec_bl;
                    }
                    String total_amt_rn1 = String.format("%.2f", total_pamt_ln1);
                    t5v.setText(String.valueOf(total_amt_rn1) + " ");
                    t5v.setGravity(Gravity.RIGHT);
                    t5v.setTextColor(Color.parseColor("#000000"));
                    t5v.setTypeface(t5v.getTypeface(), Typeface.BOLD);
                    tbrow.addView(t5v);

                    tbl_old_bills.addView(tbrow);

                    if (!str_two_inch_print.equals("1")) {
                        // The text TOTAL line puts "TOTAL-" in the date column so the sums line up
                        // under the Amount and received columns.
                        OLDBILLS = OLDBILLS + "\n" + String.format("%1$-6s %2$-19s %3$8s %4$-6s %5$5s", "", "TOTAL-", total_amt_rn, "",total_amt_rn1);
                    }
                }

            }

            // The second request only starts when this parse succeeds; the error branch below
            // dismisses the dialog instead.
            accessWebService_for_summary();
        } catch (JSONException e) {
            // The second request, which would dismiss the dialog, is not made.
            pDialog6.dismiss();
            // Shown whenever the first response is not valid JSON or lacks the "result" array.
            Toast.makeText(this, "Enable to Connect", Toast.LENGTH_SHORT).show();
        }
    }


    //********************************* For getting Summary of sale/ ****************************

    //********************************* For getting Summary of sale/ *********************************

    public void accessWebService_for_summary() {
        // Second request with the same hotel id; its response holds payment-mode totals, cancelled
        // and complimentary bills, category sales and outlet sales.
        String hotel_id = splash.loginPreferences.getString("hotel_id", "");
        // prepare the Request
        String path = "http://" + splash.ip_address + "/report_summary.php";
        final String url = path + "?" + "hotelid=" + hotel_id;
        Log.d("getlist", url);
        JsonReadTask_for_summary t = new JsonReadTask_for_summary();
        t.execute(new String[]{url});
    }

    /**
     * No dialog of its own: it relies on pDialog6, still open from the first task, and dismisses
     * it when done.
     */
    private class JsonReadTask_for_summary extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(params[0]);
            try {
                HttpResponse response = httpclient.execute(httppost);
                // As in the first task, failures are printed and jsonResult6 keeps its previous
                // text.
                jsonResult6 = inputStreamToString(
                        response.getEntity().getContent()).toString();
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
            } catch (IOException e) {
            }
            return answer;
        }

        @Override
        protected void onPostExecute(String result) {
            // Tables are filled before the dialog closes, so the user sees the finished screen as
            // soon as it disappears.
            ListDrwaer_for_summary_list();           //  get list /
            pDialog6.dismiss();
        }
    }

    //********************************* For getting Summary of sale/ ****************************

    //********************************* For getting Summary of sale/ ****************************

    public void ListDrwaer_for_summary_list() {

        // Parses the second response, rebuilds the summary, cancelled, complimentary, category and
        // outlet tables, appends their blocks (and OLDBILLS) to SUMMERY, and loads the pie chart.
        tbl_summary.removeAllViews();
        tbl_cancellled_bills.removeAllViews();
        tbl_complimentary.removeAllViews();
        tbl_summary.removeAllViews();
        tbl_outletwise_sale.removeAllViews();
        tbl_sub_cat.removeAllViews();
        // Clearing entries keeps slices from an earlier parse out of the chart.
        entries.clear();
        // The header must be added after removeAllViews, otherwise it would be removed with the
        // old rows.
        init();
        tbl_summary.setStretchAllColumns(true);
        try {

            JSONObject jsonResponse = new JSONObject(jsonResult6);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("result");

            ///////////
            JSONArray jsonMainNode1 = jsonResponse.optJSONArray("outletwise_sale");

            JSONArray jsonMainNode2 = jsonResponse.optJSONArray("cancelled_data");

            JSONArray jsonMainNode4 = jsonResponse.optJSONArray("complimentary_bills");

            JSONArray jsonMainNode5 = jsonResponse.optJSONArray("category_sale");


            ////////////
            int lengthJsonArr = jsonMainNode.length();
            // With no payment-mode rows the summary table is hidden and SUMMERY gets no
            // transaction section.
            if (lengthJsonArr == 0) {
                tbl_summary.setVisibility(View.GONE);
            } else if (lengthJsonArr != 0) {
                tbl_summary.setVisibility(View.VISIBLE);
                if (str_two_inch_print.equals("1")) {
                    SUMMERY = SUMMERY + "";
                } else {
                    SUMMERY = SUMMERY + "";
                }

                // Column widths match the line width: 12+6+10 plus two spaces is 30, and 20+12+14
                // plus two spaces is 48.
                if (str_two_inch_print.equals("1")) {
                    SUMMERY = SUMMERY + "       Transcation Summary       \n";
                    SUMMERY = SUMMERY + "\n" + String.format("%1$-12s %2$6s %3$10s", "Paymode",
                            "Transaction", "");
                } else {
                    SUMMERY = SUMMERY + "                 Transcation Summary            \n";
                    SUMMERY = SUMMERY + "\n" + String.format("%1$-20s %2$12s %3$14s", "Paymode",
                            "Transaction", "Amount");
                }

                // Running totals for the TOTAL row: the count is summed as an int and the amount
                // as a float.
                float total_pay_amt = 0, pay_amt = 0;
                int total_paycnt = 0, paycnt = 0;
                for (int i = 0; i < jsonMainNode.length(); i++) {

                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    paymode_name = jsonChildNode.optString("paymode_name");
                    paymode_transaction_count = jsonChildNode.optString("paymode_transaction_count");
                    // The transaction count must be a plain whole number string, as it is parsed
                    // with Integer.parseInt.
                    paycnt = Integer.parseInt(paymode_transaction_count);
                    total_paycnt = total_paycnt + paycnt;
                    amount = jsonChildNode.optString("amount");
                    pay_amt = Float.parseFloat(amount);
                    total_pay_amt = total_pay_amt + pay_amt;


                    TableRow tbrow = new TableRow(this);
                    tbrow.setPadding(5, 15, 5, 15);
                    tbrow.setId(i);
                    tbrow.setGravity(Gravity.CENTER_VERTICAL);
                    int z = tbrow.getId();
                    if (z % 2 == 0) {
                    } else {
                    }

                    TextView t1v = new TextView(this);
                    t1v.setText(paymode_name);
                    t1v.setTextColor(Color.BLACK);
                    t1v.setGravity(Gravity.LEFT);
                    tbrow.addView(t1v);


                    TextView t3v = new TextView(this);
                    t3v.setText(paymode_transaction_count);
                    t3v.setTextColor(Color.BLACK);
                    t3v.setGravity(Gravity.LEFT);
                    tbrow.addView(t3v);
                    TextView t4v = new TextView(this);
                    t4v.setText(amount + "     ");
                    t4v.setTextColor(Color.BLACK);
                    t4v.setGravity(Gravity.RIGHT);
                    tbrow.addView(t4v);

                    // Each payment mode gets one table row and one SUMMERY line with the same
                    // three values.
                    tbl_summary.addView(tbrow);


                    if (str_two_inch_print.equals("1")) {
                       SUMMERY = SUMMERY + "\n" + String.format("%1$-12s %2$6s %3$10s", paymode_name,
                                paymode_transaction_count, amount);
                    } else {
                        SUMMERY = SUMMERY + "\n" + String.format("%1$-20s %2$12s %3$14s", paymode_name,
                                paymode_transaction_count, amount);
                    }


                }


                // The TOTAL row is added only when at least one payment-mode row exists.
                TableRow tbrow = new TableRow(this);
                tbrow.setPadding(0, 10, 0, 10);
                tbrow.setBackgroundResource(R.drawable.row_border);

                TextView t1v = new TextView(this);
                t1v.setText("  TOTAL - ");
                t1v.setTextColor(Color.parseColor("#000000"));
                t1v.setTypeface(t1v.getTypeface(), Typeface.BOLD);
                t1v.setGravity(Gravity.LEFT);
                tbrow.addView(t1v);

                TextView t3v = new TextView(this);
                t3v.setGravity(Gravity.LEFT);
                t3v.setTextColor(Color.parseColor("#000000"));
                t3v.setTypeface(t3v.getTypeface(), Typeface.BOLD);
                t3v.setText(" " + total_paycnt);
                tbrow.addView(t3v);

                TextView t4v = new TextView(this);
                // Two-decimal format for the amount total; for example 1500.5 and 250 add up to
                // "1750.50".
                String total_rupees = String.format("%.2f", total_pay_amt);
                t4v.setText(String.valueOf(total_rupees) + "    ");
                t4v.setGravity(Gravity.RIGHT);
                t4v.setTextColor(Color.parseColor("#000000"));
                t4v.setTypeface(t4v.getTypeface(), Typeface.BOLD);
                tbrow.addView(t4v);
                // The spaces added for on-screen alignment are trimmed so the printed columns stay
                // within their widths.
                String total_rupees_print=t4v.getText().toString().trim();
                String total_rupees_cnt_print=t3v.getText().toString().trim().replaceAll("","");
                tbl_summary.addView(tbrow);
                if (str_two_inch_print.equals("1")) {
                    SUMMERY = SUMMERY + "\n" + String.format("%1$-12s %2$6s %3$10s", "TOTAL:",total_rupees_cnt_print,total_rupees_print);
                } else {
                    SUMMERY = SUMMERY + "\n" + String.format("%1$-20s %2$12s %3$14s", "TOTAL:",total_rupees_cnt_print,total_rupees_print);
                }
            }

            // Cancelled bills: hidden when the array is empty; otherwise a header, one row per
            // entry and matching SUMMERY lines.
            if (jsonMainNode2.length() == 0) {
                tbl_cancellled_bills.setVisibility(View.GONE);
            } else if (jsonMainNode2.length() != 0) {
                init3();
                tbl_cancellled_bills.setStretchAllColumns(true);
                tbl_cancellled_bills.setVisibility(View.VISIBLE);
                // total_amount is reset here but only filled in the outlet section, where it is
                // reset again.
                total_amount = new ArrayList();
                if (str_two_inch_print.equals("1")) {
                    SUMMERY = SUMMERY + "";
                } else {
                    SUMMERY = SUMMERY + "";
                }

                // Two-column text widths: 15+14 plus a space is 30, and 24+23 plus a space is 48.
                if (str_two_inch_print.equals("1")) {
                    SUMMERY = SUMMERY + "     Cancelled Bills                 \n";
                    SUMMERY = SUMMERY + "\n" + String.format("%1$-15s %2$14s", "Cancelled Count",
                            "Cancelled Amount");
                } else {
                    SUMMERY = SUMMERY + "                Cancelled Bills                 \n";
                    SUMMERY = SUMMERY + "\n" + String.format("%1$-24s %2$23s", "Cancelled Count",
                            "Cancelled Amount");
                }
                Log.d("summary", SUMMERY);
                for (int i = 0; i < jsonMainNode2.length(); i++) {

                    JSONObject jsonChildNode1 = jsonMainNode2.getJSONObject(i);
                    cancelled_cnt = jsonChildNode1.optString("cancelled_count");
                    cancelled_total = jsonChildNode1.optString("cancelled_total");
                    TableRow tbrow1 = new TableRow(this);
                    tbrow1.setPadding(5, 15, 5, 15);
                    tbrow1.setId(i);
                    tbrow1.setGravity(Gravity.CENTER);

                    TextView t1v = new TextView(this);
                    t1v.setText("  " + cancelled_cnt);
                    t1v.setTextColor(Color.BLACK);
                    t1v.setGravity(Gravity.LEFT);
                    tbrow1.addView(t1v);

                    TextView t4v = new TextView(this);
                    t4v.setText(String.valueOf(cancelled_total) + "  ");
                    t4v.setTextColor(Color.BLACK);
                    t4v.setGravity(Gravity.RIGHT);
                    tbrow1.addView(t4v);


                    tbl_cancellled_bills.addView(tbrow1);
                    if (str_two_inch_print.equals("1")) {
                        SUMMERY = SUMMERY + "\n" + String.format("%1$-15s %2$14s", cancelled_cnt, cancelled_total);
                    } else {
                        SUMMERY = SUMMERY + "\n" + String.format("%1$-24s %2$23s", cancelled_cnt, cancelled_total);
                    }
                }
            }

            // Complimentary bills use the same two-column layout as the cancelled bills.
            if (jsonMainNode4.length() == 0) {
                tbl_complimentary.setVisibility(View.GONE);
            } else if (jsonMainNode4.length() != 0) {
                // For the two-inch layout init6 and init4 produce the same short headers; init4
                // alone switches to the long labels when the layout is not two-inch.
                if (str_two_inch_print.equals("1")){
                    init6();
                }else {
                    init4();
                }

                tbl_complimentary.setStretchAllColumns(true);
                tbl_complimentary.setVisibility(View.VISIBLE);
                if (str_two_inch_print.equals("1")) {
                    SUMMERY = SUMMERY + "";
                } else {
                    SUMMERY = SUMMERY + "";
                }

                if (str_two_inch_print.equals("1")) {
                    // On the 30-column layout the header labels are 17 characters, longer than the
                    // 15-column field, so the header line is wider than the rows below it.
                    SUMMERY = SUMMERY + "   Complimentary Summary               \n";
                    SUMMERY = SUMMERY + "\n" + String.format("%1$-15s %2$14s", "Complimentary Cnt",
                            "Complimentary Amt");
                } else {
                    SUMMERY = SUMMERY + "              Complimentary Summary               \n";
                    SUMMERY = SUMMERY + "\n" + String.format("%1$-24s %2$23s", "Complimentary Count",
                            "Complimentary Amount");
                }
                Log.d("summary", SUMMERY);
                for (int i = 0; i < jsonMainNode4.length(); i++) {

                    JSONObject jsonChildNode1 = jsonMainNode4.getJSONObject(i);
                    compli_count = jsonChildNode1.optString("compli_count");
                    compli_total = jsonChildNode1.optString("compli_total");
                    TableRow tbrow1 = new TableRow(this);
                    tbrow1.setPadding(5, 15, 5, 15);
                    tbrow1.setId(i);
                    tbrow1.setGravity(Gravity.CENTER);

                    TextView t1v = new TextView(this);
                    t1v.setText("  " + compli_count);
                    t1v.setTextColor(Color.BLACK);
                    t1v.setGravity(Gravity.LEFT);
                    tbrow1.addView(t1v);

                    TextView t4v = new TextView(this);
                    t4v.setText(String.valueOf(compli_total) + "  ");
                    t4v.setTextColor(Color.BLACK);
                    t4v.setGravity(Gravity.RIGHT);
                    tbrow1.addView(t4v);

                    tbl_complimentary.addView(tbrow1);
                    if (str_two_inch_print.equals("1")) {
                        SUMMERY = SUMMERY + "\n" + String.format("%1$-15s %2$14s", compli_count, compli_total);
                    } else {
                        SUMMERY = SUMMERY + "\n" + String.format("%1$-24s %2$23s", compli_count, compli_total);
                    }
                }
            }


            // Category sales are shown only on screen; this section adds nothing to SUMMERY.
            if (jsonMainNode5.length() == 0) {
                tbl_sub_cat.setVisibility(View.GONE);
            } else if (jsonMainNode5.length() != 0) {
                tbl_sub_cat.setVisibility(View.VISIBLE);
                init5();
                // Both lists are cleared so the TOTAL row covers only this response's categories.
                tot_cat_sale.clear();
                tot_qty.clear();
                for (int i = 0; i < jsonMainNode5.length(); i++) {
                    JSONObject jsonChildNode3 = jsonMainNode5.getJSONObject(i);
                    cat_name = jsonChildNode3.optString("category_name");
                    qty = jsonChildNode3.optString("qty");
                    tot_qty.add(qty);
                    sale_tot_amount = jsonChildNode3.optString("sale_tot_amount");
                    tot_cat_sale.add(sale_tot_amount);

                    TableRow tbrow1 = new TableRow(this);
                    tbrow1.setPadding(5, 15, 5, 15);
                    tbrow1.setId(i);
                    int z = tbrow1.getId();
                    // Even-indexed rows get the row2 background, giving alternate shading.
                    if (z % 2 == 0) {
                        tbrow1.setBackgroundResource(R.drawable.row2);
                    }
                    tbrow1.setGravity(Gravity.CENTER);

                    TextView t1v = new TextView(this);
                    t1v.setText("  " + cat_name);
                    t1v.setTextColor(Color.BLACK);
                    t1v.setGravity(Gravity.LEFT);
                    tbrow1.addView(t1v);

                    TextView t5v = new TextView(this);
                    t5v.setText(String.valueOf(qty) + "  ");
                    t5v.setTextColor(Color.BLACK);
                    t5v.setGravity(Gravity.LEFT);
                    tbrow1.addView(t5v);


                    TextView t4v = new TextView(this);
                    t4v.setText(sale_tot_amount);
                    t4v.setTextColor(Color.BLACK);
                    t4v.setGravity(Gravity.RIGHT);
                    t4v.setPadding(0, 0, 15, 0);
                    tbrow1.addView(t4v);
                    tbl_sub_cat.addView(tbrow1);


                }
                TableRow tbrow = new TableRow(this);
                tbrow.setPadding(0, 10, 0, 10);
                tbrow.setBackgroundResource(R.drawable.row_border);

                TextView t1v = new TextView(this);
                t1v.setText(" TOTAL-");
                t1v.setGravity(Gravity.LEFT);
                t1v.setTextColor(Color.BLACK);
                t1v.setTypeface(t1v.getTypeface(), Typeface.BOLD);
                tbrow.addView(t1v);

                TextView t5v = new TextView(this);
                t5v.setTextColor(Color.parseColor("#000000"));
                t5v.setTypeface(t5v.getTypeface(), Typeface.BOLD);
                t5v.setGravity(Gravity.LEFT);
                // Quantities are summed as ints, so each qty must be a whole number string.
                int total_qty_ln = 0;
                for (int k = 0; k < tot_qty.size(); k++) {
                    int get_old_bl = Integer.parseInt(tot_qty.get(k).toString());
                    total_qty_ln = total_qty_ln + get_old_bl;
                }
                t5v.setText("" + total_qty_ln);
                tbrow.addView(t5v);

                TextView t6v = new TextView(this);
                t6v.setTextColor(Color.parseColor("#000000"));
                t6v.setTypeface(t6v.getTypeface(), Typeface.BOLD);
                t6v.setGravity(Gravity.RIGHT);
                // The sale total is not formatted, so it shows Float's own text; for example 199.5
                // and 100 display as "299.5   ".
                float total_cat_sale = 0;
                for (int k = 0; k < tot_cat_sale.size(); k++) {
                    float get_old_bl = Float.parseFloat(tot_cat_sale.get(k).toString());
                    total_cat_sale = total_cat_sale + get_old_bl;
                }
                t6v.setText(total_cat_sale + "   ");
                tbrow.addView(t6v);

                tbl_sub_cat.addView(tbrow);
            }
            // OLDBILLS is placed after the totals, cancelled and complimentary sections and before
            // the outlet section in the printed text.
            SUMMERY = SUMMERY + "\n" + OLDBILLS;
            // Outlet sales feed three things from the same rows: the table, the printed lines and
            // the pie slices.
            if (jsonMainNode1.length() == 0) {
                tbl_outletwise_sale.setVisibility(View.GONE);
            } else if (jsonMainNode1.length() != 0) {
                tbl_outletwise_sale.setVisibility(View.VISIBLE);
                total_amount = new ArrayList();
                if (str_two_inch_print.equals("1")) {
                    SUMMERY = SUMMERY + "";
                } else {
                    SUMMERY = SUMMERY + "";
                }
                if (str_two_inch_print.equals("1")) {
                    SUMMERY = SUMMERY + "   OUTLETWISE SALE                 \n";
                    SUMMERY = SUMMERY + "\n" + String.format("%1$-15s %2$14s", "Outlet Name", "Amount");
                } else {
                    SUMMERY = SUMMERY + "                OUTLETWISE SALE                 \n";
                    SUMMERY = SUMMERY + "\n" + String.format("%1$-24s %2$23s", "Outlet Name", "Amount");
                }

                for (int i = 0; i < jsonMainNode1.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode1.getJSONObject(i);
                    OutletName = jsonChildNode.optString("OutletName");
                    tot_amount = jsonChildNode.optString("tot_amount");
                    // The amount is parsed to float once and used both for the running total and
                    // for the pie slice value.
                    float tot_amt_flt = Float.parseFloat(tot_amount);
                    total_amount.add(tot_amt_flt);
                    // Slices are added in row order, which keeps them matched with the swatch
                    // colours chosen by index below.
                    entries.add(new PieEntry(tot_amt_flt, OutletName));

                    TableRow tbrow1 = new TableRow(this);
                    tbrow1.setPadding(5, 15, 5, 15);
                    tbrow1.setId(i);
                    tbrow1.setGravity(Gravity.CENTER_VERTICAL);
                    int z = tbrow1.getId();
                    if (z % 2 == 0) {
                    } else {
                    }
                    TextView t1v = new TextView(this);
                    t1v.setText(OutletName);
                    t1v.setTextColor(Color.BLACK);
                    t1v.setGravity(Gravity.LEFT);
                    tbrow1.addView(t1v);
                    TextView t2v = new TextView(this);
                    t2v.setText(tot_amount);
                    t2v.setTextColor(Color.BLACK);
                    t2v.setGravity(Gravity.LEFT);
                    tbrow1.addView(t2v);
                    TextView t3v = new TextView(this);
                    // The colour list is copied into an array so the row at index i can take
                    // colour i, the same colour its slice gets from setColors.
                    Integer[] mark = new Integer[colors.size()];
                    for (int j = 0; j < colors.size(); j++) {
                        mark[j] = colors.get(j);
                    }
                    t3v.setBackgroundColor(mark[i]);
                    tbrow1.addView(t3v);
                    tbl_outletwise_sale.addView(tbrow1);
                    if (str_two_inch_print.equals("1")) {
                        SUMMERY = SUMMERY + "\n" + String.format("%1$-15s %2$14s", OutletName, tot_amount);
                    } else {
                        SUMMERY = SUMMERY + "\n" + String.format("%1$-24s %2$23s", OutletName, tot_amount);
                    }
                }

                // The Floats stored above are summed again through their text form for the
                // two-decimal TOTAL row.
                float mrg_amt2_1 = 0;
                for (int k = 0; k < total_amount.size(); k++) {
                    float get_old_bl = Float.parseFloat(total_amount.get(k).toString());
                    mrg_amt2_1 += get_old_bl;
                }


                TableRow tbrow1 = new TableRow(this);
                tbrow1.setPadding(0, 10, 0, 10);
                TextView t1v = new TextView(this);
                t1v.setText("Total - ");
                t1v.setTextColor(Color.BLACK);
                t1v.setTypeface(t1v.getTypeface(), Typeface.BOLD);
                t1v.setGravity(Gravity.RIGHT);
                tbrow1.addView(t1v);

                TextView t2v = new TextView(this);
                // For example outlets of 300 and 100 give "400.00".
                String total_rupees = String.format("%.2f", mrg_amt2_1);
                t2v.setText(total_rupees);
                t2v.setTextColor(Color.BLACK);
                t2v.setGravity(Gravity.LEFT);
                t2v.setTypeface(t2v.getTypeface(), Typeface.BOLD);
                tbrow1.addView(t2v);


                TextView t3v = new TextView(this);
                t3v.setText("");
                t3v.setTextColor(Color.BLACK);
                t3v.setGravity(Gravity.LEFT);
                if (str_two_inch_print.equals("1")) {
                    SUMMERY = SUMMERY + "\n" + String.format("%1$-15s %2$14s", "TOTAL-", total_rupees);
                } else {
                    SUMMERY = SUMMERY + "\n" + String.format("%1$-24s %2$23s", "TOTAL-", total_rupees);
                }
                // Blank lines close the printed text; SUMMERY is complete at this point and is
                // logged below.
                SUMMERY = SUMMERY + "\n\n\n\n"+"\n";
                Log.d("summary_print",SUMMERY);
                tbl_outletwise_sale.addView(tbrow1);

                // The data set has no label because the legend is disabled in onCreate.
                PieDataSet pieDataSet = new PieDataSet(entries, "");
                pieDataSet.setSliceSpace(3f);
                pieDataSet.setIconsOffset(new MPPointF(0, 40));
                pieDataSet.setSelectionShift(5f);
                // Using the same colour list as the swatches keeps each slice and its table row in
                // the same colour.
                pieDataSet.setColors(colors);
                pieDataSet.setUsingSliceColorAsValueLineColor(true);
                pieDataSet.setValueLinePart1OffsetPercentage(90.f);
                pieDataSet.setValueLinePart1Length(0.5f);
                pieDataSet.setValueLinePart2Length(0.2f);
                pieDataSet.setValueTextColor(Color.BLACK);
                // Outlet names are drawn outside the slices, joined by value lines in the slice's
                // colour.
                pieDataSet.setXValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);

                PieData pieData = new PieData(pieDataSet);
                pieData.setValueTextColor(Color.BLACK);
                pieData.setDrawValues(true);
                // With percent values on, slices of 300 and 100 show 75 % and 25 %.
                pieData.setValueFormatter(new PercentFormatter(mChart));
                pieData.setValueTextSize(11f);
                // This later call replaces the black value colour set just above, so the values
                // are drawn in white.
                pieData.setValueTextColor(Color.WHITE);
                mChart.setData(pieData);
                // Passing null clears any highlighted slice before the chart is redrawn with the
                // new data.
                mChart.highlightValues(null);
                mChart.invalidate();
            }

        } catch (JSONException e) {
            // Shown when the second response is not valid JSON or a section row cannot be read.
            Toast toast = Toast.makeText(this, "Enable to Connect", Toast.LENGTH_SHORT);
            toast.show();
        }
    }



    //********************************* For getting Summary of sale/ ****************************
    private void init5() {
        // Adds the category header row with the same three columns that the category rows and
        // TOTAL row use.
        tbl_sub_cat.setBackgroundColor(Color.WHITE);
        TableRow tbrow = new TableRow(this);
        tbrow.setPadding(0, 10, 0, 10);
        tbrow.setBackgroundResource(R.drawable.row_border);

        TextView t1v = new TextView(this);
        t1v.setText(" Category Name ");
        t1v.setTextColor(Color.parseColor("#000000"));
        t1v.setTypeface(t1v.getTypeface(), Typeface.BOLD);
        t1v.setGravity(Gravity.LEFT);
        tbrow.addView(t1v);

        TextView t5v = new TextView(this);
        t5v.setText("Quantity ");
        t5v.setGravity(Gravity.LEFT);
        t5v.setTextColor(Color.parseColor("#000000"));
        t5v.setTypeface(t5v.getTypeface(), Typeface.BOLD);
        tbrow.addView(t5v);

        TextView t6v = new TextView(this);
        t6v.setText("Total Sale ");
        t6v.setGravity(Gravity.RIGHT);
        t6v.setTextColor(Color.parseColor("#000000"));
        t6v.setTypeface(t6v.getTypeface(), Typeface.BOLD);
        tbrow.addView(t6v);

        tbl_sub_cat.addView(tbrow);

    }

    /**
     * Adds the complimentary header, choosing shorter labels for the two-inch layout.
     */
    private void init4() {
        tbl_complimentary.setBackgroundColor(Color.WHITE);
        TableRow tbrow = new TableRow(this);
        tbrow.setPadding(0, 10, 0, 10);
        tbrow.setBackgroundResource(R.drawable.row_border);

        TextView t1v = new TextView(this);
        if (str_two_inch_print.equals("1")) {
            t1v.setText("Complimentary Cnt");
        } else {
            t1v.setText(" Complimentary Count ");
        }
        t1v.setTextColor(Color.parseColor("#000000"));
        t1v.setTypeface(t1v.getTypeface(), Typeface.BOLD);
        t1v.setGravity(Gravity.LEFT);
        tbrow.addView(t1v);

        TextView t5v = new TextView(this);
        if (str_two_inch_print.equals("1")) {
            t5v.setText("Complimentary Amt");
        } else {
            t5v.setText(" Complimentary Amount ");
        }

        t5v.setGravity(Gravity.RIGHT);
        t5v.setTextColor(Color.parseColor("#000000"));
        t5v.setTypeface(t5v.getTypeface(), Typeface.BOLD);
        tbrow.addView(t5v);

        tbl_complimentary.addView(tbrow);

    }

    /**
     * Adds the complimentary header with the short labels regardless of layout.
     */
    private void init6() {
        tbl_complimentary.setBackgroundColor(Color.WHITE);
        TableRow tbrow = new TableRow(this);
        tbrow.setPadding(0, 10, 0, 10);
        tbrow.setBackgroundResource(R.drawable.row_border);

        TextView t1v = new TextView(this);

           t1v.setText("Complimentary Cnt");
         t1v.setTextColor(Color.parseColor("#000000"));
        t1v.setTypeface(t1v.getTypeface(), Typeface.BOLD);
        t1v.setGravity(Gravity.LEFT);
        tbrow.addView(t1v);

        TextView t5v = new TextView(this);

            t5v.setText("Complimentary Amt");


        t5v.setGravity(Gravity.RIGHT);
        t5v.setTextColor(Color.parseColor("#000000"));
        t5v.setTypeface(t5v.getTypeface(), Typeface.BOLD);
        tbrow.addView(t5v);

        tbl_complimentary.addView(tbrow);

    }

    /**
     * Adds the two-column header for the cancelled-bills table.
     */
    private void init3() {
        tbl_cancellled_bills.setBackgroundColor(Color.WHITE);
        TableRow tbrow = new TableRow(this);
        tbrow.setPadding(0, 10, 0, 10);
        tbrow.setBackgroundResource(R.drawable.row_border);

        TextView t1v = new TextView(this);
        t1v.setText(" Cancelled Count ");

        t1v.setTextColor(Color.parseColor("#000000"));
        t1v.setTypeface(t1v.getTypeface(), Typeface.BOLD);
        t1v.setGravity(Gravity.LEFT);
        tbrow.addView(t1v);

        TextView t5v = new TextView(this);
        t5v.setText("Cancelled Amount ");
        t5v.setGravity(Gravity.RIGHT);
        t5v.setTextColor(Color.parseColor("#000000"));
        t5v.setTypeface(t5v.getTypeface(), Typeface.BOLD);
        tbrow.addView(t5v);

        tbl_cancellled_bills.addView(tbrow);

    }

    /**
     * Adds the three-column header for the payment-mode table; called after the table is cleared
     * so it is always the first row.
     */
    public void init() {
        tbl_summary.setBackgroundColor(Color.WHITE);
        TableRow tbrow = new TableRow(this);
        tbrow.setPadding(0, 10, 0, 10);
        tbrow.setBackgroundResource(R.drawable.row_border);

        TextView t1v = new TextView(this);
        t1v.setText(" Paymode ");
        t1v.setTextColor(Color.parseColor("#000000"));
        t1v.setTypeface(t1v.getTypeface(), Typeface.BOLD);
        t1v.setGravity(Gravity.LEFT);
        tbrow.addView(t1v);

        TextView t3v = new TextView(this);
        t3v.setText("Transactions ");
        t3v.setGravity(Gravity.LEFT);
        t3v.setTextColor(Color.parseColor("#000000"));
        t3v.setTypeface(t3v.getTypeface(), Typeface.BOLD);
        tbrow.addView(t3v);

        TextView t4v = new TextView(this);
        t4v.setText("Amount    ");
        t4v.setGravity(Gravity.RIGHT);
        t4v.setTextColor(Color.parseColor("#000000"));
        t4v.setTypeface(t4v.getTypeface(), Typeface.BOLD);
        tbrow.addView(t4v);

        tbl_summary.addView(tbrow);
    }

    /**
     * Adds a five-column header for old bills, with blank cells above the amount and received
     * columns so they line up with the data rows.
     */
    public void init2() {
        tbl_old_bills.setBackgroundColor(Color.WHITE);
        TableRow tbrow = new TableRow(this);
        tbrow.setPadding(0, 10, 0, 10);
        tbrow.setBackgroundResource(R.drawable.row_border);

        TextView t1v = new TextView(this);
        t1v.setText(" Bill No. ");
        t1v.setTextColor(Color.parseColor("#000000"));
        t1v.setTypeface(t1v.getTypeface(), Typeface.BOLD);
        t1v.setGravity(Gravity.LEFT);
        tbrow.addView(t1v);

        TextView t3v = new TextView(this);
        t3v.setText("Date ");
        t3v.setGravity(Gravity.LEFT);
        t3v.setTextColor(Color.parseColor("#000000"));
        t3v.setTypeface(t3v.getTypeface(), Typeface.BOLD);
        tbrow.addView(t3v);


        TextView t5v = new TextView(this);
        t5v.setText("");
        t5v.setGravity(Gravity.LEFT);
        t5v.setTextColor(Color.parseColor("#000000"));
        t5v.setTypeface(t5v.getTypeface(), Typeface.BOLD);
        tbrow.addView(t5v);

        TextView t6v = new TextView(this);
        t6v.setText("Paymode ");
        t6v.setGravity(Gravity.LEFT);
        t6v.setTextColor(Color.parseColor("#000000"));
        t6v.setTypeface(t6v.getTypeface(), Typeface.BOLD);
        tbrow.addView(t6v);

        TextView t7v = new TextView(this);
        t7v.setText("");
        t7v.setGravity(Gravity.RIGHT);
        t7v.setTextColor(Color.parseColor("#000000"));
        t7v.setTypeface(t7v.getTypeface(), Typeface.BOLD);
        tbrow.addView(t7v);


        tbl_old_bills.addView(tbrow);
    }


    /**
     * Decodes a drawable resource into printer bytes through Utils.decodeBitmap and sends them
     * centred; os must already hold the socket stream set by the print thread.
     */
    public void printPhoto(int npaFresID) {
        try {
            Bitmap bmp = BitmapFactory.decodeResource(getResources(),
                    npaFresID);
            if (bmp != null) {
                // A resource that cannot be decoded yields a null bitmap, which is logged and
                // nothing is written.
                byte[] command = Utils.decodeBitmap(bmp);
                os.write(PrinterCommands.ESC_ALIGN_CENTER);
                printText(command);
            } else {
                Log.e("Print Photo error", "the file isn't exists");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("PrintTools", "the file isn't exists");
        }
    }


    /**
     * Writes the bytes and then a line feed; a write error is printed and the feed is skipped.
     */
    private void printText(byte[] msg) {
        try {
            // Print normal text
            os.write(msg);
            printNewLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends PrinterCommands.FEED_LINE to move the paper one line; errors are only printed.
     */
    private void printNewLine() {
        try {
            os.write(PrinterCommands.FEED_LINE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Continues the Bluetooth flow: a chosen device starts the connect thread, and a successful
     * enable opens the device list.
     */
    @Override
    public void onActivityResult(int mRequestCode, int mResultCode, Intent mDataIntent) {
        super.onActivityResult(mRequestCode, mResultCode, mDataIntent);

        switch (mRequestCode) {
            case REQUEST_CONNECT_DEVICE:
                if (mResultCode == Activity.RESULT_OK) {
                    // DeviceListActivity returns the chosen device's address in the
                    // "DeviceAddress" extra.
                    Bundle mExtra = mDataIntent.getExtras();
                    String mDeviceAddress = mExtra.getString("DeviceAddress");
                    Log.v(TAG, "Coming incoming address " + mDeviceAddress);
                    // The device is looked up by address on the adapter set by the scan button, so
                    // mBluetoothAdapter must already be non-null here.
                    mBluetoothDevice = mBluetoothAdapter
                            .getRemoteDevice(mDeviceAddress);

                    // run() opens the socket on this new thread and signals the handler, which
                    // starts printing once connected.
                    new Thread(this).start();
                }
                break;
            case REQUEST_ENABLE_BT:
                // Once Bluetooth is on, the flow continues just as if it had been on when the scan
                // button was pressed.
                if (mResultCode == Activity.RESULT_OK) {
                    ListPairedDevices();
                    Intent connectIntent = new Intent(today_summery.this,
                            DeviceListActivity.class);
                    startActivityForResult(connectIntent, REQUEST_CONNECT_DEVICE);
                }
                break;
        }
    }

}
