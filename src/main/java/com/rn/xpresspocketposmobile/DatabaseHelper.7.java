package com.rn.xpresspocketposmobile;
import android.content.Context;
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

/**
 * Builds the product tables of the stock screens from product_output_tbl. context must be set
 * before any method here runs, since every TableRow and TextView is created from it.
 */
public class DatabaseHelper extends SQLiteOpenHelper {
	Context context;
	/**
	 * Rebuilds the product table of the screen named by act_flag: "stock", "consumption",
	 * "wastage", "transfer" or "production". act_flag must not be null, since equals is called on
	 * it. Any other value clears no table, adds the built rows nowhere and leaves every sub total
	 * unchanged. This method changes views, so it must run on the UI thread, and the target
	 * screen's static tbl_products and et_sub_tot must already exist.
	 */
	public void getAll_stock_items_pro_op(final String act_flag)
	{
		// Clear the screen's table and rebuild its header row
		if(act_flag.equals("stock"))
		{
			// Clearing first means a repeated call does not stack a second header and a second
			// copy of the rows. It also keeps the header as the table's first child.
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
		SQLiteDatabase db = this.getWritableDatabase();
		String selectQuery = "SELECT  * FROM product_output_tbl";
		// Every row of product_output_tbl is listed whatever act_flag is; the query does not
		// filter by screen.
		Cursor cursor = db.rawQuery(selectQuery,null);
		Log.d("extra_val_count",""+cursor.getCount());
		// moveToFirst is false on an empty table. That path builds no rows and sets the sub total
		// to "0" instead.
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
				 // getColumnIndex gives -1 for a column that does not exist, and reading index -1
				 // throws. So every column named here must exist in product_output_tbl.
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
				// TableLayout lines cells up by their index in the row. A data cell matches the
				// header cell above it only by position, so a new cell must go at the same place
				// in both rows.
				TableRow tbrow=new TableRow(context);
				tbrow.setPadding(0, 15, 0, 15);
				tbrow.setBackgroundResource(R.drawable.row_border);
				// The row id is the 0-based cursor position. The header row gets no id, so ids
				// start at 0 with the first data row.
				tbrow.setId(cursor.getPosition());
				tbrow.setGravity(Gravity.CENTER_VERTICAL);
				
				int i=tbrow.getId()%2;
				// Holds the product id for the delete action; not added to the row
				final TextView p_id = new TextView(context);
				// The id is kept as text and trimmed on click, so product id 42 reaches the delete
				// call as "42".
				p_id.setText(""+product_id_op);
				
				
				TextView txt_delete = new TextView(context);
				txt_delete.setText("  X");
				txt_delete.setPadding(20, 5, 20, 5);
				txt_delete.setTypeface(txt_delete.getTypeface(),Typeface.BOLD);
				txt_delete.setGravity(Gravity.CENTER);
				txt_delete.setTextColor(Color.parseColor("#0f70b7"));
				txt_delete.setGravity(Gravity.CENTER);
				tbrow.addView(txt_delete);
				// p_id and act_flag are final so this listener can capture them. Each listener is
				// bound to its own row's product id, not to the cursor, which has moved on by the
				// time a click happens.
				txt_delete.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						alert_delete_stock_product(p_id.getText().toString().trim(),act_flag);
					}
				});
				
				
				
				TextView product_id = new TextView(context);
				// The serial number is 1-based: cursor position 0 shows "1".
				product_id.setText(""+(cursor.getPosition()+1));
				product_id.setTextColor(Color.BLACK);
				product_id.setGravity(Gravity.CENTER);
				tbrow.addView(product_id);

				TextView product_nm = new TextView(context);
				// The trailing spaces pad the name column. Concatenation turns a null name into
				// "null   ".
				product_nm.setText(product_name_op+"   ");
				product_nm.setTextColor(Color.BLACK);
				product_nm.setGravity(Gravity.LEFT);
				tbrow.addView(product_nm);

				

				TextView product_gid = new TextView(context);
				// Concatenating a float always prints a decimal part: 2 shows "2.0" and 2.5 shows
				// "2.5".
				product_gid.setText(""+quanty_op);
				product_gid.setTextColor(Color.BLACK);
				product_gid.setGravity(Gravity.LEFT);
				tbrow.addView(product_gid);
				
				TextView product_unit = new TextView(context);
				product_unit.setText(unit_op);
				product_unit.setTextColor(Color.BLACK);
				product_unit.setGravity(Gravity.LEFT);
				tbrow.addView(product_unit);
				
				TextView product_rate = new TextView(context);
				product_rate.setText(""+prate_op);
				product_rate.setTextColor(Color.BLACK);
				product_rate.setGravity(Gravity.LEFT);

				TextView product_amt = new TextView(context);
				product_amt.setText(""+bill_amt_op);
				product_amt.setTextColor(Color.BLACK);
				product_amt.setGravity(Gravity.LEFT);
				
				
				TextView product_store_name = new TextView(context);
				product_store_name.setText(store_name_op);
				product_store_name.setTextColor(Color.BLACK);
				product_store_name.setGravity(Gravity.LEFT);
				tbrow.addView(product_store_name);
				
				// The two secondary-unit cells are added only when the screen's
				// str_secondary_unit_applicable is exactly "1". Any other value, including "0",
				// leaves them out, and a null flag throws here. The header methods test the same
				// flag, so both checks must change together.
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
						// Concatenation turns a null second unit into the text "null".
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
			// A non-empty list resets the sub total to "0.0", the text of 0.0f. Production is not
			// in this chain, so its sub total keeps its old value whenever rows exist.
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
			// An empty list sets "0" on every screen, including production.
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
		db.close();
	}

	/**
	 * Adds the OpeningStock header as the first row of the table. Its "X" cell has no listener; it
	 * only fills the column that holds the delete button in data rows.
	 */
	private void init2() 
	{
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

		TextView product_id = new TextView(context);
		product_id.setText("No. ");
		product_id.setTextColor(Color.parseColor("#000000"));
		product_id.setTypeface(product_id.getTypeface(),Typeface.BOLD);
		product_id.setGravity(Gravity.CENTER);
		tbrow.addView(product_id);

		
		TextView product_nm = new TextView(context);
		product_nm.setText("Product ");
		product_nm.setGravity(Gravity.LEFT);
		product_nm.setTextColor(Color.parseColor("#000000"));
		product_nm.setTypeface(product_nm.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_nm);


		TextView product_gid = new TextView(context);
		product_gid.setText("Qty ");
		product_gid.setGravity(Gravity.LEFT);
		product_gid.setTextColor(Color.parseColor("#000000"));
		product_gid.setTypeface(product_gid.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_gid);
		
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
		
		// The flag is read only when the header is built. If it changes later, only a new call of
		// getAll_stock_items_pro_op rebuilds the header and rows to match.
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
	/**
	 * Same header for Consumption, keyed on Consumption's own secondary-unit flag.
	 */
	private void init3() 
	{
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

		TextView product_id = new TextView(context);
		product_id.setText("No. ");
		product_id.setTextColor(Color.parseColor("#000000"));
		product_id.setTypeface(product_id.getTypeface(),Typeface.BOLD);
		product_id.setGravity(Gravity.CENTER);
		tbrow.addView(product_id);

		
		TextView product_nm = new TextView(context);
		product_nm.setText("Product ");
		product_nm.setGravity(Gravity.LEFT);
		product_nm.setTextColor(Color.parseColor("#000000"));
		product_nm.setTypeface(product_nm.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_nm);


		TextView product_gid = new TextView(context);
		product_gid.setText("Qty ");
		product_gid.setGravity(Gravity.LEFT);
		product_gid.setTextColor(Color.parseColor("#000000"));
		product_gid.setTypeface(product_gid.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_gid);
		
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
	
	/**
	 * Same header for Wastage, keyed on Wastage's own secondary-unit flag.
	 */
	private void init4() 
	{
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

		TextView product_id = new TextView(context);
		product_id.setText("No. ");
		product_id.setTextColor(Color.parseColor("#000000"));
		product_id.setTypeface(product_id.getTypeface(),Typeface.BOLD);
		product_id.setGravity(Gravity.CENTER);
		tbrow.addView(product_id);

		
		TextView product_nm = new TextView(context);
		product_nm.setText("Product ");
		product_nm.setGravity(Gravity.LEFT);
		product_nm.setTextColor(Color.parseColor("#000000"));
		product_nm.setTypeface(product_nm.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_nm);


		TextView product_gid = new TextView(context);
		product_gid.setText("Qty ");
		product_gid.setGravity(Gravity.LEFT);
		product_gid.setTextColor(Color.parseColor("#000000"));
		product_gid.setTypeface(product_gid.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_gid);
		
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
	/**
	 * Header for Transfer, keyed on Transfer's own secondary-unit flag. Unlike the other headers,
	 * it has no Store cell.
	 */
	private void init5() 
	{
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

		TextView product_id = new TextView(context);
		product_id.setText("No. ");
		product_id.setTextColor(Color.parseColor("#000000"));
		product_id.setTypeface(product_id.getTypeface(),Typeface.BOLD);
		product_id.setGravity(Gravity.CENTER);
		tbrow.addView(product_id);

		
		TextView product_nm = new TextView(context);
		product_nm.setText("Product ");
		product_nm.setGravity(Gravity.LEFT);
		product_nm.setTextColor(Color.parseColor("#000000"));
		product_nm.setTypeface(product_nm.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_nm);


		TextView product_gid = new TextView(context);
		product_gid.setText("Qty ");
		product_gid.setGravity(Gravity.LEFT);
		product_gid.setTextColor(Color.parseColor("#000000"));
		product_gid.setTypeface(product_gid.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_gid);
		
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
		TextView under_account= new TextView(context);
		under_account.setText("From Store ");
		under_account.setGravity(Gravity.LEFT);
		under_account.setTextColor(Color.parseColor("#000000"));
		under_account.setTypeface(under_account.getTypeface(),Typeface.BOLD);
		
		TextView under_account2= new TextView(context);
		under_account2.setText("To Store ");
		under_account2.setGravity(Gravity.LEFT);
		under_account2.setTextColor(Color.parseColor("#000000"));
		under_account2.setTypeface(under_account.getTypeface(),Typeface.BOLD);
		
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
	/**
	 * Production header. It has no secondary-unit headers whatever any flag says, and Store is its
	 * last shown cell.
	 */
	private void init7() 
	{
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

		TextView product_id = new TextView(context);
		product_id.setText("No. ");
		product_id.setTextColor(Color.parseColor("#000000"));
		product_id.setTypeface(product_id.getTypeface(),Typeface.BOLD);
		product_id.setGravity(Gravity.CENTER);
		tbrow.addView(product_id);

		
		TextView product_nm = new TextView(context);
		product_nm.setText("Product ");
		product_nm.setGravity(Gravity.LEFT);
		product_nm.setTextColor(Color.parseColor("#000000"));
		product_nm.setTypeface(product_nm.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_nm);


		TextView product_gid = new TextView(context);
		product_gid.setText("Qty ");
		product_gid.setGravity(Gravity.LEFT);
		product_gid.setTextColor(Color.parseColor("#000000"));
		product_gid.setTypeface(product_gid.getTypeface(),Typeface.BOLD);
		tbrow.addView(product_gid);
		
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
}
