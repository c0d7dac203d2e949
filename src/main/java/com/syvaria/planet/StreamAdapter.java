/*
 * Binds each StreamModel's label into an inflated item_podcast row and gives the row a tap that
 * starts the intent StreamsActivity.getStreamIntent builds for that row's position. That position
 * indexes StreamsActivity.shared.data, not this adapter's list, so the two must hold the same
 * entries in the same order; StreamsActivity passes its own data list, which meets that.
 */
package com.syvaria.planet;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Shows stream labels in item_podcast rows. Tapping a row opens the screen that plays that entry
 * (see StreamsActivity.getStreamIntent).
 */
public class StreamAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference, so the row count is the size of the caller's list at the time the
     * RecyclerView asks.
     */
    private ArrayList<StreamModel> data;

    public StreamAdapter(ArrayList<StreamModel> data) {
        this.data = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_podcast, parent, false);
        // An anonymous subclass, because RecyclerView.ViewHolder is abstract; onBindViewHolder
        // reads the row back through itemView.
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        TextView txtTitle = holder.itemView.findViewById(R.id.podcastTitle);
        txtTitle.setText(data.get(position).getLabelToShow());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(StreamsActivity.getStreamIntent(v.getContext(), position));
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
