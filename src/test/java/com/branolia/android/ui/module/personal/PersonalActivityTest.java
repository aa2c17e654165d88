/*
 * Checks the personal screen opened from the main screen's Me entry. Verifying a name and ID shows
 * them there and hides the auth entry. Logging out clears the stored token and closes the screen
 * while main stays. setUp starts the servers and builds main before each test. openPersonal signs
 * up a fresh phone number and waits for its masked form on the personal screen.
 */
package com.branolia.android.ui.module.personal;

import static com.branolia.android.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branolia.android.AppRunner;
import com.branolia.android.R;
import com.branolia.android.config.AppPrefs;
import com.branolia.android.ui.module.auth.AuthActivity;
import com.branolia.android.ui.module.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PersonalActivityTest {

    /**
     * Built anew for each test by setUp, and openPersonal starts the personal screen from it.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        AppRunner.startServers();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Activity openPersonal(String phone) {
        // Signing up leaves the user logged in, so the login entry below opens the personal
        // screen.
        AppRunner.signUp(phone, "abc12345");
        main.findViewById(R.id.me_login).performClick();
        Activity personal = AppRunner.next(main, 3000);
        // Masks the phone as the screen shows it: the first three digits, four stars and the last
        // four, so 13800030041 becomes 138****0041.
        assertTrue(waitFor(() -> AppRunner.screen(personal).contains(phone.substring(0, 3) + "****" + phone.substring(7)), 5000));
        return personal;
    }

    @Test
    public void authFromPersonalShowsTheNameAndIdThere() {
        Activity personal = openPersonal("13800030041");
        assertTrue(AppRunner.screen(personal).contains("未认证"));
        personal.findViewById(R.id.personal_auth).performClick();
        Activity auth = AppRunner.next(personal, 3000);
        assertTrue(auth instanceof AuthActivity);
        ((EditText) auth.findViewById(R.id.auth_name_edit)).setText("李四");
        ((EditText) auth.findViewById(R.id.auth_card_id_edit)).setText("11010119900307803X");
        auth.findViewById(R.id.auth_submit_btn).performClick();
        // The personal screen, still open behind the auth screen, shows the name once the
        // verification returns.
        assertTrue(waitFor(() -> AppRunner.screen(personal).contains("李四"), 5000));
        assertTrue(AppRunner.screen(personal).contains("11010119900307803X"));
        // The auth entry is hidden once the user is verified.
        assertEquals(View.GONE, personal.findViewById(R.id.personal_auth).getVisibility());
    }

    @Test
    public void logoutClearsTheUserAndMeShowsLoggedOut() {
        Activity personal = openPersonal("13800030042");
        personal.findViewById(R.id.personal_logout).performClick();
        // The token is cleared at once, with no wait before the check.
        assertNull(AppPrefs.getOauthToken());
        assertTrue(personal.isFinishing());
        assertFalse(main.isFinishing());
        // Main, still alive, now shows the logged-out label.
        assertEquals("未登录", ((TextView) main.findViewById(R.id.me_login_txt)).getText().toString());
    }
}
