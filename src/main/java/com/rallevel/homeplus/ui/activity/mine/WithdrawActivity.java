/*
 * Lets the user withdraw wallet balance to a chosen bank card: it shows the card, plus the balance
 * and fee loaded by WithdrawPresenter, and keeps the amount field in a valid money format as the
 * user types. On submit it checks the amount locally, then runs a chained request that checks the
 * sign status, then the cloud phone, then applies for the withdrawal. A successful application
 * opens a code dialog whose confirm goes back through the presenter. Presenter callbacks fill
 * balanceInfo and withdrawInfo, which submit and the dialog read later, and move on to
 * WithdrawDetailActivity, whose finish event closes this screen.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api.AuthRepository;
import com.rallevel.homeplus.event.user.BalanceEvent;
import com.rallevel.homeplus.event.mine.WithdrawFinishEvent;
import com.rallevel.homeplus.entity.mine.BalanceAndFeeEntity;
import com.rallevel.homeplus.entity.mine.BankcardEntity;
import com.rallevel.homeplus.entity.mine.CloundMobileEntity;
import com.rallevel.homeplus.entity.mine.WithdrawEntity;
import com.rallevel.homeplus.presenter.mine.WithdrawPresenter;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.TouchUtils;
import com.rallevel.homeplus.utils.VerifyCodeHelper;
import com.rallevel.homeplus.ammeter.recharge.WithdrawView;
import com.rallevel.homeplus.weiget.WithdrawCodeDialog;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.math.BigDecimal;

/**
 * 提现
 */
@NBSInstrumented
public class WithdrawActivity extends BaseActivity implements WithdrawView {
    @BindView(R.id.tvBankName)
    TextView tvBankName;// 银行名称
    @BindView(R.id.tvBankInfo)
    TextView tvBankInfo;// 银行卡信息
    @BindView(R.id.tvReceive)
    TextView tvReceive;// 手续费

    @BindView(R.id.llSum)
    LinearLayout llSum;// 提现金额输入 父布局
    @BindView(R.id.etSum)
    EditText etSum;// 提现金额输入,最多2位小数
    @BindView(R.id.tvTotal)
    TextView tvTotal;// 可用提现额度:
    @BindView(R.id.imgTotal)
    ImageView imgTotal;// 全部提现 勾选

    /**
     * True while "withdraw all" is on; each tap on tvAllIn flips it, and while it is true the
     * amount field is locked.
     */
    private boolean balanceAll;
    /**
     * Card chosen for the withdrawal; comes from the launching intent or from the BankcardActivity
     * result, and submit refuses to go on while it is null.
     */
    private BankcardEntity bankcard;
    /**
     * Balance and fee from showBalance; null until that arrives, in which case submit skips the
     * fee and balance checks and tvAllIn does nothing.
     */
    private BalanceAndFeeEntity balanceInfo;
    /**
     * Withdrawal record that the code dialog's onVerify sends on; set from the applyWithdraw
     * response in submit or by showWithdraw.
     */
    private WithdrawEntity withdrawInfo;
    /**
     * Holds the prompt dialog shown last so its own button handlers can dismiss it.
     */
    private MessageDialog tipDialog;
    /**
     * Subscription made in initEvents and disposed in onDestroy.
     */
    private Disposable rxSubscription;
    private WithdrawPresenter presenter;
    /**
     * Set in submit only after every local check passes; the code dialog and the code request both
     * read it.
     */
    private BigDecimal withdrawAmount;// 本次提现金额
    /**
     * Filled from the cloud-phone response in submit and passed to the code dialog as its phone
     * argument.
     */
    private String cloudMobile = "";


    /**
     * 显示当前选中的银行卡信息
     */
    private void showBankcard() {
        if (bankcard != null) {
            tvBankName.setText(bankcard.bankName);
            // Shows only the last four characters of the card number plus the card type name,
            // formatted through the string resource.
            tvBankInfo.setText(getString(R.string.format_withdraw_bank_info, AppNavigator.lastFourChars(bankcard.bankNo), AppNavigator.getCardTypeName(bankcard.certType)));
        }
    }

