/*
 * Binds the activity's views by id and routes the clicks of the five tappable views to
 * AddVisitorsActivity.onClick, each through a debouncing listener wrapped in click
 * instrumentation. The constructor fills the activity's fields and keeps the clickable views, and
 * unbind later clears both. The name field and the phone field are bound without listeners, so
 * they are not kept here.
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
import com.rallevel.homeplus.weiget.ClearEditText;

public class AddVisitorsActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind; null marks bindings that have already been
   * cleared.
   */
  private AddVisitorsActivity target;

  /**
   * Views that received click listeners, kept only so unbind can remove those listeners.
   */
  private View sureView;
  private View sexView;
  private View houseNumView;
  private View visitorTimeView;
  private View goTimeView;

  /**
   * Must run on the UI thread; a view missing from source makes the required-view lookups fail
   * instead of leaving a field null.
   */
  @UiThread
  public AddVisitorsActivity_ViewBinding(final AddVisitorsActivity target, View source) {
    this.target = target;

    View bt_sure = Utils.findRequiredView(source, R.id.bt_sure, "field 'bt_sure' and method 'onClick'");
    target.bt_sure = Utils.castView(bt_sure, R.id.bt_sure, "field 'bt_sure'", Button.class);
    this.sureView = bt_sure;
    // DebouncingOnClickListener drops rapid repeat clicks, and each accepted click is forwarded to
    // onClick between the enter and exit tracking calls.
    bt_sure.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    View tv_sex = Utils.findRequiredView(source, R.id.tv_sex, "field 'tv_sex' and method 'onClick'");
    target.tv_sex = Utils.castView(tv_sex, R.id.tv_sex, "field 'tv_sex'", TextView.class);
    this.sexView = tv_sex;
    tv_sex.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.cet_phonenumber = Utils.findRequiredViewAsType(source, R.id.cet_phonenumber, "field 'cet_phonenumber'", ClearEditText.class);
    View tv_house_num = Utils.findRequiredView(source, R.id.tv_house_num, "field 'tv_house_num' and method 'onClick'");
    target.tv_house_num = Utils.castView(tv_house_num, R.id.tv_house_num, "field 'tv_house_num'", TextView.class);
    this.houseNumView = tv_house_num;
    tv_house_num.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    View tv_visitor_time = Utils.findRequiredView(source, R.id.tv_visitor_time, "field 'tv_visitor_time' and method 'onClick'");
    target.tv_visitor_time = Utils.castView(tv_visitor_time, R.id.tv_visitor_time, "field 'tv_visitor_time'", TextView.class);
    this.visitorTimeView = tv_visitor_time;
    tv_visitor_time.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    View tv_go_time = Utils.findRequiredView(source, R.id.tv_go_time, "field 'tv_go_time' and method 'onClick'");
    target.tv_go_time = Utils.castView(tv_go_time, R.id.tv_go_time, "field 'tv_go_time'", TextView.class);
    this.goTimeView = tv_go_time;
    tv_go_time.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onClick(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddVisitorsActivity target = this.target;
    // A second unbind throws, because target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears the activity's view fields so they no longer point at views after unbinding.
    target.bt_sure = null;
    target.et_name = null;
    target.tv_sex = null;
    target.cet_phonenumber = null;
    target.tv_house_num = null;
    target.tv_visitor_time = null;
    target.tv_go_time = null;

    // Removing each listener drops the listener's reference to the activity before the stored view
    // is released.
    this.sureView.setOnClickListener(null);
    this.sureView = null;
    this.sexView.setOnClickListener(null);
    this.sexView = null;
    this.houseNumView.setOnClickListener(null);
    this.houseNumView = null;
    this.visitorTimeView.setOnClickListener(null);
    this.visitorTimeView = null;
    this.goTimeView.setOnClickListener(null);
    this.goTimeView = null;
  }
}
