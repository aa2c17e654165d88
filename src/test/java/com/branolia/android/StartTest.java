/*
 * Drives the splash, intro, ad countdown and main screen through Robolectric, with BackendServer
 * started before each test. The ad test swaps RxJava's IO scheduler through RxJavaHooks.
 */
package com.branolia.android;

import static com.branolia.android.AppRunner.click;
import static com.branolia.android.AppRunner.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.branolia.android.config.AppPrefs;
import com.branolia.android.ui.module.home.HomeFragment;
import com.branolia.android.ui.module.intro.IntroActivity;
import com.branolia.android.ui.module.main.MainActivity;
import com.branolia.android.ui.module.me.MeFragment;
import com.branolia.android.ui.module.pay.PayFlows;
import com.branolia.android.ui.module.splash.SplashActivity;
import com.branolia.android.util.StoragePaths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        AppRunner.startServers();
    }

    @Test
    public void firstLaunchGoesThroughIntroAndLaterLaunchThroughSplash() {
        Activity intro = next(Robolectric.buildActivity(SplashActivity.class).setup().get(), 5000);
        assertTrue(intro instanceof IntroActivity);
        click(intro.findViewById(R.id.intro_enter_btn));
        assertTrue(next(intro, 5000) instanceof MainActivity);
        // Passing the intro clears the first-launch flag, which is why the next splash goes
        // straight to the main screen.
        assertFalse(AppPrefs.isFirstLaunch());

        assertTrue(next(Robolectric.buildActivity(SplashActivity.class).setup().get(), 5000) instanceof MainActivity);
    }

    @Test
    public void laterLaunchShowsTheCachedAdCountingDownAndSkipOpensMain() throws Exception {
        // Marked as a later launch, so the splash skips the intro and reads the cached ad set up
        // below.
        AppPrefs.setFirstLaunch(false);
        // cached as the splash reads it: the ad's key, the file name stored under it, the file in Glide's cache
        File ad = new File(StoragePaths.getGlideCacheDir(), "ad.png");
        ad.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(ad)) {
            Bitmap.createBitmap(48, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("bbzc_prefs", 0).edit()
                .putString("splash_cache_key", "https://ads.example/ad.png").commit(); // nothing in the app writes it
        AppPrefs.putEncryptedValue("https://ads.example/ad.png", "ad.png"); // as GlideImageLoader keeps a cached file's name
        // The countdown is driven by this TestScheduler, so it moves only when the test advances
        // the scheduler.
        TestScheduler clock = PayFlows.clock();
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate()); // the countdown is on the clock before the skip shows
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        TextView skip = splash.findViewById(R.id.splash_skip);
        assertTrue(AppRunner.waitFor(skip::isShown, 5000));
        assertNotNull(((ImageView) splash.findViewById(R.id.splash_ad)).getDrawable());
        // The count starts at 3 seconds, and each one-second step lowers it by one: 3, 2, 1.
        assertEquals("3秒", skip.getText().toString());
        for (String left : new String[]{"2秒", "1秒"}) {
            clock.advanceTimeBy(1, TimeUnit.SECONDS);
            // waitFor idles the looper until the new label shows, and fails the test after 1 s.
            AppRunner.waitFor(() -> left.contentEquals(skip.getText()), 1000);
            assertEquals(left, skip.getText().toString());
        }
        click(skip);
        // Only the started intent is checked; the main screen itself is not built.
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
    }

    @After
    public void tearDown() {
        // Without this reset, the immediate IO scheduler would stay set for the other tests in
        // this class.
        RxJavaHooks.reset();
    }

    @Test
    public void homeIconOpensSidePaneAndBackTwiceLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.idle(500);
        // Before the tap, initCommonDialog() must return a HomeFragment, and after the pane slides
        // it must return a MeFragment.
        assertTrue(main.initCommonDialog() instanceof HomeFragment);
        click(main.initCommonDialog().getView().findViewById(R.id.toolbar_left));
        // A second of drawn frames lets the sliding pane finish before the fragment is checked.
        AppRunner.animate(main, 1000);
        assertTrue(main.initCommonDialog() instanceof MeFragment);

        // The first back press leaves the activity open, and the second one finishes it.
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
