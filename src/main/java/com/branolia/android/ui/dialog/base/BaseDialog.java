/*
 * Base DialogFragment for bottom dialogs. A subclass supplies the layout, which is inflated, bound
 * with ButterKnife and passed to initView. On start the window is stretched to full width and
 * pinned to the bottom. Call attachTo before the no-argument show(), which uses the stored
 * FragmentManager and the class name as the tag.
 */
package com.branolia.android.ui.dialog.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.branolia.android.R;

/**
 * <p>描述：弹框基类，attachTo记下FragmentManager，show()从底部弹出</p>
 */
public abstract class BaseDialog extends DialogFragment {

	private FragmentManager fragmentManager;

	@LayoutRes
	public abstract int getLayoutId();

	public void initView(View view) {
	}

	public void attachTo(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	public void show() {
		show(fragmentManager, getClass().getName());
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setStyle(STYLE_NO_TITLE, R.style.BottomDialog);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(getLayoutId(), container, false);
		// Binding runs before initView, so subclasses already have their injected views there.
		ButterKnife.bind(this, view);
		initView(view);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		Window window = getDialog().getWindow();
		// Done in onStart because the dialog window exists by then; WRAP_CONTENT limits the height
		// to the content.
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setGravity(Gravity.BOTTOM);
	}
}
