/*
 * Form for recommending a customer, either an existing one passed in or picked, or a new one typed
 * with name, gender and an 11-digit phone, plus intended project, property, lease type, rent,
 * reservation time and remark. Launching with a house detail prefills and locks the project,
 * property, type and rent fields; otherwise picker activities report back through
 * onActivityResult, and the rent choices come from the comma-separated rentAmountRange of the
 * project's city. submitRecommendation validates the form, turns the displayed labels back into
 * request values and posts them to one of two endpoints picked by the "type" extra. On success it
 * posts FriendsUpdateEvent and closes.
 */
package com.rallevel.homeplus.ui.activity.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.rallevel.homeplus.dao.city.CityDao;
import com.rallevel.homeplus.dao.impl.FlexValuesDao;
import com.rallevel.homeplus.event.agent.FriendsUpdateEvent;
import com.rallevel.homeplus.entity.agent.ChoiceHouseEntity;
import com.rallevel.homeplus.entity.agent.ChoiceProjectEntity;
import com.rallevel.homeplus.entity.agent.RcommendationCustomersEntity;
import com.rallevel.homeplus.entity.house.HouseDetailEntity;
import com.rallevel.homeplus.entity.others.CityEntity;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.EmojiLimitFilter;
import com.rallevel.homeplus.utils.FlexValueUtils;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.dialog.ChoiceListDialog;
import com.rallevel.homepluslib.widget.dialog.ChoiceTimeDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 添加推荐客户
 */
@NBSInstrumented
public class AddRecommenderActivity extends BaseActivity {

    @BindView(R.id.intent_project)TextView intentProject;
    @BindView(R.id.intent_property)TextView intentProperty;
    @BindView(R.id.intent_type)TextView intentType;
    @BindView(R.id.intent_rent)TextView intentRent;
    @BindView(R.id.intent_time)TextView intentTime;
    @BindView(R.id.intent_remark)EditText intentRemark;
    @BindView(R.id.intent_remark_num)TextView intentRemarkNum;

    @BindView(R.id.add_ols_delete_rl)RelativeLayout addOldDeleteRl;

    @BindView(R.id.add_new_name)EditText addNewName;
    @BindView(R.id.add_new_gender_man_img)ImageView addNewManImg;
    @BindView(R.id.add_new_gender_man_tv)TextView addNewManTv;
    @BindView(R.id.add_new_gender_woman_img)ImageView addNewWomanImg;
    @BindView(R.id.add_new_gender_woman_tv)TextView addNewWomanTv;
    @BindView(R.id.add_new_phone)EditText addNewPhone;
    @BindView(R.id.add_new_content)LinearLayout addNewContent;

    @BindView(R.id.add_old_content)LinearLayout addOldContent;
    @BindView(R.id.add_old_name)TextView addOldName;
    @BindView(R.id.add_old_gender)TextView addOldGender;
    @BindView(R.id.add_old_phone)TextView addOldPhone;

    private String gender = "0";//0男，1女
    /**
     * When non-null the screen is in existing-customer mode: its name, phone and gender replace
     * the typed fields, and its id is sent as customerId.
     */
    private RcommendationCustomersEntity oldCustomer;
    /**
     * Starts as the current moment in initViews and is sent as epoch milliseconds.
     */
    private Date reservationDate;

    /**
     * Set by the project picker result; required (unless houseDetail is set) before the property
     * and rent pickers can open.
     */
    private ChoiceProjectEntity choiceProject;
    /**
     * Comes only from the launch intent; while set, the project, property, type and rent clicks
     * are ignored and submission takes every project and house value from it.
     */
    private HouseDetailEntity houseDetail;

    private CityDao cityDao;
    /**
     * Set by the property picker; while non-null the lease type and rent are fixed from this house
     * and their option dialogs are blocked.
     */
    private ChoiceHouseEntity choiceHouse;
    /**
     * One dialog and one list serve both the lease-type and rent pickers; each show clears the
     * list and replaces the select listener, so a selection always indexes the options loaded
     * last.
     */
    private ChoiceListDialog optionDialog;
    private List<String> optionList;

