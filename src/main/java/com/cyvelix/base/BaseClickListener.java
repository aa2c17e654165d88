/*
 * Base for view click handlers that need a Context, inheriting the toast helper from BaseContext.
 */
package com.cyvelix.base;

import android.content.Context;
import android.view.View;

public abstract class BaseClickListener extends BaseContext implements View.OnClickListener {
    public BaseClickListener(Context context) {
        super(context);
    }
}
