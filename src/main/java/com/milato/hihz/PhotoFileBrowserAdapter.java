/*
 * Shows a camera's photo listing as a RecyclerView of date headers and photo rows, built from one
 * mixed list where each String is a header and each FileNode is a photo. setList stores the camera
 * address and appends pages of rows. When a page's leading header repeats the date of the last row
 * already shown, that header is dropped. Binding loads each thumbnail over HTTP from the camera. A
 * tap on a row reveals its view and download actions, which are passed to the registered
 * PhotoClickListener.
 */
package com.milato.hihz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavel.me.R;
import com.milato.hihz.utils.Utils;
import com.lorsalin.util.AntiShakeUtils;
import com.lorsalin.widget.image.GlideApp;

import java.util.ArrayList;

import tw.com.pelnovan.IPCamViewer.FileNode;

public class PhotoFileBrowserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type of FileNode rows. Headers get TIME_VIEW_TYPE and the default date layout.
     */
    private static final int TIME_VIEW_PHOTO = 2;
    /**
     * Mixed rows in display order: a String date header followed by the FileNode photos of that
     * date. It only grows through setList, and nothing in this class removes rows.
     */
    private ArrayList<Object> mList = new ArrayList<>();
    private Context context;
    /**
     * Camera address set by setList and placed in front of each node name to form the thumbnail
     * URL.
     */
    private String ip;
    /**
     * Receives view and download taps; while it is null those taps are ignored.
     */
    private PhotoClickListener photoClickListener;

    public PhotoFileBrowserAdapter(Context context) {
        this.context = context;
    }


    //创建新View，被LayoutManager所调用
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any view type other than TIME_VIEW_PHOTO, including the header type from
        // getItemViewType, falls through to the date layout.
        switch (viewType) {
            case TIME_VIEW_PHOTO:
                return new ItemPhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drr_photo, parent, false));
            default:
                return new ItemNormalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dr_date, parent, false));
        }
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemNormalHolder) {
            ItemNormalHolder normalHolder = (ItemNormalHolder) holder;
            // Header rows hold the date string itself, so toString gives the text shown.
            normalHolder.tvTime.setText(mList.get(position).toString());
        } else if (holder instanceof ItemPhotoHolder) {
            ItemPhotoHolder photoHolder = (ItemPhotoHolder) holder;
            FileNode photoNode = (FileNode) mList.get(position);
            // Node time is split on spaces and the part after the first space is shown. For a time
            // of the form 'D T' the row shows T, while D was used for its header.
            photoHolder.tvRecorderDate.setText(photoNode.time.split(" ")[1]);
            photoHolder.tvTotalTimeAndSize.setText(Utils.getFileSize(photoNode.size));
            // The node name is appended right after the address with no separator added. The
            // fragment builds the full-image URL in the same way.
            String filePatch = "http://" + ip + photoNode.name;
            GlideApp.with(context).load(filePatch).into(photoHolder.imgThumbnails);
            // The dirty flag on the node marks a row whose actions are open. Keeping the flag on
            // the node rather than in the holder lets a recycled view restore the right state on
            // each bind.
            if (!photoNode.dirty) {
                photoHolder.tvLine.setVisibility(View.GONE);
                photoHolder.tvPlayOver.setVisibility(View.GONE);
                photoHolder.tvDownload.setVisibility(View.GONE);
            } else {
                photoHolder.tvLine.setVisibility(View.VISIBLE);
                photoHolder.tvPlayOver.setVisibility(View.VISIBLE);
                photoHolder.tvDownload.setVisibility(View.VISIBLE);
            }

            // Tapping the row opens its actions and records that on the node. No path here sets
            // the flag back to false, so once opened the actions stay visible for that node.
            photoHolder.relativeLayoutVideoItem.setOnClickListener(v -> {
                // Taps that AntiShakeUtils reports as invalid for this view are dropped before any
                // state changes.
                if (AntiShakeUtils.INSTANCE.isInvalidClick(photoHolder.relativeLayoutVideoItem)) {
                    return;
                }
                photoNode.dirty = true;
                photoHolder.tvLine.setVisibility(View.VISIBLE);
                photoHolder.tvPlayOver.setVisibility(View.VISIBLE);
                photoHolder.tvDownload.setVisibility(View.VISIBLE);
            });


            // Listeners are set again on every bind, so each one captures the node now bound to
            // this recycled holder.
            photoHolder.tvPlayOver.setOnClickListener(v -> {
                if (AntiShakeUtils.INSTANCE.isInvalidClick(photoHolder.tvPlayOver)) {
                    return;
                }
                if (photoClickListener != null) {
                    photoClickListener.onPlayClickListener(photoNode);
                }
            });

            photoHolder.tvDownload.setOnClickListener(v -> {
                if (AntiShakeUtils.INSTANCE.isInvalidClick(photoHolder.tvDownload)) {
                    return;
                }
                if (photoClickListener != null) {
                    photoClickListener.onDownloadClickListener(photoNode);
                }
            });

        }
    }

    public class ItemNormalHolder extends RecyclerView.ViewHolder {
        private TextView tvTime;

        private ItemNormalHolder(@NonNull View itemView) {
            super(itemView);
            tvTime = itemView.findViewById(R.id.tv_dr_time);
        }
    }

    public class ItemPhotoHolder extends RecyclerView.ViewHolder {
        private ImageView imgThumbnails;
        private TextView tvTotalTimeAndSize;
        private TextView tvPlayOver;
        private TextView tvLine;
        private TextView tvDownload;
        private TextView tvRecorderDate;
        private RelativeLayout relativeLayoutVideoItem;

        public ItemPhotoHolder(@NonNull View itemView) {
            super(itemView);
            imgThumbnails = itemView.findViewById(R.id.img_thumbnails);
            tvTotalTimeAndSize = itemView.findViewById(R.id.tv_total_time_and_size);
            tvPlayOver = itemView.findViewById(R.id.tv_play_over);
            tvLine = itemView.findViewById(R.id.tv_line);
            tvDownload = itemView.findViewById(R.id.tv_download);
            tvRecorderDate = itemView.findViewById(R.id.tv_recorder_date);
            relativeLayoutVideoItem = itemView.findViewById(R.id.relative_layout_video_item);
        }
    }


    /**
     * Appends one page of rows built by the fragment and refreshes the whole list. The first page
     * is copied in as it is. For later pages, the first entry of list must be a String header and
     * the current last row must be a FileNode. If the header equals the date part of that node's
     * time, it is removed from the caller's list, so a date split across two pages shows one
     * header. Example: with the last row dated D, a new page [D, n5, E, n6] appends n5, E, n6.
     */
    public void setList(ArrayList<Object> list, String ip) {
        this.ip = ip;
        if (mList.isEmpty()) {
            mList.addAll(list);
            notifyDataSetChanged();
            return;
        }
        String listTime = (String) list.get(0);
        String lastTime = ((FileNode) mList.get(mList.size() - 1)).time.split(" ")[0];
        if (listTime.equals(lastTime)) {
            list.remove(0);
        }
        mList.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Strings are headers and get the shared header view type; every other entry is bound as a
        // FileNode photo row.
        if (mList.get(position) instanceof String) {
            return FileBrowserBaseFragment.TIME_VIEW_TYPE;
        } else {
            return TIME_VIEW_PHOTO;
        }
    }

    public void setPhotoClickListener(PhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    /**
     * Implemented by the fragment; receives the node of the row whose action was tapped.
     */
    public interface PhotoClickListener {
        void onDownloadClickListener(FileNode photoNode);

        void onPlayClickListener(FileNode photoNode);
    }
}
