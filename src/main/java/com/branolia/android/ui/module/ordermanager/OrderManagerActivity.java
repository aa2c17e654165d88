/*
 * Hosts a four-page tabbed screen. onCreate builds the tenant, rent, claims and insurance list
 * fragments in a fixed order and wraps them in the inner TabPagerAdapter. It binds that adapter to
 * the ViewPager and TabLayout, then selects the page index passed through start. Tab labels and
 * page count both come from mSubtitles, so that array and the fragment list must line up index for
 * index.
 */
package com.branolia.android.ui.module.ordermanager;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindArray;
import butterknife.BindView;

import com.branolia.android.R;
import com.branolia.android.ui.base.BaseActivity;
import com.branolia.android.ui.base.BaseFragment;
import com.branolia.android.ui.base.Marker;
import com.branolia.android.ui.module.main.MainActivity;
import com.branolia.android.ui.module.ordermanager.claims.list.ClaimsListFragment;
import com.branolia.android.ui.module.ordermanager.insurance.list.InsuranceListFragment;
import com.branolia.android.ui.module.ordermanager.rent.list.RentListFragment;
import com.branolia.android.ui.module.ordermanager.tenant.list.TenantListFragment;

import java.util.ArrayList;
import java.util.List;

public class OrderManagerActivity extends BaseActivity implements Marker {
	/**
	 * Passed to setTabMode in onCreate; the fixed-mode value is derived from it as 0 + 1 = 1.
	 */
	public static final int TAB_MODE_SCROLLABLE = 0;
	public static final int TAB_MODE_FIXED = TAB_MODE_SCROLLABLE +1;
	/**
	 * Used as the key for both the launch extra and the saved-state bundle, so onCreate reads the
	 * page index the same way from either.
	 */
	private static final String EXTRA_POSITION = "position" ;
	private static final String TAG = OrderManagerActivity.class.getSimpleName();

	/**
	 * Takes a zero-based index into the fragment list built in onCreate; for example, 2 opens the
	 * claims list.
	 */
	public static void start(Context context, int position) {
		Intent intent = new Intent(context,OrderManagerActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt(EXTRA_POSITION,position);
		intent.putExtras(bundle);
		context.startActivity(intent);
	}

	@BindView(R.id.order_manager_tab_title)
	TabLayout mOrderManagerTabTitle;
	@BindView(R.id.order_manager_view_pager)
	ViewPager mOrderManagerViewPager;
	@BindArray(R.array.order_manager_sub_titles)
	String[] mSubtitles;
	private TabPagerAdapter adapter;
	private List<BaseFragment> fragments;
	private int currentPosition = 0;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_order_manager;
	}

	@Override
	protected int getContainerId() {
		return R.id.content_frame;
	}

	@Override
	protected void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if(savedInstanceState != null) {
			currentPosition = savedInstanceState.getInt(EXTRA_POSITION,0);
		}
		// This is checked after the saved bundle, so whenever an intent is present its extra,
		// defaulting to 0, replaces any restored index.
		if(getIntent() != null) {
			currentPosition = getIntent().getIntExtra(EXTRA_POSITION,0);
		}
		setTitle(getString(R.string.order_manager));
		setToolbarBackground(color_wf);
		setLeftIconResource(R.drawable.titlebar_back_sel);
		// List order fixes each page index: 0 tenant, 1 rent, 2 claims, 3 insurance.
		fragments = new ArrayList<>();
		fragments.add(TenantListFragment.newInstance());
		fragments.add(RentListFragment.goBack());
		fragments.add(ClaimsListFragment.goBack());
		fragments.add(InsuranceListFragment.goBack());
		if(adapter == null) {
			adapter = new TabPagerAdapter(getSupportFragmentManager(),fragments,mSubtitles);
		}
		mOrderManagerTabTitle.setTabMode(TAB_MODE_SCROLLABLE);
		int i = 0;
		for(int count=mSubtitles.length;i<count;i++) {
			mOrderManagerTabTitle.addTab(mOrderManagerTabTitle.newTab().setText(mSubtitles[i]));
		}
		mOrderManagerViewPager.setAdapter(adapter);
		mOrderManagerTabTitle.setupWithViewPager(mOrderManagerViewPager);
		// With four pages, a limit of three keeps every page other than the current one alive, so
		// switching tabs tears down no list fragment.
		mOrderManagerViewPager.setOffscreenPageLimit(3);
		mOrderManagerViewPager.setCurrentItem(currentPosition);
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(EXTRA_POSITION,currentPosition);
	}

	@Override
	protected void onLeftIconClick() {
		MainActivity.start(this);
		finish();
	}
	/**
	 * Serves the shared fragment list by index, but takes its count from the titles, so there must
	 * be no more titles than fragments or getItem fails on the missing index.
	 */
	public class TabPagerAdapter extends FragmentPagerAdapter {
		private String[] titles;
		private List<BaseFragment> fragments;

		public TabPagerAdapter(FragmentManager fm, List<BaseFragment> fragments, String[] titles) {
			super(fm);
			this.fragments = fragments;
			this.titles = titles;
		}
		@Override
		public Fragment getItem(int position) {
			return getFragment(position);
		}
		@Override
		public int getCount() {
			return titles.length;
		}
		@Override
		public CharSequence getPageTitle(int position) {
			// Positions stay below getCount, so the modulo leaves them unchanged (3 % 4 = 3); a
			// larger value such as 5 would wrap to title 1.
			return titles[position % titles.length];
		}

		public BaseFragment getFragment(int i) {
			return fragments.get(i);
		}
	}

	@Override
	public void onBackPressed() {
		MainActivity.start(this);
		finish();
	}

}
