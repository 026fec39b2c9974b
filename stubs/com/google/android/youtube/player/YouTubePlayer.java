// Stand-in for the YouTube player interface (the player is a service of the YouTube app, which no
// registry serves), with its listeners and provider.
package com.google.android.youtube.player;

public interface YouTubePlayer {

    /** Cues the video. */
    void cueVideo(String videoId);

    /** Loads the video, which plays it. */
    void loadVideo(String videoId);

    /** Plays. */
    void play();

    void setOnFullscreenListener(OnFullscreenListener listener);

    void setFullscreen(boolean fullscreen);

    interface OnFullscreenListener {
        void onFullscreen(boolean fullscreen);
    }

    interface OnInitializedListener {
        void onInitializationFailure(Provider provider, YouTubeInitializationResult result);

        void onInitializationSuccess(Provider provider, YouTubePlayer player, boolean wasRestored);
    }

    interface Provider {
        void initialize(String apiKey, OnInitializedListener listener);
    }
}
