/*
 * Presents a point-of-sale screen with a barcode box, three item checkboxes, a bill button and a
 * scan area. The bill button only resets the inputs and shows a styled confirmation toast; nothing
 * is stored or sent. The scan area starts a ZXing scan through IntentIntegrator, with
 * ScannerActivity as the capture screen.
 */
package com.rn.xpresspocketposmobile;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;

public class frg_pos extends Fragment {

    /**
     * Static, so one field is shared by all instances and holds the box of the most recently
     * created view.
     */
    static EditText et_barcode;
    CheckBox chk_brk, chk_tea, chk_coffee;
    Button btn_bill;
    RelativeLayout lay_qr_scan;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.frg_pos, container, false);

        et_barcode = (EditText) view.findViewById(R.id.et_barcode);
        chk_brk = (CheckBox) view.findViewById(R.id.chk_brk);
        chk_tea = (CheckBox) view.findViewById(R.id.chk_tea);
        chk_coffee = (CheckBox) view.findViewById(R.id.chk_coffee);

        btn_bill = (Button) view.findViewById(R.id.btn_bill);
        lay_qr_scan = (RelativeLayout) view.findViewById(R.id.lay_qr_scan);

        btn_bill.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the barcode and all three items resets the screen for the next bill.
                et_barcode.setText("");
                chk_brk.setChecked(false);
                chk_coffee.setChecked(false);
                chk_tea.setChecked(false);
                // The toast is made with empty text and filled in afterwards; its default view is
                // then restyled with a dark background and white message text found through
                // android.R.id.message.
                Toast toast = Toast.makeText(getContext(), "", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.setText("Bill Saved Successfully");
                toast.getView().setBackgroundColor(Color.parseColor("#2F2B60"));
                TextView text = (TextView) toast.getView().findViewById(android.R.id.message);
                text.setTextColor(Color.WHITE);
                toast.show();
            }
        });
        lay_qr_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on the host activity, so the scan result goes to that activity's
                // onActivityResult, not to this fragment.
                new IntentIntegrator(getActivity()).setCaptureActivity(ScannerActivity.class).initiateScan();
            }
        });
        return view;
    }
}
