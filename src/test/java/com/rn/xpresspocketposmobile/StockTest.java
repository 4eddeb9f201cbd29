/*
 * Runs each stock screen from home's menu against the test server's database and checks the rows
 * that each save writes to stock_moves. openScreen waits for the stores spinner, add types a
 * product prefix and adds a line, remove deletes a line through its confirm dialog, and save
 * checks the toast and home's frg_flag. Store position 0 is store_id 1 and position 1 is store_id
 * 2. Milk is product 1 with 10 in store 1 before any move, and Sugar is product 4, as the sums
 * show.
 */
package com.rn.xpresspocketposmobile;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The stock screens: opening stock, consumption, wastage, transfer and production, from home's menu. */
@RunWith(RobolectricTestRunner.class)
public class StockTest extends AppTest {

    <T extends StockScreen> T openScreen(home activity, int item, Class<T> type) throws Exception {
        // Each stock screen loads its stores asynchronously; lines cannot be saved to a store
        // before the adapter exists.
        shadowOf(activity).clickMenuItem(item);
        final T screen = open(type, next());
        waitFor(() -> screen.spn_stores.getAdapter() != null);
        return screen;
    }

    static void add(StockScreen screen, String typed, String product, String qty, int button) throws Exception {
        // Picks the product from the suggestions for the typed prefix and adds the quantity with
        // the given button, btn_add for a raw line and btn_add_output for a production output.
        PurchaseTest.choose(screen.et_prod_name, typed, product);
        screen.et_qty.setText(qty);
        screen.findViewById(button).performClick();
    }

    static void remove(TableLayout table, int row) {
        ((TextView) ((TableRow) table.getChildAt(row)).getChildAt(0)).performClick();
        clickDialog(DialogInterface.BUTTON_NEGATIVE);
    }

    void save(StockScreen screen, String flag) throws Exception {
        screen.findViewById(R.id.btn_save).performClick();
        waitFor(() -> "Save Successfully".equals(ShadowToast.getTextOfLatestToast()));
        Intent home = next();
        assertEquals(flag, home.getStringExtra("frg_flag"));
        // The toast is reset so that the next screen's checks cannot match this save's message.
        ShadowToast.reset();
    }

    static String today() {
        Calendar now = Calendar.getInstance();
        // Day and month have no zero padding, so day 5 of month 3 starts as "5-3-" and then the
        // year.
        return now.get(Calendar.DAY_OF_MONTH) + "-" + (now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.YEAR);
    }

    @Test
    public void openingStockConsumptionAndWastageEachSaveTheirMoveInTheirStore() throws Exception {
        home activity = startApp();
        int[] items = {R.id.menu_opening_stock, R.id.menu_consumption, R.id.menu_wastage};
        Class[] types = {OpeningStock.class, Consumption.class, Wastage.class};
        String[] flags = {"stock", "consumption", "wastage"};
        // Consumption uses store position 1 and the others position 0. Each screen refuses an
        // empty save. Milk 4 and Sugar 2 are added and row 1, Milk, is removed, so only Sugar's 2
        // is saved.
        for (int i = 0; i < 3; i++) {
            StockScreen screen = openScreen(activity, items[i], (Class<StockScreen>) types[i]);
            screen.spn_stores.setSelection(i == 1 ? 1 : 0);
            settle();
            screen.findViewById(R.id.btn_save).performClick();
            assertEquals("Please Add At least One Product", ShadowToast.getTextOfLatestToast());
            add(screen, "mil", "Milk", "4", R.id.btn_add);
            add(screen, "sug", "Sugar", "2", R.id.btn_add);
            TableLayout lines = screen.lines();
            assertEquals(3, lines.getChildCount());
            remove(lines, 1);
            assertEquals(2, lines.getChildCount());
            save(screen, flags[i]);
            // For consumption the expected row is store 2, today, product 4, -2.00. Opening stock
            // stores +2.00 in store 1, and consumption and wastage store a negative quantity.
            assertEquals((i == 1 ? "2," : "1,") + today() + ",4," + (i == 0 ? "2.00" : "-2.00"), value("SELECT store_id || ',' || entry_date || ','"
                    + " || product_id || ',' || qty FROM stock_moves WHERE kind = ?", flags[i]));
        }
    }

    @Test
    public void aTransferMovesTheStockFromOneStoreToTheOther() throws Exception {
        Transfer screen = openScreen(startApp(), R.id.menu_transfer, Transfer.class);
        screen.spn_to_stores.setSelection(1);
        settle();
        add(screen, "mil", "Milk", "3", R.id.btn_add);
        save(screen, "transfer");
        // Moving 3 of Milk leaves 10 - 3 = 7 in store 1 and puts 3 in store 2.
        assertEquals("7.00", value("SELECT SUM(qty) FROM stock_moves WHERE product_id = 1 AND store_id = 1"));
        assertEquals("3.00", value("SELECT SUM(qty) FROM stock_moves WHERE product_id = 1 AND store_id = 2"));
    }

    @Test
    public void productionTakesTheRawItemsFromOneStoreAndAddsTheOutputToTheOther() throws Exception {
        Production screen = openScreen(startApp(), R.id.menu_production, Production.class);
        screen.spn_to_stores.setSelection(1);
        settle();
        add(screen, "mil", "Milk", "2", R.id.btn_add);
        add(screen, "sug", "Sugar", "1", R.id.btn_add);
        add(screen, "tea", "Tea Masala", "1", R.id.btn_add_output);
        // Two outputs are added; row 1, Tea Masala, is then removed and the raw table keeps its
        // header and two lines.
        add(screen, "tea", "Tea", "5", R.id.btn_add_output);
        assertEquals(3, Production.tbl_products_raw.getChildCount());
        assertEquals(3, Production.tbl_products.getChildCount());
        remove(Production.tbl_products, 1);
        assertEquals(2, Production.tbl_products.getChildCount());
        assertEquals(3, Production.tbl_products_raw.getChildCount());
        save(screen, "production");
        // The tables are static fields, and the save leaves only the raw table's header row.
        assertEquals("1", String.valueOf(Production.tbl_products_raw.getChildCount()));
        // Milk drops from 10 to 8 and Sugar to -1.00 in store 1; 5 of Tea (product 3) arrive in
        // store 2, and the removed Tea Masala (product 2) writes no move.
        assertEquals("8.00", value("SELECT SUM(qty) FROM stock_moves WHERE product_id = 1 AND store_id = 1"));
        assertEquals("-1.00", value("SELECT SUM(qty) FROM stock_moves WHERE product_id = 4 AND store_id = 1"));
        assertEquals("5.00", value("SELECT SUM(qty) FROM stock_moves WHERE product_id = 3 AND store_id = 2"));
        assertEquals("0", value("SELECT COUNT(*) FROM stock_moves WHERE product_id = 2"));
    }
}
