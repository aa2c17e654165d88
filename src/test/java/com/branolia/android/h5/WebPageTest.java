/*
 * Drives the web page screen and the URL helpers against local servers that setUp starts before
 * every test. The first test opens a page through an Intent extra and makes the page ask for a
 * native login by calling its WebView client directly. It then completes the login screen and
 * checks that resuming the page reloads it once and writes the new token as cookies for two
 * domains. The second test pins the exact query strings the URL helpers append, and how a page URL
 * that has its own query and fragment is rebuilt.
 */
package com.branolia.android.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.branolia.android.AppRunner;
import com.branolia.android.R;
import com.branolia.android.config.AppPrefs;
import com.branolia.android.h5.ui.NormalWebViewActivity;
import com.branolia.android.h5.url.ProductExtUrls;
import com.branolia.android.h5.url.UrlBuilder;
import com.branolia.android.h5.url.WebUrls;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WebPageTest {

    private String base;

    @Before
    public void setUp() {
        base = AppRunner.startServers();
        // The property has to be set before any page URL is built, because every expected URL
        // below starts with base + "h5/"; setting it in setUp points each test at the servers
        // started for it.
        System.setProperty("bbzc.h5.baseUrl", base + "h5/");
    }

    /** A page (as the home banner opens it) is loaded with the app's parameters; it asks for a login, and after it reloads with the user's cookies. */
    @Test
    public void pageAsksForLoginAndReloadsAfterIt() {
        ActivityController<NormalWebViewActivity> page = Robolectric.buildActivity(NormalWebViewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NormalWebViewActivity.class).putExtra("webUrl", base + "h5/banner1.html")).setup();
        WebView web = page.get().findViewById(R.id.web_view);
        String url = shadowOf(web).getLastLoadedUrl();
        // The page is loaded with a query added, so the URL is checked by prefix and by the two
        // app parameters rather than by equality.
        assertTrue(url, url.startsWith(base + "h5/banner1.html?") && url.contains("native_view=true") && url.contains("systemType=24"));
        assertTrue(AppRunner.screen(page.get()).contains("示例出行"));

        // The tail is 10000000 plus a random value below 89999999, so it always has eight digits
        // and the number has eleven, from 13910000000 up to 13999999998.
        String phone = AppRunner.signUp("139" + (10000000 + (int) (Math.random() * 89999999)), "bbzc-pass");
        // Clearing the stored user means the page's login request finds nobody signed in.
        AppPrefs.clearUser();
        // A custom-scheme URL handed to the client stands in for the page navigating to it.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "bbzc://openNativePage?type=login&success=done");
        // The page is paused by hand because the controller drives its lifecycle; the resume after
        // the login is what has to trigger the reload.
        page.pause();
        Activity login = AppRunner.next(page.get(), 2000);
        ((com.branolia.android.widget.ClearEditText) login.findViewById(R.id.login_phone_edit_text)).setText(phone);
        login.findViewById(R.id.login_next_btn).performClick();
        assertTrue(AppRunner.waitFor(() -> login.findViewById(R.id.login_password_edit) != null, 5000));
        ((EditText) login.findViewById(R.id.login_password_edit)).setText("bbzc-pass");
        login.findViewById(R.id.login_btn).performClick();
        assertTrue(AppRunner.waitFor(login::isFinishing, 5000));

        page.resume();
        // Exactly one reload: resuming after the login reloads the page once, not again.
        assertEquals(1, shadowOf(web).getReloadInvocations());
        String token = AppPrefs.getOauthToken();
        assertTrue(CookieManager.getInstance().getCookie(".portal.example").contains("oauthToken=" + token));
        assertTrue(CookieManager.getInstance().getCookie(".rental-app.example").contains("bb_token=" + token));
        // logged in, upload answers once: the feature is not open
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "bbzc://upload?callBack=up&success=ok&error=no");
        AppRunner.idle(100);
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("\"data\":{\"error\":\"功能未开放\"}})"));
    }

    @Test
    public void pageUrlsCarryTheAppParameters() {
        String h5 = base + "h5/";
        // The page's own parameters come first, then native_view and systemType, in that order.
        assertEquals(h5 + "tradeProtocol01.html?orderId=7&native_view=true&systemType=24", WebUrls.getTradeProtocolUrl("7"));
        assertEquals(h5 + "tradeProtocol01.html?native_view=true&systemType=24", WebUrls.getDefaultTradeProtocolUrl());
        assertEquals(h5 + "getDetailExtByType.html?pid=5&pageType=3&isPadding=true&native_view=true&systemType=24",
                new ProductExtUrls(5).getDetailExtUrlType3());
        // a page's own query is kept, the app's values win, the fragment is dropped
        String rebuilt = new UrlBuilder().buildPageUrl(h5 + "a.html?pid=5&systemType=1#top");
        assertTrue(rebuilt, rebuilt.startsWith(h5 + "a.html?") && rebuilt.contains("pid=5")
                && rebuilt.contains("systemType=24") && !rebuilt.contains("systemType=1&") && !rebuilt.contains("#"));
    }
}
