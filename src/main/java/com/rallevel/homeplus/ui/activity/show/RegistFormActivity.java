/*
 * Collects a sign-up form for one activity and posts it to the apply endpoint. Only the fields
 * that the server's form configuration allows are shown. initViews reads activityId from the
 * launching intent and prefills the name and phone from the logged-in user. loadRegistConfig hides
 * each row whose config entry has display false, and submitForm later checks those same row
 * visibilities to decide which values to send. A chosen photo goes through the upload presenter,
 * whose completion callback stores the remote address in photoUrl for submission. The presenter
 * fields are assigned in initParams and used by initData and the dialogs, so initParams has to run
 * before them.
 */
package com.rallevel.homeplus.ui.activity.show;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.rallevel.homeplus.entity.service.UpdatePictureEntity;
import com.rallevel.homeplus.entity.show.RegistBillEntity;
import com.rallevel.homeplus.entity.show.RegistConfigEntity;
import com.rallevel.homeplus.presenter.PictureUploadPresenter;
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.view.others.TaskActionView;
import com.rallevel.homeplus.view.others.TaskRefreshView;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.CircleImageView;
import com.rallevel.homepluslib.widget.CountDownButton;
import com.rallevel.homepluslib.widget.dialog.ChoiceListDialog;
import com.rallevel.homepluslib.widget.dialog.PictureChoiceDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Passes itself as the callback view to both presenters built in initParams. The upload and
 * flex-value results come back through the overridden onUploadFinished, onUploadFailed,
 * onFlexValuesLoaded and onFlexValuesError.
 */
@NBSInstrumented
public class RegistFormActivity extends BaseActivity implements TaskRefreshView, TaskActionView {

