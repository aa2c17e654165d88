/*
 * Tests rent orders placed from the unpaid-rents screen of a car from withCar. rentOrder taps the
 * first waiting instalment, picks the first row of the rental detail and submits it, which must
 * end on PayOrderActivity. It returns the same unpaid screen, so calls can be chained to place two
 * orders. The tests cover the prompt for an instalment already in an unpaid order, cancel and pay
 * on the rent list tab, and the rent detail's pay and cancel. status here reads the rent row's own
 * status view.
 */
package com.branolia.android.ui.module.ordermanager;

import static com.branolia.android.AppRunner.click;
import static com.branolia.android.AppRunner.idle;
import static com.branolia.android.AppRunner.next;
import static com.branolia.android.AppRunner.screen;
import static com.branolia.android.AppRunner.waitFor;
import static com.branolia.android.ui.module.pay.PayFlows.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branolia.android.R;
import com.branolia.android.ui.dialog.RentOrderPromptDialog;
import com.branolia.android.ui.module.main.MainActivity;
import com.branolia.android.ui.module.ordermanager.rent.detail.RentDetailActivity;
import com.branolia.android.ui.module.ordermanager.rent.list.RentListFragment;
import com.branolia.android.ui.module.pay.PayOrderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RentOrderTest {

    /** Submits a rent order for the first instalment the car's detail lists; returns the unpaid-rents screen. */
    static Activity rentOrder(Activity unpaid) {
        tapIn(unpaid.findViewById(R.id.recycler_view), 0, R.id.item_rent_wait);
        Activity detail = next(unpaid, 3000);
        ListView rows = detail.findViewById(R.id.rental_detail_list_view);
        // Rental rows load asynchronously; the first must exist before it is clicked.
        waitFor(() -> rows.getCount() > 0, 5000);
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        click(detail.findViewById(R.id.rent_detail_pay_btn));
        // The pay screen has up to fifteen seconds to appear.
        assertTrue(next(detail, 15000) instanceof PayOrderActivity);
        // Returning the argument unchanged lets rentOrder(rentOrder(...)) place two orders from
        // one screen.
        return unpaid;
    }

    /** Paying a row already in an unpaid rent order prompts; the prompt opens the rent tab with it. */
    @Test
    public void promptOpensRentTabWithUnpaidOrder() {
        MainActivity main = withCar("13800006001");
        Activity unpaid = rentOrder(open(main, R.id.me_rent));
        // Selects the first instalment again, which now already sits in the unpaid order.
        tapIn(unpaid.findViewById(R.id.recycler_view), 0, R.id.item_rent_wait_selected_layout);
        click(unpaid.findViewById(R.id.rent_detail_pay_btn));
        // The prompt appears only after a response, so the test waits for its type and for it to
        // be showing.
        waitFor(() -> latestDialog() instanceof RentOrderPromptDialog && latestDialog().isShowing(), 5000);
        assertTrue(latestDialog().isShowing());
        click(latestDialog().findViewById(R.id.dialog_sure));
        Activity orders = next(unpaid, 3000);
        assertTrue(orders instanceof OrderManagerActivity);
        // The prompt's confirm opens order management on tab 1, the rent orders.
        assertEquals(1, ((ViewPager) orders.findViewById(R.id.order_manager_view_pager)).getCurrentItem());
        RecyclerView list = in(orders, RentListFragment.class, R.id.recycler_view);
        // Counts adapter data rather than laid-out children; the rent tab holds exactly the one
        // unpaid order.
        waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 1, 5000);
        assertEquals("待支付", status(list, 0));
    }

    /** The rent list: the older order cancelled, the newer paid, then cancelled itself. */
    @Test
    public void rentListCancelsTappedOrderAndPays() {
        MainActivity main = withCar("13800006002");
        rentOrder(rentOrder(open(main, R.id.me_rent)));
        Activity orders = open(main, R.id.me_order);
        ((ViewPager) orders.findViewById(R.id.order_manager_view_pager)).setCurrentItem(1);
        RecyclerView list = in(orders, RentListFragment.class, R.id.recycler_view);
        instant(in(orders, RentListFragment.class, R.id.ptrClassicFrameLayout));
        waitFor(() -> list.getChildCount() == 2, 5000);
        // Cancelling row 1 leaves row 0 待支付.
        tapIn(list, 1, R.id.item_order_rent_cancel_btn);
        confirm(orders);
        assertEquals("已取消", status(list, 1));
        assertEquals("待支付", status(list, 0));

        tapIn(list, 0, R.id.item_order_rent_pay_btn);
        Activity pay = next(orders, 3000);
        assertTrue(pay instanceof PayOrderActivity);
        idle(500);
        // 2600.00 is the monthly rent, the same amount as one instalment of this car.
        assertScreen(pay, "2600.00元");
        // With the pay screen open, row 0 can still be cancelled from the list.
        tapIn(list, 0, R.id.item_order_rent_cancel_btn);
        confirm(orders);
        assertEquals("已取消", status(list, 0));
    }

    /** A rent order's detail: state, countdown, its instalment, pay, cancel (the list refreshes). */
    @Test
    public void rentDetailShowsStatePaysAndCancels() {
        MainActivity main = withCar("13800006003");
        rentOrder(open(main, R.id.me_rent));
        Activity orders = open(main, R.id.me_order);
        RecyclerView list = in(orders, RentListFragment.class, R.id.recycler_view);
        instant(in(orders, RentListFragment.class, R.id.ptrClassicFrameLayout));
        tapIn(list, 0, R.id.item_order_rent_layout);
        Activity detail = next(orders, 3000);
        assertTrue(detail instanceof RentDetailActivity);
        waitFor(() -> screen(detail).contains("分钟内完成支付"), 5000);
        // Only the plate's 京A prefix and the instalment amount are checked.
        assertScreen(detail, "待支付", "京A", "2600.00");
        click(detail.findViewById(R.id.order_rent_detail_pay_btn));
        Activity pay = next(detail, 3000);
        assertTrue(pay instanceof PayOrderActivity);
        // As elsewhere, a second passes between button taps before the next tap.
        idle(1100);
        click(detail.findViewById(R.id.order_rent_detail_cancel_btn));
        confirm(detail);
        // Confirming cancel finishes the detail, and the list updates row 0 without a pull.
        assertTrue(detail.isFinishing());
        waitFor(() -> "已取消".equals(status(list, 0)), 5000);
        assertEquals("已取消", status(list, 0));
    }

    /**
     * Reads the rent row's status text at row, or null when no child is laid out there.
     */
    static String status(RecyclerView list, int row) {
        View v = list.getChildAt(row);
        return v == null ? null : ((TextView) v.findViewById(R.id.item_order_rent_status)).getText().toString();
    }
}
