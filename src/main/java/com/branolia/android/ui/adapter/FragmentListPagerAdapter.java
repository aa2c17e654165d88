package com.branolia.android.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.branolia.android.ui.base.BaseFragment;

import java.util.List;

/**
 * Desc: fragment list Pager
 */
public class FragmentListPagerAdapter extends FragmentPagerAdapter {

    private List<BaseFragment> fragments;

    public FragmentListPagerAdapter(FragmentManager fm, @NonNull List<BaseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Pager hook that returns the page at a position; it delegates to getFragment so both give the
     * same instance.
     */
    @Override
    public Fragment getItem(int position) {
        return getFragment(position);
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list.
     */
    public BaseFragment getFragment(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
