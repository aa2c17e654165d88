/*
 * Walks the register screen with a phone number passed in its intent. It requests an SMS code,
 * reads the code BackendServer recorded and tries two passwords. It then registers and checks the
 * token and phone saved in AppPrefs. Main is built first so that a screen stays alive when the
 * result's back button closes the register screen.
 */
package com.branolia.android.ui.module.register;

import static com.branolia.android.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.branolia.android.AppRunner;
import com.branolia.android.R;
import com.branolia.android.config.AppPrefs;
import com.branolia.android.ui.module.main.MainActivity;
import com.branolia.android.widget.ClearEditText;
import com.branolia.android.widget.PasswordEditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Test
    public void smsCodeAndPasswordRegisterAndTheResultGoesHomeLoggedIn() {
        AppRunner.startServers();
        String phone = "13800030021";
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The phone comes in the intent under RegisterFragment.PHONE_NUMBER_KEY, so there is no
        // phone field to fill.
        Activity reg = Robolectric.buildActivity(RegisterActivity.class,
                new Intent().putExtra(RegisterFragment.PHONE_NUMBER_KEY, phone)).setup().get();
        Button codeBtn = reg.findViewById(R.id.reg_valid_code_btn);
        codeBtn.performClick();
        // Waits until the server holds a code for the phone and the button has turned disabled for
        // its countdown.
        assertTrue(waitFor(() -> BackendServer.lastSmsCode(phone) != null && !codeBtn.isEnabled(), 5000));

        ((ClearEditText) reg.findViewById(R.id.reg_valid_code)).setText(BackendServer.lastSmsCode(phone));
        ((PasswordEditText) reg.findViewById(R.id.reg_password)).getEditText().setText("abc1234");
        // With the code filled in, a seven-character password keeps the register button disabled,
        // and the eight-character one below enables it.
        assertFalse(reg.findViewById(R.id.reg_btn).isEnabled());
        ((PasswordEditText) reg.findViewById(R.id.reg_password)).getEditText().setText("abc12345");
        assertTrue(reg.findViewById(R.id.reg_btn).isEnabled());
        reg.findViewById(R.id.reg_btn).performClick();
        // The same activity shows the result text after registering.
        assertTrue(waitFor(() -> AppRunner.screen(reg).contains("注册成功"), 5000));
        assertNotNull(AppPrefs.getOauthToken());
        // Registering stores the phone in AppPrefs as it was passed in.
        assertEquals(phone, AppPrefs.getPhone(false));

        reg.findViewById(R.id.operator_result_back_btn).performClick();
        // The back button on the result finishes the register screen but leaves main running.
        assertTrue(reg.isFinishing());
        assertFalse(main.isFinishing());
    }
}
