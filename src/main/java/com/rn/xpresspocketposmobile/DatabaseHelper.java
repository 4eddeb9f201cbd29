package com.rn.xpresspocketposmobile;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import org.json.JSONObject;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import org.json.JSONException;

public class DatabaseHelper extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 2;
    // Database Name
    private static final String DATABASE_NAME = "cart_db1";

     /**
      * Filled by getAllNotes_and_save_to_server with one "dish_id=@#=qty=@#=price" string per cart
      * row, for example "12=@#=2=@#=150". The same list object is then handed to
      * cart.list_for_dishesh and settle.rc_dishe.
      */
     static List list_for_data_save;
     /**
      * Uses the same "dish_id=@#=qty=@#=price" format as list_for_data_save, but is built from
      * cart_item_removed_tbl, so its quantity is the number of units removed from the bill.
      */
     static List list_for_data_save_cancelled;
     
     /**
      * getAll_extra_charges_for_print adds every charge amount it lists to this running figure. It
      * is an instance field, so the figure carries over between calls on the same helper.
      */
     float sum = 0;

    /**
     * printText writes raw bytes to this stream and only logs an IOException.
     */
    private static OutputStream outputStream;

    /**
     * The three receipt sections built by getAllNotes_and_print, and their concatenation in
     * PRINT_DATA. Every assignment joins them in the order BILL, KOT, CANCELLED, and a section
     * that its flag turned off stays an empty string.
     */
    static String KOT = "", BILL = "", CANCELLED = "",PRINT_DATA="";

    /**
     * Used to inflate rows, build table views, dialogs and Toasts. onPostExecute casts it to
     * Activity and the customer SMS path casts it to cart, so those paths need a context of that
     * type.
     */
    Context context;

    /**
     * Items sub total written by the bill-view and cart builders and by their click handlers. The
     * percentage charges are computed from NotesAdapter.stat_sub_tot instead, which
     * set_items_total fills from cart_tbl.
     */
    static float stat_sub_tot;

    /**
     * Holds one "+#@"-separated record per purchase_master_tbl row. The upload methods fill it,
     * and PostDataTOServer_purchase_products sends it as product_data in ArrayList.toString form.
     */
    List product_data = new ArrayList ();
    /**
     * Records for product_output_tbl rows, filled only for the production screen. They are
     * appended to product_data in the request after a fixed separator.
     */
    List product_data_op = new ArrayList ();
    /**
     * Entries of the form "name(rate%)@#%2020#amount" built while printing. The totals part of the
     * bill splits each entry at that separator to print the name and the amount on one line.
     */
    List tax_names_and_amounts = new ArrayList ();

    String str_img = "";
    AlertDialog options_dailog;

    private JSONObject json;
    /**
     * Holds the parsed JSON reply of the last upload; success2 is read from it.
     */
    private JSONObject json2;
    ProgressDialog pDialog3;
    ProgressDialog pDialog4;
    /**
     * Created anew before each upload. The background step calls its ServerData with
     * path_save_product and the posted fields.
     */
    private HTTPURLConnection service;
    String str_msg_bill_no = "";
    String str_msg_outlet = "";
    String str_total_bill_amount = "";
    /**
     * Built once, when the helper is constructed, from splash.ip_address as it is at that moment.
     * An existing helper therefore keeps the address it started with.
     */
    private String path_save_product = "http://" + splash.ip_address + "/save_product.php";
    int success = 0;
    /**
     * Set from the "success" field of the upload reply, and onPostExecute treats only the value 1
     * as saved. A reply that cannot be parsed leaves the previous value in place.
     */
    int success2 = 0;
    String unit2 = "";
    /**
     * Screen name ("stock", "consumption", "wastage", "transfer" or "production") set by
     * getAll_purchase_items_upload_to_server_stock. The upload task reads it for table_flag and
     * for the frg_flag extra, and sends any other value, including the initial empty string, as
     * "purchase".
     */
    String str_globle_flag = "";
    /**
     * Scratch fields that each pass of the upload loops overwrites. After a loop they hold the
     * values of the last row read, and EntryDate, PartyNo and StoreId are then read by the upload
     * task.
     */
    String storenm = "";
    String unit = "";
    String supplier_name = "";
    String prod_name = "";
    String p_date = "";
    String ProductId = "";
    String Qty = "";
    String Free_Qty = "";
    String PurchaseRate = "";
    String Amount = "";
    String EntryDate = "";
    String PartyNo = "";
    String StoreId = "";
    String PurchaseId = "";
    int bill_no = 0;
    int supplier_id = 0;
    int prod_id = 0;
    int ref_no = 0;
    float bill_amt = 0;
    float free_qty = 0;
    float quanty = 0;
    float prate = 0;
    float qty2 = 0;


    /**
     * Passes the fixed name and version to SQLiteOpenHelper. The database file is opened, created
     * or upgraded only on the first getWritableDatabase or getReadableDatabase call, not here.
     */
    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        this.context = context;

    }

    /**
     * Runs once, when SQLiteOpenHelper finds no database file, and creates all ten tables. A
     * column added here reaches existing installs only through onUpgrade, which needs
     * DATABASE_VERSION to be raised.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // dish_id has no unique constraint. insertNote keeps one row per dish by looking the dish
        // up first, while insert_dishes_inlocal inserts without that check.
        String CREATE_TABLE = "CREATE TABLE cart_tbl"
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "dish_id INTEGER,"
                + "dish_nm TEXT,"
                + "dish_code TEXT,"
                + "dish_price DECIMAL,"
                + "dish_qty INTEGER,"
                + "timestamp DATETIME DEFAULT CURRENT_TIMESTAMP"+")";

        db.execSQL(CREATE_TABLE);

        // No key or unique constraint, so inserting the same cat_id twice leaves two rows and two
        // entries in the sub_cats list.
        String CREATE_TABLE_SUB_CAT = "CREATE TABLE sub_cat_tbl"
                + "(cat_id INTEGER,"
                + "cat_nm TEXT" + ")";

        db.execSQL(CREATE_TABLE_SUB_CAT);

        // The quantity shown with each dish in the dish lists comes from cart_tbl through
        // getDish_qty, not from loc_dish_qty.
        String CREATE_TABLE_MENU_DISHES = "CREATE TABLE dishes_tbl"
                + "(loc_dish_id INTEGER,"
                + "loc_subcat_id INTEGER,"
                + "loc_dish_name TEXT,"
                + "loc_dish_code INTEGER,"
                + "loc_dish_rate DECIMAL,"
                + "loc_dish_qty INTEGER DEFAULT 0,"
                + "loc_dish_alice TEXT" + ")";

        db.execSQL(CREATE_TABLE_MENU_DISHES);

        // Holds one price per dish and outlet pair. get_menu_rate reads every matching row and
        // keeps the last one the cursor returns, so a duplicate pair shows only one of its rates.
        String CREATE_TABLE_MENU_RATES = "CREATE TABLE dish_rate_tbl"
                + "(r_dish_id INTEGER,"
                + "r_outlet_id INTEGER,"
                + "r_dish_rate DECIMAL" + ")";

        db.execSQL(CREATE_TABLE_MENU_RATES);

        // charge_typ "1" marks a fixed amount, and any other value marks a percentage of the items
        // total. charge_val is REAL, so 5 means either 5.00 or 5 percent depending on the type.
        String CREATE_TABLE_EXTRA_CHARGES = "CREATE TABLE extra_charges_tbl"
                + "(charge_id INTEGER,"
                + "charge_nm TEXT,"
                + "charge_val REAL,"
                + "charge_typ INTEGER" + ")";

        db.execSQL(CREATE_TABLE_EXTRA_CHARGES);

        // Has the same columns as cart_tbl. insert_removed_Note keeps one row per dish_id, and
        // that row's dish_qty counts the units removed from the bill.
        String CREATE_TABLE_CART_REMOVED = "CREATE TABLE cart_item_removed_tbl"
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "dish_id INTEGER,"
                + "dish_nm TEXT,"
                + "dish_code TEXT,"
                + "dish_price DECIMAL,"
                + "dish_qty INTEGER,"
                + "timestamp DATETIME DEFAULT CURRENT_TIMESTAMP"+")";

        db.execSQL(CREATE_TABLE_CART_REMOVED);

        // Shared by the purchase, opening stock, consumption, wastage, transfer and production raw
        // screens. The insert methods allow one row per product_id across all of them, and the
        // upload methods read every row whichever screen added it.
        String CREATE_PURCHASE_PRODUCT_MASTER_TABLE = "CREATE TABLE purchase_master_tbl"
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "purchase_date DATETIME,"
                + "ref_no INTEGER,"
                + "product_id INTEGER,"
                + "product_name VARCHAR,"
                + "supplier_name TEXT,"
                + "supplier_id INTEGER,"
                + "bill_no INTEGER,"
                + "bill_amt DECIMAL,"
                + "free_qty DECIMAL,"
                + "quanty DECIMAL,"
                + "prate DECIMAL,"
                + "unit VARCHAR,"
                + "store_name VARCHAR,"
                + "store_name_to VARCHAR,"
                + "from_store_id INTEGER,"
                + "to_store_id INTEGER,"
                +"production_flag VARCHAR,"
                + "quantity_two DECIMAL,"
                +"unit_two VARCHAR,"
                + "timestamp DATETIME DEFAULT CURRENT_TIMESTAMP"+")";

        db.execSQL(CREATE_PURCHASE_PRODUCT_MASTER_TABLE);

        // Mirrors purchase_master_tbl with an _op suffix on each column except to_store_id, which
        // keeps the plain name. The production upload reads that column under the plain name.
        String CREATE_PRODUCT_ROW_OUTPUT_MASTER_TABLE = "CREATE TABLE product_output_tbl"
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "purchase_date_op DATETIME,"
                + "ref_no_op INTEGER,"
                + "product_id_op INTEGER,"
                + "product_name_op VARCHAR,"
                + "supplier_name_op TEXT,"
                + "supplier_id_op INTEGER,"
                + "bill_no_op INTEGER,"
                + "bill_amt_op DECIMAL,"
                + "free_qty_op DECIMAL,"
                + "quanty_op DECIMAL,"
                + "prate_op DECIMAL,"
                + "unit_op VARCHAR,"
                + "store_name_op VARCHAR,"
                + "store_name_to_op VARCHAR,"
                + "from_store_id_op INTEGER,"
                + "to_store_id INTEGER,"
        +"production_flag_op VARCHAR,"
                + "quantity_two_op DECIMAL,"
                +"unit_two_op VARCHAR,"
                + "timestamp DATETIME DEFAULT CURRENT_TIMESTAMP"+")";

        db.execSQL(CREATE_PRODUCT_ROW_OUTPUT_MASTER_TABLE);

        // u_user_id is TEXT, while update_seting and update_seting_login match it against CAST(?
        // AS INTEGER). SQLite then compares the two numerically, so a stored "7" matches the id
        // "7".
        String CREATE_TABLE_USER_SESSION_SETTINGS = "CREATE TABLE user_settings"
                + "(u_user_id TEXT,"
                + "u_user_name TEXT,"
                + "u_status_id TEXT,"
                +"u_login_status_id TEXT"+ ")";

        db.execSQL(CREATE_TABLE_USER_SESSION_SETTINGS);

        // The time a table was reserved, for save_time.
        db.execSQL("CREATE TABLE ago_time_tbl (tbl_id TEXT, reserved_time INTEGER)");

    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS cart_tbl");
        // Each table that onCreate makes must also be dropped here. A table left in place would
        // make its CREATE TABLE in onCreate throw and abort the upgrade.
        db.execSQL("DROP TABLE IF EXISTS sub_cat_tbl");
        db.execSQL("DROP TABLE IF EXISTS dishes_tbl");
        db.execSQL("DROP TABLE IF EXISTS dish_rate_tbl");
        db.execSQL("DROP TABLE IF EXISTS extra_charges_tbl");
        db.execSQL("DROP TABLE IF EXISTS cart_item_removed_tbl");
        db.execSQL("DROP TABLE IF EXISTS purchase_master_tbl");
        db.execSQL("DROP TABLE IF EXISTS product_output_tbl");
        db.execSQL("DROP TABLE IF EXISTS user_settings");
        db.execSQL("DROP TABLE IF EXISTS ago_time_tbl");

        // Create tables again
        onCreate(db);
    }

    /*
     * Inserting a sub category
     */
    public long insert_sub_cat(String cat_id, String cat_nm) {
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        // The values arrive as strings. The INTEGER affinity of cat_id stores a numeric id such as
        // "4" as the integer 4, which the sub-category reader then gets back with getInt.
        ContentValues values = new ContentValues();

        values.put("cat_id", cat_id);
        values.put("cat_nm", cat_nm);

        // SQLiteDatabase.insert returns the new rowid, or -1 when the insert fails. Since
        // sub_cat_tbl declares no key, the returned id is SQLite's implicit rowid.
        long id = db.insert("sub_cat_tbl", null, values);

        // close db connection
        db.close();

        return id;
    }

    // Inserting Data Menu Rates regarding to outlet Id
    public long insert_menu_rates(String r_dish_id, String r_outlet_id, String r_dish_rate) {
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("r_dish_id", r_dish_id);
        values.put("r_outlet_id", r_outlet_id);
        values.put("r_dish_rate", r_dish_rate);

        // Returns the rowid, or -1 on failure. No check for an existing dish and outlet pair is
        // made, so loading the rates again without deleteAll_menu_rates adds duplicates.
        long id = db.insert("dish_rate_tbl", null, values);

        // close db connection
        db.close();

        return id;
    }

    // Inserting Data regarding Individual dishes
    public long insert_dish_data(String loc_dish_id, String loc_subcat_id, String loc_dish_name, String loc_dish_code, String loc_dish_rate, String loc_dish_qty, String loc_dish_alice) {
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        // The seven strings are stored as given. DECIMAL and INTEGER columns convert numeric text,
        // so "120.50" is stored as the number 120.5.
        ContentValues values = new ContentValues();

        values.put("loc_dish_id", loc_dish_id);
        values.put("loc_subcat_id", loc_subcat_id);
        values.put("loc_dish_name", loc_dish_name);
        values.put("loc_dish_code", loc_dish_code);
        values.put("loc_dish_rate", loc_dish_rate);
        values.put("loc_dish_qty", loc_dish_qty);
        values.put("loc_dish_alice", loc_dish_alice);

        long id = db.insert("dishes_tbl", null, values);

        // close db connection
        db.close();

        return id;
    }

    /*
     * Creating a note / Add note means Add cart items
     */
    public long insertNote(String dish_id,String dish_name,String dish_code,String dish_price,String dish_qty) {
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        // Both branches below use these values: the UPDATE passes them as bind arguments, and the
        // insert uses this ContentValues.
        ContentValues values = new ContentValues();
        values.put("dish_id", dish_id);
        values.put("dish_nm", dish_name);
        values.put("dish_code", dish_code);
        values.put("dish_price", dish_price);
        values.put("dish_qty", dish_qty);

        // Stays 0 when the dish was already in the cart. Callers can therefore tell an update (0)
        // from a new row (its rowid) or a failed insert (-1).
        long id=0;
        // check item already in cart

        // Select All Query for checking rows
        String selectQuery = "SELECT * FROM cart_tbl WHERE dish_id=?";
        // The lookup is by dish_id, so one cart row stands for each dish whatever its quantity.
        Cursor cur = db.rawQuery(selectQuery, new String[]{String.valueOf(dish_id)});
        // move cursor to first row
        if (cur.moveToFirst()) {
            // The quantity is overwritten, not added to: with dish 5 at quantity 2,
            // insertNote(..., "3") leaves quantity 3. Callers therefore pass the new total, as the
            // increase handlers do after adding one.
            db.execSQL("UPDATE cart_tbl SET dish_nm = ?, dish_code=?,dish_price=?,dish_qty=?  WHERE dish_id = ?",
                    new Object[]{dish_name, dish_code, dish_price, dish_qty, dish_id});
            getAllNotes();
        }else {
            // insert row
            id = db.insert("cart_tbl", null, values);
            getAllNotes();
        }
        db.close();

        // return newly inserted row id
        return id;
    }

    //Save Time When itme ago and reserved
    public void save_time(String tbl_id) {
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        // This ContentValues is used only when no row exists yet; the UPDATE branch binds unixtime
        // and tbl_id directly.
        ContentValues values = new ContentValues();

        // Date.getTime gives milliseconds since the epoch, so reserved_time is stored in
        // milliseconds, not seconds.
        Date date=new Date();
        long unixtime = date.getTime();
        values.put("tbl_id", tbl_id);
        values.put("reserved_time", unixtime);

        // Select All Query for checking rows
        String selectQuery = "SELECT * FROM ago_time_tbl WHERE tbl_id=?";
        // One row per tbl_id: a second call for the same table replaces the stored time instead of
        // adding a row.
        Cursor cur = db.rawQuery(selectQuery, new String[]{String.valueOf(tbl_id)});
        // move cursor to first row
        if (cur.moveToFirst()) {
            db.execSQL("UPDATE ago_time_tbl SET reserved_time = ? WHERE tbl_id = ?", new Object[]{unixtime, tbl_id});
        }else {
            // insert row
            db.insert("ago_time_tbl", null, values);
        }
    }

    // Creating a extra charges
    public String save_extra_charges(String charge_id,String charge_nm,String charge_val,String charge_typ) {
        // get writable database as we want to write data
        Log.d("chval",charge_val);
        SQLiteDatabase db = this.getWritableDatabase();
        String id="";
        // The result is "exist" when a row with this charge_id was already present and "inserted"
        // otherwise.
        ContentValues values = new ContentValues();
        values.put("charge_id", charge_id);
        values.put("charge_nm", charge_nm);
        values.put("charge_val", charge_val);
        values.put("charge_typ", charge_typ);
        // Select All Query for checking rows
        String selectQuery = "SELECT * FROM extra_charges_tbl WHERE charge_id=?";
        // An existing charge row is left untouched. A second save with the same charge_id but a
        // new value returns "exist", and the old value stays stored.
        Cursor cur = db.rawQuery(selectQuery, new String[]{String.valueOf(charge_id)});
        // move cursor to first row
        if (cur.moveToFirst()) {
             id="exist";
        }else {
            // insert row
            db.insert("extra_charges_tbl", null, values);
             id="inserted";
        }
        // return whether the charge already existed or was inserted
        return id;
    }

    // delete one Extra charges
    public void delete_extra_charge(String id_extra) {
        // The delete removes every row with that charge_id. getAll_extra_charges then rebuilds the
        // lists and cart.txt_extra_charges from the rows that remain.
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM extra_charges_tbl WHERE charge_id= ?", new Object[]{id_extra});
        db.close();
        getAll_extra_charges();
    }

    /**
     * The four static lists are rebuilt together and stay index-aligned: position i of the ids,
     * names and amounts belongs to the same charge. getAllNotes_and_print pairs names with amounts
     * by that index.
     */
    public void getAll_extra_charges() {
        list_extra_charges = new ArrayList<>();
        getList_extra_charges_ids = new ArrayList<>();
        getList_extra_charges_amounts = new ArrayList<>();
        list_extra_charges_names = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Must run before the loop, because the percentage charges read NotesAdapter.stat_sub_tot,
        // which set_items_total fills from cart_tbl.
        set_items_total(db);
        // The charges are summed afresh on each call, from the items' current total.
        cart.txt_extra_charges.setText("0.00");

        // Select All Query
        String selectQuery = "SELECT  * FROM extra_charges_tbl";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                int charge_id=cursor.getInt(cursor.getColumnIndex("charge_id"));
                String charge_nm=cursor.getString(cursor.getColumnIndex("charge_nm"));
                float floatAmount = cursor.getFloat(cursor.getColumnIndex("charge_val"));
                // The two-decimal text is used only for the fixed-amount list entry and the
                // extra_char object. The running total uses the float as read.
                String rounded2digits = String.format("%.2f", floatAmount);
                String charge_val = rounded2digits;
                String charge_typ= cursor.getString(cursor.getColumnIndex("charge_typ"));
                String to_total="";
                float extra_charges_amt=0;
                // type "1" is a fixed amount, any other type a percentage of the sub total
                if(charge_typ.equals("1")) {
                    // Type "1" is a fixed amount and is added as is onto the sum the cart screen
                    // shows, which this method starts at 0.00.
                    to_total=String.format("%.2f",Float.parseFloat(cart.txt_extra_charges.getText().toString().trim())+(floatAmount+0));
                    cart.txt_extra_charges.setText(to_total);
                } else {
                    // A percentage charge is the items total times the rate divided by 100. With
                    // items of 240.00 and a charge of 5, this adds 12.00 to the field.
                    extra_charges_amt=NotesAdapter.stat_sub_tot*floatAmount /100;
                    to_total=String.format("%.2f",Float.parseFloat(cart.txt_extra_charges.getText().toString().trim())+extra_charges_amt);
                    cart.txt_extra_charges.setText(to_total);
                }
                getList_extra_charges_ids.add(charge_id);
                list_extra_charges_names.add(charge_nm);
                // For a percentage charge the list keeps the computed amount (12.00 in the example
                // above), not the rate, so the printed bill shows a money amount for every charge.
                getList_extra_charges_amounts.add(charge_typ.equals("1") ? charge_val : String.format("%.2f", extra_charges_amt));
                Log.d("sssss",charge_val);
                // Adding charge to list
                extra_char cc = new extra_char(charge_id,charge_nm,charge_val,charge_typ);
                // The extra_char object keeps the stored value, so for a percentage charge it
                // carries the rate rather than the computed amount.
                list_extra_charges.add(cc);
            } while (cursor.moveToNext());
        }

        Log.d("list_c",""+list_extra_charges.size());
        db.close();
    }

    // Percentage charges are taken from the items' total in the cart.
    private void set_items_total(SQLiteDatabase db) {
        // Sums price times quantity over all cart rows; for example, 50×2 plus 30×1 gives 130. The
        // result goes to NotesAdapter.stat_sub_tot, not to this class's stat_sub_tot.
        Cursor items = db.rawQuery("SELECT SUM(dish_price * dish_qty) FROM cart_tbl", null);
        // An aggregate with no GROUP BY returns exactly one row, so moveToFirst succeeds even for
        // an empty cart.
        NotesAdapter.stat_sub_tot = items.moveToFirst() ? items.getFloat(0) : 0;
        items.close();
    }

    /**
     * Only the view_bill screen is updated. extra_charges_tbl has no bill column, so the removed
     * charge is gone for every later bill as well.
     */
    public void delete_extra_charge_view(String id_extra,String return_amount) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM extra_charges_tbl WHERE charge_id= ?", new Object[]{id_extra});
        db.close();
        getAll_extra_charges_for_view();
        // The bill amount drops the removed charge; the tax shown stays, as it is on the items only.
        float taxable_ammount = Float.parseFloat(view_bill.txt_total.getText().toString().trim())
                + Float.parseFloat(view_bill.txt_extra_charges.getText().toString().trim())
                - Float.parseFloat(view_bill.txt_discount.getText().toString().trim());
        // Worked example: a total of 200.00, remaining charges of 10.00 and a discount of 5.00
        // give a taxable amount of 205.00.
        view_bill.txt_taxable_amount.setText(String.format("%.2f", taxable_ammount));
        // With the unchanged tax of 18.45, the unrounded figure is 223.45, shown as is. The bill
        // amount becomes 223.00 after Math.round.
        float txt_before_round_float = taxable_ammount + Float.parseFloat(view_bill.txt_tax.getText().toString().trim());
        view_bill.txt_before_round.setText("" + txt_before_round_float);
        // Math.round rounds halves up, so 223.50 would be billed as 224.00.
        view_bill.txt_bill_amount.setText(String.format("%.2f", (float) Math.round(txt_before_round_float)));
    }

    /*
     * get single note cart items
     */
    public Note getNote(long id) {
        // get readable database as we are not inserting anything
        SQLiteDatabase db = this.getReadableDatabase();
        // Looks the row up by its own id column, not by dish_id, and does not select dish_nm, so
        // the returned Note has no name. A row with that id must exist; with none, moveToFirst
        // fails and the first get call below throws.
        Cursor cursor = db.query("cart_tbl", new String[]{"id","dish_id",
                    "dish_code", "dish_price", "dish_qty",
                    "timestamp"}, "id" + "=?",
        new String[]{String.valueOf(id)}, null, null, null, null);

        if (cursor != null)
            cursor.moveToFirst();

        // prepare note object
        Note note = new Note(cursor.getInt(cursor.getColumnIndex("id")),
                cursor.getString(cursor.getColumnIndex("dish_id")),
                cursor.getString(cursor.getColumnIndex("dish_code")),
                cursor.getString(cursor.getColumnIndex("dish_price")),
                cursor.getString(cursor.getColumnIndex("dish_qty")),
                cursor.getString(cursor.getColumnIndex("timestamp")));

        cursor.close();

        return note;
    }

    /*
     * getting all cart items
     * */
    public List<Note> getAllNotes() {
        // Each Note's id is set from dish_id, not from the row id column, so getId on these notes
        // gives dish ids.
        List<Note> notes = new ArrayList<Note>();

        SQLiteDatabase db = this.getWritableDatabase();

        // Select All Query
        String selectQuery = "SELECT  * FROM cart_tbl";

        Cursor cursor = db.rawQuery(selectQuery, null);
        

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Note note = new Note();
                note.setId((cursor.getInt(cursor.getColumnIndex("dish_id"))));
                note.setNote(cursor.getString(cursor.getColumnIndex("dish_nm")));
                note.setDish_code(cursor.getString(cursor.getColumnIndex("dish_code")));
                note.setDish_price(cursor.getString(cursor.getColumnIndex("dish_price")));
                note.setDish_qty(cursor.getString(cursor.getColumnIndex("dish_qty")));
                note.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));

                notes.add(note);
            } while (cursor.moveToNext());
        }

        // return note list
        Log.d("list_c",""+notes.size());
        db.close();
        return notes;
    }

    // Reading all sub categories
    public void getAll_local_sub_cats() {
        // Rebuilds the static sub_cats list on each call, so callers read it after this method
        // returns.
        sub_cats = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        // Select All Query
        String selectQuery = "SELECT  * FROM sub_cat_tbl";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                int intger_id;
                intger_id = cursor.getInt(cursor.getColumnIndex("cat_id"));

                // Adding sub category to list
                sub_cats ss = new sub_cats(cursor.getString(cursor.getColumnIndex("cat_nm")), intger_id);
                // Here sub_cats names the static list field. In expressions Java prefers the field
                // over the class of the same name used on the line above.
                sub_cats.add(ss);
            } while (cursor.moveToNext());
        }

        sub_cats.size();
        db.close();
    }

    // Retrieve Data of Dishes
    public void getAll_local_dishes(String outlet_id) {
        // For each dish, two more queries fetch its outlet rate and its cart quantity. A dish with
        // no rate row gets "" as its rate, and a dish not in the cart gets "" as its quantity.
        dish_list = new ArrayList<>();

        SQLiteDatabase db = this.getWritableDatabase();

        // Select All Query
        String selectQuery = "SELECT  * FROM dishes_tbl";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String dish_id = "" + cursor.getInt(cursor.getColumnIndex("loc_dish_id"));
                String dish_nm = cursor.getString(cursor.getColumnIndex("loc_dish_name"));
                String dish_alice = cursor.getString(cursor.getColumnIndex("loc_dish_alice"));

                // The dish id is rebuilt as text from the integer column, so a stored 7 is looked
                // up as "7". r_dish_id has INTEGER affinity and matches it numerically.
                String rate = get_menu_rate(outlet_id, dish_id);
                // An empty quantity marks a dish not yet in the cart; unlike
                // getAll_local_dishes_sub_cat, this method does not turn it into "0".
                String qty_dish = getDish_qty(dish_id);

                // Adding dish to list
                dishes cc = new dishes(dish_nm, dish_id, dish_alice, rate, qty_dish);
                dish_list.add(cc);
            } while (cursor.moveToNext());
        }

        dish_list.size();
        db.close();
    }

    // Get Menu Outlet Dishes Rates
    public String get_menu_rate(String p_outlet_id, String p_dish_id) {
        // Returns "" when the dish has no rate for this outlet. If several rows match, the last
        // one the cursor returns wins.
        SQLiteDatabase db = this.getWritableDatabase();
        String dish_rate = "";
        Cursor cursor = db.rawQuery("SELECT  r_dish_rate  FROM dish_rate_tbl WHERE r_dish_id = ? AND r_outlet_id = ?",
                new String[]{String.valueOf(p_dish_id), String.valueOf(p_outlet_id)});

        // moveToNext from before the first row visits every match. With no match the body never
        // runs, and the initial "" is returned.
        while (cursor.moveToNext()) {
            dish_rate = cursor.getString(0);
        }
        cursor.close();
        return dish_rate;
    }

    // Retrieve Data of Dishes Regarding Sub cat Id
    public void getAll_local_dishes_sub_cat(String sub_cat_id, String outlet_id) {
        // Same as getAll_local_dishes, but filtered by loc_subcat_id, and a dish not in the cart
        // shows "0" instead of "".
        dish_list = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM dishes_tbl WHERE loc_subcat_id = ?";

        SQLiteDatabase db = this.getWritableDatabase();

        Cursor cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(sub_cat_id)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String dish_id = "" + cursor.getInt(cursor.getColumnIndex("loc_dish_id"));
                String dish_nm = cursor.getString(cursor.getColumnIndex("loc_dish_name"));
                String dish_alice = cursor.getString(cursor.getColumnIndex("loc_dish_alice"));

                String rate = get_menu_rate(outlet_id, dish_id);
                String qty_dish = getDish_qty(dish_id);

                // A dish absent from the cart gets quantity "0" here, so the list never shows an
                // empty quantity.
                if(qty_dish.equals("") || qty_dish.isEmpty()){
                    qty_dish = "0";
                }

                // Adding dish to list
                dishes cc = new dishes(dish_nm, dish_id, dish_alice, rate, qty_dish);
                dish_list.add(cc);
            } while (cursor.moveToNext());
        }

        dish_list.size();
        db.close();
    }

    // Serach Dish By dish name,product code and alice
    public void serach_dishes(String sub_cat_id, String search_value, String outlet_id) {
        dish_list = new ArrayList<>();

        // Select All Query
        String selectQuery = "SELECT  * FROM dishes_tbl WHERE (loc_dish_name LIKE ? OR loc_dish_code = ? OR loc_dish_alice = ? COLLATE NOCASE)"+" ORDER BY loc_dish_name DESC";

        SQLiteDatabase db = this.getWritableDatabase();

        // A search matches any part of the name through LIKE, or the exact code, or the exact
        // alias, so "pan" finds a dish named "Paneer Tikka". COLLATE NOCASE binds only to the
        // alias comparison, and SQLite's LIKE already ignores ASCII case. Results come in
        // descending name order.
        Cursor cursor = db.rawQuery(selectQuery, new String[]{"%" + search_value + "%", String.valueOf(search_value), String.valueOf(search_value)});

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                String dish_id = "" + cursor.getInt(cursor.getColumnIndex("loc_dish_id"));
                String dish_nm = cursor.getString(cursor.getColumnIndex("loc_dish_name"));
                String dish_alice = cursor.getString(cursor.getColumnIndex("loc_dish_alice"));

                String rate = get_menu_rate(outlet_id, dish_id);
                String qty_dish = getDish_qty(dish_id);

                // Adding dish to list
                dishes cc = new dishes(dish_nm, dish_id, dish_alice, rate, qty_dish);
                dish_list.add(cc);
            } while (cursor.moveToNext());
        }

        dish_list.size();
        db.close();
    }

    /*
     * Get cart items count
     */
    public int getNotesCount() {
        // Counts the rows in cart_tbl. insertNote keeps one row per dish, so the result is the
        // number of distinct dishes, not the number of units.
        String countQuery = "SELECT  * FROM cart_tbl";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        int count = cursor.getCount();
        cursor.close();

        // return count
        return count;
    }

    /*
     * Updating a single cart item
     */
    public int updateNote(Note note) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        // updating row
        return db.update("cart_tbl", values, "id" + " = ?",
                new String[]{String.valueOf(note.getId())});
    }

    /*
     * Deleting a single cart item
     */
    public void deleteNote(String del_item_id) {
        // Removes every cart row for this dish_id, whatever its quantity.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM cart_tbl WHERE dish_id= ?", new Object[]{del_item_id});
        getAllNotes();
        db.close();
    }

    /*
     * Deleting all cart items
     */
    public void deleteAll() {
        // Clears only the cart. Rows in cart_item_removed_tbl stay until deleteAll_removed is
        // called.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM cart_tbl");
        db.close();
    }

    /*
     * Deleting all removed cart items
     * */
    public void deleteAll_removed() {
        // Empties the removed-items table, so the next printed bill has no cancelled section
        // header.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM cart_item_removed_tbl");
        db.close();
    }

    // Update Dishes against the dish ID
    public void updateDish(String dish_id,String dish_name,String dish_code,String dish_price,String dish_qty) {
        // Unlike insertNote, this method never inserts: if no row has this dish_id, nothing
        // changes.
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE cart_tbl SET dish_nm = ?, dish_code=?,dish_price=?,dish_qty=?  WHERE dish_id = ?",
                new Object[]{dish_name, dish_code, dish_price, dish_qty, dish_id});
        getAllNotes();
    }

    // Get Order Quantity of the Dish
    public String getDish_qty(String d_id) {
        // Returns the quantity as text, or "" when the dish is not in the cart. Callers that need
        // a number must map "" first, as getAll_local_dishes_sub_cat does.
        SQLiteDatabase db = this.getWritableDatabase();
        String id_order = "";
        Cursor cursor = db.rawQuery("SELECT  dish_qty  FROM cart_tbl WHERE dish_id = ?", new String[]{String.valueOf(d_id)});

        while (cursor.moveToNext()) {
            id_order = cursor.getString(0);
        }
        cursor.close();
        return id_order;
    }

    /**
     * Returns 0 when the dish has no removed row yet. The bill view's decrease adds one to this
     * result to get the new removed count.
     */
    public int getDish_removed_qty(String d_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int item_qty = 0;
        Cursor cursor = db.rawQuery("SELECT  dish_qty  FROM cart_item_removed_tbl WHERE dish_id = ?", new String[]{String.valueOf(d_id)});

        while (cursor.moveToNext()) {
            item_qty = cursor.getInt(0);
        }
        cursor.close();
        return item_qty;
    }

    // Delete All Parent Menu detail of dishes of sub cats
    public void deleteAll_sub_cats() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Empties sub_cat_tbl; getAll_local_sub_cats then returns an empty list until new rows are
        // inserted.
        db.execSQL("DELETE FROM sub_cat_tbl");
        db.close();
    }

    // Delete All Parent Menu detail of dishes
    public void deleteAll_dishes() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Empties dishes_tbl; the dish-list builders then produce empty lists.
        db.execSQL("DELETE FROM dishes_tbl");
        db.close();
    }

    // Delete All Parent Outlet Menu Rates
    public void deleteAll_menu_rates() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Empties dish_rate_tbl, after which get_menu_rate returns "" for every dish.
        db.execSQL("DELETE FROM dish_rate_tbl");
        db.close();
    }

    // Delete All Extra Charges
    public void delete_All_extra_charge() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every extra charge. The next getAll_extra_charges call then leaves the charges
        // field at 0.00.
        db.execSQL("DELETE FROM extra_charges_tbl");
        db.close();
    }

    /**
     * These static lists are filled by the getAll_* methods and read by other screens. Each call
     * replaces the list object, so a screen holding the old reference keeps the old contents.
     */
    static List sub_cats;
    static List dish_list;
    static List dish_list_in_view;
    /**
     * Index-aligned charge lists: position i of the ids, names and amounts belongs to the same
     * charge. getAll_extra_charges and getAll_extra_charges_for_print rebuild all four together.
     */
    static List list_extra_charges,getList_extra_charges_ids,list_extra_charges_names,getList_extra_charges_amounts;





    public void getAllNotes_and_save_to_server() {

        // Both lists are replaced on every call. When the cart is empty, the assignment to
        // cart.list_for_dishesh and settle.rc_dishe below is skipped, so those fields keep the
        // list from the previous call.
        list_for_data_save = new ArrayList();
        list_for_data_save_cancelled = new ArrayList();

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM cart_tbl";

        Cursor c = db.rawQuery(selectQuery, null);

        Log.d("ccccccc", "" + c.getCount());
        if (c.moveToFirst()) {
            do {
                int id = c.getInt(c.getColumnIndex("dish_id"));
                String name = c.getString(c.getColumnIndex("dish_nm"));
                String num = c.getString(c.getColumnIndex("dish_code"));
                String price = c.getString(c.getColumnIndex("dish_price"));
                String qty = c.getString(c.getColumnIndex("dish_qty"));

                // Only the id, quantity and price go into each record; the name and code are read
                // but left out.
                list_for_data_save.add(id + "=@#=" + qty + "=@#=" + price);

            } while (c.moveToNext());
            Log.d("dishesssss", "" + list_for_data_save.toString());
            // The helper, cart and settle share this one list object until this method builds a
            // new one.
            cart.list_for_dishesh = list_for_data_save;
            settle.rc_dishe = list_for_data_save;
        }

        // getWritableDatabase returns the helper's cached connection while it is open, so db and
        // db2 refer to the same database object.
        SQLiteDatabase db2 = this.getWritableDatabase();
        String selectQuery2 = "SELECT  * FROM cart_item_removed_tbl";

        Cursor c2 = db2.rawQuery(selectQuery2, null);

        Log.d("dishes_len", "" + c2.getCount());

        // The removed list is built whether or not the cart had rows, and it stays in the static
        // field only.
        if (c2.moveToFirst()) {
            do {

                int id = c2.getInt(c2.getColumnIndex("dish_id"));
                String name = c2.getString(c2.getColumnIndex("dish_nm"));
                String num = c2.getString(c2.getColumnIndex("dish_code"));
                String price = c2.getString(c2.getColumnIndex("dish_price"));
                String qty = c2.getString(c2.getColumnIndex("dish_qty"));

                // For example, a dish removed twice from the bill gives "12=@#=2=@#=150".
                list_for_data_save_cancelled.add(id + "=@#=" + qty + "=@#=" + price);

                Log.d("dishes_canceled", "" + list_for_data_save_cancelled.toString());

            } while (c2.moveToNext());
        }

        c.close();
        c2.close();
        db.close();
        db2.close();
    }

    public void getAllNotes_and_print() {

       // The hotel name and both address lines head the bill. Their lengths are used below to
       // center each line.
       String  str_hotel_name = splash.loginPreferences.getString("hotel_name", "");
        String str_address_one = splash.loginPreferences.getString("address_one", "");
        String str_address_two = splash.loginPreferences.getString("address_two", "");

        Log.d("address2",""+str_address_two);

        int length_hname = str_hotel_name.length();
        int length_address_1 = str_address_one.length();
        int length_address_2 = str_address_two.length();

        // All three sections and the tax list start empty on each call, so nothing from an earlier
        // print is repeated.
        BILL = "";
        KOT = "";
        CANCELLED = "";
        tax_names_and_amounts.clear();

        // Set by the hotel-name centering of the bill section and reused by the KOT header below.
        String padding = "";

        // "cart" selects the cart screen's bill string, note, cancelled flag and SMS flags; any
        // other value selects settle's.
        String print_from = splash.loginPreferences.getString("print_from", "");
        String str_outlet_name = splash.loginPreferences.getString("outlet_name", "");

        //----------------------------BILL_PRINT----------------------------------------
        if (settle.str_print_flag.equals("1") || cart.str_print_flag.equals("1")) {
            // The bill section is built when either screen's print flag is "1". The paper width
            // comes from cart.str_two_inch_print in every section, even when printing from settle.
            Log.d("twwwwww", cart.str_two_inch_print);
            int standard_length_hname;
            // Lines are 30 characters wide on two-inch paper and 48 otherwise.
            if (cart.str_two_inch_print.equals("1")) {
                standard_length_hname = 30;
            } else {
                standard_length_hname = 48;
            }
            // Centering pads each side with (width − length)/2 spaces, using integer division: a
            // 20-character name on 48 columns gets 14 spaces on each side. A name longer than the
            // width gives a negative count, so the loop adds nothing.
            int divide_space_hname = standard_length_hname - length_hname;

            padding = "";
            for (int i = 0; i < divide_space_hname / 2; i++) {
                padding = padding + " ";
            }

            BILL = BILL + padding + str_hotel_name + padding + "\n";


            int standard_length_address_1;
            if (cart.str_two_inch_print.equals("1")) {
                standard_length_address_1 = 30;
            } else {
                standard_length_address_1 = 48;
            }
            int divide_space_address_1 = standard_length_address_1 - length_address_1;
            String padding_address_1 = "";
            for (int i = 0; i < divide_space_address_1 / 2; i++) {
                padding_address_1 = padding_address_1 + " ";
            }
            BILL = BILL + padding_address_1 + str_address_one + padding_address_1 + "\n";

            int standard_length_address_2;
            if (cart.str_two_inch_print.equals("1")) {
                standard_length_address_2 = 30;
            } else {
                standard_length_address_2 = 48;
            }
            int divide_space_address_2 = standard_length_address_2 - length_address_2;
            String padding_address_2 = "";
            for (int i = 0; i < divide_space_address_2 / 2; i++) {
                padding_address_2 = padding_address_2 + " ";
            }
            BILL = BILL + padding_address_2 + str_address_two + padding_address_2 + "\n";


            // The comma-separated string holds the bill number [0], date [1], time [2], KOT number
            // [3], and the customer name or "cusNA" [4]. Part [4] is read only when a
            // customer-name flag is "1", and then the string must have at least five parts or the
            // read throws.
            String[] split_array;
            if (print_from.equals("cart")) {
                split_array = cart.billno_and_datetime.split(",");
            } else {
                split_array = settle.billno_and_datetime.split(",");
            }

            // The bill number's length sizes the six-character padding placed after it.
            int length_bill_no = split_array[0].length();

            // Example: the outlet "Main" needs 22 + 4 = 26 characters, leaving 22 spaces on 48
            // columns. On two-inch paper the count is 40 − 26 = 14, and the outlet name itself is
            // not printed.
            int standard_length_outletname = 22 + str_outlet_name.length();

            int space_outlet_name;

            if (cart.str_two_inch_print.equals("1")) {
                space_outlet_name = 40 - standard_length_outletname;
            } else {
                space_outlet_name = 48 - standard_length_outletname;
            }

            String padding_outlet = "";
            for (int i = 0; i < space_outlet_name; i++) {
                padding_outlet = padding_outlet + " ";
            }

            String padding_no = "";
            // The bill number is padded to six characters: "123" gets three spaces, and a number
            // of six or more characters gets none.
            int standard_print = 6;
            space_outlet_name = standard_print - length_bill_no;
            for (int j = 0; j < space_outlet_name; j++) {
                padding_no = padding_no + " ";
            }
            // The two-inch bill line leaves the outlet out, but str_msg_outlet is set on both
            // paper widths.
            if (cart.str_two_inch_print.equals("1")) {
                BILL = BILL + "Bill No." + split_array[0] + padding_no + padding_outlet + "\n";
            } else {
                BILL = BILL + "Bill No." + split_array[0] + padding_no + padding_outlet + "Outlet:" + str_outlet_name + "\n";
                str_msg_outlet = str_outlet_name;
            }
            str_msg_outlet = str_outlet_name;

            // Builds the initials of the hotel name; "Grand Palace Hotel" gives "GPH". Only their
            // count is used, to size the date padding.
            String str_first_letter_oname = "";
            String[] letter_split = str_hotel_name.split(" ");
            int length_word = letter_split.length;
            for (int i = 0; i < length_word; i++) {
                // An empty word (an empty name, or two spaces running) has no first letter.
                if (!letter_split[i].isEmpty()) {
                    str_first_letter_oname = str_first_letter_oname + letter_split[i].charAt(0);
                }
            }
            Log.d("onam", "");

            // Example: 48 − (28 + 3) = 17, and the two loops below each add 17/2 = 8 spaces, so
            // the padding is 16. An odd count loses one space.
            int standard_length_date = 28 + str_first_letter_oname.length();

            int space_date;
            if (cart.str_two_inch_print.equals("1")) {
                space_date = 35 - standard_length_date;
            } else {
                space_date = 48 - standard_length_date;
            }

            String padding_date = "";
            for (int i = 0; i < space_date / 2; i++) {
                padding_date = padding_date + " ";
            }
            for (int i = 0; i < space_date / 2; i++) {
                padding_date = padding_date + " ";
            }
            if (cart.str_two_inch_print.equals("1")) {

                // On two-inch paper the time follows the date after the same padding, with no
                // "Time" label.
                BILL = BILL + "Date:" + split_array[1] + padding_date + split_array[2] + "\n";

                // The customer name line is added only when the flag is "1" and part [4] is not
                // "cusNA".
                if (cart.str_customer_name_on_bill_print.equals("1")) {
                    if (!split_array[4].equals("cusNA")) {
                        BILL = BILL + split_array[4] + "\n";
                    }
                }
                BILL = BILL + "------------------------------" + "\n";
            } else {

                BILL = BILL + "Date:" + split_array[1] + padding_date + "Time " + split_array[2] + padding_date + "\n";

                if (cart.str_customer_name_on_bill_print.equals("1")) {
                    if (!split_array[4].equals("cusNA")) {
                        BILL = BILL + split_array[4] + "\n";
                    }
                }
                BILL = BILL + "------------------------------------------------" + "\n";

            }
            if (cart.str_two_inch_print.equals("1")) {
                BILL = BILL + String.format("%1$-7s %2$13s %3$8s", "Item", "Qty", "Total");
                BILL = BILL + "\n";
                BILL = BILL + "-------------------------------";

            } else {
                BILL = BILL + String.format("%1$-17s %2$11s %3$8s %4$6s", "Item", "Qty", "Rate", "Total");
                BILL = BILL + "\n";
                BILL = BILL + "------------------------------------------------";
            }


            // Starts a new list_for_data_save; nothing in this method adds to it.
            list_for_data_save = new ArrayList();
            SQLiteDatabase db = this.getWritableDatabase();
            String selectQuery = "SELECT  * FROM cart_tbl";
            Cursor c = db.rawQuery(selectQuery, null);

            // On a fresh cursor, moveToNext moves to the first row, so counting up to getCount
            // visits every row exactly once.
            for (int i = 0; i < c.getCount(); i++) {
                c.moveToNext();
                int id = c.getInt(c.getColumnIndex("dish_id"));
                String name = c.getString(c.getColumnIndex("dish_nm"));
                String num = c.getString(c.getColumnIndex("dish_code"));
                String price = c.getString(c.getColumnIndex("dish_price"));
                String qty = c.getString(c.getColumnIndex("dish_qty"));

                // The line total is price × quantity to two decimals: a price of "45.5" and a
                // quantity of "2" give "91.00".
                String totalaccordingly = String.format("%.2f", (Float.parseFloat(price) * Float.parseFloat(qty)));

                int len_dishname_width = name.length();

                // Names up to 14 characters (two-inch) or 23 characters fit on the item line;
                // longer names are split below.
                int small_or_capital;
                if (cart.str_two_inch_print.equals("1")) {
                    small_or_capital = 14;
                } else {
                    small_or_capital = 23;
                }

                if (len_dishname_width <= small_or_capital) {

                    int standard=0;
                    if (cart.str_two_inch_print.equals("1")) {
                        standard = 14;
                    } else {
                        standard = 23;
                    }
                    // The name is padded to the line width before formatting, so a 10-character
                    // name on 48 columns gets 13 spaces.
                    int divide_str = standard - len_dishname_width;
                    String str_divide_space = "";
                    for (int j = 0; j < divide_str; j++) {
                        str_divide_space = str_divide_space + " ";
                    }
                    if (cart.str_two_inch_print.equals("1")) {
                        // Two-inch lines leave out the rate and show name, quantity and line total
                        // only.
                        BILL = BILL + "\n" + String.format("%1$-9s %2$3s %3$8s", name + str_divide_space, qty, totalaccordingly);
                    } else {
                        BILL = BILL + "\n" + String.format("%1$-12s %2$3s %3$8s %4$8s", name + str_divide_space, qty, price, totalaccordingly);
                    }

                } else {
                    // A longer name is cut at the width. On 48 columns, a 30-character name prints
                    // its first 23 characters with quantity and totals, and the remaining 7 alone
                    // on the next line; that second part is not wrapped again.
                    String first_line_left_str = "", second_line_name = "";
                    if (cart.str_two_inch_print.equals("1")) {
                        first_line_left_str = name.substring(0, 14);
                        second_line_name = name.substring(14, len_dishname_width);
                    } else {
                        first_line_left_str = name.substring(0, 23);
                        second_line_name = name.substring(23, len_dishname_width);
                    }

                    if (cart.str_two_inch_print.equals("1")) {
                        BILL = BILL + "\n" + String.format("%1$-12s %2$3s %3$8s", first_line_left_str, qty, totalaccordingly);
                        BILL = BILL + "\n" + second_line_name;
                    }
                    else {
                        BILL = BILL + "\n" + String.format("%1$-12s %2$3s %3$8s %4$8s", first_line_left_str, qty, price, totalaccordingly);
                        BILL = BILL + "\n" + second_line_name;
                    }
                }

            }

            // The closing rule matches the paper width chosen above.
            if(cart.str_two_inch_print.equals("1")){
                BILL = BILL + "\n------------------------------" + "\n";

            }else {
                BILL = BILL + "\n------------------------------------------------" + "\n";

            }

            // Compares the field's text, so the section is printed unless the text reads exactly
            // "0.00".
            if (!cart.txt_extra_charges.getText().toString().trim().equals("0.00")) {

                BILL = BILL + "Extra Charges :";

                // Charge names and amounts are read by index from the static lists filled by the
                // last getAll_extra_charges or getAll_extra_charges_for_print call. Those lists
                // must therefore reflect the current charges.
                for (int i = 0; i < list_extra_charges_names.size(); i++) {

                    int Extra_str_len=list_extra_charges_names.get(i).toString().length();
                    // Names up to 23 characters stay on one line, padded to 17 characters
                    // (two-inch) or 23. When the padding would be negative, as for a 20-character
                    // name on two-inch paper, no spaces are added.
                    if(Extra_str_len<=23)
                    {
                        String padding_charge = "";
                        int st;
                        if(cart.str_two_inch_print.equals("1")){
                            st = 17;
                        }else {
                            st = 23;
                        }
                        int divid = st - Extra_str_len;


                        for (int j = 0; j < divid; j++) {
                            padding_charge = padding_charge + " ";

                        }
                        // The amount argument itself ends in "\n", so each charge line is followed
                        // by a blank line.
                        BILL = BILL + "\n" + String.format("%1$-12s %2$3s %3$8s %4$8s", list_extra_charges_names.get(i) + padding_charge, "", " ", " " + getList_extra_charges_amounts.get(i) + "\n");

                    }else {

                        // Longer names are split at 17 (two-inch) or 23 characters, and the
                        // remainder is printed on its own line after the amount.
                        String leftStr_arr = list_extra_charges_names.get(i).toString();
                        String firstt = list_extra_charges_names.get(i).toString();

                        String first="",hjdf="";

                        if(cart.str_two_inch_print.equals("1")){
                            first = firstt.substring(0, 17);
                             hjdf=leftStr_arr.substring(17, Extra_str_len);
                        }else {
                            first = firstt.substring(0, 23);
                            hjdf=leftStr_arr.substring(23, Extra_str_len);
                        }

                        BILL = BILL + "\n" + String.format("%1$-12s %2$3s %3$8s %4$8s", first, "", " ", "  " + getList_extra_charges_amounts.get(i) + "\n");
                        BILL = BILL + "\n" + hjdf;

                    }

                }
            }


            // Uses the taxable amount the cart screen shows. Text that does not parse leaves 0,
            // and every tax line then prints 0.00.
            float tam = 0;
            try {

                tam = Float.parseFloat(cart.txt_taxable_amount.getText().toString().trim());
            } catch (Exception e) {

            }
            // home.tax_per and home.tax_names are read by the same index, so they must have the
            // same length.
            for (int i = 0; i < home.tax_per.size(); i++) {

                // Each configured rate is applied to the taxable amount. For a tax named "Tax A"
                // at 2.5 percent of 400.00, the entry is "Tax A(2.5%)@#%2020#10.00".
                float amt_calc = (Float.parseFloat(home.tax_per.get(i).toString()) * tam) / 100;


                String one_tax = home.tax_names.get(i).toString() + "(" + home.tax_per.get(i).toString() + "%)";
                String two_tax = String.format("%.2f", amt_calc);


                tax_names_and_amounts.add(one_tax + "@#%2020#" + two_tax);

                Log.d("eqqqqq", "" + tax_names_and_amounts.toString());

            }

            // "1" means item prices already include tax, so this branch prints no Subtotal line.
            // The other branch prints Subtotal, charges, discount, taxable amount, taxes and
            // total, in that order.
            if (cart.str_inclusive_gst.equals("1")) {

                if(cart.str_two_inch_print.equals("1")){
                    if (!cart.txt_extra_charges.getText().toString().trim().equals("0.00")) {

                        BILL = BILL + "Extra Charges:       " + cart.txt_extra_charges.getText().toString().trim() + "\n";
                    }
                }else {
                    if (!cart.txt_extra_charges.getText().toString().trim().equals("0.00")) {

                        BILL = BILL + "                   Extra Charges:       " + cart.txt_extra_charges.getText().toString().trim() + "\n";
                    }
                }

                // The discount line is printed unless the field reads "0.00".
                if(cart.str_two_inch_print.equals("1")){
                    if (!cart.txt_discount.getText().toString().trim().equals("0.00")) {
                        BILL = BILL + "Discount:            " + cart.txt_discount.getText().toString().trim() + "\n";
                    }
                }else {
                    if (!cart.txt_discount.getText().toString().trim().equals("0.00")) {
                        BILL = BILL + "                   Discount:            " + cart.txt_discount.getText().toString().trim() + "\n";
                    }
                }

                // On two-inch paper, the taxable amount is printed only when it differs from the
                // items total; on wider paper this branch always prints it.
                if(cart.str_two_inch_print.equals("1")){
                    if (!cart.txt_total.getText().toString().trim().equals(cart.txt_taxable_amount.getText().toString().trim())) {
                        BILL = BILL + "Taxable Amount:      " + cart.txt_taxable_amount.getText().toString().trim() + "\n";
                    }
                }else {
                    BILL = BILL + "                   Taxable Amount:      " + cart.txt_taxable_amount.getText().toString().trim() + "\n";
                }

                if(cart.str_two_inch_print.equals("1")){
                    // Tax lines appear only when cart.txt_tax is not "0.00"; this check compares
                    // the untrimmed text.
                    if (!cart.txt_tax.getText().toString().equals("0.00")) {
                        Log.d("tax_data", "" + tax_names_and_amounts.size());
                        if (tax_names_and_amounts.size() != 0) {
                            for (int i = 0; i < tax_names_and_amounts.size(); i++) {
                                // Splits at the separator added above: index 0 is the tax name
                                // with its rate, and index 1 is the amount.
                                String[] split_tax = tax_names_and_amounts.get(i).toString().split("@#%2020#");


                                BILL = BILL + split_tax[0] + "          " + split_tax[1] + "\n";


                            }
                        }
                    }
                }else {
                    if (!cart.txt_tax.getText().toString().equals("0.00")) {

                        if (tax_names_and_amounts.size() != 0) {
                            for (int i = 0; i < tax_names_and_amounts.size(); i++) {
                                String[] split_tax = tax_names_and_amounts.get(i).toString().split("@#%2020#");


                                BILL = BILL + "                   " + split_tax[0] + "          " + split_tax[1] + "\n";

                            }
                        }
                    }
                }

                // The round-off is the rounded bill minus the unrounded figure: 123.60 rounded to
                // 124.00 gives "0.40", and 123.40 rounded to 123.00 gives "-0.40". The line is
                // skipped when the value formats as "0.00", and only this tax-inclusive branch
                // prints it.
                String roundoff = String.format("%.2f", (Float.parseFloat(cart.txt_bill_amount.getText().toString().trim()) - Float.parseFloat(cart.txt_before_round.getText().toString().trim())));

                if(cart.str_two_inch_print.equals("1")){
                    if (!roundoff.equals("0.00")) {
                        BILL = BILL + "Round off :         " + roundoff + "\n";
                    }
                }else {
                    if (!roundoff.equals("0.00")) {
                        BILL = BILL + "                   Round off :          " + roundoff + "\n";
                    }
                }

                // TOTAL prints the bill amount text as shown on the cart screen, so the printed
                // total matches the screen.
                if(cart.str_two_inch_print.equals("1")){
                    BILL = BILL + "TOTAL :              " + cart.txt_bill_amount.getText().toString().trim() + "\n";
                    BILL = BILL + "------------------------------" + "\n";
                }else {
                    BILL = BILL + "                   TOTAL :              " + cart.txt_bill_amount.getText().toString().trim() + "\n";
                    BILL = BILL + "------------------------------------------------" + "\n";
                }
            } else {

                // The subtotal is printed only when it differs from the final bill amount, so a
                // bill with no charges, discount, tax or rounding shows just the TOTAL.
                if(cart.str_two_inch_print.equals("1")){
                    if (!cart.txt_total.getText().toString().trim().equals(cart.txt_bill_amount.getText().toString().trim())) {
                        BILL = BILL + "Subtotal:            " + cart.txt_total.getText().toString().trim() + "\n";
                    }
                }else {
                    if (!cart.txt_total.getText().toString().trim().equals(cart.txt_bill_amount.getText().toString().trim())) {
                        BILL = BILL + "                   Subtotal:            " + cart.txt_total.getText().toString().trim() + "\n";
                    }
                }

                if(cart.str_two_inch_print.equals("1")){
                    if (!cart.txt_extra_charges.getText().toString().trim().equals("0.00")) {

                        BILL = BILL + "Extra Charges:       " + cart.txt_extra_charges.getText().toString().trim() + "\n";
                    }
                }else {
                    if (!cart.txt_extra_charges.getText().toString().trim().equals("0.00")) {

                        BILL = BILL + "                   Extra Charges:       " + cart.txt_extra_charges.getText().toString().trim() + "\n";
                    }
                }

                if(cart.str_two_inch_print.equals("1")){
                    if (!cart.txt_discount.getText().toString().trim().equals("0.00")) {
                        BILL = BILL + "Discount:            " + cart.txt_discount.getText().toString().trim() + "\n";
                    }
                }else {
                    if (!cart.txt_discount.getText().toString().trim().equals("0.00")) {
                        BILL = BILL + "                   Discount:            " + cart.txt_discount.getText().toString().trim() + "\n";
                    }
                }

                if(cart.str_two_inch_print.equals("1")){
                    if (!cart.txt_total.getText().toString().trim().equals(cart.txt_taxable_amount.getText().toString().trim())) {
                        BILL = BILL + "Taxable Amount:      " + cart.txt_taxable_amount.getText().toString().trim() + "\n";
                    }
                }else {
                    if (!cart.txt_total.getText().toString().trim().equals(cart.txt_taxable_amount.getText().toString().trim())) {
                        BILL = BILL + "                   Taxable Amount:      " + cart.txt_taxable_amount.getText().toString().trim() + "\n";
                    }
                }

                if(cart.str_two_inch_print.equals("1")){
                    if (!cart.txt_tax.getText().toString().equals("0.00")) {
                        Log.d("tax_data", "" + tax_names_and_amounts.size());
                        if (tax_names_and_amounts.size() != 0) {
                            for (int i = 0; i < tax_names_and_amounts.size(); i++) {
                                String[] split_tax = tax_names_and_amounts.get(i).toString().split("@#%2020#");


                                BILL = BILL + split_tax[0] + "          " + split_tax[1] + "\n";


                            }
                        }
                    }

                    // In the tax-exclusive branch, TOTAL follows the taxes directly, with no
                    // round-off line.
                    BILL = BILL + "TOTAL :              " + cart.txt_bill_amount.getText().toString().trim() + "\n";
                    BILL = BILL + "------------------------------" + "\n";
                }else {
                    if (!cart.txt_tax.getText().toString().equals("0.00")) {

                        if (tax_names_and_amounts.size() != 0) {
                            for (int i = 0; i < tax_names_and_amounts.size(); i++) {
                                String[] split_tax = tax_names_and_amounts.get(i).toString().split("@#%2020#");


                                BILL = BILL + "                   " + split_tax[0] + "          " + split_tax[1] + "\n";

                            }
                        }
                    }
                    BILL = BILL + "                   TOTAL :              " + cart.txt_bill_amount.getText().toString().trim() + "\n";
                    BILL = BILL + "------------------------------------------------" + "\n";
                }
            }

            // Interim value. PRINT_DATA is assigned again after the footers and cut sequences are
            // added, and only that last assignment holds the complete text.
            PRINT_DATA = BILL + KOT + CANCELLED;
            c.close();
            db.close();
        }

        //----------------------------KOT_PRINT----------------------------------------
        if (settle.str_kot_print.equals("1") || cart.str_kot_print.equals("1")) {
            // Reuses the padding from the hotel-name centering of the bill section. When that
            // section was skipped, padding is empty and the name starts at the left margin.
            KOT = padding + str_hotel_name + padding + "\n";

            String[] split_array;
            // The kitchen note comes from the same screen as the bill string, and it prints only
            // beside the first item.
            String str_note_data = "";
            if (print_from.equals("cart")) {
                split_array = cart.billno_and_datetime.split(",");
                str_note_data = cart.et_note.getText().toString().trim();
            } else {
                split_array = settle.billno_and_datetime.split(",");
                str_note_data = settle.et_note.getText().toString().trim();
            }

            int length_kot_bno = split_array[0].length();

            int standard_length_outletname = 22 + str_outlet_name.length();

            int space_outlet_name;
            // Two-inch paper uses 30 here, while the bill header uses 40, so the two headers are
            // spaced differently.
            if (cart.str_two_inch_print.equals("1")) {
                space_outlet_name = 30 - standard_length_outletname;
            } else {
                space_outlet_name = 48 - standard_length_outletname;
            }

            padding = "";
            for (int i = 0; i < space_outlet_name; i++) {
                padding = padding + " ";
            }

            String padding_no = "";
            int standard_print = 6;
            space_outlet_name = standard_print - length_kot_bno;
            for (int j = 0; j < space_outlet_name; j++) {
                padding_no = padding_no + " ";
            }
            if (cart.str_two_inch_print.equals("1")) {
                // The KOT number is part [3] of the comma-separated string, so that part must
                // exist even when no bill is printed.
                KOT = KOT + "KOT No." + split_array[3] + padding_no + padding + "\n";
            } else {
                KOT = KOT + "KOT No." + split_array[3] + padding_no + padding + "Outlet: " + str_outlet_name + "\n";

            }

            int standard_length_date = 20;

            int space_date;
            if (cart.str_two_inch_print.equals("1")) {
                // On wider paper the date and time are 17 spaces apart (20 − 3). On two-inch paper
                // the loop bound is −1, so only the literal three spaces separate them.
                space_date = 2;
            } else {
                space_date = standard_length_date;
            }

            padding = "";
            for (int i = 0; i < space_date - 3; i++) {
                padding = padding + " ";
            }

            if (cart.str_two_inch_print.equals("1")) {
                KOT = KOT + "Date:" + split_array[1] + padding + "   " + split_array[2] + "\n";
            } else {
                KOT = KOT + "Date:" + split_array[1] + padding + " Time:" + split_array[2] + "\n";

            }

            if (cart.str_two_inch_print.equals("1")) {

                // The KOT has its own customer-name flag, separate from the bill's.
                if (cart.str_customer_name_on_kot_print.equals("1")) {
                    if (!split_array[4].equals("cusNA")) {
                        KOT = KOT + split_array[4] + "\n";
                    }
                }
                KOT = KOT + "------------------------------" + "\n";

            } else {

                if (cart.str_customer_name_on_kot_print.equals("1")) {
                    if (!split_array[4].equals("cusNA")) {
                        KOT = KOT + split_array[4] + "\n";
                    }
                }
                KOT = KOT + "------------------------------------------------" + "\n";

            }

            if (cart.str_two_inch_print.equals("1")) {
                KOT = KOT + String.format("%1$5s %2$5s %3$14s", "Qty", "Item", "Note");
                KOT = KOT + "\n";
            } else {
                KOT = KOT + String.format("%1$5s %2$5s %3$24s", "Qty", "Item", "Note");
                KOT = KOT + "\n";
            }

            if (cart.str_two_inch_print.equals("1")) {
                KOT = KOT + "------------------------------";

            } else {
                KOT = KOT + "------------------------------------------------";

            }

            // Reads cart_tbl again, so the KOT lists the same dishes as the bill, without prices.
            SQLiteDatabase db = this.getWritableDatabase();
            String selectQuery = "SELECT  * FROM cart_tbl";

            Cursor c = db.rawQuery(selectQuery, null);

            // Uses the same cursor walk as the bill section. Each line is the quantity, then the
            // name with two leading spaces, then the note.
            for (int i = 0; i < c.getCount(); i++) {
                c.moveToNext();
                int id = c.getInt(c.getColumnIndex("dish_id"));
                String name = c.getString(c.getColumnIndex("dish_nm"));
                String num = c.getString(c.getColumnIndex("dish_code"));
                String price = c.getString(c.getColumnIndex("dish_price"));
                String qty = c.getString(c.getColumnIndex("dish_qty"));

                String totalaccordingly = String.format("%.2f", (Float.parseFloat(price) * Float.parseFloat(qty)));

                int len_dishname_width = name.length();

                // The 23-character cut-off applies on both widths. On two-inch paper, names of 18
                // to 23 characters get no padding and stay on one line, and longer ones are split
                // at 17.
                if (len_dishname_width <= 23) {
                    int standard;
                    if(cart.str_two_inch_print.equals("1")){
                        standard = 17;
                    }else {
                        standard = 23;
                    }
                    int divide_str = standard - len_dishname_width;
                    String str_divide_space = "";
                    for (int j = 0; j < divide_str; j++) {
                        str_divide_space = str_divide_space + " ";
                    }
                    // A note over 17 characters is cut to 17 on two-inch paper and to at most 23
                    // otherwise; shorter notes print whole.
                    if (str_note_data.length() > 17) {
                        if(cart.str_two_inch_print.equals("1")){
                            str_note_data = str_note_data.substring(0, 17);
                        }else {
                            str_note_data = str_note_data.substring(0, Math.min(23, str_note_data.length()));
                        }

                    }

                    // From the second row on, the note is blanked, so it prints once, beside the
                    // first item.
                    if (i > 0) {
                        str_note_data = "";
                    }
                    KOT = KOT + "\n" + String.format("%1$3s %2$9s %3$4s", qty, "  " + name + str_divide_space, str_note_data);

                } else {

                    // The first 17 (two-inch) or 23 characters go on the item line, and the rest
                    // on the next line, indented seven spaces under the name.
                    if (cart.str_two_inch_print.equals("1")) {
                        String hello = name.substring(0, 17);
                        String world = name.substring(17, len_dishname_width);


                        if (str_note_data.length() > 17) {
                            if (cart.str_two_inch_print.equals("1")) {
                                str_note_data = str_note_data.substring(0, 17);
                            } else {
                                str_note_data = str_note_data.substring(0, 23);
                            }

                        }

                        if (i > 0) {
                            str_note_data = "";
                        }
                        KOT = KOT + "\n" + String.format("%1$3s %2$9s %3$4s", qty, "  " + hello, str_note_data);

                        KOT = KOT + "\n       " + world;
                    } else {

                            String hello = name.substring(0, 23);
                            String world = name.substring(23, len_dishname_width);


                        if (str_note_data.length() > 17) {
                            if(cart.str_two_inch_print.equals("1")){
                                str_note_data = str_note_data.substring(0, 17);
                            }else {
                                str_note_data = str_note_data.substring(0, Math.min(23, str_note_data.length()));
                            }

                        }

                        if (i > 0) {
                            str_note_data = "";
                        }
                        KOT = KOT + "\n" + String.format("%1$3s %2$9s %3$4s", qty, "  " + hello, str_note_data);
                        KOT = KOT + "\n       " + world;
                    }
                }
            }

            // The KOT amount is cart.txt_total, the items total before charges, discount and tax.
            // It is read from the cart screen even when printing from settle.
            if (cart.str_two_inch_print.equals("1")) {
                KOT = KOT + "\n" + "-------------------------------" + "\n";
                KOT = KOT + "KOT Amount : " + cart.txt_total.getText().toString().trim() + "\n";
            } else {
                KOT = KOT + "\n" + "------------------------------------------------" + "\n";
                KOT = KOT + "KOT Amount : " + cart.txt_total.getText().toString().trim() + "\n\n\n";
            }
            Log.d("DATAAAA", "\n" + PRINT_DATA);
            c.close();
            db.close();

        }

        //----------------------------CANCELLED DISHES_PRINT----------------------------------------
        if ((print_from.equals("cart") ? cart.str_cancelled_dish_print : settle.str_cancelled_dish_print).equals("1")) {

            // Rebuilt from cart_item_removed_tbl, where each row's dish_qty is the number of units
            // removed.
            CANCELLED = "";
            SQLiteDatabase db = this.getWritableDatabase();
            String selectQuery = "SELECT  * FROM cart_item_removed_tbl";

            Cursor c = db.rawQuery(selectQuery, null);

            // The header lines are added only when removed rows exist. The closing rule below is
            // added either way, so with no rows CANCELLED holds just that rule.
            if (c.getCount() != 0) {

                CANCELLED = CANCELLED + "           **** CANCELLED DISHES ****           "+"\n";

                String[] split_array;
                if (print_from.equals("cart")) {
                    split_array = cart.billno_and_datetime.split(",");
                } else {
                    split_array = settle.billno_and_datetime.split(",");
                }

                int length_bill_no = split_array[0].length();

                int standard_length_outletname = 22 + str_outlet_name.length();

                int space_outlet_name;

                if (cart.str_two_inch_print.equals("1")) {
                    space_outlet_name = 40 - standard_length_outletname;
                } else {
                    space_outlet_name = 48 - standard_length_outletname;
                }

                padding = "";
                for (int i = 0; i < space_outlet_name; i++) {
                    padding = padding + " ";
                }

                String padding_no = "";
                int standard_print = 6;
                space_outlet_name = standard_print - length_bill_no;
                for (int j = 0; j < space_outlet_name; j++) {
                    padding_no = padding_no + " ";
                }

                // Unlike the bill header, this header prints the outlet name on both paper widths.
                CANCELLED = CANCELLED + "Bill No." + split_array[0] + padding_no + padding + "Outlet: " + str_outlet_name + "\n";

                // The display_nm preference ends the date line, and its length sizes the padding.
                // A six-character name gives 48 − 34 = 14, so 7 spaces go before "Time:" and 7
                // before the name.
                String disp_nm = splash.loginPreferences.getString("display_nm", "");


                int standard_length_date = 28 + disp_nm.length();

                int space_date;
                if (cart.str_two_inch_print.equals("1")) {
                    space_date = 30 - standard_length_date;
                } else {
                    space_date = 48 - standard_length_date;
                }

                padding = "";
                for (int i = 0; i < space_date / 2; i++) {
                    padding = padding + " ";
                }
                CANCELLED = CANCELLED + "Date:" + split_array[1] + padding + "Time:" + split_array[2] + padding + disp_nm + "\n";

                if (cart.str_two_inch_print.equals("1")) {
                    CANCELLED = CANCELLED + "------------------------------" + "\n";
                } else {
                    CANCELLED = CANCELLED + "------------------------------------------------" + "\n";
                }

            }

            for (int i = 0; i < c.getCount(); i++) {

                c.moveToNext();
                int id = c.getInt(c.getColumnIndex("dish_id"));
                String name = c.getString(c.getColumnIndex("dish_nm"));
                String num = c.getString(c.getColumnIndex("dish_code"));
                String price = c.getString(c.getColumnIndex("dish_price"));
                String qty = c.getString(c.getColumnIndex("dish_qty"));

                String totalaccordingly = String.format("%.2f", (Float.parseFloat(price) * Float.parseFloat(qty)));

                int len_dishname_width = name.length();

                // Removed items print the quantity and name only, without prices. Names over 23
                // characters are split at 23 on both widths.
                if (len_dishname_width <= 23) {
                    int standard;
                    if(cart.str_two_inch_print.equals("1")){
                        standard = 17;
                    }else {
                        standard = 23;
                    }
                    int divide_str = standard - len_dishname_width;
                    String str_divide_space = "";
                    for (int j = 0; j < divide_str; j++) {
                        str_divide_space = str_divide_space + " ";
                    }
                    CANCELLED = CANCELLED + "\n" + String.format("%1$3s %2$9s", qty, "  " + name + str_divide_space);

                } else {
                    String hello, world;

                    hello = name.substring(0, 23);
                    world = name.substring(23, len_dishname_width);

                    CANCELLED = CANCELLED + "\n" + String.format("%1$3s %2$9s", qty, "  " + hello);
                    CANCELLED = CANCELLED + "\n       " + world;
                }
            }

            // The closing rule is 48 characters on both widths.
            CANCELLED = CANCELLED + "\n" + "------------------------------------------------" + "\n";


            Log.d("CANCELLED", "\n" + CANCELLED);

            // Like the earlier assignment, this one is replaced by the final assignment after the
            // footers.
            PRINT_DATA = BILL + KOT + CANCELLED;

            c.close();
        }


        // Free text printed only at the end of the bill section.
        String str_Footer_text = splash.loginPreferences.getString("Footer_text", "");

        Log.d("footertxt", "" + str_Footer_text);

        // printer paper-cut command (GS V)
        byte[] cutP = new byte[]{0x1d, 'V', '1', 0};

        String strCutp = new String(cutP);

        // Each non-empty section gets blank lines and then the cut sequence, so the sections come
        // out as separate pieces. An empty section gets nothing appended.
        if (!CANCELLED.equals("")) {
            CANCELLED = CANCELLED + "\n\n" + "\n" + strCutp;
        }

        Log.d("kot", "" + KOT);
        if (!KOT.equals("")) {
            KOT = KOT + "\n\n" + "\n\n\n" + strCutp;
        }
        if (!BILL.equals("")) {
            if (cart.str_two_inch_print.equals("1")) {
                BILL = BILL + str_Footer_text + "\n" + strCutp + "\n";
            } else {
                // On wider paper the footer follows a blank line and more trailing lines come
                // before the cut; on two-inch paper the footer goes straight after the totals.
                BILL = BILL + "\n" + str_Footer_text + "\n" + "\n" + "\n" + "\n" + "\n" + strCutp + "\n" + "\n";
            }
            Log.d("prtbll", BILL);
        }

        // Final print text, in fixed order: bill, kitchen ticket, cancelled dishes.
        PRINT_DATA = BILL + KOT + CANCELLED;

         Log.d("dataaa_with_cancel", "\n" + PRINT_DATA);

        if((print_from.equals("cart") ? cart.str_cust_sms : settle.str_cust_sms).equals("1")){

            // The SMS request runs on a new Thread, so the network call stays off the calling
            // thread, and this method returns without waiting for it.
            new Thread(new Runnable() {
                public void run() {
                    try {

                        String str_hotel_name = splash.loginPreferences.getString("hotel_name", "");
                        String str_outlet_name = splash.loginPreferences.getString("outlet_name", "");

                        String[] split_array;
                        if (print_from.equals("cart")) {
                            split_array = cart.billno_and_datetime.split(",");
                        } else {
                            split_array = settle.billno_and_datetime.split(",");
                        }
                        // The bill number and amount are read again inside the thread, when it
                        // runs. The amount comes from cart.txt_bill_amount for both screens.
                        str_msg_bill_no=split_array[0];

                        str_total_bill_amount=cart.txt_bill_amount.getText().toString().trim();

                        String cust_mobile_no;
                        // From the cart screen, the number is read from the context, which must
                        // then be a cart instance. From settle, it comes from settle.cust_mob.
                        cust_mobile_no=print_from.equals("cart") ? ((cart) context).cust_mob : settle.cust_mob;

                        // The message carries the outlet, bill number and bill amount, then a
                        // thanks line and the hotel name.
                        String msg="Bill Paid Successfully.\n Outlet:"+str_outlet_name+"\n Bill No:"+str_msg_bill_no+"\n Bill Amount:"+str_total_bill_amount;

                        String str_available_leave_msg="\n\nThanks!\n";

                        msg=msg+str_available_leave_msg+str_hotel_name;

                        Log.d("cust_msg",msg);

                        Log.d("mobiles",cust_mobile_no);

                        // Only the message text is URL-encoded. The mobile number is appended as
                        // is, so it must not contain characters such as "&" or spaces.
                        String encoded=URLEncoder.encode(msg);

                        String str_api_url="https://sms.intouch.net.in/api/sendhttp.php?";
                        String sAuthkey="authkey="+"YOUR_SMS_AUTH_KEY";
                        String sMobilenoparameter="&mobiles="+cust_mobile_no;
                        String sMessage="&message="+encoded;
                        String sCampaign="&route="+"default";
                        String sSenderId="&sender="+"SENDER";

                        String surl=str_api_url+sAuthkey+sMobilenoparameter+sMessage+sCampaign+sSenderId;

                        URL url=null;
                        try{
                            url=new URL(surl);
                            // The response body is only written to the log line by line. Any
                            // failure is printed and dropped, with no retry and no notice to the
                            // user.
                            final URLConnection urlConnection=url.openConnection();

                            urlConnection.connect();

                            BufferedReader br=new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                            String Temp_str;
                            while((Temp_str = br.readLine())!=null){
                                Log.d("RESPONSE",""+ Temp_str);

                            }
                            br.close();

                        } catch (IOException e) {

                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }).start();

        }

        if((print_from.equals("cart") ? cart.str_owner_sms : settle.str_owner_sms).equals("1")){

            // Sends the same request as the customer message, to the owner_contact number from the
            // preferences.
            new Thread(new Runnable() {
                public void run() {
                    try {

                        String str_hotel_name = splash.loginPreferences.getString("hotel_name", "");
                        String str_outlet_name = splash.loginPreferences.getString("outlet_name", "");

                        String[] split_array;
                        if (print_from.equals("cart")) {
                            split_array = cart.billno_and_datetime.split(",");
                        } else {
                            split_array = settle.billno_and_datetime.split(",");
                        }
                        str_msg_bill_no=split_array[0];

                        str_total_bill_amount=cart.txt_bill_amount.getText().toString().trim();


                        String owner_mobile_no;

                        // An empty preference gives an empty mobiles parameter, and the request is
                        // still sent.
                        owner_mobile_no=splash.loginPreferences.getString("owner_contact","");


                        String msg="Bill Paid Successfully.\n Outlet:"+str_outlet_name+"\n Bill No:"+str_msg_bill_no+"\n Bill Amount:"+str_total_bill_amount;

                        String str_available_leave_msg="\n\nThanks!\n";

                        msg=msg+str_available_leave_msg+str_hotel_name;



                        String encoded=URLEncoder.encode(msg);

                        String str_api_url="https://sms.intouch.net.in/api/sendhttp.php?";
                        String sAuthkey="authkey="+"YOUR_SMS_AUTH_KEY";
                        String sMobilenoparameter="&mobiles="+owner_mobile_no;
                        String sMessage="&message="+encoded;
                        String sCampaign="&route="+"default";
                        String sSenderId="&sender="+"SENDER";

                        String surl=str_api_url+sAuthkey+sMobilenoparameter+sMessage+sCampaign+sSenderId;

                        URL url=null;
                        try{
                            url=new URL(surl);
                            final URLConnection urlConnection=url.openConnection();

                            urlConnection.connect();

                            BufferedReader br=new BufferedReader(new InputStreamReader(urlConnection.getInputStream()));
                            String Temp_str;
                            while((Temp_str = br.readLine())!=null){
                                Log.d("RESPONSE",""+ Temp_str);

                            }
                            br.close();

                        } catch (IOException e) {

                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }).start();
        }

    }




    /**
     * Plain insert with no check for the dish already being in the cart, unlike insertNote. A
     * second call with the same dish_id adds a second row.
     */
    public void insert_dishes_inlocal(String dish_id, String dish_nm, String dish_code, String dish_price, String dish_qty) {


        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dish_id", dish_id);
        values.put("dish_nm", dish_nm);
        values.put("dish_code", dish_code);
        values.put("dish_price", dish_price);
        values.put("dish_qty", dish_qty);

        // Inserting Row
        db.insert("cart_tbl", null, values);
        db.close(); // Closing database connection
    }

    /**
     * Plain insert into the removed table; insert_removed_Note is the variant that keeps one row
     * per dish.
     */
    public void insert_dishes_inlocal_cancelled(String dish_id, String dish_nm, String dish_code, String dish_price, String dish_qty) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("dish_id", dish_id);
        values.put("dish_nm", dish_nm);
        values.put("dish_code", dish_code);
        values.put("dish_price", dish_price);
        values.put("dish_qty", dish_qty);

        // Inserting Row
        db.insert("cart_item_removed_tbl", null, values);
        db.close(); // Closing database connection
    }



    public void getAll_local_dishes() {
        // Rebuilds the bill view from cart_tbl. Each dish gets one inflated row, and the running
        // totals are written into view_bill's fields as it goes.
        dish_list_in_view = new ArrayList<dishes>();

        String disc = splash.loginPreferences.getString("discount_amt", "");
        String tax = splash.loginPreferences.getString("Tax_Amount", "");
        float discA = splash.loginPreferences.getFloat("discount", 0);
        // A stored float discount of 0 falls back to the text preference "discount_amt", shown as
        // is; any other value is shown to two decimals.
        if (discA == 0) {
            view_bill.txt_discount.setText(disc);
        } else {
            String disc_fl = String.format("%.2f", discA);
            view_bill.txt_discount.setText(disc_fl);
        }

        // The tax figure is taken from the preferences here and recomputed only by the click
        // handlers.
        view_bill.txt_tax.setText(tax);

        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM cart_tbl";
        Cursor c = db.rawQuery(selectQuery, null);
        /**
         * Looping through all rows and adding a view for each dish
         * */
        if (c.moveToFirst()) {
            do {

                String dish_id = Integer.toString(c.getInt(c.getColumnIndex("dish_id")));
                String dish_nm = c.getString(c.getColumnIndex("dish_nm"));
                final String dish_code = c.getString(c.getColumnIndex("dish_code"));
                String dish_price = c.getString(c.getColumnIndex("dish_price"));
                String dish_qty = c.getString(c.getColumnIndex("dish_qty"));

                final LayoutInflater inflater = LayoutInflater.from(context);
                // Inflate the row layout and populate it with the dish data.
                final View rowView = inflater.inflate(R.layout.cart_item, null);
                TextView txt_dish_id = (TextView) rowView.findViewById(R.id.txt_dish_id);
                final TextView name = (TextView) rowView.findViewById(R.id.name);
                final TextView txt_name_and_rate = (TextView) rowView.findViewById(R.id.txt_name_and_rate);
                final TextView txt_dish_code = (TextView) rowView.findViewById(R.id.txt_dish_code);
                final TextView txt_price = (TextView) rowView.findViewById(R.id.txt_price);
                Button decrease = (Button) rowView.findViewById(R.id.decrease);
                Button increase = (Button) rowView.findViewById(R.id.increase);
                final EditText regnum = (EditText) rowView.findViewById(R.id.et_qty);
                // The quantity field is disabled, so the quantity changes only through the
                // increase and decrease buttons.
                regnum.setEnabled(false);
                final RelativeLayout lay_list_item = (RelativeLayout) rowView.findViewById(R.id.lay_list_item);
                Button btn_cal = (Button) rowView.findViewById(R.id.btn_cal);


                txt_dish_id.setText(dish_id);
                name.setText(dish_nm);
                txt_name_and_rate.setText(dish_nm + "(₹ " + dish_price + ")");
                // An empty code stays empty; otherwise it is shown as " (C12)". Rows written back
                // below keep the stored code.
                txt_dish_code.setText(dish_code.equals("") ? "" : " (" + dish_code + ")");
                txt_price.setText(dish_price);
                regnum.setText(dish_qty);
                // The quantity the bill was loaded with, captured before any clicks.
                final String original_qty = dish_qty;
                String pr = txt_price.getText().toString().trim();
                String quty = regnum.getText().toString().trim();
                // view_bill.txt_total must already hold a number, because each row adds its line
                // total to it. Starting from "0", rows of 100×1 and 50×2 leave 100.00 and then
                // 200.00.
                String total = view_bill.txt_total.getText().toString().trim();
                String disc_per = view_bill.txt_discount.getText().toString().trim();

                float quntity = (Float.parseFloat(pr) * Float.parseFloat(quty)) + Float.parseFloat(total);
                String sub_tot_str = String.format("%.2f", quntity);
                stat_sub_tot = quntity;
                view_bill.txt_taxable_amount.setText(sub_tot_str);


                String ex_chargs = view_bill.txt_extra_charges.getText().toString().trim();
                float tble_amt_float = Float.parseFloat(view_bill.txt_taxable_amount.getText().toString().trim());
                float disc_per_float = Float.parseFloat(view_bill.txt_discount.getText().toString().trim());
                // The taxable amount is the items total plus extra charges minus discount: 200.00
                // + 10.00 − 5.00 gives 205.00.
                float taxable_ammount = (tble_amt_float + Float.parseFloat(ex_chargs)) - disc_per_float;
                String taxable_ammount_string = String.format("%.2f", taxable_ammount);

                view_bill.txt_taxable_amount.setText(taxable_ammount_string);
                view_bill.txt_total.setText(sub_tot_str);
                float tax_per_ttl = 0;
                for (int i = 0; i < home.tax_per.size(); i++) {
                    tax_per_ttl += Float.parseFloat(home.tax_per.get(i).toString());
                }
                // The unrounded total adds the tax from the preferences to the taxable amount. The
                // bill amount is that figure rounded to a whole number.
                float txt_before_round_float = Float.parseFloat(view_bill.txt_tax.getText().toString().trim()) + taxable_ammount;
                view_bill.txt_before_round.setText("" + txt_before_round_float);
                String.format("%.2f", tax_per_ttl * taxable_ammount / 100);

                float total_to_round = Float.parseFloat(view_bill.txt_before_round.getText().toString().trim());
                // Math.round rounds halves up, so 223.5 becomes 224 and 223.45 becomes 223.
                float rd = Math.round(total_to_round);
                String round = String.format("%.2f", rd);
                view_bill.txt_bill_amount.setText(round);

                Log.d("ccccc", "" + ex_chargs);
                // Adds one unit: the new quantity is written through insertNote, and one unit
                // price is added to the items total.
                increase.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        String old_qty = String.valueOf(regnum.getText());
                        old_qty.trim().equals("");
                        // The field is disabled and set only by code, so it holds a whole number
                        // that Integer.parseInt accepts.
                        int num = Integer.parseInt(old_qty.trim());
                        num = num + 1;
                        regnum.setText("" + num);

                        // here save to db
                        String id = txt_dish_id.getText().toString().trim();
                        String name_str = name.getText().toString().trim();
                        String code = dish_code;
                        String price = txt_price.getText().toString().trim();
                        String qty = regnum.getText().toString().trim();

                        // The stored dish_code is passed, not the field's text, because the field
                        // shows the code wrapped in " ( )".
                        insertNote(id, name_str, code, price, qty);
                        Log.d("rowaaa", "" + get_item_count());
                        String pr = txt_price.getText().toString().trim();

                        // Increments by exactly one unit price: a total of 200.00 and a price of
                        // 45.00 give 245.00.
                        float quntity = Float.parseFloat(view_bill.txt_total.getText().toString().trim()) + Float.parseFloat(pr);
                        String sub_tot_str = String.format("%.2f", quntity);
                        view_bill.txt_total.setText(sub_tot_str);
                        stat_sub_tot = quntity;
                        // A percentage charge follows the new items total.
                        getAll_extra_charges_for_view();
                        // An empty charges field counts as 0.0.
                        String ex_chargs = view_bill.txt_extra_charges.getText().toString().trim();
                        if (ex_chargs.equals("")) {
                            ex_chargs = "0.0";
                        }
                        float subtot = Float.parseFloat(view_bill.txt_total.getText().toString().trim());
                        Log.d("txtbl", "" + subtot);



                        float disc_per_float = Float.parseFloat(view_bill.txt_discount.getText().toString().trim());
                        // The tax below uses quntity, the items total, as its base, while this
                        // taxable amount also includes charges and discount.
                        float taxable_ammount = (subtot + Float.parseFloat(ex_chargs)) - disc_per_float;
                        String taxable_ammount_string = String.format("%.2f", taxable_ammount);
                        view_bill.txt_taxable_amount.setText(taxable_ammount_string);

                        view_bill.txt_total.setText("" + sub_tot_str);

                        float tax_per_ttl = 0;
                        for (int i = 0; i < home.tax_per.size(); i++) {
                            tax_per_ttl += Float.parseFloat(home.tax_per.get(i).toString());
                        }
                        // With an items total of 245.00 and rates summing to 5, the tax is 12.25.
                        // With a taxable amount of 250.00, the unrounded total is 262.25, billed
                        // as 262.00.
                        float tot = quntity * tax_per_ttl / 100;
                        float txt_before_round_float = taxable_ammount + tot;
                        view_bill.txt_before_round.setText("" + txt_before_round_float);
                        String tot_st = String.format("%.2f", tot);
                        view_bill.txt_tax.setText(tot_st);

                        float total_to_round = txt_before_round_float;
                        float rd = Math.round(total_to_round);
                        String round = String.format("%.2f", rd);
                        view_bill.txt_bill_amount.setText(round);
                    }

                });


                decrease.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View v) {
                        // The last unit of the last dish cannot be removed: with one cart row at
                        // quantity 1, the handler only shows a Toast.
                        int count_lay_all_dishes = get_item_count();

                        String old_qty = String.valueOf(regnum.getText());
                        old_qty.trim().equals("");
                        final int finalCount1 = Integer.parseInt(old_qty.trim());
                        if (count_lay_all_dishes == 1 && finalCount1 == 1) {
                            Toast.makeText(context, "At least One item Mandatory", Toast.LENGTH_SHORT).show();
                        } else {


                            AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
                            builder1.setMessage("Are Sure to REMOVE ?");

                            // The positive button is labelled "NO" and only closes the dialog; the
                            // negative button, labelled "YES", does the removal.
                            builder1.setPositiveButton("NO",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog2, int which) {

                                            dialog2.dismiss();

                                        }
                                    });


                            builder1.setNegativeButton("YES",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog2, int which) {
                                            dialog2.dismiss();
                                            int count = finalCount1;
                                            // Math.max keeps the quantity at 0 or above.
                                            int new_qty = Math.max(0, count - 1);

                                            regnum.setText("" + new_qty);
                                            String id = txt_dish_id.getText().toString().trim();
                                            String name_str = name.getText().toString().trim();
                                            String code = dish_code;
                                            String price = txt_price.getText().toString().trim();
                                            String qty = regnum.getText().toString().trim();
                                            // At zero, the cart row is deleted and its view
                                            // removed; otherwise the new quantity is written back.
                                            if (regnum.getText().toString().trim().equals("0")) {  // here count current qty deleted
                                                deleteNote(id);
                                                view_bill.lay_items.removeView(lay_list_item);
                                            } else {
                                                updateDish(id, name_str, code, price, qty);
                                            }
                                            String pr = txt_price.getText().toString().trim();

                                            // Subtracts one unit price from the total, mirroring
                                            // the increase handler.
                                            float quntity = Float.parseFloat(view_bill.txt_total.getText().toString().trim()) - Float.parseFloat(pr);
                                            String sub_tot_str = String.format("%.2f", quntity);
                                            view_bill.txt_total.setText(sub_tot_str);
                                            stat_sub_tot = quntity;
                                            // Recomputes the charges, since a percentage charge
                                            // follows the new items total.
                                            getAll_extra_charges_for_view();
                                            String ex_chargs = view_bill.txt_extra_charges.getText().toString().trim();
                                            if (ex_chargs.equals("")) {
                                                ex_chargs = "0.0";
                                            }
                                            float subtot = Float.parseFloat(view_bill.txt_total.getText().toString().trim());
                                            Log.d("txtbl", "" + subtot);
                                            float disc_per_float = Float.parseFloat(view_bill.txt_discount.getText().toString().trim());
                                            float taxable_ammount = (subtot + Float.parseFloat(ex_chargs)) - disc_per_float;
                                            String taxable_ammount_string = String.format("%.2f", taxable_ammount);
                                            view_bill.txt_taxable_amount.setText(taxable_ammount_string);
                                            view_bill.txt_total.setText("" + sub_tot_str);

                                            float tax_per_ttl = 0;
                                            for (int i = 0; i < home.tax_per.size(); i++) {
                                                tax_per_ttl += Float.parseFloat(home.tax_per.get(i).toString());
                                            }
                                            float tot = quntity * tax_per_ttl / 100;
                                            float txt_before_round_float = taxable_ammount + tot;
                                            view_bill.txt_before_round.setText("" + txt_before_round_float);
                                            String tot_st = String.format("%.2f", tot);
                                            view_bill.txt_tax.setText(tot_st);

                                            float total_to_round = txt_before_round_float;
                                            float rd = Math.round(total_to_round);
                                            String round = String.format("%.2f", rd);
                                            view_bill.txt_bill_amount.setText(round);

                                            Log.d("countttt", "" + regnum.getText().toString().trim());
                                            // Each confirmed decrease, the last one down to zero
                                            // too, adds one to the recorded removed count for this
                                            // id; for example, 2 becomes 3.
                                            if (regnum.getText().toString().trim().equals("0")) {
                                                insert_removed_Note(id, name_str, code, price, getDish_removed_qty(id) + 1 + "");
                                            } else {
                                                int count_of_dish = getDish_removed_qty(id);
                                                int total_count = count_of_dish + 1;
                                                insert_removed_Note(id, name_str, code, price, total_count + "");
                                            }

                                        }
                                    });
                            AlertDialog alert = builder1.create();
                            alert.show();
                        }
                    }
                });

                // Attach the inflated row to the items layout that is already on screen.
                view_bill.lay_items.addView(rowView);


                // Records the quantity the row was loaded with, not later changes from the
                // buttons.
                dishes dl = new dishes(dish_nm, dish_id, dish_code, dish_price, original_qty);
                dish_list_in_view.add(dl);

                String id = txt_dish_id.getText().toString().trim();
                String name_str = name.getText().toString().trim();
                String code = dish_code;
                String price = txt_price.getText().toString().trim();
                String qty = regnum.getText().toString().trim();
                // Runs right after the view is added. A row stored with quantity 0 is deleted and
                // its view removed at once, and any other row is rewritten with the same values.
                if (regnum.getText().toString().trim().equals("0")) {  // here count current qty deleted
                    deleteNote(id);
                    view_bill.lay_items.removeView(lay_list_item);
                } else {
                    updateDish(id, name_str, code, price, qty);
                }
            } while (c.moveToNext());


        }
        Log.d("tax_count", "close");
        db.close();
    }

    public void getAll_local_dishes_cancelled() {


        // Rebuilds the removed-items list on the bill view from cart_item_removed_tbl, one
        // inflated row per dish.
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM cart_item_removed_tbl";
        Cursor c = db.rawQuery(selectQuery, null);
        Log.d("sssss", "" + c.getCount());
        /**
         * Looping through all rows and adding a view for each removed dish
         * */
        if (c.moveToFirst()) {
            do {

                String dish_id = Integer.toString(c.getInt(c.getColumnIndex("dish_id")));
                String dish_nm = c.getString(c.getColumnIndex("dish_nm"));
                String dish_code = c.getString(c.getColumnIndex("dish_code"));
                String dish_price = c.getString(c.getColumnIndex("dish_price"));
                String dish_qty = c.getString(c.getColumnIndex("dish_qty"));

                final LayoutInflater inflater = LayoutInflater.from(context);
                // Inflate the row layout and populate it with the dish data.
                final View rowView = inflater.inflate(R.layout.removed_cart_item, null);
                TextView txt_dish_id = (TextView) rowView.findViewById(R.id.txt_dish_id);
                final TextView name = (TextView) rowView.findViewById(R.id.name);
                final TextView txt_dish_code = (TextView) rowView.findViewById(R.id.txt_dish_code);
                final TextView txt_price = (TextView) rowView.findViewById(R.id.txt_price);
                Button decrease = (Button) rowView.findViewById(R.id.decrease);
                Button increase = (Button) rowView.findViewById(R.id.increase);
                final EditText regnum = (EditText) rowView.findViewById(R.id.et_qty);
                regnum.setEnabled(false);
                final RelativeLayout lay_list_item = (RelativeLayout) rowView.findViewById(R.id.lay_list_item);
                Button btn_cal = (Button) rowView.findViewById(R.id.btn_cal);


                txt_dish_id.setText(dish_id);
                name.setText(dish_nm);
                // A non-empty code is shown as " (C12)"; an empty code stays empty.
                if (!dish_code.equals("")) {
                    dish_code = " (" + dish_code + ")";
                }
                txt_dish_code.setText(dish_code);
                txt_price.setText(dish_price);
                regnum.setText(dish_qty);


                // Attach the inflated row to the removed items layout that is already on screen.
                view_bill.lay_removed_items.addView(rowView);

            } while (c.moveToNext());


        }

        db.close();

    }

    public int get_item_count() {
        // COUNT(*) always returns one row, so moveToFirst succeeds even for an empty cart, and the
        // result is then 0.
        String countQuery = "SELECT Count(*) FROM cart_tbl AS c";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);
        cursor.moveToFirst();
        // The single count column is found by its own name and read as text before being parsed.
        String count = cursor.getString(cursor.getColumnIndex(cursor.getColumnName(0)));
        return Integer.parseInt(count);
    }

    public void alert_delete() {
        // Either button only closes the dialog; this method removes nothing.
        AlertDialog.Builder builder1 = new AlertDialog.Builder(context);
        builder1.setMessage("Are Sure to REMOVE ?");

        builder1.setPositiveButton("NO",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog2, int which) {

                        dialog2.dismiss();

                    }
                });


        builder1.setNegativeButton("YES",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog2, int which) {
                        dialog2.dismiss();


                    }
                });
        AlertDialog alert = builder1.create();
        alert.show();
    }



    public void getAll_extra_charges_for_view() {
        // Works like getAll_extra_charges, but for view_bill. The amounts list holds each stored
        // value as read, so a percentage charge appears as its rate, not as money, and
        // list_extra_charges_names is not rebuilt.
        list_extra_charges = new ArrayList<extra_char>();
        getList_extra_charges_ids = new ArrayList<Integer>();
        getList_extra_charges_amounts = new ArrayList<String>();
        SQLiteDatabase db = this.getWritableDatabase();
        // Fills NotesAdapter.stat_sub_tot from cart_tbl before the percentage charges are
        // computed.
        set_items_total(db);
        // The charges are summed afresh on each call.
        view_bill.txt_extra_charges.setText("0.00");
        String selectQuery = "SELECT  * FROM extra_charges_tbl";
        Cursor c = db.rawQuery(selectQuery, null);
        Log.d("cccccc", "" + c.getCount());
        if (c.moveToFirst()) {
            do {
                int charge_id = c.getInt(c.getColumnIndex("charge_id"));
                String charge_nm = c.getString(c.getColumnIndex("charge_nm"));
                // charge_val is REAL, read as a float and formatted to two decimals for the list
                // and the adapter.
                float charge_val = c.getFloat(c.getColumnIndex("charge_val"));
                String formated = String.format("%.2f", charge_val);
                String charge_typ = c.getString(c.getColumnIndex("charge_typ"));
                if (charge_typ.equals("1")) {
                    float to = Float.parseFloat(view_bill.txt_extra_charges.getText().toString().trim());
                    float add = to + charge_val;
                    String format = String.format("%.2f", add);
                    view_bill.txt_extra_charges.setText(format);
                } else {
                    // Percentage example: items of 300.00 and a rate of 10 add 30.00 to the field.
                    float tot = (NotesAdapter.stat_sub_tot * charge_val) / 100;
                    float to = Float.parseFloat(view_bill.txt_extra_charges.getText().toString().trim());
                    float add = to + tot;
                    String format = String.format("%.2f", add);
                    view_bill.txt_extra_charges.setText(format);
                }
                getList_extra_charges_ids.add(charge_id);
                // The amounts list keeps the stored value, so a 10 percent charge is listed as
                // "10.00".
                getList_extra_charges_amounts.add(formated);
                extra_char ec = new extra_char(charge_id, charge_nm, formated, charge_typ);
                list_extra_charges.add(ec);

            } while (c.moveToNext());
        }
        Log.d("aaaaaa", "" + list_extra_charges.toString());

        // Each call shows the charges through a new adapter set on view_bill.list_extra_ch.
        extra_ch_adapter_view hh = new extra_ch_adapter_view(
                list_extra_charges, context);
        view_bill.list_extra_ch.setAdapter(hh);


        int ax = list_extra_charges.size();

        db.close();
    }




    
    


    // Builds the cart views from cart_tbl and recalculates the cart totals
    public void getAll_local_dishes_for_cart() {
        // Builds the cart screen: one row per cart_tbl entry, plus the totals.
        // cart.str_inclusive_gst chooses between tax-inclusive and tax-exclusive arithmetic.
        dish_list_in_view = new ArrayList<>();

        SQLiteDatabase db = getWritableDatabase();
        String selectQuery = "SELECT  * FROM cart_tbl";
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d("itemc", "" + cursor.getCount());

        // Traversing through all rows and adding to list

        if (cursor.moveToFirst()) {
            do {

                final String dish_id = Integer.toString(cursor.getInt(cursor.getColumnIndex("dish_id")));
                final String dish_name = cursor.getString(cursor.getColumnIndex("dish_nm"));
                final String dish_code = cursor.getString(cursor.getColumnIndex("dish_code"));
                final String dish_price = cursor.getString(cursor.getColumnIndex("dish_price"));
                final String dish_qty = cursor.getString(cursor.getColumnIndex("dish_qty"));

                LayoutInflater li = LayoutInflater.from(context);
                // The local variable named View hides the View class in expressions.
                // View.findViewById calls the inflated row, and View.GONE further down reads the
                // static constant through this variable, which gives the same value. In type
                // positions, such as new View.OnClickListener(), the name still means the class.
                final View View = li.inflate(R.layout.cart_item, null);

                TextView txt_dish_id = View.findViewById(R.id.txt_dish_id);

                final TextView name = View.findViewById(R.id.name);
                final TextView txt_name_and_rate = View.findViewById(R.id.txt_name_and_rate);

                final TextView txt_dish_code = View.findViewById(R.id.txt_dish_code);

                final TextView txt_price = View.findViewById(R.id.txt_price);




                Button decrease = View.findViewById(R.id.decrease);
                Button increase = View.findViewById(R.id.increase);
                final EditText et_qty = View.findViewById(R.id.et_qty);
               et_qty.setEnabled(false);

                final RelativeLayout lay_list_item = View.findViewById(R.id.lay_list_item);
                Button btn_cal = View.findViewById(R.id.btn_cal);

                txt_dish_id.setText(dish_id);
                name.setText(dish_name);
                txt_name_and_rate.setText(dish_name +"(₹ "+ dish_price+")" );
                // Unlike the bill view, this shows the code as stored, and the increase and
                // decrease handlers pass this text back as the code.
                txt_dish_code.setText(dish_code);
                txt_price.setText(dish_price);
                et_qty.setText(dish_qty);

                String price = txt_price.getText().toString().trim();
                String qty = et_qty.getText().toString().trim();
                // Each row adds its line total to the value already in cart.txt_total, so the
                // field must hold the sum of earlier rows, or before the first row either "" or a
                // number. An empty field counts as 0.
                String total = cart.txt_total.getText().toString().trim();
                String discount = cart.txt_discount.getText().toString().trim();


                if (total.equals("")) {
                    total = "0";
                }

                String ext_charges = cart.txt_extra_charges.getText().toString().trim();

                if (ext_charges.equals("")) {
                    ext_charges = "0.0";
                }
                float extra_charges = Float.parseFloat(ext_charges);


                Log.d("asdcxzcdf", "s"+cart.str_inclusive_gst);


                // Each pass overwrites every total field. Only the last row's pass remains on
                // screen, and its total includes all earlier rows through cart.txt_total.
                if (cart.str_inclusive_gst.equals("1")){

                    float tax_percent =0;
                    for ( int i = 0; i < home.tax_per.size(); i++ )
                    {
                        tax_percent += Float.parseFloat(home.tax_per.get(i).toString());
                    }

                    // Tax-inclusive: the total with extra charges, less the discount, is treated
                    // as the gross price from which the taxable part is taken back.
                    float fnl_sum = Float.parseFloat(price) * Float.parseFloat(qty) + Float.parseFloat(total) + extra_charges;
                    String sub_total = String.format("%.2f", fnl_sum);
                    // Only the items total, without charges, goes into cart.txt_total, so the next
                    // row's pass starts from items alone.
                    String items_total = String.format("%.2f", Float.parseFloat(price) * Float.parseFloat(qty) + Float.parseFloat(total));

                    float sub_tot = Float.parseFloat(sub_total);
                    // The discount comes from the float preference "discount", and is 0 when the
                    // preference is absent.
                    float discount_amnt = splash.loginPreferences.getFloat("discount", 0);

                    Log.d("taxable","ss"+sub_tot+"dis"+discount_amnt);

                    // Example with prices including tax: items 118, discount 0, combined tax 18
                    // gives discounted_total 118, taxable 11800 / 118 = 100, tax 18 and a before-round figure
                    // of 118.
                    float discounted_total = sub_tot-discount_amnt;
                    // taxable amount extracted from a tax-inclusive total
                    float taxable = (discounted_total*100) / (100+ tax_percent);

                    Log.d("taxable","tt"+taxable);


                    String taxable_cal = String.format("%.2f", taxable);

                    cart.txt_taxable_amount.setText(taxable_cal);
                    cart.txt_total.setText(items_total);

                    float tax=0;
                    for ( int i = 0; i < home.tax_per.size(); i++ )
                    {
                        tax += Float.parseFloat(home.tax_per.get(i).toString());
                    }

                    // Taking the rate back on the extracted taxable part gives back
                    // discounted_total, up to float rounding.
                    float tax_cal_amnt =  (tax*taxable) / 100;

                    float round = taxable + tax_cal_amnt;
                    cart.txt_before_round.setText(""+round);

                    String narmal_tax_amnt = String.format("%.2f", tax_cal_amnt);



                    cart.txt_tax .setText(narmal_tax_amnt);

                    int rounded = Math.round(round);

                    String texable_sub_total = String.format("%.2f", discounted_total);

                    // In the tax-inclusive case the bill shows discounted_total, the discounted total to two
                    // decimals, not the whole-number rounded figure used in the other branch.
                    cart.txt_bill_amount.setText(texable_sub_total);


                }
                else {

                    Log.d("dissss", "  "+price +"  "+qty+"   "+total);

                    // Tax-exclusive: the items total, then taxable = items + extra charges −
                    // discount, then tax on top, then rounding. Items of 200.00, charges of 10.00,
                    // no discount and rates of 5 give a taxable amount of 210.00, tax of 10.50, an
                    // unrounded 220.5 and a bill of 221.00.
                    float sum = Float.parseFloat(price) * Float.parseFloat(qty) + Float.parseFloat(total);
                    String sub_total = String.format("%.2f", sum);

                    stat_sub_tot = sum;

                    cart.txt_taxable_amount.setText(sub_total);


                    float taxable_amnt_sum = Float.parseFloat(cart.txt_taxable_amount.getText().toString().trim());
                    float discount_amnt = splash.loginPreferences.getFloat("discount", 0);
                    float fnl_sum = taxable_amnt_sum + Float.parseFloat(ext_charges) - discount_amnt;
                    String sub_total2 = String.format("%.2f", fnl_sum);

                    cart.txt_taxable_amount.setText(sub_total2);
                    cart.txt_total.setText(sub_total);


                    float tax=0;
                    for ( int i = 0; i < home.tax_per.size(); i++ )
                    {
                        tax += Float.parseFloat(home.tax_per.get(i).toString());
                    }

                    float tax_cal_amnt =  (tax*fnl_sum) / 100;


                    float round = fnl_sum + tax_cal_amnt;
                    cart.txt_before_round.setText(""+round);

                    String narmal_tax_amnt = String.format("%.2f", tax_cal_amnt);



                    cart.txt_tax .setText(narmal_tax_amnt);

                    int rounded = Math.round(round);

                    String rounded_str = String.format("%.2f", (float) rounded);



                    cart.txt_bill_amount.setText(rounded_str);
                }


                // Adds one unit, then recomputes every total from the previous total text plus one
                // price, using the same two methods as the initial pass.
                increase.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        if (!et_qty.getText().toString().trim().equals("")) {



                        } else {
                        }

                        // The field is disabled and set only by code, so it always holds a whole
                        // number here.
                        int qty = Integer.parseInt(et_qty.getText().toString().trim());

                        qty = qty + 1;
                        et_qty.setText(qty + "");

                        String dish_id = txt_dish_id.getText().toString().trim();
                        String dish_name = name.getText().toString().trim();
                        String dish_code = txt_dish_code.getText().toString().trim();
                        String dish_price = txt_price.getText().toString().trim();
                        String dish_qty =  et_qty.getText().toString().trim();

                        // insertNote finds the existing row and overwrites its quantity with this
                        // new value.
                        insertNote(dish_id,dish_name,dish_code,dish_price,dish_qty );

                        int item_count = get_item_count();


                        String price = txt_price.getText().toString().trim();
                        String total = cart.txt_total.getText().toString().trim();


                        Log.d("roxxxa", price+"  "+total);
                        // The new items total is the total text before the click plus one unit
                        // price: 200.00 + 45.00 = 245.00.
                        float sum = Float.parseFloat(total) + Float.parseFloat(price);
                        String sub_total = String.format("%.2f", sum);

                        stat_sub_tot = sum;

                        // A percentage charge is worked out again from the new items total.
                        getAll_extra_charges();
                        // getAll_extra_charges has just rewritten this field from the charge table
                        // and the new cart contents.
                        String ext_charges = cart.txt_extra_charges.getText().toString().trim();

                        if (ext_charges.equals("")) {
                            ext_charges = "0.0";
                        }

                        float extra_charges = Float.parseFloat(ext_charges);

                        if (cart.str_inclusive_gst.equals("1")){

                            float tax_percent =0;
                            for ( int i = 0; i < home.tax_per.size(); i++ )
                            {
                                tax_percent += Float.parseFloat(home.tax_per.get(i).toString());
                            }

                            float fnl_sum = Float.parseFloat(price) + Float.parseFloat(total);
                            String sub_total2 = String.format("%.2f", fnl_sum);

                            // Inclusive example: 245.00 plus 10.00 in charges, with no discount,
                            // gives 255.00. With rates summing to 18, the taxable part is 216.10,
                            // and the bill shows 255.00.
                            float sub_tot = Float.parseFloat(sub_total2) + extra_charges;
                            float discount_amnt = splash.loginPreferences.getFloat("discount", 0);

                            Log.d("taxable","ss"+sub_tot+"dis"+discount_amnt);

                            float discounted_total = sub_tot-discount_amnt;
                            float taxable = (discounted_total*100) / (100+ tax_percent);

                            Log.d("taxable","tt"+taxable);


                            String taxable_cal = String.format("%.2f", taxable);

                            cart.txt_taxable_amount.setText(taxable_cal);
                            cart.txt_total.setText(sub_total2);

                            float tax=0;
                            for ( int i = 0; i < home.tax_per.size(); i++ )
                            {
                                tax += Float.parseFloat(home.tax_per.get(i).toString());
                            }

                            float tax_cal_amnt =  (tax*taxable) / 100;

                            float round = taxable + tax_cal_amnt;
                            cart.txt_before_round.setText(""+round);

                            String narmal_tax_amnt = String.format("%.2f", tax_cal_amnt);



                            cart.txt_tax .setText(narmal_tax_amnt);

                            int rounded = Math.round(round);

                            String texable_sub_total = String.format("%.2f", discounted_total);

                            cart.txt_bill_amount.setText(texable_sub_total);

                        }
                        else {

                            float fnl_sum = Float.parseFloat(price) + Float.parseFloat(total);
                            String sub_total2 = String.format("%.2f", fnl_sum);

                            stat_sub_tot = fnl_sum;

                            cart.txt_taxable_amount.setText(sub_total2);


                            float taxable_amnt_sum = Float.parseFloat(cart.txt_taxable_amount.getText().toString().trim());


                            float discount_amnt = splash.loginPreferences.getFloat("discount", 0);
                            // Exclusive example: 245.00 + 10.00 − 5.00 gives a taxable 250.00.
                            // With rates of 5, the tax is 12.50, and 262.5 rounds to a bill of
                            // 263.00.
                            float fnl_sum2 = taxable_amnt_sum + extra_charges - discount_amnt;

                            String taxable_total = String.format("%.2f", fnl_sum2);

                            cart.txt_taxable_amount.setText(taxable_total);
                            cart.txt_total.setText(sub_total2);

                            float tax=0;
                            for ( int i = 0; i < home.tax_per.size(); i++ )
                            {
                                tax += Float.parseFloat(home.tax_per.get(i).toString());
                            }

                            float tax_cal_amnt =  (tax*fnl_sum2) / 100;
                            float round = fnl_sum2 + tax_cal_amnt;
                            cart.txt_before_round.setText(""+round);

                            String narmal_tax_amnt = String.format("%.2f", tax_cal_amnt);


                            cart.txt_tax .setText(narmal_tax_amnt);

                            int rounded = Math.round(round);

                            String rounded_str = String.format("%.2f", (float) rounded);



                            cart.txt_bill_amount.setText(rounded_str);

                        }


                    }


                });

                // Removes one unit with no confirmation and no record in cart_item_removed_tbl,
                // unlike the bill view's decrease.
                decrease.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        int qty2;

                        if (!et_qty.getText().toString().trim().equals("")) {



                        } else {
                        }
                        int qty = Integer.parseInt(et_qty.getText().toString().trim());
                        qty2 = qty - 1;
                        // Floors the quantity at 0; reaching 0 deletes the row and removes its
                        // view.
                        qty2 = Math.max(qty2,0);
                        et_qty.setText(qty2 + "");
                        String dish_id = txt_dish_id.getText().toString().trim();
                        String dish_name = name.getText().toString().trim();
                        String dish_code = txt_dish_code.getText().toString().trim();
                        String dish_price = txt_price.getText().toString().trim();
                        String dish_qty =  et_qty.getText().toString().trim();
                        if (et_qty.getText().toString().trim().equals("0"))
                        {

                            deleteNote(dish_id);
                            cart.lay_items.removeView(lay_list_item);

                        }
                        else {
                            updateDish(dish_id,dish_name,dish_code,dish_price,dish_qty);
                        }

                        String price = txt_price.getText().toString().trim();
                        String total = cart.txt_total.getText().toString().trim();

                        // Recomputes the charges from the cart as it stands after the change.
                        getAll_extra_charges();
                        String ext_charges = cart.txt_extra_charges.getText().toString().trim();

                        if (ext_charges.equals("")) {
                            ext_charges = "0.0";
                        }

                        float extra_charges = Float.parseFloat(ext_charges);


                        // fnl_sum includes the charges and goes into cart.txt_total for a moment,
                        // but both branches then overwrite that field with result2, the items
                        // total alone.
                        float fnl_sum = Float.parseFloat(total) - Float.parseFloat(price)+extra_charges;
                        String result = String.format("%.2f", fnl_sum);

                        cart.txt_total.setText(result);
                        stat_sub_tot = fnl_sum;

                        float sub_tot = Float.parseFloat(total) - Float.parseFloat(price);
                        String result2 = String.format("%.2f", sub_tot);

                        if (cart.str_inclusive_gst.equals("1")){

                            float tax_percent =0;
                            for ( int i = 0; i < home.tax_per.size(); i++ )
                            {
                                tax_percent += Float.parseFloat(home.tax_per.get(i).toString());
                            }

                            String final_sub_tot = String.format("%.2f", fnl_sum);

                            float sub_tot3 = Float.parseFloat(final_sub_tot);
                            float discount_amnt = splash.loginPreferences.getFloat("discount", 0);

                            Log.d("taxable","ss"+sub_tot3+"dis"+discount_amnt);

                            // Inclusive example: a total of 245.00, a price of 45.00 and charges
                            // of 10.00 give 210.00. With no discount and rates of 18, the taxable
                            // part is 177.97 and the bill is 210.00.
                            float discounted_total = sub_tot3-discount_amnt;
                            float taxable = (discounted_total*100) / (100+ tax_percent);

                            Log.d("taxable","tt"+taxable);


                            String taxable_cal = String.format("%.2f", taxable);

                            cart.txt_taxable_amount.setText(taxable_cal);
                            cart.txt_total.setText(result2);

                            float tax=0;
                            for ( int i = 0; i < home.tax_per.size(); i++ )
                            {
                                tax += Float.parseFloat(home.tax_per.get(i).toString());
                            }

                            float tax_cal_amnt =  (tax*taxable) / 100;

                            float round = taxable + tax_cal_amnt;
                            cart.txt_before_round.setText(""+round);

                            String narmal_tax_amnt = String.format("%.2f", tax_cal_amnt);



                            cart.txt_tax .setText(narmal_tax_amnt);

                            int rounded = Math.round(round);

                            String texable_sub_total = String.format("%.2f", discounted_total);

                            cart.txt_bill_amount.setText(texable_sub_total);

                        }
                        else{

                            cart.txt_taxable_amount.setText(result2);
                            float taxable_amnt_sum = Float.parseFloat(cart.txt_taxable_amount.getText().toString().trim());
                            float discount_amnt = splash.loginPreferences.getFloat("discount", 0);
                            // Exclusive example: items of 200.00 plus charges of 10.00 less a
                            // discount of 5.00 give 205.00. Rates of 5 add 10.25, and 215.25 is
                            // billed as 215.00.
                            float fnl_sum2 = taxable_amnt_sum + extra_charges - discount_amnt;

                            String taxable_total = String.format("%.2f", fnl_sum2);

                            cart.txt_taxable_amount.setText(taxable_total);
                            cart.txt_total.setText(result2);

                            float tax=0;
                            for ( int i = 0; i < home.tax_per.size(); i++ )
                            {
                                tax += Float.parseFloat(home.tax_per.get(i).toString());
                            }

                            float tax_cal_amnt =  (tax*fnl_sum2) / 100;
                            float round = fnl_sum2 + tax_cal_amnt;
                            cart.txt_before_round.setText(""+round);

                            String narmal_tax_amnt = String.format("%.2f", tax_cal_amnt);



                            cart.txt_tax .setText(narmal_tax_amnt);

                            int rounded = Math.round(round);



                            cart.txt_bill_amount.setText(String.format("%.2f", (float) rounded));



                        }



                        int dish_count = get_item_count();


                        // When the last row is gone, the totals and buttons are hidden and the
                        // empty-cart layout is shown.
                        if (dish_count==0){
                            cart.lay_bottom_buttons.setVisibility(View.GONE);
                            cart.lay_content.setVisibility(View.GONE);
                            cart.lay_empty_cart.setVisibility(View.VISIBLE);


                        }
                        else

                        {
                            cart.lay_bottom_buttons.setVisibility(View.VISIBLE);
                            cart.lay_content.setVisibility(View.VISIBLE);
                            cart.lay_empty_cart.setVisibility(View.GONE);

                        }


                    }

                });


                cart.lay_items.addView(View);



                // The dishes entry keeps the quantity the row was loaded with.
                dishes dish = new dishes(dish_name, dish_id,
                        dish_code, dish_price, dish_qty);


                dish_list_in_view.add(dish);

            } while (cursor.moveToNext());
        }
        Log.d("tax_count", "close");

        db.close();

    }

    public void getAll_extra_charges_for_print() {
        // Rebuilds all four charge lists for the printed bill, in the order the charge table
        // returns its rows.
        list_extra_charges = new ArrayList<>();
        getList_extra_charges_ids = new ArrayList<>();
        getList_extra_charges_amounts = new ArrayList<>();
        list_extra_charges_names = new ArrayList<>();
        list_extra_charges_names.clear();
        SQLiteDatabase db = getWritableDatabase();
        // Fills NotesAdapter.stat_sub_tot from cart_tbl, so the percentage amounts below match the
        // cart contents.
        set_items_total(db);
        String selectQuery = "SELECT  * FROM extra_charges_tbl";
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d("cccccc", "" + cursor.getCount());

        // Traversing through all rows and adding to list

        if (cursor.moveToFirst()) {
            do {

                int charge_id= cursor.getInt(cursor.getColumnIndex("charge_id"));
                String charge_nm = cursor.getString(cursor.getColumnIndex("charge_nm"));
                float a_charge_value = cursor.getFloat(cursor.getColumnIndex("charge_val"));
                String charge_value = String.format("%.2f", a_charge_value);


                String charge_typ = cursor.getString(cursor.getColumnIndex("charge_typ"));

                Log.d("tnnnnnnnyp", charge_nm+charge_value+charge_typ);

                // A fixed charge keeps its stored value; a percentage charge is turned into money
                // in the amounts list further down.
                if (charge_typ.equals("1")){
                    float value = a_charge_value+0;

                    value = value+a_charge_value;
                    String fnl_value = String.format("%.2f", value);

                }
                else {


                    float value = a_charge_value+0;


                    value = value+NotesAdapter.stat_sub_tot*a_charge_value/100;

                    String fnl_value = String.format("%.2f", value);


                }

                getList_extra_charges_ids.add(charge_id);
                // The list keeps the charge's amount: a fixed charge as read, a percentage charge of
                // 5 as 5% of the items' total.
                getList_extra_charges_amounts.add(charge_typ.equals("1") ? charge_value
                        : String.format("%.2f", NotesAdapter.stat_sub_tot * a_charge_value / 100));
                list_extra_charges_names.add(charge_nm);

                extra_char extra_char = new extra_char(charge_id,charge_nm,charge_value,charge_typ);

                list_extra_charges.add(extra_char);

            } while (cursor.moveToNext());
        }

        // Adds this call's charge amounts to sum: a fixed 10.00 and 5 percent of 200.00 add 20.00.
        for ( int i = 0; i < getList_extra_charges_amounts.size(); i++ )
        {
            sum += Float.parseFloat(getList_extra_charges_amounts.get(i).toString());
        }

        Log.d("nm_count", list_extra_charges_names.size()+"");
        Log.d("aaaaaa", list_extra_charges.toString()+"");
        extra_ch_adapter_view commonClasses = new extra_ch_adapter_view(list_extra_charges,context);

        int extra_count = list_extra_charges.size();

        db.close();

    }

    public void getAll_local_dishes_for_print() {

        // Fills dish_list_in_view with one dishes entry per cart row, without touching any view or
        // total.
        dish_list_in_view = new ArrayList<>();
        String str_total_diss = splash.loginPreferences.getString("discount_amt", "");
        String str_total_tax = splash.loginPreferences.getString("Tax_Amount", "");

        SQLiteDatabase db = getWritableDatabase();
        String selectQuery = "SELECT  * FROM cart_tbl";
        Cursor cursor = db.rawQuery(selectQuery, null);


        // Traversing through all rows and adding to list

        if (cursor.moveToFirst()) {
            do {
                String dish_id = Integer.toString(cursor.getInt(cursor.getColumnIndex("dish_id")));
                String dish_name = cursor.getString(cursor.getColumnIndex("dish_nm"));
                String dish_code = cursor.getString(cursor.getColumnIndex("dish_code"));
                String dish_price = cursor.getString(cursor.getColumnIndex("dish_price"));
                String dish_qty = cursor.getString(cursor.getColumnIndex("dish_qty"));

                dishes dish = new dishes(dish_name, dish_id,dish_code, dish_price, dish_qty);

                dish_list_in_view.add(dish);

            } while (cursor.moveToNext());
        }
        Log.d("tax_count", "close");

        db.close();

    }

    public long insert_removed_Note(String dish_id,String dish_name,String dish_code,String dish_price,String dish_qty) {
        // Do not insert same dish multiple times

        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();



        ContentValues values = new ContentValues();
        values.put("dish_id", dish_id);
        values.put("dish_nm", dish_name);
        values.put("dish_code", dish_code);
        values.put("dish_price", dish_price);
        values.put("dish_qty", dish_qty);

        long id = 0;

        // Keeps one row per dish. An existing row has its name, code, price and quantity
        // overwritten, so callers pass the full new removed count.
        String query = "SELECT * FROM cart_item_removed_tbl WHERE dish_id=?";

        Cursor c = db.rawQuery(query, new String[]{String.valueOf(dish_id)});
        if (c.moveToFirst()) {
            Log.d("qqqq", "YES");
            db.execSQL("UPDATE cart_item_removed_tbl SET dish_nm = ?, dish_code=?,dish_price=?,dish_qty=?  WHERE dish_id = ?",
                    new Object[]{dish_name, dish_code, dish_price, dish_qty, dish_id});
            // Redraws view_bill.lay_removed_items after each write, so the bill view's layout must
            // exist when this is called.
            getAll_removed_items();
        } else {
            Log.d("qqqq", "NO");
             id = db.insert("cart_item_removed_tbl", null, values);
             getAll_removed_items();

        }

        db.close();

        // row id of the new row, or 0 when an existing row was updated
        return id;
    }

    public void getAll_removed_items() {

        // Clears the layout first, so each call shows each removed dish exactly once.
        view_bill.lay_removed_items.removeAllViews();
        SQLiteDatabase db = getWritableDatabase();
        String selectQuery = "SELECT  * FROM cart_item_removed_tbl";
        Cursor cursor = db.rawQuery(selectQuery, null);

        // Traversing through all rows and adding their views

        if (cursor.moveToFirst()) {
            do {

                int dish_id = cursor.getInt(cursor.getColumnIndex("dish_id"));
                String dish_name = cursor.getString(cursor.getColumnIndex("dish_nm"));
                String dish_code = cursor.getString(cursor.getColumnIndex("dish_code"));
                String dish_price = cursor.getString(cursor.getColumnIndex("dish_price"));
                String dish_qty = cursor.getString(cursor.getColumnIndex("dish_qty"));

                LayoutInflater li = LayoutInflater.from(context);
                // Here too the local named View hides the class in expressions, so
                // View.findViewById refers to this inflated row.
                final View View = li.inflate(R.layout.removed_cart_item, null);

                TextView txt_dish_id = View.findViewById(R.id.txt_dish_id);
                TextView name = View.findViewById(R.id.name);
                TextView txt_dish_code = View.findViewById(R.id.txt_dish_code);
                TextView txt_price = View.findViewById(R.id.txt_price);
                Button decrease = View.findViewById(R.id.decrease);
                Button increase = View.findViewById(R.id.increase);
                EditText et_qty = View.findViewById(R.id.et_qty);
                RelativeLayout lay_list_item = View.findViewById(R.id.lay_list_item);
                Button btn_cal = View.findViewById(R.id.btn_cal);

                txt_dish_id.setText(dish_id+"");
                name.setText(dish_name);
                // Shows the code as stored, without the " ( )" that getAll_local_dishes_cancelled
                // adds.
                txt_dish_code.setText(dish_code);
                txt_price.setText(dish_price);
                et_qty.setText(dish_qty);


                et_qty.setEnabled(false);


                view_bill.lay_removed_items.addView(View);

            } while (cursor.moveToNext());
        }


        db.close();

    }

    private void printText(byte[] msg) {
        // Sends the bytes unchanged; a write failure is only printed.
        try {
            // printing text
            outputStream.write(msg);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }




    public void getAll_purchase_items(String changed_field) {
        // Rebuilds the purchase table view: the header from init, one row per purchase_master_tbl
        // entry, then the totals. changed_field names the field the user just edited ("disc_amt",
        // "disc_per", "igst_per", "igst_amt", "cgst_per", "cgst_amt", "sgst_per", "sgst_amt",
        // "vat_per" or "vat_amt"); any other value, such as "no", only recomputes totals.
        PurchaseMaster.tbl_products.removeAllViews();
        // The header must be added right after the table is cleared, so it stays the first child
        // and delete_product's child count works.
        init();
        SQLiteDatabase db = this.getWritableDatabase();
        String selectQuery = "SELECT  * FROM purchase_master_tbl";
        Cursor cursor_items = db.rawQuery(selectQuery, null);

        Log.d("extra_val_count", "" + cursor_items.getCount());
        if (cursor_items.moveToFirst()) {
            float sub_total = 0;
            do {
                final String md = cursor_items.getString(cursor_items.getColumnIndex("purchase_date"));
                final int ref_no = cursor_items.getInt(cursor_items.getColumnIndex("ref_no"));
                final int product_id = cursor_items.getInt(cursor_items.getColumnIndex("product_id"));
                String  p_name = cursor_items.getString(cursor_items.getColumnIndex("product_name"));
                final String   supp_name  = cursor_items.getString(cursor_items.getColumnIndex("supplier_name"));
                final int  supp_id = cursor_items.getInt(cursor_items.getColumnIndex("supplier_id"));
                final int  bill_no = cursor_items.getInt(cursor_items.getColumnIndex("bill_no"));
                final float bill_amt = cursor_items.getFloat(cursor_items.getColumnIndex("bill_amt"));
                final float   free_qty  = cursor_items.getFloat(cursor_items.getColumnIndex("free_qty"));
                final float  qty = cursor_items.getFloat(cursor_items.getColumnIndex("quanty"));
                final  float  rate= cursor_items.getFloat(cursor_items.getColumnIndex("prate"));
                final String unit = cursor_items.getString(cursor_items.getColumnIndex("unit"));
                final String  store  = cursor_items.getString(cursor_items.getColumnIndex("store_name"));
                final float quantity_two = cursor_items.getFloat(cursor_items.getColumnIndex("quantity_two"));
                final String unit_two = cursor_items.getString(cursor_items.getColumnIndex("unit_two"));

                Log.d("supplyname",store);
             TableRow row = new TableRow(context);
                row.setPadding(0,15,0,15);
                      row.setBackgroundResource(R.drawable.row_border);
                // Row ids are cursor positions, starting at 0; the No. column shows them plus one.
                final int rid = cursor_items.getPosition();
                row.setId(rid);
                row.setGravity(Gravity.CENTER_VERTICAL);
                int i_s = row.getId()%2;
                // Not added to the row; it only carries the product id for the delete listener.
                TextView p_id =new TextView(context);
                p_id.setText(product_id+"");
                TextView del = new TextView(context);
                del.setText("  X");
                del.setPadding(20,5,20,5);
                del.setTypeface(del.getTypeface(), Typeface.BOLD);
                del.setGravity(Gravity.CENTER);
                del.setTextColor(Color.parseColor("#0f70b7"));
                del.setGravity(Gravity.CENTER);
                row.addView(del);
                // The delete confirmation removes every purchase row with this product id and
                // redraws the table.
                del.setOnClickListener(new View.OnClickListener() {
                       public void onClick(View v) {

                         alert_delete_product(p_id.getText().toString().trim());
                    }
                });

             TextView serial_id = new TextView(context);
                serial_id.setText(""+(cursor_items.getPosition()+1)); // position 0 is shown as row no 1
                serial_id.setTextColor(Color.parseColor("#000000"));
                serial_id.setGravity(Gravity.CENTER);
                row.addView(serial_id);


                TextView prod_name = new TextView(context);
                prod_name.setText(p_name+"   ");
                prod_name.setTextColor(Color.parseColor("#000000"));
                prod_name.setGravity(Gravity.LEFT);
                row.addView(prod_name);


                TextView tv_qty = new TextView(context);
                tv_qty.setText(qty+"");
                tv_qty.setTextColor(Color.parseColor("#000000"));
                tv_qty.setGravity(Gravity.LEFT);
                row.addView(tv_qty);

                TextView tv_unit= new TextView(context);
                tv_unit.setText(unit);

                tv_unit.setTextColor(Color.parseColor("#000000"));
                tv_unit.setGravity(Gravity.LEFT);
                row.addView(tv_unit);

                TextView tv_free_qty = new TextView(context);
                tv_free_qty.setText(free_qty+"");
                tv_free_qty.setTextColor(Color.parseColor("#000000"));
                tv_free_qty.setGravity(Gravity.LEFT);
                row.addView(tv_free_qty);

                TextView tv_rate = new TextView(context);
                tv_rate.setText(rate+"");

                tv_rate.setTextColor(Color.parseColor("#000000"));
                tv_rate.setGravity(Gravity.LEFT);
                row.addView(tv_rate);

                TextView tv_bill_amt  = new TextView(context);
                tv_bill_amt.setText(bill_amt+"");
                tv_bill_amt.setTextColor(Color.parseColor("#000000"));
                tv_bill_amt.setGravity(Gravity.LEFT);
                row.addView(tv_bill_amt);

                // The sub total adds up each row's bill_amt as shown, so 1250.0 and 300.0 give
                // 1550.0.
                sub_total = sub_total+ Float.parseFloat(tv_bill_amt.getText().toString().trim());

                TextView tv_store = new TextView(context);
                tv_store.setText(store+"  ");

                tv_store.setTextColor(Color.parseColor("#000000"));
                tv_store.setGravity(Gravity.LEFT);
                row.addView(tv_store);

                // The two extra cells appear under the same flag that init checks, so data rows
                // keep the header's column count.
                if ( PurchaseMaster.str_secondary_unit_applicable.equals("1")){
                    TextView tv_qty2 = new TextView(context);
                    tv_qty2.setText(quantity_two+"");
                    tv_qty2.setTextColor(Color.parseColor("#000000"));
                    tv_qty2.setGravity(Gravity.LEFT);
                    row.addView(tv_qty2);
                    TextView tv_unit_two = new TextView(context);
                    tv_unit_two.setText(unit_two+"");
                    tv_unit_two.setTextColor(Color.parseColor("#000000"));
                    tv_unit_two.setGravity(Gravity.LEFT);
                    row.addView(tv_unit_two);

                }

             // add row to table
                PurchaseMaster.tbl_products.addView(row);
            }
            while (cursor_items.moveToNext());
            // Written as the float's string form, such as "1550.0", which the checks below accept
            // as a number.
            PurchaseMaster.et_sub_tot.setText(sub_total+"");

            // Blank fields, and text that is not a number, become "0" so the Float.parseFloat calls
            // after the branch, which are not inside a try, do not throw.
            if (not_a_number(PurchaseMaster.et_disc_amt.getText().toString().trim())) PurchaseMaster.et_disc_amt.setText("0");

            if (not_a_number(PurchaseMaster.et_sub_tot.getText().toString().trim()))  PurchaseMaster.et_sub_tot.setText("0");
            if (not_a_number(PurchaseMaster.et_disc_amt.getText().toString().trim()))  PurchaseMaster.et_disc_amt.setText("0");
            if (not_a_number(PurchaseMaster.et_freight.getText().toString().trim()))  PurchaseMaster.et_freight.setText("0");
            if (not_a_number(PurchaseMaster.et_trade_discount_amt.getText().toString().trim()))  PurchaseMaster.et_trade_discount_amt.setText("0");
            if (not_a_number(PurchaseMaster.et_other_amt.getText().toString().trim()))  PurchaseMaster.et_other_amt.setText("0");
            if (not_a_number(PurchaseMaster.et_igst_per.getText().toString().trim()))  PurchaseMaster.et_igst_per.setText("0");
            if (not_a_number(PurchaseMaster.et_igst_amt.getText().toString().trim()))  PurchaseMaster.et_igst_amt.setText("0");
            if (not_a_number(PurchaseMaster.et_sgst_per.getText().toString().trim()))  PurchaseMaster.et_sgst_per.setText("0");
            if (not_a_number(PurchaseMaster.et_sgst_amt.getText().toString().trim()))  PurchaseMaster.et_sgst_amt.setText("0");
            if (not_a_number(PurchaseMaster.et_cgst_per.getText().toString().trim()))  PurchaseMaster.et_cgst_per.setText("0");
            if (not_a_number(PurchaseMaster.et_cgst_amt.getText().toString().trim()))  PurchaseMaster.et_cgst_amt.setText("0");
            if (not_a_number(PurchaseMaster.et_vat_amt.getText().toString().trim()))  PurchaseMaster.et_vat_amt.setText("0");
            if (not_a_number(PurchaseMaster.et_vat.getText().toString().trim()))  PurchaseMaster.et_vat.setText("0");

            // Discount percent from amount: 50 on a sub total of 500 gives 10.0. A zero sub total
            // makes non_zero throw, and the percent is set to "0".
            if (changed_field.equals("disc_amt")){
                try {
                    float per_val = Float.parseFloat(PurchaseMaster.et_disc_amt.getText().toString().trim());
                    float tot = non_zero(PurchaseMaster.et_sub_tot.getText().toString().trim());
                    float d_per_val = (per_val*100)/tot;
                    String fin_string = String.format("%.2f", d_per_val);
                    PurchaseMaster.et_disc_per.setText(d_per_val+"");
                }
                catch (Exception e){
                    // set zero value
                    PurchaseMaster.et_disc_per.setText("0");
                }
            }
            else if (changed_field.equals("disc_per")){
                // Discount amount from percent: 10 percent of 500 gives 50.0.
                try {
                    float tot = Float.parseFloat( PurchaseMaster.et_sub_tot.getText().toString().trim());
                    float per_val = Float.parseFloat( PurchaseMaster.et_disc_per.getText().toString().trim());
                    float d_amt  = (tot*per_val)/100;
                    PurchaseMaster.et_disc_amt.setText(d_amt+"");
                }
                catch (Exception e){
                    // set zero value
                    PurchaseMaster.et_disc_amt.setText("0");
                }
            }

            // ONCHANGE IGST TAX PERCENTAGE
            else if (changed_field.equals("igst_per")){
                // Uses et_taxable_amt as it stood before this call. The taxable amount is
                // recomputed only after this chain, and calculate_taxaction then redoes the pair
                // with the new value.
                try {

                    float tot = Float.parseFloat( PurchaseMaster.et_taxable_amt.getText().toString().trim());
                    float per_val = Float.parseFloat( PurchaseMaster.et_igst_per.getText().toString().trim());

                    float d_amt  = (tot*per_val)/100;
                    PurchaseMaster.et_igst_amt.setText(d_amt+"");
                }
                catch (Exception e){
                    // set zero value
                    PurchaseMaster.et_igst_amt.setText("0");
                }
            }

            // ONCHANGE IGST TAX AMOUNT
            else if (changed_field.equals("igst_amt")){
                // Percent from amount: 11.75 on a taxable 470 gives 2.5; a zero taxable amount
                // gives "0".
                try {
                    float tot = non_zero(PurchaseMaster.et_taxable_amt.getText().toString().trim());
                    float per_val = Float.parseFloat(PurchaseMaster.et_igst_amt.getText().toString().trim());
                    float d_per_val = (per_val*100)/tot;
                    PurchaseMaster.et_igst_per.setText(d_per_val+"");
                }
                catch (Exception e){
                    // set zero value
                    PurchaseMaster.et_igst_per.setText("0");
                }
            }

            // ONCHANGE CGST TAX PERCENTAGE
            else if (changed_field.equals("cgst_per")){
                // CGST follows the same amount-from-percent rule as IGST, on the same taxable
                // amount.
                try {

                    float tot = Float.parseFloat( PurchaseMaster.et_taxable_amt.getText().toString().trim());
                    float per_val = Float.parseFloat( PurchaseMaster.et_cgst_per.getText().toString().trim());

                    float d_amt  = (tot*per_val)/100;
                    PurchaseMaster.et_cgst_amt.setText(d_amt+"");
                }
                catch (Exception e){
                    // set zero value
                    PurchaseMaster.et_cgst_amt.setText("0");
                }
            }

            // ONCHANGE CGST TAX AMOUNT
            else if (changed_field.equals("cgst_amt")){
                try {

                    float tot = non_zero(PurchaseMaster.et_taxable_amt.getText().toString().trim());
                    float per_val = Float.parseFloat(PurchaseMaster.et_cgst_amt.getText().toString().trim());
                    float d_per_val = (per_val*100)/tot;
                    PurchaseMaster.et_cgst_per.setText(d_per_val+"");
                }
                catch (Exception e){
                    // set zero value
                    PurchaseMaster.et_cgst_per.setText("0");
                }
            }

            // ONCHANGE SGST TAX PERCENTAGE
            else if (changed_field.equals("sgst_per")){
                try {

                    float tot = Float.parseFloat( PurchaseMaster.et_taxable_amt.getText().toString().trim());
                    float per_val = Float.parseFloat( PurchaseMaster.et_sgst_per.getText().toString().trim());

                    float d_amt  = (tot*per_val)/100;
                    PurchaseMaster.et_sgst_amt.setText(d_amt+"");
                }
                catch (Exception e){
                    // set zero value
                    PurchaseMaster.et_sgst_amt.setText("0");
                }
            }

            // ONCHANGE SGST TAX AMOUNT
            else if (changed_field.equals("sgst_amt")){
                try {

                    float tot = non_zero(PurchaseMaster.et_taxable_amt.getText().toString().trim());
                    float per_val = Float.parseFloat(PurchaseMaster.et_sgst_amt.getText().toString().trim());
                    float d_per_val = (per_val*100)/tot;
                    PurchaseMaster.et_sgst_per.setText(d_per_val+"");
                }
                catch (Exception e){
                    // set zero value
                    PurchaseMaster.et_sgst_per.setText("0");
                }
            }

            // ONCHANGE VAT TAX PERCENTAGE
            else if (changed_field.equals("vat_per")){
                // The VAT percent is held in et_vat, not in a field with a _per suffix.
                try {

                    float tot = Float.parseFloat( PurchaseMaster.et_taxable_amt.getText().toString().trim());
                    float per_val = Float.parseFloat( PurchaseMaster.et_vat.getText().toString().trim());

                    float d_amt  = (tot*per_val)/100;
                    PurchaseMaster.et_vat_amt.setText(d_amt+"");
                }
                catch (Exception e){
                    // set zero value
                    PurchaseMaster.et_vat_amt.setText("0");
                }
            }

            // ONCHANGE VAT TAX AMOUNT
            else if (changed_field.equals("vat_amt")){
                try {

                    float tot = non_zero(PurchaseMaster.et_taxable_amt.getText().toString().trim());
                    float per_val = Float.parseFloat(PurchaseMaster.et_vat_amt.getText().toString().trim());
                    float d_per_val = (per_val*100)/tot;
                    PurchaseMaster.et_vat.setText(d_per_val+"");
                }
                catch (Exception e){
                    // set zero value
                    PurchaseMaster.et_vat.setText("0");
                }
            }


            // The taxable amount is the sub total less discount plus freight: 500 − 50 + 20 gives
            // 470.0.
            float total = 0;
            float disc_amt = Float.parseFloat(PurchaseMaster.et_disc_amt.getText().toString().trim());
            float freight = Float.parseFloat(PurchaseMaster.et_freight.getText().toString().trim());
            total = Float.parseFloat(PurchaseMaster.et_sub_tot.getText().toString().trim())-disc_amt+freight;
            PurchaseMaster.et_taxable_amt.setText(total+"");

            float total_taxable = total;
            float igst_tx = Float.parseFloat(PurchaseMaster.et_igst_amt.getText().toString().trim());
            float cgst_tx = Float.parseFloat(PurchaseMaster.et_cgst_amt.getText().toString().trim());
            float sgst_tx = Float.parseFloat(PurchaseMaster.et_sgst_amt.getText().toString().trim());
            float vat_tx = Float.parseFloat(PurchaseMaster.et_vat_amt.getText().toString().trim());

            float other_tx = Float.parseFloat(PurchaseMaster.et_other_amt.getText().toString().trim());
            float trade_discount= Float.parseFloat(PurchaseMaster.et_trade_discount_amt.getText().toString().trim());
            // The grand total adds every tax amount and the other amount, and takes off the trade
            // discount: 470 + 11.75 + 11.75 gives 493.5.
            total  = total_taxable+igst_tx+cgst_tx+sgst_tx+vat_tx+other_tx-trade_discount;

            // Math.round rounds 493.5 up to 494, so the round-off is 0.5 and the grand total shows
            // "494.00". A total of 493.25 gives −0.25 and "493.00".
            float  round_off = (float) Math.round(total);
            float round_amt =  round_off-total;
            PurchaseMaster.et_round_off_amt.setText(round_amt+"");
            String fin_string = String.format("%.2f", round_off); // rounded total shown with two decimal places
            PurchaseMaster.et_grand_total_amt.setText(fin_string);
            // Runs the amount/percent pairs again with the taxable amount just set, then writes
            // the grand total a second time.
            calculate_taxaction();
        } else {
            // set zero value in purchase master Table
            PurchaseMaster.et_sub_tot.setText("0");
            // With no rows, every purchase total field is reset to "0", including values the user
            // typed.
            PurchaseMaster.et_disc_amt.setText( "0");
            PurchaseMaster.et_disc_per.setText( "0");
            PurchaseMaster.et_freight.setText( "0");
            PurchaseMaster.et_taxable_amt.setText( "0");
            PurchaseMaster.et_igst_amt.setText( "0");
            PurchaseMaster.et_igst_per.setText( "0");
            PurchaseMaster.et_cgst_amt.setText("0");
            PurchaseMaster.et_cgst_per.setText( "0");
            PurchaseMaster.et_sgst_amt.setText( "0");
            PurchaseMaster.et_sgst_per.setText( "0");
            PurchaseMaster.et_vat_amt.setText( "0");
            PurchaseMaster.et_vat.setText( "0");
            PurchaseMaster.et_other_amt.setText( "0");
            PurchaseMaster.et_trade_discount_amt.setText( "0");
            PurchaseMaster.et_round_off_amt.setText( "0");
            PurchaseMaster.et_grand_total_amt.setText( "0");
        }

        cursor_items.close();
        db.close(); // Closing database connection



    }
    // Function For Showing Initial Layout

    private void init(){
        // Builds the header row. The column order must match the data rows: delete, No., Product,
        // Qty, Unit, Free Qty, Rate, Amount, Store, then the optional second quantity and unit.
        PurchaseMaster.tbl_products.setBackgroundColor(Color.WHITE);
        TableRow row = new TableRow(context);
        row.setPadding(0,10,0,10);
        row.setBackgroundResource(R.drawable.row_border);
        // add header entry into table
        TextView id_delete =new TextView(context);
        id_delete.setText("  X");
        id_delete.setTextColor(Color.parseColor("#0f70b7"));

        id_delete.setTypeface(id_delete.getTypeface(), Typeface.BOLD);
        id_delete.setGravity(Gravity.CENTER);
        row.addView(id_delete);

        TextView sno = new TextView(context);
        sno.setText("No. ");
        sno.setTextColor(Color.parseColor("#000000"));
        sno.setTypeface(sno.getTypeface(), Typeface.BOLD);
        sno.setGravity(Gravity.CENTER);
        row.addView(sno);


        TextView tv_product = new TextView(context);
        tv_product.setText("Product ");
        tv_product.setGravity(Gravity.LEFT);
        tv_product.setTextColor(Color.parseColor("#000000"));
       tv_product.setTypeface(tv_product.getTypeface(), Typeface.BOLD);
       row.addView(tv_product);


        TextView qty = new TextView(context);
        qty.setText("Qty ");
        qty.setGravity(Gravity.LEFT);
        qty.setTextColor(Color.parseColor("#000000"));
        qty.setTypeface(qty.getTypeface(), Typeface.BOLD);
        row.addView(qty);

        TextView tv_unit = new TextView(context);
        tv_unit.setText("Unit ");
        tv_unit.setGravity(Gravity.LEFT);
        tv_unit.setTextColor(Color.parseColor("#000000"));
        tv_unit.setTypeface(tv_unit.getTypeface(), Typeface.BOLD);
        row.addView(tv_unit);

        TextView tv_free_qty = new TextView(context);
        tv_free_qty.setText("Free Qty ");
        tv_free_qty.setGravity(Gravity.LEFT);
        tv_free_qty.setTextColor(Color.parseColor("#000000"));
        tv_free_qty.setTypeface(tv_free_qty.getTypeface(), Typeface.BOLD);
        row.addView(tv_free_qty);

        TextView tv_rate = new TextView(context);
        tv_rate.setText("Rate ");
        tv_rate.setGravity(Gravity.LEFT);
        tv_rate.setTextColor(Color.parseColor("#000000"));
        tv_rate.setTypeface(tv_rate.getTypeface(), Typeface.BOLD);
        row.addView(tv_rate);

        TextView tv_amount = new TextView(context);
        tv_amount.setText("Amount ");
        tv_amount.setGravity(Gravity.LEFT);
        tv_amount.setTextColor(Color.parseColor("#000000"));
        tv_amount.setTypeface(tv_amount.getTypeface(), Typeface.BOLD);
        row.addView(tv_amount);

         TextView tv_store = new TextView(context);
        tv_store.setText("Store ");
        tv_store.setGravity(Gravity.LEFT);
        tv_store.setTextColor(Color.parseColor("#000000"));
        tv_store.setTypeface(tv_store.getTypeface(), Typeface.BOLD);
        row.addView(tv_store);

        // "Qty 2" and "Unit 2" headers appear only when secondary units apply, matching the data
        // rows of getAll_purchase_items.
        if ( PurchaseMaster.str_secondary_unit_applicable.equals("1")){
            TextView qty2 = new TextView(context);
            qty2.setText("Qty 2 ");
            qty2.setGravity(Gravity.LEFT);
            qty2.setTextColor(Color.parseColor("#000000"));
            qty2.setTypeface(qty2.getTypeface(), Typeface.BOLD);
            row.addView(qty2);

            TextView unit2 = new TextView(context);
            unit2.setText("Unit 2 ");
            unit2.setGravity(Gravity.LEFT);
            unit2.setTextColor(Color.parseColor("#000000"));
            unit2.setTypeface(unit2.getTypeface(), Typeface.BOLD);
            row.addView(unit2);
        }

        PurchaseMaster.tbl_products.addView(row);
    }
    public void alert_delete_product(final String prod_id) {
        // Confirmation before delete_product: the negative button, labelled "YES", performs the
        // delete, and the positive one, labelled "NO", closes the dialog.
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                context);
        alertDialogBuilder.setMessage("Are Sure to Delete this Product ?");
        alertDialogBuilder.setPositiveButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // if this button is clicked, close the dialog
                        dialog.dismiss();
                    }
                });
        alertDialogBuilder.setNegativeButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                     delete_product(prod_id);

                    }
                });
        AlertDialog alertDialog = alertDialogBuilder.create();
        alertDialog.show();
    }



	/** True for text that does not parse as a number, blank text too. */
	static boolean not_a_number(String field) {
		try {
			// Float.parseFloat trims surrounding spaces and also accepts forms such as "NaN",
			// "Infinity" and "12f", so those count as numbers here. A null argument throws
			// NullPointerException, which is not caught.
			Float.parseFloat(field);
			return false;
		} catch (NumberFormatException e) {
			return true;
		}
	}

	/**
	 * A divisor from a totals field. Float division by zero does not throw, so zero throws here, and
	 * the caller's fallback sets "0" in place of Infinity or NaN.
	 */
	static float non_zero(String field) {
		float value = Float.parseFloat(field);
		// -0.0f == 0 is also true, so "-0" throws as well.
		if (value == 0) {
			throw new ArithmeticException("division by zero");
		}
		return value;
	}

	public void calculate_taxaction() {
		try
		{
			// Each amount/percent pair is worked out both ways in turn: the percent comes from the
			// amount, then the amount is recomputed from that percent. For example, a discount of
			// 50 on a sub total of 500 gives 10.0 percent, and that turns back into 50.0. A zero
			// sub total or taxable amount takes the "0" fallback.
			float disc_per = ((Float.parseFloat( PurchaseMaster.et_disc_amt.getText().toString().trim() ) * 100)/ non_zero( PurchaseMaster.et_sub_tot.getText().toString().trim() ));
			PurchaseMaster.et_disc_per.setText("" + disc_per);
		}catch (Exception ex){
			PurchaseMaster.et_disc_per.setText("0");
		}
		try
		{
			float disc_amt = (Float.parseFloat( PurchaseMaster.et_sub_tot.getText().toString().trim() ) * Float.parseFloat( PurchaseMaster.et_disc_per.getText().toString().trim() )/ 100);
			PurchaseMaster.et_disc_amt.setText("" + disc_amt);
		}catch (Exception ex){
			PurchaseMaster.et_disc_amt.setText("0");
		}

		try
		{
			// The tax pairs run in the opposite order to the discount pair: the amount comes from
			// the percent first, so the percent field wins, while for the discount the amount
			// field wins. A taxable 470 at 2.5 percent gives 11.75, which turns back into 2.5.
			float igst_amt = (Float.parseFloat( PurchaseMaster.et_taxable_amt.getText().toString().trim() ) * Float.parseFloat( PurchaseMaster.et_igst_per.getText().toString().trim() ))/ 100;
			PurchaseMaster.et_igst_amt.setText("" + igst_amt);
		}catch (Exception ex){
			PurchaseMaster.et_igst_amt.setText("0");
		}
		try
		{
			float igst_per = ((Float.parseFloat( PurchaseMaster.et_igst_amt.getText().toString().trim() ) * 100) / non_zero( PurchaseMaster.et_taxable_amt.getText().toString().trim() ));
			PurchaseMaster.et_igst_per.setText("" + igst_per);
		}catch (Exception ex){
			PurchaseMaster.et_igst_per.setText("0");
		}
		try
		{
			float cgst_amt = (Float.parseFloat( PurchaseMaster.et_taxable_amt.getText().toString().trim() ) * Float.parseFloat( PurchaseMaster.et_cgst_per.getText().toString().trim() ))/ 100;
			PurchaseMaster.et_cgst_amt.setText("" + cgst_amt);
		}catch (Exception ex){
			PurchaseMaster.et_cgst_amt.setText("0");
		}
		try
		{
			float cgst_per = ((Float.parseFloat( PurchaseMaster.et_cgst_amt.getText().toString().trim() ) * 100) / non_zero( PurchaseMaster.et_taxable_amt.getText().toString().trim() ));
			PurchaseMaster.et_cgst_per.setText("" + cgst_per);
		}catch (Exception ex){
			PurchaseMaster.et_cgst_per.setText("0");
		}
		try {
			float sgst_amt = (Float.parseFloat(PurchaseMaster.et_taxable_amt.getText().toString().trim()) * Float.parseFloat(PurchaseMaster.et_sgst_per.getText().toString().trim())) / 100;
			PurchaseMaster.et_sgst_amt.setText("" + sgst_amt);
		}catch (Exception ex){
			PurchaseMaster.et_sgst_amt.setText("0");
		}
		try {
			float sgst_per = ((Float.parseFloat(PurchaseMaster.et_sgst_amt.getText().toString().trim()) * 100) / non_zero(PurchaseMaster.et_taxable_amt.getText().toString().trim()));
			PurchaseMaster.et_sgst_per.setText("" + sgst_per);
		}catch (Exception ex){
			PurchaseMaster.et_sgst_per.setText("0");
		}
		try
		{
			// VAT uses et_vat as its percent and follows the same amount-then-percent order as the
			// other taxes.
			float vat_amt = (Float.parseFloat( PurchaseMaster.et_taxable_amt.getText().toString().trim() ) * Float.parseFloat( PurchaseMaster.et_vat.getText().toString().trim() ))/ 100;
			PurchaseMaster.et_vat_amt.setText("" + vat_amt);
		}catch (Exception ex){
			PurchaseMaster.et_vat_amt.setText("0");
		}
		try
		{
			float vat_per = ((Float.parseFloat( PurchaseMaster.et_vat_amt.getText().toString().trim() ) * 100) / non_zero( PurchaseMaster.et_taxable_amt.getText().toString().trim() ));
			PurchaseMaster.et_vat.setText("" + vat_per);
		}catch (Exception ex){
			PurchaseMaster.et_vat.setText("0");
		}
		// This line is not inside a try, so a field that is not a number throws out of the method.
		// Callers first set such fields to "0", as getAll_purchase_items does.
		float disc_amt = Float.parseFloat( PurchaseMaster.et_disc_amt.getText().toString().trim() );

		float tot_taxble_amt = (Float.parseFloat( PurchaseMaster.et_sub_tot.getText().toString().trim() ) - disc_amt) + (Float.parseFloat( PurchaseMaster.et_freight.getText().toString().trim() ));

		// Recomputed from the fields as they now stand. The tax amounts above used the taxable
		// value present when the method started, which getAll_purchase_items sets just before
		// calling.
		PurchaseMaster.et_taxable_amt.setText("" + tot_taxble_amt);

		//------add----------all----taxable----values-----------
		float all_taxble_amt = (tot_taxble_amt + Float.parseFloat( PurchaseMaster.et_igst_amt.getText().toString().trim() ) + Float.parseFloat( PurchaseMaster.et_cgst_amt.getText().toString().trim() ) + Float.parseFloat( PurchaseMaster.et_sgst_amt.getText().toString().trim() ) + Float.parseFloat( PurchaseMaster.et_vat_amt.getText().toString().trim() ) + Float.parseFloat( PurchaseMaster.et_other_amt.getText().toString().trim() ))
								- Float.parseFloat( PurchaseMaster.et_trade_discount_amt.getText().toString().trim() );
		// Math.round returns an int, kept here as a float for the difference: 493.25 gives 493 and
		// a round-off of −0.25.
		float round_value = Math.round(all_taxble_amt);
		float round_off_amt = round_value - all_taxble_amt;
		PurchaseMaster.et_round_off_amt.setText("" + round_off_amt);
		String value=String.format("%.2f",round_value);
		PurchaseMaster.et_grand_total_amt.setText(value);

	}

	public void delete_product(String product_id) {
		SQLiteDatabase db = this.getWritableDatabase();
		// Deletes all rows with this product_id; the insert methods allow only one such row.
		db.execSQL("DELETE FROM purchase_master_tbl WHERE product_id=?", new Object[]{String.valueOf(product_id)});
		getAll_purchase_items("no");
		// A child count above 1 means at least one data row besides the header that init added.
		if (PurchaseMaster.tbl_products.getChildCount() > 1)
		{
			calculate_taxaction();
		}
		db.close(); // Closing database connection
	}

	public long insert_purchase__item(String purchase_date,String ref_no,String product_id,String product_name,String supplier_name,String supplier_id,String bill_no,String bill_amt,String free_qty,String quanty,String prate,String unit,String store_name,String quanty2,String unit2) {
		// Inserts one purchase line unless the product is already listed; in that case the alert
		// is shown and 0 is returned. After an insert the table is redrawn with "no", so totals
		// are recomputed without deriving any pair from an edited field.
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values1 = new ContentValues();
		long insrtd = 0;
		//-----insert----check------
			Cursor pcursor = db.rawQuery("SELECT product_id FROM purchase_master_tbl WHERE product_id=?", new String[]{String.valueOf(product_id)});
			Log.d("product_found", "" + pcursor.getCount());
			// Counts existing rows for this product across every screen that shares
			// purchase_master_tbl.
			if (pcursor.getCount() == 0) {
				values1.put("purchase_date", purchase_date);
				values1.put("ref_no", ref_no);
				values1.put("product_id", product_id);
				values1.put("product_name", product_name);
				values1.put("supplier_name", supplier_name);
				values1.put("supplier_id", supplier_id);
				values1.put("bill_no", bill_no);
				values1.put("bill_amt", bill_amt);
				values1.put("free_qty", free_qty);
				values1.put("quanty", quanty);
				values1.put("prate",prate);
				values1.put("unit",unit);
				values1.put("store_name",store_name);
				values1.put("quantity_two",quanty2);
				values1.put("unit_two",unit2);
				insrtd = db.insert("purchase_master_tbl", null, values1);
				getAll_purchase_items("no");
			} else {
				alert_product_exist();
			}
			pcursor.close();

		db.close(); // Closing database connection
		return insrtd;
	}

	public  void alert_product_exist()
	{
		android.app.AlertDialog.Builder alert= new android.app.AlertDialog.Builder(context);
		alert.setMessage("This Product is Already Added");
		alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		alert.create().show();
	}

	public void deleteAll_products() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM purchase_master_tbl");
		db.close(); // Closing database connection
	}


	//------------insert-scanned-list-to-database and upload to server---------------


	public void getAll_purchase_items_upload_to_server() {
		// Clears the table down to its header before reading, so the rows leave the screen whether
		// or not the upload later succeeds.
		PurchaseMaster.tbl_products.removeAllViews();
		product_data.clear();
		init();
		SQLiteDatabase db_pmaster = this.getWritableDatabase();
		Cursor pmcursor = db_pmaster.rawQuery("SELECT  * FROM purchase_master_tbl", null);
		Log.d("extra_val_count", "" + pmcursor.getCount());
		pDialog3 = new ProgressDialog(context);
		pDialog3.setMessage("Please wait...");
		pDialog3.setCancelable(false);
		pDialog3.show();
		service = new HTTPURLConnection();

		// looping through all rows and adding to list

		if (pmcursor.moveToFirst())
		{
		do {
			p_date = pmcursor.getString(pmcursor.getColumnIndex("purchase_date"));
			ref_no = pmcursor.getInt(pmcursor.getColumnIndex("ref_no"));
			prod_id = pmcursor.getInt(pmcursor.getColumnIndex("product_id"));
			prod_name = pmcursor.getString(pmcursor.getColumnIndex("product_name"));
			supplier_name = pmcursor.getString(pmcursor.getColumnIndex("supplier_name"));
			supplier_id = pmcursor.getInt(pmcursor.getColumnIndex("supplier_id"));
			bill_no = pmcursor.getInt(pmcursor.getColumnIndex("bill_no"));
			bill_amt = pmcursor.getFloat(pmcursor.getColumnIndex("bill_amt"));
			free_qty = pmcursor.getFloat(pmcursor.getColumnIndex("free_qty"));
			quanty = pmcursor.getFloat(pmcursor.getColumnIndex("quanty"));
			prate = pmcursor.getFloat(pmcursor.getColumnIndex("prate"));
			unit = pmcursor.getString(pmcursor.getColumnIndex("unit"));
			storenm = pmcursor.getString(pmcursor.getColumnIndex("store_name"));
			qty2 = pmcursor.getFloat(pmcursor.getColumnIndex("quantity_two"));
			unit2 = pmcursor.getString(pmcursor.getColumnIndex("unit_two"));

			Log.d("proddatee", "" + product_data.toString());
			EntryDate=PurchaseMaster.purch_date.getText().toString().trim();
			// Builds one record per row, with 11 fields joined by "+#@": product id, quantity,
			// free quantity, rate, amount, entry date, supplier id, store id, unit, second
			// quantity, second unit. Floats print with a decimal point, as in
			// "7+#@2.0+#@0.0+#@45.0+#@90.0+#@…", and the entry date and store come from the
			// screen, not from the row.
			String proddata=prod_id+"+#@"+quanty+"+#@"+free_qty+"+#@"+prate+"+#@"+bill_amt+"+#@"+EntryDate+"+#@"+supplier_id+"+#@"+PurchaseMaster.sel_store_id+"+#@"+unit+"+#@"+qty2+"+#@"+unit2;
			product_data.add(proddata);
			Log.d("hjhjjjh", "" + product_data.toString());
			EntryDate=PurchaseMaster.purch_date.getText().toString().trim();
			PartyNo=PurchaseMaster.txt_supplier_id.getText().toString().trim();
			StoreId=PurchaseMaster.sel_store_id;
		} while (pmcursor.moveToNext());
			// The request starts only when at least one row was read; with an empty table, nothing
			// is sent. str_globle_flag is not set here, so from its empty starting value the
			// request goes out as "purchase".
			new PostDataTOServer_purchase_products().execute();
	}
		pDialog3.dismiss();
		pmcursor.close();
		db_pmaster.close();
	}

	//---------------------------opening----stock------------------------
	public long insert_stock_item(String purchase_date,String ref_no,String product_id,String product_name,String supplier_name,String supplier_id,String bill_no,String bill_amt,String free_qty,String quanty,String prate,String unit,String store_name,String act_flag,String from_store_id,String to_store_id,String p_flag,String quanty2,String unit2) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values1 = new ContentValues();
		long insrtd = 0;

		// p_flag "raw" or "" writes a raw line to purchase_master_tbl, and "pro" writes an output
		// line to product_output_tbl; any other value inserts nothing and returns 0.
		if (p_flag.equals("raw") || p_flag.equals("")) {
			//-----insert----check------
			Cursor pcursor = db.rawQuery("SELECT product_id FROM purchase_master_tbl WHERE product_id=?", new String[]{String.valueOf(product_id)});
			Log.d("product_found", "" + pcursor.getCount());
			if (pcursor.getCount() == 0) {
				values1.put("purchase_date", purchase_date);
				values1.put("ref_no", ref_no);
				values1.put("product_id", product_id);
				values1.put("product_name", product_name);
				values1.put("supplier_name", supplier_name);
				values1.put("supplier_id", supplier_id);
				values1.put("bill_no", bill_no);
				values1.put("bill_amt", bill_amt);
				values1.put("free_qty", free_qty);
				values1.put("quanty", quanty);
				values1.put("prate", prate);
				values1.put("unit", unit);
				values1.put("store_name", store_name);
				values1.put("from_store_id", from_store_id);
				values1.put("to_store_id", to_store_id);
				values1.put("production_flag", p_flag);
				values1.put("quantity_two", quanty2);
				values1.put("unit_two", unit2);
				// Only a transfer records the destination store name, taken from
				// Transfer.to_store_nm at the time the line is added.
				if (act_flag.equals("transfer")) {
					values1.put("store_name_to", Transfer.to_store_nm);
				}

				insrtd = db.insert("purchase_master_tbl", null, values1);
				Log.d("insertedd", ""+insrtd);
			} else {
				alert_product_exist();
			}
			//------------------------------------------------
			pcursor.close();
			Log.d("ins_id", ""+insrtd);
			// The list is redrawn whether the line was inserted or refused as a duplicate.
			getAll_stock_items(act_flag);
		}

		if (p_flag.equals("pro")) {
			//---------output--------------
			Cursor pcursor2 = db.rawQuery("SELECT product_id_op FROM product_output_tbl WHERE product_id_op=?", new String[]{String.valueOf(product_id)});
			Log.d("product_found", "" + pcursor2.getCount());
			if (pcursor2.getCount() == 0) {
				values1.put("purchase_date_op", purchase_date);
				values1.put("ref_no_op", ref_no);
				values1.put("product_id_op", product_id);
				values1.put("product_name_op", product_name);
				values1.put("supplier_name_op", supplier_name);
				values1.put("supplier_id_op", supplier_id);
				values1.put("bill_no_op", bill_no);
				values1.put("bill_amt_op", bill_amt);
				values1.put("free_qty_op", free_qty);
				values1.put("quanty_op", quanty);
				values1.put("prate_op",prate);
				values1.put("unit_op",unit);
				values1.put("store_name_op",store_name);
				values1.put("from_store_id_op", from_store_id);
				values1.put("to_store_id", to_store_id);
				values1.put("production_flag_op", p_flag);
				if (act_flag.equals("transfer")) {
					values1.put("store_name_to_op", Transfer.to_store_nm);
				}
				insrtd = db.insert("product_output_tbl", null, values1);
			} else {
				alert_product_exist();
			}
			pcursor2.close();
			Log.d("ins_id", ""+insrtd);
			getAll_stock_items_pro_op(act_flag);
		}
		db.close(); // Closing database connection
		// Returns the new rowid, 0 when nothing was inserted, or −1 when SQLite refused the row.
		return insrtd;
	}

	public void getAll_stock_items(final String act_flag) {

		// act_flag picks which screen's table is cleared and given its header. An unknown value
		// clears nothing, and the rows built below are added to no table.
		if (act_flag.equals("stock"))
		{
			OpeningStock.tbl_products.removeAllViews();
			init2();
		}
		else if (act_flag.equals("consumption"))
		{
			Consumption.tbl_products.removeAllViews();
			init3();
		}
		else if (act_flag.equals("wastage"))
		{
			Wastage.tbl_products.removeAllViews();
			init4();
		}
		else if (act_flag.equals("transfer"))
		{
			Transfer.tbl_products.removeAllViews();
			init5();
		}
		else if (act_flag.equals("production"))
		{
			Production.tbl_products_raw.removeAllViews();
			init6();
		}

		SQLiteDatabase db = this.getWritableDatabase();
		Cursor pcursor = db.rawQuery("SELECT  * FROM purchase_master_tbl", null);
		Log.d("extra_val_count", "" + pcursor.getCount());

		// Every purchase_master_tbl row is shown, whichever screen added it. g_total sums the
		// amounts of the rows that show an amount column.
		if (pcursor.moveToFirst()) {
			float g_total=0;
			do {
			String p_date = pcursor.getString(pcursor.getColumnIndex("purchase_date"));
			int ref_no = pcursor.getInt(pcursor.getColumnIndex("ref_no"));
			int prod_id = pcursor.getInt(pcursor.getColumnIndex("product_id"));
			String prod_name = pcursor.getString(pcursor.getColumnIndex("product_name"));
			String supplier_name = pcursor.getString(pcursor.getColumnIndex("supplier_name"));
			int supplier_id = pcursor.getInt(pcursor.getColumnIndex("supplier_id"));
			int bill_no = pcursor.getInt(pcursor.getColumnIndex("bill_no"));
			float bill_amt = pcursor.getFloat(pcursor.getColumnIndex("bill_amt"));
			float free_qty = pcursor.getFloat(pcursor.getColumnIndex("free_qty"));
			float quanty = pcursor.getFloat(pcursor.getColumnIndex("quanty"));
			float prate = pcursor.getFloat(pcursor.getColumnIndex("prate"));
			String unit = pcursor.getString(pcursor.getColumnIndex("unit"));
			String st_nm = pcursor.getString(pcursor.getColumnIndex("store_name"));
			String st_nm2 = pcursor.getString(pcursor.getColumnIndex("store_name_to"));
			String p_flag = pcursor.getString(pcursor.getColumnIndex("production_flag"));
			float q2 = pcursor.getFloat(pcursor.getColumnIndex("quantity_two"));
			String un2 = pcursor.getString(pcursor.getColumnIndex("unit_two"));

				Log.d("supplyname",un2);
				TableRow row1 = new TableRow(context);
				row1.setPadding(0,15,0,15);
				row1.setBackgroundResource(R.drawable.row_border);
				// The row id is the cursor position, and the No. column shows it plus one.
				row1.setId(pcursor.getPosition() );
				row1.setGravity(Gravity.CENTER_VERTICAL);

				int row_color = row1.getId() % 2;

				// Not added to the row; it only carries the product id for the delete listener.
				final TextView p_id = new TextView(context);
				p_id.setText("" + prod_id);


				final TextView remove = new TextView(context);
				remove.setText("  X");
				remove.setPadding(20, 5, 20, 5);
				remove.setTypeface(remove.getTypeface(), Typeface.BOLD);
				remove.setGravity(Gravity.CENTER);
				remove.setTextColor(Color.parseColor("#0f70b7"));
				remove.setGravity(Gravity.CENTER);
				row1.addView(remove);
				remove.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						alert_delete_stock_product(p_id.getText().toString().trim(),act_flag, false);
					}
				});
				TextView srno = new TextView(context);
				srno.setText("" + (pcursor.getPosition() + 1));
				srno.setTextColor(Color.BLACK);
				srno.setGravity(Gravity.CENTER);
				row1.addView(srno);

				TextView prodname = new TextView(context);
				prodname.setText(prod_name + "   ");
				prodname.setTextColor(Color.BLACK);

				prodname.setGravity(Gravity.LEFT);
				row1.addView(prodname);

				TextView Qty = new TextView(context);
				Qty.setText(quanty + "");
				Qty.setTextColor(Color.BLACK);
				Qty.setGravity(Gravity.LEFT);
				row1.addView(Qty);

				TextView u_nt = new TextView(context);
				u_nt.setText(unit);
				u_nt.setTextColor(Color.BLACK);
				u_nt.setGravity(Gravity.LEFT);
				row1.addView(u_nt);

				// Rate and amount columns are left out for purchase and production, matching
				// init6's header, which has neither.
				if(!act_flag.equals("purchase") && !act_flag.equals("production"))
				{
					TextView rate_vt = new TextView(context);
					rate_vt.setText(prate + "");
					rate_vt.setTextColor(Color.BLACK);
					rate_vt.setGravity(Gravity.LEFT);
					row1.addView(rate_vt);

					TextView amnt = new TextView(context);
					amnt.setText(bill_amt + "");
					amnt.setTextColor(Color.BLACK);
					amnt.setGravity(Gravity.LEFT);
					row1.addView(amnt);

					float gTotal = Float.parseFloat(amnt.getText().toString().trim());

					g_total += gTotal;
				}

			TextView storeName = new TextView(context);
			storeName.setText(st_nm);
			storeName.setTextColor(Color.BLACK);
			storeName.setGravity(Gravity.LEFT);
			// Transfer rows have no store column; init5 builds store headers but does not add
			// them.
			if (!act_flag.equals("transfer"))
			{
				row1.addView(storeName);
			}

			// Each screen adds the second quantity and unit only under its own secondary-unit
			// flag, the same flag its header builder checks.
			if (act_flag.equals("stock")) {

				if (OpeningStock.str_secondary_unit_applicable.equals("1")) {

					TextView Qty_sec = new TextView(context);
					Qty_sec.setText(q2 + "");
					Qty_sec.setTextColor(Color.BLACK);
					Qty_sec.setGravity(Gravity.LEFT);
					row1.addView(Qty_sec);

					TextView u_nt_sec = new TextView(context);
					u_nt_sec.setText("" + un2);
					u_nt_sec.setTextColor(Color.BLACK);
					u_nt_sec.setGravity(Gravity.LEFT);
					row1.addView(u_nt_sec);
				}
				OpeningStock.tbl_products.addView(row1);
			}

			else if (act_flag.equals("consumption")) {
				if (Consumption.str_secondary_unit_applicable.equals("1")) {

					TextView Qty_sec = new TextView(context);
					Qty_sec.setText(q2 + "");
					Qty_sec.setTextColor(Color.BLACK);
					Qty_sec.setGravity(Gravity.LEFT);
					row1.addView(Qty_sec);

					TextView u_nt_sec = new TextView(context);
					u_nt_sec.setText("" + un2);
					u_nt_sec.setTextColor(Color.BLACK);
					u_nt_sec.setGravity(Gravity.LEFT);
					row1.addView(u_nt_sec);
				}
				Consumption.tbl_products.addView(row1);

			}

			else if (act_flag.equals("wastage")) {
				if (Wastage.str_secondary_unit_applicable.equals("1")) {

					TextView Qty_sec = new TextView(context);
					Qty_sec.setText(q2 + "");
					Qty_sec.setTextColor(Color.BLACK);
					Qty_sec.setGravity(Gravity.LEFT);
					row1.addView(Qty_sec);

					TextView u_nt_sec = new TextView(context);
					u_nt_sec.setText("" + un2);
					u_nt_sec.setTextColor(Color.BLACK);
					u_nt_sec.setGravity(Gravity.LEFT);
					row1.addView(u_nt_sec);
				}
				Wastage.tbl_products.addView(row1);

			}

			else if (act_flag.equals("transfer")) {
				if (Transfer.str_secondary_unit_applicable.equals("1")) {

					TextView Qty_sec = new TextView(context);
					Qty_sec.setText(q2 + "");
					Qty_sec.setTextColor(Color.BLACK);
					Qty_sec.setGravity(Gravity.LEFT);
					row1.addView(Qty_sec);

					TextView u_nt_sec = new TextView(context);
					u_nt_sec.setText("" + un2);
					u_nt_sec.setTextColor(Color.BLACK);
					u_nt_sec.setGravity(Gravity.LEFT);
					row1.addView(u_nt_sec);
					Log.d("transsss", "sss");
				}

				Transfer.tbl_products.addView(row1);

			}
			else if (act_flag.equals("production")) {

				// Production raw rows get no second-unit cells, matching init6.
				Production.tbl_products_raw.addView(row1);

			}

			} while (pcursor.moveToNext());

			// Production's sub total is not changed when rows exist; only the empty case below
			// sets it.
			if (act_flag.equals("stock")) {
				OpeningStock.et_sub_tot.setText(g_total + "");
			}
			else if (act_flag.equals("consumption")) {
				Consumption.et_sub_tot.setText(g_total + "");
			}
			else if (act_flag.equals("wastage")) {
				Wastage.et_sub_tot.setText(g_total + "");
			}
			else if (act_flag.equals("transfer")) {
				Transfer.et_sub_tot.setText(g_total + "");
			}

		}

		else
		{
			if (act_flag.equals("stock")) {
				OpeningStock.et_sub_tot.setText("0");
			}
			else if (act_flag.equals("consumption")) {
				Consumption.et_sub_tot.setText("0");
			}
			else if (act_flag.equals("wastage")) {
				Wastage.et_sub_tot.setText("0");
			}
			else if (act_flag.equals("transfer")) {
				Transfer.et_sub_tot.setText("0");
			}
			else if (act_flag.equals("production")) {
				Production.et_sub_tot.setText("0");
			}
		}
		pcursor.close();
		db.close();
	}


	public void getAll_stock_items_pro_op(final String act_flag)
	{
		// Clear the screen's table and rebuild its header row
		if(act_flag.equals("stock"))
		{
			OpeningStock.tbl_products.removeAllViews();
			init2();
		}
		else if(act_flag.equals("consumption"))
		{
			Consumption.tbl_products.removeAllViews();
			init3();
		}
		else if(act_flag.equals("wastage"))
		{
			Wastage.tbl_products.removeAllViews();
			init4();
		}
		else if(act_flag.equals("transfer"))
		{
			Transfer.tbl_products.removeAllViews();
			init5();
		}
		else if(act_flag.equals("production"))
		{
			Production.tbl_products.removeAllViews();
			init7();
		}
		// Output lines live in product_output_tbl; production shows them in
		// Production.tbl_products, under init7's header.
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT  * FROM product_output_tbl";
		Cursor cursor = db.rawQuery(selectQuery,null);
		Log.d("extra_val_count",""+cursor.getCount());
		// Amounts are not summed here; when rows are present the sub total is set to "0.0" below.
		if (cursor.moveToFirst())
		{
			do
			{
				String product_name_op="",supplier_name_op="";
				int product_id_op=0;
				float bill_amt_op=0,quanty_op=0,prate_op=0,quanty_two_op=0;
				String unit_op="",store_name_op="",unit_two_op="";
				
				 cursor.getString(cursor.getColumnIndex("purchase_date_op"));
				 cursor.getInt(cursor.getColumnIndex("ref_no_op"));
				 product_id_op=cursor.getInt(cursor.getColumnIndex("product_id_op"));
				 product_name_op=cursor.getString(cursor.getColumnIndex("product_name_op"));
				 supplier_name_op=cursor.getString(cursor.getColumnIndex("supplier_name_op"));
				 cursor.getInt(cursor.getColumnIndex("supplier_id_op"));
				 cursor.getInt(cursor.getColumnIndex("bill_no_op"));
				 bill_amt_op=cursor.getFloat(cursor.getColumnIndex("bill_amt_op"));
				 cursor.getFloat(cursor.getColumnIndex("free_qty_op"));
				 
				 quanty_op=cursor.getFloat(cursor.getColumnIndex("quanty_op"));
				 
				 prate_op=cursor.getFloat(cursor.getColumnIndex("prate_op"));
				 unit_op=cursor.getString(cursor.getColumnIndex("unit_op"));
				 store_name_op=cursor.getString(cursor.getColumnIndex("store_name_op"));
				 cursor.getString(cursor.getColumnIndex("production_flag_op"));
					
				 quanty_two_op=cursor.getFloat(cursor.getColumnIndex("quantity_two_op"));
				 unit_two_op=cursor.getString(cursor.getColumnIndex("unit_two_op"));
				
				Log.d("supplyname",supplier_name_op);
				TableRow tbrow=new TableRow(context);
				tbrow.setPadding(0, 15, 0, 15);
				tbrow.setBackgroundResource(R.drawable.row_border);
				tbrow.setId(cursor.getPosition());
				tbrow.setGravity(Gravity.CENTER_VERTICAL);
				
				int i=tbrow.getId()%2;
				// Holds the product id for the delete action; not added to the row
				final TextView p_id = new TextView(context);
				p_id.setText(""+product_id_op);
				
				
				TextView txt_delete = new TextView(context);
				txt_delete.setText("  X");
				txt_delete.setPadding(20, 5, 20, 5);
				txt_delete.setTypeface(txt_delete.getTypeface(),Typeface.BOLD);
				txt_delete.setGravity(Gravity.CENTER);
				txt_delete.setTextColor(Color.parseColor("#0f70b7"));
				txt_delete.setGravity(Gravity.CENTER);
				tbrow.addView(txt_delete);
				txt_delete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						// true makes delete_stock_product remove the row from product_output_tbl.
						alert_delete_stock_product(p_id.getText().toString().trim(),act_flag, true);
					}
				});
				
				
				
				TextView product_id = new TextView(context);
				product_id.setText(""+(cursor.getPosition()+1));
				product_id.setTextColor(Color.BLACK);
				product_id.setGravity(Gravity.CENTER);
				tbrow.addView(product_id);

				TextView product_nm = new TextView(context);
				product_nm.setText(product_name_op+"   ");
				product_nm.setTextColor(Color.BLACK);
				product_nm.setGravity(Gravity.LEFT);
				tbrow.addView(product_nm);

				

				TextView product_gid = new TextView(context);
				product_gid.setText(""+quanty_op);
				product_gid.setTextColor(Color.BLACK);
				product_gid.setGravity(Gravity.LEFT);
				tbrow.addView(product_gid);
				
				TextView product_unit = new TextView(context);
				product_unit.setText(unit_op);
				product_unit.setTextColor(Color.BLACK);
				product_unit.setGravity(Gravity.LEFT);
				tbrow.addView(product_unit);
				
				// The rate and amount views are made for every row, but are added only outside
				// production.
				TextView product_rate = new TextView(context);
				product_rate.setText(""+prate_op);
				product_rate.setTextColor(Color.BLACK);
				product_rate.setGravity(Gravity.LEFT);

				TextView product_amt = new TextView(context);
				product_amt.setText(""+bill_amt_op);
				product_amt.setTextColor(Color.BLACK);
				product_amt.setGravity(Gravity.LEFT);
				// Rate and amount sit under the headers that have them; production's output header has neither.
				if (!act_flag.equals("production"))
				{
					tbrow.addView(product_rate);
					tbrow.addView(product_amt);
				}
				
				TextView product_store_name = new TextView(context);
				product_store_name.setText(store_name_op);
				product_store_name.setTextColor(Color.BLACK);
				product_store_name.setGravity(Gravity.LEFT);
				// The transfer header has no store column.
				if (!act_flag.equals("transfer"))
				{
					tbrow.addView(product_store_name);
				}
				
				if(act_flag.equals("stock"))
				{
					if(OpeningStock.str_secondary_unit_applicable.equals("1"))
					{
						TextView product_quanty_two = new TextView(context);
						product_quanty_two.setText(""+quanty_two_op);
						product_quanty_two.setTextColor(Color.BLACK);
						product_quanty_two.setGravity(Gravity.LEFT);
						tbrow.addView(product_quanty_two); 
						
						TextView product_unit_two = new TextView(context);
						product_unit_two.setText(""+unit_two_op);
						product_unit_two.setTextColor(Color.BLACK);
						product_unit_two.setGravity(Gravity.LEFT);
						tbrow.addView(product_unit_two);
					}
					
					OpeningStock.tbl_products.addView(tbrow);
				}
				else if(act_flag.equals("consumption"))
				{
					if(Consumption.str_secondary_unit_applicable.equals("1"))
					{
						TextView product_quanty_two = new TextView(context);
						product_quanty_two.setText(""+quanty_two_op);
						product_quanty_two.setTextColor(Color.BLACK);
						product_quanty_two.setGravity(Gravity.LEFT);
						tbrow.addView(product_quanty_two); 
						
						TextView product_unit_two = new TextView(context);
						product_unit_two.setText(""+unit_two_op);
						product_unit_two.setTextColor(Color.BLACK);
						product_unit_two.setGravity(Gravity.LEFT);
						tbrow.addView(product_unit_two);
					}
					
					Consumption.tbl_products.addView(tbrow);
				}
				else if(act_flag.equals("wastage"))
				{
					if(Wastage.str_secondary_unit_applicable.equals("1"))
					{
						TextView product_quanty_two = new TextView(context);
						product_quanty_two.setText(""+quanty_two_op);
						product_quanty_two.setTextColor(Color.BLACK);
						product_quanty_two.setGravity(Gravity.LEFT);
						tbrow.addView(product_quanty_two); 
						
						TextView product_unit_two = new TextView(context);
						product_unit_two.setText(""+unit_two_op);
						product_unit_two.setTextColor(Color.BLACK);
						product_unit_two.setGravity(Gravity.LEFT);
						tbrow.addView(product_unit_two);
					}
					
					Wastage.tbl_products.addView(tbrow);
				}
				else if(act_flag.equals("transfer"))
				{
					if(Transfer.str_secondary_unit_applicable.equals("1"))
					{
						TextView product_quanty_two = new TextView(context);
						product_quanty_two.setText(""+quanty_two_op);
						product_quanty_two.setTextColor(Color.BLACK);
						product_quanty_two.setGravity(Gravity.LEFT);
						tbrow.addView(product_quanty_two); 
						
						TextView product_unit_two = new TextView(context);
						product_unit_two.setText(""+unit_two_op);
						product_unit_two.setTextColor(Color.BLACK);
						product_unit_two.setGravity(Gravity.LEFT);
						tbrow.addView(product_unit_two);
					}
					
					Transfer.tbl_products.addView(tbrow);
				}
				else if(act_flag.equals("production"))
				{
					product_rate.setVisibility(View.GONE);
					product_amt.setVisibility(View.GONE);
					
					Production.tbl_products.addView(tbrow);
				}
				
				
			}
			while (cursor.moveToNext());
			// Rows from this table leave the screen's sub total at 0.0.
			if(act_flag.equals("stock"))
			{
				OpeningStock.et_sub_tot.setText(""+0.0f);
			}
			else if(act_flag.equals("consumption"))
			{
				Consumption.et_sub_tot.setText(""+0.0f);
			}
			else if(act_flag.equals("wastage"))
			{
				Wastage.et_sub_tot.setText(""+0.0f);
			}
			else if(act_flag.equals("transfer"))
			{
				Transfer.et_sub_tot.setText(""+0.0f);
			}
			
		}
		else
		{
			if(act_flag.equals("stock"))
			{
				OpeningStock.et_sub_tot.setText("0");
			}
			else if(act_flag.equals("consumption"))
			{
				Consumption.et_sub_tot.setText("0");
			}
			else if(act_flag.equals("wastage"))
			{
				Wastage.et_sub_tot.setText("0");
			}
			else if(act_flag.equals("transfer"))
			{
				Transfer.et_sub_tot.setText("0");
			}
			else if(act_flag.equals("production"))
			{
				Production.et_sub_tot.setText("0");
			}
		}
		cursor.close();
		db.close();
	}

	private void init2() 
	{
		// Header for the opening stock table. Its column order must match the data rows that
		// getAll_stock_items and getAll_stock_items_pro_op build for "stock".
		OpeningStock.tbl_products.setBackgroundColor(Color.WHITE);
		TableRow tbrow=new TableRow(context);
		tbrow.setPadding(0, 10, 0, 10);
		
		tbrow.setBackgroundResource(R.drawable.row_border);
		
		TextView txt_delete = new TextView(context);
		txt_delete.setText("  X");
		txt_delete.setTextColor(Color.parseColor("#0f70b7"));
		txt_delete.setTypeface(txt_delete.getTypeface(),Typeface.BOLD);
		txt_delete.setGravity(Gravity.CENTER);
		tbrow.addView(txt_delete);

		TextView product_sno = new TextView(context);
		product_sno.setText("No. ");
		product_sno.setTextColor(Color.parseColor("#000000"));
		product_sno.setTypeface(product_sno.getTypeface(),Typeface.BOLD);
		product_sno.setGravity(Gravity.CENTER);
		tbrow.addView(product_sno);

		
		TextView product_nm = new TextView(context);
		product_nm.setText("Product ");
		product_nm.setGravity(Gravity.LEFT);
		product_nm.setTextColor(Color.parseColor("#000000"));
		product_nm.setTypeface(product_nm.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_nm);


		TextView product_qty = new TextView(context);
		product_qty.setText("Qty ");
		product_qty.setGravity(Gravity.LEFT);
		product_qty.setTextColor(Color.parseColor("#000000"));
		product_qty.setTypeface(product_qty.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_qty);
		
		TextView product_unit = new TextView(context);
		product_unit.setText("Unit ");
		product_unit.setGravity(Gravity.LEFT);
		product_unit.setTextColor(Color.parseColor("#000000"));
		product_unit.setTypeface(product_unit.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_unit);
		
		TextView product_rate = new TextView(context);
		product_rate.setText("Rate ");
		product_rate.setGravity(Gravity.LEFT);
		product_rate.setTextColor(Color.parseColor("#000000"));
		product_rate.setTypeface(product_rate.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_rate);
		
		TextView product_amt= new TextView(context);
		product_amt.setText("Amount ");
		product_amt.setGravity(Gravity.LEFT);
		product_amt.setTextColor(Color.parseColor("#000000"));
		product_amt.setTypeface(product_amt.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_amt);
		
		TextView product_store= new TextView(context);
		product_store.setText("Store ");
		product_store.setGravity(Gravity.LEFT);
		product_store.setTextColor(Color.parseColor("#000000"));
		product_store.setTypeface(product_store.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_store);
		
		if(OpeningStock.str_secondary_unit_applicable.equals("1"))
		{
			TextView product_quanty_two = new TextView(context);
			product_quanty_two.setText("Qty 2 ");
			product_quanty_two.setGravity(Gravity.LEFT);
			product_quanty_two.setTextColor(Color.parseColor("#000000"));
			product_quanty_two.setTypeface(product_quanty_two.getTypeface(),Typeface.BOLD);
			tbrow.addView(product_quanty_two);
			
			TextView product_unit_two = new TextView(context);
			product_unit_two.setText("Unit 2 ");
			product_unit_two.setGravity(Gravity.LEFT);
			product_unit_two.setTextColor(Color.parseColor("#000000"));
			product_unit_two.setTypeface(product_unit_two.getTypeface(),Typeface.BOLD);
			tbrow.addView(product_unit_two);
		}
		
		
		OpeningStock.tbl_products.addView(tbrow);

	}
	private void init3() 
	{
		// Consumption header, with the same layout as init2 under Consumption's own secondary-unit
		// flag.
		Consumption.tbl_products.setBackgroundColor(Color.WHITE);
		TableRow tbrow=new TableRow(context);
		tbrow.setPadding(0, 10, 0, 10);
		
		tbrow.setBackgroundResource(R.drawable.row_border);
		
		TextView txt_delete = new TextView(context);
		txt_delete.setText("  X");
		txt_delete.setTextColor(Color.parseColor("#0f70b7"));
		txt_delete.setTypeface(txt_delete.getTypeface(),Typeface.BOLD);
		txt_delete.setGravity(Gravity.CENTER);
		tbrow.addView(txt_delete);

		TextView product_sno = new TextView(context);
		product_sno.setText("No. ");
		product_sno.setTextColor(Color.parseColor("#000000"));
		product_sno.setTypeface(product_sno.getTypeface(),Typeface.BOLD);
		product_sno.setGravity(Gravity.CENTER);
		tbrow.addView(product_sno);

		
		TextView product_nm = new TextView(context);
		product_nm.setText("Product ");
		product_nm.setGravity(Gravity.LEFT);
		product_nm.setTextColor(Color.parseColor("#000000"));
		product_nm.setTypeface(product_nm.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_nm);


		TextView product_qty = new TextView(context);
		product_qty.setText("Qty ");
		product_qty.setGravity(Gravity.LEFT);
		product_qty.setTextColor(Color.parseColor("#000000"));
		product_qty.setTypeface(product_qty.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_qty);
		
		TextView product_unit = new TextView(context);
		product_unit.setText("Unit ");
		product_unit.setGravity(Gravity.LEFT);
		product_unit.setTextColor(Color.parseColor("#000000"));
		product_unit.setTypeface(product_unit.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_unit);
		
		TextView product_rate = new TextView(context);
		product_rate.setText("Rate ");
		product_rate.setGravity(Gravity.LEFT);
		product_rate.setTextColor(Color.parseColor("#000000"));
		product_rate.setTypeface(product_rate.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_rate);
		
		TextView product_amt= new TextView(context);
		product_amt.setText("Amount ");
		product_amt.setGravity(Gravity.LEFT);
		product_amt.setTextColor(Color.parseColor("#000000"));
		product_amt.setTypeface(product_amt.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_amt);
		
		TextView product_store= new TextView(context);
		product_store.setText("Store ");
		product_store.setGravity(Gravity.LEFT);
		product_store.setTextColor(Color.parseColor("#000000"));
		product_store.setTypeface(product_store.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_store);
		
		if(Consumption.str_secondary_unit_applicable.equals("1"))
		{
			TextView product_quanty_two = new TextView(context);
			product_quanty_two.setText("Qty 2 ");
			product_quanty_two.setGravity(Gravity.LEFT);
			product_quanty_two.setTextColor(Color.parseColor("#000000"));
			product_quanty_two.setTypeface(product_quanty_two.getTypeface(),Typeface.BOLD);
			tbrow.addView(product_quanty_two);
			
			TextView product_unit_two = new TextView(context);
			product_unit_two.setText("Unit 2 ");
			product_unit_two.setGravity(Gravity.LEFT);
			product_unit_two.setTextColor(Color.parseColor("#000000"));
			product_unit_two.setTypeface(product_unit_two.getTypeface(),Typeface.BOLD);
			tbrow.addView(product_unit_two);
		}
		
		Consumption.tbl_products.addView(tbrow);

	}
	
	private void init4() 
	{
		// Wastage header, with the same layout as init2 under Wastage's flag.
		Wastage.tbl_products.setBackgroundColor(Color.WHITE);
		TableRow tbrow=new TableRow(context);
		tbrow.setPadding(0, 10, 0, 10);
		
		tbrow.setBackgroundResource(R.drawable.row_border);
		
		TextView txt_delete = new TextView(context);
		txt_delete.setText("  X");
		txt_delete.setTextColor(Color.parseColor("#0f70b7"));
		txt_delete.setTypeface(txt_delete.getTypeface(),Typeface.BOLD);
		txt_delete.setGravity(Gravity.CENTER);
		tbrow.addView(txt_delete);

		TextView product_sno = new TextView(context);
		product_sno.setText("No. ");
		product_sno.setTextColor(Color.parseColor("#000000"));
		product_sno.setTypeface(product_sno.getTypeface(),Typeface.BOLD);
		product_sno.setGravity(Gravity.CENTER);
		tbrow.addView(product_sno);

		
		TextView product_nm = new TextView(context);
		product_nm.setText("Product ");
		product_nm.setGravity(Gravity.LEFT);
		product_nm.setTextColor(Color.parseColor("#000000"));
		product_nm.setTypeface(product_nm.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_nm);


		TextView product_qty = new TextView(context);
		product_qty.setText("Qty ");
		product_qty.setGravity(Gravity.LEFT);
		product_qty.setTextColor(Color.parseColor("#000000"));
		product_qty.setTypeface(product_qty.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_qty);
		
		TextView product_unit = new TextView(context);
		product_unit.setText("Unit ");
		product_unit.setGravity(Gravity.LEFT);
		product_unit.setTextColor(Color.parseColor("#000000"));
		product_unit.setTypeface(product_unit.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_unit);
		
		TextView product_rate = new TextView(context);
		product_rate.setText("Rate ");
		product_rate.setGravity(Gravity.LEFT);
		product_rate.setTextColor(Color.parseColor("#000000"));
		product_rate.setTypeface(product_rate.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_rate);
		
		TextView product_amt= new TextView(context);
		product_amt.setText("Amount ");
		product_amt.setGravity(Gravity.LEFT);
		product_amt.setTextColor(Color.parseColor("#000000"));
		product_amt.setTypeface(product_amt.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_amt);
		
		TextView product_store= new TextView(context);
		product_store.setText("Store ");
		product_store.setGravity(Gravity.LEFT);
		product_store.setTextColor(Color.parseColor("#000000"));
		product_store.setTypeface(product_store.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_store);
		
		if(Wastage.str_secondary_unit_applicable.equals("1"))
		{
			TextView product_quanty_two = new TextView(context);
			product_quanty_two.setText("Qty 2 ");
			product_quanty_two.setGravity(Gravity.LEFT);
			product_quanty_two.setTextColor(Color.parseColor("#000000"));
			product_quanty_two.setTypeface(product_quanty_two.getTypeface(),Typeface.BOLD);
			tbrow.addView(product_quanty_two);
			
			TextView product_unit_two = new TextView(context);
			product_unit_two.setText("Unit 2 ");
			product_unit_two.setGravity(Gravity.LEFT);
			product_unit_two.setTextColor(Color.parseColor("#000000"));
			product_unit_two.setTypeface(product_unit_two.getTypeface(),Typeface.BOLD);
			tbrow.addView(product_unit_two);
		}
		
		Wastage.tbl_products.addView(tbrow);

	}
	private void init5() 
	{
		// Transfer header without a store column, matching the transfer data rows.
		Transfer.tbl_products.setBackgroundColor(Color.WHITE);
		TableRow tbrow=new TableRow(context);
		tbrow.setPadding(0, 10, 0, 10);
		
		tbrow.setBackgroundResource(R.drawable.row_border);
		
		TextView txt_delete = new TextView(context);
		txt_delete.setText("  X");
		txt_delete.setTextColor(Color.parseColor("#0f70b7"));
		txt_delete.setTypeface(txt_delete.getTypeface(),Typeface.BOLD);
		txt_delete.setGravity(Gravity.CENTER);
		tbrow.addView(txt_delete);

		TextView product_sno = new TextView(context);
		product_sno.setText("No. ");
		product_sno.setTextColor(Color.parseColor("#000000"));
		product_sno.setTypeface(product_sno.getTypeface(),Typeface.BOLD);
		product_sno.setGravity(Gravity.CENTER);
		tbrow.addView(product_sno);

		
		TextView product_nm = new TextView(context);
		product_nm.setText("Product ");
		product_nm.setGravity(Gravity.LEFT);
		product_nm.setTextColor(Color.parseColor("#000000"));
		product_nm.setTypeface(product_nm.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_nm);


		TextView product_qty = new TextView(context);
		product_qty.setText("Qty ");
		product_qty.setGravity(Gravity.LEFT);
		product_qty.setTextColor(Color.parseColor("#000000"));
		product_qty.setTypeface(product_qty.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_qty);
		
		TextView product_unit = new TextView(context);
		product_unit.setText("Unit ");
		product_unit.setGravity(Gravity.LEFT);
		product_unit.setTextColor(Color.parseColor("#000000"));
		product_unit.setTypeface(product_unit.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_unit);
		
		TextView product_rate = new TextView(context);
		product_rate.setText("Rate ");
		product_rate.setGravity(Gravity.LEFT);
		product_rate.setTextColor(Color.parseColor("#000000"));
		product_rate.setTypeface(product_rate.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_rate);
		
		TextView product_amt= new TextView(context);
		product_amt.setText("Amount ");
		product_amt.setGravity(Gravity.LEFT);
		product_amt.setTextColor(Color.parseColor("#000000"));
		product_amt.setTypeface(product_amt.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_amt);
		
		// Store headers are built but not shown in the row
		TextView product_from_store= new TextView(context);
		product_from_store.setText("From Store ");
		product_from_store.setGravity(Gravity.LEFT);
		product_from_store.setTextColor(Color.parseColor("#000000"));
		product_from_store.setTypeface(product_from_store.getTypeface(),Typeface.BOLD);
		
		TextView product_to_store= new TextView(context);
		product_to_store.setText("To Store ");
		product_to_store.setGravity(Gravity.LEFT);
		product_to_store.setTextColor(Color.parseColor("#000000"));
		product_to_store.setTypeface(product_from_store.getTypeface(),Typeface.BOLD);
		
		if(Transfer.str_secondary_unit_applicable.equals("1"))
		{
			TextView product_quanty_two = new TextView(context);
			product_quanty_two.setText("Qty 2 ");
			product_quanty_two.setGravity(Gravity.LEFT);
			product_quanty_two.setTextColor(Color.parseColor("#000000"));
			product_quanty_two.setTypeface(product_quanty_two.getTypeface(),Typeface.BOLD);
			tbrow.addView(product_quanty_two);
			
			TextView product_unit_two = new TextView(context);
			product_unit_two.setText("Unit 2 ");
			product_unit_two.setGravity(Gravity.LEFT);
			product_unit_two.setTextColor(Color.parseColor("#000000"));
			product_unit_two.setTypeface(product_unit_two.getTypeface(),Typeface.BOLD);
			tbrow.addView(product_unit_two);
		}
		
		Transfer.tbl_products.addView(tbrow);

	}
	private void init7() 
	{
		// Production output header: delete, No., Product, Qty, Unit and Store, matching the
		// production rows of getAll_stock_items_pro_op.
		Production.tbl_products.setBackgroundColor(Color.WHITE);
		TableRow tbrow=new TableRow(context);
		tbrow.setPadding(0, 10, 0, 10);
		
		tbrow.setBackgroundResource(R.drawable.row_border);
		
		TextView txt_delete = new TextView(context);
		txt_delete.setText("  X");
		txt_delete.setTextColor(Color.parseColor("#0f70b7"));
		txt_delete.setTypeface(txt_delete.getTypeface(),Typeface.BOLD);
		txt_delete.setGravity(Gravity.CENTER);
		tbrow.addView(txt_delete);

		TextView product_sno = new TextView(context);
		product_sno.setText("No. ");
		product_sno.setTextColor(Color.parseColor("#000000"));
		product_sno.setTypeface(product_sno.getTypeface(),Typeface.BOLD);
		product_sno.setGravity(Gravity.CENTER);
		tbrow.addView(product_sno);

		
		TextView product_nm = new TextView(context);
		product_nm.setText("Product ");
		product_nm.setGravity(Gravity.LEFT);
		product_nm.setTextColor(Color.parseColor("#000000"));
		product_nm.setTypeface(product_nm.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_nm);


		TextView product_qty = new TextView(context);
		product_qty.setText("Qty ");
		product_qty.setGravity(Gravity.LEFT);
		product_qty.setTextColor(Color.parseColor("#000000"));
		product_qty.setTypeface(product_qty.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_qty);
		
		TextView product_unit = new TextView(context);
		product_unit.setText("Unit ");
		product_unit.setGravity(Gravity.LEFT);
		product_unit.setTextColor(Color.parseColor("#000000"));
		product_unit.setTypeface(product_unit.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_unit);
		
		// Rate and amount headers are built but not shown for production
		TextView product_rate = new TextView(context);
		product_rate.setText("Rate ");
		product_rate.setGravity(Gravity.LEFT);
		product_rate.setTextColor(Color.parseColor("#000000"));
		product_rate.setTypeface(product_rate.getTypeface(),Typeface.BOLD);
		
		
		TextView product_amt= new TextView(context);
		product_amt.setText("Amount ");
		product_amt.setGravity(Gravity.LEFT);
		product_amt.setTextColor(Color.parseColor("#000000"));
		product_amt.setTypeface(product_amt.getTypeface(),Typeface.BOLD);
		
		TextView product_store= new TextView(context);
		product_store.setText("Store ");
		product_store.setGravity(Gravity.LEFT);
		product_store.setTextColor(Color.parseColor("#000000"));
		product_store.setTypeface(product_store.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_store);
		
		
		
		Production.tbl_products.addView(tbrow);

	}




    private void init6() {
        // Production raw-material header: delete, No., Product, Qty, Unit and Store. The Qty 2,
        // Rate and Amount views are made but not added, matching getAll_stock_items, which gives
        // production rows none of those columns.
        Production.tbl_products_raw.setBackgroundColor(Color.WHITE);

        TableRow tr_column = new TableRow(context);
        tr_column.setPadding(0, 10, 0, 10);
        tr_column.setBackgroundResource(R.drawable.row_border);

        TextView tv_delete;
        tv_delete = new TextView(context);
        tv_delete.setText("  X");
        tv_delete.setTextColor(Color.parseColor("#0f70b7"));
        tv_delete.setTypeface(tv_delete.getTypeface(), Typeface.BOLD);
        tv_delete.setGravity(Gravity.CENTER);
        tr_column.addView(tv_delete);

        TextView tv_no;
        tv_no = new TextView(context);
        tv_no.setText("No. ");
        tv_no.setTextColor(Color.parseColor("#000000"));
        tv_no.setTypeface(tv_no.getTypeface(), Typeface.BOLD);
        tv_no.setGravity(Gravity.CENTER);
        tr_column.addView(tv_no);

        TextView tv_prod_nm;
        tv_prod_nm = new TextView(context);
        tv_prod_nm.setText("Product ");
        tv_prod_nm.setGravity(Gravity.LEFT);
        tv_prod_nm.setTextColor(Color.parseColor("#000000"));
        tv_prod_nm.setTypeface(tv_prod_nm.getTypeface(), Typeface.BOLD);
        tr_column.addView(tv_prod_nm);

        TextView tv_qty;
        tv_qty = new TextView(context);
        tv_qty.setText("Qty ");
        tv_qty.setGravity(Gravity.LEFT);
        tv_qty.setTextColor(Color.parseColor("#000000"));
        tv_qty.setTypeface(tv_qty.getTypeface(), Typeface.BOLD);
        tr_column.addView(tv_qty);

        TextView tv_unit;
        tv_unit = new TextView(context);
        tv_unit.setText("Unit ");
        tv_unit.setGravity(Gravity.LEFT);
        tv_unit.setTextColor(Color.parseColor("#000000"));
        tv_unit.setTypeface(tv_unit.getTypeface(), Typeface.BOLD);
        tr_column.addView(tv_unit);


        TextView tv_qty2;
        tv_qty2 = new TextView(context);
        tv_qty2.setText("Qty 2 ");
        tv_qty2.setGravity(Gravity.LEFT);
        tv_qty2.setTextColor(Color.parseColor("#000000"));
        tv_qty2.setTypeface(tv_qty2.getTypeface(), Typeface.BOLD);

        TextView tv_rate;
        tv_rate = new TextView(context);
        tv_rate.setText("Rate ");
        tv_rate.setGravity(Gravity.LEFT);
        tv_rate.setTextColor(Color.parseColor("#000000"));
        tv_rate.setTypeface(tv_rate.getTypeface(), Typeface.BOLD);

        TextView tv_amount;
        tv_amount = new TextView(context);
        tv_amount.setText("Amount ");
        tv_amount.setGravity(Gravity.LEFT);
        tv_amount.setTextColor(Color.parseColor("#000000"));
        tv_amount.setTypeface(tv_amount.getTypeface(), Typeface.BOLD);

        TextView tv_storenm;
        tv_storenm = new TextView(context);
        tv_storenm.setText("Store ");
        tv_storenm.setGravity(Gravity.LEFT);
        tv_storenm.setTextColor(Color.parseColor("#000000"));
        tv_storenm.setTypeface(tv_storenm.getTypeface(), Typeface.BOLD);
        tr_column.addView(tv_storenm);

        Production.tbl_products_raw.addView(tr_column);

    }

    public void alert_delete_stock_product(final String prod_id, final String actflag, final boolean output) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("Are Sure to Delete this Product ?");
        builder.setPositiveButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // The negative button, labelled "YES", deletes, and output selects the table the row is
        // removed from.
        builder.setNegativeButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

                delete_stock_product(prod_id, actflag, output);

            }
        });
        android.app.AlertDialog alertDialog = builder.create();


        alertDialog.show();
    }

    /**
     * Removes every purchase_master_tbl row with this product_id, not just one line (a production
     * output row: from product_output_tbl). It then redraws the list for actflag before the handle
     * is closed.
     */
    public void delete_stock_product(String prod_id, String actflag, boolean output) {
        // Get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();
        // Output lines are removed from product_output_tbl and the output table is redrawn. The
        // early return keeps the purchase_master_tbl delete below from running.
        if (output) {
            db.execSQL("DELETE FROM product_output_tbl WHERE product_id_op=?", new Object[]{prod_id});
            getAll_stock_items_pro_op(actflag);
            db.close();
            return;
        }
        String deleteQuery = "DELETE FROM purchase_master_tbl WHERE product_id=?";
        db.execSQL(deleteQuery, new Object[]{prod_id});
        // Getting all products
        getAll_stock_items(actflag);
        db.close();
    }

    public void getAll_purchase_items_upload_to_server_stock(String frg_flag) {
        // Clears the screen's table down to its header; production clears both its raw table and
        // its output table.
        if (frg_flag.equals("stock")) {
            OpeningStock.tbl_products.removeAllViews();
            init2();
        } else if (frg_flag.equals("consumption")) {
            Consumption.tbl_products.removeAllViews();
            init3();
        } else if (frg_flag.equals("wastage")) {
            Wastage.tbl_products.removeAllViews();
            init4();
        } else if (frg_flag.equals("transfer")) {
            Transfer.tbl_products.removeAllViews();
            init5();
        }else if (frg_flag.equals("production")) {
            Production.tbl_products.removeAllViews();
            init7();
            Production.tbl_products_raw.removeAllViews();
            init6();
        }


        // product_data is emptied here, while product_data_op is emptied only in the production
        // branch below.
        product_data.clear();

        String selectQuery = "SELECT  * FROM purchase_master_tbl";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        Log.d("extra_val_count", "" + cursor.getCount());

        pDialog3 = new ProgressDialog(context);
        pDialog3.setMessage("Please wait...");
        pDialog3.setCancelable(false);
        pDialog3.show();
        service = new HTTPURLConnection();
        if (cursor.moveToFirst()) {
            do {
                p_date = cursor.getString(cursor.getColumnIndex("purchase_date"));
                ref_no = cursor.getInt(cursor.getColumnIndex("ref_no"));
                prod_id = cursor.getInt(cursor.getColumnIndex("product_id"));
                prod_name = cursor.getString(cursor.getColumnIndex("product_name"));
                supplier_name = cursor.getString(cursor.getColumnIndex("supplier_name"));
                supplier_id = cursor.getInt(cursor.getColumnIndex("supplier_id"));
                bill_no = cursor.getInt(cursor.getColumnIndex("bill_no"));
                bill_amt = cursor.getFloat(cursor.getColumnIndex("bill_amt"));
                free_qty = cursor.getFloat(cursor.getColumnIndex("free_qty"));
                quanty = cursor.getFloat(cursor.getColumnIndex("quanty"));
                prate = cursor.getFloat(cursor.getColumnIndex("prate"));
                unit = cursor.getString(cursor.getColumnIndex("unit"));
                 storenm = cursor.getString(cursor.getColumnIndex("store_name"));
                // The from and to store ids are kept as text; only a transfer uses them, for the
                // row's store and for StoreId.
                String fromstoreid=String.valueOf(cursor.getInt(cursor.getColumnIndex("from_store_id")));
                String tostoreid=String.valueOf(cursor.getInt(cursor.getColumnIndex("to_store_id")));
                qty2 = cursor.getFloat(cursor.getColumnIndex("quantity_two"));
                unit2 = cursor.getString(cursor.getColumnIndex("unit_two"));
                if (frg_flag.equals("stock")) {
                     EntryDate = OpeningStock.purch_date.getText().toString().trim();
                } else if (frg_flag.equals("consumption")) {
                     EntryDate = Consumption.purch_date.getText().toString().trim();
                } else if (frg_flag.equals("wastage")) {
                     EntryDate = Wastage.purch_date.getText().toString().trim();
                } else if (frg_flag.equals("transfer")) {
                     EntryDate = Transfer.purch_date.getText().toString().trim();
                }else if (frg_flag.equals("production")) {
                     EntryDate = Production.purch_date.getText().toString().trim();
                }

                // One record per row, fields separated by "+#@", with the store the row leaves or enters
                String row_store = frg_flag.equals("consumption") ? Consumption.sel_store_id : frg_flag.equals("wastage")
                        ? Wastage.sel_store_id : frg_flag.equals("transfer") ? fromstoreid : frg_flag.equals("production")
                        ? Production.sel_store_id : OpeningStock.sel_store_id;
                // Uses the same 11-field layout as getAll_purchase_items_upload_to_server, with
                // the store chosen per screen above.
                String record = String.valueOf(prod_id) + "+#@" + String.valueOf(quanty) + "+#@" + String.valueOf(free_qty) + "+#@"
                        + String.valueOf(prate) + "+#@" + String.valueOf(bill_amt) + "+#@" + EntryDate + "+#@" + supplier_id + "+#@"
                        + row_store + "+#@" + unit + "+#@" + qty2 + "+#@" + unit2;
                product_data.add(record);
                Log.d("hjhjjjh",""+product_data.toString());
                if (frg_flag.equals("stock")) {
                     EntryDate = OpeningStock.purch_date.getText().toString().trim();
                     PartyNo = OpeningStock.txt_supplier_id.getText().toString().trim();
                     StoreId = OpeningStock.sel_store_id;
                } else if (frg_flag.equals("consumption")) {
                     EntryDate = Consumption.purch_date.getText().toString().trim();
                     PartyNo = Consumption.txt_supplier_id.getText().toString().trim();
                     StoreId = Consumption.sel_store_id;
                } else if (frg_flag.equals("wastage")) {
                     EntryDate = Wastage.purch_date.getText().toString().trim();
                     PartyNo = Wastage.txt_supplier_id.getText().toString().trim();
                     StoreId = Wastage.sel_store_id;
                } else if (frg_flag.equals("transfer")) {
                     EntryDate = Transfer.purch_date.getText().toString().trim();
                     PartyNo = Transfer.txt_supplier_id.getText().toString().trim();
                    // For a transfer, StoreId becomes "from@#=to", such as "2@#=5", taken from the
                    // last row read.
                    StoreId = fromstoreid+"@#="+tostoreid;
                }else if (frg_flag.equals("production")) {
                     EntryDate = Production.purch_date.getText().toString().trim();
                     PartyNo = Production.txt_supplier_id.getText().toString().trim();
                     StoreId = Production.sel_store_id;
                }
                Log.d("proddafortee",""+product_data.toString());
            } while (cursor.moveToNext());
            // Set only when at least one raw row exists; the production branch sets it again from
            // its own rows.
            str_globle_flag = frg_flag;


        }
        pDialog3.dismiss();
        // Production sends a second list from product_output_tbl, and each of its records carries
        // Production.sel_to_store_id as its store.
        if (frg_flag.equals("production")){
            product_data_op.clear();

            String selectQuery2 = "SELECT  * FROM product_output_tbl";
            SQLiteDatabase db2 = this.getWritableDatabase();
            Cursor cursor2 = db2.rawQuery(selectQuery2, null);
            Log.d("extra_val_count", "" + cursor2.getCount());

            pDialog4 = new ProgressDialog(context);
            pDialog4.setMessage("Please wait...");
            pDialog4.setCancelable(false);
            pDialog4.show();
            service = new HTTPURLConnection();
            if (cursor2.moveToFirst()) {
                do {
                    p_date = cursor2.getString(cursor2.getColumnIndex("purchase_date_op"));
                    ref_no = cursor2.getInt(cursor2.getColumnIndex("ref_no_op"));
                    prod_id = cursor2.getInt(cursor2.getColumnIndex("product_id_op"));
                    prod_name = cursor2.getString(cursor2.getColumnIndex("product_name_op"));
                    supplier_name = cursor2.getString(cursor2.getColumnIndex("supplier_name_op"));
                    supplier_id = cursor2.getInt(cursor2.getColumnIndex("supplier_id_op"));
                    bill_no = cursor2.getInt(cursor2.getColumnIndex("bill_no_op"));
                    bill_amt = cursor2.getFloat(cursor2.getColumnIndex("bill_amt_op"));
                    free_qty = cursor2.getFloat(cursor2.getColumnIndex("free_qty_op"));
                    quanty = cursor2.getFloat(cursor2.getColumnIndex("quanty_op"));
                    prate = cursor2.getFloat(cursor2.getColumnIndex("prate_op"));
                    unit = cursor2.getString(cursor2.getColumnIndex("unit_op"));
                    storenm = cursor2.getString(cursor2.getColumnIndex("store_name_op"));
                    // This column has no _op suffix in product_output_tbl.
                    String fromstoreid=String.valueOf(cursor2.getInt(cursor2.getColumnIndex("from_store_id_op")));
                    String tostoreid=String.valueOf(cursor2.getInt(cursor2.getColumnIndex("to_store_id")));
                    qty2 = cursor2.getFloat(cursor2.getColumnIndex("quantity_two_op"));
                    unit2 = cursor2.getString(cursor2.getColumnIndex("unit_two_op"));

                    if (frg_flag.equals("stock")) {
                         EntryDate = OpeningStock.purch_date.getText().toString().trim();
                    } else if (frg_flag.equals("consumption")) {
                         EntryDate = Consumption.purch_date.getText().toString().trim();
                    } else if (frg_flag.equals("wastage")) {
                         EntryDate = Wastage.purch_date.getText().toString().trim();
                    } else if (frg_flag.equals("transfer")) {
                         EntryDate = Transfer.purch_date.getText().toString().trim();
                    }else if (frg_flag.equals("production")) {
                         EntryDate = Production.purch_date.getText().toString().trim();
                    }

                    // Uses the same 11-field layout as the raw records, with the destination store
                    // in the store field.
                    String record = String.valueOf(prod_id) + "+#@" + String.valueOf(quanty) + "+#@" + String.valueOf(free_qty) + "+#@"
                            + String.valueOf(prate) + "+#@" + String.valueOf(bill_amt) + "+#@" + EntryDate + "+#@" + supplier_id + "+#@"
                            + Production.sel_to_store_id + "+#@" + unit + "+#@" + qty2 + "+#@" + unit2;
                    product_data_op.add(record);
                    Log.d("hjhjjjh",""+product_data.toString());
                    EntryDate = Production.purch_date.getText().toString().trim();
                    PartyNo = Production.txt_supplier_id.getText().toString().trim();
                    // For production, StoreId pairs the source and destination store ids, such as
                    // "2@#=5".
                    StoreId = Production.sel_store_id+"@#="+Production.sel_to_store_id;


                    Log.d("prod_combine",product_data.toString()+"  prod   "+product_data_op.toString());
                } while (cursor2.moveToNext());
                str_globle_flag = frg_flag;


            }
            pDialog4.dismiss();

        }
        // The task starts even when both tables are empty. str_globle_flag then keeps the value it
        // had, and product_data is sent as "[]".
        new PostDataTOServer_purchase_products().execute();
    }


    public void deleteAll_products_op() {
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM product_output_tbl";
        db.execSQL(deleteQuery);
        db.close();
    }


    public void deleteAll_user_settings() {
        // Removes every settings row; insert_user_settings adds rows without checking for an
        // existing user.
        SQLiteDatabase db = this.getWritableDatabase();
        String deleteQuery = "DELETE FROM user_settings";
        db.execSQL(deleteQuery);
        db.close();
    }

    public long insert_user_settings(String user_id, String user_name, String server_status, String login_status) {
        // Get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        // A plain insert: calling it twice for one user leaves two rows, and the update methods
        // below change both.
        ContentValues values = new ContentValues();
        values.put("u_user_id", user_id);
        values.put("u_user_name", user_name);
        values.put("u_status_id", server_status);
        values.put("u_login_status_id", login_status);

        // insert row
        long id = db.insert("user_settings", null, values);

        // close db connection
        db.close();

        // return newly inserted row id
        return id;
    }

    public void update_seting(String user_id, String server_status) {
        // Changes only u_status_id on matching rows; a user with no row is not inserted.
        String updateTablerow = "UPDATE user_settings SET u_status_id = ? WHERE u_user_id = CAST(? AS INTEGER)";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(updateTablerow, new Object[]{server_status, user_id});

    }
    public void update_seting_login(String user_id, String login_status) {
        // Same as update_seting, for the login status column.
        String updateTablerow = "UPDATE user_settings SET u_login_status_id = ? WHERE u_user_id = CAST(? AS INTEGER)";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(updateTablerow, new Object[]{login_status, user_id});

    }

    /**
     * Sends the records gathered by an upload method in one request and, on success, returns to
     * home with the screen named in frg_flag. The fields it reads are set by the caller before
     * execute().
     */
    public class PostDataTOServer_purchase_products extends AsyncTask<Void, Void, Void> {

        HashMap<String, String> postDataParams;
        String response = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            postDataParams = new HashMap<String, String>();

            // The hotel id is read from the login preferences at send time.
            String hotel_id = splash.loginPreferences.getString("hotel_id", "");



            Log.d("ssssrrrrr",StoreId);

            Log.d("product_combine_data", product_data.toString()+product_data_op.toString());

            if (str_globle_flag.equals("production")) {
                // For production, the raw and output lists go in one field, each in
                // ArrayList.toString form, so the field reads "[a, b]", then the separator, then
                // "[c]".
                postDataParams.put("product_data", product_data.toString()+"2019Pro@#"+product_data_op.toString());
            }else{
                postDataParams.put("product_data", product_data.toString());
            }
            postDataParams.put("hotel_id", hotel_id);
            postDataParams.put("EntryDate", EntryDate);
            postDataParams.put("StoreId", StoreId);
            postDataParams.put("PartyNo", PartyNo);
            // table_flag repeats the screen name; an unknown or empty flag is sent as "purchase".
            if (str_globle_flag.equals("stock")) {
                postDataParams.put("table_flag", "stock");
            } else if (str_globle_flag.equals("consumption")) {
                postDataParams.put("table_flag", "consumption");
            } else if (str_globle_flag.equals("wastage")) {
                postDataParams.put("table_flag", "wastage");
            } else if (str_globle_flag.equals("transfer")) {
                postDataParams.put("table_flag", "transfer");
            }else if (str_globle_flag.equals("production")) {
                postDataParams.put("table_flag", "production");
            } else {
                postDataParams.put("table_flag", "purchase");
            }
            // Runs on the background thread. The response is URL-decoded as UTF-8 before being
            // parsed as JSON.
            response = service.ServerData(path_save_product, postDataParams);
            try {
                json2 = new JSONObject(URLDecoder.decode(response, "UTF-8"));
                System.out.println("success=" + json2.get("success"));
                // A reply without an integer "success" throws JSONException, which is caught,
                // leaving success2 unchanged.
                success2 = json2.getInt("success");
            } catch (JSONException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException e){
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // Runs on the UI thread after the request; 1 is the only value treated as saved.
            if (success2 == 1) {
                Toast.makeText(context, "Save Successfully", Toast.LENGTH_LONG).show();
                // Opens home with frg_flag set to the same screen name sent as table_flag, then
                // finishes the current activity, so the context must be an Activity.
                Intent intent = new Intent(context, home.class);
                if (str_globle_flag.equals("stock")) {
                    intent.putExtra("frg_flag", "stock");
                } else if (str_globle_flag.equals("consumption")) {
                    intent.putExtra("frg_flag", "consumption");
                } else if (str_globle_flag.equals("wastage")) {
                    intent.putExtra("frg_flag", "wastage");
                } else if (str_globle_flag.equals("transfer")) {
                    intent.putExtra("frg_flag", "transfer");
                }else if (str_globle_flag.equals("production")) {
                    intent.putExtra("frg_flag", "production");
                } else {
                    intent.putExtra("frg_flag", "purchase");
                }
                context.startActivity(intent);
                ((Activity) context).finish();
            } else {
                Toast.makeText(context, "Unable to Connect", Toast.LENGTH_LONG).show();

            }
        }
    }
}
