/*
 * Dialog that lists rent prices in a ListView fed by a CarPriceAdapter the caller supplies.
 * Tapping a row marks it selected in the adapter, then forwards the tap to an optional item
 * listener. The sure button calls the confirm listener and closes the dialog; cancel only closes
 * it. On resume, the list height is capped when there are many rows.
 */
package com.branolia.android.ui.dialog;

import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.branolia.android.R;
import com.branolia.android.ui.adapter.CarPriceAdapter;
import com.branolia.android.ui.dialog.base.BaseDialog;
import com.branolia.android.util.RxUtils;
import com.branolia.android.util.ScreenUtils;

public class CarRentPriceDialog extends BaseDialog implements View.OnClickListener,
        AdapterView.OnItemClickListener {

    @BindView(R.id.car_detail_bottom_list_view)
    ListView mListView;

    private CarPriceAdapter adapter;
    private OnConfirmListener confirmListener;
    private AdapterView.OnItemClickListener itemClickListener;

    /**
     * Creates the dialog and hands it to attachTo with the given FragmentManager. The caller then
     * sets the adapter and listeners on the returned instance.
     */
    public static CarRentPriceDialog newInstance(FragmentManager fm) {
        CarRentPriceDialog dialog = new CarRentPriceDialog();

        dialog.attachTo(fm);

        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_car_detail_bottom;
    }

    /**
     * Uses whatever adapter is stored at this point, so setAdapter must be called before the view
     * is built. A later setAdapter changes the adapter used on item clicks, but not the one the
     * list shows.
     */
    @Override
    public void initView(View view) {
        mListView.setOnItemClickListener(this);
        mListView.setAdapter(adapter);

        RxUtils.bindClick(view.findViewById(R.id.car_detail_bottom_cancel_btn), this);
        RxUtils.bindClick(view.findViewById(R.id.car_detail_bottom_sure_btn), this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The cast requires the list's parent to be a LinearLayout. Any other parent layout throws
        // ClassCastException here.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mListView.getLayoutParams();

        // 超过 5 项时限制列表高度
        if (adapter != null && adapter.getCount() > 5) {
            // For example, 6 rows give a fixed height of 360dp, converted to pixels by dp2px, and
            // the list scrolls. Five rows or fewer, or no adapter, let the list wrap its content.
            lp.height = (int) ScreenUtils.dp2px(getContext(), 360.0F);
        } else {
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        mListView.setLayoutParams(lp);
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public CarRentPriceDialog setAdapter(CarPriceAdapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    /**
     * The selection is updated before the forwarded callback, so the listener sees the adapter's
     * new selected index.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter != null) {
            adapter.setSelectedIndex(position);
        }

        if (itemClickListener != null) {
            itemClickListener.onItemClick(parent, view, position, id);
        }
    }

    private void dismissDialog() {
        dismiss();
    }

    /**
     * The confirm callback runs before the dialog is dismissed. The dialog closes even when no
     * listener is set.
     */
    private void onSureClick() {
        if (confirmListener != null) {
            confirmListener.onConfirm();
        }

        dismissDialog();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Both buttons were bound to this handler in initView and are routed by id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.car_detail_bottom_cancel_btn:
                dismissDialog();
                break;
            case R.id.car_detail_bottom_sure_btn:
                onSureClick();
                break;
        }
    }

    public interface OnConfirmListener {
        void onConfirm();
    }
}
