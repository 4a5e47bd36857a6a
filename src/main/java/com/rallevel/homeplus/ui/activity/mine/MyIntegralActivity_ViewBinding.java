/*
 * Connects MyIntegralActivity to its layout. It fills the indicator, pager and total-points fields
 * by id, and puts a debounced listener on the mall entry that calls the no-argument onViewClicked
 * inside tracing calls. unbind clears those fields and the listener, and throws if it is called a
 * second time.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class MyIntegralActivity_ViewBinding implements Unbinder {
  private MyIntegralActivity target;

  /**
   * Kept only so unbind can remove the mall listener.
   */
  private View mallView;

  @UiThread
  public MyIntegralActivity_ViewBinding(final MyIntegralActivity target, View source) {
    this.target = target;

    // Each required lookup fails with the quoted field description if the id is missing or the
    // view has the wrong type.
    target.integralIndicator = Utils.findRequiredViewAsType(source, R.id.integral_indicator, "field 'integralIndicator'", MagicIndicator.class);
    target.integralViewpage = Utils.findRequiredViewAsType(source, R.id.integral_viewpage, "field 'integralViewpage'", ViewPager.class);
    target.integralNumber = Utils.findRequiredViewAsType(source, R.id.integral_number, "field 'integralNumber'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.integral_mall, "method 'onViewClicked'");
    mallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked();
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyIntegralActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind hits the check above.
    this.target = null;

    target.integralIndicator = null;
    target.integralViewpage = null;
    target.integralNumber = null;

    mallView.setOnClickListener(null);
    mallView = null;
  }
}
