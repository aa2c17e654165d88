package com.branolia.android.ui.module.mycar.list;

import static com.branolia.android.AppRunner.idle;
import static com.branolia.android.AppRunner.next;
import static com.branolia.android.AppRunner.waitFor;
import static com.branolia.android.ui.module.pay.PayFlows.DEBIT;
import static com.branolia.android.ui.module.pay.PayFlows.addCard;
import static com.branolia.android.ui.module.pay.PayFlows.assertScreen;
import static com.branolia.android.ui.module.pay.PayFlows.open;
import static com.branolia.android.ui.module.pay.PayFlows.rentCar;
import static com.branolia.android.ui.module.pay.PayFlows.signedIn;
import static com.branolia.android.ui.module.pay.PayFlows.tap;
import static com.branolia.android.ui.module.pay.PayFlows.type;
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

import stub.backend.BackendServer;

/** Me → my cars: the cars a paid deposit order brought, a car's detail; none before paying. */
@RunWith(RobolectricTestRunner.class)
public class MyCarListTest {

    @Test
    public void paidDepositOrderBringsItsCarAndARowOpensTheCarsDetail() {
        MainActivity main = signedIn("13800020006");
        Activity add = open(rentCar(main), R.id.pay_order_btn);
        String payNo = addCard(add, DEBIT, "13800020006");
        type(add, R.id.check_code_edit, BackendServer.lastPayCode(payNo));
        add.findViewById(R.id.check_code_submit).performClick();
        next(add, 8000);

        Activity cars = open(main, R.id.me_car);
        RecyclerView list = cars.findViewById(R.id.recycler_view);
        waitFor(() -> list.getChildCount() > 1, 5000);
        assertScreen(cars, "我的车辆", "大众 朗逸 1.5L 自动舒适版", "车牌：京A", "月租2600.00元，共36个月", "还款中");
        tap(list, 0);
        Activity detail = next(cars, 5000);
        assertTrue(detail instanceof MyCarDetailActivity);
        idle(1000);
        assertScreen(detail, "车辆详情", "大众 朗逸 1.5L 自动舒适版", "车牌：京A", "已还款：0/36期",
                "起租日期：" + DateUtils.formatDateTimeWithPattern(System.currentTimeMillis(), "yyyy.MM.dd"), "下次还款：");
    }

    @Test
    public void noPaidOrderShowsTheEmptyList() {
        MainActivity main = signedIn("13800020007");
        Activity cars = open(main, R.id.me_car);
        idle(1500);
        assertScreen(cars, "我的车辆", "暂时没有数据哦");
    }
}
