/*
 * Resizes an activity's first content child so it fits above the soft keyboard. A global-layout
 * listener registered in the private constructor records the child's height on its first pass. On
 * every pass it compares the visible window frame with the root view height, then either shrinks
 * the child or restores the recorded height. The instance is reachable only through that listener,
 * so attach is the only entry point and nothing here detaches it.
 */
package com.rallevel.homepluslib.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class ActivityLayoutAdjuster {

  private View contentView;//activity的根视图
  private int statusBarHeight;//状态栏的高度
  /**
   * Starts at zero, so the first layout pass always counts as a change and applies a height.
   */
  private int previousVisibleHeight;//上一次可见高度
  private FrameLayout.LayoutParams contentParams;//activity根视图的布局参数
  private int originalHeight ;//根视图原始的高度
  private boolean firstLayout = true;

  private ActivityLayoutAdjuster(Activity activity) {
    FrameLayout content =  activity.findViewById(android.R.id.content);
    // Only the first child of android.R.id.content is resized, and the later cast requires its
    // layout parameters to be FrameLayout.LayoutParams or a ClassCastException is thrown.
    contentView = content.getChildAt(0);
    contentView.getViewTreeObserver()
        .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
          @Override public void onGlobalLayout() {
            if(firstLayout){
              // Recorded once, on the first pass, and restored whenever the keyboard is judged
              // hidden.
              originalHeight = contentView.getHeight();
              firstLayout = false;
            }
            adjustContentHeight();
          }
        });
    contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    statusBarHeight= StatusBarHeightUtils.getStatusBarHeight(activity);
  }

  private void adjustContentHeight() {
    int visibleHeight = computeVisibleHeight();
    if (visibleHeight != previousVisibleHeight) {
      int rootViewHeight = contentView.getRootView().getHeight();
      int heightDiff = rootViewHeight - visibleHeight; //计算键盘的高度
      // A gap above a quarter of the root height counts as a keyboard: with root 1920 and visible
      // 1000 the gap is 920, above 480, so the height becomes 1000 plus the status bar height on
      // KitKat and later, or just 1000 before it.
      if (heightDiff > rootViewHeight / 4) { //键盘显示
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
          contentParams.height = rootViewHeight - heightDiff + statusBarHeight;
        } else {
          contentParams.height = rootViewHeight - heightDiff;
        }
      } else { //键盘隐藏，采用原始高度
        contentParams.height = originalHeight;
      }
      contentView.requestLayout();
      previousVisibleHeight = visibleHeight;
    }
  }

  public static void attach(Activity activity) {
    new ActivityLayoutAdjuster(activity);
  }

  private int computeVisibleHeight() {
    Rect rect = new Rect();
    contentView.getWindowVisibleDisplayFrame(rect);
    return  rect.bottom - rect.top;
  }
}
