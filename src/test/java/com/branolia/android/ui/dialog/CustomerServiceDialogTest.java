/*
 * Opens the side menu from the main screen and taps the customer service row. It then checks the
 * phone number the dialog shows, that tapping the number starts a dial Intent for the same number
 * as a tel: URI, and that the dialog is removed afterwards.
 */
package com.branolia.android.ui.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.branolia.android.AppRunner;
import com.branolia.android.R;
import com.branolia.android.ui.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceDialogTest {

    /** Me -> 联系客服: the dialog shows the service phone; tapping it dials and closes. */
    @Test
    public void meOpensServiceDialogThatDials() {
        AppRunner.startServers();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.idle(500);
        // The left toolbar button on the common dialog's view opens the menu; animate lets the
        // slide finish so the menu rows can take clicks.
        main.initCommonDialog().getView().findViewById(R.id.toolbar_left).performClick();
        AppRunner.animate(main, 1000);

        main.findViewById(R.id.me_service).performClick();
        AppRunner.idle(200);
        CustomerServiceDialog dialog = (CustomerServiceDialog) main.getSupportFragmentManager().findFragmentByTag(CustomerServiceDialog.class.getName());
        TextView phone = dialog.getDialog().findViewById(R.id.customer_service_phone);
        assertEquals("400-000-0000", phone.getText().toString());
        phone.performClick();
        AppRunner.idle(200);
        // ACTION_DIAL only fills in the dialer, so the test checks the action and the URI rather
        // than a placed call.
        Intent dial = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
        // Not added any more: tapping the number also dismisses the dialog.
        assertFalse(dialog.isAdded());
    }
}
