/*
 * Launches the main activity and checks that the action bar shows and that home is both the
 * selected tab and the shown fragment. It then selects each other bottom navigation item in turn
 * and checks that the matching fragment type becomes primary in the navigation host.
 */
package com.calterex.band.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.calterex.band.music.ui.FavoriteFragment;
import com.calterex.band.music.ui.HomeFragment;
import com.calterex.band.music.ui.MusicFragment;
import com.calterex.band.music.ui.PlayingFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.Test;

import standin.Device;

/**
 * The main screen and its bottom navigation.
 */
public class MainScreenTest extends AppHarness {

    @Test
    public void bottomNavigationShowsEachScreen() throws Exception {
        MainActivitystf main = Device.launch();
        assertTrue(main.getSupportActionBar().isShowing());
        assertEquals(R.id.navigation_home, ((BottomNavigationView) main.findViewById(R.id.nav_view)).getSelectedItemId());
        assertTrue(shown(main) instanceof HomeFragment);
        assertTrue(select(main, R.id.navigation_music) instanceof MusicFragment);
        assertTrue(select(main, R.id.navigation_favorite) instanceof FavoriteFragment);
        assertTrue(select(main, R.id.navigation_playing) instanceof PlayingFragment);
    }
}
