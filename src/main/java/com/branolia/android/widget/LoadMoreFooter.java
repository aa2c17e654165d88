package com.branolia.android.widget;

import com.branolia.android.R;

/**
 * The layout and view ids returned here are handed to the base footer. b returning false is the
 * base class's flag left off.
 */
public class LoadMoreFooter extends com.a.a.a.a.e.a_2 {
    @Override
    public int a() {
        //底部布局
        return R.layout.list_no_more;
    }

    @Override
    public boolean b() {
        return false;
    }

    @Override
    protected int c() {
        return R.id.load_more_loading_view;
    }

    @Override
    protected int d() {
        return R.id.load_more_load_fail_view;
    }

    @Override
    protected int e() {
        return R.id.load_more_load_end_view;
    }
}
