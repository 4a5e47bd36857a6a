/*
 * Connects the activity's annotated fields and click handler to its inflated layout. The
 * constructor looks up eight views by id, casting each to its field type, and sends clicks on four
 * containers to onViewClicked, wrapped in tracing hooks. unbind reverses this by clearing the
 * fields and listeners; it may run once, and a second call throws IllegalStateException.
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

public class AddIndustryInfoActivity_ViewBinding implements Unbinder {
  private AddIndustryInfoActivity target;

  /**
   * Click views are kept so unbind can detach their listeners.
   */
  private View industryClickView;

  private View jobClickView;

  private View areaClickView;

  private View submitClickView;

  @UiThread
  public AddIndustryInfoActivity_ViewBinding(final AddIndustryInfoActivity target, View source) {
    this.target = target;

    View view;
    // Throws when the id is missing from the layout or the view has another type; the quoted text
    // names the field in that error.
    target.tvIndustry = Utils.findRequiredViewAsType(source, R.id.tv_industry, "field 'tvIndustry'", TextView.class);
    target.tvJob = Utils.findRequiredViewAsType(source, R.id.tv_job, "field 'tvJob'", TextView.class);
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_company_name, "field 'etCompanyName'", EditText.class);
    target.tvCompanyArea = Utils.findRequiredViewAsType(source, R.id.tv_company_area, "field 'tvCompanyArea'", TextView.class);
    target.etCompanyAreaDetail = Utils.findRequiredViewAsType(source, R.id.et_company_area_detail, "field 'etCompanyAreaDetail'", EditText.class);
    target.tvCompanyNameDesc = Utils.findRequiredViewAsType(source, R.id.tv_company_name_desc, "field 'tvCompanyNameDesc'", TextView.class);
    target.tvCompanyAreaDesc = Utils.findRequiredViewAsType(source, R.id.tv_company_area_desc, "field 'tvCompanyAreaDesc'", TextView.class);
    target.tvCompanyAreaDetailDesc = Utils.findRequiredViewAsType(source, R.id.tv_company_area_detail_desc, "field 'tvCompanyAreaDetailDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_add_industry, "method 'onViewClicked'");
    industryClickView = view;
    // Repeat clicks that arrive before the debouncer re-arms are ignored, so a quick double tap
    // runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        // Enter and exit hooks bracket the handler so tracing covers exactly the onViewClicked
        // call.
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_job, "method 'onViewClicked'");
    jobClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_company_area, "method 'onViewClicked'");
    areaClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        NBSActionInstrumentation.onClickEventEnter(clickedView, this);
        target.onViewClicked(clickedView);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_submit, "method 'onViewClicked'");
    submitClickView = view;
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
    AddIndustryInfoActivity target = this.target;
    // The target doubles as the bound flag: it is null after the first unbind, so a second call
    // fails here before touching any field.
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

    // Listeners are removed before the references are dropped so the views no longer hold the
    // activity through the click handlers.
    industryClickView.setOnClickListener(null);
    industryClickView = null;
    jobClickView.setOnClickListener(null);
    jobClickView = null;
    areaClickView.setOnClickListener(null);
    areaClickView = null;
    submitClickView.setOnClickListener(null);
    submitClickView = null;
  }
}
