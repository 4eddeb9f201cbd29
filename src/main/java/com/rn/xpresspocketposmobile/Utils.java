/*
 * Writes the GS v 0 header, which gives the width in bytes and the height in dots. It then packs
 * each row left to right, eight pixels to a byte, with the leftmost pixel in the top bit. Every
 * pixel is read with getPixel.
 */
package com.rn.xpresspocketposmobile;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;

/**
 * Turns a bitmap into ESC/POS raster bytes (GS v 0): one bit a pixel, dark pixels printed.
 */
public class Utils {
    public static byte[] decodeBitmap(Bitmap bmp) {
        int width = bmp.getWidth(), height = bmp.getHeight();
        // Rounds up: a 100-pixel row needs 13 bytes, the last holding 4 pixels and 4 zero padding
        // bits.
        int bytesPerRow = (width + 7) / 8;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x1d);
        out.write('v');
        out.write('0');
        // Mode byte 0, normal size.
        out.write(0);
        // Sizes are written low byte first: a height of 300 gives 44 and then 1.
        out.write(bytesPerRow & 0xff);
        out.write((bytesPerRow >> 8) & 0xff);
        out.write(height & 0xff);
        out.write((height >> 8) & 0xff);
        for (int y = 0; y < height; y++) {
            for (int b = 0; b < bytesPerRow; b++) {
                int bits = 0;
                for (int i = 0; i < 8; i++) {
                    int x = b * 8 + i;
                    if (x < width) {
                        int pixel = bmp.getPixel(x, y);
                        int grey = (Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) / 3;
                        // A pixel prints only if its alpha is over 127 and the mean of red, green
                        // and blue is below 128. Mid grey at 128 stays blank, and so does a
                        // transparent dark pixel.
                        if (Color.alpha(pixel) > 127 && grey < 128) bits |= 0x80 >> i;
                    }
                }
                out.write(bits);
            }
        }
        return out.toByteArray();
    }
}
