/*
 * Screen that collects the lease terms for a house (rent type, start and end dates, payment month,
 * bill day and deposit/payment mode) into one LeaseContractEntity. launch packs the house detail,
 * image path and query result into intent extras. initViews reads them back, fills the summary
 * views and seeds defaults: start today, end three months later minus a day, the first
 * payment-month option, and a bill day equal to today's day of month. Click handlers open pickers
 * that write into leaseContract and the matching text views, while deposit modes arrive
 * asynchronously from PaidModePresenter through showPaidModes. validateAndProceed hands the
 * contract to AddIndustryInfoActivity under request code 1000, and onActivityResult takes back its
 * returned copy; a CloseEvent on the bus finishes the screen.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.house.HouseDetailEntity;
import com.rallevel.homeplus.entity.house.LeaseContractEntity;
import com.rallevel.homeplus.entity.house.PaidModeEntity;
import com.rallevel.homeplus.entity.house.QueryLeaseBean;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.dao.impl.FlexValuesDao;
import com.rallevel.homeplus.event.house.CloseEvent;
import com.rallevel.homeplus.host.PaidModeView;
import com.rallevel.homeplus.presenter.house.PaidModePresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.dialog.ChoiceListDialog;
import com.rallevel.homepluslib.widget.dialog.ChoiceTimeDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@NBSInstrumented
public class AddLeaseInfoActivity extends BaseActivity implements PaidModeView {

    @BindView(R.id.img_house)
    ImageView imgHouse;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_money)
    TextView tvMoney;
    @BindView(R.id.tv_size)
    TextView tvSize;
    @BindView(R.id.tv_property_name)
    TextView tvPropertyName;
    @BindView(R.id.tv_room_num)
    TextView tvRoomNum;
    @BindView(R.id.tv_room_num_key)
    TextView tvRoomNumKey;
    @BindView(R.id.view_room_num)
    View viewRoomNum;
    @BindView(R.id.ll_room_num)
    LinearLayout llRoomNum;
    @BindView(R.id.btn_time_1)
    Button btnTime1;
    @BindView(R.id.btn_time_2)
    Button btnTime2;
    @BindView(R.id.btn_time_3)
    Button btnTime3;
    @BindView(R.id.btn_time_4)
    Button btnTime4;
    @BindView(R.id.tv_rent_begin)
    TextView tvRentBegin;
    @BindView(R.id.tv_rent_end)
    TextView tvRentEnd;
    @BindView(R.id.img_rent_type)
    ImageView imgRentType;
    @BindView(R.id.tv_rent_type)
    TextView tvRentType;
    @BindView(R.id.ll_rent_type)
    LinearLayout llRentType;
    @BindView(R.id.tv_pay_month)
    TextView tvPayMonth;
    @BindView(R.id.tv_pay_date)
    TextView tvPayDate;
    @BindView(R.id.tv_pay_type)
    TextView tvPayType;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * The single contract being built; every picker writes into it, and onActivityResult may swap
     * in a whole new instance, so listeners read this field at call time.
     */
    private LeaseContractEntity leaseContract = new LeaseContractEntity();
    /**
     * Scratch calendar shared by the date pickers, updateEndDate and isSameDay; each of them sets
     * its time before reading, so no value carries over between calls.
     */
    private Calendar calendar = Calendar.getInstance();
    private HouseDetailEntity houseDetail;
    /**
     * Null or empty leaves payMonth unset and makes the payment-month row do nothing when tapped.
     */
    private List<FlexValuesEntity> payMonthOptions;
    private PaidModePresenter presenter;
    private String houseImg;
    private Disposable eventSubscription;
    private QueryLeaseBean queryLease;

    /**
     * Extra keys here must match those read in initViews; a null houseDetail makes the new screen
     * finish at once.
     */
    public static void launch(Context context, HouseDetailEntity houseDetail, String houseImg, QueryLeaseBean queryLease) {
        Intent intent = new Intent(context, AddLeaseInfoActivity.class);
        intent.putExtra("house_detail", houseDetail);
        intent.putExtra("house_img", houseImg);
        intent.putExtra("query_lease", queryLease);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_lease_info;
    }

    @Override
    protected void initData() {
        ensureLoginForResult986();

    }

    @Override
    protected void initViews() {
        houseDetail = (HouseDetailEntity) getIntent().getSerializableExtra("house_detail");
        houseImg = getIntent().getStringExtra("house_img");
        queryLease = (QueryLeaseBean) getIntent().getSerializableExtra("query_lease");
        // Without the house detail nothing can be shown, so the screen closes, and the return
        // keeps the rest of setup from dereferencing it.
        if (null == houseDetail) {
            finish();
            return;
        }
        // The path goes through AppNavigator.toWebUrl first, so the contract and the Glide request
        // use the same converted value.
        houseImg = AppNavigator.toWebUrl(houseImg);
        leaseContract.houseImg = houseImg;

        // Glide caches on disk, shows default_img while loading and center-crops the image without
        // a fade-in.
        DrawableRequestBuilder<String> imageRequest = Glide.with(this).load(houseImg);
        imageRequest.diskCacheStrategy(DiskCacheStrategy.ALL);
        imageRequest.dontAnimate();
        imageRequest.placeholder(R.drawable.default_img);
        imageRequest.transform(new BitmapTransformation[]{new CenterCrop(this)});
        imageRequest.into(imgHouse);

        tvLocation.setText(houseDetail.house.houseAddress);
        // Starts with rentAmountDemand; the rent type picker may switch this to houseRentAmount
        // when whole rent is chosen.
        tvMoney.setText(getString(R.string.house_money, NumberUtils.stripTrailingZeros(houseDetail.house.rentAmountDemand)));
        // Area is only written when present; otherwise the layout's default text stays.
        if (!TextUtils.isEmpty(houseDetail.house.area)) {
            tvSize.setText(String.format("%s㎡", NumberUtils.stripTrailingZeros(houseDetail.house.area)));
        }
        tvPropertyName.setText(houseDetail.house.houseAddress);
        if (!TextUtils.isEmpty(houseDetail.house.roomName)) {
            tvRoomNum.setText(houseDetail.house.roomName);
        } else {
            tvRoomNum.setText("更新中");
        }

        // The house's leaseType and the query's resultType together fix the rent mode. Only
        // leaseType 3 with resultType 2 enables the picker, with rentType 0 until the user
        // chooses; the other matched pairs fix rentType to 1 (whole) or 2 (separate, room row
        // shown). Unmatched pairs leave rentType 0 with the picker disabled, so validateAndProceed
        // stops at the rent-type toast.
        if ("1".equals(houseDetail.house.leaseType) && "2".equals(queryLease.resultType)) {
            //整租
            setRentTypeState(View.GONE, View.GONE, R.string.whole_rent, false, 1);
        } else if ("2".equals(houseDetail.house.leaseType) && "1".equals(queryLease.resultType)) {
            //合租
            setRentTypeState(View.GONE, View.VISIBLE, R.string.separate_rent, false, 2);
        } else if ("3".equals(houseDetail.house.leaseType) && "2".equals(queryLease.resultType)) {
            //可整可合
            setRentTypeState(View.VISIBLE, View.GONE, R.string.select_rent, true, 0);
        } else if ("3".equals(houseDetail.house.leaseType) && "1".equals(queryLease.resultType)) {
            //合租
            setRentTypeState(View.GONE, View.VISIBLE, R.string.separate_rent, false, 2);
        } else {
            setRentTypeState(View.GONE, View.GONE, R.string.select_rent, false, 0);
        }

        // Start defaults to the current moment, time of day included, in both the view and
        // startDate.
        Date startDate = new Date();
        tvRentBegin.setText(DateUtils.formatDate(startDate, getString(R.string.date_format)));
        leaseContract.startDate = startDate.getTime();

        // The default term matches the first preset: a start of 15 Jan gives 15 Apr, minus one
        // day, so 14 Apr.
        updateEndDate(3);

        // Payment-month choices come from the local flex-values table by a fixed type code, and
        // the first entry becomes the default.
        payMonthOptions = new FlexValuesDao(getDatabaseHelper()).queryByType("80020");
        if (null != payMonthOptions && !payMonthOptions.isEmpty()) {
            leaseContract.payMonth = payMonthOptions.get(0);
            tvPayMonth.setText(leaseContract.payMonth.name);
        }

        // Date.getDate returns the day of the month, so a start on the 15th makes the bill day 15.
        leaseContract.billDate = startDate.getDate();
        tvPayDate.setText(String.valueOf(leaseContract.billDate));

    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Any CloseEvent posted on the bus closes this screen; the subscription is disposed in
        // onDestroy.
        eventSubscription = RxBus.getInstance()
                .observe(CloseEvent.class)
                .subscribe(new Consumer<CloseEvent>() {
                    @Override
                    public void accept(CloseEvent closeEvent) throws Exception {
                        finish();
                    }
                });
    }

    @Override
    protected void initParams() {
        // Attached here and detached in onDestroy; loadPaidModes answers through showPaidModes or
        // showPaidModeError.
        presenter = new PaidModePresenter();
        presenter.attachView(this);

    }

    @Override
    public void showPaidModes(final List<PaidModeEntity> paidModes) {
        final ChoiceListDialog listDialog = new ChoiceListDialog(this);
        final List<String> paidModeNames = new ArrayList<>();
        for (PaidModeEntity paidMode : paidModes) {
            paidModeNames.add(paidMode.chargeName);
        }
        listDialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                listDialog.dismiss();
                for (PaidModeEntity paidMode : paidModes) {
                    if (paidMode.chargeName.equals(paidModeNames.get(position))) {
                        leaseContract.chargePaidId = paidMode;
                        break;
                    }
                }
                tvPayType.setText(leaseContract.chargePaidId.chargeName);
            }
        });
        listDialog.showAtValue(paidModeNames, tvPayType.getText().toString());
    }

    @Override
    public void showPaidModeError(String errorId, String error) {
        // Errors go unchanged to the base class's handleError.
        handleError(errorId, error);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result of the industry-info screen started with code 1000 is taken; a missing
        // or null extra keeps the current contract.
        if (RESULT_OK == resultCode && 1000 == requestCode && null != data) {
            LeaseContractEntity result = (LeaseContractEntity) data.getSerializableExtra("LeaseContractEntity");
            if (null != result) {
                leaseContract = result;
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the attach in initParams and the subscribe in initEvents.
        presenter.detachView();
        eventSubscription.dispose();
    }

    @OnClick({R.id.ll_rent_type, R.id.ll_rent_begin, R.id.btn_time_1, R.id.btn_time_2, R.id.btn_time_3, R.id.btn_time_4, R.id.ll_rent_end, R.id.ll_pay_month, R.id.ll_pay_date, R.id.ll_pay_type, R.id.btn_next})
    public void onViewClicked(View view) {
        // Preset buttons set the end to 3, 6, 12 or 24 months after the start, minus one day, and
        // disable the pressed button to mark it as the chosen one.
        switch (view.getId()) {
            case R.id.ll_rent_type:
                showRentTypePicker();
                break;
            case R.id.ll_rent_begin:
                showStartDatePicker();
                break;
            case R.id.btn_time_1:
                resetTimeButtons(btnTime1);
                updateEndDate(3);
                break;
            case R.id.btn_time_2:
                resetTimeButtons(btnTime2);
                updateEndDate(6);
                break;
            case R.id.btn_time_3:
                resetTimeButtons(btnTime3);
                updateEndDate(12);
                break;
            case R.id.btn_time_4:
                resetTimeButtons(btnTime4);
                updateEndDate(24);
                break;
            case R.id.ll_rent_end:
                showEndDatePicker();
                break;
            case R.id.ll_pay_month:
                showPayMonthPicker();
                break;
            case R.id.ll_pay_date:
                showBillDatePicker();
                break;
            case R.id.ll_pay_type:
                // Deposit modes are requested for the house's project on every tap; the dialog
                // opens only when the presenter replies.
                presenter.loadPaidModes(houseDetail.house.projectId);
                break;
            case R.id.btn_next:
                validateAndProceed();
                break;
            default:
                break;
        }
    }

    /**
     * Lets the user pick a start between today and the computed latest date. Choosing a different
     * day clears the preset highlight, but endDate is left as it was and is not recomputed.
     */
    private void showStartDatePicker() {
        final ChoiceTimeDialog picker = new ChoiceTimeDialog(this);
        picker.setMinDate(new Date());
        // latest start date: last day of the second month from now
        calendar.setTime(new Date());
        // Example: from 15 Jan, adding three months gives 15 Apr, day 1 gives 1 Apr, and one day
        // back gives 31 Mar.
        calendar.add(Calendar.MONTH, 3);
        calendar.set(Calendar.DATE, 1);
        calendar.add(Calendar.DATE, -1);
        picker.setMaxDate(calendar.getTime());
        picker.setType(ChoiceTimeDialog.TYPE.YEAR_MONTH_DAY);
        picker.setDateListener(new ChoiceTimeDialog.DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                picker.dismiss();
                tvRentBegin.setText(DateUtils.formatDate(date, getString(R.string.date_format)));
                // Compared by calendar day, so picking the same day again keeps the current preset
                // button state.
                if (!isSameDay(leaseContract.startDate, date.getTime())) {
                    resetTimeButtons(null);
                }
                leaseContract.startDate = date.getTime();
            }
        });

        picker.showAt(new Date(leaseContract.startDate));
    }

    /**
     * Writes both the end view and endDate. Calendar.add clamps to the end of the month, so a
     * start of 31 Jan plus three months is 30 Apr, and one day back gives 29 Apr.
     */
    private void updateEndDate(int monthsToAdd) {
        calendar.setTimeInMillis(leaseContract.startDate);
        calendar.add(Calendar.MONTH, monthsToAdd);
        calendar.add(Calendar.DATE, -1);
        tvRentEnd.setText(DateUtils.formatDate(calendar.getTime(), getString(R.string.date_format)));
        leaseContract.endDate = calendar.getTimeInMillis();
    }

    /**
     * The earliest selectable end equals the shortest preset term, start plus three months minus
     * one day; no maximum is set.
     */
    private void showEndDatePicker() {
        final ChoiceTimeDialog picker = new ChoiceTimeDialog(this);
        calendar.setTimeInMillis(leaseContract.startDate);
        calendar.add(Calendar.MONTH, 3);
        calendar.add(Calendar.DATE, -1);
        picker.setMinDate(calendar.getTime());
        picker.setType(ChoiceTimeDialog.TYPE.YEAR_MONTH_DAY);
        picker.setDateListener(new ChoiceTimeDialog.DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                picker.dismiss();
                tvRentEnd.setText(DateUtils.formatDate(date, getString(R.string.date_format)));
                // A day different from the stored endDate unmarks all presets, since the term no
                // longer matches one of them.
                if (!isSameDay(leaseContract.endDate, date.getTime())) {
                    resetTimeButtons(null);
                }
                leaseContract.endDate = date.getTime();
            }
        });
        picker.showAt(new Date(leaseContract.endDate));
    }

    /**
     * Returns early when no options were loaded, so payMonth can stay null and validation then
     * reports it.
     */
    private void showPayMonthPicker() {
        if (null == payMonthOptions || payMonthOptions.isEmpty()) {
            return;
        }
        final ChoiceListDialog listDialog = new ChoiceListDialog(this);
        final List<String> names = new ArrayList<>();
        for (FlexValuesEntity flexViewItem : payMonthOptions) {
            names.add(flexViewItem.name);
        }
        listDialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                listDialog.dismiss();
                for (FlexValuesEntity flexViewItem : payMonthOptions) {
                    // The position maps back through the name, so duplicate names resolve to the
                    // first entry.
                    if (flexViewItem.name.equals(names.get(position))) {
                        leaseContract.payMonth = flexViewItem;
                        break;
                    }
                }
                tvPayMonth.setText(leaseContract.payMonth.name);
            }
        });
        listDialog.showAtValue(names, tvPayMonth.getText().toString());
    }

    /**
     * Offers bill days 1 through 30 as strings and parses the chosen string back into billDate.
     */
    private void showBillDatePicker() {
        final ChoiceListDialog listDialog = new ChoiceListDialog(this);
        final List<String> days = new ArrayList<>();
        for (int i = 1; i < 31; i++) {
            days.add(String.valueOf(i));
        }
        listDialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                listDialog.dismiss();
                leaseContract.billDate = Integer.parseInt(days.get(position));
                tvPayDate.setText(String.valueOf(leaseContract.billDate));
            }
        });
        listDialog.showAtValue(days, tvPayDate.getText().toString());
    }

    /**
     * Reachable only while ll_rent_type is enabled. The chosen label maps to rentType 1 when it
     * equals the whole-rent text, otherwise to 2.
     */
    private void showRentTypePicker() {
        final ChoiceListDialog listDialog = new ChoiceListDialog(this);
        final List<String> rentTypes = new ArrayList<>();
        final String wholeRent = getString(R.string.whole_rent);
        rentTypes.add(getString(R.string.whole_rent));
        rentTypes.add(getString(R.string.separate_rent));
        listDialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
            @Override
            public void onItemSelected(int position) {
                listDialog.dismiss();
                tvRentType.setText(rentTypes.get(position));
                leaseContract.rentType = rentTypes.get(position).equals(wholeRent) ? 1 : 2;
                // Whole rent hides the room row and its divider; separate rent shows both.
                llRoomNum.setVisibility(leaseContract.rentType == 1 ? View.GONE : View.VISIBLE);
                viewRoomNum.setVisibility(leaseContract.rentType == 1 ? View.GONE : View.VISIBLE);
                // Whole rent shows houseRentAmount when it is non-empty; otherwise, and always for
                // separate rent, rentAmountDemand is shown.
                if (leaseContract.rentType == 1 && !TextUtils.isEmpty(houseDetail.house.houseRentAmount)) {
                    tvMoney.setText(getString(R.string.house_money, NumberUtils.stripTrailingZeros(houseDetail.house.houseRentAmount)));
                } else {
                    tvMoney.setText(getString(R.string.house_money, NumberUtils.stripTrailingZeros(houseDetail.house.rentAmountDemand)));
                }
            }
        });
        listDialog.showAtValue(rentTypes, tvRentType.getText().toString());
    }

    /**
     * Checks rent type, payment month and deposit mode in that order and toasts the first one
     * missing; dates and bill day are set in initViews, so they are not checked here.
     */
    private void validateAndProceed() {
        if (leaseContract.rentType == 0) {
            showToast("请选择承租类型");
        } else if (null == leaseContract.payMonth) {
            showToast("请选择付款月");
        } else if (null == leaseContract.chargePaidId) {
            showToast("请选择押付模式");
        } else {
            // Request code 1000 is the one onActivityResult accepts back.
            AddIndustryInfoActivity.start(this, 1000, leaseContract, houseDetail);
        }
    }

    /**
     * Applies one rent-mode case: arrow icon visibility, room row and divider visibility, label,
     * whether the row can be tapped, and the rentType code, where 0 means not chosen.
     */
    private void setRentTypeState(int imageIsVisible, int llRoomNumIsVisible, @StringRes int stringId, boolean isEnable, int rentType) {
        imgRentType.setVisibility(imageIsVisible);
        llRoomNum.setVisibility(llRoomNumIsVisible);
        viewRoomNum.setVisibility(llRoomNumIsVisible);
        tvRentType.setText(stringId);
        llRentType.setEnabled(isEnable);
        leaseContract.rentType = rentType;
    }

    /**
     * Re-enables all four preset buttons, then disables the given one as the selected marker; null
     * leaves none marked.
     */
    private void resetTimeButtons(Button enableButton) {
        btnTime1.setEnabled(true);
        btnTime2.setEnabled(true);
        btnTime3.setEnabled(true);
        btnTime4.setEnabled(true);
        if (null != enableButton) {
            enableButton.setEnabled(false);
        }
    }

    /**
     * Compares year, month and day in the default time zone, ignoring time of day. It overwrites
     * the shared calendar, so callers cannot rely on its earlier value.
     */
    private boolean isSameDay(long date1, long date2) {
        calendar.setTimeInMillis(date1);
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int date = calendar.get(Calendar.DATE);

        calendar.setTimeInMillis(date2);
        return year == calendar.get(Calendar.YEAR)
                && month == calendar.get(Calendar.MONTH)
                && date == calendar.get(Calendar.DATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Wraps the base onCreate with tracing start and end calls named by this class.
        NBSTraceEngine.startTracing(AddLeaseInfoActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press for tracing, then defers to the base handling.
        NBSActionInstrumentation.onKeyDownAction(keyCode, AddLeaseInfoActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Same begin/end tracing wrap as onCreate, around the base restart.
        NBSAppInstrumentation.activityRestartBeginIns(AddLeaseInfoActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        // Same begin/end tracing wrap, around the base resume.
        NBSAppInstrumentation.activityResumeBeginIns(AddLeaseInfoActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // Reports the start to the application state monitor before the base call, and onStop
        // reports the stop the same way.
        NBSApplicationStateMonitor.getInstance().activityStarted(AddLeaseInfoActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AddLeaseInfoActivity.class.getName());
        super.onStop();
    }
}
