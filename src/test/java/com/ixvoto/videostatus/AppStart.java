/*
 * Walks the app one screen at a time. It starts the activity each intent names, lets it settle,
 * and presses the intro's next button until the intro finishes. It then follows whichever activity
 * that screen started, and stops when a screen starts none.
 */
package com.ixvoto.videostatus;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start (see README), not part of the test run: the app from its launcher activity under
 * Robolectric, against the API stand-in, the clock running. It follows each screen that the app
 * opens, presses the intro through, and prints each screen's name and visible texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart extends Screens {
    @Test
    public void start() throws Exception {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.ixvoto.videostatus");
        while (intent != null) {
            // The intent itself is passed, so its extras reach the new screen. A class that is not
            // an Activity throws here.
            Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
            run(1000);
            print(screen);
            // The button is looked up again after each click, and once the screen is finishing
            // nothing more is printed.
            for (View next; (next = screen.findViewById(R.id.mi_button_next)) != null && !screen.isFinishing(); ) {
                next.performClick();
                if (!screen.isFinishing()) {
                    print(screen);
                }
            }
            // Gives the last screen time to open the next one before its started intent is read.
            run(3000);
            intent = shadowOf(screen).getNextStartedActivity();
        }
    }

    private static void run(long millis) throws InterruptedException {
        // Advances the looper's clock in 100 ms steps and sleeps 10 ms of real time between them,
        // so background threads can deliver. run(1000) is 10 steps: 1 s of looper time and about
        // 100 ms of real time.
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
    }

    private static void print(Activity screen) {
        List<String> texts = new ArrayList<>();
        visibleTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("== " + screen.getClass().getSimpleName() + ": " + String.join(" | ", texts));
    }

    private static void visibleTexts(View view, List<String> texts) {
        // isShown requires the view and all its parents to be visible. Texts are collected depth
        // first, with each parent before its children.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            visibleTexts(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
