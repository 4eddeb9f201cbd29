/*
 * Drives billing through AppTest's helpers. Each test taps dishes on the first outlet's menu into
 * a cart, acts on that cart, and then checks the cart's static views, the backend database through
 * value(), the local cart table, toasts, dialogs and printed text. row() and the totals read
 * cart's static fields, so they reflect the cart created most recently. Every screen the app
 * starts is opened by hand from the next started intent.
 */
package com.rn.xpresspocketposmobile;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Menu and cart billing: an outlet's menu, the cart's rows and totals, and saving and printing the bill. */
@RunWith(RobolectricTestRunner.class)
public class CartTest extends AppTest {
    static String text(View view) {
        return ((android.widget.TextView) view).getText().toString();
    }

    static View row(int index) {
        return cart.lay_items.getChildAt(index);
    }

    /** Opens More and taps one of its entries. */
    static void more(cart screen, int entry) {
        screen.btn_more.performClick();
        // The settle() calls let the More popup appear before its entry is looked up in the
        // window's views, and then let the entry's action run.
        settle();
        screen.getWindow().getDecorView().findViewById(entry).performClick();
        settle();
    }

    @Test
    public void menuAddsDishesBySubCategoryAndSearchAndTheCartTotalsThem() throws Exception {
        menu_card menu = openMenu();
        // Choosing Starters filters dish_list to two dishes. tap() picks a dish by its position in
        // that filtered list, so taps follow the current filter and search.
        for (View button : find(menu.lay_sub_cats, Button.class)) {
            if (text(button).equals("Starters")) button.performClick();
        }
        assertEquals(2, DatabaseHelper.dish_list.size());
        tap(menu, "Veg Soup");
        menu.et_search.setText("biry");
        assertEquals(1, DatabaseHelper.dish_list.size());
        tap(menu, "Veg Biryani");
        tap(menu, "Veg Biryani");
        // The count is of rows, not portions: two dishes, three portions.
        assertEquals("Cart (2)", menu.btn_cart.getText().toString());

        cart screen = openCart(menu);
        assertEquals(2, cart.lay_items.getChildCount());
        assertEquals("Veg Soup", text(row(0).findViewById(R.id.name)));
        assertEquals("2", text(row(1).findViewById(R.id.et_qty)));
        // The figures fit Veg Soup at 80.00 and Veg Biryani at 150.00: 80 + 2 × 150 = 380, and 5%
        // tax of 19.00 gives 399.00.
        assertEquals("380.00", text(cart.txt_total));
        assertEquals("380.00", text(cart.txt_taxable_amount));
        assertEquals("19.00", text(cart.txt_tax));
        assertEquals("399.00", text(cart.txt_bill_amount));
    }

    @Test
    public void inclusiveGstTakesTheTaxOutOfTheTotalAndPlusKeepsTheExtraCharges() throws Exception {
        // With inclusive GST the 120.00 total already contains the tax: 120 / 1.05 = 114.29
        // taxable plus 5.71 tax, so the bill stays at 120.00.
        server.db().createStatement().execute("UPDATE settings SET val = '1' WHERE name = 'Value_inclusive_gst'");
        cart screen = cartWithTeaAndSoup();
        assertEquals("120.00", text(cart.txt_total));
        assertEquals("114.29", text(cart.txt_taxable_amount));
        assertEquals("5.71", text(cart.txt_tax));
        assertEquals("120.00", text(cart.txt_bill_amount));
        // Charge 0 adds a flat 20.00 on top. Another Tea at 20.00 then raises the bill to 160.00,
        // and the charge does not change.
        addCharge(screen, 0);
        assertEquals("140.00", text(cart.txt_bill_amount));
        row(0).findViewById(R.id.increase).performClick();
        assertEquals("160.00", text(cart.txt_bill_amount));
    }

    @Test
    public void plusAndMinusChangeTheRowsUntilTheCartIsEmpty() throws Exception {
        cartWithTeaAndSoup();
        // Row 1 is Veg Soup: a second one takes the total from 120.00 to 200.00. Two decreases on
        // the Tea row remove it, leaving 2 × 80 = 160.00.
        row(1).findViewById(R.id.increase).performClick();
        assertEquals("2", text(row(1).findViewById(R.id.et_qty)));
        assertEquals("200.00", text(cart.txt_total));
        row(0).findViewById(R.id.decrease).performClick();
        row(0).findViewById(R.id.decrease).performClick();
        assertEquals(1, cart.lay_items.getChildCount());
        assertEquals("160.00", text(cart.txt_total));
        row(0).findViewById(R.id.decrease).performClick();
        row(0).findViewById(R.id.decrease).performClick();
        assertEquals(0, cart.lay_items.getChildCount());
        assertEquals(View.VISIBLE, cart.lay_empty_cart.getVisibility());
        assertEquals(View.GONE, cart.lay_content.getVisibility());
    }

