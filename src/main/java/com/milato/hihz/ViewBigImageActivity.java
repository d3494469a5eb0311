/*
 * Full-screen viewer that shows one image, loaded with Glide from a path or URL passed in the
 * launching intent. The static entry method builds that intent, and onCreate reads it back.
 */
package com.milato.hihz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.jalsavel.me.R;
import com.leaf.library.StatusBarUtil;
import com.lorsalin.widget.image.GlideApp;
import com.lorsalin.widget.toolbar.CustomToolBar;

public class ViewBigImageActivity extends AppCompatActivity {

    private ImageView mImgBigImage;

    /**
     * Callers should start the screen through this method so that the "path" extra key matches the
     * key onCreate reads.
     */
    public static void entry(Context context, String path) {
        Intent intent = new Intent(context, ViewBigImageActivity.class);
        intent.putExtra("path", path);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_big_image);

        CustomToolBar toolBar = findViewById(R.id.tool_bar);

        // The status bar is made white and transparent with dark icons. The toolbar is then padded
        // down by the status bar height so it does not sit underneath it.
        StatusBarUtil.setColor(this, Color.WHITE);
        StatusBarUtil.setTransparentForWindow(this);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setPaddingTop(this, toolBar);

        mImgBigImage = findViewById(R.id.img_big_image);

        String path = getIntent().getStringExtra("path");
        // A null or empty path skips the load, leaving the image view blank.
        if(path != null && !path.isEmpty()) {
            GlideApp.with(this).load(path).into(mImgBigImage);
        }
    }
}
