/*
 * Shows the video grid and turns its cell actions into screens or fetches. A tap on a cell opens
 * ExpandVideoActivity with the Videos as the "data" extra. Share and download both first ask
 * YouTubeExtractor for the video's best stream, then pass that stream's address to ShareVideoTask
 * or DownloadTask, which start as soon as they are constructed. The two menu items are told apart
 * only by their ids, 0 and 1.
 */
package com.ixvoto.videostatus.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.commit451.youtubeextractor.YouTubeExtractionResult;
import com.commit451.youtubeextractor.YouTubeExtractor;
import com.ixvoto.videostatus.CustomUtils.DownloadTask;
import com.ixvoto.videostatus.CustomUtils.ShareVideoTask;
import com.ixvoto.videostatus.Fragment.SadVideoFragment;
import com.ixvoto.videostatus.Interface.OnVideoRecyclerFragmentListner;
import com.ixvoto.videostatus.Models.Videos;
import com.ixvoto.videostatus.Utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

/** Hosts SadVideoFragment's grid; its menu opens the categories and Feedback. */
public class MainActivity extends AppCompatActivity implements OnVideoRecyclerFragmentListner {
    private final YouTubeExtractor mExtractor = YouTubeExtractor.create();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a recreation the fragment manager restores the fragment by itself, so adding another
        // one here would stack a second grid over it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SadVideoFragment()).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, 0, Menu.NONE, "Categories");
        menu.add(Menu.NONE, 1, Menu.NONE, "Feedback");
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Id 0 opens the categories, and any other id, so 1, opens Feedback.
        startActivity(new Intent(this, item.getItemId() == 0 ? VideoCategoryActivity.class : FeedbackActivity.class));
        return true;
    }

    @Override
    public void onExpandVideo(Videos v) {
        startActivity(new Intent(this, ExpandVideoActivity.class).putExtra("data", v));
    }

    @Override
    public void onDownloadVideo(Videos v) {
        extract(v, false);
    }

    @Override
    public void onShareVideo(Videos v) {
        extract(v, true);
    }

    private void extract(final Videos v, final boolean isShare) {
        // On Android, Retrofit runs these callbacks on the main thread. The tasks below must be
        // constructed there, because they show a dialog and call execute. The "" + turns a null
        // url into the text "null" instead of passing null.
        mExtractor.extract(ExpandVideoCategoryActivity.expandUrl("" + v.getUrl())).enqueue(new Callback<YouTubeExtractionResult>() {
            @Override
            public void onResponse(Call<YouTubeExtractionResult> call, Response<YouTubeExtractionResult> response) {
                // An error status comes with no body.
                if (response.body() == null) {
                    // Sending the error through onFailure gives both kinds of failure the same
                    // single toast.
                    onFailure(call, new HttpException(response));
                    return;
                }
                String uri = "" + response.body().getBestAvailableQualityVideoUri();
                if (isShare) {
                    new ShareVideoTask(MainActivity.this, uri);
                } else {
                    new DownloadTask(MainActivity.this, uri, "" + v.getName());
                }
            }

            @Override
            public void onFailure(Call<YouTubeExtractionResult> call, Throwable t) {
                t.printStackTrace();
                Utils.showToast(MainActivity.this, "It failed to extract. So sad");
            }
        });
    }
}
