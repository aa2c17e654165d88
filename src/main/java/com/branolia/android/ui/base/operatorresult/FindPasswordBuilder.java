/*
 * Builds the result entity for the find-password flow. The succeed flag picks between a success
 * set and a failure set of strings, icon and action label. The strings are read from application
 * resources when the builder is constructed.
 */
package com.branolia.android.ui.base.operatorresult;

import com.branolia.android.BbzcApplication;
import com.branolia.android.R;

public class FindPasswordBuilder extends ResultBuilder {
    public FindPasswordBuilder(boolean succeed) {
        // A true flag uses the success icon and one success string for both the title and the
        // message. A false flag does the same with the failure string and failure icon. Each
        // branch has its own action label.
        if (succeed) {
            setEntity(
                    new OperatorResultEntity(BbzcApplication.getInstance().getString(R.string.find_login_pwd_success2),
                            R.drawable.ic_success,
                            BbzcApplication.getInstance().getString(R.string.find_login_pwd_success2),
                            null,
                            BbzcApplication.getInstance().getString(R.string.find_login_pwd_success2_action))
            );
        } else {
            setEntity(
                    new OperatorResultEntity(BbzcApplication.getInstance().getString(R.string.find_login_pwd_failure),
                            R.drawable.ic_failure,
                            BbzcApplication.getInstance().getString(R.string.find_login_pwd_failure),
                            null,
                            BbzcApplication.getInstance().getString(R.string.find_login_pwd_failure_action))
            );
        }
    }
}
