/*
 * Opens the print names screen from home's menu and checks that the five menu rows load their
 * print name, code and alias. It then checks that a blank name leaves the database untouched,
 * while edited names, codes and aliases are saved. Those saved values must show again when the
 * screen is opened afresh from the same intent.
 */
package com.rn.xpresspocketposmobile;

import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Menu print names, code and alias (menu_sequence), from home's menu. */
@RunWith(RobolectricTestRunner.class)
public class MenuPrintNamesTest extends AppTest {

    /**
     * Waits until one name field exists per menu row (five here), since the rows are filled in
     * after the screen opens.
     */
    menu_sequence open(Intent intent) throws Exception {
        final menu_sequence screen = open(menu_sequence.class, intent);
        waitFor(() -> screen.allEds.size() == 5);
        return screen;
    }

    @Test
    public void printNamesLoadSaveAndRefuseABlankName() throws Exception {
        home activity = startApp();
        shadowOf(activity).clickMenuItem(R.id.menu_print_names);
        Intent intent = next();
        menu_sequence screen = open(intent);
        assertEquals("Veg Soup", screen.allEds.get(2).getText().toString());
        assertEquals("201", screen.allEds_code.get(2).getText().toString());
        assertEquals("3", screen.allEds_alise.get(2).getText().toString());

        // A name made of a single space is refused, and the toast checked below is the one the
        // screen shows for it.
        screen.allEds.get(0).setText(" ");
        ((Button) screen.findViewById(R.id.btn_submit)).performClick();
        settle();
        assertEquals("Tea", value("SELECT print_name FROM menu WHERE id = 1"));
        assertEquals("Please Enter Proper Rate", ShadowToast.getTextOfLatestToast());

        screen.allEds.get(0).setText("Masala Tea");
        screen.allEds_code.get(2).setText("250");
        screen.allEds_alise.get(4).setText("55");
        ((Button) screen.findViewById(R.id.btn_submit)).performClick();
        waitFor(() -> "Masala Tea".equals(value("SELECT print_name FROM menu WHERE id = 1")));
        assertEquals("250", value("SELECT code FROM menu WHERE id = 3"));
        assertEquals("55", value("SELECT alias FROM menu WHERE id = 5"));

        // Opening again from the same intent reloads from the database, so the saved values must
        // come back.
        menu_sequence again = open(intent);
        assertEquals("Masala Tea", again.allEds.get(0).getText().toString());
        assertEquals("250", again.allEds_code.get(2).getText().toString());
    }
}
