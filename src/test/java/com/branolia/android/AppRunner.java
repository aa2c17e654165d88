/*
 * Test helpers that drive the app under Robolectric against BackendServer. Every wait goes through
 * runUntil, which alternates idling the main looper in virtual time with short real sleeps, so
 * results from background threads can reach the main thread. startServers must run before the app
 * makes requests.
 */
package com.branolia.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.branolia.android.api.http.ResponseSubscriber;
import com.branolia.android.api.http.RetrofitManager;
import com.branolia.android.config.AppPrefs;
import com.branolia.android.model.HttpResponse;
import com.branolia.android.model.entity.UserInfoEntity;
import com.branolia.android.user.UserClient;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import stub.backend.BackendServer;

/** Starts the stand-ins and walks the app the way a user does: waits, follows started activities, reads screens. */
public final class AppRunner {

    private AppRunner() {
    }

    /** Starts the backend stand-in and points the app at it. */
    public static String startServers() {
        String url = BackendServer.start();
        // The URL is also returned so tests can build page addresses from it, as BridgeTest does
        // by appending h5/a.html.
        System.setProperty("bbzc.api.baseUrl", url);
        return url;
    }

    /**
     * Registers a new user through the app's own client (SMS code from the stand-in, then register) and keeps
     * them logged in the way the register screen does. Returns the phone.
     */
    public static String signUp(String phone, String password) {
        UserClient client = RetrofitManager.getInstance(RuntimeEnvironment.getApplication()).getProductApi();
        // The one-element array gives the callbacks a flag that the lambdas can read. It is reset
        // before the second request so the second wait does not pass at once.
        boolean[] done = new boolean[1];
        client.sendVerificationCode(phone, "regPhoneCode", callback(done, null));
        waitFor(() -> done[0], 10000);
        done[0] = false;
        client.register(phone, password, BackendServer.lastSmsCode(phone), null,
                callback(done, response -> UserInfoEntity.saveUserInfoToSP(response.getData())));
        if (!waitFor(() -> done[0], 10000) || AppPrefs.getOauthToken() == null) {
            throw new AssertionError("sign-up failed for " + phone);
        }
        return phone;
    }

    private static <T extends HttpResponse> ResponseSubscriber.ResponseCallback<T> callback(boolean[] done,
                                                                                           java.util.function.Consumer<T> onSuccess) {
        // Both outcomes set done, so a waiter never hangs on a failed request. onSuccess runs the
        // consumer first, so whatever it saves is in place when the wait ends.
        return new ResponseSubscriber.ResponseCallback<T>() {
            @Override
            public void onSuccess(T response) {
                if (onSuccess != null) {
                    onSuccess.accept(response);
                }
                done[0] = true;
            }

            @Override
            public void onFailure(HttpResponse response) {
                done[0] = true;
            }
        };
    }

    /** Runs the main looper, in virtual and real time, until the condition holds; fails the test if the time is up first. */
    public static boolean waitFor(BooleanSupplier condition, long millis) {
        if (!runUntil(condition, millis)) {
            // Frame 1 of a new Throwable is the caller of waitFor, so the message names the line
            // that waited.
            throw new AssertionError("the condition awaited at " + new Throwable().getStackTrace()[1] + " did not come true within " + millis + " ms");
        }
        return true;
    }

    /** Runs the main looper, in virtual and real time, until the condition holds or the time is up. */
    private static boolean runUntil(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Each round moves the virtual clock 50 ms and costs at least 20 ms of real time. A
            // 1000 ms wait can therefore advance virtual time by up to about 2.5 s.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                // The real sleep gives background threads, such as HTTP calls, time to post their
                // results.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
    }

    public static void idle(long millis) {
        // The condition never holds, so this always runs for the full time, and the result is
        // ignored.
        runUntil(() -> false, millis);
    }

    /** Draws the activity frame by frame, so that animated views (a sliding pane) run to their end. */
    public static void animate(Activity activity, long millis) {
        android.graphics.Canvas canvas = new android.graphics.Canvas(
                android.graphics.Bitmap.createBitmap(480, 800, android.graphics.Bitmap.Config.ARGB_8888));
        // Steps of 16 ms give about 60 frames a second, so 1000 ms draws 63 frames. Drawing the
        // decor view is what moves animations that advance on draw.
        for (long t = 0; t < millis; t += 16) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** Taps a view as a user can: only one that is shown and enabled. */
    public static void click(View view) {
        if (!view.isShown() || !view.isEnabled()) {
            throw new AssertionError("can't tap " + view + (view.isShown() ? ": disabled" : ": not shown"));
        }
        view.performClick();
    }

    /** Waits for the activity to start another one and brings that one up. */
    public static Activity next(Activity from, long millis) {
        Intent[] started = new Intent[1];
        // getNextStartedActivity takes the intent off Robolectric's queue, so each started
        // activity is seen once. The intent must name an explicit component.
        runUntil(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null, millis);
        if (started[0] == null) {
            throw new AssertionError("no activity started from " + from.getClass().getSimpleName());
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(started[0].getComponent().getClassName());
            // setup runs create, start and resume, and the short idle lets the new screen run its
            // first posted work.
            Activity activity = Robolectric.buildActivity(type, started[0]).setup().get();
            idle(200);
            return activity;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The texts of the shown text views, one line each. */
    public static String screen(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // A hidden view skips its whole subtree. Texts come out depth first, and buttons and edit
        // fields are included because they are TextViews.
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
