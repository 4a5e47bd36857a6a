/*
 * Binds the seven view fields of an AgentAuthActivity and sends taps on the rule text and on the
 * submit button to its onViewClicked. The rule text is both a field and a click source, so it is
 * looked up once, cast for the field and kept for listener removal. The submit button is stored
 * only in this object. unbind clears the fields and both listeners, and throws on a second call.
 */
package com.rallevel.homeplus.ui.activity.agent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class AgentAuthActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, and that null value is how unbind detects a second call.
   */
  private AgentAuthActivity target;

  private View viewAgentAuthRule;

  private View viewAgentAuthSubmit;

  /**
   * target is final because both anonymous listeners capture it.
   */
  @UiThread
  public AgentAuthActivity_ViewBinding(final AgentAuthActivity target, View source) {
    this.target = target;

    View view;
    target.agentAuthBanner = Utils.findRequiredViewAsType(source, R.id.agent_auth_banner, "field 'agentAuthBanner'", ImageView.class);
    target.agentAuthName = Utils.findRequiredViewAsType(source, R.id.agent_auth_name, "field 'agentAuthName'", EditText.class);
    target.agentAuthIdcard = Utils.findRequiredViewAsType(source, R.id.agent_auth_idcard, "field 'agentAuthIdcard'", EditText.class);
    target.agentAuthMobile = Utils.findRequiredViewAsType(source, R.id.agent_auth_mobile, "field 'agentAuthMobile'", EditText.class);
    target.agentAuthInviteNumber = Utils.findRequiredViewAsType(source, R.id.agent_auth_invite_number, "field 'agentAuthInviteNumber'", EditText.class);
    target.agentAuthAccept = Utils.findRequiredViewAsType(source, R.id.agent_auth_accept, "field 'agentAuthAccept'", CheckBox.class);
    // One lookup serves both the field and the listener. castView throws if the view is not a
    // TextView.
    view = Utils.findRequiredView(source, R.id.agent_auth_rule, "field 'agentAuthRule' and method 'onViewClicked'");
    target.agentAuthRule = Utils.castView(view, R.id.agent_auth_rule, "field 'agentAuthRule'", TextView.class);
    viewAgentAuthRule = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        target.onViewClicked(v);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The submit button is not stored on the activity. This object keeps it only to detach its
    // listener later.
    view = Utils.findRequiredView(source, R.id.agent_auth_submit, "method 'onViewClicked'");
    viewAgentAuthSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    // The guard and the nulling come before any clearing, so a second call fails fast with
    // IllegalStateException.
    AgentAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agentAuthBanner = null;
    target.agentAuthName = null;
    target.agentAuthIdcard = null;
    target.agentAuthMobile = null;
    target.agentAuthInviteNumber = null;
    target.agentAuthAccept = null;
    target.agentAuthRule = null;

    // Listeners are detached before the references are dropped, so taps on views that outlive the
    // unbind no longer reach the activity.
    viewAgentAuthRule.setOnClickListener(null);
    viewAgentAuthRule = null;
    viewAgentAuthSubmit.setOnClickListener(null);
    viewAgentAuthSubmit = null;
  }
}
