/*
 * Lists photos stored on the camera, fetching them page by page in a background task and grouping
 * them by date for PhotoFileBrowserAdapter. onViewCreated builds the adapter, wires load-more and
 * starts the first fetch. Each later page is fetched when the load-more layout asks, reusing the
 * FileBrowser kept from the last incomplete page and the value kept in mPhotoFrom. Row actions
 * from the adapter either open the full image from the camera or download it after storage
 * permission is granted. Each task shows a loading dialog on the hosting activity and hides it
 * when it finishes or is cancelled.
 */
package com.milato.hihz;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalsavel.me.R;
import com.milato.hihz.cgi.CameraCommand;
import com.milato.hihz.utils.RequestPermission;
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

public class PhotoFileBrowserFragment extends FileBrowserBaseFragment {

    private PhotoFileBrowserAdapter mAdapter;
    /**
     * Browser kept from the last page that was neither complete nor empty. Load-more resumes with
     * it, and while it is null load-more finishes at once.
     */
    private FileBrowser mFileBrowser;
    /**
     * Value returned by the last retrieveFileList call and passed back as its last argument on the
     * next call. It starts at zero and is shared by every task this fragment runs.
     */
    private int mPhotoFrom;
    /**
     * The task now running, kept so onDestroy can cancel it; onCancelled sets it back to null.
     */
    private GetPhotoFileListTask curPhotoTask;


    private void getPhotoFileList() {
        // Without a camera address nothing is fetched, so no task starts and no loading dialog
        // appears.
        mIP = CameraCommand.getCameraIp();
        if (null == mIP || mIP.isEmpty()) {
            return;
        }
        curPhotoTask = new GetPhotoFileListTask(context);
        try {
            // The listing URL is the camera address followed by mPath.
            curPhotoTask.execute(new FileBrowser(new URL("http://" + mIP + mPath), 16));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }

    }

