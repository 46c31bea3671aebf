/*
 * Builds a bare ListView over catArr, asks the server once in onCreate for the categories, and
 * appends them to catArr when they arrive. The ArrayAdapter wraps catArr itself, so adding to the
 * list and calling notifyDataSetChanged is all it takes to show them, and each row shows cat
 * through toString. A tap sends the catArr entry at the tapped position to
 * ExpandVideoCategoryActivity as the "data" extra.
 */
package com.ixvoto.videostatus.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.ixvoto.videostatus.Interface.OnExpandVideoCategory;
import com.ixvoto.videostatus.Models.VideoCategory;
import com.ixvoto.videostatus.Utils.AsyncHttpRequest;
import com.ixvoto.videostatus.Utils.CallRequest;
import com.ixvoto.videostatus.Utils.Utils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/** Lists the categories; a tap opens that category's videos. */
public class VideoCategoryActivity extends AppCompatActivity implements OnExpandVideoCategory {
    public ArrayList<VideoCategory> catArr = new ArrayList<>();
    public ArrayAdapter<VideoCategory> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView lvCategory = new ListView(this);
        setContentView(lvCategory);
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, catArr);
        lvCategory.setAdapter(adapter);
        lvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onExpandVideoCategory(catArr.get(position));
            }
        });
        // The request is made only here, so each onCreate, a recreation included, fetches the
        // categories again into a new, empty list.
        getCategory();
    }

    private void getCategory() {
        if (Utils.isNetworkAvailable(this)) {
            // onPostExecute runs on the main thread, so catArr and adapter are only ever touched
            // from that one thread.
            new AsyncHttpRequest() {
                @Override
                protected void onPostExecute(String result) {
                    try {
                        // AsyncHttpRequest passes "" when the request failed, and then the list
                        // stays empty.
                        if (!result.equalsIgnoreCase("")) {
                            // Expects {"details":[{"id":..,"cat":..},..]}. optString gives "" for
                            // a missing key, while a missing details array throws and is only
                            // logged.
                            JSONArray jArr = new JSONObject(result).getJSONArray("details");
                            for (int i = 0; i < jArr.length(); i++) {
                                JSONObject jObj = jArr.getJSONObject(i);
                                VideoCategory c = new VideoCategory();
                                c.setId(jObj.optString("id"));
                                c.setCat(jObj.optString("cat"));
                                catArr.add(c);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }.execute(new CallRequest().getCategory());
        } else {
            Utils.showToast(this, "Please Connect to Internet");
        }
    }

    @Override
    public void onExpandVideoCategory(VideoCategory item) {
        startActivity(new Intent(this, ExpandVideoCategoryActivity.class).putExtra("data", item));
    }
}
