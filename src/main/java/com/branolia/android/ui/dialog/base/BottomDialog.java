package com.branolia.android.ui.dialog.base;

import android.os.Bundle;
import android.support.annotation.w;
import android.support.v4.app.ab;
import android.support.v4.app.ag;
import android.support.v4.app.al;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.branolia.android.R;

/**
 * <p>描述：底部弹出框基类</p>
 */

public abstract class BottomDialog extends ab {

	private static final float DIM_AMOUNT = 0.5f; //灰度深浅
	private static final String TAG = BottomDialog.class.getName();

	@w
	public abstract int getLayoutId();

	public abstract void bindViews(View view);

	@Override
	public void b(Bundle savedInstanceState) {
		super.b(savedInstanceState);
		// 1: no title style
		a(1, R.style.BottomDialog);
	}

	@Override
	public View a(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		c().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		c().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
		View view = inflater.inflate(getLayoutId(), container, false);
		ButterKnife.bind(this, view);

		bindViews(view);

		return view;
	}

	@Override
	public void h_() {
		super.h_();
		Window window = c().getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.dimAmount = getDimAmount();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		if (getHeight() > 0) {
			lp.height = getHeight();
		} else {
			lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		}
		lp.gravity = Gravity.BOTTOM;
		window.setAttributes(lp);
	}

	public int getHeight() {
		return WindowManager.LayoutParams.MATCH_PARENT;
	}

	public float getDimAmount() {
		return DIM_AMOUNT;
	}

	public boolean isCanceledOnTouchOutside() {
		return true;
	}

	public String getTag() {
		return TAG;
	}

	public void show(ag manager) {
		al transaction = manager.a();
		transaction.a(this, TAG);
		transaction.i();
	}
}
