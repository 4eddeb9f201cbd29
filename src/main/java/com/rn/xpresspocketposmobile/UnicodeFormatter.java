package com.rn.xpresspocketposmobile;

/**
 * Hex text of a byte, for logging printer bytes.
 */
public class UnicodeFormatter {
    public static String byteToHex(byte b) {
        char[] hex = "0123456789abcdef".toCharArray();
        return new String(new char[]{hex[(b >> 4) & 0x0f], hex[b & 0x0f]});
    }
}
