// Stand-in for the handheld printer SDK's native bridge (com.softland.palmtecandro), which can't be had here:
// the write keeps the bytes it was given instead of sending them to a built-in printer.
package com.softland.palmtecandro;

public class palmtecandro {
    public static int[] written = new int[0];

    public static int jnidevDataWrite(int[] data, int len) {
        written = java.util.Arrays.copyOf(data, len);
        return len;
    }
}
