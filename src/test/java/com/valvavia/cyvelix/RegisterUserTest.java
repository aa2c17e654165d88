/*
 * Checks registration against the local server. An address with a scheme and a malformed email are
 * refused with their messages, a valid call succeeds and marks login, and an unknown app id fails
 * and leaves its reason in the stored failure info.
 */
package com.valvavia.cyvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyvelix.util.UserInfoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stub.sdk.SdkExample;

@RunWith(RobolectricTestRunner.class)
public class RegisterUserTest {

    @Test
    public void registersAgainstTheStandInAndRejectsBadInput() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        SdkExample.saveUser(context);
        String address = SdkExample.server().address();

        assertTrue(SdkExample.register(context, SdkExample.EMAIL, "", SdkExample.APP_ID, "https://" + address).contains("helpAddress格式错误"));
        assertTrue(SdkExample.register(context, "not-an-email", "", SdkExample.APP_ID, address).contains("邮箱格式不正确"));

        assertTrue(SdkExample.register(context, SdkExample.EMAIL, "", SdkExample.APP_ID, address).startsWith("ok"));
        assertTrue(UserInfoProvider.isLoginSuccess(context));

        // Clears the earlier success so the failure check below reflects only the next call.
        UserInfoProvider.setLoginSuccess(false, context);
        context.getSharedPreferences("kf5_chat", Context.MODE_PRIVATE).edit().putString("user_info_app_id", "unknown-app").commit();
        assertTrue(SdkExample.register(context, SdkExample.EMAIL, "", "unknown-app", address).startsWith("error"));
        assertEquals("appid不存在", UserInfoProvider.getFailureInfo(context));
    }
}
