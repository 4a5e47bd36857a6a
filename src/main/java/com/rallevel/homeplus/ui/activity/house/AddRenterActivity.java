/*
 * Lets the user add or edit one renter on a lease contract and hands the edited TenantEntity back
 * to the calling screen. start launches it for a result with the contract, the house detail and
 * the tenant. initData fills and locks fields from the tenant or, for a new signer, from the
 * logged-in user's profile. It also wires two single-picture ID slots to one shared
 * PictureUploadPresenter. Saving runs validateAndSubmit, then the presenter's upload;
 * onUploadFinished calls submitCustomer, whose success stores customerId and finishes with
 * RESULT_OK, while deleting finishes with result code 1.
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
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.view.OptionsPickerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.service.PictureGridAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.impl.FlexValuesDao;
import com.rallevel.homeplus.entity.house.HouseDetailEntity;
import com.rallevel.homeplus.entity.house.LeaseContractEntity;
import com.rallevel.homeplus.entity.house.LeaseCustomerEntity;
import com.rallevel.homeplus.entity.house.TenantEntity;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homeplus.entity.others.FlexTreeEntity;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.entity.service.UpdatePictureEntity;
import com.rallevel.homeplus.presenter.PictureUploadPresenter;
import com.rallevel.homeplus.view.others.TaskRefreshView;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.utils.PhoneValidator;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.dialog.ChoiceListDialog;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;
import com.rallevel.homepluslib.widget.dialog.PhotoPreviewDialog;
import com.rallevel.homepluslib.widget.dialog.PictureChoiceDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 添加、编辑合同上的承租人
 *
 */
@NBSInstrumented
public class AddRenterActivity extends BaseActivity implements TaskRefreshView {

