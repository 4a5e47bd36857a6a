/*
 * Connects MyHousekeeperActivity to its layout. The constructor looks up the three displayed views
 * by id into the activity's fields and puts debounced click listeners on the chat and call
 * buttons, both forwarding to onViewClicked. unbind undoes this by clearing the fields and
 * listeners. It works once: a second call finds target null and throws.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;
import com.rallevel.homepluslib.widget.CircleImageView;

public class MyHousekeeperActivity_ViewBinding implements Unbinder {
  private MyHousekeeperActivity target;

  /**
   * Kept, like callView, only so unbind can remove its listener.
   */
  private View imView;

  private View callView;

  @UiThread
  public MyHousekeeperActivity_ViewBinding(final MyHousekeeperActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, quoting the field description, when the id is missing or the
    // view has another type, so layout ids and field types must stay in step.
    target.recommHead = Utils.findRequiredViewAsType(source, R.id.recomm_head, "field 'recommHead'", CircleImageView.class);
    target.housekeeperName = Utils.findRequiredViewAsType(source, R.id.housekeeper_name, "field 'housekeeperName'", TextView.class);
    target.housekeeperPhone = Utils.findRequiredViewAsType(source, R.id.housekeeper_phone, "field 'housekeeperPhone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.housekeeper_im, "method 'onViewClicked'");
    imView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tracing enter and exit calls bracket the forwarded click so the handler's work is
        // counted inside the click event.
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.housekeeper_call, "method 'onViewClicked'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyHousekeeperActivity target = this.target;
    // Guards against a second unbind, because target is cleared right after this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recommHead = null;
    target.housekeeperName = null;
    target.housekeeperPhone = null;

    imView.setOnClickListener(null);
    imView = null;
    callView.setOnClickListener(null);
    callView = null;
  }
}
