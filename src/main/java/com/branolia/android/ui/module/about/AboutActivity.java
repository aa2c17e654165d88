/*
 * Hosts the about screen. onCreate sets up the toolbar, puts a new AboutFragment into
 * content_frame, then builds AboutPresenterImpl, whose constructor hands itself to the fragment.
 * Tapping the toolbar opens the order manager.
 */
package com.branolia.android.ui.module.about;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.branolia.android.R;
import com.branolia.android.model.entity.ClickViewEntity;
import com.branolia.android.ui.base.BaseActivity;
import com.branolia.android.ui.module.ordermanager.OrderManagerActivity;

/**
 * <p>描述：关于界面</p>
 */

public class AboutActivity extends BaseActivity {

	private static final String TAG = AboutActivity.class.getSimpleName();

	private AboutFragment aboutFragment;

	public static void start(Context context) {
		Intent starter = new Intent(context, AboutActivity.class);
		context.startActivity(starter);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.activity_template;
	}

	@Override
	protected int getContainerId() {
		return R.id.content_frame;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.about));
		setToolbarBackground(color_wf);
		setLeftIconResource(R.drawable.titlebar_back_sel);
		Log.e(TAG, "-------------->:onCreate(), address:"+ this);
		// goBack just returns a fresh fragment; each onCreate, including recreation, replaces
		// whatever the container held.
		aboutFragment = AboutFragment.goBack();
		getSupportFragmentManager()
				.beginTransaction()
				.replace(R.id.content_frame, aboutFragment)
				.commitAllowingStateLoss();
		// No reference is kept here; the fragment holds the presenter once the constructor calls
		// its onValue.
		new AboutPresenterImpl(aboutFragment);
	}

	@Override
	protected ClickViewEntity getClickViewEntity() {
		return new ClickViewEntity(this, R.id.toolbar);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
			case R.id.toolbar:
				openOrderManager();
				break;
		}
	}

	private void openOrderManager() {
		// The 0 is passed through as given.
		OrderManagerActivity.start(this, 0);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e(TAG, "-------------->:onDestroy(), address:"+ this);
	}
}
