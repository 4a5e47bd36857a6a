/*
 * Shows a swipeable row of community show items, inflating item_recommend_community for each
 * position of mCommunityEntityList. Each page shows the entity's image with a shade overlay, or a
 * default picture without the overlay when typeImg is empty, plus the entity's title. Tapping the
 * image opens ShowDetailActivity, passing the entity's channel as "title" and its id as "id".
 * setData replaces the list but does not call notifyDataSetChanged itself, so the caller must call
 * it for the pager to pick up a new count.
 */
package com.rallevel.homeplus.adapter.service;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.service.ShowCommunityEntity;
import com.rallevel.homeplus.ui.activity.show.ShowDetailActivity;
import com.rallevel.homepluslib.image.ImageLoader2;

import java.util.ArrayList;
import java.util.List;

public class ServiceFragmentActivityAdapter extends PagerAdapter {
    private List<ShowCommunityEntity> mCommunityEntityList;
    private Context mContext;

    public ServiceFragmentActivityAdapter(Context context) {
        mContext = context;
        mCommunityEntityList = new ArrayList<>();
    }

    public void setData(List<ShowCommunityEntity> data) {
        // A null argument becomes an empty list, so getCount and instantiateItem always have a
        // list to read; a non-null list is kept by reference.
        mCommunityEntityList = data == null ? new ArrayList<>() : data;
    }

    public List<ShowCommunityEntity> getData() {
        // Returns the live list rather than a copy, so changes a caller makes to it reach the
        // adapter.
        return mCommunityEntityList == null ? new ArrayList<>() : mCommunityEntityList;
    }

    @Override
    public int getCount() {
        return mCommunityEntityList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent; the view is attached to the container by addView below.
        View view = View.inflate(mContext, R.layout.item_recommend_community, null);
        ImageView communityImg = view.findViewById(R.id.community_img);
        ImageView communityShadowImg = view.findViewById(R.id.community_shadow_img);
        TextView communityTv = view.findViewById(R.id.community_tv);
        // Declared final so the click listener can capture it.
        final ShowCommunityEntity entity = mCommunityEntityList.get(position);
        // With an image URL, the shade cover is shown over the remote picture; otherwise the
        // overlay is hidden and the default picture is loaded.
        if (!TextUtils.isEmpty(entity.typeImg)) {
            communityShadowImg.setVisibility(View.VISIBLE);
            // The drawable id is boxed so that it goes through the same object-based loader as the
            // URL.
            ImageLoader2.loadObjectDefault(mContext, Integer.valueOf(R.drawable.active_shade_cover), communityShadowImg);
            ImageLoader2.loadObjectDefault(mContext, entity.typeImg, communityImg);
        } else {
            communityShadowImg.setVisibility(View.GONE);
            ImageLoader2.loadObjectDefault(mContext, Integer.valueOf(R.drawable.pic_list_default), communityImg);
        }
        // An empty title leaves the TextView with whatever text the layout gives it.
        if (!TextUtils.isEmpty(entity.title)) {
            communityTv.setText(entity.title);
        }
        communityImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The enter and exit calls bracket the click handling for instrumentation, and the
                // last call reports the click to tracking.
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent intent = new Intent(mContext, ShowDetailActivity.class);
                intent.putExtra("title", entity.channel);
                intent.putExtra("id", entity.id);
                mContext.startActivity(intent);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The inflated view is returned as the page key that isViewFromObject compares against.
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
