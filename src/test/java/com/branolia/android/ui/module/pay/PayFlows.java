/*
 * Drives the app under Robolectric through the screens the pay, card, deposit and order tests
 * share. signedIn resets the event bus, starts the servers, signs up and opens the Me pane.
 * rentCar fetches the product list to start the rent screen and submits it. The card helpers fill
 * the add-card form and type the SMS code that BackendServer recorded. Each step taps with click,
 * then waits with idle, waitFor or next for what the tap started, so each step must run on the
 * screen the previous one returned. clock() swaps RxJava's computation scheduler for a
 * TestScheduler that pass() advances, and the caller must reset RxJavaHooks afterwards.
 */
package com.branolia.android.ui.module.pay;

import static com.branolia.android.AppRunner.click;
import static com.branolia.android.AppRunner.idle;
import static com.branolia.android.AppRunner.next;
import static com.branolia.android.AppRunner.waitFor;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.branolia.android.AppRunner;
import com.branolia.android.R;
import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.framework.eventbus.EventBusHelper;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.CarEntity;
import com.branolia.android.model.entity.ListEntity;
import com.branolia.android.ui.dialog.PayVerifyCodeInputDialog;
import com.branolia.android.ui.module.car.rent.CarRentActivity;
import com.branolia.android.ui.module.main.MainActivity;
import com.branolia.android.widget.ClearEditText;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import stub.backend.BackendServer;

/** The user's steps that the pay, card, deposit and order tests share. */
public final class PayFlows {
    /** Luhn-valid numbers of the stand-in's banks: ICBC debit, CMB credit. */
    public static final String DEBIT = "6222020000000000000", CREDIT = "4392250000000009";
    /**
     * The holder's ID number that addCard types into the form.
     */
    public static final String ID_NUMBER = "11010119900307803X";

    /**
     * Private, as the class only carries static helpers.
     */
    private PayFlows() {
    }

    /** A new user, logged in, on the main screen with the Me pane opened (it holds the entries). */
    public static MainActivity signedIn(String phone) {
        // Done before anything else, so the activity built below does not register on a bus that
        // still holds an earlier test's subscribers.
        freshBus();
        AppRunner.startServers();
        // signUp leaves the user logged in, as the personal tests also rely on, so MainActivity is
        // built in the signed-in state.
        AppRunner.signUp(phone, "abc123");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the main screen's first requests finish before its toolbar is tapped.
        idle(500);
        // The left toolbar button in the view that initCommonDialog returns opens the Me pane.
        // animate then runs 1000 ms of its animation so the entries are laid out and can be
        // tapped.
        click(main.initCommonDialog().getView().findViewById(R.id.toolbar_left));
        AppRunner.animate(main, 1000);
        return main;
    }

