// Stand-in for ExoMedia 4's VideoControls (the registry serves no 4.x): a play/pause button that
// VideoView shows and hides on a tap, telling the visibility listener each time.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.Button;

import com.devbrackets.android.exomedia.listener.VideoControlsVisibilityListener;

public class VideoControls extends Button {
    private final MediaPlayer mediaPlayer;
    private VideoControlsVisibilityListener visibilityListener;

    VideoControls(Context context, final MediaPlayer mediaPlayer) {
        super(context);
        this.mediaPlayer = mediaPlayer;
        update();
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.pause();
                } else {
                    mediaPlayer.start();
                }
                update();
            }
        });
    }

    public void setVisibilityListener(VideoControlsVisibilityListener listener) {
        visibilityListener = listener;
    }

    void update() {
        setText(mediaPlayer.isPlaying() ? "Pausa" : "Reproducir");
    }

    /**
     * Here the controls change visibility only on a tap; ExoMedia's own controls also hide by
     * themselves after a delay while playing.
     */
    void toggle() {
        boolean show = getVisibility() != VISIBLE;
        setVisibility(show ? VISIBLE : GONE);
        if (visibilityListener == null) {
            return;
        }
        if (show) {
            visibilityListener.onControlsShown();
        } else {
            visibilityListener.onControlsHidden();
        }
    }
}
