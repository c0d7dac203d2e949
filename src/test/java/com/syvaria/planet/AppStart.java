/*
 * Starts StandInServer over the sample folder on port 8765 and registers Picasso's provider. It
 * then points MainActivity's base_url at that port before setup, so the screen's requests go to
 * that server. Next it waits for the banner image, runs another 300 ms of main-looper time and
 * draws the decor view into target/start.png. Host.waitFor fails the run if no banner appears
 * within ten seconds.
 */
package com.syvaria.planet;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not part of the test run): MainActivity in its host, Robolectric, against the stand-in
 * server serving stubs/sample on port 8765; writes a screenshot once the banner shows.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        StandInServer.start(new File("stubs/sample"), 8765);
        Host.picasso();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        // Set between buildActivity and setup, because setup runs the activity's creation.
        main.get().base_url = "http://127.0.0.1:8765/";
        main.setup();
        ImageView imgBanner = main.get().findViewById(R.id.imgBanner);
        Host.waitFor(() -> imgBanner.getDrawable() != null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        View screen = main.get().getWindow().getDecorView();
        // The decor view has its size only after setup has laid it out; a zero width or height
        // would make createBitmap throw.
        Bitmap bmp = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bmp));
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + png.getAbsolutePath());
    }
}
