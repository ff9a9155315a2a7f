package app.ui.listeners.fragment;

import app.network.ApiClient;
import app.network.ApiError;

import com.calterex.band.music.ui.PlayingFragment;

/**
 * Second error handler for the playing screen. Errors are dropped and the fragment argument is not
 * stored.
 */
public class PlayingErrorListener2 implements ApiClient.ErrorListener {
    public PlayingErrorListener2(PlayingFragment fragment) {
        // Unused constructor parameter.
    }

    @Override
    public void onError(ApiError error) {
        // Do Nothing.
    }
}