    /**
     * 显示设置云端手机号弹窗
     */
    @SuppressLint("CheckResult")
    private void showPhoneDialog() {
        // Shown from inside the submit chain when the cloud phone is empty; that chain has already
        // ended, so after setting the phone the user has to submit again.
        tipDialog = new MessageDialog(context);
        tipDialog.showMessage("温馨提示", "请先设置提现手机号码后再提现", "取消", "去设置", false, new MessageDialog.OnMessageActionListener() {
            @Override
            public void onConfirm() {
                Intent in = new Intent(context, WalletSetCloudPhoneActivity.class);
                startActivity(in);
                tipDialog.dismiss();
            }

            @Override
            public void cancel() {
                tipDialog.dismiss();
            }
        });

    }

    /**
     * 显示提现前签约 弹窗
     */
    private void showSignDialog() {
        // Shown from the submit chain when the sign status is false; confirm hands over to
        // presenter.openSignContract and the withdrawal is not resumed.
        tipDialog = new MessageDialog(context);
        tipDialog.showMessage("温馨提示", "提现之前，请先完成个人会员电子协议签约", "取消", "立即前往", false, new MessageDialog.OnMessageActionListener() {
            @Override
            public void onConfirm() {
                presenter.openSignContract();
                tipDialog.dismiss();
            }

            @Override
            public void cancel() {
                tipDialog.dismiss();
            }
        });
    }

    /**
     * 按钮提交
     */
    private void submit() {
        // Checks run in a fixed order and each failure shows one toast and stops: card, empty
        // input, trailing point, leading zeros, then the numeric checks below.
        String amount = etSum.getText().toString().trim();
        if (bankcard == null) {
            ToastUtils.showShort("请选择提现银行");

        } else if (TextUtils.isEmpty(amount)) {
            ToastUtils.showShort("请输入提现金额");
            // 小数点不能在最后一位
        } else if (amount.length() > 0 && amount.charAt(amount.length() - 1) == '.') {
            ToastUtils.showShort("小数点不能在最后一位");
            // 以0开头的数字，0后面不能有多余的0
        } else if (amount.length() > 1 && amount.startsWith("0") && !amount.startsWith("0.")) {
            ToastUtils.showShort("金额前面不能有多余的0");

        } else {
            BigDecimal withdrawalPrice = new BigDecimal(amount);// 本次提现金额，必须大于手续费
            // compareTo(...) != -1 means fee >= amount, so with a fee of 2.00 an amount of 2 is
            // rejected and 2.01 goes on; because this runs before the zero check, an amount of 0
            // with a fee of 0 or more shows the fee message.
            if (balanceInfo != null && balanceInfo.fee != null && balanceInfo.fee.compareTo(withdrawalPrice) != -1) {// 如果提现金额不大于手续费
                ToastUtils.showShort("提现金额必须大于手续费");
                return;
            }
            // 提现金额 必须大于0
            if (withdrawalPrice.compareTo(BigDecimal.ZERO) != 1) {
                ToastUtils.showShort("提现金额必须大于0");
                return;
            }

            // 如果可提现金额不为null &&本次提现金额 大于可提现金额
            if (balanceInfo != null && balanceInfo.balance != null && balanceInfo.balance.compareTo(withdrawalPrice) == -1) {
                ToastUtils.showShort("不能超过可提现金额");
                return;
            }
            // ----------可以开始转圈圈了，开始请求网络-----------//
            // 获取个人会员签约状态
            withdrawAmount = withdrawalPrice;
            // Each step returns either the next request or Observable.empty(); an empty step emits
            // nothing, so the chain completes without reaching the success consumer and only the
            // prompt it opened remains.
            AuthRepository.INSTANCE.getSignStatus().flatMap((Function) ((Function<BaseResponse, ObservableSource>) response -> {
                if ((Boolean) response.data) {// 已签约，查询云端手机号
                    return AuthRepository.INSTANCE.getCloudMobile();
                } else {// 未签约 弹窗提示
                    showSignDialog();
                    return Observable.empty();
                }
            })).flatMap((Function) ((Function<BaseResponse, ObservableSource>) response -> {
                // The phone is kept in a field because it is needed after applyWithdraw returns,
                // when the code dialog opens.
                if (ObjectUtils.isNotEmpty(((CloundMobileEntity) response.data).cloundMobile)) {// 云端手机号已设置，提现
                    cloudMobile = ((CloundMobileEntity) response.data).cloundMobile;
                    return AuthRepository.INSTANCE.applyWithdraw(withdrawalPrice.toString(), bankcard.bankNo);
                } else {// 未设置 弹出提示信息
                    showPhoneDialog();
                    return Observable.empty();
                }
            })).doOnSubscribe((Consumer<Disposable>) disposable -> {
                // The loading indicator shown here is hidden by doFinally on completion, error or
                // disposal, including the empty branches.
                showLoading();
            }).doFinally(this::hideLoading)
                    .subscribe((Consumer<BaseResponse>) response -> {// 提现申请成功，弹出验证码框
                        withdrawInfo = (WithdrawEntity) response.data;
                        // withdrawInfo must be set before the dialog opens. onVerify(sms, ...)
                        // passes it to withdrawWithCode.
                        showWithdrawCodeDialog(cloudMobile);
                    }, (Consumer<Throwable>) this::handleThrowable, () -> {
                    }, (Consumer<Disposable>) this::addDisposable);

        }
    }

