/*
 * Walks a logged-in user through a four-page reservation form for the house passed in the "house"
 * extra, switching pages by toggling the visibility of four step layouts. The step field tracks
 * the current page and changes only in onClick and the two error callbacks. Moving to page 4 runs
 * validateStepOne, which sends the form to reservePresenter; the submitReserve view callback then
 * calls loadReserve, and showReserve uses that result to fill and show the summary page. Lease
 * type, gender, room name, rent amount and the chosen date live in fields that both the pages and
 * the final request read. On page 4 the right button runs submitReservation, which chains three
 * HouseApi calls and, on success, swaps the form for the success view.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.house.HouseRoomAdapter2;
import com.rallevel.homeplus.api.AuthRepository;
import com.rallevel.homeplus.api.HouseApi;
import com.rallevel.homeplus.entity.house.HouseDetailEntity;
import com.rallevel.homeplus.entity.house.HouseRoomEntity;
import com.rallevel.homeplus.entity.house.ReserveEntity;
import com.rallevel.homeplus.entity.house.ReserveHouseRoomEntity;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homeplus.presenter.house.ReservePresenter2;
import com.rallevel.homeplus.host.ReserveView;
import com.rallevel.homeplus.view.others.TaskActionView;
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.PhoneValidator;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.dialog.ChoiceListDialog;
import com.rallevel.homepluslib.widget.dialog.ChoiceTimeDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the view for both presenters: FlexValuesPresenter is built with this, and
 * reservePresenter attaches this as its ReserveView.
 */
@NBSInstrumented
public class ReserveActivity extends BaseActivity implements TaskActionView, ReserveView {
    @BindView(R.id.tv_segment_title)
    TextView mTvSegmentTitle;
    @BindView(R.id.tv_note_title)
    TextView mTvNoteTitle;

    @BindView(R.id.reserve_reserve_step_rl)
    RelativeLayout reserveReserveStepRl;
    /**
     * updateStepIndicator casts children 0 to 2 of this layout to TextView, so those three
     * children must be TextViews.
     */
    @BindView(R.id.reserve_bg_step_ll)
    LinearLayout reserveBgStepLl;
    /**
     * Its background is swapped to reserve_bg_step_1 through reserve_bg_step_4 as the pages
     * change.
     */
    @BindView(R.id.reserve_bg_step_img)
    ImageView reserveBgStepImg;
    /**
     * Of these four page containers, each show method and showReserve leaves exactly one visible.
     */
    @BindView(R.id.reserve_step_first_rl)
    RelativeLayout reserveStepFirstRl;
    @BindView(R.id.reserve_step_second_rl)
    LinearLayout reserveStepSecondRl;
    @BindView(R.id.reserve_step_third_rl)
    LinearLayout reserveStepThirdRl;
    @BindView(R.id.reserve_step_fourth_rl)
    LinearLayout reserveStepFourthRl;
    @BindView(R.id.room_xRecyclerview)
    XRecyclerView roomXRecyclerview;

    /**
     * Checked only for being non-empty, in validateStepOne, and sent there as authCode.
     */
    @BindView(R.id.reserve_verification_edit)
    EditText reserveVerificationEdit;

    /**
     * Doubles as the send-code button and the countdown label; it is disabled while the timer
     * runs.
     */
    @BindView(R.id.reserve_verification_text)
    TextView reserveVerificationText;

    //底部按钮布局
    @BindView(R.id.foot_stop_tip_fl1)
    FrameLayout footStopTipFl1;
    /**
     * footStopTipFl1 is shown on pages 1 and 2, and footStopTipFl2 on pages 3 and 4.
     */
    @BindView(R.id.foot_stop_tip_fl2)
    FrameLayout footStopTipFl2;

