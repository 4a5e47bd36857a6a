/*
 * Lets the user withdraw part or all of their commission balance. On each resume,
 * loadCommissionInfo fetches the balance into commissionInfo and shows it. A TextWatcher keeps the
 * amount field to a plain number with at most two decimals. It also keeps the select-all state
 * (allSelected, the icon and whether the field is enabled) matched to whether the typed amount
 * equals the balance. Submit checks the amount against that balance and posts it; success or a
 * "0000" error closes this screen and opens a result screen.
 */
package com.rallevel.homeplus.ui.activity.agent;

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

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.event.user.BalanceEvent;
import com.rallevel.homeplus.entity.agent.CommissionInfoEntity;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.TouchUtils;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.RxBus;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 提取佣金
 */
@NBSInstrumented
public class ExtractCommissionActivity extends BaseActivity {

    /**
     * The whole amount row; tapping it opens the keyboard, and dispatchTouchEvent uses it as the
     * reference area for down events.
     */
    @BindView(R.id.ll_get_amount)
    LinearLayout llGetAmount;
    @BindView(R.id.et_get_amount)
    EditText etGetAmount;
    @BindView(R.id.tv_total_amount)
    TextView tvTotalAmount;
    @BindView(R.id.iv_total_select)
    ImageView ivTotalSelect;

    /**
     * Null until the first balance request succeeds; while null, submit skips the balance limit
     * and select-all does nothing.
     */
    private CommissionInfoEntity commissionInfo;
    /**
     * True while the whole balance is chosen, in which case the check icon is selected and the
     * field is disabled. The click handler and the watcher each flip it together with the icon and
     * enabled state.
     */
    private boolean allSelected;

    /**
     * 发起提取请求.
     */
    private void submitExtraction() {
        // The checks run in order and each one stops at the first failure with a toast, so no
        // request is sent for a blank, dot-ended, non-positive or over-balance amount.
        String amount = etGetAmount.getText().toString().trim();
        if (TextUtils.isEmpty(amount)) {
            ToastUtils.showShort("请输入转出金额");
            return;
        }
        // Rejects input that ends in a dot: for "12." the last dot is at index 2, which equals
        // length 3 minus 1.
        if (amount.lastIndexOf(".") == amount.length() - 1) {
            ToastUtils.showShort("小数点不能在最后一位");
            return;
        }
        BigDecimal getAmount = new BigDecimal(amount);
        // compareTo returns 1 only when the amount is above zero, so "0" and "0.00" are both
        // rejected.
        if (getAmount.compareTo(BigDecimal.ZERO) != 1) {
            ToastUtils.showShort("转出金额必须大于0！");
            return;
        }
        // BigDecimal.compareTo ignores scale, so with a balance of 100, "100.00" passes and
        // "100.01" is refused.
        if (commissionInfo != null && commissionInfo.balance.compareTo(getAmount) == -1) {
            ToastUtils.showShort("不能超过可转出金额");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("amount", getAmount.toString());
        params.put("memberId", AppApplication.userData.getId());
        params.put("name", AppApplication.userData.getCustomerName());
        params.put("mobile", AppApplication.userData.getMobile());
        showLoading();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.extractUrl, this, params, new HttpCallback<BaseResponse<Void>>() {
            @Override
            public void onSuccess(BaseResponse<Void> result, Call call, Response response) {
                hideLoading();
                // The screen finishes first, then a BalanceEvent goes out on RxBus, and then the
                // success screen opens.
                finish();
                RxBus.getInstance().post(new BalanceEvent(true, null));
                startActivity(new Intent(context, CommissionSuccessActivity.class));
            }

            @Override
            public void onError(String errCode, String errMsg) {
                hideLoading();
                // Code "0000" passes errMsg to CommissionFailActivity under "info" and closes this
                // screen; any other code goes to handleErrorCode.
                if (errCode.equals("0000")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("info", errMsg);
                    ActivityUtils.startActivity(bundle, CommissionFailActivity.class);
                    finish();
                } else {
                    handleErrorCode(errCode, errMsg, false);
                }
            }
        });
    }

