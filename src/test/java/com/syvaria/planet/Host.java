/*
 * Helpers for the Robolectric tests. The first url() call makes one temporary folder served by
 * StandInServer, and every later call in the same JVM reuses it, so tests share the server and any
 * files earlier tests wrote there. serve scripts each server answer by writing a file, and waitFor
 * polls a condition while advancing the main looper. The other helpers build a loaded home screen,
 * launch a screen, pop the last started intent and answer a screen's menu.
 */
package com.syvaria.planet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** The host's part: the stand-in server, Picasso's provider, the device's media, the main looper. */
class Host {
    static File folder;
    static String url;

    /** The stand-in's base url, started on first use over a folder holding banner.png. */
    static String url() throws IOException {
        if (folder == null) {
            folder = Files.createTempDirectory("planet").toFile();
            Files.copy(Paths.get("stubs/sample/banner.png"), new File(folder, "banner.png").toPath());
            // The port the server actually got is read back from its address, so the url never
            // contains the requested 0.
            url = "http://127.0.0.1:" + StandInServer.start(folder, 0).getAddress().getPort() + "/";
        }
        return url;
    }

    /** Has the stand-in serve body at path (null: 404); returns its base url. */
    static String serve(String path, String body) throws IOException {
        url();
        File file = new File(folder, path);
        file.getParentFile().mkdirs();
        // Deleting first means a null body removes a file an earlier test left at this path
        // instead of leaving it served.
        file.delete();
        if (body != null) {
            Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
        }
        return url;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Allows ten seconds of wall time; each round runs 100 ms of queued main-looper work and
        // then sleeps 20 ms so that real background threads, such as Volley's and Picasso's, can
        // deliver.
        long end = System.currentTimeMillis() + 10_000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
    }

    static void toast(String text) throws InterruptedException {
        // Waits until the latest toast shows text, then resets the toasts so a later call cannot
        // match this same toast again.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    static void picasso() {
        // Registers Picasso's provider under the authority it has in this app, the package name
        // followed by ".com.squareup.picasso".
        Robolectric.setupContentProvider(PicassoProvider.class, "com.syvaria.planet.com.squareup.picasso");
    }

    static void media(String url) {
        // Marks the url as playable for ShadowMediaPlayer, 60 000 ms long with a preparation delay
        // of 0, so prepareAsync completes.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60_000, 0));
    }

    /** The home screen, loaded from the stand-in: entries "En vivo", "Cabina" and "Clásicos". */
    static StreamsActivity home() throws Exception {
        String image = "','image':'" + url() + "banner.png'}";
        String json = "{'streams':[{'label':'En vivo','url':'http://radio/vivo.mp3" + image
                + ",{'label':'Cabina','url':'http://radio/cabina.mp4" + image
                + ",{'label':'Clásicos','url':'http://radio/clasicos.mp3" + image + "]}";
        for (String stream : new String[] {"vivo.mp3", "cabina.mp4", "clasicos.mp3"}) {
            media("http://radio/" + stream);
        }
        ActivityController<StreamsActivity> home = Robolectric.buildActivity(StreamsActivity.class);
        home.get().base_url = serve("app/appGetStreams.php", json);
        home.setup();
        // Three entries in server order: 0 is vivo, 1 is cabina and 2 is clasicos, which is what
        // getStreamIntent's choice of screen relies on.
        waitFor(() -> home.get().data.size() == 3);
        return home.get();
    }

    static <T extends Activity> T launch(Class<T> screen, Intent intent) {
        picasso();
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The intent from last started, checked to be for screen. */
    static Intent started(Activity from, Class<?> screen) {
        // Each call consumes one started intent, so callers check the intents in the order the
        // screens were started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Opens the screen's menu and answers it with OK and result; returns the menu's intent. */
    static Intent menu(Activity screen, String result) {
        screen.findViewById(R.id.imgMenu).performClick();
        Intent menu = shadowOf(screen).getNextStartedActivity();
        // receiveResult delivers the answer to onActivityResult with the request code the screen
        // used when it opened the menu.
        shadowOf(screen).receiveResult(menu, Activity.RESULT_OK, new Intent().putExtra("result", result));
        return menu;
    }
}
