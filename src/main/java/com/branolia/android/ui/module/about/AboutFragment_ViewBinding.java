/*
 * Binds AboutFragment's five view fields to views in the inflated layout and clears them on
 * unbind. Each lookup is required, so a missing id or wrong view type makes construction throw
 * with the named field in the message.
 */
package com.branolia.android.ui.module.about;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseFragment_ViewBinding;

public class AboutFragment_ViewBinding<T extends AboutFragment> extends BaseFragment_ViewBinding<T> {

	@UiThread
	public AboutFragment_ViewBinding(T fragment, View view) {
		// The base binding gets the context for whatever it binds.
		super(fragment, view.getContext());

		fragment.mVersionText =
				Utils.findRequiredViewAsType(view, R.id.about_version_text, "field 'mVersionText'", TextView.class);
		fragment.mCheckupdateTipsText =
				Utils.findRequiredViewAsType(view, R.id.about_checkupdate_tips_text, "field 'mCheckupdateTipsText'", TextView.class);
		fragment.mCheckupdateLayout =
				Utils.findRequiredViewAsType(view, R.id.about_checkupdate_layout, "field 'mCheckupdateLayout'", LinearLayout.class);
		fragment.mShareFriendsLayout =
				Utils.findRequiredViewAsType(view, R.id.about_share_layout, "field 'mShareFriendsLayout'", LinearLayout.class);
		fragment.mRemarkLayout =
				Utils.findRequiredViewAsType(view, R.id.about_remark_layout, "field 'mRemarkLayout'", LinearLayout.class);
	}

	@Override
	public void unbind() {
		AboutFragment fragment = (AboutFragment) this.target;
		super.unbind();

		// Clearing the fields stops the fragment from holding views after unbind.
		fragment.mVersionText = null;
		fragment.mCheckupdateTipsText = null;
		fragment.mCheckupdateLayout = null;
		fragment.mShareFriendsLayout = null;
		fragment.mRemarkLayout = null;
	}
}
