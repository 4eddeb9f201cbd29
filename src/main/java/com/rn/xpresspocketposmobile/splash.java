/*
 * Runs at launch and opens the "loginPrefs" preferences. It keeps them, their editor, the server
 * address and the decoded logo in static fields that other screens read. When no hotel id is
 * stored it seeds the sign-in values, then starts home and closes itself, so pressing back does
 * not return here. Other screens can use these statics only after this activity has been created
 * in the process.
 */
package com.rn.xpresspocketposmobile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * The launcher: holds the signed-in hotel and user, the server address and the print logo, then opens home.
 */
public class splash extends AppCompatActivity {
    static SharedPreferences loginPreferences;
    static SharedPreferences.Editor loginPrefsEditor;
    static String ip_address = "";
    static Bitmap logo_image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        loginPreferences = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        loginPrefsEditor = loginPreferences.edit();
        // A stored ip_address takes precedence over the address in the string resources.
        ip_address = loginPreferences.getString("ip_address", getString(R.string.ip_address));
        logo_image = BitmapFactory.decodeResource(getResources(), R.drawable.logo);

        // Sign-in stand-in: the signed-in hotel and user come from res/values/login.xml.
        if (loginPreferences.getString("hotel_id", "").equals("")) {
            String[] keys = getResources().getStringArray(R.array.login_keys);
            String[] values = getResources().getStringArray(R.array.login_values);
            // Keys and values are paired by index, so the values array needs at least as many
            // entries as the keys array.
            for (int i = 0; i < keys.length; i++) {
                loginPrefsEditor.putString(keys[i], values[i]);
            }
            loginPrefsEditor.commit();
        }

        startActivity(new Intent(this, home.class));
        finish();
    }
}
