/*
 * Connects RentActivity's layout to its fields and routes clicks from five views to
 * RentActivity.onClick. The constructor looks up each view by id, stores it in the target field,
 * and installs a debouncing listener wrapped in NBS enter and exit calls. The same views are kept
 * here so that unbind can remove the listeners and null the target's fields. unbind must follow
 * the constructor and may run only once.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.DropDownMenu;

public class RentActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind. That null is the marker the repeated-unbind check tests.
   */
  private RentActivity target;

  /**
   * Each view field holds a clicked view so unbind can later detach its listener.
   */
  private View view2131298612;

  private View view2131298508;

  private View view2131297130;

  private View view2131297118;

  private View view2131297102;

  @UiThread
  public RentActivity_ViewBinding(final RentActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw when the id is missing from the layout or the view has
    // another type, so a layout change fails at bind time.
    target.downMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'downMenu'", DropDownMenu.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'mSearchTv' and method 'onClick'");
    target.mSearchTv = Utils.castView(view, R.id.rl_search, "field 'mSearchTv'", TextView.class);
    view2131298612 = view;
    // The debouncing listener suppresses rapid repeat clicks. Because onClick makes its own NBS
    // enter and exit calls as well, each click passes through two nested pairs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    view = Utils.findRequiredView(source, R.id.tv_location, "field 'tvLocation' and method 'onClick'");
    target.tvLocation = Utils.castView(view, R.id.tv_location, "field 'tvLocation'", TextView.class);
    view2131298508 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    view2131297130 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    view = Utils.findRequiredView(source, R.id.iv_map, "field 'ivMap' and method 'onClick'");
    target.ivMap = Utils.castView(view, R.id.iv_map, "field 'ivMap'", ImageView.class);
    view2131297118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    // The title back button has no field. It is bound only for its click.
    view = Utils.findRequiredView(source, R.id.title_left_menu, "method 'onClick'");
    view2131297102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RentActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downMenu = null;
    target.mSearchTv = null;
    target.tvLocation = null;
    target.ivShare = null;
    target.ivMap = null;

    // Removing the listeners stops the views from keeping the cleared target reachable through the
    // anonymous listeners.
    view2131298612.setOnClickListener(null);
    view2131298612 = null;
    view2131298508.setOnClickListener(null);
    view2131298508 = null;
    view2131297130.setOnClickListener(null);
    view2131297130 = null;
    view2131297118.setOnClickListener(null);
    view2131297118 = null;
    view2131297102.setOnClickListener(null);
    view2131297102 = null;
  }
}
