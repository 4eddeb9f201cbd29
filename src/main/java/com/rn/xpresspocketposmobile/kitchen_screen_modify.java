/*
 * Loads each menu item's kitchen and KOT Print flags for the logged-in hotel from the server and
 * shows them as checkbox rows grouped under subcategory headers, then posts the edited flags back.
 * onCreate starts JsonReadTask_for_menu, which stores the raw response in jsonResult6 and then
 * calls ListDrwaer_for_bill_list on the UI thread to parse it and build the table. That build
 * fills menu_ids, all_chks and all_chks_kot in step, one entry per row. The submit handler walks
 * those lists by index into "id=##=flag" strings, and save_selection posts them and opens home
 * when the server answers success 1.
 */
package com.rn.xpresspocketposmobile;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state lives in fields shared by the click handlers and the two AsyncTasks, so a
 * background step and the following UI step talk through fields such as jsonResult6, success and
 * the selection lists rather than through task results.
 */
public class kitchen_screen_modify extends AppCompatActivity {

    Button btn_reg_cls,btn_load,btnmwsrpt,btn_submit;
    TableLayout tbl_forms,tbl_menu_reg_report;
    TextView txt_date_from, txt_date_to, txtcdt, txt_cbynm,txt_notfound;
    Spinner spn_outlet;
    LinearLayout lay_date_from, lay_date_to;
    private int year;
    private int month;
    private int day;
    private Calendar calendar;
    DatePickerDialog dialogD = null;
    /**
     * menu_id, menu_name, sub_cat_name, kitchen_val and kot_print_val are scratch values
     * overwritten on each row of the table build; jsonResult6 is written by the fetch task's
     * background thread and read afterwards in onPostExecute.
     */
    String hotel_id = "",kitchen_val="",menu_id= "" , OutletName = "",OutletID= "",jsonResult7 = "",flag = "",aps_value = "",kot_print_val = "",jsonResultmed = "",sub_cat_name ="",menu_name ="",total_qty = "",rate="",total_amount="",jsonResult6 = "";
    ProgressDialog pDialog2,pDialog4,pDialog6,pDialog5;
    /**
     * Holds each subcategory header view added so far, so a new header can be compared with the
     * one before it.
     */
    List<TextView> alltext_views = new ArrayList<>();
    List<StringWithTag> cat_list = new ArrayList<>();
    String sel_outlet_id = "";
    /**
     * These lists hold the encoded "menuId=##=0/1" strings built on submit and sent by
     * save_selection.
     */
    List sel_kitchen= new ArrayList();
    List sel_kot_print= new ArrayList();
    List sel_aps= new ArrayList();
    private JSONObject json;
    private HTTPURLConnection service;

