package com.branolia.android.widget;

import com.branolia.android.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

/**
 * The layout and view ids returned here are handed to the base footer. isLoadEndGone returning false is the
 * base class's flag left off.
 */
public class LoadMoreFooter extends LoadMoreView {
    @Override
    public int getLayoutId() {
        //底部布局
        return R.layout.list_no_more;
    }

    @Override
    public boolean isLoadEndGone() {
        return false;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.load_more_load_end_view;
    }
}
