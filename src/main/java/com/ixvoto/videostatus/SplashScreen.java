/*
 * Shows a fading splash for about two seconds, then opens the main screen for a logged-in user or
 * the intro screen otherwise, and closes itself either way. Before the timer starts, it logs a
 * base64 digest of each signing certificate. A handler reposts one runnable that counts up in i,
 * and onDestroy removes it so no screen opens after the splash is gone.
 */
package com.ixvoto.videostatus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.ixvoto.videostatus.Activity.MainActivity;
import com.ixvoto.videostatus.Activity.MainIntroActivity;
import com.ixvoto.videostatus.Utils.Constant;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SplashScreen extends AppCompatActivity {
    public int i=0;
    public Handler mHandler;
    public Runnable run;
    public FrameLayout frm;
    public SharedPreferences pref;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);

        pref=getSharedPreferences(Constant.pref,MODE_PRIVATE);

        // Log the signing key hash of this app
        try {
            // Both failures are caught and ignored below, so a missing package or digest only
            // skips the log.
            PackageInfo info = getPackageManager().getPackageInfo(
                    "com.ixvoto.videostatus",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                // A new digest for each signature keeps each hash separate.
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("KeyHash:",
                        Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }

        frm = findViewById(R.id.frm);

        Animation animationFadein = AnimationUtils.loadAnimation(this, R.anim.fadein);
        frm.startAnimation(animationFadein);
        // Advance every 200 ms until 100, then open the next screen
        run = new Runnable() {
            @Override
            public void run() {
                // The first post is at 200 ms and i rises by 10 per run, so i reaches 100 on the
                // eleventh run, about 2200 ms after onCreate.
                if (i == 100) {
                    // The isLogin flag decides the next screen. It is read from the preferences
                    // file named by Constant.pref and is false when absent.
                    if(pref.getBoolean(Constant.isLogin,false)) {
                        startActivity(new Intent(SplashScreen.this, MainActivity.class));
                        // finish removes the splash, so back does not return to it.
                        finish();
                    }else{
                        startActivity(new Intent(SplashScreen.this, MainIntroActivity.class));
                        finish();
                    }
                } else {
                    i = i + 10;
                    mHandler.postDelayed(run, 200);
                }
            }
        };
        mHandler = new Handler();
        mHandler.postDelayed(run, 200);
    }

    @Override
    protected void onDestroy() {
        // Leaving the splash early opens no next screen.
        mHandler.removeCallbacks(run);
        super.onDestroy();
    }


}
