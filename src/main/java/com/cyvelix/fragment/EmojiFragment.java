/*
 * Builds a five-page emoji keyboard. The emojicon array from the arguments is split across five
 * grids, and each grid's list ends with one shared delete key. The pages are shown in a ViewPager
 * with five dot indicators. initViews inflates the pages, fills the grids and collects them in
 * pages. onViewReady then hands that list and viewPager to EmojiPagerAdapter, which binds itself
 * to the pager and highlights the dot of the current page on each change. Taps on a grid go
 * through EmojiItemClickListener to the EmojiconListener taken from the host activity, with the
 * delete key reported as a backspace.
 */
package com.cyvelix.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.valvavia.cyvelix.ZaldaRixActivity;
import com.zaldarix.adapter.EmojiconAdapter;
import com.zaldarix.emojicon.emoji.Emojicon;
import com.zaldarix.emojicon.emoji.EmojiconData;
import com.cyvelix.listener.EmojiconListener;
import com.cyvelix.view.NoScrollGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

public class EmojiFragment extends BaseFragment {

    /**
     * Bundle key under which newInstance stores the emojicon array that initViews reads back.
     */
    private static final String EMOJICONS_KEY = "emojicons";
    private static final String USE_SYSTEM_DEFAULTS_KEY = "useSystemDefaults";
    private ViewPager viewPager;
    private ImageView pageIndicator1;
    private ImageView pageIndicator2;
    private ImageView pageIndicator3;
    private ImageView pageIndicator4;
    private ImageView pageIndicator5;
    private NoScrollGridView emojiGridView1;
    private NoScrollGridView emojiGridView2;
    private NoScrollGridView emojiGridView3;
    private NoScrollGridView emojiGridView4;
    private NoScrollGridView emojiGridView5;
    /**
     * Page views in pager order, rebuilt by initViews. EmojiPagerAdapter holds this same list by
     * reference, so clearing or refilling it changes what the adapter serves.
     */
    private List<View> pages = new ArrayList<>();
    /**
     * Null unless the host activity is a ZaldaRixActivity and the cast succeeds; while null, grid
     * taps do nothing.
     */
    private EmojiconListener emojiconListener;

    /**
     * Emoji set that is sliced into pages, taken from the arguments, or EmojiconData.EMOJICONS
     * when there are no arguments.
     */
    private Emojicon[] emojicons;

