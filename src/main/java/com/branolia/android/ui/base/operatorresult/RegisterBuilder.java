/*
 * Builds the registration result entity from application resources. It uses the success icon, the
 * register-success string as both title and message, and an action label.
 */
package com.branolia.android.ui.base.operatorresult;

import com.branolia.android.BbzcApplication;
import com.branolia.android.R;

public class RegisterBuilder extends ResultBuilder {
    public RegisterBuilder(boolean success) {
        setEntity(
                new OperatorResultEntity(BbzcApplication.getInstance().getString(R.string.register_success),
                        R.drawable.ic_success,
                        BbzcApplication.getInstance().getString(R.string.register_success),
                        null,
                        BbzcApplication.getInstance().getString(R.string.register_success_action))
        );
    }
}
