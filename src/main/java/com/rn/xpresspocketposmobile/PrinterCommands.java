package com.rn.xpresspocketposmobile;

/**
 * ESC/POS commands sent to the Bluetooth printer.
 */
public class PrinterCommands {
    public static final byte[] ESC_ALIGN_CENTER = new byte[]{0x1b, 'a', 0x01};
    public static final byte[] FEED_LINE = new byte[]{10};
}
