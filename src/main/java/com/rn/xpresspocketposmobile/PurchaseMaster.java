/*
 * Runs a screen for entering or editing a purchase bill: a supplier, item lines picked by product
 * name, and bill totals with discount, tax, freight and round-off fields. Lookups for suppliers,
 * products and stores go to the server through AsyncTasks. Each task stores its raw reply in its
 * own String field and then hands it to a parser on the UI thread, which fills an adapter or the
 * form. Item lines are passed to DatabaseHelper with insert_purchase__item. Save or Modify copies
 * the form into String fields that PostDataTOServer_save_purchase posts. In modify mode the header
 * is loaded first, then the lines.
 */
package com.rn.xpresspocketposmobile;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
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
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PurchaseMaster extends AppCompatActivity {
    /**
     * The views marked static belong to the class, so they can be read or written as
     * PurchaseMaster.field without an instance; each onCreate points them at the views of the
     * newest instance.
     */
    static EditText et_bill_nm;
    AutoCompleteTextView et_prod_name;
    static EditText et_qty;
    static EditText et_qty_two;
    static EditText et_free_qty;
    static EditText et_rate;
    static EditText et_amount;
    static TextView refno;
    static TextView purch_date;
    static EditText et_sub_tot;
    static EditText et_disc_per;
    static EditText et_disc_amt;
    static EditText et_vat;
    static EditText et_vat_amt;
    static EditText et_taxable_amt;
    static EditText et_igst_per;
    static EditText et_igst_amt;
    static EditText et_cgst_per;
    static EditText et_cgst_amt;
    static EditText et_sgst_per;
    static EditText et_sgst_amt;
    static EditText et_other_amt;
    static EditText et_freight;
    static EditText et_trade_discount_amt;
    static EditText et_round_off_amt;
    static EditText et_grand_total_amt;
    AutoCompleteTextView et_supplier_name;
    AutoCompleteTextView et_store_nm;
    /**
     * unit is static while unit2 is an instance field; they hold the first and second unit texts
     * of the product just picked, and both are copied into each item line on Add.
     */
    static TextView unit;
    TextView unit2;
    /**
     * txt_stock_qty and txt_stock_qty2 show the two stock values returned with the picked product,
     * next to txt_unit and txt_unit2.
     */
    TextView txt_form_cap,txt_stock_qty,txt_stock_qty2;
    /**
     * txt_product_id and txt_supplier_id hold the ids taken from a picked suggestion. Add refuses
     * a line when either is empty, and each text watcher clears its id when the matching name is
     * shortened.
     */
    static TextView txt_product_id;
    static TextView txt_supplier_id;
    TextView txt_unit2;
    TextView txt_unit;
    Spinner spn_stores;
    Button btn_add_store, btn_add_supp, btn_add_product, btn_add, btn_modify, btn_reg_cls, btn_save;
    /**
     * lay_qty_two wraps the second-quantity input. It is shown only for a picked product with a
     * second unit when the secondary-unit setting is "1", and it is hidden again after each Add.
     */
    LinearLayout lay_qty_two;
    /**
     * m_grp_dailog is the add-store dialog built in alert_store; ListDrawer_for_save_store
     * dismisses it after a store is saved.
     */
    AlertDialog m_grp_dailog;
    /**
     * tbl_products holds the header row drawn by init, followed by any item rows. Save and Modify
     * treat exactly one child as a bill with no lines.
     */
    static TableLayout tbl_products;

    /**
     * db_action is posted as "save" or "modify", depending on which button started the upload.
     */
    String db_action = "";

    DatabaseHelper db;

    //    declare variable to call datepicker
    DatePickerDialog datepick = null;
    /**
     * year, month and day hold today's date from onCreate, with month zero-based as Calendar
     * returns it. They seed the picker made in onCreateDialog, and a later pick does not change
     * them because onDateSet's parameters shadow them.
     */
    private int year;
    private int month;
    private int day;
    private Calendar calendar;

    /**
     * service is replaced with a fresh HTTPURLConnection before every save or modify, and the
     * upload tasks call ServerData on it from their background thread.
     */
    private HTTPURLConnection service;

    /**
     * adap3 and store_list back the store spinner on the modify path, while list backs it on the
     * path started by get_store_spinner. Both lists come from the same get_all_stores.php request.
     */
    ArrayAdapter<StringWithTag> adap3;
    List<StringWithTag> store_list = new ArrayList<StringWithTag>();
    /**
     * Each read task writes its raw reply into one of these fields (jsonResult, jsonResult4,
     * jsonResult7, jsonResult8, jsonResult9, jsonResultmed), and its paired parser reads the same
     * field back. A failed request therefore leaves the previous reply in place, and that reply is
     * parsed again. Others here, such as prouduct_id, Qty2 or store_nm, are scratch values reused
     * while building item lines.
     */
    String jsonResult7 = "",flag = "", prouduct_id = "", prouduct_name = "", jsonResult9 = "", unitp2="",
            ModifiedDate = "",modif_name = "",CreatedDate = "", created_name = "", Refference_No = "", store_nm = "",
            jsonResultmed = "", jsonResult = "", jsonResult4 = "", StorId = "", StoreName = "", pdate = "", ref_no = "",
            product_id = "", product_name = "", supplier_name = "", supplier_id = "", bill_no = "", bill_amt = "",
            free_qty = "", quanty = "", p_rate = "", unitp = "", Qty2="" ,str_unit2 ="",qty2="", jsonResult8 = "";
    List<StringWithTag> list = new ArrayList<StringWithTag>();
    /**
     * Read from the "result2" part of the store list reply. The value "1" adds the Qty 2 and Unit
     * 2 header columns and lets a picked product show the second-quantity row.
     */
    static String str_secondary_unit_applicable = "";
    /**
     * Set in beforeTextChanged and read in afterTextChanged of the same edit, these flags tell an
     * edit that shortens the text apart from typing or a replacement that is not shorter.
     */
    private boolean isBackspaceClicked, isBackspaceClicked_supp;
    /**
     * Both paths are built when the activity object is constructed, so they use splash.ip_address
     * as it stands at that moment.
     */
    private String path_save_purchase_master = "http://" + splash.ip_address + "/save_purchas_master.php";
    private String path_save_product = "http://" + splash.ip_address + "/save_product.php";
    /**
     * success keeps the integer "success" from the purchase save reply, and success2 keeps the one
     * from the product save reply. A reply that fails to parse leaves the earlier value.
     */
    int success = 0, success2 = 0;
    /**
     * Both fields are static. sel_store_id holds the tag of the selected store row in integer form
     * and is sent with product lookups. purchase_id is set from the save reply's success value.
     */
    static String purchase_id = "", sel_store_id = "";
    String jsonResultsv = "", jsonResultmed_store = "",store_name="",supp_name="";
    ProgressDialog pDialog2,pDialog3;
    TableLayout tbl_m_grp_deleted;
    TableLayout tbl_m_grps;
    /**
     * Comes from the intent extra "purchase_id"; getStringExtra gives null when the extra is
     * absent. It is appended to the details and item-list URLs and posted as PurchaseId.
     */
    String rc_purchase_id="";

    /**
     * These header strings are filled either from the form by Save and Modify or from the details
     * reply. PostDataTOServer_save_purchase reads them on its background thread, so they must be
     * assigned before execute.
     */
    String TradeDiscount="", Invoice_Amount="", Roundoff="",
            RefferencePrefix="", Supplier_InvoiceNo="",
            SupplierId="", PurchaseDate="", POId="",
            Subtotal="", DiscountPercent="", DiscountAmount="",
            TaxebleAmount="", VAT_Per="", VAT_Amount="",
            IGST_Per="", IGST_Amount="", CGST_Per="",
            CGST_Amount="", SGST_Per="", SGST_Amount="",
            Other_Per="", Other_Amount="", Freight="", HotelID="", UserId="";
    /**
     * json and json2 hold the parsed replies of the purchase upload and the product upload.
     */
    private JSONObject json,json2;

    /**
     * Fields for one product line posted by PostDataTOServer_purchase_products. Qty, Free_Qty,
     * PurchaseRate and Amount are also overwritten by ListDrwaer_for_prod_list while it copies
     * loaded lines.
     */
    String ProductId="", Qty="", Free_Qty="",
            PurchaseRate="", Amount="", EntryDate="",
            PartyNo="", StoreId="";

    /**
     * Wires the whole screen. It finds the views, sets a zero default for every total, attaches
     * focus, text and click listeners, and shows today's date. It then calls deleteAll_products,
     * starts the store request, and picks add or modify mode from frg_purchase.flag_save_modify.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_purchase_master);

        db = new DatabaseHelper(this);
        service = new HTTPURLConnection();

        rc_purchase_id = getIntent().getStringExtra("purchase_id");

        et_bill_nm = (EditText) findViewById(R.id.et_bill_nm);
        et_prod_name = (AutoCompleteTextView) findViewById(R.id.et_prod_name);
        et_qty = (EditText) findViewById(R.id.et_qty);
        et_free_qty = (EditText) findViewById(R.id.et_free_qty);
        et_rate = (EditText) findViewById(R.id.et_rate);
        et_amount = (EditText) findViewById(R.id.et_amount);
        et_sub_tot = (EditText) findViewById(R.id.et_sub_tot);
        et_disc_per = (EditText) findViewById(R.id.et_disc_per);
        et_disc_amt = (EditText) findViewById(R.id.et_disc_amt);
        et_vat = (EditText) findViewById(R.id.et_vat);
        et_vat_amt = (EditText) findViewById(R.id.et_vat_amt);
        et_taxable_amt = (EditText) findViewById(R.id.et_taxable_amt);
        et_igst_per = (EditText) findViewById(R.id.et_igst_per);
        et_igst_amt = (EditText) findViewById(R.id.et_igst_amt);
        et_cgst_per = (EditText) findViewById(R.id.et_cgst_per);
        et_cgst_amt = (EditText) findViewById(R.id.et_cgst_amt);
        et_sgst_per = (EditText) findViewById(R.id.et_sgst_per);
        et_sgst_amt = (EditText) findViewById(R.id.et_sgst_amt);
        et_other_amt = (EditText) findViewById(R.id.et_other_amt);
        et_freight = (EditText) findViewById(R.id.et_freight);
        et_qty_two = (EditText) findViewById(R.id.et_qty_two);
        et_trade_discount_amt = (EditText) findViewById(R.id.et_trade_discount_amt);
        et_round_off_amt = (EditText) findViewById(R.id.et_round_off_amt);
        et_grand_total_amt = (EditText) findViewById(R.id.et_grand_total_amt);
        et_supplier_name = (AutoCompleteTextView) findViewById(R.id.et_supplier_name);
        refno = (TextView) findViewById(R.id.refno);
        purch_date = (TextView) findViewById(R.id.purch_date);
        unit = (TextView) findViewById(R.id.unit);
        unit2 = (TextView) findViewById(R.id.unit2);
        txt_form_cap = (TextView) findViewById(R.id.txt_form_cap);
        txt_product_id = (TextView) findViewById(R.id.txt_product_id);
        txt_supplier_id = (TextView) findViewById(R.id.txt_supplier_id);
        txt_stock_qty = (TextView) findViewById(R.id.txt_stock_qty);
        txt_stock_qty2 = (TextView) findViewById(R.id.txt_stock_qty2);
        txt_unit2 = (TextView) findViewById(R.id.txt_unit2);
        txt_unit = (TextView) findViewById(R.id.txt_unit);
        spn_stores = (Spinner) findViewById(R.id.spn_stores);
        btn_add_store = (Button) findViewById(R.id.btn_add_store);
        btn_add_supp = (Button) findViewById(R.id.btn_add_supp);
        btn_add_product = (Button) findViewById(R.id.btn_add_product);
        btn_add = (Button) findViewById(R.id.btn_add);
        btn_modify = (Button) findViewById(R.id.btn_modify);

        btn_save = (Button) findViewById(R.id.btn_save);
        lay_qty_two = (LinearLayout) findViewById(R.id.lay_qty_two);
        // Opens the add-store dialog from alert_store; a successful save there reloads the store
        // spinner.
        btn_add_store.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alert_store();
            }
        });

        btn_add_supp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // commit writes the preference synchronously, so "purchase" is stored under
                // supplier_from before SupplierMaster starts.
                splash.loginPrefsEditor.putString("supplier_from", "purchase");
                splash.loginPrefsEditor.commit();

                Intent i = new Intent(getApplicationContext(), SupplierMaster.class);
                startActivity(i);
            }
        });
        btn_add_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same pattern for products: "purchase" is stored under product_from before
                // menu_form opens.
                splash.loginPrefsEditor.putString("product_from", "purchase");
                splash.loginPrefsEditor.commit();

                Intent i = new Intent(getApplicationContext(), menu_form.class);
                startActivity(i);
            }
        });

        btn_reg_cls = (Button) findViewById(R.id.btn_reg_cls);
        tbl_products = (TableLayout) findViewById(R.id.tbl_products);

        //set deafult value of text box
        et_sub_tot.setText("0");
        // Save and Modify copy these texts as they stand, so an untouched total goes out as "0".
        // In modify mode ListDrwaer_for_outlet_details replaces them all.
        et_disc_amt.setText("0");
        et_disc_per.setText("0");
        et_freight.setText("0");
        et_taxable_amt.setText("0");
        et_igst_amt.setText("0");
        et_igst_per.setText("0");
        et_cgst_amt.setText("0");
        et_cgst_per.setText("0");
        et_sgst_amt.setText("0");
        et_sgst_per.setText("0");
        et_vat_amt.setText("0");
        et_vat.setText("0");
        et_other_amt.setText("0");
        et_trade_discount_amt.setText("0");
        et_round_off_amt.setText("0");
        et_grand_total_amt.setText("0");

        // Each total field calls db.getAll_purchase_items when it loses focus, passing a key that
        // names the field just left, such as "disc_per" or "igst_amt". The call runs on the UI
        // thread at the moment focus moves.
        et_disc_per.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    db.getAll_purchase_items("disc_per");
                }
            }
        });
        et_disc_amt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    db.getAll_purchase_items("disc_amt");
                }
            }
        });
        et_igst_per.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    db.getAll_purchase_items("igst_per");
                }
            }
        });
        et_igst_amt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    db.getAll_purchase_items("igst_amt");
                }
            }
        });
        et_cgst_per.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    db.getAll_purchase_items("cgst_per");
                }
            }
        });
        et_cgst_amt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    db.getAll_purchase_items("cgst_amt");
                }
            }
        });
        et_sgst_per.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    db.getAll_purchase_items("sgst_per");
                }
            }
        });
        et_sgst_amt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    db.getAll_purchase_items("sgst_amt");
                }
            }
        });
        et_vat.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    db.getAll_purchase_items("vat_per");
                }
            }
        });
        et_vat_amt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    db.getAll_purchase_items("vat_amt");
                }
            }
        });
        // Freight, other amount and trade discount all pass the same key "no", so the argument
        // alone does not tell which of the three changed.
        et_freight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    db.getAll_purchase_items("no");
                }
            }
        });
        et_other_amt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    db.getAll_purchase_items("no");
                }
            }
        });
        et_trade_discount_amt.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    db.getAll_purchase_items("no");
                }
            }
        });
        // Calendar.getInstance gives the current date in the default time zone. MONTH is
        // zero-based, hence the +1 before showDate.
        calendar = Calendar.getInstance();
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        // set current date into textfield
        showDate(year, month + 1, day);

        // Runs before this screen inserts any line, and before the modify path copies loaded lines
        // in with insert_purchase__item.
        db.deleteAll_products();

        purch_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // flag is set to "purchase" before the picker opens, although showDate formats the
                // date the same way whatever flag holds.
                flag = "purchase";
                setDate(view);
            }
        });

        // Close finishes the activity without posting anything to the server.
        btn_reg_cls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        // beforeTextChanged reports count characters about to be replaced by after new ones, so
        // after < count means the edit shortens the text, as a backspace does. For example,
        // deleting one letter gives count 1 and after 0, while typing one gives count 0 and after
        // 1.
        et_supplier_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                if (after < count) {
                    isBackspaceClicked_supp = true;
                } else {
                    isBackspaceClicked_supp = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only an edit that does not shorten the text starts a supplier lookup with the
                // trimmed name. A shortening edit clears txt_supplier_id, so a name changed by
                // hand cannot keep the id of an earlier pick. Calls to setText from code pass
                // through here too.
                if (isBackspaceClicked_supp == false) {
                    String sp_name = et_supplier_name.getText().toString().trim();
                    accessWebService_for_supplier_list(sp_name);
                } else {
                    txt_supplier_id.setText("");
                }
            }
        });

        // Same shortening test as the supplier field, applied to the product name.
        et_prod_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
                if (after < count) {
                    isBackspaceClicked = true;
                } else {
                    isBackspaceClicked = false;
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Typing asks the server for matching products in the selected store. Shortening
                // the name clears the product id and every field filled by the earlier pick, so
                // Add cannot store a line whose id and rate belong to another product. Clearing
                // et_prod_name after Add also takes this branch.
                if (isBackspaceClicked == false) {

                    String prod_name = et_prod_name.getText().toString().trim();
                    accessWebService_for_prod_name_auto(prod_name);
                } else {
                    txt_product_id.setText("");
                    et_qty.setText("");
                    et_qty_two.setText("");
                    et_rate.setText("");
                    et_amount.setText("");
                    et_qty_two.setText("");
                    unit.setText("");
                    unit2.setText("");
                }
            }
        });

        spn_stores.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // The row's tag is parsed as an int and turned back into text, so a tag such as
                // "07" becomes "7" in sel_store_id. A tag that is not a whole number throws
                // NumberFormatException. store_nm takes the row's text and goes into the next line
                // added.
                StringWithTag swt = (StringWithTag) adapterView.getItemAtPosition(i);
                int str_store_id = Integer.parseInt(swt.tag.toString());
                store_nm = swt.string;
                sel_store_id = Integer.toString(str_store_id);

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tapped button takes no focus, so the amount is worked out here for the qty and rate shown.
                cal_amount();
                // Checks run in a fixed order: supplier, product, quantity, rate, amount. The
                // first failure shows a centred blue toast and moves focus to the field to fix.
                // Supplier and product each need a name and an id from a picked suggestion, so a
                // name typed without ever picking a suggestion leaves the id empty and is refused.
                if (!et_supplier_name.getText().toString().trim().equals("") && !txt_supplier_id.getText().toString().trim().equals("")) {
                    if (!et_prod_name.getText().toString().equals("") && !txt_product_id.getText().toString().trim().equals("")) {
                        if (et_qty.getText().toString().trim().equals("")) {
                            Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setText("Please Enter Quantity");
                            View view1 = toast.getView();
                            view1.setPadding(20, 20, 20, 20);
                            view1.setBackgroundColor(Color.parseColor("#0f70b7"));
                            TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
                            text.setTextColor(Color.WHITE);
                            toast.show();
                            et_qty.requestFocus();
                        } else if (et_rate.getText().toString().trim().equals("")) {
                            Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setText("Please Enter rate ");
                            View view1 = toast.getView();
                            view1.setPadding(20, 20, 20, 20);
                            view1.setBackgroundColor(Color.parseColor("#0f70b7"));
                            TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
                            text.setTextColor(Color.WHITE);
                            toast.show();
                            et_rate.requestFocus();
                        } else if (et_amount.getText().toString().trim().equals("")) {
                            Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.setText("Please Enter amount");
                            View view1 = toast.getView();
                            view1.setPadding(20, 20, 20, 20);
                            view1.setBackgroundColor(Color.parseColor("#0f70b7"));
                            TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
                            text.setTextColor(Color.WHITE);
                            toast.show();
                            et_amount.requestFocus();
                        } else {
                            // Gathers the line from the form. ref_no is fixed at "1" for lines
                            // added here, while lines loaded for modify use the reference number
                            // shown in refno.
                            pdate = purch_date.getText().toString().trim();
                            ref_no = "1";
                            product_name = et_prod_name.getText().toString().trim();
                            supplier_name = et_supplier_name.getText().toString().trim();
                            bill_no = et_bill_nm.getText().toString().trim();
                            bill_amt = et_amount.getText().toString().trim();
                            free_qty = et_free_qty.getText().toString().trim();
                            quanty = et_qty.getText().toString().trim();
                            p_rate = et_rate.getText().toString().trim();
                            unitp = unit.getText().toString().trim();
                            qty2 = et_qty_two.getText().toString().trim();
                            str_unit2 = unit2.getText().toString().trim();
                            String prodid = txt_product_id.getText().toString().trim();

                            Log.d("proddddoid", prodid);
                            // The line goes to DatabaseHelper with the supplier id, the selected
                            // store name, and the second quantity and unit. The amount stored is
                            // the one cal_amount wrote at the start of this click.
                            db.insert_purchase__item(pdate, ref_no, prodid, product_name, supplier_name, txt_supplier_id.getText().toString().trim(), bill_no, bill_amt, free_qty, quanty, p_rate, unitp, store_nm,qty2,str_unit2);
                            et_qty.setText("");
                            et_free_qty.setText("");
                            et_rate.setText("");
                            et_amount.setText("");
                            // Emptying the product name runs the product watcher's shortening
                            // branch, which blanks et_qty_two, unit and unit2. The lines that
                            // follow must stay after it, or their "0" and blank values would be
                            // overwritten.
                            et_prod_name.setText("");
                            et_prod_name.requestFocus();
                            lay_qty_two.setVisibility(View.GONE);
                            unit2.setText("");
                            et_qty_two.setText("0");
                            unit.setText("");

                        }
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.setText("Please Enter Valid Product Name");
                        View view1 = toast.getView();
                        view1.setPadding(20, 20, 20, 20);
                        view1.setBackgroundColor(Color.parseColor("#0f70b7"));
                        TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
                        text.setTextColor(Color.WHITE);
                        toast.show();
                        et_prod_name.requestFocus();
                    }

                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setText("Please Enter Valid Supplier Name");
                    View view1 = toast.getView();
                    view1.setBackgroundColor(Color.parseColor("#0f70b7"));
                    view1.setPadding(20, 20, 20, 20);
                    TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.show();
                    et_supplier_name.requestFocus();
                }
            }
        });


        btn_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every header field is copied into the strings read by
                // PostDataTOServer_save_purchase before any check runs, so a refused attempt still
                // updates them.
                Refference_No = refno.getText().toString().trim();
                SupplierId = txt_supplier_id.getText().toString().trim();
                Supplier_InvoiceNo = et_bill_nm.getText().toString().trim();
                PurchaseDate = purch_date.getText().toString().trim();
                Subtotal = et_sub_tot.getText().toString().trim();
                DiscountPercent = et_disc_per.getText().toString().trim();
                DiscountAmount = et_disc_amt.getText().toString().trim();
                TaxebleAmount = et_taxable_amt.getText().toString().trim();
                VAT_Per = et_vat.getText().toString().trim();
                VAT_Amount = et_vat_amt.getText().toString().trim();
                IGST_Per = et_igst_per.getText().toString().trim();
                IGST_Amount = et_igst_amt.getText().toString().trim();
                CGST_Per = et_cgst_per.getText().toString().trim();
                CGST_Amount = et_cgst_amt.getText().toString().trim();
                SGST_Per = et_sgst_per.getText().toString().trim();
                SGST_Amount = et_sgst_amt.getText().toString().trim();
                TradeDiscount = et_trade_discount_amt.getText().toString().trim();
                Other_Amount = et_other_amt.getText().toString().trim();
                Freight = et_freight.getText().toString().trim();
                Roundoff = et_round_off_amt.getText().toString().trim();
                Invoice_Amount = et_grand_total_amt.getText().toString().trim();
                Log.d("purchasedate",PurchaseDate);

                // A bill number and a supplier name are required, and tbl_products must hold more
                // than its header row from init. Only the supplier name text is checked here.
                if (et_bill_nm.getText().toString().trim().equals("")) {
                    et_bill_nm.setError("Please Enter Bill Number");
                    et_bill_nm.requestFocus();
                } else if (et_supplier_name.getText().toString().trim().equals("")) {
                    et_supplier_name.setError("Please Enter Supplier Name");
                    et_supplier_name.requestFocus();
                } else if (tbl_products.getChildCount() == 1) {
                    et_prod_name.setError("Please Add At least One Product");
                    et_prod_name.requestFocus();
                } else {
                    // Each attempt gets a new HTTPURLConnection, and db_action "modify" is posted
                    // together with PurchaseId taken from rc_purchase_id.
                    service = new HTTPURLConnection();
                    db_action = "modify";
                    Log.d("aasasdsdsd", Refference_No);
                    new PostDataTOServer_save_purchase().execute();
                }

            }
        });


        // Leaving rate, quantity, free quantity, amount or second quantity recomputes et_amount
        // from quantity and rate through cal_amount. Leaving the amount field therefore replaces
        // any amount typed by hand.
        et_rate.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    cal_amount();
                }
            }
        });

        et_qty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    cal_amount();
                }
            }
        });


        et_free_qty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    cal_amount();
                }
            }
        });


        et_amount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    cal_amount();
                }
            }
        });

        et_qty_two.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    cal_amount();
                }
            }
        });

        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Refference_No = refno.getText().toString().trim();
                SupplierId = txt_supplier_id.getText().toString().trim();
                Supplier_InvoiceNo = et_bill_nm.getText().toString().trim();
                PurchaseDate = purch_date.getText().toString().trim();
                Subtotal = et_sub_tot.getText().toString().trim();
                DiscountPercent = et_disc_per.getText().toString().trim();
                DiscountAmount = et_disc_amt.getText().toString().trim();
                TaxebleAmount = et_taxable_amt.getText().toString().trim();
                VAT_Per = et_vat.getText().toString().trim();
                VAT_Amount = et_vat_amt.getText().toString().trim();
                IGST_Per = et_igst_per.getText().toString().trim();
                IGST_Amount = et_igst_amt.getText().toString().trim();
                CGST_Per = et_cgst_per.getText().toString().trim();
                CGST_Amount = et_cgst_amt.getText().toString().trim();
                SGST_Per = et_sgst_per.getText().toString().trim();
                SGST_Amount = et_sgst_amt.getText().toString().trim();
                TradeDiscount = et_trade_discount_amt.getText().toString().trim();
                Other_Amount = et_other_amt.getText().toString().trim();
                Freight = et_freight.getText().toString().trim();
                Roundoff = et_round_off_amt.getText().toString().trim();
                Invoice_Amount = et_grand_total_amt.getText().toString().trim();
                Log.d("purchasedate",PurchaseDate);

                // Same checks as Modify. This path posts db_action "save" with the same header
                // fields.
                if (et_bill_nm.getText().toString().trim().equals("")) {
                    et_bill_nm.setError("Please Enter Bill Number");
                    et_bill_nm.requestFocus();
                } else if (et_supplier_name.getText().toString().trim().equals("")) {
                    et_supplier_name.setError("Please Enter Supplier Name");
                    et_supplier_name.requestFocus();
                } else if (tbl_products.getChildCount() == 1) {
                    et_prod_name.setError("Please Add At least One Product");
                    et_prod_name.requestFocus();
                } else {
                    service = new HTTPURLConnection();
                    db_action = "save";
                    new PostDataTOServer_save_purchase().execute();
                }
            }
        });

        // The store request starts in both modes. Its reply also sets
        // str_secondary_unit_applicable and draws the table header.
        get_store_spinner();

        // frg_purchase.flag_save_modify chooses the mode. "modify" shows only the Modify button
        // and loads the stored purchase; any other value shows only Save.
        if (frg_purchase.flag_save_modify.equals("modify")) {
            btn_modify.setVisibility(View.VISIBLE);
            btn_save.setVisibility(View.GONE);
            txt_form_cap.setText("Modify Purchase");
            get_purchase_details();
        } else {
            btn_modify.setVisibility(View.GONE);
            btn_save.setVisibility(View.VISIBLE);
            txt_form_cap.setText("Add New Purchase");
        }
    }

    /**
     * Writes quantity times rate into et_amount using float arithmetic; free quantity and second
     * quantity play no part. When both fields are empty it shows a toast and leaves et_amount
     * untouched. When only one is empty or is not a number, that one counts as zero. For example,
     * quantity "3" with an empty rate gives "0.0".
     */
    public void cal_amount() {
        String q = et_qty.getText().toString().trim();
        String r = et_rate.getText().toString().trim();

        if (q.equals("") && r.equals("")) {
            Toast.makeText(PurchaseMaster.this, "Please Enter quantity and rate", Toast.LENGTH_SHORT).show();
        } else {

            // unparsable values count as zero
            float qty = 0;
            try {
                qty = Float.valueOf(q);
            } catch (Exception e) {
            }

            float rate = 0;
            try {
                rate = Float.valueOf(r);
            } catch (Exception e) {
            }

            // String.valueOf(float) writes whole results with a trailing ".0" and large ones in
            // exponent form. For example, 5 × 4 gives "20.0", and 2000 × 10000 gives "2.0E7".
            float a = qty * rate;
            String amt = String.valueOf(a);
            et_amount.setText(amt);
        }
    }

    /**
     * Requests the stored purchase by appending rc_purchase_id to the details URL.
     * ListDrwaer_for_outlet_details handles the reply while a progress dialog is shown.
     */
    public void get_purchase_details() {

        String outlet_upload_url = "http://"+splash.ip_address+"/get_purchase_details.php?purchase_id="+rc_purchase_id;

        Log.d("outurl", outlet_upload_url);
        new JsonReadTask_for_outlet_details().execute(outlet_upload_url);
    }

    /**
     * Fills the header form from each row of "result", then requests the item lines. The lines
     * come second because ListDrwaer_for_prod_list copies the supplier name, supplier id, bill
     * number and refno from the form into every line it stores. If the reply does not parse, the
     * catch also skips the line request and the form keeps its defaults.
     */
    public void ListDrwaer_for_outlet_details() {

        try {
            JSONObject jsnobject = new JSONObject(jsonResult8);
            JSONArray Jarray = jsnobject.optJSONArray("result");
            // With several rows, each overwrites the form, so the last row's values remain, and
            // get_store_List starts once per row.
            if (Jarray.length() != 0) {

                for (int loop2 = 0; loop2 < Jarray.length(); loop2++) {

                    JSONObject explrObject = Jarray.getJSONObject(loop2);

                    Refference_No =  explrObject.optString("Refference_No");
                    Supplier_InvoiceNo = explrObject.optString("Supplier_InvoiceNo");
                    SupplierId = explrObject.optString("SupplierId");
                    // The id is set before et_supplier_name below. Setting the name into an empty
                    // field counts as typing in the supplier watcher, which starts a lookup but
                    // keeps the id.
                    txt_supplier_id.setText(SupplierId);
                    supp_name = explrObject.optString("supp_name");
                    PurchaseDate = explrObject.optString("PurchaseDate");
                    Subtotal = explrObject.optString("Subtotal");
                    DiscountPercent = explrObject.optString("DiscountPercent");
                    DiscountAmount = explrObject.optString("DiscountAmount");
                    TaxebleAmount = explrObject.optString("TaxebleAmount");
                    VAT_Per = explrObject.optString("VAT_Per");
                    VAT_Amount = explrObject.optString("VAT_Amount");
                    IGST_Per = explrObject.optString("IGST_Per");
                    IGST_Amount = explrObject.optString("IGST_Amount");
                    CGST_Per = explrObject.optString("CGST_Per");
                    CGST_Amount = explrObject.optString("CGST_Amount");
                    SGST_Per = explrObject.optString("SGST_Per");
                    SGST_Amount = explrObject.optString("SGST_Amount");
                    Other_Amount = explrObject.optString("Other_Amount");
                    TradeDiscount = explrObject.optString("TradeDiscount");
                    Freight = explrObject.optString("Freight");
                    Roundoff = explrObject.optString("Roundoff");
                    Invoice_Amount = explrObject.optString("Invoice_Amount");
                    created_name = explrObject.optString("name");
                    CreatedDate = explrObject.optString("CreatedDate");
                    modif_name = explrObject.optString("modif_name");
                    ModifiedDate = explrObject.optString("ModifiedDate");

                    refno.setText(Refference_No);
                    purch_date.setText(PurchaseDate);
                    et_bill_nm.setText(Supplier_InvoiceNo);
                    et_supplier_name.setText(supp_name);
                    et_sub_tot.setText(Subtotal);
                    et_disc_amt.setText(DiscountAmount);
                    et_disc_per.setText(DiscountPercent);
                    et_freight.setText(Freight);
                    et_taxable_amt.setText(TaxebleAmount);
                    et_igst_amt.setText(IGST_Amount);
                    et_igst_per.setText(IGST_Per);
                    et_cgst_amt.setText(CGST_Amount);
                    et_cgst_per.setText(CGST_Per);
                    et_sgst_amt.setText(SGST_Amount);
                    et_sgst_per.setText(SGST_Per);
                    et_vat_amt.setText(VAT_Amount);
                    et_vat.setText(VAT_Per);
                    et_other_amt.setText(Other_Amount);
                    et_trade_discount_amt.setText(TradeDiscount);
                    et_round_off_amt.setText(Roundoff);
                    et_grand_total_amt.setText(Invoice_Amount);

                    // Reloads store_list, which ListDrwaer_for_prod_list later uses to rebuild the
                    // store spinner.
                    get_store_List();
                }

            }
            accessWebService_for_get_all_products_list();

        } catch (JSONException e) {

        }
    }

    /**
     * Empties store_list at once, then requests the stores for the hotel id from the login
     * preferences. ListDrwaer_for_settlment_list refills the list and sets it on the spinner.
     */
    public void get_store_List() {

        store_list.clear();
        String hotel_id = splash.loginPreferences.getString("hotel_id", "");
        String outlet_upload_url = "http://" + splash.ip_address + "/get_all_stores.php?hotel_id=" + hotel_id;

        new JsonReadTask_for_settl_List().execute(outlet_upload_url);
    }

    /**
     * Adds one StringWithTag per store, with StoreName as text and StorId as tag. The spinner
     * adapter is replaced only when at least one store came back.
     */
    public void ListDrwaer_for_settlment_list() {

        try {


            JSONObject jsnobject = new JSONObject(jsonResult7);
            JSONArray Jarray = jsnobject.optJSONArray("result");

            JSONArray Jarraysv = jsnobject.optJSONArray("result2");

            if (Jarray.length() != 0) {

                for (int loop2 = 0; loop2 < Jarray.length(); loop2++) {

                    JSONObject explrObject = Jarray.getJSONObject(loop2);

                    StorId = explrObject.optString("StorId");
                    StoreName = explrObject.optString("StoreName");

                    store_list.add(new StringWithTag(StoreName, StorId, ""));

                }
                adap3 = new ArrayAdapter<StringWithTag>(this, R.layout.spinner_item, store_list);
                spn_stores.setAdapter(adap3);
            }
        } catch (JSONException e) {

        }

    }

    /**
     * Requests the item lines saved under rc_purchase_id; ListDrwaer_for_prod_list passes them to
     * DatabaseHelper.
     */
    public void accessWebService_for_get_all_products_list() {

        String hotel_id = splash.loginPreferences.getString("hotel_id", "");
        String outlet_upload_url = "http://"+splash.ip_address+"/get_all_products.php?purchase_id="+rc_purchase_id;
        Log.d("sadddd",outlet_upload_url);

        new JsonReadTask_for_prod_List().execute(outlet_upload_url);

    }

    /**
     * Stores each loaded line through DatabaseHelper with an empty date, the refno shown, and the
     * supplier and bill number now in the form. It then rebuilds the store spinner from store_list
     * and selects the store named by the last line. For example, lines in stores "Main" then
     * "Back" leave store_nm as "Back", and the spinner moves to the first row whose toString()
     * equals "Back".
     */
    public void ListDrwaer_for_prod_list() {

        try {

            JSONObject jsnobject = new JSONObject(jsonResult9);
            JSONArray Jarray = jsnobject.optJSONArray("result");


            if (Jarray.length() != 0) {
                for (int loop2 = 0; loop2 < Jarray.length(); loop2++) {

                    JSONObject explrObject = Jarray.getJSONObject(loop2);


                    prouduct_id = explrObject.optString("prouduct_id");
                    prouduct_name = explrObject.optString("prouduct_name");
                    Qty = explrObject.optString("Qty");
                    unitp = explrObject.optString("Unit");
                    Qty2 = explrObject.optString("Qty2");
                    unitp2 = explrObject.optString("Unit2");
                    Free_Qty = explrObject.optString("Free_Qty");
                    PurchaseRate = explrObject.optString("PurchaseRate");
                    Amount = explrObject.optString("Amount");

                    store_nm = explrObject.optString("store_nm");
                    supplier_name = et_supplier_name.getText().toString().trim();
                    supplier_id = txt_supplier_id.getText().toString().trim();
                    bill_no = et_bill_nm.getText().toString().trim();
                    // The argument order matches Add's insert: date, reference, product id, name,
                    // supplier name and id, bill number, amount, free quantity, quantity, rate,
                    // unit, store, second quantity, second unit.
                    db.insert_purchase__item("", refno.getText().toString().trim(), prouduct_id, prouduct_name, supplier_name, supplier_id, bill_no, Amount, Free_Qty, Qty, PurchaseRate, unitp, store_nm,Qty2,unitp2);

                }

                adap3 = new ArrayAdapter<StringWithTag>(this, R.layout.spinner_item, store_list);
                spn_stores.setAdapter(adap3);

                // When no row matches, the spinner stays on whatever row setAdapter selected.
                for (int i = 0; i < adap3.getCount(); i++) {
                    if (store_nm.trim().equals(adap3.getItem(i).toString())) {
                        spn_stores.setSelection(i);
                        break;
                    }
                }

            }

        } catch (JSONException e) {

        }

    }

    /**
     * Empties list and requests the hotel's stores. ListDrawer_for_store_list fills the list, sets
     * the spinner and reads the secondary-unit setting. Called from onCreate and again after a
     * store is saved.
     */
    private void get_store_spinner() {
        list.clear();
        String hotel_id = splash.loginPreferences.getString("hotel_id", "");
        String outlet_upload_url = "http://" + splash.ip_address + "/get_all_stores.php?hotel_id=" + hotel_id;
        Log.d("storeurl",outlet_upload_url);
        new JsonReadTask_for_store_List().execute(outlet_upload_url);
    }

    //open datepicker dialog
    @SuppressWarnings("deprecation")
    private void setDate(View view) {
        // Id 999 is the one onCreateDialog answers. showDialog builds that dialog on first use and
        // reuses it afterwards, so the picker reopens on the date it last held.
        showDialog(999);

    }

    /**
     * Builds the date picker for id 999 from the year, month and day fields and keeps it in
     * datepick; any other id gets null.
     */
    @SuppressWarnings("deprecation")
    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 999:
                return datepick = new DatePickerDialog(this,
                        myDateListener, year, month, day);
        }
        return null;
    }

    /**
     * The picker reports a zero-based month, so onDateSet adds one before formatting; month 0 is
     * shown as 1.
     */
    private DatePickerDialog.OnDateSetListener myDateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month,
                              int day) {

            showDate(year, month + 1, day);
        }
    };

    //    set date into textview
    private void showDate(int year, int month, int day) {

        // Both branches write day-month-year without zero padding. For example, day 5 of the third
        // month is written as "5-3-" followed by the year, whatever flag holds.
        if (flag.equals("purchase")) {

            purch_date.setText(new StringBuilder().append(day).append("-")
                    .append(month).append("-").append(year));

        } else {

            purch_date.setText(new StringBuilder().append(day).append("-")
                    .append(month).append("-").append(year));
        }

    }

    //    autocomplete for product name
    private void accessWebService_for_prod_name_auto(String prod_name) {
        // Encodes the typed name as UTF-8 form text, so spaces become "+". It then asks
        // product_auto.php for matches within the hotel and the store in sel_store_id; an empty
        // sel_store_id goes out as an empty store_id. UTF-8 is a charset every Java platform must
        // support, so the catch only satisfies the checked exception.
        String hotel_id = splash.loginPreferences.getString("hotel_id", "");

        try {
            prod_name = URLEncoder.encode(prod_name,  "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String med_url = "http://" + splash.ip_address + "/product_auto.php?hotel_id=" + hotel_id +"&menu_name="+ prod_name + "&store_id=" + sel_store_id;
        Log.d("produrl",med_url);

        new JsonReadTask_for_med_ProdNameAuto().execute(med_url);
    }

    //    autocomplete for supplier name
    private void accessWebService_for_supplier_list(String sp_nm) {
        // Supplier lookup by LedgerName, encoded the same way; ListDrawer_for_suppliername_auto
        // parses the reply.
        String hotel_id = splash.loginPreferences.getString("hotel_id", "");

        try {
            sp_nm = URLEncoder.encode(sp_nm,  "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String med_url = "http://" + splash.ip_address + "/supplier_name_auto.php?hotel_id=" + hotel_id + "&LedgerName=" + sp_nm;

        Log.d("suppurl", med_url);

        new JsonReadTask_for_med_SupplierNameAuto().execute(med_url);
    }

    //brinf data
    private void ListDrawer_for_suppliername_auto() {
        // Builds the supplier suggestions. facname keeps names in server order, and supp_ids_ids
        // keeps each name and LedgerId joined by a fixed separator string in that same order.
        // supplier_list is a sorted copy for display. The LinkedHashSet is built from an empty
        // list, so supplier_list starts empty and repeated names stay in it.
        try {
            JSONObject jsnobject = new JSONObject(jsonResultmed);
            JSONArray Jarray = jsnobject.optJSONArray("result");
            final String[] facname = new String[Jarray.length()];

            List list = new ArrayList();
            Set set = new LinkedHashSet(list);
            final List supplier_list = new ArrayList(set);
            final List supp_ids_ids = new ArrayList();

            for (int loop = 0; loop < Jarray.length(); loop++) {
                JSONObject explrObject = Jarray.getJSONObject(loop);
                facname[loop] = explrObject.optString("LedgerName");
                String sp_id = explrObject.optString("LedgerId");
                supplier_list.add(facname[loop]);
                supp_ids_ids.add(facname[loop] + "2019-#@321" + sp_id);

            }

            // Sorting changes only the display list. The click handler maps a chosen name back
            // through facname, whose order still matches supp_ids_ids.
            Collections.sort(supplier_list);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                    android.R.layout.simple_spinner_item, supplier_list) {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public View getView(int pos, View convertView, ViewGroup parent) {
                    // Cast the spinner collapsed item (non-popup item) as a text view
                    View v = super.getView(pos, convertView, parent);
                    // Styles each row the adapter returns with padding, a border drawable and
                    // black text.
                    TextView spinnerTextView = (TextView) v.findViewById(android.R.id.text1);
                    spinnerTextView.setPadding(10, 10, 0, 10);
                    spinnerTextView.setBackgroundResource(R.drawable.lay_border);
                    spinnerTextView.setTextColor(Color.BLACK);
                    return v;
                }
            };

            // Specify the layout to use when the list of choices appears
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            et_supplier_name.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            et_supplier_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Example: the server sends Beta with id 7, then Alpha with id 3, and the list
                    // shows Alpha, Beta. Picking Alpha finds index 1 in facname, reads Alpha
                    // joined with 3 from supp_ids_ids, splits it and sets txt_supplier_id to 3.
                    // When two suppliers share a name, indexOf returns the first, so either pick
                    // gives the first one's id.
                    String chosen = (String) adapterView.getItemAtPosition(position);
                    String str_item = chosen.trim();
                    // setText runs the supplier watcher first, and that watcher clears
                    // txt_supplier_id when the chosen name is shorter than the text typed. Setting
                    // the id after it keeps the pick.
                    et_supplier_name.setText(str_item);
                    String entry = ((String) supp_ids_ids.get(Arrays.asList(facname).indexOf(chosen))).trim();
                    String[] sp_id = entry.split("2019-#@321");
                    txt_supplier_id.setText(sp_id[1]);
                    et_prod_name.requestFocus();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //    bring product data in list
    private void ListDrawer_for_product_auto() {
        // Builds product suggestions the same way as suppliers, but each entry joins seven fields
        // with the separator: name, MenuID, PurchaseRate, Unit, Unit2, Stock and Stock2. An empty
        // unit is stored as "-".
        try {
            JSONObject jsnobject = new JSONObject(jsonResult);
            JSONArray Jarray = jsnobject.optJSONArray("result");
            final String[] facname = new String[Jarray.length()];
            // These locals hold only the current row while the loop joins it into list_rate_disp.
            String product_id = "", pr_name = "", pr_rate = "", pr_unit = "", stock = "",stock2 = "",pr_unit2 = "";
            List list = new ArrayList();
            final List list_rate_disp = new ArrayList();
            for (int loop = 0; loop < Jarray.length(); loop++) {
                JSONObject explrObject = Jarray.getJSONObject(loop);
                facname[loop] = explrObject.optString("MenuName");
                product_id = explrObject.optString("MenuID");
                pr_rate = explrObject.optString("PurchaseRate");
                pr_unit = explrObject.optString("Unit");
                pr_unit2 = explrObject.optString("Unit2");
                stock = explrObject.optString("Stock");
                stock2 = explrObject.optString("Stock2");
                if(pr_unit.equals(""))
                {
                    pr_unit = "-";
                }
                if(pr_unit2.equals(""))
                {
                    pr_unit2 = "-";
                }
                list.add(facname[loop]);
                list_rate_disp.add(facname[loop] + "2019-#@321" + product_id + "2019-#@321" + pr_rate + "2019-#@321" + pr_unit + "2019-#@321" + pr_unit2+ "2019-#@321"+stock+ "2019-#@321"+stock2);

            }
            // Only list is sorted. facname and list_rate_disp stay in server order, and the click
            // handler matches the chosen name through facname.
            Collections.sort(list);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(),
                    android.R.layout.simple_spinner_item, list) {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public View getView(int pos, View convertView, ViewGroup parent) {
                    // Cast the spinner collapsed item (non-popup item) as a text view
                    View v = super.getView(pos, convertView, parent);
                    TextView spinnerTextView = (TextView) v.findViewById(android.R.id.text1);
                    spinnerTextView.setPadding(10, 10, 0, 10);
                    spinnerTextView.setBackgroundResource(R.drawable.lay_border);
                    spinnerTextView.setTextColor(Color.BLACK);
                    return v;
                }
            };
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            et_prod_name.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            et_prod_name.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // Example: an entry of Sugar, 12, 40.00, kg, -, 150, 0 splits into seven
                    // parts. The line takes unit "kg", product id 12 and rate 40.00, and shows
                    // stock 150 kg and 0 -. With duplicate names the first server row wins, as for
                    // suppliers.
                    String entry = ((String) list_rate_disp.get(Arrays.asList(facname).indexOf(adapterView.getItemAtPosition(position)))).trim();
                    Log.d("datsdsar", entry);
                    String[] sp_id = entry.split("2019-#@321");
                    // The name is set first, so if the product watcher's shortening branch fires
                    // it clears the fields before the lines below refill them.
                    et_prod_name.setText(sp_id[0]);
                    // A unit of exactly "0.00" is shown as a blank.
                    if(sp_id[3].equals("0.00"))
                    {
                        unit.setText(" ");
                    }
                    else {
                        unit.setText(sp_id[3]);
                    }

                    // The second-quantity row changes only when the setting is "1". A unit2 of
                    // "na" hides it, and any other value, including the "-" put in for an empty
                    // unit, shows it with that unit. With any other setting the row keeps its
                    // current visibility.
                    if(str_secondary_unit_applicable.equals("1"))
                    {
                        if(sp_id[4].equals("na"))
                        {
                            lay_qty_two.setVisibility(View.GONE);
                            unit2.setText("");
                        }
                        else {
                            lay_qty_two.setVisibility(View.VISIBLE);
                            unit2.setText(sp_id[4]);

                        }

                    }

                    txt_product_id.setText(sp_id[1]);
                    et_rate.setText(sp_id[2]);

                    // Focus moves to quantity, and free quantity and second quantity restart at
                    // "0" for the new line.
                    et_qty.requestFocus();
                    et_free_qty.setText("0");
                    et_qty_two.setText("0");
                    txt_stock_qty.setText(sp_id[5]);
                    txt_unit.setText(" "+sp_id[3]);
                    txt_stock_qty2.setText(sp_id[6]);
                    txt_unit2.setText(" "+sp_id[4]);

                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //brinf data
    private void ListDrawer_for_store_list() {
        // Fills list from "result" and reads the secondary-unit setting from "result2", keeping
        // the last row's value. init depends on that setting for the Qty 2 and Unit 2 columns, so
        // it runs only after the setting is read.
        try {
            JSONObject jsnobject = new JSONObject(jsonResult4);
            JSONArray Jarray = jsnobject.optJSONArray("result");

            JSONArray Jarraysv = jsnobject.optJSONArray("result2");

            if (Jarray.length() != 0) {
                for (int loop2 = 0; loop2 < Jarray.length(); loop2++) {
                    JSONObject explrObject = Jarray.getJSONObject(loop2);
                    StorId = explrObject.optString("StorId");
                    StoreName = explrObject.optString("StoreName");

                    list.add(new StringWithTag(StoreName, StorId, ""));

                }
                // This local adap3 hides the field of the same name. Setting an adapter makes the
                // spinner select its first row, which runs onItemSelected and fills sel_store_id
                // and store_nm from the first store.
                ArrayAdapter<StringWithTag> adap3 = new ArrayAdapter<StringWithTag>(this, R.layout.spinner_item, list);
                spn_stores.setAdapter(adap3);
            }

            if (Jarraysv.length() != 0) {
                for (int loop2 = 0; loop2 < Jarraysv.length(); loop2++) {
                    JSONObject explrObject = Jarraysv.getJSONObject(loop2);
                   str_secondary_unit_applicable = explrObject.optString("SecondaryUnit_Applicable");
                }
                // The header is drawn once; a store added later keeps the lines already in the table.
                if (tbl_products.getChildCount() == 0) init();
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Clears tbl_products and adds one bold header row: X, No., Product, Qty, Unit, Free Qty,
     * Rate, Amount, Store, plus Qty 2 and Unit 2 when the setting is "1". Afterwards the table has
     * exactly one child, which Save and Modify read as no lines entered.
     */
    private void init() {

        tbl_products.removeAllViews();

        tbl_products.setBackgroundColor(Color.WHITE);

        TableRow row = new TableRow(this);
        row.setPadding(0, 10, 0, 10);
        row.setBackgroundResource(R.drawable.row_border);

        TextView tv_delete = new TextView(this);
        tv_delete.setText("  X");
        tv_delete.setTextColor(Color.parseColor("#0f70b7"));
        tv_delete.setTypeface(tv_delete.getTypeface(), Typeface.BOLD);
        tv_delete.setGravity(Gravity.CENTER);
        row.addView(tv_delete);


        TextView tv_sno = new TextView(this);
        tv_sno.setText("No. ");
        tv_sno.setTextColor(Color.parseColor("#000000"));
        tv_sno.setTypeface(tv_sno.getTypeface(), Typeface.BOLD);
        tv_sno.setGravity(Gravity.CENTER);
        row.addView(tv_sno);

        TextView tv_product = new TextView(this);

        tv_product.setText("Product ");
        tv_product.setGravity(Gravity.LEFT);
        tv_product.setTextColor(Color.parseColor("#000000"));
        tv_product.setTypeface(tv_product.getTypeface(), Typeface.BOLD);
        row.addView(tv_product);

        TextView tv_qty = new TextView(this);


        tv_qty.setText("Qty ");
        tv_qty.setGravity(Gravity.LEFT);
        tv_qty.setTextColor(Color.parseColor("#000000"));
        tv_qty.setTypeface(tv_qty.getTypeface(), Typeface.BOLD);
        row.addView(tv_qty);

        // This local unit hides the static field unit, so the header label leaves the unit shown
        // beside the quantity input untouched.
        TextView unit = new TextView(this);

        unit.setText("Unit ");
        unit.setGravity(Gravity.LEFT);
        unit.setTextColor(Color.parseColor("#000000"));
        unit.setTypeface(unit.getTypeface(), Typeface.BOLD);
        row.addView(unit);

        // rate is created here but added after the Free Qty label, so the column order is Free Qty
        // then Rate. Moving these addView calls reorders the header.
        TextView rate = new TextView(this);
        TextView tv_free_qty = new TextView(this);
        tv_free_qty.setText("Free Qty ");
        tv_free_qty.setGravity(Gravity.LEFT);
        tv_free_qty.setTextColor(Color.parseColor("#000000"));
        tv_free_qty.setTypeface(tv_free_qty.getTypeface(), Typeface.BOLD);
        row.addView(tv_free_qty);

        rate.setText("Rate ");
        rate.setGravity(Gravity.LEFT);
        rate.setTextColor(Color.parseColor("#000000"));
        rate.setTypeface(rate.getTypeface(), Typeface.BOLD);
        row.addView(rate);

        TextView tv_amount = new TextView(this);

        tv_amount.setText("Amount ");
        tv_amount.setGravity(Gravity.LEFT);
        tv_amount.setTextColor(Color.parseColor("#000000"));
        tv_amount.setTypeface(tv_amount.getTypeface(), Typeface.BOLD);
        row.addView(tv_amount);

        TextView tv_store = new TextView(this);
        tv_store.setText("Store ");
        tv_store.setGravity(Gravity.LEFT);
        tv_store.setTextColor(Color.parseColor("#000000"));
        tv_store.setTypeface(tv_store.getTypeface(), Typeface.BOLD);
        row.addView(tv_store);
        if (str_secondary_unit_applicable.equals("1")) {
            TextView tv_qty2 = new TextView(this);

            tv_qty2.setText("Qty 2 ");
            tv_qty2.setGravity(Gravity.LEFT);
            tv_qty2.setTextColor(Color.parseColor("#000000"));
            tv_qty2.setTypeface(tv_qty2.getTypeface(), Typeface.BOLD);
            row.addView(tv_qty2);

            // This local unit2 likewise hides the field unit2.
            TextView unit2 = new TextView(this);

            unit2.setText("Unit 2 ");
            unit2.setGravity(Gravity.LEFT);
            unit2.setTextColor(Color.parseColor("#000000"));
            unit2.setTypeface(unit2.getTypeface(), Typeface.BOLD);
            row.addView(unit2);
        }
        tbl_products.addView(row);

    }


    /**
     * Fetches the item lines into jsonResult9, and ListDrwaer_for_prod_list parses them on the UI
     * thread. Like the other read tasks, it sends an HttpPost whose parameters travel in the URL's
     * query string.
     */
    private class JsonReadTask_for_prod_List extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // execute URL and get String response
        @Override
        protected String doInBackground(String... params) {

            // A new DefaultHttpClient is made per request. Only ClientProtocolException and
            // IOException are caught, and either one leaves jsonResult9 as it was.
            HttpClient client = new DefaultHttpClient();

            HttpPost httppost = new HttpPost(params[0]);

            try {
                HttpResponse response = client.execute(httppost);


                jsonResult9 = inputStreamToString(response.getEntity().getContent()).toString();


            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            return null;
        }

        /**
         * Reads the body line by line and joins the lines with no separator, so line breaks in the
         * reply are dropped. A read error ends the loop and returns what was read so far.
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

            // use json_result and process it
            ListDrwaer_for_prod_list();

        }
    }

    /**
     * Same request shape for the modify-path store list; the body goes into jsonResult7 for
     * ListDrwaer_for_settlment_list.
     */
    private class JsonReadTask_for_settl_List extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // execute URL and get String response
        @Override
        protected String doInBackground(String... params) {

            HttpClient client = new DefaultHttpClient();

            HttpPost httppost = new HttpPost(params[0]);

            try {
                HttpResponse response = client.execute(httppost);


                jsonResult7 = inputStreamToString(response.getEntity().getContent()).toString();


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

            // use json_result and process it
            ListDrwaer_for_settlment_list();

        }
    }

    /**
     * Loads the purchase header into jsonResult8 behind a progress dialog that cannot be
     * cancelled, so the form is blocked until ListDrwaer_for_outlet_details has run.
     */
    private class JsonReadTask_for_outlet_details extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog2 = new ProgressDialog(PurchaseMaster.this);
            // Showing progress dialog before making http request
            pDialog2.setMessage("Please wait...");
            pDialog2.setCancelable(false);
            pDialog2.show();
        }

        // execute URL and get String response
        @Override
        protected String doInBackground(String... params) {

            HttpClient client = new DefaultHttpClient();

            HttpPost httppost = new HttpPost(params[0]);

            try {
                HttpResponse response = client.execute(httppost);


                jsonResult8 = inputStreamToString(response.getEntity().getContent()).toString();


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

            // use json_result and process it
            ListDrwaer_for_outlet_details();
            // Dismissal follows the parser, so the dialog stays up while the form fills. The
            // item-list request started by the parser continues after the dialog closes.
            pDialog2.dismiss();


        }
    }

    /**
     * Shows the add-store dialog. Typing queries matching stores for suggestions, Save posts the
     * new name through accessWebService_store, and Close dismisses the dialog. Back and outside
     * touches cannot cancel it, so only Close or a successful save closes it.
     */
    private void alert_store() {
        AlertDialog.Builder builder;

        LayoutInflater inflater2 = getLayoutInflater();
        final View dialoglayout = inflater2.inflate(R.layout.store_pop, null);
        Button btn_reg_cls = (Button) dialoglayout.findViewById(R.id.btn_reg_cls);
        Button btn_store_save = (Button) dialoglayout.findViewById(R.id.btn_store_save);
        // Kept in a field so that ListDrwaer_for_med_nameAuto can attach suggestions to the input
        // in the open dialog.
        et_store_nm = (AutoCompleteTextView) dialoglayout.findViewById(R.id.et_store_nm);
        et_store_nm.requestFocus();
        et_store_nm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Every text change sends a lookup. Whitespace becomes %20 here because this URL
                // gets no other encoding; for example, "Main Store" goes out as Main%20Store.
                String prod = et_store_nm.getText().toString().trim();
                prod = prod.replaceAll("\\s", "%20");
                accessWebService_for_store_Auto(prod);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // SHOW_FORCED toggles the keyboard up for the dialog's field, and Close toggles it again
        // with SHOW_IMPLICIT.
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        builder = new AlertDialog.Builder(this);
        builder.setView(dialoglayout);
        builder.setCancelable(false);
        m_grp_dailog = builder.create();

        btn_reg_cls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
                m_grp_dailog.dismiss();
            }
        });

        btn_store_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_store_nm.getText().toString().trim().equals("")) {
                    Toast toast = Toast.makeText(PurchaseMaster.this, "", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setText("Please Enter store Name");
                    View view1 = toast.getView();
                    view1.setBackgroundColor(Color.parseColor("#0f70b7"));
                    TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.show();
                } else {
                    // store_name is read from the field on every attempt, which matters because
                    // accessWebService_store overwrites store_name with its URL-encoded form.
                    store_name = et_store_nm.getText().toString().trim();
                    accessWebService_store("0");
                }
            }

        });
        m_grp_dailog.setCanceledOnTouchOutside(false);
        m_grp_dailog.show();
    }


    /**
     * Encodes the store name as UTF-8 form text back into store_name; for example, "Main Store"
     * becomes "Main+Store". It then requests save_store.php with the hotel id and the login id as
     * user id, and ListDrawer_for_save_store reads the reply.
     */
    private void accessWebService_store(String store_id) {

        String hotel_id = splash.loginPreferences.getString("hotel_id", "");
        String login_id = splash.loginPreferences.getString("login_id", "");

        try {
            store_name = URLEncoder.encode(store_name,  "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        String outlet_upload_url = "http://"+splash.ip_address+"/save_store.php?store_name="+store_name+"&hotel_id="+hotel_id+"&user_id="+login_id;
        Log.d("autourl", outlet_upload_url);

        new JsonReadTask_for_save_store().execute(outlet_upload_url);
    }

    /**
     * Reads each "response" in the reply. "X" shows the already-added toast and leaves the dialog
     * open. Any other value shows a success toast, closes the dialog and reloads the spinner. A
     * reply that does not parse is ignored, and the dialog stays open.
     */
    private void ListDrawer_for_save_store() {
        try {
            JSONObject jsnobject = new JSONObject(jsonResultsv);
            JSONArray Jarray = jsnobject.optJSONArray("result");
            for (int loop = 0; loop < Jarray.length(); loop++) {
                JSONObject explrObject = Jarray.getJSONObject(loop);
                String rss = explrObject.optString("response");
                if (rss.equals("X")) {
                    Toast toast = Toast.makeText(PurchaseMaster.this, "", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setText("This store is Already Added");
                    View view1 = toast.getView();
                    view1.setBackgroundColor(Color.parseColor("#0f70b7"));
                    TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.show();
                } else {

                    Toast toast = Toast.makeText(PurchaseMaster.this, "", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setText("Store Saved Successfully");
                    toast.show();
                    m_grp_dailog.dismiss();
                    // get_store_spinner empties list before refilling it, so the spinner does not
                    // show the stores twice.
                    get_store_spinner();

                }
            }
        } catch (JSONException e) {

        }
    }

    /**
     * Sends the new store and keeps the reply in jsonResultsv for ListDrawer_for_save_store.
     */
    private class JsonReadTask_for_save_store extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // execute URL and get String response
        @Override
        protected String doInBackground(String... params) {

            HttpClient client = new DefaultHttpClient();

            HttpPost httppost = new HttpPost(params[0]);

            try {
                HttpResponse response = client.execute(httppost);


                jsonResultsv = inputStreamToString(response.getEntity().getContent()).toString();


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

            // use json_result and process it
            ListDrawer_for_save_store();

        }
    }

    /**
     * prod arrives with whitespace already turned into %20 and is appended as it is.
     */
    private void accessWebService_for_store_Auto(String prod) {
        String hotel_id = splash.loginPreferences.getString("hotel_id", "");
        String med_url = "http://" + splash.ip_address + "/store_auto.php?store_name=" + prod + "&hotel_id=" + hotel_id;
        Log.d("autouraaal", med_url);

        new JsonReadTask_for_med_nameAuto().execute(med_url);
    }

    /**
     * Builds sorted store suggestions from the "StoreName" values; threshold 1 lets them appear
     * after one character. A click copies the chosen name into the field. No id is kept, since
     * accessWebService_store sends only the name.
     */
    private void ListDrwaer_for_med_nameAuto() {
        try {
            JSONObject jsnobject = new JSONObject(jsonResultmed_store);
            JSONArray Jarray = jsnobject.optJSONArray("result");
            final String[] facname = new String[Jarray.length()];

            List list = new ArrayList();
            Set set = new LinkedHashSet(list);
            final List menu_list = new ArrayList(set);

            for (int loop = 0; loop < Jarray.length(); loop++) {
                JSONObject explrObject = Jarray.getJSONObject(loop);
                facname[loop] = explrObject.optString("StoreName");
                menu_list.add(facname[loop]);
            }
            Collections.sort(menu_list);
            ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, menu_list) {
                @Override
                @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                public View getView(int pos, View convertView, ViewGroup parent) {
                    // Cast the spinner collapsed item (non-popup item) as a text view
                    View v = super.getView(pos, convertView, parent);
                    TextView spinnerTextView = (TextView) v.findViewById(android.R.id.text1);
                    spinnerTextView.setTextColor(Color.BLACK);
                    return v;
                }
            };
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            et_store_nm.setThreshold(1);
            et_store_nm.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            et_store_nm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                    // position indexes menu_list, the sorted list the adapter was built from.
                    String str_item = ((String) menu_list.get(position)).trim();
                    et_store_nm.setText(str_item);
                }
            });

        } catch (JSONException e) {
        }
    }

    //    asynctask for store names list
    private class JsonReadTask_for_med_nameAuto extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // execute URL and get String response
        @Override
        protected String doInBackground(String... params) {

            HttpClient client = new DefaultHttpClient();

            HttpPost httppost = new HttpPost(params[0]);

            try {
                HttpResponse response = client.execute(httppost);

                // Store suggestions land in jsonResultmed_store, which ListDrwaer_for_med_nameAuto
                // reads.
                jsonResultmed_store = inputStreamToString(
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

            // use json_result and process it
            ListDrwaer_for_med_nameAuto();

        }
    }

    //    asynctask for product names list
    private class JsonReadTask_for_med_ProdNameAuto extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // execute URL and get String response
        @Override
        protected String doInBackground(String... params) {

            HttpClient client = new DefaultHttpClient();

            HttpPost httppost = new HttpPost(params[0]);

            try {
                HttpResponse response = client.execute(httppost);

                // Each keystroke starts its own task and all of them write jsonResult. The parser
                // reads the field when this task finishes, so with several lookups in flight it
                // sees whichever reply was written last.
                jsonResult = inputStreamToString(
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

            // use json_result and process it
            ListDrawer_for_product_auto();

        }
    }

    //    asynctask for supplier names list
    private class JsonReadTask_for_med_SupplierNameAuto extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // execute URL and get String response
        @Override
        protected String doInBackground(String... params) {

            HttpClient client = new DefaultHttpClient();

            HttpPost httppost = new HttpPost(params[0]);

            try {
                HttpResponse response = client.execute(httppost);

                // Supplier suggestions land in jsonResultmed, following the same pattern as
                // product suggestions.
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

            // use json_result and process it
            ListDrawer_for_suppliername_auto();

        }
    }

    /**
     * Fetches the stores and the secondary-unit setting into jsonResult4 for
     * ListDrawer_for_store_list.
     */
    private class JsonReadTask_for_store_List extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        // execute URL and get String response
        @Override
        protected String doInBackground(String... params) {

            HttpClient client = new DefaultHttpClient();

            HttpPost httppost = new HttpPost(params[0]);

            try {
                HttpResponse response = client.execute(httppost);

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
            } catch (IOException e) {
            }
            return answer;
        }

        @Override
        protected void onPostExecute(String result) {

            // use json_result and process it
            ListDrawer_for_store_list();

        }
    }

    /**
     * Posts the purchase header to save_purchas_master.php through service.ServerData on the
     * background thread. Then, on the UI thread, it calls
     * db.getAll_purchase_items_upload_to_server whatever the reply was. The header strings,
     * db_action and service must be set before execute, as the Save and Modify buttons do.
     */
    public class PostDataTOServer_save_purchase extends AsyncTask<Void, Void, Void> {
        String response = "";
        HashMap<String, String> postDataParams;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            postDataParams = new HashMap<String, String>();

            // The hotel and user ids are read from the login preferences at send time.
            HotelID = splash.loginPreferences.getString("hotel_id", "");
            UserId = splash.loginPreferences.getString("login_id", "");

            Log.d("reffddd",Refference_No);


            postDataParams.put("Refference_No", Refference_No);
            postDataParams.put("RefferencePrefix", RefferencePrefix);
            postDataParams.put("Supplier_InvoiceNo", Supplier_InvoiceNo);
            postDataParams.put("SupplierId", SupplierId);
            postDataParams.put("PurchaseDate", PurchaseDate);
            postDataParams.put("POId", POId);
            postDataParams.put("Subtotal", Subtotal);
            postDataParams.put("DiscountPercent", DiscountPercent);
            postDataParams.put("DiscountAmount", DiscountAmount);
            postDataParams.put("TaxebleAmount", TaxebleAmount);
            postDataParams.put("VAT_Per", VAT_Per);
            postDataParams.put("VAT_Amount", VAT_Amount);
            postDataParams.put("IGST_Per", IGST_Per);
            postDataParams.put("IGST_Amount", IGST_Amount);
            postDataParams.put("CGST_Per", CGST_Per);
            postDataParams.put("CGST_Amount", CGST_Amount);
            postDataParams.put("SGST_Per", SGST_Per);
            postDataParams.put("SGST_Amount", SGST_Amount);
            postDataParams.put("Other_Per", Other_Per);
            postDataParams.put("Other_Amount", Other_Amount);
            postDataParams.put("TradeDiscount", TradeDiscount);
            postDataParams.put("Freight", Freight);
            postDataParams.put("Invoice_Amount", Invoice_Amount);
            postDataParams.put("Roundoff", Roundoff);
            postDataParams.put("HotelID", HotelID);
            postDataParams.put("UserId", UserId);
            postDataParams.put("db_action", db_action);
            // PurchaseId carries rc_purchase_id, the id this screen was opened with.
            postDataParams.put("PurchaseId", rc_purchase_id);


            response = service.ServerData(path_save_purchase_master, postDataParams);

            try {
                // The reply is URL-decoded before JSON parsing, so "+" signs in it become spaces.
                // Its integer "success" goes to success and, as text, to the static purchase_id;
                // for example, success 57 gives purchase_id "57". If decoding or parsing fails,
                // both keep their earlier values.
                json = new JSONObject(URLDecoder.decode(response, "UTF-8"));
                System.out.println("success=" + json.get("success"));
                success = json.getInt("success");
                purchase_id = String.valueOf(success);
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);

            // Runs only after doInBackground has finished, so purchase_id already holds this
            // reply's value when the line upload starts.
            db.getAll_purchase_items_upload_to_server();


        }
    }

    /**
     * Posts one product line built from ProductId, Qty, Free_Qty, PurchaseRate, Amount, EntryDate,
     * PartyNo and StoreId to save_product.php. It is a public non-static inner class, so an
     * instance needs a PurchaseMaster object. pDialog3 must hold a dialog before the task
     * finishes, because onPostExecute calls isShowing on it.
     */
    public class PostDataTOServer_purchase_products extends AsyncTask<Void, Void, Void> {
        String response = "";
        HashMap<String, String> postDataParams;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            postDataParams = new HashMap<String, String>();

            HotelID = splash.loginPreferences.getString("hotel_id", "");
            UserId = splash.loginPreferences.getString("login_id", "");

            postDataParams.put("ProductId", ProductId);
            postDataParams.put("Qty", Qty);
            postDataParams.put("Free_Qty", Free_Qty);
            postDataParams.put("PurchaseRate", PurchaseRate);
            postDataParams.put("Amount", Amount);
            postDataParams.put("EntryDate", EntryDate);
            postDataParams.put("PartyNo", PartyNo);
            postDataParams.put("StoreId", StoreId);


            response = service.ServerData(path_save_product, postDataParams);

            try {
                // success2 takes the reply's integer "success"; a reply that does not parse leaves
                // success2 as it was.
                json2 = new JSONObject(URLDecoder.decode(response, "UTF-8"));
                System.out.println("success=" + json2.get("success"));
                success2 = json2.getInt("success");

            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {

            super.onPostExecute(result);

            if (pDialog3.isShowing()) {
                pDialog3.dismiss();
            }

            // A success2 of 1 shows a toast, opens a fresh PurchaseMaster and finishes this one,
            // so the next purchase starts from the defaults set in onCreate. Any other value shows
            // "Unable to Connect" and keeps the form as it is.
            if (success2 == 1) {

                Toast.makeText(getApplicationContext(), "Save Successfully", Toast.LENGTH_LONG).show();


                Intent i = new Intent(PurchaseMaster.this, PurchaseMaster.class);
                startActivity(i);
                finish();
            } else {
                Toast.makeText(getApplicationContext(), "Unable to Connect", Toast.LENGTH_LONG).show();
            }

        }
    }
}
