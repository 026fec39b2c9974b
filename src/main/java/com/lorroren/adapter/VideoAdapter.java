/*
 * Backs a list of video rows. setVideos stores the full list, filter builds the shown subset from
 * it, and getCount, getItem and getView read only that subset. Each row shows the title, the
 * subtitle and a thumbnail fetched through the shared ImageLoaderHolder. A row click hands the
 * video's id, its title and the full unfiltered list to the VideoClickListener, which must be set
 * before any row is clicked.
 */
package com.lorroren.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.lorroren.R;
import com.lorroren.customview.ImageLoaderHolder;
import com.lorroren.model.VideoItem;

import java.util.ArrayList;
import java.util.Locale;

public class VideoAdapter extends RecyclerView.a {

    private Context context;
    /**
     * Holds everything given to setVideos. It is never null, because setVideos swaps null for an
     * empty list.
     */
    private ArrayList<VideoItem> videos = new ArrayList<VideoItem>();
    /**
     * Holds the rows on screen. Each filter call rebuilds it as a new list, so positions always
     * index the latest filter result.
     */
    private ArrayList<VideoItem> shownVideos = new ArrayList<VideoItem>();
    private VideoClickListener videoClickListener;

    public VideoAdapter(Context context) {
        this.context = context;
    }

    public void setVideoClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    /**
     * A null list, from a body that is no JSON array, shows no rows.
     */
    public void setVideos(ArrayList<VideoItem> videos) {
        this.videos = videos != null ? videos : new ArrayList<VideoItem>();
        filter("");
    }

    /**
     * Shows the videos whose lower-case title contains text, all of them for "".
     */
    public void filter(String text) {
        shownVideos = new ArrayList<VideoItem>();
        for (VideoItem video : videos) {
            // Only the title is lowered, using the default locale, so text must already be lower
            // case. For example, "walk" keeps "Morning Walk" and "Evening Walk", while "WALK"
            // keeps neither. Each title must be non-null.
            if (video.getTitleName().toLowerCase(Locale.getDefault()).contains(text)) {
                shownVideos.add(video);
            }
        }
        c();
    }

    @Override
    public int getCount() {
        return shownVideos.size();
    }

    @Override
    public VideoItem getItem(int position) {
        return shownVideos.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions in the shown list, so they shift with the filter. After a search, id 0
        // is the first match rather than the first video.
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = LayoutInflater.from(context).inflate(R.layout.video_row, parent, false);
        }
        final VideoItem video = getItem(position);
        ((TextView) row.findViewById(R.id.title)).setText(video.getTitleName());
        ((TextView) row.findViewById(R.id.sub_title)).setText(video.getSubTitle());
        ((NetworkImageView) row.findViewById(R.id.thumbnail)).setImageUrl(video.getImageUrl(),
                ImageLoaderHolder.getInstance(context).getImageLoader());
        // The listener is set on every bind, so a recycled row's old listener is replaced. A click
        // therefore reports the video now shown in that row.
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videoClickListener.onVideoClick(video.getVideoId(), video.getTitleName(), videos);
            }
        });
        return row;
    }

    public interface VideoClickListener {
        void onVideoClick(String id, String title, ArrayList<VideoItem> videos);
    }
}
