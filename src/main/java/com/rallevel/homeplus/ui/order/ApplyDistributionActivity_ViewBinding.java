/*
 * Binds the distribution-request screen's views into an ApplyDistributionActivity and sends clicks
 * from three header rows to its single onViewClicked handler. The constructor looks up each
 * required view by id in the source hierarchy and writes it, cast, into the activity's fields. It
 * also keeps its own references to the three clickable rows so that unbind can detach their
 * listeners. unbind may run only once: afterwards the activity's view fields are null and a second
 * call throws.
 */
package com.rallevel.homeplus.ui.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.GoodsNumView;
import com.rallevel.homeplus.weiget.HorizontalLineTextView;
import com.rallevel.homepluslib.widget.CircleImageView;

public class ApplyDistributionActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null here marks the binding as cleared, which is what the check in unbind
   * relies on.
   */
  private ApplyDistributionActivity target;

  /**
   * Kept only so unbind can remove this row's click listener; the activity has no field for it.
   */
  private View addressTopView;

  private View timeTopView;

  private View buildTopView;

  /**
   * Must run on the UI thread, and source must already contain every id looked up below.
   */
  @UiThread
  public ApplyDistributionActivity_ViewBinding(final ApplyDistributionActivity target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is missing or the view is not of the
    // requested class, so a layout change fails at bind time rather than as a later null.
    target.applyDistShopCiv = Utils.findRequiredViewAsType(source, R.id.apply_dist_shop_civ, "field 'applyDistShopCiv'", CircleImageView.class);
    target.applyDistShopName = Utils.findRequiredViewAsType(source, R.id.apply_dist_shop_name, "field 'applyDistShopName'", TextView.class);
    target.applyDistGoodsImg = Utils.findRequiredViewAsType(source, R.id.apply_dist_goods_img, "field 'applyDistGoodsImg'", ImageView.class);
    target.applyDistGoodsName = Utils.findRequiredViewAsType(source, R.id.apply_dist_goods_name, "field 'applyDistGoodsName'", TextView.class);
    target.applyDistGoodsAttrs = Utils.findRequiredViewAsType(source, R.id.apply_dist_goods_attrs, "field 'applyDistGoodsAttrs'", TextView.class);
    target.applyDistSaleAmount = Utils.findRequiredViewAsType(source, R.id.apply_dist_sale_amount, "field 'applyDistSaleAmount'", TextView.class);
    target.applyDistGoodsAmount = Utils.findRequiredViewAsType(source, R.id.apply_dist_goods_amount, "field 'applyDistGoodsAmount'", HorizontalLineTextView.class);
    target.applyDistGoodsCount = Utils.findRequiredViewAsType(source, R.id.apply_dist_goods_count, "field 'applyDistGoodsCount'", TextView.class);
    target.applyDistName = Utils.findRequiredViewAsType(source, R.id.apply_dist_name, "field 'applyDistName'", TextView.class);
    target.applyDistBuild = Utils.findRequiredViewAsType(source, R.id.apply_dist_build, "field 'applyDistBuild'", TextView.class);
    target.applyDistAddress = Utils.findRequiredViewAsType(source, R.id.apply_dist_address, "field 'applyDistAddress'", TextView.class);
    target.applyDistTime = Utils.findRequiredViewAsType(source, R.id.apply_dist_time, "field 'applyDistTime'", TextView.class);
    target.applyDistNumber = Utils.findRequiredViewAsType(source, R.id.apply_dist_number, "field 'applyDistNumber'", TextView.class);
    target.applyDistNumSwitch = Utils.findRequiredViewAsType(source, R.id.apply_dist_num_switch, "field 'applyDistNumSwitch'", GoodsNumView.class);
    target.applyDistRemainning = Utils.findRequiredViewAsType(source, R.id.apply_dist_remainning, "field 'applyDistRemainning'", TextView.class);
    target.applyDistRemark = Utils.findRequiredViewAsType(source, R.id.apply_dist_remark, "field 'applyDistRemark'", EditText.class);
    target.applyDistRemarkNum = Utils.findRequiredViewAsType(source, R.id.apply_dist_remark_num, "field 'applyDistRemarkNum'", TextView.class);
    // The same local is reused for each clickable row; all three rows call the one handler, so
    // onViewClicked has to tell them apart by the clicked view's id.
    view = Utils.findRequiredView(source, R.id.apply_dist_address_top, "method 'onViewClicked'");
    addressTopView = view;
    // The debouncing listener drops clicks that follow too quickly on an earlier one, so a fast
    // double tap on the row reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The enter and exit hooks bracket the real handler for the monitoring agent's click
        // tracing; exit is reached only if onViewClicked returns normally.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_dist_time_top, "method 'onViewClicked'");
    timeTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.apply_dist_build_top, "method 'onViewClicked'");
    buildTopView = view;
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
    // Copying to a local and nulling the field before clearing anything makes a repeat call hit
    // the exception instead of touching an already released activity.
    ApplyDistributionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references into the view tree, so the views can be
    // collected once the screen is gone.
    target.applyDistShopCiv = null;
    target.applyDistShopName = null;
    target.applyDistGoodsImg = null;
    target.applyDistGoodsName = null;
    target.applyDistGoodsAttrs = null;
    target.applyDistSaleAmount = null;
    target.applyDistGoodsAmount = null;
    target.applyDistGoodsCount = null;
    target.applyDistName = null;
    target.applyDistBuild = null;
    target.applyDistAddress = null;
    target.applyDistTime = null;
    target.applyDistNumber = null;
    target.applyDistNumSwitch = null;
    target.applyDistRemainning = null;
    target.applyDistRemark = null;
    target.applyDistRemarkNum = null;

    // Each listener is removed before its reference is dropped, because the anonymous listeners
    // capture target and would otherwise keep the activity reachable from the views.
    addressTopView.setOnClickListener(null);
    addressTopView = null;
    timeTopView.setOnClickListener(null);
    timeTopView = null;
    buildTopView.setOnClickListener(null);
    buildTopView = null;
  }
}
