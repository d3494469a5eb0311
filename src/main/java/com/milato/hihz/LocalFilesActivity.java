/*
 * Shows local files in two tabs, video and photo, each a fragment in frame_layout. Selecting a tab
 * looks the fragments up by tag and creates the chosen one on first use. It then hides the other
 * and adds or shows the chosen one in a single transaction. The listener is attached before the
 * tabs are added, and the video tab is added selected, so the listener places the video fragment
 * at start.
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
import com.jalsavel.me.databinding.ActivityLocalFilesBinding;

public class LocalFilesActivity extends HiHZBaseActivity {

    private ActivityLocalFilesBinding mBinding;

    /**
     * Refilled from the fragment manager on each selection, so both hold a live instance or null.
     */
    private VideoFileLocalFragment mVideoFileLocalFragment;
    private PhotoFileLocalFragment mPhotoFileLocalFragment;


    public static void entry(Context context) {
        context.startActivity(new Intent(context, LocalFilesActivity.class));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mBinding = DataBindingUtil.setContentView(this, R.layout.activity_local_files);
        initStatusBar(mBinding.toolBar);

        mBinding.xTabLayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(XTabLayout.Tab tab) {
                // Position 0 is the video tab; any other position is treated as the photo tab.
                int position = tab.getPosition();

                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                if (position == 0) {
                    // Finding the fragment by tag reuses an instance that survived activity
                    // recreation instead of adding a second one.
                    mVideoFileLocalFragment = (VideoFileLocalFragment) getSupportFragmentManager().findFragmentByTag("video");

                    if (mVideoFileLocalFragment == null) {
                        mVideoFileLocalFragment = VideoFileLocalFragment.newInstance();
                    }

                    // The other fragment is null until its tab has been opened once, so it is
                    // hidden only if it exists; after recreation it is found by its tag.
                    mPhotoFileLocalFragment = (PhotoFileLocalFragment) getSupportFragmentManager().findFragmentByTag("photo");
                    if (mPhotoFileLocalFragment != null) {
                        transaction.hide(mPhotoFileLocalFragment);
                    }

                    if (!mVideoFileLocalFragment.isAdded()) {
                        // The tag "video" must match the one passed to findFragmentByTag above.
                        transaction.add(R.id.frame_layout, mVideoFileLocalFragment, "video");
                    } else {
                        transaction.show(mVideoFileLocalFragment);
                    }

                } else {
                    mPhotoFileLocalFragment = (PhotoFileLocalFragment) getSupportFragmentManager().findFragmentByTag("photo");

                    if (mPhotoFileLocalFragment == null) {
                        mPhotoFileLocalFragment = PhotoFileLocalFragment.newInstance();
                    }

                    // The video field is not looked up again here; it keeps the instance from the
                    // last video selection, which happens at start.
                    if (mVideoFileLocalFragment != null) {
                        transaction.hide(mVideoFileLocalFragment);
                    }

                    if (!mPhotoFileLocalFragment.isAdded()) {
                        // The tag "photo" must match the lookups on both branches.
                        transaction.add(R.id.frame_layout, mPhotoFileLocalFragment, "photo");
                    } else {
                        transaction.show(mPhotoFileLocalFragment);
                    }

                }
                // Commits even after the state has been saved; in that case the change may be lost
                // when the activity is restored.
                transaction.commitAllowingStateLoss();
            }

            @Override
            public void onTabUnselected(XTabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(XTabLayout.Tab tab) {

            }
        });
        // Adding the tabs in this order makes position 0 the video tab, matching the branch in the
        // listener.
        mBinding.xTabLayout.addTab(mBinding.xTabLayout.newTab().setText("视频"), true);
        mBinding.xTabLayout.addTab(mBinding.xTabLayout.newTab().setText("图片"));

    }
}
