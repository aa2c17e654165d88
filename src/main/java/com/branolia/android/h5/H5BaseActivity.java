/*
 * Abstract base for screens that show a web page. It reads the page address and an optional title
 * from the launching Intent, then styles the shared toolbar with that title, a back icon and no
 * right icon. On destroy it asks the subclass for its BaseWebView through initToolbar() and
 * destroys it. Subclasses supply that view and decide how webUrl is loaded.
 */
package com.branolia.android.h5;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.branolia.android.R;
import com.branolia.android.ui.base.ShareBaseActivity;
import com.branolia.android.widget.webview.BaseWebView;

/**
 * h5的基类
 */
public abstract class H5BaseActivity extends ShareBaseActivity {
    protected String title = "示例出行";
    protected String webUrl;

    protected static final String WEB_URL_KEY = "webUrl";
    protected static final String TITLE_KEY = "title";

    /**
     * 没有传标题时保留默认标题
     */
    @Override
    protected void handleIntent(Intent intent) {
        webUrl = intent.getStringExtra(WEB_URL_KEY);
        if (intent.getStringExtra(TITLE_KEY) != null) {
            title = intent.getStringExtra(TITLE_KEY);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initCommonDialog();
    }

    @Override
    protected void initCommonDialog() {
        super.initCommonDialog();
        // Uses whatever title holds when this runs, so a title passed in the Intent only shows if
        // handleIntent ran earlier.
        setTitle(title);
        setToolbarBackground(color_wf);
        setLeftIconResource(R.drawable.titlebar_back_sel);
        setRightIconVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // initToolbar() is called again here, so it must return the page's existing web view for
        // that view to be the one destroyed.
        initToolbar().destroy();
    }

    public abstract BaseWebView initToolbar();

}
