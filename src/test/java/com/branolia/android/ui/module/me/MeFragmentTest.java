/*
 * Checks Me on the main screen. Logged out, it shows 未登录. After a sign-up, a pause and resume
 * reloads the user, so Me shows the phone masked as 138****0001, the phone is stored again and
 * me_unjoin_img is visible.
 */
package com.branolia.android.ui.module.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.branolia.android.AppRunner;
import com.branolia.android.R;
import com.branolia.android.config.AppPrefs;
import com.branolia.android.ui.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    @Test
    public void showsLoggedOutThenTheUserFromUserInfo() {
        AppRunner.startServers();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.findViewById(R.id.toolbar_left).performClick();
        // Lets the opening of Me finish before its text is read.
        AppRunner.animate(main, 1000);
        assertTrue(AppRunner.screen(main).contains("未登录"));

        AppRunner.signUp("13800030001", "abc12345");
        AppPrefs.setPhone(null); // the phone shown next comes from userInfo, not from the sign-up
        // The resume is what makes Me reload the user with the new token.
        controller.pause().resume();
        assertTrue(AppRunner.waitFor(() -> AppRunner.screen(main).contains("138****0001"), 5000));
        // The stored phone is back after being cleared, so it must have been written from the
        // userInfo response.
        assertEquals("13800030001", AppPrefs.getPhone(false));
        assertEquals(View.VISIBLE, main.findViewById(R.id.me_unjoin_img).getVisibility());
    }
}
