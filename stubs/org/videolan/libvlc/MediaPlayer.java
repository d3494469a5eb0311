/*
 * Stand-in for the LibVLC video renderer (a native renderer, not rebuilt here): it decodes nothing.
 * play() reports TimeChanged on the main looper, as a player does when frames arrive; stop and
 * release end that.
 */
package org.videolan.libvlc;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

public class MediaPlayer {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Vout mVout = new Vout();
    private Media mMedia;
    private EventListener mListener;
    private boolean mPlaying;

    public MediaPlayer(LibVLC libVLC) {
    }

    public IVLCVout getVLCVout() {
        return mVout;
    }

    public void setMedia(Media media) {
        mMedia = media;
    }

    public void setEventListener(EventListener listener) {
        mListener = listener;
    }

    /**
     * Volume, aspect ratio and scale are ignored here, while LibVLC applies them to the native
     * player.
     */
    public void setVolume(int volume) {
    }

    public void setAspectRatio(String aspect) {
    }

    public void setScale(float scale) {
    }

    public void play() {
        if (mMedia == null) {
            return;
        }
        mPlaying = true;
        // Only one TimeChanged event is posted per play() call, while LibVLC keeps sending
        // TimeChanged as playback time advances.
        mHandler.post(() -> {
            if (mPlaying && mListener != null) {
                mListener.onEvent(new Event(Event.TimeChanged));
            }
        });
    }

    public boolean isPlaying() {
        return mPlaying;
    }

    public void pause() {
        mPlaying = false;
    }

    public void stop() {
        mPlaying = false;
    }

    public void release() {
        mPlaying = false;
        mListener = null;
        mMedia = null;
    }

    public static class Event {
        public static final int Buffering = 0x103;
        public static final int TimeChanged = 0x10b;

        public final int type;

        public Event(int type) {
            this.type = type;
        }
    }

    public interface EventListener {
        void onEvent(Event event);
    }

    /** Draws nothing: the stand-in decodes no frames. */
    private static class Vout implements IVLCVout {
        @Override
        public void setVideoView(SurfaceView videoSurfaceView) {
        }

        @Override
        public void attachViews(OnNewVideoLayoutListener listener) {
        }

        @Override
        public void attachViews() {
        }

        @Override
        public void detachViews() {
        }

        @Override
        public void setWindowSize(int width, int height) {
        }
    }
}
