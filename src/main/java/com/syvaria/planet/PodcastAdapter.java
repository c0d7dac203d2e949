/*
 * Binds each PodcastModel in the list it is given to an item_podcast row showing its title.
 * Tapping the row opens PodcastStreamActivity with that podcast's URL and title as streamUrl and
 * streamLabel.
 */
package com.syvaria.planet;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class PodcastAdapter extends RecyclerView.Adapter<PodcastAdapter.PodcastViewHolder> {
    private ArrayList<PodcastModel> data;

    public PodcastAdapter(ArrayList<PodcastModel> data) {
        // Kept by reference; getItemCount reports the list's size at each call.
        this.data = data;
    }

    @Override
    public PodcastAdapter.PodcastViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_podcast, parent, false);
        return new PodcastAdapter.PodcastViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull PodcastViewHolder holder, int position) {
        // final so the click listener below can capture it.
        final PodcastModel podcast = data.get(position);

        holder.txtTitle.setText(podcast.getTitle());

        // Replaced on every bind, so a recycled row always opens the podcast now at its position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(v.getContext(),PodcastStreamActivity.class);
                intent.putExtra("streamUrl", podcast.getPodcastUrl());
                intent.putExtra("streamLabel", podcast.getTitle());
                // Started from the row's own context, which belongs to the activity hosting the
                // list.
                v.getContext().startActivity(intent);

            }
        });

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    class PodcastViewHolder extends RecyclerView.ViewHolder {

        TextView txtTitle;
        ImageView imgPodcast;

        public PodcastViewHolder(@NonNull View itemView) {
            super(itemView);

            imgPodcast = itemView.findViewById(R.id.podcastImage);
            txtTitle = itemView.findViewById(R.id.podcastTitle);
        }

    }
}
