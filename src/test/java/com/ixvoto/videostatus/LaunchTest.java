/*
 * Walks a fresh install from the splash through the two intro slides to the main screen. It then
 * launches the splash again in the same test and expects it to skip the intro. The splash moves on
 * only after a delayed main-thread step, so the test advances the main looper's clock. Each screen
 * it reaches is built by Screens.next from the intent the previous screen sent.
 */
package com.ixvoto.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.ixvoto.videostatus.Activity.MainActivity;
import com.ixvoto.videostatus.Activity.MainIntroActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest extends Screens {
    @Test
    public void firstLaunchShowsTheIntroThenTheMainScreenAndTheNextGoesStraightThere() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // Nothing is started while the splash's delay is still running.
        assertNull(shadowOf(splash).getNextStartedActivity());
        // Advancing the looper's clock by 2300 ms runs the delayed step, which starts the next
        // screen and finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        assertTrue(splash.isFinishing());

        MainIntroActivity intro = next(splash, MainIntroActivity.class);
        assertEquals("Video Status", ((TextView) intro.findViewById(R.id.mi_title)).getText().toString());
        // Next on the first slide moves to the second one; Next on the last slide finishes the
        // intro, which has then started the main screen.
        intro.findViewById(R.id.mi_button_next).performClick();
        assertEquals("Download and share", ((TextView) intro.findViewById(R.id.mi_title)).getText().toString());
        assertTrue(((TextView) intro.findViewById(R.id.mi_description)).getText().toString().contains("WhatsApp"));
        intro.findViewById(R.id.mi_button_next).performClick();
        assertTrue(intro.isFinishing());
        next(intro, MainActivity.class);

        // The second splash in the same test goes straight to MainActivity, so the finished intro
        // left a mark in the app's state that outlives the activities.
        splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2300));
        next(splash, MainActivity.class);
    }
}
