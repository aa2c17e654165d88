package com.branolia.android.ui.adapter;

import android.content.Context;

import com.branolia.android.R;
import com.branolia.android.model.entity.PriceEntity;
import com.branolia.android.util.MoneyUtils;
import com.branolia.android.widget.adapter.AdapterViewHolder;
import com.branolia.android.widget.adapter.CommonAdapter;

/**
 * Renders each price option as one text item and highlights the row whose position equals
 * selectedIndex.
 */
public class CarPriceAdapter extends CommonAdapter<PriceEntity> {

    /**
     * Defaults to 0, so the first row is highlighted until setSelectedIndex is called.
     */
    private int selectedIndex;

    public CarPriceAdapter(Context context) {
        super(context, R.layout.item_text);
    }

    @Override
    protected void convert(AdapterViewHolder viewHolder, PriceEntity item) {
        // Selection is matched by adapter position, not by item identity, so it stays on the same
        // index if the data list changes.
        int position = viewHolder.getPosition();
        int bgRes = R.drawable.bg_round_corner_w9;
        int colorRes = R.color.color_w9;
        if (selectedIndex == position) {
            bgRes = R.drawable.bg_round_corner_r1;
            colorRes = R.color.color_r1;
        }
        viewHolder.setBackgroundRes(R.id.item_text, bgRes);
        viewHolder.setTextColorRes(R.id.item_text, colorRes);
        String rent = MoneyUtils.formatMoney(item.getRent());
        String deposit = MoneyUtils.formatMoney(item.getDeposit());
        String monthNum = item.getMonthStr();
        viewHolder.setText(R.id.item_text, context.getString(R.string.item_car_price, rent, deposit, monthNum));
    }

    /**
     * Redraws the whole list so both the old and the new selected row update their colours.
     */
    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
        notifyDataSetChanged();
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

}
