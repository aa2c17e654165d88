/*
 * Before paying, Me hides me_car and shows me_unjoin_img. After a rent-car order is paid with a
 * new card and Me is pulled to refresh, me_car opens a list whose row shows the car model, plate
 * prefix, monthly rent, term and repaying state. Tapping the row opens a detail with 0/36
 * instalments paid and today's start date.
 */
package com.branolia.android.ui.module.mycar.list;

import static com.branolia.android.AppRunner.idle;
import static com.branolia.android.AppRunner.next;
import static com.branolia.android.AppRunner.waitFor;
import static com.branolia.android.ui.module.pay.PayFlows.assertScreen;
import static com.branolia.android.ui.module.pay.PayFlows.open;
import static com.branolia.android.ui.module.pay.PayFlows.payWithNewCard;
import static com.branolia.android.ui.module.pay.PayFlows.pull;
import static com.branolia.android.ui.module.pay.PayFlows.rentCar;
import static com.branolia.android.ui.module.pay.PayFlows.shown;
import static com.branolia.android.ui.module.pay.PayFlows.signedIn;
import static com.branolia.android.ui.module.pay.PayFlows.tap;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import com.branolia.android.AppRunner;
import com.branolia.android.R;
import com.branolia.android.ui.module.main.MainActivity;
import com.branolia.android.ui.module.mycar.detail.MyCarDetailActivity;
import com.branolia.android.util.DateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Me → my cars: the cars a paid deposit order brought, a car's detail; no such row before paying. */
@RunWith(RobolectricTestRunner.class)
public class MyCarListTest {

    @Test
    public void paidDepositOrderBringsItsCarAndARowOpensTheCarsDetail() {
        MainActivity main = signedIn("13800020006");
        assertFalse(shown(main, R.id.me_car));
        assertTrue(shown(main, R.id.me_unjoin_img));
        payWithNewCard(rentCar(main), "13800020006");
        // Me is refreshed so that it picks up the car the payment brought before me_car is opened.
        pull(main.findViewById(R.id.me_ptr_refresh));

        Activity cars = open(main, R.id.me_car);
        RecyclerView list = cars.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() > 1, 5000);
        // 月租2600.00元 over 36 months describes the car the paid deposit order brought; only the
        // plate's 京A prefix is checked.
        assertScreen(cars, "我的车辆", "大众 朗逸 1.5L 自动舒适版", "车牌：京A", "月租2600.00元，共36个月", "还款中");
        tap(list, 0);
        Activity detail = next(cars, 5000);
        assertTrue(detail instanceof MyCarDetailActivity);
        idle(1000);
        // The expected start date is built from the current time in the same yyyy.MM.dd pattern,
        // so ordering and asserting must fall on the same day.
        assertScreen(detail, "车辆详情", "大众 朗逸 1.5L 自动舒适版", "车牌：京A", "已还款：0/36期",
                "起租日期：" + DateUtils.formatDateTimeWithPattern(System.currentTimeMillis(), "yyyy.MM.dd"), "下次还款：");
    }
}
