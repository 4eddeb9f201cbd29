/*
 * Replaces PdfDocument's native drawing under Robolectric. startPage gives each page a Canvas over
 * a fresh ARGB bitmap, and finishPage keeps that bitmap. writeTo then emits a minimal PDF 1.4 file
 * in which every page is one full-page RGB image, Flate compressed. Pages must be started and
 * finished in pairs, because finishPage stores whichever bitmap the last startPage made. Objects
 * are numbered by the order of the write calls, so that order has to match the numbers writeTo
 * puts in the page tree.
 */
package com.rn.xpresspocketposmobile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

/**
 * A device draws PDF pages natively; Robolectric has no PDF backend. Here each page is drawn on a bitmap and
 * written as a PDF page holding that image.
 */
@Implements(PdfDocument.class)
public class PdfDocumentOnBitmap {
    /**
     * Finished pages, in order. close leaves them in place, so writeTo can still run after it.
     */
    private final List<Bitmap> pages = new ArrayList<>();
    private Bitmap current;

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
        current = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
        // Page has no public constructor, so it is built by reflection around the canvas the
        // caller draws on.
        return ReflectionHelpers.callConstructor(PdfDocument.Page.class, ClassParameter.from(Canvas.class, new Canvas(current)),
                ClassParameter.from(PdfDocument.PageInfo.class, info));
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        pages.add(current);
    }

    @Implementation
    protected void close() {
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        List<Integer> offsets = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        // Page i owns three objects: 3+3i for the page, 4+3i for the contents and 5+3i for the
        // image. For two pages the kids read "3 0 R 6 0 R".
        for (int i = 0; i < pages.size(); i++) kids.append(3 + 3 * i).append(" 0 R ");
        // Written first and second, the catalog and page tree become objects 1 and 2, the numbers
        // that the trailer's Root and each page's Parent point to.
        write(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>", null);
        write(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>", null);
        for (int i = 0; i < pages.size(); i++) {
            Bitmap page = pages.get(i);
            int w = page.getWidth(), h = page.getHeight(), n = 3 + 3 * i;
            write(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Contents " + (n + 1)
                    + " 0 R /Resources << /XObject << /Im0 " + (n + 2) + " 0 R >> >> >>", null);
            // The content stream scales the unit-square image to w by h so that it fills the page.
            write(pdf, offsets, "", ("q " + w + " 0 0 " + h + " 0 0 cm /Im0 Do Q").getBytes(StandardCharsets.US_ASCII));
            ByteArrayOutputStream rgb = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflate = new DeflaterOutputStream(rgb)) {
                // Pixels go row by row from the top, three bytes each (red, green, blue), with
                // alpha dropped.
                for (int y = 0; y < h; y++) {
                    for (int x = 0; x < w; x++) {
                        int c = page.getPixel(x, y);
                        deflate.write(new byte[]{(byte) Color.red(c), (byte) Color.green(c), (byte) Color.blue(c)});
                    }
                }
            }
            write(pdf, offsets, "/Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode ", rgb.toByteArray());
        }
        int xref = pdf.size();
        StringBuilder tail = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        // Entry 0 is the free-list head, so the table holds offsets.size()+1 entries, each offset
        // padded to ten digits.
        for (int offset : offsets) tail.append(String.format("%010d 00000 n \n", offset));
        tail.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        pdf.write(tail.toString().getBytes(StandardCharsets.US_ASCII));
        out.write(("%PDF-1.4\n").getBytes(StandardCharsets.US_ASCII));
        out.write(pdf.toByteArray());
    }

    /** One object: a dictionary, or a stream with the given dictionary entries. */
    private static void write(ByteArrayOutputStream pdf, List<Integer> offsets, String dictionary, byte[] stream) throws IOException {
        // The 9 is the length of "%PDF-1.4\n", which writeTo puts ahead of this buffer, so
        // recorded offsets count from the start of the file.
        offsets.add(pdf.size() + 9);
        // An object's number is its place in the write order, starting from 1.
        StringBuilder head = new StringBuilder().append(offsets.size()).append(" 0 obj\n");
        if (stream == null) {
            pdf.write(head.append(dictionary).append("\nendobj\n").toString().getBytes(StandardCharsets.US_ASCII));
            return;
        }
        // Length is the stream's byte count, taken after compression for images.
        pdf.write(head.append("<< ").append(dictionary).append("/Length ").append(stream.length).append(" >>\nstream\n")
                .toString().getBytes(StandardCharsets.US_ASCII));
        pdf.write(stream);
        pdf.write("\nendstream\nendobj\n".getBytes(StandardCharsets.US_ASCII));
    }
}
