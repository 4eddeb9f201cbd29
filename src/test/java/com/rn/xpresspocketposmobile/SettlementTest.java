/*
 * Settles bills on the settle screen, reached from a cart, from the dashboard's unsettled table
 * and from Unsettled_bills, and changes an unsettled bill in view_bill. The test server's rows are
 * checked after each save. The app's local database is checked through value(sql, bill).
 * openSettle, unsettledRows and action are shared steps, and the last two are static so that
 * ReportsTest can use them as well. Payment and row positions rely on the seeded data: bill 2 is
 * 189.00 and bill 4 is 336.00, and pay-mode position 2 stores paymode_id 3.
 */
package com.rn.xpresspocketposmobile;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Settlement: a cart bill, the unsettled bills of the dashboard and of Unsettled_bills, and changing a bill. */
@RunWith(RobolectricTestRunner.class)
public class SettlementTest extends AppTest {

    settle openSettle(Intent intent) throws Exception {
        // The pay-mode spinner loads asynchronously; settling before its adapter exists would have
        // no pay mode to send.
        final settle screen = open(settle.class, intent);
        waitFor(() -> screen.spn_pay_mode.getAdapter() != null);
        return screen;
    }

    @Test
    public void aCartBillIsSettledWithTheCartsRowsAndCustomerPrintedAndTextedToTheCustomerAndOwner() throws Exception {
        // The cart holds tea and soup, and row 1 is raised to 2. A cart bill has no server id yet,
        // so the settle intent carries bill_id "0" and the amount 210.00.
        cart screen = cartWithTeaAndSoup();
        CartTest.chooseCustomer(screen, "9811111111");
        CartTest.row(1).findViewById(R.id.increase).performClick();
        screen.btn_settle.performClick();
        Intent intent = next();
        assertEquals("0", intent.getStringExtra("bill_id"));
        settle settlement = openSettle(intent);
        assertEquals("210.00", settlement.et_amount.getText().toString());
        settlement.spn_pay_mode.setSelection(2);
        settle();
        settlement.et_cust_mob.setText("9844444444");
        // The typed mobile is stored on the new bill 5 with pay mode 3 and the full 210.00
        // received, while cust_id stays 1, the customer chosen in the cart.
        settlement.btn_settle.performClick();
        waitFor(() -> "5".equals(value("SELECT MAX(bill_no) FROM bills")));
        assertEquals("1,3,210.00,9844444444,1", value("SELECT settled || ',' || paymode_id || ',' || received || ','"
                + " || cust_mob || ',' || cust_id FROM bills WHERE bill_no = 5"));
        waitFor(() -> "Bill Settled Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Both dishes are stored with quantity 2, ordered by menu id.
        assertEquals("2,2", value("SELECT LISTAGG(qty, ',') WITHIN GROUP (ORDER BY menu_id) FROM bill_items i"
                + " JOIN bills b ON b.id = i.bill_id WHERE b.bill_no = 5"));

        pickThePrinter(settlement);
        // The bill print is read once it reaches "KOT Amount" and must carry the dish and the KOT
        // number.
        String print = printed("KOT Amount");
        assertTrue(print, print.contains("Veg Soup"));
        assertTrue(print, print.contains("KOT No"));
        // Two texts carry bill 5 and its amount: one to the typed mobile and one to the other
        // configured number.
        waitFor(() -> "2".equals(value("SELECT COUNT(*) FROM sms WHERE message LIKE '%Bill No:5%Bill Amount:210.00%'")));
        assertEquals("1", value("SELECT COUNT(*) FROM sms WHERE mobiles = '9844444444'"));
        assertEquals("1", value("SELECT COUNT(*) FROM sms WHERE mobiles = '9800000001'"));
        waitFor(() -> next() != null);
    }

    /** The dashboard's unsettled table, loaded with its button. */
    static List<TableRow> unsettledRows(frg_dash dash, boolean load) throws Exception {
        // The dashboard fills its table only on its button, while Unsettled_bills arrives loaded,
        // hence the flag. Row 0 is the header and is dropped.
        if (load) dash.btn_load_unsettled.performClick();
        waitFor(() -> dash.tbl_unsettled.getChildCount() > 1);
        List<TableRow> rows = find(dash.tbl_unsettled, TableRow.class);
        return rows.subList(1, rows.size());
    }

    /**
     * Returns the row's first TextView whose text equals the label. It throws AssertionError
     * otherwise, so a missing action fails the test with its name.
     */
    static View action(TableRow row, String label) {
        for (TextView cell : find(row, TextView.class)) {
            if (cell.getText().toString().equals(label)) return cell;
        }
        throw new AssertionError("no " + label);
    }

    @Test
    public void anUnsettledBillIsSettledFromTheDashboardAndFromUnsettledBills() throws Exception {
        home activity = startApp();
        frg_dash dash = (frg_dash) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Row 0 is bill 2 (189.00) and row 1 is bill 4. Settling from the dashboard marks
        // back_flag "home".
        List<TableRow> rows = unsettledRows(dash, true);
        assertEquals(2, rows.size());
        action(rows.get(0), "PAY").performClick();
        settle settlement = openSettle(next());
        assertEquals("189.00", settlement.et_amount.getText().toString());
        settlement.btn_settle.performClick();
        waitFor(() -> "1".equals(value("SELECT settled FROM bills WHERE bill_no = 2")));
        assertEquals("home", settlement.getIntent().getStringExtra("back_flag"));

        dash.lay_unsettled_bills_open.performClick();
        Unsettled_bills list = open(Unsettled_bills.class, next());
        // After bill 2 is settled only bill 4 remains in Unsettled_bills; settling it returns to
        // home.
        rows = unsettledRows(list.bills, false);
        assertEquals(1, rows.size());
        action(rows.get(0), "PAY").performClick();
        settlement = openSettle(next());
        settlement.btn_settle.performClick();
        waitFor(() -> "1".equals(value("SELECT settled FROM bills WHERE bill_no = 4")));
        assertEquals(home.class.getName(), next().getComponent().getClassName());
        final frg_dash again = (frg_dash) open(home.class, new Intent()).getSupportFragmentManager()
                .findFragmentById(R.id.content_frame);
        again.btn_load_unsettled.performClick();
        // With no bills left, the table is either hidden or holds only its header.
        waitFor(() -> again.tbl_unsettled.getVisibility() == View.GONE || again.tbl_unsettled.getChildCount() <= 1);
    }

    @Test
    public void theDashboardSaysSoWhenTheServerAnswersWithoutItsLists() throws Exception {
        home activity = startApp();
        frg_dash dash = (frg_dash) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The unsettled load and the dashboard menu item each toast their own message text when
        // the reply fails.
        splash.ip_address = failing();
        dash.btn_load_unsettled.performClick();
        waitFor(() -> "Enable to Connect".equals(ShadowToast.getTextOfLatestToast()));
        shadowOf(activity).clickMenuItem(R.id.menu_dashboard);
        waitFor(() -> "Unable to Connect".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aViewedBillIsChangedAndTheServerHoldsTheNewTotalAndTheRemovedDish() throws Exception {
        home activity = startApp();
        frg_dash dash = (frg_dash) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // Row 1 is bill 4. Its two items total 336.00, and item 0 shows its code as "(5)".
        action(unsettledRows(dash, true).get(1), "VIEW").performClick();
        final view_bill bill = open(view_bill.class, next());
        waitFor(() -> view_bill.lay_items.getChildCount() == 2);
        assertEquals("336.00", view_bill.txt_bill_amount.getText().toString());
        assertEquals("(5)", ((TextView) view_bill.lay_items.getChildAt(0).findViewById(R.id.txt_dish_code)).getText().toString().trim());

        // Tea: + then - twice, so two are recorded as removed.
        view_bill.lay_items.getChildAt(1).findViewById(R.id.increase).performClick();
        // Each decrease asks through a dialog, answered with the negative button. Tea goes from 2
        // back to 0, so its row leaves lay_items for lay_removed_items with 2 recorded as removed.
        for (int i = 0; i < 2; i++) {
            view_bill.lay_items.getChildAt(1).findViewById(R.id.decrease).performClick();
            settle();
            clickDialog(DialogInterface.BUTTON_NEGATIVE);
        }
        assertEquals(1, view_bill.lay_items.getChildCount());
        assertEquals(1, view_bill.lay_removed_items.getChildCount());
        // + on item 0 gives items of 450.00 and a bill of 473.00. The server must then hold menu 5
        // with quantity 3 and menu 1 with 2 removed.
        view_bill.lay_items.getChildAt(0).findViewById(R.id.increase).performClick();
        assertEquals("450.00", view_bill.txt_total.getText().toString());
        assertEquals("473.00", view_bill.txt_bill_amount.getText().toString());
        bill.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "5,3,0;1,2,1".equals(value("SELECT LISTAGG(menu_id || ',' || qty || ',' || removed, ';')"
                + " WITHIN GROUP (ORDER BY removed) FROM bill_items WHERE bill_id = 4")));
        assertEquals("473.00", value("SELECT bill_amount FROM bills WHERE bill_no = 4"));

        // Loading the bill again keeps each code as it is stored.
        open(view_bill.class, bill.getIntent());
        waitFor(() -> view_bill.lay_items.getChildCount() == 1);
        assertEquals("(5)", ((TextView) view_bill.lay_items.getChildAt(0).findViewById(R.id.txt_dish_code)).getText().toString().trim());
        // The local cart_tbl stores the code as "5", while the screen shows it in brackets.
        assertEquals("5", value("SELECT dish_code FROM cart_tbl", bill));
    }

    @Test
    public void aChargeRemovedFromAViewedBillLeavesItsTotalAndTheServerAndLeavingEmptiesTheCart() throws Exception {
        // Gives bill 4 two charges: id 1 with 20.00 and id 2 with 32.00, 52.00 in all.
        server.db().createStatement().execute("INSERT INTO bill_extras VALUES (4, 1, 20.00), (4, 2, 32.00)");
        home activity = startApp();
        frg_dash dash = (frg_dash) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        action(unsettledRows(dash, true).get(1), "VIEW").performClick();
        final view_bill bill = open(view_bill.class, next());
        waitFor(() -> view_bill.list_extra_ch.getCount() == 2);
        assertEquals("52.00", view_bill.txt_extra_charges.getText().toString());
        // + on Veg Biryani: 10 % of the new 470.00 items.
        view_bill.lay_items.getChildAt(0).findViewById(R.id.increase).performClick();
        // Charge 2 follows the items: 10 % of 470.00 is 47.00, which with 20.00 makes 67.00.
        assertEquals("67.00", view_bill.txt_extra_charges.getText().toString());
        // Removing charge 1 leaves 47.00. Taxable is 470.00 + 47.00 = 517.00, and 517.00 + 23.50 =
        // 540.50 is shown as 541.00.
        view_bill.list_extra_ch.getAdapter().getView(0, null, view_bill.list_extra_ch)
                .findViewById(R.id.btn_remove_charge).performClick();
        assertEquals("47.00", view_bill.txt_extra_charges.getText().toString());
        assertEquals("517.00 23.50 541.00", view_bill.txt_taxable_amount.getText() + " " + view_bill.txt_tax.getText()
                + " " + view_bill.txt_bill_amount.getText());
        bill.findViewById(R.id.btn_save).performClick();
        // Only charge 2 remains on the server, and bill 4 stores the new charges and amount.
        waitFor(() -> "2".equals(value("SELECT LISTAGG(charge_id, ',') FROM bill_extras WHERE bill_id = 4")));
        waitFor(() -> "47.00,541.00".equals(value("SELECT extra_charges || ',' || bill_amount FROM bills WHERE bill_no = 4")));

        view_bill again = open(view_bill.class, bill.getIntent());
        waitFor(() -> view_bill.list_extra_ch.getCount() == 1);
        assertEquals("47.00", view_bill.txt_extra_charges.getText().toString());
        // Finishing the viewed bill empties the local cart, so the menu's cart button reads "Cart
        // (0)".
        again.finish();
        assertEquals("Cart (0)", openMenu().btn_cart.getText().toString());
    }

    static String value(String sql, view_bill bill) {
        // Reads the first column of the first row from the app's local database, or null when the
        // query returns no row.
        android.database.Cursor c = new DatabaseHelper(bill).getReadableDatabase().rawQuery(sql, null);
        return c.moveToFirst() ? c.getString(0) : null;
    }
}
