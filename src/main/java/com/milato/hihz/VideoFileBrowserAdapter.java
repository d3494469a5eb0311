/*
 * Feeds a RecyclerView of camera videos grouped by date. setList appends pages of date-header
 * Strings and FileNode videos to one backing list, getItemViewType picks the row kind from each
 * element's class, and onCreateViewHolder and onBindViewHolder build and fill the matching holder.
 * A video row starts collapsed with only a play-start icon. Tapping the icon marks the node and
 * reveals play and download actions, which go to the VideoClickListener set from outside.
 */
package com.milato.hihz;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavel.me.R;
import com.milato.hihz.utils.Utils;
import com.lorsalin.util.AntiShakeUtils;

import java.util.ArrayList;

import tw.com.pelnovan.IPCamViewer.FileNode;

/**
 * Holds a mixed list: String date headers, each followed by the FileNode videos of that day.
 * Strings get the fragment's TIME_VIEW_TYPE and everything else gets TIME_VIEW_VIDEO, the same
 * types onCreateViewHolder tells apart.
 */
public class VideoFileBrowserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type for video rows. It must differ from FileBrowserBaseFragment.TIME_VIEW_TYPE,
     * because onCreateViewHolder treats every other value as a video.
     */
    private final static int TIME_VIEW_VIDEO = 2;
    /**
     * Adapter positions index straight into this list; setList only appends to it and clearData
     * empties it.
     */
    private ArrayList<Object> mList = new ArrayList<>();

    /**
     * Skips the refresh when the list is already empty.
     */
    public void clearData() {
        if(mList.size() > 0) {
            mList.clear();
            notifyDataSetChanged();
        }
    }

    public class ItemNormalHolder extends RecyclerView.ViewHolder {

        private TextView tvTime;

        private ItemNormalHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_dr_time);
        }
    }

    public class ItemVideoHolder extends RecyclerView.ViewHolder {

        private ImageView imgThumbnails;
        private ImageView imgPlayStart;
        private TextView tvTotalTimeAndSize;
        private TextView tvPlayOver;
        private TextView tvLine;
        private TextView tvDownload;
        private TextView tvRecorderDate;

        public ItemVideoHolder(@NonNull View itemView) {
            super(itemView);
            imgThumbnails = itemView.findViewById(R.id.img_thumbnails);
            imgPlayStart = itemView.findViewById(R.id.img_play_start);
            tvTotalTimeAndSize = itemView.findViewById(R.id.tv_total_time_and_size);
            tvPlayOver = itemView.findViewById(R.id.tv_play_over);
            tvLine = itemView.findViewById(R.id.tv_line);
            tvDownload = itemView.findViewById(R.id.tv_download);
            tvRecorderDate = itemView.findViewById(R.id.tv_recorder_date);
        }
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ItemNormalHolder) {
            ((ItemNormalHolder)holder).tvTime.setText(mList.get(position).toString());
        } else if(holder instanceof ItemVideoHolder) {
            ItemVideoHolder videoHolder = (ItemVideoHolder)holder;
            FileNode videoNode = (FileNode) mList.get(position);
            // FileNode.time is read as a date and a clock part separated by a space; the row shows
            // the second token, and the header above carries the first.
            videoHolder.tvRecorderDate.setText(videoNode.time.split(" ")[1]);
            videoHolder.tvTotalTimeAndSize.setText(Utils.getFileSize(videoNode.size));
            // The node's dirty flag stores whether the row is expanded. Keeping it on the node
            // rather than the holder lets a recycled holder redraw each video in the state the
            // user left it.
            if(!videoNode.dirty) {
                videoHolder.imgPlayStart.setVisibility(View.VISIBLE);
                videoHolder.tvLine.setVisibility(View.GONE);
                videoHolder.tvPlayOver.setVisibility(View.GONE);
                videoHolder.tvDownload.setVisibility(View.GONE);
            } else {
                videoHolder.imgPlayStart.setVisibility(View.GONE);
                videoHolder.tvLine.setVisibility(View.VISIBLE);
                videoHolder.tvPlayOver.setVisibility(View.VISIBLE);
                videoHolder.tvDownload.setVisibility(View.VISIBLE);
            }
            // Listeners are set again on every bind and capture this position's node, so a
            // recycled holder acts on the video it now shows, not the one it showed before.
            videoHolder.imgPlayStart.setOnClickListener(v -> {
                if(AntiShakeUtils.INSTANCE.isInvalidClick(videoHolder.imgPlayStart)){
                    return;
                }
                // Setting the flag keeps the row expanded when it is bound again later.
                videoNode.dirty = true;
                videoHolder.imgPlayStart.setVisibility(View.GONE);
                videoHolder.tvLine.setVisibility(View.VISIBLE);
                videoHolder.tvPlayOver.setVisibility(View.VISIBLE);
                videoHolder.tvDownload.setVisibility(View.VISIBLE);
            });
            videoHolder.tvPlayOver.setOnClickListener(v -> {
                if(AntiShakeUtils.INSTANCE.isInvalidClick(videoHolder.tvPlayOver)){
                    return;
                }
                // With no listener registered, play and download taps do nothing.
                if(videoClickListener != null){
                    videoClickListener.onPlayClickListener(videoNode);
                }
            });
            videoHolder.tvDownload.setOnClickListener(v -> {
                if(AntiShakeUtils.INSTANCE.isInvalidClick(videoHolder.tvDownload)){
                    return;
                }
                if(videoClickListener != null){
                    videoClickListener.onDownloadClickListener(videoNode);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than the header type gets a video holder.
        if(viewType == FileBrowserBaseFragment.TIME_VIEW_TYPE) {
            return new ItemNormalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dr_date,parent,false));
        } else {
            return new ItemVideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drr_video,parent,false));
        }
    }


    /**
     * Appends one page built by VideoFileBrowserFragment, and the first page is copied as is. For
     * a later page, its first element must be a date String and the current last element a
     * FileNode. When the page's header equals the last video's date token, the header is dropped
     * so the day continues under the existing header. Example: the list ends with a video timed "D
     * t1" and the page is ["D", v2, "E", v3], so v2, "E", v3 are added. The removal also changes
     * the caller's list.
     */
    public void setList(ArrayList<Object> list) {
        if(mList.isEmpty()) {
            mList.addAll(list);
            notifyDataSetChanged();
        } else {
            String listTime = (String)(list.get(0));
            int itemCount = mList.size()-1;
            String lastTime = ((FileNode)mList.get(itemCount)).time.split(" ")[0];
            // The new page starts with the same date header as the last loaded item: drop it
            if(listTime.equals(lastTime)) {
                list.remove(0);
            }
            mList.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Strings are headers; onBindViewHolder casts any other element to FileNode.
        if(mList.get(position) instanceof String) {
            return FileBrowserBaseFragment.TIME_VIEW_TYPE;
        } else {
            return TIME_VIEW_VIDEO;
        }
    }
    private VideoClickListener videoClickListener;

    public void setVideoClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    /**
     * Receives the node of the tapped row for playback or download.
     */
    public interface VideoClickListener {

        void onDownloadClickListener(FileNode videoNode);

        void onPlayClickListener(FileNode videoNode);
    }
}