    /**
     * Drops the event subscribers of earlier tests' screens, which Robolectric never destroys: a list of theirs
     * refreshing on an order event would spin its header animation forever on the frozen clock.
     */
    static void freshBus() {
        try {
            // Both static singleton fields are nulled: the library's default EventBus and the
            // app's EventBusHelper instance. Neither then keeps the registrations of screens from
            // earlier tests.
            for (Field f : new Field[] {EventBus.class.getDeclaredField("defaultInstance"),
                    EventBusHelper.class.getDeclaredField("instance")}) {
                // The fields are private, so access is opened before set. Static fields take null
                // as the target object.
                f.setAccessible(true);
                f.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            // If either field is not found, the test fails here rather than running on with the
            // old subscribers.
            throw new AssertionError(e);
        }
    }

    /** Taps a view and follows the activity it starts. */
    public static Activity open(Activity from, int id) {
        click(from.findViewById(id));
        // next waits up to 5000 ms for the activity that from started and returns it.
        return next(from, 5000);
    }

    /** The car-rent job: the first car's cheapest plan, one car, submitted; returns the pay screen. */
    public static Activity rentCar(Activity from) {
        // A one-slot array, because the anonymous callback can only write through an effectively
        // final variable. waitFor below polls it until the response arrives.
        Object[] got = new Object[1];
        // Asks the trade API for product page 1 directly, to get a real car id and price id to
        // start the rent screen with.
        RetrofitManager.getInstance(from).getTradeApi().getProductList(1,
                new ResponseSubscriber.ResponseCallback<HttpResponse<ListEntity<CarEntity>>>() {
                    public void onSuccess(HttpResponse<ListEntity<CarEntity>> r) {
                        // Only the first car of page 1 is kept. With an empty list, get(0) throws
                        // and got[0] stays null.
                        got[0] = r.getData().getList().get(0);
                    }

                    // A failed request leaves got[0] null, so waitFor gives up after 5000 ms and
                    // car below is null.
                    public void onFailure(HttpResponse r) {
                    }
                });
        waitFor(() -> got[0] != null, 5000);
        CarEntity car = (CarEntity) got[0];
        // Starts the rent screen from the given activity with the plan's price id and the car's
        // id.
        CarRentActivity.start(from, car.getPriceId(), car.getId());
        Activity rent = next(from, 5000);
        // A non-empty title shows the screen has loaded its car before submit is tapped.
        waitFor(() -> rent.findViewById(R.id.car_rent_title) != null
                && ((TextView) rent.findViewById(R.id.car_rent_title)).length() > 0, 5000);
        click(rent.findViewById(R.id.car_rent_submit_btn));
        // Submission opens the pay screen. It gets 10000 ms rather than 5000 ms.
        return next(rent, 10000);
    }

    /** Card number, holder and phone, then the SMS code; returns the check-code screen's order number. */
    public static String addCard(Activity add, String number, String phone) {
        // Typed key by key so that the field's bank lookup runs as it does while a user types.
        typeKeys(add, R.id.add_bank_card_edit, number);
        click(add.findViewById(R.id.add_bank_card_submit));
        // Submitting the number reveals the holder form, and its submit button being shown is the
        // sign of that.
        waitFor(() -> shown(add, R.id.valid_submit), 5000);
        assertFalse(add.findViewById(R.id.valid_submit).isEnabled()); // grey until the holder's fields are filled
        type(add, R.id.valid_user_name, "张三");
        type(add, R.id.valid_id_card, ID_NUMBER);
        type(add, R.id.valid_phone, phone);
        // Only the credit number asks for an expiry date and security code. The date is confirmed
        // in the date picker dialog fragment with whatever value it opens on.
        if (number.equals(CREDIT)) {
            click(((ClearEditText) add.findViewById(R.id.valid_date)).getEditText());
            // Gives the date picker time to show before its fragment is looked up.
            idle(500);
            click(dialog(add, "DatePickerDialog").getDialog().findViewById(R.id.dialog_sure));
            type(add, R.id.valid_safe_code, "123");
        }
        click(add.findViewById(R.id.valid_submit));
        // The SMS code step appears only after the holder form is accepted.
        waitFor(() -> shown(add, R.id.check_code_submit), 5000);
        // The order number comes from the arguments given to the check-code fragment.
        // payWithNewCard passes it to BackendServer.lastPayCode to find the code sent for that
        // order.
        return fragment(add, "BankCardCheckCodeFragment").getArguments().getString("KEY_ORDER_NO");
    }

    /** Pays on the pay screen with a new card (the last row): add, verify, code; returns the success screen. */
    public static Activity payWithNewCard(Activity pay, String phone) {
        // On a pay screen with no bound card, the pay button opens the add-card screen.
        Activity add = open(pay, R.id.pay_order_btn);
        // Always the debit number, so later pay screens list that card as their first row.
        String payNo = addCard(add, DEBIT, phone);
        // No SMS arrives in the test, so the code is fetched from BackendServer by order number.
        type(add, R.id.check_code_edit, BackendServer.lastPayCode(payNo));
        click(add.findViewById(R.id.check_code_submit));
        return next(add, 10000);
    }

    /** A user with one rented car (its deposit order paid with a new card) on the main screen. */
    public static MainActivity withCar(String phone) {
        MainActivity main = signedIn(phone);
        // The success screen is not kept, so later steps start from main again.
        payWithNewCard(rentCar(main), phone);
        return main;
    }

    /** Pays on the pay screen with the checked card: the SMS dialog, its code, confirm. */
    public static PayVerifyCodeInputDialog payWithCard(Activity pay, boolean rightCode) {
        click(pay.findViewById(R.id.pay_order_btn));
        // Checks both the dialog's type and that it is showing, as the latest dialog may still be
        // an earlier one.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof PayVerifyCodeInputDialog
                && ShadowDialog.getLatestDialog().isShowing(), 5000);
        PayVerifyCodeInputDialog d = (PayVerifyCodeInputDialog) ShadowDialog.getLatestDialog();
        // Here the code is looked up by the dialog's phone, while payWithNewCard looks it up by
        // order number.
        String code = BackendServer.lastPayCode(d.getPhone());
        ((EditText) d.findViewById(R.id.pay_send_verify_input_et)).setText(rightCode ? code : wrong(code));
        // Returns without waiting for the outcome, so the caller can check the toast, the dialog's
        // state or the next screen.
        click(d.findViewById(R.id.dialog_sure));
        return d;
    }

