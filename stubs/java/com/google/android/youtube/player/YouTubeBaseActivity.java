// Stand-in for the YouTube Android Player API (a renderer, not rebuilt here; see README).
package com.google.android.youtube.player;

import android.app.Activity;

/**
 * Adds nothing to Activity in this stub; the real class also ties player views to the activity's
 * lifecycle.
 */
public class YouTubeBaseActivity extends Activity {
}
