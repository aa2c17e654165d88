/*
 * Builds the submit-success result entity with the success icon, a submit title, an
 * order-submitted message and a go-back label, all read from application resources.
 */
package com.branolia.android.ui.base.operatorresult;

import com.branolia.android.BbzcApplication;
import com.branolia.android.R;

public class SubmitSuccessBuilder extends ResultBuilder {
    public SubmitSuccessBuilder(boolean succeed) {
        setEntity(
                new OperatorResultEntity(BbzcApplication.getInstance().getString(R.string.submit_success),
                        R.drawable.ic_success,
                        BbzcApplication.getInstance().getString(R.string.submit_order_success_tips),
                        null,
                        BbzcApplication.getInstance().getString(R.string.goback))
        );
    }
}
