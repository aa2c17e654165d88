/*
 * Pull-to-refresh header with a fixed 30 dp height that starts and stops a separately supplied
 * WaveView as a refresh begins and completes. The WaveView is neither created nor added here; it
 * must be passed in through setWaveView, and setNeedAnim can turn the animation calls off. The
 * position, reset and prepare callbacks do nothing.
 */
package com.branolia.android.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.branolia.android.util.ScreenUtils;

import in.srain.cube.views.ptr.indicator.PtrIndicator;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrUIHandler;

public class WaveRefreshHeader extends FrameLayout implements PtrUIHandler {

    private static final int HEIGHT_DP = 30;
    private WaveView waveView;
    private boolean needAnim = true;

    public WaveRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * This constructor uses the four-argument FrameLayout constructor, which exists from API 21.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public WaveRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public WaveRefreshHeader(Context context) {
        this(context, null);
    }

    public WaveRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    //高度固定为HEIGHT_DP
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces an EXACTLY height spec of 30 dp converted to pixels, whatever the parent asks
        // for; the width is measured as requested.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int) ScreenUtils.dp2px(getContext(),HEIGHT_DP), MeasureSpec.EXACTLY));
    }

    public void setWaveView(WaveView waveView) {
        this.waveView = waveView;
    }

    public void setNeedAnim(boolean needAnim) {
        this.needAnim = needAnim;
    }

    @Override
    public void onUIReset(PtrFrameLayout ptrFrameLayout) {
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout ptrFrameLayout) {
    }

    @Override
    public void onUIRefreshBegin(PtrFrameLayout ptrFrameLayout) {
        //开始刷新
        if (waveView != null && needAnim) {
            // Skipped when no WaveView has been set or needAnim is false; the complete callback
            // checks the same two conditions.
            waveView.startAnimation();
        }
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout ptrFrameLayout) {
        //结束刷新
        if (waveView != null && needAnim) {
            waveView.stopAnimation();
        }
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout ptrFrameLayout, boolean flag, byte b, PtrIndicator ptrIndicator) {
    }
}
