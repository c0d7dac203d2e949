// Stand-in for ExoMedia 4's OnPreparedListener (the registry serves no 4.x): only what the app calls.
package com.devbrackets.android.exomedia.listener;

public interface OnPreparedListener {
    void onPrepared();
}
