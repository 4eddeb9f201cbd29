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

/**
 * Local SQLite store for the cart, the downloaded menu (sub categories, dishes, per outlet rates),
 * extra charges, purchase and production entries, and user session settings. Most readers refill
 * the static lists declared at the bottom of the class instead of returning them, so callers read
 * those lists after the call.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    // Database Version
    private static final int DATABASE_VERSION = 2;
    // Database Name
    private static final String DATABASE_NAME = "cart_db1";

     /**
      * Static and shared across instances. They hold whatever was last assigned to them.
      */
     static List list_for_data_save;
     static List list_for_data_save_cancelled;
     
     float sum = 0;

    private static OutputStream outputStream;

    /**
     * Static, so these strings are shared by all helper instances and by all screens.
     */
    static String KOT = "", BILL = "", CANCELLED = "",PRINT_DATA="";

    Context context;

    static float stat_sub_tot;

    List product_data = new ArrayList ();
    List product_data_op = new ArrayList ();
    List tax_names_and_amounts = new ArrayList ();

    String str_img = "";
    AlertDialog options_dailog;

    private JSONObject json;
    private JSONObject json2;
    ProgressDialog pDialog3;
    ProgressDialog pDialog4;
    private HTTPURLConnection service;
    String str_msg_bill_no = "";
    String str_msg_outlet = "";
    String str_total_bill_amount = "";
    /**
     * Built once when the helper is constructed. A later change to splash.ip_address does not
     * reach an existing instance.
     */
    private String path11 = "http://" + splash.ip_address + "/save_product.php";
    int success = 0;
    int success2 = 0;
    String unit2 = "";
    String str_globle_flag = "";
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


    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        this.context = context;

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // CURRENT_TIMESTAMP fills timestamp with UTC text in the form "YYYY-MM-DD HH:MM:SS", not
        // device local time.
        String CREATE_TABLE = "CREATE TABLE cart_tbl"
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "dish_id INTEGER,"
                + "dish_nm TEXT,"
                + "dish_code TEXT,"
                + "dish_price DECIMAL,"
                + "dish_qty INTEGER,"
                + "timestamp DATETIME DEFAULT CURRENT_TIMESTAMP"+")";

        db.execSQL(CREATE_TABLE);

        String CREATE_TABLE_SUB_CAT = "CREATE TABLE sub_cat_tbl"
                + "(cat_id INTEGER,"
                + "cat_nm TEXT" + ")";

        db.execSQL(CREATE_TABLE_SUB_CAT);

        String CREATE_TABLE_MENU_DISHES = "CREATE TABLE dishes_tbl"
                + "(loc_dish_id INTEGER,"
                + "loc_subcat_id INTEGER,"
                + "loc_dish_name TEXT,"
                + "loc_dish_code INTEGER,"
                + "loc_dish_rate DECIMAL,"
                + "loc_dish_qty INTEGER DEFAULT 0,"
                + "loc_dish_alice TEXT" + ")";

        db.execSQL(CREATE_TABLE_MENU_DISHES);

        String CREATE_TABLE_MENU_RATES = "CREATE TABLE dish_rate_tbl"
                + "(r_dish_id INTEGER,"
                + "r_outlet_id INTEGER,"
                + "r_dish_rate DECIMAL" + ")";

        db.execSQL(CREATE_TABLE_MENU_RATES);

        String CREATE_TABLE_EXTRA_CHARGES = "CREATE TABLE extra_charges_tbl"
                + "(charge_id INTEGER,"
                + "charge_nm TEXT,"
                + "charge_val REAL,"
                + "charge_typ INTEGER" + ")";

        db.execSQL(CREATE_TABLE_EXTRA_CHARGES);

        String CREATE_TABLE_CART_REMOVED = "CREATE TABLE cart_item_removed_tbl"
                + "(id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "dish_id INTEGER,"
                + "dish_nm TEXT,"
                + "dish_code TEXT,"
                + "dish_price DECIMAL,"
                + "dish_qty INTEGER,"
                + "timestamp DATETIME DEFAULT CURRENT_TIMESTAMP"+")";

        db.execSQL(CREATE_TABLE_CART_REMOVED);

        // Rows hold both purchase and store-transfer fields, with production_flag telling them
        // apart. The second quantity and unit sit in quantity_two and unit_two.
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

        // Mirrors purchase_master_tbl with an _op suffix, except to_store_id, which keeps the
        // unsuffixed name. Queries must use it as written.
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

        // All columns are TEXT, so status ids compare as strings.
        String CREATE_TABLE_USER_SESSION_SETTINGS = "CREATE TABLE user_settings"
                + "(u_user_id TEXT,"
                + "u_user_name TEXT,"
                + "u_status_id TEXT,"
                +"u_login_status_id TEXT"+ ")";

        db.execSQL(CREATE_TABLE_USER_SESSION_SETTINGS);

    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS cart_tbl");
        // Every table is dropped and recreated, so raising DATABASE_VERSION discards all local
        // rows, including the open cart and user_settings, not just the menu copy.
        db.execSQL("DROP TABLE IF EXISTS sub_cat_tbl");
        db.execSQL("DROP TABLE IF EXISTS dishes_tbl");
        db.execSQL("DROP TABLE IF EXISTS dish_rate_tbl");
        db.execSQL("DROP TABLE IF EXISTS extra_charges_tbl");
        db.execSQL("DROP TABLE IF EXISTS cart_item_removed_tbl");
        db.execSQL("DROP TABLE IF EXISTS purchase_master_tbl");
        db.execSQL("DROP TABLE IF EXISTS product_output_tbl");
        db.execSQL("DROP TABLE IF EXISTS user_settings");

        // Create tables again
        onCreate(db);
    }

    /*
     * Inserting a sub category
     */
    public long insert_sub_cat(String cat_id, String cat_nm) {
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();

        values.put("cat_id", cat_id);
        values.put("cat_nm", cat_nm);

        // insert returns -1 when the row cannot be written. The caller gets that value back
        // unchanged.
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

        // The same dish can be inserted once per outlet. Nothing here stops duplicates, so menu
        // rates are cleared with deleteAll_menu_rates before a reload.
        long id = db.insert("dish_rate_tbl", null, values);

        // close db connection
        db.close();

        return id;
    }

    // Inserting Data regarding Individual dishes
    public long insert_dish_data(String loc_dish_id, String loc_subcat_id, String loc_dish_name, String loc_dish_code, String loc_dish_rate, String loc_dish_qty, String loc_dish_alice) {
        // get writable database as we want to write data
        SQLiteDatabase db = this.getWritableDatabase();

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

        ContentValues values = new ContentValues();
        values.put("dish_id", dish_id);
        values.put("dish_nm", dish_name);
        values.put("dish_code", dish_code);
        values.put("dish_price", dish_price);
        values.put("dish_qty", dish_qty);

        // Stays 0 when the dish was already in the cart, so a return of 0 means updated. A new
        // insert returns its row id, or -1 if the insert fails.
        long id=0;
        // check item already in cart

        // Select All Query for checking rows
        String selectQuery = "SELECT * FROM cart_tbl WHERE dish_id=?";
        Cursor cur = db.rawQuery(selectQuery, new String[]{String.valueOf(dish_id)});
        // move cursor to first row
        if (cur.moveToFirst()) {
            // An existing row for the dish is overwritten with the new quantity, not added to it,
            // so callers pass the final quantity. This check is the only thing keeping dish_id
            // unique in cart_tbl, because the schema does not enforce it.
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

        ContentValues values = new ContentValues();

        Date date=new Date();
        // Stored as epoch milliseconds, not as a formatted date.
        long unixtime = date.getTime();
        values.put("tbl_id", tbl_id);
        values.put("reserved_time", unixtime);

        // Select All Query for checking rows
        String selectQuery = "SELECT * FROM ago_time_tbl WHERE tbl_id=?";
        Cursor cur = db.rawQuery(selectQuery, new String[]{String.valueOf(tbl_id)});
        // move cursor to first row
        if (cur.moveToFirst()) {
            db.execSQL("UPDATE ago_time_tbl SET reserved_time = date WHERE tbl_id = ?", new Object[]{tbl_id});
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
        ContentValues values = new ContentValues();
        values.put("charge_id", charge_id);
        values.put("charge_nm", charge_nm);
        values.put("charge_val", charge_val);
        values.put("charge_typ", charge_typ);
        // Select All Query for checking rows
        String selectQuery = "SELECT * FROM extra_charges_tbl WHERE charge_id=?";
        // Charges are keyed by charge_id. An existing id is left as it is, not updated, and the
        // caller learns this from the returned "exist".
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
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM extra_charges_tbl WHERE charge_id= ?", new Object[]{id_extra});
        db.close();
        getAll_extra_charges();
    }

    public void getAll_extra_charges() {
        // The four static lists get new instances, not cleared ones. Code still holding the
        // earlier list keeps the old contents.
        list_extra_charges = new ArrayList<>();
        getList_extra_charges_ids = new ArrayList<>();
        getList_extra_charges_amounts = new ArrayList<>();
        list_extra_charges_names = new ArrayList<>();
        SQLiteDatabase db = this.getWritableDatabase();

        // Select All Query
        String selectQuery = "SELECT  * FROM extra_charges_tbl";

        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                int charge_id=cursor.getInt(cursor.getColumnIndex("charge_id"));
                String charge_nm=cursor.getString(cursor.getColumnIndex("charge_nm"));
                float floatAmount = cursor.getFloat(cursor.getColumnIndex("charge_val"));
                // Only the displayed and listed value is rounded. The unrounded floatAmount is
                // what feeds the totals below.
                String rounded2digits = String.format("%.2f", floatAmount);
                String charge_val = rounded2digits;
                // charge_typ must be non-null in every row, or the equals call below throws.
                String charge_typ= cursor.getString(cursor.getColumnIndex("charge_typ"));
                String to_total="";
                float extra_charges_amt=0;
                // type "1" is a fixed amount, any other type a percentage of the sub total
                if(charge_typ.equals("1")) {
                    // Type "1" is a fixed amount and is added as is. The sum is taken from the
                    // text the cart screen already shows, so that field must hold a parseable
                    // number, reset by the caller before this runs. Each call adds every charge
                    // again.
                    to_total=String.format("%.2f",Float.parseFloat(cart.txt_extra_charges.getText().toString().trim())+(floatAmount+0));
                    cart.txt_extra_charges.setText(to_total);
                } else {
                    // Any other type is a percentage of NotesAdapter.stat_sub_tot. For example, a
                    // sub total of 200 and a charge_val of 5 add 10.00.
                    extra_charges_amt=NotesAdapter.stat_sub_tot*floatAmount /100;
                    to_total=String.format("%.2f",Float.parseFloat(cart.txt_extra_charges.getText().toString().trim())+extra_charges_amt);
                    cart.txt_extra_charges.setText(to_total);
                }
                getList_extra_charges_ids.add(charge_id);
                list_extra_charges_names.add(charge_nm);
                getList_extra_charges_amounts.add(charge_val);
                Log.d("sssss",charge_val);
                // Adding charge to list
                extra_char cc = new extra_char(charge_id,charge_nm,charge_val,charge_typ);
                list_extra_charges.add(cc);
            } while (cursor.moveToNext());
        }

        Log.d("list_c",""+list_extra_charges.size());
        db.close();
    }

    public void delete_extra_charge_view(String id_extra,String return_amount) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL("DELETE FROM extra_charges_tbl WHERE charge_id= ?", new Object[]{id_extra});
        db.close();
        // Takes the removed charge's amount off the bill view's running total. For example, 25.00
        // minus 10 shows 15.00. Both the field text and return_amount must parse as floats.
        String zip = String.format("%.2f", Float.parseFloat(view_bill.txt_extra_charges.getText().toString().trim())-Float.parseFloat(return_amount));
        view_bill.txt_extra_charges.setText(zip);
        getAll_extra_charges_for_view();
    }

    /*
     * get single note cart items
     */
    public Note getNote(long id) {
        // get readable database as we are not inserting anything
        SQLiteDatabase db = this.getReadableDatabase();
        // dish_nm is not selected, so the returned Note carries no name.
        Cursor cursor = db.query("cart_tbl", new String[]{"id","dish_id",
                    "dish_code", "dish_price", "dish_qty",
                    "timestamp"}, "id" + "=?",
        new String[]{String.valueOf(id)}, null, null, null, null);

        // moveToFirst is not checked. The id must exist, or the column reads below throw.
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
        List<Note> notes = new ArrayList<Note>();

        SQLiteDatabase db = this.getWritableDatabase();

        // Select All Query
        String selectQuery = "SELECT  * FROM cart_tbl";

        Cursor cursor = db.rawQuery(selectQuery, null);
        

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Note note = new Note();
                // The note's id holds dish_id, not the row id, which matches the key that
                // deleteNote and updateDish filter on.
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
                sub_cats.add(ss);
            } while (cursor.moveToNext());
        }

        sub_cats.size();
        db.close();
    }

    // Retrieve Data of Dishes
    public void getAll_local_dishes(String outlet_id) {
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

                // Each dish costs one rate query and one cart query, so loading time grows with
                // the size of the menu.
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

    // Get Menu Outlet Dishes Rates
    public String get_menu_rate(String p_outlet_id, String p_dish_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String dish_rate = "";
        Cursor cursor = db.rawQuery("SELECT  r_dish_rate  FROM dish_rate_tbl WHERE r_dish_id = ? AND r_outlet_id = ?",
                new String[]{String.valueOf(p_dish_id), String.valueOf(p_outlet_id)});

        // If several rows match the dish and outlet, the last one read wins. With none, the result
        // is "", not a number.
        while (cursor.moveToNext()) {
            dish_rate = cursor.getString(0);
        }
        cursor.close();
        return dish_rate;
    }

    // Retrieve Data of Dishes Regarding Sub cat Id
    public void getAll_local_dishes_sub_cat(String sub_cat_id, String outlet_id) {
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

                // Dishes not in the cart show a quantity of "0" in this listing.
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

        // The name matches as a substring through LIKE, so % or _ typed by the user act as
        // wildcards. The code and alias must match the whole value.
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
        String countQuery = "SELECT  * FROM cart_tbl";
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(countQuery, null);

        // The count comes from the number of rows the cursor sees, so it counts entries, not the
        // total quantity.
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
        SQLiteDatabase db = this.getWritableDatabase();
        // Removes every cart row with this dish_id, not a single row.
        db.execSQL("DELETE FROM cart_tbl WHERE dish_id= ?", new Object[]{del_item_id});
        getAllNotes();
        db.close();
    }

    /*
     * Deleting all cart items
     */
    public void deleteAll() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM cart_tbl");
        db.close();
    }

    /*
     * Deleting all removed cart items
     * */
    public void deleteAll_removed() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM cart_item_removed_tbl");
        db.close();
    }

    // Update Dishes against the dish ID
    public void updateDish(String dish_id,String dish_name,String dish_code,String dish_price,String dish_qty) {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("UPDATE cart_tbl SET dish_nm = ?, dish_code=?,dish_price=?,dish_qty=?  WHERE dish_id = ?",
                new Object[]{dish_name, dish_code, dish_price, dish_qty, dish_id});
        getAllNotes();
    }

    // Get Order Quantity of the Dish
    public String getDish_qty(String d_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        String id_order = "";
        Cursor cursor = db.rawQuery("SELECT  dish_qty  FROM cart_tbl WHERE dish_id = ?", new String[]{String.valueOf(d_id)});

        // Returns "" when the dish is not in the cart. Only getAll_local_dishes_sub_cat turns that
        // into "0", so the other dish loaders pass "" through.
        while (cursor.moveToNext()) {
            id_order = cursor.getString(0);
        }
        cursor.close();
        return id_order;
    }

    public int getDish_removed_qty(String d_id) {
        SQLiteDatabase db = this.getWritableDatabase();
        int item_qty = 0;
        Cursor cursor = db.rawQuery("SELECT  dish_qty  FROM cart_item_removed_tbl WHERE dish_id = ?", new String[]{String.valueOf(d_id)});

        // Returns 0 when the dish was never removed. If several rows exist, the last one read
        // wins.
        while (cursor.moveToNext()) {
            item_qty = cursor.getInt(0);
        }
        cursor.close();
        return item_qty;
    }

    // Delete All Parent Menu detail of dishes of sub cats
    public void deleteAll_sub_cats() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM sub_cat_tbl");
        db.close();
    }

    // Delete All Parent Menu detail of dishes
    public void deleteAll_dishes() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM dishes_tbl");
        db.close();
    }

    // Delete All Parent Outlet Menu Rates
    public void deleteAll_menu_rates() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM dish_rate_tbl");
        db.close();
    }

    // Delete All Extra Charges
    public void delete_All_extra_charge() {
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL("DELETE FROM extra_charges_tbl");
        db.close();
    }

    /**
     * Filled by the getAll and search methods above. Each load replaces the list object, so read
     * these after the call returns.
     */
    static List sub_cats;
    static List dish_list;
    static List dish_list_in_view;
    static List list_extra_charges,getList_extra_charges_ids,list_extra_charges_names,getList_extra_charges_amounts;

}
