package com.branolia.android;

import java.util.Map;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Robolectric runs the tests one after another in one JVM and sets each one up on its main thread. A
 * request or an image load that a test leaves running can post its result to the main looper while the
 * next test is being set up; Robolectric runs such a message before that test's app exists, and the
 * next test fails in its set-up. So before each set-up this waits, at most a few seconds, until no
 * thread still runs work of the app, the help-desk SDK or the libraries that post back to the main
 * thread. Robolectric loads this through META-INF/services.
 */
public final class SettleBetweenTests implements TestEnvironmentLifecyclePlugin {

    private static final String[] WORK = {"com.branolia.", "com.cyvelix.", "com.zaldarix.", "com.valvavia.",
            "okhttp3.RealCall", "com.bumptech.glide.load.engine.EngineRunnable", "com.nostra13."};

    @Override
    public void onSetupApplicationState() {
        long end = System.currentTimeMillis() + 5000;
        while (busy() && System.currentTimeMillis() < end) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private static boolean busy() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            if (thread.getKey() == Thread.currentThread()) {
                continue;
            }
            for (StackTraceElement frame : thread.getValue()) {
                for (String work : WORK) {
                    if (frame.getClassName().startsWith(work)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
