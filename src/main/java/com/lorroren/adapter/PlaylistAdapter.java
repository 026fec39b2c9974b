/*
 * Reuses VideoAdapter's rows and filtering for the player's playlist and only renames the click
 * callback. A PlaylistClickListener is wrapped in a VideoClickListener that passes the id, title
 * and list through unchanged.
 */
package com.lorroren.adapter;

import android.content.Context;

import com.lorroren.model.VideoItem;

import java.util.ArrayList;

/**
 * The same rows as VideoAdapter, for the player's playlist.
 */
public class PlaylistAdapter extends VideoAdapter {

    public PlaylistAdapter(Context context) {
        super(context);
    }

    /**
     * Replaces whatever VideoClickListener was set before. The videos passed on are the adapter's
     * whole list, not just the rows left by filter.
     */
    public void setPlaylistClickListener(final PlaylistClickListener playlistClickListener) {
        setVideoClickListener(new VideoClickListener() {
            @Override
            public void onVideoClick(String id, String title, ArrayList<VideoItem> videos) {
                playlistClickListener.onPlaylistClick(id, title, videos);
            }
        });
    }

    public interface PlaylistClickListener {
        void onPlaylistClick(String id, String title, ArrayList<VideoItem> videos);
    }
}
