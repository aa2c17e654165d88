/*
 * Exercises the unpaid-rent screens reached from the Me pane, for users given a rented car by
 * PayFlows.withCar. It covers selecting a row or all rows, the summed total, paying it through the
 * pay screen, and choosing two of a car's 36 instalments on its detail screen. The third test
 * collects RxJava errors while a pay request is pending and a tab switch swaps the list out. It
 * then rebuilds an activity to check that the chosen tab is restored.
 */
package com.branolia.android.ui.module.rent_wait;

import static com.branolia.android.AppRunner.click;
import static com.branolia.android.AppRunner.idle;
import static com.branolia.android.AppRunner.next;
import static com.branolia.android.AppRunner.waitFor;
import static com.branolia.android.ui.module.pay.PayFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.branolia.android.R;
import com.branolia.android.ui.module.main.MainActivity;
import com.branolia.android.ui.module.pay.PayOrderActivity;
import com.branolia.android.ui.module.pay.PayOrderSuccessActivity;
import com.branolia.android.ui.module.rent_wait.detail.RentDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import rx.plugins.RxJavaHooks;

/**
 * Each test signs up its own phone number, so its rents stay apart from the other tests' rents.
 */
@RunWith(RobolectricTestRunner.class)
public class RentUnpaidTest {

    /** Me → unpaid rents: nothing selected is refused, a row, then all, summed, paid. */
    @Test
    public void unpaidRentsSelectedSummedAndPaid() {
        MainActivity main = withCar("13800005001");
        // A second car is rented and paid with the bound card, which gives two unpaid rent rows.
        Activity pay0 = rentCar(main);
        waitFor(() -> ((ListView) pay0.findViewById(R.id.pay_order_card_list)).getCount() == 2, 5000);
        payWithCard(pay0, true);
        next(pay0, 10000);
        Activity unpaid = open(main, R.id.me_rent);
        assertTrue(unpaid instanceof RentUnpaidActivity);
        RecyclerView list = unpaid.findViewById(R.id.recycler_view);
        // Waits for both rows, one per rented car.
        waitFor(() -> list.getChildCount() == 2, 5000);
        // Nothing is selected yet, so the total reads 0.00.
        assertScreen(unpaid, "近7天", "第1期（共36期）", "应付：2600.00元", "还剩3天", "合计：0.00元");
        click(unpaid.findViewById(R.id.rent_detail_pay_btn));
        // With nothing selected, paying only shows a toast.
        assertEquals("您未选择待还租金！", toast());

        // Selecting the first row adds its 2600.00 to the total.
        tapIn(list, 0, R.id.item_rent_wait_selected_layout);
        assertScreen(unpaid, "合计：2600.00元");
        CheckBox all = unpaid.findViewById(R.id.rent_detail_selected_all);
        assertFalse(all.isChecked());
        // Select-all adds the second row: 2 × 2600.00 = 5200.00.
        click(all);
        idle(300);
        assertScreen(unpaid, "合计：5200.00元");
        click(unpaid.findViewById(R.id.rent_detail_pay_btn));
        // Paying opens the pay screen for the selected sum and finishes the unpaid screen.
        Activity pay = next(unpaid, 15000);
        assertTrue(pay instanceof PayOrderActivity);
        assertTrue(unpaid.isFinishing());
        waitFor(() -> ((ListView) pay.findViewById(R.id.pay_order_card_list)).getCount() == 2, 5000);
        assertScreen(pay, "5200.00元");
        payWithCard(pay, true);
        assertTrue(next(pay, 10000) instanceof PayOrderSuccessActivity);

        // Once paid, the list is empty and shows its no-data text.
        Activity again = open(main, R.id.me_rent);
        idle(1500);
        assertScreen(again, "暂时没有数据哦");
    }

    /** One car's instalments: two selected, summed, paid. */
    @Test
    public void carInstalmentsSelectedSummedAndPaid() {
        MainActivity main = withCar("13800005002");
        Activity unpaid = open(main, R.id.me_rent);
        RecyclerView list = unpaid.findViewById(R.id.recycler_view);
        // Tapping the row itself, not its selection layout, opens that car's detail screen.
        tapIn(list, 0, R.id.item_rent_wait);
        Activity detail = next(unpaid, 3000);
        assertTrue(detail instanceof RentDetailActivity);
        ListView rows = detail.findViewById(R.id.rental_detail_list_view);
        // The detail screen lists all 36 instalments.
        waitFor(() -> rows.getCount() == 36, 5000);
        assertScreen(detail, "大众 朗逸", "第1期（共36期）", "应付：2600.00元", "合计：0.00元");
        // Clicking the first two instalments selects them at 2600.00 each, so the sum reads
        // 5200.00.
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        rows.performItemClick(rows.getChildAt(1), 1, 1);
        assertEquals("合计：5200.00元", ((TextView) detail.findViewById(R.id.rent_detail_sum)).getText().toString());
        click(detail.findViewById(R.id.rent_detail_pay_btn));
        Activity pay = next(detail, 15000);
        assertTrue(pay instanceof PayOrderActivity);
        idle(500);
        // The pay screen carries the detail screen's sum.
        assertScreen(pay, "5200.00元");
    }

    /** The tabs: a pay order still pending when the list is swapped out is dropped; the month tab survives a rebuild. */
    @Test
    public void tabsDropAPendingPayOrderAndSurviveRecreate() {
        MainActivity main = withCar("13800005003");
        Activity unpaid = open(main, R.id.me_rent);
        // One row is selected, so the pay button sends a request.
        tapIn(unpaid.findViewById(R.id.recycler_view), 0, R.id.item_rent_wait_selected_layout);
        List<Throwable> errors = new ArrayList<>();
        // Collects the errors that reach RxJava's error hook, so an error from the dropped request
        // would show up in this list.
        RxJavaHooks.setOnError(errors::add);
        try {
            click(unpaid.findViewById(R.id.rent_detail_pay_btn));
            ((TabLayout) unpaid.findViewById(R.id.rent_unpaid_tab)).getTabAt(1).select();
            // The tab is switched before the pay response returns, and 3000 ms lets any pending
            // work finish.
            idle(3000);
        } finally {
            // Reset in finally so the hook does not outlive this block when a step throws.
            RxJavaHooks.reset();
        }
        // No error was reported and no activity was started, so the pending pay request was
        // dropped with the list.
        assertEquals(new ArrayList<Throwable>(), errors);
        assertNull(shadowOf(unpaid).getNextStartedActivity());

        // A separately built activity, so the tab check does not depend on the one above.
        ActivityController<RentUnpaidActivity> rebuilt = Robolectric.buildActivity(RentUnpaidActivity.class).setup();
        ((TabLayout) rebuilt.get().findViewById(R.id.rent_unpaid_tab)).getTabAt(1).select();
        // recreate goes through saving and restoring state, and the selected tab must come back as
        // 1.
        rebuilt.recreate();
        assertEquals(1, ((TabLayout) rebuilt.get().findViewById(R.id.rent_unpaid_tab)).getSelectedTabPosition());
    }
}
