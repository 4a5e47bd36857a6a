/*
 * Result screen for a card unbind. The boolean "type" extra picks between a success panel and a
 * failure panel, and the success panel is filled with the card's number and name from
 * "bankcard_info". The close and cancel views both just finish the activity, and the lifecycle
 * overrides bracket their super calls with tracing calls.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.mine.BankcardEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;

@NBSInstrumented
public class BankcardUnBindActivity extends BaseActivity {

  /**
   * initViews makes exactly one of these two panels visible and never hides either, so their
   * starting visibility comes from the layout.
   */
  @BindView(R.id.v_yes)
  View viewYes;
  @BindView(R.id.v_no)
  View viewNo;
  @BindView(R.id.tv_card_num)
  TextView tvCardNum;
  @BindView(R.id.tv_card_name)
  TextView tvCardName;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_bankcard_unbind;
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initViews() {
    Intent intent = getIntent();
    // A missing extra reads as false, so the failure panel is the default.
    boolean unbound = intent.getBooleanExtra("type", false);
    if (unbound) {
      // 解绑成功
      viewYes.setVisibility(View.VISIBLE);
      BankcardEntity bankcard = (BankcardEntity) intent.getSerializableExtra("bankcard_info");
      // Without a card the success panel still shows, and the number and name views keep whatever
      // the layout gave them.
      if (bankcard != null) {
        // The full bankNo is shown here, unlike the detail screen, which passes it through
        // AppNavigator.lastFourChars.
        tvCardNum.setText(bankcard.bankNo);
        tvCardName.setText(bankcard.bankName);
      }
    } else {
      // 解绑失败
      viewNo.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void initParams() {

  }

  @OnClick({R.id.tv_close, R.id.tv_cancel})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      // Both ids fall through to the same finish(), and no result is set for the caller.
      case R.id.tv_close:
      case R.id.tv_cancel:
        finish();
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(BankcardUnBindActivity.class.getName());
    super.onCreate(savedInstanceState);
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, BankcardUnBindActivity.class.getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(BankcardUnBindActivity.class.getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  protected void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(BankcardUnBindActivity.class.getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  protected void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(BankcardUnBindActivity.class.getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  protected void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(BankcardUnBindActivity.class.getName());
    super.onStop();
  }
}
