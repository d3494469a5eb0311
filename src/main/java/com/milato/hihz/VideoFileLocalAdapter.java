/*
 * Shows videos stored on the device as a list of date-header Strings, each followed by that day's
 * LocalFile rows; setList supplies the whole list. A video row expands on tap to show play and
 * delete actions. Play goes to the VideoClickListener. Delete asks for confirmation, removes the
 * file from disk and then removes the row, together with its date header when it was the day's
 * only video.
 */
package com.milato.hihz;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavel.me.R;
import com.milato.hihz.utils.Utils;
import com.lorsalin.util.AntiShakeUtils;
import com.lorsalin.util.ToastUtil;

import java.io.File;
import java.util.ArrayList;

public class VideoFileLocalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used to build the confirmation dialog and to show the failure toast.
     */
    private Context context;
    private final static int TIME_VIEW_VIDEO = 2;
    /**
     * Null until setList is called, and getItemCount returns 0 until then. It is the caller's own
     * list, so deletions here also change that list.
     */
    private ArrayList<Object> mList;

    public VideoFileLocalAdapter(Context context) {
        this.context = context;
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
        private TextView tvDelete;
        private TextView tvRecorderDate;

        public ItemVideoHolder(@NonNull View itemView) {
            super(itemView);
            imgThumbnails = itemView.findViewById(R.id.img_thumbnails);
            imgPlayStart = itemView.findViewById(R.id.img_play_start);
            tvTotalTimeAndSize = itemView.findViewById(R.id.tv_total_time_and_size);
            tvPlayOver = itemView.findViewById(R.id.tv_play_over);
            tvLine = itemView.findViewById(R.id.tv_line);
            // The delete action uses the view with id tv_download.
            tvDelete = itemView.findViewById(R.id.tv_download);
            tvRecorderDate = itemView.findViewById(R.id.tv_recorder_date);
        }
    }

    /**
     * Relies on pos being at least 1, which holds when each video follows its header, so pos-1 is
     * a valid index.
     */
    private void showSureDeleteDialog(LocalFile videoNode,int pos) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_local_file,null);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();

        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            if(new File(videoNode.path).delete()) {
                // Also remove the date header when the deleted video was the only one of its day
                if(pos == mList.size()-1) {
                    if(mList.get(pos-1) instanceof String) {
                        mList.remove(pos-1);
                    }
                    // Removed by object, because removing the header first shifts every later
                    // index down by one.
                    mList.remove(videoNode);
                    // A full refresh rebinds every row, so the positions captured by the delete
                    // listeners match the shortened list.
                    notifyDataSetChanged();
                } else {
                    // Example: with ["D1", a, "D2", b], deleting a at 1 finds headers at 2 and 0,
                    // removes index 0, then removes a, leaving ["D2", b]. Deleting b at 3 takes
                    // the last-item branch instead and leaves ["D1", a].
                    if(mList.get(pos+1) instanceof String) {
                        if(mList.get(pos-1) instanceof String) {
                            mList.remove(pos-1);
                        }
                    }
                    mList.remove(videoNode);
                    notifyDataSetChanged();
                }
            } else {
                // On failure the list is left unchanged; the dialog closes either way.
                ToastUtil.INSTANCE.showShortToastMsg(context,"删除失败,请稍后重试!");
            }
            dialog.dismiss();
        });
        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.show();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof ItemNormalHolder) {
            ((ItemNormalHolder)holder).tvTime.setText(mList.get(position).toString());
        } else if(holder instanceof ItemVideoHolder) {
            ItemVideoHolder videoHolder = (ItemVideoHolder)holder;
            LocalFile videoNode = (LocalFile) mList.get(position);
            // date is read as two space-separated parts; the row shows the second one.
            videoHolder.tvRecorderDate.setText(videoNode.date.split(" ")[1]);
            videoHolder.tvTotalTimeAndSize.setText(Utils.getFileSize(videoNode.size));
            // isSelected on the LocalFile holds the expanded state, so a recycled holder shows
            // each video as the user left it.
            if(!videoNode.isSelected) {
                videoHolder.imgPlayStart.setVisibility(View.VISIBLE);
                videoHolder.tvLine.setVisibility(View.GONE);
                videoHolder.tvPlayOver.setVisibility(View.GONE);
                videoHolder.tvDelete.setVisibility(View.GONE);
            } else {
                videoHolder.imgPlayStart.setVisibility(View.GONE);
                videoHolder.tvLine.setVisibility(View.VISIBLE);
                videoHolder.tvPlayOver.setVisibility(View.VISIBLE);
                videoHolder.tvDelete.setVisibility(View.VISIBLE);
            }
            videoHolder.imgPlayStart.setOnClickListener(v -> {
                if(AntiShakeUtils.INSTANCE.isInvalidClick(videoHolder.imgPlayStart)){
                    return;
                }
                videoNode.isSelected = true;
                videoHolder.imgPlayStart.setVisibility(View.GONE);
                videoHolder.tvLine.setVisibility(View.VISIBLE);
                videoHolder.tvPlayOver.setVisibility(View.VISIBLE);
                videoHolder.tvDelete.setVisibility(View.VISIBLE);
            });
            videoHolder.tvPlayOver.setOnClickListener(v -> {
                if(AntiShakeUtils.INSTANCE.isInvalidClick(videoHolder.tvPlayOver)){
                    return;
                }

                if(videoClickListener != null){
                    videoClickListener.onPlayClickListener(videoNode);
                }
            });

            videoHolder.tvDelete.setOnClickListener(v -> {
                if(AntiShakeUtils.INSTANCE.isInvalidClick(videoHolder.tvDelete)){
                    return;
                }
                // Passes the position from this bind. It stays current because every list change
                // in this adapter is followed by notifyDataSetChanged, which rebinds all rows.
                showSureDeleteDialog(videoNode,position);
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header type comes from FileLocalBaseFragment; every other type gets a video holder.
        if(viewType == FileLocalBaseFragment.TIME_VIEW_TYPE) {
            return new ItemNormalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dr_date,parent,false));
        } else {
            return new ItemVideoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drl_video,parent,false));
        }
    }


    /**
     * Keeps a reference to the given list rather than a copy.
     */
    public void setList(ArrayList<Object> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }


    @Override
    public int getItemViewType(int position) {
        // Strings are headers; onBindViewHolder casts anything else to LocalFile.
        if(mList.get(position) instanceof String) {
            return FileLocalBaseFragment.TIME_VIEW_TYPE;
        } else {
            return TIME_VIEW_VIDEO;
        }
    }
    private VideoClickListener videoClickListener;

    public void setVideoClickListener(VideoClickListener videoClickListener) {
        this.videoClickListener = videoClickListener;
    }

    public interface VideoClickListener {

        void onPlayClickListener(LocalFile videoNode);
    }
}
