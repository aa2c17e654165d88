/*
 * Wraps one inflated row for CommonAdapter. The constructor stores the holder as the view's tag,
 * which is how a recycled row gets its holder back. Every setter looks up the child by id on each
 * call and returns this for chaining.
 */
package com.branolia.android.widget.adapter;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

/**
 * CommonAdapter的一行：按id设置子View并记录当前行位置
 */
public class AdapterViewHolder {

    private final View convertView;
    /**
     * CommonAdapter rewrites this on every getView, so it names the row currently bound, not the
     * one first inflated.
     */
    private int position;

    AdapterViewHolder(View convertView) {
        this.convertView = convertView;
        convertView.setTag(this);
    }

    public View getConvertView() {
        return convertView;
    }

    public int getPosition() {
        return position;
    }

    void setPosition(int position) {
        this.position = position;
    }

    private View getView(int viewId) {
        return convertView.findViewById(viewId);
    }

    public AdapterViewHolder setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
        return this;
    }

    public AdapterViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    public AdapterViewHolder setTextColorRes(int viewId, int colorRes) {
        ((TextView) getView(viewId)).setTextColor(ContextCompat.getColorStateList(convertView.getContext(), colorRes));
        return this;
    }
}
