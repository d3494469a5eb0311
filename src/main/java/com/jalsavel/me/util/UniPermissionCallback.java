/*
 * Adapts XXPermissions result callbacks into JSON objects passed to a uni-app JavaScript callback.
 * Each result carries two integer flags, isGranted and doNotAskAgain, built by the nested
 * PermissionResult factories. A denial sends isGranted 0, with doNotAskAgain set to 1 when the
 * library reports that the user chose not to be asked again. A grant sends isGranted 1 only when
 * every requested permission was granted.
 */
package com.jalsavel.me.util;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.hjq.permissions.OnPermissionCallback;

import io.dcloud.feature.uniapp.bridge.UniJSCallback;

import java.util.List;

public class UniPermissionCallback implements OnPermissionCallback {

    /**
     * Set once by the constructor; a result is sent on it only from onDenied, or from onGranted
     * when every permission was granted.
     */
    UniJSCallback callback;

    public UniPermissionCallback(UniJSCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
        if (doNotAskAgain) {
            // The denied permissions list is not included in the payload; only the two flags reach
            // JavaScript.
            this.callback.invoke(PermissionResult.getPermissionResultWithFailAndDoNotAskAgain().getJSONObject());
        } else {
            this.callback.invoke(PermissionResult.getPermissionResultWithFail().getJSONObject());
        }
    }

    @Override
    public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
        // A partial grant is left to onDenied, which reports the refusal.
        if (allGranted) {
            this.callback.invoke(PermissionResult.getPermissionResultWithSuccess().getJSONObject());
        }
    }

    public static class PermissionResult {
        /**
         * The factory methods only ever set these to 0 or 1, but the setters accept any int.
         */
        private int isGranted;
        private int doNotAskAgain;

        public PermissionResult(int isGranted, int doNotAskAgain) {
            this.isGranted = isGranted;
            this.doNotAskAgain = doNotAskAgain;
        }

        public JSONObject getJSONObject() {
            // The keys match the field names. For example,
            // getPermissionResultWithFailAndDoNotAskAgain yields
            // {"isGranted":0,"doNotAskAgain":1}.
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("isGranted", this.isGranted);
            jsonObject.put("doNotAskAgain", this.doNotAskAgain);
            return jsonObject;
        }

        public static PermissionResult getPermissionResult(boolean isGranted) {
            // Maps true to 1 and false to 0, and always sets doNotAskAgain to 0.
            return new PermissionResult(isGranted ? 1 : 0, 0);
        }

        public static PermissionResult getPermissionResultWithFail() {
            return new PermissionResult(0, 0);
        }

        public static PermissionResult getPermissionResultWithFailAndDoNotAskAgain() {
            return new PermissionResult(0, 1);
        }

        public static PermissionResult getPermissionResultWithSuccess() {
            return new PermissionResult(1, 0);
        }

        public int getDoNotAskAgain() {
            return doNotAskAgain;
        }

        public int getIsGranted() {
            return isGranted;
        }

        public void setDoNotAskAgain(int doNotAskAgain) {
            this.doNotAskAgain = doNotAskAgain;
        }

        public void setIsGranted(int isGranted) {
            this.isGranted = isGranted;
        }

        @Override
        public String toString() {
            // Produces brace-wrapped text with unquoted keys, such as {isGranted:1,
            // doNotAskAgain:0}, which is not valid JSON; callbacks receive getJSONObject instead.
            return "{" +
                    "isGranted:" + isGranted +
                    ", doNotAskAgain:" + doNotAskAgain +
                    '}';
        }
    }


}
