/*
 * Opens the video detail screen with a Videos in its "data" extra and checks what it shows and
 * where its taps lead. The two helpers build the Videos and the started screen. Each test then
 * waits with Screens.waitFor for the parts that fill from the API server, and follows every screen
 * it starts with Screens.next. The first test covers the player, the related list, a tap on a
 * related video and both ways through More. The second covers a video that has nothing to list
 * beside it.
 */
package com.ixvoto.videostatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoto.videostatus.Activity.ExpandVideoActivity;
import com.ixvoto.videostatus.Activity.VideoCategoryActivity;
import com.ixvoto.videostatus.Models.Videos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ExpandVideoTest extends Screens {
    /**
     * Name and description come from the id, so id "72" gives "Video 72" and "About 72", the texts
     * the first test expects on screen.
     */
    public static Videos video(String id, String catId, String url) {
        Videos v = new Videos();
        v.setId(id);
        v.setName("Video " + id);
        v.setDescription("About " + id);
        v.setCatId(catId);
        v.setUrl(url);
        return v;
    }

    /**
     * setup() takes the screen through create, start and resume, so its views are bound when it is
     * returned.
     */
    public static ExpandVideoActivity open(Videos v) {
        return Robolectric.buildActivity(ExpandVideoActivity.class, new Intent().putExtra("data", v)).setup().get();
    }

    @Test
    public void theScreenCuesTheVideoListsItsCategoryAndOpensMore() throws Exception {
        final ExpandVideoActivity screen = open(video("72", "7", "https://www.youtube.com/watch?v=sadTrain72&t=5"));
        assertEquals("Video 72", screen.tvName.getText().toString());
        assertEquals("About 72", screen.tvDetail.getText().toString());
        // The player view shows "Video " followed by the cued id, so this proves the screen cued
        // sadTrain72: the v value of the watch URL, without the &t=5 that follows it.
        assertEquals("Video sadTrain72", screen.youTubePlayerView.getText().toString());

        // The related videos come back from the API server on another thread, so the row is read
        // first and its children are awaited with waitFor.
        final ViewGroup row = (ViewGroup) screen.lvVideo.getChildAt(0);
        waitFor(() -> row.getChildCount() == 2);
        assertEquals("Rainy Window", ((TextView) row.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("Old Letters", ((TextView) row.getChildAt(1).findViewById(R.id.tvName)).getText().toString());

        // A tap on the second related entry starts another detail screen, whose "data" extra
        // carries that video, id 73.
        row.getChildAt(1).performClick();
        assertEquals("73", ((Videos) next(screen, ExpandVideoActivity.class).getIntent().getSerializableExtra("data")).getId());

        screen.tvMore.performClick();
        // Idling runs what the tap posted to the main thread, such as an ad's onAdClosed, and only
        // after that is the categories screen started.
        shadowOf(Looper.getMainLooper()).idle();
        next(screen, VideoCategoryActivity.class);
        // That ad is gone and no new one has loaded, so More opens the categories at once.
        screen.tvMore.performClick();
        next(screen, VideoCategoryActivity.class);
    }

    @Test
    public void aVideoAloneInItsCategoryHidesTheList() throws Exception {
        final ExpandVideoActivity screen = open(video("31", "3", "https://youtu.be/loveWalk31"));
        // The hiding follows the server's answer, so it is awaited rather than checked at once.
        waitFor(() -> screen.lvVideo.getVisibility() == View.GONE);
    }
}
