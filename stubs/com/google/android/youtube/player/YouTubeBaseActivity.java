// Stand-in for the YouTube player's activity base (the player is a service of the YouTube app,
// which no registry serves): a plain activity.
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
