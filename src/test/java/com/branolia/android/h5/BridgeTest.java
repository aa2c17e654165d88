package com.branolia.android.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.branolia.android.AppRunner;
import com.branolia.android.R;
import com.branolia.android.h5.ui.NormalWebViewActivity;
import com.branolia.android.ui.dialog.ShareDialog;
import com.branolia.android.ui.module.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The page's bbzc:// actions, as the WebView hands them to the app's client. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    /**
     * The common start of a success reply for success=ok. Each assertion appends either the
     * closing braces or a data object.
     */
    private static final String OK = "javascript:Hybrid.ok({\"devices\":{\"type\":\"android\",\"version\":\"1.0.0\"}";
    private NormalWebViewActivity page;
    private WebView web;

    @Before
    public void setUp() {
        String base = AppRunner.startServers();
        page = Robolectric.buildActivity(NormalWebViewActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                NormalWebViewActivity.class).putExtra("webUrl", base + "h5/a.html")).setup().get();
        web = page.findViewById(R.id.web_view);
    }

    private String send(String url) {
        // Called directly on the client, so no real page load happens. The 100 ms idle lets the
        // app post its reply.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
        AppRunner.idle(100);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void actionsAnswerThePageAndActInTheApp() {
        assertEquals(OK + "})", send("bbzc://getParam?type=share&data=%7B%22title%22%3A%22T%22%7D&success=ok"));
        assertEquals(OK + "})", send("bbzc://notify?success=ok"));
        // With facility=true, the reply adds a data object that echoes the device type and
        // version.
        assertEquals(OK + ",\"data\":{\"facility\":{\"version\":\"1.0.0\",\"type\":\"android\"}}})",
                send("bbzc://info?facility=true&success=ok"));

        // The url parameter is percent-decoded before it is passed on as the webUrl extra.
        assertEquals(OK + "})", send("bbzc://openWebPage?url=http%3A%2F%2F127.0.0.1%2Fb.html&success=ok"));
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals("http://127.0.0.1/b.html", opened.getStringExtra("webUrl"));

        assertEquals(OK + "})", send("bbzc://getShare?title=T&desc=D&imgUrl=http%3A%2F%2Fx%2Fi.png&link=L&success=ok"));
        // The share dialog is found using its class name as the tag.
        assertTrue(((ShareDialog) page.getSupportFragmentManager().findFragmentByTag(ShareDialog.class.getName())).getDialog().isShowing());

        assertEquals(OK + "})", send("bbzc://openNativePage?type=login&success=ok"));
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // go=-1 finishes the web activity.
        assertEquals(OK + "})", send("bbzc://history?go=-1&success=ok"));
        assertTrue(page.isFinishing());
    }

    @Test
    public void badOrRefusedActionsGetTheirErrors() {
        // The start of an error reply for error=no; the message text sits in data.error.
        String error = "javascript:Hybrid.no({\"devices\":{\"type\":\"android\",\"version\":\"1.0.0\"},\"data\":{\"error\":\"";
        assertEquals(error + "网页地址不能为空\"}})", send("bbzc://openWebPage?url=&success=ok&error=no"));
        assertEquals(error + "图片地址不能为空\"}})", send("bbzc://getShare?title=T&imgUrl=&success=ok&error=no"));
        // A refused getShare shows no dialog.
        assertNull(page.getSupportFragmentManager().findFragmentByTag(ShareDialog.class.getName()));
        // openNativePage with type productDetail and no further data is refused, and nothing is
        // started.
        assertEquals(error + "网页传给应用的数据有误\"}})", send("bbzc://openNativePage?type=productDetail&success=ok&error=no"));
        assertNull(shadowOf(page).getNextStartedActivity());

        // upload needs a user: logged out it answers once, with the error, and opens the login
        assertEquals(error + "请先登录\"}})", send("bbzc://upload?callBack=up&success=ok&error=no"));
        // The refusal still starts the login screen.
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // an action without "?" is still an action, and a plain link is loaded
        send("bbzc://history");
        assertFalse(page.isFinishing());
        assertEquals("http://127.0.0.1/c.html", send("http://127.0.0.1/c.html"));
    }
}
