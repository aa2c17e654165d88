/*
 * Binds a list of Emojicon objects to grid cells: each cell is inflated once from the
 * kf5_emojicon_item layout, which is looked up by name, and is then reused as convertView, and its
 * icon view gets the emoji's drawable.
 */
package com.zaldarix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.cyvelix.util.ResourceUtils;
import com.zaldarix.emojicon.emoji.Emojicon;

import java.util.List;

/**
 * One emoji page's grid: each cell shows the emoji's drawable.
 */
public class EmojiconAdapter extends ArrayAdapter<Emojicon> {

    public EmojiconAdapter(Context context, List<Emojicon> data) {
        // The resource id 0 is never used for inflation, because getView inflates its own layout.
        super(context, 0, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(ResourceUtils.getLayoutId("kf5_emojicon_item"), parent, false);
        }
        ImageView icon = convertView.findViewById(ResourceUtils.getIdId("kf5_emojicon_icon"));
        icon.setImageResource(getItem(position).getIcon());
        return convertView;
    }
}
