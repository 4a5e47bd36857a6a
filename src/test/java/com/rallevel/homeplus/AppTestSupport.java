package com.rallevel.homeplus;

import android.content.Context;
import android.os.Looper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import stubserver.Backend;

/** Starts the stand-in server once, points the app's app_host setting at it, and lets the main looper run. */
public abstract class AppTestSupport {

    protected static Backend backend;
    protected static String host;

    @Before
    public void pointAppAtServer() throws Exception {
        if (backend == null) {
            backend = new Backend();
            host = backend.start(0);
        }
        RuntimeEnvironment.getApplication().getSharedPreferences("rallevel_homeplus_sp", Context.MODE_PRIVATE)
                .edit().putString("app_host", host).commit();
    }

    /** Lets what the test left posted run, e.g. ButterKnife's re-enabling of clicks after a tap. */
    @After
    public void settle() {
        ShadowLooper.shadowMainLooper().idle();
    }

    /** Runs the main looper until the condition holds or about five seconds have passed; returns the last result. */
    protected static boolean waitFor(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            ShadowLooper.shadowMainLooper().idle();
            if (condition.call()) return true;
            Thread.sleep(20);
        }
        return condition.call();
    }

    /** Lets posted work and finished requests run for the given time of the app's clock. */
    protected static void runFor(long millis) {
        ShadowLooper.shadowMainLooper().idleFor(java.time.Duration.ofMillis(millis));
    }

    protected static Looper mainLooper() {
        return Looper.getMainLooper();
    }
}
