/*
 * Builds the home screen's genre list from a JSON array bundled as the asset genre.json, each
 * element giving a title and a genre string that become one Genres item. The list is cleared and
 * bound to an adapter, filled from the parsed asset, then bound to a fresh adapter and refreshed.
 * Malformed JSON, or an element missing title or genre, is printed and stops the loop, keeping the
 * items added before it.
 */
package com.calterex.band.music.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calterex.band.music.R;
import com.calterex.band.music.adapter.AdapterGenres;
import com.calterex.band.music.model.Genres;
import com.calterex.band.music.utils.Config;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HomeFragment extends Fragment implements Config {

    /**
     * This field outlives the view, so onCreateView clears it before reading the genres again.
     */
    public List<Genres> genresList = new ArrayList<>();
    public AdapterGenres genresAdapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;

    public HomeFragment() {}

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        genresList.clear();
        recyclerView = view.findViewById(R.id.recyclerView);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        genresAdapter = new AdapterGenres(getActivity(), genresList);
        recyclerView.setAdapter(genresAdapter);
        try {
            String jsonString = null;
            try {
                InputStream is = getActivity().getAssets().open("genre.json");
                // available() is taken as the whole asset length and one read fills the buffer;
                // the bytes are then decoded as UTF-8.
                int size = is.available();
                byte[] buffer = new byte[size];
                is.read(buffer);
                is.close();
                jsonString = new String(buffer, "UTF-8");
            } catch (IOException e) {
                e.printStackTrace();
            }
            JSONArray jArray = new JSONArray(jsonString);
            // Example: an array of two objects adds two Genres in array order, so the list shows
            // them in the order the file lists them.
            for (int i = 0; i < jArray.length(); i++) {
                JSONObject jsonObject = jArray.getJSONObject(i);
                Genres g = new Genres();
                g.setTitle(jsonObject.getString("title"));
                g.setGenre(jsonObject.getString("genre"));
                genresList.add(g);
            }
            // The adapter is rebuilt over the same list after parsing, so the list shown holds
            // every item added above.
            genresAdapter = new AdapterGenres(getActivity(), genresList);
            recyclerView.setAdapter(genresAdapter);
            genresAdapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return view;
    }

}
