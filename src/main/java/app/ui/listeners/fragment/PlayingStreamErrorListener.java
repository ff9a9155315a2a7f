/*
 * Failure callback for a request made from the song screen; with an empty onError, this callback
 * leaves the screen unchanged and shows no message.
 */
package app.ui.listeners.fragment;

import app.network.ApiClient;
import app.network.ApiError;

import com.calterex.band.music.ui.PlayingFragment;

/**
 * Errors from the request are dropped, and the fragment argument is not stored.
 */
public class PlayingStreamErrorListener implements ApiClient.ErrorListener {
    public PlayingStreamErrorListener(PlayingFragment fragment) {
        // Unused constructor parameter.
    }

    @Override
    public void onError(ApiError error) {
        // Do Nothing.
    }
}
