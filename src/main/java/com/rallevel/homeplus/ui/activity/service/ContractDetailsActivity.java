/*
 * Shows one rental contract and lets the tenant act on it. Loading runs as a chain: initData
 * fetches flex values, onFlexValuesLoaded asks ContractPresenter for the contract, and
 * showContractDetails fetches the project's register flag before bindContractDetails fills the
 * screen. Flex values come first because the termination branch of the binding looks up the reason
 * name by code "1001005". Attachment rows start a storage permission request, then a confirmation
 * dialog, then a signed file download that can open the file in another app. The terminate and
 * renew buttons store applyType and call checkRequestExists. Its asynchronous answer in
 * showRequestExists reads applyType to choose the next screen.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import com.rallevel.homeplus.adapter.service.ContractEnclosureAdapter;
import com.rallevel.homeplus.api.TenantApi;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.CheckRequestIsExistEntity;
import com.rallevel.homeplus.entity.service.ContractDetailsEnclosureEntity;
import com.rallevel.homeplus.entity.service.ContractDetailsEntity;
import com.rallevel.homeplus.presenter.ContractPresenter;
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.view.ContractView;
import com.rallevel.homeplus.view.others.TaskActionView;
import com.rallevel.homeplus.weiget.EmailInputDialog;
import com.rallevel.homepluslib.BaseApplication;
import com.rallevel.homepluslib.utils.ApiSigner;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.FileUtils;
import com.rallevel.homepluslib.utils.NetworkUtils2;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.utils.StatusUtils;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 合同信息
 */

