/*
 * Collects the industry, occupation, company name, work area and detailed work address for a lease
 * contract passed in through the intent, and writes each choice back onto that same contract
 * object. initViews fills blank contract fields from the application-wide user data. The two
 * choice pickers and the three-level area picker set fields as the user picks, and
 * updateCompanyRequired decides whether the company fields are mandatory. Submitting validates the
 * form and forwards the contract to the education step. Leaving through finish() returns the
 * contract as the result, while a CloseEvent on the bus closes the screen without setting one.
 */
package com.rallevel.homeplus.ui.activity.house;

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
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.impl.FlexValuesDao;
import com.rallevel.homeplus.event.house.CloseEvent;
import com.rallevel.homeplus.entity.house.HouseDetailEntity;
import com.rallevel.homeplus.entity.house.LeaseAreaEntity;
import com.rallevel.homeplus.entity.house.LeaseCityEntity;
import com.rallevel.homeplus.entity.house.LeaseContractEntity;
import com.rallevel.homeplus.entity.house.LeaseSmallAreaEntity;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.EmojiLimitFilter;
import com.rallevel.homeplus.utils.FlexValueUtils;
import com.rallevel.homeplus.weiget.LinkageDialog;
import com.rallevel.homeplus.weiget.LinkageView;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.dialog.ChoiceListDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 描述：添加行业相关信息
 */
@NBSInstrumented
public class AddIndustryInfoActivity extends BaseActivity {
    @BindView(R.id.tv_industry)
    TextView tvIndustry;// 行业
    @BindView(R.id.tv_job)
    TextView tvJob;// 职业
    @BindView(R.id.et_company_name)
    EditText etCompanyName;// 公司名称
    @BindView(R.id.tv_company_area)
    TextView tvCompanyArea;// 所属地区
    @BindView(R.id.et_company_area_detail)
    EditText etCompanyAreaDetail;// 工作地址详细信息
    @BindView(R.id.tv_company_name_desc)
    TextView tvCompanyNameDesc;// 提示
    @BindView(R.id.tv_company_area_desc)
    TextView tvCompanyAreaDesc;// 提示
    @BindView(R.id.tv_company_area_detail_desc)
    TextView tvCompanyAreaDetailDesc;// 提示
    /**
     * Contract being edited; initViews, the pickers, finish() and validateAndProceed all write
     * into this one object, and it is what gets returned or forwarded.
     */
    private LeaseContractEntity leaseContract;
    private HouseDetailEntity houseDetail;
    /**
     * Source of default values only; it is read in initViews and never written back.
     */
    private UserDataEntity userData;

