/*
 * Collects a bank card's holder name, ID number, card number and mobile number, checks them and
 * sends them through a BankcardOcrPresenter, which reports back by calling this activity's view
 * methods. Submit runs the checks and calls presenter.submitBankcard, while upload opens a picture
 * dialog whose camera or album path goes to presenter.recognizeBankcard. The presenter is created
 * and attached in initParams and detached in onDestroy, so clicks rely on initParams having run.
 * The lifecycle overrides bracket their super calls with tracing calls.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.ammeter.recharge.BankcardSerialView;
import com.rallevel.homeplus.entity.mine.BankcardSerialEntity;
import com.rallevel.homeplus.event.mine.BankcardChangedEvent;
import com.rallevel.homeplus.presenter.mine.BankcardOcrPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.input.InputUtils;
import com.rallevel.homepluslib.utils.PhoneValidator;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.dialog.PictureChoiceDialog;

import java.util.List;

@NBSInstrumented
public class BankcardAddActivity extends BaseActivity implements BankcardSerialView {

  @BindView(R.id.et_user_name)
  EditText etUserName;
  @BindView(R.id.et_id_card)
  EditText etIdCard;
  @BindView(R.id.et_bankcard_id)
  EditText etBankcardId;
  @BindView(R.id.et_mobile)
  EditText etMobile;

  private BankcardOcrPresenter presenter;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_bankcard_add;
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initViews() {
    // Sets up the card-number field's formatting. submitBankcard strips every space before
    // submitting, so spaces in the field never reach the request.
    InputUtils.formatBankcardInput(etBankcardId);
  }

  @Override
  protected void initParams() {
    presenter = new BankcardOcrPresenter();
    presenter.attachView(this);
  }

  /**
   * This method validates the form and submits it. The checks run top to bottom,
   * and only the first failure is shown as a toast. Nothing is sent unless every check passes.
   */
  private void submitBankcard() {

    // Name, ID and mobile lose only leading and trailing whitespace, but the card number loses
    // every space character, inner ones included: "6222 0212 3456" becomes "622202123456". Other
    // whitespace such as tabs is left in it.
    String USER_NAME = etUserName.getText().toString().trim();
    String ID_CARD = etIdCard.getText().toString().trim();
    String BANKCARD_ID = etBankcardId.getText().toString().replace(" ", "");
    String MOBILE = etMobile.getText().toString().trim();

    // A name made only of spaces trims to "" and is rejected here. This is the only name check, so
    // any non-blank text passes.
    if (TextUtils.isEmpty(USER_NAME)) {
      ToastUtils.showShort("请输入姓名！");
    } else if (!PhoneValidator.isIdCard(ID_CARD)) {
      ToastUtils.showShort("请输入正确的身份证号！");
    } else if (TextUtils.isEmpty(BANKCARD_ID)) {
      ToastUtils.showShort("请输入银行卡号！");
    } else if (!PhoneValidator.isMobile(MOBILE)) {
      ToastUtils.showShort("请输入正确手机号！");
    } else {
      presenter.submitBankcard(USER_NAME, ID_CARD, BANKCARD_ID, MOBILE);
    }
  }

  private void showPhotoPicker() {
    PictureChoiceDialog dialog = PictureChoiceDialog.create(context);
    dialog.setListener(new PictureChoiceDialog.OnPictureChoiceListener() {
      @Override
      public void onCamera() {
        requestCamera("bankcard.jpg", new PathCallback() {
          @Override
          public void onPathResult(String path) {
            presenter.recognizeBankcard(path);
          }
        });
      }

      @Override
      public void onAlbum() {
        // Only the first selected path is used. A null or empty list ends the flow with no
        // presenter call and no message.
        pickImage(false, new ImagesCallback() {
          @Override
          public void onImagesSelected(List<String> paths) {
            if (paths != null && paths.size() > 0) {
              presenter.recognizeBankcard(paths.get(0));
            }
          }
        });
      }
    });
    dialog.showDialog();
  }

  /**
   * The entity is not read. A successful add is announced with a toast, then a
   * BankcardChangedEvent for any RxBus subscribers, then finish(), in that order.
   */
  @Override
  public void showSerial(BankcardSerialEntity entity) {
    ToastUtils.showShort("添加银行卡成功");
    RxBus.getInstance().post(new BankcardChangedEvent());
    finish();
  }

  @Override
  public void showMessage(String message) {
    // Overwrites whatever the user typed in the card-number field with the given text, then
    // focuses the field and puts the caret after the last character. setSelection reads the length
    // after setText, so the index stays in range.
    etBankcardId.setText(message);
    etBankcardId.requestFocus();
    etBankcardId.setSelection(etBankcardId.getText().length());
  }

  @OnClick({R.id.tv_submit, R.id.tv_upload})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.tv_submit:
        submitBankcard();
        break;
      case R.id.tv_upload:
        showPhotoPicker();
        break;
    }
  }

  @Override
  public void onError(String apiMethod, String errorMsg) {
    handleError(apiMethod, errorMsg);
  }

  @Override
  public void hideSerialLoading() {
    // Shows a recognition-failure toast on each call. It changes no view and leaves the card field
    // as it was.
    ToastUtils.showShort("识别失败！");
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    presenter.detachView();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Tracing starts before super.onCreate and ends after it, so the base class's setup falls
    // inside the traced span. The other lifecycle overrides follow the same before-and-after
    // pattern.
    NBSTraceEngine.startTracing(BankcardAddActivity.class.getName());
    super.onCreate(savedInstanceState);
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, BankcardAddActivity.class.getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(BankcardAddActivity.class.getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  protected void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(BankcardAddActivity.class.getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  protected void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(BankcardAddActivity.class.getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  protected void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(BankcardAddActivity.class.getName());
    super.onStop();
  }
}
