package com.jalsavel.me.udesk;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.lorsalin.util.FileProvider7;
import com.lorsalin.util.PictureUtil;
import com.lorsalin.widget.dialog.HintAlertDialog;

import java.io.File;
import java.io.IOException;

/**
 * The online service page. When the page asks for a file or a photo, the matching description and
 * tip are shown first; the picker or the camera opens once the user agrees.
 */
public class UdeskWebViewActivity extends AppCompatActivity {
    private static final int REQUEST_FILE = 1;
    private static final int REQUEST_CAMERA = 2;

    private ValueCallback<Uri[]> mFilePathCallback;
    private File mPhotoFile;

    public static void entry(Context context, String url, String selectFileDesc, String selectFileTip,
                             String openCameraDesc, String openCameraTip) {
        Intent intent = new Intent(context, UdeskWebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("selectFileDesc", selectFileDesc);
        intent.putExtra("selectFileTip", selectFileTip);
        intent.putExtra("openCameraDesc", openCameraDesc);
        intent.putExtra("openCameraTip", openCameraTip);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> callback, FileChooserParams params) {
                mFilePathCallback = callback;
                if (params.isCaptureEnabled()) {
                    explainThen("openCameraDesc", "openCameraTip", () -> openCamera());
                } else {
                    explainThen("selectFileDesc", "selectFileTip",
                            () -> startActivityForResult(params.createIntent(), REQUEST_FILE));
                }
                return true;
            }
        });
        webView.loadUrl(getIntent().getStringExtra("url"));
    }

    private void explainThen(String descKey, String tipKey, Runnable action) {
        new HintAlertDialog.Builder(this)
                .setTitle(getIntent().getStringExtra(descKey))
                .setMessage(getIntent().getStringExtra(tipKey))
                .setCancelable(false)
                .setLeftButton("取消", (dialog, which) -> {
                    dialog.dismiss();
                    deliver(null);
                })
                .setRightButton("确定", (dialog, which) -> {
                    dialog.dismiss();
                    action.run();
                })
                .create()
                .show();
    }

    private void openCamera() {
        try {
            mPhotoFile = PictureUtil.INSTANCE.createImageFile(this);
        } catch (IOException e) {
            deliver(null);
            return;
        }
        Intent intent = PictureUtil.INSTANCE.takeCamera(this, mPhotoFile);
        if (intent == null) {
            deliver(null);
        } else {
            startActivityForResult(intent, REQUEST_CAMERA);
        }
    }

    private void deliver(Uri[] result) {
        if (mFilePathCallback != null) {
            mFilePathCallback.onReceiveValue(result);
            mFilePathCallback = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            deliver(null);
        } else if (requestCode == REQUEST_CAMERA) {
            deliver(new Uri[]{FileProvider7.INSTANCE.getUriForFile(this, mPhotoFile)});
        } else {
            deliver(data == null || data.getData() == null ? null : new Uri[]{data.getData()});
        }
    }
}
