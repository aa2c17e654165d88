/*
 * Keeps every registered Activity on a stack, newest last, so any code can reach the top screen,
 * finish screens in bulk, or go back to the home screen. Entries arrive only through addActivity
 * and leave only through removeActivity. An Activity that has called finish therefore stays on the
 * stack until it is removed.
 */
package com.branolia.android;

import android.app.Activity;

import com.branolia.android.ui.module.main.MainActivity;

import java.util.Stack;

/**
 * Desc: Activity栈管理，关闭界面，关闭APP
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();
    private final Stack<Activity> activities = new Stack<>();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 当前（栈顶）Activity
     */
    public Activity currentActivity() {
        return activities.isEmpty() ? null : activities.lastElement();
    }

    public void finishCurrentActivity() {
        Activity activity = currentActivity();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * 关闭首页以外的所有Activity（调用方随后在首页刷新或打开登录）
     */
    public void finishAll() {
        // Iterates over an array snapshot, so an Activity that removes itself while finishing does
        // not disturb the loop; every MainActivity on the stack is kept.
        for (Activity activity : activities.toArray(new Activity[0])) {
            if (!(activity instanceof MainActivity)) {
                activity.finish();
            }
        }
    }

    public void exitApp() {
        for (Activity activity : activities.toArray(new Activity[0])) {
            activity.finish();
        }
    }

    /**
     * 回到首页
     */
    public void toHome() {
        Activity activity = currentActivity();
        if (activity != null) {
            finishAll();
            // The Activities finished just above are still on the stack until they are removed, so
            // a MainActivity counts as home only if it is not finishing. If none is found, a new
            // one is started from the Activity that was on top before finishAll.
            for (Activity live : activities) {
                if (live instanceof MainActivity && !live.isFinishing()) {
                    return;
                }
            }
            MainActivity.start(activity);
        }
    }
}
