package com.rn.xpresspocketposmobile;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {

    static String PRINT_DATA = "";
    static String BILL = "";
    static String KOT = "";
    static String CANCELLED = "";
    String str_msg_bill_no = "", str_msg_outlet = "",str_total_bill_amount = "";
    List tax_names_and_amounts = new ArrayList();
    static List list_for_data_save, list_for_data_save_cancelled, list_extra_charges_names, getList_extra_charges_amounts;


    public void getAllNotes_and_save_to_server() {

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

                list_for_data_save.add(id + "=@#=" + qty + "=@#=" + price);

            } while (c.moveToNext());
            Log.d("dishesssss", "" + list_for_data_save.toString());
            cart.list_for_dishesh = list_for_data_save;
            settle.rc_dishe = list_for_data_save;
        }

        SQLiteDatabase db2 = this.getWritableDatabase();
        String selectQuery2 = "SELECT  * FROM cart_item_removed_tbl";

        Cursor c2 = db2.rawQuery(selectQuery2, null);

        Log.d("dishes_len", "" + c2.getCount());

        if (c2.moveToFirst()) {
            do {

                int id = c2.getInt(c2.getColumnIndex("dish_id"));
                String name = c2.getString(c2.getColumnIndex("dish_nm"));
                String num = c2.getString(c2.getColumnIndex("dish_code"));
                String price = c2.getString(c2.getColumnIndex("dish_price"));
                String qty = c2.getString(c2.getColumnIndex("dish_qty"));

                list_for_data_save_cancelled.add(id + "=@#=" + qty + "=@#=" + price);

                Log.d("dishes_canceled", "" + list_for_data_save_cancelled.toString());

            } while (c2.moveToNext());
        }

        db.close();
        db2.close();
    }

    public void getAllNotes_and_print() {

       String  str_hotel_name = splash.loginPreferences.getString("hotel_name", "");
        String str_address_one = splash.loginPreferences.getString("address_one", "");
        String str_address_two = splash.loginPreferences.getString("address_two", "");

        Log.d("address2",""+str_address_two);

        int length_hname = str_hotel_name.length();
        int length_address_1 = str_address_one.length();
        int length_address_2 = str_address_two.length();

        BILL = "";
        KOT = "";
        CANCELLED = "";

        String padding = "";

        String print_from = splash.loginPreferences.getString("print_from", "");
        String str_outlet_name = splash.loginPreferences.getString("outlet_name", "");

        //----------------------------BILL_PRINT----------------------------------------
        if (settle.str_print_flag.equals("1") || cart.str_print_flag.equals("1")) {
            Log.d("twwwwww", cart.str_two_inch_print);
            int standard_length_hname;
            if (cart.str_two_inch_print.equals("1")) {
                standard_length_hname = 30;
            } else {
                standard_length_hname = 48;
            }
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

            String padding_outlet = "";
            for (int i = 0; i < space_outlet_name; i++) {
                padding_outlet = padding_outlet + " ";
            }

            String padding_no = "";
            int standard_print = 6;
            space_outlet_name = standard_print - length_bill_no;
            for (int j = 0; j < space_outlet_name; j++) {
                padding_no = padding_no + " ";
            }
            if (cart.str_two_inch_print.equals("1")) {
                BILL = BILL + "Bill No." + split_array[0] + padding_no + padding_outlet + "\n";
            } else {
                BILL = BILL + "Bill No." + split_array[0] + padding_no + padding_outlet + "Outlet:" + str_outlet_name + "\n";
                str_msg_outlet = str_outlet_name;
            }
            str_msg_outlet = str_outlet_name;

            String str_first_letter_oname = "";
            String[] letter_split = str_hotel_name.split(" ");
            int length_word = letter_split.length;
            for (int i = 0; i < length_word; i++) {
                str_first_letter_oname = str_first_letter_oname + letter_split[i].charAt(0);
            }
            Log.d("onam", "");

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

                BILL = BILL + "Date:" + split_array[1] + padding_date + split_array[2] + "\n";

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


            list_for_data_save = new ArrayList();
            SQLiteDatabase db = this.getWritableDatabase();
            String selectQuery = "SELECT  * FROM cart_tbl";
            Cursor c = db.rawQuery(selectQuery, null);

            for (int i = 0; i < c.getCount(); i++) {
                c.moveToNext();
                int id = c.getInt(c.getColumnIndex("dish_id"));
                String name = c.getString(c.getColumnIndex("dish_nm"));
                String num = c.getString(c.getColumnIndex("dish_code"));
                String price = c.getString(c.getColumnIndex("dish_price"));
                String qty = c.getString(c.getColumnIndex("dish_qty"));

                String totalaccordingly = String.format("%.2f", (Float.parseFloat(price) * Float.parseFloat(qty)));

                int len_dishname_width = name.length();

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
                    int divide_str = standard - len_dishname_width;
                    String str_divide_space = "";
                    for (int j = 0; j < divide_str; j++) {
                        str_divide_space = str_divide_space + " ";
                    }
                    if (cart.str_two_inch_print.equals("1")) {
                        BILL = BILL + "\n" + String.format("%1$-9s %2$3s %3$8s", name + str_divide_space, qty, totalaccordingly);
                    } else {
                        BILL = BILL + "\n" + String.format("%1$-12s %2$3s %3$8s %4$8s", name + str_divide_space, qty, price, totalaccordingly);
                    }

                } else {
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

            if(cart.str_two_inch_print.equals("1")){
                BILL = BILL + "\n------------------------------" + "\n";

            }else {
                BILL = BILL + "\n------------------------------------------------" + "\n";

            }

            if (!cart.txt_extra_charges.getText().toString().trim().equals("0.00")) {

                BILL = BILL + "Extra Charges :";

                for (int i = 0; i < list_extra_charges_names.size(); i++) {

                    int Extra_str_len=list_extra_charges_names.get(i).toString().length();
                    if(Extra_str_len<=23)
                    {
                        String brrr = "";
                        int st;
                        if(cart.str_two_inch_print.equals("1")){
                            st = 17;
                        }else {
                            st = 23;
                        }
                        int divid = st - Extra_str_len;


                        for (int j = 0; j < divid; j++) {
                            brrr = brrr + " ";

                        }
                        BILL = BILL + "\n" + String.format("%1$-12s %2$3s %3$8s %4$8s", list_extra_charges_names.get(i) + brrr, "", " ", " " + getList_extra_charges_amounts.get(i) + "\n");

                    }else {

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


                        String lststt = leftStr_arr.substring(23, Extra_str_len);

                        BILL = BILL + "\n" + String.format("%1$-12s %2$3s %3$8s %4$8s", first, "", " ", "  " + getList_extra_charges_amounts.get(i) + "\n");
                        BILL = BILL + "\n" + lststt;

                    }

                }
            }


            float tam = 0;
            try {

                tam = Float.parseFloat(cart.txt_taxable_amount.getText().toString().trim());
            } catch (Exception e) {

            }
            for (int i = 0; i < home.tax_per.size(); i++) {

                float amt_calc = (Float.parseFloat(home.tax_per.get(i).toString()) * tam) / 100;


                String one_tax = home.tax_names.get(i).toString() + "(" + home.tax_per.get(i).toString() + "%)";
                String two_tax = String.format("%.2f", amt_calc);


                tax_names_and_amounts.add(one_tax + "@#%2020#" + two_tax);

                Log.d("eqqqqq", "" + tax_names_and_amounts.toString());

            }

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
                    BILL = BILL + "                   Taxable Amount:      " + cart.txt_taxable_amount.getText().toString().trim() + "\n";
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

                if(cart.str_two_inch_print.equals("1")){
                    BILL = BILL + "TOTAL :              " + cart.txt_bill_amount.getText().toString().trim() + "\n";
                    BILL = BILL + "------------------------------" + "\n";
                }else {
                    BILL = BILL + "                   TOTAL :              " + cart.txt_bill_amount.getText().toString().trim() + "\n";
                    BILL = BILL + "------------------------------------------------" + "\n";
                }
            } else {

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

            PRINT_DATA = BILL + KOT + CANCELLED;
            db.close();
        }

        //----------------------------KOT_PRINT----------------------------------------
        if (settle.str_kot_print.equals("1") || cart.str_kot_print.equals("1")) {
            KOT = padding + str_hotel_name + padding + "\n";

            String[] split_array;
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
                KOT = KOT + "KOT No." + split_array[3] + padding_no + padding + "\n";
            } else {
                KOT = KOT + "KOT No." + split_array[3] + padding_no + padding + "Outlet: " + str_outlet_name + "\n";

            }

            int standard_length_date = 20;

            int space_date;
            if (cart.str_two_inch_print.equals("1")) {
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

            SQLiteDatabase db = this.getWritableDatabase();
            String selectQuery = "SELECT  * FROM cart_tbl";

            Cursor c = db.rawQuery(selectQuery, null);

            for (int i = 0; i < c.getCount(); i++) {
                c.moveToNext();
                int id = c.getInt(c.getColumnIndex("dish_id"));
                String name = c.getString(c.getColumnIndex("dish_nm"));
                String num = c.getString(c.getColumnIndex("dish_code"));
                String price = c.getString(c.getColumnIndex("dish_price"));
                String qty = c.getString(c.getColumnIndex("dish_qty"));

                String totalaccordingly = String.format("%.2f", (Float.parseFloat(price) * Float.parseFloat(qty)));

                int len_dishname_width = name.length();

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
                    KOT = KOT + "\n" + String.format("%1$3s %2$9s %3$4s", qty, "  " + name + str_divide_space, str_note_data);

                } else {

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

            if (cart.str_two_inch_print.equals("1")) {
                KOT = KOT + "\n" + "-------------------------------" + "\n";
                KOT = KOT + "KOT Amount : " + cart.txt_total.getText().toString().trim() + "\n";
            } else {
                KOT = KOT + "\n" + "------------------------------------------------" + "\n";
                KOT = KOT + "KOT Amount : " + cart.txt_total.getText().toString().trim() + "\n\n\n";
            }
            Log.d("DATAAAA", "\n" + PRINT_DATA);
            db.close();

        }

        //----------------------------CANCELLED DISHES_PRINT----------------------------------------
        if (settle.str_cancelled_dish_print.equals("1")) {

            CANCELLED = "";
            SQLiteDatabase db = this.getWritableDatabase();
            String selectQuery = "SELECT  * FROM cart_item_removed_tbl";

            Cursor c = db.rawQuery(selectQuery, null);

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

                CANCELLED = CANCELLED + "Bill No." + split_array[0] + padding_no + padding + "Outlet: " + str_outlet_name + "\n";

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

            CANCELLED = CANCELLED + "\n" + "------------------------------------------------" + "\n";


            Log.d("CANCELLED", "\n" + CANCELLED);

            PRINT_DATA = BILL + KOT + CANCELLED;

            c.close();
        }


        String str_Footer_text = splash.loginPreferences.getString("Footer_text", "");

        Log.d("footertxt", "" + str_Footer_text);

        // printer paper-cut command (GS V)
        byte[] cutP = new byte[]{0x1d, 'V', '1', 0};

        String strCutp = new String(cutP);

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
                BILL = BILL + "\n" + str_Footer_text + "\n" + "\n" + "\n" + "\n" + "\n" + strCutp + "\n" + "\n";
            }
            Log.d("prtbll", BILL);
        }

        PRINT_DATA = BILL + KOT + CANCELLED;

         Log.d("dataaa_with_cancel", "\n" + PRINT_DATA);

        if(settle.str_cust_sms.equals("1")){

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

                        String cust_mobile_no;
                        cust_mobile_no=settle.cust_mob;

                        String msg="Bill Paid Successfully.\n Outlet:"+str_outlet_name+"\n Bill No:"+str_msg_bill_no+"\n Bill Amount:"+str_total_bill_amount;

                        String str_available_leave_msg="\n\nThanks!\n";

                        msg=msg+str_available_leave_msg+str_hotel_name;

                        Log.d("cust_msg",msg);

                        Log.d("mobiles",cust_mobile_no);

                        String encoded=URLEncoder.encode(msg);

                        String str_api_url="http://sms.intouch.net.in/api/sendhttp.php?";
                        String sAuthkey="authkey="+"YOUR_SMS_AUTH_KEY";
                        String sMobilenoparameter="&mobiles="+cust_mobile_no;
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

        if(settle.str_owner_sms.equals("1")){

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

                        owner_mobile_no=splash.loginPreferences.getString("owner_contact","");


                        String msg="Bill Paid Successfully.\n Outlet:"+str_outlet_name+"\n Bill No:"+str_msg_bill_no+"\n Bill Amount:"+str_total_bill_amount;

                        String str_available_leave_msg="\n\nThanks!\n";

                        msg=msg+str_available_leave_msg+str_hotel_name;



                        String encoded=URLEncoder.encode(msg);

                        String str_api_url="http://sms.intouch.net.in/api/sendhttp.php?";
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


}