    private int maxRemarkLength = 300;
    /**
     * Guards the re-entrant watcher call that the truncating setText below triggers.
     */
    private boolean remarkLimitReached = false;
    private String remarkCountText;

    //出租类型选项
    private List<FlexValuesEntity> leaseTypeValues;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_recommender;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        // "1" (the default) later selects recommendationAddUrl and any other value oldBeltNewUrl;
        // the value is also forwarded to the project picker.
        recommendType = intent.getExtras().getString("type","1");

        // A customer passed at launch changes the title and hides the delete row, so that customer
        // stays selected.
        if (intent.hasExtra("custumer_entity")) {
            titleView.setmCenterDesc("添加门店");
            setTitle("添加门店");
            oldCustomer = (RcommendationCustomersEntity) intent.getSerializableExtra("custumer_entity");
            refreshCustomerView();
            addOldDeleteRl.setVisibility(View.GONE);
        }
        // Loaded before fillHouseInfo, which translates the house's leaseType code into a display
        // name through this list.
        leaseTypeValues = new FlexValuesDao(getDatabaseHelper()).queryByType("1008662");

        if(intent.hasExtra("house_detail")) {
            houseDetail = (HouseDetailEntity) intent.getSerializableExtra("house_detail");
            fillHouseInfo();
        }

        cityDao = new CityDao(getDatabaseHelper());
        optionDialog = new ChoiceListDialog(this);
        optionList = new ArrayList<>();
        reservationDate = new Date();
        intentTime.setText(DateUtils.formatDate(reservationDate, getString(R.string.date_minute)));
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();

