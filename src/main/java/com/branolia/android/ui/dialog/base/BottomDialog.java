/*
 * Base class for dialogs that slide up from the bottom at full screen width. A subclass supplies
 * the layout id and bindViews. onCreateView inflates the layout, runs ButterKnife, then calls
 * bindViews, and onStart sizes and anchors the window. Subclasses can override the height, dim
 * amount and cancel-on-outside-touch hooks.
 */
package com.branolia.android.ui.dialog.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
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

public abstract class BottomDialog extends DialogFragment {

	private static final float DIM_AMOUNT = 0.5f; //灰度深浅
	private static final String TAG = BottomDialog.class.getName();

	@LayoutRes
	public abstract int getLayoutId();

	public abstract void bindViews(View view);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 1: no title style
		setStyle(1, R.style.BottomDialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		// Window features must be requested before any content is added, which is why this runs
		// before inflation.
		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().setCanceledOnTouchOutside(isCanceledOnTouchOutside());
		View view = inflater.inflate(getLayoutId(), container, false);
		ButterKnife.bind(this, view);

		bindViews(view);

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.dimAmount = getDimAmount();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		// The default getHeight is MATCH_PARENT (-1), which fails this check, so the height
		// becomes WRAP_CONTENT. Only a subclass that returns a positive pixel height gets a fixed
		// height.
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

	public String getDialogTag() {
		return TAG;
	}

	public void show(FragmentManager manager) {
		FragmentTransaction transaction = manager.beginTransaction();
		// Always adds under this class's TAG, not getDialogTag(). A plain commit throws
		// IllegalStateException if it runs after the activity has saved its state.
		transaction.add(this, TAG);
		transaction.commit();
	}
}
