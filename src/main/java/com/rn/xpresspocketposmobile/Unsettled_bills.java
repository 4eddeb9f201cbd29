package com.rn.xpresspocketposmobile;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

/**
 * The unsettled bills with PAY and VIEW: the dashboard's unsettled table (frg_dash) shown on its own.
 */
public class Unsettled_bills extends AppCompatActivity {
    frg_dash bills;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unsettled_bills);
        bills = (frg_dash) getSupportFragmentManager().findFragmentById(R.id.unsettled_frame);
        bills.RecyclerView_outlets.setVisibility(View.GONE);
        bills.lay_unsettled_bills_open.setVisibility(View.GONE);
        bills.accessWebService_for_unsettled_List();
    }
}