    /**
     * Always packs the full EmojiconData.EMOJICONS array, so callers cannot pick a subset; only
     * the flag varies.
     */
    public static EmojiFragment newInstance(boolean useSystemDefault) {
        EmojiFragment emojiconsFragment = new EmojiFragment();
        Bundle args = new Bundle();
        args.putParcelableArray(EMOJICONS_KEY, EmojiconData.EMOJICONS);
        args.putBoolean(USE_SYSTEM_DEFAULTS_KEY, useSystemDefault);
        // stores args as the fragment's arguments
        emojiconsFragment.setArguments(args);
        return emojiconsFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The listener is only set when the host is ZaldaRixActivity; otherwise taps are
            // ignored. The cast assumes that activity implements EmojiconListener.
            if (activity instanceof ZaldaRixActivity) {
                // If the cast throws, the catch below logs it and the listener stays null.
                emojiconListener = (EmojiconListener) activity;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews(View rootView) {
        try {
            // Cleared first so a repeated call does not append a second set of five pages.
            pages.clear();
            viewPager = findViewByName("kf5_viewPager");
            // Each page is a separate inflation of the same grid layout, so each grid is looked up
            // inside its own page rather than in the root view.
            View emojiPage1 = inflateLayout("kf5_emoji_grid");
            emojiGridView1 = findViewWithin(emojiPage1, "kf5_gridview");
            View emojiPage2 = inflateLayout("kf5_emoji_grid");
            emojiGridView2 = findViewWithin(emojiPage2, "kf5_gridview");
            View emojiPage3 = inflateLayout("kf5_emoji_grid");
            emojiGridView3 = findViewWithin(emojiPage3, "kf5_gridview");
            View emojiPage4 = inflateLayout("kf5_emoji_grid");
            emojiGridView4 = findViewWithin(emojiPage4, "kf5_gridview");
            View emojiPage5 = inflateLayout("kf5_emoji_grid");
            emojiGridView5 = findViewWithin(emojiPage5, "kf5_gridview");
            // The dot indicators live in the fragment's own layout, not in the inflated pages.
            pageIndicator1 = findViewByName("kf5_pointImage1");
            pageIndicator2 = findViewByName("kf5_pointImage2");
            pageIndicator3 = findViewByName("kf5_pointImage3");
            pageIndicator4 = findViewByName("kf5_pointImage4");
            pageIndicator5 = findViewByName("kf5_pointImage5");
            Bundle arguments = getArguments();
            // With arguments, the Parcelable array is cast element by element, because a
            // Parcelable[] cannot be cast to Emojicon[] as a whole. If the key is absent,
            // parcelables is null, and the exception ends initViews through the catch.
            if (null == arguments) {
                emojicons = EmojiconData.EMOJICONS;
            } else {
                Parcelable[] parcelables = arguments.getParcelableArray(EMOJICONS_KEY);
                emojicons = new Emojicon[parcelables.length];
                for (int i = 0; i < parcelables.length; i++) {
                    emojicons[i] = (Emojicon) parcelables[i];
                }
            }
            // Pages are fixed slices: indices 0–19, 20–39, 40–59, 60–79, and everything from 80
            // on. With fewer than 80 emojicons a subList call throws and the catch ends the
            // method. With 100 emojicons, page 5 gets 20 emojis plus delete, which makes 21 cells.
            List<Emojicon> emojiLst = Arrays.asList(emojicons);
            // Each page shows up to 20 emojis followed by the delete key
            Emojicon emojicon = new Emojicon(getDrawableId("kf5_emoji_delete"), '0', "delete");
            List<Emojicon> page1Lst = new ArrayList<>();
            page1Lst.addAll(emojiLst.subList(0, 20));
            page1Lst.add(emojicon);
            // getActivity() supplies the adapter's context; each grid gets its own click listener
            // instance, which holds no state of its own.
            EmojiconAdapter emojiconAdapter1 = new EmojiconAdapter(getActivity(), page1Lst);
            emojiGridView1.setAdapter(emojiconAdapter1);
            emojiGridView1.setOnItemClickListener(new EmojiItemClickListener());
            List<Emojicon> page2Lst = new ArrayList<>();
            page2Lst.addAll(emojiLst.subList(20, 40));
            page2Lst.add(emojicon);
            EmojiconAdapter emojiconAdapter2 = new EmojiconAdapter(getActivity(), page2Lst);
            emojiGridView2.setAdapter(emojiconAdapter2);
            emojiGridView2.setOnItemClickListener(new EmojiItemClickListener());
            List<Emojicon> page3Lst = new ArrayList<>();
            page3Lst.addAll(emojiLst.subList(40, 60));
            page3Lst.add(emojicon);
            EmojiconAdapter emojiconAdapter3 = new EmojiconAdapter(getActivity(), page3Lst);
            emojiGridView3.setAdapter(emojiconAdapter3);
            emojiGridView3.setOnItemClickListener(new EmojiItemClickListener());
            List<Emojicon> page4Lst = new ArrayList<>();
            page4Lst.addAll(emojiLst.subList(60, 80));
            page4Lst.add(emojicon);
            EmojiconAdapter emojiconAdapter4 = new EmojiconAdapter(getActivity(), page4Lst);
            emojiGridView4.setAdapter(emojiconAdapter4);
            emojiGridView4.setOnItemClickListener(new EmojiItemClickListener());
            List<Emojicon> page5Lst = new ArrayList<>();
            page5Lst.addAll(emojiLst.subList(80, emojiLst.size()));
            page5Lst.add(emojicon);
            EmojiconAdapter emojiconAdapter5 = new EmojiconAdapter(getActivity(), page5Lst);
            emojiGridView5.setAdapter(emojiconAdapter5);
            emojiGridView5.setOnItemClickListener(new EmojiItemClickListener());
            // Pages are added only after all five grids are set up, so a failure anywhere above
            // leaves pages empty rather than partly filled.
            pages.add(emojiPage1);
            pages.add(emojiPage2);
            pages.add(emojiPage3);
            pages.add(emojiPage4);
            pages.add(emojiPage5);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onViewReady() {
        super.onViewReady();
        // The adapter is not stored: its constructor sets itself as viewPager's adapter and page
        // listener. This relies on initViews having already set pages and viewPager.
        new EmojiPagerAdapter(pages, viewPager);
    }

    @Override
    protected String getLayoutName() {
        return "kf5_fragment_emoji_layout";
    }

    /**
     * Serves the prebuilt page views to the pager and, as its page-change listener, keeps the dot
     * indicators in step with the current page.
     */
    class EmojiPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

        /**
         * Same list object as the fragment's pages field.
         */
        private List<View> pages;

        public EmojiPagerAdapter(List<View> pages, ViewPager viewPager) {
            try {
                this.pages = pages;
                viewPager.setAdapter(this);
                viewPager.setCurrentItem(0);
                viewPager.setOnPageChangeListener(this);

                // The starting state is set by hand: all dots are set unselected, then the first
                // is highlighted, because the listener is only registered after setCurrentItem(0).
                updatePageIndicators();
                pageIndicator1.setImageResource(getDrawableId("kf5_emoji_page_selected"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself as the key, so identity comparison is
            // enough.
            return arg0 == arg1;
        }

        @Override
        public int getCount() {
            // Counts whatever pages holds at call time, which is zero if initViews failed before
            // filling it.
            return pages != null ? pages.size() : 0;
        }

        // removes the page at position from the pager
        @Override
        public void destroyItem(View container, int position, Object object) {
            // Removes by position from the shared list, so the list must not change between adding
            // and removing a page.
            try {
                ((ViewPager) container).removeView(pages.get(position));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public Object instantiateItem(View container, int position) {
            // Stays null if adding the view throws, for example when the page view already has a
            // parent.
            Object instance = null;
            try {
                ((ViewPager) container).addView(pages.get(position));
                instance = pages.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return instance;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {
        }

        // highlights the indicator of the given page
        @Override
        public void onPageSelected(int position) {

            try {
                // Example: moving to position 2 turns all five dots unselected, then sets
                // pageIndicator3 to selected. Positions above 4 leave every dot unselected.
                updatePageIndicators();
                switch (position) {
                    case 0:
                        pageIndicator1.setImageResource(getDrawableId("kf5_emoji_page_selected"));
                        break;
                    case 1:
                        pageIndicator2.setImageResource(getDrawableId("kf5_emoji_page_selected"));
                        break;
                    case 2:
                        pageIndicator3.setImageResource(getDrawableId("kf5_emoji_page_selected"));
                        break;
                    case 3:
                        pageIndicator4.setImageResource(getDrawableId("kf5_emoji_page_selected"));
                        break;
                    case 4:
                        pageIndicator5.setImageResource(getDrawableId("kf5_emoji_page_selected"));
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

    }


    /**
     * Resets all five dots to unselected; callers then mark the current page, so at most one dot
     * is lit afterwards.
     */
    private void updatePageIndicators() {
        try {
            pageIndicator1.setImageResource(getDrawableId("kf5_emoji_page_unselected"));
            pageIndicator2.setImageResource(getDrawableId("kf5_emoji_page_unselected"));
            pageIndicator3.setImageResource(getDrawableId("kf5_emoji_page_unselected"));
            pageIndicator4.setImageResource(getDrawableId("kf5_emoji_page_unselected"));
            pageIndicator5.setImageResource(getDrawableId("kf5_emoji_page_unselected"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class EmojiItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            try {
                // The item comes back from the grid's adapter, so the delete cell yields the
                // shared delete Emojicon. Any emojicon whose name is "delete" is likewise sent as
                // a backspace.
                Emojicon emojicon = (Emojicon) parent.getItemAtPosition(position);
                if (null != emojiconListener) {
                    // TextUtils.equals accepts a null name without throwing.
                    if (TextUtils.equals("delete", emojicon.getName())) {
                        emojiconListener.onEmojiconBackspaceClicked(view);
                    } else {
                        emojiconListener.onEmojiconClicked(emojicon);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }


}
