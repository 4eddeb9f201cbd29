/*
 * Fills a ListView with one row per paired Bluetooth device, showing the name and address on two
 * lines. A tap returns that device's address to the caller as a RESULT_OK result and closes the
 * screen. There is no other way out that sets a result.
 */
package com.rn.xpresspocketposmobile;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the bonded Bluetooth devices; the tapped one's address goes back as "DeviceAddress".
 */
public class DeviceListActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_list);
        // addresses and names are filled in step, so one list position indexes both. The click
        // listener reads addresses by the tapped position.
        final List<String> addresses = new ArrayList<>();
        List<String> names = new ArrayList<>();
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // getDefaultAdapter returns null on hardware without Bluetooth. The list is then shown
        // empty.
        if (adapter != null) {
            for (BluetoothDevice device : adapter.getBondedDevices()) {
                addresses.add(device.getAddress());
                // A device whose getName is null shows the text "null" above its address.
                names.add(device.getName() + "\n" + device.getAddress());
            }
        }
        ListView list_devices = (ListView) findViewById(R.id.list_devices);
        list_devices.setAdapter(new ArrayAdapter<>(this, R.layout.spinner_item, names));
        list_devices.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setResult(RESULT_OK, new Intent().putExtra("DeviceAddress", addresses.get(position)));
                finish();
            }
        });
    }
}
