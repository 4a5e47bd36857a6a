/*
 * Connects AddRenterActivity to its layout. Each view is looked up by id in source and stored in
 * the activity's field, and the five clickable ones also get a listener that forwards the clicked
 * view to onViewClicked. Every clickable view here also has an activity field; the five private
 * references exist so that unbind can detach the listeners after those fields are nulled.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;

/**
 * Binds the 18 view fields of AddRenterActivity and routes clicks on 5 views to onViewClicked;
 * unbind() clears them.
 */
public class AddRenterActivity_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind treats null as the already-cleared
   * signal.
   */
  private AddRenterActivity target;

  private View llRenterIdTypeView;

  private View llRenterGenderView;

  private View tvDeleteView;

  private View llChooseReasonView;

  private View llRelationshipView;

  /**
   * Main thread only. A missing id or a mismatched view class throws IllegalStateException from
   * the lookup, leaving earlier fields assigned and earlier listeners attached.
   */
  @UiThread
  public AddRenterActivity_ViewBinding(final AddRenterActivity target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first so the same object serves the field, the stored reference and
    // the listener.
    view = Utils.findRequiredView(source, R.id.ll_renter_id_type, "field 'llRenterIdType' and method 'onViewClicked'");
    // Cast to View, so any widget class with this id is accepted; the two rows cast to
    // LinearLayout below would throw for any other class.
    target.llRenterIdType = Utils.castView(view, R.id.ll_renter_id_type, "field 'llRenterIdType'", View.class);
    llRenterIdTypeView = view;
    // Debounced: a quick repeat tap on this view or another debounced view is dropped until the
    // main thread re-enables clicks, so onViewClicked sees one click.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_renter_gender, "field 'llRenterGender' and method 'onViewClicked'");
    target.llRenterGender = Utils.castView(view, R.id.ll_renter_gender, "field 'llRenterGender'", View.class);
    llRenterGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Input and label views get no listener; unbind only nulls them.
    target.etRenterName = Utils.findRequiredViewAsType(source, R.id.et_renter_name, "field 'etRenterName'", EditText.class);
    target.tvRenterGender = Utils.findRequiredViewAsType(source, R.id.tv_renter_gender, "field 'tvRenterGender'", TextView.class);
    target.tvRenterIdType = Utils.findRequiredViewAsType(source, R.id.tv_renter_id_type, "field 'tvRenterIdType'", TextView.class);
    target.etRenterEmail = Utils.findRequiredViewAsType(source, R.id.et_renter_email, "field 'etRenterEmail'", EditText.class);
    target.etRenterIdCard = Utils.findRequiredViewAsType(source, R.id.et_renter_id_card, "field 'etRenterIdCard'", EditText.class);
    target.etRenterPhone = Utils.findRequiredViewAsType(source, R.id.et_renter_phone, "field 'etRenterPhone'", EditText.class);
    target.etRenterEmergencyName = Utils.findRequiredViewAsType(source, R.id.et_renter_emergency_name, "field 'etRenterEmergencyName'", EditText.class);
    target.etRenterEmergencyPhone = Utils.findRequiredViewAsType(source, R.id.et_renter_emergency_phone, "field 'etRenterEmergencyPhone'", EditText.class);
    // The description string, naming both the field and the method, appears only in the exception
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
    target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
    tvDeleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRenterType = Utils.findRequiredViewAsType(source, R.id.tv_renter_type, "field 'tvRenterType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_choose_reason, "field 'llChooseReason' and method 'onViewClicked'");
    target.llChooseReason = Utils.castView(view, R.id.ll_choose_reason, "field 'llChooseReason'", LinearLayout.class);
    llChooseReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvChooseReason = Utils.findRequiredViewAsType(source, R.id.tv_choose_reason, "field 'tvChooseReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_relationship, "field 'llRelationship' and method 'onViewClicked'");
    target.llRelationship = Utils.castView(view, R.id.ll_relationship, "field 'llRelationship'", LinearLayout.class);
    llRelationshipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRelationship = Utils.findRequiredViewAsType(source, R.id.tv_relationship, "field 'tvRelationship'", TextView.class);
    // Both picture lists are bound as plain RecyclerView, and this class attaches no listener to
    // them.
    target.rvNegativePictures = Utils.findRequiredViewAsType(source, R.id.rv_negative_pictures, "field 'rvNegativePictures'", RecyclerView.class);
    target.rvPictures = Utils.findRequiredViewAsType(source, R.id.rv_pictures, "field 'rvPictures'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddRenterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a failure in the steps below still leaves the bindings marked as cleared.
    this.target = null;

    // All 18 fields set in the constructor are nulled, so the activity no longer points at the
    // layout's views.
    target.llRenterIdType = null;
    target.llRenterGender = null;
    target.etRenterName = null;
    target.tvRenterGender = null;
    target.tvRenterIdType = null;
    target.etRenterEmail = null;
    target.etRenterIdCard = null;
    target.etRenterPhone = null;
    target.etRenterEmergencyName = null;
    target.etRenterEmergencyPhone = null;
    target.tvDelete = null;
    target.tvRenterType = null;
    target.llChooseReason = null;
    target.tvChooseReason = null;
    target.llRelationship = null;
    target.tvRelationship = null;
    target.rvNegativePictures = null;
    target.rvPictures = null;

    // The listeners captured the constructor's target, so removing them from the views is what
    // stops those views from reaching the activity. Each pair here matches one listener set in the
    // constructor.
    llRenterIdTypeView.setOnClickListener(null);
    llRenterIdTypeView = null;
    llRenterGenderView.setOnClickListener(null);
    llRenterGenderView = null;
    tvDeleteView.setOnClickListener(null);
    tvDeleteView = null;
    llChooseReasonView.setOnClickListener(null);
    llChooseReasonView = null;
    llRelationshipView.setOnClickListener(null);
    llRelationshipView = null;
  }
}
