// Stand-in for the app's PHP backend (not available here): see the class comment below.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.TrustManagerFactory;

/**
 * Stand-in for the app's PHP backend: a JDK HttpServer over an in-memory H2 database built from seed.sql in
 * this folder. Every *.php path the app calls is answered from the stored rows; saves change those rows.
 * It also stands in for the SMS gateway's HTTPS: a proxy for https.proxyHost/https.proxyPort that ends each
 * tunnel's TLS with gateway.p12, a certificate for the gateway's host made for this stand-in (password "standin").
 * Run alone with: mvn -q test-compile exec:java@server -Dserver.port=PORT (the gateway then listens on PORT + 1)
 */
public class BackendServer {
    private static int instances;
    private final Connection db;
    private final HttpServer http;
    private final ServerSocket gateway;
    private final SSLContext gatewayTls = SSLContext.getInstance("TLS");
    private final Map<String, Function<Map<String, String>, String>> routes = new HashMap<>();

    public BackendServer(int port) throws Exception {
        // Each instance gets its own in-memory database, which the counter keeps apart by name,
        // and each is rebuilt from seed.sql. So every server starts from the same rows, and saves
        // last only until the JVM ends. The backend it stands in for keeps its rows in a lasting
        // database.
        db = new org.h2.Driver().connect("jdbc:h2:mem:standin" + (instances++) + ";DB_CLOSE_DELAY=-1", new java.util.Properties());
        try (Statement st = db.createStatement()) {
            for (String sql : new String(Files.readAllBytes(Paths.get("stubs/server/standin/seed.sql")),
                    StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "").split(";")) {
                if (!sql.trim().isEmpty()) st.execute(sql);
            }
        }
        routes();
        reportRoutes();
        billingRoutes();
        settlementRoutes();
        summaryRoutes();
        purchaseRoutes();
        routes.put("save_product.php", this::saveProduct);
        // It listens on the loopback address only, so only clients on this machine can reach it,
        // while the real backend is reached by the app over the network.
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.start();
        KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keys.init(gatewayKeys(), "standin".toCharArray());
        gatewayTls.init(keys.getKeyManagers(), null, null);
        gateway = new ServerSocket(port == 0 ? 0 : port + 1, 50, InetAddress.getByName("127.0.0.1"));
        Thread serving = new Thread(this::serveGateway);
        serving.setDaemon(true);
        serving.start();
    }

    public String address() {
        return "127.0.0.1:" + http.getAddress().getPort();
    }

    /** The SMS gateway's proxy, for https.proxyHost and https.proxyPort. */
    public String gatewayAddress() {
        return "127.0.0.1:" + gateway.getLocalPort();
    }

