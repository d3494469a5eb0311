/*
 * Loads the camera's recorded videos page by page over HTTP and shows them in a date-grouped list.
 * onViewCreated builds the adapter, registers the load-more listener and starts the first
 * GetVideoFileListTask. Each task reads one page through a FileBrowser on a background thread and
 * advances the mVideoFrom offset, then groups the nodes by date and appends them to the adapter.
 * An incomplete, non-empty page keeps its FileBrowser in mFileBrowser so load-more can fetch the
 * next page. Row taps either open the stream in VLCPlayerActivity or start a download after a
 * storage permission request.
 */
package com.milato.hihz;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalsavel.me.R;
import com.milato.hihz.cgi.CameraCommand;
import com.milato.hihz.cgi.DVRHelper;
import com.milato.hihz.utils.RequestPermission;
import com.milato.hihz.utils.SPUtils;
import com.milato.hihz.utils.SaveFileBottomSheetDialog;
import com.hjq.permissions.OnPermissionCallback;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;

import tw.com.pelnovan.IPCamViewer.FileBrowser;
import tw.com.pelnovan.IPCamViewer.FileNode;

public class VideoFileBrowserFragment extends FileBrowserBaseFragment {

    /**
     * Task currently running, if any; onDestroy cancels it and onCancelled sets it back to null.
     */
    private GetVideoFileListTask curVideoTask;
    /**
     * Offset passed to retrieveFileList and replaced with its return value after each page, so the
     * next task continues where the last one stopped.
     */
    private int mVideoFrom;
    private VideoFileBrowserAdapter mAdapter;
    /**
     * Browser reused for the next page. It stays null until a page comes back incomplete and
     * non-empty.
     */
    private FileBrowser mFileBrowser;

    /**
     * Cancels the task and calls onCancelled directly so the loading dialog is dismissed and the
     * task reference is dropped when the fragment goes away.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(curVideoTask != null) {
            curVideoTask.cancel(true);
            curVideoTask.onCancelled();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView must run before the first task, so the adapter exists when onPostExecute
        // appends to it.
        initView();
        initListener();
        getVideoFileList();
    }

    private void getVideoFileList() {
        // Without a camera IP no task starts, and the list stays blank without the empty-text
        // message.
        mIP = CameraCommand.getCameraIp();
        if(mIP != null && !mIP.isEmpty()) {
            curVideoTask = new GetVideoFileListTask(context);
            try {
                // The URL is the camera IP followed by mPath. If it cannot be parsed, the
                // exception is only printed and the task is not executed.
                curVideoTask.execute(new FileBrowser(new URL("http://" + mIP + mPath), 16));
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    private void initListener() {
        // Continues from mFileBrowser, which onPostExecute keeps only after a page that was
        // incomplete and non-empty; without it the footer just closes.
        mLoadMoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                if (mFileBrowser == null) {
                    refreshLayout.finishLoadMore(0);
                    return;
                }
                // A new task is created for each page and given the kept FileBrowser, so the
                // listing continues from mVideoFrom.
                curVideoTask = new GetVideoFileListTask(context);
                curVideoTask.execute(mFileBrowser);
            }
        });
    }

    private void initView() {
        mAdapter = new VideoFileBrowserAdapter();
        mAdapter.setVideoClickListener(new VideoFileBrowserAdapter.VideoClickListener() {
            @Override
            public void onDownloadClickListener(FileNode videoNode) {
                // Above Android 9 the user chooses between saving into the album or into app
                // storage. On Android 9 and below, the file goes straight to downloadFile once the
                // permission is granted.
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    showSaveFileBottomSheetDialog(new SaveFileBottomSheetDialog.SaveFileCallBack() {
                        @Override
                        public void optSaveFileInAlbum() {
                            RequestPermission.requestReadAndWrite(getActivity(), new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    // The MIME subtype is the text after the last dot of the name,
                                    // e.g. "clip.mp4" gives "video/mp4". A name without a dot
                                    // yields the whole name, because lastIndexOf returns -1 and
                                    // the substring starts at 0.
                                    String postfix = videoNode.name.substring(videoNode.name.lastIndexOf(".")+1);
                                    downloadVedio2Album(videoNode,"video/"+postfix);
                                }

                                @Override
                                public void onDenied(List permissions, boolean never) {
                                    // A denial only runs the interface's default handling, and no
                                    // download starts.
                                    OnPermissionCallback.super.onDenied(permissions, never);
                                }
                            });
                        }

                        @Override
                        public void optSaveFileInApp() {
                            RequestPermission.requestReadAndWrite(getActivity(), new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    downloadFile(videoNode);
                                }

                                @Override
                                public void onDenied(List permissions, boolean never) {
                                    OnPermissionCallback.super.onDenied(permissions, never);
                                }
                            });
                        }
                    });
                } else {
                    RequestPermission.requestReadAndWrite(getActivity(), new OnPermissionCallback() {
                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            downloadFile(videoNode);
                        }

                        @Override
                        public void onDenied(List permissions, boolean never) {
                            OnPermissionCallback.super.onDenied(permissions, never);
                        }
                    });
                }
            }

            @Override
            public void onPlayClickListener(FileNode videoNode) {

                Intent intent = new Intent(getActivity(), VLCPlayerActivity.class);
                // The stream URL is the camera IP joined directly to the node name, so the name
                // has to begin with its path separator.
                intent.putExtra("url", "http://"+mIP+videoNode.name);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DVRHelper.setCameraRecord(false, false);
                SPUtils.put(getActivity(), "standby" , true);
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    public static VideoFileBrowserFragment newInstance() {
        return new VideoFileBrowserFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_video_file_browser,container,false);
    }

    /**
     * Loads one page. It shows the loading dialog, retrieves the list in the background, then
     * hides the dialog and feeds the adapter. Cancelling also hides the dialog and clears
     * curVideoTask.
     */
    public class GetVideoFileListTask extends WeakAsyncTask<FileBrowser, Integer, FileBrowser, Context> {

