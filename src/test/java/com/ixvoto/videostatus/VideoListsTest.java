/*
 * Covers the list screens: the main screen's grid of videos, the category list, one category's
 * grid, an empty category and a device without a network. Screens that show data are built with
 * Robolectric and filled from the API server through waitFor. The tests then follow them tap by
 * tap with Screens.next. The network test instead takes the connection away and counts the toasts.
 */
package com.ixvoto.videostatus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ixvoto.videostatus.Activity.ExpandVideoActivity;
import com.ixvoto.videostatus.Activity.ExpandVideoCategoryActivity;
import com.ixvoto.videostatus.Activity.FeedbackActivity;
import com.ixvoto.videostatus.Activity.MainActivity;
import com.ixvoto.videostatus.Activity.VideoCategoryActivity;
import com.ixvoto.videostatus.Fragment.SadVideoFragment;
import com.ixvoto.videostatus.Models.VideoCategory;
import com.ixvoto.videostatus.Models.Videos;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VideoListsTest extends Screens {
    /**
     * The grid screens tested here keep their RecyclerView under recycler_view, so one lookup
     * serves the main screen and a category screen alike.
     */
    public static RecyclerView grid(android.app.Activity activity) {
        return (RecyclerView) activity.findViewById(R.id.recycler_view);
    }

    /**
     * Opens a category screen for a VideoCategory passed as "data", with only the id and the name
     * "Category " plus the id set.
     */
    public static ExpandVideoCategoryActivity category(String id) {
        VideoCategory cat = new VideoCategory();
        cat.setId(id);
        cat.setCat("Category " + id);
        return Robolectric.buildActivity(ExpandVideoCategoryActivity.class, new Intent().putExtra("data", cat)).setup().get();
    }

    @Test
    public void mainScreenListsCategory7AndItsMenuOpensCategoriesAndFeedback() throws Exception {
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Three items once the answer arrives; the first is titled Rainy Window.
        waitFor(() -> grid(main).getChildCount() == 3);
        assertEquals("Rainy Window", ((TextView) grid(main).getChildAt(0).findViewById(R.id.tvName)).getText().toString());

        // A new view for the same fragment lists each video once.
        final SadVideoFragment sad = (SadVideoFragment) main.getSupportFragmentManager().findFragmentById(android.R.id.content);
        // Detach then attach drops and rebuilds the fragment's view, so its view setup and loading
        // run a second time on the same fragment. commitNow applies each step at once.
        main.getSupportFragmentManager().beginTransaction().detach(sad).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(sad).commitNow();
        // Waits until the progress dialog pb1 is closed and the grid has rows again, which means
        // the second load is done.
        waitFor(() -> !sad.pb1.isShowing() && grid(main).getChildCount() > 0);
        // Still three, not six: the second load did not append to the adapter's first list.
        assertEquals(3, sad.adapter.getItemCount());

        // The second tile opens the detail screen for video 72.
        grid(main).getChildAt(1).performClick();
        assertEquals("72", ((Videos) next(main, ExpandVideoActivity.class).getIntent().getSerializableExtra("data")).getId());

        // clickMenuItem takes a menu item id, not a position: the screen maps id 1 to feedback and
        // id 0 to the category list.
        shadowOf(main).clickMenuItem(1);
        next(main, FeedbackActivity.class);
        shadowOf(main).clickMenuItem(0);
        next(main, VideoCategoryActivity.class);
    }

    @Test
    public void aTappedCategoryListsItsVideosAndAVideoOpensOnceTheAdIsClosed() throws Exception {
        final VideoCategoryActivity categories = Robolectric.buildActivity(VideoCategoryActivity.class).setup().get();
        // The list is the first child of the content view, that is, the root of the layout the
        // screen set.
        final ListView list = (ListView) ((ViewGroup) categories.findViewById(android.R.id.content)).getChildAt(0);
        waitFor(() -> list.getCount() == 3);
        // Position 1 with row id 1, the second category; no row view is passed.
        list.performItemClick(null, 1, 1);

        final ExpandVideoCategoryActivity love = next(categories, ExpandVideoCategoryActivity.class);
        // The title comes from the tapped category, here Love.
        assertEquals("Love", love.getSupportActionBar().getTitle());
        waitFor(() -> grid(love).getChildCount() == 1);
        grid(love).getChildAt(0).performClick();
        // The tap starts nothing yet: the detail screen is reached only through the ad's close
        // callback, which is posted to the main thread.
        assertEquals(null, shadowOf(love).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        // Once idle has run that callback, the detail screen for video 31 has been started.
        assertEquals("31", ((Videos) next(love, ExpandVideoActivity.class).getIntent().getSerializableExtra("data")).getId());
    }

    @Test
    public void aCategoryWithoutVideosShowsTheServersMessage() throws Exception {
        final ExpandVideoCategoryActivity funny = category("5");
        // The answer for category 5 holds no videos, so its message is shown in place of the grid,
        // and the grid is hidden.
        waitFor(() -> funny.lnError.getVisibility() == View.VISIBLE);
        assertEquals("No videos found", funny.tvErrorMsg.getText().toString());
        assertEquals(View.GONE, grid(funny).getVisibility());
    }

    @Test
    public void withoutANetworkTheListsToast() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the app sees no connection.
        shadowOf(cm).setActiveNetworkInfo(null);
        // The toast is shown during setup itself, so it is checked at once without waitFor.
        category("7");
        assertEquals("Please Connect to Internet", ShadowToast.getTextOfLatestToast());
        // The main screen adds a second toast; Robolectric clears its toast record between tests,
        // so the count covers only these two screens.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
