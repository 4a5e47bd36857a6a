/*
 * Connects GiftStoreActivity's annotated view fields and its onViewClicked handler to views in the
 * inflated layout. The constructor looks up each required view by id, casts it to the field's type
 * and assigns it. It then registers debouncing click listeners on the time slot, address and phone
 * views, and each listener wraps the call to onViewClicked in click-tracing hooks. unbind undoes
 * this by clearing the activity's fields and the three listeners, and it may run only once.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.TimeSlotView;
import com.rallevel.homepluslib.widget.CircleImageView;
import com.rallevel.homepluslib.widget.banner.Banner;

public class GiftStoreActivity_ViewBinding implements Unbinder {
  private GiftStoreActivity activity;

  private View storeTimeslotView;
  private View addressView;
  private View phoneView;

  /**
   * findRequiredView throws if the id is missing from the view. The string argument names the
   * field or method for that error message.
   */
  @UiThread
  public GiftStoreActivity_ViewBinding(GiftStoreActivity activity, View view) {
    this.activity = activity;

    activity.banner = Utils.findRequiredViewAsType(view, R.id.bannerContainter, "field 'banner'", Banner.class);
    activity.storeImg = Utils.findRequiredViewAsType(view, R.id.storeImg, "field 'storeImg'", CircleImageView.class);
    activity.storeName = Utils.findRequiredViewAsType(view, R.id.storeName, "field 'storeName'", TextView.class);
    activity.storeAddress = Utils.findRequiredViewAsType(view, R.id.storeAddress, "field 'storeAddress'", TextView.class);
    activity.storeSelf = Utils.findRequiredViewAsType(view, R.id.storeSelf, "field 'storeSelf'", TextView.class);
    activity.storeAddressNext = Utils.findRequiredViewAsType(view, R.id.storeAddressNext, "field 'storeAddressNext'", ImageView.class);
    // The time slot view is both a field and a click target, so it is found once, cast, and kept
    // in storeTimeslotView for unbind.
    View view2 = Utils.findRequiredView(view, R.id.storeTimeslot, "field 'storeTimeslot' and method 'onViewClicked'");
    activity.storeTimeslot = Utils.castView(view2, R.id.storeTimeslot, "field 'storeTimeslot'", TimeSlotView.class);
    storeTimeslotView = view2;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap does not run
    // onViewClicked twice.
    view2.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          NBSActionInstrumentation.onClickEventEnter(view,this);
          activity.onViewClicked(view);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    activity.storeRecycler = Utils.findRequiredViewAsType(view, R.id.storeRecycler, "field 'storeRecycler'", RecyclerView.class);
    // view2 is reused for views bound only for clicks. Each one is saved in its own field so
    // unbind can remove its listener.
    view2 = Utils.findRequiredView(view, R.id.store_address_layout, "method 'onViewClicked'");
    addressView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          NBSActionInstrumentation.onClickEventEnter(view,this);
          activity.onViewClicked(view);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
    view2 = Utils.findRequiredView(view, R.id.store_phone_layout, "method 'onViewClicked'");
    phoneView = view2;
    view2.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          NBSActionInstrumentation.onClickEventEnter(view,this);
          activity.onViewClicked(view);
          NBSActionInstrumentation.onClickEventExit();
        }
      });
  }

  @Override
  @CallSuper
  public void unbind() {
    GiftStoreActivity activity = this.activity;
    // A second call finds activity already null and throws, so bindings are cleared at most once.
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.banner = null;
    activity.storeImg = null;
    activity.storeName = null;
    activity.storeAddress = null;
    activity.storeSelf = null;
    activity.storeAddressNext = null;
    activity.storeTimeslot = null;
    activity.storeRecycler = null;

    // Removing the listeners stops the views from holding this binding and, through it, the
    // activity.
    storeTimeslotView.setOnClickListener(null);
    storeTimeslotView = null;
    addressView.setOnClickListener(null);
    addressView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
