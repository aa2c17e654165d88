/*
 * The contract has three steps: onStart once, then exactly one of onSuccess or onFailure.
 */
package com.cyvelix.request;

/**
 * The outcome of one exchange with the help-desk server: onSuccess gets the response body,
 * onFailure the reason no answer came.
 */
public interface PagedCallback {

	void onStart();

	void onSuccess(String result);

	void onFailure(String result);
}
