/*
 * Lists extra_char entries in an adapter view, reusing recycled rows and rebinding each row's text
 * and remove listener every time. Removing a charge deletes it by id through a new DatabaseHelper
 * and then restarts the cart screen. The list passed in is held by reference and is never changed
 * here.
 */
package com.rn.xpresspocketposmobile;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

/**
 * The cart's extra charges: name, amount (or percentage) and a remove button.
 */
public class extra_ch_adapter extends BaseAdapter {
    List<extra_char> charges;
    Context context;

    public extra_ch_adapter(List<extra_char> charges, Context context) {
        this.charges = charges;
        this.context = context;
    }

    @Override
    public int getCount() {
        return charges.size();
    }

    @Override
    public Object getItem(int position) {
        return charges.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The charge's own id serves as the row id.
        return charges.get(position).charge_id;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as given. Both texts and the listener are set again below, so
        // no old values survive.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.extra_ch_item, parent, false);
        }
        // charge_typ "1" shows the value as a plain amount. Any other type shows it followed by "
        // %".
        final extra_char charge = charges.get(position);
        ((TextView) view.findViewById(R.id.txt_charge_name)).setText(charge.charge_nm);
        ((TextView) view.findViewById(R.id.txt_charge_amount)).setText(
                charge.charge_typ.equals("1") ? charge.charge_val : charge.charge_val + " %");
        ((Button) view.findViewById(R.id.btn_remove_charge)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remove(charge);
            }
        });
        return view;
    }

    void remove(extra_char charge) {
        // Only the helper's row is deleted. This adapter's list still holds the charge, and
        // notifyDataSetChanged is not called.
        new DatabaseHelper(context).delete_extra_charge(String.valueOf(charge.charge_id));
        // The cart draws its totals once, so it opens again without the charge.
        context.startActivity(new Intent(context, cart.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