    /**
     * 弹出提现验证码对话框
     */
    private void showWithdrawCodeDialog(String phone) {
        // The dialog gets the balance info, stored amount and phone; its three callbacks send the
        // user to change the phone, ask the presenter for a code, and confirm with the typed code.
        WithdrawCodeDialog codeDialog = new WithdrawCodeDialog(context);
        codeDialog.showWithdraw(balanceInfo, withdrawAmount, phone, new WithdrawCodeDialog.VerifyCodeListener() {


            @Override
            public void onConfirm() {
                // 去修改 提现手机号
                Intent in = new Intent(context, ModifyWithdrawPhoneActivity.class);
                startActivity(in);
            }

            @Override
            public void onRequestCode(VerifyCodeHelper.Callback callback) {// 获取验证码，提现申请
                // Requests the verification code.
                presenter.withdraw(bankcard, withdrawAmount, callback);
            }

            @Override
            public void onVerify(String sms, VerifyCodeHelper.Callback callback) {// 提现确认
                // Confirms with the sms code, using withdrawInfo from applyWithdraw or
                // showWithdraw.
                presenter.withdrawWithCode(bankcard, withdrawInfo, sms, callback);
            }
        });
    }

    @Override
    protected void initData() {
        presenter.loadData();// 加载 可提现额度，手续费
    }

