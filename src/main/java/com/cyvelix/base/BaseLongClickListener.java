/*
 * Base for view long-press handlers that need a Context, inheriting the toast helper from
 * BaseContext.
 */
package com.cyvelix.base;

import android.content.Context;
import android.view.View;

public abstract class BaseLongClickListener extends BaseContext implements View.OnLongClickListener {
    public BaseLongClickListener(Context context) {
        super(context);
    }
}
