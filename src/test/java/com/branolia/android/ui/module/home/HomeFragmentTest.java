/*
 * Starts the stub servers, then waits until the pager inside home_banner holds three banners from
 * the server. A tap on the first banner must ask for a web page whose webUrl is the server base
 * plus h5/banner1.html. A pull refresh must then run to completion and leave the same three
 * banners.
 */
package com.branolia.android.ui.module.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.branolia.android.AppRunner;
import com.branolia.android.R;
import com.branolia.android.ui.module.main.MainActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    @Test
    public void bannersFromServerShowAndOpenTheirPageAndPullRefreshes() {
        // The returned base URL is what the expected banner link is built from.
        String base = AppRunner.startServers();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pager is the first child of the home_banner group, not the group itself.
        ViewPager pager = (ViewPager) ((ViewGroup) main.findViewById(R.id.home_banner)).getChildAt(0);
        assertTrue(AppRunner.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3, 5000));

        pager.getChildAt(0).performClick();
        // Robolectric records the intent rather than launching it, so this reads what the click
        // asked for.
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(base + "h5/banner1.html", web.getStringExtra("webUrl"));

        PtrFrameLayout ptr = (PtrFrameLayout) main.findViewById(R.id.home_ptr_refresh);
        // The header's scroll animation re-posts itself at a frozen clock; no animation here.
        ptr.setDurationToCloseHeader(0);
        // Starts the refresh at once, so it already reports refreshing on the next line.
        ptr.autoRefresh(true, 0);
        assertTrue(ptr.isRefreshing());
        assertTrue(AppRunner.waitFor(() -> !ptr.isRefreshing(), 5000));
        // Three pages, not six, after the reload shows the banners were not added a second time.
        assertEquals(3, pager.getAdapter().getCount());
    }
}
