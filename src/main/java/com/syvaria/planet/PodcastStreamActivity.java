package com.syvaria.planet;

/**
 * Plays one podcast with AudioStreamActivity's player, menu bar and menu results, opening the menu
 * with "origen" "podcastStream".
 */
public class PodcastStreamActivity extends AudioStreamActivity {

    public PodcastStreamActivity() {
        origen = "podcastStream";
    }
}
