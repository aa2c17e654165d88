/*
 * Follows the side menu into the About screen and checks the version line. It then taps the rate
 * row twice, first with no market app installed and then with one registered in the package
 * manager. Finally it opens the "know more" link and checks that it lands on the web page screen
 * loading the About page from the local server.
 */
package com.branolia.android.ui.module.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ComponentName;

import com.branolia.android.AppRunner;
import com.branolia.android.R;
import com.branolia.android.h5.ui.NormalWebViewActivity;
import com.branolia.android.ui.module.main.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    /** Me -> 关于我们: the version, the market (missing, then there), the "know more" page. */
    @Test
    public void aboutShowsVersionRatesInMarketAndOpensKnowMore() {
        String base = AppRunner.startServers();
        // The "know more" page URL is built from this property, so it has to be set before the
        // screens are created.
        System.setProperty("bbzc.h5.baseUrl", base + "h5/");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.idle(500);
        main.initCommonDialog().getView().findViewById(R.id.toolbar_left).performClick();
        AppRunner.animate(main, 1000);
        main.findViewById(R.id.me_about).performClick();
        Activity about = AppRunner.next(main, 2000);
        // The screen text starts with the title and then the version line.
        assertTrue(AppRunner.screen(about).startsWith("关于我们\n版本 1.0.0\n"));

        // With activity checking on, a market Intent that nothing handles is refused, and the app
        // answers with a toast.
        shadowOf(about.getApplication()).checkActivities(true);
        about.findViewById(R.id.about_remark_layout).performClick();
        assertEquals("未找到应用市场", ShadowToast.getTextOfLatestToast());
        // Implicit Intents only resolve to activities whose filter has CATEGORY_DEFAULT, so the
        // filter needs the category as well as the market scheme.
        IntentFilter market = new IntentFilter(Intent.ACTION_VIEW);
        market.addDataScheme("market");
        market.addCategory(Intent.CATEGORY_DEFAULT);
        // The activity has to exist before a filter can be attached to it.
        shadowOf(about.getPackageManager()).addActivityIfNotPresent(new ComponentName("market.app", "market.app.Details"));
        shadowOf(about.getPackageManager()).addIntentFilterForActivity(new ComponentName("market.app", "market.app.Details"), market);
        AppRunner.idle(1100); // the row takes one tap a second
        about.findViewById(R.id.about_remark_layout).performClick();
        // The market link carries the app's package name as its id.
        assertEquals("market://details?id=com.branolia.android", shadowOf(about).getNextStartedActivity().getDataString());

        about.findViewById(R.id.about_know_more_text).performClick();
        Activity page = AppRunner.next(about, 2000);
        assertTrue(page instanceof NormalWebViewActivity);
        assertTrue(AppRunner.screen(page).startsWith("关于我们\n"));
        // The page screen loads the About page with the app parameters appended.
        assertTrue(shadowOf((android.webkit.WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl().startsWith(base + "h5/aboutUs.html?"));
    }
}
