/*
 * Base Android application that installs MultiDex and then, in onCreate, runs one-time setup only
 * in the process whose name equals the package name. It stores the instance in the static app
 * field and reads the LOG_DEBUG flag from the app's BuildConfig by reflection. It then initializes
 * utilities, logging, preferences, the HTTP client, the map SDK and location services, ending with
 * the subclass hook initApp. Later steps read the static app and debug fields set earlier, so the
 * order matters.
 */
package com.rallevel.homepluslib;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.baidu.mapapi.SDKInitializer;
import com.bumptech.glide.request.target.ViewTarget;
import com.orhanobut.logger.LogLevel;
import com.orhanobut.logger.Logger;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.location.ServiceInitializer;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.utils.UtilsInitializer;

import java.lang.reflect.Field;
import java.util.List;

public abstract class BaseApplication extends Application {

    /**
     * Set from LOG_DEBUG in the main process only; stays false elsewhere because onCreate returns
     * early.
     */
    public static boolean debug;
    /**
     * Null in non-main processes, since it is assigned only after the process check.
     */
    public static Application app;

    public static String TAG = BaseApplication.class.getSimpleName();

    static {
        // Glide keeps its request under the lib's own tag id, so list cells may carry their own tags.
        ViewTarget.setTagId(R.id.lib_glide_tag_id);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        String mainProcessName = getPackageName();
        // May be null if the process list is unavailable or lacks this pid; the equals check then
        // fails and no setup runs.
        String processName = getProcessName(this, android.os.Process.myPid());

        //当前进程不是主进程时不做初始化
        if (!mainProcessName.equals(processName)) {
            Logger.i(TAG, "not" + "'Main Process:" + processName);
            return;
        }

        app = this;

        // If the lookup fails, getBuildConfigValue returns false, so debug ends up off.
        debug = (boolean) getBuildConfigValue(this, "LOG_DEBUG");
        initUtils();
        initLogger();
        initHelper();
        initConfig();
        initServices();
        initApp();
    }

    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (runningAppProcesses == null)
            return null;
        for (ActivityManager.RunningAppProcessInfo procInfo : runningAppProcesses) {
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return null;
    }

    private void initUtils() {
        // Utilities are initialized only when debug is off.
        if (!debug) {
            UtilsInitializer.getInstance().init(app);
        }
    }

    private void initConfig() {
        HttpClient.init(app, debug);//注册服务器APP信息
    }

    private void initLogger() {
        if (!debug) {
            // LogLevel.NONE suppresses output, including the Logger.i call below.
            Logger.init("Logger").hideThreadInfo().methodCount(0).logLevel(LogLevel.NONE).methodOffset(0);
        } else {
            Logger.init("Logger").methodCount(2).logLevel(LogLevel.FULL).methodOffset(0);
        }

        Logger.i("Logger.open = " + debug);
    }


    private void initServices() {
        //初始化百度地图服务
        SDKInitializer.initialize(getApplicationContext());

        ServiceInitializer.init(this);
    }

    private void initHelper() {
        SpHelper.init(app);
    }

    /**
     * Called last, after all shared setup, and only in the main process.
     */
    protected abstract void initApp();

    /**
     * 返回BuildConfig的值
     *
     * @param context 上下文
     * @param field   BuildConfig中对应的field的名字
     * @return field 对应的值
     */
    public static Object getBuildConfigValue(Context context, String field) {
        try {
            // Builds the name from the package, e.g. com.example gives com.example.BuildConfig.
            Class<?> clazz = Class.forName(context.getPackageName() + ".BuildConfig");
            Field buildConfigField = clazz.getField(field);
            return buildConfigField.get(null);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        // Any of the caught failures falls through to false.
        return false;
    }


}
