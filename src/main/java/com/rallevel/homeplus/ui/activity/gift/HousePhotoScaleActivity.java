/*
 * Shows a full-screen pager of zoomable photos whose URLs come in the launching intent, opening at
 * a given index and keeping a "position/total" counter in two text views in step with the page
 * shown. initViews reads the "currIndex" and "albumList" extras and wires the adapter and page
 * listener only when the list is non-empty. PhotoPagerAdapter builds one PhotoView per page and
 * loads its URL through ImageLoader2. The lifecycle overrides wrap each super call in NBS tracing
 * hooks, and the back control finishes the activity.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.widget.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;

/**
 * 可缩放、可左右滑动查看的房屋图片大图页
 */
@NBSInstrumented
public class HousePhotoScaleActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    HackyViewPager viewPager;
    @BindView(R.id.txt_page)
    TextView txtPage;
    @BindView(R.id.house_photos_title)
    TextView housePhotosTitle;
    /**
     * Zero-based index of the page to open; the counter shows it plus one, so index 2 of 5 photos
     * reads "3/5".
     */
    private int currentIndex;
    /**
     * Replaced in initViews by the intent's list, which may be null; the adapter and page listener
     * read this field, and they are only attached when it holds at least one URL.
     */
    private List<String> photoUrls = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing begins before super.onCreate and ends after it, so the base class's creation
        // work falls inside the measured interval.
        NBSTraceEngine.startTracing(HousePhotoScaleActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, HousePhotoScaleActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns( HousePhotoScaleActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns( HousePhotoScaleActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted( HousePhotoScaleActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped( HousePhotoScaleActivity.class.getName());
        super.onStop();
    }

    @Override
    protected void initViews() {
        // With no "currIndex" extra the default 0 opens the first photo.
        currentIndex = getIntent().getIntExtra("currIndex", 0);
        photoUrls = getIntent().getStringArrayListExtra("albumList");
        Log.e("currIndex", "currIndex==>" + currentIndex);
        Log.e("photoList.size()", "photoList.size()==>" + (photoUrls == null ? 0 : photoUrls.size()));
        // For a null or empty list nothing is attached, so the pager stays empty and both counters
        // keep their layout text.
        if (photoUrls != null && photoUrls.size() > 0) {
            viewPager.setAdapter(new PhotoPagerAdapter());
            viewPager.addOnPageChangeListener(pageChangeListener);
            // Passing true makes the pager scroll smoothly to the starting page rather than jump
            // to it.
            viewPager.setCurrentItem(currentIndex, true);
            txtPage.setText((currentIndex+1) + "/" + photoUrls.size());
            // The title shows the same counter text as txtPage.
            housePhotosTitle.setText((currentIndex+1) + "/" + photoUrls.size());
        }
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0)
        {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2)
        {
        }

        // arg0 is the newly selected zero-based position, so the counter becomes arg0+1 over the
        // list size, e.g. the last of 4 photos gives "4/4".
        @Override
        public void onPageSelected(int arg0)
        {
            NBSActionInstrumentation.onPageSelectedEnter(arg0, this);
            txtPage.setText((arg0+1) + "/" + photoUrls.size());
            housePhotosTitle.setText((arg0+1) + "/" + photoUrls.size());
            NBSActionInstrumentation.onPageSelectedExit();
        }
    };

    /**
     * Page count and the URL for each page both come from photoUrls, so that list must not change
     * while the adapter is attached.
     */
    class PhotoPagerAdapter extends PagerAdapter
    {
        @Override
        public int getCount()
        {
            return photoUrls.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position)
        {
            PhotoView photoView = new PhotoView(container.getContext());

            // The view is added at full width and height before loading, so the image fills the
            // page and can be zoomed within it.
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            ImageLoader2.loadDefault(HousePhotoScaleActivity.this, photoUrls.get(position), photoView);
            return photoView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1)
        {
            // instantiateItem returns the view itself as the page key, so an identity check is
            // enough to match them.
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // A destroyed page's view is removed and discarded; a page that comes back gets a new
            // PhotoView.
            container.removeView((View) object);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_scale;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void initParams() {

    }

    @OnClick(R.id.house_photos_back)
    public void onClick() {
        finish();
    }
}
