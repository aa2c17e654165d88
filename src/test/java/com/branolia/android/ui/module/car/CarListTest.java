/*
 * Browses the car catalogue from the home entrance, which the backend seeds. openCars starts the
 * servers, opens the list and waits for more than one row before each test, and stores the screen
 * and list in fields that both tests use. One test scrolls to the end of the single page and opens
 * a row's detail. The other signs up a user, opens the price plans from the detail and carries the
 * chosen plan into the order screen.
 */
package com.branolia.android.ui.module.car;

import static com.branolia.android.AppRunner.idle;
import static com.branolia.android.AppRunner.next;
import static com.branolia.android.AppRunner.waitFor;
import static com.branolia.android.ui.module.pay.PayFlows.assertScreen;
import static com.branolia.android.ui.module.pay.PayFlows.open;
import static com.branolia.android.ui.module.pay.PayFlows.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.branolia.android.AppRunner;
import com.branolia.android.R;
import com.branolia.android.ui.module.car.detail.CarDetailActivity;
import com.branolia.android.ui.module.car.rent.CarRentActivity;
import com.branolia.android.ui.module.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Browsing the cars from Home, a car's detail and its price plans (stand-in's seeded catalogue). */
@RunWith(RobolectricTestRunner.class)
public class CarListTest {

    private Activity cars;
    private RecyclerView list;

    @Before
    public void openCars() {
        AppRunner.startServers();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        cars = open(main, R.id.home_entrance);
        list = cars.findViewById(R.id.recycler_view);
        // More than one row means the first page has arrived, not only a header or footer.
        waitFor(() -> list.getChildCount() > 1, 5000);
    }

    @Test
    public void homeEntranceListsOnePageOfCarsAndRowOpensItsDetail() {
        assertTrue(cars instanceof CarActivity);
        assertScreen(cars, "车辆列表", "大众 朗逸 1.5L 自动舒适版", "月租：2600.00元", "丰田 卡罗拉 双擎 E+", "月租：3100.00元");
        // Scrolling to the last item shows the last car and the end-of-list footer, so the
        // catalogue fits on one page.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        idle(300);
        assertScreen(cars, "比亚迪 秦 EV", "没有更多了");

        list.scrollToPosition(0);
        idle(300);
        // The second row is the Toyota, so its detail must show that car.
        tap(list, 1);
        Activity detail = next(cars, 5000);
        assertTrue(detail instanceof CarDetailActivity);
        idle(1000);
        assertScreen(detail, "丰田 卡罗拉 双擎 E+", "混动低油耗，空间宽敞", "月租：3100.00元", "我要租车");
    }

    @Test
    public void detailOffersTheCarsPricesAndTheChosenOneGoesToTheOrder() {
        // A signed-up user is needed so that the order screen opens instead of asking for a login.
        AppRunner.signUp("13800020002", "abc123");
        tap(list, 0);
        Activity detail = next(cars, 5000);
        idle(1000);
        detail.findViewById(R.id.car_detail_rent_btn).performClick();
        idle(500);
        // The plan sheet is the second fragment in the detail screen's manager.
        View dialog = ((FragmentActivity) detail).getSupportFragmentManager().getFragments().get(1).getView();
        ListView prices = dialog.findViewById(R.id.car_detail_bottom_list_view);
        assertEquals(3, prices.getCount());
        String[] plans = {"月租3200.00元 押金5000.00元 1年", "月租2900.00元 押金5000.00元 2年", "月租2600.00元 押金3000.00元 3年"};
        for (int i = 0; i < plans.length; i++) {
            assertEquals(plans[i], ((TextView) prices.getChildAt(i).findViewById(R.id.item_text)).getText().toString());
        }
        // Position 2 is the third plan: 2600.00 a month, a 3000.00 deposit, three years.
        prices.performItemClick(prices.getChildAt(2), 2, 2);
        dialog.findViewById(R.id.car_detail_bottom_sure_btn).performClick();

        Activity rent = next(detail, 5000);
        assertTrue(rent instanceof CarRentActivity);
        idle(1000);
        // The order repeats the chosen plan and a deposit total of one car's deposit, 3000.00.
        assertScreen(rent, "确认订单", "大众 朗逸 1.5L 自动舒适版", "月租2600.00元，租期3年", "押金合计：3000.00元");
    }
}
