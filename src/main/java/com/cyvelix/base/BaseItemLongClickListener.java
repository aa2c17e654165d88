/*
 * Base for adapter item long-press handlers that need a Context, inheriting the toast helper from
 * BaseContext.
 */
package com.cyvelix.base;

import android.content.Context;
import android.widget.AdapterView;

public abstract class BaseItemLongClickListener extends BaseContext implements AdapterView.OnItemLongClickListener {
    public BaseItemLongClickListener(Context context) {
        super(context);
    }
}
