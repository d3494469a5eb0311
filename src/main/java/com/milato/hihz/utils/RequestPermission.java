/*
 * Requests the two media-read permissions through PermissionUtils, and first toasts the storage
 * text kept by PermissionDescUtil when one is kept and the permissions are still missing.
 */
package com.milato.hihz.utils;

import android.app.Activity;

import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.jalsavel.me.util.PermissionUtils;
import com.lorsalin.util.ToastUtil;

import java.util.Arrays;
import java.util.List;

public class RequestPermission {
    private static final List<String> READ_AND_WRITE = Arrays.asList(
            "android.permission.READ_MEDIA_IMAGES", "android.permission.READ_MEDIA_VIDEO");

    /**
     * Asks for the photo and video permissions, first showing why when they are not granted yet.
     */
    public static void requestReadAndWrite(Activity activity, OnPermissionCallback callback) {
        // A null activity ends the call: nothing is asked and the callback never runs.
        if (activity == null) {
            return;
        }
        String desc = PermissionDescUtil.getInstance().getDesc("storage");
        // Without a downloaded text, or with both already granted, no toast shows, but the request
        // below still goes out.
        if (desc != null && !XXPermissions.isGranted(activity, READ_AND_WRITE)) {
            ToastUtil.INSTANCE.showLongToastMsg(activity, desc);
        }
        PermissionUtils.requestPermission(activity, READ_AND_WRITE, callback);
    }
}
