/*
 * Butter Knife binding for ShareDialog: the constructor finds the four share views in source,
 * keeps each one, and gives each a DebouncingOnClickListener that calls the matching ShareDialog
 * method. unbind removes those listeners, drops the view and target references, and may be called
 * only once.
 */
package com.branolia.android.ui.dialog;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.branolia.android.R;

public class ShareDialog_ViewBinding<T extends ShareDialog> implements Unbinder {
    protected T target;

    /**
     * Held only so that unbind can remove the listeners set here.
     */
    private View weiXinView;
    private View weiXinCircleView;
    private View qqView;
    private View weiBoView;

    @UiThread
    public ShareDialog_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from source, putting the quoted method
        // name in the message. One reused local holds each view while its listener is set.
        view = Utils.findRequiredView(source, R.id.share_weixin, "method 'shareWeiXin'");
        weiXinView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap calls shareWeiXin once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareWeiXin();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_weixin_circle, "method 'shareWeiXinCircle'");
        weiXinCircleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareWeiXinCircle();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_qq, "method 'shareQQ'");
        qqView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareQQ();
            }
        });
        view = Utils.findRequiredView(source, R.id.share_weibo, "method 'shareWeiBo'");
        weiBoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.shareWeiBo();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Throws on a second call, because the first call clears target at its end.
        if (this.target == null) throw new IllegalStateException("Bindings already cleared.");

        // The listeners are removed so that the views no longer reach the dialog through the
        // captured target.
        weiXinView.setOnClickListener(null);
        this.weiXinView = null;
        weiXinCircleView.setOnClickListener(null);
        this.weiXinCircleView = null;
        qqView.setOnClickListener(null);
        this.qqView = null;
        weiBoView.setOnClickListener(null);
        this.weiBoView = null;

        this.target = null;
    }
}
