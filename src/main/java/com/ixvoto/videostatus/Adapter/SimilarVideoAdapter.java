/*
 * Exposes the same list that a VideoRecyclerAdapter binds as a plain ListAdapter. This lets a
 * HorizontalListView show similar videos with the grid's own cell layout and click handling.
 */
package com.ixvoto.videostatus.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ixvoto.videostatus.Models.Videos;

import java.util.ArrayList;

/** The similar videos of the video screen, in the grid's cells (VideoRecyclerAdapter binds them). */
public class SimilarVideoAdapter extends BaseAdapter {
    private final ArrayList<Videos> vArr;
    private final VideoRecyclerAdapter cells;

    public SimilarVideoAdapter(Context context, ArrayList<Videos> vArr) {
        this.vArr = vArr;
        cells = new VideoRecyclerAdapter(context, vArr);
    }

    @Override
    public int getCount() {
        return vArr.size();
    }

    @Override
    public Object getItem(int position) {
        return vArr.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates and binds a fresh cell, and onCreateViewHolder does not read the view
        // type. Clicks still go to the context, which must implement
        // OnVideoRecyclerFragmentListner.
        VideoRecyclerAdapter.ViewHolder holder = cells.onCreateViewHolder(parent, 0);
        cells.onBindViewHolder(holder, position);
        return holder.itemView;
    }
}
