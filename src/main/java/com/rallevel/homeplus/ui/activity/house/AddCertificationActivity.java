/*
 * Collects the tenants for a lease before saving the contract's basic information. It reads the
 * lease and house details from the intent, shows the house image, address, rent and area, and
 * lists the lease's tenants in a RecyclerView. Adding a tenant or tapping one opens
 * AddRenterActivity for a result, and onActivityResult inserts, replaces or removes that tenant in
 * the held list before notifying the adapter. The next button requires a tenant marked as signer
 * and posts the lease, house and tenant data. On success it hands off to AccountLoginPresenter,
 * whose MineActionView callbacks here broadcast close events, open the success screen and finish.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.house.TenantAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.ammeter.recharge.MineActionView;
import com.rallevel.homeplus.event.house.CloseEvent;
import com.rallevel.homeplus.entity.house.HouseDetailEntity;
import com.rallevel.homeplus.entity.house.LeaseContractEntity;
import com.rallevel.homeplus.entity.house.TenantEntity;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homeplus.entity.service.TenantInfo;
import com.rallevel.homeplus.presenter.mine.AccountLoginPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homeplus.utils.listener.ItemClickListener;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 填写签约人信息
 */
@NBSInstrumented
public class AddCertificationActivity extends BaseActivity implements ItemClickListener<TenantEntity>, MineActionView {
    @BindView(R.id.img_house)
    ImageView imgHouse;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.rv_tenant)
    RecyclerView rvTenant;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * lease and house are set in initViews. tenants is the lease's own tenantCustomerList
     * reference, so edits made here also change the lease object.
     */
    private LeaseContractEntity lease;
    private ArrayList<TenantEntity> tenants;
    private TenantAdapter tenantAdapter;

    /**
     * Add and edit share this request code; onActivityResult tells them apart by the result code
     * and the returned tenant's position.
     */
    private static final int REQUEST_CODE_RENTER = 1000;

    private HouseDetailEntity house;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_certification;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        // Both extras are required and start puts them under these keys. If either is missing,
        // the activity closes before any view is filled.
        lease = (LeaseContractEntity) getIntent().getSerializableExtra("LeaseContractEntity");
        house = (HouseDetailEntity) getIntent().getSerializableExtra("house_detail");

        if (lease == null || house == null) {
            super.finish();
            return;
        }

        tenants = lease.tenantCustomerList;
        // The house image loads with full disk caching and no animation, shows a placeholder while
        // loading, and is center-cropped into imgHouse.
        com.bumptech.glide.DrawableRequestBuilder<String> requestBuilder = Glide.with(this).load(lease.houseImg);
        requestBuilder.diskCacheStrategy(DiskCacheStrategy.ALL);
        requestBuilder.dontAnimate();
        requestBuilder.placeholder(R.drawable.bg_house_image_placeholder);
        requestBuilder.transform(new BitmapTransformation[]{new CenterCrop(this)});
        requestBuilder.into(imgHouse);

        tvLocation.setText(house.house.houseAddress);
        // Rent shows houseRentAmount only when rentType is 1 and that value is non-empty. Any
        // other case, for example rentType 1 with an empty houseRentAmount, falls back to
        // rentAmountDemand.
        if (lease.rentType == 1 && !TextUtils.isEmpty(house.house.houseRentAmount)) {
            tvMoney.setText(getString(R.string.format_money, NumberUtils.stripTrailingZeros(house.house.houseRentAmount)));
        } else {
            tvMoney.setText(getString(R.string.format_money, NumberUtils.stripTrailingZeros(house.house.rentAmountDemand)));
        }
        // When area is empty, tvSize keeps whatever text the layout gave it.
        if (!TextUtils.isEmpty(house.house.area)) {
            tvSize.setText(String.format("%s㎡", NumberUtils.stripTrailingZeros(house.house.area)));
        }

        // The activity itself is passed to the adapter. It implements ItemClickListener, whose
        // onItemClick below opens the tapped tenant for editing.
        tenantAdapter = new TenantAdapter(context, 0, this);
        tenantAdapter.setItems(tenants);
        rvTenant.setLayoutManager(new LinearLayoutManager(context));
        rvTenant.setAdapter(tenantAdapter);
        rvTenant.setNestedScrollingEnabled(false);
        rvTenant.setHasFixedSize(true);
    }

    @Override
    protected void onLeftClick() {
        // With at least one tenant, back shows a confirmation dialog: confirm finishes and cancel
        // keeps the screen. With no tenants it finishes directly.
        if (!tenants.isEmpty()) {
            new MessageDialog(context).showMessage("您好，填写的信息将不会保存，请确定是否返回？", "",
                    "取消", "确定", true, new MessageDialog.OnMessageActionListener() {
                        @Override
                        public void onConfirm() {
                            AddCertificationActivity.this.finish();
                        }

                        @Override
                        public void cancel() {
                        }
                    });
        } else {
            this.finish();
        }
    }

    /**
     * Only forwards to the base finish, so calling super.finish elsewhere in this class behaves
     * the same.
     */
    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result adds or replaces a tenant. Position -1 appends a new tenant at the end, and
        // an index below the list size replaces the entry there. Example: with 3 tenants, position
        // 1 removes the old second entry and inserts the returned one at index 1, keeping order.
        if (Activity.RESULT_OK == resultCode && REQUEST_CODE_RENTER == requestCode && data != null) {
            //添加或修改租客
            TenantEntity tenant = (TenantEntity) data.getSerializableExtra("tenant");
            if (tenant != null) {
                int pos = tenant.position;
                if (pos == -1) {
                    tenants.add(tenant);
                    tenantAdapter.notifyDataSetChanged();
                } else if (pos < tenants.size()) {
                    tenants.remove(tenant.position);
                    tenants.add(tenant.position, tenant);
                    tenantAdapter.notifyDataSetChanged();
                }
            }
        } else if (Activity.RESULT_FIRST_USER == resultCode && REQUEST_CODE_RENTER == requestCode && data != null) {
            //删除租客
            TenantEntity tenant = (TenantEntity) data.getSerializableExtra("tenant");
            if (tenant != null && tenant.position < tenants.size()) {
                int pos = tenant.position;
                if (pos >= 0) {
                    tenants.remove(pos);
                    tenantAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @OnClick({R.id.add_tenant, R.id.btn_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_tenant:

                // A new tenant is marked as signer only when no existing tenant already is. Adding
                // to an empty list therefore yields a signer, while adding beside an existing
                // signer does not.
                TenantEntity tenant = new TenantEntity();
                tenant.sign = true;
                for (TenantEntity tenantEntity : tenants) {
                    if (tenantEntity.sign) {
                        tenant.sign = false;
                        break;
                    }
                }
                AddRenterActivity.start(this, REQUEST_CODE_RENTER, lease, house, tenant);

                break;
            case R.id.btn_next:


                saveBasicInfo();
                break;
        }
    }

    private void saveBasicInfo() {
        // The loop stops at the first tenant with sign set. An empty list, or one without a
        // signer, shows a toast and sends nothing.
        boolean hasSign = false;
        for (TenantEntity tenant : tenants) {
            hasSign = tenant.sign;
            if (hasSign) {
                break;
            }
        }
        if (!hasSign) {
            showToast("必须有一个签约人");
            return;
        }
        HashMap<String, Object> params = new HashMap<>();

        //项目id*
        params.put("projectId", house.house.projectId);

        //房源id*
        params.put("houseId", house.house.houseId);

        //房源委托id*
        params.put("entrustId", house.house.houseEntrustId);
        //房间id
        params.put("roomId", house.house.roomId);

        //房源全名
        params.put("houseFullName", house.house.houseAddress);
        //合同结束时间*
        params.put("endDate", lease.endDate);
        //付款方式*
        params.put("payMonth", lease.payMonth.code);
        //帐单日期
        params.put("billDate", lease.billDate);
        //租约类型
        params.put("rentType", lease.rentType);
        //合同开始时间*
        params.put("startDate", lease.startDate);
        //账单支付方id*
        params.put("chargePaidId", lease.chargePaidId.id);
        //租客类型
        params.put("tenantType", "0");

        //公司
        params.put("company", lease.company);

        //登录用户id
        UserDataEntity userData = AppApplication.userData;
        // userId is added only when a user with a non-empty id exists; otherwise the key is left
        // out of the request.
        if (userData != null && !TextUtils.isEmpty(userData.getId())) {
            params.put("userId", AppApplication.userData.getId());
        }
        ArrayList<String> customerIds = new ArrayList<>();
        ArrayList<TenantInfo> tenantInfos = new ArrayList<>();
        // Signers are inserted at the front of both lists and others are appended, so the two
        // lists stay index-aligned. Example: tenants A, B (signer), C give customerIds B, A, C. A
        // signer's TenantInfo gets an empty second argument plus reason and reasonDetail codes; a
        // non-signer gets its relationship code and two empty strings.
        for (TenantEntity t : tenants) {
            if (t.sign) {
                customerIds.add(0, t.customerId);
                tenantInfos.add(0, new TenantInfo(t.customerId, "", t.reason.typeCode, t.reasonDetail.typeCode));
            } else {
                customerIds.add(t.customerId);
                tenantInfos.add(new TenantInfo(t.customerId, t.relationship.code, "", ""));
            }
        }
        params.put("customerIds", customerIds);
        params.put("tenantInfo", tenantInfos);
        showLoading();
        // The button stays disabled for the whole request and both callbacks re-enable it, so a
        // second submit cannot start while one is in flight.
        final Button nextButton = btnNext;
        nextButton.setEnabled(false);

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.saveContractBasicInfoUrl, this, params, new HttpCallback<BaseResponse<Void>>() {
            @Override
            public void onSuccess(BaseResponse<Void> response, Call call, Response httpResponse) {
                hideLoading();
                nextButton.setEnabled(true);

                // Success does not finish here. The presenter is built with this activity as its
                // view, and onCompleted and onError below are the MineActionView callbacks that
                // close this screen.
                new AccountLoginPresenter(AddCertificationActivity.this).checkRegistered(BaseActivity.className);

            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                nextButton.setEnabled(true);
                handleError(code, msg);
            }
        });
    }

    /**
     * onCompleted and onError both post CloseEvent, open the success screen and finish. Only
     * onCompleted also asks HouseDetailActivity to refresh.
     */
    @Override
    public void onCompleted() {
        RxBus.getInstance().post(new CloseEvent());
        RxBus.getInstance().post(new HouseDetailActivity.RefreshEvent());
        AddLeaseSucceedActivity.start(this);

        super.finish();
    }

    @Override
    public void onSendCodeFailed() {

    }

    @Override
    public void onMessage(String msg) {

    }

    @Override
    public void onError(String errorCode, String errorMsg) {
        RxBus.getInstance().post(new CloseEvent());
        AddLeaseSucceedActivity.start(this);

        super.finish();
    }

    /**
     * Opens this screen for a result under the caller's own requestCode.
     */
    public static void start(Activity activity, int requestCode, LeaseContractEntity mLease, HouseDetailEntity house) {

        Intent intent = new Intent(activity, AddCertificationActivity.class);
        intent.putExtra("LeaseContractEntity", mLease);
        intent.putExtra("house_detail", house);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onItemClick(TenantEntity item, int position) {

        // The tapped tenant's current index is stored in position, so the edit screen can return
        // it and onActivityResult can replace or delete the right entry.
        TenantEntity tenant = tenants.get(position);
        tenant.position = position;

        AddRenterActivity.start(this, REQUEST_CODE_RENTER, lease, house, tenant);

    }

    /**
     * Each lifecycle override wraps the base call in instrumentation begin and end hooks and adds
     * no other behavior.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(AddCertificationActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AddCertificationActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AddCertificationActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AddCertificationActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AddCertificationActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // onStop reports the stop before the base call and has no end hook.
        NBSApplicationStateMonitor.getInstance().activityStopped(AddCertificationActivity.class.getName());
        super.onStop();
    }
}
