/*
 * Base for adapter item click handlers that need a Context, inheriting the toast helper from
 * BaseContext.
 */
package com.cyvelix.base;

import android.content.Context;
import android.widget.AdapterView;

public abstract class BaseItemClickListener extends BaseContext implements AdapterView.OnItemClickListener {
    public BaseItemClickListener(Context context) {
        super(context);
    }
}
