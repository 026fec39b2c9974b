/*
 * Plays the video whose id arrives in the Video_Id extra and lists the other videos from the
 * videos extra below the player. Tapping a list item starts a new instance for that video and
 * finishes this one. Player setup goes through YouTubePlayerView.initialize, with this activity
 * receiving both success and failure. A recoverable failure shows a dialog under request code 1,
 * and onActivityResult answers that code by initializing again. The fullscreen flag, kept up to
 * date by the player's listener, lets Back leave fullscreen instead of closing the screen.
 */
package com.lorroren.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.ai;
import android.widget.Toast;

import com.lorroren.R;
import com.lorroren.adapter.PlaylistAdapter;
import com.lorroren.model.VideoItem;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;

import java.util.ArrayList;
import java.util.HashMap;

public class YouTubePlayerActivity extends YouTubeBaseActivity implements PlaylistAdapter.PlaylistClickListener, YouTubePlayer.OnInitializedListener {

    /**
     * Found in onCreate and returned by getYouTubePlayerProvider for the retry after a recovery
     * dialog.
     */
    private YouTubePlayerView playerView;
    private RecyclerView recyclerView;
    /**
     * Assigned only on a fresh initialization. The fullscreen listener is registered on it right
     * after, so fullscreen can only turn true once this field is set.
     */
    private YouTubePlayer youTubePlayer;
    /**
     * Starts false and changes only through the player's fullscreen callback.
     */
    private boolean fullscreen;

    /**
     * Both arguments must be non-null. Entries are keyed by video id, so later duplicates replace
     * earlier ones, and the current video is dropped by a case-insensitive match. With first id
     * "x1" and ids x1, y2, y2, z3, the map ends up holding y2 and z3. Because the key itself is
     * case-sensitive, "X1" would also be skipped, while "Y2" and "y2" would both stay.
     */
    private void setupPlaylist(String firstVideoId, ArrayList<VideoItem> videos) {
        HashMap<String, VideoItem> map = new HashMap<String, VideoItem>();
        for (VideoItem v : videos) {
            if (!firstVideoId.equalsIgnoreCase(v.getVideoId())) {
                map.put(v.getVideoId(), v);
            }
        }
        // The order follows HashMap iteration, not the order of the incoming list.
        ArrayList<VideoItem> filtered = new ArrayList<>(map.values());

        PlaylistAdapter adapter = new PlaylistAdapter(this);
        adapter.setPlaylistClickListener(this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setItemAnimator(new ai());
        recyclerView.setAdapter(adapter);
        adapter.setVideos(filtered);
    }

    protected YouTubePlayer.Provider getYouTubePlayerProvider() {
        return playerView;
    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult errorReason) {
        // Request code 1 here is the one onActivityResult matches to retry initialization.
        if (errorReason.isUserRecoverableError()) {
            // If the error is recoverable recover with the error dialog.
            errorReason.getErrorDialog(this, 1).show();
        } else {
            // Otherwise toast a friendly error description.
            String errorMessage = String.format(getString(R.string.player_error), errorReason.toString());
            // The result's toString is substituted into the player_error format string.
            Toast.makeText(this, errorMessage, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer player, boolean wasRestored) {
        // When wasRestored is true nothing here runs, so the field and the fullscreen listener are
        // set only on a fresh start.
        if (!wasRestored) {
            String videoId = getIntent().getStringExtra("Video_Id");
            player.cueVideo(videoId);
            player.loadVideo(videoId);
            player.play();
            youTubePlayer = player;
            youTubePlayer.setOnFullscreenListener(new YouTubePlayer.OnFullscreenListener() {
                @Override
                public void onFullscreen(boolean fullscreen) {
                    YouTubePlayerActivity.this.fullscreen = fullscreen;
                }
            });
        }
    }

    @Override
    public void onPlaylistClick(String id, String title, ArrayList<VideoItem> videos) {
        // Passes the chosen id and the list onward under the same keys onCreate reads. Calling
        // finish keeps a single player screen on the back stack.
        Intent intent = new Intent(this, YouTubePlayerActivity.class);
        intent.putExtra("Video_Id", id);
        intent.putParcelableArrayListExtra("videos", videos);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code under request 1 triggers a retry, whether or not the user completed the
        // recovery.
        if (requestCode == 1) {
            // Retry initialization if user performed a recovery action
            getYouTubePlayerProvider().initialize("YOUR_YOUTUBE_API_KEY", this);
        }
    }

    @Override
    public void onBackPressed() {
        // While fullscreen, Back only leaves fullscreen and the activity stays open.
        if (fullscreen) {
            youTubePlayer.setFullscreen(false);
            return;
        }
        super.onBackPressed();
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_tube_player);

        // The list view must be found before setupPlaylist uses it. The player is initialized
        // last, with this activity as its listener.
        recyclerView = findViewById(R.id.recycler_view);

        setupPlaylist(getIntent().getStringExtra("Video_Id"), getIntent().getParcelableArrayListExtra("videos"));

        playerView = findViewById(R.id.youtube_view);
        playerView.initialize("YOUR_YOUTUBE_API_KEY", this);
    }
}
