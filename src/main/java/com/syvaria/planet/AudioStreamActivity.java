/*
 * Plays a stream whose URL, label and image come from the launching intent, using an ExoMedia
 * VideoView as the player and showing the label as "Estas escuchando …". Playback starts and the
 * image loads through Picasso only once the player reports it is prepared. The menu icon opens
 * MenuActivity for a result, and onActivityResult turns the returned string into a screen change
 * built from entries 0 and 1 of StreamsActivity.shared.data. Showing and hiding the player
 * controls slides the menu bar into view and back out above its slot.
 */
package com.syvaria.planet;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.devbrackets.android.exomedia.listener.OnPreparedListener;
import com.devbrackets.android.exomedia.listener.VideoControlsVisibilityListener;
import com.devbrackets.android.exomedia.ui.widget.VideoView;
import com.squareup.picasso.Picasso;

public class AudioStreamActivity extends AppCompatActivity implements OnPreparedListener, VideoControlsVisibilityListener {

    String streamUrl;
    String streamLabel;
    String streamImageUrl;
    private VideoView videoView;
    ConstraintLayout menuBar;
    /**
     * Read from the "enVivo" extra; Bundle.getBoolean gives false when the extra is absent.
     */
    Boolean esEnVivo = false;
    /**
     * Sent to MenuActivity as "origen" whenever esEnVivo is false.
     */
    String origen = "audio";

    /**
     * Request code for the menu; onActivityResult ignores results for any other code.
     */
    int LAUNCH_SECOND_ACTIVITY = 1;
    Boolean isControlsShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to whatever orientation it has when created.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
        // Window features must be requested before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_audio_stream);

        Bundle bundle = getIntent().getExtras();
        streamImageUrl = bundle.getString("streamImage");
        streamUrl = bundle.getString("streamUrl");
        streamLabel = bundle.getString("streamLabel");

        esEnVivo = bundle.getBoolean("enVivo");

        // Must come after the extras are read, since it parses streamUrl.
        setupVideoView();

        ImageView imgMenu = findViewById(R.id.imgMenu);

        menuBar = findViewById(R.id.audioMenuBar);

        imgMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), MenuActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // The "origen" value decides what MenuActivity's buttons send back: "vivo", or
                // origen ("audio", or that of the screen built on this one).
                if (esEnVivo) {
                    intent.putExtra("origen", "vivo");
                } else {
                    intent.putExtra("origen", origen);
                }
                startActivityForResult(intent, LAUNCH_SECOND_ACTIVITY );
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == LAUNCH_SECOND_ACTIVITY) {
            if(resultCode == Activity.RESULT_OK) {
                String result = data.getStringExtra("result");
                // From MenuActivity, "cabina" opens the stream in shared entry 1 as video and
                // closes this screen, so Back does not return to it.
                if (result.equalsIgnoreCase("cabina")) {
                    Intent intent = new Intent(this, VideoStreamActivity.class);
                    intent.putExtra("streamUrl", StreamsActivity.shared.data.get(1).getUrlStream());
                    intent.putExtra("streamLabel", StreamsActivity.shared.data.get(1).getLabelToShow());
                    startActivity(intent);
                    finish();


                } else if (result.equalsIgnoreCase("inicio")) {
                    finish();

                } else if ( !esEnVivo) {
                    Intent intent = new Intent(this, AudioStreamActivity.class);
                    intent.putExtra("streamImage", StreamsActivity.shared.data.get(0).getUrlImage());
                    intent.putExtra("streamUrl", StreamsActivity.shared.data.get(0).getUrlStream());
                    intent.putExtra("streamLabel", StreamsActivity.shared.data.get(0).getLabelToShow());
                    // Marks the new screen as live, so its menu sends "vivo" as origen.
                    intent.putExtra("enVivo", true);
                    startActivity(intent);
                    finish();
                }
            }
        }
    }

    private void setupVideoView() {
        videoView = findViewById(R.id.audioPlayer);
        videoView.setOnPreparedListener(this);
        // Only sets the source; start() waits for onPrepared.
        videoView.setVideoURI(Uri.parse(streamUrl));

        videoView.getVideoControls().setVisibilityListener(this);
        TextView txtStreamDesc = findViewById(R.id.txtStreamDesc);
        txtStreamDesc.setText("Estas escuchando " + this.streamLabel );
    }

    @Override
    public void onPrepared() {
        videoView.start();
        ImageView imgPlaceHolder = findViewById(R.id.imgPlaceholderStream);
        // The image is requested only after the player is ready, so the placeholder stays empty
        // while the stream connects.
        Picasso.get().load(streamImageUrl).into(imgPlaceHolder);
    }

    @Override
    public void onControlsShown() {
        // The bar comes down into place when the controls appear.
        slideDown(menuBar);
    }

    @Override
    public void onControlsHidden() {
        // The bar moves up and out when the controls hide.
        slideUp(menuBar);

    }

    public void slideUp(View view)
    {
        // Made visible first so the animation is drawn even if the bar was hidden.
        view.setVisibility(View.VISIBLE);
        // Moves from its layout position up by its own height; with setFillAfter the bar stays
        // there after the 500 ms run.
        TranslateAnimation slide = new TranslateAnimation(0, 0, 0, -view.getHeight());
        slide.setDuration(500);
        slide.setFillAfter(true);
        view.startAnimation(slide);
    }


    public void slideDown(View view)
    {

        // Starts one bar height above its layout position and ends at it, undoing slideUp's
        // offset.
        TranslateAnimation slide = new TranslateAnimation(0, 0, -view.getHeight(), 0);
        slide.setDuration(500);
        slide.setFillAfter(true);
        view.startAnimation(slide);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
}
