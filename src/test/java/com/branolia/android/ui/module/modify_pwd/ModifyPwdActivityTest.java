/*
 * Changes the login password from the personal screen. The test requests a new SMS code and checks
 * that a seven-character new password keeps submit disabled. A wrong old password is refused by
 * the server, then the right one succeeds. Finally it logs in through the product API with the new
 * password, which proves the backend stored the change.
 */
package com.branolia.android.ui.module.modify_pwd;

import static com.branolia.android.AppRunner.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.branolia.android.AppRunner;
import com.branolia.android.R;
import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.UserInfoEntity;
import com.branolia.android.ui.module.personal.PersonalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ModifyPwdActivityTest {

    @Test
    public void smsCodeOldAndNewPasswordChangeTheLoginPassword() {
        AppRunner.startServers();
        String phone = AppRunner.signUp("13800030051", "abc12345");
        Activity personal = Robolectric.buildActivity(PersonalActivity.class).setup().get();
        personal.findViewById(R.id.personal_modify_password).performClick();
        Activity modify = AppRunner.next(personal, 3000);
        // This is the code sent during sign-up; a different code afterwards shows the tap sent a
        // new SMS.
        String regCode = BackendServer.lastSmsCode(phone);
        modify.findViewById(R.id.modify_auth_code_txt).performClick();
        assertTrue(waitFor(() -> !regCode.equals(BackendServer.lastSmsCode(phone)), 5000));

        ((EditText) modify.findViewById(R.id.modify_auth_code_edit)).setText(BackendServer.lastSmsCode(phone));
        ((EditText) modify.findViewById(R.id.modify_old_pwd_edit)).setText("wrong123");
        ((EditText) modify.findViewById(R.id.modify_new_pwd_edit)).setText("new1234");
        // new1234 has seven characters; the eight-character new12345 set next is the one
        // submitted.
        assertFalse(modify.findViewById(R.id.modify_submit_btn).isEnabled());
        ((EditText) modify.findViewById(R.id.modify_new_pwd_edit)).setText("new12345");
        modify.findViewById(R.id.modify_submit_btn).performClick();
        // The old password is checked by the server, so the toast only comes after the response.
        assertTrue(waitFor(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000));
        ((EditText) modify.findViewById(R.id.modify_old_pwd_edit)).setText("abc12345");
        AppRunner.idle(1100); // a button takes one tap a second (wall clock)
        modify.findViewById(R.id.modify_submit_btn).performClick();
        assertTrue(waitFor(() -> AppRunner.screen(modify).contains("密码修改成功"), 5000));

        String[] code = new String[1];
        // Logs in directly through the API, bypassing the screens, so the result depends only on
        // the password the backend now holds.
        RetrofitManager.getInstance(modify).getProductApi().login(phone, "new12345",
                new ResponseSubscriber.ResponseCallback<HttpResponse<UserInfoEntity>>() {
                    @Override
                    public void onSuccess(HttpResponse<UserInfoEntity> response) {
                        code[0] = response.getCode();
                    }

                    @Override
                    public void onFailure(HttpResponse response) {
                        code[0] = response.getCode();
                    }
                });
        // The callback runs asynchronously; the test waits for either path to set a code, then
        // requires success.
        assertTrue(waitFor(() -> code[0] != null, 5000));
        assertEquals("success", code[0]);
    }
}
