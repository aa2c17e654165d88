/*
 * Turns the distance of a touch into refresh requests and shows load-more progress in a footer
 * label. init must be called once after construction, before the header, the footer or the scroll
 * forwarding exist. The refreshing flag blocks a second refresh until onRefreshComplete.
 */
package com.cyvelix.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.cyvelix.listener.ScrollCallback;
import com.cyvelix.listener.ScrollStateCallback;

/**
 * A list with a pull-to-refresh header (position 0) and a load-more footer (position count + 1).
 * Pulling down from the top past the threshold asks the listener to refresh; scrolling is passed
 * on to the two scroll callbacks, which decide when to load more.
 */
public class RefreshListView extends ListView implements AbsListView.OnScrollListener {

    /**
     * Measured in raw pixels, not scaled by density: a touch that goes from y 100 to 200 moves 100
     * and triggers, while 100 to 170 does not.
     */
    private static final int PULL_THRESHOLD = 80;

    private TextView header;
    private TextView footer;
    private OnRefreshListener refreshListener;
    private ScrollCallback scrollCallback;
    private ScrollStateCallback scrollStateCallback;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    /**
     * -1 when the current touch did not start with the first row in view.
     */
    private float downY = -1;

    public RefreshListView(Context context) {
        super(context);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void init() {
        header = makeRow("下拉刷新");
        footer = makeRow("上拉加载更多");
        // Passing false makes the header and footer unselectable, so they take no item clicks.
        addHeaderView(header, null, false);
        addFooterView(footer, null, false);
        // The list listens to itself and forwards to the callbacks; a later setOnScrollListener
        // call would replace this.
        setOnScrollListener(this);
    }

    private TextView makeRow(String text) {
        TextView row = new TextView(getContext());
        row.setGravity(Gravity.CENTER);
        // 12 dp in pixels: on a screen with density 2 the padding is 24 px on each side.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        row.setPadding(padding, padding, padding, padding);
        row.setText(text);
        return row;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnScrollChange(ScrollCallback callback) {
        this.scrollCallback = callback;
    }

    public void setOnScrollState(ScrollStateCallback callback) {
        this.scrollStateCallback = callback;
    }

    /**
     * Turns pull-to-refresh on or off, e.g. off while search results are shown.
     */
    public void setRefresh(boolean enabled) {
        this.refreshEnabled = enabled;
    }

    /**
     * Must be called once a refresh ends, or no later pull will trigger another.
     */
    public void onRefreshComplete() {
        refreshing = false;
        if (header != null) {
            header.setText("下拉刷新");
        }
    }

    /**
     * The footer methods only change the label; the owner of the scroll callbacks does the actual
     * loading.
     */
    public void startLoadMore() {
        if (footer != null) {
            footer.setText("正在加载...");
        }
    }

    public void onLoadMoreComplete() {
        resetFooter();
    }

    public void showNoMoreData() {
        if (footer != null) {
            footer.setText("没有更多数据了");
        }
    }

    public void resetFooter() {
        if (footer != null) {
            footer.setText("上拉加载更多");
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pull counts only if the touch starts with the first row, the header, in view;
                // otherwise downY marks it as not started.
                downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                break;
            case MotionEvent.ACTION_UP:
                // Everything must hold: the touch started at the top, moved down more than the
                // threshold, refresh is on, no refresh is running and a listener is set.
                if (downY >= 0 && ev.getY() - downY > PULL_THRESHOLD && refreshEnabled && !refreshing
                        && refreshListener != null) {
                    refreshing = true;
                    header.setText("正在刷新...");
                    refreshListener.onRefresh();
                }
                // Reset on every finger-up so that the next gesture starts fresh.
                downY = -1;
                break;
            default:
                break;
        }
        // The event always goes on to ListView, so normal scrolling and clicks keep working during
        // a pull.
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollStateCallback != null) {
            scrollStateCallback.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollCallback != null) {
            scrollCallback.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

    public interface OnRefreshListener {
        void onRefresh();
    }
}
