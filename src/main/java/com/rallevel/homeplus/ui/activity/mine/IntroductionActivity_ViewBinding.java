/*
 * Binds IntroductionActivity's pager, indicator containers and enter button to its fields, and
 * sends button clicks to onClick(View). The required lookups throw if an id is missing or the view
 * has the wrong type. The button's View is kept so unbind() can detach its listener, and unbind()
 * throws if it runs a second time.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class IntroductionActivity_ViewBinding implements Unbinder {
  private IntroductionActivity target;

  private View goButtonView;

  @UiThread
  public IntroductionActivity_ViewBinding(final IntroductionActivity target, View source) {
    this.target = target;

    View view;
    // The RelativeLayout receives the moving green bar and the LinearLayout receives the grey
    // bars, so each lookup must match those types.
    target.viewpager_guide = Utils.findRequiredViewAsType(source, R.id.viewpager_guide, "field 'viewpager_guide'", ViewPager.class);
    target.group_guide = Utils.findRequiredViewAsType(source, R.id.group_guide, "field 'group_guide'", RelativeLayout.class);
    target.ll_guide = Utils.findRequiredViewAsType(source, R.id.ll_guide, "field 'll_guide'", LinearLayout.class);
    // The button is found once and then cast, so the same View fills splash_btn_go and carries the
    // listener.
    view = Utils.findRequiredView(source, R.id.splash_btn_go, "field 'splash_btn_go' and method 'onClick'");
    target.splash_btn_go = Utils.castView(view, R.id.splash_btn_go, "field 'splash_btn_go'", Button.class);
    goButtonView = view;
    // Clicks are debounced, and the NBS calls bracket onClick so the agent can time it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    IntroductionActivity target = this.target;
    // The target is copied and nulled before the fields are cleared, so a second call fails here
    // instead of touching a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpager_guide = null;
    target.group_guide = null;
    target.ll_guide = null;
    target.splash_btn_go = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    goButtonView.setOnClickListener(null);
    goButtonView = null;
  }
}
