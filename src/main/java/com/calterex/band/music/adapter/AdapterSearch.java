/*
 * Shows search hits with title and artwork and opens the song screen, turning the hit's numbers
 * into the strings openPlayer takes.
 */
package com.calterex.band.music.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.calterex.band.music.MainActivitystf;
import com.calterex.band.music.R;
import com.calterex.band.music.model.Result;

import java.util.List;

/**
 * The hits of a search: a row shows the title and the artwork, a tap opens the song screen on it.
 */
public class AdapterSearch extends RowAdapter<Result> {

    public AdapterSearch(Context context, List<Result> list) {
        super(context, list);
    }

    /**
     * The info line of the song screen: play and like counts.
     */
    public static String info(Result item) {
        // A hit with size 5120 and like 340 gives "Play : 5120 | Like : 340", as SongTest expects;
        // DbAdapter reuses this line for favourites.
        return "Play : " + item.size + " | Like : " + item.like;
    }

    @Override
    public void bind(Holder holder, Result item) {
        holder.title.setText(item.title);
        // Only this adapter makes the image visible; the other adapters leave it as item_row lays
        // it out.
        holder.image.setVisibility(View.VISIBLE);
        // The staf drawable shows while the artwork loads.
        Glide.with(context).load(item.image).placeholder(R.drawable.staf).into(holder.image);
    }

    @Override
    public void open(MainActivitystf activity, View v, Result item) {
        activity.openPlayer(v, String.valueOf(item.id), item.title, String.valueOf(item.duration), String.valueOf(item.size),
                String.valueOf(item.like), item.image, info(item), item.stream);
    }
}