    /**
     * Runs on every onResume, so both the shown balance and the limit used by submit are refreshed
     * when the user returns.
     */
    private void loadCommissionInfo() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("id", AppApplication.userData.getId());
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.myAmountUrl, this, params, new HttpCallback<BaseResponse<CommissionInfoEntity>>() {

            @Override
            public void onSuccess(BaseResponse<CommissionInfoEntity> response, Call call, Response response2) {
                hideLoading();
                commissionInfo = response.data;
                // commissionInfo is replaced here, so the checks in submit, select-all and the
                // watcher all use the new balance.
                tvTotalAmount.setText("¥" + commissionInfo.balance);
            }

            @Override
            public void onError(String s, String s1) {
                hideLoading();
                handleErrorCode(s, s1, false);
            }
        });
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_extract_commission;
    }

    @Override
    protected void initViews() {
        etGetAmount.setHint("0");
        etGetAmount.setSelection(etGetAmount.getText().length());
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        // onTextChanged fixes bad input with setText, which calls this watcher again. Each
        // rewritten text no longer triggers the rule that rewrote it.
        etGetAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Keeps at most two digits after the dot: for "12.345" the dot is at index 2 and 6
                // - 1 - 2 = 3 > 2, so the text is cut to its first 5 characters, "12.34".
                if (s.toString().contains(".") && s.length() - 1 - s.toString()
                        .indexOf(".") > 2) {
                    s = s.toString().subSequence(0, s.toString().indexOf(".") + 3);
                    etGetAmount.setText(s);
                    etGetAmount.setSelection(s.length());
                }
                // A lone "." becomes "0." with the cursor after the dot.
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    etGetAmount.setText(s);
                    etGetAmount.setSelection(2);
                }
                // A leading zero may only be followed by a dot: "05" is cut back to "0", while
                // "0.5" is kept.
                if (s.toString().startsWith("0") && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        etGetAmount.setText(s.subSequence(0, 1));
                        etGetAmount.setSelection(1);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (commissionInfo == null || commissionInfo.balance == null) {
                    return;
                }
                try {
                    // Empty or unparsable text throws NumberFormatException, which is caught
                    // below, so allSelected and the field stay unchanged.
                    BigDecimal cash = new BigDecimal(s.toString());
                    // Keep the "select all" state in sync with whether the input equals the whole balance
                    int result = commissionInfo.balance.compareTo(cash);
                    // This reads as (result == 0) != allSelected, so the state flips only when the
                    // two disagree. For example, with a balance of 50, input "50.00" and
                    // allSelected false, it flips to true and locks the field.
                    if (result == 0 != allSelected) {
                        allSelected = !allSelected;
                        ivTotalSelect.setImageResource(allSelected ? R.drawable.icon_choise_select : R.drawable.icon_choise_normal);
                        etGetAmount.setEnabled(!allSelected);
                    }
                } catch (NumberFormatException e) {
                }
            }
        });
    }

    @OnClick({R.id.ll_get_amount, R.id.tv_select_all, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                submitExtraction();
                break;
            case R.id.tv_select_all:
                if (commissionInfo == null) {
                    return;
                }
                // Setting the text below fires the watcher, but it finds nothing to flip. When
                // selected, the text equals the balance; when deselected, the empty text fails to
                // parse.
                allSelected = !allSelected;
                ivTotalSelect.setImageResource(allSelected ? R.drawable.icon_choise_select : R.drawable.icon_choise_normal);
                if (allSelected) {
                    // Fills in the full balance and locks the field while it is selected.
                    etGetAmount.setText(String.valueOf(commissionInfo.balance));
                    etGetAmount.setEnabled(false);
                } else {
                    etGetAmount.setText("");
                    etGetAmount.setHint("0");
                    etGetAmount.setEnabled(true);
                }
                etGetAmount.setSelection(etGetAmount.getText().length());
                break;
            case R.id.ll_get_amount:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.showSoftInput(etGetAmount, InputMethodManager.SHOW_IMPLICIT);
                }
                etGetAmount.requestFocus();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRightClick() {
        // Opens the withdrawal rules page in WebViewActivity, passing the title and URL as extras.
        Intent i = new Intent(context, WebViewActivity.class);
        i.putExtra("extra_title", "佣金提取规则");
        i.putExtra("extra_url", ApiUrls.getAppHost() + ApiUrls.takeRuleUrl);
        startActivity(i);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // For a down event that TouchUtils.isTouchOutside reports for llGetAmount, the base
        // hideInputOnTouch flag is false during that one dispatch and true again afterwards. Every
        // other event is dispatched unchanged.
        if (ev.getAction() == MotionEvent.ACTION_DOWN && TouchUtils.isTouchOutside(ev, llGetAmount)) {
            hideInputOnTouch = false;
            boolean res = super.dispatchTouchEvent(ev);
            hideInputOnTouch = true;
            return res;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    @Override
    protected void onResume() {
        // The begin and end calls bracket both super.onResume and the balance reload.
        NBSAppInstrumentation.activityResumeBeginIns(ExtractCommissionActivity.class.getName());
        super.onResume();
        loadCommissionInfo();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before the base onCreate, and the end call follows it.
        NBSTraceEngine.startTracing(ExtractCommissionActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ExtractCommissionActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ExtractCommissionActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ExtractCommissionActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ExtractCommissionActivity.class.getName());
        super.onStop();
    }
}