    @Test
    public void discountIsRefusedWhenEmptyZeroOrAboveTheTotalAndCanBeRemoved() throws Exception {
        cart screen = cartWithTeaAndSoup();
        more(screen, R.id.lay_discount);
        Dialog popup = ShadowDialog.getLatestDialog();
        EditText amount = (EditText) popup.findViewById(R.id.et_discount);
        Button apply = (Button) popup.findViewById(R.id.btn_add_discount);
        // An empty field, zero, and 500 (above the 120.00 subtotal) each give their own toast and
        // apply no discount.
        apply.performClick();
        assertEquals("Please Enter Discount Amount", ShadowToast.getTextOfLatestToast());
        amount.setText("0");
        apply.performClick();
        assertEquals("Unable to Add Discount", ShadowToast.getTextOfLatestToast());
        amount.setText("500");
        apply.performClick();
        assertEquals("Discount Amount Should be Smaller than Subtotal", ShadowToast.getTextOfLatestToast());
        ((EditText) popup.findViewById(R.id.et_discountinpercent)).setText("10");
        // Ten percent of 120.00 fills the amount as 12.0.
        assertEquals("12.0", amount.getText().toString());
        apply.performClick();

        // Applying the discount starts the cart again. 108.00 plus 5% tax is 113.40, and the bill
        // amount shows 113.00 after rounding.
        cart discounted = openCart(next());
        assertEquals("12.00", text(cart.txt_discount));
        assertEquals("108.00", text(cart.txt_taxable_amount));
        assertEquals("113.00", text(cart.txt_bill_amount));
        discounted.txt_remove_discount.performClick();
        // The negative button confirms removal; the restarted cart has no discount and 126.00,
        // which is 120.00 plus 5%.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        openCart(next());
        assertEquals("0.00", text(cart.txt_discount));
        assertEquals("126.00", text(cart.txt_bill_amount));
    }

    /** More, Extra charges, and the charge at that place in the list; the cart opens again. */
    cart addCharge(cart screen, int index) throws Exception {
        more(screen, R.id.lay_extra_charges);
        final extra_charges charges = open(extra_charges.class, next());
        // Waits for both charges to load before picking one by position; the pick starts the cart
        // again.
        waitFor(() -> charges.list_charges.getCount() == 2);
        charges.list_charges.performItemClick(null, index, 0);
        return openCart(next());
    }

    @Test
    public void extraChargesFollowTheItemsAndAreSavedAndPrintedAsAmounts() throws Exception {
        // Longer than a two-inch line: its second line starts where the first one ends.
        server.db().createStatement().execute("UPDATE extra_charges SET name = 'Service charge on the bill' WHERE id = 2");
        // The totals fit charge 0 as a flat 20.00 and charge 1 as 10% of the items. That gives 20
        // + 12 = 32.00 in charges and 152.00 taxable, and 159.60 plus rounding shows as 160.00.
        cart screen = addCharge(addCharge(cartWithTeaAndSoup(), 0), 1);
        assertEquals("32.00", text(cart.txt_extra_charges));
        assertEquals("152.00", text(cart.txt_taxable_amount));
        assertEquals("160.00", text(cart.txt_bill_amount));
        // Removing the Veg Soup row leaves 40.00 of items, so charge 1 drops to 4.00 and the
        // charges to 24.00. Then 64.00 plus 5% is 67.20, shown as 67.00.
        row(1).findViewById(R.id.decrease).performClick();
        assertEquals("24.00", text(cart.txt_extra_charges));
        assertEquals("67.00", text(cart.txt_bill_amount));

        ListView list = screen.list_extra_ch;
        View packing = list.getAdapter().getView(0, null, list);
        // The charge's remove button restarts the cart with only charge 1's 4.00 left: 44.00 plus
        // 5% is 46.20, shown as 46.00.
        packing.findViewById(R.id.btn_remove_charge).performClick();
        Intent again = next();
        assertEquals(cart.class.getName(), again.getComponent().getClassName());
        final cart fewer = openCart(again);
        assertEquals("4.00", text(cart.txt_extra_charges));
        assertEquals("46.00", text(cart.txt_bill_amount));

        fewer.btn_quick_pay.performClick();
        waitForThePrintQuestion();
        // The print question appears only after the bill is saved. At that point, only charge id 2
        // at 4.00 is stored for bill 5.
        assertEquals("2,4.00", value("SELECT charge_id || ',' || amount FROM bill_extras WHERE bill_id = 5"));
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        pickThePrinter(fewer);
        String bill = printed("TOTAL");
        // The text is read until TOTAL appears. The long charge name is split: its first part
        // comes before the amount, and the rest follows a blank line.
        assertTrue(bill, bill.contains("Service charge on") && bill.contains("4.00\n\n the bill"));
    }