        intentRemarkNum.setText(String.format(getResources().getString(R.string.count_remark),"0"));
        // The emoji filter caps input at 300 as well, while the watcher below handles anything
        // that still exceeds maxRemarkLength.
        intentRemark.setFilters(new InputFilter[]{new EmojiLimitFilter(300)});
        intentRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Counts UTF-16 chars of the whole remark, not just the change.
                int cou = s.toString().length();
                if (cou > maxRemarkLength) {
                    // Example: pasting to 305 chars sets the flag, then setText(300 chars) fires
                    // this watcher again. That nested call takes the else branch, shows "300" and
                    // clears the flag, and the outer call then shows the toast. If the flag were
                    // already set, the text is left untouched and only the last count is
                    // redisplayed.
                    if (!remarkLimitReached) {
                        remarkLimitReached = true;
                        intentRemark.setText(s.toString().substring(0, maxRemarkLength));
                        remarkCountText = String.format(getResources().getString(R.string.count_remark),maxRemarkLength+"");
                        showErrorCode(R.string.toast_remark_over_limit);
                    }
                } else {
                    remarkCountText = String.format(getResources().getString(R.string.count_remark),cou+"");
                    remarkLimitReached = false;
                }
                intentRemarkNum.setText(remarkCountText);
            }
        });
    }

    /**
     * 刷新已选择客户信息
     */
    private void refreshCustomerView() {
        // Switching to an existing customer empties the new-customer inputs and resets gender to
        // male, so returning to the new form starts blank.
        if (oldCustomer != null) {
            addNewContent.setVisibility(View.GONE);
            setGender(true);
            addNewName.setText("");
            addNewPhone.setText("");

            addOldContent.setVisibility(View.VISIBLE);
            addOldName.setText(oldCustomer.customerName);
            // Only "1" shows female; any other value, including null, shows male.
            addOldGender.setText("1".equals(oldCustomer.gender) ? "女" : "男");
            addOldPhone.setText(oldCustomer.mobileNum);
        } else {
            addNewContent.setVisibility(View.VISIBLE);
            addOldContent.setVisibility(View.GONE);
        }
    }

    /**
     * 出租类型选择
     */
    private void showLeaseTypeOptions() {
        // With no lease-type values loaded the click does nothing.
        if (leaseTypeValues==null||leaseTypeValues.size()==0) return;
        optionList.clear();
        for (FlexValuesEntity item : leaseTypeValues) {
            optionList.add(item.name);
        }
        optionDialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                // position indexes optionList as it was filled just above.
                intentType.setText(optionList.get(position));
                optionDialog.stopScrolling();
            }
        });
        optionDialog.showAtValue(optionList, intentType.getText().toString());
    }

    /**
     * 显示租金范围
     */
    private void showRentOptions() {
        // choiceProject must be non-null here; onViewClicked checks it before calling.
        CityEntity cityEntity = cityDao.queryByCityCode(choiceProject.cityCode);
        if (cityEntity==null || TextUtils.isEmpty(cityEntity.rentAmountRange)) {
            ToastUtils.showShort("未找到这个门店的城市租金价格");
            return;
        }
        // Example: "0-1000,1000-2000,2000" gives "1000元以下", "1000-2000元", "2000元以上".
        // submitRecommendation parses these three label shapes back into minRent/maxRent.
        String[] rangeOptions = cityEntity.rentAmountRange.split(",");
        optionList.clear();
        for (int i=0;i<rangeOptions.length;i++) {
            String item = rangeOptions[i];
            if (i==0) {
                // replaceAll takes a regex and strips every "0-" in the first entry, not only a
                // leading one.
                item = item.replaceAll("0-","")+"元以下";
            } else if (i==rangeOptions.length-1) {
                item += "元以上";
            } else {
                item += "元";
            }
            optionList.add(item);
        }
        optionDialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                intentRent.setText(optionList.get(position));
                optionDialog.stopScrolling();
            }
        });
        optionDialog.showAtValue(optionList, intentRent.getText().toString());

    }

    /**
     * 校验并提交推荐客户
     */
    public void submitRecommendation() {
        // An existing customer's values skip the name and phone checks entirely.
        String name, mobileNum, genderTmp;

        if (oldCustomer != null) {
            name = oldCustomer.customerName;
            mobileNum = oldCustomer.mobileNum;
            genderTmp = oldCustomer.gender + "";
        } else {
            name = addNewName.getText().toString();
            if (TextUtils.isEmpty(name.trim())) {
                ToastUtils.showShort("请填写客户姓名");
                return;
            }
            mobileNum = addNewPhone.getText().toString();
            // Only the length is checked (exactly 11 chars); the characters are not required to be
            // digits.
            if (TextUtils.isEmpty(mobileNum.trim()) || mobileNum.length() != 11) {
                ToastUtils.showShort("请填写正确11位手机号");
                return;
            }
            genderTmp = gender;
        }
        String type = intentType.getText().toString();
        String remark = intentRemark.getText().toString();

        // Either a picked project or a launch-time house is required; a picked house alone cannot
        // occur because the property picker needs a project first.
        if (choiceProject==null && houseDetail == null) {
            ToastUtils.showShort("请选择意向门店");
            return;
        }

        HashMap<String, Object> paramsMap = new HashMap<>();
        if (oldCustomer != null) {
            paramsMap.put("customerId", oldCustomer.id);
        }
        paramsMap.put("customerName", name);
        paramsMap.put("mobileNum", mobileNum);
        paramsMap.put("gender", genderTmp);

        // House-detail mode takes every project and house field from the launch entity, ignoring
        // whatever the type and rent views show.
        if (houseDetail !=null) {
            paramsMap.put("projectName", houseDetail.house.projectName);
            paramsMap.put("projectId", houseDetail.house.projectId);
            paramsMap.put("projectType", houseDetail.house.projectType);
            paramsMap.put("houseFullName", houseDetail.house.houseAddress);
            paramsMap.put("houseEntrustId", houseDetail.house.houseEntrustId);
            paramsMap.put("roomId", houseDetail.house.roomId);
            // Lease type "3" is sent as "0", matching the "0" description fillHouseInfo displays
            // for it.
            if ("3".equals(houseDetail.house.leaseType)) {
                paramsMap.put("leaseType", "0");
            } else {
                paramsMap.put("leaseType", houseDetail.house.leaseType);
            }
            // A single house has one asking rent, so minRent and maxRent are the same value.
            paramsMap.put("minRent", NumberUtils.stripTrailingZeros(houseDetail.house.rentAmountDemand));
            paramsMap.put("maxRent", NumberUtils.stripTrailingZeros(houseDetail.house.rentAmountDemand));
        } else {
            paramsMap.put("projectId", choiceProject.id);
            paramsMap.put("projectName", choiceProject.projectName);
            paramsMap.put("projectType", choiceProject.projectType);
            if (choiceHouse != null) {
                paramsMap.put("houseFullName", choiceHouse.houseAddress);
                paramsMap.put("houseEntrustId", choiceHouse.houseEntrustId);
                paramsMap.put("roomId", choiceHouse.roomId);
            }

            // The displayed type name is mapped back to its code through leaseTypeValues.
            paramsMap.put("leaseType", FlexValueUtils.nameToCode(type, leaseTypeValues));

            if (choiceHouse != null) {
                paramsMap.put("minRent", NumberUtils.stripTrailingZeros(choiceHouse.rentAmountDemand));
                paramsMap.put("maxRent", NumberUtils.stripTrailingZeros(choiceHouse.rentAmountDemand));
            } else {
                // Example: "1000-2000元" sends min "1000" and max "2000"; "1000元以下" sends only max
                // "1000"; "2000元以上" sends only min "2000". Empty text falls through to the last
                // branch and sends minRent "".
                String rent = intentRent.getText().toString();
                if (rent.contains("-")) {
                    String[] rentRange = rent.split("-");
                    paramsMap.put("minRent", rentRange[0]);
                    paramsMap.put("maxRent", rentRange[1].replaceAll("元",""));
                } else if (rent.contains("元以下")) {
                    paramsMap.put("maxRent", rent.replaceAll("元以下",""));
                } else {
                    paramsMap.put("minRent", rent.replaceAll("元以上",""));
                }
            }
        }
        paramsMap.put("reservationDate", reservationDate.getTime());
        paramsMap.put("remark", remark);

        paramsMap.put("recommenderId", AppApplication.userData.getId());
        paramsMap.put("reservationChannel", "73");
        paramsMap.put("sourcesChannel", "03");
        paramsMap.put("fromEmp", "0");

        showLoading();
        // recommendType decides the endpoint: "1" posts to recommendationAddUrl, anything else to
        // oldBeltNewUrl.
        HttpClient.request(ApiUrls.getAppHost() + (recommendType.equals("1") ? ApiUrls.recommendationAddUrl : ApiUrls.oldBeltNewUrl),
                this, paramsMap, new HttpCallback<BaseResponse<Void>>() {
            @Override
            public void onSuccess(BaseResponse<Void> result, Call call, Response response) {
                ToastUtils.showShort("推荐成功");
                // The event lets any RxBus subscriber refresh its list; loading is hidden before
                // finish closes the form.
                RxBus.getInstance().post(new FriendsUpdateEvent());
                hideLoading();
                finish();
            }

            @Override
            public void onError(String code, String msg) {
                // On failure the form stays open with its input intact so the user can retry.
                hideLoading();
                handleErrorCode(code,msg,false);
            }
        });
    }

    /**
     * Shows the launch-time house in the fields locked by onViewClicked, mapping lease type "3" to
     * the "0" description and the rent to a plain "N元" label.
     */
    private void fillHouseInfo() {
        intentProject.setText(houseDetail.house.projectName);
        intentProperty.setText(houseDetail.house.houseAddress);
        if ("3".equals(houseDetail.house.leaseType)) {
            intentType.setText(FlexValueUtils.codeToDesc("0", leaseTypeValues));
        } else {
            intentType.setText(FlexValueUtils.codeToDesc(houseDetail.house.leaseType,leaseTypeValues));
        }
        intentRent.setText(NumberUtils.stripTrailingZeros(houseDetail.house.rentAmountDemand) + "元");
        intentProject.setTextColor(getResources().getColor(R.color.color_text_content2));
        intentProperty.setTextColor(getResources().getColor(R.color.color_text_content2));
        intentType.setTextColor(getResources().getColor(R.color.color_text_content2));
        intentRent.setTextColor(getResources().getColor(R.color.color_text_content2));
    }


    /**
     * Every action on the form goes through here: customer switching, gender, the four intent
     * pickers, the date dialog and submission.
     */
    @OnClick({R.id.add_new_delete,  R.id.add_new_man_ll, R.id.add_new_woman_ll, R.id.add_old_select_tv, R.id.intent_project_ll, R.id.intent_type_ll,
            R.id.intent_property_ll, R.id.intent_rent_ll, R.id.intent_time_ll,  R.id.tv_invite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add_new_delete:
                // Dropping the existing customer returns the form to new-customer input.
                oldCustomer = null;
                refreshCustomerView();
                break;
            case R.id.add_new_man_ll:
                setGender(true);
                break;
            case R.id.add_new_woman_ll:
                setGender(false);
                break;
            case R.id.add_old_select_tv:
                ChoiceCustomerActivity.start(this, oldCustomer);
                break;
            case R.id.intent_project_ll://意向门店
                // Each return below keeps house-detail fields locked.
                if (houseDetail != null) return;
                ChoiceProjectActivity.start(this,choiceProject,recommendType);
                break;
            case R.id.intent_property_ll://意向物业
                if (houseDetail != null) return;
                if (choiceProject!=null) {
                    ChoiceHouseActivity.start(this,choiceProject,choiceHouse);
                } else {
                    ToastUtils.showShort("请先选择意向门店");
                }
                break;
            case R.id.intent_type_ll://意向出租类型
                if (houseDetail != null) return;
                // A chosen house fixes lease type and rent, so neither picker opens.
                if (choiceHouse!=null) return;
                showLeaseTypeOptions();
                break;
            case R.id.intent_rent_ll://意向租金范围
                if (houseDetail != null) return;
                if (choiceHouse!=null) return;
                if (choiceProject!=null) {
                    showRentOptions();
                } else {
                    ToastUtils.showShort("请先选择意向门店");
                }
                break;
            case R.id.intent_time_ll://预约时间
                final ChoiceTimeDialog dialog = new ChoiceTimeDialog(this);
                dialog.setType(ChoiceTimeDialog.TYPE.YEAR_MONTH_DAY);
                // Dates run from now to ten years ahead; the dialog is opened at the current
                // reservationDate so it starts on the present choice.
                dialog.setMinDate(new Date());
                dialog.setMaxDate(DateUtils.addTenYears(new Date()));
                dialog.setDateListener(new ChoiceTimeDialog.DateSelectListener() {
                    @Override
                    public void onDateSelected(Date date) {
                        dialog.stopScrolling();
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTime(date);
                        reservationDate = date;
                        String strVal = DateUtils.formatDate(date,getString(R.string.date_minute));
                        intentTime.setText(strVal);
                    }
                });
                dialog.showAt(reservationDate);
                break;
            case R.id.tv_invite://提交
                submitRecommendation();
                break;
        }
    }
    /**
     * Keeps the gender code and both indicators consistent: the chosen option gets black text and
     * an orange ring, the other gray.
     */
    private void setGender(boolean isMan) {
        if (isMan) {
            gender =  "0";
            addNewManTv.setTextColor(ContextCompat.getColor(AddRecommenderActivity.this,R.color.color_text_black));
            addNewManImg.setBackgroundResource(R.drawable.shape_hollow_ring_orange);
            addNewWomanTv.setTextColor(ContextCompat.getColor(AddRecommenderActivity.this,R.color.color_text_content2));
            addNewWomanImg.setBackgroundResource(R.drawable.shape_hollow_ring_gray);
        } else {
            gender = "1";
            addNewWomanTv.setTextColor(ContextCompat.getColor(AddRecommenderActivity.this,R.color.color_text_black));
            addNewWomanImg.setBackgroundResource(R.drawable.shape_hollow_ring_orange);
            addNewManTv.setTextColor(ContextCompat.getColor(AddRecommenderActivity.this,R.color.color_text_content2));
            addNewManImg.setBackgroundResource(R.drawable.shape_hollow_ring_gray);
        }
    }

    private String recommendType;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are ignored, leaving the form unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 101:
                    oldCustomer = (RcommendationCustomersEntity) data.getSerializableExtra("custumer_entity");
                    refreshCustomerView();
                    break;
                // A new project invalidates any chosen property, so the house is cleared and lease
                // type and rent revert to their defaults in the placeholder color.
                case 102:
                    choiceProject = (ChoiceProjectEntity) data.getSerializableExtra("choice_project");
                    intentProject.setText(choiceProject.projectName);
                    choiceHouse = null;
                    //清空意向物业
                    intentProperty.setText("");
                    intentType.setText(FlexValueUtils.codeToDesc("0", leaseTypeValues));
                    intentType.setTextColor(getResources().getColor(R.color.color_text_content3));
                    // Relies on choiceProject having just been assigned, since setDefaultRent
                    // reads its cityCode.
                    setDefaultRent();
                    break;
                case 103:
                    // A null house entity from the picker resets the property, type and rent just
                    // as a project change does.
                    choiceHouse = (ChoiceHouseEntity) data.getSerializableExtra("choice_house");
                    if (choiceHouse !=null) {
                        intentProperty.setText(choiceHouse.houseAddress);
                        String rentTypeText = FlexValueUtils.codeToDesc(choiceHouse.leaseType, leaseTypeValues);
                        intentType.setText(rentTypeText);
                        intentType.setTextColor(getResources().getColor(R.color.color_text_content2));
                        intentRent.setText(NumberUtils.stripTrailingZeros(choiceHouse.rentAmountDemand) + "元");
                        intentRent.setTextColor(getResources().getColor(R.color.color_text_content2));
                    } else {
                        intentProperty.setText("");
                        intentType.setText(FlexValueUtils.codeToDesc("0", leaseTypeValues));
                        intentType.setTextColor(getResources().getColor(R.color.color_text_content3));
                        setDefaultRent();
                        intentRent.setTextColor(getResources().getColor(R.color.color_text_content3));
                    }
                    break;
            }
        }
    }

    /**
     * 设置默认租金范围
     */
    private void setDefaultRent() {
        // choiceProject must be non-null; both callers in onActivityResult set or require it
        // first.
        CityEntity cityEntity = cityDao.queryByCityCode(choiceProject.cityCode);
        if (cityEntity==null || TextUtils.isEmpty(cityEntity.rentAmountRange)) {
            // Without a city range the rent label is emptied, which submission later sends as
            // minRent "".
            intentRent.setText("");
            ToastUtils.showShort("未找到这个门店的城市租金价格");
            return;
        }
        String[] rangeOptions = cityEntity.rentAmountRange.split(",");
        String defaultRent = rangeOptions[0];
        // Example: first range "0-1000" becomes "1000元以下", which submission turns into maxRent
        // "1000".
        defaultRent = defaultRent.replaceAll("0-","")+"元以下";
        intentRent.setText(defaultRent);
    }

    /**
     * Launches the form for an existing customer; CLEAR_TOP removes activities above an instance
     * already in the task.
     */
    public static void startWithCustomer(Context fromContext, RcommendationCustomersEntity customersEntity) {
        Intent intent = new Intent(fromContext, AddRecommenderActivity.class);
        intent.putExtra("custumer_entity", customersEntity);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fromContext.startActivity(intent);
    }

    /**
     * Launches the form locked to one house, which prefills and freezes the project, property,
     * type and rent fields.
     */
    public static void startWithHouse(Context fromContext, HouseDetailEntity houseDetailEntity) {
        Intent intent = new Intent(fromContext, AddRecommenderActivity.class);
        intent.putExtra("house_detail", houseDetailEntity);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        fromContext.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the whole base creation falls inside the traced
        // span.
        NBSTraceEngine.startTracing(AddRecommenderActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AddRecommenderActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AddRecommenderActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AddRecommenderActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AddRecommenderActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AddRecommenderActivity.class.getName());
        super.onStop();
    }
}
