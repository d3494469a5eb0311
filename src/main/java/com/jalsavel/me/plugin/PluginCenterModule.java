/*
 * Bridges uni-app JavaScript calls to native Android work: opening the app's permission settings
 * page, launching the online-service web page, checking and requesting runtime permissions, and
 * showing a two-button hint dialog. Each method first resolves the topmost running activity from
 * the SDK instance's context. When none is found, the method does nothing, or reports not granted.
 * Permission checks build a JSON result from a boolean and return it at once, while permission
 * requests and the dialog answer later through the JS callback.
 */
package com.jalsavel.me.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.jalsavel.me.udesk.UdeskWebViewActivity;
import com.jalsavel.me.util.PermissionUtils;
import com.jalsavel.me.util.UniPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lorsalin.widget.dialog.HintAlertDialog;

import io.dcloud.common.util.RuningAcitvityUtil;
import io.dcloud.feature.uniapp.annotation.UniJSMethod;
import io.dcloud.feature.uniapp.bridge.UniJSCallback;
import io.dcloud.feature.uniapp.common.UniModule;

import java.util.List;

public class PluginCenterModule extends UniModule {

    /**
     * Yields null when the SDK instance is missing or its context is not an Activity, so every
     * caller must check for null before use.
     */
    private Context getCurrentActivtiyContext() {
        Context context = null;
        if (mUniSDKInstance != null && mUniSDKInstance.getContext() instanceof Activity) {
            Activity activity = (Activity) mUniSDKInstance.getContext();
            context = RuningAcitvityUtil.getTopRuningActivity(activity);
        }
        return context;
    }

    @UniJSMethod(uiThread = true)
    public void goAppSetting() {
        Context context = getCurrentActivtiyContext();
        if (context != null)
            XXPermissions.startPermissionActivity(context);
    }

    @UniJSMethod(uiThread = true)
    public void goOnlineService(JSONObject jsMsg) {


        Log.d("clj",jsMsg.toString());

        // fastjson's getString returns null for an absent key, so any of these texts may reach the
        // web-page activity as null.
        String serviceUrl = jsMsg.getString("url");

        String openCameraDesc =jsMsg.getString("openCameraDesc");
        String openCameraTip =jsMsg.getString("openCameraTip");

        String selectFileDesc = jsMsg.getString("selectFileDesc");
        String selectFileTip = jsMsg.getString("selectFileTip");

        Context context = getCurrentActivtiyContext();

        if (context != null) {
            // The argument order differs from the reading order above: the select-file texts go
            // before the camera texts.
            UdeskWebViewActivity.entry(context,serviceUrl,selectFileDesc,selectFileTip,openCameraDesc,openCameraTip);

        }
    }

    @UniJSMethod(uiThread = false)
    public JSONObject isGrantedLocationPermission() {
        Context context = getCurrentActivtiyContext();
        // Starting at false means that a missing activity is reported to JavaScript as not granted
        // rather than as an error.
        boolean result = false;
        if (context != null) {
            result = PermissionUtils.isGrantedLocationPermission(context);
        }
        UniPermissionCallback.PermissionResult permissionResult = UniPermissionCallback.PermissionResult.getPermissionResult(result);


        return permissionResult.getJSONObject();
    }

    @UniJSMethod(uiThread = false)
    public JSONObject isPermissionGranted(JSONObject jsMsg) {
        // The message must carry a "permissions" array, because the list is used without a null
        // check.
        List<String> permissions = jsMsg.getJSONArray("permissions").toJavaList(String.class);

        Log.e("clj", "permissions" + permissions.toString());


        Context context = getCurrentActivtiyContext();
        boolean result = false;
        if (context != null) {
            result = PermissionUtils.isPermissionGranted(getCurrentActivtiyContext(), permissions);
        }
        UniPermissionCallback.PermissionResult permissionResult = UniPermissionCallback.PermissionResult.getPermissionResult(result);
        return permissionResult.getJSONObject();
    }

    @UniJSMethod(uiThread = true)
    public void requestPermission(JSONObject jsMsg, UniJSCallback callback) {
        Log.e("clj", "requestLocationPermission--");
        // Without a callback the request is skipped entirely, since the outcome would have nowhere
        // to go.
        if (callback != null) {

            List<String> permissions = jsMsg.getJSONArray("permissions").toJavaList(String.class);
            Log.e("clj", "permissions" + permissions.toString());

            Context context = getCurrentActivtiyContext();
            // UniPermissionCallback wraps the JS callback so that the grant result is relayed back
            // to the script.
            if (context != null)
                PermissionUtils.requestPermission(context, permissions, new UniPermissionCallback(callback));
        }
    }

    @UniJSMethod(uiThread = true)
    public void showHintAlertDialog(JSONObject jsMsg, UniJSCallback callback) {
        String title = jsMsg.getString("title");
        String msg = jsMsg.getString("msg");
        String leftButtonText = jsMsg.getString("leftButtonText");
        // The Boolean is unboxed into a primitive, so "cancelable" must be present in the message.
        boolean cancelable = jsMsg.getBoolean("cancelable");
        // Missing button labels fall back to the Chinese words for Cancel and OK.
        if (leftButtonText == null) {
            leftButtonText = "取消";
        }
        String rightButtonText = jsMsg.getString("rightButtonText");
        if (rightButtonText == null) {
            rightButtonText = "确定";
        }

        // 初始化个性化对话框
        Context context = getCurrentActivtiyContext();
        if (context != null) {
            HintAlertDialog.Builder builder = new HintAlertDialog.Builder(context);

            // 设置提示的标题
            builder.setTitle(title);
            // The title is always bold, whatever the script sends.
            builder.setTitleBold(true);

            // 设置提示的内容
            builder.setMessage(msg);

            // 设置是否可以取消
            builder.setCancelable(cancelable);

            // 设置取消按钮文本
            builder.setLeftButton(leftButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The left button reports confirm 0 and the right reports 1. Without a callback
                    // a tap only closes the dialog.
                    dialog.dismiss();
                    JSONObject msg = new JSONObject();
                    msg.put("confirm", 0);
                    if (callback != null) callback.invoke(msg);
                }
            });

            // 设置确定按钮文本
            builder.setRightButton(rightButtonText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Mirrors the left button: the dialog is dismissed before the callback fires.
                    dialog.dismiss();
                    JSONObject msg = new JSONObject();
                    msg.put("confirm", 1);
                    if (callback != null) callback.invoke(msg);
                }
            });
            // Building and showing the dialog here is allowed because the method is declared to
            // run on the UI thread.
            builder.create().show();
        }
    }
}
