/*
 * Builds a track-search request from the host activity's query and saved ids, and sets up a
 * vertical list to show what comes back. The URL is built from the search tags in Config, with
 * user id, client id and app version read from the activity's preferences. The adapter is built
 * over the fragment's own results list, so the list and the adapter have to stay paired. The
 * request is sent last, and both listeners get this fragment, so they can reach its public fields.
 */
package com.calterex.band.music.ui;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.network.ApiClient;
import app.ui.listeners.fragment.SearchErrorListener;
import app.ui.listeners.fragment.SearchResponseListener;

import com.calterex.band.music.MainActivitystf;
import com.calterex.band.music.R;
import com.calterex.band.music.adapter.AdapterSearch;
import com.calterex.band.music.model.Result;
import com.calterex.band.music.utils.Config;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.List;

public class SearchFragment extends Fragment implements Config {

    /**
     * The adapter keeps this same list object, so code that refreshes the screen must change this
     * list in place rather than assign a new one.
     */
    public List<Result> results = new ArrayList<>();
    public RecyclerView recyclerView;
    public AdapterSearch adapter;
    public LinearLayoutManager layoutManager;
    public String searchUrl;
    public AVLoadingIndicatorView avLoadingIndicatorView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_search, container, false);
        // The fragment only works inside MainActivitystf: any other host makes this cast throw a
        // ClassCastException.
        MainActivitystf myAct = (MainActivitystf) getActivity();

        // A preference that was never saved gives "", which leaves that URL parameter empty, e.g.
        // "&user_id=&facet…" becomes "&user_id=&limit=…" after the tags join.
        String userId = myAct.prefs.readSharedPrefsString(USER_ID, "");
        String clientId = myAct.prefs.readSharedPrefsString(CLIENT_ID, "");
        String appVersion = myAct.prefs.readSharedPrefsString(APPV, "");
        // Pieces join in the order of the search tags, e.g.
        // q=<query>&facet=genre&user_id=<id>&limit=30...&client_id=<id>&app_version=<v>. The query
        // is URL-encoded, so one with spaces still makes a valid request.
        searchUrl = SEARCH_TAG + Uri.encode(myAct.searchQuery) + USER_ID_TAG + userId + CLIENT_ID_TAG + clientId + APP_VERSION_TAG + appVersion;

        avLoadingIndicatorView =  view.findViewById(R.id.avi);

        recyclerView =view.findViewById(R.id.recyclerView);

        // Vertical and not reversed, so the first result sits at the top.
        this.layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // The adapter is attached before the request is sent, so results added later show up
        // without a second setup.
        adapter = new AdapterSearch(getActivity() ,results);
        recyclerView.setAdapter(adapter);

        // GET request for the search results
        ApiClient.getObject(getActivity(), searchUrl, new SearchResponseListener(this), new SearchErrorListener(this));
        return view;
    }
}
