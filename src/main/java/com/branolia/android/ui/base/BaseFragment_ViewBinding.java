/*
 * Binds eight colour resources into a BaseFragment's fields, resolving each against the context's
 * theme. It implements Unbinder so the binding can be released once.
 */
package com.branolia.android.ui.base;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.branolia.android.R;

/**
 * Desc: 初始化BaseFragment color值的绑定类
 */
public class BaseFragment_ViewBinding<T extends BaseFragment> implements Unbinder {

    protected T target;

    @Deprecated
    @UiThread
    public BaseFragment_ViewBinding(T target, View source) {
        // Takes the context from the view, so the colours resolve with that view's theme.
        this(target, source.getContext());
    }

    @UiThread
    public BaseFragment_ViewBinding(T target, Context context) {
        this.target = target;
        Resources res = context.getResources();
        Resources.Theme theme = context.getTheme();
        target.color_wf = Utils.getColor(res, theme, R.color.color_wf);
        target.color_w3 = Utils.getColor(res, theme, R.color.color_w3);
        target.color_w6 = Utils.getColor(res, theme, R.color.color_w6);
        target.color_w9 = Utils.getColor(res, theme, R.color.color_w9);
        target.color_wc = Utils.getColor(res, theme, R.color.color_wc);
        target.color_r1 = Utils.getColor(res, theme, R.color.color_r1);
        target.color_b1 = Utils.getColor(res, theme, R.color.color_b1);
        target.color_bg = Utils.getColor(res, theme, R.color.color_bg);
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind throws instead of passing silently. After unbind the fragment keeps its
        // colour values; only this binding's reference to it is dropped.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
    }
}
