/*
 * Runs the checkout screen of the point-of-sale app. It shows the order held in the local database
 * and lets the user add a discount, a customer or a complimentary reason, then saves the order as
 * a bill on the server whose address comes from splash.ip_address. On start it loads the hotel's
 * settings, which decide which buttons show and how printing goes; the cart rows and then the
 * payment modes for the spinner are loaded after them. Saving is a chain: the bill is posted
 * first, and only when the server returns the bill's number are the dishes posted and the local
 * order cleared, and, if the settings ask, a Bluetooth printer is picked, connected and sent the
 * receipt. Much of the state sits in fields, many of them static, that the dialogs, background
 * tasks and click handlers read and write in turn.
 */
package com.rn.xpresspocketposmobile;

import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.softland.palmtecandro.palmtecandro;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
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
 * The activity is also the Runnable that a worker thread runs to open the printer socket, so run()
 * executes off the main thread and reports back only through mHandler.
 */
public class cart extends AppCompatActivity implements Runnable {

    TextView txt_add_item, txt_outlet_name;
    RecyclerView recycler_view;
    private DatabaseHelper db;
    private List<Note> notesList;
    static TextView txt_total, txt_extra_charges, txt_discount, txt_taxable_amount;
    TextView txt_lbl_extra;
    static TextView txt_tax, txt_remove_discount, txt_bill_amount, txt_before_round;
    private NotesAdapter mAdapter;
    Button btn_quick_pay, btn_bill, btn_settle, btn_more;
    Spinner spn_payment_mode;
    static EditText et_note;
    static LinearLayout lay_items, lay_bottom_buttons, lay_content;
    static LinearLayout lay_empty_cart;
    ScrollView main_scroll;
    /**
     * Static list of dish data that PostDataTOServer_dishes turns into one string with toString()
     * and posts. This class only reads it, so it must be filled before that task's background step
     * runs.
     */
    static List list_for_dishesh = new ArrayList<>();
    private HTTPURLConnection service;
    private JSONObject json, json2, json3, json4;
    static FrameLayout lay_main;
    ListView list_extra_ch;
    /**
     * Last discount amount accepted in the discount dialog. The value that survives a restart of
     * the screen is the copy kept under the "discount" preference, which onCreate reads back.
     */
    static float discount;
    Button btn_scan, btn_go_home;
    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int REQUEST_ENABLE_BT = 2;
    Button btn_print;
    protected static final String TAG = "TAG";
    private ProgressDialog mBluetoothConnectProgressDialog;
    private BluetoothSocket mBluetoothSocket;
    BluetoothAdapter mBluetoothAdapter;
    BluetoothDevice mBluetoothDevice;
    OutputStream os;
    ScrollView scroll_view;
    Toolbar toolbar;
    ProgressDialog pDialog2, pDialog3,pDialog6;
    AutoCompleteTextView et_compli;
    EditText et_cust_mob;
    EditText et_cust_name;
    AlertDialog discount_dailog, cancel_dialog, cust_dialog;
    String flg_discamt = "0", flg_discperct = "0";
    private String jsonResultmed = "";
    private String str_rc_merc_id = "";
    private String jsonResult_for_updt = "";
    /**
     * The endpoint URLs are built once, when the activity object is created, from
     * splash.ip_address, so a later change to that address reaches only a new instance of the
     * screen.
     */
    private String path_save_table = "http://" + splash.ip_address + "/save_table.php";
    private String path_save_cart_dishes = "http://" + splash.ip_address + "/save_cart_dishes.php";
    private String path_save_bill = "http://" + splash.ip_address + "/save_bill_new.php";
    String Percentage = "";
    String TaxGroupID = "";
    String jsonResult5="";
    String outlet_id="";
    String amount ="";
    String pl_id ="";
    /**
     * Result flags of the background posts. success and success3 take the server's "success"
     * integer. success2 becomes 1 only when the bill reply parses, after the bill task has first
     * set it to 0 for that attempt.
     */
    int success =0;
    int success2 =1;
    int success3 =0;
    /**
     * Fixed service UUID used in run() when opening the RFCOMM socket to the chosen printer.
     */
    private UUID applicationUUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /**
     * Rounded bill amount minus the amount before rounding. For example, a shown bill of 105.00
     * and a pre-round amount of 104.60 give about 0.40, with float error possible. It is posted as
     * round_off.
     */
    float round_off=0;
    //for_setting
    static String str_inclusive_gst="",str_per_day_kot="",str_print_flag="";
    static String str_two_inch_print ="";
    String str_per_day_billing="";
    static String str_settlment_btn = "";
    static String str_compli_bill = "";
    static String str_bill_tab = "";
    static String str_menuwise_tab = "";
    static String str_summary_tab = "";
    static String str_bill_btn = "";
    static String str_quickbill_btn ="";
    String str_settlementmodify_flag="";
    String str_billmodify_flag="";
    String str_billreprint_flag="";
    String str_extracharges_flag="";
    String str_discount_flag="";
    String str_btn_flag="";
    String Value="";
    String SettingName ="";
    String Settingid ="";
    String str_compli_reason ="";
    /**
     * "yes" by default. The Bill button and a complimentary bill set it to "no", and a saved bill
     * puts it back to "yes". It is posted as flag_settlment.
     */
    String str_flag_settlment="yes";
    String str_note ="";
    /**
     * "1" for an ordinary bill; a complimentary bill sets "3" before posting. After a saved bill
     * it returns to "1", so the next bill does not inherit the complimentary status.
     */
    String status_id ="1";
    String str_tax_amouts ="";
    String str_extra_charges_array ="";
    String login_id ="";
    String hotel_id ="";
    String str_tax_ids ="";
    static String BILL = "";
    String str_extra_charges_ids ="";
    String str_sub_total ="";
    String str_extra_charges ="";
    String str_disc_percent ="";
    String str_discount ="";
    static String str_kot_print ="";
    String str_taxable_amount ="";
    String str_tax ="";
    String str_bill_amount ="";
    /**
     * Static, so it stays readable after this screen finishes. It holds the server's "ans" value
     * from the last saved bill.
     */
    static String billno_and_datetime ="";
    static String str_logo_print = "";
    static String str_bill_print_msg = "";
    static String str_cust_sms = "";
    static String str_owner_sms = "";
    static String str_cancelled_dish_print ="";
    /**
     * 1 when the customer dialog was opened by the Bill button, 0 when it came from the More menu.
     * It decides which button the dialog shows and whether saving a new customer goes on to bill.
     */
    int hold_bill_flag =0;
    /**
     * Id of the payment mode to post. The spinner's selection sets it, and the Bill button forces
     * it to "0".
     */
    String Paymodeid ="";
    String MobileMandetory="";
    String NameMandetory ="";
    String re_modetype_id ="";
    String PayName ="";
    String Modeid ="";
    String jsonResult4 ="";
    static String str_back_flg="";
    static String str_customer_name_on_bill_print = "",str_customer_name_on_kot_print="";
   String customer_name_mandatory ="";
    static String str_custname_manastory ="";
    String save_cust="";
    String CustName ="";
    String cust_mob ="";
    String cust_name ="";
    String cust_id ="";
    String jsonResult8 ="";
    String pay_name ="";
    String str_reason ="";
    private String path_save_cust_details = "http://" + splash.ip_address + "/save_cust_details.php";
    int success4 =0;
    /**
     * Payment modes from the server, cleared before each fetch and bound to the spinner. The
     * selected row's tag becomes Paymodeid.
     */
    List<paymode_values>  pay_modlist = new ArrayList<paymode_values>();

