/*
 * Binds OrderManagerActivity's views. The constructor looks up the tab bar and pager by id and
 * loads the subtitle array from resources, and unbind clears the two view fields afterwards.
 */
package com.branolia.android.ui.module.ordermanager;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseActivity_ViewBinding;

public class OrderManagerActivity_ViewBinding<T extends OrderManagerActivity> extends BaseActivity_ViewBinding<T> {
	@UiThread
	public OrderManagerActivity_ViewBinding(T target, View source) {
		super(target, source.getContext());

		// These required lookups fail at bind time when the layout lacks the id or holds a view of
		// another type, instead of leaving the field null.
		target.mOrderManagerTabTitle = Utils.findRequiredViewAsType(source, R.id.order_manager_tab_title, "field 'mOrderManagerTabTitle'", TabLayout.class);
		target.mOrderManagerViewPager = Utils.findRequiredViewAsType(source, R.id.order_manager_view_pager, "field 'mOrderManagerViewPager'", ViewPager.class);

		Context context = source.getContext();
		Resources res = context.getResources();
		context.getTheme();
		target.mSubtitles = res.getStringArray(R.array.order_manager_sub_titles);
	}

	@Override
	public void unbind() {
		T target = this.target;

		super.unbind();

		// Only view references are cleared; mSubtitles stays set.
		target.mOrderManagerTabTitle = null;
		target.mOrderManagerViewPager = null;
	}
}
