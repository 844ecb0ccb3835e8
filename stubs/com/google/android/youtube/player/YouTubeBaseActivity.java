/*
 * Stand-in for com.google.android.youtube.player.YouTubeBaseActivity (YouTube Android Player API,
 * which no registry serves): the base activity of a screen that shows a YouTube player. Here it is
 * a plain Activity; the player itself is the served android-youtube-player view.
 */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
