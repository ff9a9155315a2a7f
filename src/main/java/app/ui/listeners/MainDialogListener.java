/*
 * Dialog button handler for MainActivitystf. Every button index is accepted, and a click changes
 * nothing in the activity.
 */
package app.ui.listeners;

import android.content.DialogInterface;

import com.calterex.band.music.MainActivitystf;

public class MainDialogListener implements DialogInterface.OnClickListener {
    public final MainActivitystf activity;

    public MainDialogListener(MainActivitystf activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        // Do Nothing.
    }
}
