/*
 * Fragment that shows the customer service layout. It accepts a CustomerServiceView through
 * onValue, but setView discards it and getPresenter returns null. As a result, no presenter object
 * is kept or exposed to the base class.
 */
package com.branolia.android.ui.module.customerservice;

import android.os.Bundle;
import android.view.View;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Presenter;

/**
 * <p>描述：客服</p>
 */
public class CustomerServiceFragment extends BaseFragment implements CustomerServiceContract.CustomerServicePresenter {

	@Override
	protected void initView(View view, Bundle savedInstanceState) {

	}

	public static CustomerServiceFragment newInstance() {
		return new CustomerServiceFragment();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_customer_service;
	}

	@Override
	public void onValue(CustomerServiceContract.CustomerServiceView value) {
		// Forwards to setView, whose body is empty, so the value is dropped.
		setView(value);
	}

	public void setView(CustomerServiceContract.CustomerServiceView presenterView) {

	}

	@Override
	protected Presenter getPresenter() {
		return null;
	}
}
