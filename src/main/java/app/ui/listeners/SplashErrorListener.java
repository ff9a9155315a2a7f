/*
 * Error callback for the splash config request. It ignores the ApiError, so a failed request
 * leaves the splash activity as it is.
 */
package app.ui.listeners;

import app.network.ApiClient;
import app.network.ApiError;

import com.calterex.band.music.SplashActivitystf;

public class SplashErrorListener implements ApiClient.ErrorListener {
    public final SplashActivitystf activity;

    public SplashErrorListener(SplashActivitystf activity) {
        this.activity = activity;
    }

    @Override
    public void onError(ApiError error) {
        // Do Nothing.
    }
}
