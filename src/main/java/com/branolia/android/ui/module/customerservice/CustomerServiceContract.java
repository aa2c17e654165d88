/*
 * Pairs the customer service roles: the fragment implements CustomerServicePresenter and receives
 * a CustomerServiceView from its presenter.
 */
package com.branolia.android.ui.module.customerservice;

import com.branolia.android.ui.base.Presenter;
import com.branolia.android.ui.base.ValueCallback;

/**
 * <p>描述：客服模块接口</p>
 */
public interface CustomerServiceContract {
	interface CustomerServicePresenter extends ValueCallback<CustomerServiceView> {

	}

	interface CustomerServiceView extends Presenter {

	}
}
