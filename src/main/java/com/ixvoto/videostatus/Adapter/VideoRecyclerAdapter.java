/*
 * Binds item_video cells directly from the vArr list it shares with its owner, so a change to that
 * list shows once the owner notifies this adapter. It keeps no listener of its own: it casts the
 * context at every bind, so only an activity that implements OnVideoRecyclerFragmentListner can
 * host these cells.
 */
package com.ixvoto.videostatus.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixvoto.videostatus.Interface.OnVideoRecyclerFragmentListner;
import com.ixvoto.videostatus.Models.Videos;
import com.ixvoto.videostatus.R;

import java.util.ArrayList;

/**
 * A cell per video: its name, share and download. A tap on the cell, share or download goes to the
 * OnVideoRecyclerFragmentListner that the context is.
 */
public class VideoRecyclerAdapter extends RecyclerView.Adapter<VideoRecyclerAdapter.ViewHolder> {
    private final Context context;
    private final ArrayList<Videos> vArr;

    public VideoRecyclerAdapter(Context context, ArrayList<Videos> vArr) {
        this.context = context;
        this.vArr = vArr;
    }

    /**
     * Finds the three views once per inflated cell, so binding does no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvName;
        public View imgShare, imgDownload;

        public ViewHolder(View view) {
            super(view);
            tvName = view.findViewById(R.id.tvName);
            imgShare = view.findViewById(R.id.imgShare);
            imgDownload = view.findViewById(R.id.imgDownload);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final Videos v = vArr.get(position);
        // A context that does not implement the interface throws ClassCastException here, on the
        // first bind.
        final OnVideoRecyclerFragmentListner listner = (OnVideoRecyclerFragmentListner) context;
        // The "" + shows "null" for a missing name instead of failing.
        holder.tvName.setText("" + v.getName());
        // One listener serves all three views and dispatches by view id. The cell's own view
        // matches neither button id, so a tap on it expands the video. The listener is rebuilt on
        // every bind, so a recycled holder always acts on its current video.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getId() == R.id.imgShare) {
                    listner.onShareVideo(v);
                } else if (view.getId() == R.id.imgDownload) {
                    listner.onDownloadVideo(v);
                } else {
                    listner.onExpandVideo(v);
                }
            }
        };
        holder.itemView.setOnClickListener(click);
        holder.imgShare.setOnClickListener(click);
        holder.imgDownload.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return vArr.size();
    }
}
