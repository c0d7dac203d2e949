// Stand-in for ExoMedia 4's VideoView (the registry serves no 4.x): only the members the app calls,
// playing through android.media.MediaPlayer, with video frames on a SurfaceView and the controls
// shown or hidden by a tap on the view.
package com.devbrackets.android.exomedia.ui.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;

import java.io.IOException;

public class VideoView extends FrameLayout {
    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private final VideoControls videoControls;

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SurfaceView surface = new SurfaceView(context);
        surface.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mediaPlayer.setDisplay(holder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                mediaPlayer.setDisplay(null);
            }
        });
        addView(surface);
        videoControls = new VideoControls(context, mediaPlayer);
        addView(videoControls, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoControls.toggle();
            }
        });
    }

    public void setOnPreparedListener(final OnPreparedListener listener) {
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.onPrepared();
            }
        });
    }

    /** Sets the source and prepares it in the background; the prepared listener hears when it is ready. */
    public void setVideoURI(Uri uri) {
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            Log.e("VideoView", "No se pudo abrir " + uri, e);
        }
    }

    public void start() {
        mediaPlayer.start();
        videoControls.update();
    }

    public VideoControls getVideoControls() {
        return videoControls;
    }

    /** The player stops with the screen that holds it. */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mediaPlayer.release();
    }
}
