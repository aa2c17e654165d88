package com.branolia.android.widget;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.branolia.android.R;

import in.srain.cube.views.ptr.b.a_2;
import in.srain.cube.views.ptr.d_2;
import in.srain.cube.views.ptr.f;

public class HomeRefreshHeader extends FrameLayout implements f {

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
    public void a(d_2 ptrFrame) {
    }

    @Override
    public void b(d_2 ptrFrame) {
        //以图片中心为缩放中心
        float pivotX = headImage.getWidth() / 2;
        float pivotY = headImage.getHeight() / 2;
        headImage.setPivotX(pivotX);
        headImage.setPivotY(pivotY);
    }

    @Override
    public void c(d_2 ptrFrame) {
        //开始刷新
        headImage.setImageResource(R.drawable.home_refresh);
        // The cast requires home_refresh to be an animation-list drawable, otherwise it throws
        // ClassCastException.
        refreshAnimation = (AnimationDrawable) headImage.getDrawable();
        refreshAnimation.start();
    }

    @Override
    public void d(d_2 ptrFrame) {
        //刷新完成
        if (refreshAnimation != null) {
            refreshAnimation.stop();
            refreshAnimation = null;
        }
        // This restores the static icon after stopping, so the next refresh starts from a fresh
        // drawable.
        headImage.setImageResource(R.drawable.ic_home_car);
    }

    @Override
    public void a(d_2 ptrFrame, boolean isUnderTouch, byte status, a_2 ptrIndicator) {
        // Scaling follows the pull ratio up to 1. Beyond 1 the last scale is kept, so the image
        // never grows past full size.
        float ratio = ptrIndicator.y();
        if (ratio > 1)
            return;
        headImage.setScaleX(ratio);
        headImage.setScaleY(ratio);
    }
}
