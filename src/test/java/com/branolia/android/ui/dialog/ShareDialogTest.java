/*
 * Walks the About screen's share dialog through three targets and checks the toast that each
 * outcome produces. Each target starts Android's chooser for a result, wrapping an ACTION_SEND
 * Intent. The test feeds a result back to the activity and reads the latest toast. The last target
 * runs with activity checking on, so no app can take the share and the dialog must stay open.
 */
package com.branolia.android.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.branolia.android.AppRunner;
import com.branolia.android.R;
import com.branolia.android.ui.module.about.AboutActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareDialogTest {

    /** About -> 分享给好友 -> a target: Android's share sheet gets the text and link; its answer reaches the listener. */
    @Test
    public void shareGoesThroughSystemShareAndReportsBack() {
        String base = AppRunner.startServers();
        // The shared link is built from this property, so it must be set before the About screen
        // creates its dialog.
        System.setProperty("bbzc.h5.baseUrl", base + "h5/");
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.about_share_layout).performClick();
        AppRunner.idle(200);
        Dialog dialog = ((ShareDialog) about.getSupportFragmentManager().findFragmentByTag(ShareDialog.class.getName())).getDialog();

        dialog.findViewById(R.id.share_weixin).performClick();
        // The app starts a chooser for a result; the real send Intent travels inside the chooser's
        // EXTRA_INTENT.
        ShadowActivity.IntentForResult chooser = shadowOf(about).getNextStartedActivityForResult();
        Intent send = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The text has three lines: the app name, the page title and the About page URL with the
        // app parameters.
        assertEquals("租车\n关于我们\n" + base + "h5/aboutUs.html?native_view=true&systemType=24", send.getStringExtra(Intent.EXTRA_TEXT));
        // A result for the chooser's Intent is what reaches the share listener; RESULT_OK produces
        // a success toast that names the target.
        shadowOf(about).receiveResult(chooser.intent, Activity.RESULT_OK, null);
        assertEquals("WEIXIN分享成功", ShadowToast.getTextOfLatestToast());

        AppRunner.idle(100);
        dialog.findViewById(R.id.share_qq).performClick();
        // RESULT_CANCELED for the QQ target gives the cancelled message instead.
        shadowOf(about).receiveResult(shadowOf(about).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertEquals("QQ分享已取消", ShadowToast.getTextOfLatestToast());

        // no app can take the share
        shadowOf(about.getApplication()).checkActivities(true);
        AppRunner.idle(100);
        dialog.findViewById(R.id.share_weibo).performClick();
        assertEquals("SINA分享失败", ShadowToast.getTextOfLatestToast());
        // A failed share leaves the dialog showing, so the user can pick another target.
        assertTrue(dialog.isShowing());
    }
}
