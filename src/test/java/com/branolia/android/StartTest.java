package com.branolia.android;

import static com.branolia.android.AppRunner.click;
import static com.branolia.android.AppRunner.next;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.branolia.android.config.AppPrefs;
import com.branolia.android.ui.module.home.HomeFragment;
import com.branolia.android.ui.module.intro.IntroActivity;
import com.branolia.android.ui.module.main.MainActivity;
import com.branolia.android.ui.module.me.MeFragment;
import com.branolia.android.ui.module.splash.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
        assertFalse(AppPrefs.isFirstLaunch());

        assertTrue(next(Robolectric.buildActivity(SplashActivity.class).setup().get(), 5000) instanceof MainActivity);
    }

    @Test
    public void homeIconOpensSidePaneAndBackTwiceLeaves() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppRunner.idle(500);
        assertTrue(main.initCommonDialog() instanceof HomeFragment);
        click(main.initCommonDialog().getView().findViewById(R.id.toolbar_left));
        AppRunner.animate(main, 1000);
        assertTrue(main.initCommonDialog() instanceof MeFragment);

        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}
