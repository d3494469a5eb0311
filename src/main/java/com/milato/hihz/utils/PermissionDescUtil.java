package com.milato.hihz.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.jalsavel.me.R;
import com.jalsavel.me.base.App;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Keeps the latest descriptions of why the app asks for each permission. Its address is the
 * "permission_desc_url" setting, R.string.permission_desc_url by default.
 */
public class PermissionDescUtil {
    private static final PermissionDescUtil INSTANCE = new PermissionDescUtil();
    private static final String KEY_JSON = "permission_desc_json";

    public static PermissionDescUtil getInstance() {
        return INSTANCE;
    }

    public void downloadPermissionJson() {
        App app = App.getInstance();
        String url = (String) SPUtils.get(app, "permission_desc_url", app.getString(R.string.permission_desc_url));
        new OkHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try (ResponseBody body = response.body()) {
                    String json = body.string();
                    if (response.isSuccessful() && JSON.parseObject(json) != null) {
                        SPUtils.put(app, KEY_JSON, json);
                    }
                } catch (RuntimeException e) {
                    // not JSON: the kept descriptions stay
                }
            }
        });
    }

    /**
     * The kept description for a group of permissions, such as "storage"; null when none is kept.
     */
    public String getDesc(String group) {
        String json = (String) SPUtils.get(App.getInstance(), KEY_JSON, null);
        JSONObject descriptions = json == null ? null : JSON.parseObject(json);
        return descriptions == null ? null : descriptions.getString(group);
    }
}