    @BindView(R.id.reserver_step_city_tv)
    TextView reserverStepCityTv;
    @BindView(R.id.reserver_step_build_tv)
    TextView reserverStepBuildTv;
    /**
     * Holds the picked date formatted with format_data_month_day_year; both validators parse the
     * text back with the same pattern, so the two must stay in step.
     */
    @BindView(R.id.reserver_step_data_tv)
    TextView reserverStepDataTv;
    /**
     * Its trimmed text is required and is sent as loginName.
     */
    @BindView(R.id.reserver_step_name_et)
    TextView reserverStepNameEt;
    @BindView(R.id.reserver_step_type_man_tv)
    TextView reserverStepTypeManTv;
    @BindView(R.id.reserver_step_type_woman_tv)
    TextView reserverStepTypeWomanTv;
    @BindView(R.id.reserver_step_type_man_img)
    ImageView reserverStepTypeManImg;
    @BindView(R.id.reserver_step_type_woman_img)
    ImageView reserverStepTypeWomanImg;
    @BindView(R.id.reserver_step_center)
    TextView reserverStepCenter;
    /**
     * showThirdStep fills this from AppApplication.userData when a user is loaded; validation
     * requires exactly 11 characters.
     */
    @BindView(R.id.reserver_step_pn_et)
    EditText reserverStepPnEt;
    /**
     * Shows reserve_details on page 3 and reserve_reserve on page 4.
     */
    @BindView(R.id.reserver_step_right)
    TextView reserverStepRight;
    @BindView(R.id.reserver_step_fourth_house_tv)
    TextView reserverStepFourthHouseTv;
    @BindView(R.id.reserver_step_fourth_type_tv)
    TextView reserverStepFourthTypeTv;
    @BindView(R.id.reserver_step_fourth_room_tv)
    TextView reserverStepFourthRoomTv;
    @BindView(R.id.reserver_step_fourth_unit_price_tv)
    TextView reserverStepFourthUnitPriceTv;


    @BindView(R.id.reserver_step_type_he_tv)
    TextView reserverStepTypeHeTv;
    @BindView(R.id.reserver_step_type_zheng_tv)
    TextView reserverStepTypeZhengTv;
    @BindView(R.id.reserver_step_type_he_img)
    ImageView reserverStepTypeHeImg;
    @BindView(R.id.reserver_step_room_tv)
    TextView reserverStepRoomTv;
    /**
     * Its text is both tested for "身份证" and turned into a code with getCodeByName on list
     * "1000013", so it must hold a name from that list.
     */
    @BindView(R.id.reserver_step_credentials_tv)
    TextView reserverStepCredentialsTypeTv;
    @BindView(R.id.reserver_step_credentials_et)
    EditText reserverStepCredentialsEt;
    @BindView(R.id.reserver_step_type_zheng_img)
    ImageView reserverStepTypeZhengImg;

    /**
     * Made visible in place of reserveReserveStepRl once submitReservation succeeds.
     */
    @BindView(R.id.reserve_reserve_submit_success_sv)
    ScrollView reserveReserveSubmitSuccessSv;
    @BindView(R.id.zhifu_amount_tv)
    TextView zhifuAmountTv;

