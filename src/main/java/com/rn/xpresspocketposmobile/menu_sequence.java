/*
 * Lets staff edit each menu item's printing name, numeric code and numeric alias in a table and
 * save them back to the server. At start, accessWebService_for_menu_card_report fetches the
 * hotel's items as JSON on a background task, which stores the reply in jsonResult6.
 * ListDrwaer_for_bill_list then rebuilds the table and fills four parallel lists (menu_ids,
 * allEds, allEds_code, allEds_alise) with one entry per row. The submit button reads those lists
 * into arrays, and PostDataTOServer_save_menu posts them with the user and hotel ids. A successful
 * save starts the same fetch again, so the table is rebuilt from the server.
 */
package com.rn.xpresspocketposmobile;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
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
import java.util.ArrayList;
import java.util.Arrays;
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

public class menu_sequence extends AppCompatActivity {
    Button btn_reg_cls,btn_load,btn_submit,btnmwsrpt;
    LinearLayout lay_date_to, lay_date_from;
    TextView txt_date_from, txt_date_to,txt_cbynm,txt_notfound,txtcdt;
    Spinner spn_outlet;
    DatePickerDialog dialogD = null;
    TableLayout tbl_forms, tbl_menu_reg_report;
    /**
     * Scratch values that are overwritten for each item while the table is built; after a build
     * they hold the last item's values.
     */
    String user_id = "", hotel_id = "", MenuAlias = "", menu_id = "", OutletName = "", OutletID = "",jsonResult7 = "",flag="";
    String Hotelid ="",PrintName="",Displayindex="",MenuCode="",kot_print_val ="",jsonResultmed="",sub_cat_name="",menu_name="",total_qty = "", rate = "",total_amount = "",jsonResult6 = "";
    List<TextView> alltext_views =  new ArrayList<TextView>();
    List<StringWithTag> cat_list = new ArrayList<StringWithTag>();
    String sel_outlet_id = "";
    List sel_kitchen = new ArrayList();
    List sel_kot_print = new ArrayList();
    List sel_aps = new ArrayList();
    List<EditText> all_etitext_code = new ArrayList<EditText>();
    List<EditText> all_etitext_alise = new ArrayList<EditText>();
    String[] print_names;
    String[] menu_codes;
    String[] menu_alise;
    ProgressDialog pDialog2,pDialog3,pDialog4,pDialog5,pDialog6;
    private int year, month, day;
    private Calendar calendar;
    DatabaseHelper db;
    private HTTPURLConnection service;
    /**
     * Built when the activity object is created, so it uses splash.ip_address as it stands at that
     * moment.
     */
    private String path_update_print_names = "http://"+splash.ip_address + "/update_code_alise_printing_name.php";
    private JSONObject json;
    /**
     * Written by the save task's background step and read in its onPostExecute; 1 means the server
     * accepted the save, and any other value shows the failure toast.
     */
    int success = 0;
    /**
     * Server menu ids in row order; index i here matches index i of allEds, allEds_code and
     * allEds_alise, which is how the server can pair each edited value with its item.
     */
    List menu_ids = new ArrayList();
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_sequence);
        db = new DatabaseHelper(this);
        btn_reg_cls = (Button) findViewById(R.id.btn_reg_cls);
        tbl_menu_reg_report = (TableLayout) findViewById(R.id.tbl_menu_reg_report);

        btn_reg_cls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        btn_submit = (Button) findViewById(R.id.btn_submit);
        btn_submit.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view) {
                hotel_id = splash.loginPreferences.getString("hotel_id","");
                // Only the print name fields are checked: flag becomes NO and the loop stops at
                // the first value that is blank after trimming, otherwise it ends as YES. With no
                // rows the loop never runs and flag keeps whatever value it had before.
                for (int i=0;i<allEds.size();i++){
                    String editTextValue = allEds.get(i).getText().toString().trim();
                    flag = "YES";
                    if(editTextValue.equals("")){
                        flag = "NO";
                        break;
                    }
                }
                // Text is copied untrimmed, so posted values keep any surrounding spaces; all
                // three arrays follow the same row order as menu_ids.
                print_names = new String[allEds.size()];
                for (int i=0;i<allEds.size();i++){
                    String editTextValue = allEds.get(i).getText().toString();
                    print_names[i] = editTextValue;
                }
                menu_codes = new String[allEds_code.size()];
                for (int i=0;i<allEds_code.size();i++){
                    String editTextValue = allEds_code.get(i).getText().toString();
                    menu_codes[i] = editTextValue;
                }
                menu_alise = new String[allEds_alise.size()];
                for (int i=0;i<allEds_alise.size();i++){
                    String editTextValue = allEds_alise.get(i).getText().toString();
                    menu_alise[i] = editTextValue;
                }
                // A blank print name shows a centred, blue-tinted toast and sends nothing.
                if (flag.equals("NO")) {
                    Toast toast = Toast.makeText(getApplicationContext(), "", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.setText("Please Enter Proper Rate");
                    toast.getView().setBackgroundColor(Color.parseColor("#0f70b7"));
                    TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
                    text.setTextColor(Color.WHITE);
                    toast.show();
                }
                else {
                    Hotelid = splash.loginPreferences.getString("hotel_id", "");
                    user_id = splash.loginPreferences.getString("login_id", "");
                    // A new connection helper for each save; the background step calls it, so it
                    // must exist before execute.
                    service = new HTTPURLConnection();
                    Log.d("menuids", menu_ids.toString());
                    Log.d("menurates", Arrays.toString(print_names));
                    new PostDataTOServer_save_menu().execute();
                }
            }
        });
        accessWebService_for_menu_card_report();
    }
    // Posts the edited print names, codes and aliases to the server
    public  class PostDataTOServer_save_menu extends AsyncTask<Void, Void, Void> {
        HashMap<String, String> postDataParams;
        String response = "";
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog3 = new ProgressDialog(menu_sequence.this);
            pDialog3.setMessage("Please wait...");
            // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
            pDialog3.setCancelable(false);
            pDialog3.show();
        }
        @Override
        protected Void doInBackground(Void... unused) {
            // Reset first so that a reply that fails to parse leaves 0 and the failure toast is
            // shown.
            success = 0;
            postDataParams = new HashMap<>();
            postDataParams.put("user_id", user_id);
            postDataParams.put("Hotelid",Hotelid);
            postDataParams.put("section_id",sel_outlet_id);
            // Each array and list is sent as its toString text; for example print_names
            // {"Tea","Coffee"} goes as "[Tea, Coffee]" and menu_ids [4, 9] as "[4, 9]".
            postDataParams.put("print_names", Arrays.toString(print_names));
            postDataParams.put("menu_codes", Arrays.toString(menu_codes));
            postDataParams.put("menu_alise", Arrays.toString(menu_alise));
            postDataParams.put("menu_ids", menu_ids.toString());
            response =  service.ServerData(path_update_print_names, postDataParams);
            try
            {
                // The reply is URL-decoded before parsing; a missing or non-integer success key
                // throws JSONException, leaving success at 0.
                json = new JSONObject(URLDecoder.decode(response,"UTF-8"));
                System.out.println("success="+json.get("success"));
                success = json.getInt("success");
            } catch (JSONException e) {
                e.printStackTrace();
            }catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void unused) {
            super.onPostExecute(unused);
            if (pDialog3.isShowing()) {
                pDialog3.dismiss();
            }
            if(success==1){
                Toast.makeText(getApplicationContext(),"Save Successfully",Toast.LENGTH_SHORT).show();
                // Reloads from the server so the table shows what was saved; this also clears and
                // refills the parallel lists.
                accessWebService_for_menu_card_report();
            }
            else {
                Toast.makeText(getApplicationContext(),"Unable to connect",Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Parallel lists of the editable cells, one entry per item row; ListDrwaer_for_bill_list fills
     * and clears them together, and submit reads them by index.
     */
    List<EditText> allEds = new ArrayList<EditText>();
    List<EditText> allEds_code = new ArrayList<EditText>();
    List<EditText> allEds_alise = new ArrayList<EditText>();
    public void  accessWebService_for_menu_card_report() {
        String hotel_id = splash.loginPreferences.getString("hotel_id", "");
        // hotel_id is read from the login preferences at call time and sent as a query parameter,
        // though the task issues a POST to this URL.
        String m_list = "http://" + splash.ip_address + "/get_menu_code_alise.php?hotelid=" + hotel_id;
        Log.d("m_list",m_list);
        JsonReadTask_for_menu task_alno = new JsonReadTask_for_menu();
        // passes values for the urls string array
        task_alno.execute(new String[]{m_list});
    }
    // class to connect with webservice and fetch data
    private class JsonReadTask_for_menu extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog6  =new ProgressDialog(menu_sequence.this);
            pDialog6.setMessage("Please wait...");
            pDialog6.setCancelable(false);
            pDialog6.show();

        }

        @Override
        protected String doInBackground(String... urls) {

            // The result is kept in the jsonResult6 field, not returned. It is emptied first, so on
            // an exception parsing fails and a toast is shown instead of the old data.
            jsonResult6 = "";
            HttpClient httpClient = new DefaultHttpClient();
            // No entity is set, so the request carries only the URL with its query string.
            HttpPost httpPost = new HttpPost(urls[0]);
            HttpResponse response = null;
            //Making a request
            try
            {
                response = httpClient.execute(httpPost);
                //Read the response
                jsonResult6 = inputStreamToString(response.getEntity().getContent()).toString();

            } catch (ClientProtocolException e)
            {
                e.printStackTrace();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
            return null;
        }
        /**
         * Joins lines with no separator, so line breaks in the reply are dropped; a read error
         * ends the loop and returns whatever was read so far.
         */
        private StringBuilder inputStreamToString(InputStream is)
        {
            StringBuilder total = new StringBuilder();
            BufferedReader rd = new BufferedReader(new InputStreamReader(is));
            String line;
            try
            {
                while ((line = rd.readLine()) != null)
                {
                    total.append(line);
                }
            } catch (IOException e)
            {
            }
            return total;
        }
        @Override
        protected void onPostExecute(String result) {
            // Builds the table from jsonResult6 on the UI thread, then closes the dialog; result
            // is always null because doInBackground returns null.
            ListDrwaer_for_bill_list();
            pDialog6.dismiss();
        }
    }
    // Builds the menu table from the fetched JSON, with one header per sub category
    public void ListDrwaer_for_bill_list() {
        // Lists and table are cleared first so a reload never appends to old rows and indices stay
        // aligned with menu_ids.
        menu_ids.clear();
        allEds.clear();
        allEds_code.clear();
        allEds_alise.clear();
        alltext_views.clear();
        tbl_menu_reg_report.removeAllViews();
        tbl_menu_reg_report.setStretchAllColumns(true);
        try {
            // An empty jsonResult6 after a failed fetch, or a reply without a result array, throws
            // JSONException and reaches the toast below.
            JSONObject jsonResponse = new JSONObject(jsonResult6);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("result");
            // With an empty result the table is hidden and the lists stay empty.
            if(jsonMainNode.length()==0){
                tbl_menu_reg_report.setVisibility(View.GONE);
            }
            else{
                tbl_menu_reg_report.setVisibility(View.VISIBLE);
                init();
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    // optString gives an empty string for a missing key, so a missing field shows
                    // a blank cell instead of throwing.
                    menu_id =  jsonChildNode.optString("menu_id");
                    menu_name =  jsonChildNode.optString("MenuName");
                    sub_cat_name =  jsonChildNode.optString("subcat");
                    MenuCode =  jsonChildNode.optString("MenuCode");
                    MenuAlias =  jsonChildNode.optString("MenuAlias");
                    Displayindex = jsonChildNode.optString("Displayindex");
                    PrintName = jsonChildNode.optString("MenuPrintingName");
                    String no = Integer.toString(i);
                    TableRow tr = new TableRow(this);
                    tr.setPadding(0, 15, 0, 15);
                    tr.setBackgroundResource(R.drawable.row_border);
                    tr.setId(i);
                    tr.setGravity(Gravity.CENTER_VERTICAL);
                    // Row ids equal the item index, so items 0, 2 and 4 get the row2 background
                    // while odd items keep row_border.
                    if (tr.getId() % 2 == 0) {
                        tr.setBackgroundResource(R.drawable.row2);//dark
                    }
                    TextView txt_ph = new TextView(this);
                    txt_ph.setBackgroundColor(Color.parseColor("#0f70b7"));
                    txt_ph.setText(sub_cat_name);
                    TextView txt_id = new TextView(this);
                    txt_id.setText("" + menu_id);
                    txt_ph.setTextColor(Color.WHITE);
                    txt_ph.setGravity(Gravity.CENTER);
                    TableRow spacer_row = new TableRow(this);
                    spacer_row.setPadding(0, 10, 0, 10);
                    spacer_row.setBackgroundResource(R.drawable.row_border);
                    // Each item adds its own header TextView and spacer row straight to the table,
                    // before its item row; the loop below decides whether they stay visible.
                    tbl_menu_reg_report.addView(txt_ph);
                    tbl_menu_reg_report.addView(spacer_row);
                    // hide the sub category header when it repeats
                    for (int k = 0; k < alltext_views.size(); k++)
                    {
                        // Each pass overwrites the visibility, so only the last header in
                        // alltext_views decides: the new header hides when the most recent one has
                        // the same text. For subcats A, A, B, the first A shows (list empty, loop
                        // skipped), the second A hides, and B shows.
                        String te = alltext_views.get(k).getText().toString();
                        if(te.equals(sub_cat_name)){
                            txt_ph.setVisibility(View.GONE);
                            spacer_row.setVisibility(View.GONE);
                        }
                        else{
                            txt_ph.setVisibility(View.VISIBLE);
                            spacer_row.setVisibility(View.VISIBLE);
                        }
                    }
                    // Hidden headers are added too, so the next check always compares against the
                    // previous item's header.
                    alltext_views.add(txt_ph);
                    TextView t4v = new TextView(this);
                    t4v.setText(" " + menu_name);
                    t4v.setTextColor(Color.BLACK);
                    t4v.setGravity(Gravity.LEFT);
                    tr.addView(t4v);
                    EditText pv = new EditText(this);
                    pv.setText(PrintName);
                    pv.setTextColor(Color.BLACK);
                    pv.setGravity(Gravity.LEFT);
                    pv.setSingleLine(true);
                    tr.addView(pv);
                    // Added in the same pass as the three EditTexts below, which keeps the four
                    // lists index-aligned.
                    menu_ids.add(menu_id);
                    EditText code = new EditText(this);
                    code.setText("" + MenuCode);
                    // Code and alias fields use a numeric input type, so the keyboard offers
                    // digits.
                    code.setInputType(InputType.TYPE_CLASS_NUMBER);
                    tr.addView(code);
                    //alise
                    EditText et_alise = new EditText(this);
                    et_alise.setText(MenuAlias);
                    et_alise.setInputType(InputType.TYPE_CLASS_NUMBER);
                    tr.addView(et_alise);
                    allEds.add(pv);
                    allEds_code.add(code);
                    allEds_alise.add(et_alise);
                    tbl_menu_reg_report.addView(tr);
                }
            }
        } catch (JSONException e) {
            Toast.makeText(this, "Unable to Connect", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Adds the bold header row, whose four labels line up with the four cells of each item row; it
     * is called only for a non-empty result, right after the table was cleared.
     */
    public void init() {
        tbl_menu_reg_report.setBackgroundColor(Color.WHITE);
        TableRow tr = new TableRow(this);
        tr.setPadding(0, 10, 0, 10);
        tr.setBackgroundResource(R.drawable.row_border);
        TextView no_column = new TextView(this);
        no_column.setText(" No. ");
        no_column.setGravity(Gravity.LEFT);
        no_column.setTextColor(Color.parseColor("#000000"));
        no_column.setTypeface(no_column.getTypeface(), Typeface.BOLD);

        TextView menu_column = new TextView(this);
        menu_column.setText(" Menu ");
        menu_column.setGravity(Gravity.LEFT);
        menu_column.setTextColor(Color.parseColor("#000000"));
        menu_column.setTypeface(menu_column.getTypeface(), Typeface.BOLD);
        tr.addView(menu_column);


        TextView print_name_column = new TextView(this);
        print_name_column.setText(" PrintName ");
        print_name_column.setGravity(Gravity.LEFT);
        print_name_column.setTextColor(Color.parseColor("#000000"));
        print_name_column.setTypeface(print_name_column.getTypeface(), Typeface.BOLD);
        tr.addView(print_name_column);

        TextView code = new TextView(this);
        code.setText(" Code ");
        code.setGravity(Gravity.LEFT);
        code.setTextColor(Color.parseColor("#000000"));
        code.setTypeface(code.getTypeface(), Typeface.BOLD);
        tr.addView(code);

        TextView alise = new TextView(this);
        alise.setText(" Alise ");
        alise.setGravity(Gravity.LEFT);
        alise.setTextColor(Color.parseColor("#000000"));
        alise.setTypeface(alise.getTypeface(), Typeface.BOLD);
        tr.addView(alise);
        tbl_menu_reg_report.addView(tr);
    }
}
