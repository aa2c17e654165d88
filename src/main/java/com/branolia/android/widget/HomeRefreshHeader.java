/*
 * Pull-to-refresh header that shows a single image, scales it with the pull distance, plays a
 * frame animation during refresh and restores a static icon when refresh completes. PtrFrameLayout
 * drives it through the PtrUIHandler callbacks. Position changes set the scale, prepare fixes the
 * scale pivot at the image centre, begin swaps in and starts the animation, and complete stops it.
 */
package com.branolia.android.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.branolia.android.R;

import in.srain.cube.views.ptr.indicator.PtrIndicator;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

public class HomeRefreshHeader extends FrameLayout implements PtrUIHandler {

    // view
    private ImageView headImage;
    // animation
    private AnimationDrawable refreshAnimation;

    public HomeRefreshHeader(Context context) {
        this(context, null);
    }

    public HomeRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.view_home_head, this);
        headImage = (ImageView) view.findViewById(R.id.home_head_img);
    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrame) {
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrame) {
        //以图片中心为缩放中心
        float pivotX = headImage.getWidth() / 2;
        float pivotY = headImage.getHeight() / 2;
        // The division is integer division done before widening to float, so an odd width of 101
        // px gives a pivot of 50, not 50.5.
        headImage.setPivotX(pivotX);
        headImage.setPivotY(pivotY);
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrame) {
        //开始刷新
        headImage.setImageResource(R.drawable.home_refresh);
        // The cast requires home_refresh to be an animation-list drawable. The started instance is
        // kept so that the complete callback can stop it.
        refreshAnimation = (AnimationDrawable) headImage.getDrawable();
        refreshAnimation.start();
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrame) {
        //刷新完成
        if (refreshAnimation != null) {
            // Clearing the field makes a second complete call skip the stop.
            refreshAnimation.stop();
            refreshAnimation = null;
        }
        headImage.setImageResource(R.drawable.ic_home_car);
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout ptrFrame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        float ratio = ptrIndicator.getCurrentPercent();
        // Past a full pull the scale is left at its last value, which is at most 1; at a pull of
        // 0.5 the image shows at half size.
        if (ratio > 1)
            return;
        headImage.setScaleX(ratio);
        headImage.setScaleY(ratio);
    }
}
