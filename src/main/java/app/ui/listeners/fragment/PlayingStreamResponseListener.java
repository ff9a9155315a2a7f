/*
 * Takes the stream response, saves its url field as the fragment's downloadUrl, and then creates
 * and executes a PlayingFragment.DownloadTask.
 */
package app.ui.listeners.fragment;

import app.network.ApiClient;

import com.calterex.band.music.ui.PlayingFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayingStreamResponseListener implements ApiClient.ResponseListener {
    public final PlayingFragment fragment;

    public PlayingStreamResponseListener(PlayingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject obj = (JSONObject) response;

        try {
            // If url is missing, the catch only logs, so no task starts and downloadUrl keeps its
            // old value.
            fragment.downloadUrl = obj.getString("url");
            PlayingFragment.DownloadTask task = fragment.new DownloadTask();
            task.execute();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
