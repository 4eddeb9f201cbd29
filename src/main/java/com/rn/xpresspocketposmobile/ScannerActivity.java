package com.rn.xpresspocketposmobile;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The barcode capture screen that frg_pos opens.
 */
public class ScannerActivity extends CaptureActivity {
}
