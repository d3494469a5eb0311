/*
 * Wraps the XXPermissions library with permission-name matching, a device location-switch check,
 * and request and grant-check entry points. requestPermission builds a request whose interceptor
 * first adjusts the permission list for Android versions before 13, then hands off to the
 * library's default launch. containsPermission relies on equalsPermission for each comparison, and
 * the interceptor uses containsPermission to find media permissions.
 */
package com.jalsavel.me.util;

import android.app.Activity;
import android.content.Context;
import android.location.LocationManager;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hjq.permissions.IPermissionInterceptor;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;

import java.util.Collection;
import java.util.List;

public class PermissionUtils {
    /**
     * 是否包含某个权限
     */
    public static boolean containsPermission(@NonNull Collection<String> permissions, @NonNull String permission) {
        // An empty collection returns false at once; otherwise the loop stops at the first match,
        // so duplicates do not matter.
        if (permissions.isEmpty()) {
            return false;
        }
        for (String data : permissions) {
            if (equalsPermission(data, permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 比较两个权限是否相同
     */
    public static boolean equalsPermission(@NonNull String permission1, @NonNull String permission2) {
        // 如果长度不相等，肯定这两个权限不相等
        int length = permission1.length();
        if (length != permission2.length()) {
            return false;
        }
        // 从末尾开始逐个字符比较
        for (int i = length - 1; i >= 0; i--) {
            // Names of equal length often share the "android.permission." prefix, so comparing
            // from the end finds most mismatches quickly: "android.permission.READ_MEDIA_AUDIO"
            // and "android.permission.READ_MEDIA_VIDEO" match on the final 'O' and then differ at
            // the next character back.
            if (permission1.charAt(i) != permission2.charAt(i)) {
                return false;
            }
        }
        return true;
    }


    /**
     * Reports whether the device's location switch is on, not whether the app holds a location
     * permission; a null LocationManager counts as switched off.
     */
    public static boolean isGrantedLocationPermission(Context context) {
        LocationManager locationManager =
                (LocationManager) context.getApplicationContext().getSystemService(Context.LOCATION_SERVICE);

        // 判断获取位置信息服务在当前设备是否可用，如果不可用，那么定位权限就没有开启
        if (locationManager == null) {
            return false;
        }
        // 如果 Android 版本不小于 P
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 判断当前设备的定位开关是否开启
            return locationManager.isLocationEnabled();
        }
        // 判断当前设备的定位开关是否开启
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * The caller's permissions list goes to permission(), and the interceptor then sees the list
     * the library builds from it; the callback receives the outcome of the request.
     */
    public static void requestPermission(Context context, List<String> permissions, OnPermissionCallback callback) {
        XXPermissions.with(context)
                .interceptor(new IPermissionInterceptor() {
                    @Override
                    public void launchPermissionRequest(
                            @NonNull Activity activity,
                            @NonNull List<String> allPermissions,
                            @Nullable OnPermissionCallback callback
                    ) {
                        // ==================处理 Android 版本兼容问题=====================
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU && (
                                PermissionUtils.containsPermission(allPermissions, "android.permission.READ_MEDIA_IMAGES")
                                        || PermissionUtils.containsPermission(allPermissions, "android.permission.READ_MEDIA_VIDEO")
                                        || PermissionUtils.containsPermission(allPermissions, "android.permission.READ_MEDIA_AUDIO"))) {
                            // 适配 Android 13 新权限，避免老版本请求不了
                            allPermissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
                        }
                        // 交由默认实现发起权限请求
                        IPermissionInterceptor.super.launchPermissionRequest(activity, allPermissions, callback);
                    }
                }).permission(permissions).request(callback);
    }

    public static boolean isPermissionGranted(Context context, List<String> permissions) {
        // Delegates entirely to XXPermissions; this class adds no logic of its own.
        return XXPermissions.isGranted(context, permissions);
    }

}
