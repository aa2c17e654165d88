/*
 * Binds the card-detail fragment's five display views from the inflated layout and clears them in
 * unbind. The unbind button is handled through the fragment's click entity, so no listener is
 * bound here.
 */
package com.branolia.android.ui.module.bank_card.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment_ViewBinding;

import de.hdodenhof.circleimageview.CircleImageView;

public class BankCardDetailFragment_ViewBinding<T extends BankCardDetailFragment> extends
        BaseFragment_ViewBinding<T> {

    @UiThread
    public BankCardDetailFragment_ViewBinding(T target, View view) {
        super(target, view.getContext());

        // Each lookup throws with its description if the id is missing or the view is not of the
        // given type, so a layout change surfaces at bind time.
        target.mBankCardImg = Utils.findRequiredViewAsType(view, R.id.detail_bank_card_img, "field " +
                "'mBankCardImg'", CircleImageView.class);
        target.mBankCardName = Utils.findRequiredViewAsType(view, R.id.detail_bank_card_name, "field " +
                "'mBankCardName'", TextView.class);
        target.mBankCardTypeAndLastNo = Utils.findRequiredViewAsType(view, R.id.detail_bank_card_type,
                "field 'mBankCardTypeAndLastNo'", TextView.class);
        target.mOnceLimit = Utils.findRequiredViewAsType(view, R.id.detail_bank_card_once_limit,
                "field 'mOnceLimit'", TextView.class);
        target.mOneDayLimit = Utils.findRequiredViewAsType(view, R.id.detail_bank_card_one_day_limit,
                "field 'mOneDayLimit'", TextView.class);
    }

    @Override
    public void unbind() {
        // Read into a local before the base unbind, and used for the nulling below.
        T target = this.target;

        super.unbind();

        target.mBankCardImg = null;
        target.mBankCardName = null;
        target.mBankCardTypeAndLastNo = null;
        target.mOnceLimit = null;
        target.mOneDayLimit = null;
    }
}
