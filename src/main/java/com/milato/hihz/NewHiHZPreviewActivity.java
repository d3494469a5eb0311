/*
 * Shows a live video preview from a Wi-Fi recorder and lets the user reach its settings, its file
 * list, local files and a snapshot command. A connectivity receiver decides whether the active
 * Wi-Fi network is a recorder, and if it is, a timestamp request is sent. Only a good timestamp
 * reply shows the video surface and starts the stream query. That query's reply picks an RTSP path
 * that is handed to a libVLC MediaPlayer bound to the surface. A disconnect or a failed timestamp
 * hides the surface, releases the player and cancels all three request tasks. Each task field is
 * non-null while its request is in flight, and the surface view's visibility acts as the connected
 * flag for clicks, resume and back press.
 */
package com.milato.hihz;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.NetworkInfo.State;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;

import com.jalsavel.me.R;
import com.jalsavel.me.databinding.ActivityPreviewBinding;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.milato.hihz.cgi.CameraCommand;
import com.milato.hihz.cgi.DVRHelper;
import com.milato.hihz.http.NetworkUtils;
import com.milato.hihz.utils.PermissionDescUtil;
import com.milato.hihz.utils.SPUtils;
import com.milato.hihz.vlc.VLCInstance;
import com.lorsalin.util.AntiShakeUtils;
import com.lorsalin.util.DisplayUtil;
import com.lorsalin.util.ToastUtil;
import com.lorsalin.util.logger.LoggerUtil;
import com.lorsalin.widget.dialog.HintAlertDialog;

import java.net.URL;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/**
 * Implements the libVLC layout listener so that each new video layout resizes the output through
 * updateVideoSurfaces.
 */
public class NewHiHZPreviewActivity extends HiHZBaseActivity implements IVLCVout.OnNewVideoLayoutListener {

    private ActivityPreviewBinding mBinding;
    private ConnectivityManager mConnectivityManager;
    /**
     * Written only by the receiver, which holds the active network from the most recent
     * connectivity broadcast.
     */
    private NetworkInfo netInfo;
    /**
     * True between onResume and onPause. setConnectedState checks it, so a timestamp reply that
     * arrives while paused shows the surface but does not start the stream query.
     */
    private boolean isForeground = false;

    /**
     * Each task field doubles as an in-flight guard. Every place that creates a task first checks
     * for null, so at most one request of each kind runs.
     */
    private GetTimeStamp mTimeStampTask;
    private GetRTPS_AV1 mRTPSTask;
    private CameraSnapShot mCameraSnapShotTask;

