/*
 * Lets a user schedule delivery of part of an order's undelivered goods. initData sets a default
 * two-hour door window and calls loadData, which fetches the order detail and fills the address,
 * store, goods and quantity views. That detail is kept in orderDetail, and every later step reads
 * or overwrites its distributionVo. The click handler can open the address editor, whose OK result
 * refreshes the address through loadMyAddress; open a date-range dialog that replaces the window;
 * or confirm and call submitDistribution. On success, submitDistribution opens the completion
 * screen, posts a DistributionSubmittedEvent and finishes this screen.
 */
package com.rallevel.homeplus.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.rallevel.homeplus.dao.impl.GiftFlexValuesDao;
import com.rallevel.homeplus.entity.mine.MyAddressEntity;
import com.rallevel.homeplus.entity.mine.OrderDetailEntity;
import com.rallevel.homeplus.entity.mine.OrderDistributionEntity;
import com.rallevel.homeplus.entity.mine.OrderGoodsEntity;
import com.rallevel.homeplus.entity.others.GiftFlexValuesEntity;
import com.rallevel.homeplus.event.order.DistributionSubmittedEvent;
import com.rallevel.homeplus.ui.activity.gift.EditeAddressActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.EmojiLimitFilter;
import com.rallevel.homeplus.utils.FlexValueUtils;
import com.rallevel.homeplus.weiget.GoodsNumView;
import com.rallevel.homeplus.weiget.HorizontalLineTextView;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.CircleImageView;
import com.rallevel.homepluslib.widget.dialog.ChoiceDisttimeDialog;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 申请配送
 */
@NBSInstrumented
public class ApplyDistributionActivity extends BaseActivity {

