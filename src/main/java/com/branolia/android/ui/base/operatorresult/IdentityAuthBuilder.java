/*
 * Builds the identity-authentication result entity with the success icon, the auth-success message
 * and a go-back label. All strings come from application resources at construction.
 */
package com.branolia.android.ui.base.operatorresult;

import com.branolia.android.BbzcApplication;
import com.branolia.android.R;

public class IdentityAuthBuilder extends ResultBuilder {
    public IdentityAuthBuilder(boolean succeed) {
        setEntity(
                new OperatorResultEntity(BbzcApplication.getInstance().getString(R.string.identity_auth),
                        R.drawable.ic_success,
                        BbzcApplication.getInstance().getString(R.string.auth_success),
                        null,
                        BbzcApplication.getInstance().getString(R.string.goback))
        );
    }
}
