/*
 * Base for view holders that look up child views and drawables by resource name through
 * ResourceUtils rather than by compiled constants.
 */
package com.cyvelix.base;

import android.content.Context;
import android.view.View;

import com.cyvelix.util.ResourceUtils;

public abstract class BaseViewHolder extends BaseContext {
    public BaseViewHolder(Context context) {
        super(context);
    }

    protected <T extends View> T findViewByName(View view, String id) {
        // The cast is unchecked, so a wrong T fails with ClassCastException where the caller
        // assigns the result.
        return (T) view.findViewById(ResourceUtils.getIdId(id));
    }

    /**
     * 获得当前的资源ID
     *
     */
    protected int getResId(String name) {
        return ResourceUtils.getDrawableId(name);
    }
}