    @BindView(R.id.apply_dist_name)
    TextView applyDistName;
    @BindView(R.id.apply_dist_build)
    TextView applyDistBuild;
    @BindView(R.id.apply_dist_address)
    TextView applyDistAddress;
    @BindView(R.id.apply_dist_shop_civ)
    CircleImageView applyDistShopCiv;
    @BindView(R.id.apply_dist_shop_name)
    TextView applyDistShopName;
    @BindView(R.id.apply_dist_goods_img)
    ImageView applyDistGoodsImg;
    @BindView(R.id.apply_dist_goods_name)
    TextView applyDistGoodsName;
    @BindView(R.id.apply_dist_goods_attrs)
    TextView applyDistGoodsAttrs;
    @BindView(R.id.apply_dist_goods_amount)
    HorizontalLineTextView applyDistGoodsAmount;
    @BindView(R.id.apply_dist_sale_amount)
    TextView applyDistSaleAmount;
    @BindView(R.id.apply_dist_goods_count)
    TextView applyDistGoodsCount;
    @BindView(R.id.apply_dist_number)
    TextView applyDistNumber;
    /**
     * Its allowed range is set only after the order detail arrives, from 1 up to the order's
     * undelivered count.
     */
    @BindView(R.id.apply_dist_num_switch)
    GoodsNumView applyDistNumSwitch;
    @BindView(R.id.apply_dist_remainning)
    TextView applyDistRemainning;
    @BindView(R.id.apply_dist_remark)
    EditText applyDistRemark;
    @BindView(R.id.apply_dist_remark_num)
    TextView applyDistRemarkNum;
    @BindView(R.id.apply_dist_time)
    TextView applyDistTime;
    /**
     * Read from the "order_id_dist" extra, which is the same key that start writes; it is sent
     * both when loading the detail and when submitting.
     */
    private String orderId;
    /**
     * Ordered count minus already-distributed count. It is the upper bound of the quantity switch
     * and the base of the remaining count shown after submission.
     */
    private int remainingCount;
    /**
     * Unit label resolved from the first goods item's priceUnit. It is appended to the delivered
     * and remaining counts on the completion screen.
     */
    private String priceUnitText;
    /**
     * Stays null until loadOrderDetail succeeds, and the address, time-confirm and submit paths
     * all dereference it. loadMyAddress overwrites its distributionVo fields in place, so the
     * submitted address is whatever was last loaded.
     */
    private OrderDetailEntity orderDetail;
    /**
     * Start and end of the requested door window. Both are set in initData and replaced together
     * by the range dialog, then sent as millis on submit.
     */
    private Date doorStartTime;
    private Date doorEndTime;
    /**
     * Ordinal of the delivery being created: the server's existing distributionNumber plus one. It
     * is shown on screen and in the completion bean.
     */
    private int distributionNo;
    /**
     * Becomes true only after an edited address is reloaded from the server. It is sent as
     * "modifyAddr" so the request says whether the address differs from the order's own.
     */
    private boolean addressLoaded;
    /**
     * Character cap for the remark. It is shared by the input filter and the text watcher's
     * truncation and counter.
     */
    private int remarkMaxLength = 300;
    /**
     * Keeps the over-limit branch from running twice. Truncating with setText re-enters
     * afterTextChanged, and this flag makes that second pass skip truncation and the error toast.
     */
    private boolean remarkLimitReached = false;
    private String remarkCountText;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_distribution;
    }

    @Override
    protected void initParams() {
    }

    /**
     * loadOrderDetail requests the order detail. The content layout is shown only once that detail has
     * filled the views.
     */
    protected void loadData() {
        loadingLayout.showLoading();
        loadOrderDetail(orderId);

    }

    @Override
    protected void initData() {
        // The id may be null if the activity is launched without start. It is passed to the server
        // unchecked.
        orderId = getIntent().getStringExtra("order_id_dist");

        // The default window runs from the next time slot to two hours later. The label uses the
        // format "yyyy/MM/dd HH:mm-HH:mm", with the end showing only hour and minute; the same
        // format is rebuilt in the dialog callback and the completion bean.
        doorStartTime = DateUtils.getNextTimeSlot();
        doorEndTime = DateUtils.addTwoHours(doorStartTime);
        applyDistTime.setText(DateUtils.formatDate(doorStartTime, "yyyy/MM/dd HH:mm") + "-" + DateUtils.formatDate(doorEndTime, "HH:mm"));
        loadData();
    }


    @Override
    protected void initViews() {
        super.initViews();
        // Starts the remark counter at 0 before any text is typed.
        applyDistRemarkNum.setText(String.format(getResources().getString(R.string.apply_service_remark_num), "0"));
        applyDistRemark.setFilters(new InputFilter[]{new EmojiLimitFilter(remarkMaxLength)});
        applyDistRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Example: pasting 305 characters gives length 305 ≥ 300 with the flag false. The
                // text is cut to 300, the counter reads 300 and the exceed message shows once. The
                // setText call re-enters with length 300, finds the flag set, and only refreshes
                // the counter. Once the text drops below 300, the flag clears so a later overflow
                // warns again.
                int length = s.toString().length();
                if (length >= remarkMaxLength) {
                    if (!remarkLimitReached) {
                        remarkLimitReached = true;
                        applyDistRemark.setText(s.toString().substring(0, remarkMaxLength));
                        remarkCountText = String.format(getResources().getString(R.string.apply_service_remark_num), "" + remarkMaxLength);
                        showErrorCode(R.string.apply_service_remark_exceed);
                    }
                } else {
                    remarkCountText = String.format(getResources().getString(R.string.apply_service_remark_num), "" + length);
                    remarkLimitReached = false;
                }
                // Runs on every pass, including the re-entrant one, so the counter always matches
                // the last computed text.
                applyDistRemarkNum.setText(remarkCountText);
            }
        });


    }

    @OnClick({R.id.apply_dist_addr_layout, R.id.apply_dist_time_layout, R.id.apply_dist_commit})
    public void onViewClicked(View view) {
        // Each case runs only for the view id it names.
        switch (view.getId()) {
            // Copies the current distribution address into a MyAddressEntity so the editor opens
            // pre-filled in edit mode for this order's store. Request code 103 must match the
            // check in onActivityResult, which reloads the address on RESULT_OK.
            case R.id.apply_dist_address_top:
                Intent intent = new Intent(context, EditeAddressActivity.class);
                intent.putExtra(EditeAddressActivity.EXTRA_IS_EDIT, true);
                MyAddressEntity entity = new MyAddressEntity();
                OrderDistributionEntity distributionVo = orderDetail.distributionVo;
                entity.addressDetail = distributionVo.addressDetail;
                entity.cityId = distributionVo.cityId;
                entity.cityName = distributionVo.cityName;
                entity.countyId = distributionVo.countyId;
                entity.countyName = distributionVo.countyName;
                entity.mobile = distributionVo.mobile;
                entity.name = distributionVo.name;
                entity.projectId = distributionVo.projectId;
                entity.projectName = distributionVo.projectName;
                entity.provinceId = distributionVo.provinceId;
                entity.provinceName = distributionVo.provinceName;
                entity.projectAlias = distributionVo.projectAlias;
                intent.putExtra(EditeAddressActivity.EXTRA_ADDRESS_ENTITY, entity);
                intent.putExtra(EditeAddressActivity.EXTRA_STORE_ID, orderDetail.storeId);
                startActivityForResult(intent, 103);


                break;
            case R.id.apply_dist_time_top:
                // The range dialog allows dates from today up to six months ahead. When a range is
                // picked, the stored window and its label are replaced, and submitDistribution
                // reads the stored window.
                final ChoiceDisttimeDialog dialog = new ChoiceDisttimeDialog(ApplyDistributionActivity.this);
                dialog.setType(ChoiceDisttimeDialog.TYPE.YEAR_MONTH_DAY);
                dialog.setMinDate(new Date());
                dialog.setMaxDate(DateUtils.getSixMonthsLater());
                dialog.setRangeListener(new ChoiceDisttimeDialog.OnRangeSelectListener() {
                    @Override
                    public void onRangeSelected(Date start, Date end) {
                        dialog.refresh();
                        doorStartTime = start;
                        doorEndTime = end;
                        applyDistTime.setText(DateUtils.formatDate(doorStartTime, "yyyy/MM/dd HH:mm") + "-" + DateUtils.formatDate(doorEndTime, "HH:mm"));
                    }
                });
                dialog.showForDate(new Date());

                break;
            case R.id.apply_dist_build_top:
                // Asks for confirmation first; only onConfirm submits, and cancel does nothing.
                MessageDialog.create(context).showMessage("是否提交配送单？", "", "取消", "确定", true, new MessageDialog.OnMessageActionListener() {
                    @Override
                    public void cancel() {

                    }

                    @Override
                    public void onConfirm() {
                        submitDistribution();
                    }
                });

                break;
        }
    }

    public void submitDistribution() {

        // The count comes from the quantity switch, whose range loadOrderDetail limits to
        // 1..remainingCount.
        int num = applyDistNumSwitch.getNum();
        // Validation stops at the first missing input with a toast and sends nothing. The time
        // fields are set in initData, so the address check is the one that usually matters.
        if (doorStartTime == null || doorEndTime == null) {
            showToast("请选择配送时间");
            return;
        }
        if (orderDetail.distributionVo == null) {
            showToast("请选择配送地址");
            return;
        }
        String remark = applyDistRemark.getText().toString().trim();
        // The address fields are sent flat, taken from distributionVo, alongside the count, window
        // in millis, trimmed remark and modifyAddr flag.
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("orderId", orderId);
        map.put("goodsCount", num);
        map.put("doorTimeStart", DateUtils.toMillis(doorStartTime));
        map.put("doorTimeEnd", DateUtils.toMillis(doorEndTime));
        map.put("detail", remark);
        map.put("addressDetail", orderDetail.distributionVo.addressDetail);
        map.put("cityId", orderDetail.distributionVo.cityId);
        map.put("cityName", orderDetail.distributionVo.cityName);
        map.put("countyId", orderDetail.distributionVo.countyId);
        map.put("countyName", orderDetail.distributionVo.countyName);
        map.put("mobile", orderDetail.distributionVo.mobile);
        map.put("name", orderDetail.distributionVo.name);
        map.put("projectId", orderDetail.distributionVo.projectId);
        map.put("projectName", orderDetail.distributionVo.projectName);
        map.put("provinceId", orderDetail.distributionVo.provinceId);
        map.put("provinceName", orderDetail.distributionVo.provinceName);
        map.put("projectAlias", orderDetail.distributionVo.projectAlias);
        map.put("modifyAddr", addressLoaded);

        // Loading is hidden in both callbacks, so the overlay never outlives the request.
        showLoading();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.addDistributionUrl, this, map, new HttpCallback<BaseResponse<OrderDistributionEntity>>() {
            @Override
            public void onSuccess(BaseResponse<OrderDistributionEntity> baseResponse, Call call, Response response) {
                hideLoading();
                OrderDistributionEntity data = baseResponse.data;
                // The completion bean reuses local state rather than the response, except for the
                // distribution number. Example: with remainingCount 6, num 2 and priceUnitText
                // "pcs", deliveryCount is "2pcs" and remainingCount is "4pcs". distributionNo
                // appends the ordinal label in parentheses.
                CompleteBean bean = new CompleteBean();
                bean.orderId = orderId;
                bean.contact = orderDetail.distributionVo.name + orderDetail.distributionVo.mobile;
                bean.projectAlias = orderDetail.distributionVo.projectAlias;
                bean.address = orderDetail.distributionVo.recieptAddr;
                bean.distributionNo = data.distributionNo + "(" + getString(R.string.order_count, "" + distributionNo) + ")";
                bean.deliveryTime = DateUtils.formatDate(doorStartTime, "yyyy/MM/dd HH:mm") + "-" + DateUtils.formatDate(doorEndTime, "HH:mm");
                bean.deliveryCount = num + priceUnitText;
                bean.remainingCount = (remainingCount - num) + priceUnitText;
                CompleteActivity.start(context, bean);
                // Notifies subscribers that a distribution was created before this screen closes.
                RxBus.getInstance().post(new DistributionSubmittedEvent());
                finish();

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On failure the form stays open with its input intact, so the user can retry.
                showToast(e.getMessage());
                hideLoading();
            }
        });

    }

    /**
     * Called after the address editor returns OK. It fetches the current address and copies each
     * field into orderDetail.distributionVo, so a later submit sends the new address.
     */
    public void loadMyAddress() {
        showLoading();
        HashMap<String, Object> map = new HashMap<String, Object>();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.selAddressUrl, this, map, new HttpCallback<BaseResponse<MyAddressEntity>>() {
            @Override
            public void onSuccess(BaseResponse<MyAddressEntity> baseResponse, Call call, Response response) {
                MyAddressEntity data = baseResponse.data;
                orderDetail.distributionVo.addressDetail = data.addressDetail;
                orderDetail.distributionVo.cityId = data.cityId;
                orderDetail.distributionVo.cityName = data.cityName;
                orderDetail.distributionVo.countyId = data.countyId;
                orderDetail.distributionVo.countyName = data.countyName;
                orderDetail.distributionVo.mobile = data.mobile;
                orderDetail.distributionVo.name = data.name;
                orderDetail.distributionVo.projectId = data.projectId;
                orderDetail.distributionVo.projectName = data.projectName;
                orderDetail.distributionVo.provinceId = data.provinceId;
                orderDetail.distributionVo.provinceName = data.provinceName;
                orderDetail.distributionVo.projectAlias = data.projectAlias;
                // The display address joins province, city, county and detail with no separators.
                // For example, the parts "P", "C", "D" and "12 Road" give "PCD12 Road".
                orderDetail.distributionVo.recieptAddr = data.provinceName + data.cityName + data.countyName + data.addressDetail;

                // Marks the address as changed, so submit sends modifyAddr=true.
                addressLoaded = true;

                applyDistName.setText(orderDetail.distributionVo.name + orderDetail.distributionVo.mobile);
                applyDistBuild.setText(orderDetail.distributionVo.projectAlias );
                applyDistAddress.setText(orderDetail.distributionVo.recieptAddr);
                hideLoading();

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // On error the whole content is replaced by the error layout, not just a toast.
                loadingLayout.showError();
                showToast(e.getMessage());
                hideLoading();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Only the address editor's request code leads to a reload; a cancelled edit leaves
            // the current address unchanged.
            if (requestCode == 103) {
                loadMyAddress();
            }
        }
    }

    public void loadOrderDetail(String orderId) {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("id", orderId);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.orderDetailUrl, this, map, new HttpCallback<BaseResponse<OrderDetailEntity>>() {
            @Override
            public void onSuccess(BaseResponse<OrderDetailEntity> baseResponse, Call call, Response response) {

                // Address views and the delivery ordinal are filled only when distributionVo is
                // present. Otherwise distributionNo stays 0 and submit later stops at the address
                // check.
                orderDetail = baseResponse.data;
                if (orderDetail.distributionVo != null) {
                    applyDistName.setText(orderDetail.distributionVo.name + orderDetail.distributionVo.mobile);
                    applyDistBuild.setText(orderDetail.distributionVo.projectAlias);
                    applyDistAddress.setText(orderDetail.distributionVo.recieptAddr);
                    distributionNo = orderDetail.distributionVo.distributionNumber + 1;
                    applyDistNumber.setText(context.getString(R.string.order_count, "" + distributionNo));
                }

                // Example: count 10 and distributionCount 4 give remainingCount 6, so the switch
                // allows 1..6. The initial label shows 5, matching the switch's minimum of 1.
                // After that, the listener reports the remaining number for each change.
                remainingCount = orderDetail.count - orderDetail.distributionCount;
                applyDistNumSwitch.setNumRange(1, remainingCount, new GoodsNumView.OnNumChangeListener() {
                    @Override
                    public void onNumChanged(int num, int remainning) {
                        applyDistRemainning.setText(context.getString(R.string.order_remainning, "" + remainning));
                    }
                });

                applyDistRemainning.setText(context.getString(R.string.order_remainning, "" + (remainingCount - 1)));

                // Without a store logo URL the default user image is shown; otherwise the
                // disk-cached loader fetches the logo.
                if (TextUtils.isEmpty(orderDetail.storeLogoUrl)) {
                    applyDistShopCiv.setImageResource(R.mipmap.user_img);
                } else {
                    ImageLoader2.loadDiskCached(context, AppNavigator.toWebUrl(orderDetail.storeLogoUrl), applyDistShopCiv);
                }

                applyDistShopName.setText(orderDetail.storeName);
                // Only the first item is displayed. priceUnitText is resolved only here, so an
                // empty item list leaves it null.
                if (orderDetail.itemList != null && orderDetail.itemList.size() != 0) {
                    OrderGoodsEntity goodsEntity = orderDetail.itemList.get(0);
                    ImageLoader2.loadImage(context, AppNavigator.toWebUrl(goodsEntity.goodsImageUrl), applyDistGoodsImg);
                    applyDistGoodsName.setText(goodsEntity.goodsName);
                    applyDistGoodsAttrs.setText(goodsEntity.goodsAttrs);
                    applyDistGoodsCount.setText("X" + goodsEntity.goodsCount);
                    applyDistGoodsAmount.setText("¥" + goodsEntity.marketPrice);
                    applyDistSaleAmount.setText("¥" + goodsEntity.goodsAmount);
                    // Unit names come from locally stored flex values of the type code given here,
                    // and FlexValueUtils maps goodsEntity.priceUnit to its name.
                    List<GiftFlexValuesEntity> flexValueList = new GiftFlexValuesDao(getDatabaseHelper()).queryByType("70001");
                    priceUnitText = FlexValueUtils.giftCodeToName(goodsEntity.priceUnit, flexValueList);
                }

                // Content appears only after the views are filled, which ends the loading state
                // set in loadData.
                loadingLayout.showContent();

            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                loadingLayout.showError();
                showToast(e.getMessage());
            }
        });
    }

    /**
     * Launcher that stores the order id under the key initData reads back.
     */
    public static void start(Context context, String id) {
        Intent intent = new Intent(context, ApplyDistributionActivity.class);
        intent.putExtra("order_id_dist", id);
        context.startActivity(intent);
    }

    /**
     * Tracing starts before super.onCreate so the base class's setup falls inside the measured
     * span.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(ApplyDistributionActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ApplyDistributionActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ApplyDistributionActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ApplyDistributionActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        // The start event is reported before super.onStart so the monitor sees this activity
        // becoming visible.
        NBSApplicationStateMonitor.getInstance().activityStarted(ApplyDistributionActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Stop is reported before super.onStop. Unlike the other lifecycle overrides, there is no
        // end hook afterwards.
        NBSApplicationStateMonitor.getInstance().activityStopped(ApplyDistributionActivity.class.getName());
        super.onStop();
    }


}
