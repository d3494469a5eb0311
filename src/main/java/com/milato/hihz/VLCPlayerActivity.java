package com.milato.hihz;

import android.net.Uri;
import android.os.Bundle;
import android.view.SurfaceView;

import androidx.annotation.Nullable;

import com.jalsavel.me.R;
import com.milato.hihz.vlc.VLCInstance;

import org.videolan.libvlc.IVLCVout;
import org.videolan.libvlc.Media;
import org.videolan.libvlc.MediaPlayer;

/**
 * Plays the "url" extra, a camera http URL or a local file URI, while the screen is visible.
 */
public class VLCPlayerActivity extends HiHZBaseActivity {
    private MediaPlayer mMediaPlayer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vlc_player);
    }

    @Override
    public void onStart() {
        super.onStart();
        String url = getIntent().getStringExtra("url");
        if (url == null) {
            return;
        }
        showLoadingDialog();
        mMediaPlayer = new MediaPlayer(VLCInstance.get());
        IVLCVout vout = mMediaPlayer.getVLCVout();
        vout.setVideoView((SurfaceView) findViewById(R.id.surface_view));
        vout.attachViews();
        Media media = new Media(VLCInstance.get(), Uri.parse(url));
        mMediaPlayer.setMedia(media);
        media.release();
        mMediaPlayer.setEventListener(event -> {
            if (event.type == MediaPlayer.Event.TimeChanged) {
                cancelLoadingDialog();
            }
        });
        mMediaPlayer.play();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.getVLCVout().detachViews();
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }
}
