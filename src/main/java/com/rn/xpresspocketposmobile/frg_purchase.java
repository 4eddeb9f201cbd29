package com.rn.xpresspocketposmobile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The hotel's purchases. flag_save_modify tells PurchaseMaster whether it opens a new purchase ("save") or a
 * stored one ("modify").
 */
public class frg_purchase extends Fragment {
    static String flag_save_modify = "save";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frg_purchase, container, false);
    }
}
