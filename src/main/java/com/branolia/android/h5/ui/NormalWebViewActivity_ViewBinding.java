/*
 * Connects NormalWebViewActivity's webView field to the R.id.web_view view when constructed, and
 * clears that field on unbind after the base binding has done its own unbinding.
 */
package com.branolia.android.h5.ui;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseActivity_ViewBinding;
import com.branolia.android.widget.webview.ProgressWebView;

public class NormalWebViewActivity_ViewBinding<T extends NormalWebViewActivity> extends BaseActivity_ViewBinding<T> {
  @UiThread
  public NormalWebViewActivity_ViewBinding(T target, View source) {
    super(target, source.getContext());

    // Throws if the layout has no R.id.web_view view or if that view is not a ProgressWebView.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", ProgressWebView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;

    super.unbind();

    target.webView = null;
  }
}
