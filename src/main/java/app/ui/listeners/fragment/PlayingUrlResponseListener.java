/*
 * Takes the URL response, saves its url field as the fragment's downloadUrl, and starts playback
 * from it.
 */
package app.ui.listeners.fragment;

import app.network.ApiClient;

import com.calterex.band.music.ui.PlayingFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayingUrlResponseListener implements ApiClient.ResponseListener {
    public final PlayingFragment fragment;

    public PlayingUrlResponseListener(PlayingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject obj = (JSONObject) response;

        try {
            // If url is missing, the catch only logs, so playback does not start and downloadUrl
            // keeps its old value.
            fragment.downloadUrl = obj.getString("url");
            fragment.startPlayback(fragment.downloadUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