    @BindView(R.id.ll_renter_id_type)
    View llRenterIdType;
    @BindView(R.id.ll_renter_gender)
    View llRenterGender;
    @BindView(R.id.et_renter_name)
    EditText etRenterName;
    @BindView(R.id.tv_renter_gender)
    TextView tvRenterGender;
    @BindView(R.id.tv_renter_id_type)
    TextView tvRenterIdType;
    @BindView(R.id.et_renter_email)
    EditText etRenterEmail;
    @BindView(R.id.et_renter_id_card)
    EditText etRenterIdCard;
    @BindView(R.id.et_renter_phone)
    EditText etRenterPhone;
    @BindView(R.id.et_renter_emergency_name)
    EditText etRenterEmergencyName;
    @BindView(R.id.et_renter_emergency_phone)
    EditText etRenterEmergencyPhone;
    /**
     * Made visible when an existing entry is loaded, but initData hides it again for a signer, so
     * only a non-signer can be deleted here.
     */
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.tv_renter_type)
    TextView tvRenterType;
    @BindView(R.id.ll_choose_reason)
    LinearLayout llChooseReason;
    @BindView(R.id.tv_choose_reason)
    TextView tvChooseReason;
    @BindView(R.id.ll_relationship)
    LinearLayout llRelationship;
    @BindView(R.id.tv_relationship)
    TextView tvRelationship;
    /**
     * Shows the subclass "2" slot through negativePictureAdapter; rvPictures shows subclass "1"
     * through pictureAdapter.
     */
    @BindView(R.id.rv_negative_pictures)
    RecyclerView rvNegativePictures;
    @BindView(R.id.rv_pictures)
    RecyclerView rvPictures;

    /**
     * Id type options read from the local database in initData; entries whose name contains 其他证件
     * are removed from this list at the end of initData.
     */
    private List<FlexValuesEntity> idTypes;
    /**
     * Relationship options for non-signers, also read from the local database;
     * showRelationshipPicker does nothing while this is null or empty.
     */
    private List<FlexValuesEntity> relationships;

    // 房源
    private HouseDetailEntity houseDetail;
    /**
     * Read from the intent and edited in place by the pickers and by validation; the same object
     * goes back in the result intent for both save and delete.
     */
    private TenantEntity tenant;
    /**
     * Supplies the work and education fields that submitCustomer copies into the request, and only
     * for a signer.
     */
    private LeaseContractEntity leaseContract;
    /**
     * Package-visible so MultiImageCallback and SingleImageCallback can refresh the slot after a
     * picture is added.
     */
    PictureGridAdapter pictureAdapter;
    PictureGridAdapter negativePictureAdapter;
    /**
     * Kept in a field because the custom confirm button is wired before build() returns and reads
     * the picker only when clicked.
     */
    OptionsPickerView pickerView;

    /**
     * Reason tree fetched from the server; showChooseReasons requests it only while this is null
     * or empty.
     */
    private List<FlexTreeEntity> reasons = new ArrayList<>();
    /**
     * Second picker column: one list of child names per reason, at the same index as in reasons,
     * filled by showReasonPicker.
     */
    private List<ArrayList<String>> reasonDetails = new ArrayList<>();
    /**
     * Holds the full picture list for both sides; the adapters only get filtered copies.
     * Package-visible for the image callbacks.
     */
    PictureUploadPresenter picturePresenter;

    /**
     * On first use it shows loading, fetches the reason tree, caches it and opens the picker;
     * later calls reuse the cached list without a request.
     */
    private void showChooseReasons() {
        if (reasons == null || reasons.size() == 0) {
            showLoading();
            HashMap<String, Object> map = new HashMap<>();
            map.put("classCode", "1100029");
            HttpClient.request(ApiUrls.getAppHost() +
                    ApiUrls.flexByGroupUrl, this, map, new
                    HttpCallback<ListResponse<FlexTreeEntity>>() {
                @Override
                public void onSuccess(ListResponse<FlexTreeEntity> response, Call call, Response response1) {
                    // The callbacks skip all UI work once context is null.
                    if (context == null) {
                        return;
                    }
                    hideLoading();
                    // The response replaces the cache; an empty result leaves the list empty, so
                    // the next tap requests again.
                    reasons = response.data;
                    showReasonPicker();
                }

                @Override
                public void onError(String errorCode, String msg) {
                    if (context == null) {
                        return;
                    }
                    hideLoading();
                    handleError(errorCode, msg);
                }
            });
        } else {
            showReasonPicker();
        }

    }

    /**
     * Asks for confirmation, then returns the tenant with result code 1 rather than RESULT_OK
     * (-1), so the caller can tell a deletion from a save. Cancel does nothing more and keeps the
     * form.
     */
    private void confirmDeleteTenant() {
        new MessageDialog(context).showMessage("您好，请确认是否删除租客？", "", "取消", "确定", true,
                new MessageDialog.OnMessageActionListener() {
            @Override
            public void cancel() {
            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent();
                intent.putExtra("tenant", tenant);
                setResult(1, intent);
                finish();
            }
        });
    }

    /**
     * Checks fields in form order, writing each value into tenant as it goes, and stops at the
     * first failure with a toast. Values read before the failing check stay in tenant. Only when
     * every check passes does it show loading and start the upload; the save request follows from
     * onUploadFinished.
     */
    private void validateAndSubmit() {
        tenant.customerName = etRenterName.getText().toString().trim();
        if (TextUtils.isEmpty(tenant.customerName)) {
            showToast("租客姓名不能为空");
            return;
        }
        // A relationship is required only for a non-signer, whose form shows that row.
        if (tenant.relationship == null && !tenant.sign) {
            showToast("与签约人的关系不能为空");
            return;
        }
        if (tenant.gender == null) {
            showToast("请选择性别");
            return;
        }
        if (tenant.idType == null) {
            showToast("请选择证件类型");
            return;
        }
        tenant.idCard = etRenterIdCard.getText().toString().trim();
        if (TextUtils.isEmpty(tenant.idCard)) {
            showToast("证件号码不能为空");
            return;
        }
        // Format checks depend on the id type code, and String.matches tests the whole string.
        // Code 0 uses isIdCard, 4 takes 1 to 25 letters or digits, and 3 takes exactly 8 or 10
        // digits. Codes 2 and 1 need M or H (either case) plus 8 or 10 digits, e.g. H12345678. A
        // code not listed passes with any non-empty number.
        if (tenant.idType.code.equals("0") && !PhoneValidator.isIdCard(tenant.idCard)) {
            showToast("身份证格式不正确");
            return;
        }
        if (tenant.idType.code.equals("4") && !tenant.idCard.matches("^[a-zA-Z\\d]{1,25}$")) {
            showToast("护照[外籍]格式不正确");
            return;
        }
        if (tenant.idType.code.equals("3") && !tenant.idCard.matches("^[0-9]{10}|[0-9]{8}$")) {
            showToast("台胞证[台湾]格式不正确");
            return;
        }
        if (tenant.idType.code.equals("2") && !tenant.idCard.matches("^[Mm]{1}([0-9]{10}|[0-9]{8})$")) {
            showToast("回乡证[澳门]格式不正确");
            return;
        }
        if (tenant.idType.code.equals("1") && !tenant.idCard.matches("^[Hh]{1}([0-9]{10}|[0-9]{8})$")) {
            showToast("回乡证[香港]格式不正确");
            return;
        }
        tenant.email = etRenterEmail.getText().toString().trim();
        if (TextUtils.isEmpty(tenant.email)) {
            showToast("邮箱地址不能为空");
            return;
        }
        if (!tenant.email.matches("^\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*$")) {
            showToast("邮箱地址格式不正确");
            return;
        }
        // Unlike most text fields the phone is not trimmed. For a signer both the empty check and
        // the format check are skipped.
        tenant.mobileNum = etRenterPhone.getText().toString();
        if (TextUtils.isEmpty(tenant.mobileNum) && !tenant.sign) {
            showToast("手机号码不能为空");
            return;
        }
        if (!PhoneValidator.isMobile(tenant.mobileNum) && !tenant.sign) {
            showToast("手机号码不正确");
            return;
        }
        tenant.emergencyContact = etRenterEmergencyName.getText().toString().trim();
        if (TextUtils.isEmpty(tenant.emergencyContact)) {
            showToast("紧急联系人姓名不能为空");
            return;
        }
        // The emergency number is also untrimmed, but it is required and format-checked for
        // everyone.
        tenant.ecMobileNum = etRenterEmergencyPhone.getText().toString();
        if (TextUtils.isEmpty(tenant.ecMobileNum)) {
            showToast("紧急联系人号码不能为空");
            return;
        }
        if (!PhoneValidator.isMobile(tenant.ecMobileNum)) {
            showToast("紧急联系人号码不正确");
            return;
        }
        // A signer must pick a first-level reason; the detail level is optional.
        if (tenant.reason == null && tenant.sign) {
            showToast("选择星舍原因不能为空");
            return;
        }
        // Counts every picture the presenter holds across both slots, e.g. one front plus one back
        // gives 2.
        if (picturePresenter.getPictures().size() != 2) {
            showToast("请上传证件正反图片");
            return;
        }
        showLoading();
        // Loading stays visible until onUploadFailed or submitCustomer's response hides it.
        picturePresenter.uploadAll(className);
    }

    /**
     * Builds the save request from tenant, the house and, for a signer, the contract's work and
     * education data, then posts it. It runs from onUploadFinished, after the presenter's upload
     * completes.
     */
    private void submitCustomer() {
        if (context == null) {
            return;
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("customerType", "0");
        map.put("sourceType", "30");
        map.put("authType", "3");
        // sign is sent as "1" or "0"; the branch below adds either the signer-only fields or the
        // relationship.
        map.put("sign", tenant.sign ? "1" : "0");
        if (tenant.sign) {
            // Each contract field is added only when set, so absent values are left out of the map
            // instead of being sent as null.
            if (leaseContract.industry != null)
                map.put("industry", leaseContract.industry.code);
            if (leaseContract.vocation != null)
                map.put("vocation", leaseContract.vocation.code);
            if (!TextUtils.isEmpty(leaseContract.workAddress))
                map.put("workAddress", leaseContract.workAddress);
            if (!TextUtils.isEmpty(leaseContract.workDetailAddress))
                map.put("workDetailAddress", leaseContract.workDetailAddress);
            if (!TextUtils.isEmpty(leaseContract.company))
                map.put("company", leaseContract.company);
            if (leaseContract.workCityId != null)
                map.put("workCityId", leaseContract.workCityId.cityid);
            if (leaseContract.workCountyId != null)
                map.put("workCountyId", leaseContract.workCountyId.countyid);
            if (leaseContract.workRegionId != null)
                map.put("workRegionId", leaseContract.workRegionId.regionid);
            if (leaseContract.education != null)
                map.put("education", leaseContract.education.code);
            if (leaseContract.schoolName != null)
                map.put("schoolName", leaseContract.schoolName);
            if (leaseContract.majorName != null)
                map.put("specialty", leaseContract.majorName);
            if (leaseContract.eduStartTime != null)
                map.put("enrolDate", leaseContract.eduStartTime);
            if (leaseContract.eduEndTime != null)
                map.put("graduationDate", leaseContract.eduEndTime);
            if (tenant.reason != null) {
                map.put("chooseReason", tenant.reason.typeCode);
            }
            // The detail is sent only when the picker chose a non-empty second level.
            if (tenant.reasonDetail != null) {
                map.put("chooseReasonDetail", tenant.reasonDetail.typeCode);
            }
        } else {
            if (tenant.relationship != null) {
                map.put("signRelationship", tenant.relationship.code);
            }
        }
        map.put("customerName", tenant.customerName);
        map.put("idType", tenant.idType.code);
        map.put("idCard", tenant.idCard);
        map.put("mobileNum", tenant.mobileNum);
        // validateAndSubmit already rejected a null gender, so the pickers' 1 or 0 goes out as "1"
        // or "0".
        map.put("gender", String.valueOf(tenant.gender));
        map.put("email", tenant.email);
        map.put("emergencyContact", tenant.emergencyContact);
        map.put("ecMobileNum", tenant.ecMobileNum);
        // House identifiers come from houseDetail.house.
        map.put("entrustId", houseDetail.house.houseEntrustId);
        map.put("roomId", houseDetail.house.roomId);
        map.put("houseId", houseDetail.house.houseId);
        map.put("prjId", houseDetail.house.projectId);
        map.put("prjName", houseDetail.house.projectName);
        // Each presenter picture becomes one attachment map with its address and subclass.
        List<UpdatePictureEntity> pictures = picturePresenter.getPictures();
        List<Map<String, String>> attachments = new ArrayList<>();
        // Cleared and refilled from the same list, so the returned tenant holds exactly the
        // pictures that were sent.
        tenant.attachments.clear();
        for (UpdatePictureEntity entity : pictures) {
            Map<String, String> map1 = new HashMap<>();
            map1.put("attachment", entity.getAttachment());
            map1.put("remarks", entity.getAttachment());
            map1.put("aliyunaddress", entity.getAliyunAddress());
            map1.put("subclass", entity.getSubclass());
            attachments.add(map1);
            tenant.attachments.add(entity);
        }
        map.put("attachments", attachments);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.saveCustomerDomainUrl, this, map, new
                HttpCallback<BaseResponse<LeaseCustomerEntity>>() {
                    @Override
                    public void onSuccess(BaseResponse<LeaseCustomerEntity> response, Call call, Response
                            response1) {
                        if (context == null) {
                            return;
                        }
                        hideLoading();
                        // The server's id is stored on tenant before it is returned, so the caller
                        // receives the saved customer id.
                        tenant.customerId = response.data.id;
                        finishWithTenant();
                    }

                    @Override
                    public void onError(String errorCode, String msg) {
                        if (context == null) {
                            return;
                        }
                        hideLoading();
                        handleError(errorCode, msg);
                    }
                });
    }

    /**
     * Result for a successful save; confirmDeleteTenant uses result code 1 instead.
     */
    private void finishWithTenant() {
        Intent intent = new Intent();
        intent.putExtra("tenant", tenant);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * Builds the second column from each reason's children and opens a two-column picker inside
     * this window's content view.
     */
    private void showReasonPicker() {
        for (int i = 0; i < reasons.size(); i++) {
            ArrayList<String> names = new ArrayList<>();
            for (int j = 0; j < reasons.get(i).childrenList.size(); j++) {
                names.add(reasons.get(i).childrenList.get(j).typeName);
            }
            // A reason with no children gets one empty entry so its column is never empty;
            // choosing it leaves reasonDetail null.
            if (names.size() == 0) names.add("");
            reasonDetails.add(names);
        }
        com.bigkoo.pickerview.builder.OptionsPickerBuilder pickerBuilder = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this,
                new com.bigkoo.pickerview.listener.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Example: reason "A" with detail "B" shows "【A】 B" and sets both reason and
                // reasonDetail. An empty detail sets reason and clears reasonDetail.
                String major = reasons.get(options1).typeName;
                String detail = reasonDetails.get(options1).get(option2);
                StringBuilder builder = new StringBuilder("【" + major);
                tenant.reason = reasons.get(options1);
                tenant.reasonDetail = null;
                if (!TextUtils.isEmpty(detail)) {
                    builder.append("】 " + detail);
                    tenant.reasonDetail = reasons.get(options1).childrenList.get(option2);
                }
                tvChooseReason.setText(builder.toString());
            }
        });

        // The custom layout replaces the default buttons. Its confirm button must call returnData
        // to pass the wheel positions to the select listener above, then dismiss.
        pickerBuilder.setLayoutRes(R.layout.pickerview_custom_options, new com.bigkoo.pickerview.listener.CustomListener() {
            @Override
            public void customLayout(View v) {
                Button btnSubmit = v.findViewById(R.id.btnSubmit);
                btnSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        NBSActionInstrumentation.onClickEventEnter(v, this);
                        // pickerView is read at click time, after build() has stored it.
                        pickerView.returnData();
                        pickerView.dismiss();
                        NBSActionInstrumentation.onClickEventExit();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            }
        });
        pickerBuilder.setContentTextSize(18);
        pickerBuilder.setDecorView((ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content));
        pickerView = pickerBuilder.build();
        // The lists are index-aligned: reasonDetails.get(i) is the column shown under
        // reasons.get(i).
        pickerView.setPicker(reasons, reasonDetails);
        pickerView.show();
    }

    /**
     * Lists the id type names; the chosen position is mapped back to the first entity with that
     * name, stored in tenant.idType and shown. Does nothing when no id types were loaded.
     */
    private void showIdTypePicker() {
        if (idTypes == null || idTypes.isEmpty())
            return;
        final ChoiceListDialog picker = new ChoiceListDialog(this);
        final List<String> values = new ArrayList<>();
        for (FlexValuesEntity entity : idTypes) {
            values.add(entity.name);
        }
        picker.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                picker.dismiss();
                for (FlexValuesEntity entity : idTypes) {
                    if (entity.name.equals(values.get(position))) {
                        tenant.idType = entity;
                        break;
                    }
                }
                tvRenterIdType.setText(tenant.idType.name);
            }
        });
        picker.showAtValue(values, tvRenterIdType.getText().toString());
    }

    /**
     * Gender is stored as 1 when the first entry of the genders array is picked and 0 for any
     * other, e.g. the second entry gives 0. initData maps back with (gender + 1) % length.
     */
    private void showGenderPicker() {
        final String[] stringArray = getResources().getStringArray(R.array.genders);
        final String firstGender = stringArray[0];
        final List<String> genders = new ArrayList<>(Arrays.asList(stringArray));
        final ChoiceListDialog picker = new ChoiceListDialog(this);
        picker.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                picker.dismiss();
                tvRenterGender.setText(genders.get(position));
                tenant.gender = firstGender.equals(genders.get(position)) ? 1 : 0;
            }
        });
        picker.showAtValue(genders, tvRenterGender.getText().toString());
    }

    /**
     * Same flow as the id type picker, but it fills tenant.relationship for a non-signer.
     */
    private void showRelationshipPicker() {
        if (relationships == null || relationships.isEmpty())
            return;
        final ChoiceListDialog picker = new ChoiceListDialog(this);
        final List<String> values = new ArrayList<>();
        for (FlexValuesEntity entity : relationships) {
            values.add(entity.name);
        }
        picker.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                picker.dismiss();
                for (FlexValuesEntity entity : relationships) {
                    if (entity.name.equals(values.get(position))) {
                        tenant.relationship = entity;
                        break;
                    }
                }
                tvRelationship.setText(tenant.relationship.name);
            }
        });
        picker.showAtValue(values, tvRelationship.getText().toString());
    }

    @Override
    protected void initPresenter() {
        // The presenter is given this activity and reports back through onUploadFinished and
        // onUploadFailed.
        picturePresenter = new PictureUploadPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_renter;
    }

    @Override
    protected void initViews() {
    }

    /**
     * Reads the three intent extras and finishes at once if any is missing. It then fills the form
     * from tenant for an entry whose position is not -1. Otherwise it prefills a new signer from
     * the user's profile and picks a default id type. The signer or non-signer rows, both picture
     * slots and their listeners follow.
     */
    @Override
    protected void initData() {
        leaseContract = (LeaseContractEntity) getIntent().getSerializableExtra("LeaseContractEntity");
        houseDetail = (HouseDetailEntity) getIntent().getSerializableExtra("house_detail");
        tenant = (TenantEntity) getIntent().getSerializableExtra("tenant");
        if (houseDetail == null || tenant == null || leaseContract == null) {
            finish();
            return;
        }

        FlexValuesDao dao = new FlexValuesDao(getDatabaseHelper());
        idTypes = dao.queryByType("1000013");
        relationships = dao.queryByType("1007801");

        // A position other than -1 loads the tenant into the form and shows delete.
        if (tenant.position != -1) {
            // Name and id number stay editable only when card info is not fixed and the id type
            // name lacks 身份证. Otherwise the name, id number, id type row and gender row are
            // locked.
            if (!tenant.cardInfoFixed && !tenant.idType.name.contains("身份证")) {
                etRenterName.setText(tenant.customerName);
                etRenterName.setSelection(etRenterName.getText().length());
                etRenterIdCard.setText(tenant.idCard);
            } else {
                setTextAndDisable(etRenterName, tenant.customerName);
                setTextAndDisable(etRenterIdCard, tenant.idCard);

                llRenterIdType.setEnabled(false);
                tvRenterIdType.setTextColor(getResources().getColor(R.color.common_gray3));
                tvRenterIdType.setCompoundDrawables(null, null, null, null);
                llRenterGender.setEnabled(false);
                tvRenterGender.setTextColor(getResources().getColor(R.color.common_gray3));
                tvRenterGender.setCompoundDrawables(null, null, null, null);
            }
            // The phone is locked in both branches whenever it has a value.
            setTextAndDisable(etRenterPhone, tenant.mobileNum);
            String[] stringArray = getResources().getStringArray(R.array.genders);
            // With two entries, gender 1 gives index (1 + 1) % 2 = 0, the first entry, as in
            // showGenderPicker; gender 0 gives index 1.
            tvRenterGender.setText(stringArray[(tenant.gender + 1) % stringArray.length]);
            tvRenterIdType.setText(tenant.idType.name);
            etRenterEmail.setText(tenant.email);
            etRenterEmergencyName.setText(tenant.emergencyContact);
            etRenterEmergencyPhone.setText(tenant.ecMobileNum);
            // Existing attachments are copied into the presenter so both slots and the two-picture
            // check see them.
            picturePresenter.getPictures().addAll(tenant.attachments);
            tvDelete.setVisibility(View.VISIBLE);
        } else {
            UserDataEntity userData = AppApplication.userData;
            if (tenant.sign && userData != null) {
                setTextAndDisable(etRenterPhone, userData.getMobile());
                if (userData.getGender() != null) {
                    // A profile gender equal to sex_male maps to 0, and anything else maps to 1.
                    tenant.gender = !TextUtils.equals(userData.getGender(), getString(R.string.sex_male)) ? 1 : 0;
                    tvRenterGender.setText(userData.getGender());
                }
                // The id type is matched by code to the profile's type. If the user is
                // authenticated or the type is an identity card, the fields are locked and
                // cardInfoFixed is set, so a later edit of this tenant stays locked.
                if (!TextUtils.isEmpty(userData.getIdCard()) && !TextUtils.isEmpty(userData.getIdType())) {
                    for (int i = 0; i < idTypes.size(); i++) {
                        if (idTypes.get(i).code.equals(userData.getIdType())) {
                            tenant.idType = idTypes.get(i);
                            tvRenterIdType.setText(tenant.idType.name);
                            if (AppApplication.isAuthenticated || tenant.idType.name.contains("身份证")) {
                                tenant.cardInfoFixed = true;
                                setTextAndDisable(etRenterName, userData.getCustomerName());
                                setTextAndDisable(etRenterIdCard, userData.getIdCard());

                                llRenterIdType.setEnabled(false);
                                tvRenterIdType.setTextColor(getResources().getColor(R.color.common_gray3));
                                tvRenterIdType.setCompoundDrawables(null, null, null, null);
                                // The gender row is locked only when the profile supplied a
                                // gender.
                                if (tenant.gender != null) {
                                    llRenterGender.setEnabled(false);
                                    tvRenterGender.setTextColor(getResources().getColor(R.color.common_gray3));
                                    tvRenterGender.setCompoundDrawables(null, null, null, null);
                                }
                            } else {
                                etRenterName.setText(userData.getCustomerName());
                                etRenterName.setSelection(etRenterName.getText().length());
                                etRenterIdCard.setText(userData.getIdCard());
                            }
                        }
                    }
                }
            }

            // Without a type from the profile, the default is an entry whose name contains 身份证;
            // the loop does not break, so the last such entry wins.
            if (tenant.idType == null) {
                for (int i = 0; i < idTypes.size(); i++) {
                    if (idTypes.get(i).name.contains("身份证")) {
                        tenant.idType = idTypes.get(i);
                        tvRenterIdType.setText(tenant.idType.name);
                    }
                }
            }
        }

        // Runs after both branches, so a signer's delete button is hidden even when editing.
        if (tenant.sign) {
            tvRenterType.setText(R.string.signer);
            tvDelete.setVisibility(View.GONE);
            llRelationship.setVisibility(View.GONE);
            llChooseReason.setVisibility(View.VISIBLE);
            // The saved reason is shown only when both levels are set; a reason without a detail
            // shows nothing until picked again.
            if (tenant.reason != null && tenant.reasonDetail != null) {
                tvChooseReason.setText("【" + tenant.reason.typeName + "】 " + tenant.reasonDetail.typeName);
            }
        } else {
            tvRenterType.setText(R.string.common_tenant);
            llRelationship.setVisibility(View.VISIBLE);
            llChooseReason.setVisibility(View.GONE);
            if (tenant.relationship != null) {
                tvRelationship.setText(tenant.relationship.name);
            }
        }

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rvPictures.setLayoutManager(linearLayoutManager);
        rvNegativePictures.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

        // subclass "1" holds the front side of the ID, "2" the back side
        pictureAdapter = new PictureGridAdapter(context);
        negativePictureAdapter = new PictureGridAdapter(context);
        // Each slot holds at most one picture and hides its counter.
        pictureAdapter.setMaxCount(1);
        negativePictureAdapter.setMaxCount(1);
        pictureAdapter.setShowCounter(false);
        negativePictureAdapter.setShowCounter(false);
        // Each slot starts with the presenter's pictures of its own subclass.
        pictureAdapter.setPictures(filterPictures("1"));
        negativePictureAdapter.setPictures(filterPictures("2"));
        rvPictures.setAdapter(pictureAdapter);
        rvNegativePictures.setAdapter(negativePictureAdapter);

        pictureAdapter.setListener(new PictureGridAdapter.OnPictureActionListener() {
            @Override
            public void onAddClick() {
                choosePictures("1");
            }

            @Override
            public void onPictureClick(UpdatePictureEntity entity, int position) {

                // The preview gets every path of this side and starts at the tapped position.
                PhotoPreviewDialog.create(context)
                        .setImages(picturePresenter.getPathsBySubclass("1"), position);

            }

            @Override
            public void onDeleteClick(UpdatePictureEntity entity, int position) {
                // Removed from the presenter, then the slot is rebuilt from a fresh filter,
                // because the adapter holds a copy.
                picturePresenter.removePicture(entity);
                pictureAdapter.setPictures(filterPictures("1"));
            }
        });

        negativePictureAdapter.setListener(new PictureGridAdapter.OnPictureActionListener() {
            @Override
            public void onAddClick() {
                choosePictures("2");
            }

            @Override
            public void onPictureClick(UpdatePictureEntity entity, int position) {
                PhotoPreviewDialog.create(context)
                        .setImages(picturePresenter.getPathsBySubclass("2"), position);
            }

            @Override
            public void onDeleteClick(UpdatePictureEntity entity, int position) {
                picturePresenter.removePicture(entity);
                negativePictureAdapter.setPictures(filterPictures("2"));
            }
        });

        // Runs after the defaults above, so an id type already assigned keeps its entity; only the
        // choices in showIdTypePicker shrink.
        for (int i = 0; i < idTypes.size(); i++) {
            if (idTypes.get(i).name.contains("其他证件")) {
                idTypes.remove(i);
            }
        }
    }

    /**
     * Returns a new list of the presenter's pictures whose subclass equals the argument; pictures
     * with a null subclass never match. Package-visible so the image callbacks can rebuild a slot.
     */
    final List<UpdatePictureEntity> filterPictures(String subclass) {
        List<UpdatePictureEntity> filtered = new ArrayList<>();
        for (UpdatePictureEntity entity : picturePresenter.getPictures()) {
            if (subclass.equals(entity.getSubclass()))
                filtered.add(entity);
        }
        return filtered;
    }

    @Override
    protected void onRightClick() {
        // BaseActivity's right-click hook starts validation and, if it passes, the save.
        validateAndSubmit();
    }

    @OnClick({R.id.ll_renter_gender, R.id.ll_renter_id_type, R.id.tv_delete, R.id.ll_relationship, R.id.ll_choose_reason})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_choose_reason:
                showChooseReasons();
                break;
            case R.id.ll_relationship:
                showRelationshipPicker();
                break;
            case R.id.ll_renter_gender:
                showGenderPicker();
                break;
            case R.id.ll_renter_id_type:
                showIdTypePicker();
                break;
            case R.id.tv_delete:
                confirmDeleteTenant();
                break;
        }
    }

    /**
     * Upload done, so the customer record is sent next; loading stays on until its response.
     */
    @Override
    public void onUploadFinished() {
        submitCustomer();
    }

    @Override
    public void onUploadFailed(String code, String msg) {
        // Nothing is saved and the form stays open for another try.
        hideLoading();
        handleError(code, msg);
    }

    /**
     * Opens the camera or album chooser for one side; the listener carries the subclass so the
     * image lands in the right slot.
     */
    private void choosePictures(String subclass) {
        PictureChoiceDialog chooser = PictureChoiceDialog.create(context);
        chooser.setListener(new PictureChooserListener(this, subclass));
        chooser.showDialog();
    }

    /**
     * The extra keys must match those read in initData; the request code lets the caller recognise
     * this screen's result.
     */
    public static void start(Activity context, int code, LeaseContractEntity contract,
                             HouseDetailEntity houseDetail, TenantEntity tenant) {
        Intent intent = new Intent(context, AddRenterActivity.class);
        intent.putExtra("LeaseContractEntity", contract);
        intent.putExtra("house_detail", houseDetail);
        intent.putExtra("tenant", tenant);
        context.startActivityForResult(intent, code);
    }

    /**
     * Empty data leaves the field untouched and editable; otherwise the field gets the text, is
     * disabled and turns grey.
     */
    private void setTextAndDisable(EditText view, String data) {
        if (StringUtils2.isEmpty((CharSequence) data)) {
            return;
        }
        view.setText(data);
        view.setEnabled(false);
        view.setTextColor(getResources().getColor(R.color.common_gray3));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // The lifecycle overrides only wrap the base calls with performance instrumentation, with
        // begin hooks before super and end hooks after.
        NBSTraceEngine.startTracing(AddRenterActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AddRenterActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AddRenterActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AddRenterActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AddRenterActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AddRenterActivity.class.getName());
        super.onStop();
    }

}
