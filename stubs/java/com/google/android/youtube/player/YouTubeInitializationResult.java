// Stand-in for the YouTube Android Player API (a renderer, not rebuilt here; see README).
package com.google.android.youtube.player;

public enum YouTubeInitializationResult {
    /**
     * The only value in this stub; the real enum also names failure causes such as
     * SERVICE_MISSING.
     */
    SUCCESS
}