    /** Runs the app's countdowns (computation scheduler) on a clock the test moves; RxJavaHooks.reset() after. */
    public static TestScheduler clock() {
        // Every computation scheduler lookup now returns this clock, and nothing scheduled on it
        // runs until the test advances it.
        TestScheduler clock = new TestScheduler();
        RxJavaHooks.setOnComputationScheduler(s -> clock);
        return clock;
    }

    /** Moves that clock second by second, each tick reaching the screen before the next. */
    public static void pass(TestScheduler clock, int seconds) {
        // The loop runs seconds + 1 times, because i goes from 0 to seconds inclusive. pass(clock,
        // 60) moves the clock 61 seconds, one past a 60-second countdown.
        for (int i = 0; i <= seconds; i++) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            // Idling the main looper after each tick delivers that tick to the views before the
            // next one is produced.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns a six-digit code that always differs from the given one: 000000, or 111111 when the
     * given code is 000000.
     */
    public static String wrong(String code) {
        return code.equals("000000") ? "111111" : "000000";
    }

    public static void type(Activity a, int id, String text) {
        View v = a.findViewById(id);
        // ClearEditText wraps the real field, so the text goes to its inner EditText. Any other id
        // is cast straight to EditText.
        EditText edit = v instanceof ClearEditText ? ((ClearEditText) v).getEditText() : (EditText) v;
        edit.setText(text);
        // Lets the text watchers' work settle.
        idle(100);
    }

    /** Types key by key, as the card number field looks the bank up while it is typed. */
    public static void typeKeys(Activity a, int id, String text) {
        EditText edit = ((ClearEditText) a.findViewById(id)).getEditText();
        for (char c : text.toCharArray()) {
            // Appending to the Editable fires the text watchers once per character, like key
            // presses, where a single setText would fire them once.
            edit.getText().append(c);
            // Keeps the cursor at the end, as after a key press.
            edit.setSelection(edit.length());
        }
        // Gives the bank lookup time to finish after the last key.
        idle(800);
    }

    public static boolean shown(Activity a, int id) {
        View v = a.findViewById(id);
        // isShown also needs every parent to be visible, so a view inside a hidden form counts as
        // not shown. A missing id gives false.
        return v != null && v.isShown();
    }

    public static Fragment fragment(Activity a, String tag) {
        // Only the top-level fragments of the support manager are searched. The result is null
        // when no fragment has the tag.
        return ((FragmentActivity) a).getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** A shown dialog fragment whose class name ends with the name. */
    public static DialogFragment dialog(Activity a, String name) {
        // Searches the activity's fragments and one level of their child fragments. Matching the
        // end of the full class name lets callers pass the simple name.
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && f.getClass().getName().endsWith(name)) {
                return (DialogFragment) f;
            }
            for (Fragment c : f.getChildFragmentManager().getFragments()) {
                if (c instanceof DialogFragment && c.getClass().getName().endsWith(name)) {
                    return (DialogFragment) c;
                }
            }
        }
        // Fails the test when no fragment matches.
        throw new AssertionError("no dialog " + name);
    }

