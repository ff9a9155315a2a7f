/*
 * Lists local MP3 files by name and opens them on the song screen without any network step.
 */
package com.calterex.band.music.adapter;

import android.content.Context;
import android.view.View;

import com.calterex.band.music.MainActivitystf;
import com.calterex.band.music.model.Local;

import java.util.List;

/**
 * The MP3 files under Download: a row shows the file name, a tap opens the song screen on the file,
 * its path standing as id and as stream so that it plays without a request.
 */
public class AdapterMusic extends RowAdapter<Local> {

    public AdapterMusic(Context context, List<Local> list) {
        super(context, list);
    }

    @Override
    public void bind(Holder holder, Local item) {
        holder.title.setText(item.name);
    }

    /**
     * Size goes in twice: as the raw byte count and, in the info line, as whole kilobytes by
     * integer division, e.g. 5000 bytes shows "4 KB"; the like count is "0" and there is no image.
     */
    @Override
    public void open(MainActivitystf activity, View v, Local item) {
        // A file has no stored length, so the song screen's default length of 400000 ms stands.
        activity.openPlayer(v, item.path, item.name, "400000", String.valueOf(item.size), "0", null,
                item.size / 1024 + " KB", item.path);
    }
}
