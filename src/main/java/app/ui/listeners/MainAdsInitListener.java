/*
 * Answers the Mobile Ads initialization-complete callback for MainActivitystf. It keeps a
 * reference to the activity and takes no action on the reported status.
 */
package app.ui.listeners;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.calterex.band.music.MainActivitystf;

public class MainAdsInitListener implements OnInitializationCompleteListener {
    public final MainActivitystf activity;

    public MainAdsInitListener(MainActivitystf activity) {
        this.activity = activity;
    }

    @Override
    public void onInitializationComplete(InitializationStatus initializationStatus) {
        // Do Nothing.
    }
}
