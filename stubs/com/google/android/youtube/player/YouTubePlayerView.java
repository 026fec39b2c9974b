// Stand-in for the YouTube player view (the player is a service of the YouTube app, which no
// registry serves): it plays nothing and shows the player's video, whether it plays, and
// fullscreen; a click stands in for the player's fullscreen button.
package com.google.android.youtube.player;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class YouTubePlayerView extends TextView implements d.c {

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Initializes when the YouTube app is installed, else fails as the service missing. */
    @Override
    public void a(String apiKey, d.b listener) {
        try {
            getContext().getPackageManager().getPackageInfo("com.google.android.youtube", 0);
        } catch (PackageManager.NameNotFoundException e) {
            listener.a(this, c.SERVICE_MISSING);
            return;
        }
        final Player player = new Player();
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                player.a(!player.fullscreen);
            }
        });
        listener.a(this, player, false);
    }

    private class Player implements d {
        private String videoId;
        private boolean playing;
        private boolean fullscreen;
        private d.a fullscreenListener;

        @Override
        public void a(String videoId) {
            this.videoId = videoId;
            playing = false;
            show();
        }

        @Override
        public void b(String videoId) {
            this.videoId = videoId;
            a();
        }

        @Override
        public void a() {
            playing = true;
            show();
        }

        @Override
        public void a(d.a listener) {
            fullscreenListener = listener;
        }

        @Override
        public void a(boolean fullscreen) {
            this.fullscreen = fullscreen;
            show();
            if (fullscreenListener != null) {
                fullscreenListener.a(fullscreen);
            }
        }

        private void show() {
            setText((playing ? "Playing " : "Cued ") + videoId + (fullscreen ? " (fullscreen)" : ""));
        }
    }
}
