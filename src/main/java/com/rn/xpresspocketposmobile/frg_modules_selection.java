/*
 * Lets the operator pick a staff user from a spinner, shows that user's forms grouped by module
 * with a checkbox each to grant or revoke access, and saves the ticked forms to the server.
 * Loading runs in a chain: get_users_for_spinner starts JsonReadTask_for_user_List, whose result
 * ListDrwaer_for_user_list puts into the spinner, and selecting a user calls
 * accessWebService_for_form_List, then JsonReadTask_for_outlet_List, then
 * ListDrwaer_for_forms_list, which rebuilds the table. The background tasks hand their response
 * bodies over through the fields jsonResult4 and jsonResult11 rather than through return values.
 * The ticked form IDs live in sel_forms, which the checkbox listeners keep in step with the table.
 * Submit posts sel_forms with hotel_id and sel_user_id through save_selection, and on success
 * restarts the home activity.
 */
package com.rn.xpresspocketposmobile;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ScrollView;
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

public class frg_modules_selection extends Fragment{

    private JSONObject json;
    private HTTPURLConnection service;
    ScrollView main_scroll;
    TextView txt_notfound;
    TableLayout tbl_forms;
    Button btn_submit;
    ImageView btn_back;
    Spinner spn_users;
    /**
     * F_Value, FormName, FormID and ModuleName are overwritten for each row in
     * ListDrwaer_for_forms_list, so after a load they hold the last row's values.
     */
    String F_Value = "", FormName = "" , FormID = "", jsonResult11 = "", M_BackDated = "" ,M_Delete = "" ,M_Update = "" ,M_Save = "" ,M_All = "";
    String sel_user_id = "", spn_UserName = "" , spn_Userid = "" , Value = "" , hotel_id = "" , flag_save_modify = "" , ModifiedDate = "" , modif_name = "";
    String CreatedDate = "" , created_name = "" , rc_ModuleName = "" , jsonResult10 = "" , det_str_ModuleName = "" , det_ModuleID = "" , jsonResult8 = "" , str_action = "" ;
    String ModuleName = "" , ModuleID = "", module_nm = "",  jsonResultsv = "", jsonResultmed = "", jsonResult9 = "", display_in = "", settl_Name = "";
    String settl_id = "" ,   jsonResult7 = "" , display_indx = "" , print_Name = "" , print_id = "", jsonResult6 = "" , isplay_indx = "" ,Statusid = "" , BalanceAmount = "" , Typeid = "" ;
    String jsonResult4 = "" , type_id = "" , Name = "",  pass_type_id = "" ,  jsonResult5 = "" ,str_ModuleName = "" ;

    /**
     * Built once when the fragment object is created, so it uses splash.ip_address as it stood at
     * that moment.
     */
    private String path_save_user_forms = "http://" + splash.ip_address + "/save_user_form_selection.php";
    /**
     * Set from the save reply's success field, where 1 means saved; if the reply cannot be parsed,
     * it keeps its previous value.
     */
    int success = 0;
    ProgressDialog pDialog2, pDialog4, pDialog5, pDialog6, pDialog7,pDialog8, pDialog9;
    AutoCompleteTextView et_module_name;

