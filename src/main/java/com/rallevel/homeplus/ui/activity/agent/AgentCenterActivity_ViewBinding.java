/*
 * Binds AgentCenterActivity's annotated fields to views found under the given source view and
 * routes clicks on seven views to the activity's single onViewClicked handler. Each click listener
 * is a DebouncingOnClickListener whose doClick wraps the handler call between NBS enter and exit
 * hooks. The click views are also kept in private fields so unbind can detach their listeners.
 * unbind nulls the activity's view fields and may run only once; a second call throws
 * IllegalStateException.
 */
package com.rallevel.homeplus.ui.activity.agent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.NestedScrollViewX;

public class AgentCenterActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are written; unbind sets this to null, which is how a repeated unbind is
   * detected.
   */
  private AgentCenterActivity target;

  /**
   * This field and the six below hold the click views only so unbind can remove their listeners.
   */
  private View viewIvBack;

  private View viewIvHelp;

  private View viewAgentRecommendLl;

  private View viewAgentInvitationLl;

  private View viewAgentDistributionLl;

  private View viewAgentCommissionLl;

  private View viewAgentShareLl;

  @UiThread
  public AgentCenterActivity_ViewBinding(final AgentCenterActivity target, View source) {
    this.target = target;

    View view;
    target.agentCommissionTotal = Utils.findRequiredViewAsType(source, R.id.agent_commission_total, "field 'agentCommissionTotal'", TextView.class);
    target.agentCommissionAll = Utils.findRequiredViewAsType(source, R.id.agent_commission_all, "field 'agentCommissionAll'", TextView.class);
    target.agentInvitationNum = Utils.findRequiredViewAsType(source, R.id.agent_invitation_num, "field 'agentInvitationNum'", TextView.class);
    target.agentRecommendNum = Utils.findRequiredViewAsType(source, R.id.agent_recommend_num, "field 'agentRecommendNum'", TextView.class);
    target.agentDistributionNum = Utils.findRequiredViewAsType(source, R.id.agent_distribution_num, "field 'agentDistributionNum'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollViewX.class);
    // For a view that is both a field and a click target, the view is found once, cast to the
    // field's type, stored, and then given its listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener ignores a click that arrives before the previous click's re-enable
    // has run on the main thread, so a double tap does not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The exit hook runs only if onViewClicked returns normally; an exception thrown by the
        // handler skips it.
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_help, "field 'ivHelp' and method 'onViewClicked'");
    target.ivHelp = Utils.castView(view, R.id.iv_help, "field 'ivHelp'", ImageView.class);
    viewIvHelp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    target.topView = Utils.findRequiredViewAsType(source, R.id.top_view, "field 'topView'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.agent_recommend_ll, "field 'agentRecommendLl' and method 'onViewClicked'");
    target.agentRecommendLl = Utils.castView(view, R.id.agent_recommend_ll, "field 'agentRecommendLl'", LinearLayout.class);
    viewAgentRecommendLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // This row and the three after it have no field in the activity; only their click is bound.
    view = Utils.findRequiredView(source, R.id.agent_invitation_ll, "method 'onViewClicked'");
    viewAgentInvitationLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.agent_distribution_ll, "method 'onViewClicked'");
    viewAgentDistributionLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.agent_commission_ll, "method 'onViewClicked'");
    viewAgentCommissionLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.agent_share_ll, "method 'onViewClicked'");
    viewAgentShareLl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v,this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AgentCenterActivity target = this.target;
    // Guards against a second unbind, since the first call sets target to null on the next line.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's view fields drops its references to the old view tree.
    target.agentCommissionTotal = null;
    target.agentCommissionAll = null;
    target.agentInvitationNum = null;
    target.agentRecommendNum = null;
    target.agentDistributionNum = null;
    target.scrollView = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.ivHelp = null;
    target.topView = null;
    target.agentRecommendLl = null;

    // Each listener captures the activity through target, so detaching them stops the views from
    // keeping the activity reachable.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvHelp.setOnClickListener(null);
    viewIvHelp = null;
    viewAgentRecommendLl.setOnClickListener(null);
    viewAgentRecommendLl = null;
    viewAgentInvitationLl.setOnClickListener(null);
    viewAgentInvitationLl = null;
    viewAgentDistributionLl.setOnClickListener(null);
    viewAgentDistributionLl = null;
    viewAgentCommissionLl.setOnClickListener(null);
    viewAgentCommissionLl = null;
    viewAgentShareLl.setOnClickListener(null);
    viewAgentShareLl = null;
  }

}
