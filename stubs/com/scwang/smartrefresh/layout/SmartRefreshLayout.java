/*
 * Stand-in for the SmartRefreshLayout library (not served here): a vertical layout around a list that
 * calls its load-more listener when the user pulls up at the end of the list, with the footer shown
 * until finishLoadMore, and no further loads after finishLoadMoreWithNoMoreData.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SmartRefreshLayout extends LinearLayout implements RefreshLayout {
    private static DefaultRefreshInitializer sInitializer;
    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private OnLoadMoreListener mLoadMoreListener;
    private View mContent;
    private View mFooter;
    private float mDownY;
    private boolean mLoading;
    private boolean mNoMoreData;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        if (sInitializer != null) {
            sInitializer.initialize(context, this);
        }
    }

    public static void setDefaultRefreshInitializer(DefaultRefreshInitializer initializer) {
        sInitializer = initializer;
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        mContent = getChildAt(0);
        if (sHeaderCreator != null) {
            View header = sHeaderCreator.createRefreshHeader(getContext(), this);
            // The header always stays hidden in this stub, which has no pull-down refresh;
            // SmartRefreshLayout shows it while the user pulls down.
            header.setVisibility(GONE);
            addView(header, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mFooter = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this) : new TextView(getContext());
        mFooter.setVisibility(GONE);
        addView(mFooter, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setPrimaryColorsId(int... colorIds) {
        if (colorIds.length > 0) {
            // Only this layout's background takes the first colour in this stub;
            // SmartRefreshLayout hands the colours to its header and footer.
            setBackgroundColor(getContext().getResources().getColor(colorIds[0]));
        }
        return this;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = event.getY();
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && mDownY - event.getY() > 50
                && !mContent.canScrollVertically(1)) {
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Loading starts here only after a pull-up of more than 50 pixels; by default
        // SmartRefreshLayout also starts it once the list scrolls to its end.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && mDownY - event.getY() > 50) {
            autoLoadMore();
        }
        return true;
    }

    private void autoLoadMore() {
        if (mLoading || mNoMoreData || mLoadMoreListener == null) {
            return;
        }
        mLoading = true;
        showFooter("正在加载...");
        mLoadMoreListener.onLoadMore(this);
    }

    private void showFooter(String text) {
        if (mFooter instanceof TextView) {
            ((TextView) mFooter).setText(text);
        }
        mFooter.setVisibility(VISIBLE);
    }

    @Override
    public RefreshLayout finishLoadMore(int delayed) {
        postDelayed(() -> {
            mLoading = false;
            if (!mNoMoreData) {
                mFooter.setVisibility(GONE);
            }
        }, delayed);
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        mNoMoreData = true;
        mLoading = false;
        showFooter("没有更多数据了");
        return this;
    }

    public interface DefaultRefreshInitializer {
        void initialize(Context context, RefreshLayout layout);
    }

    public interface DefaultRefreshHeaderCreator {
        View createRefreshHeader(Context context, RefreshLayout layout);
    }

    public interface DefaultRefreshFooterCreator {
        View createRefreshFooter(Context context, RefreshLayout layout);
    }
}
