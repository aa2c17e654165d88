/*
 * Runs two pay journeys end to end through PayFlows. One pays a rent order with a new card, then a
 * second with the card the first one bound, and checks the order list. The other enters a wrong
 * SMS code, then pays with a code resent after the countdown. The second test replaces the
 * computation scheduler with a TestScheduler, and tearDown resets RxJavaHooks after every test so
 * that scheduler does not reach the next test.
 */
package com.branolia.android.ui.module.pay;

import static com.branolia.android.AppRunner.click;
import static com.branolia.android.AppRunner.idle;
import static com.branolia.android.AppRunner.next;
import static com.branolia.android.AppRunner.waitFor;
import static com.branolia.android.ui.module.pay.PayFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.branolia.android.R;
import com.branolia.android.ui.dialog.PayVerifyCodeInputDialog;
import com.branolia.android.ui.module.main.MainActivity;
import com.branolia.android.ui.module.ordermanager.OrderManagerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;
import stub.backend.BackendServer;

/**
 * Each test signs up a different phone number, so the users' cards and orders stay apart on
 * BackendServer.
 */
@RunWith(RobolectricTestRunner.class)
public class PayOrderTest {

    /** A car-rent order paid with a new card, the next one with the bound card, then the orders. */
    @Test
    public void carRentOrdersPaidWithNewCardThenBoundCard() {
        MainActivity main = signedIn("13800002001");
        Activity pay = rentCar(main);
        // rentCar must land on the pay screen.
        assertTrue(pay instanceof PayOrderActivity);
        // Lets the pay screen load the order and its card list before it is read.
        idle(1000);
        assertScreen(pay, "3000.00元", "前完成支付", "使用新卡支付");
        Activity ok = payWithNewCard(pay, "13800002001");
        assertTrue(ok instanceof PayOrderSuccessActivity);
        // The success screen shows the same order number the pay screen was started with.
        assertScreen(ok, "订单支付成功", pay.getIntent().getStringExtra("orderNo"));

        Activity pay2 = rentCar(main);
        String orderNo = pay2.getIntent().getStringExtra("orderNo");
        // With one card bound, the list holds two rows: that card and the new-card entry.
        waitFor(() -> ((ListView) pay2.findViewById(R.id.pay_order_card_list)).getCount() == 2, 5000);
        assertScreen(pay2, "工商银行（尾号0000）", "使用新卡支付");
        // The bound card, row 0, is checked by default, so payWithCard pays with it.
        assertEquals(0, ((ListView) pay2.findViewById(R.id.pay_order_card_list)).getCheckedItemPosition());
        payWithCard(pay2, true);
        Activity ok2 = next(pay2, 10000);
        assertScreen(ok2, "订单支付成功", orderNo);
        Activity orders = open(ok2, R.id.pay_success_order_btn);
        assertTrue(orders instanceof OrderManagerActivity);
        // Waits until two visible texts equal 已租, one per paid order. count walks the whole view
        // tree.
        waitFor(() -> count(orders.getWindow().getDecorView(), "已租") == 2, 5000);
        assertEquals(2, count(orders.getWindow().getDecorView(), "已租"));
    }

    /** A wrong SMS code is refused; paying again, the code resent after a minute pays the order. */
    @Test
    public void wrongSmsCodeRefusedThenResentCodePays() {
        // Installed before any screen is built, so the dialogs' countdowns are scheduled on this
        // clock.
        TestScheduler clock = clock();
        MainActivity main = signedIn("13800002002");
        // The first payment binds the debit card, so the next order can pay with it.
        payWithNewCard(rentCar(main), "13800002002");
        Activity pay = rentCar(main);
        waitFor(() -> ((ListView) pay.findViewById(R.id.pay_order_card_list)).getCount() == 2, 5000);
        // Confirms a code that always differs from the one sent.
        PayVerifyCodeInputDialog wrong = payWithCard(pay, false);
        waitFor(() -> "验证码错误".equals(toast()), 5000);
        assertFalse(wrong.isShowing());
        // The refused code closes the dialog but leaves the pay screen open for another try.
        assertFalse(pay.isFinishing());

        // Idles over a second before the pay button is tapped again.
        idle(1100);
        click(pay.findViewById(R.id.pay_order_btn));
        // The new dialog must be a different instance from the refused one.
        waitFor(() -> latestDialog() != wrong && latestDialog().isShowing(), 5000);
        PayVerifyCodeInputDialog d = (PayVerifyCodeInputDialog) latestDialog();
        assertScreen(pay, "3000.00元");
        // The intro shows the phone with its middle digits masked: 13800002002 appears as
        // 138****2002.
        assertTrue(((android.widget.TextView) d.findViewById(R.id.pay_send_verify_top_intro)).getText().toString().contains("138****2002"));
        String first = BackendServer.lastPayCode(d.getPhone());
        View resend = d.findViewById(R.id.pay_send_verify_send_btn);
        // Resend stays disabled while its countdown runs, and the frozen clock holds it there
        // until pass moves it.
        assertFalse(resend.isEnabled());
        // 61 one-second ticks take the countdown past 60 seconds and re-enable resend.
        pass(clock, 60);
        click(resend);
        // The tap restarts the countdown, so resend turns disabled again.
        waitFor(() -> !resend.isEnabled(), 5000);
        String code = BackendServer.lastPayCode(d.getPhone());
        // The resent code must differ from the first one.
        assertFalse(code.equals(first));
        ((EditText) d.findViewById(R.id.pay_send_verify_input_et)).setText(code);
        click(d.findViewById(R.id.dialog_sure));
        assertTrue(next(pay, 10000) instanceof PayOrderSuccessActivity);
    }

    @After
    public void tearDown() {
        // Puts back the default schedulers and hooks even when a test fails.
        RxJavaHooks.reset();
    }

    /**
     * Counts visible TextViews, subclasses such as Button included, whose whole text equals text,
     * recursing through every ViewGroup.
     */
    static int count(View v, String text) {
        int n = v instanceof android.widget.TextView && v.isShown() && ((android.widget.TextView) v).getText().toString().equals(text) ? 1 : 0;
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                n += count(((android.view.ViewGroup) v).getChildAt(i), text);
            }
        }
        return n;
    }
}
