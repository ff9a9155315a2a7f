/*
 * Static helpers the Robolectric tests share. shown drains the main looper and returns the primary
 * fragment of nav_host_fragment's child manager, and select taps a bottom navigation item and
 * returns what is then shown. The dialog helpers act on whichever dialog opened last. Helpers that
 * trigger UI work idle the main looper, so callers see the settled state.
 */
package com.calterex.band.music;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the tests share: the screen shown in the navigation host, a tap on the bottom navigation,
 * and the texts of the latest dialog.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    public static Fragment shown(MainActivitystf main) {
        // Idling first lets pending navigation complete; without it the previous screen would be
        // returned.
        shadowOf(getMainLooper()).idle();
        return main.getSupportFragmentManager().findFragmentById(R.id.nav_host_fragment)
                .getChildFragmentManager().getPrimaryNavigationFragment();
    }

    public static Fragment select(MainActivitystf main, int itemId) {
        ((BottomNavigationView) main.findViewById(R.id.nav_view)).setSelectedItemId(itemId);
        return shown(main);
    }

    public static int icon(ImageView view) {
        // Robolectric records the resource a drawable was created from, so tests compare icons by
        // their R.drawable id.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    public static AlertDialog dialog() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Taps a button of the latest dialog.
     */
    public static void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(getMainLooper()).idle();
    }

    /**
     * The title and the message of the latest dialog, a line apart.
     */
    public static String dialogText() {
        // alertTitle is the title view of the AppCompat dialog layout; message is the platform
        // message view.
        return ((TextView) dialog().findViewById(R.id.alertTitle)).getText() + "\n"
                + ((TextView) dialog().findViewById(android.R.id.message)).getText();
    }
}
