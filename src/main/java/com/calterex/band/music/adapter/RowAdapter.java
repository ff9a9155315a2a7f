/*
 * Turns a List<T> into RecyclerView rows. onCreateViewHolder inflates item_row into a Holder, and
 * onBindViewHolder calls the subclass's bind, then attaches a click listener that calls open with
 * the same item. The list is held by reference, so changes to it only show after the adapter is
 * notified. The context must be the hosting MainActivitystf, because a tap casts it to that type.
 */
package com.calterex.band.music.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.calterex.band.music.MainActivitystf;
import com.calterex.band.music.R;

import java.util.List;

/**
 * Base of the list adapters: each entry is one item_row that the subclass fills in, and a tap on
 * the row opens the entry through the MainActivitystf that hosts the list.
 */
public abstract class RowAdapter<T> extends RecyclerView.Adapter<RowAdapter.Holder> {

    public final Context context;
    /**
     * Held, not copied; getItemCount reads its current size.
     */
    public final List<T> list;

    public RowAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Shows item in the row.
     */
    public abstract void bind(Holder holder, T item);

    /**
     * Opens item; v is the tapped row, inside the navigation host.
     */
    public abstract void open(MainActivitystf activity, View v, T item);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_row, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        // Captured so that the listener opens the item bound here; rebinding a recycled holder
        // replaces the listener.
        final T item = list.get(position);
        bind(holder, item);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Throws ClassCastException if the adapter was built with a context other than
                // MainActivitystf.
                open((MainActivitystf) context, v, item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public TextView title;
        public ImageView image;

        public Holder(View view) {
            super(view);
            // Looked up once per holder, so later binds reuse the same views.
            title = view.findViewById(R.id.row_title);
            image = view.findViewById(R.id.row_image);
        }
    }
}
