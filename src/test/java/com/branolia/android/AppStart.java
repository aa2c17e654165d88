/*
 * Prints what the app shows on two launches in a row. Each launch builds the launcher and follows
 * the activity it starts. If that activity is not the main screen, it taps the intro's enter
 * button and follows once more.
 */
package com.branolia.android;

import static com.branolia.android.AppRunner.next;
import static com.branolia.android.AppRunner.screen;

import android.app.Activity;

import com.branolia.android.ui.module.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start, run by the README's start command (not part of the test suite): launches the
 * manifest's launcher against the backend stand-in, first launch then a later one, and prints
 * what each screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        System.out.println("backend stand-in: " + AppRunner.startServers());
        // Both launches share one app run, so whatever the first launch leaves in preferences
        // shapes the second.
        for (String launch : new String[]{"first launch", "later launch"}) {
            Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            print(launch, activity);
            activity = next(activity, 5000);
            print(launch, activity);
            if (!(activity instanceof com.branolia.android.ui.module.main.MainActivity)) {
                // performClick skips the shown and enabled checks that AppRunner.click makes.
                activity.findViewById(R.id.intro_enter_btn).performClick();
                activity = next(activity, 5000);
                print(launch, activity);
            }
        }
    }

    private static void print(String launch, Activity activity) {
        // Idling for 1.5 s lets the screen load before its texts are read.
        AppRunner.idle(1500);
        System.out.println("== " + launch + ": " + activity.getClass().getSimpleName() + " ==\n" + screen(activity));
    }
}