    @Override
    protected void initViews() {
        // Both extras are optional: a missing card leaves the bank fields as laid out, and a
        // "withdraw" record prefills the amount.
        Intent in = getIntent();
        bankcard = (BankcardEntity) in.getSerializableExtra("bankcard_info");
        showBankcard();

        WithdrawEntity withdraw = (WithdrawEntity) in.getSerializableExtra("withdraw");
        if (withdraw != null) {
            etSum.setText(withdraw.amount);
        }
        etSum.setSelection(etSum.getText().length());// 重设光标位置
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // 绑定提现完成关闭界面
        rxSubscription = RxBus.getInstance().observe(WithdrawFinishEvent.class).subscribe(new Consumer<WithdrawFinishEvent>() {
            @Override
            public void accept(WithdrawFinishEvent event) throws Exception {
                finish();
            }
        });
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        // 输入框类型监听
        etSum.addTextChangedListener(new TextWatcher() {
            private EditText editText = etSum;
            // Records whether the text was exactly "0" before this edit; only then are leading
            // zeros stripped, so typing after a lone zero replaces it.
            private boolean wasZero = false;
            private boolean isFormatting = false;// setText 会再次触发 afterTextChanged，防止递归

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                wasZero = "0".equals(s.toString());
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override

            public void afterTextChanged(Editable editable) {
                String str;
                int index;
                // 限制2位小数
                if (!isFormatting) {
                    isFormatting = true;
                    str = editable.toString();
                    // The cursor position is tracked alongside each change so it can be restored
                    // after setText rewrites the field.
                    index = this.editText.getSelectionEnd();
                    // ".5" becomes "0.5" and the cursor moves right by one so it stays after the
                    // same character.
                    if (str.startsWith(".")) {// 小数点在第一位时，自动补0
                        str = "0" + str;
                        index++;
                    }
                    // Keeps at most two digits after the point: for "12.345" the point is at 2,
                    // and 6 - 2 = 4 > 3, so the text becomes "12.34"; the cursor is not moved here
                    // and is clamped below.
                    if (str.contains(".") &&
                            str.length() - str.indexOf(".") > 3) {
                        str = str.substring(0, str.indexOf(".") + 3);
                    }
                    // 以0开头的数字，0后面不能有多余的0
                    while (wasZero && str.length() > 1 && str.startsWith("0") && !str.startsWith("0.")) {
                        str = str.substring(1);
                        --index;
                    }
                    // setText runs on every change, even when nothing was altered; it re-enters
                    // this watcher, and isFormatting makes that inner call do nothing.
                    editText.setText(str);
                    // Clamping keeps the cursor inside the new text; for example, a cursor at 6 in
                    // "12.345" becomes 5 in "12.34".
                    editText.setSelection(Math.min(Math.max(0, index), this.editText.getText().length()));// 重设光标位置
                    isFormatting = false;
                }
            }
        });
    }

