// Stand-in for ExoMedia 4's VideoControlsVisibilityListener (the registry serves no 4.x): only what the app calls.
package com.devbrackets.android.exomedia.listener;

public interface VideoControlsVisibilityListener {
    void onControlsShown();

    void onControlsHidden();
}
