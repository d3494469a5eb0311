/*
 * Base for fragments that browse files on a device reached over HTTP, with three ways to download
 * a listed FileNode and a shared grid setup. downloadFile asks before it overwrites a local copy
 * and then hands off to DownloadTask, which writes the file under Common.getLocalDir;
 * downloadImgae2Album and downloadVedio2Album instead pass the file name and album to HttpUtils.
 * Each download shows a progress dialog that cannot be dismissed by back or outside taps, so it
 * closes only through its cancel button or a success or failure callback; those callbacks post
 * their UI work to the UI thread through getActivity and skip it once the fragment is detached.
 * onViewCreated builds a two-column grid where TIME_VIEW_TYPE rows span the full width.
 */
package com.milato.hihz;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.jalsavel.me.R;
import com.milato.hihz.http.DownloadByteStreamListener;
import com.milato.hihz.http.DownloadListener;
import com.milato.hihz.http.HttpUtils;
import com.milato.hihz.utils.Common;
import com.milato.hihz.utils.MediaScannerConnectionUtils;
import com.milato.hihz.utils.SaveFileBottomSheetDialog;
import com.lorsalin.util.ToastUtil;
import com.lorsalin.widget.dialog.HintAlertDialog;
import com.lorsalin.widget.dialog.ProgressDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import okhttp3.Call;

import tw.com.pelnovan.IPCamViewer.FileNode;

public class FileBrowserBaseFragment extends Fragment {
    /**
     * Adapter view type for header rows that take both grid columns; every other type takes one.
     */
    protected static final int TIME_VIEW_TYPE = 1;
    protected Context context;
    protected String mPath = "/cgi-bin/Config.cgi";
    protected String mIP;
    private TextView mEmptyHint;
    protected RecyclerView recyclerView;
    protected SmartRefreshLayout mLoadMoreLayout;

