/*
 * Lets the user enter or update work information (industry, job, company name, company area and
 * detail address) and send it to the server. initViews reads the UserDataEntity passed through
 * start, loads the industry and job option lists from the local flex-values table, and pre-fills
 * the form. The two list pickers and the three-level area dialog write codes and ids into that
 * same userData object, which validateAndConfirm checks and submitWorkInfo sends.
 * updateHintDrawables decides whether the company fields are required, so it is rerun whenever the
 * industry or job text changes. On success the screen finishes and posts an InfoCompleteEvent and
 * the updated userData on RxBus.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.impl.FlexValuesDao;
import com.rallevel.homeplus.entity.house.LeaseAreaEntity;
import com.rallevel.homeplus.entity.house.LeaseCityEntity;
import com.rallevel.homeplus.entity.house.LeaseSmallAreaEntity;
import com.rallevel.homeplus.entity.mine.InfoCompleteEntity;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.event.mine.InfoCompleteEvent;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.EmojiLimitFilter;
import com.rallevel.homeplus.utils.FlexValueUtils;
import com.rallevel.homeplus.weiget.LinkageDialog;
import com.rallevel.homeplus.weiget.LinkageView;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.dialog.ChoiceListDialog;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class WorkAuthActivity extends BaseActivity {

    @BindView(R.id.tv_industry)
    TextView tvIndustry;
    @BindView(R.id.tv_job)
    TextView tvJob;
    @BindView(R.id.et_company_name)
    EditText etCompanyName;
    @BindView(R.id.tv_company_area)
    TextView tvCompanyArea;
    @BindView(R.id.et_company_area_detail)
    EditText etCompanyAreaDetail;
    @BindView(R.id.tv_company_name_desc)
    TextView tvCompanyNameDesc;
    @BindView(R.id.tv_company_area_desc)
    TextView tvCompanyAreaDesc;
    @BindView(R.id.tv_company_area_detail_desc)
    TextView tvCompanyAreaDetailDesc;
    @BindView(R.id.btn_sure)
    Button btnSure;

    /**
     * User record read from the "user_info" extra. Every picker writes into this one object, and
     * the submit step reads and posts it.
     */
    private UserDataEntity userData;

    /**
     * Option lists are loaded once in initViews by type code. A null or empty list keeps the
     * matching picker from opening.
     */
    private List<FlexValuesEntity> industryOptions;
    private List<FlexValuesEntity> jobOptions;

    /**
     * Created at the end of initViews, and showAreaPicker depends on that having happened.
     */
    private LinkageDialog areaPicker;
    private MessageDialog confirmDialog;

    /**
     * Set only by updateHintDrawables and read by validateAndConfirm to decide whether the three
     * company checks apply.
     */
    boolean companyFieldsRequired;

    /**
     * The extra key must match the one initViews reads; without the extra the screen closes
     * straight away.
     */
    public static void start(Activity context, UserDataEntity userData) {
        Intent intent = new Intent(context, WorkAuthActivity.class);
        intent.putExtra("user_info", userData);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_auth;
    }

    @Override
    protected void initParams() {
    }

    /**
     * The test compares displayed names, not codes, so it must run after tvIndustry and tvJob are
     * set; initViews and both pickers call it right after changing that text. Example: industry
     * "其他" with job "其他" makes the fields optional and removes the icons; industry "其他" with any
     * other job makes them required and shows the icon on all three labels.
     */
    private void updateHintDrawables() {
        // 行业和职业都为“其他”时，公司信息为非必填
        if ("其他".equals(tvIndustry.getText().toString()) && "其他".equals(tvJob.getText().toString())) {
            companyFieldsRequired = false;
            tvCompanyNameDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvCompanyAreaDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvCompanyAreaDetailDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        } else {
            companyFieldsRequired = true;
            // A single drawable instance is shared by all three labels. A padding of 20 pixels
            // separates it from each label's text.
            Drawable drawable = context.getResources().getDrawable(R.drawable.login_ic_required);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvCompanyNameDesc.setCompoundDrawablePadding(20);
            tvCompanyNameDesc.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvCompanyAreaDesc.setCompoundDrawablePadding(20);
            tvCompanyAreaDesc.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tvCompanyAreaDetailDesc.setCompoundDrawablePadding(20);
            tvCompanyAreaDetailDesc.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {

        // Other methods use userData without a null check, so the screen is closed here when the
        // extra is absent.
        userData = (UserDataEntity) getIntent().getSerializableExtra("user_info");
        if (userData == null) {
            super.finish();
            return;
        }

        // These guards keep the lists from being queried again if initViews runs more than once.
        if (industryOptions == null) {
            industryOptions = new FlexValuesDao(getDatabaseHelper()).queryByType("1008657");
        }
        if (jobOptions == null) {
            jobOptions = new FlexValuesDao(getDatabaseHelper()).queryByType("1008671");
        }

        // The company name is capped at 20 and the detail address at 40 through EmojiLimitFilter.
        etCompanyName.setFilters(new InputFilter[]{new EmojiLimitFilter(20)});
        etCompanyAreaDetail.setFilters(new InputFilter[]{new EmojiLimitFilter(40)});

        // A non-empty stored industry is taken as a sign that the form was sent before, so the
        // button reads as an update.
        if (!TextUtils.isEmpty(userData.industry)) {
            // 已填过行业信息
            tvIndustry.setText(FlexValueUtils.codeToName(userData.industry, industryOptions));
            btnSure.setText("更新");
        } else {
            btnSure.setText("确定");
        }
        if (!TextUtils.isEmpty(userData.vocation)) {
            // 已填过职业信息
            tvJob.setText(FlexValueUtils.codeToName(userData.vocation, jobOptions));
        }
        if (!TextUtils.isEmpty(userData.workAddress)) {
            // 已填过地区信息
            tvCompanyArea.setText(userData.workAddress);
        }
        // 显示上次输入的公司信息
        etCompanyName.setText(userData.company);
        // A null company or detail address leaves the field empty.
        etCompanyAreaDetail.setText(userData.workDetailAddress);

        // This must come after the text setup above, because it reads the displayed industry and
        // job names.
        updateHintDrawables();

        areaPicker = new LinkageDialog(context);
    }

    /**
     * Adapter for the three-level area picker. Level 0 loads cities, level 1 loads the counties of
     * the chosen city, and level 2 loads the regions of the chosen county; onSelected then writes
     * the three ids and the joined names into userData.
     */
    private LinkageView.LinkageAdapter areaAdapter = new LinkageView.LinkageAdapter() {

        private String[] titles = new String[]{"城市", "区域", "片区"};
        // An itemHeight of 0 means the dimensions have not been read yet. createViewHolder fills
        // both values on its first call and reuses them after that.
        private int itemHeight;
        private int paddingLeft = 0;

        // 回调状态：-1 加载成功，错误码 "0009" 为 1，其他错误为 2
        @Override
        public void loadLevel(LinkageView.LinkageAdapter.LinkageItem[] currentSelectItems, int nextLevel, final LinkageCallback callback) {
            // Levels 1 and 2 need the item picked one level up to be of the expected entity type.
            // If it is not, no request is sent and the callback is not called.
            if (nextLevel == 0) {
                Map<String, Object> params = new HashMap<>();
                // The adapter itself is passed as the request's second argument, where
                // submitWorkInfo passes className.
                HttpClient.request(ApiUrls.getAppHost() + ApiUrls.queryAllCityListUrl, this, params, new HttpCallback<ListResponse<LeaseCityEntity>>(){
                    @Override
                    public void onSuccess(ListResponse<LeaseCityEntity> response, Call call, Response response2) {
                        callback.onResult(-1, response.data);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        callback.onResult("0009".equals(errorCode) ? 1 : 2, null);
                    }
                });

            } else if (nextLevel == 1 && currentSelectItems[0] instanceof LeaseCityEntity) {
                Map<String, Object> params = new HashMap<>();
                // The city id picked at level 0 narrows the county query.
                params.put("cityid", ((LeaseCityEntity)currentSelectItems[0]).cityid);
                HttpClient.request(ApiUrls.getAppHost() + ApiUrls.queryAllCountyByCityIdUrl, this, params, new HttpCallback<ListResponse<LeaseAreaEntity>>(){
                    @Override
                    public void onSuccess(ListResponse<LeaseAreaEntity> response, Call call, Response response2) {
                        callback.onResult(-1, response.data);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        callback.onResult("0009".equals(errorCode) ? 1 : 2, null);
                    }
                });

            } else if (nextLevel == 2 && currentSelectItems[1] instanceof LeaseAreaEntity) {
                Map<String, Object> params = new HashMap<>();
                // The county id picked at level 1 narrows the region query.
                params.put("countyid", ((LeaseAreaEntity)currentSelectItems[1]).countyid);
                HttpClient.request(ApiUrls.getAppHost() + ApiUrls.queryAllRegionByCountyIdUrl, this, params, new HttpCallback<ListResponse<LeaseSmallAreaEntity>>(){
                    @Override
                    public void onSuccess(ListResponse<LeaseSmallAreaEntity> response, Call call, Response response2) {
                        callback.onResult(-1, response.data);
                    }

                    @Override
                    public void onError(String errorCode, String message) {
                        callback.onResult("0009".equals(errorCode) ? 1 : 2, null);
                    }
                });
            }
        }

        @Override
        public String[] getTitles() {
            return titles;
        }

        @Override
        public int[] getLayoutIds() {
            return new int[]{R.layout.item_linkage_title,
                    R.layout.item_linkage_area,
                    R.layout.item_linkage_small_area};
        }

        @Override
        public int[] getViewIds() {
            return new int[]{0,
                    R.id.nonet_retry,
                    R.id.error_retry};
        }

        @Override
        public void onSelected(LinkageView.LinkageAdapter.LinkageItem[] currentSelectItems) {

            try {
                // All the casts run before any assignment. If a cast fails, or fewer than three
                // items are given, the exception is swallowed, userData is unchanged and the
                // dialog stays open.
                LeaseCityEntity city = (LeaseCityEntity) currentSelectItems[0];
                LeaseAreaEntity area = (LeaseAreaEntity) currentSelectItems[1];
                LeaseSmallAreaEntity smallArea = (LeaseSmallAreaEntity) currentSelectItems[2];

                userData.workCityId = String.valueOf(city.cityid);
                userData.workCountyId = String.valueOf(area.countyid);
                userData.workRegionId = String.valueOf(smallArea.regionid);

                // For names A, B and C the area text becomes "A B C", with a single space before
                // the second and third names.
                tvCompanyArea.setText(String.format("%s%s%s",
                        userData.workCityId != null ? city.getText() : "",
                        userData.workCountyId != null ? " " + area.getText() : "",
                        userData.workRegionId != null ? " " + smallArea.getText() : ""));
                // The displayed text is kept as workAddress so that it is submitted and shown
                // again by initViews next time.
                userData.workAddress = tvCompanyArea.getText().toString();

                // The dialog closes only after all three ids have been stored.
                areaPicker.dismiss();
            } catch (Exception e) {
                // 转换异常，直接返回
            }
        }

        @Override
        @NonNull
        public LinkageView.LinkageRecyclerAdapter.LinkageViewHolder createViewHolder(Context context, @NonNull ViewGroup parent, int viewType) {

            // Rows are built in code rather than from a layout. The fixed height and left padding
            // come from dimension resources read once.
            TextView textView = new TextView(context);
            if (itemHeight == 0) {
                itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.uikit_linage_list_item_height);
                paddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.uikit_linage_list_item_height_left_pading);
            }
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(paddingLeft, 0, 0, 0);
            textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
            return new LinkageView.LinkageRecyclerAdapter.LinkageViewHolder(textView) {
                @Override
                public TextView getTextView() {
                    // itemView is the TextView handed to the holder's constructor, so the cast
                    // always holds.
                    return (TextView) itemView;
                }
            };
        }
    };


    private void showAreaPicker() {
        // The same dialog is reused on every open, and the adapter is handed over again each time.
        areaPicker.showLinkage(areaAdapter);
        areaPicker.show();
    }

    private void showIndustryPicker() {

        // The picker does not open when the option list is missing or empty.
        if (industryOptions == null || industryOptions.isEmpty())
            return;

        final ChoiceListDialog dialog = new ChoiceListDialog(this);
        final List<String> names = new ArrayList<>();
        for (FlexValuesEntity entity : industryOptions) {
            names.add(entity.name);
        }
        dialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                dialog.stopScrolling();
                // Maps the chosen index back to an entity by matching the name. If two entries
                // share a name, the first one wins.
                for (FlexValuesEntity entity : industryOptions) {
                    if (entity.name.equals(names.get(index))) {
                        userData.industry = entity.code;
                        tvIndustry.setText(entity.name);
                        updateHintDrawables();
                        break;
                    }
                }
            }
        });
        dialog.showAtValue(names, tvIndustry.getText().toString());
    }

    private void showJobPicker() {

        // Same flow as the industry picker, but it writes vocation and reads jobOptions.
        if (jobOptions == null || jobOptions.isEmpty())
            return;

        final ChoiceListDialog dialog = new ChoiceListDialog(this);
        final List<String> names = new ArrayList<>();
        for (FlexValuesEntity entity : jobOptions) {
            names.add(entity.name);
        }
        dialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int index) {
                dialog.stopScrolling();
                for (FlexValuesEntity entity : jobOptions) {
                    if (entity.name.equals(names.get(index))) {
                        // The code is stored for submission, while the name is shown and later
                        // compared in updateHintDrawables.
                        userData.vocation = entity.code;
                        tvJob.setText(entity.name);
                        updateHintDrawables();
                        break;
                    }
                }
            }
        });
        dialog.showAtValue(names, tvJob.getText().toString());
    }

    private void validateAndConfirm() {

        // Checks run in order and stop at the first failure, so only one toast shows. Example:
        // industry set but job empty gives "请选择职业" even if the company fields are also empty. The
        // final check also needs the three area ids set by onSelected, so an area text preloaded
        // from workAddress with an empty workCityId still fails with the detail-address toast.
        if (TextUtils.isEmpty(userData.industry)) {
            showToast("请选择行业");
        } else if (TextUtils.isEmpty(userData.vocation)) {
            showToast("请选择职业");
        } else if (companyFieldsRequired && TextUtils.isEmpty(etCompanyName.getText().toString())) {
            showToast("请输入您的公司名称");
        } else if (companyFieldsRequired && TextUtils.isEmpty(tvCompanyArea.getText().toString())) {
            showToast("请选择公司所属地区");
        } else if (companyFieldsRequired && (TextUtils.isEmpty(etCompanyAreaDetail.getText().toString()) ||
                TextUtils.isEmpty(userData.workCityId) ||
                TextUtils.isEmpty(userData.workCountyId) ||
                TextUtils.isEmpty(userData.workRegionId))) {
            // 详细地址和级联选择的地区编号都不能为空
            showToast("请输入您的公司详细地址");
        } else {
            // Typed text is copied into userData only after every check passes, so a failed check
            // leaves the stored values as they were.
            userData.company = etCompanyName.getText().toString();
            userData.workDetailAddress = etCompanyAreaDetail.getText().toString();

            // A new dialog is made each time. The field lets the cancel callback dismiss it.
            confirmDialog = new MessageDialog(context);
            confirmDialog.showMessage("确定提交工作信息？", "", "取消",
                    "确定", true, new MessageDialog.OnMessageActionListener() {
                        @Override
                        public void onConfirm() {
                            submitWorkInfo();
                        }

                        @Override
                        public void cancel() {
                            confirmDialog.dismiss();
                        }
                    });
        }
    }

    /**
     * Sends all eight work fields from userData. The company fields are included even when they
     * are not required, so they may be empty or null.
     */
    public void submitWorkInfo() {

        Map<String, Object> params = new HashMap<>();
        params.put("industry", userData.industry);
        params.put("vocation", userData.vocation);
        params.put("company", userData.company);
        params.put("workCityId", userData.workCityId);
        params.put("workCountyId", userData.workCountyId);
        params.put("workRegionId", userData.workRegionId);
        params.put("workAddress", userData.workAddress);
        params.put("workDetailAddress", userData.workDetailAddress);

        // Each callback path calls hideLoading to match this call.
        showLoading();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.updateUserInfoUrl, className, params, new HttpCallback<BaseResponse<InfoCompleteEntity>>(){
            @Override
            public void onSuccess(BaseResponse<InfoCompleteEntity> response, Call call, Response response2) {
                hideLoading();
                // The screen finishes first. industryFinish is set to 1 before userData is posted,
                // so subscribers receive the record with that flag.
                finish();
                userData.industryFinish = 1;
                RxBus.getInstance().post(new InfoCompleteEvent());
                RxBus.getInstance().post(userData);
            }

            @Override
            public void onError(String errorCode, String message) {
                hideLoading();
                // Errors go to the base class's handleError, and the form stays open so the user
                // can try again.
                handleError(errorCode, message);
            }
        });

    }

    /**
     * All four clickable ids come through here. Their listeners are the debouncing ones attached
     * in WorkAuthActivity_ViewBinding.
     */
    @OnClick({R.id.ll_industry, R.id.ll_job, R.id.ll_company_area, R.id.btn_sure})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_industry:
                showIndustryPicker();
                break;
            case R.id.ll_job:
                showJobPicker();
                break;
            case R.id.ll_company_area:
                showAreaPicker();
                break;
            case R.id.btn_sure:
                validateAndConfirm();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate, and the end call comes after it, so the traced
        // span covers the base-class creation.
        NBSTraceEngine.startTracing(WorkAuthActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    /**
     * This and the lifecycle overrides below each report to the NBS instrumentation by class name
     * and then delegate to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, WorkAuthActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(WorkAuthActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(WorkAuthActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(WorkAuthActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    /**
     * onStop reports the stop before delegating and has no matching end call.
     */
    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(WorkAuthActivity.class.getName());
        super.onStop();
    }
}
