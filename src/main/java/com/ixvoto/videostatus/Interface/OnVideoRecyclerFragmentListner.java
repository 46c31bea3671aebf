/*
 * Callbacks a video list raises to expand, download or share a single Videos item.
 */
package com.ixvoto.videostatus.Interface;

import com.ixvoto.videostatus.Models.Videos;

public interface OnVideoRecyclerFragmentListner {

	public void onExpandVideo(final Videos item);

	public void onDownloadVideo(final Videos item);
	public void onShareVideo(final Videos item);
}
