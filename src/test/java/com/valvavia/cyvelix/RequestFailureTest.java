/*
 * Shows the two failure paths of a help-center request. A server that answers with an error has
 * its message shown in a dialog, and a server that cannot be reached ends in the generic failure
 * toast.
 */
package com.valvavia.cyvelix;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.TextView;

import com.cyvelix.user.UserInfo;
import com.cyvelix.util.UserInfoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

import stub.sdk.SdkExample;

@RunWith(RobolectricTestRunner.class)
public class RequestFailureTest {

    @Test
    public void serverErrorShowsItsMessageAndNoAnswerShowsTheFailedToast() throws Exception {
        SdkExample.saveUser(RuntimeEnvironment.getApplication());
        SdkExample.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpCenterTypeDetailsActivity.class).putExtra("id", "999999");
        Robolectric.buildActivity(HelpCenterTypeDetailsActivity.class, intent).setup();
        // ProgressDialog is itself an AlertDialog, so the loading dialog would match as well; the
        // wait skips it until the error dialog appears.
        SdkExample.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("文章不存在", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());

        int closedPort;
        // Port 0 picks a free port, and closing the socket leaves that port with nothing
        // listening, so the next request gets no answer.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        UserInfo info = UserInfoProvider.getUserInfo(RuntimeEnvironment.getApplication());
        // Host and port with no scheme, the same form that registration accepts.
        info.setHelpAddress("127.0.0.1:" + closedPort);
        UserInfoProvider.saveUserInfo(info, RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(HelpCenterTypeChildActivity.class).setup();
        SdkExample.await(() -> "请求失败，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("请求失败，请稍后重试", ShadowToast.getTextOfLatestToast());
    }
}