        public GetVideoFileListTask(Context target) {
            super(target);
        }

        @Override
        public void onCancelled() {
            ((HiHZBaseActivity)VideoFileBrowserFragment.this.context).cancelLoadingDialog();
            curVideoTask = null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ((HiHZBaseActivity)VideoFileBrowserFragment.this.context).showLoadingDialog();
        }

        @Override
        public FileBrowser doInBackground(Context target, FileBrowser... params) {
            // Runs off the main thread. It reads the DCIM listing of all formats starting at
            // mVideoFrom and stores the returned offset for the next page. The same browser is
            // returned so onPostExecute can read its nodes and completion flag.
            mVideoFrom = params[0].retrieveFileList(0, "DCIM", FileNode.Format.all, mVideoFrom);
            return params[0];
        }

        @Override
        public void onPostExecute(final Context target, final FileBrowser fileBrowser) {
            ((HiHZBaseActivity)target).cancelLoadingDialog();
            // Closes the load-more footer whether or not new rows arrived.
            mLoadMoreLayout.finishLoadMore(200);

            TreeSet<FileNode> videoNodes = fileBrowser.getFileNodes();
            // Only an incomplete page that produced nodes is kept for load-more. If the very first
            // page is already complete, mFileBrowser stays null and load-more closes at once.
            if(!fileBrowser.isCompleted() && videoNodes.size()!=0){
                mFileBrowser = fileBrowser;
            }
            if(fileBrowser.isCompleted()) {
                mLoadMoreLayout.finishLoadMoreWithNoMoreData();
            }
            if(!videoNodes.isEmpty()) {
                // Group the videos by date, inserting a date header before each new day
                Iterator<FileNode> iterator = videoNodes.iterator();
                ArrayList<Object> videoFile = new ArrayList<>();
                // Example: nodes timed "D1 a", "D1 b", "D2 c" give ["D1", n1, n2, "D2", n3]. Only
                // neighbours are compared, so grouping relies on the TreeSet's order keeping equal
                // dates next to each other.
                FileNode lastVideo = iterator.next();
                videoFile.add(lastVideo.time.split(" ")[0]);
                videoFile.add(lastVideo);
                while (iterator.hasNext()) {
                    FileNode videoNode = iterator.next();
                    // lastVideo only moves on a date change, so lastTime is the date of the
                    // current group.
                    String lastTime = lastVideo.time.split(" ")[0];
                    String curTime = videoNode.time.split(" ")[0];
                    if(lastTime.equals(curTime)) {
                        videoFile.add(videoNode);
                    } else {
                        videoFile.add(curTime);
                        videoFile.add(videoNode);
                        lastVideo = videoNode;
                    }
                }
                mAdapter.setList(videoFile);
                // The adapter has already copied the references into its own list, so emptying
                // this set leaves the shown rows in place.
                fileBrowser.getFileNodes().clear();
            } else {
                // The empty text appears only when no rows were ever loaded; an empty later page
                // leaves the list as it is.
                if(mAdapter.getItemCount() == 0){
                    showEmptyText("暂无视频哦~");
                }
            }
        }
    }
}
