/*
 * Robolectric tests of the car rent order screen against the app's real trade API. Each test signs
 * in through PayFlows.signedIn with its own phone number, then rentScreen fetches page 1 of the
 * product list, picks one car by index, starts CarRentActivity and waits until the screen has
 * loaded. The tests then click the quantity and submit buttons and follow the next started
 * activity with AppRunner.next. AppRunner.waitFor and idle let network results reach the main
 * thread before anything is asserted.
 */
package com.branolia.android.ui.module.car.rent;

import static com.branolia.android.AppRunner.idle;
import static com.branolia.android.AppRunner.next;
import static com.branolia.android.AppRunner.waitFor;
import static com.branolia.android.ui.module.pay.PayFlows.assertScreen;
import static com.branolia.android.ui.module.pay.PayFlows.signedIn;
import static com.branolia.android.ui.module.pay.PayFlows.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.TextView;

import com.branolia.android.AppRunner;
import com.branolia.android.R;
import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.config.AppPrefs;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.CarEntity;
import com.branolia.android.model.entity.ListEntity;
import com.branolia.android.ui.module.login.LoginActivity;
import com.branolia.android.ui.module.main.MainActivity;
import com.branolia.android.ui.module.pay.PayOrderActivity;
import com.branolia.android.widget.AmountView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Confirming a rent order: quantity, deposit total, submit through OrderCreator to the pay screen. */
@RunWith(RobolectricTestRunner.class)
public class CarRentTest {

    @Test
    public void twoCarsOrderedGoToPayTheirDeposit() {
        MainActivity main = signedIn("13800020003");
        Activity rent = rentScreen(main, 2);
        // The screen opens with a quantity of one, so this total is one car's deposit; the click
        // below doubles it, 2 × 4000.00 = 8000.00.
        assertScreen(rent, "日产 轩逸 1.6L CVT", "月租2700.00元，租期2年", "手机号：13800020003", "押金合计：4000.00元");
        assertEquals("姓名：", ((TextView) rent.findViewById(R.id.car_rent_name)).getText().toString()); // not yet certified
        assertEquals("身份证号：", ((TextView) rent.findViewById(R.id.car_rent_id_card)).getText().toString());
        rent.findViewById(R.id.btnIncrease).performClick();
        assertScreen(rent, "押金合计：8000.00元");

        rent.findViewById(R.id.car_rent_submit_btn).performClick();
        // Waits up to 10000 ms for the activity that the submit starts from the rent screen.
        Activity pay = next(rent, 10000);
        assertTrue(pay instanceof PayOrderActivity);
        // Gives the pay screen time to show its order before its text is checked.
        idle(500);
        assertScreen(pay, "支付订单", "8000.00元");
    }

    @Test
    public void quantityStopsAtTheCarsLeftAndCarsTakenMeanwhileAreRefused() {
        MainActivity main = signedIn("13800020004");
        Activity first = rentScreen(main, 3);
        Activity second = rentScreen(main, 3);
        // The bound is read from the presenter, so the loop follows whatever count the server
        // reported and not a fixed number.
        int left = ((CarRentFragment) fragment(first)).getCarRentPresenter().getRentEntity().getCanRentedCount();
        AmountView amount = first.findViewById(R.id.car_rent_amount_view);
        View plus = first.findViewById(R.id.btnIncrease);
        // Plus stops after left + 1 clicks at most, or as soon as it disables. For example, with 3
        // cars left, two clicks raise the quantity from 1 to 3 and plus then disables.
        for (int i = 0; i <= left && plus.isEnabled(); i++) {
            plus.performClick();
        }
        assertEquals(left, amount.getAmount());
        assertFalse(plus.isEnabled());

        // The second screen orders one car first, so fewer than left cars remain when the first
        // screen asks for left of them.
        second.findViewById(R.id.car_rent_submit_btn).performClick();
        assertTrue(next(second, 10000) instanceof PayOrderActivity);
        first.findViewById(R.id.car_rent_submit_btn).performClick();
        waitFor(() -> "可租车辆不足".equals(toast()), 5000);
        assertEquals("可租车辆不足", toast());
        idle(500);
        // A refused order must not open the pay screen.
        assertNull(shadowOf(first).getNextStartedActivity());
    }

    /** Each order's result reaches its own screen: both pay screens open and neither screen is left waiting. */
    @Test
    public void twoOrdersSentTogetherEachEndTheirOwnWait() {
        MainActivity main = signedIn("13800020007");
        Activity first = rentScreen(main, 1);
        Activity second = rentScreen(main, 2);
        // Both clicks come before either wait, so the two orders are in flight at the same time.
        first.findViewById(R.id.car_rent_submit_btn).performClick();
        second.findViewById(R.id.car_rent_submit_btn).performClick();
        assertTrue(next(first, 10000) instanceof PayOrderActivity);
        assertTrue(next(second, 10000) instanceof PayOrderActivity);
        for (Dialog waiting : ShadowDialog.getShownDialogs()) {
            // A dialog's context wraps the activity it was shown from, so the base context names
            // the screen that owns it.
            Context owner = ((ContextWrapper) waiting.getContext()).getBaseContext();
            assertFalse(owner + " still waits", (owner == first || owner == second) && waiting.isShowing());
        }
    }

    @Test
    public void loggedOutTheOrderAsksForLogin() {
        MainActivity main = signedIn("13800020005");
        // Clearing the stored user after sign-in makes the order screen find no login when it
        // loads.
        AppPrefs.clearUser();
        Activity rent = rentScreen(main, 0);
        assertTrue(rent.isFinishing());
        assertEquals("登录已过期，请重新登录", toast());
        assertTrue(next(rent, 3000) instanceof LoginActivity);
    }

    /** Opens the order screen for the catalogue's car at that index, cheapest plan, and waits for it to load. */
    public static Activity rentScreen(MainActivity main, int index) {
        // A one-element array lets the anonymous callback hand the car back to this method.
        CarEntity[] car = new CarEntity[1];
        RetrofitManager.getInstance(main).getTradeApi().getProductList(1,
                new ResponseSubscriber.ResponseCallback<HttpResponse<ListEntity<CarEntity>>>() {
                    public void onSuccess(HttpResponse<ListEntity<CarEntity>> r) {
                        // An index past the end of the list throws inside the callback, and car[0]
                        // stays null.
                        car[0] = r.getData().getList().get(index);
                    }

                    public void onFailure(HttpResponse r) {
                    }
                });
        // If onFailure runs or the list never arrives, car[0] stays null and the next line throws
        // a NullPointerException.
        waitFor(() -> car[0] != null, 5000);
        CarRentActivity.start(main, car[0].getPriceId(), car[0].getId());
        // Builds the screen from the intent that start recorded on main. setup takes it through
        // create, start and resume.
        Activity rent = Robolectric.buildActivity(CarRentActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // A non-empty title means the car's data is shown. isFinishing covers a screen that closes
        // itself, as it does when nobody is logged in.
        waitFor(() -> rent.isFinishing() || ((TextView) rent.findViewById(R.id.car_rent_title)).length() > 0, 5000);
        return rent;
    }

    /**
     * The rent screen holds CarRentFragment in content_frame, and this is how the test reaches its
     * presenter.
     */
    private static android.support.v4.app.Fragment fragment(Activity a) {
        return ((android.support.v4.app.FragmentActivity) a).getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }
}
