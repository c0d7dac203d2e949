/*
 * Opens AudioStreamActivity and VideoStreamActivity from the intents
 * StreamsActivity.getStreamIntent builds for home's entries, so every test first loads home
 * through Host.home. playing reads the player's private mediaPlayer field from the audioPlayer
 * view, checks its data source and waits for playback. endY evaluates the menu bar's current
 * animation at its end to find where the bar slides to. The tests cover playback and the
 * placeholder image, the bar's slide on control taps, and what each menu answer starts or
 * finishes.
 */
package com.syvaria.planet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Matrix;
import android.media.MediaPlayer;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** AudioStreamActivity and the cabina's VideoStreamActivity built on it, opened as home opens them. */
@RunWith(RobolectricTestRunner.class)
public class StreamScreensTest {
    private StreamsActivity home;

    @Before
    public void openHome() throws Exception {
        home = Host.home();
    }

    private <T extends Activity> T open(Class<T> screen, int entry) {
        // Host.launch registers Picasso's provider first; entry 0 is vivo, 1 is cabina and 2 is
        // clasicos.
        return Host.launch(screen, StreamsActivity.getStreamIntent(home, entry));
    }

    /** Waits until the screen plays url; returns the text it shows. */
    static String playing(Activity screen, String url) throws Exception {
        // Reflection reaches the private field mediaPlayer, which VideoView declares without a
        // getter.
        MediaPlayer player = ReflectionHelpers.getField(screen.findViewById(R.id.audioPlayer), "mediaPlayer");
        assertEquals(DataSource.toDataSource(url), shadowOf(player).getDataSource());
        // Playback can begin only after ShadowMediaPlayer finishes preparing, which needs the
        // media info Host.home registered for this url.
        Host.waitFor(player::isPlaying);
        return ((TextView) screen.findViewById(R.id.txtStreamDesc)).getText().toString();
    }

    @Test
    public void audioPlaysOncePreparedAndLoadsItsImage() throws Exception {
        AudioStreamActivity audio = open(AudioStreamActivity.class, 0);
        assertEquals("Estas escuchando En vivo", playing(audio, "http://radio/vivo.mp3"));
        ImageView placeholder = audio.findViewById(R.id.imgPlaceholderStream);
        Host.waitFor(() -> placeholder.getDrawable() != null);
    }

    private static float endY(View view) {
        Animation slide = view.getAnimation();
        Transformation end = new Transformation();
        // The first call at time 0 fixes the animation's start. The call at 1000 ms then yields
        // the end transformation, provided the slide lasts no more than one second.
        slide.initialize(view.getWidth(), view.getHeight(), view.getWidth(), view.getHeight());
        slide.getTransformation(0, end);
        slide.getTransformation(1000, end);
        float[] values = new float[9];
        end.getMatrix().getValues(values);
        // The vertical translation: -height means the bar has slid fully up, and 0 means it is
        // back in place.
        return values[Matrix.MTRANS_Y];
    }

    @Test
    public void theControlsHidingAndShowingSlideTheMenuBar() {
        AudioStreamActivity audio = open(AudioStreamActivity.class, 2);
        View menuBar = audio.findViewById(R.id.audioMenuBar);
        // The bar must have a real height; at 0 the hidden and shown positions would be the same
        // and the checks could not tell them apart.
        assertTrue(menuBar.getHeight() > 0);
        // The controls start visible, so the first tap on the player hides them and the second
        // shows them again, each time telling the visibility listener that drives the bar.
        audio.findViewById(R.id.audioPlayer).performClick();
        assertEquals(-menuBar.getHeight(), endY(menuBar), 0.01);
        audio.findViewById(R.id.audioPlayer).performClick();
        assertEquals(0, endY(menuBar), 0.01);
    }

    @Test
    public void menuResults() throws Exception {
        AudioStreamActivity audio = open(AudioStreamActivity.class, 2);
        assertEquals("audio", Host.menu(audio, "cabina").getStringExtra("origen"));
        assertEquals("Cabina", Host.started(audio, VideoStreamActivity.class).getStringExtra("streamLabel"));
        assertTrue(audio.isFinishing());

        // A fresh screen each time, because the previous one is finishing.
        audio = open(AudioStreamActivity.class, 2);
        Host.menu(audio, "vivo");
        assertTrue(Host.started(audio, AudioStreamActivity.class).getBooleanExtra("enVivo", false));
        assertTrue(audio.isFinishing());

        // From the live stream, a "vivo" answer is expected to start nothing and keep the screen
        // open.
        audio = open(AudioStreamActivity.class, 0);
        assertEquals("vivo", Host.menu(audio, "vivo").getStringExtra("origen"));
        assertNull(shadowOf(audio).getNextStartedActivity());
        assertFalse(audio.isFinishing());

        VideoStreamActivity video = open(VideoStreamActivity.class, 1);
        assertEquals("Estas viendo Cabina", playing(video, "http://radio/cabina.mp4"));
        // From the cabina, "inicio" starts nothing and finishes the screen, which leaves home
        // underneath.
        assertEquals("video", Host.menu(video, "inicio").getStringExtra("origen"));
        assertNull(shadowOf(video).getNextStartedActivity());
        assertTrue(video.isFinishing());
    }
}