    static KeyStore gatewayKeys() throws Exception {
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(Paths.get("stubs/server/standin/gateway.p12"))) {
            keys.load(in, "standin".toCharArray());
        }
        return keys;
    }

    /** A client TLS context that trusts the gateway stand-in's certificate. */
    public static SSLContext trustingTheGateway() throws Exception {
        TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trust.init(gatewayKeys());
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, trust.getTrustManagers(), null);
        return context;
    }

    public Connection db() {
        return db;
    }

    public void stop() {
        http.stop(0);
        try {
            gateway.close();
        } catch (IOException ignored) {
        }
    }

    public static void main(String[] args) throws Exception {
        BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in backend on http://" + server.address() + "/, SMS gateway proxy on " + server.gatewayAddress());
        Thread.currentThread().join();
    }

    private void routes() {
        routes.put("get_all_outlets.php", p -> list("SELECT id AS \"OutletID\", name AS \"OutletName\" FROM outlets"
                + " WHERE hotel_id = ? ORDER BY id", hotel(p)));
        routes.put("get_all_taxes.php", p -> list("SELECT id AS \"TaxId\", name AS \"TaxName\","
                + " CAST(per AS VARCHAR) AS \"TaxPer\" FROM taxes WHERE hotel_id = ? ORDER BY id", hotel(p)));
        routes.put("get_setting_values.php", p -> {
            Map<String, String> values = new LinkedHashMap<>();
            for (Map<String, String> row : rows("SELECT name, val FROM settings WHERE hotel_id = ?", hotel(p))) {
                values.put(row.get("NAME"), row.get("VAL"));
            }
            return result(Arrays.asList(values));
        });
        routes.put("get_all_spn_users.php", p -> list("SELECT id AS \"Userid\", name AS \"UserName\" FROM users"
                + " WHERE hotel_id = ? ORDER BY id", hotel(p)));
        routes.put("get_hotel_user_forms.php", p -> list("SELECT f.id AS \"FormID\", f.name AS \"FormName\","
                + " CASE WHEN u.form_id IS NULL THEN NULL ELSE '1' END AS \"Value\", m.name AS \"ModuleName\""
                + " FROM forms f JOIN modules m ON m.id = f.module_id LEFT JOIN user_forms u"
                + " ON u.form_id = f.id AND u.hotel_id = ? AND u.user_id = ? ORDER BY m.id, f.id",
                hotel(p), p.get("user_id")));
        routes.put("save_user_form_selection.php", p -> {
            update("DELETE FROM user_forms WHERE hotel_id = ? AND user_id = ?", hotel(p), p.get("user_id"));
            for (String form : items(p.get("selections"))) {
                update("INSERT INTO user_forms VALUES (?, ?, ?)", hotel(p), p.get("user_id"), form);
            }
            return "{\"success\":1}";
        });
        routes.put("get_kitchen_kot_print.php", p -> list("SELECT m.id AS \"menu_id\", m.name AS \"MenuName\","
                + " s.name AS \"subcat\", CAST(m.kitchen AS VARCHAR) AS \"kitchen_val\","
                + " CAST(m.kot_print AS VARCHAR) AS \"kot_print_val\" FROM menu m JOIN sub_cats s ON s.id = m.subcat_id"
                + " WHERE m.hotel_id = ? ORDER BY s.id, m.display_index", hotel(p)));
        routes.put("save_kitchen_kot_selection.php", p -> {
            for (String column : new String[]{"kitchen", "kot_print"}) {
                for (String item : items(p.get("selections_" + column))) {
                    String[] pair = item.split("=##=");
                    update("UPDATE menu SET " + column + " = ? WHERE id = ? AND hotel_id = ?", pair[1], pair[0], hotel(p));
                }
            }
            return "{\"success\":1}";
        });
    }

    private void reportRoutes() {
        routes.put("get_menu_code_alise.php", p -> list("SELECT m.id AS \"menu_id\", m.name AS \"MenuName\","
                + " s.name AS \"subcat\", m.code AS \"MenuCode\", m.alias AS \"MenuAlias\","
                + " CAST(m.display_index AS VARCHAR) AS \"Displayindex\", m.print_name AS \"MenuPrintingName\""
                + " FROM menu m JOIN sub_cats s ON s.id = m.subcat_id WHERE m.hotel_id = ? ORDER BY s.id, m.display_index",
                hotel(p)));
        routes.put("update_code_alise_printing_name.php", p -> {
            List<String> ids = items(p.get("menu_ids")), names = items(p.get("print_names")),
                    codes = items(p.get("menu_codes")), aliases = items(p.get("menu_alise"));
            for (int i = 0; i < ids.size(); i++) {
                update("UPDATE menu SET print_name = ?, code = ?, alias = ? WHERE id = ? AND hotel_id = ?",
                        names.get(i), codes.get(i), aliases.get(i), ids.get(i), hotel(p));
            }
            return "{\"success\":1}";
        });
        routes.put("gst_report.php", p -> list("SELECT CAST(b.id AS VARCHAR) AS \"Invoice_id\","
                + " CAST(b.bill_no AS VARCHAR) AS \"Invoice_No\", FORMATDATETIME(b.bill_date, 'dd-MM-yyyy') AS \"date\","
                + " CAST(b.bill_time AS VARCHAR) AS \"Invoice_time\", " + money("b.sub_total") + " AS \"Sub_total\","
                + money("b.extra_charges") + " AS \"Extra_Charges_amount\", " + money("b.discount") + " AS \"Discount_amount\","
                + money("b.taxable") + " AS \"Taxable_Amount\", " + money("c.per") + " AS \"CGST_PER\","
                + money("b.tax * c.per / (c.per + s.per)") + " AS \"CGST_AMOUNT\", " + money("s.per") + " AS \"SGST_PER\","
                + money("b.tax * s.per / (c.per + s.per)") + " AS \"SGST_AMOUNT\", " + money("b.round_off") + " AS \"Roundoff\","
                + money("b.bill_amount") + " AS \"Bill_Amount\" FROM bills b"
                + " JOIN taxes c ON c.hotel_id = b.hotel_id AND c.name = 'CGST' JOIN taxes s ON s.hotel_id = b.hotel_id AND s.name = 'SGST'"
                + " WHERE b.hotel_id = ? AND b.status = 1 AND b.bill_date BETWEEN PARSEDATETIME(?, 'd-M-yyyy') AND PARSEDATETIME(?, 'd-M-yyyy')"
                + " ORDER BY b.bill_date, b.bill_no", hotel(p), p.get("from_date"), p.get("to_date")));
    }

    private void billingRoutes() {
        routes.put("get_menu_card.php", p -> "{\"sub_cats\":" + json(rows("SELECT CAST(id AS VARCHAR) AS \"cat_id\","
                + " name AS \"cat_nm\" FROM sub_cats WHERE hotel_id = ? ORDER BY id", hotel(p)))
                + ",\"dishes\":" + json(rows("SELECT CAST(id AS VARCHAR) AS \"dish_id\", CAST(subcat_id AS VARCHAR) AS"
                + " \"subcat_id\", name AS \"dish_name\", code AS \"dish_code\", " + money("rate") + " AS \"dish_rate\","
                + " alias AS \"dish_alice\" FROM menu WHERE hotel_id = ? ORDER BY subcat_id, display_index", hotel(p)))
                + ",\"rates\":" + json(rows("SELECT CAST(r.menu_id AS VARCHAR) AS \"dish_id\", CAST(r.outlet_id AS VARCHAR)"
                + " AS \"outlet_id\", " + money("r.rate") + " AS \"dish_rate\" FROM outlet_rates r JOIN menu m ON m.id = r.menu_id"
                + " WHERE m.hotel_id = ? AND r.outlet_id = ?", hotel(p), p.get("outlet_id"))) + "}");
        routes.put("get_extra_charges.php", p -> list("SELECT CAST(id AS VARCHAR) AS \"charge_id\", name AS \"charge_nm\","
                + money("val") + " AS \"charge_val\", CAST(typ AS VARCHAR) AS \"charge_typ\" FROM extra_charges"
                + " WHERE hotel_id = ? ORDER BY id", hotel(p)));
        routes.put("get_all_pay_modes.php", p -> list("SELECT CAST(id AS VARCHAR) AS \"Modeid\", name AS \"PayName\","
                + " '1' AS \"Modetype_id\", '0' AS \"NameMandetory\", '0' AS \"MobileMandetory\" FROM pay_modes"
                + " WHERE hotel_id = ? ORDER BY id", hotel(p)));
        routes.put("get_cust_details.php", p -> list("SELECT CAST(id AS VARCHAR) AS \"cust_id\", name AS \"cust_name\""
                + " FROM customers WHERE hotel_id = ? AND mobile = ?", hotel(p), p.get("mob_no")));
        routes.put("save_cust_details.php", p -> {
            update("INSERT INTO customers (hotel_id, name, mobile) VALUES (?, ?, ?)", hotel(p), p.get("CustName"), p.get("Mobile"));
            return "{\"ans\":" + value("SELECT MAX(id) FROM customers") + "}";
        });
        routes.put("compli_reasons_auto.php", p -> list("SELECT reason AS \"reason_name\" FROM compli_reasons"
                + " WHERE hotel_id = ? AND LOWER(reason) LIKE ? ORDER BY reason", hotel(p),
                "%" + p.getOrDefault("reason_name", "").toLowerCase() + "%"));
        routes.put("save_bill_new.php", p -> {
            String today = "1".equals(p.get("per_day_billing")) ? " AND bill_date = CURRENT_DATE" : "";
            String todayKot = "1".equals(p.get("str_per_day_kot")) ? " AND bill_date = CURRENT_DATE" : "";
            String billNo = value("SELECT COALESCE(MAX(bill_no), 0) + 1 FROM bills WHERE hotel_id = ?" + today, hotel(p));
            String kotNo = value("SELECT COALESCE(MAX(kot_no), 0) + 1 FROM bills WHERE hotel_id = ?" + todayKot, hotel(p));
            update("INSERT INTO bills (hotel_id, outlet_id, user_id, bill_no, kot_no, bill_date, bill_time, sub_total,"
                    + " extra_charges, discount, taxable, tax, round_off, bill_amount, status, settled, paymode_id, cust_id, note,"
                    + " compli_reason, cancel_reason, cust_mob, received) VALUES (?, ?, ?, ?, ?, CURRENT_DATE,"
                    + " CAST(CURRENT_TIME AS TIME(0)), ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, '', ?, ?)", hotel(p), p.get("outlet_id"), p.get("login_id"),
                    billNo, kotNo, num(p.get("str_sub_total")), num(p.get("str_extra_charges")), num(p.get("str_discount")),
                    num(p.get("str_taxable_amount")), num(p.get("str_tax")),
                    num(p.get("round_off")).setScale(2, java.math.RoundingMode.HALF_UP),
                    num(p.get("str_bill_amount")), p.get("status"), "yes".equals(p.get("flag_settlment")) ? 1 : 0,
                    num(p.get("paymode_id")), num(p.get("cust_id")), p.get("Note"), p.get("complementary_reason"),
                    p.getOrDefault("cust_mob", ""), "yes".equals(p.get("flag_settlment"))
                            ? num(p.getOrDefault("received", p.get("str_bill_amount"))) : java.math.BigDecimal.ZERO);
            String billId = value("SELECT MAX(id) FROM bills WHERE hotel_id = ?", hotel(p));
            List<String> ids = items(p.get("str_extra_charges_ids")), amounts = items(p.get("str_extra_charges_array"));
            for (int i = 0; i < ids.size(); i++) {
                update("INSERT INTO bill_extras VALUES (?, ?, ?)", billId, ids.get(i), num(amounts.get(i)));
            }
            return billAnswer(billId);
        });
        routes.put("save_cart_dishes.php", p -> {
            String billId = value("SELECT MAX(id) FROM bills WHERE hotel_id = ?", hotel(p));
            for (String dish : items(p.get("dishes_data"))) {
                String[] f = dish.split("=@#=");
                update("INSERT INTO bill_items VALUES (?, ?, ?, ?, 0)", billId, f[0], num(f[1]), num(f[2]));
            }
            return "{\"success\":1}";
        });
    }

    private void settlementRoutes() {
        routes.put("get_all_unsettled_bills.php", p -> list("SELECT CAST(b.id AS VARCHAR) AS \"Invoice_id\","
                + " CAST(b.bill_no AS VARCHAR) AS \"Invoice_No\", o.name AS \"outlet_nm\", " + money("b.bill_amount")
                + " AS \"Bill_Amount\", " + money("b.bill_amount - b.received") + " AS \"Bal_Amount\" FROM bills b"
                + " JOIN outlets o ON o.id = b.outlet_id WHERE b.hotel_id = ? AND b.settled = 0 AND b.status = 1"
                + " ORDER BY b.bill_no", hotel(p)));
        routes.put("settle_bill.php", p -> {
            update("UPDATE bills SET settled = 1, paymode_id = ?, received = received + ?, cust_mob = ?, note = ?"
                    + " WHERE id = ? AND hotel_id = ?", num(p.get("paymode_id")), num(p.get("received")), p.get("cust_mob"),
                    p.get("Note"), p.get("bill_id"), hotel(p));
            return billAnswer(p.get("bill_id"));
        });
        routes.put("cancel_settlement.php", p -> {
            update("UPDATE bills SET settled = 0, paymode_id = 0, received = 0 WHERE id = ? AND hotel_id = ?",
                    p.get("bill_id"), hotel(p));
            return "{\"success\":1}";
        });
        routes.put("get_bill_details.php", p -> {
            String dishes = "SELECT CAST(i.menu_id AS VARCHAR) AS \"Item_id\", m.name AS \"dish_name\", m.alias AS"
                    + " \"dish_alice\", " + money("i.rate") + " AS \"rate\", CAST(i.qty AS VARCHAR) AS \"quantity\""
                    + " FROM bill_items i JOIN menu m ON m.id = i.menu_id WHERE i.bill_id = ? AND i.removed = ?";
            return "{\"result\":" + json(rows("SELECT CAST(bill_no AS VARCHAR) AS \"Invoice_No\", FORMATDATETIME(bill_date,"
                    + " 'dd-MM-yyyy') || ' ' || CAST(bill_time AS VARCHAR) AS \"Invoice_datetime\", " + money("sub_total")
                    + " AS \"Sub_total\", " + money("extra_charges") + " AS \"Extra_Charges_amount\", " + money("discount")
                    + " AS \"Discount_amount\", " + money("taxable") + " AS \"Taxable_Amount\", " + money("tax")
                    + " AS \"Tax_Amount\", " + money("bill_amount") + " AS \"Bill_Amount\", bill_no || ',' ||"
                    + " FORMATDATETIME(bill_date, 'dd-MM-yyyy') || ',' || CAST(bill_time AS VARCHAR) AS \"date_time\""
                    + " FROM bills WHERE id = ?", p.get("bill_id")))
                    + ",\"dishes\":" + json(rows(dishes, p.get("bill_id"), 0))
                    + ",\"removed\":" + json(rows(dishes, p.get("bill_id"), 1))
                    + ",\"extra_charges\":" + json(rows("SELECT CAST(x.charge_id AS VARCHAR) AS \"Charge_id\", e.name AS"
                    + " \"Charge_Name\", " + money("CASE WHEN e.typ = 1 THEN x.amount ELSE e.val END") + " AS \"Value\","
                    + " CAST(e.typ AS VARCHAR) AS \"Type\""
                    + " FROM bill_extras x JOIN extra_charges e ON e.id = x.charge_id WHERE x.bill_id = ?", p.get("bill_id"))) + "}";
        });
        routes.put("update_bill.php", p -> {
            update("UPDATE bills SET sub_total = ?, extra_charges = ?, discount = ?, taxable = ?, tax = ?, bill_amount = ?"
                    + " WHERE id = ? AND hotel_id = ?", num(p.get("str_sub_total")), num(p.get("str_extra_charges")),
                    num(p.get("str_discount")), num(p.get("str_taxable_amount")), num(p.get("str_tax")),
                    num(p.get("str_bill_amount")), p.get("bill_id"), hotel(p));
            update("DELETE FROM bill_items WHERE bill_id = ?", p.get("bill_id"));
            update("DELETE FROM bill_extras WHERE bill_id = ? AND LOCATE(',' || charge_id || ',', ?) = 0", p.get("bill_id"),
                    "," + String.join(",", items(p.get("str_extra_charges_ids"))) + ",");
            for (String key : new String[]{"dishes_data", "removed_data"}) {
                for (String dish : items(p.get(key))) {
                    String[] f = dish.split("=@#=");
                    update("INSERT INTO bill_items VALUES (?, ?, ?, ?, ?)", p.get("bill_id"), f[0], num(f[1]), num(f[2]),
                            key.equals("removed_data") ? 1 : 0);
                }
            }
            return "{\"success\":1}";
        });
    }

    /**
     * The SMS gateway: each CONNECT through the proxy is accepted, its TLS ended with the gateway's certificate, and
     * the message of its /api/sendhttp.php request recorded.
     */
    private void serveGateway() {
        while (!gateway.isClosed()) {
            try (Socket plain = gateway.accept()) {
                head(plain.getInputStream());
                plain.getOutputStream().write("HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.US_ASCII));
                SSLSocket tls = (SSLSocket) gatewayTls.getSocketFactory().createSocket(plain, null, plain.getPort(), false);
                tls.setUseClientMode(false);
                java.net.URI target = new java.net.URI(head(tls.getInputStream()).split(" ")[1]);
                String reply = "{\"error\":\"no such path\"}", status = "404 Not Found";
                // Only the path is checked, and only mobiles and message are kept: no key, sender
                // or other parameter is looked at. A real SMS gateway refuses requests without
                // valid credentials and then delivers the message; here nothing is sent, and the
                // row in sms is all that remains.
                if (target.getPath().equals("/api/sendhttp.php")) {
                    Map<String, String> p = new HashMap<>();
                    parse(target.getRawQuery(), p);
                    synchronized (db) {
                        update("INSERT INTO sms VALUES (?, ?)", p.get("mobiles"), p.get("message"));
                    }
                    reply = "ok";
                    status = "200 OK";
                }
                tls.getOutputStream().write(("HTTP/1.1 " + status + "\r\nContent-Length: " + reply.length()
                        + "\r\nConnection: close\r\n\r\n" + reply).getBytes(StandardCharsets.UTF_8));
                tls.close();
            } catch (Exception e) {
                if (!gateway.isClosed()) e.printStackTrace();
            }
        }
    }

    /** A request's head, read up to its blank line; its first line. */
    private static String head(InputStream in) throws IOException {
        StringBuilder head = new StringBuilder();
        for (int b; head.indexOf("\r\n\r\n") < 0 && (b = in.read()) >= 0; ) head.append((char) b);
        return head.toString().split("\r\n")[0];
    }

    private void summaryRoutes() {
        String today = " FROM bills b WHERE b.hotel_id = ? AND b.bill_date = CURRENT_DATE";
        routes.put("report_bill.php", p -> list("SELECT CAST(b.id AS VARCHAR) AS \"Invoice_id\", CAST(b.bill_no AS VARCHAR)"
                + " AS \"Invoice_No\", CAST(b.bill_time AS VARCHAR) AS \"Invoice_time\", " + money("b.bill_amount")
                + " AS \"Bill_amount\", COALESCE(m.name, '') AS \"PayName\", " + money("b.received") + " AS \"ReceivedAmount\","
                + " o.name AS \"OutletName\" FROM bills b JOIN outlets o ON o.id = b.outlet_id LEFT JOIN pay_modes m"
                + " ON m.id = b.paymode_id WHERE b.hotel_id = ? AND b.bill_date = CURRENT_DATE AND b.status <> 2"
                + " ORDER BY b.bill_no", hotel(p)));
        routes.put("cancel_auto.php", p -> list("SELECT reason AS \"c_reason\" FROM cancel_reasons WHERE hotel_id = ?"
                + " AND LOWER(reason) LIKE ? ORDER BY reason", hotel(p), "%" + p.getOrDefault("c_reason", "").toLowerCase() + "%"));
        routes.put("cancel_setteled_bill.php", p -> {
            update("UPDATE bills SET status = 2, cancel_reason = ? WHERE id = ?", p.get("c_reason"), p.get("Invoice_id"));
            return "{\"success\":1}";
        });
        routes.put("report_summary_first.php", p -> "{\"result\":" + json(rows("SELECT " + money("COALESCE(SUM(b.sub_total), 0)")
                + " AS \"Subtotal\", " + money("COALESCE(SUM(b.discount), 0)") + " AS \"Discount\", "
                + money("COALESCE(SUM(b.taxable), 0)") + " AS \"TaxableAmount\", " + money("COALESCE(SUM(b.tax), 0)")
                + " AS \"Tax\", " + money("COALESCE(SUM(b.extra_charges), 0)") + " AS \"ExtraCharges\", "
                + money("COALESCE(SUM(b.round_off), 0)") + " AS \"RoundOff\", " + money("COALESCE(SUM(b.bill_amount), 0)")
                + " AS \"InvoiceAmount\"" + today + " AND b.status = 1", hotel(p)))
                + ",\"old_bills\":" + json(rows("SELECT CAST(b.bill_no AS VARCHAR) AS \"Invoice_No\", CAST(b.id AS VARCHAR)"
                + " AS \"Invoice_id\", FORMATDATETIME(b.bill_date, 'dd-MM-yyyy') || ' ' || CAST(b.bill_time AS VARCHAR)"
                + " AS \"Invoice_datetime\", " + money("b.bill_amount") + " AS \"Bill_Amount\", COALESCE(m.name, '') AS"
                + " \"PayName\", " + money("b.received") + " AS \"ReceivedAmount\" FROM bills b LEFT JOIN pay_modes m"
                + " ON m.id = b.paymode_id WHERE b.hotel_id = ? AND b.bill_date < CURRENT_DATE AND b.settled = 0"
                + " AND b.status = 1 ORDER BY b.bill_no", hotel(p))) + "}");
        routes.put("report_summary.php", p -> "{\"result\":" + json(rows("SELECT m.name AS \"paymode_name\","
                + " CAST(COUNT(*) AS VARCHAR) AS \"paymode_transaction_count\", " + money("SUM(b.received)") + " AS \"amount\""
                + " FROM bills b JOIN pay_modes m ON m.id = b.paymode_id WHERE b.hotel_id = ? AND b.bill_date = CURRENT_DATE"
                + " AND b.status = 1 AND b.settled = 1 GROUP BY m.id, m.name ORDER BY m.id", hotel(p)))
                + ",\"outletwise_sale\":" + json(rows("SELECT o.name AS \"OutletName\", " + money("SUM(b.bill_amount)")
                + " AS \"tot_amount\" FROM bills b JOIN outlets o ON o.id = b.outlet_id WHERE b.hotel_id = ?"
                + " AND b.bill_date = CURRENT_DATE AND b.status = 1 GROUP BY o.id, o.name ORDER BY o.id", hotel(p)))
                + ",\"cancelled_data\":" + json(rows("SELECT CAST(COUNT(*) AS VARCHAR) AS \"cancelled_count\", "
                + money("SUM(b.bill_amount)") + " AS \"cancelled_total\"" + today + " AND b.status = 2 HAVING COUNT(*) > 0", hotel(p)))
                + ",\"complimentary_bills\":" + json(rows("SELECT CAST(COUNT(*) AS VARCHAR) AS \"compli_count\", "
                + money("SUM(b.bill_amount)") + " AS \"compli_total\"" + today + " AND b.status = 3 HAVING COUNT(*) > 0", hotel(p)))
                + ",\"category_sale\":" + json(rows("SELECT s.name AS \"category_name\", CAST(SUM(i.qty) AS VARCHAR) AS"
                + " \"qty\", " + money("SUM(i.qty * i.rate)") + " AS \"sale_tot_amount\" FROM bills b JOIN bill_items i"
                + " ON i.bill_id = b.id AND i.removed = 0 JOIN menu d ON d.id = i.menu_id JOIN sub_cats s ON s.id = d.subcat_id"
                + " WHERE b.hotel_id = ? AND b.bill_date = CURRENT_DATE AND b.status = 1 GROUP BY s.id, s.name ORDER BY s.id",
                hotel(p))) + "}");
    }

    private final Map<String, String> lastPurchase = new HashMap<>();

    private void purchaseRoutes() {
        routes.put("get_all_purchases.php", p -> list("SELECT CAST(p.id AS VARCHAR) AS \"PurchaseId\", CAST(p.ref_no AS VARCHAR)"
                + " AS \"Refference_No\", p.purchase_date AS \"PurchaseDate\", COALESCE(s.name, '') AS \"supp_name\", "
                + money("p.invoice_amount") + " AS \"Invoice_Amount\" FROM purchases p LEFT JOIN suppliers s ON s.id = p.supplier_id"
                + " WHERE p.hotel_id = ? ORDER BY p.id", hotel(p)));
        routes.put("get_all_stores.php", p -> "{\"result\":" + json(rows("SELECT CAST(id AS VARCHAR) AS \"StorId\", name AS"
                + " \"StoreName\" FROM stores WHERE hotel_id = ? ORDER BY id", hotel(p))) + ",\"result2\":" + json(rows(
                "SELECT val AS \"SecondaryUnit_Applicable\" FROM settings WHERE hotel_id = ? AND name = 'SecondaryUnit_Applicable'",
                hotel(p))) + "}");
        routes.put("store_auto.php", p -> list("SELECT name AS \"StoreName\" FROM stores WHERE hotel_id = ? AND LOWER(name)"
                + " LIKE ? ORDER BY name", hotel(p), "%" + p.getOrDefault("store_name", "").trim().toLowerCase() + "%"));
        routes.put("save_store.php", p -> {
            if (value("SELECT COUNT(*) FROM stores WHERE hotel_id = ? AND LOWER(name) = ?", hotel(p),
                    p.get("store_name").trim().toLowerCase()).equals("0")) {
                update("INSERT INTO stores (hotel_id, name) VALUES (?, ?)", hotel(p), p.get("store_name").trim());
                return "{\"result\":[{\"response\":\"1\"}]}";
            }
            return "{\"result\":[{\"response\":\"X\"}]}";
        });
        routes.put("supplier_name_auto.php", p -> list("SELECT name AS \"LedgerName\", CAST(id AS VARCHAR) AS \"LedgerId\""
                + " FROM suppliers WHERE hotel_id = ? AND LOWER(name) LIKE ? ORDER BY id", hotel(p),
                "%" + p.getOrDefault("LedgerName", "").toLowerCase() + "%"));
        routes.put("product_auto.php", p -> list("SELECT d.name AS \"MenuName\", CAST(d.id AS VARCHAR) AS \"MenuID\", "
                + money("d.purchase_rate") + " AS \"PurchaseRate\", d.unit AS \"Unit\", d.unit2 AS \"Unit2\", "
                + money("COALESCE((SELECT SUM(m.qty) FROM stock_moves m WHERE m.product_id = d.id AND m.store_id = ?), 0)")
                + " AS \"Stock\", " + money("COALESCE((SELECT SUM(m.qty2) FROM stock_moves m WHERE m.product_id = d.id"
                + " AND m.store_id = ?), 0)") + " AS \"Stock2\" FROM products d WHERE d.hotel_id = ? AND LOWER(d.name) LIKE ?"
                + " ORDER BY d.id", p.get("store_id"), p.get("store_id"), hotel(p),
                "%" + p.getOrDefault("menu_name", "").toLowerCase() + "%"));
        routes.put("save_supplier.php", p -> {
            update("INSERT INTO suppliers (hotel_id, name, mobile) VALUES (?, ?, ?)", hotel(p), p.get("LedgerName"), p.get("Mobile"));
            return "{\"success\":1}";
        });
        routes.put("save_menu_item.php", p -> {
            update("INSERT INTO products (hotel_id, name, unit, unit2, purchase_rate) VALUES (?, ?, ?, 'na', ?)", hotel(p),
                    p.get("MenuName"), p.get("Unit"), num(p.get("PurchaseRate")));
            return "{\"success\":1}";
        });
        routes.put("get_purchase_details.php", p -> list("SELECT CAST(p.ref_no AS VARCHAR) AS \"Refference_No\","
                + " p.supplier_invoice_no AS \"Supplier_InvoiceNo\", CAST(p.supplier_id AS VARCHAR) AS \"SupplierId\","
                + " COALESCE(s.name, '') AS \"supp_name\", p.purchase_date AS \"PurchaseDate\", " + money("p.subtotal")
                + " AS \"Subtotal\", " + money("p.disc_per") + " AS \"DiscountPercent\", " + money("p.disc_amt")
                + " AS \"DiscountAmount\", " + money("p.taxable") + " AS \"TaxebleAmount\", " + money("p.vat_per")
                + " AS \"VAT_Per\", " + money("p.vat_amt") + " AS \"VAT_Amount\", " + money("p.igst_per") + " AS \"IGST_Per\", "
                + money("p.igst_amt") + " AS \"IGST_Amount\", " + money("p.cgst_per") + " AS \"CGST_Per\", " + money("p.cgst_amt")
                + " AS \"CGST_Amount\", " + money("p.sgst_per") + " AS \"SGST_Per\", " + money("p.sgst_amt") + " AS \"SGST_Amount\", "
                + money("p.other_amt") + " AS \"Other_Amount\", " + money("p.trade_discount") + " AS \"TradeDiscount\", "
                + money("p.freight") + " AS \"Freight\", " + money("p.round_off") + " AS \"Roundoff\", " + money("p.invoice_amount")
                + " AS \"Invoice_Amount\", '' AS \"name\", '' AS \"CreatedDate\", '' AS \"modif_name\", '' AS \"ModifiedDate\""
                + " FROM purchases p LEFT JOIN suppliers s ON s.id = p.supplier_id WHERE p.id = ?", p.get("purchase_id")));
        routes.put("get_all_products.php", p -> list("SELECT CAST(l.product_id AS VARCHAR) AS \"prouduct_id\", d.name AS"
                + " \"prouduct_name\", " + money("l.qty") + " AS \"Qty\", l.unit AS \"Unit\", " + money("l.qty2") + " AS \"Qty2\","
                + " l.unit2 AS \"Unit2\", " + money("l.free_qty") + " AS \"Free_Qty\", " + money("l.rate") + " AS \"PurchaseRate\", "
                + money("l.amount") + " AS \"Amount\", s.name AS \"store_nm\" FROM purchase_lines l JOIN products d"
                + " ON d.id = l.product_id JOIN stores s ON s.id = l.store_id WHERE l.purchase_id = ?", p.get("purchase_id")));
        routes.put("save_purchas_master.php", p -> {
            List<Object> args = new ArrayList<>(Arrays.asList(p.get("RefferencePrefix"), p.get("Supplier_InvoiceNo"),
                    num(p.get("SupplierId")), p.get("PurchaseDate"), p.get("POId"), num(p.get("Subtotal")),
                    num(p.get("DiscountPercent")), num(p.get("DiscountAmount")), num(p.get("TaxebleAmount")), num(p.get("VAT_Per")),
                    num(p.get("VAT_Amount")), num(p.get("IGST_Per")), num(p.get("IGST_Amount")), num(p.get("CGST_Per")),
                    num(p.get("CGST_Amount")), num(p.get("SGST_Per")), num(p.get("SGST_Amount")), num(p.get("Other_Per")),
                    num(p.get("Other_Amount")), num(p.get("TradeDiscount")), num(p.get("Freight")), num(p.get("Roundoff")),
                    num(p.get("Invoice_Amount"))));
            String columns = "prefix = ?, supplier_invoice_no = ?, supplier_id = ?, purchase_date = ?, po_id = ?, subtotal = ?,"
                    + " disc_per = ?, disc_amt = ?, taxable = ?, vat_per = ?, vat_amt = ?, igst_per = ?, igst_amt = ?, cgst_per = ?,"
                    + " cgst_amt = ?, sgst_per = ?, sgst_amt = ?, other_per = ?, other_amt = ?, trade_discount = ?, freight = ?,"
                    + " round_off = ?, invoice_amount = ?";
            String id = p.get("PurchaseId");
            if (!"modify".equals(p.get("db_action"))) {
                update("INSERT INTO purchases (hotel_id, user_id, ref_no) SELECT ?, ?, COALESCE(MAX(ref_no), 0) + 1 FROM purchases"
                        + " WHERE hotel_id = ?", p.get("HotelID"), p.get("UserId"), p.get("HotelID"));
                id = value("SELECT MAX(id) FROM purchases WHERE hotel_id = ?", p.get("HotelID"));
            }
            args.add(id);
            update("UPDATE purchases SET " + columns + " WHERE id = ?", args.toArray());
            update("DELETE FROM purchase_lines WHERE purchase_id = ?", id);
            update("DELETE FROM stock_moves WHERE kind = 'purchase' AND ref_id = ?", id);
            lastPurchase.put(p.get("HotelID"), id);
            return "{\"success\":1}";
        });
    }

    /** save_product.php's records: fields joined by "+#@", records as a List.toString() text. */
    static List<String[]> records(String data) {
        List<String[]> out = new ArrayList<>();
        for (String record : items(data)) out.add(record.split(java.util.regex.Pattern.quote("+#@"), -1));
        return out;
    }

    /** save_bill_new.php's answer: "billNo,dd-MM-yyyy,hh:mm:ss,kotNo,custName or cusNA". */
    String billAnswer(String billId) {
        return "{\"ans\":\"" + value("SELECT b.bill_no || ',' || FORMATDATETIME(b.bill_date, 'dd-MM-yyyy') || ','"
                + " || FORMATDATETIME(b.bill_time, 'hh:mm:ss') || ',' || b.kot_no || ',' || COALESCE(c.name, 'cusNA')"
                + " FROM bills b LEFT JOIN customers c ON c.id = b.cust_id WHERE b.id = ?", billId) + "\"}";
    }

    /**
     * save_product.php: the lines of a purchase (table_flag "purchase"), attached to the purchase just saved and
     * into its stores; or a stock move (stock, consumption, wastage, transfer, production) into or out of stores.
     */
    private String saveProduct(Map<String, String> p) {
        String flag = p.getOrDefault("table_flag", "purchase");
        if (!flag.equals("purchase")) {
            String ref = value("SELECT COALESCE(MAX(ref_id), 0) + 1 FROM stock_moves WHERE kind = ?", flag);
            String[] data = p.get("product_data").split("2019Pro@#", -1);
            String[] stores = p.get("StoreId").split("@#=", -1);
            for (String[] f : records(data[0])) {
                int sign = flag.equals("stock") ? 1 : -1;
                move(p, flag, ref, f[7], f, sign);
                if (flag.equals("transfer")) move(p, flag, ref, stores[1], f, 1);
            }
            for (String[] f : data.length > 1 ? records(data[1]) : new ArrayList<String[]>()) {
                move(p, flag, ref, f[7], f, 1);
            }
            return "{\"success\":1}";
        }
        String purchase = lastPurchase.get(hotel(p));
        for (String[] f : records(p.get("product_data"))) {
            update("INSERT INTO purchase_lines VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", purchase, f[0], num(f[1]), num(f[2]),
                    num(f[3]), num(f[4]), f[5], num(f[6]), num(f[7]), f[8], num(f[9]), f[10]);
            update("INSERT INTO stock_moves (hotel_id, kind, ref_id, entry_date, store_id, product_id, qty, qty2, rate, amount,"
                    + " party) VALUES (?, 'purchase', ?, ?, ?, ?, ?, ?, ?, ?, ?)", hotel(p), purchase, f[5], num(f[7]), f[0],
                    num(f[1]).add(num(f[2])), num(f[9]), num(f[3]), num(f[4]), f[6]);
        }
        return "{\"success\":1}";
    }

    /** One stock record's qty (sign -1: out of the store) as a move of the store given. */
    private void move(Map<String, String> p, String kind, String ref, String store, String[] f, int sign) {
        update("INSERT INTO stock_moves (hotel_id, kind, ref_id, entry_date, store_id, product_id, qty, qty2, rate, amount, party)"
                + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)", hotel(p), kind, ref, p.get("EntryDate"), num(store), f[0],
                num(f[1]).multiply(java.math.BigDecimal.valueOf(sign)), num(f[9]).multiply(java.math.BigDecimal.valueOf(sign)),
                num(f[3]), num(f[4]), p.get("PartyNo"));
    }

    /** A number the app sent as text ("" as 0). */
    static java.math.BigDecimal num(String text) {
        return text == null || text.trim().isEmpty() ? java.math.BigDecimal.ZERO : new java.math.BigDecimal(text.trim());
    }

    /** An amount as text with two decimals. */
    static String money(String expression) {
        return "CAST(CAST(" + expression + " AS DECIMAL(12,2)) AS VARCHAR)";
    }

    /** The hotel id, under any of the spellings the app uses. */
    static String hotel(Map<String, String> p) {
        for (String key : new String[]{"hotel_id", "hotelid", "Hotel_id", "Hotelid", "HotelID"}) {
            if (p.containsKey(key)) return p.get(key);
        }
        return "";
    }

    /** A Java List.toString() text, "[a, b, c]", as its items. */
    static List<String> items(String list) {
        String inner = list == null ? "" : list.trim().replaceAll("^\\[|\\]$", "");
        return inner.isEmpty() ? new ArrayList<>() : Arrays.asList(inner.split(", ", -1));
    }

    String list(String sql, Object... args) {
        return result(rows(sql, args));
    }

    static String result(List<Map<String, String>> rows) {
        return "{\"result\":" + json(rows) + "}";
    }

    List<Map<String, String>> rows(String sql, Object... args) {
        try (PreparedStatement st = db.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) st.setObject(i + 1, args[i]);
            List<Map<String, String>> out = new ArrayList<>();
            try (ResultSet rs = st.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                while (rs.next()) {
                    Map<String, String> row = new LinkedHashMap<>();
                    for (int c = 1; c <= md.getColumnCount(); c++) row.put(md.getColumnLabel(c), rs.getString(c));
                    out.add(row);
                }
            }
            return out;
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    String value(String sql, Object... args) {
        List<Map<String, String>> rows = rows(sql, args);
        return rows.isEmpty() ? null : rows.get(0).values().iterator().next();
    }

    int update(String sql, Object... args) {
        try (PreparedStatement st = db.prepareStatement(sql)) {
            for (int i = 0; i < args.length; i++) st.setObject(i + 1, args[i]);
            return st.executeUpdate();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    static String json(Object value) {
        if (value == null) return "null";
        if (value instanceof Map) {
            StringBuilder sb = new StringBuilder("{");
            for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
                if (sb.length() > 1) sb.append(',');
                sb.append(json(e.getKey().toString())).append(':').append(json(e.getValue()));
            }
            return sb.append('}').toString();
        }
        if (value instanceof List) {
            StringBuilder sb = new StringBuilder("[");
            for (Object item : (List<?>) value) {
                if (sb.length() > 1) sb.append(',');
                sb.append(json(item));
            }
            return sb.append(']').toString();
        }
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : value.toString().toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }

    private void handle(HttpExchange ex) {
        try {
            Map<String, String> params = new HashMap<>();
            parse(ex.getRequestURI().getRawQuery(), params);
            InputStream in = ex.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            parse(new String(body.toByteArray(), StandardCharsets.UTF_8), params);
            String path = ex.getRequestURI().getPath();
            Function<Map<String, String>, String> route = routes.get(path.substring(path.lastIndexOf('/') + 1));
            String reply;
            int status = 200;
            if (route == null) {
                status = 404;
                reply = "{\"error\":\"no such path\"}";
            } else {
                synchronized (db) {
                    reply = route.apply(params);
                }
            }
            byte[] out = reply.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            ex.sendResponseHeaders(status, out.length);
            try (OutputStream os = ex.getResponseBody()) {
                os.write(out);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                ex.sendResponseHeaders(500, -1);
            } catch (Exception ignored) {
            }
        } finally {
            ex.close();
        }
    }

    private static void parse(String text, Map<String, String> into) throws Exception {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) into.put(URLDecoder.decode(pair, "UTF-8"), "");
            else into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }
}
