/*
 * Drives the three list screens through the bottom navigation: genres on home, MP3 files found
 * under Download, and favourites stored in DataDB. Files and database rows are created after
 * launch, so each test leaves the screen and selects it again to make it load afresh before
 * reading rows. rows reads the titles of the views currently laid out, not the adapter, so it only
 * sees rows that are on screen.
 */
package com.calterex.band.music;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.calterex.band.music.ui.FavoriteFragment;
import com.calterex.band.music.ui.HomeFragment;
import com.calterex.band.music.ui.MusicFragment;
import com.calterex.band.music.ui.PlayingFragment;
import com.calterex.band.music.ui.SearchFragment;
import com.calterex.band.music.utils.DataDB;

import org.junit.Before;
import org.junit.Test;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import standin.Device;

/**
 * The genres, favourites and local music lists.
 */
public class ListsTest extends AppHarness {

    public MainActivitystf main;

    @Before
    public void launch() throws Exception {
        main = Device.launch();
    }

    public static List<String> rows(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            titles.add(((TextView) list.getChildAt(i).findViewById(R.id.row_title)).getText().toString());
        }
        return titles;
    }

    @Test
    public void homeListsEachGenreOnceAndATapSearchesIt() {
        select(main, R.id.navigation_music);
        // Going back from the music screen is what brings home up here, rather than selecting it.
        main.onBackPressed();
        HomeFragment home = (HomeFragment) shown(main);
        // Five genres, each listed once, in this order.
        assertEquals(List.of("Hip Hop", "Rock", "Pop", "Jazz", "Electronic"), rows(home.recyclerView));
        // Index 1 is the "Rock" row; its genre value "rock" becomes the query.
        home.recyclerView.getChildAt(1).performClick();
        assertTrue(shown(main) instanceof SearchFragment);
        assertEquals("rock", main.searchQuery);
    }

    @Test
    public void musicListsTheMp3FilesUnderDownload() throws Exception {
        MusicFragment music = (MusicFragment) select(main, R.id.navigation_music);
        assertEquals(View.VISIBLE, music.logoView.getVisibility());
        // Nothing is under Download yet, so the list is empty and the logo shows.
        assertEquals(0, music.recyclerView.getAdapter().getItemCount());
        File download = new File(Environment.getExternalStorageDirectory(), "Download");
        new File(download, "album").mkdirs();
        // Only names ending in .mp3 in any letter case count, including in subfolders; the .txt
        // and .wav files are left out, giving two rows.
        for (String name : new String[]{"a.mp3", "album/b.MP3", "notes.txt", "album/c.wav"}) {
            new File(download, name).createNewFile();
        }
        // Leaving and coming back builds a fresh MusicFragment, which scans again.
        select(main, R.id.navigation_home);
        final MusicFragment rescanned = (MusicFragment) select(main, R.id.navigation_music);
        // The rows appear asynchronously, so wait until both are laid out.
        Device.waitFor(() -> rescanned.recyclerView.getChildCount() == 2);
        List<String> names = rows(rescanned.recyclerView);
        // Sorted so that the check does not depend on scan order.
        Collections.sort(names);
        assertEquals(List.of("a.mp3", "b.MP3"), names);
        // The logo hides once there are rows.
        assertEquals(View.GONE, rescanned.logoView.getVisibility());
    }

    @Test
    public void favoritesListNewestFirstAndOpenWithTheHeartFilled() {
        FavoriteFragment favorites = (FavoriteFragment) select(main, R.id.navigation_favorite);
        assertEquals(View.VISIBLE, favorites.logoView.getVisibility());
        // Rows are inserted straight through DataDB with id equal to the stream, the key
        // PlayingFragment saves under.
        DataDB db = new DataDB(main);
        for (String title : new String[]{"Older", "Newer"}) {
            HashMap<String, String> song = new HashMap<>();
            song.put("id", "stream/" + title);
            song.put("title", title);
            song.put("duration", "30000");
            song.put("stream", "stream/" + title);
            db.insertDatafave(song);
        }
        select(main, R.id.navigation_home);
        favorites = (FavoriteFragment) select(main, R.id.navigation_favorite);
        // Newest first: "Newer" was inserted last.
        assertEquals(List.of("Newer", "Older"), rows(favorites.recyclerView));
        favorites.recyclerView.getChildAt(0).performClick();
        PlayingFragment song = (PlayingFragment) shown(main);
        // The song id is the stored stream, as DbAdapter passes it.
        assertEquals("stream/Newer", song.songId);
        // A saved song is found among the favourites on opening, so the heart starts filled.
        assertTrue(song.isFavorite);
        assertEquals(R.drawable.ic_favorite, icon(song.faveButton));
    }
}
