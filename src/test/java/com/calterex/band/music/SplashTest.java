/*
 * Drives the splash activity under Robolectric: with permission and network it fetches the config
 * from StandInServer, stores it in MY_PREF and hands over to MainActivitystf, while a refused
 * permission or no network ends in a toast. Device launches the app and answers permission
 * requests, and StandInServer.start must run before any splash that is meant to reach the server.
 * The last test feeds SplashConfigResponseListener a config naming another package and follows its
 * dialog to the store.
 */
package com.calterex.band.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;

import app.ui.listeners.SplashConfigResponseListener;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;

import standin.Device;
import standin.StandInServer;

/**
 * The start, the remote config and the splash hand-over, and their error paths.
 */
public class SplashTest extends AppHarness {

    @Test
    public void launchStoresTheConfigAndHandsOverToMain() throws Exception {
        MainActivitystf main = Device.launch();
        SharedPreferences prefs = main.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE);
        JSONObject config = new JSONObject(StandInServer.read("config.json"));
        // The app must not store this key, as the later contains check asserts, so it is dropped
        // before the loop compares every other key.
        config.remove("package");
        assertEquals(14, config.length());
        for (Iterator<String> keys = config.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // Compares text, so an int, boolean or string pref passes when its text matches the
            // config value; a missing pref reads as "null" and fails with the key as the message.
            assertEquals(key, config.get(key).toString(), String.valueOf(prefs.getAll().get(key)));
        }
        assertFalse(prefs.contains("package"));
        assertEquals(1, prefs.getInt("415", 0));
    }

    @Test
    public void refusedPermissionAndNoNetworkFetchNothing() throws Exception {
        SplashActivitystf splash = Robolectric.buildActivity(SplashActivitystf.class).setup().get();
        Device.answerPermission(splash, PackageManager.PERMISSION_DENIED);
        assertEquals("Allow Permission For Download", ShadowToast.getTextOfLatestToast());

        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        splash = Robolectric.buildActivity(SplashActivitystf.class).setup().get();
        Device.answerPermission(splash, PackageManager.PERMISSION_GRANTED);
        assertEquals("Please Connect Internet", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void permissionRefusedOnceIsAskedForAgainWithItsReason() throws Exception {
        StandInServer.start();
        // Set before the splash is built because the rationale toast is checked straight after
        // setup, before any answer.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        SplashActivitystf splash = Robolectric.buildActivity(SplashActivitystf.class).setup().get();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Write External Storage permission"));
        Device.answerPermission(splash, PackageManager.PERMISSION_GRANTED);
        // waitFor runs the main looper for up to ten seconds while the splash fetches its config;
        // if the splash never finishes, the next assertion fails.
        Device.waitFor(() -> splash.isFinishing());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void configOfAnotherPackageOffersItsStorePage() throws Exception {
        SplashActivitystf splash = Robolectric.buildActivity(SplashActivitystf.class).setup().get();
        JSONObject config = new JSONObject(StandInServer.read("config.json")).put("package", "com.example.newer");
        new SplashConfigResponseListener(splash).onResponse(new JSONArray().put(config));
        assertEquals("Download New Version\nGet on Google Play Apps", dialogText());
        press(DialogInterface.BUTTON_POSITIVE);
        // The store URI carries the package named in the config, not the app's own.
        assertEquals("market://details?id=com.example.newer", shadowOf(splash).getNextStartedActivity().getDataString());
        assertTrue(splash.isFinishing());
    }
}
