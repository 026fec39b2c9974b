// Stand-in for the YouTube player view (the player is a service of the YouTube app, which no
// registry serves): it plays nothing and shows the player's video, whether it plays, and
// fullscreen; a click stands in for the player's fullscreen button.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements YouTubePlayer.Provider {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Initializes when the YouTube app is installed, else fails as the service missing. */
    @Override
    public void initialize(String apiKey, YouTubePlayer.OnInitializedListener listener) {
        try {
            getContext().getPackageManager().getPackageInfo("com.google.android.youtube", 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.onInitializationFailure(this, YouTubeInitializationResult.SERVICE_MISSING);
            return;
        }
        final Player player = new Player();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                player.setFullscreen(!player.fullscreen);
            }
        });
        listener.onInitializationSuccess(this, player, false);
    }

    private class Player implements YouTubePlayer {
        private String videoId;
        private boolean playing;
        private boolean fullscreen;
        private YouTubePlayer.OnFullscreenListener fullscreenListener;

        @Override
        public void cueVideo(String videoId) {
            this.videoId = videoId;
            playing = false;
            show();
        }

        @Override
        public void loadVideo(String videoId) {
            this.videoId = videoId;
            play();
        }

        @Override
        public void play() {
            playing = true;
            show();
        }

        @Override
        public void setOnFullscreenListener(YouTubePlayer.OnFullscreenListener listener) {
            fullscreenListener = listener;
        }

        @Override
        public void setFullscreen(boolean fullscreen) {
            this.fullscreen = fullscreen;
            show();
            if (fullscreenListener != null) {
                fullscreenListener.onFullscreen(fullscreen);
            }
        }

        private void show() {
            setText((playing ? "Playing " : "Cued ") + videoId + (fullscreen ? " (fullscreen)" : ""));
        }
    }
}
