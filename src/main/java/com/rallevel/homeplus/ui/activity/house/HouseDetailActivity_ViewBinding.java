/*
 * Binds HouseDetailActivity's views from its layout and routes nine clickable views to the
 * activity's single onViewClicked handler. Each click view is looked up as required and, where the
 * activity has a field for it, cast into that field. It is then kept in a private View field and
 * given a DebouncingOnClickListener that calls onViewClicked between instrumentation enter and
 * exit calls. unbind nulls the activity's fields and detaches every listener through the retained
 * View fields.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class HouseDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; null after unbind, which marks the bindings as cleared.
   */
  private HouseDetailActivity target;

  /**
   * Click views are kept here apart from the activity fields, because three of them (back, VR,
   * phone) have no activity field and all nine need their listeners removed in unbind.
   */
  private View navShareImgView;

  private View houseDetailCollectIvView;

  private View houseDetailReserverView;

  private View houseDetailLeaseView;

  private View houseDistributedView;

  private View houseRuleView;

  private View navBackLayoutView;

  private View houseDetailCollectLayoutView;

  private View houseDetailPhoneView;

  @UiThread
  public HouseDetailActivity_ViewBinding(final HouseDetailActivity target, View source) {
    this.target = target;

    // Holds each click view in turn between lookup, cast and listener setup.
    View view;
    target.houseDetailTitle = Utils.findRequiredViewAsType(source, R.id.house_detail_title, "field 'houseDetailTitle'", TextView.class);
    target.houseIndicator = Utils.findRequiredViewAsType(source, R.id.house_indicator, "field 'houseIndicator'", MagicIndicator.class);
    // findRequiredView throws when the id is absent; the description names both the field and the
    // click method, so the error shows what the binding needed.
    view = Utils.findRequiredView(source, R.id.nav_share_img, "field 'navShareImg' and method 'onViewClicked'");
    // castView checks that the found view is an ImageView before it is stored in the field.
    target.navShareImg = Utils.castView(view, R.id.nav_share_img, "field 'navShareImg'", ImageView.class);
    navShareImgView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable has run on the main
    // thread, so rapid taps reach onViewClicked once. Every handler passes the clicked view,
    // letting onViewClicked tell the nine apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.houseViewpager = Utils.findRequiredViewAsType(source, R.id.house_viewpager, "field 'houseViewpager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.house_detail_collect_iv, "field 'houseDetailCollectIv' and method 'onViewClicked'");
    target.houseDetailCollectIv = Utils.castView(view, R.id.house_detail_collect_iv, "field 'houseDetailCollectIv'", ImageView.class);
    houseDetailCollectIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.houseDetailLeaseEnd = Utils.findRequiredViewAsType(source, R.id.house_detail_lease_end, "field 'houseDetailLeaseEnd'", TextView.class);
    // Found without a type, since the field holds a plain View.
    target.houseDetailLeaseLine = Utils.findRequiredView(source, R.id.house_detail_lease_line, "field 'houseDetailLeaseLine'");
    view = Utils.findRequiredView(source, R.id.house_detail_reserver, "field 'houseDetailReserver' and method 'onViewClicked'");
    target.houseDetailReserver = Utils.castView(view, R.id.house_detail_reserver, "field 'houseDetailReserver'", TextView.class);
    houseDetailReserverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.house_detail_lease, "field 'houseDetailLease' and method 'onViewClicked'");
    target.houseDetailLease = Utils.castView(view, R.id.house_detail_lease, "field 'houseDetailLease'", TextView.class);
    houseDetailLeaseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.house_distributed, "field 'houseDistributed' and method 'onViewClicked'");
    target.houseDistributed = Utils.castView(view, R.id.house_distributed, "field 'houseDistributed'", TextView.class);
    houseDistributedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.houseBottomLl = Utils.findRequiredViewAsType(source, R.id.house_bottom_ll, "field 'houseBottomLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.house_rule, "field 'houseRule' and method 'onViewClicked'");
    target.houseRule = Utils.castView(view, R.id.house_rule, "field 'houseRule'", TextView.class);
    houseRuleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // houseVeticalLine is likewise stored as a plain View without a cast.
    target.houseVeticalLine = Utils.findRequiredView(source, R.id.house_vetical_line, "field 'houseVeticalLine'");
    target.mRlBtnBackground = Utils.findRequiredViewAsType(source, R.id.rl_btn_background, "field 'mRlBtnBackground'", RelativeLayout.class);
    // The back, VR and phone views are bound for clicks only; the activity keeps no field for
    // them.
    view = Utils.findRequiredView(source, R.id.house_detail_back_iv, "method 'onViewClicked'");
    navBackLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.house_detail_vr_iv, "method 'onViewClicked'");
    // The VR view is held in houseDetailCollectLayoutView, and unbind clears it under that name.
    houseDetailCollectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.house_detail_phone_iv, "method 'onViewClicked'");
    houseDetailPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Activity fields are nulled first; the click views stay reachable through the private View
    // fields below.
    target.houseDetailTitle = null;
    target.houseIndicator = null;
    target.navShareImg = null;
    target.houseViewpager = null;
    target.houseDetailCollectIv = null;
    target.houseDetailLeaseEnd = null;
    target.houseDetailLeaseLine = null;
    target.houseDetailReserver = null;
    target.houseDetailLease = null;
    target.houseDistributed = null;
    target.houseBottomLl = null;
    target.houseRule = null;
    target.houseVeticalLine = null;
    target.mRlBtnBackground = null;

    // Removing each listener drops the view's reference to the anonymous class, which captures
    // target, and then the retained view is released.
    navShareImgView.setOnClickListener(null);
    navShareImgView = null;
    houseDetailCollectIvView.setOnClickListener(null);
    houseDetailCollectIvView = null;
    houseDetailReserverView.setOnClickListener(null);
    houseDetailReserverView = null;
    houseDetailLeaseView.setOnClickListener(null);
    houseDetailLeaseView = null;
    houseDistributedView.setOnClickListener(null);
    houseDistributedView = null;
    houseRuleView.setOnClickListener(null);
    houseRuleView = null;
    navBackLayoutView.setOnClickListener(null);
    navBackLayoutView = null;
    houseDetailCollectLayoutView.setOnClickListener(null);
    houseDetailCollectLayoutView = null;
    houseDetailPhoneView.setOnClickListener(null);
    houseDetailPhoneView = null;
  }
}
