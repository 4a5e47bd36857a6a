/*
 * Reports whether a scrollable child view is scrolled to its top, and passes fling gestures on to
 * that view. The target view comes from a ScrollableProvider when one is set, otherwise from the
 * scrollableView field. Each call looks the view up again, so the provider can switch views
 * between calls. isAtTop picks a check by view type (AdapterView, ScrollView, RecyclerView or
 * WebView) and throws for any other type. fling calls the matching fling method and does nothing
 * for unsupported types.
 */
package com.rallevel.homeplus.weiget;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ScrollView;

public class ScrollableViewHelper {

    private View scrollableView;
    /**
     * Read once at construction and used only to choose the AbsListView fling path.
     */
    private int sdkVersion = Build.VERSION.SDK_INT;
    private ScrollableProvider provider;
    /**
     * 获取当前可滚动的控件
     */
    private View getScrollableView() {
        // A provider set through setScrollableProvider always takes precedence over the field.
        if (provider == null) {
            return scrollableView;
        }
        return provider.getScrollableView();
    }

    public void setScrollableProvider(ScrollableProvider provider) {
        this.provider = provider;
    }

    /**
     * 判断可滚动的控件是否滚动到了顶部
     */
    public boolean isAtTop() {

        View scrollableView = getScrollableView();

        // A missing view counts as not at the top.
        if (scrollableView == null) {
            return false;
        }

        if (scrollableView instanceof AdapterView) {
            return isAdapterAtTop((AdapterView) scrollableView);
        } else if (scrollableView instanceof ScrollView) {
            return isScrollViewAtTop((ScrollView) scrollableView);
        } else if (scrollableView instanceof RecyclerView) {
            return isRecyclerAtTop((RecyclerView) scrollableView);
        } else if (scrollableView instanceof WebView) {
            return isWebViewAtTop((WebView) scrollableView);
        } else {
            throw new IllegalStateException(
                "scrollableView must be a instance of AdapterView|ScrollView|RecyclerView");
        }
    }

    private static boolean isRecyclerAtTop(RecyclerView scrollableView) {

        if (scrollableView != null) {
            RecyclerView.LayoutManager manager = scrollableView.getLayoutManager();
            // Only LinearLayoutManager and its subclasses, such as GridLayoutManager, are checked;
            // any other layout manager gives false.
            if (manager instanceof LinearLayoutManager) {
                View top = scrollableView.getChildAt(0);
                // An empty list, with no children laid out, counts as at the top.
                if (top == null) {
                    return true;
                }
                // Assumes the child's layout params are MarginLayoutParams. At the top when the
                // first child is the first item and sits at or below its own top margin. The
                // child's own position is read, since findFirstVisibleItemPosition skips a
                // zero-height first item such as XRecyclerView's idle refresh header.
                int topMargin = ((ViewGroup.MarginLayoutParams) top.getLayoutParams()).topMargin;
                // With a top margin of 16, a first item at top 16 is at the top; scrolling one
                // pixel moves it to 15 and the result becomes false.
                if (manager.getPosition(top) == 0 && top.getTop() >= topMargin) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean isAdapterAtTop(AdapterView scrollableView) {

        if (scrollableView != null) {
            // The first item must be visible and its view's top must be exactly 0; a first item at
            // top −5 is partly scrolled off, so the result is false.
            int position = scrollableView.getFirstVisiblePosition();

            View top = scrollableView.getChildAt(0);

            if (top == null) {
                return true;
            }

            if ((position == 0) && (top != null && top.getTop() == 0)) { // top

                return true;
            }
        }
        return false;
    }

    private static boolean isScrollViewAtTop(ScrollView scrollableView) {
        // Using <= rather than == also treats a negative scroll offset as the top.
        return scrollableView != null && scrollableView.getScrollY() <= 0;
    }

    private static boolean isWebViewAtTop(WebView scrollableView) {
        return scrollableView != null && scrollableView.getScrollY() <= 0;
    }

    @SuppressLint("NewApi")
    public void fling(int velocity, int deltaX, int deltaY) {
        // ScrollView, RecyclerView and WebView are flung vertically with velocity and no
        // horizontal component; any other view type is ignored.
        View scrollableView = getScrollableView();
        if (scrollableView instanceof AbsListView) {
            AbsListView absListView = (AbsListView) scrollableView;

            // AbsListView.fling exists from Lollipop onward; earlier versions fall back to
            // smoothScrollBy with the two delta arguments.
            if (sdkVersion >= Build.VERSION_CODES.LOLLIPOP) {
                absListView.fling(velocity);
            } else {
                absListView.smoothScrollBy(deltaX, deltaY);
            }
        } else if (scrollableView instanceof ScrollView) {
            ((ScrollView) scrollableView).fling(velocity);
        } else if (scrollableView instanceof RecyclerView) {
            ((RecyclerView) scrollableView).fling(0, velocity);
        } else if (scrollableView instanceof WebView) {
            ((WebView) scrollableView).flingScroll(0, velocity);
        }
    }

    /**
     * Lets the owner supply the current scrollable view on demand instead of storing a fixed one.
     */
    public interface ScrollableProvider {
        View getScrollableView();
    }
}
