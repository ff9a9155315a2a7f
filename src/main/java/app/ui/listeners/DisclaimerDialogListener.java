/*
 * Handles the disclaimer dialog's button by doing nothing; MenuTest shows that the dialog still
 * closes once its neutral button is pressed.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.calterex.band.music.MainActivitystf;

/**
 * This is the same no-op click handler as MainDialogListener. The activity reference is never
 * read.
 */
public class DisclaimerDialogListener implements DialogInterface.OnClickListener {
    public final MainActivitystf activity;

    public DisclaimerDialogListener(MainActivitystf activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Do Nothing.
    }
}
