/*
 * Translates a numeric order status into one of five keys, then into a localized label held in a
 * static map built from app resources when the class first initializes. getTenantStatus does the
 * folding and is private, so getTenantStatusText is the only public way in. OrderEntity extends
 * this class and so inherits that method.
 */
package com.branolia.android.model.entity;

import com.branolia.android.BbzcApplication;
import com.branolia.android.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 订单状态说明：
 *
 * -1：已取消
 *
 * 100、301：待付款
 *
 * 200：已出租
 *
 * 400：待确认
 *
 * 500：已出售
 *
 * 其他状态码按已取消处理
 */
public class OrderTenantStatusEntity {
     /*订单状态*/
    public static final String STATUS_CANCEL = "status_cancel";
    public static final String STATUS_WAIT_CONFIRM = "status_wait_confirm";
    public static final String STATUS_WAIT_PAY = "status_wait_pay";
    public static final String STATUS_HAD_RENT = "status_had_rent";
    public static final String STATUS_HAD_SELL = "status_had_sell";
    // 状态字典集
    public static final Map<String, String> sStatusMap = new HashMap<>();

    //订单状态码
    public static final int STATUS_TENANT_CANCEL = -1;
    public static final int STATUS_TENANT_WAIT_CONFIRM = 400;
    public static final int STATUS_TENANT_PAY_ING = 301;
    public static final int STATUS_TENANT_WAIT_PAY = 100;
    public static final int STATUS_TENANT_HAD_RENT = 200;
    public static final int STATUS_TENANT_HAD_SELL = 500;

    static {
        // Runs during class initialization and needs BbzcApplication.getInstance() ready by then.
        // If any of these calls throws, initialization aborts, and later uses of this class and
        // its subclass fail as well.
        sStatusMap.put(STATUS_WAIT_PAY,
                BbzcApplication.getInstance().getString(R.string.order_status_wait_pay));
        sStatusMap.put(STATUS_WAIT_CONFIRM,
                BbzcApplication.getInstance().getString(R.string.order_status_wait_confirm));
        sStatusMap.put(STATUS_CANCEL,
                BbzcApplication.getInstance().getString(R.string.order_status_cancel));
        sStatusMap.put(STATUS_HAD_RENT,
                BbzcApplication.getInstance().getString(R.string.order_status_had_rent));
        sStatusMap.put(STATUS_HAD_SELL,
                BbzcApplication.getInstance().getString(R.string.order_status_had_sell));
    }

    /**
     * Example: 400 gives STATUS_WAIT_CONFIRM here, while OrderRentStatusEntity maps the same 400
     * to its completed key, so the two tables are not interchangeable. 301 and 100 share
     * STATUS_WAIT_PAY, and any code outside the six listed cases, such as 300, gives
     * STATUS_CANCEL.
     */
    private static String getTenantStatus(int status) {
        String payStatus;
        switch (status) {
            case STATUS_TENANT_CANCEL:
                payStatus = STATUS_CANCEL;
                break;
            case STATUS_TENANT_WAIT_CONFIRM:
                payStatus = STATUS_WAIT_CONFIRM;
                break;
            case STATUS_TENANT_PAY_ING:
            case STATUS_TENANT_WAIT_PAY:
                payStatus = STATUS_WAIT_PAY ;
                break;
            case STATUS_TENANT_HAD_RENT:
                payStatus = STATUS_HAD_RENT;
                break;
            case STATUS_TENANT_HAD_SELL:
                payStatus = STATUS_HAD_SELL;
                break;
            default:
                payStatus = STATUS_CANCEL;
                break;
        }
        return payStatus;
    }

    /**
     * Returns a label for every int, because each key getTenantStatus can return was put in the
     * map.
     */
    public static String getTenantStatusText(int status) {
        String statusCode = getTenantStatus(status);
        return sStatusMap.get(statusCode);
    }
}
