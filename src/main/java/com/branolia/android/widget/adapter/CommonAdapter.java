/*
 * A BaseAdapter that inflates one layout for every row and reuses AdapterViewHolder through the
 * view tag; subclasses implement only convert.
 */
package com.branolia.android.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView通用适配器：每行使用同一布局，子类在convert中绑定数据
 */
public abstract class CommonAdapter<T> extends BaseAdapter {

    protected Context context;
    private final int layoutId;
    private List<T> data = new ArrayList<>();

    public CommonAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public void setData(List<T> data) {
        // The caller's list is kept by reference, not copied. Null becomes an empty list, so
        // getCount always has a list to measure.
        this.data = data == null ? new ArrayList<T>() : data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView must be one this adapter created, because its tag is cast to
        // AdapterViewHolder. Passing parent with false gives the row the parent's layout params
        // without attaching it.
        AdapterViewHolder holder = convertView == null
                ? new AdapterViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false))
                : (AdapterViewHolder) convertView.getTag();
        holder.setPosition(position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    protected abstract void convert(AdapterViewHolder viewHolder, T item);
}
