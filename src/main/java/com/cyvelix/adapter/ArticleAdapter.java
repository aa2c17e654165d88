/*
 * Binds Article titles to rows. The row layout and the title view are looked up by resource name
 * through ResourceUtils. The list is used as given, so it must not be null when getCount runs.
 */
package com.cyvelix.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cyvelix.model.Article;
import com.cyvelix.style.ItemStyle;
import com.cyvelix.util.ResourceUtils;

import java.util.List;

/**
 * Rows of help-center titles (kf5_help_list_item). A host ItemStyle sets the title's colour and
 * size.
 */
public class ArticleAdapter extends BaseAdapter {

    private List<Article> items;
    private Activity activity;
    private ItemStyle style;

    public ArticleAdapter(List<Article> items, Activity activity, ItemStyle style) {
        this.items = items;
        this.activity = activity;
        this.style = style;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Article getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Only new rows are inflated; a recycled row keeps its view and is rebound below.
            convertView = activity.getLayoutInflater().inflate(ResourceUtils.getLayoutId("kf5_help_list_item"), parent, false);
        }
        TextView title = (TextView) convertView.findViewById(ResourceUtils.getIdId("kf5_help_list_item_title"));
        title.setText(getItem(position).getTitle());
        // With a null style the layout's own colour and size remain. With a style,
        // setTextSize(float) reads the value as sp.
        if (style != null) {
            title.setTextColor(style.getTextColor());
            title.setTextSize(style.getTextSize());
        }
        return convertView;
    }
}