    @Override
    protected void initParams() {
        // The presenter is created and attached here and detached in onDestroy; the view callbacks
        // below receive its results.
        presenter = new WithdrawPresenter();
        presenter.attachView(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // For a press outside the amount area, hideInputOnTouch is false only while this one event
        // is dispatched and is then set back to true; every other event takes the normal path.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && TouchUtils.isTouchOutside(ev, llSum)) {
            hideInputOnTouch = false;
            boolean result = super.dispatchTouchEvent(ev);
            hideInputOnTouch = true;
            return result;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw;
    }

    /**
     * 选中银行返回
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 matches the card picker started from tvSelectCard; other results are
        // ignored, and a cancelled pick keeps the current card.
        if (RESULT_OK == resultCode && 100 == requestCode) {
            bankcard = (BankcardEntity) data.getSerializableExtra("bankcard_info");
            showBankcard();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detachView();
        // Stops listening for WithdrawFinishEvent once the screen is destroyed.
        if (!rxSubscription.isDisposed()) {
            rxSubscription.dispose();
        }
    }

    /**
     * 后端错误回调
     */
    @Override
    public void onError(String errorCode, String msg) {
        handleError(errorCode, msg);
    }

    /**
     * 加载 可提现额度，手续费
     */
    @Override
    public void showBalance(BalanceAndFeeEntity balance) {
        // Stored for the fee and balance checks in submit, the tvAllIn toggle and the code dialog.
        balanceInfo = balance;
        tvTotal.setText(getString(R.string.format_money, String.valueOf(balanceInfo.balance)));
        tvReceive.setText(getString(R.string.format_withdraw_fee, String.valueOf(balanceInfo.fee)));
    }

    /**
     * 提现申请成功 回调
     */
    @Override
    public void showWithdraw(WithdrawEntity withdraw) {
        // Only stores the record; it is read when the user confirms the code in the dialog.
        withdrawInfo = withdraw;
    }

    /**
     * 提现成功回调
     */
    @Override
    public void showWithdrawCheck(BankcardEntity bankcard, WithdrawEntity withdraw) {
        // Posts BalanceEvent(true, null) on RxBus, then opens the result page with type true and
        // closes this screen.
        RxBus.getInstance().post(new BalanceEvent(true, null));
        Intent intent = new Intent(this, WithdrawDetailActivity.class);
        intent.putExtra("type", true);
        intent.putExtra("bankcard_info", bankcard);
        intent.putExtra("withdraw", withdraw);
        startActivity(intent);
        finish();

    }

    /**
     * 提现结果回调
     */
    @Override
    public void showWithdrawResult(BankcardEntity bankcard, WithdrawEntity withdraw, String code, String msg) {
        // Code "0009" opens the result page with type false, which WithdrawDetailActivity shows as
        // its failure section, and this screen stays open beneath it; any other code goes to
        // handleError.
        if ("0009".equals(code)) {// 返回码为 0009 时进入结果页
            Intent intent = new Intent(this, WithdrawDetailActivity.class);
            intent.putExtra("type", false);
            intent.putExtra("bankcard_info", bankcard);
            intent.putExtra("withdraw", withdraw);
            startActivity(intent);
        } else {
            handleError(code, msg);
        }
    }

    @Override
    public void onFailure(String code, String msg) {
        handleError(code, msg);
    }

    @Override
    public void onReject(String code, String msg) {
        handleError(code, msg);
    }

    /**
     * 查看签约界面回调
     */
    @Override
    public void onMessage(String url) {
        // Opens the given URL in WebViewActivity under a fixed title.
        Intent in = new Intent(context, WebViewActivity.class);
        in.putExtra("extra_title", "通联会员电子签约");
        in.putExtra("extra_url", url);
        context.startActivity(in);
    }

    @OnClick({R.id.tvSelectCard, R.id.tvAllIn, R.id.btnSubmit, R.id.llSum})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvSelectCard:// 选用银行卡
                Intent in = new Intent(this, BankcardActivity.class);
                // Type 1 is passed to BankcardActivity, and request code 100 is what
                // onActivityResult checks for.
                in.putExtra("type", 1);
                startActivityForResult(in, 100);
                break;
            case R.id.tvAllIn:// 全部提现
                if (balanceInfo != null && balanceInfo.balance != null) {
                    // Turning the toggle on fills in the balance only when it is above zero;
                    // otherwise, and whenever the toggle turns off, the field is set to "0", so a
                    // balance of 0 gives "0", which submit then rejects.
                    balanceAll = !balanceAll;

                    etSum.setText(balanceAll && balanceInfo.balance.compareTo(BigDecimal.ZERO) == 1 ? String.valueOf(balanceInfo.balance) : "0");
                    etSum.setSelection(etSum.getText().length());// 重设光标位置
                    imgTotal.setImageResource(balanceAll ? R.drawable.ic_radio_checked : R.drawable.ic_radio_unchecked);
                    etSum.setEnabled(!balanceAll);// 输入框不可以修改
                    llSum.setEnabled(!balanceAll);// 不再获取焦点，弹出输入法
                }
                break;
            case R.id.llSum:// 提现金额输入框，点击事件, 点击后获取焦点，弹出输入法
                // When no input manager is returned, only focus is requested.
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(etSum, InputMethodManager.SHOW_IMPLICIT);
                }
                etSum.requestFocus();// 获取输入焦点
                break;
            case R.id.btnSubmit:
                submit();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Each lifecycle override wraps the superclass call in the tracing agent's hooks, with the
        // begin hook before super and the end hook after it.
        NBSTraceEngine.startTracing(WithdrawActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, WithdrawActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(WithdrawActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WithdrawActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(WithdrawActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WithdrawActivity.class.getName());
        super.onStop();
    }
}
