/*
 * Image carousel built in code: a full-size ViewPager with a row of dot indicators laid over it
 * near the bottom. setImages and setImageLoader only store their inputs; start() then builds one
 * page view per image, through the loader when one is set, wraps them in a fresh adapter, rebuilds
 * the dots and schedules auto-play. Auto-play is a Runnable on a main-thread Handler that advances
 * one page, wrapping from the last to the first, and reposts itself every delayTime milliseconds
 * while there is more than one page. Every page change, by hand or automatic, recolours the dots
 * through the pager's listener.
 */
package com.rallevel.homepluslib.widget.banner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rallevel.homepluslib.widget.banner.listener.OnPageSelectListener;
import com.rallevel.homepluslib.widget.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: a ViewPager of the images given to setImages, drawn by the ImageLoader, with a
 * row of dots and auto-play. A tap on a page reports its index to the OnPageSelectListener.
 */
public class Banner extends FrameLayout {

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    /**
     * Holds a copy of the caller's list, so later changes to that list reach the banner only
     * through another setImages call.
     */
    private final List<Object> images = new ArrayList<>();
    /**
     * One view per image, built by start() and handed straight out by the adapter, so each page
     * view is made once and reused.
     */
    private final List<View> pages = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageLoaderInterface imageLoader;
    private OnPageSelectListener listener;
    /**
     * Auto-play interval in milliseconds; a new value from setDelayTime is used from the next
     * scheduled step.
     */
    private int delayTime = 2000;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            if (pages.size() > 1) {
                // The modulo wraps from the last page to the first; e.g. with 3 pages, page 2 goes
                // to 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % pages.size());
                // Reposting from inside run keeps the loop going until its callbacks are removed.
                handler.postDelayed(this, delayTime);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicator = new LinearLayout(context);
        indicator.setGravity(Gravity.CENTER);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        // The dots sit 8 dp above the bottom edge, centred horizontally.
        params.bottomMargin = dp(8);
        addView(indicator, params);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }
        });
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setImageLoader(ImageLoaderInterface imageLoader) {
        this.imageLoader = imageLoader;
    }

    public void setImages(List<?> images) {
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }
    }

    public void setOnPageSelectListener(OnPageSelectListener listener) {
        this.listener = listener;
    }

    /** Builds the pages for the current images and starts auto-play when there is more than one. */
    @SuppressWarnings("unchecked")
    public void start() {
        // Cancels any pending step so calling start() again does not leave a second loop running.
        stopAutoPlay();
        pages.clear();
        for (int i = 0; i < images.size(); i++) {
            // A null from the loader, or no loader at all, falls back to a plain ImageView; with
            // no loader that view gets no image.
            View page = imageLoader != null ? imageLoader.createImageView(getContext()) : null;
            if (page == null) {
                page = new ImageView(getContext());
            }
            if (imageLoader != null) {
                imageLoader.displayImage(getContext(), images.get(i), page);
            }
            // Captured per page so the click reports this page's position in the images list.
            final int index = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onPageSelected(index);
                    }
                }
            });
            pages.add(page);
        }
        // Setting a new adapter makes the pager drop the views it holds from the previous set.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View page = pages.get(position);
                // The stored view is attached when the pager needs it and detached in destroyItem,
                // so the same instance can be shown again later.
                container.addView(page, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        indicator.removeAllViews();
        // A single image gets no dots, and startAutoPlay schedules nothing for it either.
        if (pages.size() > 1) {
            for (int i = 0; i < pages.size(); i++) {
                View dot = new View(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dp(6), dp(6));
                params.leftMargin = dp(3);
                params.rightMargin = dp(3);
                indicator.addView(dot, params);
            }
        }
        // Colours the first dot; the pager's listener takes over from there.
        updateIndicator(0);
        startAutoPlay();
    }

    public void startAutoPlay() {
        handler.removeCallbacks(autoPlay);
        if (pages.size() > 1) {
            handler.postDelayed(autoPlay, delayTime);
        }
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(autoPlay);
    }

    /** Stops auto-play for good, e.g. when the page is destroyed. */
    public void releaseBanner() {
        // Removes every pending callback on this Handler, which only this banner posts to,
        // including the auto-play step.
        handler.removeCallbacksAndMessages(null);
    }

    private void updateIndicator(int selected) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // A new oval drawable per dot on every change: white for the current page, translucent
            // white for the rest.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == selected ? Color.WHITE : 0x88FFFFFF);
            indicator.getChildAt(i).setBackground(dot);
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