    /**
     * all_chks and all_chks_kot run parallel to menu_ids: one iteration of the table build adds to
     * all three, so index i names the same row in each, and the submit loop depends on that
     * alignment.
     */
    List<CheckBox>  all_chks = new ArrayList<>();
    List<CheckBox>  all_chks_kot = new ArrayList<>();
    List<CheckBox>  all_chks_aps = new ArrayList<>();
    /**
     * Built once when the activity object is created, from the value of splash.ip_address at that
     * moment.
     */
    private String path_save_kot_selection = "http://" + splash.ip_address+ "/save_kitchen_kot_selection.php";
    /**
     * Set only from the save response; it stays as it was when the response cannot be decoded or
     * parsed.
     */
    int success = 0;
    List menu_ids= new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kitchen_screen_modify);

        btn_reg_cls = (Button) findViewById(R.id.btn_reg_cls);

        tbl_menu_reg_report = (TableLayout) findViewById(R.id.tbl_menu_reg_report);
        spn_outlet = (Spinner) findViewById(R.id.spn_outlet);

        btn_reg_cls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btn_submit= (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The hotel id is read at submit time and used later by save_selection's
                // background step.
                hotel_id = splash.loginPreferences.getString("hotel_id", "");
                // Cleared first so that a second submit does not append to the previous batch.
                sel_kitchen.clear();
                sel_kot_print.clear();
                sel_aps.clear();

                Log.d("chkkkk", all_chks.size() + "");

                // For a row with menu id "12" whose kitchen box is ticked and KOT box is not, this
                // adds "12=##=1" to sel_kitchen and "12=##=0" to sel_kot_print.
                for (int i = 0; i < all_chks.size(); i++) {

                    if (all_chks.get(i).isChecked() == true) {
                        sel_kitchen.add(menu_ids.get(i).toString().trim() +"=##=1");
                    } else {
                        sel_kitchen.add(menu_ids.get(i).toString().trim()+"=##=0");
                    }

                    if (all_chks_kot.get(i).isChecked() == true) {
                        sel_kot_print.add(menu_ids.get(i).toString().trim()+"=##=1");
                    } else {
                        sel_kot_print.add(menu_ids.get(i).toString().trim()+ "=##=0");
                    }

                }

                Log.d("selctionssss", sel_kitchen.toString());
                Log.d("selctionssss_kot", sel_kot_print.toString());
                Log.d("selctionssss_ids", menu_ids.toString());
                // save_selection uses this service field, so it must be assigned before the task
                // is executed.
                service = new HTTPURLConnection();
                new save_selection().execute();
            }
        });

        // The table is loaded as soon as the screen is created; submit before it finishes sends
        // empty lists.
        accessWebService_for_menu_card_report();

    }

    /**
     * Posts the kitchen and KOT Print selections for every listed menu to path_save_kot_selection, using the service
     * that the submit handler creates just before execute.
     */
    public class save_selection extends AsyncTask<Void, Void, Void> {
        String response = "";
        HashMap<String, String> postDataParams;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The dialog cannot be cancelled, so the user is blocked until onPostExecute dismisses
            // it.
            pDialog4 = new ProgressDialog(kitchen_screen_modify.this);
            pDialog4.setMessage("Please Wait..");
            pDialog4.setCancelable(false);
            pDialog4.show();
        }

        @Override
        protected Void doInBackground(Void... unused) {
            postDataParams = new HashMap<>();
            String user_id = splash.loginPreferences.getString("login_id", "0");

            Log.d("usersaaaaa", user_id + "  " + hotel_id);

            postDataParams.put("hotel_id", hotel_id);
            postDataParams.put("user_id", user_id);
            // The lists go out in ArrayList.toString form, such as "[12=##=1, 15=##=0]", which the
            // server must split on the comma and the =##= marker.
            postDataParams.put("selections_kitchen", sel_kitchen.toString());
            postDataParams.put("selections_kot_print", sel_kot_print.toString());
            postDataParams.put("menu_ids", menu_ids.toString());

            response = service.ServerData(path_save_kot_selection, postDataParams);

            try {
                // The response is URL-decoded before it is parsed; decoding or JSON errors are
                // only logged, and success keeps its previous value.
                json = new JSONObject(URLDecoder.decode(response, "UTF-8"));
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

            if (pDialog4.isShowing())
                pDialog4.dismiss();


            // Only success 1 leaves the screen, opening home with frg_flag "No"; any other value
            // shows a toast and keeps the edits on screen for another try.
            if (success == 1) {

                Toast.makeText(kitchen_screen_modify.this, "Saved Successfully", Toast.LENGTH_LONG).show();
                Intent i = new Intent(kitchen_screen_modify.this, home.class);
                i.putExtra("frg_flag", "No");
                startActivity(i);
                finish();
            } else {

                Toast.makeText(kitchen_screen_modify.this, "Unable to Connect", Toast.LENGTH_LONG).show();
            }
        }
    }




    /**
     * The hotel_id preference is passed as the hotelid query parameter of the fetch URL.
     */
    public void accessWebService_for_menu_card_report() {
        String user_id = splash.loginPreferences.getString("hotel_id", "");
        String m_list = "http://" + splash.ip_address+ "/get_kitchen_kot_print.php?hotelid=" + user_id;
        Log.d("m_list", m_list + "");
        JsonReadTask_for_menu task = new JsonReadTask_for_menu();
        task.execute(m_list);
    }

    /**
     * Fetches the menu flags and keeps the body in jsonResult6 instead of returning it;
     * doInBackground returns null, so onPostExecute ignores its argument.
     */
    private class JsonReadTask_for_menu extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog6 = new ProgressDialog(kitchen_screen_modify.this);
            pDialog6.setMessage("Please wait...");
            pDialog6.setCancelable(false);
            pDialog6.show();
        }

        @Override
        protected String doInBackground(String... params) {
            HttpClient httpclient = new DefaultHttpClient();
            // The URL already carries the query string, and it is sent as a POST with no body.
            HttpPost httppost = new HttpPost(params[0]);
            try {
                HttpResponse response = httpclient.execute(httppost);
                // On a protocol or IO error the exception is only printed and jsonResult6 keeps
                // its previous contents.
                jsonResult6 = inputStreamToString(response.getEntity().getContent()).toString();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Joins the lines with no separator, so line breaks in the body are dropped; a read error
         * stops reading and returns what was gathered so far. The reader uses the platform default
         * charset.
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
            // The table is built before the dialog is dismissed, so the user cannot touch a
            // half-built table.
            ListDrwaer_for_bill_list();
            pDialog6.dismiss();
        }

    }


    /**
     * Rebuilds the table from jsonResult6, clearing the row lists first so their indexes start
     * again at zero and stay aligned with the new rows.
     */
    public void ListDrwaer_for_bill_list() {

        sel_kitchen.clear();
        menu_ids.clear();
        all_chks.clear();
        all_chks_kot.clear();
        all_chks_aps.clear();


        tbl_menu_reg_report.removeAllViews();
        tbl_menu_reg_report.setStretchAllColumns(true);

        try {

            JSONObject jobj = new JSONObject(jsonResult6);
            JSONArray result = jobj.getJSONArray("result");

            // An empty result array hides the table and adds no header row.
            if (result.length() == 0) {
                tbl_menu_reg_report.setVisibility(View.GONE);
            } else {
                tbl_menu_reg_report.setVisibility(View.VISIBLE);

                // init adds the heading row with the select-all boxes first, so it sits above
                // every data row.
                init();

                for (int j = 0; j < result.length(); j++) {
                    JSONObject json_data = result.getJSONObject(j);

                    // optString yields an empty string for a missing key rather than throwing.
                    menu_id= json_data.optString("menu_id");
                    menu_name= json_data.optString("MenuName");
                    sub_cat_name = json_data.optString("subcat");
                    kitchen_val = json_data.optString("kitchen_val");
                    kot_print_val = json_data.optString("kot_print_val");

                    TableRow row = new TableRow(kitchen_screen_modify.this);
                    row.setPadding(0, 15, 0, 15);
                    row.setBackgroundResource(R.drawable.row_border);
                    // The row id is the loop index j, so rows alternate: j = 0 gets row2, j = 1
                    // keeps row_border, j = 2 gets row2 again.
                    row.setId(j);
                    row.setGravity(Gravity.CENTER_VERTICAL);
                    if (row.getId() % 2 != 0) {
                    } else {
                        row.setBackgroundResource(R.drawable.row2);
                    }
                    // The subcategory header is added straight to the TableLayout as its own
                    // full-width line above the item row.
                    final TextView subcatagory = new TextView(kitchen_screen_modify.this);
                    subcatagory.setBackgroundColor(Color.parseColor("#0f70b7"));
                    subcatagory.setText(sub_cat_name);

                    TextView txt_menu_id = new TextView(kitchen_screen_modify.this);
                    txt_menu_id.setText(menu_id);

                    TextView txt_kitchen_val = new TextView(kitchen_screen_modify.this);
                    txt_kitchen_val.setText(kitchen_val);

                    TextView txt_kot_print_val = new TextView(kitchen_screen_modify.this);
                    txt_kot_print_val.setText(kot_print_val);

                    TextView txt_aps_value = new TextView(kitchen_screen_modify.this);
                    txt_aps_value.setText(aps_value);

                    subcatagory.setTextColor(Color.WHITE);
                    subcatagory.setGravity(Gravity.CENTER);

                    // This padded row is added after the header and is hidden or shown together
                    // with it.
                    TableRow row1 = new TableRow(kitchen_screen_modify.this);
                    row1.setPadding(0, 10, 0, 10);
                    row1.setBackgroundResource(R.drawable.row_border);

                    TextView srno = new TextView(kitchen_screen_modify.this);
                    srno.setText(" Name ");
                    srno.setTextColor(Color.parseColor("#000000"));
                    srno.setTypeface(srno.getTypeface(), Typeface.BOLD);
                    srno.setGravity(Gravity.CENTER);

                    tbl_menu_reg_report.addView(subcatagory);

                    tbl_menu_reg_report.addView(row1);

                    // hide the subcategory header when the previously added one has the same name
                    for (int k = 0; k < alltext_views.size(); k++) {

                        if (alltext_views.get(k).getText().toString().equals(sub_cat_name)) {

                            subcatagory.setVisibility(View.GONE);
                            row1.setVisibility(View.GONE);

                        } else {
                            subcatagory.setVisibility(View.VISIBLE);
                            row1.setVisibility(View.VISIBLE);

                        }
                    }

                    // Added after the comparison, even when hidden, so the next row is compared
                    // with this one.
                    alltext_views.add(subcatagory);

                    TextView txt_srno = new TextView(kitchen_screen_modify.this);
                    txt_srno.setText(((j + 1) + ""));
                    txt_srno.setTextColor(Color.BLACK);
                    txt_srno.setGravity(Gravity.CENTER);

                    TextView txt_menu_name = new TextView(kitchen_screen_modify.this);
                    txt_menu_name.setText(" " + menu_name);
                    txt_menu_name.setTextColor(Color.BLACK);
                    txt_menu_name.setGravity(Gravity.LEFT);

                    row.addView(txt_menu_name);


                    final CheckBox chk_kitchen = new CheckBox(kitchen_screen_modify.this);
                    chk_kitchen.setPadding(0,0,20,0);

                    // Any trimmed value other than "0", including a missing field, starts the box
                    // as checked.
                    if(txt_kitchen_val.getText().toString().trim().equals("0")) {
                        chk_kitchen.setChecked(false);
                    }else{
                        chk_kitchen.setChecked(true);
                    }

                    // Added in the same iteration as the KOT box and menu_ids below, which keeps
                    // the three lists aligned by index.
                    all_chks.add(chk_kitchen);


                    final CheckBox chk_kot = new CheckBox(kitchen_screen_modify.this);
                    chk_kot.setPadding(0,0,20,0);

                    if(txt_kot_print_val.getText().toString().trim().equals("0")) {
                        chk_kot.setChecked(false);
                    }else{
                        chk_kot.setChecked(true);
                    }

                    all_chks_kot.add(chk_kot);

                    menu_ids.add(menu_id);


                    row.addView(chk_kitchen);
                    row.addView(chk_kot);


                    // The item row goes after its header, so the table reads header, spacer row,
                    // item.
                    tbl_menu_reg_report.addView(row);

                }

            }

        } catch (JSONException e) {
            // A parse failure shows a toast; any rows added before the failing entry stay in the
            // table.
            Toast.makeText(kitchen_screen_modify.this, "Unable to Connect", Toast.LENGTH_SHORT).show();
        }

    }


    /**
     * Builds the heading row: a Menu label and two columns, each a bold label stacked over a
     * select-all checkbox.
     */
    public void init() {

        tbl_menu_reg_report.setBackgroundColor(Color.WHITE);

        TableRow hedding_row = new TableRow(kitchen_screen_modify.this);
        hedding_row.setPadding(0, 10, 0, 10);
        hedding_row.setBackgroundResource(R.drawable.row_border);

        TextView srno = new TextView(kitchen_screen_modify.this);
        srno.setText(" No. ");
        srno.setGravity(Gravity.LEFT);
        srno.setTextColor(Color.parseColor("#000000"));
        srno.setTypeface(srno.getTypeface(), Typeface.BOLD);

        TextView name = new TextView(kitchen_screen_modify.this);
        name.setText("  Menu ");
        name.setGravity(Gravity.LEFT);
        name.setTextColor(Color.parseColor("#000000"));
        name.setTypeface(name.getTypeface(), Typeface.BOLD);

        hedding_row.addView(name);


        // header column for kitchen

        LinearLayout kitchen_layout = new LinearLayout(kitchen_screen_modify.this);
        kitchen_layout.setOrientation(LinearLayout.VERTICAL);

        TextView txt_kitchen = new TextView(kitchen_screen_modify.this);
        txt_kitchen.setText("Kitchen");
        txt_kitchen.setTextColor(Color.BLACK);
        txt_kitchen.setTypeface(name.getTypeface(), Typeface.BOLD);
        kitchen_layout.addView(txt_kitchen);

        final CheckBox chk_sel_all = new CheckBox(kitchen_screen_modify.this);

        chk_sel_all.setGravity(Gravity.CENTER);

        // On click it sets every box in all_chks to this box's state; it is not updated when
        // single row boxes change, so it can disagree with them.
        chk_sel_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (chk_sel_all.isChecked()) {
                    for (int i = 0; i < all_chks.size(); i++) {
                        all_chks.get(i).setChecked(true);
                    }
                } else {
                    for (int i = 0; i < all_chks.size(); i++) {
                        all_chks.get(i).setChecked(false);
                    }
                }

            }
        });

        kitchen_layout.addView(chk_sel_all);


        hedding_row.addView(kitchen_layout);


        // header column for KOT Print

        LinearLayout kot_print_layout = new LinearLayout(kitchen_screen_modify.this);
        kot_print_layout.setOrientation(LinearLayout.VERTICAL);

        TextView txt_kot_print = new TextView(kitchen_screen_modify.this);
        txt_kot_print.setText("KOT Print");
        txt_kot_print.setTextColor(Color.BLACK);
        txt_kot_print.setTypeface(name.getTypeface(), Typeface.BOLD);
        kot_print_layout.addView(txt_kot_print);

        final CheckBox chk_sel_all_kot = new CheckBox(kitchen_screen_modify.this);

        chk_sel_all_kot.setGravity(Gravity.CENTER);

        // Works like the kitchen select-all, but on all_chks_kot.
        chk_sel_all_kot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (chk_sel_all_kot.isChecked()) {
                    for (int i = 0; i < all_chks_kot.size(); i++) {
                        all_chks_kot.get(i).setChecked(true);
                    }
                } else {
                    for (int i = 0; i < all_chks_kot.size(); i++) {
                        all_chks_kot.get(i).setChecked(false);
                    }
                }

            }
        });

        kot_print_layout.addView(chk_sel_all_kot);


        hedding_row.addView(kot_print_layout);


        // The heading row is added before the data rows, which ListDrwaer_for_bill_list appends
        // after calling this.
        tbl_menu_reg_report.addView(hedding_row);
    }



}