    /** More, then a known customer's mobile, which fills the name, then Apply. */
    static void chooseCustomer(cart screen, String mobile) throws Exception {
        more(screen, R.id.lay_add_customer_name);
        screen.et_cust_mob.setText(mobile);
        screen.et_cust_mob.getOnFocusChangeListener().onFocusChange(screen.et_cust_mob, false);
        // The name field becoming disabled shows that the lookup on focus loss found a known
        // customer.
        waitFor(() -> !screen.et_cust_name.isEnabled());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_apply).performClick();
    }

    @Test
    public void aKnownMobileFillsTheNameAndANewCustomerIsSaved() throws Exception {
        cart screen = cartWithTeaAndSoup();
        chooseCustomer(screen, "9811111111");
        assertEquals("Ravi Kumar", screen.et_cust_name.getText().toString());

        more(screen, R.id.lay_add_customer_name);
        // For an unknown mobile, focus is given and then taken, as a user would do it. The name
        // stays editable and is typed in before Apply.
        screen.et_cust_mob.getOnFocusChangeListener().onFocusChange(screen.et_cust_mob, true);
        screen.et_cust_mob.setText("9822222222");
        screen.et_cust_mob.getOnFocusChangeListener().onFocusChange(screen.et_cust_mob, false);
        settle();
        screen.et_cust_name.setText("Asha");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_apply).performClick();
        // The backend stores the new customer, and the cart's cust_id then becomes that row's id.
        waitFor(() -> "Asha".equals(value("SELECT name FROM customers WHERE mobile = '9822222222'")));
        waitFor(() -> value("SELECT id FROM customers WHERE mobile = '9822222222'").equals(screen.cust_id));
    }

    /**
     * Tests treat this dialog as the point at which the server holds the saved bill.
     */
    static void waitForThePrintQuestion() throws Exception {
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog
                && "Do you want to print this bill ?".equals(String.valueOf(
                shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage())));
    }

    @Test
    public void quickPaySavesASettledBillEmptiesTheCartPrintsTheBillAndTextsTheCartsCustomer() throws Exception {
        // What an earlier settlement left: it did not text, and its customer is another one.
        settle.str_cust_sms = settle.str_owner_sms = "";
        // The checks below show that the texts reach this cart's customer and not 9899999999.
        settle.cust_mob = "9899999999";
        final cart screen = cartWithTeaAndSoup();
        // Two spaces running in the hotel's name: the bill's initials skip the empty word.
        splash.loginPrefsEditor.putString("hotel_name", "Green  Leaf Hotel").commit();
        chooseCustomer(screen, "9811111111");
        // Complimentary opened and closed: the note typed in the cart is the bill's.
        more(screen, R.id.lay_complimentary);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_reg_cls).performClick();
        settle();
        ((EditText) screen.findViewById(R.id.et_note)).setText("Table 7 rush");
        // Spinner position 1 is saved as paymode_id 2.
        screen.spn_payment_mode.setSelection(1);
        settle();
        screen.btn_quick_pay.performClick();
        waitForThePrintQuestion();
        // Quick pay saves bill 5 as settled, with the note, 126.00 and three portions, and empties
        // the local cart table.
        assertEquals("5", value("SELECT MAX(bill_no) FROM bills"));
        assertEquals("1,1,2,126.00,Table 7 rush", value("SELECT settled || ',' || status || ',' || paymode_id || ','"
                + " || bill_amount || ',' || note FROM bills WHERE bill_no = 5"));
        assertEquals("3", value("SELECT SUM(qty) FROM bill_items i JOIN bills b ON b.id = i.bill_id WHERE b.bill_no = 5"));
        assertEquals(0, new DatabaseHelper(screen).getNotesCount());

        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        pickThePrinter(screen);
        // The text is read until KOT Amount appears; the hotel name keeps its double space.
        String bill = printed("KOT Amount");
        assertTrue(bill, bill.contains("Table 7 rush"));
        assertTrue(bill, bill.contains("Green  Leaf Hotel"));
        assertTrue(bill, bill.contains("Bill No"));
        assertTrue(bill, bill.contains("Veg Soup"));
        assertTrue(bill, bill.contains("126.00"));
        // Two texts mention bill 5, one to 9800000001 and one to the chosen customer.
        waitFor(() -> "2".equals(value("SELECT COUNT(*) FROM sms WHERE message LIKE '%Bill No:5%'")));
        assertEquals("9800000001,9811111111", value("SELECT LISTAGG(mobiles, ',') WITHIN GROUP (ORDER BY mobiles) FROM sms"));
    }

    @Test
    public void withTheServerDownABillStaysInTheCartAndTheCartSaysItCannotConnect() throws Exception {
        final cart screen = cartWithTeaAndSoup();
        // With the server stopped, the rows, the 120.00 total and both local rows remain.
        // Reopening the cart with the same intent also reports the failure.
        server.stop();
        screen.btn_quick_pay.performClick();
        waitFor(() -> "Unable to Connect".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(2, cart.lay_items.getChildCount());
        assertEquals("120.00", cart.txt_total.getText().toString());
        assertEquals(2, new DatabaseHelper(screen).getNotesCount());

        ShadowToast.reset();
        open(cart.class, screen.getIntent());
        waitFor(() -> "Unable to Connect".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void billWithAMandatoryCustomerAsksForItAndHoldsTheBillUnsettled() throws Exception {
        // Printing is switched off so that no print question follows the save; Bill then asks for
        // the customer instead of saving right away.
        server.db().createStatement().execute("UPDATE settings SET val = '1' WHERE name = 'Value_cust_mandatory'");
        server.db().createStatement().execute("UPDATE settings SET val = '0' WHERE name IN ('bill_print', 'kot_print')");
        final cart screen = cartWithTeaAndSoup();
        screen.btn_bill.performClick();
        settle();
        assertEquals(2, cart.lay_items.getChildCount());
        screen.et_cust_mob.setText("9833333333");
        screen.et_cust_name.setText("Meena");
        // The bill is saved unsettled (settled 0, status 1) and linked to the new customer Meena,
        // with no progress dialog left showing.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_save_bill).performClick();
        waitFor(() -> "Bill Saved Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("0,1,Meena", value("SELECT b.settled || ',' || b.status || ',' || c.name FROM bills b"
                + " JOIN customers c ON c.id = b.cust_id WHERE b.bill_no = 5"));
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            assertFalse(shown instanceof android.app.ProgressDialog && shown.isShowing());
        }
    }

    @Test
    public void complimentaryOffersStoredReasonsAndSavesAnUnsettledComplimentaryBill() throws Exception {
        final cart screen = cartWithTeaAndSoup();
        more(screen, R.id.lay_complimentary);
        // Typing sta offers the one stored reason that matches it. OK then saves bill 5 with
        // status 3, unsettled, and with that reason.
        screen.et_compli.setText("sta");
        waitFor(() -> screen.et_compli.getAdapter() != null && screen.et_compli.getAdapter().getCount() == 1);
        assertEquals("Staff meal", screen.et_compli.getAdapter().getItem(0).toString());
        screen.et_compli.setText("Staff meal");
        ShadowDialog.getLatestDialog().findViewById(R.id.btnok).performClick();
        waitFor(() -> "5".equals(value("SELECT MAX(bill_no) FROM bills")));
        assertEquals("3,0,Staff meal", value("SELECT status || ',' || settled || ',' || compli_reason FROM bills"
                + " WHERE bill_no = 5"));
    }

    @Test
    public void cancellingTheOrderEmptiesTheCartAndItsRemovedDishesAndReturnsToTheMenu() throws Exception {
        cart screen = cartWithTeaAndSoup();
        // A removed dish in the order, as a changed bill records one.
        new DatabaseHelper(screen).getWritableDatabase().execSQL("INSERT INTO cart_item_removed_tbl (dish_id, dish_nm,"
                + " dish_code, dish_price, dish_qty) VALUES (3, 'Veg Soup', '201', '80.00', 1)");
        // Back asks for confirmation, and its negative button cancels the order. That empties both
        // local tables, starts the menu and sets RESULT_CANCELED.
        screen.onBackPressed();
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, new DatabaseHelper(screen).getNotesCount());
        assertEquals(0, new DatabaseHelper(screen).getReadableDatabase().rawQuery("SELECT * FROM cart_item_removed_tbl", null).getCount());
        Intent back = next();
        assertEquals(menu_card.class.getName(), back.getComponent().getClassName());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
    }
}
