/*
 * Lets the user change the email on the shared AppApplication.userData entity. initViews puts the
 * current address in the input with the cursor at the end. The submit click checks the trimmed
 * text with PhoneValidator.isEmail before sending it. Only after the server accepts it is the
 * address written into the in-memory entity and saved through SpHelper under userDataKey, after
 * which the screen closes. An invalid address only shows a toast, and no request is made.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.utils.PhoneValidator;

import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 编辑邮箱界面
 */
@NBSInstrumented
public class EmailEditActivity extends BaseActivity {

    @BindView(R.id.email_edit)
    EditText emailEdit;

    @Override
    protected int getLayoutId() {
        // Keeps the soft keyboard hidden when the screen opens, even though the input is
        // prefilled.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.mine_edit_email_activity;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initViews() {
        // Read from the application-wide entity. The success callback reads
        // AppApplication.userData again rather than using this field.
        userData = AppApplication.userData;
        String email = userData.getEmail();
        if (!StringUtils2.isEmpty(email)) {
            emailEdit.setText(email);
            // Puts the cursor after the last character so that typing appends to the existing
            // address.
            emailEdit.setSelection(email.length());
        }
    }

    UserDataEntity userData;

    @OnClick(R.id.submit)
    public void onViewClicked() {
        // Surrounding spaces are trimmed before validation, and the trimmed value is the one sent
        // and saved.
        final String email = emailEdit.getText().toString().trim();
        if (PhoneValidator.isEmail(email)) {
            showLoading();

            HashMap<String, Object> params = new HashMap<>();
            params.put("email", email);
            // Sends only the email key, to ApiUrls.updateCustDetailInfoUrl on the app host.
            HttpClient.request(ApiUrls.getAppHost() + ApiUrls.updateCustDetailInfoUrl, className, params, new HttpCallback<BaseResponse<Object>>() {
                @Override
                public void onSuccess(BaseResponse<Object> response, Call call, Response response2) {
                    hideLoading();
                    // The shared entity is changed in place and then persisted, so later reads of
                    // AppApplication.userData or the saved copy see the new address. On error
                    // nothing local changes.
                    UserDataEntity currentUser = AppApplication.userData;
                    currentUser.setEmail(email);
                    SpHelper.putObject(SpHelper.userDataKey, currentUser);
                    ToastUtils.showShort("邮箱修改成功");
                    finish();
                }

                @Override
                public void onError(String errCode, String errMsg) {
                    hideLoading();
                    handleError(errCode, errMsg);
                }
            });
        } else {
            ToastUtils.showShort("邮箱有误，请输入正确的邮箱！");
        }
    }

    /**
     * The lifecycle overrides wrap each base call with NBS tracing hooks, starting a trace or
     * begin hook before super and an end hook after it.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(EmailEditActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted("com.rallevel.homeplus.ui.activity.mine.EmailEditActivity");
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns("com.rallevel.homeplus.ui.activity.mine.EmailEditActivity");
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    /**
     * Reports the key code to NBSActionInstrumentation and then defers to the base handling.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        String name = EmailEditActivity.class.getName();
        NBSActionInstrumentation.onKeyDownAction(i, name);
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns("com.rallevel.homeplus.ui.activity.mine.EmailEditActivity");
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * Only a stop notice is sent here, before super, with no end hook.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped("com.rallevel.homeplus.ui.activity.mine.EmailEditActivity");
        super.onStop();
    }
}
