/*
 * Builds a two-item popup anchored to a view and passes the id of the chosen item to a single
 * listener.
 */
package com.cyvelix.view;

import android.app.Activity;
import android.view.MenuItem;
import android.view.View;
import android.widget.PopupMenu;

/**
 * The chat's top-right menu: 1 leaves a message, 2 opens the messages left before.
 */
public class AttachmentMenu {

    public interface OnAttachmentItemListener {
        void onSettingChoice(int setting);
    }

    private PopupMenu menu;

    public AttachmentMenu(Activity activity, View anchor, final OnAttachmentItemListener listener) {
        menu = new PopupMenu(activity, anchor);
        // The second argument is the item id the listener receives, and the third is the item's
        // position in the menu.
        menu.getMenu().add(0, 1, 0, "留言");
        menu.getMenu().add(0, 2, 1, "查看留言");
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                listener.onSettingChoice(item.getItemId());
                // Returning true marks the click as handled.
                return true;
            }
        });
    }

    public void show() {
        menu.show();
    }
}
