/*
 * Application subclass that starts third-party SDKs when the process launches. attachBaseContext
 * starts the Pgyer SDK before onCreate runs. onCreate does the rest only in the process named
 * after the package. There it stores the static instance, initializes the refresh and logger
 * modules, loads the VLC native libraries and gets the VLC instance. Only once privacy consent is
 * recorded does it also start push messaging and Bugly crash reporting, tagged with a brand:model
 * device string.
 */
package com.jalsavel.me.base;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import com.milato.hihz.vlc.VLCInstance;
import com.igexin.sdk.PushManager;
import com.lorsalin.util.logger.LoggerManager;
import com.lorsalin.widget.refresh.SmartRefreshModule;
import com.pgyer.pgyersdk.PgyerSDKManager;
import com.tencent.bugly.crashreport.CrashReport;

import io.dcloud.application.DCloudApplication;
import io.dcloud.feature.internal.sdk.SDK;

import java.util.List;

import org.videolan.libvlc.LibVLC;

public class App extends DCloudApplication {

  /**
   * Set only in the main process's onCreate, so getInstance returns null in other processes and
   * before onCreate has run.
   */
  private static App INSTANCE;

  private void initPgyerSDK(App context) {
    new PgyerSDKManager.Init().setContext(context).start();
  }

  private boolean isMyProcess() {
    // 获取当前进程的名字 用于判断是否是自己的进程
    ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
    List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();

    String myProcessName = "";
    // If no running process has this pid, the name stays empty and the method returns false.
    for (ActivityManager.RunningAppProcessInfo info : processes) {
      if (info.pid == android.os.Process.myPid()) {
        myProcessName = info.processName;
        break;
      }
    }

    return myProcessName.equals(getPackageName());
  }

  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    initPgyerSDK(this);
  }

  @Override
  public void onCreate() {
    super.onCreate();
    boolean isAgreePrivacy = SDK.isAgreePrivacy(this);
    if (isMyProcess()) {
      INSTANCE = this;

      SmartRefreshModule.INSTANCE.initialize();
      LoggerManager.INSTANCE.initialization(false);

      LibVLC.loadLibraries();

      VLCInstance.get();
      if (isAgreePrivacy) {
        PushManager.getInstance().initialize(getBaseContext());
        CrashReport.UserStrategy userStrategy = new CrashReport.UserStrategy(this);
        String model = Build.BRAND + ":" + Build.MODEL;
        userStrategy.setDeviceModel(model);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false, userStrategy);
      }
    }
  }

  public static App getInstance() {
    return INSTANCE;
  }

}
