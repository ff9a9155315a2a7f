/*
 * Exercises the song screen end to end: opening a search hit, playing and stopping its preview,
 * toggling the favourite, downloading into Download, the point counter in MY_PREF that each
 * download spends, the rewarded refill and the local-file path. launch gives every MediaPlayer a
 * 30 s length, so completion is reached by advancing the looper. points reads POINT with -1 as the
 * default, so -1 means POINT was never written during the test.
 */
package com.calterex.band.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.calterex.band.music.ui.MusicFragment;
import com.calterex.band.music.ui.PlayingFragment;
import com.calterex.band.music.ui.SearchFragment;
import com.calterex.band.music.utils.DataDB;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import standin.Device;
import standin.StandInServer;

/**
 * The song screen, its preview, favourite and download.
 */
public class SongTest extends AppHarness {

    public MainActivitystf main;

    @Before
    public void launch() throws Exception {
        // Every data source reports a length of 30000 ms, so idling 31 s reaches completion.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(30000, 0));
        main = Device.launch();
    }

    /**
     * Opens a row of a list screen, as a tap does.
     */
    public PlayingFragment open(RecyclerView list, int row) throws InterruptedException {
        // Rows may not be laid out yet after an asynchronous load, so wait before tapping.
        Device.waitFor(() -> list.getLayoutManager().findViewByPosition(row) != null);
        list.getLayoutManager().findViewByPosition(row).performClick();
        return (PlayingFragment) shown(main);
    }

    public int points() {
        return main.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).getInt("POINT", -1);
    }

    @Test
    public void searchHitPlaysSavesAndDownloads() throws Exception {
        SearchFragment search = SearchTest.search(main, "street");
        PlayingFragment song = open(search.recyclerView, 0);
        // The title joins a preview label, the hit's title and AdapterSearch.info.
        assertEquals("Play Preview\n\nStreet Lights\nPlay : 5120 | Like : 340", song.titleText.getText().toString());
        // Five points are available before any download.
        assertEquals("Download Point : 5", song.pointText.getText().toString());
        assertEquals(View.VISIBLE, song.getButton.getVisibility());

        song.playButton.performClick();
        // Playing first resolves the stream by a request, so wait until playback has begun and the
        // progress has moved.
        Device.waitFor(() -> song.titleText.getText().toString().startsWith("Now Playing") && song.progressBar.getProgress() > 0);
        // The resolved media URL is kept for the later download.
        assertEquals(StandInServer.BASE + "/media/101.mp3", song.downloadUrl);
        assertTrue(main.mediaPlayer.isPlaying());
        assertEquals(R.drawable.ic_pause, icon(song.playButton));
        assertNotNull(song.rotatingImage.getAnimation());
        MediaPlayer first = main.mediaPlayer;
        // Past the 30 s length the first player completes and is released, and a new player
        // starts, so the preview loops.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        MediaPlayer again = main.mediaPlayer;
        assertTrue(again.isPlaying());
        // A tap while playing stops and releases the player and clears the field.
        song.playButton.performClick();
        assertNull(main.mediaPlayer);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(again).getState());
        assertEquals(R.drawable.ic_play, icon(song.playButton));

        DataDB favorites = new DataDB(main);
        song.faveButton.performClick();
        assertEquals("Favorite Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite, icon(song.faveButton));
        // Favourites are keyed by streamUrl; checkFave returns the saved title, or null once the
        // song is removed.
        assertEquals("Street Lights", favorites.checkFave(song.streamUrl));
        song.faveButton.performClick();
        assertEquals("Remove Success", ShadowToast.getTextOfLatestToast());
        assertEquals(R.drawable.ic_favorite_border, icon(song.faveButton));
        assertNull(favorites.checkFave(song.streamUrl));

        // A download spends one point, 5 to 4, and writes a file named after the title.
        song.getButton.performClick();
        Device.waitFor(() -> points() == 4);
        assertEquals("Downloaded Successfully", ShadowToast.getTextOfLatestToast());
        File file = new File(Environment.getExternalStorageDirectory(), "Download/Street Lights.mp3");
        // The file holds exactly the bytes of the served 30000 ms audio.
        assertArrayEquals(StandInServer.audio(30000), Files.readAllBytes(file.toPath()));
        assertEquals("Download Point : 4", song.pointText.getText().toString());
    }

    @Test
    public void failedDownloadSpendsNoPointAndKeepsTheEarlierFile() throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), "Download/Street Lights.mp3");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), StandInServer.audio(1000));
        PlayingFragment song = open(SearchTest.search(main, "street").recyclerView, 0);
        // A URL with no media behind it makes the download fail.
        song.downloadUrl = StandInServer.BASE + "/media/999.mp3";
        // Runs the download task directly on the forced URL.
        song.new DownloadTask().execute();
        Device.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Download Failed", ShadowToast.getTextOfLatestToast());
        assertEquals("Download Point : 5", song.pointText.getText().toString());
        // POINT was never written, so the failed download spent nothing.
        assertEquals(-1, points());
        // The earlier 1000 ms file is left intact by the failed download.
        assertArrayEquals(StandInServer.audio(1000), Files.readAllBytes(file.toPath()));
    }

    @Test
    public void noPointsAskForARewardedVideoAndNoLaunchFlagHidesGet() throws Exception {
        // With 0 points the get button asks for a rewarded video instead of downloading.
        main.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).edit().putInt("POINT", 0).commit();
        PlayingFragment song = (PlayingFragment) select(main, R.id.navigation_playing);
        assertEquals(R.drawable.ic_subscriptions_black_24dp, icon(song.getButton));
        assertEquals(View.VISIBLE, song.infoText.getVisibility());
        // Simulates the reward callback, which refills the count to 5 and restores the download
        // icon.
        song.onRewarded(null);
        assertEquals(R.drawable.ic_file_download_black_24dp, icon(song.getButton));
        assertEquals("Download Point : 5", song.pointText.getText().toString());
        assertEquals(5, points());

        // Writing 0 under key "415" makes the next song screen hide the get button.
        main.getSharedPreferences("MY_PREF", Context.MODE_PRIVATE).edit().putInt("415", 0).commit();
        select(main, R.id.navigation_home);
        song = (PlayingFragment) select(main, R.id.navigation_playing);
        assertEquals(View.GONE, song.getButton.getVisibility());
    }

    @Test
    public void localSongPlaysWithoutARequestAndIsAlreadyDownloaded() throws Exception {
        // One file sits directly under Download, the other three folders deep with an upper-case
        // extension; both must be listed.
        for (String name : new String[]{"Download/Mine.mp3", "Download/Albums/Old/Tape.MP3"}) {
            File file = new File(Environment.getExternalStorageDirectory(), name);
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), StandInServer.audio(1000));
        }
        for (int row = 0; row < 2; row++) {
            PlayingFragment song = open(((MusicFragment) select(main, R.id.navigation_music)).recyclerView, row);
            ShadowToast.reset();
            song.playButton.performClick();
            Device.waitFor(() -> song.titleText.getText().toString().startsWith("Now Playing"));
            // streamUrl as the assertion message names the file that failed.
            assertTrue(song.streamUrl, main.mediaPlayer.isPlaying());
            // No request resolves a local file, so downloadUrl stays null.
            assertNull(song.downloadUrl);
            song.playButton.performClick();
            song.getButton.performClick();
            // The file already exists on disk, so the get button refuses to download it again.
            assertEquals(song.streamUrl, "this song already downloaded", ShadowToast.getTextOfLatestToast());
        }
        // Local files spend no points.
        assertEquals(-1, points());
    }
}
