/*
 * Assigns the fragment's view fields from the inflated layout and clears them again. The
 * constructor looks up each id and fails if the view is missing or has the wrong type, using the
 * quoted field name in that error. unbind() sets the same fields back to null, so the fragment
 * must not touch them after unbinding.
 */
package com.branolia.android.ui.module.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment_ViewBinding;
import com.branolia.android.widget.WaveView;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class MeFragment_ViewBinding<T extends MeFragment> extends BaseFragment_ViewBinding<T> {

    /**
     * The base binding gets the source view's Context, and the fields are assigned only after that
     * call returns.
     */
    @UiThread
    public MeFragment_ViewBinding(T target, View source) {
        super(target, source.getContext());
        target.mPtrRefresh = Utils.findRequiredViewAsType(source, R.id.me_ptr_refresh,
                "field 'mPtrRefresh'", PtrClassicFrameLayout.class);
        target.mScrollView = Utils.findRequiredViewAsType(source, R.id.me_scroll_view,
                "field 'mScrollView'", ScrollView.class);
        target.mLoginImg = Utils.findRequiredViewAsType(source, R.id.me_login_img,
                "field 'mLoginImg'", ImageView.class);
        target.mLoginText = Utils.findRequiredViewAsType(source, R.id.me_login_txt,
                "field 'mLoginText'", TextView.class);
        target.mWaveView = Utils.findRequiredViewAsType(source, R.id.me_wave_view,
                "field 'mWaveView'", WaveView.class);
        target.mCarCountText = Utils.findRequiredViewAsType(source, R.id.me_car_count_txt,
                "field 'mCarCountText'", TextView.class);
        target.mOrderCountText = Utils.findRequiredViewAsType(source, R.id.me_order_count_txt,
                "field 'mOrderCountText'", TextView.class);
        target.mBankCardCountText = Utils.findRequiredViewAsType(source,
                R.id.me_bank_card_count_txt, "field 'mBankCardCountText'", TextView.class);
        target.mDepositText = Utils.findRequiredViewAsType(source, R.id.me_deposit_txt,
                "field 'mDepositText'", TextView.class);
        target.mJoinLayout = Utils.findRequiredViewAsType(source, R.id.me_join,
                "field 'mJoinLayout'", LinearLayout.class);
        target.mUnjoinImg = Utils.findRequiredViewAsType(source, R.id.me_unjoin_img,
                "field 'mUnjoinImg'", ImageView.class);
    }

    /**
     * Target is read into a local before super.unbind(), so the fields below can be cleared
     * whatever the base does with its own reference. Nulling them drops the fragment's links to a
     * view hierarchy that is being thrown away.
     */
    @Override
    public void unbind() {
        T target = this.target;
        super.unbind();

        target.mPtrRefresh = null;
        target.mScrollView = null;
        target.mLoginImg = null;
        target.mLoginText = null;
        target.mWaveView = null;
        target.mCarCountText = null;
        target.mOrderCountText = null;
        target.mBankCardCountText = null;
        target.mDepositText = null;
        target.mJoinLayout = null;
        target.mUnjoinImg = null;
    }
}
