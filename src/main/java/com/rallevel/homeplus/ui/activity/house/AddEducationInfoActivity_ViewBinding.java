/*
 * Connects AddEducationInfoActivity to its inflated layout. The constructor looks up five required
 * views into the activity's fields and gives four clickable views debounced listeners, which all
 * forward to onViewClicked with each click bracketed by NBS enter and exit calls. unbind reverses
 * this exactly once: it nulls the activity's fields and detaches every listener. The four view
 * fields exist only so unbind can reach those views.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class AddEducationInfoActivity_ViewBinding implements Unbinder {
  private AddEducationInfoActivity target;

  private View educationView;
  private View startTimeView;
  private View endTimeView;
  private View confirmView;

  @UiThread
  public AddEducationInfoActivity_ViewBinding(final AddEducationInfoActivity target, View source) {
    this.target = target;

    // Each lookup fails if the id is absent or the view has another type, and the quoted text
    // names the field in that error.
    target.tvEducation = Utils.findRequiredViewAsType(source, R.id.tv_education, "field 'tvEducation'", TextView.class);
    target.etSchoolName = Utils.findRequiredViewAsType(source, R.id.et_school_name, "field 'etSchoolName'", EditText.class);
    target.etMajorName = Utils.findRequiredViewAsType(source, R.id.et_major_name, "field 'etMajorName'", EditText.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tvEndTime'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rl_education, "method 'onViewClicked'");
    educationView = view;
    // The debouncing listener ignores a repeated click until the next main-thread pass, so a quick
    // double tap opens one picker or starts the certification screen only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    view = Utils.findRequiredView(source, R.id.rl_start_time, "method 'onViewClicked'");
    startTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    view = Utils.findRequiredView(source, R.id.rl_end_time, "method 'onViewClicked'");
    endTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();

      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm, "method 'onViewClicked'");
    confirmView = view;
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
    AddEducationInfoActivity target = this.target;
    // Clearing target doubles as a once-only flag, so a second unbind throws instead of touching
    // nulled views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvEducation = null;
    target.etSchoolName = null;
    target.etMajorName = null;
    target.tvStartTime = null;
    target.tvEndTime = null;

    // Removing the listeners drops the views' references to the activity held through the
    // anonymous click classes.
    educationView.setOnClickListener(null);
    educationView = null;
    startTimeView.setOnClickListener(null);
    startTimeView = null;
    endTimeView.setOnClickListener(null);
    endTimeView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
