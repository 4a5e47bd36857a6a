/*
 * Wraps a RecyclerView adapter so its rows slide in from the bottom over 400 ms, and gives the
 * view a default item animator with 100 ms add and remove animations.
 */
package com.rallevel.homeplus.adapter.base;

import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;

public class AnimationHelper {
    public static RecyclerView.Adapter addSlideInAnimation(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        AnimationAdapter animationAdapter = new SlideInBottomAnimationAdapter(adapter);
        animationAdapter.setDuration(400);
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        itemAnimator.setAddDuration(100);
        itemAnimator.setRemoveDuration(100);
        recyclerView.setItemAnimator(itemAnimator);
        // The caller must set this returned wrapper on the view, not the original adapter, or the
        // slide-in does not run.
        return animationAdapter;
    }
}
