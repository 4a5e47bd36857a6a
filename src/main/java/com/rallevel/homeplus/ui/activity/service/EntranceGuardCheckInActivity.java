/*
 * Collects a user's details for a check-in request: name, ID card number, phone, education,
 * entrance year and school. initParams creates a check-in presenter and a dictionary presenter.
 * initData fills the phone field from the logged-in user and loads the dictionary values under
 * code "1009555". The confirm button then sends the form through submitCheckIn. The dictionary
 * must be loaded before submitting, because the education text shown on screen is turned back into
 * its code through the same presenter. Presenter callbacks return early once the bound views have
 * been cleared.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.service.CheckInEntity;
import com.rallevel.homeplus.presenter.CheckInRequest;
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homeplus.view.CheckInView;
import com.rallevel.homeplus.view.others.TaskActionView;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.weiget.ClearEditText;

import java.util.Date;

/**
 * 用途：门禁录入信息
 *
 */

@NBSInstrumented
public class EntranceGuardCheckInActivity extends BaseActivity implements CheckInView, TaskActionView {

    /**
     * 姓名
     */
    @BindView(R.id.cet_real_name)
    protected ClearEditText mCETRealName;
    /**
     * 身份证号
     */
    @BindView(R.id.cet_card_number)
    protected ClearEditText mCETCardNumber;
    /**
     * 手机号
     */
    @BindView(R.id.cet_phone_number)
    protected ClearEditText mCETPhoneNumber;
    /**
     * 学历
     */
    @BindView(R.id.tv_education)
    protected TextView mTVEducation;
    /**
     * 入学时间
     */
    @BindView(R.id.tv_entrance_year)
    protected TextView mTVEntranceYear;
    /**
     * 毕业学校
     */
    @BindView(R.id.cet_school_name)
    protected ClearEditText mCETSchoolName;
    /**
     * 确定
     */
    @BindView(R.id.bt_sure)
    protected Button mBTSure;

    private Date checkInDate;

    private CheckInRequest checkInPresenter;
    private FlexValuesPresenter dictionaryPresenter;

    @Override
    protected void initListener() {

    }

    @Override
    protected void initParams() {
        // Both presenters are given this activity, and their results come back through the
        // callback methods below.
        checkInPresenter = new CheckInRequest(this);
        dictionaryPresenter = new FlexValuesPresenter(this);
    }

    @Override
    protected void initData() {
        // The phone number comes from the logged-in user and the field is disabled, so the user
        // cannot edit the number submitCheckIn sends. String.valueOf turns a null mobile into the
        // text "null".
        mCETPhoneNumber.setText(String.valueOf(AppApplication.userData.getMobile()));
        mCETPhoneNumber.setEnabled(false);
        // The loading indicator stays up until onFlexValuesLoaded or onFlexValuesError hides it.
        showLoading();
        dictionaryPresenter.loadFlexValues(className,"1009555");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.entrance_guard_check_in_activity;
    }


    @Override
    public void showCheckIn(CheckInEntity checkInEntity) {
        // A null view field means unbind() has already run, so a late callback must not touch the
        // views.
        if (mCETPhoneNumber == null) {
            return;
        }
    }

    @OnClick(R.id.bt_sure)
    protected void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // Only bt_sure is wired to this method, so the switch has a single case.
        switch (v.getId()) {
            case R.id.bt_sure:
                submitCheckIn();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    /**
     * 提交门禁录入信息
     */
    private void submitCheckIn() {
        // The button stays disabled until onError re-enables it, which blocks a second submit
        // while a request is in flight.
        showLoading();
        mBTSure.setEnabled(false);
        String cardNumber = mCETCardNumber.getText().toString();
        String phoneNumber = mCETPhoneNumber.getText().toString();
        String education = mTVEducation.getText().toString();
        // Maps the displayed education name back to its dictionary code, which depends on the
        // values loaded in initData.
        String educationCode = dictionaryPresenter.getCodeByName("1009555", education);
        String schoolName = mCETSchoolName.getText().toString();
        checkInPresenter.checkIn(className,cardNumber, phoneNumber, educationCode, checkInDate, schoolName);
    }

    @Override
    public void onError(String errorCode, String errorMessage) {
        // Returns early once the views are unbound. Otherwise it hides loading, reports the error,
        // and restores the button and its label so the form can be submitted again.
        if (mBTSure == null) {
            return;
        }
        hideLoading();
        handleError(errorCode, errorMessage);
        mBTSure.setEnabled(true);
        mBTSure.setText(getResources().getString(R.string.sure));
    }

    @Override
    public void onFlexValuesLoaded() {
        if (mCETPhoneNumber == null) {
            return;
        }
        hideLoading();
    }

    @Override
    public void onFlexValuesError(String errorCode, String errorMessage) {
        if (mCETPhoneNumber == null) {
            return;
        }
        hideLoading();
        handleError(errorCode, errorMessage);
    }
}
