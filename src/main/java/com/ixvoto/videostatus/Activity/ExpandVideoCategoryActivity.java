/*
 * Shows a two-column grid of the videos in one category, passed in the launching intent under
 * "data", and lets each video be shared, downloaded or opened. On create, the category id is sent
 * through an AsyncHttpRequest, and the JSON "details" rows are appended to vArr, which the adapter
 * already holds, so notifyDataSetChanged redraws the grid. Share and download both reduce the
 * item's YouTube URL to an id with expandUrl and enqueue the one extraction callback. The isShare
 * flag and videoName then decide in bindVideoResult whether the best-quality URL goes to
 * ShareVideoTask or DownloadTask. Opening a video shows an interstitial, loaded anew in each
 * onResume, before ExpandVideoActivity starts.
 */
package com.ixvoto.videostatus.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.commit451.youtubeextractor.YouTubeExtractionResult;
import com.commit451.youtubeextractor.YouTubeExtractor;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.ixvoto.videostatus.Adapter.VideoRecyclerAdapter;
import com.ixvoto.videostatus.CustomUtils.DownloadTask;
import com.ixvoto.videostatus.CustomUtils.ShareVideoTask;
import com.ixvoto.videostatus.Interface.OnVideoRecyclerFragmentListner;
import com.ixvoto.videostatus.Models.VideoCategory;
import com.ixvoto.videostatus.Models.Videos;
import com.ixvoto.videostatus.R;
import com.ixvoto.videostatus.Utils.AsyncHttpRequest;
import com.ixvoto.videostatus.Utils.CallRequest;
import com.ixvoto.videostatus.Utils.GridSpacingItemDecoration;
import com.ixvoto.videostatus.Utils.Utils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.HttpException;
import retrofit2.Response;

public class ExpandVideoCategoryActivity extends AppCompatActivity implements OnVideoRecyclerFragmentListner {

    public VideoCategory catBean;
    /**
     * The adapter gets this same list object, so rows appended here show after
     * notifyDataSetChanged; nothing here clears it.
     */
    public ArrayList<Videos> vArr = new ArrayList<>();

    private RecyclerView recyclerView;
    public LinearLayout lnError;
    public TextView tvErrorMsg;
    public ProgressDialog pb1;
    public VideoRecyclerAdapter adapter;
    private AdView mAdView;
    /**
     * One extractor serves every share and download request.
     */
    private final YouTubeExtractor mExtractor = YouTubeExtractor.create();


    /**
     * Share and download share this one callback; isShare and videoName are read when the response
     * arrives, not when the request was made.
     */
    private retrofit2.Callback<YouTubeExtractionResult> mExtractionCallback = new retrofit2.Callback<YouTubeExtractionResult>() {
        @Override
        public void onResponse(Call<YouTubeExtractionResult> call, Response<YouTubeExtractionResult> response) {
            // An error status comes with no body.
            if (response.body() != null) {
                bindVideoResult(response.body());
            } else {
                // Wrapping the response keeps its HTTP status in the exception that onError logs.
                onError(new HttpException(response));
            }
        }

        @Override
        public void onFailure(Call<YouTubeExtractionResult> call, Throwable t) {
            onError(t);
        }
    };



