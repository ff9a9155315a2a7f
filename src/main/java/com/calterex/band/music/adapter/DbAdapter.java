/*
 * Shows saved favourites by title and opens each with its stream URL as both song id and stream.
 */
package com.calterex.band.music.adapter;

import android.content.Context;
import android.view.View;

import com.calterex.band.music.MainActivitystf;
import com.calterex.band.music.model.DbModel;

import java.util.List;

/**
 * The saved favourites: a row shows the title, a tap opens the song screen on it with the stored
 * stream as its id, the key under which PlayingFragment saved it.
 */
public class DbAdapter extends RowAdapter<DbModel> {

    public DbAdapter(Context context, List<DbModel> list) {
        super(context, list);
    }

    @Override
    public void bind(Holder holder, DbModel item) {
        holder.title.setText(item.title);
    }

    @Override
    public void open(MainActivitystf activity, View v, DbModel item) {
        // AdapterSearch.info accepts a DbModel because DbModel is a Result, so favourites show the
        // same play and like line.
        activity.openPlayer(v, item.stream, item.title, String.valueOf(item.duration), String.valueOf(item.size),
                String.valueOf(item.like), item.image, AdapterSearch.info(item), item.stream);
    }
}
