/*
 * Binds the activity's project list and add-project button from the given root view and sends that
 * button's clicks to the activity's onClick, wrapped in tracing hooks. unbind clears those
 * references and removes the listener.
 */
package com.rallevel.homeplus.ui.activity.agent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class RecommenderDetailActivity_ViewBinding implements Unbinder {
  private RecommenderDetailActivity target;

  private View recommenAddProjectView;

  @UiThread
  public RecommenderDetailActivity_ViewBinding(final RecommenderDetailActivity target, View source) {
    this.target = target;

    View view;
    target.xrecyclerview = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'xrecyclerview'", XRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.recommen_add_project, "field 'recommenAddProject' and method 'onClick'");
    target.recommenAddProject = Utils.castView(view, R.id.recommen_add_project, "field 'recommenAddProject'", Button.class);
    recommenAddProjectView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current one has been
    // handled, so a rapid double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onClick(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecommenderDetailActivity target = this.target;
    // target is nulled on the first call, so a second unbind fails fast instead of clearing the
    // fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.xrecyclerview = null;
    target.recommenAddProject = null;

    recommenAddProjectView.setOnClickListener(null);
    recommenAddProjectView = null;
  }
}
