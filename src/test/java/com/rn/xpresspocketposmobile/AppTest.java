package com.rn.xpresspocketposmobile;

import android.Manifest;
import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;
import java.util.List;
import java.util.concurrent.Callable;

import standin.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in backend on a free port and opens the app from splash, as a person would. */
public abstract class AppTest {
    BackendServer server;
    com.sun.net.httpserver.HttpServer failing;

    @Before
    public void startServer() throws Exception {
        server = new BackendServer(0);
        RuntimeEnvironment.getApplication().getSharedPreferences("loginPrefs", Context.MODE_PRIVATE).edit()
                .putString("ip_address", server.address()).commit();
        // The app's fixed SMS host is reached through the JVM's proxy settings, pointed at the stand-in, which
        // answers HTTPS with a certificate that this JVM is told to trust; plain HTTP never reaches the gateway.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", server.address().split(":")[1]);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", server.gatewayAddress().split(":")[1]);
        javax.net.ssl.HttpsURLConnection.setDefaultSSLSocketFactory(BackendServer.trustingTheGateway().getSocketFactory());
    }

    /** The proxy settings stay: a message sent after the test ends finds a closed port, not the real gateway. */
    @After
    public void stopServer() {
        server.stop();
        if (failing != null) failing.stop(0);
    }

    /** A server that answers every path with an error object, holding none of the lists the app reads. */
    String failing() throws Exception {
        failing = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        failing.createContext("/", exchange -> {
            byte[] reply = "{\"error\":\"failed\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(500, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        failing.start();
        return "127.0.0.1:" + failing.getAddress().getPort();
    }

    /** splash, then the home it starts. */
    home startApp() {
        Robolectric.buildActivity(splash.class).setup();
        return open(home.class, next());
    }

    Intent next() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        assertNotNull("nothing was started", intent);
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller.get();
    }

    /** Runs the main looper until background calls have answered and their results are drawn. */
    static void settle() {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(25);
        }
        fail("timed out");
    }

    static <V extends View> List<V> find(View root, Class<V> type) {
        List<V> out = new ArrayList<>();
        if (type.isInstance(root)) out.add(type.cast(root));
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) out.addAll(find(((ViewGroup) root).getChildAt(i), type));
        }
        return out;
    }

    String value(String sql, Object... args) throws Exception {
        java.sql.PreparedStatement st = server.db().prepareStatement(sql);
        for (int i = 0; i < args.length; i++) st.setObject(i + 1, args[i]);
        java.sql.ResultSet rs = st.executeQuery();
        return rs.next() ? rs.getString(1) : null;
    }

    static final String PRINTER = "00:11:22:33:44:55";

    /** A bonded, enabled Bluetooth printer. */
    @Before
    public void printer() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        shadowOf(adapter).setEnabled(true);
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(PRINTER);
        shadowOf(device).setName("Printer");
        shadowOf(adapter).setBondedDevices(Collections.singleton(device));
    }

    /** From the start: the dashboard's first outlet tile opens its menu. */
    menu_card openMenu() throws Exception {
        home activity = startApp();
        final RecyclerView tiles = (RecyclerView) activity.findViewById(R.id.RecyclerView_outlets);
        waitFor(() -> tiles.getChildCount() == 3);
        tiles.getChildAt(0).performClick();
        Intent intent = next();
        assertEquals("home", intent.getStringExtra("back_flag"));
        final menu_card menu = open(menu_card.class, intent);
        waitFor(() -> menu.list_dishes.getCount() == 5);
        return menu;
    }

    static void tap(menu_card menu, String dish) {
        for (int i = 0; i < DatabaseHelper.dish_list.size(); i++) {
            if (((dishes) DatabaseHelper.dish_list.get(i)).name.equals(dish)) {
                menu.list_dishes.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no dish " + dish);
    }

    cart openCart(menu_card menu) throws Exception {
        menu.btn_cart.performClick();
        return openCart(next());
    }

    cart openCart(Intent intent) throws Exception {
        final cart screen = open(cart.class, intent);
        waitFor(() -> screen.spn_payment_mode.getAdapter() != null);
        return screen;
    }

    /** Tea x2 and Veg Soup x1 at the Restaurant's rates: 120.00. */
    cart cartWithTeaAndSoup() throws Exception {
        menu_card menu = openMenu();
        tap(menu, "Tea");
        tap(menu, "Tea");
        tap(menu, "Veg Soup");
        return openCart(menu);
    }

    static void clickDialog(int which) {
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(which).performClick();
        settle();
    }

    /** What the app wrote to the printer's socket, once it holds the text given. */
    static String printed(String until) throws Exception {
        InputStream sink = shadowOf(ShadowBluetoothDevice.newInstance(PRINTER)
                .createRfcommSocketToServiceRecord(UUID.randomUUID())).getOutputStreamSink();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < 400 && !out.toString().contains(until); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
            byte[] buffer = new byte[sink.available()];
            int n = sink.read(buffer, 0, buffer.length);
            out.append(new String(buffer, 0, n, StandardCharsets.UTF_8));
        }
        return out.toString();
    }

    /** Picks the bonded printer in the printer list that the screen opened. */
    void pickThePrinter(Activity screen) throws Exception {
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(DeviceListActivity.class.getName(), pick.getComponent().getClassName());
        DeviceListActivity devices = open(DeviceListActivity.class, pick);
        ((ListView) devices.findViewById(R.id.list_devices)).performItemClick(null, 0, 0);
        assertTrue(devices.isFinishing());
        shadowOf(screen).receiveResult(pick, shadowOf(devices).getResultCode(), shadowOf(devices).getResultIntent());
    }

}
