package com.branolia.android.ui.base;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolia.android.R;

/**
 * Desc: 初始化color值的绑定类
 */
public class BaseActivity_ViewBinding<T extends BaseActivity> implements Unbinder {

    protected T target;

    @Override
    @android.support.annotation.CallSuper
    public void unbind() {
        // A second unbind throws, so bindings are cleared at most once.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
    }

    @Deprecated
    @UiThread
    public BaseActivity_ViewBinding(T target, View source) {
        // Older entry point that takes the context from the given view.
        this(target, source.getContext());
    }

    @UiThread
    public BaseActivity_ViewBinding(T target, Context context) {
        // Colours are resolved against the context's theme; unbind only clears target and leaves
        // these values set.
        this.target = target;
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        target.color_wf = Utils.getColor(res, theme, R.color.color_wf);
        target.color_w3 = Utils.getColor(res, theme, R.color.color_w3);
        target.color_w6 = Utils.getColor(res, theme, R.color.color_w6);
        target.color_w9 = Utils.getColor(res, theme, R.color.color_w9);
        target.color_wc = Utils.getColor(res, theme, R.color.color_wc);
        target.color_r1 = Utils.getColor(res, theme, R.color.color_r1);
    }
}
