/*
 * Shows two intro slides, the second one scrollable. On leaving, it writes the Constant.isLogin
 * flag into the Constant.pref preferences and then opens MainActivity.
 */
package com.ixvoto.videostatus.Activity;

import android.content.Intent;
import android.os.Bundle;

import com.heinrichreimersoftware.materialintro.app.IntroActivity;
import com.heinrichreimersoftware.materialintro.slide.SimpleSlide;
import com.ixvoto.videostatus.Utils.Constant;

/** The first launch's slides. Finishing them stores the login flag and opens the main screen. */
public class MainIntroActivity extends IntroActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addSlide(new SimpleSlide.Builder()
                .title("Video Status")
                .description("Short videos for your status, by category.")
                .build());
        addSlide(new SimpleSlide.Builder()
                .title("Download and share")
                .description("Save a video, or send it to WhatsApp, Instagram, Messenger, Hike or Twitter.")
                .scrollable(true)
                .build());
    }

    @Override
    public void finish() {
        // The flag is written before MainActivity starts. apply queues the disk write without
        // blocking the main thread.
        getSharedPreferences(Constant.pref, MODE_PRIVATE).edit().putBoolean(Constant.isLogin, true).apply();
        startActivity(new Intent(this, MainActivity.class));
        // super.finish comes last, so the activity is still live when it starts MainActivity.
        super.finish();
    }
}
