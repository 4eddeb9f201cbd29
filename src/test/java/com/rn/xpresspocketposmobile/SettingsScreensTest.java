/*
 * Opens the settings screens from home's menu and checks what they load from and save to the test
 * server's database. User rights and kitchen flags make a full round trip: their checkboxes load,
 * are changed and saved, the rows are checked by SQL, and the screen is reopened to see the stored
 * state. Error paths stop the server or point splash.ip_address at failing(). The POS and outlet
 * tests check only what happens on the device.
 */
package com.rn.xpresspocketposmobile;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screens reached from home's menu: user rights, kitchen / KOT flags, POS and outlet. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreensTest extends AppTest {

    /**
     * home shows each settings screen as a fragment in content_frame, so this returns the screen
     * now on view.
     */
    Fragment shown(home activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * The users spinner and the checkboxes load asynchronously, so both are awaited before a user
     * is selected. Position 1 is user 2, as the queries below show.
     */
    frg_modules_selection openUserRights(home activity, final int userPosition) throws Exception {
        shadowOf(activity).clickMenuItem(R.id.menu_user_rights);
        settle();
        final frg_modules_selection screen = (frg_modules_selection) shown(activity);
        waitFor(() -> screen.spn_users.getAdapter() != null && !screen.all_chks.isEmpty());
        screen.spn_users.setSelection(userPosition);
        settle();
        return screen;
    }

    @Test
    public void userRightsShowTheStoredFormsAndSaveTheChange() throws Exception {
        home activity = startApp();
        frg_modules_selection screen = openUserRights(activity, 1);
        List<CheckBox> boxes = screen.all_chks;
        // Box i stands for form i + 1. User 2 starts with forms 1 and 3; after box 1 is ticked and
        // box 2 cleared, exactly forms 1 and 2 must be stored.
        assertEquals(7, boxes.size());
        assertTrue(boxes.get(0).isChecked());
        assertFalse(boxes.get(1).isChecked());
        assertTrue(boxes.get(2).isChecked());

        boxes.get(1).setChecked(true);
        boxes.get(2).setChecked(false);
        // Submit saves the ticked forms and sends the user back to home with frg_flag "No".
        screen.btn_submit.performClick();
        waitFor(() -> "Saved Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", value("SELECT COUNT(*) FROM user_forms WHERE user_id = 2 AND form_id IN (1, 2)"));
        assertEquals("2", value("SELECT COUNT(*) FROM user_forms WHERE user_id = 2"));
        Intent back = next();
        assertEquals(home.class.getName(), back.getComponent().getClassName());
        assertEquals("No", back.getStringExtra("frg_flag"));

        home reopened = open(home.class, back);
        frg_modules_selection again = openUserRights(reopened, 1);
        assertTrue(again.all_chks.get(1).isChecked());
        assertFalse(again.all_chks.get(2).isChecked());
        // Another user whose forms cannot load gets none of the last user's forms to save.
        server.stop();
        // Selecting position 0 while the server is down must clear both the checkboxes and
        // sel_forms, so nothing of user 2 is left to save.
        again.spn_users.setSelection(0);
        waitFor(() -> "Unable to Connect".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(again.all_chks.isEmpty() && again.sel_forms.isEmpty());
        // Back returns home's content_frame to the dashboard.
        again.btn_back.performClick();
        settle();
        assertTrue(shown(reopened) instanceof frg_dash);
    }

    @Test
    public void kitchenFlagsLoadSelectAllAndSave() throws Exception {
        home activity = startApp();
        shadowOf(activity).clickMenuItem(R.id.menu_kitchen);
        Intent opened = next();
        final kitchen_screen_modify screen = open(kitchen_screen_modify.class, opened);
        // Five menu items load with one kitchen box (all_chks) and one KOT box (all_chks_kot)
        // each, both indexed by row.
        waitFor(() -> screen.all_chks.size() == 5);
        assertFalse(screen.all_chks.get(3).isChecked());     // Paneer Tikka: no kitchen
        assertFalse(screen.all_chks_kot.get(2).isChecked()); // Veg Soup: no KOT print

        CheckBox selectAllKitchen = null;
        // The select-all box is taken as the first checkbox in the table that is in neither list.
        for (CheckBox box : find(screen.tbl_menu_reg_report, CheckBox.class)) {
            if (!screen.all_chks.contains(box) && !screen.all_chks_kot.contains(box)) {
                selectAllKitchen = box;
                break;
            }
        }
        selectAllKitchen.performClick();
        for (CheckBox box : screen.all_chks) assertTrue(box.isChecked());
        // After select-all, only item 0's KOT flag is cleared. The save must store kitchen on all
        // five items (sum 5) and kot_print 0 for menu id 1.
        screen.all_chks_kot.get(0).setChecked(false);
        ((Button) screen.findViewById(R.id.btn_submit)).performClick();
        waitFor(() -> "Saved Successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("5", value("SELECT SUM(kitchen) FROM menu"));
        assertEquals("0", value("SELECT kot_print FROM menu WHERE id = 1"));
        assertEquals("No", next().getStringExtra("frg_flag"));

        // Reopening with the same intent shows the stored flags, including item 3's kitchen flag
        // that select-all set.
        final kitchen_screen_modify again = open(kitchen_screen_modify.class, opened);
        waitFor(() -> again.all_chks.size() == 5);
        assertTrue(again.all_chks.get(3).isChecked());
        assertFalse(again.all_chks_kot.get(0).isChecked());

        // A reply without the menu list.
        splash.ip_address = failing();
        // The screen must toast "Unable to Connect" when it cannot load.
        open(kitchen_screen_modify.class, opened);
        waitFor(() -> "Unable to Connect".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void posBillClearsTheFieldsAndAScanReachesTheBarcode() throws Exception {
        home activity = startApp();
        shadowOf(activity).clickMenuItem(R.id.menu_pos);
        settle();
        frg_pos pos = (frg_pos) shown(activity);
        // Bill clears the barcode and tea fields and toasts success; no server row is checked.
        pos.et_barcode.setText("890123");
        pos.chk_tea.setChecked(true);
        pos.btn_bill.performClick();
        assertEquals("", pos.et_barcode.getText().toString());
        assertFalse(pos.chk_tea.isChecked());
        assertEquals("Bill Saved Successfully", ShadowToast.getTextOfLatestToast());

        // The scan starts ScannerActivity for a result. The returned RESULT extra lands in
        // et_barcode, which is read through the class, so it is a static field shared with pos.
        pos.lay_qr_scan.performClick();
        Intent scan = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(ScannerActivity.class.getName(), scan.getComponent().getClassName());
        shadowOf(activity).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "8901234567").putExtra(Intents.Scan.RESULT_FORMAT, "EAN_13"));
        assertEquals("8901234567", frg_pos.et_barcode.getText().toString());
    }

    @Test
    public void outletScreenShowsItsLayout() throws Exception {
        home activity = startApp();
        shadowOf(activity).clickMenuItem(R.id.menu_outlet);
        settle();
        // The outlet menu item must put frg_outlet in the content frame and show its txt_outlet
        // view.
        assertTrue(shown(activity) instanceof frg_outlet);
        assertNotNull(activity.findViewById(R.id.txt_outlet));
    }
}
