// Stand-in for the YouTube player interface (the player is a service of the YouTube app, which no
// registry serves), with its listeners and provider under their compiled short names.
package com.google.android.youtube.player;

public interface d {

    /** Cues the video. */
    void a(String videoId);

    /** Loads the video, which plays it. */
    void b(String videoId);

    /** Plays. */
    void a();

    void a(a listener);

    void a(boolean fullscreen);

    interface a {
        void a(boolean fullscreen);
    }

    interface b {
        void a(c provider, com.google.android.youtube.player.c result);

        void a(c provider, d player, boolean wasRestored);
    }

    interface c {
        void a(String apiKey, b listener);
    }
}
