/*
 * Shows the frg_home layout as this fragment's view, with no listeners, fields or state of its
 * own.
 */
package com.rn.xpresspocketposmobile;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class frg_outlet extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frg_home, container, false);


        return view;
    }
}
