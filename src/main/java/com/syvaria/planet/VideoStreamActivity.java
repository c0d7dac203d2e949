package com.syvaria.planet;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Cabina screen: plays the cabina's video stream with AudioStreamActivity's player, menu bar and
 * menu results, opening the menu with "origen" "video".
 */
public class VideoStreamActivity extends AudioStreamActivity {

    public VideoStreamActivity() {
        origen = "video";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView txtStreamDesc = findViewById(R.id.txtStreamDesc);
        txtStreamDesc.setText("Estas viendo " + this.streamLabel);
    }
}