    /** A view of a fragment of that type in the activity (the order manager's tabs). */
    public static <T extends View> T in(Activity a, Class<?> type, int id) {
        for (Fragment f : ((FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            // The first fragment of the type that has a view wins. One whose view is not created
            // yet is passed over.
            if (type.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(id);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Taps a view in a row of a list, once the list holds that row. */
    public static void tapIn(RecyclerView list, int row, int id) {
        // getChildCount counts only the rows laid out, so row must be among the visible ones.
        waitFor(() -> list.getChildCount() > row, 5000);
        click(list.getChildAt(row).findViewById(id));
        // Idles 1100 ms for whatever the tap starts.
        idle(1100);
    }

    /** Confirms the shown confirm dialog (its right button). */
    public static void confirm(Activity a) {
        // Lets the dialog show before its button is looked up.
        idle(300);
        // dialog() throws when no CommonDialog fragment is found.
        click(dialog(a, "CommonDialog").getDialog().findViewById(R.id.dialog_right_layout));
        // Gives the confirmed action 1500 ms to complete.
        idle(1500);
    }

    /** Taps a row of a list the way a finger does. */
    public static void tap(RecyclerView list, int row) {
        waitFor(() -> list.getChildCount() > row, 5000);
        View child = list.getChildAt(row);
        // getTop and getLeft are relative to the list, so this is the middle of the row in the
        // list's own coordinates.
        float y = child.getTop() + child.getHeight() / 2f, x = child.getLeft() + child.getWidth() / 2f;
        // Both events share one down time. The up comes 50 ms later, a short tap.
        long t = SystemClock.uptimeMillis();
        // Sent through the list's dispatch, so its touch handling and the row's listeners run as
        // they do for a finger.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle(300);
    }

    /** Pulls the list down and lets go (the header's animations take no time, as Robolectric's clock stands still). */
    public static void pull(PtrFrameLayout ptr) {
        // Must run before the pull, or the header's closing scroll would re-post itself forever.
        instant(ptr);
        long t = SystemClock.uptimeMillis();
        // Down at y 10, then a move every 30 px up to y 600: 20 moves in all, a 590 px drag.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 30; y <= 600; y += 30) {
            ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // Lets go where the last move ended, 700 ms after the down.
        ptr.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        // Gives the refresh that the release starts 1500 ms.
        idle(1500);
    }

    /**
     * Makes the header's scrolling take no time: on Robolectric's frozen clock it would re-post itself forever
     * when the list refreshes (autoRefresh) or is pulled.
     */
    public static void instant(PtrFrameLayout ptr) {
        ptr.setDurationToClose(0);
        ptr.setDurationToCloseHeader(0);
    }

    public static String toast() {
        // The text of the latest toast that Robolectric recorded.
        return ShadowToast.getTextOfLatestToast();
    }

    public static void assertScreen(Activity a, String... texts) {
        // AppRunner.screen gives the activity's text as one string. Each expected text must appear
        // in it, and a failure prints the whole screen.
        String screen = AppRunner.screen(a);
        for (String t : texts) {
            assertTrue("「" + t + "」 not on\n" + screen, screen.contains(t));
        }
    }

    public static Dialog latestDialog() {
        // Robolectric's latest dialog, which may already be dismissed.
        return ShadowDialog.getLatestDialog();
    }
}