    @BindView(R.id.reserve_reserve_btn_back)
    Button reserveReserveBtnBack;
    @BindView(R.id.reserve_reserve_btn_look)
    Button reserveReserveBtnLook;

    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.scrollView)
    ScrollView scrollView;
    @BindView(R.id.xuzhi_content_tv)
    TextView xuzhiContentTv;

    /**
     * Created in setupHouseInfo; updateRoomList always gives it a one-row list.
     */
    private HouseRoomAdapter2 roomAdapter;
    //状态变量
    private int step = 1;
    /**
     * "0" comes from the man buttons and "1" from the woman buttons; "0" is sent when neither was
     * tapped.
     */
    private String gender = "0";
    /**
     * The whole branch of switchLeaseType sets "1" and the other branch sets "2"; it is sent as
     * isFlatShare and as the lease type of the reservation.
     */
    private String leaseType = "1";

    /**
     * Set by showReserve and set again inside submitReservation from the fresh getReserveInfo
     * result.
     */
    private ReserveEntity reserveEntity;
    /**
     * Copied from the house in setupHouseInfo and sent to addReservation only when leaseType is
     * "2".
     */
    private String roomId;
    /**
     * Set only by the date picker and used as the reservation date; the validators read the text
     * view instead.
     */
    private Date selectedDate;
    private FlexValuesPresenter dictionaryPresenter;
    private ReservePresenter2 reservePresenter;
    private HouseDetailEntity houseDetail;
    /**
     * The house's houseRentAmount; updateRoomList prefers it for the whole-lease row when it is
     * non-empty.
     */
    private String rentAmount;
    /**
     * Set only in setupHouseInfo for a fixed lease type ("" or the house's room name), so it stays
     * null for houses that allow both types.
     */
    private String roomName;
    /**
     * Kept so cancelCountDown can stop a running timer.
     */
    private CountDownTimer countDownTimer;

    /**
     * Stores the house under "house", which initData reads back with getSerializableExtra.
     */
    public static void start(Context context, @NonNull HouseDetailEntity houseDetail) {
        Intent intent = new Intent(context, ReserveActivity.class);
        intent.putExtra("house", houseDetail);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reserve1;
    }

    @Override
    protected void initData() {
        // When ensureLogin returns false, nothing is read or requested.
        if (!ensureLogin())
            return;

        Intent intent = getIntent();
        // houseDetail stays null if the extra is absent; start always supplies it.
        if (intent.hasExtra("house"))
            houseDetail = (HouseDetailEntity) intent.getSerializableExtra("house");
        // Both presenters are used here, so initViews and initParams must already have created
        // them; list "1000013" feeds the credential dialog and getCodeByName.
        dictionaryPresenter.loadFlexValues(className, "1000013");
        dictionaryPresenter.loadFlexValues(className, "11011");

        // The note request runs on its own and does not block the form.
        loadReserveNote();
        setupHouseInfo(houseDetail);
    }

    /**
     * Asks the presenter for the reservation details of this house and lease type; the result
     * arrives in showReserve.
     */
    private void loadReserve() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("projectId", houseDetail.house.projectId);
        params.put("houseEntrustId", houseDetail.house.houseEntrustId);
        params.put("isFlatShare", leaseType);
        reservePresenter.loadReserve(params);
    }

    @Override
    protected void initViews() {
        // The list only ever holds one row, so pull-to-refresh and load-more are turned off.
        roomXRecyclerview.setPullRefreshEnabled(false);
        roomXRecyclerview.setLoadingMoreEnabled(false);
        roomXRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        // Built with this activity as the listener for dictionary loads.
        dictionaryPresenter = new FlexValuesPresenter(this);
    }

    @Override
    protected void initParams() {
        // Attached here and detached in onDestroy.
        reservePresenter = new ReservePresenter2();
        reservePresenter.attachView(this);
    }

    @SensorsDataInstrumented
    @OnClick({R.id.reserver_step_left, R.id.reserver_step_center,
            R.id.reserver_step_right, R.id.reserver_step_type_he_tv, R.id.reserver_step_type_he_img,
            R.id.reserver_step_type_zheng_tv, R.id.reserver_step_type_zheng_img, R.id.reserver_step_type_man_tv,
            R.id.reserver_step_type_man_img, R.id.reserver_step_type_woman_img, R.id.reserver_step_type_woman_tv,
            R.id.reserver_step_credentials_ll, R.id.reserver_step_data_ll, R.id.reserve_verification_text,
            R.id.reserve_reserve_btn_back, R.id.reserve_reserve_btn_look})
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The step counter changes only when goToStep returns true, so the new screen and the
        // counter stay in step. At step 4 the right button submits instead of advancing.
        switch (v.getId()) {
            case R.id.reserver_step_left:
                // At step 1, goToStep(0) falls to the default and returns false, so step never
                // drops below 1.
                if (goToStep(step - 1))
                    step -= 1;
                break;
            // At step 3 this behaves like the right button (goToStep(4) validates and submits); at
            // step 4, goToStep(5) returns false.
            case R.id.reserver_step_center:
                if (goToStep(step + 1))
                    step += 1;
                break;
            // At step 3, step becomes 4 as soon as validateStepOne sends the request, before
            // showReserve draws page 4; showSubmitError undoes that on failure.
            case R.id.reserver_step_right:
                if (step == 4)
                    submitReservation();
                else if (goToStep(step + 1))
                    step += 1;
                break;
            case R.id.reserver_step_type_he_tv:
            case R.id.reserver_step_type_he_img:
                // A house fixed to lease type "1" ignores taps on this option, and setupHouseInfo
                // also hides it there.
                if (!"1".equals(houseDetail.house.leaseType))
                    switchLeaseType(false);
                break;
            case R.id.reserver_step_type_zheng_tv:
            case R.id.reserver_step_type_zheng_img:
                // A house fixed to lease type "2" ignores taps on this option.
                if (!"2".equals(houseDetail.house.leaseType))
                    switchLeaseType(true);
                break;
            case R.id.reserver_step_type_man_tv:
            case R.id.reserver_step_type_man_img:
                selectGender(true);
                break;
            case R.id.reserver_step_type_woman_img:
            case R.id.reserver_step_type_woman_tv:
                selectGender(false);
                break;
            case R.id.reserver_step_credentials_ll:
                showCredentialsTypeDialog();
                break;
            case R.id.reserver_step_data_ll:
                showDatePicker();
                break;
            case R.id.reserve_verification_text:
                sendVerificationCode();
                break;
            case R.id.reserve_reserve_btn_back:
                finish();
                break;
            case R.id.reserve_reserve_btn_look:
                // Opens the user's reservation list and closes this form.
                startActivity(new Intent(context, MyReserveActivity.class));
                finish();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void startCountDown() {
        // Disables the code button for 60000 ms, ticking every 1000 ms.
        reserveVerificationText.setEnabled(false);
        reserveVerificationText.setTextColor(getResources().getColor(R.color.city));
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division shows whole seconds; for example, 59400 ms left gives "59 s".
                reserveVerificationText.setText(String.valueOf(l / 1000 + " s"));
            }

            @Override
            public void onFinish() {
                // Restores the enabled state, color and label so a new code can be requested.
                cancelCountDown();
                reserveVerificationText.setEnabled(true);
                reserveVerificationText.setTextColor(getResources().getColor(R.color.colorPrimary));
                reserveVerificationText.setText(R.string.reserve_verification);
            }
        };
        countDownTimer.start();
    }

    private void cancelCountDown() {
        // The timer exists only after a code was sent, hence the null check.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void submitReserve() {
        // When this ReserveView callback arrives, it fetches the page-4 details through
        // loadReserve.
        loadReserve();
    }

    @Override
    public void showReserveRoom(ReserveHouseRoomEntity reserveRoom) {
        // For a house that allows both types, the form starts on the false branch, leaseType "2",
        // with its room row.
        switchLeaseType(false);
    }

    @Override
    public void showReserve(ReserveEntity reserve) {
        // Stores the details and fills the summary page; with leaseType "2" the house line reads
        // "address-roomName" and the room count is "1", while with "1" it is the address and
        // houseNum.
        this.reserveEntity = reserve;

        zhifuAmountTv.setText(getString(R.string.reserve_amount_1) + reserve.reservationAmount);
        if ("1".equals(leaseType))
            reserverStepFourthHouseTv.setText(houseDetail.house.houseAddress);
        else
            reserverStepFourthHouseTv.setText(houseDetail.house.houseAddress + "-" + houseDetail.house.roomName);

        reserverStepFourthTypeTv.setText(leaseType.equals("1") ? "整租" : "合租");

        if ("1".equals(leaseType))
            reserverStepFourthRoomTv.setText(houseDetail.house.houseNum + "");
        else
            reserverStepFourthRoomTv.setText("1");

        reserverStepFourthUnitPriceTv.setText(getString(R.string.reserve_amount_1) + reserve.unitPrice);

        // Shows page 4 the same way the show methods do, and also reveals tvHint, which
        // showThirdStep hides.
        reserveBgStepImg.setBackgroundResource(R.drawable.reserve_bg_step_4);
        reserverStepRight.setText(getText(R.string.reserve_reserve));
        footStopTipFl1.setVisibility(View.GONE);
        footStopTipFl2.setVisibility(View.VISIBLE);
        reserveStepFirstRl.setVisibility(View.GONE);
        reserveStepSecondRl.setVisibility(View.GONE);
        reserveStepThirdRl.setVisibility(View.GONE);
        reserveStepFourthRl.setVisibility(View.VISIBLE);
        tvHint.setVisibility(View.VISIBLE);

        updateStepIndicator(4);
    }

    @Override
    public void showReserveFailure(String code, String message) {

    }

    @Override
    public void showSubmitError(String code, String message) {
        // step is already 4 from onClick, so it drops back to 3 and page 3 is redrawn to match.
        handleError(code, message);
        step--;
        showThirdStep();
    }

    @Override
    public void showRoomError(String code, String message) {
        // Only the counter drops here; the visible page is left as it is.
        step--;
        handleError(code, message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops later ticks from touching views of a destroyed activity.
        cancelCountDown();
        reservePresenter.detachView();
    }

    @Override
    public void onFlexValuesLoaded() {

    }

    @Override
    public void onFlexValuesError(String errorCode, String errorInfo) {

    }

    private void setupHouseInfo(HouseDetailEntity houseInfo) {
        // Builds the adapter and the fixed house labels, then picks the lease options from the
        // house's leaseType.
        roomAdapter = new HouseRoomAdapter2(this, 1, houseInfo.house.houseAddress);
        roomXRecyclerview.setAdapter(roomAdapter);
        roomId = houseInfo.house.roomId;
        reserverStepCityTv.setText(reservePresenter.getCityName(houseInfo.house.cityCode));
        reserverStepBuildTv.setText(houseInfo.house.buildName);
        rentAmount = houseInfo.house.houseRentAmount;
        // Without this, the string joins below and in switchLeaseType would print "null"; it
        // writes into the shared houseDetail object.
        if (houseInfo.house.roomName == null) {
            houseInfo.house.roomName = "";
        }
        reserverStepRoomTv.setText(houseInfo.house.houseName + " " + houseInfo.house.roomName);

        // A "1" house hides the other option, fixes leaseType to "1" and shows one row with an
        // empty room name.
        if ("1".equals(houseInfo.house.leaseType)) { //整租
            reserverStepTypeHeTv.setVisibility(View.GONE);
            reserverStepTypeHeImg.setVisibility(View.GONE);
            reserverStepTypeZhengImg.setVisibility(View.GONE);
            reserverStepTypeZhengTv.setEnabled(false);
            reserverStepRoomTv.setText(houseInfo.house.houseName);
            leaseType = "1";
            HouseRoomEntity room = new HouseRoomEntity();
            room.roomName = "";
            roomName = "";
            updateRoomList(room, true);
        } else if ("2".equals(houseInfo.house.leaseType)) { //合租
            reserverStepTypeZhengTv.setVisibility(View.GONE);
            reserverStepTypeZhengImg.setVisibility(View.GONE);
            reserverStepTypeHeImg.setVisibility(View.GONE);
            reserverStepTypeHeTv.setEnabled(false);
            leaseType = "2";
            HouseRoomEntity room = new HouseRoomEntity();
            room.roomName = houseInfo.house.roomName;
            roomName = room.roomName;
            updateRoomList(room, false);
        } else //两种都支持（合租 + 整租）
            reservePresenter.loadReserveRoom(houseInfo.house.houseEntrustId, houseInfo.house.roomId);
    }

    private void showCredentialsTypeDialog() {
        final ChoiceListDialog listDialog = new ChoiceListDialog(this);
        // Names come from dictionary list "1000013"; when the list is null or empty, no dialog
        // opens.
        final List<String> types = dictionaryPresenter.getNames("1000013");
        if (types != null && types.size() != 0) {
            listDialog.setSelectListener(index -> {
                // The chosen name is stored as label text and mapped back to a code when
                // submitting.
                reserverStepCredentialsTypeTv.setText(types.get(index));
                listDialog.stopScrolling();
            });
            listDialog.showItems(types);
        }
    }

    private void showDatePicker() {
        final ChoiceTimeDialog dialog = new ChoiceTimeDialog(this);
        // Picks year, month and day, starting at today's date.
        dialog.setType(ChoiceTimeDialog.TYPE.YEAR_MONTH_DAY);
        dialog.setDateListener(value -> {
            dialog.stopScrolling();
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(value);
            // The Date feeds addReservation and the text feeds validation, so both are set
            // together.
            selectedDate = value;
            reserverStepDataTv.setText(DateUtils.formatDate(value, getString(R.string.format_data_month_day_year)));
            reserverStepDataTv.setTextColor(ContextCompat.getColor(ReserveActivity.this, R.color.black));
        });
        dialog.showAt(new Date());
    }

    private void selectGender(boolean man) {
        // Records the code and highlights the tapped option while greying the other.
        if (man) {
            gender = "0";
            reserverStepTypeManTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            reserverStepTypeManImg.setBackgroundResource(R.drawable.reserve_re_true);
            reserverStepTypeWomanTv.setTextColor(ContextCompat.getColor(this, R.color.gray));
            reserverStepTypeWomanImg.setBackgroundResource(R.drawable.reserve_re_false);
        } else {
            gender = "1";
            reserverStepTypeWomanTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            reserverStepTypeWomanImg.setBackgroundResource(R.drawable.reserve_re_true);
            reserverStepTypeManTv.setTextColor(ContextCompat.getColor(this, R.color.gray));
            reserverStepTypeManImg.setBackgroundResource(R.drawable.reserve_re_false);
        }
    }

    private void switchLeaseType(boolean whole) {
        // Sets leaseType, highlights the chosen option and rebuilds the single room row; it does
        // not change the roomName field.
        HouseRoomEntity room = new HouseRoomEntity();
        if (whole) {
            leaseType = "1";
            reserverStepTypeZhengTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            reserverStepTypeZhengImg.setBackgroundResource(R.drawable.reserve_re_true);
            reserverStepTypeHeTv.setTextColor(ContextCompat.getColor(this, R.color.gray));
            reserverStepTypeHeImg.setBackgroundResource(R.drawable.reserve_re_false);
            reserverStepRoomTv.setText(houseDetail.house.houseName);
            room.roomName = "";
        } else {
            leaseType = "2";
            reserverStepTypeHeTv.setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
            reserverStepTypeHeImg.setBackgroundResource(R.drawable.reserve_re_true);
            reserverStepTypeZhengTv.setTextColor(ContextCompat.getColor(this, R.color.gray));
            reserverStepTypeZhengImg.setBackgroundResource(R.drawable.reserve_re_false);
            reserverStepRoomTv.setText(houseDetail.house.houseName + " " + houseDetail.house.roomName);
            room.roomName = houseDetail.house.roomName;
        }
        updateRoomList(room, whole);
    }

    private void updateRoomList(HouseRoomEntity room, boolean isWhole) {
        // roomEntity is the same object that was passed in, so the caller's room gets the rent
        // value.
        List<HouseRoomEntity> rooms = new ArrayList<>();
        HouseRoomEntity roomEntity = room;
        // Example: for a whole lease with rentAmount "" or null, the row falls back to
        // rentAmountDemand, the value every non-whole row uses.
        if (isWhole && !TextUtils.isEmpty(rentAmount)) {
            roomEntity.standardRentAmount = rentAmount;
        } else {
            roomEntity.standardRentAmount = houseDetail.house.rentAmountDemand;
        }
        rooms.add(roomEntity);
        roomAdapter.setItems(rooms);
        roomAdapter.notifyDataSetChanged();
    }

    private boolean goToStep(int step) {
        // Pages 1 to 3 are shown and return true; 4 validates and submits; any other value returns
        // false, which keeps step between 1 and 4.
        switch (step) {
            case 1:
                return showFirstStep();
            case 2:
                return showSecondStep();
            case 3:
                return showThirdStep();
            case 4:
                return validateStepOne();
        }
        return false;
    }

    private boolean showFirstStep() {
        reserveBgStepImg.setBackgroundResource(R.drawable.reserve_bg_step_1);
        reserverStepCenter.setText(getText(R.string.house_bespeak));
        footStopTipFl1.setVisibility(View.VISIBLE);
        footStopTipFl2.setVisibility(View.GONE);
        reserveStepFirstRl.setVisibility(View.VISIBLE);
        reserveStepSecondRl.setVisibility(View.GONE);
        reserveStepThirdRl.setVisibility(View.GONE);
        reserveStepFourthRl.setVisibility(View.GONE);

        updateStepIndicator(1);
        return true;
    }

    private boolean showSecondStep() {
        scrollView.scrollTo(0, 0);
        reserveBgStepImg.setBackgroundResource(R.drawable.reserve_bg_step_2);
        reserverStepCenter.setText(getText(R.string.reserve_title_2));
        footStopTipFl1.setVisibility(View.VISIBLE);
        footStopTipFl2.setVisibility(View.GONE);
        reserveStepFirstRl.setVisibility(View.GONE);
        reserveStepSecondRl.setVisibility(View.VISIBLE);
        reserveStepThirdRl.setVisibility(View.GONE);
        reserveStepFourthRl.setVisibility(View.GONE);

        updateStepIndicator(2);
        return true;
    }

    private boolean showThirdStep() {
        scrollView.scrollTo(0, 0);
        UserDataEntity userDataEntity = AppApplication.userData;
        if (userDataEntity != null) {
            reserverStepPnEt.setText(userDataEntity.getMobile());
        }
        reserveBgStepImg.setBackgroundResource(R.drawable.reserve_bg_step_3);
        reserverStepRight.setText(getText(R.string.reserve_details));
        footStopTipFl1.setVisibility(View.GONE);
        footStopTipFl2.setVisibility(View.VISIBLE);
        reserveStepFirstRl.setVisibility(View.GONE);
        reserveStepSecondRl.setVisibility(View.GONE);
        reserveStepThirdRl.setVisibility(View.VISIBLE);
        reserveStepFourthRl.setVisibility(View.GONE);
        tvHint.setVisibility(View.GONE);

        updateStepIndicator(3);
        return true;
    }

    private boolean validateStepOne() {
        // Checks run in order, and the first failure shows its toast and returns false, leaving
        // step unchanged.
        if (TextUtils.isEmpty(reserverStepNameEt.getText().toString().trim())) {
            ToastUtils.showShort(R.string.reserve_hint);
            return false;
        }
        if (TextUtils.isEmpty(reserverStepCredentialsEt.getText().toString().trim())) {
            ToastUtils.showShort(R.string.reserve_f_hint);
            return false;
        }
        // The ID-card pattern check applies only when the type label contains "身份证".
        if (reserverStepCredentialsTypeTv.getText().toString().contains("身份证")) {
            if (!PhoneValidator.isIdCard(reserverStepCredentialsEt.getText().toString().trim())) {
                ToastUtils.showShort(R.string.reserve_f_tip_hint);
                return false;
            }
        }
        // After trimming, the phone must be exactly 11 characters.
        if (TextUtils.isEmpty(reserverStepPnEt.getText().toString().trim()) || reserverStepPnEt.getText().toString().trim().length() != 11) {
            ToastUtils.showShort(R.string.reserve_s_pone);
            return false;
        }
        if (TextUtils.isEmpty(reserverStepDataTv.getText().toString().trim())) {
            ToastUtils.showShort(R.string.reserve_oren);
            return false;
        }
        // The parsed date is compared with now minus 86,400,000 ms, so a parsed time up to one day
        // in the past still passes.
        if (DateUtils.toMillis(DateUtils.parseDate(reserverStepDataTv.getText().toString().trim(), getString(R.string.format_data_month_day_year))) < System.currentTimeMillis() - 24 * 60 * 60 * 1000) {
            ToastUtils.showShort(R.string.reserve_time_hint);
            return false;
        } else {
            // Only this path requires the verification code; submitReservation does not check it.
            if (ObjectUtils.isEmpty(reserveVerificationEdit.getText().toString().trim())) {
                ToastUtils.showShort(R.string.reserve_pone_hint);
                return false;
            }
            HashMap<String, Object> params = new HashMap<>();
            params.put("loginName", reserverStepNameEt.getText().toString().trim());
            params.put("mobile", reserverStepPnEt.getText().toString().trim());
            params.put("authCode", reserveVerificationEdit.getText().toString().trim());
            // idType is sent as the dictionary code for the chosen label, not as the label itself.
            params.put("idType", dictionaryPresenter.getCodeByName("1000013",
                    reserverStepCredentialsTypeTv.getText().toString()));
            params.put("gender", gender);
            params.put("idCard", reserverStepCredentialsEt.getText().toString().trim());
            // Returns true once the request is sent; its outcome comes back through the
            // ReserveView callbacks.
            reservePresenter.submitReserve(params);
            return true;
        }

    }

    @SuppressLint("CheckResult")
    private void submitReservation() {
        if (TextUtils.isEmpty(reserverStepNameEt.getText().toString().trim())) {
            ToastUtils.showShort(R.string.reserve_hint);
            return;
        }
        if (TextUtils.isEmpty(reserverStepCredentialsEt.getText().toString().trim())) {
            ToastUtils.showShort(R.string.reserve_f_hint);
            return;
        }
        if (reserverStepCredentialsTypeTv.getText().toString().contains("身份证")) {
            if (!PhoneValidator.isIdCard(reserverStepCredentialsEt.getText().toString().trim())) {
                ToastUtils.showShort(R.string.reserve_f_tip_hint);
                return;
            }
        }
        if (TextUtils.isEmpty(reserverStepPnEt.getText().toString().trim()) || reserverStepPnEt.getText().toString().trim().length() != 11) {
            ToastUtils.showShort(R.string.reserve_s_pone);
            return;
        }
        if (TextUtils.isEmpty(reserverStepDataTv.getText().toString().trim())) {
            ToastUtils.showShort(R.string.reserve_oren);
            return;
        }
        if (DateUtils.toMillis(DateUtils.parseDate(reserverStepDataTv.getText().toString().trim(), getString(R.string.format_data_month_day_year))) < System.currentTimeMillis() - 24 * 60 * 60 * 1000) {
            ToastUtils.showShort(R.string.reserve_time_hint);
            return;
        }

        // Computed once and reused for both the user check and the reservation.
        final String idType = dictionaryPresenter.getCodeByName("1000013", reserverStepCredentialsTypeTv.getText().toString());
        HouseApi.ReserveApi.checkReserveUser(reserverStepNameEt.getText().toString().trim(),
                reserverStepPnEt.getText().toString().trim(),
                idType,
                gender,
                reserverStepCredentialsEt.getText().toString().trim())
                .flatMap(reserveBean -> HouseApi.ReserveApi.getReserveInfo(houseDetail.house.projectId,
                        houseDetail.house.houseEntrustId,
                        leaseType))
                .flatMap(roomBean -> {
                    // Replaces reserveEntity with fresh details, whose reservationAmount is sent
                    // below.
                    reserveEntity = roomBean.data;
                    // Room id is sent only for leaseType "2"; the address is the house address
                    // alone when roomName is null or "", otherwise "address roomName".
                    return HouseApi.ReserveApi.addReservation(houseDetail.house.projectId,
                            houseDetail.house.buildName,
                            houseDetail.house.houseEntrustId,
                            "2".equals(leaseType) ? roomId : null,
                            leaseType,
                            TextUtils.isEmpty(roomName) ? houseDetail.house.houseAddress : houseDetail.house.houseAddress + " " + roomName,
                            reserverStepNameEt.getText().toString().trim(),
                            reserverStepPnEt.getText().toString().trim(),
                            idType,
                            gender,
                            reserverStepCredentialsEt.getText().toString().trim(),
                            reserveEntity.reservationAmount + "",
                            DateUtils.formatNow(DateUtils.createFormat(getString(R.string.format_data_year_month_day))),
                            houseDetail.house.projectType,
                            DateUtils.formatDate(selectedDate, getString(R.string.format_data_year_month_day)));
                })
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(this::hideLoading)
                .subscribe(res -> {
                    // Hides the form and shows the success view.
                    reserveReserveStepRl.setVisibility(View.GONE);
                    reserveReserveSubmitSuccessSv.setVisibility(View.VISIBLE);
                    // Posts HouseDetailActivity.RefreshEvent on RxBus so its subscribers can
                    // reload.
                    RxBus.getInstance().post(new HouseDetailActivity.RefreshEvent());
                }, t -> {
                }, () -> {
                }, this::addDisposable);
    }

    private void updateStepIndicator(int step) {
        // Example: step 2 colors children 0 and 1 white and child 2 with city; step 4 colors all
        // three white.
        for (int i = 0; i < 3; i++) {
            if (i < step) {
                ((TextView) reserveBgStepLl.getChildAt(i)).setTextColor(ContextCompat.getColor(this, R.color.white));
            } else {
                ((TextView) reserveBgStepLl.getChildAt(i)).setTextColor(ContextCompat.getColor(this, R.color.city));
            }
        }
    }

    @SuppressLint("CheckResult")
    private void loadReserveNote() {
        // Fills the note title, segment title and content; a failed request leaves them as they
        // were.
        HouseApi.ReserveApi.getReserveNote(houseDetail.house.projectId)
                .subscribe(response -> {
                    mTvNoteTitle.setText(response.data.getNoteTitle());
                    mTvSegmentTitle.setText(response.data.getSegmentTitle());
                    xuzhiContentTv.setText(response.data.getNoteContent());
                }, throwable -> {
                }, () -> {
                }, disposable -> {
                });
    }

    @SuppressLint("CheckResult")
    private void sendVerificationCode() {
        // An empty number and an invalid number show different toasts, and no request is sent for
        // either.
        String mobile = reserverStepPnEt.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showShort(R.string.hint_mobile);
            return;
        }
        if (!(PhoneValidator.isMobile(mobile))) {
            ToastUtils.showShort(R.string.reserve_s_pone);
            return;
        }

        // The countdown starts only after the send succeeds; loading is hidden on success or
        // error.
        AuthRepository.INSTANCE.sendVerificationCode(mobile)
                .doOnSubscribe(disposable -> showLoading())
                .doFinally(this::hideLoading)
                .subscribe(response -> {
                    ToastUtils.showShort(R.string.verification_code_sent);
                    startCountDown();
                }, t -> {
                }, () -> {

                }, disposable -> addDisposable(disposable));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate and the end marker follows it, so the creation time
        // is measured.
        NBSTraceEngine.startTracing(ReserveActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ReserveActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Lifecycle hooks wrap the super calls with the monitoring start and end markers.
        NBSAppInstrumentation.activityRestartBeginIns(ReserveActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ReserveActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ReserveActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ReserveActivity.class.getName());
        super.onStop();
    }
}
