/*
 * A dialog built from the kf5_rating_layout resource whose satisfied and unsatisfied views report
 * 0 or 1 to a single listener; this class handles clicks on both of them and on cancel.
 */
package com.cyvelix.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.cyvelix.util.ResourceUtils;

/**
 * The rating chooser: satisfied is item 0, unsatisfied item 1; cancel only closes it.
 */
public class PickerPopup implements View.OnClickListener {

    public interface OnPopupItemListener {
        void onPopupItemSelected(PickerPopup popup, int position);
    }

    private Dialog dialog;
    private TextView title;
    private View satisfied;
    private View unsatisfied;
    private OnPopupItemListener listener;

    public PickerPopup(Activity activity) {
        dialog = new Dialog(activity);
        dialog.setContentView(ResourceUtils.getLayoutId("kf5_rating_layout"));
        // All four views must be in the layout, because click listeners are attached to them
        // straight away.
        title = dialog.findViewById(ResourceUtils.getIdId("kf5_rating_title"));
        satisfied = dialog.findViewById(ResourceUtils.getIdId("kf5_rating_satisfied"));
        unsatisfied = dialog.findViewById(ResourceUtils.getIdId("kf5_rating_unsatisfied"));
        satisfied.setOnClickListener(this);
        unsatisfied.setOnClickListener(this);
        dialog.findViewById(ResourceUtils.getIdId("kf5_rating_cancel")).setOnClickListener(this);
    }

    public void setListener(OnPopupItemListener listener) {
        this.listener = listener;
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        // Choosing a rating does not close the dialog, so the listener calls dismiss if it wants
        // that; with no listener set, any click, including a rating, just closes it.
        if (listener != null && v == satisfied) {
            listener.onPopupItemSelected(this, 0);
        } else if (listener != null && v == unsatisfied) {
            listener.onPopupItemSelected(this, 1);
        } else {
            dismiss();
        }
    }
}
