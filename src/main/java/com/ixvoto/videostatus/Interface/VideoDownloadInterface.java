/*
 * Single no-argument download callback, implemented by SadVideoFragment.
 */
package com.ixvoto.videostatus.Interface;

public interface VideoDownloadInterface {
    void onDownload();
}
