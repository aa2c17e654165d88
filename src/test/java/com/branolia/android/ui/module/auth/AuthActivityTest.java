/*
 * Signs up a user and opens the identity form from the join entry in the side menu. A first ID
 * number is refused with a toast, and a second one that differs only in its last character
 * certifies the user. Pausing and resuming the main screen then shows the name in the menu, and
 * the order screen shows the name and the masked ID.
 */
package com.branolia.android.ui.module.auth;

import static com.branolia.android.AppRunner.waitFor;
import static com.branolia.android.ui.module.pay.PayFlows.assertScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branolia.android.AppRunner;
import com.branolia.android.R;
import com.branolia.android.config.AppPrefs;
import com.branolia.android.ui.module.car.rent.CarRentTest;
import com.branolia.android.ui.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real decoding: Glide draws the join entry only from a real image
public class AuthActivityTest {

    @Test
    public void fromMeABadIdIsRefusedAndAGoodOneCertifiesAndMeShowsTheName() {
        AppRunner.startServers();
        AppRunner.signUp("13800030031", "abc12345");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        // Opens the side menu; animate lets the slide finish before its views are measured.
        main.findViewById(R.id.toolbar_left).performClick();
        AppRunner.animate(main, 1000);
        View unjoin = main.findViewById(R.id.me_unjoin_img);
        assertTrue(waitFor(() -> unjoin.isShown() && unjoin.getHeight() > 0, 5000)); // the join entry's image is drawn
        unjoin.performClick();
        Activity auth = AppRunner.next(main, 3000);
        // The form knows it was opened from the menu.
        assertTrue(((AuthActivity) auth).isFromMe());

        ((EditText) auth.findViewById(R.id.auth_name_edit)).setText("张三");
        ((EditText) auth.findViewById(R.id.auth_card_id_edit)).setText("110101199003078030");
        auth.findViewById(R.id.auth_submit_btn).performClick();
        assertEquals("认证失败，请核对姓名和身份证号", ShadowToast.getTextOfLatestToast());
        ((EditText) auth.findViewById(R.id.auth_card_id_edit)).setText("11010119900307803X");
        AppRunner.idle(1100); // a button takes one tap a second (wall clock)
        auth.findViewById(R.id.auth_submit_btn).performClick();
        assertTrue(waitFor(() -> AppRunner.screen(auth).contains("认证成功"), 5000));
        assertTrue(AppPrefs.isAuth());

        // Pause then resume is what makes the main screen reload the user and show the name.
        controller.pause().resume();
        assertTrue(waitFor(() -> "张三".equals(((TextView) main.findViewById(R.id.me_login_txt)).getText().toString()), 5000));
        // The masked ID keeps the first three and last four of its eighteen characters and stars
        // the eleven in between.
        assertScreen(CarRentTest.rentScreen(main, 0), "姓名：张三", "身份证号：110***********803X");
    }
}
