/*
 * Binds the HelpFindHouseActivity fields to views found under a source view and routes clicks on
 * five of them to target.onClick. The constructor looks up each required view by id and casts it
 * to the field's type. For each clickable view it also keeps a reference, so unbind can remove the
 * listener later. unbind nulls the target's thirteen bound fields, detaches the five listeners and
 * may run only once.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;
import com.rallevel.homepluslib.widget.FormRowRadioView;
import com.rallevel.homepluslib.widget.FormRowView;

public class HelpFindHouseActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then uses the null as its already-cleared flag.
   */
  private HelpFindHouseActivity target;

  /**
   * Kept only so unbind can detach its listener; the four View fields below serve the same
   * purpose.
   */
  private View countyFormRowView;

  private View priceFormRowView;

  private View dataFormRowView;

  private View ensureTvView;

  private View verificationTipTvView;

  /**
   * Each lookup passes a description naming the field and, where one exists, the click method.
   * Butter Knife includes that text in the exception it throws when the id is missing from source.
   */
  @UiThread
  public HelpFindHouseActivity_ViewBinding(final HelpFindHouseActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.county_form_row, "field 'countyFormRow' and method 'onClick'");
    target.countyFormRow = Utils.castView(view, R.id.county_form_row, "field 'countyFormRow'", FormRowView.class);
    countyFormRowView = view;
    // DebouncingOnClickListener ignores further clicks until the current one has been handled on
    // the main thread, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This enter/exit pair wraps the call into target.onClick, which has its own tracing pair
        // inside.
        NBSActionInstrumentation.onClickEventEnter(v, this);target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.price_form_row, "field 'priceformRow' and method 'onClick'");
    target.priceformRow = Utils.castView(view, R.id.price_form_row, "field 'priceformRow'", FormRowView.class);
    priceFormRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Views without a click handler are looked up and cast in one step, and no separate reference
    // to them is kept.
    target.typeFormRow = Utils.findRequiredViewAsType(source, R.id.type_form_row, "field 'typeFormRow'", FormRowRadioView.class);
    target.nameFormRow = Utils.findRequiredViewAsType(source, R.id.name_form_row, "field 'nameFormRow'", FormRowView.class);
    target.phoneFormRow = Utils.findRequiredViewAsType(source, R.id.phone_form_row, "field 'phoneFormRow'", FormRowView.class);
    target.companyFormRow = Utils.findRequiredViewAsType(source, R.id.company_form_row, "field 'companyFormRow'", FormRowView.class);
    view = Utils.findRequiredView(source, R.id.data_form_row, "field 'dataFormRow' and method 'onClick'");
    target.dataFormRow = Utils.castView(view, R.id.data_form_row, "field 'dataFormRow'", FormRowView.class);
    dataFormRowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ensure_tv, "field 'ensureTv' and method 'onClick'");
    target.ensureTv = Utils.castView(view, R.id.ensure_tv, "field 'ensureTv'", TextView.class);
    ensureTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.beiZhuEdt = Utils.findRequiredViewAsType(source, R.id.beizu_edt, "field 'beiZhuEdt'", EditText.class);
    target.verificationEdt = Utils.findRequiredViewAsType(source, R.id.verification_edt, "field 'verificationEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.verification_tip_tv, "field 'verificationTipTv' and method 'onClick'");
    target.verificationTipTv = Utils.castView(view, R.id.verification_tip_tv, "field 'verificationTipTv'", TextView.class);
    verificationTipTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.beizhuNumTv = Utils.findRequiredViewAsType(source, R.id.beizhu_num_tv, "field 'beizhuNumTv'", TextView.class);
    target.verificationRl = Utils.findRequiredViewAsType(source, R.id.verification_rl, "field 'verificationRl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpFindHouseActivity target = this.target;
    // Because target doubles as the bound flag, a second unbind throws instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countyFormRow = null;
    target.priceformRow = null;
    target.typeFormRow = null;
    target.nameFormRow = null;
    target.phoneFormRow = null;
    target.companyFormRow = null;
    target.dataFormRow = null;
    target.ensureTv = null;
    target.beiZhuEdt = null;
    target.verificationEdt = null;
    target.verificationTipTv = null;
    target.beizhuNumTv = null;
    target.verificationRl = null;

    // Removing the listeners matters because each anonymous listener captured target, so the views
    // would otherwise still reference the activity.
    countyFormRowView.setOnClickListener(null);
    countyFormRowView = null;
    priceFormRowView.setOnClickListener(null);
    priceFormRowView = null;
    dataFormRowView.setOnClickListener(null);
    dataFormRowView = null;
    ensureTvView.setOnClickListener(null);
    ensureTvView = null;
    verificationTipTvView.setOnClickListener(null);
    verificationTipTvView = null;
  }
}