    /**
     * Each *Rl row is a container that loadRegistConfig may set to GONE. submitForm leaves out the
     * value of any row that is GONE, even if text was typed into it.
     */
    @BindView(R.id.regist_photo_rl)
    RelativeLayout registPhotoRl;
    @BindView(R.id.regist_name_rl)
    RelativeLayout registNameRl;
    @BindView(R.id.regist_tel_rl)
    RelativeLayout registTelRl;
    @BindView(R.id.regist_code_rl)
    RelativeLayout registCodeRl;
    @BindView(R.id.regist_cards_rl)
    RelativeLayout registCardsRl;
    @BindView(R.id.regist_card_rl)
    RelativeLayout registCardRl;
    @BindView(R.id.regist_part_rl)
    RelativeLayout registPartRl;
    @BindView(R.id.regist_age_rl)
    RelativeLayout registAgeRl;
    @BindView(R.id.regist_sex_rl)
    RelativeLayout registSexRl;
    @BindView(R.id.regist_photo_civ)
    CircleImageView registPhotoCiv;
    @BindView(R.id.regist_name_et)
    EditText registNameEt;
    @BindView(R.id.regist_tel_et)
    EditText registTelEt;
    @BindView(R.id.regist_code_et)
    EditText registCodeEt;
    @BindView(R.id.regist_send_code)
    Button registSendCode;
    /**
     * Shows the chosen id-type name. submitForm turns this name back into a code through
     * presenter.getCodeByName.
     */
    @BindView(R.id.regist_cards_tv)
    TextView registCardsTv;
    /**
     * Holds the typed id number, which is sent as free text.
     */
    @BindView(R.id.regist_card_tv)
    EditText registCardTv;
    @BindView(R.id.regist_part_tv)
    TextView registPartTv;
    @BindView(R.id.regist_age_et)
    EditText registAgeEt;
    @BindView(R.id.regist_sex_tv)
    TextView registSexTv;
    /**
     * The form field configuration from the latest successful loadRegistConfig response.
     */
    private List<RegistConfigEntity> configList;
    /**
     * Built in initViews around registSendCode and started only from sendCode's success callback.
     */
    private CountDownButton countDownButton;
    private PictureUploadPresenter photoUploader;
    private FlexValuesPresenter presenter;
    /**
     * Read from the launching intent's "activityId" extra and sent with both the config request
     * and the submission. If the extra is absent the value is null.
     */
    private String activityId;
    /**
     * Each submitForm call overwrites these from the current views, except photoUrl. photoUrl
     * stays null until an upload finishes, and it keeps its last uploaded value afterwards.
     */
    private String photoUrl,fullName,mobile,authCode,idType,idCard,socialRole,age,sexValue;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_regist_form;
    }

    @Override
    protected void initData() {
        // The loading state stays until the config request succeeds, because showContent is called
        // only in that callback.
        loadingLayout.showLoading();
        loadRegistConfig();
        // Requests both dictionary groups in one call as a comma-separated list. Until they
        // arrive, the id-type and role dialogs find no names and return without showing anything.
        presenter.loadFlexValues(className, "1008891,1000013");//证件类型 1000013 社会角色 1008891

    }
    @Override
    protected void initViews() {
        Intent intent = getIntent();
        activityId = intent.getStringExtra("activityId");
        // Counts down 60000 ms in 1000 ms ticks on the send-code button.
        countDownButton = new CountDownButton(60000L, 1000L, registSendCode);
        // Prefills only when a user is logged in, and only non-empty values replace the layout's
        // text.
        UserDataEntity dataEntity = AppApplication.userData;
        if (dataEntity!=null){
            String mobile = dataEntity.getMobile();
            String customerName = AppApplication.userData.getCustomerName();
            if (!TextUtils.isEmpty(mobile)){
                registTelEt.setText(mobile);
            }
            if (!TextUtils.isEmpty(customerName)){
                registNameEt.setText(customerName);
            }
        }
    }

    @Override
    protected void initParams() {
        // Both presenters get this activity as the view that receives their callbacks.
        photoUploader = new PictureUploadPresenter(this);
        presenter = new FlexValuesPresenter(this);
    }

    /**
     * One handler serves six clickable views. The name, phone, code, id number and age fields are
     * edited in place and need no click.
     */
    @OnClick({R.id.regist_photo_rl,  R.id.regist_cards_rl, R.id.regist_part_rl, R.id.regist_sex_rl,R.id.regist_send_code,R.id.regist_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.regist_photo_rl:
                showPhotoDialog();
                break;
            case R.id.regist_cards_rl:
                showCardTypeDialog();
                break;
            case R.id.regist_part_rl:
                showPartDialog();
                break;
            case R.id.regist_sex_rl:
                showSexDialog();
                break;
            case R.id.regist_send_code:
                // Kept in the field, though submitForm reads the phone box again on its own.
                mobile = registTelEt.getText().toString().trim();
                sendCode(mobile);
                break;
            case R.id.regist_submit:
                submitForm();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the request key by key. A value is sent only when it is non-empty and its row is not
     * GONE. The verification code is the one required field: if its row is visible and the box is
     * empty, a toast is shown and no request is made. For example, if the config hid the age row,
     * an age typed earlier is not sent.
     */
    public void submitForm() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activityId",activityId);
        // photoUrl is set only in onUploadFinished after an upload succeeds. A photo that was picked
        // but not yet uploaded is not sent.
        if (!TextUtils.isEmpty(photoUrl)&&registPhotoRl.getVisibility()!=View.GONE){
            params.put("aliyunAddress",photoUrl);
        }
        fullName = registNameEt.getText().toString().trim();
        if (!TextUtils.isEmpty(fullName)&&registNameRl.getVisibility()!=View.GONE) {
            params.put("fullName",fullName);
        }
        mobile = registTelEt.getText().toString().trim();
        if (!TextUtils.isEmpty(mobile)&&registTelRl.getVisibility()!=View.GONE) {
            params.put("mobileNum",mobile);
        }
        authCode = registCodeEt.getText().toString().trim();
        // A visible code row makes the code mandatory. A hidden row skips the check completely.
        if (registCodeRl.getVisibility()!=View.GONE){
            if (TextUtils.isEmpty(authCode)){
                ToastUtils.showShort("验证码不能为空");
                return;
            }else{
                params.put("authCode",authCode);
            }
        }
        // Maps the displayed name back to its code in group 1000013. If the lookup gives an empty
        // or null code, idType is not sent.
        idType =  presenter.getCodeByName("1000013",registCardsTv.getText().toString());
        if (!TextUtils.isEmpty(idType)&&registCardsRl.getVisibility()!=View.GONE) {
            params.put("idType",idType);
        }
        idCard = registCardTv.getText().toString().trim();
        if (!TextUtils.isEmpty(idCard)&&registCardRl.getVisibility()!=View.GONE) {
            params.put("idCard",idCard);
        }
        // Same lookup as for idType, using group 1008891 for the role chosen in showPartDialog.
        socialRole = presenter.getCodeByName("1008891",  registPartTv.getText().toString());
        if (!TextUtils.isEmpty(socialRole)&&registPartRl.getVisibility()!=View.GONE) {
            params.put("socialRole",socialRole);
        }
        age = registAgeEt.getText().toString().trim();
        if (!TextUtils.isEmpty(age)&&registAgeRl.getVisibility()!=View.GONE) {
            params.put("age",age);
        }
        sexValue = registSexTv.getText().toString().trim();
        if (!TextUtils.isEmpty(sexValue)&&registSexRl.getVisibility()!=View.GONE) {
            // Encodes gender as a number: "男" becomes 0 and any other non-empty text becomes 1.
            // With showSexDialog's two options, picking index 1 ("女") sends 1.
            params.put("gender","男".equals(sexValue)?0:1);
        }

        // On success, shows a toast, returns result code 101 to the caller and closes. On error,
        // shows the server's message and keeps the form open so it can be sent again.
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.addActivityApplyUrl, RegistFormActivity.this, params, new HttpCallback<BaseResponse<RegistBillEntity>>() {
            @Override
            public void onSuccess(BaseResponse<RegistBillEntity> response, Call call, Response httpResponse) {
                showToast("报名成功");
                setResult(101);
                finish();
            }
            @Override
            public void onError(String errCode, String e) {
                showToast(e);
            }
        });
    }

    /**
     * Matches each config entry by its label and hides the matching row only when display is
     * false. Labels that match no case, and rows with no entry at all, keep the layout's
     * visibility. This method never makes a row visible again.
     */
    public void loadRegistConfig() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("activityId",activityId);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.formConfigUrl, RegistFormActivity.this,params,new HttpCallback<BaseResponse<List<RegistConfigEntity>>>() {
            @Override
            public void onSuccess(BaseResponse<List<RegistConfigEntity>> response, Call call, Response httpResponse) {
                configList = response.data;
                for (RegistConfigEntity registConfigEntity : configList) {
                    switch (registConfigEntity.name){
                        case "姓名":
                            if (!registConfigEntity.display){
                                registNameRl.setVisibility(View.GONE);
                            }
                            break;
                        case "证件类型":
                            if (!registConfigEntity.display){
                                registCardsRl.setVisibility(View.GONE);
                            }
                            break;
                        case "证件号码":
                            if (!registConfigEntity.display){
                                registCardRl.setVisibility(View.GONE);
                            }
                            break;
                        case "手机号码":
                            if (!registConfigEntity.display){
                                registTelRl.setVisibility(View.GONE);
                            }
                            break;
                        case "手机验证码":
                            if (!registConfigEntity.display){
                                registCodeRl.setVisibility(View.GONE);
                            }
                            break;
                        case "近照":
                            if (!registConfigEntity.display){
                                registPhotoRl.setVisibility(View.GONE);
                            }
                            break;
                        case "年龄":
                            if (!registConfigEntity.display){
                                registAgeRl.setVisibility(View.GONE);
                            }
                            break;
                        case "性别":
                            if (!registConfigEntity.display){
                                registSexRl.setVisibility(View.GONE);
                            }
                            break;
                        case "社会角色":
                            if (!registConfigEntity.display){
                                registPartRl.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            break;
                    }
                }
                // Reached only after every entry has been applied, so the form appears with its
                // hidden rows already removed.
                loadingLayout.showContent();
            }
            @Override
            public void onError(String errCode, String e) {
                // On failure, loading ends through the base class's handleError, not through
                // showContent.
                handleError(errCode, e);
            }
        });
    }

    /**
     * 证件类型
     */
    private void showCardTypeDialog() {
        // The dialog is created before the empty check. When no names are loaded it is dropped
        // without being shown.
        ChoiceListDialog dialog = new ChoiceListDialog(this);
        final List<String> names = presenter.getNames("1000013");
        if (names == null || names.size() == 0) {
            return;
        }
        dialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                // The index refers to the same names list passed to showItems, so the text always
                // matches a loaded name.
                registCardsTv.setText(names.get(index));
                dialog.stopScrolling();
            }
        });
        dialog.showItems(names);
    }
    /**
     * 社会角色
     */
    private void showPartDialog() {
        // Same flow as showCardTypeDialog, using group 1008891, and fills registPartTv.
        ChoiceListDialog dialog = new ChoiceListDialog(this);
        final List<String> names = presenter.getNames("1008891");
        if (names == null || names.size() == 0) {
            return;
        }
        dialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                registPartTv.setText(names.get(index));
                dialog.stopScrolling();
            }
        });
        dialog.showItems(names);
    }
    /**
     * 性别
     */
    private void showSexDialog() {
        ChoiceListDialog dialog = new ChoiceListDialog(this);
        // A fixed list of two options. The chosen label is later encoded by submitForm as 0 or 1.
        final List<String> names = new ArrayList<>();
        names.add("男");
        names.add("女");
        if (names.size()==0){
            return;
        }
        dialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                registSexTv.setText(names.get(index));
                dialog.stopScrolling();
            }
        });
        dialog.showItems(names);
    }
    /**
     * 头像选择
     */
    private void showPhotoDialog() {
        // Offers two sources, camera and album. Both clear the uploader, preview the local file
        // and start the upload.
        PictureChoiceDialog dialog = PictureChoiceDialog.create(context);
        dialog.setListener(new PictureChoiceDialog.OnPictureChoiceListener() {
            @Override
            public void onCamera() {
                // The current time in milliseconds is put before the file name, so each capture
                // gets a different name.
                requestCamera(System.currentTimeMillis() + "head.png", new BaseActivity.PathCallback() {
                    @Override
                    public void onPathResult(String path) {
                        // Shows the local file at once, then uploads. onUploadFinished replaces it
                        // with the remote copy.
                        photoUploader.clear();
                        photoUploader.addPicture(path);
                        ImageLoader2.loadDiskCached(context, path, registPhotoCiv);
                        photoUploader.uploadAll(className);
                    }
                });
            }

            @Override
            public void onAlbum() {
                // Passes the current paths as the preselection and allows at most 1 image.
                pickImages(photoUploader.getPaths(), 1, new BaseActivity.ImagesCallback() {
                    @Override
                    public void onImagesSelected(List<String> paths) {
                        // Clears first so the picked image becomes entry 0, which onUploadFinished
                        // reads.
                        photoUploader.clear();
                        photoUploader.addPictures(paths);
                        ImageLoader2.loadDiskCached(context, paths.get(0), registPhotoCiv);
                        photoUploader.uploadAll(className);
                    }
                });
            }
        });
        dialog.showDialog();
    }
    @Override
    public void onUploadFinished() {
        // Reads entry 0, which is the photo just chosen, because both pickers clear the uploader
        // before adding it.
        UpdatePictureEntity pictureEntity = photoUploader.getPictures().get(0);
        photoUrl = pictureEntity.getAliyunAddress();
        // The preview is reloaded from the web URL that AppNavigator.toWebUrl builds from the
        // stored address.
        ImageLoader2.loadDiskCached(context, AppNavigator.toWebUrl(photoUrl), registPhotoCiv);
    }
    @Override
    public void onUploadFailed(String errorCode, String error) {
        // Only the preview goes back to the placeholder icon. photoUrl keeps any address from an
        // earlier successful upload.
        registPhotoCiv.setImageResource(R.mipmap.grxx_icon_tz);
    }
    @Override
    public void onFlexValuesLoaded() {
    }
    @Override
    public void onFlexValuesError(String errorCode, String error) {

    }



    /**
     * The phone must be non-empty and exactly 11 characters long, or a toast is shown and no
     * request is sent. For example, "1380000" has 7 characters and is rejected.
     */
    public void sendCode(String phone) {
        if (StringUtils2.isEmpty(phone) || phone.length() != 11) {
            showToast("请输入正确手机号！");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile",phone);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.sendCodeUrl, RegistFormActivity.this, params, new HttpCallback<BaseResponse<Void>>() {
            @Override
            public void onSuccess(BaseResponse<Void> response, Call call, Response httpResponse) {
                showToast("发送验证码成功，请注意查看手机短信！");
                // The countdown starts only after the server confirms the send, so a failed send
                // leaves the button as it was.
                countDownButton.start();
            }
            @Override
            public void onError(String errCode, String e) {
                // Runs HttpCallback's default error handling before showing the fixed failure
                // toast.
                super.onError(errCode, e);
                showToast("发送验证码失败，请稍后重试！" );
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, so the base class's setup falls between the start
        // and end marks.
        NBSTraceEngine.startTracing(RegistFormActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reports the key press, then returns the base class's result unchanged.
        NBSActionInstrumentation.onKeyDownAction(keyCode,RegistFormActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // onRestart and onResume each place begin and end marks around the base call.
        NBSAppInstrumentation.activityRestartBeginIns(RegistFormActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(RegistFormActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // onStart and onStop tell the application state monitor this activity's name before the
        // base call.
        NBSApplicationStateMonitor.getInstance().activityStarted(RegistFormActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(RegistFormActivity.class.getName());
        super.onStop();
    }
}
