/*
 * Runs searches through the activity's SearchView and checks the list and the loading dots
 * afterwards. search submits a query and waits until the loading indicator is gone, which happens
 * after hits, after no hits and after a failure, so each test then inspects the settled screen.
 * One test feeds a hand-made answer straight to SearchResponseListener, and the last animates a
 * DotsDrawable directly.
 */
package com.calterex.band.music;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import app.anim.DotsDrawable;
import app.ui.listeners.fragment.SearchResponseListener;

import com.calterex.band.music.ui.SearchFragment;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import standin.Device;

/**
 * The search screen and its loading dots.
 */
public class SearchTest extends AppHarness {

    public static SearchFragment search(MainActivitystf main, String query) throws Exception {
        main.searchView.setQuery(query, true);
        final SearchFragment fragment = (SearchFragment) shown(main);
        // Waiting for GONE covers success, an empty answer and failure alike.
        Device.waitFor(() -> fragment.avLoadingIndicatorView.getVisibility() == View.GONE);
        return fragment;
    }

    @Test
    public void queryWithSpacesListsTheHits() throws Exception {
        SearchFragment fragment = search(Device.launch(), "hip hop");
        assertEquals(View.GONE, fragment.avLoadingIndicatorView.getVisibility());
        // Two hits for "hip hop": the space in the query still yields a working request.
        assertEquals(2, fragment.recyclerView.getAdapter().getItemCount());
        View row = fragment.recyclerView.getLayoutManager().findViewByPosition(1);
        assertEquals("Block Party Beat", ((TextView) row.findViewById(R.id.row_title)).getText());
    }

    @Test
    public void queryWithoutHitsStopsTheDots() throws Exception {
        SearchFragment fragment = search(Device.launch(), "zzz");
        assertEquals(View.GONE, fragment.avLoadingIndicatorView.getVisibility());
        assertEquals(0, fragment.recyclerView.getAdapter().getItemCount());
    }

    @Test
    public void refusedSearchStopsTheDotsAndSaysSo() throws Exception {
        MainActivitystf main = Device.launch();
        // An unknown client_id makes the server refuse the search.
        main.prefs.writeSharedPrefs("client_id", "unknown");
        SearchFragment fragment = search(main, "rock");
        assertEquals(View.GONE, fragment.avLoadingIndicatorView.getVisibility());
        assertEquals("Search Failed, Please Try Again", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void hitWithoutASecondTranscodingIsSkippedAndTheRestListed() throws Exception {
        SearchFragment fragment = search(Device.launch(), "zzz");
        // org.json accepts the single-quoted keys; the placeholders take the id, the title and the
        // transcodings.
        String hit = "{'id': %d, 'title': '%s', 'duration': 30000, 'playback_count': 1, 'likes_count': 1,"
                + " 'artwork_url': 'art', 'media': {'transcodings': [%s]}}";
        // Feeding the listener directly skips the network; a hit needs a second transcoding, whose
        // url becomes the stream, so only "Two Streams" is kept.
        new SearchResponseListener(fragment).onResponse(new JSONObject("{'collection': ["
                + String.format(hit, 1, "One Stream", "{'url': 'hls'}") + ", "
                + String.format(hit, 2, "Two Streams", "{'url': 'hls'}, {'url': 'progressive'}") + "]}"));
        assertEquals(1, fragment.recyclerView.getAdapter().getItemCount());
        assertEquals("Two Streams", fragment.results.get(0).title);
        assertEquals("progressive", fragment.results.get(0).stream);
    }

    @Test
    public void startedDotsPulse() {
        DotsDrawable dots = new DotsDrawable();
        dots.start();
        // Only animator 1 is moved to half its cycle, which puts the middle dot at 0.3 while the
        // others stay at 1.0.
        dots.animators.get(1).setCurrentFraction(0.5F);
        assertArrayEquals(new float[]{1.0F, 0.3F, 1.0F}, dots.scaleFloats, 0.001F);
    }
}