    private void initView() {
        mAdapter = new PhotoFileBrowserAdapter(context);
        mAdapter.setPhotoClickListener(new PhotoFileBrowserAdapter.PhotoClickListener() {
            @Override
            public void onDownloadClickListener(FileNode photoNode) {
                // On API levels above P, the user first picks between saving to the album and
                // saving inside the app. Lower levels go straight to the in-app download.
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    showSaveFileBottomSheetDialog(new SaveFileBottomSheetDialog.SaveFileCallBack() {
                        @Override
                        public void optSaveFileInAlbum() {
                            RequestPermission.requestReadAndWrite(getActivity(), new OnPermissionCallback() {
                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    // The text after the last dot becomes the MIME subtype, so a
                                    // name ending in .jpg gives image/jpg. With no dot,
                                    // lastIndexOf returns -1 and the whole name is used.
                                    String postfix = photoNode.name.substring(photoNode.name.lastIndexOf(".") + 1);
                                    downloadImgae2Album(photoNode, "image/" + postfix);
                                }

                                @Override
                                public void onDenied(List permissions, boolean never) {
                                    OnPermissionCallback.super.onDenied(permissions, never);
                                }
                            });
                        }

                        @Override
                        public void optSaveFileInApp() {
                            RequestPermission.requestReadAndWrite(getActivity(), new OnPermissionCallback() {
                                @Override
                                public void onDenied(List permissions, boolean never) {
                                    OnPermissionCallback.super.onDenied(permissions, never);
                                }

                                @Override
                                public void onGranted(@NonNull List<String> permissions, boolean all) {
                                    downloadFile(photoNode);
                                }
                            });
                        }
                    });
                } else {
                    RequestPermission.requestReadAndWrite(getActivity(), new OnPermissionCallback() {
                        @Override
                        public void onDenied(List permissions, boolean never) {
                            OnPermissionCallback.super.onDenied(permissions, never);
                        }

                        @Override
                        public void onGranted(@NonNull List<String> permissions, boolean all) {
                            downloadFile(photoNode);
                        }
                    });
                }
            }

            @Override
            public void onPlayClickListener(FileNode photoNode) {
                // Built the same way as the adapter's thumbnail URL, so the full image is loaded
                // straight from the camera.
                String filePatch = "http://" + mIP + photoNode.name;
                ViewBigImageActivity.entry(context,filePatch);
            }
        });
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (curPhotoTask != null) {
            // The task is cancelled, and onCancelled, called directly, hides the loading dialog
            // and drops the task reference.
            curPhotoTask.cancel(true);
            curPhotoTask.onCancelled();
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the first fetch, because the task's onPostExecute hands
        // its rows to mAdapter.
        initView();
        initListener();
        getPhotoFileList();
    }

    private void initListener() {
        mLoadMoreLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Continues from the browser saved by the last incomplete page; without one there
                // is nothing to continue.
                if (mFileBrowser == null) {
                    refreshLayout.finishLoadMore(0);
                    return;
                }
                // Replaces curPhotoTask so that onDestroy cancels the newest fetch.
                curPhotoTask = new GetPhotoFileListTask(context);
                curPhotoTask.execute(mFileBrowser);
            }
        });
    }


    /**
     * Runs one page fetch. onPreExecute shows the loading dialog, doInBackground fills the given
     * FileBrowser, and onPostExecute groups the browser's nodes into rows for the adapter.
     */
    public class GetPhotoFileListTask extends WeakAsyncTask<FileBrowser, Integer, FileBrowser, Context> {

        public GetPhotoFileListTask(Context weakRefOwner) {
            super(weakRefOwner);
        }

        @Override
        public void onCancelled() {
            ((HiHZBaseActivity) PhotoFileBrowserFragment.this.context).cancelLoadingDialog();
            curPhotoTask = null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            ((HiHZBaseActivity) PhotoFileBrowserFragment.this.context).showLoadingDialog();
        }

        @Override
        public FileBrowser doInBackground(Context context, FileBrowser... params) {
            // Only params[0] is used. The same browser is returned so onPostExecute can read its
            // nodes and completion state.
            mPhotoFrom = params[0].retrieveFileList(0,
                    "Photo", FileNode.Format.all, mPhotoFrom);
            return params[0];
        }

        @Override
        public void onPostExecute(Context context, FileBrowser fileBrowser) {
            ((HiHZBaseActivity) context).cancelLoadingDialog();
            // Load-more is finished on every result, empty or not, so the layout does not stay in
            // its loading state.
            mLoadMoreLayout.finishLoadMore(200);
            TreeSet<FileNode> photoNodes = fileBrowser.getFileNodes();
            // Keeps the browser only when the listing is incomplete and this page produced nodes.
            // Otherwise any browser kept earlier is left as it is.
            if (!fileBrowser.isCompleted() && photoNodes.size() != 0) {
                mFileBrowser = fileBrowser;
            }
            // A complete listing tells the layout there is no more data to load.
            if (fileBrowser.isCompleted()) {
                mLoadMoreLayout.finishLoadMoreWithNoMoreData();
            }
            // Nodes are read in the TreeSet's order and turned into a flat list in which a date
            // header comes before the first node of each date. The header is the part of time
            // before the first space. lastPhoto holds the first node of the current date, and each
            // node is compared with it. Example: nodes dated D, D, E give [D, n1, n2, E, n3].
            if (!photoNodes.isEmpty()) {
                Iterator<FileNode> iterator = photoNodes.iterator();
                ArrayList<Object> list = new ArrayList<>();
                FileNode lastPhoto = iterator.next();
                list.add(lastPhoto.time.split(" ")[0]);
                list.add(lastPhoto);
                while (iterator.hasNext()) {
                    FileNode photoNode = iterator.next();
                    if (lastPhoto.time.split(" ")[0].equals(photoNode.time.split(" ")[0])) {
                        list.add(photoNode);
                    } else {
                        list.add(photoNode.time.split(" ")[0]);
                        list.add(photoNode);
                        lastPhoto = photoNode;
                    }
                }
                // The adapter also drops the leading header when it repeats the date already shown
                // last.
                mAdapter.setList(list, mIP);
                // The node set is emptied once its nodes are in the adapter list, before this
                // browser may be reused by load-more.
                fileBrowser.getFileNodes().clear();
            } else if (mAdapter.getItemCount() == 0) {
                showEmptyText("暂无图片哦~");
            }
        }
    }

    public static PhotoFileBrowserFragment newInstance() {
        return new PhotoFileBrowserFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_photo_file_browser, container, false);
    }
}
