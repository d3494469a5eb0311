/*
 * Shows photos stored on the device as a RecyclerView of date headers and photo rows, built from a
 * mixed list supplied by setList where each String is a header and each LocalFile is a photo.
 * Binding loads each thumbnail from its file path, and a tap on a row reveals view and delete
 * actions. View taps go to the registered PhotoClickListener. Delete asks for confirmation and
 * removes the file from storage. It then removes the row from the list, along with its header when
 * that date has no other photo.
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
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jalsavel.me.R;
import com.milato.hihz.utils.Utils;
import com.lorsalin.util.AntiShakeUtils;
import com.lorsalin.util.ToastUtil;
import com.lorsalin.widget.image.GlideApp;

import java.io.File;
import java.util.ArrayList;

public class PhotoFileLocalAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TIME_VIEW_PHOTO = 2;
    /**
     * The caller's list itself, set by setList and changed in place when a photo is deleted. It is
     * null until setList is called, which getItemCount allows for.
     */
    private ArrayList<Object> mList;
    private PhotoClickListener photoClickListener;
    private Context context;


    public PhotoFileLocalAdapter(Context context) {
        this.context = context;
    }


    //创建新View，被LayoutManager所调用
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        switch (viewType) {
            case TIME_VIEW_PHOTO:
                return new ItemPhotoHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drl_photo, parent, false));
            default:
                return new ItemNormalHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dr_date, parent, false));
        }
    }

    //将数据与界面进行绑定的操作
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ItemNormalHolder) {
            ItemNormalHolder normalHolder = (ItemNormalHolder) holder;
            normalHolder.tvTime.setText(mList.get(position).toString());
        } else if (holder instanceof ItemPhotoHolder) {
            ItemPhotoHolder photoHolder = (ItemPhotoHolder) holder;
            LocalFile photoNode = (LocalFile) mList.get(position);
            // The part of date after the first space is shown; for a value 'D T' the row shows T.
            photoHolder.tvRecorderDate.setText(photoNode.date.split(" ")[1]);
            photoHolder.tvTotalTimeAndSize.setText(Utils.getFileSize(photoNode.size));
            // photoNode.path is a local file path and is loaded directly, with no camera address
            // added.
            GlideApp.with(context).load(photoNode.path).into(photoHolder.imgThumbnails);
            // isSelected on the node marks a row whose actions are open, so a recycled view
            // restores the same state on each bind.
            if (!photoNode.isSelected) {
                photoHolder.tvLine.setVisibility(View.GONE);
                photoHolder.tvPlayOver.setVisibility(View.GONE);
                photoHolder.tvDelete.setVisibility(View.GONE);
            } else {
                photoHolder.tvLine.setVisibility(View.VISIBLE);
                photoHolder.tvPlayOver.setVisibility(View.VISIBLE);
                photoHolder.tvDelete.setVisibility(View.VISIBLE);
            }

            // A tap only opens the actions and sets isSelected; nothing here closes them again.
            photoHolder.relativeLayoutVideoItem.setOnClickListener(v -> {
                if (AntiShakeUtils.INSTANCE.isInvalidClick(photoHolder.relativeLayoutVideoItem)) {
                    return;
                }
                photoNode.isSelected = true;
                photoHolder.tvLine.setVisibility(View.VISIBLE);
                photoHolder.tvPlayOver.setVisibility(View.VISIBLE);
                photoHolder.tvDelete.setVisibility(View.VISIBLE);
            });


            photoHolder.tvPlayOver.setOnClickListener(v -> {
                if (AntiShakeUtils.INSTANCE.isInvalidClick(photoHolder.tvPlayOver)) {
                    return;
                }
                if (photoClickListener != null) {
                    photoClickListener.onPlayClickListener(photoNode);
                }
            });

            photoHolder.tvDelete.setOnClickListener(v -> {
                if (AntiShakeUtils.INSTANCE.isInvalidClick(photoHolder.tvDelete)) {
                    return;
                }
                // The position bound here is passed along so the dialog can inspect the
                // neighbouring rows.
                showSureDeleteDialog(photoNode, position);
            });

        }
    }

    /**
     * Asks for confirmation before deleting. On confirm the file is deleted first, and the list
     * changes only if File.delete succeeds; otherwise a toast reports the failure. In both cases
     * the dialog is then dismissed.
     */
    private void showSureDeleteDialog(LocalFile node, int itemPosition) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_delete_local_file, null);
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setView(view)
                .create();
        view.findViewById(R.id.tv_sure).setOnClickListener(v -> {
            File file = new File(node.path);
            if (file.delete()) {
                // For the final row, the row before it is removed when it is a header, because
                // that header would otherwise end the list with no photo. Example: deleting n2
                // from [D, n1, E, n2] leaves [D, n1].
                if (itemPosition == mList.size() - 1) {
                    if (mList.get(itemPosition - 1) instanceof String) {
                        mList.remove(itemPosition - 1);
                    }
                    // The node is removed by object rather than by index, because removing the
                    // header above it has already shifted its index down by one.
                    mList.remove(node);
                    notifyDataSetChanged();
                } else {
                    // For any other row, the header above is removed only when the next row is
                    // also a header, which means this was the only photo of its date. Example:
                    // deleting n1 from [D, n1, E, n2] leaves [E, n2].
                    if (mList.get(itemPosition + 1) instanceof String && mList.get(itemPosition - 1) instanceof String) {
                        mList.remove(itemPosition - 1);
                    }
                    mList.remove(node);
                    notifyDataSetChanged();
                }
            } else {
                ToastUtil.INSTANCE.showShortToastMsg(context, "删除失败,请稍后重试!");
            }
            dialog.dismiss();
        });

        view.findViewById(R.id.tv_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog.show();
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
        private TextView tvDelete;
        private TextView tvRecorderDate;
        private RelativeLayout relativeLayoutVideoItem;

        public ItemPhotoHolder(@NonNull View itemView) {
            super(itemView);
            imgThumbnails = itemView.findViewById(R.id.img_thumbnails);
            tvTotalTimeAndSize = itemView.findViewById(R.id.tv_total_time_and_size);
            tvPlayOver = itemView.findViewById(R.id.tv_play_over);
            tvLine = itemView.findViewById(R.id.tv_line);
            // The delete action uses the view whose id is tv_download in the local photo layout.
            tvDelete = itemView.findViewById(R.id.tv_download);
            tvRecorderDate = itemView.findViewById(R.id.tv_recorder_date);
            relativeLayoutVideoItem = itemView.findViewById(R.id.relative_layout_video_item);
        }
    }


    /**
     * Takes the list itself rather than a copy, so deletions here also change the caller's list.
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
        // String means a header (TIME_VIEW_TYPE). Anything else is bound as a LocalFile.
        if (mList.get(position) instanceof String) {
            return FileLocalBaseFragment.TIME_VIEW_TYPE;
        } else {
            return TIME_VIEW_PHOTO;
        }
    }

    public void setPhotoClickListener(PhotoClickListener photoClickListener) {
        this.photoClickListener = photoClickListener;
    }

    /**
     * Implemented by the caller; receives the LocalFile of the row whose view action was tapped.
     */
    public interface PhotoClickListener {
        void onPlayClickListener(LocalFile photoNode);
    }
}