    /**
     * Null whenever nothing is playing. playStart creates it and playRelease stops, releases and
     * nulls it.
     */
    private MediaPlayer mMediaPlayer = null;
    private BroadcastReceiver mConnectReceiver;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must exist before any of the following calls, since they all reach views
        // through it.
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_preview);
        initStatusBar(mBinding.toolBar);
        //注册网络监听
        registerConnectReceiver();
        initListener();
        initNotice();
        //下载最新权限描述json文件
        initPermissionJson();
    }

    @Override
    public void onDestroy() {
        //取消网络监听
        if (mConnectReceiver != null) {
            unregisterReceiver(mConnectReceiver);
        }
        VLCInstance.restart();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Playback is only paused here. onStop performs the full release, and playStart resumes a
        // paused player if it still exists.
        isForeground = false;
        if (mMediaPlayer != null) mMediaPlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        isForeground = true;
        if (NetworkUtils.isWifiConnect()) {
            // A stored standby flag is acted on once: the record call is sent and the flag is
            // reset, so later resumes skip it.
            boolean standby = (boolean) SPUtils.get(this, "standby", false);
            if (standby) {
                DVRHelper.setCameraRecord(true, false);
                SPUtils.put(this, "standby", false);
            }

            // A visible surface means the recorder was connected before. Because onStop released
            // the player and cancelled the tasks, a fresh timestamp request is needed to rebuild
            // the chain up to playback.
            if (mTimeStampTask == null
                    && mBinding.surfaceView.getVisibility() == View.VISIBLE) {
                mTimeStampTask = new GetTimeStamp(this);
                mTimeStampTask.execute();
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stopping tears down playback and cancels requests, so a return to the activity starts
        // over from onResume.
        playRelease();
    }

    public static void entry(Context context) {
        Intent intent = new Intent(context, NewHiHZPreviewActivity.class);
        context.startActivity(intent);
    }

    /**
     * 初始化Notice
     */
    private void initNotice() {
        // Both caches are disabled, so the notice image is fetched again each time the activity is
        // created.
        Glide.with(this).load("https://static.example/driving/record-notice.png")
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .skipMemoryCache(true)
                .into(mBinding.tvDrivingRecorderWifiConnection);
    }

    /**
     * 下载最新json
     */
    private void initPermissionJson() {
        PermissionDescUtil.getInstance().downloadPermissionJson();
    }

    /**
     * 注册网络监听
     */
    private void registerConnectReceiver() {
        mConnectReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Results: a recorder SSID gives CONNECTED; any other SSID, mobile data, no
                // network or a network that is not connected gives DISCONNECTED. Other network
                // types call nothing, so the current state stays as it is.
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    netInfo = mConnectivityManager.getActiveNetworkInfo();
                    if (netInfo != null && netInfo.getState() == State.CONNECTED) {
                        if (netInfo.getType() == ConnectivityManager.TYPE_WIFI) {//wifi
                            // On releases that hide the SSID, WifiManager is known to report a
                            // placeholder containing "unknown". The contains check below therefore
                            // matches that case too.
                            String wifissid = getWIFISSID();
                            // A recorder network is matched by SSID prefix. It also matches any
                            // SSID containing "unknown", which includes the "unknown id" fallback
                            // from getWIFISSID. FCDVR networks set WIFI_STAT_FCD and the other
                            // prefixes set WIFI_STAT_HZ.
                            if (wifissid.startsWith("FCDVR") || wifissid.startsWith("HZA60") ||
                                    wifissid.startsWith("hza60") || wifissid.contains("unknown") ||
                                    wifissid.startsWith("HZSG")) {
                                LoggerUtil.INSTANCE.d("receiver----->wifi----->有网");
                                // For example, "FCDVR_01" selects WIFI_STAT_FCD and "HZSG90_7"
                                // selects WIFI_STAT_HZ. Both then report CONNECTED.
                                if (wifissid.startsWith("FCDVR")) {
                                    DVRHelper.setWifiState(DVRHelper.WIFI_STAT_FCD);
                                } else {
                                    DVRHelper.setWifiState(DVRHelper.WIFI_STAT_HZ);
                                }
                                onNetworkStateChange(State.CONNECTED);
                            } else {
                                LoggerUtil.INSTANCE.d("receiver----->wifi----->无网");
                                onNetworkStateChange(State.DISCONNECTED);
                            }
                        } else if (netInfo.getType() == ConnectivityManager.TYPE_MOBILE) {//4g
                            LoggerUtil.INSTANCE.d("receiver----->4G----->有网");
                            onNetworkStateChange(State.DISCONNECTED);
                        }
                    } else {
                        LoggerUtil.INSTANCE.d("receiver-------->无网");
                        onNetworkStateChange(State.DISCONNECTED);
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mConnectReceiver, filter);
    }

    /**
     * CONNECTED only starts a timestamp request, and the surface is shown later by that request's
     * reply. DISCONNECTED tears everything down. Any other state is ignored.
     */
    private void onNetworkStateChange(State state) {
        if (state == State.CONNECTED) {
            if (mTimeStampTask == null) {
                LoggerUtil.INSTANCE.d("null-------->获取时间------->执行");
                mTimeStampTask = new GetTimeStamp(this);
                mTimeStampTask.execute();
            }
        }

        if (state == State.DISCONNECTED) {
            LoggerUtil.INSTANCE.d("\u65e0\u7f51------>\u9690\u85cfview----->\u53d6\u6d88\u8bf7\u6c4211111111111");
            setConnectedState(false);
        }
    }

    /**
     * Showing happens before the stream query starts because playStart returns early while the
     * surface is GONE. Hiding releases the player and clears all pending requests.
     */
    private void setConnectedState(boolean state) {
        if (state) {
            showSurfaceView();
            if (mRTPSTask == null && isForeground) {
                LoggerUtil.INSTANCE.d("null------------请求视频----------");
                mRTPSTask = new GetRTPS_AV1(this);
                mRTPSTask.execute();
            }
        } else {
            hideSurfaceView();
            playRelease();
            cancelTask();
        }
    }

    private void initListener() {
        mBinding.tvWifi.setOnClickListener(v -> {
            // Repeated taps within the debounce window are dropped.
            if (AntiShakeUtils.INSTANCE.isInvalidClick(mBinding.tvWifi)) {
                return;
            }
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivity(intent);
        });

        mBinding.tvGrey.setOnClickListener(v -> {
            if (AntiShakeUtils.INSTANCE.isInvalidClick(mBinding.tvGrey)) {
                return;
            }
            // tvGrey is enabled only by the player's TimeChanged event and disabled on Buffering
            // and in playRelease, so a snapshot is requested only while frames are arriving.
            if (!mBinding.tvGrey.isEnabled() || mBinding.surfaceView.getVisibility() != View.VISIBLE) {
                return;
            }
            // A tap while a snapshot request is pending is ignored.
            if (mCameraSnapShotTask == null) {
                mCameraSnapShotTask = new CameraSnapShot(this);
                mCameraSnapShotTask.execute();
            }
        });

        // This click has no debounce. The surface visibility alone decides between opening
        // settings and showing the toast.
        mBinding.toolBar.setOnFirstRightClickListener(v -> {
            if (mBinding.surfaceView.getVisibility() == View.VISIBLE) {
                HiHZSettingActivity.entry(this);
            } else {
                ToastUtil.INSTANCE.showShortToastMsg(this, "请先连接行车记录仪WIFI");
            }
        });

        mBinding.relativeLayoutDrr.setOnClickListener(v -> {
            if (AntiShakeUtils.INSTANCE.isInvalidClick(mBinding.relativeLayoutDrr)) {
                return;
            }
            if (mBinding.surfaceView.getVisibility() == View.VISIBLE) {
                // Browsing the recorder's files needs the connection, so it uses the same
                // visibility gate as settings.
                FileBrowserActivity.entry(this);
            } else {
                ToastUtil.INSTANCE.showShortToastMsg(this, "请先连接行车记录仪WIFI");
            }
        });

        mBinding.relativeLayoutDrl.setOnClickListener(v -> {
            if (AntiShakeUtils.INSTANCE.isInvalidClick(mBinding.relativeLayoutDrl)) {
                return;
            }
            // Local files need no recorder connection and have no visibility gate.
            LocalFilesActivity.entry(this);
        });
    }

    /**
     * First step of the connection chain. It is an inner class, so its callbacks read and clear
     * the activity's task fields directly.
     */
    public class GetTimeStamp extends WeakAsyncTask<URL, Integer, String, NewHiHZPreviewActivity> {

        /**
         * Private, so only the activity can create this task.
         */
        private GetTimeStamp(NewHiHZPreviewActivity activity) {
            super(activity);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            // Each task clears its field on both cancel and completion, so a new request can
            // start; a cancelled task leaves a newer one's field alone.
            if (mTimeStampTask == this) mTimeStampTask = null;
        }

        @Override
        public String doInBackground(NewHiHZPreviewActivity activity, URL... args) {
            // A null command URL makes the result null, which onPostExecute treats as a failure.
            URL commandUrl = CameraCommand.commandTimeStampUrl();
            if (commandUrl != null) {
                return CameraCommand.sendRequest(commandUrl);
            }
            return null;
        }

        @Override
        public void onPostExecute(NewHiHZPreviewActivity activity, String result) {
            // Cleared before setConnectedState so that later null checks see no timestamp request
            // in flight.
            mTimeStampTask = null;
            // The reply must contain both "OK" and "MJPEG.TimeStamp". A null or any other reply
            // hides the surface and cancels everything.
            if (result != null && result.contains("OK") && result.contains("MJPEG.TimeStamp")) {
                LoggerUtil.INSTANCE.d("获取时间成功------->显示View-----发起视频同步请求");
                setConnectedState(true);
                // The camera clock sync runs only after the surface and the stream query have been
                // started.
                DVRHelper.syncCameraTime(result);
            } else {
                LoggerUtil.INSTANCE.d("\u83b7\u53d6\u65f6\u95f4\u5931\u8d25------->\u9690\u85cfView-----\u53d6\u6d88\u89c6\u9891\u540c\u6b65\u8bf7\u6c4222222222222222222222");
                setConnectedState(false);
            }
        }
    }

    /**
     * Second step: it asks the camera which live stream to use and then starts playback.
     */
    public class GetRTPS_AV1 extends WeakAsyncTask<URL, Integer, String, NewHiHZPreviewActivity> {
        /**
         * Captured on the UI thread in onPreExecute and used to build the stream URL in
         * onPostExecute.
         */
        String targetIP;

        public GetRTPS_AV1(NewHiHZPreviewActivity activity) {
            super(activity);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            if (mRTPSTask == this) mRTPSTask = null;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            targetIP = CameraCommand.getCameraIp();
        }

        @Override
        public String doInBackground(NewHiHZPreviewActivity activity, URL... args) {
            URL commandUrl = CameraCommand.commandQueryAV1Url();
            if (commandUrl != null) {
                return CameraCommand.sendRequest(commandUrl);
            }
            return null;
        }

        @Override
        public void onPostExecute(NewHiHZPreviewActivity activity, String result) {
            // This must be null before playStart runs, because playStart does nothing while a
            // stream query is recorded as in flight.
            mRTPSTask = null;
            String mediaPathNew = "http://" + targetIP + "/cgi-bin/liveMJPEG";
            if (result != null) {
                try {
                    String[] cmd = result.split("Camera.Preview.RTSP.av=");
                    String[] lines = cmd[1].split(System.getProperty("line.separator"));
                    int av = Integer.valueOf(lines[0]);
                    switch (av) {
                        case 4:
                            mediaPathNew = "rtsp://" + targetIP + "/liveRTSP/av4";
                            break;
                        case 3:
                            mediaPathNew = "rtsp://" + targetIP + "/liveRTSP/av2";
                            break;
                        case 2:
                            mediaPathNew = "rtsp://" + targetIP + "/liveRTSP/v1";
                            break;
                        case 1:
                            mediaPathNew = "rtsp://" + targetIP + "/liveRTSP/av1";
                            break;
                    }
                    // The camera IP is read again here, so playback starts only for values 1 to 4
                    // while an IP is still known. Other values are dropped silently.
                    if ((av == 1 || av == 2 || av == 3 || av == 4) && CameraCommand.getCameraIp() != null) {
                        LoggerUtil.INSTANCE.d("请求视频成功------>开始播放");
                        playStart(mediaPathNew);
                        // Sizes the VLC output right after playback starts, in addition to the
                        // layout callback.
                        updateVideoSurfaces();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            } else {
                // The surface stays visible after this toast, and mRTPSTask is already null, so a
                // later connected state can query again.
                ToastUtil.INSTANCE.showShortToastMsg(NewHiHZPreviewActivity.this, "连接失败，请断开wifi，重新连接");
            }
        }
    }

    /**
     * Sends the snapshot command and reports the outcome with a toast.
     */
    public class CameraSnapShot extends WeakAsyncTask<URL, Integer, String, NewHiHZPreviewActivity> {

        public CameraSnapShot(NewHiHZPreviewActivity activity) {
            super(activity);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
            if (mCameraSnapShotTask == this) mCameraSnapShotTask = null;
        }

        @Override
        public String doInBackground(NewHiHZPreviewActivity activity, URL... args) {
            URL commandUrl = CameraCommand.commandCameraSnapshotUrl();
            if (commandUrl != null) {
                return CameraCommand.sendRequest(commandUrl);
            }
            return null;
        }

        @Override
        public void onPostExecute(NewHiHZPreviewActivity activity, String result) {
            mCameraSnapShotTask = null;
            // Any non-null reply other than this exact string counts as a successful snapshot.
            if (result != null && !result.equals("709\n?")) {
                ToastUtil.INSTANCE.showShortToastMsg(NewHiHZPreviewActivity.this, "拍照成功");
            } else {
                ToastUtil.INSTANCE.showShortToastMsg(NewHiHZPreviewActivity.this, "拍照失败");
            }
        }
    }

    /**
     * The version test admits only API 27. On that release the SSID comes from the active
     * network's extra info, and on every other release it comes from WifiManager. Quotes are
     * stripped, so "\"HZA60_01\"" becomes HZA60_01. On API 27 without a connected network or extra
     * info, the result is "unknown id".
     */
    public String getWIFISSID() {
        String ssid = "unknown id";
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O_MR1) {
                ConnectivityManager connManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                if (networkInfo.isConnected()) {
                    if (networkInfo.getExtraInfo() != null) {
                        return networkInfo.getExtraInfo().replace("\"", "");
                    }
                }
            }
        } else {
            WifiManager mWifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
            return mWifiManager.getConnectionInfo().getSSID().replace("\"", "");
        }
        return ssid;
    }

    /**
     * Uses the decor view width and a fixed height of 220dp in pixels. A null aspect ratio with
     * scale 0 makes libVLC fit the video to that window.
     */
    private void updateVideoSurfaces() {
        int sw = getWindow().getDecorView().getWidth();
        float h = DisplayUtil.INSTANCE.convertDp2Px(this, 220);

        if (mMediaPlayer != null) {
            IVLCVout vout = mMediaPlayer.getVLCVout();
            vout.setWindowSize(sw, (int) h);
            mMediaPlayer.setAspectRatio(null);
            mMediaPlayer.setScale(0);
        }
    }

    /**
     * Returns early when the surface is hidden or Wi-Fi is off. When no player exists, a new one
     * is built: it is bound to the surface, given software-only decoding and muted. When a player
     * exists, it is only resumed and reattached, and the path argument is not used.
     */
    private void playStart(String path) {
        if (mBinding.surfaceView.getVisibility() == View.GONE || !NetworkUtils.isWifiConnect()) {
            return;
        }
        if (mRTPSTask == null) {
            // The loading dialog stays up until the first TimeChanged event.
            showLoadingDialog();
            if (mMediaPlayer == null) {
                LoggerUtil.INSTANCE.d("播放视频----->mediaPlayer----->null");
                mMediaPlayer = new MediaPlayer(VLCInstance.get());
                IVLCVout vout = mMediaPlayer.getVLCVout();
                if (mBinding.surfaceView != null) {
                    vout.setVideoView(mBinding.surfaceView);
                }
                vout.attachViews(this);

                Media media = new Media(VLCInstance.get(), Uri.parse(path));
                media.setHWDecoderEnabled(false, true);
                mMediaPlayer.setMedia(media);
                mMediaPlayer.setVolume(0);
                // The player keeps its own reference to the media, so this local reference can be
                // released right after setMedia.
                media.release();
                mMediaPlayer.play();

                // TimeChanged marks frames arriving, which closes the loading dialog and enables
                // snapshots. Buffering reverses both.
                mMediaPlayer.setEventListener(event -> {
                    switch (event.type) {
                        case MediaPlayer.Event.TimeChanged:
                            cancelLoadingDialog();
                            mBinding.tvGrey.setEnabled(true);
                            break;
                        case MediaPlayer.Event.Buffering:
                            showLoadingDialog();
                            mBinding.tvGrey.setEnabled(false);
                            break;
                        default:
                            break;
                    }
                });
            } else {
                LoggerUtil.INSTANCE.d("播放视频----->mediaPlayer----->不为null");
                // This covers a player paused by onPause that still exists, for example after a
                // pause with no stop.
                if (!mMediaPlayer.isPlaying()) mMediaPlayer.play();
                IVLCVout vout = mMediaPlayer.getVLCVout();
                if (mBinding.surfaceView != null) {
                    vout.setVideoView(mBinding.surfaceView);
                }
                vout.attachViews(this);
            }
        }
    }

    private void cancelTask() {
        // The fields are cleared at once, so a resume before a cancelled task ends starts anew.
        if (mTimeStampTask != null) {
            mTimeStampTask.cancel(true);
            mTimeStampTask = null;
        }
        if (mRTPSTask != null) {
            mRTPSTask.cancel(true);
            mRTPSTask = null;
        }
        if (mCameraSnapShotTask != null) {
            mCameraSnapShotTask.cancel(true);
            mCameraSnapShotTask = null;
        }
    }

    /**
     * The player is stopped before its views are detached and it is released. It is then nulled so
     * the next playStart builds a fresh one. Snapshots are disabled until TimeChanged enables them
     * again.
     */
    private void playRelease() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.getVLCVout().detachViews();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        cancelTask();
        cancelLoadingDialog();
        mBinding.tvGrey.setEnabled(false);
    }

    @Override
    public void onBackPressed() {
        // While connected, back shows a reminder to forget the recorder network. "稍后处理" closes the
        // activity, and "立即设置" opens Wi-Fi settings while staying here.
        if (mBinding.surfaceView.getVisibility() == View.VISIBLE
                && NetworkUtils.isWifiConnect()) {
            new HintAlertDialog.Builder(this)
                    .setTitle("断开wifi提醒")
                    .setMessage("请在WIFI列表中忘记\n“HZA60_xxxxxx或者\nHZSG90_xxxxxx或者\nFCDVR_xxxxxx”网络，\n以免自动连接该网络导致无法正常上网。")
                    .setLeftButton("稍后处理", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            NewHiHZPreviewActivity.this.finish();
                        }
                    })
                    .setRightButton("立即设置", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            NewHiHZPreviewActivity.this.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    private void hideSurfaceView() {
        // Acts only when the surface is showing and the connect layout is hidden, so repeated
        // calls do nothing.
        if (mBinding.surfaceView.getVisibility() == View.VISIBLE
                && mBinding.layoutConnect.getVisibility() == View.GONE) {
            LoggerUtil.INSTANCE.d("隐藏view");
            mBinding.layoutConnect.setVisibility(View.VISIBLE);
            mBinding.surfaceView.setVisibility(View.GONE);
        }
    }

    private void showSurfaceView() {
        // The mirror of hideSurfaceView: it swaps the two views only from the hidden state.
        if (mBinding.surfaceView.getVisibility() == View.GONE
                && mBinding.layoutConnect.getVisibility() == View.VISIBLE) {
            LoggerUtil.INSTANCE.d("显示view");
            mBinding.surfaceView.setVisibility(View.VISIBLE);
            mBinding.layoutConnect.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * The reported dimensions are ignored, and the window size is recomputed from the screen width
     * and the fixed height.
     */
    @Override
    public void onNewVideoLayout(IVLCVout vout, int width, int height, int visibleWidth, int visibleHeight, int sarNum, int sarDen) {
        updateVideoSurfaces();
    }
}
