/*
 * Shows each genre's title in its row and, on a tap, hands the genre value rather than the title
 * to the activity's openSearch.
 */
package com.calterex.band.music.adapter;

import android.content.Context;
import android.view.View;

import com.calterex.band.music.MainActivitystf;
import com.calterex.band.music.model.Genres;

import java.util.List;

/**
 * The genres of the home screen: a row shows the title, a tap searches for the genre.
 */
public class AdapterGenres extends RowAdapter<Genres> {

    public AdapterGenres(Context context, List<Genres> list) {
        super(context, list);
    }

    @Override
    public void bind(Holder holder, Genres item) {
        holder.title.setText(item.title);
    }

    @Override
    public void open(MainActivitystf activity, View v, Genres item) {
        // The genre value becomes the query, e.g. the row titled "Rock" searches "rock" in
        // ListsTest.
        activity.openSearch(v, item.genre);
    }
}
