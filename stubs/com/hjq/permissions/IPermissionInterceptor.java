/*
 * Stand-in for the XXPermissions library (not served here): the hook before Android is asked. The
 * default asks Android for real through the activity's result registry and reports what it answered:
 * the refused permissions first, then the allowed part.
 */
package com.hjq.permissions;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public interface IPermissionInterceptor {
    AtomicInteger REQUEST_COUNT = new AtomicInteger();

    default void launchPermissionRequest(@NonNull Activity activity, @NonNull List<String> allPermissions,
                                         @Nullable OnPermissionCallback callback) {
        AtomicReference<ActivityResultLauncher<String[]>> launcher = new AtomicReference<>();
        // This stub asks through the activity result registry, so a plain Activity fails the cast;
        // XXPermissions launches the request from a hidden fragment.
        launcher.set(((ComponentActivity) activity).getActivityResultRegistry().register(
                "XXPermissions#" + REQUEST_COUNT.incrementAndGet(),
                new ActivityResultContracts.RequestMultiplePermissions(),
                (Map<String, Boolean> result) -> {
                    launcher.get().unregister();
                    List<String> granted = new ArrayList<>();
                    List<String> denied = new ArrayList<>();
                    for (String permission : allPermissions) {
                        (Boolean.TRUE.equals(result.get(permission)) ? granted : denied).add(permission);
                    }
                    if (callback == null) {
                        return;
                    }
                    if (denied.isEmpty()) {
                        callback.onGranted(granted, true);
                        return;
                    }
                    boolean never = false;
                    for (String permission : denied) {
                        never |= !activity.shouldShowRequestPermissionRationale(permission);
                    }
                    callback.onDenied(denied, never);
                    if (!granted.isEmpty()) {
                        callback.onGranted(granted, false);
                    }
                }));
        // Special permissions go through this runtime request too; XXPermissions opens their
        // settings pages instead.
        launcher.get().launch(allPermissions.toArray(new String[0]));
    }
}
