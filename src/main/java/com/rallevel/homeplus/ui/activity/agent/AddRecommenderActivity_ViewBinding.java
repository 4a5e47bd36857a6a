/*
 * Connects an AddRecommenderActivity to the views of its inflated layout and routes their clicks
 * back to it. The constructor looks up nineteen views by id and assigns them to fields on the
 * activity. It then finds ten clickable views and gives each a debouncing listener that forwards
 * the tap to the activity's onViewClicked, wrapped in monitoring enter and exit calls. Those ten
 * views are kept only in this object, so that unbind can later detach their listeners. The
 * constructor runs once against the inflated root, and unbind undoes all of it and may be called
 * only once.
 */
package com.rallevel.homeplus.ui.activity.agent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class AddRecommenderActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, and that null value is how unbind detects a
   * second call.
   */
  private AddRecommenderActivity target;

  /**
   * Each of the ten View fields from here down holds a clickable view whose listener the
   * constructor set. It is kept only so unbind can clear that listener, and none of them is
   * written back to the activity.
   */
  private View viewAddOldSelectTv;

  private View viewAddNewManLl;

  private View viewAddNewWomanLl;

  private View viewAddNewDelete;

  private View viewIntentProjectLl;

  private View viewIntentPropertyLl;

  private View viewIntentTypeLl;

  private View viewIntentRentLl;

  private View viewIntentTimeLl;

  private View viewTvInvite;

  /**
   * Runs on the UI thread, with source being a root that contains every id below. A missing view,
   * or one of the wrong class, makes the lookup throw with the quoted description in its message,
   * so the layout ids and the activity's field types have to stay in step.
   */
  @UiThread
  public AddRecommenderActivity_ViewBinding(AddRecommenderActivity target, View source) {
    this.target = target;

    // The quoted strings are used only in error messages. If a field on the activity is renamed,
    // the text here goes stale but the binding still works.
    target.addNewContent = Utils.findRequiredViewAsType(source, R.id.add_new_content, "field 'addNewContent'", LinearLayout.class);
    target.addNewName = Utils.findRequiredViewAsType(source, R.id.add_new_name, "field 'addNewName'", EditText.class);
    target.addNewManImg = Utils.findRequiredViewAsType(source, R.id.add_new_man_img, "field 'addNewManImg'", ImageView.class);
    target.addNewWomanImg = Utils.findRequiredViewAsType(source, R.id.add_new_woman_img, "field 'addNewWomanImg'", ImageView.class);
    target.addNewManTv = Utils.findRequiredViewAsType(source, R.id.add_new_man_tv, "field 'addNewManTv'", TextView.class);
    target.addNewWomanTv = Utils.findRequiredViewAsType(source, R.id.add_new_woman_tv, "field 'addNewWomanTv'", TextView.class);
    target.addNewPhone = Utils.findRequiredViewAsType(source, R.id.add_new_phone, "field 'addNewPhone'", EditText.class);
    target.addOldContent = Utils.findRequiredViewAsType(source, R.id.add_old_content, "field 'addOldContent'", LinearLayout.class);
    target.addOldDeleteRl = Utils.findRequiredViewAsType(source, R.id.add_old_delete_rl, "field 'addOldDeleteRl'", RelativeLayout.class);
    target.addOldName = Utils.findRequiredViewAsType(source, R.id.add_old_name, "field 'addOldName'", TextView.class);
    target.addOldGender = Utils.findRequiredViewAsType(source, R.id.add_old_gender, "field 'addOldGender'", TextView.class);
    target.addOldPhone = Utils.findRequiredViewAsType(source, R.id.add_old_phone, "field 'addOldPhone'", TextView.class);
    target.intentProject = Utils.findRequiredViewAsType(source, R.id.intent_project, "field 'intentProject'", TextView.class);
    target.intentProperty = Utils.findRequiredViewAsType(source, R.id.intent_property, "field 'intentProperty'", TextView.class);
    target.intentType = Utils.findRequiredViewAsType(source, R.id.intent_type, "field 'intentType'", TextView.class);
    target.intentRent = Utils.findRequiredViewAsType(source, R.id.intent_rent, "field 'intentRent'", TextView.class);
    target.intentTime = Utils.findRequiredViewAsType(source, R.id.intent_time, "field 'intentTime'", TextView.class);
    target.intentRemark = Utils.findRequiredViewAsType(source, R.id.intent_remark, "field 'intentRemark'", EditText.class);
    target.intentRemarkNum = Utils.findRequiredViewAsType(source, R.id.intent_remark_num, "field 'intentRemarkNum'", TextView.class);
    // These ten ids are not stored on the activity. All of them call the same onViewClicked with
    // the tapped view, so that view's id is the only thing that tells the sources apart.
    viewAddOldSelectTv = Utils.findRequiredView(source, R.id.add_old_select_tv, "method 'onViewClicked'");
    // The debouncing listener ignores further taps until a re-enable step posted to the main
    // thread has run. A quick double tap therefore reaches onViewClicked once.
    viewAddOldSelectTv.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The enter call comes before the handler and the exit call after it, so the monitored
        // interval covers the handler's work. If onViewClicked throws, the exit call is never
        // reached.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    viewAddNewManLl = Utils.findRequiredView(source, R.id.add_new_man_ll, "method 'onViewClicked'");
    viewAddNewManLl.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    viewAddNewWomanLl = Utils.findRequiredView(source, R.id.add_new_woman_ll, "method 'onViewClicked'");
    viewAddNewWomanLl.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    viewAddNewDelete = Utils.findRequiredView(source, R.id.add_new_delete, "method 'onViewClicked'");
    viewAddNewDelete.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    viewIntentProjectLl = Utils.findRequiredView(source, R.id.intent_project_ll, "method 'onViewClicked'");
    viewIntentProjectLl.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    viewIntentPropertyLl = Utils.findRequiredView(source, R.id.intent_property_ll, "method 'onViewClicked'");
    viewIntentPropertyLl.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    viewIntentTypeLl = Utils.findRequiredView(source, R.id.intent_type_ll, "method 'onViewClicked'");
    viewIntentTypeLl.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    viewIntentRentLl = Utils.findRequiredView(source, R.id.intent_rent_ll, "method 'onViewClicked'");
    viewIntentRentLl.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    viewIntentTimeLl = Utils.findRequiredView(source, R.id.intent_time_ll, "method 'onViewClicked'");
    viewIntentTimeLl.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The invite text is the last click source. It is wired exactly like the other nine and is
    // detached last in unbind.
    viewTvInvite = Utils.findRequiredView(source, R.id.tv_invite, "method 'onViewClicked'");
    viewTvInvite.setOnClickListener(new DebouncingOnClickListener() {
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
    // The target is copied to a local and the field nulled before any clearing. The guard then
    // trips on every later call, while this call can still reach the activity through the local.
    AddRecommenderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields stops the activity from holding the unbound view tree after unbind,
    // even if the activity object itself lives on.
    target.addNewContent = null;
    target.addNewName = null;
    target.addNewManImg = null;
    target.addNewWomanImg = null;
    target.addNewManTv = null;
    target.addNewWomanTv = null;
    target.addNewPhone = null;
    target.addOldContent = null;
    target.addOldDeleteRl = null;
    target.addOldName = null;
    target.addOldGender = null;
    target.addOldPhone = null;
    target.intentProject = null;
    target.intentProperty = null;
    target.intentType = null;
    target.intentRent = null;
    target.intentTime = null;
    target.intentRemark = null;
    target.intentRemarkNum = null;

    // Listeners are removed before the references are dropped. Each listener reaches the activity
    // through the captured target, and would otherwise keep calling it whenever that view is
    // tapped.
    viewAddOldSelectTv.setOnClickListener(null);
    viewAddOldSelectTv = null;
    viewAddNewManLl.setOnClickListener(null);
    viewAddNewManLl = null;
    viewAddNewWomanLl.setOnClickListener(null);
    viewAddNewWomanLl = null;
    viewAddNewDelete.setOnClickListener(null);
    viewAddNewDelete = null;
    viewIntentProjectLl.setOnClickListener(null);
    viewIntentProjectLl = null;
    viewIntentPropertyLl.setOnClickListener(null);
    viewIntentPropertyLl = null;
    viewIntentTypeLl.setOnClickListener(null);
    viewIntentTypeLl = null;
    viewIntentRentLl.setOnClickListener(null);
    viewIntentRentLl = null;
    viewIntentTimeLl.setOnClickListener(null);
    viewIntentTimeLl = null;
    viewTvInvite.setOnClickListener(null);
    viewTvInvite = null;
  }
}
