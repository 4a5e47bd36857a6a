/*
 * Binds the finish screen's four views by id and routes clicks on back and save to
 * TakePhotoFinishActivity.onClick. unbind later undoes all of it. The binding keeps its own
 * references to the two clickable views so unbind can still detach their listeners after the
 * target's fields are cleared.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class TakePhotoFinishActivity_ViewBinding implements Unbinder {
  private TakePhotoFinishActivity target;

  private View backView;

  private View saveView;

  @UiThread
  public TakePhotoFinishActivity_ViewBinding(final TakePhotoFinishActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw if the id is missing from the layout and name the field in
    // the message. So a layout change fails at bind time, not on first use.
    target.riHeard = Utils.findRequiredViewAsType(source, R.id.ri_heard, "field 'riHeard'", RoundedImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debouncing listener drops a click that comes in quick succession after another. This
    // keeps a double tap on save from starting two uploads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_save, "field 'ivSave' and method 'onClick'");
    target.ivSave = Utils.castView(view, R.id.iv_save, "field 'ivSave'", ImageView.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        NBSActionInstrumentation.onClickEventEnter(clicked, this);
        target.onClick(clicked);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TakePhotoFinishActivity target = this.target;
    // A second unbind is treated as an error instead of being ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.riHeard = null;
    target.ivBack = null;
    target.ivSave = null;
    target.loading = null;

    // Listeners are cleared through the saved views, because target.ivBack and target.ivSave were
    // already set to null above.
    backView.setOnClickListener(null);
    backView = null;
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
