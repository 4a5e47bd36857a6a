/*
 * Shows a horizontally paged banner of list entries, each page giving a title, a start date and an
 * image. setList swaps in the data and attaches a fresh pager adapter, which builds each page's
 * view on demand from the shared items list. Tapping a page records an analytics click labelled
 * with its 1-based position and then hands that page's bean to the registered listener, if there
 * is one.
 */
package com.rallevel.homeplus.weiget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.service.ChannelDataEntity;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.ScreenUtils2;

import java.util.ArrayList;
import java.util.List;

public class ShowBannerView extends RelativeLayout {

    /**
     * Never null after construction, because init and setList both assign a list. The adapter
     * reads it for both the page count and each page's data.
     */
    private List<ChannelDataEntity.ChannelDataBean> items;
    private ViewPager viewPager;
    private Context context;

    /**
     * Optional; page clicks check it for null before forwarding, so leaving it unset only skips
     * the callback.
     */
    private ItemClickListener itemClickListener;

    public ShowBannerView(Context context) {
        super(context);
        init(context);
    }

    /**
     * A null list becomes an empty one, so getCount returns 0 and no pages are built. A non-null
     * list is kept by reference, not copied.
     */
    public void setList(List<ChannelDataEntity.ChannelDataBean> list) {
        if (list == null) {
            items = new ArrayList<>();
        } else {
            items = list;
        }

        // A new adapter instance on each call makes the pager drop its old pages and rebuild from
        // the list just assigned.
        viewPager.setAdapter(new BannerPagerAdapter());
    }

    public void setOnActivityItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(ChannelDataEntity.ChannelDataBean bean);
    }


    /**
     * Shared by all three constructors; it must run before setList, because setList uses the
     * viewPager it looks up.
     */
    private void init(Context context) {
        this.context = context;
        // Inflated with no parent and then attached by addView below, so the layout's views become
        // children of this RelativeLayout.
        View view = View.inflate(context, R.layout.item_banner_head, null);
        // Sizes the inflated header through ScreenUtils2 with a fixed ratio, so the banner's
        // proportions come from this value rather than from the layout file.
        ScreenUtils2.setViewRatio(this.context, view, 0.7866667f);
        items = new ArrayList<>();
        addView(view);
        // The lookup only succeeds after addView, since the pager lives inside the inflated view
        // and findViewById searches this view's children.
        viewPager = findViewById(R.id.viewpager);
        // Right padding with clipToPadding off lets the next page show inside the padded strip
        // beside the current one.
        viewPager.setPadding(0, 0, getResources().getDimensionPixelOffset(R.dimen.bannerheadview_padding), 0);
        viewPager.setClipToPadding(false);
    }


    public ShowBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ShowBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Each page view is its own key object: instantiateItem returns the view, isViewFromObject
     * compares by identity, and destroyItem removes that same view.
     */
    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Inflated fresh for each position; pages are not recycled between positions.
            View view = View.inflate(context, R.layout.item_char_banner_head, null);
            final ChannelDataEntity.ChannelDataBean bean = items.get(position);
            //活动标题
            TextView tvTitle = view.findViewById(R.id.tv_title);
            // Empty or null text is set explicitly to "", so a page never shows stale text.
            if (!TextUtils.isEmpty(bean.getTitle())) {
                tvTitle.setText(bean.getTitle());
            } else {
                tvTitle.setText("");
            }
            //活动时间
            TextView tvTime = view.findViewById(R.id.tv_time);
            if (!TextUtils.isEmpty(bean.getActivityStartDate())) {
                tvTime.setText(bean.getActivityStartDate());
            } else {
                tvTime.setText("");
            }
            //活动图片
            ImageView imgBanner = view.findViewById(R.id.img_banner);
            // With no image string, a bundled placeholder resource is loaded through the same
            // ImageLoader2 call instead.
            if (!TextUtils.isEmpty(bean.getTypeImg())) {
                Object url = bean.getTypeImg();
                ImageLoader2.loadObjectDefault(context, url, imgBanner);
            } else {
                ImageLoader2.loadObjectDefault(context, Integer.valueOf(R.mipmap.item_banner), imgBanner);
            }

            view.setOnClickListener(new OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    // The analytics label is 1-based, so the first page is reported with suffix 1.
                    SensorDataHelper.instance.trackAppClick(
                            SensorDataHelper.SensorPropertyPage.HOME_PAGE.getPageName(),
                            SensorDataHelper.SensorPropertyModule.ACTIVITY_NOTICE_MODULE.getModuleName(),"预告" + (position + 1));
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(bean);
                    }
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            // The page must be added to the container here, because the pager only gets the
            // returned key and destroyItem later removes it from the container.
            container.addView(view);
            return view;
        }
    }
}
