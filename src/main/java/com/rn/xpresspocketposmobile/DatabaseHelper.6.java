package com.rn.xpresspocketposmobile;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.List;

// This file holds one section of the DatabaseHelper class. It covers the purchase and stock
// database operations, the tax and totals recalculation, and the row rendering for the stock screens.
// Members from other sections that this code uses:
//   public void getAll_purchase_items(String s)
//   private void init()
//   public void getAll_stock_items_pro_op(String act_flag)
//   private void init2()
//   private void init3()
//   private void init4()
//   private void init5()
//   private void init6()
//   public void alert_delete_stock_product(String prod_id, String actflag)
//   public class PostDataTOServer_purchase_products extends AsyncTask<Void, Void, Void>
public class DatabaseHelper extends SQLiteOpenHelper {

	ProgressDialog pDialog3;
	Context context;

	public void calculate_taxaction() {
		try
		{
			// Each amount/percent pair is worked out both ways in turn: the percent comes from the
			// amount, then the amount is recomputed from that percent. For example, a discount of
			// 50 on a sub total of 500 gives 10.0 percent, and that turns back into 50.0. Float
			// division by zero does not throw, so a zero sub total writes Infinity or NaN here
			// instead of the "0" fallback.
			float disc_per = ((Float.parseFloat( PurchaseMaster.et_disc_amt.getText().toString().trim() ) * 100)/Float.parseFloat( PurchaseMaster.et_sub_tot.getText().toString().trim() ));
			String str_disc_per = String.format("%.2f", disc_per);
			// The field gets the raw float text, not the two-decimal string built above.
			PurchaseMaster.et_disc_per.setText("" + disc_per);
		}catch (Exception ex){
			// A blank or non-numeric field, including the field this one reads, resets the value
			// to "0" so the later parses have a number.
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
			// The tax amounts use the taxable amount already in the field. That field is only
			// rewritten further down, after all the taxes are computed.
			float igst_amt = (Float.parseFloat( PurchaseMaster.et_taxable_amt.getText().toString().trim() ) * Float.parseFloat( PurchaseMaster.et_igst_per.getText().toString().trim() ))/ 100;
			PurchaseMaster.et_igst_amt.setText("" + igst_amt);
		}catch (Exception ex){
			PurchaseMaster.et_igst_amt.setText("0");
		}
		try
		{
			float igst_per = ((Float.parseFloat( PurchaseMaster.et_igst_amt.getText().toString().trim() ) * 100) / Float.parseFloat( PurchaseMaster.et_taxable_amt.getText().toString().trim() ));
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
			float cgst_per = ((Float.parseFloat( PurchaseMaster.et_cgst_amt.getText().toString().trim() ) * 100) / Float.parseFloat( PurchaseMaster.et_taxable_amt.getText().toString().trim() ));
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
			float sgst_per = ((Float.parseFloat(PurchaseMaster.et_sgst_amt.getText().toString().trim()) * 100) / Float.parseFloat(PurchaseMaster.et_taxable_amt.getText().toString().trim()));
			PurchaseMaster.et_sgst_per.setText("" + sgst_per);
		}catch (Exception ex){
			PurchaseMaster.et_sgst_per.setText("0");
		}
		try
		{
			float vat_amt = (Float.parseFloat( PurchaseMaster.et_taxable_amt.getText().toString().trim() ) * Float.parseFloat( PurchaseMaster.et_vat.getText().toString().trim() ))/ 100;
			PurchaseMaster.et_vat_amt.setText("" + vat_amt);
		}catch (Exception ex){
			PurchaseMaster.et_vat_amt.setText("0");
		}
		try
		{
			float vat_per = ((Float.parseFloat( PurchaseMaster.et_vat_amt.getText().toString().trim() ) * 100) / Float.parseFloat( PurchaseMaster.et_taxable_amt.getText().toString().trim() ));
			PurchaseMaster.et_vat.setText("" + vat_per);
		}catch (Exception ex){
			PurchaseMaster.et_vat.setText("0");
		}
		// From here on nothing is guarded, so a non-numeric discount, freight, tax, other or trade
		// discount field throws NumberFormatException out of this method.
		float disc_amt = Float.parseFloat( PurchaseMaster.et_disc_amt.getText().toString().trim() );

		// Taxable amount = sub total - discount + freight. For example, 500 - 50 + 20 = 470.
		float tot_taxble_amt = (Float.parseFloat( PurchaseMaster.et_sub_tot.getText().toString().trim() ) - disc_amt) + (Float.parseFloat( PurchaseMaster.et_freight.getText().toString().trim() ));

		PurchaseMaster.et_taxable_amt.setText("" + tot_taxble_amt);

		//------add----------all----taxable----values-----------
		float all_taxble_amt = (tot_taxble_amt + Float.parseFloat( PurchaseMaster.et_igst_amt.getText().toString().trim() ) + Float.parseFloat( PurchaseMaster.et_cgst_amt.getText().toString().trim() ) + Float.parseFloat( PurchaseMaster.et_sgst_amt.getText().toString().trim() ) + Float.parseFloat( PurchaseMaster.et_vat_amt.getText().toString().trim() ) + Float.parseFloat( PurchaseMaster.et_other_amt.getText().toString().trim() ))
								- Float.parseFloat( PurchaseMaster.et_trade_discount_amt.getText().toString().trim() );
		// The total is rounded to the nearest whole number, and the difference is shown as the
		// round off. For example, 1234.4 becomes 1234 with a round off of -0.4, and 1234.5 becomes
		// 1235 with +0.5.
		float round_value = Math.round(all_taxble_amt);
		float round_off_amt = round_value - all_taxble_amt;
		PurchaseMaster.et_round_off_amt.setText("" + round_off_amt);
		// The grand total always shows two decimals, for example "1235.00".
		String value=String.format("%.2f",round_value);
		PurchaseMaster.et_grand_total_amt.setText(value);

	}

