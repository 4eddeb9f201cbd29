/*
 * Launches the app from splash against the test backend and checks that home's outlet list shows
 * three tiles, Restaurant, Bar and Parcel, in that order. It also renders the screen to a bitmap
 * and writes it to target/home.png.
 */
package com.rn.xpresspocketposmobile;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** The README's start: splash opens home, whose dashboard shows the stored outlets as tiles. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTest {

    @Test
    public void homeShowsTheStoredOutletsAsTiles() throws Exception {
        final home activity = startApp();
        final View root = activity.findViewById(R.id.content_frame).getRootView();
        final RecyclerView tiles = (RecyclerView) activity.findViewById(R.id.RecyclerView_outlets);
        // The tiles are filled from a background call, so the adapter count is polled instead of
        // read once.
        waitFor(() -> tiles.getAdapter().getItemCount() == 3);

        // A RecyclerView creates its child views only during layout, so the root is measured and
        // laid out at 480 by 800 before the tile TextViews are searched for and drawn.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        List<String> shown = new ArrayList<>();
        for (TextView tile : find(tiles, TextView.class)) shown.add(tile.getText().toString());
        System.out.println("home: " + activity.getTitle() + ", outlet tiles " + shown);

        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        new File("target").mkdirs();
        try (FileOutputStream out = new FileOutputStream("target/home.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("saved target/home.png");
        assertEquals("[Restaurant, Bar, Parcel]", shown.toString());
    }
}
