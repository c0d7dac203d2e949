/*
 * Drives MainActivity, the home StreamsActivity and PodcastActivity against files written by
 * Host.serve, setting each screen's base_url between buildActivity and setup. The success cases
 * wait for the banner or the rows, tap them, and check which screen each tap starts and with what
 * extras. The failure cases check the toast each screen shows. Menu answers go through Host.menu,
 * and the tests tell apart the screens that finish after opening a player from home, which stays
 * open.
 */
package com.syvaria.planet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The screens that load from the server: MainActivity, the home StreamsActivity and PodcastActivity. */
@RunWith(RobolectricTestRunner.class)
public class ListScreensTest {
    /**
     * The toast the tests expect when a body arrives but its content cannot be read as expected.
     */
    static final String MAL = "Ocurrió un error al procesar la respuesta";

    private MainActivity main(String banner) throws Exception {
        Host.picasso();
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class);
        // As for home, the url has to be in place before setup creates the activity.
        main.get().base_url = Host.serve("app/appGetImagesBanner.php", banner);
        return main.setup().get();
    }

    @Test
    public void mainShowsTheBannerAndEntrarOpensHome() throws Exception {
        MainActivity main = main("{'banner_images':[{'url':'" + Host.url() + "banner.png'}]}");
        ImageView imgBanner = main.findViewById(R.id.imgBanner);
        Host.waitFor(() -> imgBanner.getDrawable() != null);
        main.findViewById(R.id.btnEntrar).performClick();
        Host.started(main, StreamsActivity.class);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aBadBodyOrAnHttpErrorShowsItsToast() throws Exception {
        // An empty banner_images array is expected to give the processing toast, not the HTTP one.
        main("{'banner_images':[]}");
        Host.toast(MAL);
        // A null body removes the file, so the server answers 404 and the expected toast is the
        // error listener's "ERROR!".
        main(null);
        Host.toast("ERROR!");
        ActivityController<StreamsActivity> home = Robolectric.buildActivity(StreamsActivity.class);
        // An entry without "url" makes getString throw, so StreamsActivity shows the processing
        // toast and sets no adapter.
        home.get().base_url = Host.serve("app/appGetStreams.php", "{'streams':[{'label':'Sin url'}]}");
        home.setup();
        Host.toast(MAL);
        // A podcast without "title" is expected to give the same processing toast.
        podcasts("{'podcasts':[{'url':'http://radio/1.mp3'}]}");
        Host.toast(MAL);
    }

    @Test
    public void homeListsTheStreamsAndEachTapOpensItsScreen() throws Exception {
        StreamsActivity home = Host.home();
        RecyclerView rvStreams = home.findViewById(R.id.rvStreams);
        // The rows appear only after the adapter is set and laid out, so the wait is on the child
        // count rather than on data.
        Host.waitFor(() -> rvStreams.getChildCount() == 3);
        String[] labels = {"En vivo", "Cabina", "Clásicos"};
        for (int i = 0; i < 3; i++) {
            assertEquals(labels[i], ((TextView) rvStreams.getChildAt(i).findViewById(R.id.podcastTitle)).getText());
        }
        // Row 0 is the live entry: it carries the image and enVivo true; row 1 opens the video
        // screen, and row 2 opens audio without enVivo.
        rvStreams.getChildAt(0).performClick();
        Intent vivo = Host.started(home, AudioStreamActivity.class);
        assertEquals(Host.url() + "banner.png", vivo.getStringExtra("streamImage"));
        assertTrue(vivo.getBooleanExtra("enVivo", false));
        rvStreams.getChildAt(1).performClick();
        assertEquals("http://radio/cabina.mp4", Host.started(home, VideoStreamActivity.class).getStringExtra("streamUrl"));
        rvStreams.getChildAt(2).performClick();
        assertFalse(Host.started(home, AudioStreamActivity.class).hasExtra("enVivo"));
    }

    @Test
    public void homeMenuResultsOpenTheLiveStreamOrTheCabina() throws Exception {
        StreamsActivity home = Host.home();
        assertEquals("inicio", Host.menu(home, "vivo").getStringExtra("origen"));
        assertTrue(Host.started(home, AudioStreamActivity.class).getBooleanExtra("enVivo", false));
        Host.menu(home, "cabina");
        Host.started(home, VideoStreamActivity.class);
        // Home stays open under the player it started, unlike the podcast list and the player
        // screens.
        assertFalse(home.isFinishing());
    }

    /** PodcastActivity as home's Podcasts control opens it. */
    private PodcastActivity podcasts(String json) throws Exception {
        StreamsActivity home = Host.home();
        home.findViewById(R.id.btnPodcasts).performClick();
        // The intent home started is reused to build PodcastActivity, so the list sees exactly the
        // extras home put on it, here none.
        ActivityController<PodcastActivity> podcasts = Robolectric.buildActivity(PodcastActivity.class, Host.started(home, PodcastActivity.class));
        podcasts.get().base_url = Host.serve("app/appGetPodcasts.php", json);
        return podcasts.setup().get();
    }

    @Test
    public void podcastsListAndATapPlaysOne() throws Exception {
        PodcastActivity podcasts = podcasts("{'podcasts':[{'title':'Mañanas','url':'http://radio/1.mp3'},{'title':'Noches','url':'http://radio/2.mp3'}]}");
        RecyclerView rvPodcast = podcasts.findViewById(R.id.rvPodcast);
        Host.waitFor(() -> rvPodcast.getChildCount() == 2);
        assertEquals("Mañanas", ((TextView) rvPodcast.getChildAt(0).findViewById(R.id.podcastTitle)).getText());
        rvPodcast.getChildAt(1).performClick();
        // The url is registered before the player screen is launched, so its preparation can
        // complete.
        Host.media("http://radio/2.mp3");
        PodcastStreamActivity podcast = Host.launch(PodcastStreamActivity.class, Host.started(podcasts, PodcastStreamActivity.class));
        // StreamScreensTest.playing checks the data source and waits for playback before returning
        // the shown text.
        assertEquals("Estas escuchando Noches", StreamScreensTest.playing(podcast, "http://radio/2.mp3"));
        assertEquals("podcastStream", Host.menu(podcast, "inicio").getStringExtra("origen"));
    }

    @Test
    public void podcastsMenuResults() throws Exception {
        PodcastActivity podcasts = podcasts("{'podcasts':[]}");
        assertEquals("podcast", Host.menu(podcasts, "cabina").getStringExtra("origen"));
        assertEquals("Cabina", Host.started(podcasts, VideoStreamActivity.class).getStringExtra("streamLabel"));
        // The podcast list finishes once it has opened a player.
        assertTrue(podcasts.isFinishing());
        // A fresh home and list, because the first list is already finishing.
        podcasts = podcasts("{'podcasts':[]}");
        Host.menu(podcasts, "vivo");
        assertTrue(Host.started(podcasts, AudioStreamActivity.class).getBooleanExtra("enVivo", false));
        assertTrue(podcasts.isFinishing());
    }
}
