/*
 * Drives Me → order management. Tests cover the tabs and back navigation, and the cancel and pay
 * buttons on the tenant list. They also cover the tenant detail's countdown, web links, cancel and
 * related plates, countdown expiry on a TestScheduler from clock(), and the server refusing a
 * stale cancel or pay. Each test signs in its own phone and makes its own orders with rentCar, so
 * every row belongs to that test. status and texts read row text and subtree text. tearDown resets
 * RxJavaHooks after every test.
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
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.branolia.android.R;
import com.branolia.android.h5.ui.NormalWebViewActivity;
import com.branolia.android.ui.module.main.MainActivity;
import com.branolia.android.ui.module.ordermanager.claims.list.ClaimsListFragment;
import com.branolia.android.ui.module.ordermanager.insurance.list.InsuranceListFragment;
import com.branolia.android.ui.module.ordermanager.tenant.detail.TenantDetailActivity;
import com.branolia.android.ui.module.ordermanager.tenant.list.TenantListFragment;
import com.branolia.android.ui.module.pay.PayOrderActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import rx.plugins.RxJavaHooks;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class OrderManagerTest {

    /** Me → orders: four tabs, claims and insurance empty; back and the left icon go to the main screen. */
    @Test
    public void tabsShowAndBackReturnsToMain() {
        MainActivity main = signedIn("13800004001");
        Activity orders = open(main, R.id.me_order);
        assertTrue(orders instanceof OrderManagerActivity);
        idle(1000);
        assertScreen(orders, "订单管理", "押金订单", "租金订单", "理赔", "保险");
        // Order management opens on the first tab, index 0.
        assertEquals(0, ((ViewPager) orders.findViewById(R.id.order_manager_view_pager)).getCurrentItem());
        for (Class<?> tab : new Class<?>[] {ClaimsListFragment.class, InsuranceListFragment.class}) {
            // The empty-state text sits beside the tab's recycler_view, so the search starts at
            // its parent.
            View empty = (View) in(orders, tab, R.id.recycler_view).getParent();
            assertTrue(texts(empty).contains("暂时没有数据哦"));
        }
        orders.onBackPressed();
        // Back starts MainActivity as well as finishing this screen; the toolbar icon is checked
        // the same way on a second opening.
        assertTrue(next(orders, 3000) instanceof MainActivity);
        assertTrue(orders.isFinishing());
        Activity again = open(main, R.id.me_order);
        click(again.findViewById(R.id.toolbar_left));
        assertTrue(next(again, 3000) instanceof MainActivity);
    }

    /** The tenant list: the order tapped is cancelled after its confirm, the other one paid. */
    @Test
    public void tenantListCancelsTappedOrderAndPaysOther() {
        MainActivity main = signedIn("13800004002");
        rentCar(main);
        rentCar(main);
        Activity orders = open(main, R.id.me_order);
        RecyclerView list = in(orders, TenantListFragment.class, R.id.recycler_view);
        instant(in(orders, TenantListFragment.class, R.id.ptrClassicFrameLayout));
        // Both orders from rentCar must be laid out before rows are indexed.
        waitFor(() -> list.getChildCount() == 2, 5000);
        // Only the tapped row changes after confirm; row 0 stays 待支付, and the cancelled row's pay
        // buttons are hidden.
        tapIn(list, 1, R.id.item_order_tenant_cancel_btn);
        confirm(orders);
        assertEquals("已取消", status(list, 1));
        assertEquals("待支付", status(list, 0));
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.item_order_tenant_pay_layout).getVisibility());

        click(list.getChildAt(0).findViewById(R.id.item_order_tenant_pay_btn));
        Activity pay = next(orders, 3000);
        assertTrue(pay instanceof PayOrderActivity);
        idle(500);
        // The pay screen shows the deposit amount of 3000.00.
        assertScreen(pay, "3000.00元");
    }

    /** The detail: state, countdown, links, cancel (the list refreshes); paid, its plates. */
    @Test
    public void tenantDetailShowsStateLinksCancelsAndPlates() {
        MainActivity main = signedIn("13800004003");
        // One order is paid and one left unpaid; row 0 is the unpaid one and row 1 the paid one.
        payWithNewCard(rentCar(main), "13800004003");
        rentCar(main);
        Activity orders = open(main, R.id.me_order);
        RecyclerView list = in(orders, TenantListFragment.class, R.id.recycler_view);
        instant(in(orders, TenantListFragment.class, R.id.ptrClassicFrameLayout));
        tapIn(list, 0, R.id.item_order_tenant_layout);
        Activity detail = next(orders, 3000);
        assertTrue(detail instanceof TenantDetailActivity);
        waitFor(() -> screen(detail).contains("分钟内完成支付"), 5000);
        // The pay window is thirty minutes, as the timeout test advances 30 * 60 seconds, so a
        // moment after ordering the text reads 29 minutes.
        assertScreen(detail, "待支付", "请在29分钟内完成支付", "手机号：138****4003", "待付金额");
        click(detail.findViewById(R.id.order_tenant_detail_contract_no_layout));
        assertTrue(next(detail, 3000) instanceof NormalWebViewActivity);
        click(detail.findViewById(R.id.order_tenant_detail_car_config_layout));
        assertTrue(next(detail, 3000) instanceof NormalWebViewActivity);
        click(detail.findViewById(R.id.order_tenant_detail_cancel_btn));
        confirm(detail);
        // Confirming cancel finishes the detail, and the list beneath updates row 0 without a
        // pull.
        assertTrue(detail.isFinishing());
        waitFor(() -> "已取消".equals(status(list, 0)), 5000);
        assertEquals("已取消", status(list, 0));

        tapIn(list, 1, R.id.item_order_tenant_layout);
        Activity paid = next(orders, 3000);
        // The related-cars layout appears only for the paid order, once its data arrives.
        waitFor(() -> shown(paid, R.id.order_tenant_detail_related_layout), 5000);
        assertScreen(paid, "已租", "支付时间", "关联车辆（1）");
        click(paid.findViewById(R.id.order_tenant_detail_related_layout));
        idle(500);
        assertTrue(screen(paid).contains("京A"));
    }

    /** The pay countdown running out cancels the order. */
    @Test
    public void tenantDetailCancelsWhenPayTimeRunsOut() {
        // The clock is taken first, before the detail screen starts its countdown.
        TestScheduler clock = clock();
        MainActivity main = signedIn("13800004004");
        rentCar(main);
        Activity orders = open(main, R.id.me_order);
        RecyclerView list = in(orders, TenantListFragment.class, R.id.recycler_view);
        instant(in(orders, TenantListFragment.class, R.id.ptrClassicFrameLayout));
        tapIn(list, 0, R.id.item_order_tenant_layout);
        Activity detail = next(orders, 3000);
        waitFor(() -> screen(detail).contains("待支付"), 5000);
        // 30 * 60 = 1800 seconds, the whole pay window, so the countdown reaches zero and the
        // order is cancelled.
        pass(clock, 30 * 60);
        waitFor(detail::isFinishing, 5000);
        waitFor(() -> "已取消".equals(status(list, 0)), 5000);
        assertEquals("已取消", status(list, 0));
    }

    /** Cancelling an order paid meanwhile, and paying one cancelled meanwhile, are refused. */
    @Test
    public void staleCancelAndPayAreRefused() {
        MainActivity main = signedIn("13800004005");
        payWithNewCard(rentCar(main), "13800004005");
        rentCar(main);
        rentCar(main);
        Activity orders = open(main, R.id.me_order);
        RecyclerView list = in(orders, TenantListFragment.class, R.id.recycler_view);
        instant(in(orders, TenantListFragment.class, R.id.ptrClassicFrameLayout));
        // Counts the adapter's data, all three orders, rather than laid-out children.
        waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() == 3, 5000);
        // Row 0 is paid on the pay screen while the list still shows it unpaid, so the later
        // cancel of that row is stale.
        tapIn(list, 0, R.id.item_order_tenant_pay_btn);
        Activity pay = next(orders, 3000);
        payWithCard(pay, true);
        next(pay, 10000);
        tapIn(list, 0, R.id.item_order_tenant_cancel_btn);
        confirm(orders);
        assertEquals("订单已支付，无法取消", toast());

        // The pay screen for row 1 stays open while that order is cancelled underneath it; its pay
        // tap is refused and starts nothing.
        tapIn(list, 1, R.id.item_order_tenant_pay_btn);
        Activity pay2 = next(orders, 3000);
        tapIn(list, 1, R.id.item_order_tenant_cancel_btn);
        confirm(orders);
        // Waits for the card list's two entries to load before tapping pay.
        waitFor(() -> ((android.widget.ListView) pay2.findViewById(R.id.pay_order_card_list)).getCount() == 2, 5000);
        click(pay2.findViewById(R.id.pay_order_btn));
        waitFor(() -> "订单已取消".equals(toast()), 5000);
        assertEquals("订单已取消", toast());
        assertTrue(shadowOf(pay2).getNextStartedActivity() == null);
    }

    @After
    public void tearDown() {
        // Clears every hook a test installed, such as the one behind clock(), so it does not carry
        // into later tests.
        RxJavaHooks.reset();
    }

    /**
     * Reads the status text of the laid-out child at row, or null when there is no child at that
     * position; getChildAt counts only laid-out children.
     */
    static String status(RecyclerView list, int row) {
        View v = list.getChildAt(row);
        return v == null ? null : ((TextView) v.findViewById(R.id.item_order_tenant_status)).getText().toString();
    }

    /**
     * Joins the text of v and all its descendants depth first, without separators; views that are
     * not TextViews add nothing of their own.
     */
    static String texts(View v) {
        StringBuilder b = new StringBuilder(v instanceof TextView ? ((TextView) v).getText() : "");
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
