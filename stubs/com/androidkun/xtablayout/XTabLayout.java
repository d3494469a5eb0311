/* Stand-in for the XTabLayout library (not served here): a row of text tabs; a tap selects one and tells the listeners. */
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends LinearLayout {
    private final List<Tab> mTabs = new ArrayList<>();
    private final List<OnTabSelectedListener> mListeners = new ArrayList<>();
    private Tab mSelected;

    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public Tab newTab() {
        return new Tab();
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        mListeners.add(listener);
    }

    public void addTab(Tab tab) {
        addTab(tab, mTabs.isEmpty());
    }

    public void addTab(Tab tab, boolean setSelected) {
        tab.mPosition = mTabs.size();
        mTabs.add(tab);
        // Tabs share the width equally in this stub; XTabLayout is a horizontal scroll view whose
        // tab sizes follow its attributes.
        addView(tab.mView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tab.mView.setOnClickListener(v -> select(tab));
        tab.refresh();
        if (setSelected) {
            select(tab);
        }
    }

    private void select(Tab tab) {
        Tab previous = mSelected;
        mSelected = tab;
        for (Tab t : mTabs) {
            t.refresh();
        }
        for (OnTabSelectedListener listener : new ArrayList<>(mListeners)) {
            if (previous == tab) {
                listener.onTabReselected(tab);
            } else {
                if (previous != null) {
                    listener.onTabUnselected(previous);
                }
                listener.onTabSelected(tab);
            }
        }
    }

    public class Tab {
        private final TextView mView = new TextView(getContext());
        private int mPosition = -1;

        Tab() {
            mView.setGravity(Gravity.CENTER);
        }

        public Tab setText(CharSequence text) {
            mView.setText(text);
            return this;
        }

        public int getPosition() {
            return mPosition;
        }

        void refresh() {
            // The colours are fixed in this stub; XTabLayout reads its normal and selected text
            // colours from layout attributes, which this constructor does not read.
            mView.setTextColor(this == mSelected ? Color.parseColor("#F19527") : Color.parseColor("#666666"));
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }
}