    List sel_modules = new ArrayList();
    /**
     * Backing list of the user spinner's adapter; each entry's tag carries the Userid that
     * onItemSelected reads.
     */
    List<StringWithTag> list_users = new ArrayList<StringWithTag>();
    /**
     * Trimmed IDs of the forms currently ticked for the selected user. It is a plain list, so it
     * can hold duplicates and remove drops only the first match; it is sent in its toString form,
     * e.g. [3, 7, 12].
     */
    List sel_forms = new ArrayList();
    /**
     * Module header views in creation order, hidden ones included; ListDrwaer_for_forms_list
     * compares each new header against this list.
     */
    List<TextView> alltext_views = new ArrayList<TextView>();
    /**
     * Every row checkbox of the current table, walked by the select-all box that init2 creates.
     */
    List<CheckBox> all_chks = new ArrayList<CheckBox>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.frg_modules_selection, container, false);


        main_scroll = (ScrollView) view.findViewById(R.id.main_scroll);
        txt_notfound =   (TextView) view.findViewById(R.id.txt_notfound);
        tbl_forms = (TableLayout) view.findViewById(R.id.tbl_forms);
        spn_users = (Spinner) view.findViewById(R.id.spn_users);
        // The table starts empty and is filled only once a user's forms arrive.
        tbl_forms.removeAllViews();


        btn_back = (ImageView) view.findViewById(R.id.btn_back);
        btn_submit =  (Button) view.findViewById(R.id.btn_submit);
        // Swaps the whole content frame for the dashboard without adding to the back stack.
        btn_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
                transaction.replace(R.id.content_frame, new frg_dash());
                transaction.commit();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // hotel_id here is the field that save_selection reads; the other methods use
                    // a local of the same name, so this is the only place the field is set.
                    hotel_id = splash.loginPreferences.getString("hotel_id", "");
                    Log.d("selctionssss" , sel_forms.toString());
                    // save_selection posts through this service, so it must exist before the task
                    // runs.
                    service=new HTTPURLConnection();
                    new save_selection().execute();
            }
        });





        spn_users.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {


            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                StringWithTag sts = (StringWithTag) parent.getItemAtPosition(position);
                // The tag carries the Userid; parsing to int and back normalises it, e.g. "007"
                // becomes "7", and a non-numeric tag throws NumberFormatException.
                int id_get = Integer.parseInt(sts.tag.toString());
                sel_user_id = Integer.toString(id_get);
                // Each selection reloads the whole table for that user, discarding unsaved ticks
                // for the previous one.
                accessWebService_for_form_List(sel_user_id);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        // Starts the load chain; the table fills only after the user list arrives and a user is
        // selected.
        get_users_for_spinner();

        return view;
    }



