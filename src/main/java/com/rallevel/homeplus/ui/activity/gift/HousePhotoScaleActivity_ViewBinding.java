/*
 * Binds HousePhotoScaleActivity's three view fields and its back-button click to views found under
 * a source view, and undoes that on unbind. The constructor looks up each required view by id,
 * casting the pager and text views to their field types. The back button gets a debouncing
 * listener that calls target.onClick between NBS click hooks. unbind clears the target first, so a
 * second call throws, then nulls the fields and detaches the listener.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;
import com.rallevel.homepluslib.widget.HackyViewPager;

public class HousePhotoScaleActivity_ViewBinding implements Unbinder {
  private HousePhotoScaleActivity target;

  /**
   * Held so unbind can remove the click listener it set.
   */
  private View view2131296961;

  @UiThread
  public HousePhotoScaleActivity_ViewBinding(final HousePhotoScaleActivity target, View source) {
    this.target = target;

    View view;
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", HackyViewPager.class);
    target.txtPage = Utils.findRequiredViewAsType(source, R.id.txt_page, "field 'txtPage'", TextView.class);
    target.housePhotosTitle = Utils.findRequiredViewAsType(source, R.id.house_photos_title, "field 'housePhotosTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.house_photos_back, "method 'onClick'");
    view2131296961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    HousePhotoScaleActivity target = this.target;
    // The bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.txtPage = null;
    target.housePhotosTitle = null;

    view2131296961.setOnClickListener(null);
    view2131296961 = null;
  }
}
