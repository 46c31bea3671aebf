/*
 * Callback raised when a VideoCategory item is expanded.
 */
package com.ixvoto.videostatus.Interface;

import com.ixvoto.videostatus.Models.VideoCategory;

public interface OnExpandVideoCategory {
    public void onExpandVideoCategory(final VideoCategory item);
}
