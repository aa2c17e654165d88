/*
 * Shows one web page in a ProgressWebView. A caller launches it through start with a title and an
 * address, and onPostCreate turns the address into a page URL, refreshes the session cookie and
 * loads it. Between onPostCreate and onDestroy the activity listens on the shared event bus. Any
 * Request event marks the page as stale, and the next onResume then refreshes the cookie and
 * reloads the page.
 */
package com.branolia.android.h5.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.BindView;

import com.branolia.android.R;
import com.branolia.android.framework.eventbus.EventBusHelper;
import com.branolia.android.framework.eventbus.model.Request;
import com.branolia.android.h5.H5BaseActivity;
import com.branolia.android.h5.url.UrlBuilder;
import com.branolia.android.model.entity.ShareEntity;
import com.branolia.android.util.CookieUtils;
import com.branolia.android.widget.webview.BaseWebView;
import com.branolia.android.widget.webview.ProgressWebView;

import org.greenrobot.eventbus.Subscribe;

public class NormalWebViewActivity extends H5BaseActivity {

    /**
     * Assigned from R.id.web_view by NormalWebViewActivity_ViewBinding, and set back to null when
     * that binding is unbound.
     */
    @BindView(R.id.web_view)
    ProgressWebView webView;
    private UrlBuilder urlProcessor;
    /**
     * Set by onEvent; while it is true, each onResume refreshes the cookie and reloads the page.
     */
    private boolean needsReload;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nor_webview;
    }

    /**
     * Builds an explicit intent for this activity, with the address under the "webUrl" extra and
     * the caption under "title", then starts it from the given context.
     */
    public static void start(Context context, String title,String url){
        Intent intent = new Intent(context,NormalWebViewActivity.class);
        intent.putExtra("webUrl",url);
        intent.putExtra("title",title);
        context.startActivity(intent);
    }

    @Override
    protected void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        EventBusHelper.getInstance().register(this);
        urlProcessor =  new UrlBuilder();
        // A null or empty address skips URL building, the cookie update and loading, so nothing is
        // loaded into the view here.
        if (!TextUtils.isEmpty(webUrl))
        {
            webUrl = urlProcessor.buildPageUrl(webUrl);
            // Runs before loadUrl, so the first page request goes out after the cookie update.
            CookieUtils.updateSessionCookie(this);
            webView.loadUrl(webUrl);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The null check covers a resume with no bound view; reload repeats the page the view
        // currently shows rather than rebuilding webUrl.
        if (null != webView && needsReload) {
            CookieUtils.updateSessionCookie(this);
            webView.reload();
        }
    }

    @Override
    protected int getContainerId() {
        return 0;
    }

    @Override
    public BaseWebView initToolbar() {
        return webView;
    }


    @Override
    protected ShareEntity initDarkDialog() {
        return null;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBusHelper.getInstance().unregister(this);
    }

    @Subscribe
    public void onEvent(Request request) {
        needsReload = true;
    }
}
