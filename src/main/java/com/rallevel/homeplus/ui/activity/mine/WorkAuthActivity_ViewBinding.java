/*
 * Connects a WorkAuthActivity to its layout. The constructor fills nine view fields and attaches
 * debouncing click listeners to the confirm button and three row views. Each listener forwards to
 * onViewClicked between the NBS click-enter and click-exit calls. The confirm button is looked up
 * once and used both as a field and as a click target. unbind may be called only once: it clears
 * the fields and removes all four listeners.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class WorkAuthActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets this to null so that a second call can be detected.
   */
  private WorkAuthActivity target;

  /**
   * Clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131296527;

  private View view2131297274;

  private View view2131297278;

  private View view2131297255;

  @UiThread
  public WorkAuthActivity_ViewBinding(final WorkAuthActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted description goes into the message.
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.tvCompanyArea = Utils.findRequiredViewAsType(source, R.id.tv_company_area, "field 'tvCompanyArea'", TextView.class);
    target.etCompanyAreaDetail = Utils.findRequiredViewAsType(source, R.id.et_company_area_detail, "field 'etCompanyAreaDetail'", EditText.class);
    target.tvCompanyNameDesc = Utils.findRequiredViewAsType(source, R.id.tv_company_name_desc, "field 'tvCompanyNameDesc'", TextView.class);
    target.tvCompanyAreaDesc = Utils.findRequiredViewAsType(source, R.id.tv_company_area_desc, "field 'tvCompanyAreaDesc'", TextView.class);
    target.tvCompanyAreaDetailDesc = Utils.findRequiredViewAsType(source, R.id.tv_company_area_detail_desc, "field 'tvCompanyAreaDetailDesc'", TextView.class);
    // The description names both uses, so an error for a missing view covers the field and the
    // handler.
    view = Utils.findRequiredView(source, R.id.btn_sure, "field 'btnSure' and method 'onViewClicked'");
    // castView checks that the view already found is a Button before storing it, instead of
    // looking it up a second time.
    target.btnSure = Utils.castView(view, R.id.btn_sure, "field 'btnSure'", Button.class);
    view2131296527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The industry, job and area rows share one handler, which switches on the clicked view's id.
    view = Utils.findRequiredView(source, R.id.ll_industry, "method 'onViewClicked'");
    view2131297274 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_job, "method 'onViewClicked'");
    view2131297278 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_company_area, "method 'onViewClicked'");
    view2131297255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkAuthActivity target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvIndustry = null;
    target.tvJob = null;
    target.etCompanyName = null;
    target.tvCompanyArea = null;
    target.etCompanyAreaDetail = null;
    target.tvCompanyNameDesc = null;
    target.tvCompanyAreaDesc = null;
    target.tvCompanyAreaDetailDesc = null;
    target.btnSure = null;

    // Each anonymous listener captures the final target, so removing them drops those references
    // to the activity.
    view2131296527.setOnClickListener(null);
    view2131296527 = null;
    view2131297274.setOnClickListener(null);
    view2131297274 = null;
    view2131297278.setOnClickListener(null);
    view2131297278 = null;
    view2131297255.setOnClickListener(null);
    view2131297255 = null;
  }
}
