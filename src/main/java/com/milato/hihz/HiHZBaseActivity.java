/*
 * Base activity that sets up the status bar and a full-window indeterminate spinner.
 * showLoadingDialog builds the spinner once, inside a centred overlay added to the root view, and
 * from then on only makes it visible; cancelLoadingDialog hides it and does nothing before the
 * first show.
 */
package com.milato.hihz;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.leaf.library.StatusBarUtil;

public class HiHZBaseActivity extends AppCompatActivity {

    private ProgressBar progressBar;

    public void cancelLoadingDialog() {
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Paints the status bar white, makes the window draw behind it, switches to dark status icons,
     * and pads the target so that it clears the bar.
     */
    public void initStatusBar(View target) {
        StatusBarUtil.setColor(this, Color.WHITE);
        StatusBarUtil.setTransparentForWindow(this);
        StatusBarUtil.setDarkMode(this);
        StatusBarUtil.setPaddingTop(this, target);
    }

    public void showLoadingDialog() {
        if (progressBar == null) {
            // The overlay goes on the root view and fills it, so it covers the whole window; later
            // calls only toggle the bar's visibility, while the overlay stays attached.
            ViewGroup decorView = (ViewGroup) this.findViewById(android.R.id.content).getRootView();
            progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyle);
            progressBar.setIndeterminate(true);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

            RelativeLayout relativeLayout = new RelativeLayout(this);
            relativeLayout.setGravity(Gravity.CENTER);
            relativeLayout.addView(progressBar);
            decorView.addView(relativeLayout, params);
        }
        progressBar.setVisibility(View.VISIBLE);
    }
}
