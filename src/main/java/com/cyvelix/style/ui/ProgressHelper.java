/*
 * show and hide each receive the activity, so an indicator can be tied to one screen.
 */
package com.cyvelix.style.ui;

import android.app.Activity;

/**
 * A host's own loading indicator, in place of the built-in dialog.
 */
public interface ProgressHelper {

    void showProgress(Activity activity, String message);

    void hideProgress(Activity activity);
}
