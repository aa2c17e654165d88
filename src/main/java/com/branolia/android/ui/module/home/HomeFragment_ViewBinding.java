/*
 * Binds HomeFragment's fields to views in the inflated layout. The constructor looks up the
 * pull-to-refresh frame, the banner, and for each of the four tabs one image and two text views,
 * assigning each to the matching field. unbind() sets every one of those fields back to null. A
 * missing id or a view of the wrong class makes the binding throw at construction.
 */
package com.branolia.android.ui.module.home;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment_ViewBinding;
import com.youth.banner.Banner;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

public class HomeFragment_ViewBinding<T extends HomeFragment>
        extends BaseFragment_ViewBinding<T> {

    @UiThread
    public HomeFragment_ViewBinding(T target, View source) {
        super(target, source.getContext());
        // The pull layout and banner are bound first. HomeFragment's lifecycle and refresh code
        // uses both of them.
        target.ptrClassicFrameLayout = Utils.findRequiredViewAsType(source, R.id.home_ptr_refresh, "field 'ptrClassicFrameLayout'", PtrClassicFrameLayout.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.home_banner, "field 'mBanner'", Banner.class);
        // Each tab gets one image and two text views, with ids that follow the tab number, from
        // tab1 through tab4.
        target.mTab1Img = Utils.findRequiredViewAsType(source, R.id.home_tab1_img, "field 'mTab1Img'", ImageView.class);
        target.mTab1Txt1 = Utils.findRequiredViewAsType(source, R.id.home_tab1_txt1, "field 'mTab1Txt1'", TextView.class);
        target.mTab1Txt2 = Utils.findRequiredViewAsType(source, R.id.home_tab1_txt2, "field 'mTab1Txt2'", TextView.class);
        target.mTab2Img = Utils.findRequiredViewAsType(source, R.id.home_tab2_img, "field 'mTab2Img'", ImageView.class);
        target.mTab2Txt1 = Utils.findRequiredViewAsType(source, R.id.home_tab2_txt1, "field 'mTab2Txt1'", TextView.class);
        target.mTab2Txt2 = Utils.findRequiredViewAsType(source, R.id.home_tab2_txt2, "field 'mTab2Txt2'", TextView.class);
        target.mTab3Img = Utils.findRequiredViewAsType(source, R.id.home_tab3_img, "field 'mTab3Img'", ImageView.class);
        target.mTab3Txt1 = Utils.findRequiredViewAsType(source, R.id.home_tab3_txt1, "field 'mTab3Txt1'", TextView.class);
        target.mTab3Txt2 = Utils.findRequiredViewAsType(source, R.id.home_tab3_txt2, "field 'mTab3Txt2'", TextView.class);
        target.mTab4Img = Utils.findRequiredViewAsType(source, R.id.home_tab4_img, "field 'mTab4Img'", ImageView.class);
        target.mTab4Txt1 = Utils.findRequiredViewAsType(source, R.id.home_tab4_txt1, "field 'mTab4Txt1'", TextView.class);
        target.mTab4Txt2 = Utils.findRequiredViewAsType(source, R.id.home_tab4_txt2, "field 'mTab4Txt2'", TextView.class);
    }

    @Override
    public void unbind() {
        // target is read into a local before the base unbind, so the fields can still be cleared
        // afterwards through that local.
        T target = this.target;
        super.unbind();
        // After this, any use of these fields fails with a NullPointerException instead of
        // reaching the old views.
        target.ptrClassicFrameLayout = null;
        target.mBanner = null;
        target.mTab1Img = null;
        target.mTab1Txt1 = null;
        target.mTab1Txt2 = null;
        target.mTab2Img = null;
        target.mTab2Txt1 = null;
        target.mTab2Txt2 = null;
        target.mTab3Img = null;
        target.mTab3Txt1 = null;
        target.mTab3Txt2 = null;
        target.mTab4Img = null;
        target.mTab4Txt1 = null;
        target.mTab4Txt2 = null;
    }
}
