/*
 * Binds AgainTakePhotoActivity's views from a source view and sends clicks on bt_sure to the
 * activity's onClick; unbind undoes both. The constructor writes five view fields straight into
 * the target. It keeps the bt_sure view in btSureView so unbind can remove its listener later.
 * unbind can run once only, after the constructor.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class AgainTakePhotoActivity_ViewBinding implements Unbinder {
  private AgainTakePhotoActivity target;

  private View btSureView;

  @UiThread
  public AgainTakePhotoActivity_ViewBinding(final AgainTakePhotoActivity target, View source) {
    this.target = target;

    View view;
    target.rySuccess = Utils.findRequiredViewAsType(source, R.id.ry_success, "field 'rySuccess'", RelativeLayout.class);
    target.ri_heard = Utils.findRequiredViewAsType(source, R.id.ri_heard, "field 'ri_heard'", RoundedImageView.class);
    // bt_sure is looked up as a plain View first, so the same instance serves both the typed field
    // and the click listener; the description string names both bindings.
    view = Utils.findRequiredView(source, R.id.bt_sure, "field 'bt_sure' and method 'onClick'");
    target.bt_sure = Utils.castView(view, R.id.bt_sure, "field 'bt_sure'", Button.class);
    btSureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The NBS enter and exit hooks bracket the delegated click, so the activity's onClick is
        // recorded as one event.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tv_success = Utils.findRequiredViewAsType(source, R.id.tv_success, "field 'tv_success'", TextView.class);
    target.et_reason = Utils.findRequiredViewAsType(source, R.id.et_reason, "field 'et_reason'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AgainTakePhotoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind call hit the check above and throw.
    this.target = null;

    target.rySuccess = null;
    target.ri_heard = null;
    target.bt_sure = null;
    target.tv_success = null;
    target.et_reason = null;

    btSureView.setOnClickListener(null);
    btSureView = null;
  }
}
