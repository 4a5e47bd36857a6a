/*
 * Edits the user's real-name record: name and ID card number, with pickers for education and
 * enrolment year. initParams creates the dictionary presenter, initData asks it to load dictionary
 * "1009555", and initViews fills the fields from the global AppApplication.userData. When the
 * dictionary arrives, onFlexValuesLoaded maps the stored education code to its name. Submitting
 * validates the name and ID number and posts them with the mobile number and user id. On success
 * it updates, persists and broadcasts the cached user, then closes the screen.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.view.others.TaskActionView;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.PhoneValidator;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.dialog.ChoiceListDialog;
import com.rallevel.homepluslib.widget.dialog.ChoiceTimeDialog;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class TrueNameInfoAcyivity extends BaseActivity implements TaskActionView {
    /**
     * Kept so the anonymous network callback can close this activity.
     */
    Activity activity = this;
    @BindView(R.id.mEduLayout)
    LinearLayout mEduLayout;
    @BindView(R.id.mEduTv)
    TextView mEduTv;
    @BindView(R.id.mEduTimeLayout)
    LinearLayout mEduTimeLayout;
    @BindView(R.id.mEduTimeTv)
    TextView mEduTimeTv;
    @BindView(R.id.cardnumEdit)
    EditText cardnumEdit;
    @BindView(R.id.truenameEdit)
    EditText truenameEdit;
    @BindView(R.id.mSchoolTv)
    TextView mSchoolTv;
    /**
     * Global user captured in initViews; onFlexValuesLoaded reads the education code from it.
     */
    UserDataEntity userData;
    String customerName;
    String mobile,userId;
    private FlexValuesPresenter presenter;
    /**
     * Starts as the stored ID number and is overwritten with the validated input just before the
     * request, so the success callback writes that value into the cached user.
     */
    private String idCard;

    @Override
    protected int getLayoutId() {
        // Keeps the keyboard hidden on entry, even though the name field gets its cursor placed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.activity_true_name_info;
    }

    @Override
    protected void initData() {
        // presenter is created in initParams and must exist before this call. The same dictionary
        // code is used again in the mEduLayout case and in onFlexValuesLoaded.
        presenter.loadFlexValues(className,"1009555");
    }

    @Override
    protected void initViews() {
        // Each field is filled only when its stored value is non-empty, otherwise the layout text
        // stays. setSelection puts the cursor after the prefilled text.
        userData = AppApplication.userData;
        //用户昵称
        customerName = userData.getCustomerName();
        if (!StringUtils2.isEmpty((CharSequence) customerName)) {
            truenameEdit.setText(customerName);
            truenameEdit.setSelection(customerName.length());
        }
        idCard=userData.getIdCard();
        if (!StringUtils2.isEmpty((CharSequence) idCard)) {
            cardnumEdit.setText(idCard);
            cardnumEdit.setSelection(idCard.length());
        }
        String schoolName = userData.getSchoolName();
        if (!TextUtils.isEmpty(schoolName)) {
            mSchoolTv.setText(schoolName);
        }
        String enrolDate = userData.getEnrolDate();
        if (!TextUtils.isEmpty(enrolDate)) {
            mEduTimeTv.setText(enrolDate);
        }
    }

    @Override
    protected void initParams() {
        // The activity passes itself as the view, so the presenter reports back through
        // onFlexValuesLoaded and onFlexValuesError.
        presenter = new FlexValuesPresenter(this);
    }

    @OnClick({R.id.mEduTimeLayout, R.id.btn_login, R.id.mEduLayout})
    protected void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.mEduTimeLayout:
                // Year-only picker bounded from the epoch to today and opened at today. The chosen
                // date is formatted with R.string.date_eformat1 and only shown in mEduTimeTv.
                final ChoiceTimeDialog timeDialog = new ChoiceTimeDialog(this);
                timeDialog.setMinDate(new Date(0));
                timeDialog.setMaxDate(new Date());
                timeDialog.setType(ChoiceTimeDialog.TYPE.YEAR);
                timeDialog.setDateListener(new ChoiceTimeDialog.DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        timeDialog.stopScrolling();
                        Calendar cal = Calendar.getInstance();
                        cal.setTime(date);
                        String time_s = DateUtils.formatDate(date, getString(R.string.date_eformat1));
                        mEduTimeTv.setText(time_s);
                    }
                });
                timeDialog.showAt(new Date());
                break;
            case R.id.btn_login:
                //获取信息，做请求
                submitRealName();
                break;
            case R.id.mEduLayout: {
                // With no loaded names only a toast appears and no list opens. Otherwise the
                // selected index is read from the same list passed to showItems, so the text
                // matches the picked row.
                final List<String> names = presenter.getNames("1009555");
                if (names.size() == 0) {
                    names.add(getString(R.string.sex));
                    ToastUtils.showShort(R.string.no_dict);
                    break;
                }
                final ChoiceListDialog listDialog = new ChoiceListDialog(this);
                listDialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int index) {
                        listDialog.stopScrolling();
                        mEduTv.setText(String.valueOf(names.get(index)));
                    }
                });
                listDialog.showItems(names);
                break;
            }
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 提交实名信息
     */
    public void submitRealName(){
        // The mobile number and id are read from the global user at submit time, not from the
        // snapshot taken in initViews.
        mobile = AppApplication.userData.getMobile();
        userId= AppApplication.userData.getId();
        Log.e("用户昵称", "用户昵称==》" + customerName);
        Log.e("mobile","mobile==》"+mobile);
        Log.e("id","id==》"+userId);
        // The name must be non-empty after trimming and the number must pass
        // PhoneValidator.isIdCard; either failure shows a toast and sends nothing.
        customerName = truenameEdit.getText().toString().trim();
        if (StringUtils2.isEmpty((CharSequence) customerName)) {
            ToastUtils.showShort("请输入真实姓名！");
            return;
        }
        String cardNum = cardnumEdit.getText().toString().trim();
        if(!PhoneValidator.isIdCard(cardNum)){
            ToastUtils.showShort("身份证有误，请输入正确的身份证！");
            return;
        }
        idCard = cardNum;
        showLoading();
        // authCode is sent empty and gotoPage carries this screen's class name.
        HashMap<String,Object> map = new HashMap<>();
        map.put("alias",customerName);
        map.put("idCard",cardNum);
        map.put("mobile",mobile);
        map.put("authCode","");
        map.put("gotoPage","TrueNameInfoAcyivity");
        map.put("id",userId);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.validateUserUrl,className,map,new HttpCallback<BaseResponse<Object>>() {

            @Override
            public void onSuccess(BaseResponse<Object> baseResponse, Call call, Response response) {
                hideLoading();
                Log.e("实名信息提交返回","====》"+String.valueOf(baseResponse.data));
                // Only the ID number is copied into the cached user. The user is then stored
                // through SpHelper under userDataKey and posted on RxBus so subscribers see the
                // update before the screen closes.
                UserDataEntity user=AppApplication.userData;
                user.setIdCard(idCard);
                SpHelper.putObject(SpHelper.userDataKey, user);
                ToastUtils.showShort("实名信息提交成功");
                RxBus.getInstance().post(user);
                activity.finish();
            }

            @Override
            public void onError(String s, String s1) {
                // On error the loading indicator is removed and the form stays open for
                // correction.
                hideLoading();
                handleError(s,s1);
            }
        });
    }

    @Override
    public void onFlexValuesLoaded() {
        // A missing or unknown education code yields an empty name and leaves the education text
        // unchanged.
        String nameByCode = presenter.getNameByCode("1009555", userData.getEducation());
        if (!TextUtils.isEmpty(nameByCode)) {
            mEduTv.setText(nameByCode);
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // This and the following lifecycle overrides follow the same tracing pattern as the other
        // activity: report to the agent around the superclass call.
        NBSTraceEngine.startTracing(TrueNameInfoAcyivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, TrueNameInfoAcyivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(TrueNameInfoAcyivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(TrueNameInfoAcyivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(TrueNameInfoAcyivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(TrueNameInfoAcyivity.class.getName());
        super.onStop();
    }

    @Override
    public void onFlexValuesError(String bizFlow,String msg) {

    }
}
