/*
 * Connects SignActivity's layout to its fields and click handler. The constructor looks up each
 * view by id, assigns it to the matching field, and sends clicks on the sign button and on the
 * previous and next month arrows to onViewClicked. unbind reverses all of this and may run only
 * once per binding.
 */
package com.rallevel.homeplus.ui.activity.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.SignCalendar;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  private View viewSignSign;

  private View viewCalendarPrev;

  private View viewCalendarNext;

  @UiThread
  public SignActivity_ViewBinding(final SignActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView and findRequiredViewAsType throw an exception naming the field when the id
    // is missing from the layout, so the layout must contain every one of these ids.
    target.signCalendar = Utils.findRequiredViewAsType(source, R.id.sign_calendar, "field 'signCalendar'", SignCalendar.class);
    view = Utils.findRequiredView(source, R.id.sign_sign, "field 'signSign' and method 'onViewClicked'");
    target.signSign = Utils.castView(view, R.id.sign_sign, "field 'signSign'", Button.class);
    // Views that get a listener are kept so that unbind can remove it; views that are only
    // assigned to fields need no reference here.
    viewSignSign = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Each tap is wrapped in the click tracing enter and exit calls around the forward to
        // onViewClicked, and the debouncing listener drops rapid repeat taps.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.signHint = Utils.findRequiredViewAsType(source, R.id.sign_hint, "field 'signHint'", TextView.class);
    target.calendarMonth = Utils.findRequiredViewAsType(source, R.id.calendar_month, "field 'calendarMonth'", TextView.class);
    view = Utils.findRequiredView(source, R.id.calendar_prev, "method 'onViewClicked'");
    viewCalendarPrev = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.calendar_next, "method 'onViewClicked'");
    viewCalendarNext = view;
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
    SignActivity target = this.target;
    // A second call throws rather than touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.signCalendar = null;
    target.signSign = null;
    target.signHint = null;
    target.calendarMonth = null;

    // Clearing the listeners drops their hold on the activity, which each anonymous listener keeps
    // through the captured target.
    viewSignSign.setOnClickListener(null);
    viewSignSign = null;
    viewCalendarPrev.setOnClickListener(null);
    viewCalendarPrev = null;
    viewCalendarNext.setOnClickListener(null);
    viewCalendarNext = null;
  }
}
