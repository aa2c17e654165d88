/*
 * Checks how the inline links in a help-center post behave: an image in the content opens the
 * full-screen image viewer, and a mailto link starts a mail app after a confirm dialog. Each test
 * saves the user and loads a post from the stub server into HelpCenterTypeDetailsActivity. It then
 * waits for the content text and clicks the InlineClickSpan found in it.
 */
package com.valvavia.cyvelix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvelix.util.ResourceUtils;
import com.zaldarix.ui.action.InlineClickSpan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import stub.sdk.SdkExample;

@RunWith(RobolectricTestRunner.class)
public class ImageActivityTest {

    @Test
    public void opensThePostsImageFromItsContent() throws Exception {
        SdkExample.saveUser(RuntimeEnvironment.getApplication());
        SdkExample.server();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpCenterTypeDetailsActivity.class)
                .putExtra("id", String.valueOf(SdkExample.postId));
        HelpCenterTypeDetailsActivity details = Robolectric.buildActivity(HelpCenterTypeDetailsActivity.class, intent).setup().get();
        TextView content = SdkExample.text(details, "kf5_post_detail_content");
        SdkExample.await(() -> content.length() > 0);
        // The sample post holds exactly one clickable span, its image.
        InlineClickSpan[] spans = ((Spanned) content.getText()).getSpans(0, content.length(), InlineClickSpan.class);
        assertEquals(1, spans.length);
        // Calls the span's click handler directly, as a tap would.
        spans[0].onClick(content);

        Intent opened = shadowOf(details).getNextStartedActivity();
        assertEquals(ImageActivity.class.getName(), opened.getComponent().getClassName());
        ImageActivity viewer = Robolectric.buildActivity(ImageActivity.class, opened).setup().get();
        // The post has one image, so the indicator reads 1/1.
        assertEquals("1/1", SdkExample.text(viewer, "kf5_indicator").getText().toString());
        ViewPager pager = viewer.findViewById(ResourceUtils.getIdId("kf5_pager"));
        ImageView image = pager.findViewById(ResourceUtils.getIdId("kf5_image"));
        // The image loads asynchronously, so the test waits for a drawable.
        SdkExample.await(() -> image.getDrawable() != null);
        assertNotNull(image.getDrawable());
    }

    @Test
    public void mailLinkOpensMailToItsAddress() throws Exception {
        SdkExample.saveUser(RuntimeEnvironment.getApplication());
        // Adds a post holding a single mailto link to the forum and keeps its id.
        int post = SdkExample.server().addPost(SdkExample.forumId, "联系我们",
                "<p>邮件 <a href=\"mailto:kf@branolia.com\">kf@branolia.com</a></p>");
        // A mail app that answers SENDTO for mailto must exist, else there is nothing for the link
        // to start.
        IntentFilter mail = new IntentFilter(Intent.ACTION_SENDTO);
        mail.addDataScheme("mailto");
        mail.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName mailApp = new ComponentName("mail", "mail.Compose");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(mailApp);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(mailApp, mail);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HelpCenterTypeDetailsActivity.class)
                .putExtra("id", String.valueOf(post));
        HelpCenterTypeDetailsActivity details = Robolectric.buildActivity(HelpCenterTypeDetailsActivity.class, intent).setup().get();
        TextView content = SdkExample.text(details, "kf5_post_detail_content");
        SdkExample.await(() -> content.length() > 0);
        ((Spanned) content.getText()).getSpans(0, content.length(), InlineClickSpan.class)[0].onClick(content);
        // The link asks for confirmation before leaving the app; idling the looper runs the start
        // that the button posted.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The started intent carries the link's mailto address as its data.
        assertEquals("mailto:kf@branolia.com", shadowOf(details).getNextStartedActivity().getDataString());
    }
}
