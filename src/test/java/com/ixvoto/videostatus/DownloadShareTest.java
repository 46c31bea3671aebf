/*
 * Downloads and shares from every place that offers them: the category grid, MainActivity's grid,
 * the video screen and its similar row. It checks that the bytes reaching the file or the send
 * equal the sample video. Each check first waits for a toast, a file length or a started activity,
 * because the fetches run in the background. The last test points YouTubeExtractor.infoUrl at a
 * path that always fails and restores it afterwards, because that field is static and shared by
 * every test.
 */
package com.ixvoto.videostatus;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Environment;
import android.view.ViewGroup;

import com.commit451.youtubeextractor.YouTubeExtractor;
import com.ixvoto.videostatus.Activity.ExpandVideoActivity;
import com.ixvoto.videostatus.Activity.ExpandVideoCategoryActivity;
import com.ixvoto.videostatus.Activity.MainActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DownloadShareTest extends Screens {
    private static final String SADTRAIN = "https://www.youtube.com/watch?v=sadTrain72&t=5";

    private static byte[] sample() throws Exception {
        // Read from the working directory; these are the bytes the fetched video must equal.
        return Files.readAllBytes(Paths.get("stubs", "server", "sample.mp4"));
    }

    private static Intent started(final Activity activity) throws Exception {
        // getNextStartedActivity also removes the intent, so each call returns the next start
        // after the one last checked.
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The send inside the chooser that the plain share starts. */
    private static Intent chosen(Intent chooser) {
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    private static void assertSendsTheVideo(Intent send) throws Exception {
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("video/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // Reading the file at the stream's path proves the task saved the whole video before
        // sending it.
        assertArrayEquals(sample(), Files.readAllBytes(Paths.get(stream.getPath())));
    }

    @Test
    public void aDownloadFromAGridCellOrTheVideoScreenSavesTheVideoUnderItsName() throws Exception {
        final File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "VideoStatus");
        final ExpandVideoCategoryActivity sad = VideoListsTest.category("7");
        // Category 7's grid has three cells, and cell 0 is the one saved as Rainy Window.mp4.
        waitFor(() -> VideoListsTest.grid(sad).getChildCount() == 3);
        VideoListsTest.grid(sad).getChildAt(0).findViewById(R.id.imgDownload).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The toast quotes the full path that DownloadTask builds from the video's name.
        assertEquals("Saved to " + new File(folder, "Rainy Window.mp4").getPath(), ShadowToast.getTextOfLatestToast());
        assertArrayEquals(sample(), Files.readAllBytes(new File(folder, "Rainy Window.mp4").toPath()));

        ExpandVideoActivity screen = ExpandVideoTest.open(ExpandVideoTest.video("72", "7", SADTRAIN));
        screen.imgDownload.performClick();
        waitFor(() -> new File(folder, "Video 72.mp4").length() == sample().length);
    }

    @Test
    public void aShareSendsTheFetchedVideoToTheChosenAppOrToThePlainShare() throws Exception {
        final ExpandVideoCategoryActivity sad = VideoListsTest.category("7");
        waitFor(() -> VideoListsTest.grid(sad).getChildCount() == 3);
        VideoListsTest.grid(sad).getChildAt(2).findViewById(R.id.imgShare).performClick();
        // A grid cell's share always goes through the chooser.
        assertSendsTheVideo(chosen(started(sad)));

        PackageInfo whatsApp = new PackageInfo();
        whatsApp.packageName = "com.whatsapp";
        // With the package installed, the screen's button sends straight to it, with no chooser.
        shadowOf(sad.getPackageManager()).installPackage(whatsApp);
        ExpandVideoActivity screen = ExpandVideoTest.open(ExpandVideoTest.video("72", "7", SADTRAIN));
        screen.imgWhatsApp.performClick();
        Intent send = started(screen);
        assertEquals("com.whatsapp", send.getPackage());
        assertSendsTheVideo(send);
        // A similar video's share is the plain one, whatever button was pressed before.
        final ViewGroup row = (ViewGroup) screen.lvVideo.getChildAt(0);
        waitFor(() -> row.getChildCount() == 2);
        row.getChildAt(0).findViewById(R.id.imgShare).performClick();
        assertSendsTheVideo(chosen(started(screen)));

        // When the button's app is missing, the screen toasts and falls back to the chooser.
        screen.imgInsta.performClick();
        assertEquals("Instagram have not been installed.", ShadowToast.getTextOfLatestToast());
        assertSendsTheVideo(chosen(started(screen)));
    }

    private static void waitForFailureToast(int count) throws Exception {
        // Toasts are counted over the whole test, so each failure must add exactly one.
        waitFor(() -> ShadowToast.shownToastCount() == count);
        assertEquals("It failed to extract. So sad", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aVideoTheServiceDoesNotKnowOrAnErrorStatusToastsTheFailure() throws Exception {
        ExpandVideoActivity screen = ExpandVideoTest.open(ExpandVideoTest.video("99", "7", "https://youtu.be/gone99"));
        // An address the extractor cannot resolve gives the first failure.
        screen.imgShare.performClick();
        waitForFailureToast(1);

        // The stand-in answers 404, with no body, for any video info asked under /video/.
        YouTubeExtractor.infoUrl = api.url() + "video/";
        // From here on, every extraction from any screen gets an error status, so each of the next
        // three shares must toast once.
        try {
            ExpandVideoTest.open(ExpandVideoTest.video("72", "7", SADTRAIN)).imgShare.performClick();
            waitForFailureToast(2);
            final ExpandVideoCategoryActivity sad = VideoListsTest.category("7");
            waitFor(() -> VideoListsTest.grid(sad).getChildCount() == 3);
            VideoListsTest.grid(sad).getChildAt(0).findViewById(R.id.imgShare).performClick();
            waitForFailureToast(3);
            final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            waitFor(() -> VideoListsTest.grid(main).getChildCount() == 3);
            VideoListsTest.grid(main).getChildAt(0).findViewById(R.id.imgShare).performClick();
            waitForFailureToast(4);
        } finally {
            // Resetting it in finally keeps the static address correct for the tests that follow,
            // even when an assertion fails.
            YouTubeExtractor.infoUrl = api.url();
        }
    }
}
