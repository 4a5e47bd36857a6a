/*
 * Full-screen image browser. setImages stores the URL list and start index, shows the dialog, then
 * setupViewPager sizes the window, inflates the layout and attaches the pager adapter. The adapter
 * pools removed ImageViews in recycledViews and keeps one PhotoViewAttacher per live view in
 * attachers, cleaning up the old attacher whenever a view is reused. Glide loads each URL into its
 * page, and the attacher is updated again once the image arrives so its zoom bounds fit the
 * picture. The page listener rewrites the n/total counter while the pager scrolls.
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
import com.rallevel.homepluslib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-screen pager of image URLs with a page counter and a close icon. onViewTap and the close icon
 * both dismiss the dialog.
 */
public class PhotoPreviewDialog extends Dialog implements PhotoViewAttacher.OnViewTapListener, View.OnClickListener {

    private Context context;
    private ViewPager viewPager;
    private PhotoPagerAdapter adapter;
    private ProgressBar progressBar;
    private TextView indicatorView;
    /**
     * Requested first page; values outside 0..size-1 fall back to page 0 in setupViewPager.
     */
    private int startIndex;

    /**
     * Pool of views removed by destroyItem; instantiateItem takes them back from the front of the
     * list.
     */
    private List<ImageView> recycledViews = new ArrayList<>();

    /**
     * Maps each ImageView to its current attacher so the old one can be cleaned up before the view
     * gets a new one.
     */
    private Map<ImageView, PhotoViewAttacher> attachers = new HashMap<>();

    private List<String> imageUrls = new ArrayList<>();

    private PhotoPreviewDialog(Context context) {
        this(context, R.style.lib_CommonDialog);
    }

    @SuppressWarnings("unused")
    private PhotoPreviewDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    public static PhotoPreviewDialog create(Context context) {
        return new PhotoPreviewDialog(context);
    }

    private void setupViewPager() {

        Window window = getWindow();
        if (window != null) {
            // Zero decor padding together with MATCH_PARENT width and height lets the pager fill
            // the whole screen.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(layoutParams);
            window.setWindowAnimations(R.style.lib_dialog_anim);
        }

        setContentView(R.layout.lib_dialog_showpictures);

        viewPager = findViewById(R.id.viewpager);
        indicatorView = findViewById(R.id.tv_indicator);
        progressBar = findViewById(R.id.lib_progressbar);
        progressBar.setVisibility(View.GONE);

        adapter = new PhotoPagerAdapter();
        viewPager.setAdapter(adapter);
        viewPager.setOffscreenPageLimit(0);
        viewPager.addOnPageChangeListener(new PhotoPageChangeListener());
        // With 3 URLs, startIndex 2 opens the third page, while 5 or -1 opens the first.
        viewPager.setCurrentItem(startIndex >= 0 && startIndex < imageUrls.size() ? startIndex : 0);
        findViewById(R.id.iv_close).setOnClickListener(this);
    }

    /**
     * A null list becomes an empty one, giving a pager with no pages; a non-null list is stored by
     * reference, so getCount reads whatever it holds at that moment.
     */
    public void setImages(List<String> pictureUrls, int startIndex) {
        if (pictureUrls == null) {
            this.imageUrls = new ArrayList<>();
        } else {
            this.imageUrls = pictureUrls;
        }
        this.startIndex = startIndex;

        setCancelable(true);
        // show() must come before setupViewPager so getWindow and setContentView act on a created
        // dialog.
        show();
        setupViewPager();
    }

    @Override
    public void onViewTap(View view, float x, float y) {
        dismiss();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_close) {
            dismiss();
        }
    }

    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageUrls.size();
        }

        @Override
        public void destroyItem(View container, int position, Object object) {
            ImageView imageView = (ImageView) object;
            // Detached views go into the pool instead of being discarded.
            recycledViews.add(imageView);
            ((ViewPager) container).removeView(imageView);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ImageView view;
            // Reuses a pooled view when one is available; otherwise it creates a full-size
            // ImageView.
            if (recycledViews.size() == 0) {
                ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                view = new ImageView(context);
                view.setLayoutParams(params);
            } else {
                view = recycledViews.remove(0);
                PhotoViewAttacher oldAttacher = attachers.remove(view);
                if (oldAttacher != null) {
                    oldAttacher.cleanup();
                }
            }

            // A new attacher is built on each instantiation, even for a reused view, and this dialog is
            // registered on it as its view-tap listener.
            final PhotoViewAttacher photoViewAttacher = new PhotoViewAttacher(view);
            attachers.put(view, photoViewAttacher);
            photoViewAttacher.setOnViewTapListener(PhotoPreviewDialog.this);
            // Allows pinch zoom up to 5x.
            photoViewAttacher.setMaximumScale(5.0f);
            photoViewAttacher.update();

            String url = imageUrls.get(position);

            // A non-empty URL loads through Glide; a null or empty one shows the error drawable as
            // the background instead.
            if (url != null && url.length() > 0) {
                // Clears any error background left on a reused view.
                view.setBackgroundResource(0);
                com.bumptech.glide.DrawableTypeRequest<String> request = Glide.with(context).load(url);
                request.dontAnimate();
                // Shows a 2% thumbnail first, bypasses the memory cache and limits the decoded
                // size to 600x1500 px.
                request.thumbnail(0.02f);
                request.skipMemoryCache(true);
                request.override(600, 1500);
                request.placeholder(R.drawable.lib_pic_app_details_default);
                request.error(R.drawable.lib_image_error_200_150);
                request.into(new com.bumptech.glide.request.target.GlideDrawableImageViewTarget(view) {
                    @Override
                    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource,
                            com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> glideAnimation) {
                        super.onResourceReady(resource, glideAnimation);
                        // update() runs again once the loaded resource has been set on the view.
                        photoViewAttacher.update();
                    }
                });
            } else {
                // The attacher still needs an update here, since no load callback will trigger
                // one.
                view.setBackgroundResource(R.drawable.lib_image_error_200_150);
                photoViewAttacher.update();
            }

            ((ViewPager) container).addView(view);

            return view;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

    private class PhotoPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int position, float arg1, int arg2) {
            // The counter is 1-based: position 0 of 4 URLs shows 1/4. It changes in
            // onPageScrolled, which reports the leftmost visible page while a drag is in progress.
            indicatorView.setText((position + 1) + "/" + imageUrls.size());
        }

        @Override
        public void onPageSelected(int position) {

        }
    }
}
