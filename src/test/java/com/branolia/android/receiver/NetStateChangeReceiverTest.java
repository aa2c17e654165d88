/*
 * Checks that a connectivity broadcast only leads to an update check when a network is active, and
 * that a forced update then shows a dialog with no way to close it. The backend is switched to
 * forced mode before the main screen is built. tearDown switches it back, so later tests see a
 * normal update answer.
 */
package com.branolia.android.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.branolia.android.AppRunner;
import com.branolia.android.R;
import com.branolia.android.ui.dialog.UpdateDialog;
import com.branolia.android.ui.module.main.MainActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class NetStateChangeReceiverTest {

    @After
    public void tearDown() {
        // Runs after every test, whether it passes or fails, so forced mode never carries over.
        BackendServer.forceUpdate(false);
    }

    /** The network coming back makes the app check for an update; a forced one is shown at once, without a way out. */
    @Test
    public void reconnectChecksAndShowsForcedUpdate() {
        AppRunner.startServers();
        BackendServer.forceUpdate(true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);

        // With no active network the broadcast must not bring the dialog up; the 1000 ms idle
        // gives a wrongly started check time to show one.
        shadowOf(cm).setActiveNetworkInfo(null);
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        AppRunner.idle(1000);
        assertNull(main.getSupportFragmentManager().findFragmentByTag(UpdateDialog.class.getName()));

        // A connected Wi‑Fi network; the same broadcast must now lead to the dialog, which is
        // found by its class name used as the fragment tag.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertTrue(AppRunner.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag(UpdateDialog.class.getName()) != null, 5000));
        AppRunner.idle(200);
        UpdateDialog dialog = (UpdateDialog) main.getSupportFragmentManager().findFragmentByTag(UpdateDialog.class.getName());
        // The hidden left button and a dialog that cannot be cancelled together leave the user no
        // way out of a forced update.
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.dialog_left_layout).getVisibility());
        assertFalse(dialog.isCancelable());
    }
}
