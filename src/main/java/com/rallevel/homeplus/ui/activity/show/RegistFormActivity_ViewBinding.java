/*
 * Binds RegistFormActivity's annotated view fields to views found in a source view tree and sends
 * clicks on six views to onViewClicked. The constructor looks up each id and casts it to the
 * field's declared type. It keeps its own references to the six clickable views so that unbind can
 * detach their listeners. unbind clears every bound field and listener and may run only once.
 */
package com.rallevel.homeplus.ui.activity.show;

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

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;
import com.rallevel.homepluslib.widget.CircleImageView;

public class RegistFormActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind. A null value means the bindings are already
   * gone.
   */
  private RegistFormActivity target;

  /**
   * These click-target references exist only so unbind can remove their listeners.
   */
  private View registPhotoRlView;

  private View registCardsRlView;

  private View registPartRlView;

  private View registSexRlView;

  private View registSendCodeView;

  private View registSubmitView;

  @UiThread
  public RegistFormActivity_ViewBinding(final RegistFormActivity target, View source) {
    this.target = target;

    View view;
    // The description string goes into the exception message if the id is missing from the source
    // tree.
    view = Utils.findRequiredView(source, R.id.regist_photo_rl, "field 'registPhotoRl' and method 'onViewClicked'");
    target.registPhotoRl = Utils.castView(view, R.id.regist_photo_rl, "field 'registPhotoRl'", RelativeLayout.class);
    registPhotoRlView = view;
    // ButterKnife's debouncing listener drops repeated clicks that arrive before it re-enables
    // itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        // The activity's handler runs between enter and exit instrumentation calls, so the click
        // is measured around onViewClicked.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Rows that are not clickable are only looked up and cast, with no listener attached.
    target.registNameRl = Utils.findRequiredViewAsType(source, R.id.regist_name_rl, "field 'registNameRl'", RelativeLayout.class);
    target.registTelRl = Utils.findRequiredViewAsType(source, R.id.regist_tel_rl, "field 'registTelRl'", RelativeLayout.class);
    target.registCodeRl = Utils.findRequiredViewAsType(source, R.id.regist_code_rl, "field 'registCodeRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.regist_cards_rl, "field 'registCardsRl' and method 'onViewClicked'");
    target.registCardsRl = Utils.castView(view, R.id.regist_cards_rl, "field 'registCardsRl'", RelativeLayout.class);
    registCardsRlView = view;
    // The id-type row, like the photo row, sends clicks to onViewClicked, which opens the id-type
    // dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.registCardRl = Utils.findRequiredViewAsType(source, R.id.regist_card_rl, "field 'registCardRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.regist_part_rl, "field 'registPartRl' and method 'onViewClicked'");
    target.registPartRl = Utils.castView(view, R.id.regist_part_rl, "field 'registPartRl'", RelativeLayout.class);
    registPartRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.registAgeRl = Utils.findRequiredViewAsType(source, R.id.regist_age_rl, "field 'registAgeRl'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.regist_sex_rl, "field 'registSexRl' and method 'onViewClicked'");
    target.registSexRl = Utils.castView(view, R.id.regist_sex_rl, "field 'registSexRl'", RelativeLayout.class);
    registSexRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.registPhotoCiv = Utils.findRequiredViewAsType(source, R.id.regist_photo_civ, "field 'registPhotoCiv'", CircleImageView.class);
    target.registNameEt = Utils.findRequiredViewAsType(source, R.id.regist_name_et, "field 'registNameEt'", EditText.class);
    target.registTelEt = Utils.findRequiredViewAsType(source, R.id.regist_tel_et, "field 'registTelEt'", EditText.class);
    target.registCodeEt = Utils.findRequiredViewAsType(source, R.id.regist_code_et, "field 'registCodeEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.regist_send_code, "field 'registSendCode' and method 'onViewClicked'");
    // Cast to Button so the activity can hand it to CountDownButton.
    target.registSendCode = Utils.castView(view, R.id.regist_send_code, "field 'registSendCode'", Button.class);
    registSendCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.registCardsTv = Utils.findRequiredViewAsType(source, R.id.regist_cards_tv, "field 'registCardsTv'", TextView.class);
    // Cast to EditText to match the field's type. The layout has to use an EditText there, or the
    // cast check fails.
    target.registCardTv = Utils.findRequiredViewAsType(source, R.id.regist_card_tv, "field 'registCardTv'", EditText.class);
    target.registPartTv = Utils.findRequiredViewAsType(source, R.id.regist_part_tv, "field 'registPartTv'", TextView.class);
    target.registAgeEt = Utils.findRequiredViewAsType(source, R.id.regist_age_et, "field 'registAgeEt'", EditText.class);
    target.registSexTv = Utils.findRequiredViewAsType(source, R.id.regist_sex_tv, "field 'registSexTv'", TextView.class);
    // The submit button has no field in the activity. It is bound only for its click listener, and
    // this class holds its only reference here.
    view = Utils.findRequiredView(source, R.id.regist_submit, "method 'onViewClicked'");
    registSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy lets the fields be cleared after this.target has been set to null.
    RegistFormActivity target = this.target;
    // A second call to unbind throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the activity from holding views after unbinding.
    target.registPhotoRl = null;
    target.registNameRl = null;
    target.registTelRl = null;
    target.registCodeRl = null;
    target.registCardsRl = null;
    target.registCardRl = null;
    target.registPartRl = null;
    target.registAgeRl = null;
    target.registSexRl = null;
    target.registPhotoCiv = null;
    target.registNameEt = null;
    target.registTelEt = null;
    target.registCodeEt = null;
    target.registSendCode = null;
    target.registCardsTv = null;
    target.registCardTv = null;
    target.registPartTv = null;
    target.registAgeEt = null;
    target.registSexTv = null;

    // Removing the listeners means a view that is still alive can no longer call back into the
    // activity.
    registPhotoRlView.setOnClickListener(null);
    registPhotoRlView = null;
    registCardsRlView.setOnClickListener(null);
    registCardsRlView = null;
    registPartRlView.setOnClickListener(null);
    registPartRlView = null;
    registSexRlView.setOnClickListener(null);
    registSexRlView = null;
    registSendCodeView.setOnClickListener(null);
    registSendCodeView = null;
    registSubmitView.setOnClickListener(null);
    registSubmitView = null;
  }
}
