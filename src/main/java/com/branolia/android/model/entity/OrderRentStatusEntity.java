/*
 * Maps numeric rent-bill status codes to one of three keys, and those keys to localized display
 * strings loaded once from app resources. getRentStatus folds the codes, sending unknown ones to
 * the cancel key. getRentStatusText then looks the key up in the shared static map filled by the
 * static block.
 */
package com.branolia.android.model.entity;

import com.branolia.android.BbzcApplication;
import com.branolia.android.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 租金清单状态说明：
 *
 * -1：已取消
 *
 * 100、301：待付款
 *
 * 400：支付完成
 *
 * 其他状态码按已取消处理
 */
public class OrderRentStatusEntity {
    /*订单状态*/
    public static final String STATUS_CANCEL = "status_cancel";
    public static final String STATUS_COMPLETED = "status_completed";
    public static final String STATUS_UNPAID = "status_unpaid";
    // 状态字典集
    public static final Map<String, String> sStatusMap = new HashMap<>();

    public static final int STATUS_RENT_CANCEL = -1;
    public static final int STATUS_RENT_COMPLETED = 400;
    public static final int STATUS_RENT_PAY_ING = 301;
    public static final int STATUS_RENT_UNPAID = 100;

    static {
        // Filled once, when the class is first initialized, so BbzcApplication.getInstance() must
        // already be able to answer getString by then. Texts are captured at that moment and are
        // not refreshed afterwards.
        sStatusMap.put(STATUS_CANCEL,
                BbzcApplication.getInstance().getString(R.string.order_rent_status_cancel));
        sStatusMap.put(STATUS_UNPAID,
                BbzcApplication.getInstance().getString(R.string.order_rent_status_unpaid));
        sStatusMap.put(STATUS_COMPLETED,
                BbzcApplication.getInstance().getString(R.string.order_rent_status_completed));
    }

    /**
     * Example: 301 and 100 both give STATUS_UNPAID, 400 gives STATUS_COMPLETED, and 0 or 200 fall
     * to default and give STATUS_CANCEL, so the result is never null.
     */
    public static String getRentStatus(int status) {
        String payStatus;
        switch (status) {
            case STATUS_RENT_CANCEL:
                payStatus = STATUS_CANCEL;
                break;
            case STATUS_RENT_PAY_ING:
            case STATUS_RENT_UNPAID:
                payStatus = STATUS_UNPAID;
                break;
            case STATUS_RENT_COMPLETED:
                payStatus = STATUS_COMPLETED;
                break;
            default:
                payStatus = STATUS_CANCEL;
                break;
        }
        return payStatus;
    }

    /**
     * Yields a value for every int, since getRentStatus only returns the three keys the static
     * block put in the map.
     */
    public static String getRentStatusText(int status) {
        String statusCode = getRentStatus(status);
        return sStatusMap.get(statusCode);
    }
}
