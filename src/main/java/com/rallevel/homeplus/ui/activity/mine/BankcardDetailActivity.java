/*
 * Shows one saved bank card received in the "bankcard_info" extra and lets the user unbind it. The
 * right-side action opens a confirm dialog, and its chosen option sends an unbind request carrying
 * the card number. Either outcome opens BankcardUnBindActivity with a "type" flag (true on
 * success, false on failure) plus the same card, then closes this screen. Only the success path
 * also posts a BankcardChangedEvent, 500 ms later.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.BindView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.BankcardEntity;
import com.rallevel.homeplus.event.mine.BankcardChangedEvent;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.dialog.TwoChoiceDialog;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class BankcardDetailActivity extends BaseActivity {

  @BindView(R.id.tv_bank_name)
  TextView tvBankName;
  @BindView(R.id.tv_bank_num)
  TextView tvBankNum;
  @BindView(R.id.tv_bank_type)
  TextView tvBankType;

  /**
   * Set once in initViews and read by unbindCard. Null means no card was passed, and the screen
   * finishes.
   */
  private BankcardEntity bankcard;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_bankcard_detail;
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initParams() {

  }

  @Override
  protected void initViews() {
    // The extra must hold a BankcardEntity or the cast throws. The same key carries the card on to
    // BankcardUnBindActivity.
    bankcard = (BankcardEntity) getIntent().getSerializableExtra("bankcard_info");
    if (bankcard != null) {
      tvBankName.setText(bankcard.bankName);
      tvBankType.setText(AppNavigator.getCardTypeName(bankcard.certType));
      // Only the value from AppNavigator.lastFourChars is displayed, while the full bankNo is kept
      // for the request.
      tvBankNum.setText(AppNavigator.lastFourChars(bankcard.bankNo));
    } else {
      // With no card, the texts are left unset and the activity closes.
      finish();
    }
  }

  @Override
  protected void onRightClick() {
    showUnbindDialog();
  }

  private void showUnbindDialog() {
    // 显示提示框
    TwoChoiceDialog dialog = TwoChoiceDialog.create(context);
    // Only this one choice is wired, so unbindCard runs only when the user picks it. Nothing in
    // this method sends a request for the dialog's other choice.
    dialog.setOneListener(new TwoChoiceDialog.OnOneChoiceListener() {
      @Override
      public void onOneChoice() {
        unbindCard();
      }
    });
    dialog.showDialog();
    dialog.setOneText("我要解绑");
  }

  private void unbindCard() {
    // The null check turns a confirm into a no-op if no card was loaded.
    if (bankcard != null) {
      // Both callbacks call hideLoading first, so the loading state is cleared on either outcome
      // before navigation.
      showLoading();
      HashMap params = new HashMap<>();
      // The request carries only the card's full number under "cardNo".
      params.put("cardNo", bankcard.bankNo);
      HttpClient.request(ApiUrls.getAppHost() + ApiUrls.unbindBankCardUrl, className, params, new HttpCallback<BaseResponse<Void>>() {
        @SuppressLint("CheckResult")
        @Override
        public void onSuccess(BaseResponse<Void> response, Call call, Response response2) {
          hideLoading();

          // On success, BankcardChangedEvent is posted from the lambda given to subscribe rather than
          // inline, together with 500 and TimeUnit.MILLISECONDS. The result screen is started and
          // this activity finishes right after.
          io.reactivex.Observable.timer(500, TimeUnit.MILLISECONDS).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
              .subscribe(delay -> {
                RxBus.getInstance().post(new BankcardChangedEvent());
              });

          // 解绑成功
          Intent intent = new Intent(BankcardDetailActivity.this, BankcardUnBindActivity.class);
          // BankcardUnBindActivity reads "type" with a default of false, so leaving it out would
          // show the failure panel.
          intent.putExtra("type", true);
          intent.putExtra("bankcard_info", bankcard);
          startActivity(intent);
          finish();
        }

        @Override
        public void onError(String apiMethod, String errorMsg) {
          hideLoading();

          // 解绑失败
          Intent intent = new Intent(BankcardDetailActivity.this, BankcardUnBindActivity.class);
          intent.putExtra("type", false);
          intent.putExtra("bankcard_info", bankcard);
          startActivity(intent);
          finish();
        }
      });
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    NBSTraceEngine.startTracing(BankcardDetailActivity.class.getName());
    super.onCreate(savedInstanceState);
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, BankcardDetailActivity.class.getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(BankcardDetailActivity.class.getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  protected void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(BankcardDetailActivity.class.getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  protected void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(BankcardDetailActivity.class.getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  protected void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(BankcardDetailActivity.class.getName());
    super.onStop();
  }
}