    /**
     * 行业录入框选项列表
     */
    private List<FlexValuesEntity> industryOptions;
    /**
     * 职业录入框选项列表
     */
    private List<FlexValuesEntity> vocationOptions;
    /**
     * 事件订阅者
     */
    private Disposable eventSubscription;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_industry_info;
    }

    @Override
    protected void initViews() {
        // Extra keys must match the ones put by start().
        leaseContract = (LeaseContractEntity) getIntent().getSerializableExtra("LeaseContractEntity");
        houseDetail = (HouseDetailEntity) getIntent().getSerializableExtra("house_detail");
        userData = AppApplication.userData;
        if (leaseContract == null || houseDetail == null || userData == null) {
            // Calls super.finish() rather than the override below, because the override reads
            // leaseContract and would throw on the null contract that led here.
            super.finish();
            return;
        }
        FlexValuesDao flexValuesDao = new FlexValuesDao(getDatabaseHelper());
        // Option lists come from the local database by type code; an empty or null list makes the
        // matching picker do nothing when tapped.
        industryOptions = flexValuesDao.queryByType("1008657");
        vocationOptions = flexValuesDao.queryByType("1008671");

        // setFilters replaces any filters already on these fields.
        etCompanyName.setFilters(new InputFilter[]{new EmojiLimitFilter(20)});
        etCompanyAreaDetail.setFilters(new InputFilter[]{new EmojiLimitFilter(40)});

        // 先使用上次填写过的数据
        if (leaseContract.industry != null) {
            tvIndustry.setText(leaseContract.industry.name);
        } else if (!TextUtils.isEmpty(userData.industry)) {
            // The code from the profile is stored on the contract together with whatever name
            // codeToName returns for it, so the saved choice survives until the user picks again.
            String name = FlexValueUtils.codeToName(userData.industry, industryOptions);
            tvIndustry.setText(name);
            leaseContract.industry = new FlexValuesEntity(userData.industry, name);
        }
        if (leaseContract.vocation != null) {
            tvJob.setText(leaseContract.vocation.name);
        } else if (!TextUtils.isEmpty(userData.vocation)) {
            String name = FlexValueUtils.codeToName(userData.vocation, vocationOptions);
            tvJob.setText(name);
            leaseContract.vocation = new FlexValuesEntity(userData.vocation, name);
        }

        // A null check rather than an empty check: finish() stores the edit text even when it is
        // "", so a field the user cleared earlier stays empty instead of being refilled from the
        // profile.
        if (leaseContract.company != null) {
            etCompanyName.setText(leaseContract.company);
        } else if (!TextUtils.isEmpty(userData.company)) {
            etCompanyName.setText(userData.company);
            leaseContract.company = userData.company;
        }
        if (leaseContract.workAddress != null) {
            tvCompanyArea.setText(leaseContract.workAddress);
        } else if (!TextUtils.isEmpty(userData.workAddress)) {
            tvCompanyArea.setText(userData.workAddress);
            leaseContract.workAddress = userData.workAddress;
            // All three ids must be present or none is copied. An empty or non-numeric id leaves
            // the area unset.
            if (userData.workCityId != null && userData.workCountyId != null && userData.workRegionId != null) {
                try {
                    long cityId = Long.parseLong(userData.workCityId);
                    long countyId = Long.parseLong(userData.workCountyId);
                    long regionId = Long.parseLong(userData.workRegionId);
                    leaseContract.workCityId = new LeaseCityEntity(cityId);
                    leaseContract.workCountyId = new LeaseAreaEntity(countyId);
                    leaseContract.workRegionId = new LeaseSmallAreaEntity(regionId);
                } catch (NumberFormatException e) {
                    // 地区编号无效时不预填地区
                }
            }
        }
        if (leaseContract.workDetailAddress != null) {
            etCompanyAreaDetail.setText(leaseContract.workDetailAddress);
        } else if (!TextUtils.isEmpty(userData.workDetailAddress)) {
            etCompanyAreaDetail.setText(userData.workDetailAddress);
            leaseContract.workDetailAddress = userData.workDetailAddress;
        }

        // Runs after industry and vocation are filled so the required marks match the defaults; it
        // also sets needsCompanyDetails, which validateAndProceed relies on.
        updateCompanyRequired();
        // Created once and reused by every showAreaPicker call.
        areaPickerDialog = new LinkageDialog(context);
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initData() {

    }


    // 开启监听
    @Override
    protected void initEvents() {
        super.initEvents();
        // Subscription is kept so onDestroy can dispose it and the bus stops holding this
        // activity.
        eventSubscription = RxBus.getInstance().observe(CloseEvent.class).subscribe(new Consumer<CloseEvent>() {

            @Override
            public void accept(CloseEvent event) throws Exception {
                // Goes straight to super.finish(), so no result is set and the contract edits are
                // not returned.
                AddIndustryInfoActivity.super.finish();
            }
        });
    }

    @Override
    public void finish() {
        // Every close through this method, including the default back handling, copies the two
        // free-text fields onto the contract and returns it with RESULT_OK, so the caller keeps
        // partial input.
        leaseContract.company = etCompanyName.getText().toString();
        leaseContract.workDetailAddress = etCompanyAreaDetail.getText().toString();
        setResult(RESULT_OK, new Intent().putExtra("LeaseContractEntity", leaseContract));
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        eventSubscription.dispose();
    }

    private void updateCompanyRequired() {
        // Company fields are optional only when both choices exist and both are named "其他".
        // Example: industry "其他" with vocation "其他" gives false; industry "其他" with any other
        // vocation, or either choice still null, gives true.
        if (leaseContract.industry == null || leaseContract.vocation == null || !("其他".equals(leaseContract.industry.name) && "其他".equals(leaseContract.vocation.name))) {
            needsCompanyDetails = true;
            // 添加必填图标
            Drawable nav_up = context.getResources().getDrawable(R.drawable.ic_required_mark);
            nav_up.setBounds(0, 0, nav_up.getMinimumWidth(), nav_up.getMinimumHeight());
            // Padding of 20 px between the mark and the hint text.
            tvCompanyNameDesc.setCompoundDrawablePadding(20);
            tvCompanyNameDesc.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
            tvCompanyAreaDesc.setCompoundDrawablePadding(20);
            tvCompanyAreaDesc.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
            tvCompanyAreaDetailDesc.setCompoundDrawablePadding(20);
            tvCompanyAreaDetailDesc.setCompoundDrawablesWithIntrinsicBounds(nav_up, null, null, null);
        } else {
            needsCompanyDetails = false;
            tvCompanyNameDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvCompanyAreaDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            tvCompanyAreaDetailDesc.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
    }

    @OnClick({R.id.ll_add_industry, R.id.ll_add_job, R.id.ll_add_company_area, R.id.bt_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_industry:// 行业
                showIndustryPicker();
                break;
            case R.id.ll_add_job:// 职业
                showVocationPicker();
                break;
            case R.id.ll_add_company_area:// 所属地区
                showAreaPicker();
                break;
            case R.id.bt_submit:
                validateAndProceed();
                break;
        }
    }

    /**
     * Checks run in order and the first failure shows its toast and stops; the company checks
     * apply only when needsCompanyDetails is true.
     */
    private void validateAndProceed() {
        if (leaseContract.industry == null) {
            showToast("请选择行业");
        } else if (leaseContract.vocation == null) {
            showToast("请选择职业");
        } else if (needsCompanyDetails && TextUtils.isEmpty(etCompanyName.getText().toString())) {
            showToast("请输入您的公司名称");
        } else if (needsCompanyDetails && TextUtils.isEmpty(tvCompanyArea.getText().toString())) {
            showToast("请选择公司所属地区");
        } else if (needsCompanyDetails && (leaseContract.workCityId == null || leaseContract.workCountyId == null || leaseContract.workRegionId == null)) {
            showToast("请选择公司所属地区");
        } else if (needsCompanyDetails && TextUtils.isEmpty(etCompanyAreaDetail.getText().toString())) {
            showToast("请输入您的公司详细地址");
        } else {
            // Free-text fields are copied here as in finish(), because this path starts the next
            // screen instead of finishing.
            leaseContract.company = etCompanyName.getText().toString();
            leaseContract.workDetailAddress = etCompanyAreaDetail.getText().toString();
            // Request code 1000; the contract object is passed on with all fields gathered so far.
            AddEducationInfoActivity.startForResult(this, 1000, leaseContract, houseDetail);
        }
    }

    /**
     * Written only by updateCompanyRequired, which initViews calls before any click can reach
     * validateAndProceed.
     */
    boolean needsCompanyDetails;
    private LinkageDialog areaPickerDialog;

    private void showAreaPicker() {
        areaPickerDialog.showLinkage(areaLinkageCallback);
        areaPickerDialog.show();
    }

    /**
     * Feeds the three-level city, county and region picker. Each level is fetched from the server
     * when requested, and the final picks are written onto the contract.
     */
    private LinkageView.LinkageAdapter areaLinkageCallback = new LinkageView.LinkageAdapter() {

        private String[] titles = {"城市", "区域", "片区"};

        @Override
        public void loadLevel(LinkageItem[] prev, int level, LinkageCallback callback) {
            // Level 0 fetches every city with no parameters. Level 1 needs prev[0] to be a city
            // and level 2 needs prev[1] to be a county; any other combination sends no request and
            // never calls the callback.
            if (level == 0) {
                HashMap params = new HashMap<>();
                HttpClient.request(ApiUrls.getAppHost() + ApiUrls.queryAllCityListUrl, this, params, new HttpCallback<ListResponse<LeaseCityEntity>>() {
                    @Override
                    public void onSuccess(ListResponse<LeaseCityEntity> response, Call call, Response response2) {
                        // -1 marks success and passes the list from the response.
                        callback.onResult(-1, response.data);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        // Error code "0009" reports 1 and any other error reports 2, both with no
                        // data.
                        callback.onResult("0009".equals(errorCode) ? 1 : 2, null);
                    }
                });
            } else if (level == 1 && prev[0] instanceof LeaseCityEntity) {
                HashMap params = new HashMap<>();
                params.put("cityid", ((LeaseCityEntity) prev[0]).cityid);
                HttpClient.request(ApiUrls.getAppHost() + ApiUrls.queryAllCountyByCityIdUrl, this, params, new HttpCallback<ListResponse<LeaseAreaEntity>>() {
                    @Override
                    public void onSuccess(ListResponse<LeaseAreaEntity> response, Call call, Response response2) {
                        callback.onResult(-1, response.data);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        callback.onResult("0009".equals(errorCode) ? 1 : 2, null);
                    }
                });
            } else if (level == 2 && prev[1] instanceof LeaseAreaEntity) {
                HashMap params = new HashMap<>();
                params.put("countyid", ((LeaseAreaEntity) prev[1]).countyid);
                HttpClient.request(ApiUrls.getAppHost() + ApiUrls.queryAllRegionByCountyIdUrl, this, params, new HttpCallback<ListResponse<LeaseSmallAreaEntity>>() {
                    @Override
                    public void onSuccess(ListResponse<LeaseSmallAreaEntity> response, Call call, Response response2) {
                        callback.onResult(-1, response.data);
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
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
            return new int[] {R.layout.lib_widget_loading_load, R.layout.item_linkage_area, R.layout.item_linkage_small_area};
        }

        @Override
        public int[] getViewIds() {
            return new int[]{0, R.id.nonet_retry, R.id.error_retry};
        }

        @Override
        public void onSelected(LinkageItem[] result) {
            try {
                // Any exception here, such as a failed cast, is swallowed; fields already assigned
                // keep their new values and the dialog stays open.
                leaseContract.workCityId = (LeaseCityEntity) result[0];
                leaseContract.workCountyId = (LeaseAreaEntity) result[1];
                leaseContract.workRegionId = (LeaseSmallAreaEntity) result[2];
                // Joins the names with single spaces and skips null levels. Example: city "A",
                // county null, region "C" gives "A" + "" + " C" = "A C".
                tvCompanyArea.setText(String.format("%s%s%s",
                        leaseContract.workCityId != null ? leaseContract.workCityId.getText() : "",
                        leaseContract.workCountyId != null ? " " + leaseContract.workCountyId.getText() : "",
                        leaseContract.workRegionId != null ? " " + leaseContract.workRegionId.getText() : ""));
                // The address mirrors the shown text, which validateAndProceed checks for
                // emptiness.
                leaseContract.workAddress = tvCompanyArea.getText().toString();
                areaPickerDialog.dismiss();
            } catch (Exception e) {
            }
        }

        private int itemHeight;
        private int paddingLeft = 0;

        @NonNull
        @Override
        public LinkageView.LinkageRecyclerAdapter.LinkageViewHolder createViewHolder(Context context, @NonNull ViewGroup viewGroup, int viewType) {
            TextView textView = new TextView(context);
            // Zero means not yet measured, so the two dimension lookups run once per adapter and
            // are reused for every later row.
            if (itemHeight == 0) {
                itemHeight = context.getResources().getDimensionPixelOffset(R.dimen.linkage_item_height);
                paddingLeft = context.getResources().getDimensionPixelOffset(R.dimen.linkage_item_padding_left);
            }
            textView.setGravity(Gravity.CENTER_VERTICAL);
            textView.setPadding(paddingLeft, 0, 0, 0);
            textView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, itemHeight));
            // Each row is a bare TextView, so getTextView simply casts itemView.
            return new LinkageView.LinkageRecyclerAdapter.LinkageViewHolder(textView) {
                @Override
                public TextView getTextView() {
                    return (TextView) itemView;
                }
            };
        }
    };

    private void showIndustryPicker() {
        if (industryOptions == null || industryOptions.isEmpty()) {
            return;
        }
        // A new dialog and name list are built on each tap, so changes to industryOptions are seen
        // on the next open.
        final ChoiceListDialog dialog = new ChoiceListDialog(this);
        final List<String> names = new ArrayList<>();
        for (FlexValuesEntity e : industryOptions) {
            names.add(e.name);
        }
        dialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                dialog.stopScrolling();
                // The option is found by name, so when two options share a name the first one in
                // the list is chosen.
                for (FlexValuesEntity e : industryOptions) {
                    if (e.name.equals(names.get(position))) {
                        leaseContract.industry = e;
                        break;
                    }
                }
                tvIndustry.setText(leaseContract.industry.name);
                // Re-evaluated after every pick so the required marks follow the current pair of
                // choices.
                updateCompanyRequired();
            }
        });
        // The current label is passed with the names so the dialog can open at the value already
        // shown.
        dialog.showAtValue(names, tvIndustry.getText().toString());
    }

    private void showVocationPicker() {
        if (vocationOptions == null || vocationOptions.isEmpty()) {
            return;
        }
        final ChoiceListDialog dialog = new ChoiceListDialog(this);
        final List<String> names = new ArrayList<>();
        for (FlexValuesEntity e : vocationOptions) {
            names.add(e.name);
        }
        dialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                dialog.stopScrolling();
                for (FlexValuesEntity e : vocationOptions) {
                    if (e.name.equals(names.get(position))) {
                        leaseContract.vocation = e;
                        break;
                    }
                }
                tvJob.setText(leaseContract.vocation.name);
                // Same rule as for industry: the required marks are rebuilt after each occupation
                // pick.
                updateCompanyRequired();
            }
        });
        dialog.showAtValue(names, tvJob.getText().toString());
    }

    /**
     * Launches the screen for a result; the extra keys must match those read in initViews, and the
     * result comes back under "LeaseContractEntity".
     */
    public static void start(Activity activity, int requestCode, LeaseContractEntity leaseContract, HouseDetailEntity houseDetail) {
        Intent intent = new Intent(activity, AddIndustryInfoActivity.class);
        intent.putExtra("LeaseContractEntity", leaseContract);
        intent.putExtra("house_detail", houseDetail);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing hooks wrap this and the following lifecycle callbacks; apart from calling the
        // superclass they add no screen behavior.
        NBSTraceEngine.startTracing(AddIndustryInfoActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AddIndustryInfoActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AddIndustryInfoActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AddIndustryInfoActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AddIndustryInfoActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AddIndustryInfoActivity.class.getName());
        super.onStop();
    }

}
