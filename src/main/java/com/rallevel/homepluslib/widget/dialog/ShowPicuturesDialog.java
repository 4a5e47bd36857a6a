/*
 * Full-screen dialog that pages through a list of image URLs with zoomable views. showImages
 * stores the URLs and the start index, shows the dialog and then builds the pager. The pager
 * adapter reuses ImageViews from a recycle list and gives each a fresh PhotoViewAttacher, which is
 * tracked per view so the old one can be cleaned up on reuse. Glide loads each page's image and
 * then refreshes the attacher, and a tap on the photo or the close button dismisses the dialog.
 */
package com.rallevel.homepluslib.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homepluslib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@NBSInstrumented
public class ShowPicuturesDialog extends Dialog implements View.OnClickListener, uk.co
        .senab.photoview.PhotoViewAttacher.OnViewTapListener {
    /**
     * Never null: showImages replaces a null argument with an empty list, and getCount and the
     * indicator read its size.
     */
    private List<String> imageUrls = new ArrayList<>();
    private int startPosition;
    /**
     * Views removed by destroyItem wait here and are taken again by instantiateItem before any new
     * ImageView is created.
     */
    private List<ImageView> recycledImages = new ArrayList<>();
    /**
     * Maps each ImageView to its current attacher, so reuse can clean up the previous attacher
     * before attaching a new one.
     */
    private Map<ImageView, uk.co.senab.photoview.PhotoViewAttacher> attachers = new HashMap<>();
    private ViewPager viewPager;
    private TextView indicatorText;
    private ProgressBar progressBar;
    private InnerPageAdapter pageAdapter;
    private Context context;

    private ShowPicuturesDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    private ShowPicuturesDialog(Context context) {
        this(context, R.style.lib_CommonDialog);
    }

    public static ShowPicuturesDialog newInstance(Context context) {
        return new ShowPicuturesDialog(context);
    }

    /**
     * 打开该{@link Dialog}
     *
     * @param imageUrls     图片的路径
     * @param startPosition 起始坐标
     */
    public void showImages(List<String> imageUrls, int startPosition) {
        // A null list becomes empty, so the pager shows zero pages instead of failing on size().
        this.imageUrls = (imageUrls == null) ? new ArrayList<String>() : imageUrls;
        this.startPosition = startPosition;

        setCancelable(true);
        show();
        // Views are set up after show(), and each call builds a new adapter and listener for the
        // new list.
        setupViews();
    }

    private void setupViews() {
        Window window = getWindow();
        if (window != null) {
            // Removing decor padding and forcing MATCH_PARENT makes the pictures fill the whole
            // screen.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            /*设置界面进入方式*/
            window.setWindowAnimations(R.style.lib_dialog_anim);
        }
        setContentView(R.layout.lib_dialog_showpictures);

        viewPager = findViewById(R.id.viewpager);
        indicatorText = findViewById(R.id.tv_indicator);
        progressBar = findViewById(R.id.lib_progressbar);
        progressBar.setVisibility(View.GONE);

        pageAdapter = new InnerPageAdapter();
        viewPager.setAdapter(pageAdapter);
        viewPager.setOffscreenPageLimit(0);
        viewPager.addOnPageChangeListener(new PageChangeListener());
        // An out-of-range start falls back to the first page; for example, 5 URLs with
        // startPosition 7 or -1 opens page 0.
        viewPager.setCurrentItem(
                (startPosition >= 0 && startPosition < imageUrls.size()) ? startPosition : 0);

        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    /**********************PHOTO VIEW 点击事件的实现*************************/
    @Override
    public void onViewTap(View view, float x, float y) {
        // A single tap on the zoomable photo closes the dialog.
        dismiss();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The click handling is wrapped in the instrumentation enter and exit calls and is then
        // reported to the analytics click tracker.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private class InnerPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ImageView imageView = (ImageView) object;

            // The removed view is kept for reuse; its attacher stays in the map until the view is
            // reused.
            recycledImages.add(imageView);
            ((ViewPager) container).removeView(imageView);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ImageView newView;
            // A new ImageView is created only when no recycled one is available, and views are
            // reused in the order they were recycled.
            if (recycledImages.size() == 0) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

                newView = new ImageView(context);
                newView.setLayoutParams(params);
            } else {
                newView = recycledImages.remove(0);
                // The previous attacher is cleaned up so the reused view does not keep two zoom
                // handlers.
                uk.co.senab.photoview.PhotoViewAttacher oldAttacher = attachers.remove(newView);
                if (oldAttacher != null) {
                    oldAttacher.cleanup();
                }
            }

            // Every instantiated page gets a new attacher with taps routed to this dialog and zoom
            // capped at 5x.
            final uk.co.senab.photoview.PhotoViewAttacher attacher = new uk.co.senab.photoview.PhotoViewAttacher(newView);
            attachers.put(newView, attacher);
            attacher.setOnViewTapListener(ShowPicuturesDialog.this);
            attacher.setMaximumScale(5.f);
            attacher.update();

            String url = imageUrls.get(position);
            // A null or empty URL shows the error background with no network load and updates the
            // attacher for the new content.
            if (url == null || url.length() <= 0) {
                newView.setBackgroundResource(R.drawable.lib_image_error_200_150);
                attacher.update();
            } else {
                // Clears the error background a reused view may still carry. Glide loads a 2%
                // thumbnail first, skips the memory cache, limits size to 600x1500, and uses
                // placeholder and error drawables.
                newView.setBackgroundResource(0);
                Glide.with(context).load(url)
                        .dontAnimate()
                        .thumbnail(0.02f)
                        .skipMemoryCache(true)
                        .override(600, 1500)
                        .placeholder(R.drawable.lib_pic_app_details_default)
                        .error(R.drawable.lib_image_error_200_150)
                        .into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(newView) {
                            @Override
                            public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation
                                    .GlideAnimation<?
                                    super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
                                super.onResourceReady(resource, glideAnimation);

                                // After the drawable arrives, the attacher recomputes its scale so
                                // zoom and fit match the real image size.
                                attacher.update();
                            }
                        });
            }

            ((ViewPager) container).addView(newView);
            return newView;
        }
    }

    @NBSInstrumented
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixel) {
            // Shows a one-based counter while scrolling; for example, position 2 with 5 URLs reads
            // "3/5".
            indicatorText.setText((position + 1) + "/" + imageUrls.size());
        }

        @Override
        public void onPageSelected(int position) {
            // Only the instrumentation enter and exit calls run here; a page selection changes
            // nothing else.
            NBSActionInstrumentation.onPageSelectedEnter(position, this);
            NBSActionInstrumentation.onPageSelectedExit();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
