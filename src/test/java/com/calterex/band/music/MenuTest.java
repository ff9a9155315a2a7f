/*
 * Walks the four overflow items in one activity. Share fires a chooser whose wrapped intent
 * carries the app's store link. Rate opens a dialog whose positive button opens the store page and
 * whose negative button closes it. Privacy and disclaimer open dialogs that their Ok neutral
 * button closes.
 */
package com.calterex.band.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import standin.Device;

/**
 * The overflow menu.
 */
public class MenuTest extends AppHarness {

    @Test
    public void overflowMenuSharesRatesAndShowsThePolicies() throws Exception {
        MainActivitystf main = Device.launch();
        ShadowActivity screen = shadowOf(main);
        screen.clickMenuItem(R.id.shared);
        // The share intent is wrapped in a chooser, so its text is read from the EXTRA_INTENT
        // inside.
        Intent chooser = screen.getNextStartedActivity();
        assertEquals("Share This App", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals("https://play.google.com/store/apps/details?id=com.calterex.band.music",
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

        screen.clickMenuItem(R.id.rated);
        assertTrue(dialogText().startsWith("Rate This App!\nIf you enjoy playing this app"));
        // press idles the looper, so the started activity is recorded before it is read.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("market://details?id=com.calterex.band.music", screen.getNextStartedActivity().getDataString());
        screen.clickMenuItem(R.id.rated);
        press(DialogInterface.BUTTON_NEGATIVE);
        // The latest dialog is still the rate dialog, now dismissed.
        assertFalse(dialog().isShowing());

        screen.clickMenuItem(R.id.privacy);
        assertTrue(dialogText().startsWith("Privacy Policy\n1. Our policy is not to collect or store any personal information"));
        assertEquals("Ok", dialog().getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        press(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dialog().isShowing());

        screen.clickMenuItem(R.id.disclaimer);
        assertTrue(dialogText().startsWith("Disclaimer\nThis is an unofficial apps free for Download."));
        press(DialogInterface.BUTTON_NEUTRAL);
        assertFalse(dialog().isShowing());
    }
}
