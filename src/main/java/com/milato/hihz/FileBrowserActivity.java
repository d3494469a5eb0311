/*
 * Hosts two tabbed pages, video first and photo second, that share one frame layout. Selecting a
 * tab runs one fragment transaction: it looks each fragment up by its tag, creates the selected
 * one on first use, hides the other, and then adds or shows the selected one. The listener is
 * registered before the tabs are added, so adding the first tab as already selected places the
 * initial video page.
 */
package com.milato.hihz;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentTransaction;

import com.androidkun.xtablayout.XTabLayout;
import com.jalsavel.me.R;
import com.jalsavel.me.databinding.ActivityFileBrowserBinding;

public class FileBrowserActivity extends HiHZBaseActivity {

    private ActivityFileBrowserBinding mBinding;

    private PhotoFileBrowserFragment mPhotoFileBrowserFragment;

    private VideoFileBrowserFragment mVideoFileBrowserFragment;

    /**
     * Starts this screen with an explicit intent that carries no extras.
     */
    public static void entry(Context context) {
        Intent intent = new Intent(context, FileBrowserActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_file_browser);
        // The padding is applied to the toolbar so it sits below the transparent status bar that
        // initStatusBar sets up.
        initStatusBar(mBinding.toolBar);
        mBinding.xTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Position 0 is the video tab because it is added first at the end of onCreate;
                // any other position is handled as the photo tab.
                int position = tab.getPosition();
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                if (position == 0) {
                    // 视频
                    mVideoFileBrowserFragment = (VideoFileBrowserFragment) getSupportFragmentManager().findFragmentByTag("video");
                    // A fragment the manager already holds under the tag is reused, so a new
                    // instance is only made when none exists and switching back never duplicates
                    // it.
                    if (mVideoFileBrowserFragment == null) {
                        mVideoFileBrowserFragment = VideoFileBrowserFragment.newInstance();
                    }
                    // The other tab's fragment is hidden, not removed, so its views and state
                    // survive tab switches. After recreation it is found by its tag.
                    mPhotoFileBrowserFragment = (PhotoFileBrowserFragment) getSupportFragmentManager().findFragmentByTag("photo");
                    if (mPhotoFileBrowserFragment != null) {
                        ft.hide(mPhotoFileBrowserFragment);
                    }
                    // Adding a fragment that is already added would throw, so the first visit adds
                    // it with its tag and later visits only show it.
                    if (!mVideoFileBrowserFragment.isAdded()) {
                        ft.add(R.id.frame_layout, mVideoFileBrowserFragment, "video");
                    } else {
                        ft.show(mVideoFileBrowserFragment);
                    }
                    ft.commit();
                } else {
                    // 图片
                    mPhotoFileBrowserFragment = (PhotoFileBrowserFragment) getSupportFragmentManager().findFragmentByTag("photo");
                    if (mPhotoFileBrowserFragment == null) {
                        mPhotoFileBrowserFragment = PhotoFileBrowserFragment.newInstance();
                    }
                    // In this branch the video fragment is taken from the field rather than looked
                    // up by tag, so it is only hidden once this activity instance has assigned it.
                    if (mVideoFileBrowserFragment != null) {
                        ft.hide(mVideoFileBrowserFragment);
                    }
                    if (!mPhotoFileBrowserFragment.isAdded()) {
                        ft.add(R.id.frame_layout, mPhotoFileBrowserFragment, "photo");
                    } else {
                        ft.show(mPhotoFileBrowserFragment);
                    }
                    ft.commit();
                }
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        // Adding this tab as selected calls onTabSelected with position 0, which attaches the
        // video fragment; the photo tab waits until it is tapped.
        mBinding.xTabLayout.addTab(mBinding.xTabLayout.newTab().setText("视频"), true);
        mBinding.xTabLayout.addTab(mBinding.xTabLayout.newTab().setText("图片"));
    }
}
