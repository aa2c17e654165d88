/*
 * Drives a signed-in user through paying a car-rent order with a new card, then checks that the
 * 3000.00 deposit shows on Me → deposit, on its records list and on one record's detail. Each
 * screen is opened from the one before it, so the steps must run in this order. Each wait allows
 * up to five seconds for the screen's data to arrive before any text is asserted.
 */
package com.branolia.android.ui.module.deposit;

import static com.branolia.android.AppRunner.idle;
import static com.branolia.android.AppRunner.waitFor;
import static com.branolia.android.ui.module.pay.PayFlows.*;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.branolia.android.AppRunner;
import com.branolia.android.R;
import com.branolia.android.ui.module.deposit.detail.DepositDetailActivity;
import com.branolia.android.ui.module.deposit.list.DepositListActivity;
import com.branolia.android.ui.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DepositTest {

    /** The deposit of a paid car-rent order: Me → deposit, its records (pulled again), a record's detail. */
    @Test
    public void paidDepositShowsInBalanceRecordsAndDetail() {
        MainActivity main = signedIn("13800003001");
        payWithNewCard(rentCar(main), "13800003001");
        Activity deposit = open(main, R.id.me_deposit);
        assertTrue(deposit instanceof DepositActivity);
        // The balance arrives asynchronously, so the test waits for the amount before asserting it
        // together with its label.
        waitFor(() -> AppRunner.screen(deposit).contains("3000.00"), 5000);
        assertScreen(deposit, "押金余额（元）", "3000.00");

        Activity records = open(deposit, R.id.deposit_list_layout);
        assertTrue(records instanceof DepositListActivity);
        RecyclerView list = records.findViewById(R.id.recycler_view);
        // The first row must exist before the pull, so the records have to survive the refresh the
        // pull triggers.
        waitFor(() -> list.getChildCount() > 0, 5000);
        pull(records.findViewById(R.id.ptrClassicFrameLayout));
        // The balance line must read 3000.00 after the single paid deposit.
        assertScreen(records, "租车保证金", "+3000.00", "账户余额：3000.00");

        tap(list, 0);
        Activity detail = AppRunner.next(records, 5000);
        assertTrue(detail instanceof DepositDetailActivity);
        // Gives the detail screen a second to fill in its fields before its text is read.
        idle(1000);
        // Only the leading D of the serial number is checked.
        assertScreen(detail, "押金详情", "+3000.00", "流水号：D", "支付保证金");
    }
}
