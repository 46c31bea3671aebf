/*
 * Fetches into one fixed file in the app's external cache, so each share overwrites the previous
 * one. It then starts a send of that file as a file URI through aim, which subclasses override to
 * skip the chooser.
 */
package com.ixvoto.videostatus.CustomUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/** Starts when constructed: fetches the video at url where other apps can read it, then shares it. */
public class ShareVideoTask extends DownloadTask {
    public ShareVideoTask(Context context, String url) {
        super(context, url, new File(context.getExternalCacheDir(), "VideoStatus_Video.mp4"));
    }

    @Override
    protected void onFetched(File saved) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("video/*");
        send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(saved));
        context.startActivity(aim(send));
    }

    /** The plain share: the user picks the app. */
    protected Intent aim(Intent send) {
        return Intent.createChooser(send, "Share video");
    }
}
