/*
 * Drives the screen listing today's bills and the day-summary screen against the test server's
 * database, checking table cells, dialogs, toasts, printed text and the mail intent. openBills
 * reaches today_bills from home's menu and waits for its table to fill. cells reads one row's text
 * and options opens a row's options dialog, and the tests build on these three. Some tests change
 * server rows before or during a run, stop the server, or point splash.ip_address at failing() to
 * reach the error paths, then set it back to server.address(). startApp, open, next, waitFor,
 * settle, value, printed and pickThePrinter are inherited from AppTest.
 */
package com.rn.xpresspocketposmobile;

import android.app.Dialog;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.github.mikephil.charting.data.PieEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Today's bills (list, options, reprint, cancel) and the day summary (tables, chart, print, mail). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReportsTest extends AppTest {

    /**
     * The table fills after the screen opens, so the wait polls for its four children. Index 1 is
     * bill 3, index 2 is bill 4 and index 3 is the totals row that the tests below read.
     */
    today_bills openBills() throws Exception {
        home activity = startApp();
        shadowOf(activity).clickMenuItem(R.id.menu_today_bills);
        final today_bills bills = open(today_bills.class, next());
        waitFor(() -> bills.tbl_bill_report.getChildCount() == 4);
        return bills;
    }

    /**
     * Collects every TextView under the row in the order find returns them, trimmed, so that a
     * test can compare the whole row as one list string such as "[3, 09:30:00, ...]".
     */
    static List<String> cells(TableLayout table, int row) {
        List<String> out = new ArrayList<>();
        for (TextView cell : find(table.getChildAt(row), TextView.class)) out.add(cell.getText().toString().trim());
        return out;
    }

    /** Taps a bill row's "M" and returns the options dialog. */
    static Dialog options(today_bills bills, int row) {
        // The last TextView in a bill row is its "M" action; clicking it shows the options dialog,
        // which is read back as the latest dialog Robolectric recorded.
        List<TextView> row_cells = find(bills.tbl_bill_report.getChildAt(row), TextView.class);
        row_cells.get(row_cells.size() - 1).performClick();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void todaysBillsAreListedWithTheirTotalAndTheOptionsTheSettingsAllow() throws Exception {
        // bill_modify is set to '0' before the app starts, so the options dialog must hide modify
        // (GONE) while save and print stay visible.
        server.db().createStatement().execute("UPDATE settings SET val = '0' WHERE name = 'bill_modify'");
        today_bills bills = openBills();
        assertEquals("[3, 09:30:00, 183.00, Cash, Restaurant, 183.00, M]", cells(bills.tbl_bill_report, 1).toString());
        // The totals row must hold both the day's amount, 519.00, and the settled amount, 183.00.
        assertTrue(cells(bills.tbl_bill_report, 3).toString(), cells(bills.tbl_bill_report, 3).containsAll(java.util.Arrays.asList("519.00", "183.00")));
        Dialog dialog = options(bills, 1);
        assertEquals(android.view.View.GONE, dialog.findViewById(R.id.lay_modify).getVisibility());
        assertEquals(android.view.View.VISIBLE, dialog.findViewById(R.id.lay_save).getVisibility());
        assertEquals(android.view.View.VISIBLE, dialog.findViewById(R.id.lay_print).getVisibility());

        // A bill the server no longer has: nothing to print.
        server.db().createStatement().execute("DELETE FROM bills WHERE bill_no = 4");
        // Row 2 still shows bill 4 because the list was loaded before the delete, so printing it
        // reaches the server and finds no bill.
        options(bills, 2).findViewById(R.id.lay_print).performClick();
        waitFor(() -> "Not Found".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aReprintHoldsTheBillsNumberDishesChargesAndTotal() throws Exception {
        today_bills bills = openBills();
        options(bills, 1).findViewById(R.id.lay_print).performClick();
        // Print first starts an activity for a result to pick the printer, and pickThePrinter
        // answers it. The reprint must then carry a service charge of 14.00 and packing of 20.00
        // on their lines.
        waitFor(() -> shadowOf(bills).peekNextStartedActivityForResult() != null);
        pickThePrinter(bills);
        String print = printed("TOTAL");
        assertTrue(print, print.contains("Bill No.3"));
        assertTrue(print, print.contains("Coffee"));
        assertTrue(print, print.contains("Veg Soup"));
        for (String line : print.split("\n")) {
            if (line.contains("Service charge")) {
                assertTrue(line, line.trim().endsWith("14.00"));
            }
            if (line.contains("Packing")) {
                assertTrue(line, line.trim().endsWith("20.00"));
            }
        }
        // The exact spacing of the total line is asserted, so any change to the print width or
        // padding fails this check.
        assertTrue(print, print.contains("\n                   TOTAL :              183.00"));
    }

    @Test
    public void aBillIsCancelledWithASuggestedReasonAndAnEmptyReasonIsRefused() throws Exception {
        today_bills bills = openBills();
        // Row 2 is bill 4; its cancel option opens a popup whose reason field is the activity's
        // creason.
        options(bills, 2).findViewById(R.id.lay_cancelbill).performClick();
        settle();
        final AutoCompleteTextView reason = bills.creason;
        Dialog popup = ShadowDialog.getLatestDialog();
        // OK with an empty reason is refused with a toast before anything reaches the server.
        popup.findViewById(R.id.btnok).performClick();
        assertEquals("Please Enter reason to cancel the bill ", ShadowToast.getTextOfLatestToast());
        reason.setText("cust");
        // The suggestions arrive asynchronously; "cust" must match exactly one stored reason,
        // "Customer left".
        waitFor(() -> reason.getAdapter() != null && reason.getAdapter().getCount() == 1);
        assertEquals("Customer left", reason.getAdapter().getItem(0).toString());
        reason.setText("Customer left");
        settle();
        // A cancel the server does not confirm is not reported as done.
        splash.ip_address = failing();
        // With the failing address the cancel must end in "Unable to Connect" and not in the
        // success toast.
        popup.findViewById(R.id.btnok).performClick();
        waitFor(() -> "Unable to Connect".equals(ShadowToast.getTextOfLatestToast()));
        splash.ip_address = server.address();
        // Against the real server, bill 4 is stored with status 2 and the chosen reason.
        popup.findViewById(R.id.btnok).performClick();
        waitFor(() -> "2,Customer left".equals(value("SELECT status || ',' || cancel_reason FROM bills WHERE bill_no = 4")));
        waitFor(() -> "Deleted successfully".equals(ShadowToast.getTextOfLatestToast()));
        final today_bills again = open(today_bills.class, new Intent());
        // The reopened list has three children, one fewer than the four seen before the cancel.
        waitFor(() -> again.tbl_bill_report.getChildCount() == 3);
    }

    @Test
    public void modifyOpensTheBillAndSettlementCancelMakesItUnsettledForAnotherPayMode() throws Exception {
        today_bills bills = openBills();
        // Modify on bill 4 opens view_bill with its balance of 336.00 and stores the bill id "4"
        // in the login preferences.
        options(bills, 2).findViewById(R.id.lay_modify).performClick();
        Intent modify = next();
        assertEquals(view_bill.class.getName(), modify.getComponent().getClassName());
        assertEquals("336.00", modify.getStringExtra("bal_amount"));
        assertEquals("4", splash.loginPreferences.getString("bill_id", ""));

        // The save option on bill 3 opens settlment_cancel for bill "3", which resets settled and
        // paymode_id to 0.
        options(bills, 1).findViewById(R.id.lay_save).performClick();
        Intent cancel = next();
        assertEquals("3", cancel.getStringExtra("bill_id"));
        settlment_cancel undo = open(settlment_cancel.class, cancel);
        undo.findViewById(R.id.btn_cancel_settlement).performClick();
        waitFor(() -> "0,0".equals(value("SELECT settled || ',' || paymode_id FROM bills WHERE bill_no = 3")));
        waitFor(() -> "Settlement Cancelled".equals(ShadowToast.getTextOfLatestToast()));

        // The next intent is home; its dashboard now lists three unsettled bills, and row 1 is
        // bill 3 again. Pay-mode position 2 stores paymode_id 3, as the final query shows.
        final frg_dash dash = (frg_dash) open(home.class, next()).getSupportFragmentManager().findFragmentById(R.id.content_frame);
        List<TableRow> rows = SettlementTest.unsettledRows(dash, true);
        assertEquals(3, rows.size());
        SettlementTest.action(rows.get(1), "PAY").performClick();
        final settle pay = open(settle.class, next());
        waitFor(() -> pay.spn_pay_mode.getAdapter() != null);
        pay.spn_pay_mode.setSelection(2);
        settle();
        pay.btn_settle.performClick();
        waitFor(() -> "1,3".equals(value("SELECT settled || ',' || paymode_id FROM bills WHERE bill_no = 3")));
    }

    @Test
    public void aDaySummaryThatCannotLoadSaysSoAndLeavesTheScreenFree() throws Exception {
        home activity = startApp();
        // The server is stopped before the summary opens. The screen must toast its error and
        // leave no ProgressDialog showing.
        server.stop();
        shadowOf(activity).clickMenuItem(R.id.menu_today_summary);
        open(today_summery.class, next());
        waitFor(() -> "Enable to Connect".equals(ShadowToast.getTextOfLatestToast()));
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof android.app.ProgressDialog && shown.isShowing());
        }
    }

    @Test
    public void theDaySummaryShowsTodaysFiguresPrintsAndMailsThem() throws Exception {
        java.sql.Statement sql = server.db().createStatement();
        // Adds two bills for today: bill 5 with status 2 and a cancel reason (32.00) and bill 6
        // with status 3 and a compli reason (42.00). They appear only in the cancelled and
        // complimentary tables, and the invoice amount stays 519.00, that is 183.00 for bill 3
        // plus 336.00 for bill 4.
        sql.execute("INSERT INTO bills (hotel_id, outlet_id, user_id, bill_no, kot_no, bill_date, bill_time, sub_total,"
                + " extra_charges, discount, taxable, tax, round_off, bill_amount, status, settled, paymode_id, cust_id, note,"
                + " compli_reason, cancel_reason) VALUES (1, 1, 1, 5, 5, CURRENT_DATE, '11:00:00', 30, 0, 0, 30, 1.5, 0.5, 32,"
                + " 2, 1, 1, 0, '', '', 'Wrong order'), (1, 2, 1, 6, 6, CURRENT_DATE, '11:30:00', 40, 0, 0, 40, 2, 0, 42,"
                + " 3, 0, 0, 0, '', 'Staff meal', '')");
        home activity = startApp();
        shadowOf(activity).clickMenuItem(R.id.menu_today_summary);
        final today_summery summary = open(today_summery.class, next());
        // A filled outlet-wise table is taken as the sign that the summary has loaded.
        waitFor(() -> summary.tbl_outletwise_sale.getChildCount() > 0);
        assertEquals("460.00", summary.txt_sub.getText().toString().trim());
        assertEquals("24.70", summary.txt_tax.getText().toString().trim());
        assertEquals("519.00", summary.txt_invoice_amt.getText().toString().trim());
        // Pay-mode row: Cash, one bill, 183.00.
        assertTrue(cells(summary.tbl_summary, 1).toString(), cells(summary.tbl_summary, 1).containsAll(java.util.Arrays.asList("Cash", "1", "183.00")));
        assertTrue(cells(summary.tbl_summary, 2).toString(), cells(summary.tbl_summary, 2).contains("183.00"));
        assertTrue(cells(summary.tbl_cancellled_bills, 1).toString(), cells(summary.tbl_cancellled_bills, 1).containsAll(java.util.Arrays.asList("1", "32.00")));
        assertTrue(cells(summary.tbl_complimentary, 1).toString(), cells(summary.tbl_complimentary, 1).containsAll(java.util.Arrays.asList("1", "42.00")));
        assertTrue(cells(summary.tbl_sub_cat, 1).toString(), cells(summary.tbl_sub_cat, 1).containsAll(java.util.Arrays.asList("Beverages", "3", "80.00")));
        // The pie chart holds two entries; entry 1 is "Parcel" with bill 4's 336.00.
        assertEquals(2, ((com.github.mikephil.charting.charts.PieChart) summary.findViewById(R.id.chart1)).getData().getDataSet().getEntries().size());
        PieEntry parcel = ((com.github.mikephil.charting.charts.PieChart) summary.findViewById(R.id.chart1)).getData().getDataSet().getEntries().get(1);
        assertEquals("Parcel", parcel.getLabel());
        assertEquals(336f, parcel.getValue(), 0.001);
        assertTrue(cells(summary.tbl_outletwise_sale, summary.tbl_outletwise_sale.getChildCount() - 1).toString(),
                cells(summary.tbl_outletwise_sale, summary.tbl_outletwise_sale.getChildCount() - 1).contains("519.00"));
        // Row 1 of the old-bills table must hold 2 and 189.00.
        assertTrue(cells(summary.tbl_old_bills, 1).toString(), cells(summary.tbl_old_bills, 1).containsAll(java.util.Arrays.asList("2", "189.00")));

        // The summary print is read back once it contains "Parcel".
        summary.btn_print_summry.performClick();
        pickThePrinter(summary);
        String print = printed("Parcel");
        assertTrue(print, print.contains("SUMMARY REPORT"));
        // The hotel prints two inches wide.
        assertTrue(print, print.contains("\nCash              1     183.00"));

        // Mail starts a chooser that wraps an ACTION_SEND intent with one recipient and a stream
        // file. The file must be non-empty and start with the PDF header "%PDF".
        summary.btn_mail.performClick();
        Intent chooser = next();
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"owner@greenleaf.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        File pdf = new File(((android.net.Uri) mail.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        assertTrue(pdf.length() > 0);
        assertTrue(new String(java.nio.file.Files.readAllBytes(pdf.toPath()), "ISO-8859-1").startsWith("%PDF"));
    }
}
