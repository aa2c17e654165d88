/*
 * Holds a Context for its subclasses and offers a toast helper that does nothing when the text is
 * empty or the context is null.
 */
package com.cyvelix.base;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public abstract class BaseContext {
    /**
     * Set only by the constructor and may be null, which showToast checks before use.
     */
    protected Context context;

    public BaseContext(Context context) {
        this.context = context;
    }
    /**
     * 弹出Toast提示
     */
    protected void showToast(String string) {
        if (!TextUtils.isEmpty(string) && context != null)
            Toast.makeText(context, string, Toast.LENGTH_SHORT).show();
    }
}
