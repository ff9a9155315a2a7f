/*
 * Shows the saved favorites in a vertical list read from DataDB when the view is created, and
 * reveals a logo view when there are none.
 */
package com.calterex.band.music.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.calterex.band.music.R;
import com.calterex.band.music.adapter.DbAdapter;
import com.calterex.band.music.utils.DataDB;

public class FavoriteFragment extends Fragment {

    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public DbAdapter adapter;
    public ImageView logoView;
    public DataDB dataDb;

    public FavoriteFragment() {

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favorite, container, false);
        layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        recyclerView = view.findViewById(R.id.recycle_favorite);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        logoView = view.findViewById(R.id.logo_view);
        dataDb = new DataDB(getActivity());
        // getAllDataFave is called twice, once here for the adapter and once below for the size
        // check.
        adapter = new DbAdapter(getActivity(), dataDb.getAllDataFave());
        recyclerView.setAdapter(adapter);
        // An empty result makes the logo visible; a non-empty one leaves the logo as the layout
        // set it, since nothing here hides it.
        if (dataDb.getAllDataFave().size() == 0) {
            logoView.setVisibility(View.VISIBLE);
        }
        return view;
    }



}
