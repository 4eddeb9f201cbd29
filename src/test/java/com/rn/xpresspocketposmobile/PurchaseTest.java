/*
 * Tests the purchase flow under Robolectric: the list fragment opened from home's menu, and
 * PurchaseMaster for new and stored purchases, with saved rows checked by SQL through value. The
 * helpers fill autocomplete fields by calling their item click listener directly. They leave text
 * fields by calling the focus listener, which is the point at which the asserted totals are
 * expected to update. The line table and the total and tax fields are static on PurchaseMaster, so
 * they are read through the class rather than the screen instance. Stores, suppliers and products
 * added from the purchase screen are then checked to appear in its spinner and suggestions.
 */
package com.rn.xpresspocketposmobile;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Purchase: the list, a new purchase with its lines and totals, a modified purchase, new stores, suppliers and products. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest extends AppTest {

    /**
     * Waits for the list adapter, since purchases are loaded after the fragment is shown.
     */
    frg_purchase openPurchases() throws Exception {
        home activity = startApp();
        shadowOf(activity).clickMenuItem(R.id.menu_purchase);
        settle();
        final frg_purchase list = (frg_purchase) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        waitFor(() -> list.list_purchases.getAdapter() != null);
        return list;
    }

    PurchaseMaster openPurchase(Intent intent) throws Exception {
        final PurchaseMaster screen = open(PurchaseMaster.class, intent);
        // The store spinner getting its adapter marks the screen's loading as done.
        waitFor(() -> screen.spn_stores.getAdapter() != null);
        return screen;
    }

    /** Types into an autocomplete field and taps the suggestion given. */
    static void choose(final AutoCompleteTextView field, String typed, final String option) throws Exception {
        field.setText(typed);
        // Suggestions arrive after typing, so the wait polls until the wanted option is among
        // them.
        waitFor(() -> position(field.getAdapter(), option) >= 0);
        // No popup is shown in tests, so a ListView with the same adapter serves as the parent the
        // listener receives. The position also serves as the id.
        ListView popup = new ListView(field.getContext());
        popup.setAdapter(field.getAdapter());
        int at = position(field.getAdapter(), option);
        field.getOnItemClickListener().onItemClick(popup, null, at, at);
        settle();
    }

    static int position(ListAdapter adapter, String option) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            // Items are matched exactly by toString. A result of -1 covers both a missing adapter
            // and no match.
            if (adapter.getItem(i).toString().equals(option)) return i;
        }
        return -1;
    }

    /** Leaves a field, as a person moving on to the next one does. */
    static void leave(EditText field, String text) {
        field.setText(text);
        // Calling the listener with hasFocus false runs the screen's work for leaving the field,
        // which setText alone does not trigger.
        field.getOnFocusChangeListener().onFocusChange(field, false);
    }

    static void addLine(PurchaseMaster screen, String typed, String product, String qty) throws Exception {
        choose(screen.et_prod_name, typed, product);
        leave(screen.et_qty, qty);
        // Add takes the product, qty and rate that are currently in the fields.
        screen.btn_add.performClick();
    }

    @Test
    public void aNewPurchaseIsCheckedTotalledAndSavedWithItsLines() throws Exception {
        openPurchases().getView().findViewById(R.id.btn_new_purchase).performClick();
        PurchaseMaster screen = openPurchase(next());
        screen.btn_save.performClick();
        // Save checks run in order (bill number, supplier, at least one product), each stopping
        // with its own error.
        assertEquals("Please Enter Bill Number", String.valueOf(screen.et_bill_nm.getError()));
        screen.et_bill_nm.setText("ZT-77");
        screen.btn_save.performClick();
        assertEquals("Please Enter Supplier Name", String.valueOf(screen.et_supplier_name.getError()));
        choose(screen.et_supplier_name, "r", "Fresh Farms");
        // Choosing the supplier fills in its id, 2 for Fresh Farms.
        assertEquals("2", screen.txt_supplier_id.getText().toString());
        screen.btn_save.performClick();
        assertEquals("Please Add At least One Product", String.valueOf(screen.et_prod_name.getError()));

        addLine(screen, "tea", "Tea", "2");
        // The rate changed and Add tapped at once: the line's amount is that of the qty and rate shown.
        choose(screen.et_prod_name, "mil", "Milk");
        leave(screen.et_qty, "4");
        screen.et_rate.setText("44");
        screen.btn_add.performClick();
        // Three rows: the header plus the Tea and Milk lines. The sub total is 2 × 250 + 4 × 44 =
        // 676.
        assertEquals(3, PurchaseMaster.tbl_products.getChildCount());
        assertEquals("676.0", PurchaseMaster.et_sub_tot.getText().toString());
        TextView remove = (TextView) ((TableRow) PurchaseMaster.tbl_products.getChildAt(2)).getChildAt(0);
        remove.performClick();
        // The negative button is the one that confirms the removal, leaving the header and the Tea
        // line.
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(2, PurchaseMaster.tbl_products.getChildCount());

        leave(PurchaseMaster.et_disc_per, "10");
        leave(PurchaseMaster.et_freight, "20");
        leave(PurchaseMaster.et_cgst_per, "2.5");
        leave(PurchaseMaster.et_sgst_amt, "11.75");
        leave(PurchaseMaster.et_other_amt, "5");
        // Starting from a sub total of 500: a 10% discount is 50, and taxable is 500 − 50 + 20
        // freight = 470. CGST at 2.5% of 470 is 11.75, and the typed SGST amount of 11.75 gives
        // back 2.5%. The sum 470 + 11.75 + 11.75 + 5 = 498.5 becomes 499 with a round off of 0.5.
        assertEquals("50.0", PurchaseMaster.et_disc_amt.getText().toString());
        assertEquals("470.0", PurchaseMaster.et_taxable_amt.getText().toString());
        assertEquals("11.75", PurchaseMaster.et_cgst_amt.getText().toString());
        assertEquals("2.5", PurchaseMaster.et_sgst_per.getText().toString());
        assertEquals("0.5", PurchaseMaster.et_round_off_amt.getText().toString());
        assertEquals("499.00", PurchaseMaster.et_grand_total_amt.getText().toString());
        screen.btn_save.performClick();
        waitFor(() -> "Save Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("ZT-77,2,50.00,470.00", value("SELECT supplier_invoice_no || ',' || supplier_id || ',' || disc_amt || ','"
                + " || taxable FROM purchases WHERE id = 2"));
        assertEquals("499.00,0.50", value("SELECT invoice_amount || ',' || round_off FROM purchases WHERE id = 2"));
        // The one remaining line is product 3, qty 2 at 250, carrying the purchase's supplier 2
        // and store 1.
        assertEquals("3,2.00,250.00,500.00,2,1", value("SELECT product_id || ',' || qty || ',' || rate || ',' || amount || ','"
                + " || supplier_id || ',' || store_id FROM purchase_lines WHERE purchase_id = 2"));
        // After saving, the screen starts an intent whose frg_flag extra is purchase.
        assertEquals("purchase", next().getStringExtra("frg_flag"));
    }

    @Test
    public void aFreeLineAndTextThatIsNoNumberLeaveTheTotalsAtZero() throws Exception {
        openPurchases().getView().findViewById(R.id.btn_new_purchase).performClick();
        PurchaseMaster screen = openPurchase(next());
        choose(screen.et_supplier_name, "r", "Fresh Farms");
        choose(screen.et_prod_name, "mil", "Milk");
        leave(screen.et_qty, "2");
        // A zero rate makes both the line's amount and the sub total zero.
        screen.et_rate.setText("0");
        screen.btn_add.performClick();
        // "." is not a number, and the field ends up reading 0 rather than keeping it.
        leave(PurchaseMaster.et_freight, ".");
        leave(PurchaseMaster.et_cgst_amt, "5");
        // With nothing taxable, the typed CGST amount does not reach the grand total and the CGST
        // rate stays at 0.
        assertEquals("0.0 0 0 0 0.00", PurchaseMaster.et_sub_tot.getText() + " " + PurchaseMaster.et_freight.getText() + " "
                + PurchaseMaster.et_disc_per.getText() + " " + PurchaseMaster.et_cgst_per.getText() + " "
                + PurchaseMaster.et_grand_total_amt.getText());
    }

    @Test
    public void aStoredPurchaseLoadsAndItsChangeIsSaved() throws Exception {
        frg_purchase list = openPurchases();
        // Tapping the first row starts the purchase screen with that purchase's id as a string
        // extra.
        list.list_purchases.performItemClick(null, 0, 0);
        Intent intent = next();
        assertEquals("1", intent.getStringExtra("purchase_id"));
        final PurchaseMaster screen = openPurchase(intent);
        // Two rows: the header plus the stored purchase's single line.
        waitFor(() -> PurchaseMaster.tbl_products.getChildCount() == 2);
        assertEquals("FF-101", screen.et_bill_nm.getText().toString());
        assertEquals("Fresh Farms", screen.et_supplier_name.getText().toString());

        screen.et_bill_nm.setText("FF-101A");
        addLine(screen, "sug", "Sugar", "5");
        screen.btn_modify.performClick();
        waitFor(() -> "Save Successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Modify keeps the same purchase row, now with two lines, and adds no new purchase.
        assertEquals("FF-101A,2", value("SELECT supplier_invoice_no || ',' || (SELECT COUNT(*) FROM purchase_lines WHERE"
                + " purchase_id = 1) FROM purchases WHERE id = 1"));
        assertEquals("1", value("SELECT COUNT(*) FROM purchases"));
        // The new line's qty of 5 is recorded in stock_moves under product 4.
        assertEquals("5.00", value("SELECT SUM(qty) FROM stock_moves WHERE product_id = 4"));
    }

    @Test
    public void aNewStoreSupplierAndProductAreFoundInThePurchaseAndItsLinesStay() throws Exception {
        openPurchases().getView().findViewById(R.id.btn_new_purchase).performClick();
        final PurchaseMaster screen = openPurchase(next());
        choose(screen.et_supplier_name, "r", "Fresh Farms");
        addLine(screen, "tea", "Tea", "2");
        screen.findViewById(R.id.btn_add_store).performClick();
        settle();
        AutoCompleteTextView store = (AutoCompleteTextView) ShadowDialog.getLatestDialog().findViewById(R.id.et_store_nm);
        store.setText("Main Store");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_store_save).performClick();
        // A store name that already exists is refused with a toast, and the dialog stays open for
        // another try.
        waitFor(() -> "This store is Already Added".equals(ShadowToast.getTextOfLatestToast()));
        store.setText("Bar Store");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_store_save).performClick();
        // The new store is appended as the spinner's third entry, and the Tea line already in the
        // table is kept.
        waitFor(() -> screen.spn_stores.getAdapter() != null && screen.spn_stores.getAdapter().getCount() == 3);
        assertEquals("Bar Store", screen.spn_stores.getAdapter().getItem(2).toString());
        assertEquals(2, PurchaseMaster.tbl_products.getChildCount());

        screen.findViewById(R.id.btn_add_supp).performClick();
        SupplierMaster supplier = open(SupplierMaster.class, next());
        supplier.et_supplier_name.setText("Green Valley");
        supplier.findViewById(R.id.btn_save).performClick();
        // The supplier form finishes on save, after which the new supplier shows in the purchase's
        // suggestions with id 3.
        waitFor(supplier::isFinishing);
        screen.et_supplier_name.setText("");
        choose(screen.et_supplier_name, "green", "Green Valley");
        assertEquals("3", screen.txt_supplier_id.getText().toString());

        screen.findViewById(R.id.btn_add_product).performClick();
        menu_form product = open(menu_form.class, next());
        product.et_menu_name.setText("Coffee Beans");
        product.et_unit.setText("Kg");
        product.et_purchase_rate.setText("600");
        product.findViewById(R.id.btn_save).performClick();
        waitFor(product::isFinishing);
        choose(screen.et_prod_name, "beans", "Coffee Beans");
        // Choosing a product fills in its purchase rate, shown with two decimals, and its unit.
        assertEquals("600.00", screen.et_rate.getText().toString());
        assertEquals("Kg", screen.unit.getText().toString());
    }
}