//////////////////////////////////////////////////////////////////////// SPINNERS //////////////////////////////////////////////////////////////////////////////




    /******
     * ////////////////////////////////////////////////////////////USER LIST ///////////////////////////////////////////////
     *****///////////////////////////////////////////////////////////////////////////////////////////////////////////
    public void get_users_for_spinner() {
        // Cleared first so that a reload does not append to earlier entries.
        list_users.clear();
        String hotel_id = splash.loginPreferences.getString("hotel_id", "");
        String serverURL = "http://" + splash.ip_address + "/get_all_spn_users.php?hotel_id=" + hotel_id;
        new JsonReadTask_for_user_List().execute(serverURL);
    }

    private class JsonReadTask_for_user_List extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Not cancelable, so the screen stays blocked until onPostExecute dismisses the
            // dialog.
            pDialog2 = new ProgressDialog(getContext());
            // Showing progress dialog
            pDialog2.setMessage("Please wait...");
            pDialog2.setCancelable(false);
            pDialog2.show();
        }

        @Override
        protected String doInBackground(String... params) {

            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(params[0]);
            HttpResponse response = null;
            try {
                response = httpclient.execute(httppost);
                // The body is left in jsonResult4 for onPostExecute; on a network error the field
                // keeps whatever it held before.
                jsonResult4 = inputStreamToString(response.getEntity().getContent()).toString();
            } catch (ClientProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The data travels through jsonResult4, so null is returned and onPostExecute ignores
            // its argument.
            return null;
        }

        /**
         * readLine strips line breaks, so lines are joined with nothing between them, which leaves
         * JSON intact; a read error returns whatever was read so far.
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
            pDialog2.dismiss();
            // Runs on the UI thread after doInBackground, so it may touch views and sees the value
            // doInBackground stored.
            ListDrwaer_for_user_list();
        }

    }

    public void ListDrwaer_for_user_list() {

        try {
            // Expects {"result":[{"Userid":..,"UserName":..}]}; an unparsable body or a missing
            // result key lands in the catch and shows a toast.
            JSONObject jsonResponse = new JSONObject(jsonResult4);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("result");

            // On an empty result no adapter is set, so no user gets selected and no form list is
            // requested.
            if(jsonMainNode.length() != 0){

                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    // optString yields an empty string for a missing key instead of throwing.
                    spn_Userid = jsonChildNode.optString("Userid");
                    spn_UserName = jsonChildNode.optString("UserName");
                    list_users.add(new StringWithTag(spn_UserName, spn_Userid, ""));
                }

                // The adapter wraps list_users itself, with spinner_item as the row layout.
                ArrayAdapter<StringWithTag> rc_adapter = new ArrayAdapter<StringWithTag>(getContext(), R.layout.spinner_item, list_users);
                spn_users.setAdapter(rc_adapter);
            }

        } catch (JSONException e) {
            Toast.makeText(getContext(), "Unable to Connect", Toast.LENGTH_LONG).show();
        }
    }




//////////////////////////////////////////////////////////////////////// TABLE //////////////////////////////////////////////////////////////////////////////



    public void init () {

        // Builds a white table with a No, Name and Allow header row that has no select-all box;
        // ListDrwaer_for_forms_list calls init2 instead.
        tbl_forms.setBackgroundColor(Color.WHITE);


        TableRow detailrow = new TableRow(getContext());
        detailrow.setPadding(0, 10, 0, 10);
        detailrow.setBackgroundResource(R.drawable.row_border);

        TextView tv_name2 = new TextView(getContext());
        tv_name2.setText("   No      ");
        tv_name2.setTextColor(Color.parseColor("#000000"));
        tv_name2.setTypeface(tv_name2.getTypeface(), Typeface.BOLD);
        tv_name2.setGravity(Gravity.CENTER);
        detailrow.addView(tv_name2);
        TextView tv_id3 = new TextView(getContext());
        tv_id3.setText("Name ");
        tv_id3.setGravity(Gravity.LEFT);
        tv_id3.setTextColor(Color.parseColor("#000000"));
        tv_id3.setTypeface(tv_id3.getTypeface(), Typeface.BOLD);

        detailrow.addView(tv_id3);
        TextView tv_dob3 = new TextView(getContext());
        tv_dob3.setText("Allow ");
        tv_dob3.setGravity(Gravity.LEFT);
        tv_dob3.setTextColor(Color.parseColor("#000000"));
        tv_dob3.setTypeface(tv_dob3.getTypeface(), Typeface.BOLD);
        detailrow.addView(tv_dob3);

        tbl_forms.addView(detailrow);

    }

 ////////////////////////////////////////////////// FORM LIST //////////////////////////////////////////////////////////

    public void  accessWebService_for_form_List(String  user_id) {
        String hotel_id = splash.loginPreferences.getString("hotel_id", "");
        // user_id comes from the spinner tag through onItemSelected.
        String serverURL = "http://" + splash.ip_address + "/get_hotel_user_forms.php?hotel_id=" + hotel_id + "&user_id=" + user_id;
        new JsonReadTask_for_outlet_List().execute(serverURL);
    }

    private class JsonReadTask_for_outlet_List extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog9 = new ProgressDialog(getContext());
            // Showing progress dialog
            pDialog9.setMessage("Please wait...");
            pDialog9.setCancelable(false);
            pDialog9.show();
        }
        @Override
        protected String doInBackground(String... params) {
            // A failed request leaves no earlier user's forms to be shown again.
            jsonResult11 = "";
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost = new HttpPost(params[0]);
            HttpResponse response = null;
            try {
                response = httpclient.execute(httppost);
                jsonResult11 = inputStreamToString(response.getEntity().getContent()).toString();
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
            // The table is rebuilt while the dialog is still shown and is dismissed afterwards.
            ListDrwaer_for_forms_list();
            pDialog9.dismiss();
        }

    }

    public void ListDrwaer_for_forms_list() {

        // sel_forms is rebuilt from the server's values below, so ticks for the previous user are
        // dropped.
        sel_forms.clear();
        // checkboxes and module headers of a previously loaded user no longer belong to the table
        all_chks.clear();
        alltext_views.clear();
        tbl_forms.removeAllViews();
        // init2 adds the header row with the select-all box first, so it sits above every form
        // row.
        init2();
        try {
            // Expects {"result":[...]} with FormID, FormName, Value and ModuleName per row; a
            // parse failure after init2 leaves only the header row and shows a toast.
            JSONObject jsonResponse = new JSONObject(jsonResult11);
            JSONArray jsonMainNode = jsonResponse.getJSONArray("result");

            // An empty list hides the table and shows the not-found text instead.
            if(jsonMainNode.length() == 0){
                txt_notfound.setVisibility(View.VISIBLE);
                tbl_forms.setVisibility(View.GONE);
            }
            else{
                txt_notfound.setVisibility(View.GONE);
                tbl_forms.setVisibility(View.VISIBLE);
                for (int i = 0; i < jsonMainNode.length(); i++) {
                    JSONObject jsonChildNode = jsonMainNode.getJSONObject(i);
                    FormID = jsonChildNode.optString("FormID");
                    FormName = jsonChildNode.optString("FormName");
                    F_Value = jsonChildNode.optString("Value");
                    ModuleName = jsonChildNode.optString("ModuleName");

                    final TableRow detailrow = new TableRow(getContext());
                    detailrow.setPadding(0, 15, 0, 15);
                    detailrow.setBackgroundResource(R.drawable.row_border);
                    // The row id is its index, used only for striping: even ids (serial numbers 1,
                    // 3, 5 …) swap row_border for row2.
                    detailrow.setId(i);

                    detailrow.setGravity(Gravity.CENTER_VERTICAL);

                    if (detailrow.getId() %2 == 0) {
                        detailrow.setBackgroundResource(R.drawable.row2);
                    }

                    final TextView tv_module_name = new TextView(getContext());
                    tv_module_name.setBackgroundColor(Color.parseColor("#0f70b7"));
                    tv_module_name.setText(ModuleName );
                    tv_module_name.setTextColor(Color.WHITE);
                    tv_module_name.setGravity(Gravity.CENTER);
                    // detailrow2 gets no children, so it acts as an empty bordered gap under the
                    // module header.
                    TableRow detailrow2 = new TableRow(getContext());
                    detailrow2.setPadding(0, 10, 0, 10);
                    detailrow2.setBackgroundResource(R.drawable.row_border);

                    TextView tv_form_name_head = new TextView(getContext());
                    tv_form_name_head.setText("Form Name ");
                    tv_form_name_head.setTextColor(Color.parseColor("#000000"));
                    tv_form_name_head.setTypeface(tv_form_name_head.getTypeface(), Typeface.BOLD);
                    tv_form_name_head.setGravity(Gravity.CENTER);


                    // Both views are added before their visibility is decided, so hidden headers
                    // still occupy a slot in the table.
                    tbl_forms.addView(tv_module_name);
                    tbl_forms.addView(detailrow2);

                    // Each pass overwrites the visibility, so the last header in alltext_views,
                    // the previous row's, decides the outcome. For modules A, A, B, headers show
                    // for rows 1 and 3 only. For the first row the list is empty and the header
                    // stays visible, even when blank.
                    for (int isd = 0; isd < alltext_views.size(); isd++) {
                        if (alltext_views.get(isd).getText().toString().equals(ModuleName)) {
                            tv_module_name.setVisibility(View.GONE);
                            detailrow2.setVisibility(View.GONE);
                        }

                        else
                        {
                            tv_module_name.setVisibility(View.VISIBLE);
                            detailrow2.setVisibility(View.VISIBLE);
                            if(tv_module_name.getText().toString().trim().equals("")) {
                                tv_module_name.setVisibility(View.GONE);
                                detailrow2.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Added even when hidden, so that the next row compares against this one.
                    alltext_views.add(tv_module_name);

                    TextView tv_sno2 = new TextView(getContext());
                    // The serial number counts every row across all modules; it does not restart
                    // per module.
                    tv_sno2.setText("" + (i + 1));
                    tv_sno2.setTextColor(Color.BLACK);
                    tv_sno2.setGravity(Gravity.CENTER);
                    detailrow.addView(tv_sno2);


                    // tv_id is never added to the layout; it only holds the FormID that the
                    // listener below reads.
                    final TextView tv_id = new TextView(getContext());
                    tv_id.setText(FormID);

                    TextView tv_form_name = new TextView(getContext());
                    tv_form_name.setText(FormName);
                    tv_form_name.setTextColor(Color.BLACK);
                    tv_form_name.setGravity(Gravity.LEFT);
                    detailrow.addView(tv_form_name);
                    final CheckBox chk_sel = new CheckBox(getContext());
                    chk_sel.setPadding(0, 0, 20, 0);
                    // A Value of the literal text "null" means the form is not granted; any other
                    // value, empty included, ticks the box.
                    if(F_Value.equals("null"))
                    {
                        chk_sel.setChecked(false);
                        sel_forms.remove(tv_id.getText().toString().trim());
                    }
                    else
                    {
                        // The listener is attached only after this, so the initial state is
                        // recorded here directly rather than through onCheckedChanged.
                        chk_sel.setChecked(true);
                        sel_forms.add(tv_id.getText().toString().trim());
                    }
                    // onCheckedChanged fires only on a real state change, so the select-all loop
                    // adds each previously unticked form once and does not duplicate already
                    // ticked ones.
                    chk_sel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                            if(chk_sel.isChecked() == true)
                            {
                                sel_forms.add(tv_id.getText().toString().trim());
                            }
                            else {
                                sel_forms.remove(tv_id.getText().toString().trim());
                            }
                        }
                    });
                    // Registered so that the select-all box in the header row can reach this
                    // checkbox.
                    all_chks.add(chk_sel);
                    detailrow.addView(chk_sel);

                    tbl_forms.addView(detailrow);
                }

            }



        } catch (JSONException e) {
            // Reached when jsonResult11 is empty or malformed.
            Toast.makeText(getContext(), "Unable to Connect", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * The same header as init, except that the third column is a select-all checkbox.
     */
    public void init2 () {

        tbl_forms.setBackgroundColor(Color.WHITE);


        TableRow detailrow = new TableRow(getContext());
        detailrow.setPadding(0, 10, 0, 10);
        detailrow.setBackgroundResource(R.drawable.row_border);

        TextView tv_name2 = new TextView(getContext());
        tv_name2.setText("   No      ");
        tv_name2.setTextColor(Color.parseColor("#000000"));
        tv_name2.setTypeface(tv_name2.getTypeface(), Typeface.BOLD);
        tv_name2.setGravity(Gravity.CENTER);
        detailrow.addView(tv_name2);
        TextView tv_id3 = new TextView(getContext());
        tv_id3.setText("Name ");
        tv_id3.setGravity(Gravity.LEFT);
        tv_id3.setTextColor(Color.parseColor("#000000"));
        tv_id3.setTypeface(tv_id3.getTypeface(), Typeface.BOLD);

        detailrow.addView(tv_id3);

        final CheckBox chk_sel_all = new CheckBox(getContext());
        chk_sel_all.setPadding(0 , 0 ,20 ,0 );
        // A click listener, so only a tap on the box drives it; ticking rows one by one never
        // changes its state. Each setChecked call goes through the row listeners, which update
        // sel_forms.
        chk_sel_all.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if(chk_sel_all.isChecked() == true) {
                    for (int ed=0;ed<all_chks.size();ed++) {
                        all_chks.get(ed).setChecked(true);
                    }
                }
                else
                {
                    for (int ed=0;ed<all_chks.size();ed++) {
                        all_chks.get(ed).setChecked(false);
                    }
                }

            }
        });


        detailrow.addView(chk_sel_all);

        tbl_forms.addView(detailrow);

    }


    //////////////////////////////////////////////////////// SAVING IN DATABASE /////////////////////////////////////////

    public class save_selection extends AsyncTask<Void, Void, Void> {
        String response = "";
        HashMap<String, String> postDataParams;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pDialog4 = new ProgressDialog(getContext());
            pDialog4.setMessage("Please Wait..");
            pDialog4.setCancelable(false);
            pDialog4.show();
        }
        @Override
        protected Void doInBackground(Void... arg0) {
            // A fresh map on each run, filled from fields read at execution time.
            postDataParams = new HashMap<String, String>();
            Log.d("usersaaaaa" , sel_user_id + "  " + hotel_id);
            postDataParams.put("hotel_id", hotel_id);
            postDataParams.put("user_id", sel_user_id);
            // Sent as the list's toString, e.g. [3, 7, 12], or [] when nothing is ticked.
            postDataParams.put("selections", sel_forms.toString());


            response = service.ServerData(path_save_user_forms, postDataParams);
            try {
                // The reply is URL-decoded as UTF-8 and must be a JSON object with an integer
                // success field.
                String result = URLDecoder.decode(response, "UTF-8");
                json = new JSONObject(result);
                // On a parse failure success keeps its previous value, so a prior success of 1
                // would still count.
                success = json.getInt("success");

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
            // Guarded so that dismiss runs only while the dialog is showing.
            if (pDialog4.isShowing())
                pDialog4.dismiss();
            // A success of 1 restarts the home activity with frg_flag "No" and finishes this one;
            // any other value shows a failure toast and leaves the table as it is.
            if (success == 1) {
                Toast.makeText(getContext(), "Saved Successfully", Toast.LENGTH_LONG).show();
                Intent it=new Intent(getContext(),home.class);
                it.putExtra("frg_flag", "No");
                startActivity(it);
                getActivity().finish();
            } else {
                Toast.makeText(getContext(), "Enable to Connect", Toast.LENGTH_LONG).show();
            }
        }
    }

}
