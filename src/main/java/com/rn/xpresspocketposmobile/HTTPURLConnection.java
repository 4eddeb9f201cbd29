/*
 * Builds an application/x-www-form-urlencoded body from the map, POSTs it, and reads the reply
 * into one string. Any exception yields an empty string. That includes a connect failure or an
 * error status, which getInputStream raises as an IOException. Callers therefore see a failure
 * only as empty or unparseable text.
 */
package com.rn.xpresspocketposmobile;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * Posts a map of form fields to a URL and returns the reply body ("" when the call fails).
 */
public class HTTPURLConnection {

    /** Posts to a path of the server at splash.ip_address. */
    static String post(String path, HashMap<String, String> params) {
        return new HTTPURLConnection().ServerData("http://" + splash.ip_address + "/" + path, params);
    }

    public String ServerData(String path, HashMap<String, String> params) {
        StringBuilder response = new StringBuilder();
        try {
            StringBuilder body = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Example: {a=1, b=x y} gives a=1&b=x+y. HashMap order is not fixed, so the field
                // order can vary. A null value is sent as an empty field.
                if (body.length() > 0) body.append('&');
                body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
            }
            HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            OutputStream os = conn.getOutputStream();
            os.write(body.toString().getBytes("UTF-8"));
            os.close();
            BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream(), "UTF-8"));
            String line;
            // readLine drops the line breaks, so a multi-line reply is joined without them.
            while ((line = reader.readLine()) != null) {
                response.append(line);
            }
            reader.close();
        } catch (Exception e) {
            e.printStackTrace();
            // An empty reply body and a failed call both come back as "".
            return "";
        }
        return response.toString();
    }
}
