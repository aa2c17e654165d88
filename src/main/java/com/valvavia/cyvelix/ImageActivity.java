/*
 * Full-screen image pager: one ImageDetailFragment per URL from the intent, opening at the given
 * index. An indicator of the form position/total is kept current as pages change. The image loader
 * is set up once with default settings if nothing has initialised it yet.
 */
package com.valvavia.cyvelix;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.cyvelix.fragment.ImageDetailFragment;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

/**
 * 查看大图: pages through the images of extra "image_urls", starting at "image_index".
 */
public class ImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    private ViewPager viewPager;

    private TextView indicator;

    private ArrayList<String> urls;

    @Override
    protected String getLayoutName() {
        return "kf5_image_detail_pager";
    }

    @Override
    protected void initViews() {
        // The check skips init when the loader is already set up, so a configuration made
        // elsewhere is kept.
        if (!ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
        }
        urls = getIntent().getStringArrayListExtra("image_urls");
        // Without the extra the list is empty, and the pager then has no pages.
        if (urls == null) {
            urls = new ArrayList<>();
        }
        viewPager = findViewByName("kf5_pager");
        indicator = findViewByName("kf5_indicator");
        // A state pager adapter keeps only nearby fragments alive and recreates the others from
        // their URL when they are needed.
        viewPager.setAdapter(new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return ImageDetailFragment.newInstance(urls.get(position));
            }

            @Override
            public int getCount() {
                return urls.size();
            }
        });
        viewPager.addOnPageChangeListener(this);
        int index = getIntent().getIntExtra("image_index", 0);
        viewPager.setCurrentItem(index);
        // Called by hand because setCurrentItem reports no selection when the pager already shows
        // that item, as with index 0; index 2 of five images shows 3/5.
        onPageSelected(index);
    }

    @Override
    public void onPageSelected(int position) {
        // Positions start at zero, so one is added for display.
        indicator.setText((position + 1) + "/" + urls.size());
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
