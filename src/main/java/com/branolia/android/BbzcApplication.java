/*
 * Holds the running Application in a static field and records the wall-clock milliseconds at which
 * it was created, for code that has no Context of its own.
 */
package com.branolia.android;

import android.app.Application;

/**
 * Desc: 应用入口，保存全局Context和启动时间
 */
public class BbzcApplication extends Application {

    private static BbzcApplication instance;
    private static long startTime;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        startTime = System.currentTimeMillis();
    }

    /**
     * Null until onCreate has run.
     */
    public static BbzcApplication getInstance() {
        return instance;
    }

    /**
     * App启动时的毫秒数
     */
    public static long getStartTime() {
        return startTime;
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }
}
