/*
 * Robolectric tests of the help-desk feedback screen against a local SdkRestServer. Each test
 * saves a user, registers the SDK with the server's address, builds FeedBackActivity and waits for
 * the server's ticket fields to be added to the form. The top bar's right text submits the ticket,
 * and choosing an image sends a picker intent whose result the test delivers with a file. The
 * first test uses SdkExample's server; the second runs its own so that it can add a required field
 * partway through, and stops it at the end.
 */
package com.valvavia.cyvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cyvelix.user.UserInfo;
import com.cyvelix.util.ResourceUtils;
import com.cyvelix.util.UserInfoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import stub.sdk.SdkExample;
import stub.sdk.SdkRestServer;

@RunWith(RobolectricTestRunner.class)
public class FeedBackTest {

    @Test
    public void createsATicketWithFieldsAndAnImage() throws Exception {
        // The user is saved and the SDK registered before the activity is built, because the
        // screen loads its fields from that server during setup.
        SdkExample.saveUser(RuntimeEnvironment.getApplication());
        SdkExample.register(RuntimeEnvironment.getApplication(), SdkExample.EMAIL, "", SdkExample.APP_ID, SdkExample.server().address());
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        LinearLayout fields = activity.findViewById(ResourceUtils.getIdId("kf5_content_layout"));
        // Waits until both ticket fields from the server have been added to the form.
        SdkExample.await(() -> fields.getChildCount() == 2);
        ((EditText) activity.findViewById(ResourceUtils.getIdId("kf5_activity_feed_back_content"))).setText("还车后押金没有退回");

        // The content is filled in but the first field is still empty, so the submit stops at a
        // toast.
        SdkExample.text(activity, "kf5_right_text_view").performClick();
        assertEquals("请填写订单号", ShadowToast.getTextOfLatestToast());
        ((EditText) fields.getChildAt(0).findViewById(ResourceUtils.getIdId("kf5_user_field_value"))).setText("BB20261214");

        // Choosing an image starts an ACTION_GET_CONTENT picker for a result.
        SdkExample.text(activity, "kf5_activity_feed_back_choice_img").performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File image = new File(activity.getFilesDir(), "receipt.v2.png");
        // A small non-empty file, so the upload has content, unlike the empty file in the next
        // test.
        Files.write(image.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        GridView images = activity.findViewById(ResourceUtils.getIdId("kf5_feed_back_image_layout"));
        // The grid only fills once the upload has finished.
        SdkExample.await(() -> images.getCount() == 1);
        assertEquals("receipt.v2.png", images.getItemAtPosition(0));
        // Clicking the image opens ImageActivity on the uploaded file's URL at the local server.
        images.performItemClick(images, 0, 0);
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), viewer.getComponent().getClassName());
        assertTrue(viewer.getStringArrayListExtra("image_urls").get(0).startsWith("https://127.0.0.1:"));

        // Both the field and the image are now set, so the submit succeeds and the screen finishes
        // itself.
        SdkExample.text(activity, "kf5_right_text_view").performClick();
        SdkExample.await(activity::isFinishing);
        assertTrue(activity.isFinishing());
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
    }

    /** Each server error gets its own dialog: an empty image, then a field the help desk made required meanwhile. */
    @Test
    public void eachFailureShowsItsOwnMessage() throws Exception {
        // The server is private to this test, so the field added below affects no other test.
        SdkRestServer server = new SdkRestServer();
        server.addApp(SdkExample.APP_ID);
        UserInfo info = new UserInfo();
        info.setAppId(SdkExample.APP_ID);
        info.setEmail(SdkExample.EMAIL);
        info.setHelpAddress(server.address());
        // Saves the user with this server as the help address in place of SdkExample.saveUser.
        UserInfoProvider.saveUserInfo(info, RuntimeEnvironment.getApplication());
        SdkExample.register(RuntimeEnvironment.getApplication(), SdkExample.EMAIL, "", SdkExample.APP_ID, server.address());
        FeedBackActivity activity = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        SdkExample.text(activity, "kf5_activity_feed_back_choice_img").performClick();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        File empty = new File(activity.getFilesDir(), "empty.png");
        Files.write(empty.toPath(), new byte[0]);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(empty)));
        // The server rejects the empty upload, and the screen shows its error text in a dialog.
        SdkExample.await(() -> "没有上传文件".equals(dialogMessage()));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        // The field becomes required after the form has loaded, so the screen only hears of it
        // from the server's answer to the submit.
        server.addTicketField("plate", "车牌号", true);
        ((EditText) activity.findViewById(ResourceUtils.getIdId("kf5_activity_feed_back_content"))).setText("还车后押金没有退回");
        SdkExample.text(activity, "kf5_right_text_view").performClick();
        SdkExample.await(() -> "车牌号不能为空".equals(dialogMessage()));
        assertEquals("车牌号不能为空", dialogMessage());
        server.stop();
    }

    private static String dialogMessage() {
        // Reads the message view of the latest dialog, and returns null when no dialog has been
        // shown or it has no message view.
        TextView message = ShadowDialog.getLatestDialog() == null ? null : ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }
}