@NBSInstrumented
public class ContractDetailsActivity extends BaseActivity implements ContractView, TaskActionView {
    @BindView(R.id.mTVContractNumber)
    protected TextView mTVContractNumber;
    @BindView(R.id.mTVPropertyName)
    protected TextView mTVPropertyName;// 房源名称
    @BindView(R.id.mTVLeaseTerm)
    protected TextView mTVLeaseTerm;// 房源租期
    @BindView(R.id.mTVRent)
    protected TextView mTVRent;// 房源租金
    @BindView(R.id.mTVDeposit)
    protected TextView mTVDeposit;// 房源租金押金
    @BindView(R.id.mTVContractState)
    protected TextView mTVContractState;// 合同状态
    @BindView(R.id.mRecyclerView)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.mLLButtonsContainer)
    protected LinearLayout mLLButtonsContainer;
    @BindView(R.id.mLLRent)
    protected LinearLayout mLLRent;
    @BindView(R.id.mTVRentDate)
    protected TextView mTVRentDate;
    @BindView(R.id.mTVRentReason)
    protected TextView mTVRentReason;
    @BindView(R.id.mTVRentType)
    protected TextView mTVRentType;
    @BindView(R.id.mLLRentInformation)
    protected LinearLayout mLLRentInformation;
    @BindView(R.id.mTVTenantInformation)
    protected TextView mTVTenantInformation;// 租户信息
    @BindView(R.id.mLLGeographicalPosition)
    protected LinearLayout mLLGeographicalPosition;
    @BindView(R.id.mLlRoomRent)
    protected LinearLayout mLlRoomRent;
    @BindView(R.id.mLlRoomDeposit)
    protected LinearLayout mLlRoomDeposit;
    @BindView(R.id.mTVGeographicalPosition)
    protected TextView mTVGeographicalPosition;
    /**
     * Shown only when the project's register flag comes back as the string "true" in
     * showContractDetails; hidden otherwise.
     */
    @BindView(R.id.mLLPoliceRecord)
    protected LinearLayout mLLPoliceRecord;
    /**
     * Row holding the send-email button. It is visible only in the in-progress state and only when
     * at least one attachment passed the fileType filter.
     */
    @BindView(R.id.ll_send_email)
    protected LinearLayout llSendEmail;
    @BindView(R.id.tv_send_email)
    protected TextView tvSendEmail;
    @BindView(R.id.mViewLineAnnex)
    protected View mViewLineAnnex;

    /**
     * Receives contract details, request-existence checks and email results; it also keeps the
     * loaded details, which the apply screens receive through getContractDetails.
     */
    private ContractPresenter contractPresenter;
    /**
     * Holds the loaded flex values; getNameByCode turns codes into display names once
     * onFlexValuesLoaded has fired.
     */
    private FlexValuesPresenter othersPresenter;
    private ContractEnclosureAdapter enclosureAdapter;

    /**
     * Read from the launching intent in initViews; if the contract-id extra is present, a missing
     * project id falls back to -1.
     */
    private long contractId;
    private long projectId;
    /**
     * Created anew on each send-email click; closed by onNotice or showEmailSent, both of which
     * skip it while it is still null.
     */
    private EmailInputDialog emailDialog;
    /**
     * Name and number passed by the caller; bindContractDetails joins them into the tenant line
     * instead of using fields of the contract entity.
     */
    String contractName;
    String contractNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contract_details;
    }

    /**
     * Returns early when loadingLayout is null, so a late presenter callback does not drive error
     * UI without a layout.
     */
    @Override
    public void onError(String code, String error) {
        if (loadingLayout == null) {
            return;
        }
        handleError(code, error);
    }

    @Override
    protected void initViews() {
        // When the contract-id extra is missing, finish() only schedules closing; the rest of the
        // method still runs and sets up the list with contractId left at 0.
        Intent intent = getIntent();
        if (intent.hasExtra("extra_contract_id")) {
            contractId = intent.getLongExtra("extra_contract_id", -1);
            projectId = intent.getLongExtra("extra_project_id", -1);
        } else {
            ToastUtils.showLong(R.string.error_unknown);
            finish();
        }
        contractName = intent.getStringExtra("extra_contract_name");
        contractNum = intent.getStringExtra("extra_contract_num");


        // The adapter is created here because bindViewListeners attaches its item click listener,
        // and bindContractDetails later fills it through replaceItems.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        enclosureAdapter = new ContractEnclosureAdapter(context, 0);
        mRecyclerView.setAdapter(enclosureAdapter);
    }

    @Override
    protected void initData() {
        // The loading state stays until showContractDetails finishes or one of the error callbacks
        // runs.
        loadingLayout.showLoading();
        othersPresenter.loadFlexValues(className, "1001005");
    }

    @Override
    public void onFailure(String error, String message) {
        ToastUtils.showShort(message);
    }


    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();

        // The permission group is requested before the dialog appears, so downloadAttachment only
        // runs after storage access is granted and the user confirms. The prompt text is the
        // download message followed by the attachment name.
        enclosureAdapter.setOnItemClickListener((view, holder, entity, position) ->
                requestPermissions(new PermissionCallback() {
                    @Override
                    public void onGranted() {
                        MessageDialog.create(context)
                                .showMessage(getString(R.string.message_download_annex) + ((ContractDetailsEnclosureEntity) entity).getAttachment(), "",
                                        getString(R.string.action_no), getString(R.string.action_yes), false,
                                        new MessageDialog.OnMessageActionListener() {
                                            @Override
                                            public void onConfirm() {
                                                downloadAttachment((ContractDetailsEnclosureEntity) entity);
                                            }

                                            @Override
                                            public void cancel() {

                                            }
                                        });
                    }

                    @Override
                    public void onDenied() {
                        ToastUtils.showLong(R.string.error_permission_storage);
                    }
                }, Manifest.permission_group.STORAGE));
    }

    @Override
    protected void initPresenter() {
        contractPresenter = new ContractPresenter(this);
        othersPresenter = new FlexValuesPresenter(this);
    }

    @OnClick({R.id.btn_contract_update, R.id.btn_contract_renewals, R.id.tv_send_email, R.id.btn_contract_changes})
    protected void onClick(View v) {
        // Instrumentation hooks wrap the switch; the exit call at the end must run for every
        // branch, so branches use break, not return.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_contract_update:
                // 申请退租
                applyType = 0;
                contractPresenter.checkRequestExists(className, contractId);//申请退租/续租前检查是否已申请续租/退租
                break;
            case R.id.btn_contract_renewals:
                // 申请续签
                applyType = 1;
                contractPresenter.checkRequestExists(className, contractId);//申请续租前检查是否已申请续租/退租
                break;
            case R.id.tv_send_email:
                // 发送合同电子版
                emailDialog = new EmailInputDialog(this);
                // The dialog is prefilled with the stored email. On success showEmailSent
                // writes the address actually used back to userInfo.
                emailDialog.showWithEmail(AppApplication.userData.getEmail(), email -> {
                    // Sends the address typed in the dialog, which may differ from the stored one.
                    contractPresenter.sendContractEmail(className, contractId, email);
                });
                break;
            case R.id.btn_contract_changes:
                // Opens the renter list for the same contract; only the contract id is passed.
                Intent intent = new Intent(context, RenterListActivity.class);
                intent.putExtra("extra_contract_id", contractId);
                startActivity(intent);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onNotice(String error, String message) {
        // Closes any open email dialog, then reports through handleError like onError does, but
        // without the loadingLayout guard.
        if (emailDialog != null) {
            emailDialog.dismiss();
        }
        handleError(error, message);
    }

    @Override
    public void onFlexValuesError(String error, String message) {
        if (loadingLayout == null) {
            return;
        }
        handleError(error, message);
    }

    /**
     * Second step of the loading chain: contract details are requested only once flex values
     * exist, so the reason lookup in bindContractDetails can find names.
     */
    @Override
    public void onFlexValuesLoaded() {
        if (loadingLayout == null) {
            return;
        }
        contractPresenter.requestContractDetails(className, contractId);
    }

    /**
     * The Disposable returned by subscribe is not kept, which is what the CheckResult suppression
     * covers. The contract entity is captured by the lambda and bound only after the register flag
     * arrives; if that call fails, the contract is never shown. The error path picks the
     * no-network or generic error view from the current connectivity.
     */
    @SuppressLint("CheckResult")
    @Override
    public void showContractDetails(ContractDetailsEntity contractDetails) {
        TenantApi.INSTANCE.getRegisterFlag(projectId)
                .subscribe(registerFlagEntityBaseResponse -> {
                    loadingLayout.showContent();
                    // The flag is compared as a string, so only the exact text "true" shows the
                    // police record row; any other value, including null through isEqual, hides
                    // it.
                    mLLPoliceRecord.setVisibility(StringUtils2.isEqual(registerFlagEntityBaseResponse.data.getRegisterFlag(), "true") ? View.VISIBLE : View.GONE);
                    bindContractDetails(contractDetails);
                }, throwable -> {
                    if (!com.blankj.utilcode.util.NetworkUtils.isConnected()) {
                        loadingLayout.showNoNetwork();
                    } else {
                        loadingLayout.showError();
                    }
                }, () -> {
                }, disposable -> {
                });
    }

    /**
     * 0 means termination was tapped and 1 means renewal; it is written in onClick and read only
     * in showRequestExists.
     */
    private int applyType;
    @Override
    public void showRequestExists(CheckRequestIsExistEntity entity) {
        // A null result does nothing. An empty or zero id means no pending request, so the
        // matching application screen opens with the contract details held by the presenter.
        if (entity != null) {
            Log.e("checkRe","=====>"+entity.getId());
            if (!StringUtils2.isNotEmpty(entity.getId()) || entity.getId() == 0) {
                if (applyType == 0)//申请退租
                {
                    Intent applyRentIntent = new Intent(context, ApplyRentActivity.class);
                    applyRentIntent.putExtra("extra_contract_details", contractPresenter.getContractDetails());
                    startActivity(applyRentIntent);
                } else//申请续租
                {
                    Intent applyForrentIntent = new Intent(context, ApplyForrentActivity.class);
                    applyForrentIntent.putExtra("extra_contract_details", contractPresenter.getContractDetails());
                    startActivity(applyForrentIntent);
                }
            } else {
                // An existing request of the matching change type opens its detail page. For
                // termination, "01" opens LeaseDetailActivity; any other type shows a toast and
                // blocks the new request. Renewal works the same way with "02".
                if (applyType == 0)//申请退租
                {
                    if ("01".equals(entity.getChangeType()))
                    {
                        openLeaseDetail(entity.getChangeType(), entity.getId());
                    } else {
                        // getNameByCode is only logged here; the toast text itself is fixed.
                        Log.e("toastStr","toastStr==>"+othersPresenter.getNameByCode("1001001", entity.getChangeType()));
                        ToastUtils.showShort("已经申请续租，无法再申请变更！");
                    }
                } else//申请续租
                {
                    if ("02".equals(entity.getChangeType()))
                    {
                        openLeaseDetail(entity.getChangeType(), entity.getId());
                    } else {
                        Log.e("toastStr","toastStr==>"+othersPresenter.getNameByCode("1001001", entity.getChangeType()));

                        ToastUtils.showShort("已经申请退租，无法再申请变更！");
                    }

                }
            }

        }
    }

    @Override
    public void showEmailSent(String message, String email) {
        if (emailDialog != null) {
            emailDialog.dismiss();
        }
        showToast(message);
        AppApplication.userData.setEmail(email);
        tvSendEmail.setText("重新发送");
        tvSendEmail.setTextColor(getResources().getColor(R.color.base_color_blue));
        tvSendEmail.setBackgroundResource(R.drawable.round_rect_blue_border);
    }

    /**
     * 绑定合同详情
     *
     */
    private void bindContractDetails(ContractDetailsEntity entity) {
        // Returns if the bound views are gone, so a late register-flag response cannot touch them.
        if (mLLButtonsContainer == null) {
            return;
        }

        // 合同编号
        mTVContractNumber.setText(String.valueOf(entity.getRentContractCode()));

        // 房源名称
        if (!"1".equals(entity.getRentType()) && entity.getRoomNames() != null) {
            mTVPropertyName.setText(String.valueOf(entity.getHouseFullName() + " " + entity.getRoomNames()));
        } else {
            mTVPropertyName.setText(String.valueOf(entity.getHouseFullName()));
        }

        // 租期
        String strTenure = DateUtils.formatDate(new Date(entity.getStartDate()), new String[]{"yyyy/MM/dd"})
                + "-" + DateUtils.formatDate(new Date(entity.getEndDate()), new String[]{"yyyy/MM/dd"});
        mTVLeaseTerm.setText(String.valueOf(strTenure));

        // 月租金和押金
        mTVRent.setText(String.valueOf(entity.getRentAmount() + getString(R.string.house_rent_unit)));
        mTVDeposit.setText(String.valueOf(entity.getDepositAmount() + getString(R.string.house_rent_unit_deposit)));

        // 合同状态
        mTVContractState.setText(StatusUtils.getStatusLabel(entity.getStatus()));
        mTVContractState.setTextColor(StatusUtils.getStatusColor(entity.getStatus()));

        // 合同附页列表
        List<ContractDetailsEnclosureEntity> rows = entity.getAttachmentList().rows;
        List<ContractDetailsEnclosureEntity> data = new ArrayList<>();
        boolean canSendMail = false;
        for (ContractDetailsEnclosureEntity enclosureEntity : rows) {
            if (!"0".equals(enclosureEntity.getFileType())) {
                data.add(enclosureEntity);
                canSendMail = true;
            }
        }
        enclosureAdapter.replaceItems(data);
        mViewLineAnnex.setVisibility(data.isEmpty() ? View.GONE : View.VISIBLE);
        // Three layouts follow. Active hides the actions and shows tenant and address. In-progress
        // shows the same plus the action buttons and, when allowed, email. Any other status shows
        // the termination block instead.
        if (StatusUtils.isActive(entity.getStatus())) {
            mLLRent.setVisibility(View.GONE);
            mLLRentInformation.setVisibility(View.VISIBLE);
            mLLGeographicalPosition.setVisibility(View.VISIBLE);
            mLlRoomRent.setVisibility(View.GONE);
            mLlRoomDeposit.setVisibility(View.GONE);
            mLLButtonsContainer.setVisibility(View.GONE);
            llSendEmail.setVisibility(View.GONE);
            // 租户信息
            String strTenant = contractNum;
            if (!TextUtils.isEmpty(contractName)) {
                strTenant = contractName + " " + strTenant;
            }
            mTVTenantInformation.setText(strTenant);
            // 地理位置
            if (entity.getBuildAddr() != null) {
                mTVGeographicalPosition.setText(String.valueOf(entity.getBuildAddr()));
            }
        } else if (StatusUtils.isInProgress(entity.getStatus())) {
            mLLRent.setVisibility(View.GONE);
            mLLRentInformation.setVisibility(View.VISIBLE);
            mLLGeographicalPosition.setVisibility(View.VISIBLE);
            mLLButtonsContainer.setVisibility(View.VISIBLE);
            llSendEmail.setVisibility(canSendMail ? View.VISIBLE : View.GONE);
            // isSendMail of 1 means mail was already sent, giving the blue resend style; any other
            // value gives the green send-now style.
            if (1 == entity.isSendMail) {
                tvSendEmail.setText("重新发送");
                tvSendEmail.setTextColor(getResources().getColor(R.color.base_color_blue));
                tvSendEmail.setBackgroundResource(R.drawable.round_rect_blue_border);
            } else {
                tvSendEmail.setText("立即发送");
                tvSendEmail.setTextColor(getResources().getColor(R.color.base_color_green));
                tvSendEmail.setBackgroundResource(R.drawable.round_rect_green_border);
            }
            // 租户信息
            String strTenant = contractNum;
            if (!TextUtils.isEmpty(contractName)) {
                strTenant = contractName + " " + strTenant;
            }
            mTVTenantInformation.setText(strTenant);
            // 地理位置
            if (entity.getBuildAddr() != null) {
                mTVGeographicalPosition.setText(String.valueOf(entity.getBuildAddr()));
            }
        } else {// 退租
            mLLRent.setVisibility(View.VISIBLE);
            mLLRentInformation.setVisibility(View.GONE);
            mLLGeographicalPosition.setVisibility(View.GONE);
            mLLButtonsContainer.setVisibility(View.GONE);
            llSendEmail.setVisibility(View.GONE);
            // Reason text comes from flex values under code "1001005", the same set loaded in
            // initData. Checkout type "01" and "02" map to their own labels; any other value, null
            // included, gets the generic label.
            mTVRentDate.setText(DateUtils.formatDate(new Date(entity.getCancelDate()), new String[]{"yyyy/MM/dd"}));
            mTVRentReason.setText(othersPresenter.getNameByCode("1001005", entity.getReason()));
            String cancelType = entity.getCheckOutType();
            if ("01".equals(cancelType)) {
                mTVRentType.setText(getString(R.string.contract_cancel_type_normal));
            } else if ("02".equals(cancelType)) {
                mTVRentType.setText(getString(R.string.contract_cancel_type_compulsive));
            } else {
                mTVRentType.setText(getString(R.string.contract_cancel_type_others));
            }
        }

    }

    private void downloadAttachment(ContractDetailsEnclosureEntity info) {
        // Stops before any dialog or loading state when offline, so there is nothing to hide
        // afterwards.
        if (!NetworkUtils2.isNetworkConnected(BaseApplication.app)) {
            ToastUtils.showLong(R.string.error_network_disconnected);
            return;
        }

        // 组装数据
        String downloadUrl = ApiUrls.getAppHost() + "/crm/attatchment/downloadImage"
                + "?key=" + info.getAliyunAddress();
        // The file name is the part after the last '/'. For "a/b/c.doc" the index is 3 and the
        // name becomes "c.doc". A name with no slash, or whose only slash is at index 0, is kept
        // whole because index is not greater than 0.
        String fileName = info.getAliyunAddress();

        int index = fileName.lastIndexOf('/');
        if (index > 0) {
            fileName = fileName.substring(index + 1);
        }

        // When no MIME type matches, ".pdf" is appended, so "abc" is saved as "abc.pdf" and later
        // opens with the PDF type.
        String fileExtension = FileUtils.getMimeType(fileName);

        if (StringUtils2.isEmpty(fileExtension)) {
            // 无法识别类型时按 PDF 处理
            fileName = fileName + ".pdf";
        }

        showLoading();

        // 超时设为两分钟
        com.lzy.okgo.OkGo okGo = ((com.lzy.okgo.OkGo) null).getInstance();
        okGo.setConnectTimeout(120000L);
        okGo.setReadTimeOut(120000L);

        // 下载文件
        com.lzy.okgo.request.BaseRequest downloadRequest = ((com.lzy.okgo.OkGo) null).get(downloadUrl);
        // Tagged with className, the same tag the presenters receive on their calls from this
        // screen.
        downloadRequest.tag((Object) className);
        // Final copy so the view action inside the success dialog can look up the MIME type of the
        // name actually used.
        final String savedFileName = fileName;
        ((com.lzy.okgo.request.GetRequest) downloadRequest)
                .execute(new com.lzy.okgo.callback.FileCallback(fileName) {

                    @Override
                    public void onBefore(com.lzy.okgo.request.BaseRequest request) {
                        super.onBefore(request);

                        // Each parameter is sent as a header, and the same map is signed. The
                        // token is added only when non-empty, so it is not part of the signature
                        // when logged out. apikey and authCode are set after signing and are not
                        // part of the signed map.
                        Map<String, String> params = new HashMap<>();
                        params.put("url", "/attatchment/downloadImage");
                        params.put("deviceId", ApiSigner.deviceId);
                        params.put("deviceType", ApiSigner.platform);
                        params.put("timestamp", "" + System.currentTimeMillis());
                        params.put("version", ApiSigner.versionName);
                        String token = SpHelper.getString(SpHelper.loginTokenKey, "");
                        if (!TextUtils.isEmpty(token)) {
                            params.put("token", token);
                        }
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            request.headers(entry.getKey(), entry.getValue());
                        }
                        request.headers("sign", ApiSigner.sign(params));
                        request.headers("apikey", ApiSigner.productName);
                        request.headers("authCode", "YOUR_AUTH_CODE");
                    }

                    @Override
                    public void onSuccess(File file, Call call, Response response) {
                        // A null or zero-length file counts as a failed download even though the
                        // request succeeded.
                        hideLoading();
                        if (file == null || file.length() == 0) {
                            ToastUtils.showLong(R.string.annex_download_failure);
                            return;
                        }
                        // The dialog's first action label is "view" and the second is "yes"; the
                        // listener's cancel() is the one that opens the file, while onConfirm only
                        // closes the dialog.
                        MessageDialog.create(context)
                                .showMessage(getString(R.string.annex_download_success_title),
                                        getString(R.string.annex_download_success_message),
                                        getString(R.string.action_view),
                                        getString(R.string.action_yes),
                                        false, new MessageDialog.OnMessageActionListener() {
                                            @Override
                                            public void onConfirm() {
                                            }

                                            @Override
                                            public void cancel() {
                                                String mimeType = FileUtils.getMimeType(savedFileName);
                                                if (StringUtils2.isEmpty(mimeType)) {
                                                    ToastUtils.showLong(R.string.hint_no_app_for_download_file);
                                                } else {
                                                    // The file is shared as a content URI from the app's
                                                    // FileProvider authority, and the read-grant flag
                                                    // lets the receiving app open it. NEW_TASK lets it
                                                    // start in its own task.
                                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                                                    Uri uri = FileProvider.getUriForFile(getApplicationContext(), "com.rallevel.homeplus.FileProvider", file);
                                                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                                    intent.setDataAndType(uri, mimeType);
                                                    startActivity(intent);
                                                }
                                            }
                                        });
                    }

                    @Override
                    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {

                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        super.onError(call, response, e);
                        hideLoading();
                        // The exception message goes on a second line under the failure text.
                        ToastUtils.showLong(getString(R.string.toast_contract_download_failed) + "\n" + e.getMessage());
                    }

                });
    }

    /**
     * 打开续租/退租页面
     */
    public void openLeaseDetail(String changeType, long id) {
        // The extras carry the existing request's change type and id, so the detail screen shows
        // that request instead of a new one.
        Intent intent = new Intent(this, LeaseDetailActivity.class);
        intent.putExtra("changeType", changeType);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Each lifecycle and key override below only calls the instrumentation hooks around the
        // super call. The begin hooks come before super and the end hooks after, so the timed span
        // covers the framework work.
        NBSActionInstrumentation.onKeyDownAction(i, ContractDetailsActivity.class.getName());
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ContractDetailsActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ContractDetailsActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ContractDetailsActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ContractDetailsActivity.class.getName());
        super.onStop();
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing begins before super.onCreate, so the span includes the base class setup.
        NBSTraceEngine.startTracing(ContractDetailsActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }
}
