/*
 * Connects the rental fragment's twelve bound fields to their views by id and disconnects them
 * again. The constructor passes the source view's context to the base binding and then looks up
 * each field. unbind first lets the base class release its part, then sets each of the same twelve
 * fields to null, so the fragment holds no views after its layout is gone.
 */
package com.branolia.android.ui.module.car.rent;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment_ViewBinding;
import com.branolia.android.widget.AmountView;

/**
 * 确认车辆租赁订单
 */

public class CarRentFragment_ViewBinding<T extends CarRentFragment> extends BaseFragment_ViewBinding<T> {

    @UiThread
    public CarRentFragment_ViewBinding( T target, View source ) {
        super( target, source.getContext() );
        // Each lookup throws if its id is absent from the layout or the view found is not of the
        // requested class; the quoted field name identifies the failing field in the message.
        target.mCarImage = Utils.findRequiredViewAsType( source, R.id.car_rent_img, "field 'mCarImage'", ImageView.class );
        target.mTitleText = Utils.findRequiredViewAsType( source, R.id.car_rent_title, "field 'mTitleText'",
              TextView.class );
        target.mCharacterText = Utils.findRequiredViewAsType( source, R.id.car_rent_character, "field 'mCharacterText'",
              TextView.class );
        target.mOtherText = Utils.findRequiredViewAsType( source, R.id.car_rent_other, "field 'mOtherText'", TextView.class );
        target.mAmountView = Utils.findRequiredViewAsType( source, R.id.car_rent_amount_view, "field 'mAmountView'",
              AmountView.class );
        target.mPayWayText = Utils.findRequiredViewAsType( source, R.id.car_rent_pay_way, "field 'mPayWayText'",
              TextView.class );
        target.mNameText = Utils.findRequiredViewAsType( source, R.id.car_rent_name, "field 'mNameText'", TextView.class );
        target.mPhoneText = Utils.findRequiredViewAsType( source, R.id.car_rent_phone, "field 'mPhoneText'", TextView.class );
        target.mIdCardText = Utils.findRequiredViewAsType( source, R.id.car_rent_id_card, "field 'mIdCardText'",
              TextView.class );
        target.mAmountText = Utils.findRequiredViewAsType( source, R.id.car_rent_bail_money, "field 'mAmountText'",
              TextView.class );
        target.carRentDepositValue = Utils.findRequiredViewAsType( source, R.id.car_rent_deposit_value,
              "field 'carRentDepositValue'", TextView.class );
        target.carRentProtocolLay = Utils.findRequiredViewAsType( source, R.id.car_rent_protocol_lay,
              "field 'carRentProtocolLay'", LinearLayout.class );
    }

    @Override
    public void unbind() {
        // target is read into a local before the base unbind runs and is the reference the
        // clearing below goes through.
        T target = this.target;

        super.unbind();

        // Mirrors the constructor field for field, so a field added there needs a matching null
        // here.
        target.mCarImage = null;
        target.mTitleText = null;
        target.mCharacterText = null;
        target.mOtherText = null;
        target.mAmountView = null;
        target.mPayWayText = null;
        target.mNameText = null;
        target.mPhoneText = null;
        target.mIdCardText = null;
        target.mAmountText = null;
        target.carRentDepositValue = null;
        target.carRentProtocolLay = null;
    }
}
