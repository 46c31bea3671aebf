/*
 * Lists one category's videos in a two-column grid. Each time the view is created, the list is
 * cleared and handed to a new adapter, and category "7" is requested through AsyncHttpRequest; if
 * the device is offline, only a toast appears. A non-cancelable progress dialog covers the
 * request. The reply's "details" array becomes Videos objects that are appended to the list before
 * the adapter is notified. A Retrofit callback turns YouTube extraction replies into a toast
 * showing either the best video URL or an error.
 */
package com.ixvoto.videostatus.Fragment;

import android.app.ProgressDialog;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.commit451.youtubeextractor.YouTubeExtractionResult;
import com.commit451.youtubeextractor.YouTubeExtractor;
import com.ixvoto.videostatus.Adapter.VideoRecyclerAdapter;
import com.ixvoto.videostatus.Interface.VideoDownloadInterface;
import com.ixvoto.videostatus.Models.Videos;
import com.ixvoto.videostatus.R;
import com.ixvoto.videostatus.Utils.AsyncHttpRequest;
import com.ixvoto.videostatus.Utils.CallRequest;
import com.ixvoto.videostatus.Utils.Constant;
import com.ixvoto.videostatus.Utils.GridSpacingItemDecoration;
import com.ixvoto.videostatus.Utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public class SadVideoFragment extends Fragment implements VideoDownloadInterface {

    private static final String YOUTUBE_ID = "ea4-5mrpGfE";
    private final YouTubeExtractor mExtractor = YouTubeExtractor.create();
    private RecyclerView recyclerView;
    public VideoRecyclerAdapter adapter;
    /**
     * Items are appended only by the reply handler, which calls notifyDataSetChanged after its
     * loop.
     */
    public ArrayList<Videos> vArr= new ArrayList<>();

    /**
     * Each request creates a new dialog in onPreExecute, and onPostExecute dismisses it, so the
     * reply handler relies on onPreExecute having run first.
     */
    public ProgressDialog pb1;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_video_list, null);


        recyclerView = v.findViewById(R.id.recycler_view);
        // A view made again for this fragment fetches the videos again.
        vArr.clear();
        adapter=new VideoRecyclerAdapter(getActivity(), vArr);

        // Two columns; the item decoration below takes the same count as its first argument, so
        // change both together.
        RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 2);

        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(5), true));
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        recyclerView.setAdapter(adapter);
        getLoveVideo();
        return v;
    }


    /**
     * When offline, no dialog is shown and no request is built; otherwise the map from
     * getVideoByCategory carries the URL, method and catId for AsyncHttpRequest.
     */
    private void getLoveVideo(){
        if (Utils.isNetworkAvailable(getActivity())){
            new AsyncHttpRequest(){
                @Override
                protected void onPreExecute() {

                    // ProgressDialog must be shown from the UI thread, and getActivity() must be
                    // non-null, so the fragment has to be attached when the request starts.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            pb1 = new ProgressDialog(getActivity());
                            pb1.setMessage(""+ Constant.pgMsg);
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
                        // A null result throws a NullPointerException here, which the catch
                        // handles by dismissing the dialog; an empty string skips parsing.
                        if (!result.equalsIgnoreCase("")) {

                            JSONObject jsonObject = new JSONObject(result);
                            // optString returns "" for a missing key, so a reply without "success"
                            // matches neither branch and only the later dismiss calls run.
                            if (jsonObject.optString("success").equalsIgnoreCase("true")){

                                JSONArray jArr = jsonObject.getJSONArray("details");
                                // getJSONArray throws when "details" is absent or not an array,
                                // and that case goes to the catch. Missing fields become "", so an
                                // entry lacking "description" still yields a Videos with an empty
                                // description.
                                if (jArr!=null && jArr.length()>0){
                                    for (int i=0; i< jArr.length(); i++){
                                        JSONObject jObj = jArr.getJSONObject(i);
                                        Videos v = new Videos();
                                        v.setId(jObj.optString("id"));
                                        v.setName(jObj.optString("name"));
                                        v.setDescription(jObj.optString("description"));
                                        v.setCatId(jObj.optString("cat_id"));
                                        v.setUrl(jObj.optString("youtube_url"));
                                        vArr.add(v);

                                    }

                                    // The adapter is notified once for the whole batch, and only
                                    // when at least one entry arrived.
                                    adapter.notifyDataSetChanged();
                                    pb1.dismiss();
                                }

                            } else if (jsonObject.optString("success").equalsIgnoreCase("false")){

                                Utils.showToast(getActivity(), ""+ jsonObject.optString("message"));
                                pb1.dismiss();
                            }
                            pb1.dismiss();
                        }
                        pb1.dismiss();
                        pb1.dismiss();
                    } catch (Exception e) {
                        // If an entry fails midway, rows already appended stay in vArr without a
                        // notify.
                        pb1.dismiss();
                        e.printStackTrace();
                    }

                }
            }.execute(new CallRequest().getVideoByCategory("7"));
        } else {
            Utils.showToast(getActivity(), "Please Connect to Internet");
        }

    }

    /**
     * A reply with a null body is wrapped in HttpException, so both it and transport failures
     * reach onError and show the same toast.
     */
    private Callback<YouTubeExtractionResult> mExtractionCallback = new Callback<YouTubeExtractionResult>() {
        @Override
        public void onResponse(Call<YouTubeExtractionResult> call, Response<YouTubeExtractionResult> response) {
            // An error status comes with no body.
            if (response.body() != null) {
                bindVideoResult(response.body());
            } else {
                onError(new HttpException(response));
            }
        }

        @Override
        public void onFailure(Call<YouTubeExtractionResult> call, Throwable t) {
            onError(t);
        }
    };

    /**
     * Converting dp to pixel
     */
    private int dpToPx(int dp) {
        // For example, 5 dp at density 2.0 gives 10 px; at density 1.5 it gives 7.5, rounded to 8.
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public void onDownload() {

    }

    private void onError(Throwable t) {
        t.printStackTrace();
        Toast.makeText(getActivity(), "It failed to extract. So sad", Toast.LENGTH_SHORT).show();
    }

    private void bindVideoResult(YouTubeExtractionResult result) {
        Log.d("OnSuccess", "Got a result with the best url: " + result.getBestAvailableQualityVideoUri());
        Toast.makeText(getActivity(), "result : "+result.getBestAvailableQualityVideoUri(), Toast.LENGTH_SHORT).show();
    }


}
