package com.rn.xpresspocketposmobile;

import android.content.Context;

import java.util.List;

/**
 * view_bill's extra charges: a remove drops the charge and counts the bill view's charges again.
 */
public class extra_ch_adapter_view extends extra_ch_adapter {

    public extra_ch_adapter_view(List<extra_char> charges, Context context) {
        super(charges, context);
    }

    @Override
    void remove(extra_char charge) {
        new DatabaseHelper(context).delete_extra_charge_view(String.valueOf(charge.charge_id), charge.charge_val);
    }
}
