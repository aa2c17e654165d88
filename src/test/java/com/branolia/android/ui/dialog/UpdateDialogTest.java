/*
 * Drives the update dialog from the About screen. In the first test the backend offers a newer
 * version, which is downloaded with a progress bar and then installed through a package-archive
 * Intent. The second test shows a dialog directly for a download that fails, and checks that the
 * buttons come back as they were. The shown helper shares the about field with both tests, so each
 * test must assign it before calling shown.
 */
package com.branolia.android.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.branolia.android.AppRunner;
import com.branolia.android.R;
import com.branolia.android.model.entity.UpdateFileEntity;
import com.branolia.android.ui.module.about.AboutActivity;
import com.branolia.android.widget.TextProgressBar;
import com.google.gson.Gson;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    private AboutActivity about;

    /**
     * Waits up to 5 s for the fragment tagged with UpdateDialog's class name, then idles 200 ms so
     * its dialog is built; if the fragment never appears, the cast yields null and getDialog
     * throws.
     */
    private Dialog shown() {
        AppRunner.waitFor(() -> about.getSupportFragmentManager().findFragmentByTag(UpdateDialog.class.getName()) != null, 5000);
        AppRunner.idle(200);
        return ((UpdateDialog) about.getSupportFragmentManager().findFragmentByTag(UpdateDialog.class.getName())).getDialog();
    }

    /** About -> 检查更新: the stand-in has a newer version; it downloads over HTTP with progress, then installs. */
    @Test
    public void checkDownloadsNewVersionAndInstallsIt() {
        AppRunner.startServers();
        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.about_checkupdate_layout).performClick();
        Dialog dialog = shown();
        TextView right = dialog.findViewById(R.id.dialog_right_txt);
        assertEquals("1. 优化租车流程\n2. 修复已知问题", ((TextView) dialog.findViewById(R.id.dialog_message_txt)).getText().toString());
        // The left button is visible because this update is not forced.
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_left_layout).getVisibility());
        assertEquals("立即更新", right.getText().toString());

        TextProgressBar bar = dialog.findViewById(R.id.dialog_progressbar);
        dialog.findViewById(R.id.dialog_right_layout).performClick();
        // The progress bar appears as soon as the download starts.
        assertEquals(View.VISIBLE, bar.getVisibility());
        // The button label changes only when the download completes, so it serves as the
        // completion signal; the download gets up to 10 s.
        assertTrue(AppRunner.waitFor(() -> right.getText().toString().equals("立即安装"), 10000));
        assertEquals(100, bar.getProgress());

        shadowOf(about.getApplication()).clearNextStartedActivities(); // the downloader's own auto-install
        dialog.findViewById(R.id.dialog_right_layout).performClick();
        Intent install = shadowOf(about).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // Larger than 4096 bytes shows that the install points at a file with a real body, not an
        // empty one.
        assertTrue(new File(install.getData().getPath()).length() > 4096);
    }

    @Test
    public void failedDownloadGivesTheButtonsBack() {
        String base = AppRunner.startServers();
        about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // Gson's lenient parsing accepts the unquoted names and single quotes; the URL points at a
        // download that fails.
        UpdateDialog.newInstance(new Gson().fromJson("{newVersionCode:998,needUpdate:true,url:'" + base + "download/none.apk'}",
                UpdateFileEntity.class)).show(about.getSupportFragmentManager());
        Dialog dialog = shown();
        dialog.findViewById(R.id.dialog_right_layout).performClick();
        // The button row is hidden while the download runs.
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_btn_layout).getVisibility());
        // Once it fails the row returns, the progress bar hides and the label goes back to the
        // first one, so the user can try again.
        assertTrue(AppRunner.waitFor(() -> dialog.findViewById(R.id.dialog_btn_layout).getVisibility() == View.VISIBLE, 5000));
        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_progressbar).getVisibility());
        assertEquals("立即更新", ((TextView) dialog.findViewById(R.id.dialog_right_txt)).getText().toString());
    }
}