    /**
     * Wires the views and click handlers, then starts the settings fetch, whose reply later fills
     * the cart and the payment list. The discount saved in preferences is shown, and the list
     * scrolls to its end after half a second.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.close);
        setSupportActionBar(toolbar);
        // The toolbar's close icon, like the back key, goes through the cancel-order dialog
        // instead of just leaving the screen.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert_delete();
            }
        });

        main_scroll = findViewById(R.id.main_scroll);
        scroll_view = findViewById(R.id.scroll_view);
        et_note = findViewById(R.id.et_note);
        lay_main = findViewById(R.id.lay_main);
        lay_items = findViewById(R.id.lay_items);
        lay_empty_cart = findViewById(R.id.lay_empty_cart);
        lay_bottom_buttons = findViewById(R.id.lay_bottom_buttons);
        lay_content = findViewById(R.id.lay_content);
        recycler_view = findViewById(R.id.recycler_view);
        list_extra_ch = findViewById(R.id.list_extra_ch);
        db = new DatabaseHelper(this);
        notesList = new ArrayList<>();
        txt_tax = findViewById(R.id.txt_tax);
        txt_bill_amount = findViewById(R.id.txt_bill_amount);
        txt_total = findViewById(R.id.txt_total);
        txt_add_item = findViewById(R.id.txt_add_item);
        txt_outlet_name = findViewById(R.id.txt_outlet_name);
        txt_lbl_extra = findViewById(R.id.txt_lbl_extra);

        String outlet_name = splash.loginPreferences.getString("outlet_name", "");
        txt_outlet_name.setText(outlet_name);
        txt_taxable_amount = findViewById(R.id.txt_taxable_amount);
        txt_extra_charges = findViewById(R.id.txt_extra_charges);
        txt_discount = findViewById(R.id.txt_discount);
        txt_remove_discount = findViewById(R.id.txt_remove_discount);
        txt_before_round = findViewById(R.id.txt_before_round);

        btn_quick_pay = findViewById(R.id.btn_quick_pay);
        btn_bill = findViewById(R.id.btn_bill);
        btn_settle = findViewById(R.id.btn_settle);
        btn_more = findViewById(R.id.btn_more);
        btn_print = findViewById(R.id.btn_print);
        btn_scan = findViewById(R.id.btn_scan);
        btn_go_home = findViewById(R.id.btn_go_home);

        spn_payment_mode = findViewById(R.id.spn_payment_mode);

        txt_remove_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The discount text is parsed, and any parse failure leaves d at 0. A missing or
                // non-numeric value therefore does not open the remove dialog, and neither does a
                // discount of zero.
                float d = 0;

                try {
                    d = Float.parseFloat(txt_discount.getText().toString().trim());
                } catch (Exception e) {

                }
                if (d != 0) {
                    alert_remove_discount();
                }
            }
        });


        // Goes back to the menu with back_flag "cart" and finishes this screen. Nothing is deleted
        // here, so the order stays in the local tables.
        btn_go_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), menu_card.class);
                i.putExtra("back_flag", "cart");
                startActivity(i);
                finish();
            }
        });

        spn_payment_mode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                paymode_values contact = (paymode_values) parent.getItemAtPosition(position);
                Object object = contact.tag;
                pay_name = contact.string;

                // The selected row's tag is parsed as an int and written back as text, so a tag
                // "07" is stored as "7". A tag that is not a whole number throws here.
                int b = Integer.parseInt(object.toString());
                Paymodeid = Integer.toString(b);

                Log.d("payyy", Paymodeid);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Entry to printing. With no Bluetooth adapter only a toast shows. With Bluetooth off the
        // user is asked to turn it on, and onActivityResult carries on. Otherwise the device list
        // opens at once. In either of the last two cases the chosen device's address comes back
        // under REQUEST_CONNECT_DEVICE.
        btn_scan.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();

                if (mBluetoothAdapter == null) {
                    Toast.makeText(cart.this, "Not Found", Toast.LENGTH_SHORT).show();
                } else if (!mBluetoothAdapter.isEnabled()) {
                    Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivityForResult(enableBtIntent, REQUEST_ENABLE_BT);
                } else {
                    ListPairedDevices();
                    Intent connectIntent = new Intent(cart.this,
                            DeviceListActivity.class);
                    startActivityForResult(connectIntent,
                            REQUEST_CONNECT_DEVICE);
                }

            }

        });
        // Sends the receipt on a worker thread. It needs mBluetoothSocket to be connected: run()
        // connects it, and mHandler checks the connection before clicking this button.
        btn_print.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("print_data", "called");
                Thread t = new Thread() {
                    public void run() {
                        try {
                            // The stream is kept in the field os because printPhoto, printText and
                            // printNewLine write to it as well.
                            os = mBluetoothSocket.getOutputStream();
                            os.write(new byte[]{0x1B, 0x21, 0x00});
                            // The logo is drawn only when the logo_print setting is "1" and a logo
                            // bitmap exists. The shared splash.logo_image is replaced by its 420
                            // by 91 copy before it is sent.
                            if (str_logo_print.equals("1")) {
                                Log.d("print_data", "called");
                                if (splash.logo_image != null) {
                                    splash.logo_image = Bitmap.createScaledBitmap(splash.logo_image, 420, 91, false);
                                    printPhoto(splash.logo_image);

                                }

                            }
                            // The receipt body comes from DatabaseHelper.PRINT_DATA and is encoded
                            // with the platform's default charset.
                            os.write(DatabaseHelper.PRINT_DATA.getBytes());
                            // Each intToByteArray call yields one byte, the low byte of its
                            // argument, so these six writes send six single command bytes after
                            // the body.
                            os.write(intToByteArray(0x1D));
                            os.write(intToByteArray(0x68));
                            os.write(intToByteArray(0xA2));
                            os.write(intToByteArray(0x1D));
                            os.write(intToByteArray(0x77));
                            os.write(intToByteArray(0x2));
                            // After writing, the app goes home with frg_flag "no" and this screen
                            // finishes. Any failure, including a socket that is null or not
                            // connected, is only logged and leaves the screen open.
                            Intent i = new Intent(getApplicationContext(), home.class);
                            i.putExtra("frg_flag", "no");
                            startActivity(i);
                            finish();
                        } catch (Exception e) {
                            Log.e("MainActivity", "Exe ", e);
                        }
                    }
                };
                t.start();
            }
        });
        // Shows an indefinite Snackbar holding the More menu. lay_main is made visible, and its
        // click dismisses the Snackbar and hides lay_main again. That is why other handlers call
        // lay_main.performClick() to close the menu.
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Snackbar snackbar = Snackbar.make(v, "", Snackbar.LENGTH_INDEFINITE);
                Snackbar.SnackbarLayout snackbarLayout = (Snackbar.SnackbarLayout) snackbar.getView();
                View custom_view = getLayoutInflater().inflate(R.layout.activity_snack_bar_custom_view, null);
                snackbarLayout.setBackgroundColor(Color.WHITE);
                LinearLayout lay_extra_charges = custom_view.findViewById(R.id.lay_extra_charges);
                LinearLayout lay_discount = custom_view.findViewById(R.id.lay_discount);
                LinearLayout lay_add_customer_name = custom_view.findViewById(R.id.lay_add_customer_name);
                LinearLayout lay_complimentary = custom_view.findViewById(R.id.lay_complimentary);
                // The discount, extra-charge and complimentary options each show only when their
                // setting is "1". The customer option has no setting check.
                if (str_discount_flag.equals("1")) {
                    lay_discount.setVisibility(View.VISIBLE);
                } else {
                    lay_discount.setVisibility(View.GONE);
                }
                if (str_extracharges_flag.equals("1")) {
                    lay_extra_charges.setVisibility(View.VISIBLE);
                } else {
                    lay_extra_charges.setVisibility(View.GONE);
                }
                if(str_compli_bill.equals("1")){
                    lay_complimentary.setVisibility(View.VISIBLE);
                }
                else {
                    lay_complimentary.setVisibility(View.GONE);
                }
                lay_complimentary.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        alert_compl();
                    }
                });
                lay_extra_charges.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(getApplicationContext(), extra_charges.class);
                        i.putExtra("back_flag", "cart");
                        startActivity(i);
                        finish();
                    }
                });
                lay_discount.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Closes the More menu before the discount dialog opens.
                        lay_main.performClick();
                        alert_discount();
                    }
                });
                lay_add_customer_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 0 makes the customer dialog show Apply instead of Save Bill, so saving a
                        // customer from this menu does not start a bill.
                        hold_bill_flag =0;
                        alert_customer();
                    }
                });
                snackbarLayout.addView(custom_view, 0);
                lay_main.setVisibility(View.VISIBLE);
                lay_main.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        snackbar.dismiss();
                        lay_main.setVisibility(View.GONE);
                    }
                });
                snackbar.show();
            }
        });
        // Starts the settings fetch. Its reply goes on to load the cart rows and then the payment
        // modes, so both of those happen only after the settings arrive.
        accessWebService_for_setting_List();
        txt_add_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), menu_card.class);
                i.putExtra("back_flag", "cart");
                startActivity(i);
                finish();
            }
        });
        db.getAllNotes_and_save_to_server();
        btn_quick_pay.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Runs only when the cart shows rows. The rows are removed at once, so a second
                // tap while the post is running finds none and does nothing. If the bill fails,
                // the bill task loads the rows again.
                if (lay_items.getChildCount() != 0) {
                    lay_items.removeAllViews();
                    str_btn_flag = "quick_pay";
                    outlet_id = splash.loginPreferences.getString("outlet_id", "");
                    hotel_id = splash.loginPreferences.getString("hotel_id", "");
                    login_id = splash.loginPreferences.getString("login_id", "");

                    // Amounts are read as displayed on screen, so the posted bill matches what the
                    // user saw. The id and amount lists are sent as their toString() text.
                    str_sub_total = txt_total.getText().toString().trim();
                    str_extra_charges = txt_extra_charges.getText().toString().trim();
                    str_discount = txt_discount.getText().toString().trim();
                    str_taxable_amount = txt_taxable_amount.getText().toString().trim();
                    str_tax = txt_tax.getText().toString().trim();
                    str_bill_amount = txt_bill_amount.getText().toString().trim();
                    Log.d("rr", str_bill_amount);
                    str_extra_charges_ids = DatabaseHelper.getList_extra_charges_ids.toString();
                    str_extra_charges_array = DatabaseHelper.getList_extra_charges_amounts.toString();
                    str_tax_ids = home.tax_ids.toString();
                    str_note = et_note.getText().toString().trim();
                    // Both text views must hold numbers, or parseFloat throws before anything is
                    // posted.
                    round_off = (Float.parseFloat(txt_bill_amount.getText().toString().trim())) - Float.parseFloat(txt_before_round.getText().toString().trim());

                    // Records in shared preferences that printing starts from the cart, before the
                    // bill is posted.
                    splash.loginPrefsEditor.putString("print_from", "cart");
                    splash.loginPrefsEditor.commit();
                    service = new HTTPURLConnection();
                    db = new DatabaseHelper(cart.this);
                    // PostDataTOServer_bill posts the bill. On success it chains the dishes post
                    // and the print flow.
                    new PostDataTOServer_bill().execute();
                }
            }
        });
        // Bill saves the order without settlement: status "1", flag_settlment "no" and payment
        // mode "0".
        btn_bill.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (lay_items.getChildCount() != 0) {
                    hold_bill_flag =1;
                    // When the customer-mandatory setting is "1" and no customer id is known, the
                    // customer dialog opens instead. With hold_bill_flag at 1 its Save Bill button
                    // leads back here once a customer id has been set.
                    if(cust_id.equals("") && customer_name_mandatory.equals("1")){
                        alert_customer();
                    }else {
                        lay_items.removeAllViews();
                        str_btn_flag = "quick_pay";
                        outlet_id = splash.loginPreferences.getString("outlet_id", "");
                        hotel_id = splash.loginPreferences.getString("hotel_id", "");
                        login_id = splash.loginPreferences.getString("login_id", "");

                        str_sub_total = txt_total.getText().toString().trim();
                        str_extra_charges = txt_extra_charges.getText().toString().trim();
                        str_discount = txt_discount.getText().toString().trim();
                        str_taxable_amount = txt_taxable_amount.getText().toString().trim();
                        str_tax = txt_tax.getText().toString().trim();
                        str_bill_amount = txt_bill_amount.getText().toString().trim();
                        str_note = et_note.getText().toString().trim();
                        status_id = "1";
                        str_extra_charges_ids = DatabaseHelper.getList_extra_charges_ids.toString();
                        str_extra_charges_array = DatabaseHelper.getList_extra_charges_amounts.toString();
                        str_tax_ids = home.tax_ids.toString();
                        round_off = (Float.parseFloat(txt_bill_amount.getText().toString().trim())) - Float.parseFloat(txt_before_round.getText().toString().trim());

                        str_flag_settlment = "no";
                        Paymodeid ="0";
                        Log.d("str_per_day_billing", str_per_day_billing);
                        service = new HTTPURLConnection();
                        splash.loginPrefsEditor.putString("print_from", "cart");
                        splash.loginPrefsEditor.commit();
                        new PostDataTOServer_bill().execute();
                    }
                }
            }
        });
        // Settle passes the shown bill amount as both bill and balance, bill id "0" and the
        // current customer id to the settle screen, then closes this one. Nothing is posted from
        // here.
        btn_settle.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), settle.class);
                i.putExtra("bill_amount",txt_bill_amount.getText().toString().trim());
                i.putExtra("bal_amount",txt_bill_amount.getText().toString().trim());
                i.putExtra("bill_id","0");
                i.putExtra("cust_id",cust_id);
                i.putExtra("back_flag","no");
                startActivity(i);
                finish();
            }
        });
        mAdapter = new NotesAdapter(this, notesList);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();

        // The extra-charge list is read right after this call. When it has no entries the
        // extra-charges label is hidden.
        db.getAll_extra_charges();

        extra_ch_adapter ch_adapter = new extra_ch_adapter(DatabaseHelper.list_extra_charges, getApplicationContext());
        list_extra_ch.setAdapter(ch_adapter);
        if (DatabaseHelper.list_extra_charges.size() == 0) {
            txt_lbl_extra.setVisibility(View.GONE);
        } else {
            txt_lbl_extra.setVisibility(View.VISIBLE);
        }
        // The discount kept in preferences survives the restarts that the discount dialogs
        // trigger. For example, 25.5 is shown as "25.50".
        float discount_tot = splash.loginPreferences.getFloat("discount", 0);
        String discount_total = String.format("%.2f", discount_tot);
        txt_discount.setText(discount_total);

        // Delayed half a second so the layout has its rows before scrolling to the bottom.
        scroll_view.postDelayed(new Runnable() {
            @Override
            public void run() {
                scroll_view.fullScroll(View.FOCUS_DOWN);
            }
        }, 500);
        // Percent typed in the discount dialog, passed in when the screen restarts after a
        // discount. getStringExtra gives null when the screen was opened any other way.
        str_disc_percent = getIntent().getStringExtra("discper");
    }

    /**
     * Sends the hotel and user ids as query parameters. The task posts to this URL with no body.
     */
    public void accessWebService_for_setting_List() {
        String user_id = splash.loginPreferences.getString("login_id", "");
        String hotel_id = splash.loginPreferences.getString("hotel_id", "");
        String url = "http://" + splash.ip_address + "/get_setting_values.php?hotel_id=" + hotel_id + "&user_id=" + user_id;
        Log.d("getlist", url);
        JsonReadTask_for_setting_List task = new JsonReadTask_for_setting_List();
        task.execute(new String[]{url});
    }

