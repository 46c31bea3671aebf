/*
 * Base class of the Robolectric tests. Before each test it makes sure the shared API server runs
 * and gives the app's package a signature. The tests then drive screens through two helpers.
 * waitFor lets the main thread and background requests progress until a condition holds. next
 * checks which screen the previous one started and builds that screen from the same intent.
 */
package com.ixvoto.videostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Looper;

import java.util.concurrent.Callable;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** What the tests share: the API stand-in, and following the app from screen to screen. */
public abstract class Screens {
    /**
     * Static, so the server started by the first test serves every later test class in the same
     * JVM; nothing here stops it.
     */
    protected static ApiServer api;

    @Before
    public void startApi() throws Exception {
        if (api == null) {
            api = ApiServer.start();
        }
        // Called before every test, since Robolectric gives each test a fresh application and
        // package manager.
        signApp();
    }

    /** A device's apps are signed; Robolectric's own package has no signature until given one. */
    private static void signApp() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.ixvoto.videostatus").signatures = new Signature[] {new Signature("0a")};
    }

    /** Runs the main thread until done holds, while the app's requests answer. */
    public static void waitFor(Callable<Boolean> done) throws Exception {
        // At most 400 rounds with a 10 ms sleep each, about four seconds plus the idle time,
        // before the test fails.
        for (int i = 0; i < 400; i++) {
            // Idling runs callbacks already posted to the main thread, such as request answers;
            // the sleep gives the request threads time to post more.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            Thread.sleep(10);
        }
        fail("timed out");
    }

    /** Opens the screen that from started last, as the system would. */
    public static <T extends Activity> T next(Activity from, Class<T> type) {
        // Robolectric takes the intent off its queue, so each call consumes one start. With
        // nothing started the intent is null, and getComponent throws a NullPointerException.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building from the very intent hands its extras, such as "data", to the new screen.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
