/*
 * CustomerServiceView whose attach and detach do nothing.
 */
package com.branolia.android.ui.module.customerservice;

public class EmptyCustomerServiceView implements CustomerServiceContract.CustomerServiceView {
	@Override
	public void attach() {

	}

	@Override
	public void detach() {

	}
}