    /**
     * The progress dialog pDialog6 opened here is dismissed after the settings are applied, and
     * again when the payment-mode task ends.
     */
    private class JsonReadTask_for_setting_List extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog6 = new ProgressDialog(cart.this);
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
                jsonResult5 = inputStreamToString(
                        response.getEntity().getContent()).toString();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Joins all lines with no separator, so the lines "ab" and "cd" become "abcd". A read
         * error stops the loop and keeps what was read so far.
         */
        private StringBuilder inputStreamToString(InputStream is) {
            String rLine;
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
            // Runs on the main thread, so applying the settings may touch views.
            ListDrwaer_for_setting_list();
            pDialog6.dismiss();
        }
    }

    /**
     * Every row overwrites the same fields, so the last row's values win. Missing keys become ""
     * through optString, which leaves that flag unequal to "1" and its feature off.
     */
    public void ListDrwaer_for_setting_list() {
        JSONObject jsonResponse;
        try {
            jsonResponse = new JSONObject(jsonResult5);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("result");
            if (jsonMainNode.length() != 0) {
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    str_print_flag = jsonChildNode.optString("bill_print");
                    str_inclusive_gst = jsonChildNode.optString("Value_inclusive_gst");
                    str_discount_flag = jsonChildNode.optString("discount");
                    str_extracharges_flag  = jsonChildNode.optString("extra_charges");
                    str_billreprint_flag = jsonChildNode.optString("bill_reprint");
                    str_billmodify_flag = jsonChildNode.optString("bill_modify");
                    str_settlementmodify_flag = jsonChildNode.optString("settlement_modify");
                    str_per_day_billing = jsonChildNode.optString("per_day_billing");
                    str_kot_print = jsonChildNode.optString("kot_print");
                    str_logo_print = jsonChildNode.optString("logo_print");
                    str_bill_print_msg = jsonChildNode.optString("bill_print_msg");
                    str_cust_sms = jsonChildNode.optString("cust_sms");
                    str_owner_sms = jsonChildNode.optString("owner_sms");
                    str_cancelled_dish_print = jsonChildNode.optString("cancel_dish_print");
                    str_per_day_kot = jsonChildNode.optString("per_day_kot");
                    str_compli_bill = jsonChildNode.optString("compli_bill");
                    str_two_inch_print = jsonChildNode.optString("Value_two_inch_printer");
                    customer_name_mandatory = jsonChildNode.optString("Value_cust_mandatory");
                    str_summary_tab = jsonChildNode.optString("Value_summary_tab");
                    str_bill_tab = jsonChildNode.optString("Value_bill_tab");
                    str_menuwise_tab = jsonChildNode.optString("Value_menuwise_tab");
                    str_quickbill_btn = jsonChildNode.optString("Value_quickbill_btn");
                    str_bill_btn = jsonChildNode.optString("Value_bill_btn");
                    str_settlment_btn = jsonChildNode.optString("Value_settlment_btn");
                    str_customer_name_on_bill_print = jsonChildNode.optString("Value_cust_name_on_bill");
                    str_customer_name_on_kot_print = jsonChildNode.optString("Value_cust_name_on_kot");
                    Log.d("str_inclusive_gst", str_inclusive_gst);
                }
                // The More button shows when discount or extra charges are allowed. The
                // complimentary setting on its own does not make it show.
                if(str_discount_flag.equals("1") || str_extracharges_flag.equals("1")){
                    btn_more.setVisibility(View.VISIBLE);
                }
                else {
                    btn_more.setVisibility(View.GONE);
                }
                if(str_quickbill_btn.equals("1")){
                    btn_quick_pay.setVisibility(View.VISIBLE);
                }
                else {
                    btn_quick_pay.setVisibility(View.GONE);
                }
                if(str_bill_btn.equals("1")){
                    btn_bill.setVisibility(View.VISIBLE);
                }
                else {
                    btn_bill.setVisibility(View.GONE);
                }
            }
            // Cart rows are loaded only after the settings. Right after that call, lay_items'
            // child count chooses between the cart layout and the empty-cart layout.
            db.getAll_local_dishes_for_cart();

            if (lay_items.getChildCount() == 0) {
                lay_bottom_buttons.setVisibility(View.GONE);
                lay_content.setVisibility(View.GONE);
                lay_empty_cart.setVisibility(View.VISIBLE);
            } else {
                lay_bottom_buttons.setVisibility(View.VISIBLE);
                lay_content.setVisibility(View.VISIBLE);
                lay_empty_cart.setVisibility(View.GONE);
            }
            // The payment modes are fetched only after the settings parse. On a JSON error only
            // the toast shows, and neither the cart rows nor the payment list are loaded.
            get_paymode_List();
        } catch (JSONException e) {
            Toast.makeText(getApplicationContext(), "Unable to Connect", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Two linked fields: a percent that fills the amount as it is typed, and the amount, which is
     * the one checked and saved. Accepting stores the amount in preferences and restarts the
     * screen, which then shows it.
     */
    public void alert_discount() {
        View view = getLayoutInflater().inflate(R.layout.discount_pop, null);
        final Button btn_reg_cls, btn_add_discount;
        btn_reg_cls = view.findViewById(R.id.btn_reg_cls);
        btn_add_discount = view.findViewById(R.id.btn_add_discount);
        final EditText et_discount = view.findViewById(R.id.et_discount);
        final EditText et_discount_percent = view.findViewById(R.id.et_discountinpercent);
        et_discount_percent.requestFocus();
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // Forces the soft keyboard open for the percent field. The close and add buttons hide it
        // again.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        et_discount_percent.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // amount = subtotal × percent / 100. For example, subtotal 250.00 and 10 give
                // 25.0. Text that does not parse counts as 0, so clearing the field sets the
                // amount to 0.0.
                float disc = 0,total;
                float display_val;
                try
                {
                    disc = Float.parseFloat(et_discount_percent.getText().toString());
                }catch(NumberFormatException nfe){}
                String value = txt_total.getText().toString().trim();
                total = Float.valueOf(value);
                Log.d("valamont", String.valueOf(total));
                Log.d("disc", String.valueOf(disc));
                // enter the calculation
                display_val = (total* disc) / 100;
                Log.d("display_val", String.valueOf(display_val));
                // setting the results
                et_discount.setText(String.valueOf(display_val));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        btn_reg_cls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                discount_dailog.dismiss();
                // Also closes the More menu behind the dialog.
                lay_main.performClick();
            }
        });

        btn_add_discount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order: no amount, amount above the subtotal, then amount of zero.
                // An amount equal to the subtotal passes. With subtotal 250.00, 300 is refused and
                // 250 is accepted.
                String disc_percent =String.valueOf(et_discount_percent.getText().toString().trim());
                String value = et_discount.getText().toString().trim();
                float disco = Float.parseFloat(value.equals("") ? "0" : value);
                String total_value = txt_total.getText().toString().trim();
                float total = Float.parseFloat(total_value.equals("") ? "0" : total_value);
                if (et_discount.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter Discount Amount", Toast.LENGTH_SHORT).show();
                }  else if (disco > total) {
                    Toast.makeText(getApplicationContext(), "Discount Amount Should be Smaller than Subtotal", Toast.LENGTH_SHORT).show();
                } else if (disco == 0) {
                    Toast.makeText(getApplicationContext(), "Unable to Add Discount", Toast.LENGTH_SHORT).show();
                } else {
                    // The amount is kept in the "discount" preference, and the screen restarts
                    // with the percent as discper. The new instance reads the amount back in
                    // onCreate.
                    discount = Float.parseFloat(et_discount.getText().toString().trim());
                    splash.loginPrefsEditor.putFloat("discount", discount);
                    splash.loginPrefsEditor.commit();
                    discount_dailog.dismiss();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                    Intent intent = new Intent(getApplicationContext(), cart.class);
                    intent.putExtra("discper", (disc_percent));
                    startActivity(intent);
                    finish();
                }
            }
        });
        AlertDialog.Builder alert_with_text = new AlertDialog.Builder(this);
        alert_with_text.setView(view);
        alert_with_text.setCancelable(false);
        discount_dailog = alert_with_text.create();
        // Neither a touch outside nor the back key closes this dialog; only its buttons do.
        discount_dailog.setCanceledOnTouchOutside(false);
        discount_dailog.show();
    }

    /**
     * The positive slot is labelled NO and only closes. The negative slot, YES, drops the order:
     * the database helper's three delete calls run, the saved discount is reset to 0, any printer
     * socket is closed, and the menu opens with back_flag "home".
     */
    public void alert_delete() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("Are Sure to CANCEL this Order ?");
        builder.setPositiveButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                db = new DatabaseHelper(getApplicationContext());
                db.deleteAll();
                db.delete_All_extra_charge();
                db.deleteAll_removed();
                splash.loginPrefsEditor.putFloat("discount", 0);
                splash.loginPrefsEditor.commit();
                dialog.dismiss();
                try {
                    if(mBluetoothSocket != null){
                        mBluetoothSocket.close();
                    }
                } catch (Exception e) {
                    Log.e("Tag", "Exe ", e);
                }
                setResult(RESULT_CANCELED);
                Intent intent = new Intent(getApplicationContext(), menu_card.class);
                intent.putExtra("back_flag", "home");
                startActivity(intent);
                finish();
            }
        });
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Resets the saved discount to 0 and restarts the screen, which reads 0 back and shows "0.00".
     */
    public void alert_remove_discount() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("Are Sure to REMOVE Discount ?");
        builder.setPositiveButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                splash.loginPrefsEditor.putFloat("discount", 0);
                splash.loginPrefsEditor.commit();
                dialog.dismiss();
                Intent intent = new Intent(getApplicationContext(), cart.class);
                startActivity(intent);
                finish();
            }
        });
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Asked after a saved bill when the bill_print_msg setting is "1". NO treats the bill as done:
     * it clears the local order, totals and extra-charge list and opens home with frg_flag "No"
     * without finishing this screen. YES enters the printer flow through btn_scan.
     */
    private void alert_bill_print() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setMessage("Do you want to print this bill ?");
        builder.setPositiveButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                Toast.makeText(getApplicationContext(), "Bill Saved Successfully", Toast.LENGTH_LONG).show();
                db.deleteAll();
                db.delete_All_extra_charge();
                db.deleteAll_removed();
                lay_items.removeAllViews();
                txt_total.setText("0.00");
                txt_extra_charges.setText("0.00");
                txt_discount.setText("0.00");
                txt_taxable_amount.setText("0.00");
                txt_tax.setText("0.00");
                txt_bill_amount.setText("0.00");
                splash.loginPrefsEditor.putFloat("discount", 0);
                splash.loginPrefsEditor.commit();
                DatabaseHelper.list_extra_charges.clear();
                extra_ch_adapter ch_adapter = new extra_ch_adapter(DatabaseHelper.list_extra_charges, cart.this);
                list_extra_ch.setAdapter(ch_adapter);
                str_back_flg = "no";
                dialog.dismiss();
                Intent i = new Intent(getApplicationContext(), home.class);
                i.putExtra("frg_flag", "No");
                startActivity(i);
            }
        });
        builder.setNegativeButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                btn_scan.performClick();
                dialog.dismiss();
            }
        });
        android.app.AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
    /**
     * Only logs each bonded device's name and address. The device itself is chosen in
     * DeviceListActivity.
     */
    private void ListPairedDevices() {
        Set<BluetoothDevice> mPairedDevices = mBluetoothAdapter
                .getBondedDevices();
        if (mPairedDevices.size() > 0) {
            for (BluetoothDevice mDevice : mPairedDevices) {
                Log.v(TAG, "PairedDevices: " + mDevice.getName() + "  "
                        + mDevice.getAddress());
            }
        }
    }
    /**
     * Created on the main thread, so handleMessage runs there and may click btn_print. run() sends
     * the same empty message on success and on failure, and the connection check decides whether
     * printing happens.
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
     * Runs on the thread started in onActivityResult. Discovery is stopped before connect(), which
     * blocks until the link is made or fails. On failure the home screen opens and the socket is
     * closed, so mHandler finds no connected socket and prints nothing.
     */
    public void run() {
        try {
            mBluetoothSocket = mBluetoothDevice
                    .createRfcommSocketToServiceRecord(applicationUUID);
            mBluetoothAdapter.cancelDiscovery();
            mBluetoothSocket.connect();
            mHandler.sendEmptyMessage(0);
        } catch (IOException eConnectException) {
            Log.d(TAG, "CouldNotConnectToSocket", eConnectException);
            mHandler.sendEmptyMessage(0);
            Intent i = new Intent(getApplicationContext(), home.class);
            i.putExtra("frg_flag", "no");
            startActivity(i);
            closeSocket(mBluetoothSocket);
            return;
        }
    }

    private void closeSocket(BluetoothSocket nOpenSocket) {
        try {
            // null when the socket could not even be made
            if (nOpenSocket != null) nOpenSocket.close();
            Log.d(TAG, "SocketClosed");
        } catch (IOException ex) {
            Log.d(TAG, "CouldNotCloseSocket");
        }
    }

    /**
     * Returns the lowest byte of value. The int is written big-endian into four bytes and the last
     * one is taken: 0xA2 gives bytes 00 00 00 A2 and returns (byte) 0xA2, which is -94. Each of
     * the four bytes is also printed to standard output in hex.
     */
    public static byte intToByteArray(int value) {
        byte[] b = ByteBuffer.allocate(4).putInt(value).array();

        for (int k = 0; k < b.length; k++) {
            System.out.println("Alex  [" + k + "] = " + "0x"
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
     * Closes the printer socket when the screen is destroyed. Close errors are only logged.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if(mBluetoothSocket != null){
                mBluetoothSocket.close();
            }
        } catch (Exception e) {
            Log.e("Tag", "Exe ", e);
        }
    }
    /**
     * Back goes through the cancel-order dialog, so leaving by back either keeps the screen or
     * drops the order.
     */
    @Override
    public void onBackPressed() {
        alert_delete();
    }
    /**
     * Handles the two Bluetooth steps started from btn_scan. A device result carries its address
     * under "DeviceAddress", and the socket is opened on a new thread running this activity's
     * run(). An enable result of RESULT_OK goes straight on to the device list. Any other result
     * is ignored.
     */
    @Override
    public void onActivityResult(int mRequestCode, int mResultCode,
                                 Intent mDataIntent) {
        super.onActivityResult(mRequestCode, mResultCode, mDataIntent);
        switch (mRequestCode) {
            case REQUEST_CONNECT_DEVICE:
                if (mResultCode == RESULT_OK) {
                    Bundle mExtra = mDataIntent.getExtras();
                    String mDeviceAddress = mExtra.getString("DeviceAddress");
                    Log.v(TAG, "Coming incoming address " + mDeviceAddress);
                    mBluetoothDevice = mBluetoothAdapter
                            .getRemoteDevice(mDeviceAddress);
                    Thread mBlutoothConnectThread = new Thread(this);
                    mBlutoothConnectThread.start();
                }
                break;
            case REQUEST_ENABLE_BT:
                if (mResultCode == RESULT_OK) {
                    ListPairedDevices();
                    Intent connectIntent = new Intent(cart.this,
                            DeviceListActivity.class);
                    startActivityForResult(connectIntent,
                            REQUEST_CONNECT_DEVICE);
                }
                break;
        }
    }
    /**
     * Centres the image and sends the printer data that Utils.decodeBitmap makes from the bitmap,
     * followed by PrinterCommands.FEED_LINE. os must already be open, as btn_print's thread sets
     * it before calling this.
     */
    public void printPhoto(Bitmap bitmap) {
        try {
            if (bitmap != null) {
                byte[] command = Utils.decodeBitmap(bitmap);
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
     * Write errors are printed and swallowed, so the caller goes on with its next write.
     */
    private void printText(byte[] msg) {
        try {
            os.write(msg);
            printNewLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    private void printNewLine() {
        try {
            os.write(PrinterCommands.FEED_LINE);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * Collects a customer's mobile and name. Leaving the mobile field looks the number up, and a
     * found name is filled in and locked. A new customer is posted by save_cust_details, which
     * sets cust_id. With hold_bill_flag 1 the Save Bill button shows and billing follows;
     * otherwise Apply shows.
     */
    private void alert_customer() {
        View view = getLayoutInflater().inflate(R.layout.customer_pop, null);
        et_cust_mob = (AutoCompleteTextView) view.findViewById(R.id.et_cust_mob);
        et_cust_name = (EditText) view.findViewById(R.id.et_cust_name);
        final Button btn_apply = view.findViewById(R.id.btn_apply);
        final Button btn_save_bill = view.findViewById(R.id.btn_save_bill);
        if(hold_bill_flag == 1){
            btn_save_bill.setVisibility(View.VISIBLE);
            btn_apply.setVisibility(View.GONE);
        }else {
            btn_save_bill.setVisibility(View.GONE);
            btn_apply.setVisibility(View.VISIBLE);
        }
        btn_save_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both fields are required. With a known cust_id no save is posted and billing
                // goes on at once; otherwise billing waits for save_cust_details to finish.
                if (et_cust_mob.getText().toString().trim().equals("")) {
                    Toast.makeText(cart.this, "Please Enter Customer Mobile Number", Toast.LENGTH_SHORT).show();
                } else if (et_cust_name.getText().toString().trim().equals("")) {
                    Toast.makeText(cart.this, "Please Enter Customer Name", Toast.LENGTH_SHORT).show();
                } else {
                    cust_mob = et_cust_mob.getText().toString().trim();
                    if (cust_id.equals("")) {
                        hotel_id = splash.loginPreferences.getString("hotel_id", "");
                        login_id = splash.loginPreferences.getString("login_id", "");
                        cust_name = et_cust_name.getText().toString().trim();
                        service = new HTTPURLConnection();
                        new save_cust_details().execute();
                    }else {
                        btn_bill.performClick();
                    }
                    // The dialog closes right after the save starts, and the save task's own
                    // progress dialog covers the wait.
                    cust_dialog.dismiss();
                    lay_main.performClick();
                }
            }
        });
        Button btn_reg_cls = (Button) view.findViewById(R.id.btn_reg_cls);
        et_cust_mob.requestFocus();
        et_cust_mob.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Gaining focus clears cust_id and the name, so an edited number does not keep the old
        // customer id. Losing focus starts the lookup with the typed number.
        et_cust_mob.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String cust_cus_mob_No = et_cust_mob.getText().toString().trim();
                    accessWebService_for_cust_details(cust_cus_mob_No);
                } else {
                    cust_id = "";
                    et_cust_name.setText("");
                    et_cust_name.setEnabled(true);
                }
            }
        });

        btn_reg_cls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lay_main.performClick();
                cust_dialog.dismiss();
            }
        });
        // Apply only records the customer: a new one is posted, and a found one needs nothing
        // more. No bill starts, because hold_bill_flag is 0 on this path.
        btn_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_cust_mob.getText().toString().trim().equals("")) {
                    Toast.makeText(cart.this, "Please Enter Customer Mobile Number", Toast.LENGTH_SHORT).show();
                } else if (et_cust_name.getText().toString().trim().equals("")) {
                    Toast.makeText(cart.this, "Please Enter Customer Name", Toast.LENGTH_SHORT).show();
                } else {
                    cust_mob = et_cust_mob.getText().toString().trim();
                    if (cust_id.equals("")) {
                        hotel_id = splash.loginPreferences.getString("hotel_id", "");
                        login_id = splash.loginPreferences.getString("login_id", "");
                        cust_name = et_cust_name.getText().toString().trim();
                        service = new HTTPURLConnection();
                        new save_cust_details().execute();
                    }
                    cust_dialog.dismiss();
                    lay_main.performClick();
                }
            }
        });
        AlertDialog.Builder alert_with_text = new AlertDialog.Builder(this);
        alert_with_text.setView(view);
        alert_with_text.setCancelable(true);
        cust_dialog = alert_with_text.create();
        cust_dialog.setCanceledOnTouchOutside(false);
        // Keeps the soft keyboard visible while the dialog is shown.
        cust_dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        cust_dialog.show();
    }
    /**
     * The mobile number is URL-encoded before it goes in the query, so "98 76" is sent as "98+76".
     */
    public void accessWebService_for_cust_details(String search) {
        String hotel_id = splash.loginPreferences.getString("hotel_id", "");
        try {
            search = URLEncoder.encode(search, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "http://" + splash.ip_address + "/get_cust_details.php?hotelid=" + hotel_id + "&mob_no=" + search;
        Log.d("getlist", url);
        JsonReadTask_for_cust_List taskRead = new JsonReadTask_for_cust_List();
        taskRead.execute(new String[]{url});
    }

    /**
     * Runs without a progress dialog. The reply lands in jsonResult8 for ListDrwaer_for_cust_list.
     */
    private class JsonReadTask_for_cust_List extends AsyncTask<String, Void, String> {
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
                jsonResult8 = inputStreamToString(
                        response.getEntity().getContent()).toString();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        private StringBuilder inputStreamToString(InputStream is) {
            String rLine;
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
            ListDrwaer_for_cust_list();
        }
    }

    /**
     * cust_id and cust_name are taken from each returned row, and the last row wins. A row with a
     * blank name leaves the name field editable; otherwise the name is filled in and locked. With
     * no rows, or a reply that does not parse, cust_id stays as the focus handler cleared it.
     */
    public void ListDrwaer_for_cust_list() {
        JSONObject jsonResponse;
        try {
            jsonResponse = new JSONObject(jsonResult8);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("result");
            if (jsonMainNode.length() != 0) {
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    cust_id = jsonChildNode.optString("cust_id");
                    cust_name = jsonChildNode.optString("cust_name");
                    if (cust_name.equals("")) {
                        et_cust_name.setEnabled(true);
                    } else {
                        et_cust_name.setText(cust_name);
                        et_cust_name.setEnabled(false);
                    }
                }
            }
        } catch (JSONException e) {
        }
    }
    /**
     * Collects a complimentary reason and note, then bills through the Quick Pay path with status
     * "3" and flag_settlment "no". While the dialog is open the static et_note points at the
     * dialog's note field, so the note Quick Pay reads is the one typed here.
     */
    private void alert_compl() {
        View view = getLayoutInflater().inflate(R.layout.compli_pop, null);
        et_compli = (AutoCompleteTextView) view.findViewById(R.id.et_compli);
        et_note = (EditText) view.findViewById(R.id.et_note);
        Button btnok = (Button) view.findViewById(R.id.btnok);
        Button btn_reg_cls = (Button) view.findViewById(R.id.btn_reg_cls);
        et_compli.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke asks the server for matching reasons, and the replies fill the
                // field's drop-down.
                str_reason = et_compli.getText().toString().trim();
                accessWebService_for_reasons_Auto();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        btn_reg_cls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel_dialog.cancel();
            }
        });

        btnok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et_compli.getText().toString().trim().equals("")) {
                    Toast.makeText(getApplicationContext(), "Please Enter Complimentary Reason", Toast.LENGTH_SHORT).show();
                } else {
                    // These values must be set before btn_quick_pay is clicked, because its
                    // handler and the bill task read them. The bill task resets them to defaults
                    // after a save. If the cart has no rows, the click does nothing and the values
                    // stay set.
                    status_id = "3";
                    str_flag_settlment = "no";
                    str_compli_reason = et_compli.getText().toString().trim();
                    str_note = et_note.getText().toString().trim();
                    btn_quick_pay.performClick();
                    cancel_dialog.dismiss();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.HIDE_IMPLICIT_ONLY, 0);
                }
            }
        });
        AlertDialog.Builder alert_with_text = new AlertDialog.Builder(this);
        alert_with_text.setView(view);
        alert_with_text.setCancelable(true);
        cancel_dialog = alert_with_text.create();
        cancel_dialog.setCanceledOnTouchOutside(true);
        // Closed without saving: the cart's own note field is the note again.
        cancel_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            public void onCancel(DialogInterface dialog) {
                et_note = findViewById(R.id.et_note);
            }
        });
        cancel_dialog.show();
    }
    /**
     * The typed reason is URL-encoded into str_reason itself before it goes in the query.
     */
    public void accessWebService_for_reasons_Auto() {
        String hotel_id = splash.loginPreferences.getString("hotel_id", "");
        try {
            str_reason = URLEncoder.encode(str_reason, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        String url = "http://" + splash.ip_address + "/compli_reasons_auto.php?reason_name=" + str_reason + "&hotel_id=" + hotel_id;
        JsonReadTask_for_med_nameAuto taskRead = new JsonReadTask_for_med_nameAuto();
        taskRead.execute(new String[]{url});
    }

    private class JsonReadTask_for_med_nameAuto extends AsyncTask<String, Void, String> {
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
                jsonResultmed = inputStreamToString(
                        response.getEntity().getContent()).toString();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        private StringBuilder inputStreamToString(InputStream is) {
            String rLine;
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

        @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
        @Override
        protected void onPostExecute(String result) {
            ListDrwaer_for_med_nameAuto();
        }
    }

    /**
     * Reason names are collected in reply order and sorted in String's natural order, so uppercase
     * comes before lowercase: "Staff" sorts before "guest". The adapter draws each row in black
     * with padding. Choosing a row puts its name in the field, places the cursor at the end and
     * moves focus to the note.
     */
    public void ListDrwaer_for_med_nameAuto() {
        JSONObject jsonResponse;
        try {
            jsonResponse = new JSONObject(jsonResultmed);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("result");
            String[] hname_name = new String[jsonMainNode.length()];
            ArrayList<String> arrayList_ = new ArrayList<>();
            List<String> menu_list = new ArrayList<>(new LinkedHashSet<>(arrayList_));

            for (int i = 0; i < jsonMainNode.length(); i++) {
                JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                hname_name[i] = jsonChildNode.optString("reason_name");
                menu_list.add(hname_name[i]);
            }
            Collections.sort(menu_list);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                    android.R.layout.simple_spinner_item, menu_list) {
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    // Style the row's text view
                    View view = super.getView(position, convertView, parent);
                    TextView v = (TextView) view.findViewById(android.R.id.text1);
                    v.setPadding(10, 15, 0, 15);
                    v.setTextColor(Color.BLACK);
                    return view;
                }
            };
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            et_compli.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            et_compli.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    String smed_namesplit = menu_list.get(position).trim();
                    et_compli.setText(smed_namesplit);
                    et_compli.setSelection(et_compli.getText().length());
                    et_note.requestFocus();
                }
            });

        } catch (JSONException e) {
        }
    }
    /**
     * Builds an int array for palmtecandro.jnidevDataWrite: three fixed header values, the message
     * bytes in the platform's default charset, then 0xa. For example, "AB" gives 6 entries: 0x1b,
     * 0x21, 0x00, 'A', 'B', 0xa.
     */
    private void Print_data(String msg_txt)
    {
        String st = msg_txt;
        int[] ibyte = new int[st.getBytes().length+4];
        byte[] bytes = st.getBytes();
        int Counter;
        ibyte[0]=0x1b;
        ibyte[1]=0x21;
        ibyte[2]=0x00;

        for(Counter=3; Counter<ibyte.length-1; Counter++)
        {
            ibyte[Counter]=bytes[Counter-3];
        }
        ibyte[ibyte.length-1]=0xa;
        palmtecandro.jnidevDataWrite(ibyte,ibyte.length);
    }
        /**
         * The list is cleared before the fetch, so a repeated call does not add the modes twice.
         */
        public void get_paymode_List() {
            pay_modlist.clear();
            String hotel_id = splash.loginPreferences.getString("hotel_id", "");
            String url = "http://" + splash.ip_address + "/get_all_pay_modes.php?hotel_id=" + hotel_id;
            JsonReadTask_for_paymode_List task = new JsonReadTask_for_paymode_List();
            task.execute(new String[]{url});
        }
    private class JsonReadTask_for_paymode_List extends AsyncTask<String, Void, String> {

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
                jsonResult4 = inputStreamToString(
                        response.getEntity().getContent()).toString();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        private StringBuilder inputStreamToString(InputStream is) {
            String rLine;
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
            ListDrwaer_for_paymode_list();
            pDialog6.dismiss();
        }
    }
    /**
     * Each row becomes a paymode_values built from PayName, Modeid, Modetype_id and the two
     * mandatory flags. Choosing one fires the listener set in onCreate. With no rows the spinner
     * keeps the adapter it had.
     */
    public void ListDrwaer_for_paymode_list() {
        JSONObject jsonResponse;

        try {
            jsonResponse = new JSONObject(jsonResult4);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("result");
            if (jsonMainNode.length() != 0) {
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    Modeid = jsonChildNode.optString("Modeid");
                    PayName = jsonChildNode.optString("PayName");
                    re_modetype_id = jsonChildNode.optString("Modetype_id");
                    NameMandetory = jsonChildNode.optString("NameMandetory");
                    MobileMandetory = jsonChildNode.optString("MobileMandetory");
                    pay_modlist.add(new paymode_values(PayName, Modeid,re_modetype_id,NameMandetory,MobileMandetory));
                }

                // The adapter draws each entry with R.layout.spinner_item, using the object's
                // toString() as its text.
                ArrayAdapter<paymode_values> adapter = new ArrayAdapter<paymode_values>(this, R.layout.spinner_item, pay_modlist);
                spn_payment_mode.setAdapter(adapter);
            }
        } catch (JSONException e) {

        }
    }
    /**
     * Posts the new customer's name, mobile, hotel id and login id, and the reply's integer "ans"
     * becomes cust_id. If the reply does not parse, cust_id stays as it was. With hold_bill_flag 1
     * the Bill button is then clicked again, and it passes the mandatory-customer check only when
     * an id was set.
     */
    public class save_cust_details extends AsyncTask<Void, Void, Void> {
        String response = "";
        HashMap<String, String> postDataParams;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog3 = new ProgressDialog(cart.this);
            pDialog3.setMessage("Please wait...");
            pDialog3.setCancelable(false);
            pDialog3.show();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            postDataParams = new HashMap<String, String>();
            postDataParams.put("CustName", cust_name);
            postDataParams.put("Mobile", cust_mob);
            postDataParams.put("hotel_id", hotel_id);
            postDataParams.put("login_id", login_id);
            response = service.ServerData(path_save_cust_details, postDataParams);
            try {
                // The whole reply is URL-decoded before it is parsed as JSON.
                json4 = new JSONObject(URLDecoder.decode(response, "UTF-8"));
                System.out.println("ans=" + json4.get("ans"));
                cust_id = String.valueOf(json4.getInt("ans"));
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            pDialog3.dismiss();
            if (hold_bill_flag == 1) {
                btn_bill.performClick();
            }

        }

    }
    /**
     * Posts the whole bill from the values the clicked button gathered into fields. On success it
     * chains the dishes post and the print step, and resets the local order.
     */
    public class PostDataTOServer_bill extends AsyncTask<Void, Void, Void> {
        String response = "";
        HashMap<String, String> postDataParams;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog3 = new ProgressDialog(cart.this);
            pDialog3.setMessage("Please wait...");
            pDialog3.setCancelable(false);
            pDialog3.show();
            Log.d("cccust", cust_id);
        }

        @Override
        protected Void doInBackground(Void... voids) {
            // Saved only when the server answers with the bill's number.
            success2 = 0;
            postDataParams = new HashMap<String, String>();
            postDataParams.put("hotel_id", hotel_id);
            postDataParams.put("login_id", login_id);
            postDataParams.put("outlet_id", outlet_id);
            postDataParams.put("str_sub_total", str_sub_total);
            postDataParams.put("str_extra_charges", str_extra_charges);
            postDataParams.put("str_discount", str_discount);
            postDataParams.put("str_taxable_amount", str_taxable_amount);
            postDataParams.put("str_tax", str_tax);
            postDataParams.put("str_bill_amount", str_bill_amount);
            postDataParams.put("str_extra_charges_ids", str_extra_charges_ids);
            postDataParams.put("str_extra_charges_array", str_extra_charges_array);
            postDataParams.put("str_tax_ids", str_tax_ids);
            postDataParams.put("str_tax_amouts", str_tax_amouts);
            // round_off is sent as its float text, e.g. "0.4".
            postDataParams.put("round_off", ""+round_off);
            postDataParams.put("status", status_id);
            postDataParams.put("Note", str_note);
            postDataParams.put("flag_settlment", str_flag_settlment);
            postDataParams.put("per_day_billing", str_per_day_billing);
            postDataParams.put("bill_print_msg", str_bill_print_msg);
            postDataParams.put("str_per_day_kot", str_per_day_kot);
            postDataParams.put("complementary_reason", str_compli_reason);
            postDataParams.put("cust_id", cust_id);
            // paymode_id is whatever the spinner last set, or "0" when the Bill button sent the
            // bill.
            postDataParams.put("paymode_id", Paymodeid);
            response = service.ServerData(path_save_bill, postDataParams);
            try {
                json2 = new JSONObject(URLDecoder.decode(response, "UTF-8"));
                Log.d("responss",response);
                System.out.println("ans=" + json2.get("ans"));
                // The reply's "ans" is kept as text in the static billno_and_datetime. success2 is
                // set only after that step succeeds.
                billno_and_datetime = json2.get("ans").toString();
                success2 = 1;
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            pDialog3.dismiss();
            if (success2 == 1) {
                // The dishes post starts before the local tables are cleared. It reads the static
                // list_for_dishesh, not the tables.
                db.getAllNotes_and_save_to_server();
                service = new HTTPURLConnection();
                new PostDataTOServer_dishes().execute();
                db.getAllNotes_and_print();
                db.deleteAll();
                db.delete_All_extra_charge();
                db.deleteAll_removed();
                lay_items.removeAllViews();
                txt_total.setText("0.00");
                txt_extra_charges.setText("0.00");
                txt_discount.setText("0.00");
                txt_taxable_amount.setText("0.00");
                txt_tax.setText("0.00");
                txt_bill_amount.setText("0.00");
                splash.loginPrefsEditor.putFloat("discount", 0);
                splash.loginPrefsEditor.commit();
                str_back_flg = "no";
                DatabaseHelper.list_extra_charges.clear();
                extra_ch_adapter ch_adapter = new extra_ch_adapter(DatabaseHelper.list_extra_charges, cart.this);
                list_extra_ch.setAdapter(ch_adapter);
                // Back to the defaults, so a complimentary or held bill does not carry its status,
                // settlement flag, reason or note into the next bill.
                status_id ="1";
                str_flag_settlment ="yes";
                str_compli_reason="";
                str_note ="";
            } else {
                // Not saved: the order stays in the cart and its rows are shown again.
                Toast.makeText(getApplicationContext(), "Unable to Connect", Toast.LENGTH_LONG).show();
                // The rows are loaded again from the local tables, so the user can retry the same
                // order.
                txt_total.setText("0.00");
                db.getAll_local_dishes_for_cart();
            }
        }
    }
    /**
     * Posts list_for_dishesh as text together with the hotel id. The reply's "success" integer
     * decides whether printing or the home screen comes next.
     */
    public class PostDataTOServer_dishes extends AsyncTask<Void, Void, Void> {
        String response = "";
        HashMap<String, String> postDataParams;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            postDataParams = new HashMap<String, String>();
            postDataParams.put("hotel_id", hotel_id);
            Log.d("bbbbbbbb", list_for_dishesh.toString());
            postDataParams.put("dishes_data", list_for_dishesh.toString());
            response = service.ServerData(path_save_cart_dishes, postDataParams);
            try {
                json3 = new JSONObject(URLDecoder.decode(response, "UTF-8"));

                System.out.println("success=" + json3.get("success"));
                success3 = json3.getInt("success");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            // With the button flag "quick_pay", the bill goes to printing when bill or KOT
            // printing is on, asking first when bill_print_msg is "1"; with both off the app goes
            // home. Any other flag value clears the local order and goes home.
            if (success3 == 1) {
                String s = DatabaseHelper.BILL;
                if(str_btn_flag.equals("quick_pay")){
                    if(str_print_flag.equals("1") || str_kot_print.equals("1")) {
                        Toast.makeText(getApplicationContext(), "Bill Saved Successfully", Toast.LENGTH_LONG).show();
                        if(str_bill_print_msg.equals("1")){
                            Log.d("val_bill_print", str_bill_print_msg);
                            alert_bill_print();
                        }else {
                            btn_scan.performClick();
                        }
                    } else {
                        Toast.makeText(getApplicationContext(), "Bill Saved Successfully", Toast.LENGTH_LONG).show();
                        Intent i = new Intent(getApplicationContext(), home.class);
                        i.putExtra("frg_flag", "No");
                        startActivity(i);
                    }
                }else {
                    Toast.makeText(getApplicationContext(), "Bill Saved Successfully", Toast.LENGTH_LONG).show();
                    db.deleteAll();
                    db.delete_All_extra_charge();
                    db.deleteAll_removed();
                    lay_items.removeAllViews();
                    txt_total.setText("0.00");
                    txt_extra_charges.setText("0.00");
                    txt_discount.setText("0.00");
                    txt_taxable_amount.setText("0.00");
                    txt_tax.setText("0.00");
                    txt_bill_amount.setText("0.00");
                    splash.loginPrefsEditor.putFloat("discount", 0);
                    splash.loginPrefsEditor.commit();
                    str_back_flg = "no";
                    Intent i = new Intent(getApplicationContext(), home.class);
                    i.putExtra("frg_flag", "No");
                    startActivity(i);
                }
            } else {
                // A failed dishes post only shows a toast. The bill was already saved, and the
                // local order was already cleared by the bill task.
                Toast.makeText(getApplicationContext(), "Enable to Connect", Toast.LENGTH_LONG).show();
            }
        }
    }
    /**
     * Posts an outlet id, pl_id and amount to save_table.php, then shows a toast based on the
     * reply's "success" integer. The fields it sends must be set before it starts.
     */
    public class PostDataTOServer_save_table extends AsyncTask<Void, Void, Void> {
        String response = "";
        HashMap<String, String> postDataParams;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog2 = new ProgressDialog(cart.this);
            pDialog2.setMessage("Please wait...");
            pDialog2.setCancelable(false);
            pDialog2.show();
        }
        @Override
        protected Void doInBackground(Void... voids) {
            postDataParams = new HashMap<String, String>();
            postDataParams.put("outlet_id", outlet_id);
            postDataParams.put("pl_id", pl_id);
            postDataParams.put("amount", amount);
            response = service.ServerData(path_save_table, postDataParams);
            try {
                json = new JSONObject(URLDecoder.decode(response, "UTF-8"));

                System.out.println("success=" + json.get("success"));
                success = json.getInt("success");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            if(pDialog2.isShowing()){
                pDialog2.dismiss();
            }
            if (success == 1) {
                Toast.makeText(getApplicationContext(), "Save Successfully", Toast.LENGTH_LONG).show();
            }
            else {
                Toast.makeText(getApplicationContext(), "Enable to Connect", Toast.LENGTH_LONG).show();
            }
        }
    }
}
