/*
 * Overrides only aim, so the fetch and the send itself stay as ShareVideoTask does them.
 */
package com.ixvoto.videostatus.CustomUtils;

import android.content.Context;
import android.content.Intent;

/**
 * A ShareVideoTask aimed by pos at one app: 0 WhatsApp, 1 Instagram, 2 Messenger, 3 Hike, 4
 * Twitter; 5 is the plain share.
 */
public class SocialShareVideoTask extends ShareVideoTask {
    private static final String[] APPS = {"com.whatsapp", "com.instagram.android", "com.facebook.orca", "com.bsb.hike", "com.twitter.android"};
    private final int pos;

    public SocialShareVideoTask(Context context, String url, int pos) {
        super(context, url);
        // Read in onPostExecute, which the main thread runs only after this constructor returns.
        this.pos = pos;
    }

    @Override
    protected Intent aim(Intent send) {
        // setPackage returns the same send, so for pos 0 to 4 the send starts unwrapped and only
        // that package can take it. pos 5 or more gives the chooser, and pos must not be negative.
        return pos < APPS.length ? send.setPackage(APPS[pos]) : super.aim(send);
    }
}
