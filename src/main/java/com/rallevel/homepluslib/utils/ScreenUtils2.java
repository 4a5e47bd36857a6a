package com.rallevel.homepluslib.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Screen size, dp conversion and sizing views relative to the screen width.
 */
public class ScreenUtils2 {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Makes the view as wide as the screen and ratio times as high.
     */
    public static void setViewRatio(Context context, View view, float ratio) {
        int width = getScreenWidth(context);
        int height = (int) (width * ratio);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        } else {
            params.width = width;
            params.height = height;
        }
        view.setLayoutParams(params);
    }
}
