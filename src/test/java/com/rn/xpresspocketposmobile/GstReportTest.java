/*
 * Drives the GST report screen end to end under Robolectric. It opens the screen from home's menu,
 * picks a date range through the date pickers, loads the bills into a table and checks the rows
 * and totals. It then exports the report to an .xlsx file and reads it back with Apache POI. The
 * single test goes on to reuse the same screen for an empty range, a bill with no sub total, a
 * large amount and a stopped server. Each later step therefore depends on the database state and
 * the screen state that the earlier steps left behind.
 */
package com.rn.xpresspocketposmobile;

import android.Manifest;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.AlertDialog;
import android.widget.TableRow;
import android.widget.TextView;

import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileInputStream;
import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The GST report (gst_report), from home's menu: a date range, its bills and totals, the .xlsx export. */
@RunWith(RobolectricTestRunner.class)
public class GstReportTest extends AppTest {

    /** Picks the date daysAgo days back in the from or to field's date picker. */
    static void pick(gst_report screen, int field, int daysAgo) {
        // Tapping the field pops its date picker, which has to be the newest dialog for the cast
        // on the next line to reach it.
        screen.findViewById(field).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        Calendar day = Calendar.getInstance();
        // daysAgo counts back from today, so 3 then 1 gives a range holding the two bills the
        // table shows. The later 2 to 2 picks a single day that holds none.
        day.add(Calendar.DAY_OF_MONTH, -daysAgo);
        picker.updateDate(day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        // Confirming with the positive button is what hands the date to the screen, and settle
        // lets it take effect before the next pick.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    static String cell(TableRow row, int column) {
        // Reads the text of one column of a table row, trimmed of surrounding spaces before it is
        // compared.
        return ((TextView) row.getChildAt(column)).getText().toString().trim();
    }

    @Test
    public void loadShowsTheRangesBillsAndExportWritesThem() throws Exception {
        home activity = startApp();
        shadowOf(activity).clickMenuItem(R.id.menu_gst_report);
        final gst_report screen = open(gst_report.class, next());
        pick(screen, R.id.lay_date_from, 3);
        pick(screen, R.id.lay_date_to, 1);
        screen.btn_load.performClick();
        // Four rows means a header, the two bills and the total row.
        waitFor(() -> screen.tbl_bill_report.getChildCount() == 4);
        TableRow first = (TableRow) screen.tbl_bill_report.getChildAt(1);
        assertEquals("1", cell(first, 0));
        assertEquals("190.00", cell(first, 3));
        TableRow total = (TableRow) screen.tbl_bill_report.getChildAt(3);
        assertEquals("TOTAL :", cell(total, 2));
        // Column 3 sums the sub totals, 190 + 180 = 370, and column 12 sums the bill amounts, 200
        // + 189 = 389.
        assertEquals("370.00", cell(total, 3));
        assertEquals("389.00", cell(total, 12));

        // The export writes to external storage, so the permission is granted before the share
        // button is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // A file where the report's folder goes: the report cannot be written, and no dialog says it was.
        java.io.File folder = new java.io.File(android.os.Environment.getExternalStorageDirectory(), "XpressHotel");
        folder.getParentFile().mkdirs();
        assertTrue(folder.createNewFile());
        screen.btn_share_rpt.performClick();
        waitFor(() -> "Report Not Created".equals(ShadowToast.getTextOfLatestToast()));
        // Removing the blocking file lets the second tap create the folder and write the report.
        assertTrue(folder.delete());
        screen.btn_share_rpt.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && String.valueOf(
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage()).startsWith("Report Created"));
        // report_file is the path the screen wrote to. In the sheet, row 0 holds the headers, rows
        // 1 and 2 hold the bills and row 3 holds the total, all as string cells.
        try (XSSFWorkbook book = new XSSFWorkbook(new FileInputStream(screen.report_file))) {
            XSSFSheet sheet = book.getSheet("gst");
            assertEquals("Bill No.", sheet.getRow(0).getCell(0).getStringCellValue());
            assertEquals("2", sheet.getRow(2).getCell(0).getStringCellValue());
            assertEquals("189.00", sheet.getRow(2).getCell(12).getStringCellValue());
            assertEquals("389.00", sheet.getRow(3).getCell(12).getStringCellValue());
        }
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Accepting the dialog starts a view intent for the written workbook.
        Intent open = next();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertTrue(open.getData().getPath().endsWith(".xlsx"));

        pick(screen, R.id.lay_date_from, 2);
        pick(screen, R.id.lay_date_to, 2);
        screen.btn_load.performClick();
        waitFor(() -> "There is no data available to show".equals(ShadowToast.getTextOfLatestToast()));

        // A bill without its sub total.
        server.db().createStatement().execute("UPDATE bills SET sub_total = NULL WHERE bill_no = 1");
        pick(screen, R.id.lay_date_from, 3);
        pick(screen, R.id.lay_date_to, 1);
        screen.btn_load.performClick();
        // With bill 1's sub_total set to NULL the load fails, and the screen shows the same toast
        // it uses for a lost connection.
        waitFor(() -> "Unable to Connect".equals(ShadowToast.getTextOfLatestToast()));
        // Totals past a million keep their paise.
        server.db().createStatement().execute("UPDATE bills SET sub_total = 190 WHERE bill_no = 1");
        // Bill 1 keeps its amount of 200, so the total row's column 12 must read 200 + 1234567.89
        // = 1234767.89.
        server.db().createStatement().execute("UPDATE bills SET bill_amount = 1234567.89 WHERE bill_no = 2");
        screen.btn_load.performClick();
        waitFor(() -> screen.tbl_bill_report.getChildCount() == 4);
        assertEquals("1234767.89", cell((TableRow) screen.tbl_bill_report.getChildAt(3), 12));
        // A load that cannot reach the server shows none of the last one's bills.
        server.stop();
        // Resetting the toasts keeps the earlier "Unable to Connect" from satisfying the wait
        // below.
        ShadowToast.reset();
        screen.btn_load.performClick();
        waitFor(() -> "Unable to Connect".equals(ShadowToast.getTextOfLatestToast()));
        // Only the header row is left once the failed load has cleared the table.
        assertEquals(1, screen.tbl_bill_report.getChildCount());
    }
}
