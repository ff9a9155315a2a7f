/*
 * The Toast borrows the loading indicator view's context, and the ApiError's details are ignored.
 */
package app.ui.listeners.fragment;

import android.view.View;
import android.widget.Toast;

import app.network.ApiClient;
import app.network.ApiError;

import com.calterex.band.music.ui.SearchFragment;

/**
 * A failed search hides the loading indicator and tells the user.
 */
public class SearchErrorListener implements ApiClient.ErrorListener {
    public final SearchFragment fragment;

    public SearchErrorListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onError(ApiError error) {
        // GONE also frees the indicator's layout space.
        fragment.avLoadingIndicatorView.setVisibility(View.GONE);
        // Uses the indicator view's context, so that view must still exist when the callback
        // arrives.
        Toast.makeText(fragment.avLoadingIndicatorView.getContext(), "Search Failed, Please Try Again", Toast.LENGTH_SHORT).show();
    }
}