    @Override
    @SuppressLint("RestrictedApi")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        // If the "data" extra is absent, catBean is null and the next line throws.
        catBean = (VideoCategory) getIntent().getSerializableExtra("data");
        getSupportActionBar().setTitle(""+catBean.getCat());
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back_white);

        lnError = findViewById(R.id.lnError);
        tvErrorMsg = findViewById(R.id.tvErrorMsg);


        recyclerView = findViewById(R.id.recycler_view);

        adapter = new VideoRecyclerAdapter(ExpandVideoCategoryActivity.this, vArr);
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        // The span count of 2 matches the GridLayoutManager's two columns.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(5), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);

        getVideo();

        intializeAds();
    }

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        // At density 2.0, 5dp becomes 10.0 and rounds to 10 px; at density 1.5 it becomes 7.5 and
        // rounds to 8.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    private void getVideo() {
        // Without a network, only a toast is shown: no dialog, and the grid stays empty.
        if (Utils.isNetworkAvailable(ExpandVideoCategoryActivity.this)) {
            new AsyncHttpRequest() {
                @Override
                protected void onPreExecute() {
                    // The dialog is built on the UI thread and stored in pb1 so that onPostExecute
                    // can dismiss it.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pb1 = new ProgressDialog(ExpandVideoCategoryActivity.this);
                            pb1.setMessage("Please wait...");
                            pb1.setCancelable(false);
                            pb1.show();
                        }
                    });
                }

                @Override
                protected void onPostExecute(String result) {
                    super.onPostExecute(result);
                    System.out.println("result :" + result);
                    try {
                        // An empty result skips parsing, and the dialog is still dismissed below.
                        if (!result.equalsIgnoreCase("")) {
                            JSONObject jsonObject = new JSONObject(result);
                            // optString returns "" for a missing key, so a reply without "success"
                            // matches neither branch and only closes the dialog.
                            if (jsonObject.optString("success").equalsIgnoreCase("true")) {
                                JSONArray jArr = jsonObject.getJSONArray("details");
                                // An empty "details" array leaves the grid unchanged and shows no
                                // error.
                                if (jArr != null && jArr.length() > 0) {
                                    for (int i = 0; i < jArr.length(); i++) {
                                        JSONObject jObj = jArr.getJSONObject(i);
                                        Videos v = new Videos();
                                        v.setId(jObj.optString("id"));
                                        v.setName(jObj.optString("name"));
                                        v.setDescription(jObj.optString("description"));
                                        v.setCatId(jObj.optString("cat_id"));
                                        // This URL is what expandUrl later reduces to a video id.
                                        v.setUrl(jObj.optString("youtube_url"));
                                        vArr.add(v);
                                    }
                                    adapter.notifyDataSetChanged();
                                    pb1.dismiss();
                                }
                            } else if (jsonObject.optString("success").equalsIgnoreCase("false")) {
                                // On a server-side failure, the server's message replaces the
                                // hidden grid.
                                lnError.setVisibility(View.VISIBLE);
                                tvErrorMsg.setText("" + jsonObject.optString("message"));
                                recyclerView.setVisibility(View.GONE);
                                pb1.dismiss();
                            }
                            pb1.dismiss();
                        }
                        pb1.dismiss();
                        pb1.dismiss();
                    } catch (Exception e) {
                        pb1.dismiss();
                        e.printStackTrace();
                    }
                }
            }.execute(new CallRequest().getVideoByCategory("" + catBean.getId()));
        } else {
            Utils.showToast(ExpandVideoCategoryActivity.this,"Please Connect to Internet");
        }
    }

    private void intializeAds()
    {
        MobileAds.initialize(this, getResources().getString(R.string.admob_app_id));
        mAdView = findViewById(R.id.ad_view);

        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        // Listing this device's ANDROID_ID as a test device makes AdMob serve it test ads.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(android_id).build();
        mAdView.loadAd(adRequest);
    }


    /** Called when leaving the activity */
    @Override
    public void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        // A new interstitial is built and requested on every resume, so a fresh ad is ready after
        // returning from ExpandVideoActivity; onExpandVideo depends on this field being set here.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.fullscreen_unit_id));

        String android_id = Settings.Secure.getString(getContentResolver(),
                Settings.Secure.ANDROID_ID);

        AdRequest request = new AdRequest.Builder()
                .addTestDevice(android_id)
                .build();
        interstitial.loadAd(request);
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including home-up, goes back.
        onBackPressed();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }


    public boolean isShare = true;
    public String videoName = "VideoStatus_Video";

    @Override
    public void onShareVideo(Videos v) {
        String vId = expandUrl("" + v.getUrl());

        mExtractor.extract(vId).enqueue(mExtractionCallback);
        isShare = true;
    }

    @Override
    public void onDownloadVideo(Videos v) {
        isShare = false;
            videoName = "" + v.getName();
            String vId = expandUrl("" + v.getUrl());
            mExtractor.extract(vId).enqueue(mExtractionCallback);

    }

    /**
     * The chosen video is kept in a field so the ad listener can still reach it after the ad
     * closes.
     */
    public Videos vBean = null;
    @Override
    public void onExpandVideo(Videos v) {
        vBean = v;
        // If no ad has loaded, the video opens at once; otherwise it opens from onAdClosed.
        if (interstitial.isLoaded()) {
            interstitial.show();
        } else {
            Log.i("TAG", "Tag The interstitial wasn't loaded yet.");
            // No ad to close, so open the video right away
            Intent intent = new Intent(ExpandVideoCategoryActivity.this, ExpandVideoActivity.class);
            intent.putExtra("data", vBean);
            startActivity(intent);
        }

        // The listener is replaced on each tap, so closing the ad opens whichever video was chosen
        // last.
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(ExpandVideoCategoryActivity.this, ExpandVideoActivity.class);
                intent.putExtra("data", vBean);
                startActivity(intent);
            }
        });

    }

    /**
     * The lookbehind requires one of the markers right before the id, and the id stops at '#', '&'
     * or '?'. For example, "watch?v=XYZ&list=L" gives "XYZ". A URL with no marker gives "error",
     * and the caller passes that string to the extractor.
     */
    public static String expandUrl(String shortenedUrl) {

        String pattern = "(?<=youtu.be/|watch\\?v=|/videos/|embed\\/)[^#\\&\\?]*";
        Pattern compiledPattern = Pattern.compile(pattern);
        Matcher matcher = compiledPattern.matcher(shortenedUrl);
        if (matcher.find()) {
            return matcher.group();
        }

        return "error";
    }

    /**
     * This handles both transport failures and responses without a body.
     */
    private void onError(Throwable t) {
        t.printStackTrace();
        Toast.makeText(ExpandVideoCategoryActivity.this, "It failed to extract. So sad", Toast.LENGTH_SHORT).show();
    }

    /**
     * String concatenation turns a null best URL into the text "null" rather than throwing.
     */
    private void bindVideoResult(YouTubeExtractionResult result) {
        Log.d("OnSuccess", "Got a result with the best url: " + result.getBestAvailableQualityVideoUri());
        if (isShare) {
            new ShareVideoTask(ExpandVideoCategoryActivity.this, "" + result.getBestAvailableQualityVideoUri());
        } else {
            new DownloadTask(ExpandVideoCategoryActivity.this, "" + result.getBestAvailableQualityVideoUri(), "" + videoName);
        }
    }

    /**
     * Assigned in onResume and read in onExpandVideo.
     */
    private InterstitialAd interstitial;

}
