/*
 * Covers login by phone number. A known phone reaches the password step. An empty password is
 * refused with a toast, and the right password finishes login, stores an OAuth token and shows the
 * masked phone on Me. An unknown phone opens register with the phone passed as an extra. A
 * malformed phone is refused and starts nothing. The stub servers start before every test, so
 * sign-up and phone lookups have a backend.
 */
package com.branolia.android.ui.module.login;

import static com.branolia.android.AppRunner.next;
import static com.branolia.android.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.branolia.android.AppRunner;
import com.branolia.android.R;
import com.branolia.android.config.AppPrefs;
import com.branolia.android.ui.module.main.MainActivity;
import com.branolia.android.ui.module.register.RegisterActivity;
import com.branolia.android.widget.ClearEditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        AppRunner.startServers();
    }

    @Test
    public void knownPhoneLogsInWithItsPasswordAndMeShowsTheUser() {
        // Signs up to make the phone known, then clears the stored user so the app starts logged
        // out.
        AppRunner.signUp("13800030011", "abc12345");
        AppPrefs.clearUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.me_login).performClick();
        Activity login = next(main, 3000);
        ((ClearEditText) login.findViewById(R.id.login_phone_edit_text)).setText("13800030011");
        login.findViewById(R.id.login_next_btn).performClick();
        // The password field exists only once the phone is accepted, so its presence marks the
        // second step.
        assertTrue(waitFor(() -> login.findViewById(R.id.login_password_edit) != null, 5000));

        login.findViewById(R.id.login_btn).performClick();
        // The first tap, with no password entered, gets a toast instead of a login.
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) login.findViewById(R.id.login_password_edit)).setText("abc12345");
        AppRunner.idle(1100); // a button takes one tap a second (wall clock)
        login.findViewById(R.id.login_btn).performClick();
        // A successful login finishes the login screen; the token and main's text are checked
        // after that.
        assertTrue(waitFor(login::isFinishing, 5000));
        assertTrue(AppPrefs.getOauthToken() != null);
        // The display keeps the first three and last four digits: 13800030011 becomes 138****0011.
        assertEquals("138****0011", ((TextView) main.findViewById(R.id.me_login_txt)).getText().toString());
    }

    @Test
    public void unknownPhoneOpensRegisterAndAMalformedOneIsRefused() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ClearEditText phone = login.findViewById(R.id.login_phone_edit_text);
        // Eleven digits, but the 12 prefix fails the phone check.
        phone.setText("12345678901");
        login.findViewById(R.id.login_next_btn).performClick();
        AppRunner.idle(1100); // a button takes one tap a second (wall clock)
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A refused phone starts no activity at all.
        assertNull(shadowOf(login).getNextStartedActivity());

        phone.setText("13800030012");
        login.findViewById(R.id.login_next_btn).performClick();
        // A one-element array lets the lambda store the intent it found, because a lambda can only
        // capture effectively final locals.
        Intent[] started = new Intent[1];
        assertTrue(waitFor(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null, 5000));
        assertEquals(RegisterActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("13800030012", started[0].getStringExtra("phoneNumber"));
        // Register opens over login; login itself stays open.
        assertFalse(login.isFinishing());

        phone.setText("16600030013"); // 16x, 17x and 19x are mobile numbers too
        // The idle comes before this tap because the last tap on the same button was less than a
        // second ago.
        AppRunner.idle(1100);
        login.findViewById(R.id.login_next_btn).performClick();
        assertTrue(waitFor(() -> (started[0] = shadowOf(login).getNextStartedActivity()) != null, 5000));
        assertEquals("16600030013", started[0].getStringExtra("phoneNumber"));
    }
}
