/*
 * Binds the views of a subscription form onto the fields of a SubscribeActivity and routes their
 * clicks to it. The constructor looks up each view by id inside the given root, casts it to the
 * field's type and stores it in the target. Ten of the views also get a debounced click listener
 * that forwards to the target's onViewClicked, and this binder keeps its own reference to each of
 * them. unbind() must run at most once: it nulls the target's fields, detaches those listeners and
 * drops the binder's references, and a second call throws.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

/**
 * Unbinder implementation; one instance serves one target for the span between the constructor and
 * unbind().
 */
public class SubscribeActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind() sets it to null and uses a null value to detect a repeated
   * call.
   */
  private SubscribeActivity target;

  /**
   * Every view given a listener is kept here, so unbind() can detach the listener even when the
   * target keeps no field for that view.
   */
  private View authSendCodeView;
  private View reserverStepTypeManImgView;
  private View reserverStepTypeWomanImgView;
  private View reserverStepTypeManTvView;
  private View reserverStepTypeWomanTvView;
  /**
   * The five views from here on are bound for clicks only; these fields are the only references
   * the binder holds to them.
   */
  private View firstClickView;
  private View secondClickView;
  private View thirdClickView;
  private View fourthClickView;
  private View fifthClickView;

  /**
   * Each required lookup fails with an exception if the id is absent from source or the view has
   * the wrong type, and the quoted description names the field or method in that error; all
   * lookups therefore run before the activity can use any field.
   */
  @UiThread
  public SubscribeActivity_ViewBinding(SubscribeActivity target, View source) {
    this.target = target;

    // Scratch variable reused for every view that needs both a field and a listener, or a listener
    // alone.
    View view;
    target.subscribeName = Utils.findRequiredViewAsType(source, R.id.subscribe_name, "field 'subscribeName'", EditText.class);
    target.subscribePhone = Utils.findRequiredViewAsType(source, R.id.subscribe_phone, "field 'subscribePhone'", EditText.class);
    target.authNumberCodeRl = Utils.findRequiredViewAsType(source, R.id.auth_number_code_rl, "field 'authNumberCodeRl'", RelativeLayout.class);
    target.authNumberCode = Utils.findRequiredViewAsType(source, R.id.auth_number_code, "field 'authNumberCode'", EditText.class);
    // Lookup and cast are split here, unlike the plain fields, because the same uncast View is
    // also needed for the listener and the click-view field.
    view = Utils.findRequiredView(source, R.id.auth_send_code, "field 'authSendCode' and method 'onViewClicked'");
    target.authSendCode = Utils.castView(view, R.id.auth_send_code, "field 'authSendCode'", Button.class);
    authSendCodeView = view;
    // The debouncing listener filters rapid repeated taps, so a double tap on the send-code button
    // reaches the target once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The instrumentation enter and exit calls bracket the handler, so the exit call comes
        // after onViewClicked has returned.
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        // Every listener in this constructor calls the same onViewClicked with the clicked view,
        // so the target must tell the ten sources apart by the view's id.
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.subscribeDate = Utils.findRequiredViewAsType(source, R.id.subscribe_date, "field 'subscribeDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.reserver_step_type_man_img, "field 'reserverStepTypeManImg' and method 'onViewClicked'");
    target.reserverStepTypeManImg = Utils.castView(view, R.id.reserver_step_type_man_img, "field 'reserverStepTypeManImg'", ImageView.class);
    reserverStepTypeManImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.reserver_step_type_woman_img, "field 'reserverStepTypeWomanImg' and method 'onViewClicked'");
    target.reserverStepTypeWomanImg = Utils.castView(view, R.id.reserver_step_type_woman_img, "field 'reserverStepTypeWomanImg'", ImageView.class);
    reserverStepTypeWomanImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.reserver_step_type_man_tv, "field 'reserverStepTypeManTv' and method 'onViewClicked'");
    target.reserverStepTypeManTv = Utils.castView(view, R.id.reserver_step_type_man_tv, "field 'reserverStepTypeManTv'", TextView.class);
    reserverStepTypeManTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.reserver_step_type_woman_tv, "field 'reserverStepTypeWomanTv' and method 'onViewClicked'");
    target.reserverStepTypeWomanTv = Utils.castView(view, R.id.reserver_step_type_woman_tv, "field 'reserverStepTypeWomanTv'", TextView.class);
    reserverStepTypeWomanTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.subscribeRemark = Utils.findRequiredViewAsType(source, R.id.subscribe_remark, "field 'subscribeRemark'", EditText.class);
    target.subscribeRemarkNum = Utils.findRequiredViewAsType(source, R.id.subscribe_remark_num, "field 'subscribeRemarkNum'", TextView.class);
    target.subscribeIntentionalRent = Utils.findRequiredViewAsType(source, R.id.subscribe_intentional_rent, "field 'subscribeIntentionalRent'", TextView.class);
    target.subscribeCheckinDate = Utils.findRequiredViewAsType(source, R.id.subscribe_checkin_date, "field 'subscribeCheckinDate'", TextView.class);
    target.subscribeStayinLease = Utils.findRequiredViewAsType(source, R.id.subscribe_stayin_lease, "field 'subscribeStayinLease'", TextView.class);
    target.mTvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'mTvTips'", TextView.class);
    // No cast and no target field here; the view is found only so the listener can be attached.
    view = Utils.findRequiredView(source, R.id.first_click, "method 'onViewClicked'");
    firstClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.second_click, "method 'onViewClicked'");
    secondClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.third_click, "method 'onViewClicked'");
    thirdClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.fourth_click, "method 'onViewClicked'");
    fourthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.fifth_click, "method 'onViewClicked'");
    fifthClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  /**
   * Tears down what the constructor set up, in two phases: target fields first, then the listeners
   * and the binder's own view references.
   */
  @Override
  @CallSuper
  public void unbind() {
    SubscribeActivity target = this.target;
    // A second unbind() finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field resets so the object counts as unbound from this point on.
    this.target = null;

    // Nulling these lets the activity drop its references to the views and stop using them after
    // teardown.
    target.subscribeName = null;
    target.subscribePhone = null;
    target.authNumberCodeRl = null;
    target.authNumberCode = null;
    target.authSendCode = null;
    target.subscribeDate = null;
    target.reserverStepTypeManImg = null;
    target.reserverStepTypeWomanImg = null;
    target.reserverStepTypeManTv = null;
    target.reserverStepTypeWomanTv = null;
    target.subscribeRemark = null;
    target.subscribeRemarkNum = null;
    target.subscribeIntentionalRent = null;
    target.subscribeCheckinDate = null;
    target.subscribeStayinLease = null;
    target.mTvTips = null;

    // Each anonymous listener captured target, so removing it stops the view from keeping the
    // activity reachable; the field is then cleared as well.
    authSendCodeView.setOnClickListener(null);
    authSendCodeView = null;
    reserverStepTypeManImgView.setOnClickListener(null);
    reserverStepTypeManImgView = null;
    reserverStepTypeWomanImgView.setOnClickListener(null);
    reserverStepTypeWomanImgView = null;
    reserverStepTypeManTvView.setOnClickListener(null);
    reserverStepTypeManTvView = null;
    reserverStepTypeWomanTvView.setOnClickListener(null);
    reserverStepTypeWomanTvView = null;
    firstClickView.setOnClickListener(null);
    firstClickView = null;
    secondClickView.setOnClickListener(null);
    secondClickView = null;
    thirdClickView.setOnClickListener(null);
    thirdClickView = null;
    fourthClickView.setOnClickListener(null);
    fourthClickView = null;
    fifthClickView.setOnClickListener(null);
    fifthClickView = null;
  }
}
