package app.ui.listeners.fragment;

import app.network.ApiClient;
import app.network.ApiError;

import com.calterex.band.music.ui.SearchFragment;

/**
 * Search errors are dropped, and the fragment argument is not stored.
 */
public class SearchErrorListener implements ApiClient.ErrorListener {
    public SearchErrorListener(SearchFragment fragment) {
        // Unused constructor parameter.
    }

    @Override
    public void onError(ApiError error) {
        // Do Nothing.
    }
}
