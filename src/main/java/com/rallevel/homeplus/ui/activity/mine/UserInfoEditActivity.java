/*
 * Lets a signed-in user view and edit their profile: avatar, alias, gender, birthday, emotion,
 * poke tag, password and mobile, plus links to the true-name, work, education, interest, email and
 * address screens. It runs in one of two modes chosen by the "complete_info" intent extra.
 * Complete mode hides the secondary rows and requires gender, birthday and emotion. Normal mode
 * hides the password field and the bottom buttons. Data flows from AppApplication.userData or an
 * RxBus post into bindUserData, the user edits the views, and submitProfile sends the view
 * contents together with the work and education fields kept in userData. The config, upload and
 * login presenters report back through the interface callbacks near the end of the class.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import com.rallevel.homeplus.entity.mine.InfoCompleteEntity;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.event.mine.InfoCompleteEvent;
import com.rallevel.homeplus.event.task.FinishTaskEvent;
import com.rallevel.homeplus.event.task.TaskEvent;
import com.rallevel.homeplus.presenter.mine.AccountLoginPresenter;
import com.rallevel.homeplus.presenter.PictureUploadPresenter;
import com.rallevel.homeplus.presenter.others.FinishTaskPresenter;
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homeplus.ammeter.recharge.MineActionView;
import com.rallevel.homeplus.view.others.TaskActionView;
import com.rallevel.homeplus.view.others.TaskRefreshView;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.FlexValueUtils;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.CircleImageView;
import com.rallevel.homepluslib.widget.TitleView;
import com.rallevel.homepluslib.widget.dialog.ChoiceListDialog;
import com.rallevel.homepluslib.widget.dialog.ChoiceTimeDialog;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;
import com.rallevel.homepluslib.widget.dialog.PictureChoiceDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class UserInfoEditActivity extends BaseActivity implements TaskRefreshView, TaskActionView, MineActionView {

    /**
     * Kept so the anonymous listeners and the static start helpers of child screens get this
     * activity as their host.
     */
    Activity activity = this;

    @BindView(R.id.editNickname)
    protected EditText aliasEdit;
    @BindView(R.id.edulay)
    protected LinearLayout edulay;
    @BindView(R.id.interestlay)
    protected LinearLayout interestlay;
    @BindView(R.id.trueinfolay)
    protected LinearLayout trueinfolay;
    @BindView(R.id.worklay)
    protected LinearLayout worklay;
    @BindView(R.id.edit_address)
    protected LinearLayout layoutAddress;
    @BindView(R.id.userinfo_img_iv)
    CircleImageView userinfoImgIv;

    @BindView(R.id.user_info_interest_edit_tv)
    TextView interestTxt;
    @BindView(R.id.user_info_interest_auth_edit_tv)
    TextView interestAuthTxt;
    @BindView(R.id.user_info_work_edit_tv)
    TextView workTxt;
    @BindView(R.id.user_info_work_auth_edit_tv)
    TextView workAuthTxt;
    @BindView(R.id.user_info_edu_edit_tv)
    TextView eduTxt;
    @BindView(R.id.user_info_edu_auth_edit_tv)
    TextView eduAuthTxt;
    @BindView(R.id.user_info_true_info_edit_tv)
    TextView trueNameTxt;
    @BindView(R.id.user_info_true_auth_edit_tv)
    TextView trueNameAuthTxt;
    @BindView(R.id.userinfo_mobile_edit_tv)
    TextView mobileTxt;

    @BindView(R.id.mBtnLayout)
    LinearLayout mBtnLayout;

    @BindView(R.id.layout_psd)
    LinearLayout mPsdLayout;

    @BindView(R.id.iv_psd_visible)
    ImageView mPsdVisibleView;
    @BindView(R.id.et_newPsd)
    EditText mNewPsdView;

    @BindView(R.id.layout_phone)
    LinearLayout mPhoneLayout;

    @BindView(R.id.tv_gender)
    TextView mGenderView;
    @BindView(R.id.tv_gender_desc)
    TextView mGenderViewDesc;
    @BindView(R.id.tv_birth)
    TextView mBirthView;
    @BindView(R.id.tv_birth_desc)
    TextView mBirthViewDesc;
    @BindView(R.id.tv_emotion)
    TextView mEmotionView;
    @BindView(R.id.tv_emotion_desc)
    TextView mEmotionViewDesc;
    @BindView(R.id.tv_poke)
    TextView mPokeView;

    @BindView(R.id.titleView)
    TitleView mTitleView;
    @BindView(R.id.layout_bottom)
    FrameLayout mTipLayout;
    @BindView(R.id.layout_modify)
    LinearLayout mModifyLayout;
    @BindView(R.id.view_bottom_line)
    View mBottomLineView;
    @BindView(R.id.view_interval)
    View mIntervalView;
    @BindView(R.id.view_interval2)
    View mIntervalView2;
    @BindView(R.id.view_interval3)
    View mIntervalView3;
    @BindView(R.id.view_interval4)
    View mIntervalView4;
    @BindView(R.id.view_interval5)
    View mIntervalView5;
    @BindView(R.id.mArrow)
    View mArrow;

    /**
     * The uploaded avatar address; it is set only in onUploadFinished, so it stays null until an
     * upload succeeds, and submitProfile sends whatever it holds as "image".
     */
    String imageUrl;
    /**
     * Holds the argument for the next togglePasswordVisible call, so it is the opposite of what
     * the field shows: true means the next toggle reveals the text.
     */
    private boolean passwordVisible = true;
    /**
     * Assigned only inside bindUserData from the "complete_info" extra; until that runs it is
     * false, so back presses and onLeftClick act as in normal mode.
     */
    private boolean isCompleteInfo;
    /**
     * Left empty because the mode-dependent view setup happens in bindUserData once the user data
     * is known.
     */
    @Override
    protected void initViews() {
    };
    private PictureUploadPresenter uploadPresenter;
    private FlexValuesPresenter configPresenter;
    /**
     * Names for config code 1009557, filled by onFlexValuesLoaded; when null or empty, the poke
     * picker falls back to the poke_tags array.
     */
    private List<String> secondaryOptions;
    /**
     * Names for config code 1009556, filled by onFlexValuesLoaded; when null or empty, the poke
     * picker falls back to the alternative_tags array.
     */
    private List<String> primaryOptions;
    String alias;
    /**
     * The entity last passed to bindUserData; submitProfile reads its work and education fields,
     * and the work, interest and education screens receive it.
     */
    private UserDataEntity userData;
    private MessageDialog integralDialog;
    private List<FlexValuesEntity> flexValues;
    private String lastGender;
    /**
     * Snapshot of getDataFinish taken in initData, before any submit. onCompleted compares it with
     * the current value, so the integral mall dialog only appears when the flag read at load was 0
     * and is now 1.
     */
    private String dataFinishFlag = "0";
    private boolean fromDraw;
    private boolean fromAssistance;
    private boolean fromJoin;
    /**
     * Shared by the mobile dialog and the update dialog; each cancel listener dismisses whichever
     * dialog was assigned last.
     */
    MessageDialog dialog;

    /**
     * Asks for confirmation before leaving to change the bound mobile number. Request code 111 is
     * the one onActivityResult checks.
     */
    private void showModifyMobileDialog() {
        dialog = new MessageDialog(context);
        dialog.showMessage("确定修改已绑定的手机号码吗？",
                "", "取消", "确定", true, new MessageDialog.OnMessageActionListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(context, AuthNumberActivity.class);
                        startActivityForResult(intent, 111);
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * RxBus subscription created in initEvents and disposed in onDestroy, so a destroyed activity
     * no longer receives UserDataEntity posts.
     */
    private Disposable loadDisposable;

    @Override
    protected int getLayoutId() {
        // Keeps the soft keyboard closed at open, even though the alias EditText could otherwise
        // take focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        return R.layout.activity_userinfo_edit;
    }

    @Override
    protected void initParams() {
        uploadPresenter = new PictureUploadPresenter(this);
        configPresenter = new FlexValuesPresenter(this);
        // Asks for two config codes in one comma-separated request tagged with className; the
        // names arrive later in onFlexValuesLoaded.
        configPresenter.loadFlexValues(className, "1009556,1009557");
    }

    @Override
    protected void initData() {
        // The form is only filled when this check returns true; otherwise bindUserData is not
        // called here, and the mode fields and userData remain unset until an RxBus post arrives.
        if (ensureLoginForResult986()) {
            dataFinishFlag = String.valueOf(AppApplication.userData.getDataFinish());
            bindUserData(AppApplication.userData, false);
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Later UserDataEntity posts rebind with the flag true, which refreshes the status rows
        // and mode but leaves the editable fields alone, so unsaved edits survive.
        loadDisposable = RxBus.getInstance().observe(UserDataEntity.class)
                .subscribe(new Consumer<UserDataEntity>() {
                    @Override
                    public void accept(UserDataEntity userDataEntity) throws
                            Exception {
                        bindUserData(userDataEntity, true);
                    }
                });
    }

    /**
     * Title-bar right button: confirms before submitting. The button is hidden in complete mode,
     * where the bottom complete button calls submitProfile directly.
     */
    @Override
    protected void onRightClick() {
        dialog = new MessageDialog(context);
        dialog.showMessage("更新用户资料", "您确定更新用户资料吗？", "取消", "确定",
                true, new MessageDialog.OnMessageActionListener() {
                    @Override
                    public void onConfirm() {
                        submitProfile();
                    }

                    @Override
                    public void cancel() {
                        dialog.dismiss();
                    }
                });
    }

    /**
     * Collects the form into request parameters and posts them to the update-user URL. Only in
     * complete mode does it require the three starred fields, checking gender, then birthday, then
     * emotion, and stopping at the first empty one with a toast. The password text is sent as
     * typed, even when empty.
     */
    public void submitProfile() {
        alias = aliasEdit.getText().toString().trim();
        if (isCompleteInfo) {
            if (TextUtils.isEmpty(mGenderView.getText().toString())) {
                showToast("请选择性别");
                return;
            }
            if (TextUtils.isEmpty(mBirthView.getText().toString())) {
                showToast("请选择生日");
                return;
            }
            if (TextUtils.isEmpty(mEmotionView.getText().toString())) {
                showToast("请选择情感状态");
                return;
            }
        }
        HashMap params = new HashMap();
        params.put("alias", alias);
        params.put("image", imageUrl);
        params.put("gender", mGenderView.getText().toString());
        params.put("birthday", mBirthView.getText().toString());
        params.put("emotion", mEmotionView.getText().toString());
        params.put("pkDna", mPokeView.getText().toString());
        params.put("password", mNewPsdView.getText().toString());
        //更新行业，职业，公司名称
        if (!StringUtils2.isEmpty(userData.industry) && !StringUtils2.isEmpty(userData.vocation)) {
            params.put("industry", userData.industry);
            params.put("vocation", userData.vocation);
            params.put("company", userData.company);
            params.put("workCityId", userData.workCityId);
            params.put("workCountyId", userData.workCountyId);
            params.put("workRegionId", userData.workRegionId);
            params.put("workAddress", userData.workAddress);
            params.put("workDetailAddress", userData.workDetailAddress);
        }
        //更新学历
        if (!StringUtils2.isEmpty(userData.getEducation())) {
            params.put("education", userData.getEducation());
            params.put("schoolName", userData.getSchoolName());
            params.put("specialty", userData.specialty);
            params.put("enrolDate", userData.getEnrolDate());
            params.put("graduationDate", userData.graduationDate);
        }
        showLoading();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.updateUserInfoUrl, className, params, new HttpCallback<BaseResponse<InfoCompleteEntity>>() {
            @Override
            public void onSuccess(BaseResponse<InfoCompleteEntity> obj, Call call, Response
                    response) {
                // On success the returned score data is cached under the "info_complete" keys
                // before other screens are notified through InfoCompleteEvent.
                SensorDataHelper.instance.trackCompleteProfile(true);
                InfoCompleteEntity entity = obj.data;
                SpHelper.putBoolean("info_complete", entity.showScore);
                SpHelper.putString("info_complete_score", entity.score);
                obj.data.toString();
                ToastUtils.showShort("用户资料已更新");
                RxBus.getInstance().post(new InfoCompleteEvent());
                hideLoading();
                // A fresh presenter checks the account again with this activity as its view; the
                // MineActionView callbacks below, onCompleted among them, are what close the
                // screen.
                AccountLoginPresenter presenter = new AccountLoginPresenter
                        (UserInfoEditActivity.this);
                presenter.checkRegistered(className);

            }

            @Override
            public void onError(String code, String message) {
                // Loading is hidden before handleError so the error display is not covered by the
                // spinner.
                hideLoading();
                handleError(code, message);


            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 111 && resultCode == RESULT_OK) {
            // The new number is read from AppApplication.userData rather than from the result
            // intent, and the text is kept as it was if that number is empty.
            if (!StringUtils2.isEmpty(AppApplication.userData.getMobile())) {
                mobileTxt.setText(AppApplication.userData.getMobile());
            }
        }
    }

    @Override
    public void onBackPressed() {
        // In complete mode the back key is swallowed, so the screen can only be left through the
        // exit or complete buttons.
        if (isCompleteInfo) {
            return;
        }
        super.onBackPressed();
    }

    @OnClick({R.id.trueinfolay, R.id.interestlay,
            R.id.worklay, R.id.edulay,
            R.id.userinfo_img_lay, R.id.layout_phone, R.id.layout_modify, R.id.layout_birth,
            R.id.layout_gender, R.id.layout_emotion, R.id.layout_poke, R.id.iv_psd_visible,
            R.id.user_info_complete_btn, R.id.user_info_exit_btn, R.id.edit_address, R.id
            .edit_email})
    protected void onClick(View v) {
// The instrumentation enter and exit calls bracket the whole switch, so every branch must reach
// the end with break rather than return.
NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.trueinfolay:
                Intent intent = new Intent(context, TrueNameInfoAcyivity.class);
                startActivity(intent);
                break;
            case R.id.worklay:
                WorkAuthActivity.start(activity, userData);
                break;
            case R.id.interestlay:
                InterestAuthActivity.start(activity, userData);
                break;
            case R.id.edulay:
                EduAuthActivity.start(activity, userData);
                break;
            case R.id.edit_email:
                // Reuses the intent variable declared in the true-name case, which a Java switch
                // allows because all cases share one scope.
                intent = new Intent(context, EmailEditActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_modify:
                RetrievePasswordActivity.start(this, mobileTxt.getText().toString());
                break;
            case R.id.iv_psd_visible:
                // Passes the current flag; see togglePasswordVisible for how the flag and the
                // shown state alternate.
                togglePasswordVisible(passwordVisible);
                break;
            case R.id.userinfo_img_lay:
                showAvatarPickDialog();
                break;
            case R.id.layout_phone:
                showModifyMobileDialog();
                break;
            case R.id.layout_birth:
                // Stores the picked date as the formatted date, a space and its zodiac sign, and
                // that combined text is what submitProfile sends as "birthday".
                final ChoiceTimeDialog timeDialog = new ChoiceTimeDialog(this);
                timeDialog.setType(ChoiceTimeDialog.TYPE.YEAR_MONTH_DAY);
                timeDialog.setDateListener(new ChoiceTimeDialog.DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        timeDialog.stopScrolling();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        String zodiac = DateUtils.getZodiacSign(calendar);
                        String birth = DateUtils.formatDate(date,
                                new String[]{getString(R.string.date_pattern_second)}) + " " +
                                zodiac;
                        mBirthView.setText(birth);

                    }
                });
                // The wheel opens on today's date, not on the stored birthday.
                timeDialog.showAt(new Date());
                break;
            case R.id.layout_emotion:
                String[] emotionList = getResources().getStringArray(R.array.emotions);
                // Copied into an ArrayList so the listener indexes the same list the dialog was
                // shown with.
                final List<String> items = new ArrayList<>(Arrays.asList(emotionList));
                final ChoiceListDialog choiceDialog = new ChoiceListDialog(this);
                choiceDialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int index) {
                        choiceDialog.stopScrolling();
                        mEmotionView.setText(items.get(index));
                    }
                });
                choiceDialog.showItems(items);
                break;
            case R.id.layout_gender:
                String[] list = getResources().getStringArray(R.array.genders);
                final List<String> items1 = new ArrayList<>(Arrays.asList(list));
                final ChoiceListDialog choiceDialog1 = new ChoiceListDialog(this);
                choiceDialog1.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int index) {
                        choiceDialog1.stopScrolling();
                        String value = items1.get(index);
                        if (lastGender == null) {
                            lastGender = mGenderView.getText().toString();
                        }
                        mGenderView.setText(value);

                        // lastGender is set only by this picker and starts null; the first pick
                        // seeds it from the shown gender. Picks clear the poke tag only on a real
                        // change, because the poke list depends on gender.
                        if (!TextUtils.equals(lastGender, value)) {
                            mPokeView.setText("");
                        }
                        lastGender = value;

                    }
                });
                choiceDialog1.showItems(items1);
                break;
            case R.id.layout_poke:
                // Builds the poke list from gender: a male list (config 1009557 names or
                // poke_tags) and an alternative list (config 1009556 names or alternative_tags).
                String[] pokeTags = getResources().getStringArray(R.array.poke_tags);
                String[] alternativeTags = getResources().getStringArray(R.array.alternative_tags);
                final List<String> items2 = new ArrayList<>();
                List<String> pokeOptions = new ArrayList<>();
                List<String> alternativeOptions = new ArrayList<>();
                if (secondaryOptions != null && !secondaryOptions.isEmpty()) {
                    pokeOptions.addAll(secondaryOptions);
                } else {
                    pokeOptions.addAll(Arrays.asList(pokeTags));
                }
                if (primaryOptions != null && !primaryOptions.isEmpty()) {
                    alternativeOptions.addAll(primaryOptions);
                } else {
                    alternativeOptions.addAll(Arrays.asList(alternativeTags));
                }
                // With no gender, both lists are shown back to back; the male gender string picks
                // the first list; any other value picks the alternative list. For example, with
                // three 1009557 names loaded and no 1009556 names, a male user sees the three
                // config names and any other gender sees alternative_tags.
                CharSequence gender = mGenderView.getText();
                if (TextUtils.isEmpty(gender)) {
                    items2.addAll(pokeOptions);
                    items2.addAll(alternativeOptions);
                } else if (TextUtils.equals(gender, getString(R.string.gender_male))) {
                    items2.addAll(pokeOptions);
                } else {
                    items2.addAll(alternativeOptions);
                }

                final ChoiceListDialog choiceDialog2 = new ChoiceListDialog(this);
                choiceDialog2.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int index) {
                        choiceDialog2.stopScrolling();
                        mPokeView.setText(items2.get(index));

                    }
                });
                choiceDialog2.showItems(items2);
                break;
            case R.id.user_info_exit_btn:
                // Exit in complete mode skips the update and still posts the task events before
                // closing.
                postEventsAndFinish();
                break;
            case R.id.user_info_complete_btn:
                submitProfile();
                break;
            case R.id.edit_address:
                // Opens the address screen with three empty strings, so it starts with no
                // preselected value.
                AddressActivity.start(this, "", "", "");
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    protected void onLeftClick() {
        // The left button is hidden in complete mode, but if it is triggered it posts the same
        // events as the exit button instead of the plain back action.
        if (isCompleteInfo) {
            postEventsAndFinish();
        } else {
            super.onLeftClick();
        }
    }

    /**
     * Posts a task refresh, then a finish-task event whose key depends on how the screen was
     * reached. With none of the three from-flags set, the key is REGISTER; otherwise it is
     * H5_REGISTER. The second argument is false only when fromDraw is set. Example: fromJoin alone
     * gives H5_REGISTER with true, and fromDraw gives H5_REGISTER with false.
     */
    private void postEventsAndFinish() {
        RxBus.getInstance().post(new TaskEvent(0));
        boolean isNewUser = !fromDraw && !fromAssistance && !fromJoin;
        RxBus.getInstance().post(new FinishTaskEvent(isNewUser ?
                FinishTaskPresenter.EVENT_KEY.REGISTER :
                FinishTaskPresenter.EVENT_KEY.H5_REGISTER, !fromDraw));
        finish();
    }

    private void showAvatarPickDialog() {
        PictureChoiceDialog pictureDialog = PictureChoiceDialog.create(context);
        pictureDialog.setListener(new PictureChoiceDialog.OnPictureChoiceListener() {
            @Override
            public void onCamera() {
                // The file name is prefixed with the current time in milliseconds, so each capture
                // gets a new name.
                takePhotoToFile(true, System.currentTimeMillis() + "head.png", new PathCallback() {
                    @Override
                    public void onPathResult(String path) {
                        // Clearing first leaves the new picture at index 0, which onUploadFinished
                        // reads as the avatar.
                        uploadPresenter.clear();
                        uploadPresenter.addPicture(path);
                        Log.e("takePictureSuccess", "上传成功==》" + path);
                        showLoading();
                        uploadPresenter.uploadAll(className);
                    }
                });
            }

            @Override
            public void onAlbum() {
                pickImage(true, new ImagesCallback() {
                    @Override
                    public void onImagesSelected(List<String> images) {
                        uploadPresenter.clear();
                        // If several images come back, all are uploaded, but only the first
                        // becomes the avatar in onUploadFinished.
                        uploadPresenter.addPictures(images);
                        Log.e("success", "上传成功==》" + images.get(0));
                        showLoading();
                        uploadPresenter.uploadAll(className);
                    }
                });
            }
        });
        pictureDialog.showDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, not just after a submit, so listeners refresh whichever way the
        // screen closed.
        RxBus.getInstance().post(new InfoCompleteEvent());
        loadDisposable.dispose();
    }

    @Override
    public void onSendCodeFailed() {
        //nothing to do
    }

    @Override
    public void onFlexValuesLoaded() {
        // Code 1009556 feeds primaryOptions and code 1009557 feeds secondaryOptions; an empty
        // result leaves the picker on its resource fallback.
        primaryOptions = configPresenter.getNames("1009556");
        secondaryOptions = configPresenter.getNames("1009557");
    }

    @Override
    public void onMessage(String l) {
        //nothing to do
    }

    @Override
    public void onError(String code, String message) {
        //nothing to do
    }

    @Override
    public void onFlexValuesError(String code, String message) {
        //nothing to do
    }

    @Override
    public void onCompleted() {
        // In complete mode the screen always closes through postEventsAndFinish. Otherwise the
        // integral mall dialog replaces the plain finish only when all three checks hold: data is
        // finished now, flexValues has entries, and the load-time flag was "0". Example: loaded
        // with 0, the server now reports 1, and flexValues is non-empty, so the dialog shows;
        // loaded with 1, the screen just finishes.
        if (isCompleteInfo) {
            postEventsAndFinish();
        } else {
            if (AppApplication.userData.getDataFinish() == 1 && flexValues != null &&
                    flexValues.size() != 0) {
                if ("0".equals(dataFinishFlag)) {
                    showIntegralMallDialog();
                    return;
                }
            }
            finish();
        }
    }

    /**
     * The message is the description of the "endMyDlg" entry in flexValues. Each exit path (the
     * confirm, the cancel and the close button) dismisses the dialog and finishes the activity;
     * confirm opens the mall first.
     */
    private void showIntegralMallDialog() {
        String msg = FlexValueUtils.codeToDesc("endMyDlg", flexValues);
        integralDialog = new MessageDialog(context);
        integralDialog.showMessage(msg, "", "", "前往积分商城瞅瞅", false,
                new MessageDialog.OnMessageActionListener() {
                    @Override
                    public void onConfirm() {
                        startActivity(new Intent(context, IntegralMallActivity.class));
                        integralDialog.dismiss();
                        finish();
                    }

                    @Override
                    public void cancel() {
                        integralDialog.dismiss();
                        finish();
                    }
                });
        integralDialog.setCloseButtonVisible(true);
        integralDialog.setCloseListener(new MessageDialog.OnCloseListener() {
            @Override
            public void close() {
                integralDialog.dismiss();
                finish();
            }
        });
    }

    @Override
    public void onUploadFinished() {
        hideLoading();
        //头像上传成功
        imageUrl = uploadPresenter.getPictures().get(0).getAliyunAddress();
        Log.e("上传阿里成功", "aliAdress==>" + imageUrl);
        ImageLoader2.loadImage(context, AppNavigator.toWebUrl(imageUrl), userinfoImgIv);
    }

    @Override
    public void onUploadFailed(String code, String message) {
        // On failure imageUrl keeps its previous value, so a later submit sends the old avatar
        // address.
        hideLoading();
        ToastUtils.showShort(R.string.upload_no_succeed);
    }

    /**
     * Flips the stored flag and shows the state named by the argument. The first call with true
     * stores false, shows plain text and sets the ic_remind_off icon; the next call with false
     * stores true, masks the text and sets ic_remind_on.
     */
    private void togglePasswordVisible(boolean pwdVisible) {
        passwordVisible = !pwdVisible;
        mNewPsdView.setTransformationMethod(pwdVisible ? HideReturnsTransformationMethod
                .getInstance() : PasswordTransformationMethod.getInstance());
        mPsdVisibleView.setImageResource
                (pwdVisible ? R.drawable
                        .ic_remind_off : R.drawable.ic_remind_on);
    }

    /**
     * Fills the form from the entity, refreshes the four status rows, then reads the mode extras
     * and lays out the screen. The flag b is true for RxBus refreshes and skips the editable
     * fields. Fields that are empty in the entity leave the current view text as it is instead of
     * clearing it.
     */
    private void bindUserData(UserDataEntity data, boolean b) {
        userData = data;
        // A null entity skips all view filling, but the intent extras and the mode layout below
        // still apply.
        if (userData != null) {
            if (!b) {
                if (!StringUtils2.isEmpty(userData.getImage())) {
                    ImageLoader2.loadDiskCached(context, AppNavigator.toWebUrl(userData.getImage()), userinfoImgIv);
                } else {
                    userinfoImgIv.setImageResource(R.drawable.ic_default_avatar);
                }
                if (!StringUtils2.isEmpty(userData.getAlias())) {
                    aliasEdit.setText(userData.getAlias());
                }
                if (!StringUtils2.isEmpty(userData.getMobile())) {
                    mobileTxt.setText(userData.getMobile());
                }

                if (!TextUtils.isEmpty(userData.getBirthday())) {
                    mBirthView.setText(userData.getBirthday());
                }
                if (!TextUtils.isEmpty(userData.getGender())) {
                    mGenderView.setText(userData.getGender());
                }
                if (!TextUtils.isEmpty(userData.getEmotion())) {
                    mEmotionView.setText(userData.getEmotion());
                }
                if (!TextUtils.isEmpty(userData.getPkDna())) {
                    mPokeView.setText(userData.getPkDna());
                }
            }
            // Re-enabled on every bind, including RxBus refreshes; complete mode hides this row
            // again below.
            mPhoneLayout.setEnabled(true);
            mArrow.setVisibility(View.VISIBLE);
            // Each status row shows the "completed" text and hides its auth hint, or clears the
            // text and shows the hint; work, education and interest compare their finish flags
            // against exactly 1.
            if (!StringUtils2.isEmpty(userData.getCustomerName())) {
                trueNameTxt.setText("已完善");
                trueNameAuthTxt.setVisibility(View.GONE);
            } else {
                trueNameTxt.setText("");
                trueNameAuthTxt.setVisibility(View.VISIBLE);
            }
            if (userData.industryFinish == 1) {
                workTxt.setText("已完善");
                workAuthTxt.setVisibility(View.GONE);
            } else {
                workTxt.setText("");
                workAuthTxt.setVisibility(View.VISIBLE);
            }
            if (userData.educationFinish == 1) {
                eduTxt.setText("已完善");
                eduAuthTxt.setVisibility(View.GONE);
            } else {
                eduTxt.setText("");
                eduAuthTxt.setVisibility(View.VISIBLE);
            }
            if (userData.interesetFinish == 1) {
                interestTxt.setText("已完善");
                interestAuthTxt.setVisibility(View.GONE);
            } else {
                interestTxt.setText("");
                interestAuthTxt.setVisibility(View.VISIBLE);
            }
        }
        Intent intent = getIntent();
        // The extras are read here rather than in initParams, so they take effect only when
        // bindUserData runs.
        isCompleteInfo = intent.getBooleanExtra("complete_info", false);
        fromDraw = intent.getBooleanExtra("extra_from_draw", false);
        fromAssistance = intent.getBooleanExtra("extra_from_assistance", false);
        fromJoin = intent.getBooleanExtra("extra_from_join", false);
        // Complete mode keeps only the basic fields and the password, hides the title's left and
        // right buttons, and marks gender, birthday and emotion with an asterisk. These are
        // exactly the fields submitProfile requires in this mode.
        if (isCompleteInfo) {
            trueinfolay.setVisibility(View.GONE);
            interestlay.setVisibility(View.GONE);
            worklay.setVisibility(View.GONE);
            edulay.setVisibility(View.GONE);
            layoutAddress.setVisibility(View.GONE);
            mModifyLayout.setVisibility(View.GONE);
            mPhoneLayout.setVisibility(View.GONE);

            mBottomLineView.setVisibility(View.GONE);
            mIntervalView.setVisibility(View.GONE);
            mIntervalView2.setVisibility(View.GONE);
            mIntervalView3.setVisibility(View.GONE);
            mIntervalView4.setVisibility(View.GONE);
            mIntervalView5.setVisibility(View.GONE);

            mTitleView.setmCenterDesc(getString(R.string.update_info));
            mTitleView.setRightViewVisiable(View.INVISIBLE);
            mTitleView.setLeftViewVisiable(View.INVISIBLE);

            Drawable drawable = context.getResources().getDrawable(R.drawable.ic_user_asterisk);
            // Bounds come from the drawable's minimum size, and the same drawable object is shared
            // by all three labels.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            mGenderViewDesc.setCompoundDrawablePadding(20);
            mGenderViewDesc.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            mBirthViewDesc.setCompoundDrawablePadding(20);
            mBirthViewDesc.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            mEmotionViewDesc.setCompoundDrawablePadding(20);
            mEmotionViewDesc.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            // With passwordVisible still true, this first toggle shows the new password as plain
            // text.
            togglePasswordVisible(passwordVisible);
        } else {
            // Normal mode removes the password field, the tip and the bottom buttons, and clears
            // the asterisks in case an earlier bind in complete mode set them.
            mPsdLayout.setVisibility(View.GONE);
            mTipLayout.setVisibility(View.GONE);
            mBtnLayout.setVisibility(View.GONE);
            mGenderViewDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mBirthViewDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            mEmotionViewDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override below wraps the base call in instrumentation begin and end hooks
        // and otherwise leaves the base behavior unchanged.
        NBSTraceEngine.startTracing(UserInfoEditActivity.class.getName());
        super.onCreate(savedInstanceState);
                NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then defers to the base handling; the back key still reaches
        // onBackPressed.
        NBSActionInstrumentation.onKeyDownAction(keyCode, UserInfoEditActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(UserInfoEditActivity.class.getName());
        super.onRestart();
                NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(UserInfoEditActivity.class.getName());
        super.onResume();
                NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(UserInfoEditActivity.class.getName());
        super.onStart();
                NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stop is reported before the base call, mirroring onStart, which reports before
        // calling super.
        NBSApplicationStateMonitor.getInstance().activityStopped(UserInfoEditActivity.class.getName());
        super.onStop();
    }
}
