/*
 * Builds the modify-password result entity with the success icon, a title, a success message and
 * an action label. All are read from application string resources when the builder is constructed.
 */
package com.branolia.android.ui.base.operatorresult;

import com.branolia.android.BbzcApplication;
import com.branolia.android.R;

public class ModifyPasswordBuilder extends ResultBuilder {
    public ModifyPasswordBuilder(boolean succeed) {
        setEntity(
                new OperatorResultEntity(BbzcApplication.getInstance().getString(R.string.modify_password),
                        R.drawable.ic_success,
                        BbzcApplication.getInstance().getString(R.string.modify_password_success),
                        null,
                        BbzcApplication.getInstance().getString(R.string.modify_password_success_action))
        );
    }
}
