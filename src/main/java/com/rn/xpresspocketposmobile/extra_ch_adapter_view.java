package com.rn.xpresspocketposmobile;

import android.content.Context;

import java.util.List;

/**
 * view_bill's extra charges: a remove takes the charge's amount off the bill view.
 */
public class extra_ch_adapter_view extends extra_ch_adapter {

    public extra_ch_adapter_view(List<extra_char> charges, Context context) {
        super(charges, context);
    }

    @Override
    void remove(extra_char charge) {
        float amount = Float.parseFloat(charge.charge_val);
        if (!charge.charge_typ.equals("1")) {
            amount = NotesAdapter.stat_sub_tot * amount / 100;
        }
        new DatabaseHelper(context).delete_extra_charge_view(String.valueOf(charge.charge_id), String.valueOf(amount));
    }
}