    /**
     * Download URLs join mIP directly with node.name, so the name must start with "/". The dialog
     * shows the part after the last slash: for "/SD/Normal/a.mp4" lastIndexOf gives 10, index is
     * 11, and the message is "a.mp4"; a name with no slash gives index 0 and is shown whole.
     */
    private void DownloadTask(FileNode node, String filePath) {
        String downloadURL = "http://" + mIP + node.name;
        int index = node.name.lastIndexOf("/") + 1;
        final ProgressDialog progressDialog = new ProgressDialog(getContext(), R.style.AppTheme_Dialog);
        progressDialog.setTitle("正在下载，请稍后...");
        progressDialog.setMessage(node.name.substring(index));
        progressDialog.setCancelable(false);
        progressDialog.setProgress(0);
        // The returned Call is captured by the cancel button below, which is why that button is
        // attached only after this call returns.
        Call call = HttpUtils.download(downloadURL, filePath, new DownloadListener() {
            @Override
            public void onFailed() {
                // The partial file is removed so that a failed transfer leaves nothing at
                // filePath.
                File deleteFile = new File(filePath);
                if (deleteFile.exists() && deleteFile.isFile()) {
                    deleteFile.delete();
                }
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);
                        // The toast only appears while the dialog is still open, so a failure
                        // reported after the user has pressed cancel, which already closed the
                        // dialog, stays silent.
                        if (progressDialog.isShowing()) {
                            ToastUtil.INSTANCE.showLongToastMsg(getContext(), "下载失败");
                        }
                        progressDialog.dismiss();
                    });
                }
            }

            @Override
            public void onProgress(long currentLength, long totalLength) {
                String danwei;
                // Both sizes are divided by 1024 at most twice to choose a unit, and current is
                // scaled together with total so their ratio holds. For example, total 5242880 and
                // current 1048576 become 5120 and 1024 in KB, then 5 and 1 in MB; a total of
                // exactly 1024 stays in Bytes.
                if (totalLength > 1024) {
                    totalLength /= 1024;
                    currentLength /= 1024;
                    danwei = "KB";
                } else {
                    danwei = "Bytes";
                }
                if (totalLength > 1024) {
                    totalLength /= 1024;
                    currentLength /= 1024;
                    danwei = "MB";
                }
                progressDialog.setMax((int) totalLength);
                progressDialog.setProgress((int) currentLength);
                progressDialog.setProgressNumberFormat("%1d/%2d " + danwei);
            }

            @Override
            public void onSuccess(final String currentFilePath) {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            File file = new File(currentFilePath);
                            // node.time must match this pattern for the file's last-modified time
                            // to take the device's timestamp; a parse failure is only logged, and
                            // the finally block still runs the media scan, the toast and the
                            // dismiss.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            try {
                                // 修改文件日期信息
                                file.setLastModified(sdf.parse(node.time).getTime());
                            } catch (ParseException e) {
                                e.printStackTrace();
                            } finally {
                                // 刷新媒体库
                                MediaScannerConnectionUtils.refresh(getActivity(), file);
                                ToastUtil.INSTANCE.showShortToastMsg(getActivity(), "文件下载完成！");
                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        }
                    });
                }
            }
        });
        // Because the dialog is not cancelable, this button is the user's only way out: it aborts
        // the Call, deletes the partial file and closes the dialog.
        progressDialog.setLeftButton("取消下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (call != null) {
                    call.cancel();
                }
                // The partial file is deleted here as well, without waiting for the listener to
                // report.
                File deleteFile = new File(filePath);
                if (deleteFile.exists() && deleteFile.isFile()) {
                    deleteFile.delete();
                }
                dialog.dismiss();
            }
        });
        progressDialog.show();
    }

    /**
     * The local target is the remote base name inside Common.getLocalDir(context), so files with
     * the same name in different remote folders map to the same local path and trigger the
     * overwrite prompt.
     */
    public void downloadFile(final FileNode node) {
        int index = node.name.lastIndexOf("/") + 1;
        String name = node.name.substring(index);
        final File file = new File(Common.getLocalDir(context), name);
        if (file.exists()) {
            new HintAlertDialog.Builder(context)
                    .setTitle("文件已存在，是否覆盖？")
                    .setTitleBold(true)
                    .setMessage(name + "\n")
                    .setLeftButton("取消下载", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).setRightButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The old copy is deleted before the new download starts at the same
                            // path; choosing cancel leaves it untouched.
                            file.delete();
                            DownloadTask(node, file.getAbsolutePath());
                            dialog.dismiss();
                        }
                    }).create().show();
        } else {
            DownloadTask(node, file.getAbsolutePath());
        }
    }

    /**
     * Builds the URL and the dialog the same way as DownloadTask, but passes the activity, the
     * base file name and the album to HttpUtils. On failure or cancel this method deletes no file
     * and only closes the dialog, and on success it sets no timestamp and starts no media scan.
     */
    public void downloadImgae2Album(FileNode node, String album) {
        String downloadURL = "http://" + mIP + node.name;
        int index = node.name.lastIndexOf("/") + 1;
        final ProgressDialog progressDialog = new ProgressDialog(getContext(), R.style.AppTheme_Dialog);
        progressDialog.setTitle("正在下载，请稍后...");
        progressDialog.setMessage(node.name.substring(index));
        progressDialog.setCancelable(false);
        progressDialog.setProgress(0);
        // The second argument is the base name after the last slash, not the full remote path.
        Call call = HttpUtils.downloadImgae2Album(getActivity(), downloadURL, node.name.substring(index), album, new DownloadByteStreamListener() {
            @Override
            public void onFailed() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        if (progressDialog.isShowing()) {
                            ToastUtil.INSTANCE.showLongToastMsg(getContext(), "下载失败");
                        }
                        progressDialog.dismiss();
                    });
                }
            }

            @Override
            public void onProgress(long currentLength, long totalLength) {
                String danwei;
                if (totalLength > 1024) {
                    totalLength /= 1024;
                    currentLength /= 1024;
                    danwei = "KB";
                } else {
                    danwei = "Bytes";
                }
                if (totalLength > 1024) {
                    totalLength /= 1024;
                    currentLength /= 1024;
                    danwei = "MB";
                }
                progressDialog.setMax((int) totalLength);
                progressDialog.setProgress((int) currentLength);
                progressDialog.setProgressNumberFormat("%1d/%2d " + danwei);
            }

            @Override
            public void onSuccess() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        // As with failure, the success toast is skipped if the dialog was already
                        // closed by cancel.
                        if (progressDialog.isShowing()) {
                            ToastUtil.INSTANCE.showShortToastMsg(getActivity(), "文件下载完成！");
                        }
                        progressDialog.dismiss();
                    });
                }
            }
        });
        progressDialog.setLeftButton("取消下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (call != null) {
                    call.cancel();
                }
                dialog.dismiss();
            }
        });
        progressDialog.show();
    }

    /**
     * Works like downloadImgae2Album, except that the transfer goes through
     * HttpUtils.downloadVedio2Album.
     */
    public void downloadVedio2Album(FileNode node, String album) {
        String downloadURL = "http://" + mIP + node.name;
        int index = node.name.lastIndexOf("/") + 1;
        final ProgressDialog progressDialog = new ProgressDialog(getContext(), R.style.AppTheme_Dialog);
        progressDialog.setTitle("正在下载，请稍后...");
        progressDialog.setMessage(node.name.substring(index));
        progressDialog.setCancelable(false);
        progressDialog.setProgress(0);
        Call call = HttpUtils.downloadVedio2Album(getActivity(), downloadURL, node.name.substring(index), album, new DownloadByteStreamListener() {
            @Override
            public void onFailed() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        if (progressDialog.isShowing()) {
                            ToastUtil.INSTANCE.showLongToastMsg(getContext(), "下载失败");
                        }
                        progressDialog.dismiss();
                    });
                }
            }

            @Override
            public void onProgress(long currentLength, long totalLength) {
                String danwei;
                if (totalLength > 1024) {
                    totalLength /= 1024;
                    currentLength /= 1024;
                    danwei = "KB";
                } else {
                    danwei = "Bytes";
                }
                if (totalLength > 1024) {
                    totalLength /= 1024;
                    currentLength /= 1024;
                    danwei = "MB";
                }
                progressDialog.setMax((int) totalLength);
                progressDialog.setProgress((int) currentLength);
                progressDialog.setProgressNumberFormat("%1d/%2d " + danwei);
            }

            @Override
            public void onSuccess() {
                if (getActivity() != null) {
                    getActivity().runOnUiThread(() -> {
                        if (progressDialog.isShowing()) {
                            ToastUtil.INSTANCE.showShortToastMsg(getActivity(), "文件下载完成！");
                        }
                        progressDialog.dismiss();
                    });
                }
            }
        });
        progressDialog.setLeftButton("取消下载", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (call != null) {
                    call.cancel();
                }
                dialog.dismiss();
            }
        });
        progressDialog.show();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Kept for downloadFile, which builds the local directory and the overwrite dialog from
        // this field, while the download methods use getContext and getActivity.
        this.context = context;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The views are looked up by id from getView, so each subclass layout needs empty_hint,
        // recycler_view and refresh_load_more_Layout.
        mEmptyHint = getView().findViewById(R.id.empty_hint);
        recyclerView = getView().findViewById(R.id.recycler_view);
        mLoadMoreLayout = getView().findViewById(R.id.refresh_load_more_Layout);
        GridLayoutManager layoutManager = new GridLayoutManager(view.getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int pos) {
                // Before an adapter is attached every position spans both columns; afterwards
                // TIME_VIEW_TYPE rows span 2 and all other rows span 1.
                if (recyclerView.getAdapter() == null) {
                    return 2;
                }
                switch (recyclerView.getAdapter().getItemViewType(pos)) {
                    case TIME_VIEW_TYPE:
                        return 2;
                    default:
                        return 1;
                }
            }
        });
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setNestedScrollingEnabled(true);
        // Marks the RecyclerView's own size as independent of adapter content changes, so those
        // changes do not trigger a new layout of the view itself.
        recyclerView.setHasFixedSize(true);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    /**
     * Hides the whole refresh layout, not only the list, and nothing in this class makes it
     * visible again.
     */
    public void showEmptyText(String message) {
        mLoadMoreLayout.setVisibility(View.GONE);
        mEmptyHint.setVisibility(View.VISIBLE);
        mEmptyHint.setText(message);
    }

    /**
     * The sheet is shown through this fragment's own fragment manager under a fixed tag, and the
     * callback is set before show so it is in place when the user chooses.
     */
    public void showSaveFileBottomSheetDialog(SaveFileBottomSheetDialog.SaveFileCallBack callBack) {
        SaveFileBottomSheetDialog saveFileBottomSheetDialog = new SaveFileBottomSheetDialog();
        saveFileBottomSheetDialog.setCallBack(callBack);
        saveFileBottomSheetDialog.show(getFragmentManager(), "SaveFileBottomSheetDialog");
    }
}
