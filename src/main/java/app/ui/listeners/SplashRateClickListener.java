package app.ui.listeners;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.calterex.band.music.SplashActivitystf;

public class SplashRateClickListener implements DialogInterface.OnClickListener {
    public final SplashActivitystf activity;

    public SplashRateClickListener(SplashActivitystf activity) {
        this.activity = activity;
    }

    /**
     * Opens the store page for expectedPackage, which the config response fills in. A null value
     * would be appended as "null".
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=" + activity.expectedPackage));
        activity.startActivity(intent);
        // Closes the splash once the store intent is sent.
        activity.finish();
    }
}
