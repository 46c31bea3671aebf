/*
 * Drives FeedbackActivity through its public fields and its menu. form builds a set-up activity
 * and drains the main looper. send fills both fields, presses the send item and returns the latest
 * toast text.
 */
package com.ixvoto.videostatus.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.ixvoto.videostatus.R;
import com.ixvoto.videostatus.Screens;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest extends Screens {
    private static FeedbackActivity form() {
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return feedback;
    }

    private static String send(FeedbackActivity feedback, String email, String text) {
        feedback.etEmail.setText(email);
        feedback.etFeedback.setText(text);
        shadowOf(feedback).clickMenuItem(R.id.action_send);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aValidFeedbackReachesTheServerAndShowsTheThankYou() throws Exception {
        final FeedbackActivity feedback = form();
        feedback.rating.setRating(4.5f);
        // Entry 1 gives the "Videos : " prefix that the message is checked for below.
        feedback.spFeedback.setSelection(1);
        send(feedback, "user@example.com", "Great app");
        // The request is asynchronous, so the test waits for the thank-you view before checking
        // anything else.
        waitFor(() -> feedback.lnHappyCloud.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, feedback.lnStuff.getVisibility());
        assertFalse(feedback.menuFeedback.isVisible());

        // api.feedback keeps each received form in order, so the newest one is last.
        Map<String, String> got = api.feedback.get(api.feedback.size() - 1);
        assertEquals("user@example.com", got.get("email"));
        // The rating is sent as its float text, so 4.5 is sent as "4.5".
        assertEquals("4.5", got.get("star"));
        assertEquals("Videos : Great app", got.get("msg"));
    }

    @Test
    public void eachInputMistakeToastsAndMarksTheFieldWithoutSending() throws Exception {
        FeedbackActivity feedback = form();
        int sent = api.feedback.size();
        // The checks run in this order: missing email, malformed email, then missing text. Each
        // one stops the send.
        assertEquals("Enter your Email Address", send(feedback, "", "Great app"));
        assertEquals("Enter Proper Email Address", send(feedback, "user@example", "Great app"));
        assertTrue(feedback.etEmail.getError() != null);
        assertEquals("Write Descrption !", send(feedback, "user@example.com", ""));
        assertTrue(feedback.etFeedback.getError() != null);
        // Gives any request that slipped through time to reach api before the count is compared.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(sent, api.feedback.size());
        assertEquals(View.VISIBLE, feedback.lnStuff.getVisibility());
    }

    @Test
    public void theRatingLabelsFollowTheStarsAndTheEmailPatternHoldsItsRules() {
        FeedbackActivity feedback = form();
        // 3.5 is the rating the form starts with.
        assertEquals(3.5f, feedback.fltRating, 0f);
        String[] labels = {"Verry Bad :(", "Bad :(", "Average", "Nice :)", "Super !", "Excellent !!"};
        for (int stars = 0; stars <= 5; stars++) {
            // Index 0 is checked at 0.5, and whole stars 1 to 5 pick the label with the same
            // index.
            feedback.rating.setRating(stars == 0 ? 0.5f : stars);
            assertEquals(labels[stars], feedback.tvRatting.getText().toString());
        }
        feedback.rating.setRating(2.5f);
        // A half star takes the label of the whole star below it, so 2.5 reads the same as 2.
        assertEquals("Average", feedback.tvRatting.getText().toString());
        assertEquals(2.5f, feedback.fltRating, 0f);

        // Dots, hyphens and digits in the local part are accepted, and so are subdomains. A
        // one-letter top level, an underscore in the domain, a space or an empty local part are
        // rejected.
        assertTrue(feedback.emailValidator("first.last-1@mail.example.com"));
        assertFalse(feedback.emailValidator("user@example.c"));
        assertFalse(feedback.emailValidator("user@exa_mple.com"));
        assertFalse(feedback.emailValidator("user name@example.com"));
        assertFalse(feedback.emailValidator("@example.com"));
    }
}