	public void delete_product(String product_id) {
		SQLiteDatabase db = this.getWritableDatabase();
		// All rows with this product id are removed, and then the purchase list is rebuilt from
		// the table.
		db.execSQL("DELETE FROM purchase_master_tbl WHERE product_id=?", new Object[]{String.valueOf(product_id)});
		getAll_purchase_items("no");
		// Totals are recomputed only when the table holds more than one child view. Otherwise the
		// totals fields keep their old values.
		if (PurchaseMaster.tbl_products.getChildCount() > 1)
		{
			calculate_taxaction();
		}
		db.close(); // Closing database connection
	}

	/**
	 * Only one row per product id is allowed. A duplicate shows the "already added" dialog and
	 * returns 0, and nothing is written. SQLiteDatabase.insert returns -1 if the insert fails.
	 */
	public long insert_purchase__item(String purchase_date,String ref_no,String product_id,String product_name,String supplier_name,String supplier_id,String bill_no,String bill_amt,String free_qty,String quanty,String prate,String unit,String store_name,String quanty2,String unit2) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values1 = new ContentValues();
		long insrtd = 0;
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

		db.close(); // Closing database connection
		return insrtd;
	}

	/**
	 * The dialog is built on the helper's context, so that context must be able to show a dialog.
	 */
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

	/**
	 * This clears every row of purchase_master_tbl and does not redraw any list.
	 */
	public void deleteAll_products() {
		SQLiteDatabase db = this.getWritableDatabase();
		db.execSQL("DELETE FROM purchase_master_tbl");
		db.close(); // Closing database connection
	}

	/**
	 * These fields are overwritten for each row in the upload loop, so after it they hold the last
	 * row's values.
	 */
	String unit2="";
	String storenm="";
	String unit="";
	String supplier_name="";
	String prod_name="";
	String p_date="";
	String EntryDate="";
	String PartyNo="";
	String StoreId="";

	//------------insert-scanned-list-to-database and upload to server---------------
	int bill_no = 0;
	int supplier_id = 0;
	int prod_id = 0;
	int ref_no = 0;
	float bill_amt = 0;
	float free_qty = 0;
	float quanty = 0;
	float prate = 0;
	float qty2 = 0;
	private HTTPURLConnection service;

	/**
	 * This holds one "+#@"-joined string per product. It is cleared at the start of each upload.
	 */
	List product_data=new ArrayList<>();

	/**
	 * This reads every purchase row into product_data and starts the upload. When the table is
	 * empty, no upload is started.
	 */
	public void getAll_purchase_items_upload_to_server() {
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
			// There are eleven fields in this fixed order: product id, quantity, free quantity,
			// rate, bill amount, entry date, supplier id, store id, unit, second quantity and
			// second unit. The float fields print with a decimal point, for example "3.0". The
			// date and store come from the screen, not from the row.
			String proddata=prod_id+"+#@"+quanty+"+#@"+free_qty+"+#@"+prate+"+#@"+bill_amt+"+#@"+EntryDate+"+#@"+supplier_id+"+#@"+PurchaseMaster.sel_store_id+"+#@"+unit+"+#@"+qty2+"+#@"+unit2;
			product_data.add(proddata);
			Log.d("hjhjjjh", "" + product_data.toString());
			EntryDate=PurchaseMaster.purch_date.getText().toString().trim();
			PartyNo=PurchaseMaster.txt_supplier_id.getText().toString().trim();
			StoreId=PurchaseMaster.sel_store_id;
		} while (pmcursor.moveToNext());
			// The upload is started once, after all rows are collected.
			new PostDataTOServer_purchase_products().execute();
	}
		// The dialog is dismissed right after execute returns, so it does not wait for the upload
		// to finish.
		pDialog3.dismiss();
	}

	//---------------------------opening----stock------------------------
	public long insert_stock_item(String purchase_date,String ref_no,String product_id,String product_name,String supplier_name,String supplier_id,String bill_no,String bill_amt,String free_qty,String quanty,String prate,String unit,String store_name,String act_flag,String from_store_id,String to_store_id,String p_flag,String quanty2,String unit2) {
		SQLiteDatabase db = this.getWritableDatabase();
		ContentValues values1 = new ContentValues();
		long insrtd = 0;

		// The two flag branches exclude each other, so values1 is filled at most once.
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
				// The destination store name is stored only for transfers.
				if (act_flag.equals("transfer")) {
					values1.put("store_name_to", Transfer.to_store_nm);
				}

				insrtd = db.insert("purchase_master_tbl", null, values1);
				Log.d("insertedd", ""+insrtd);
			} else {
				alert_product_exist();
			}
			//------------------------------------------------
			Log.d("ins_id", ""+insrtd);
			// The list is redrawn even when the insert was refused as a duplicate.
			getAll_stock_items(act_flag);
		}

		if (p_flag.equals("pro")) {
			//---------output--------------
			Cursor pcursor2 = db.rawQuery("SELECT product_id_op FROM product_output_tbl WHERE product_id_op=?", new String[]{String.valueOf(product_id)});
			Log.d("product_found", "" + pcursor2.getCount());
			if (pcursor2.getCount() == 0) {
				// Output rows carry no second quantity or second unit, and their to_store_id
				// column has no _op suffix.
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
					values1.put("store_name_to", Transfer.to_store_nm);
				}
				insrtd = db.insert("product_output_tbl", null, values1);
			} else {
				alert_product_exist();
			}
			Log.d("ins_id", ""+insrtd);
			getAll_stock_items_pro_op(act_flag);
		}
		db.close(); // Closing database connection
		return insrtd;
	}

	/**
	 * This redraws the row table of the screen that act_flag names, using every row in
	 * purchase_master_tbl. An unknown flag clears no table and attaches no rows.
	 */
	public void getAll_stock_items(final String act_flag) {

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
				// The row id is the cursor position, so ids run from 0 in table order.
				row1.setId(pcursor.getPosition() );
				row1.setGravity(Gravity.CENTER_VERTICAL);

				int row_color = row1.getId() % 2;

				// This view is never added to the row. It only carries the product id into the
				// remove listener.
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
						alert_delete_stock_product(p_id.getText().toString().trim(),act_flag);
					}
				});
				TextView srno = new TextView(context);
				// Serial numbers start at 1.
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

				// Purchase and production rows have no rate or amount columns, and their amounts
				// are not added to the total.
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

					// The amount is summed from the text just written, so it gets the same float
					// value as bill_amt.
					float gTotal = Float.parseFloat(amnt.getText().toString().trim());

					g_total += gTotal;
				}

			TextView storeName = new TextView(context);
			storeName.setText(st_nm);
			storeName.setTextColor(Color.BLACK);
			storeName.setGravity(Gravity.LEFT);
			// Transfer rows leave out the store column.
			if (!act_flag.equals("transfer"))
			{
				row1.addView(storeName);
			}

			if (act_flag.equals("stock")) {

				// The second quantity and unit columns appear only when the screen's flag is
				// exactly "1".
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

				Production.tbl_products_raw.addView(row1);

			}

			} while (pcursor.moveToNext());

			// The production screen's sub total is left as it is when rows exist. It is set to "0"
			// only when the table is empty.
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
		db.close();
	}

}
