/*
 * Plays a chosen video in an embedded YouTube player, lists similar videos fetched from the
 * server, and lets the user download or share either the shown video or a similar one. Each
 * download or share action gets the video id from the page URL with expandUrl, then asks the
 * extractor for a direct stream. The click handlers set the shared fields isShare, socialSharePos
 * and videoName, and bindVideoResult reads them when the result arrives to choose a download or a
 * share and its target. An interstitial ad is rebuilt in each onResume and sits in front of the
 * move to the category screen.
 */
package com.ixvoto.videostatus.Activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.commit451.youtubeextractor.YouTubeExtractionResult;
import com.commit451.youtubeextractor.YouTubeExtractor;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.youtube.player.YouTubeBaseActivity;
import com.google.android.youtube.player.YouTubeInitializationResult;
import com.google.android.youtube.player.YouTubePlayer;
import com.google.android.youtube.player.YouTubePlayerView;
import com.ixvoto.videostatus.Adapter.SimilarVideoAdapter;
import com.ixvoto.videostatus.CustomUtils.DownloadTask;
import com.ixvoto.videostatus.CustomUtils.HorizontalListView;
import com.ixvoto.videostatus.CustomUtils.SocialShareVideoTask;
import com.ixvoto.videostatus.Interface.OnVideoRecyclerFragmentListner;
import com.ixvoto.videostatus.Models.Videos;
import com.ixvoto.videostatus.R;
import com.ixvoto.videostatus.Utils.AsyncHttpRequest;
import com.ixvoto.videostatus.Utils.CallRequest;
import com.ixvoto.videostatus.Utils.Utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class ExpandVideoActivity extends YouTubeBaseActivity implements YouTubePlayer.OnInitializedListener, View.OnClickListener, OnVideoRecyclerFragmentListner {

    public static final String API_KEY = "YOUR_YOUTUBE_API_KEY";
    /**
     * This is static, so each new instance's onCreate overwrites it, and a player cues whatever
     * value it holds when its initialisation completes.
     */
    public static String VIDEO_ID = "-m3V8w_7vhk";
    /**
     * One extractor serves every download and share request on this screen, and every request
     * reports to mExtractionCallback.
     */
    private final YouTubeExtractor mExtractor = YouTubeExtractor.create();
    public YouTubePlayerView youTubePlayerView;
    public ImageView imgDownload, imgShare,imgTwitter,imgHike,imgFacebook,imgInsta,imgWhatsApp;
    /**
     * bindVideoResult reads this when an extraction returns: true starts a share, false starts a
     * download.
     */
    public boolean isShare = true;
    /**
     * This is the file name given to the download task. Only the download paths update it, so a
     * share leaves the last value in place.
     */
    public String videoName = "VideoStatus_Video";
    public Videos vBean;
    public TextView tvMore,tvName,tvDetail;
    /**
     * This backs the similar-videos adapter. getSimilarVideo appends to it and never clears it.
     */
    public ArrayList<Videos> vArr = new ArrayList<>();
    public HorizontalListView lvVideo;
    public SimilarVideoAdapter sAdapter;
    private InterstitialAd interstitial;
    /**
     * The app-specific buttons set values 0 to 4 when their app is installed, and the download
     * button also resets it to 0.
     */
    public int socialSharePos=0;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_expand_video);

        // The caller must put a Videos object under "data". Without it vBean is null and the next
        // line throws.
        vBean = (Videos) getIntent().getSerializableExtra("data");
        VIDEO_ID = expandUrl("" + vBean.getUrl());

        youTubePlayerView = findViewById(R.id.youtube_player_view);

        lvVideo = findViewById(R.id.lvVideo);

        // The player reports back through onInitializationSuccess or onInitializationFailure, so
        // VIDEO_ID has to be set before this call.
        youTubePlayerView.initialize(API_KEY, ExpandVideoActivity.this);

        tvMore = findViewById(R.id.tvMore);
        tvName = findViewById(R.id.tvName);
        tvDetail = findViewById(R.id.tvDetail);

        imgDownload = findViewById(R.id.imgDownload);
        imgShare = findViewById(R.id.imgShare);
        imgTwitter = findViewById(R.id.imgTwitter);
        imgHike = findViewById(R.id.imgHike);
        imgFacebook = findViewById(R.id.imgFacebook);
        imgInsta = findViewById(R.id.imgInsta);
        imgWhatsApp = findViewById(R.id.imgWhatsApp);

        imgDownload.setOnClickListener(this);
        imgShare.setOnClickListener(this);
        imgTwitter.setOnClickListener(this);
        imgHike.setOnClickListener(this);
        imgFacebook.setOnClickListener(this);
        imgInsta.setOnClickListener(this);
        imgWhatsApp.setOnClickListener(this);

        // Concatenating with an empty string turns a null name or description into the text "null"
        // instead of throwing.
        tvName.setText("" + vBean.getName());
        tvDetail.setText("" + vBean.getDescription());

        sAdapter = new SimilarVideoAdapter(ExpandVideoActivity.this, vArr);

        lvVideo.setAdapter(sAdapter);

        getSimilarVideo();

        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (interstitial.isLoaded()) {
                    interstitial.show();
                } else {
                    Log.i("TAG", "Tag The interstitial wasn't loaded yet.");
                    // No ad to close, so open the categories right away
                    startActivity(new Intent(ExpandVideoActivity.this, VideoCategoryActivity.class));
                }


                // After a shown ad the category screen opens from onAdClosed, and this listener
                // replaces the one set by any earlier click.
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {

                        Intent intent = new Intent(ExpandVideoActivity.this, VideoCategoryActivity.class);
                        startActivity(intent);

                    }
                });

            }
        });
    }

    @Override
    public void onResume() {
        // A new ad object is made on every resume, and the tvMore listener always uses the one
        // from the latest resume.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.fullscreen_unit_id));
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(Settings.Secure.getString(
                getContentResolver(), Settings.Secure.ANDROID_ID)).build();
        // Load ads into Interstitial Ads
        interstitial.loadAd(adRequest);
        super.onResume();
    }


    /**
     * Sends the category id and id of the current video through CallRequest. On reply it turns the
     * details array into Videos objects and appends them to vArr. Without a network connection it
     * only shows a toast, and the list stays empty.
     */
    private void getSimilarVideo() {
        if (Utils.isNetworkAvailable(ExpandVideoActivity.this)) {

            new AsyncHttpRequest() {
                @Override
                protected void onPreExecute() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);

                    System.out.println("result :" + result);

                    try {
                        // An empty reply is skipped. A null reply throws on this call and lands in
                        // the catch below.
                        if (!result.equalsIgnoreCase("")) {
                            JSONObject jsonObject = new JSONObject(result);
                            // Only "true" or "false", in any letter case, is acted on. Any other
                            // success value leaves the list untouched and visible.
                            if (jsonObject.optString("success").equalsIgnoreCase("true")) {
                                JSONArray jArr = jsonObject.getJSONArray("details");
                                // An empty details array leaves the list as it was and skips the
                                // adapter refresh.
                                if (jArr != null && jArr.length() > 0) {

                                    for (int i = 0; i < jArr.length(); i++) {
                                        JSONObject jObj = jArr.getJSONObject(i);

                                        Videos v = new Videos();
                                        // optString turns a missing key into an empty string, so
                                        // an incomplete entry still becomes a Videos object.
                                        v.setId(jObj.optString("id"));
                                        v.setName(jObj.optString("name"));
                                        v.setDescription(jObj.optString("description"));
                                        v.setCatId(jObj.optString("cat_id"));
                                        v.setUrl(jObj.optString("youtube_url"));
                                        vArr.add(v);
                                    }
                                    sAdapter.notifyDataSetChanged();

                                }
                            } else if (jsonObject.optString("success").equalsIgnoreCase("false")){
                                // A failed lookup hides the whole horizontal list rather than
                                // leaving an empty strip.
                                lvVideo.setVisibility(View.GONE);
                            }
                        }
                    } catch (Exception e) {
                        // Malformed JSON or a missing details array stops parsing here. Entries
                        // already appended stay in vArr, but the adapter is not notified.
                        e.printStackTrace();
                    }

                }
            }.execute(new CallRequest().getSimillarVideo("" + vBean.getCatId(), "" + vBean.getId()));

        } else {
            Utils.showToast(ExpandVideoActivity.this, "Please Connect to Internet");
        }
    }



    /**
     * Every branch resolves the same video id and starts one extraction. The branches differ only
     * in the mode and target they leave in isShare, socialSharePos and videoName for
     * bindVideoResult.
     */
    @Override
    public void onClick(View view) {

        // If the URL holds no recognisable id, this is the string "error".
        String vId = expandUrl("" + vBean.getUrl());

        // socialSharePos picks the target app; 5 falls back to the generic share
        switch (view.getId()) {

            // Download mode sets videoName so the task gets this video's title. socialSharePos is
            // reset here, but downloads do not read it.
            case R.id.imgDownload:

                videoName = "" + vBean.getName();

                mExtractor.extract(vId)
                        .enqueue(mExtractionCallback);

                isShare = false;
                socialSharePos=0;
                break;

            case R.id.imgShare:

                mExtractor.extract(vId)
                        .enqueue(mExtractionCallback);

                isShare = true;
                socialSharePos=5;

                break;

            case R.id.imgTwitter:

                // Each app button checks its own package name. If the app is missing, the user is
                // told, and the share still goes ahead with the generic target instead of being
                // cancelled.
                if(appInstalledOrNot("com.twitter.android")){
                    mExtractor.extract(vId)
                            .enqueue(mExtractionCallback);
                    isShare = true;
                    socialSharePos=4;
                }else {
                    Utils.showToast(ExpandVideoActivity.this,"Twitter have not been installed.");
                    mExtractor.extract(vId)
                            .enqueue(mExtractionCallback);
                    isShare = true;
                    socialSharePos=5;
                }


                break;

            case R.id.imgHike:

                if(appInstalledOrNot("com.bsb.hike")){
                    mExtractor.extract(vId)
                            .enqueue(mExtractionCallback);

                    isShare = true;
                    socialSharePos=3;
                }else {
                    Utils.showToast(ExpandVideoActivity.this,"Hike have not been installed.");
                    mExtractor.extract(vId)
                            .enqueue(mExtractionCallback);
                    isShare = true;
                    socialSharePos=5;
                }

                break;

            case R.id.imgFacebook:

                if(appInstalledOrNot("com.facebook.orca")){
                    mExtractor.extract(vId)
                            .enqueue(mExtractionCallback);
                    isShare = true;
                    socialSharePos=2;
                }else {
                    Utils.showToast(ExpandVideoActivity.this,"Facebook have not been installed.");
                    mExtractor.extract(vId)
                            .enqueue(mExtractionCallback);
                    isShare = true;
                    socialSharePos=5;
                }

                break;

            case R.id.imgInsta:

                if(appInstalledOrNot("com.instagram.android")){
                    mExtractor.extract(vId)
                            .enqueue(mExtractionCallback);
                    isShare = true;
                    socialSharePos=1;
                }else {
                    Utils.showToast(ExpandVideoActivity.this,"Instagram have not been installed.");
                    mExtractor.extract(vId)
                            .enqueue(mExtractionCallback);
                    isShare = true;
                    socialSharePos=5;
                }

                break;

            case R.id.imgWhatsApp:
                if(appInstalledOrNot("com.whatsapp")){
                    mExtractor.extract(vId)
                            .enqueue(mExtractionCallback);
                    isShare = true;
                    socialSharePos=0;
                }else {
                    Utils.showToast(ExpandVideoActivity.this,"WhatsApp have not been installed.");
                    mExtractor.extract(vId)
                            .enqueue(mExtractionCallback);
                    isShare = true;
                    socialSharePos=5;
                }

                break;
        }
    }

    /**
     * Asks the package manager for the package's details. The NameNotFoundException thrown for an
     * unknown package is the only sign that the app is absent. The argument is a package name.
     */
    private boolean appInstalledOrNot(String uri) {
        PackageManager pm = getPackageManager();
        boolean app_installed;
        try {
            pm.getPackageInfo(uri, PackageManager.GET_ACTIVITIES);
            app_installed = true;
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed ;
    }

    /**
     * Gets the video id from a page URL by matching the text after youtu.be/, watch?v=, /videos/
     * or embed/, up to the first #, & or ?. For example, a URL ending in watch?v=abc123&t=5 gives
     * abc123. Text with none of these markers gives "error".
     */
    public static String expandUrl(String shortenedUrl) {
        String patternStr = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern pattern = Pattern.compile(patternStr);
        Matcher matcher = pattern.matcher(shortenedUrl);
        // Only the first match is used, so a URL with two markers gives the id after the earlier
        // one.
        if(matcher.find())
            return matcher.group();
        return "error";
    }

    /**
     * Every extraction on this screen shares this callback. It reads the mode fields when a result
     * arrives, not when the request was made.
     */
    private Callback<YouTubeExtractionResult> mExtractionCallback = new Callback<YouTubeExtractionResult>() {
        @Override
        public void onResponse(final Call<YouTubeExtractionResult> call, final Response<YouTubeExtractionResult> response) {
            // An error status comes with no body.
            if (response.body() != null) {
                bindVideoResult(response.body());
            } else {
                // HttpException wraps the response so onError can print its status.
                onError(new HttpException(response));
            }
        }

        @Override
        public void onFailure(final Call<YouTubeExtractionResult> call, final Throwable t) {
            // Network errors and conversion failures arrive here instead of in onResponse.
            onError(t);
        }
    };

    /**
     * Both callback paths end here: the stack trace is printed and the user sees a short toast. No
     * retry is made.
     */
    private void onError(final Throwable t) {
        t.printStackTrace();
        Toast.makeText(this, "It failed to extract. So sad", Toast.LENGTH_SHORT).show();
    }

    /**
     * Turns the best available stream URI into a string. It passes that string to the share task
     * with socialSharePos, or to the download task with videoName. The created object is not kept
     * or used after construction.
     */
    private void bindVideoResult(YouTubeExtractionResult result) {
        Log.d("OnSuccess", "Got a result with the best url: " + result.getBestAvailableQualityVideoUri());
        if (isShare) {
            new SocialShareVideoTask(ExpandVideoActivity.this,""+result.getBestAvailableQualityVideoUri(),socialSharePos);
        } else {
            new DownloadTask(ExpandVideoActivity.this,""+result.getBestAvailableQualityVideoUri(),""+videoName);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item acts as back here.
        onBackPressed();

        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onInitializationSuccess(YouTubePlayer.Provider provider, YouTubePlayer youTubePlayer, boolean wasRestored) {
        // Only a fresh player is cued, and cueVideo loads without starting playback.
        if (!wasRestored) {
            youTubePlayer.cueVideo(VIDEO_ID);

        }

    }

    @Override
    public void onInitializationFailure(YouTubePlayer.Provider provider, YouTubeInitializationResult youTubeInitializationResult) {

    }

    @Override
    public void onShareVideo(Videos v) {

        // A similar video takes the plain share, whatever button was pressed before.
        socialSharePos = 5;
        // The share uses the tapped similar video's URL, not vBean's.
        String vId = expandUrl("" + v.getUrl());

        mExtractor.extract(vId)
                .enqueue(mExtractionCallback);
        isShare = true;

    }

    @Override
    public void onDownloadVideo(Videos v) {
        // The mode and name are set before the request, and the name comes from the tapped similar
        // video.
        isShare = false;
        videoName = "" + v.getName();

        String vId = expandUrl("" + v.getUrl());

        mExtractor.extract(vId)
                .enqueue(mExtractionCallback);

    }

    @Override
    public void onExpandVideo(Videos v) {

        // Opens another instance of this screen for the chosen video on top of this one. Its
        // onCreate also replaces the static VIDEO_ID.
        Intent intent = new Intent(ExpandVideoActivity.this, ExpandVideoActivity.class);
        intent.putExtra("data", v);
        startActivity(intent);
    }
}
