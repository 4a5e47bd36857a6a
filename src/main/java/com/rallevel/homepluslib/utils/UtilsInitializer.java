package com.rallevel.homepluslib.utils;

import android.app.Application;

import com.blankj.utilcode.util.Utils;

/**
 * Gives the utility library the application it works with.
 */
public class UtilsInitializer {

    private static final UtilsInitializer INSTANCE = new UtilsInitializer();

    public static UtilsInitializer getInstance() {
        return INSTANCE;
    }

    public void init(Application app) {
        Utils.init(app);
    }
}
