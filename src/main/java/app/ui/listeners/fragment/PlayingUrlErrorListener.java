/*
 * Passed to ApiClient as the failure callback; because onError is empty, this callback gives no
 * feedback when the play button's request fails.
 */
package app.ui.listeners.fragment;

import app.network.ApiClient;
import app.network.ApiError;

import com.calterex.band.music.ui.PlayingFragment;

/**
 * Error handler of the play button's request. Errors are dropped and the fragment argument is not
 * stored.
 */
public class PlayingUrlErrorListener implements ApiClient.ErrorListener {
    public PlayingUrlErrorListener(PlayingFragment fragment) {
        // Unused constructor parameter.
    }

    @Override
    public void onError(ApiError error) {
        // Do Nothing.
    }
}
