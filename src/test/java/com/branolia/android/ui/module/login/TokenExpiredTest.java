/*
 * Each test signs up, makes the stub backend expire every token, then causes one request and
 * checks that the stored token is cleared. On a screen opened from Me, that screen finishes and
 * starts login with a toast while main keeps running. On the main screen itself, Me turns to
 * logged out and no screen is started.
 */
package com.branolia.android.ui.module.login;

import static com.branolia.android.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.branolia.android.AppRunner;
import com.branolia.android.R;
import com.branolia.android.config.AppPrefs;
import com.branolia.android.ui.module.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

/** The server's token_expired: ResponseSubscriber clears the user, and off the main screen leads to login. */
@RunWith(RobolectricTestRunner.class)
public class TokenExpiredTest {

    /**
     * Built fresh in setUp; get() returns the same MainActivity for the whole test.
     */
    private ActivityController<MainActivity> controller;

    @Before
    public void setUp() {
        AppRunner.startServers();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void onAScreenFromMeItClosesTheScreenAndOpensLogin() {
        AppRunner.signUp("13800030061", "abc12345");
        // The expiry comes after sign-up, so the token the sign-up stored is the one made stale.
        BackendServer.expireTokens();
        // While signed in, me_login opens a screen whose request meets the expired token.
        controller.get().findViewById(R.id.me_login).performClick();
        Activity personal = AppRunner.next(controller.get(), 3000);
        assertTrue(waitFor(personal::isFinishing, 5000));
        assertNull(AppPrefs.getOauthToken());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        // The login intent is read from the closing screen, not from main.
        Intent login = shadowOf(personal).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertFalse(controller.get().isFinishing());
    }

    @Test
    public void onTheMainScreenMeShowsLoggedOut() {
        AppRunner.signUp("13800030062", "abc12345");
        BackendServer.expireTokens();
        MainActivity main = controller.get();
        main.findViewById(R.id.toolbar_left).performClick(); // opening Me reloads the user: one request, after the expiry
        // Runs main's animations for a second so that opening Me completes and its reload request
        // goes out.
        AppRunner.animate(main, 1000);
        assertTrue(waitFor(() -> AppPrefs.getOauthToken() == null, 5000));
        assertEquals("未登录", ((TextView) main.findViewById(R.id.me_login_txt)).getText().toString());
        // On main the expiry only logs out; no login screen is started.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
