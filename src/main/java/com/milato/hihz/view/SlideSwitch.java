/*
 * Draws a capsule track, orange when on and grey when off, with a white knob at the matching end;
 * mOpen is the only state, and each change through setState redraws and notifies.
 */
package com.milato.hihz.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * An on/off switch. A tap toggles it; setState and a tap both tell the listener.
 */
public class SlideSwitch extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean mOpen;
    private SlideListener mListener;

    public SlideSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> setState(!mOpen));
    }

    public void setSlideListener(SlideListener listener) {
        mListener = listener;
    }

    public boolean isOpen() {
        return mOpen;
    }

    /**
     * The listener fires even when the state does not change, so setting true twice calls open
     * twice.
     */
    public void setState(boolean open) {
        mOpen = open;
        invalidate();
        if (mListener != null) {
            if (open) {
                mListener.open();
            } else {
                mListener.close();
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        mPaint.setColor(mOpen ? Color.parseColor("#F19527") : Color.parseColor("#CCCCCC"));
        canvas.drawRoundRect(0, 0, w, h, h / 2, h / 2, mPaint);
        mPaint.setColor(Color.WHITE);
        // The knob centre sits h/2 from the chosen edge with radius h/2 - 3: at w=120 and h=60 it
        // is at x=90 when on and x=30 when off, with radius 27.
        canvas.drawCircle(mOpen ? w - h / 2 : h / 2, h / 2, h / 2 - 3, mPaint);
    }

    public interface SlideListener {
        void open();

        void close();
    }
}
