/*
 * Fills SearchFragment's results from a search response. Each entry in the collection array
 * becomes a Result with its id, title, duration, counts, artwork and the URL of its second
 * transcoding. The fragment's adapter is then attached to its RecyclerView and refreshed.
 */
package app.ui.listeners.fragment;

import android.view.View;

import app.network.ApiClient;

import com.calterex.band.music.model.Result;
import com.calterex.band.music.ui.SearchFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchResponseListener implements ApiClient.ResponseListener{
    public final SearchFragment fragment;

    public SearchResponseListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResponse(Object response) {
        JSONObject obj = (JSONObject) response;

        try {
            // A missing collection jumps to the catch, so nothing is added and the loading
            // indicator stays visible.
            JSONArray objArray = obj.getJSONArray("collection");

            for (int i = 0; i < objArray.length(); i++) {
                JSONObject jsonObject = objArray.getJSONObject(i);

                Result res = new Result();
                res.setId(jsonObject.getInt("id"));
                res.setTitle(jsonObject.getString("title"));
                res.setDuration(jsonObject.getInt("duration"));
                // The playback count is stored as size, and the likes count as like.
                res.setSize(jsonObject.getInt("playback_count"));
                res.setLike(jsonObject.getInt("likes_count"));
                res.setImage(jsonObject.getString("artwork_url"));

                // A hit without media or transcodings throws, which drops the rest of the batch.
                // Hits added before it stay in results, but the adapter is not refreshed.
                JSONObject media = jsonObject.getJSONObject("media");
                JSONArray trans = media.getJSONArray("transcodings");
                // Takes the second transcoding. A hit with fewer than two is skipped.
                if (trans.length() < 2) {
                    continue;
                }
                String stream = trans.getJSONObject(1).getString("url");

                res.setStream(stream);
                // Appends without clearing results, so entries from earlier searches stay in the
                // list.
                fragment.results.add(res);
            }

            // Runs once, after the loop, so an empty collection also hides the loading indicator.
            // Only reached when every item parsed.
            fragment.recyclerView.setAdapter(fragment.adapter);
            fragment.avLoadingIndicatorView.setVisibility(View.GONE);
            fragment.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
