/*
 * Connects RentMapActivity's layout to its fields and routes clicks from three views to
 * RentMapActivity.onClick. Each listener is debouncing and wrapped in NBS enter and exit calls.
 * unbind nulls the target's fields and removes the listeners, and may run only once.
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

public class RentMapActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which makes a second unbind throw.
   */
  private RentMapActivity target;

  private View view2131298612;

  private View view2131297115;

  private View view2131297102;

  /**
   * Views missing from the layout, or of the wrong type, make the findRequired helpers throw here.
   */
  @UiThread
  public RentMapActivity_ViewBinding(final RentMapActivity target, View source) {
    this.target = target;

    View view;
    target.downMenu = Utils.findRequiredViewAsType(source, R.id.dropDownMenu, "field 'downMenu'", DropDownMenu.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'mSearchTv' and method 'onClick'");
    target.mSearchTv = Utils.castView(view, R.id.rl_search, "field 'mSearchTv'", TextView.class);
    view2131298612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    // The list button also becomes ivList, and a click on it reaches onClick, which finishes the
    // map screen.
    view = Utils.findRequiredView(source, R.id.iv_list, "field 'ivList' and method 'onClick'");
    target.ivList = Utils.castView(view, R.id.iv_list, "field 'ivList'", ImageView.class);
    view2131297115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    // The title back button is bound only for its click and is not stored in a target field.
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
    RentMapActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.downMenu = null;
    target.mSearchTv = null;
    target.ivList = null;

    // Clearing each listener before dropping the stored view keeps the views from holding the
    // target.
    view2131298612.setOnClickListener(null);
    view2131298612 = null;
    view2131297115.setOnClickListener(null);
    view2131297115 = null;
    view2131297102.setOnClickListener(null);
    view2131297102 = null;
  }
}
