/*
 * For each value of live_ads, checks which AdView class the main activity puts in its ad container
 * and how the searches pass through the INTSEARCH counter.
 */
package com.calterex.band.music;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.calterex.band.music.ui.SearchFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

import standin.Device;

/**
 * The banner and the interstitial gate of each ad network.
 */
public class AdsTest extends AppHarness {

    @Test
    public void liveAdsPicksTheNetworkAndEveryThirdSearchPassesAnInterstitial() throws Exception {
        Device.launch();
        for (int liveAds : new int[]{1, 0}) {
            // commit rather than apply, so the value is stored before the activity is built and
            // reads it.
            Aplicationstf.appContext.getSharedPreferences("MY_PREF", 0).edit().putInt("live_ads", liveAds).commit();
            MainActivitystf main = Robolectric.buildActivity(MainActivitystf.class).setup().get();
            // Runs posted work so that the banner is added before it is checked.
            shadowOf(getMainLooper()).idle();
            Class<?> banner = liveAds == 1 ? com.google.android.gms.ads.AdView.class : com.facebook.ads.AdView.class;
            assertEquals(banner, main.adContainer.getChildAt(0).getClass());

            main.searchView.setQuery("rock", true);
            main.searchView.setQuery("pop", true);
            assertEquals("pop", main.searchQuery);
            // This third search is deferred: searchQuery stays "pop" until the main looper runs
            // the queued work, then becomes "jazz" with the search screen shown.
            main.searchView.setQuery("jazz", true);
            assertEquals("pop", main.searchQuery);
            shadowOf(getMainLooper()).idle();
            assertEquals("jazz", main.searchQuery);
            assertTrue(shown(main) instanceof SearchFragment);
            // Expected to be 3 after both passes, even though the same preference file carries
            // over from the first pass.
            assertEquals(3, main.getSharedPreferences("MY_PREF", 0).getInt("INTSEARCH", 0));
        }
    }
}
