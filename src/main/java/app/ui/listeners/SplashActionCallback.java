/*
 * When the AICallback action fires, it opens MainActivitystf from the splash activity and then
 * finishes the splash, so Back does not return to it.
 */
package app.ui.listeners;

import android.content.Intent;

import com.calterex.band.music.MainActivitystf;
import com.calterex.band.music.SplashActivitystf;
import com.calterex.band.music.utils.AICallback;

public class SplashActionCallback implements AICallback {
    public final SplashActivitystf activity;

    public SplashActionCallback(SplashActivitystf activity) {
        this.activity = activity;
    }

    @Override
    public void onAction() {
        Intent mIntent = new Intent(activity, MainActivitystf.class);
        activity.startActivity(mIntent);
        activity.finish();
    }
}
