/*
 * Runs the checkout screen for a single gift purchase. The launching intent supplies the address,
 * the chosen SKU (StandardHalfActivity.Key), projectId and the selfSupport flag, and initViews
 * copies the goods, first SKU and discount list from static fields on GiftDetailActivity.
 * refreshView works out the goods total, the activity discount and a first pay amount, then
 * refreshPrices takes off the coupon deduction. submitOrder packs everything into a
 * GiftDetailaAddOrderEntity for the OrderRequest presenter, and showOrderId opens the payment
 * screen with the server's amounts. The price fields and the addOrderEntity built at submit time
 * are shared by all of these steps.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.orhanobut.logger.Logger;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.address.presenter.OrderRequest;
import com.rallevel.homeplus.address.view.SureOrderView;
import com.rallevel.homeplus.api.AuthRepository;
import com.rallevel.homeplus.entity.gift.ActivityItemEntity;
import com.rallevel.homeplus.entity.gift.AreaProjectEntity;
import com.rallevel.homeplus.entity.gift.GiftDetailDiscountEntity;
import com.rallevel.homeplus.entity.gift.GiftDetailEntity;
import com.rallevel.homeplus.entity.gift.GiftDetailFirstSkuEntity;
import com.rallevel.homeplus.entity.gift.GiftDetailGoodsEntity;
import com.rallevel.homeplus.entity.gift.GiftDetailaAddOrderEntity;
import com.rallevel.homeplus.entity.gift.SureOrderIDEntity;
import com.rallevel.homeplus.entity.mine.MyAddressEntity;
import com.rallevel.homeplus.entity.service.CanUseCardCouponsEntity;
import com.rallevel.homeplus.ui.activity.service.OtherPaymentActivity;
import com.rallevel.homeplus.ui.activity.service.SelectCouponActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.ui.order.CompleteActivity;
import com.rallevel.homeplus.ui.order.CompleteBean;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homeplus.weiget.GoodsNumView;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.TitleView;
import com.rallevel.homepluslib.widget.dialog.ChoiceDisttimeDialog;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 确认订单
 */
public class SureOrderActivity extends BaseActivity implements SureOrderView {


    /**
     * Subscription created in initEvents and disposed unconditionally in onDestroy, so initEvents
     * must have run before the activity is destroyed.
     */
    private Disposable busDisposable;
    /**
     * Read from the "projectId" extra. Used for the coupon count query and the coupon picker, and
     * as homeProjectId when no "project_gpsinfo" object is stored.
     */
    private String projectId;
    /**
     * Read from the "selfSupport" extra (default false). When true, the coupon row is shown and
     * the available coupon count is loaded.
     */
    private boolean selfSupport;

    /**
     * Posting an instance of this class on RxBus makes the subscription set up in initEvents call
     * finish() on this screen.
     */
    public static class FinishEvent {

    }

    @BindView(R.id.selectDesc)
    TextView selectDesc;
    @BindView(R.id.iconImageView)
    ImageView iconImageView;

    boolean timeSelected;
    /**
     * Delivery window. Every refreshView resets it to the next time slot plus two hours, and the
     * picker overwrites it. submitOrder refuses to continue while either end is null.
     */
    private Date startTime;
    private Date endTime;
    /**
     * Server order id set in showOrderId. The payment-result branch of onActivityResult passes it
     * to CompleteBean and PayErrorActivity.
     */
    public String orderId;

    /**
     * Hides the loading overlay that submitOrder showed, then passes the server code and message
     * to handleErrorCode with false as the last argument.
     */
    @Override
    public void showOrderError(String code, String message) {
        hideLoading();
        handleErrorCode(code, message, false);
    }


    /**
     * Branches on the clicked view id. The address editor, the discount picker and the coupon
     * picker are each started for a result, using the request codes declared further down, and the
     * replies are handled in onActivityResult. The delivery time is picked in a dialog instead.
     */
    @OnClick({R.id.sureorderAddressValue, R.id.discount_lay, R.id.arearaddress_sendtime,
            R.id.sureorder_extra_click, R.id.coupon_lay})
    protected void onClick(View view) {
        switch (view.getId()) {
            case R.id.adress_changelayout:
                Intent intent1 = new Intent(activity, EditeAddressActivity.class);
                intent1.putExtra(EditeAddressActivity.EXTRA_SURE_ORDER, true);
                startActivityForResult(intent1, EDITE_ADDRESS_REQUEST_CODE);
                break;
            case R.id.adress_sendtimekey://选择配送时间
                showTimePicker();
                break;

            case R.id.sureorder_discount_layout://优惠类型
                Intent intent = new Intent(activity, DiscountHalfActivity.class);
                intent.putExtra("sureorder", "sureorder");
                // The static discount list is cast to Serializable, so it has to be a Serializable
                // list such as ArrayList, or the cast throws ClassCastException.
                intent.putExtra("giftDetailDiscountEntityList", (Serializable) GiftDetailActivity.discountList);
                startActivityForResult(intent, SHOW_REQUEST_DISCOUNT);
                break;
            case R.id.sureorder_coupon_layout:
                // 优惠券选择
                Intent intent2 = new Intent(context, SelectCouponActivity.class);
                intent2.putExtra("extra_project_id", projectId);
                intent2.putExtra("extra_feecodes", "x001");
                // Sends the presenter's current coupon selection so the picker can show it. The
                // picker's answer is stored back through presenter.setCoupons in onActivityResult.
                intent2.putExtra("extra_choiced_coupon", presenter.getCoupons());
                startActivityForResult(intent2, SHOW_REQUEST_COUPON);
                break;
        }
    }

    /**
     * 提交订单
     */
    public void submitOrder() {
        if (startTime == null || endTime == null) {
            showToast("请选择配送时间");
            return;
        }
        // The message is read straight from the EditText at submit time, not from the leaveWord
        // field.
        String leaveWordText = leaveWordEdite.getText().toString();
        // Quantity per delivery, taken from GoodsNumView, whose range is 1 to selectResult.count.
        // goodsCount, the total bought, is sent separately as the count.
        int deliveryCount = goodsnumview.getNum();
        AreaProjectEntity currAreaProject = (AreaProjectEntity) SpHelper.getObject("project_gpsinfo");
        // Prefers the project id of the stored "project_gpsinfo" AreaProjectEntity and falls back
        // to the intent's projectId when nothing is stored.
        String homeProjectId = currAreaProject == null ? projectId : currAreaProject.getProjectId();

        // A new entity is built on each submit. showOrderId and the payment-result branch read
        // this field later, so it must be assigned before those callbacks run.
        addOrderEntity = new GiftDetailaAddOrderEntity();

        addOrderEntity.setStoreGoodsId(goodsId);
        addOrderEntity.setCount(goodsCount);
        // Door times are sent only when multiDelivery is "1", the same condition under which
        // refreshView shows the delivery-time row.
        if ("1".equals(GiftDetailActivity.multiDelivery)) {
            addOrderEntity.setDoorTimeStart(String.valueOf(DateUtils.toMillis(startTime)));
            addOrderEntity.setDoorTimeEnd(String.valueOf(DateUtils.toMillis(endTime)));
        }
        addOrderEntity.setDetail(leaveWordText);
        addOrderEntity.setDeliveryCount(deliveryCount + "");

        addOrderEntity.setHomeProjectId(homeProjectId);

        // With no address, every address field is sent as an empty string and the order is still
        // submitted.
        addOrderEntity.setAddressDetail(address != null ? address.getAddressDetail() : "");
        addOrderEntity.setCityId(address != null ? address.getCityId() : "");
        addOrderEntity.setCityName(address != null ? address.getCityName() : "");
        addOrderEntity.setProvinceId(address != null ? address.getProvinceId() : "");
        addOrderEntity.setProvinceName(address != null ? address.getProvinceName() : "");
        addOrderEntity.setRegionId(address != null ? address.getRegionId() : "");
        addOrderEntity.setRegionName(address != null ? address.getRegionName() : "");

        if (address != null){
            Log.e("myAddressEntity.()","myAddressEntity.getRegionName()==>"+address.getRegionName());
        }

        addOrderEntity.setCountyId(address != null ? address.getCountyId() : "");
        addOrderEntity.setCountyName(address != null ? address.getCountyName() : "");

        if (address != null){
            Log.e("myAddressEntity.()","myAddressEntity.getCountyName()==>"+address.getCountyName());
        }

        addOrderEntity.setMobile(address != null ? address.getMobile() : "");
        addOrderEntity.setName(address != null ? address.getName() : "");
        addOrderEntity.setProjectAlias(address != null ? address.getProjectAlias() : "");
        addOrderEntity.setProjectId(address != null ? address.getProjectId() : "");
        addOrderEntity.setProjectName(address != null ? address.getProjectName() : "");


        // The activity id goes with the order only when the user picked a discount. Otherwise
        // refreshView has already set the activity discount to 0.
        if (GiftDetailActivity.discountSelected) {
            addOrderEntity.setActivityId(GiftDetailActivity.discountId);
        }

        // The amounts come from the last refreshView and refreshPrices. saleAmount is the activity
        // discount plus the card discount: with a total of 100, an activity discount of 10 and a
        // card discount of 5, saleAmount is 15 and payAmount is 85.
        addOrderEntity.totalAmount = totalAmount + "";
        addOrderEntity.saleActivityAmount = activityDiscount + "";
        addOrderEntity.saleCardAmount = cardDiscount + "";
        addOrderEntity.saleAmount = NumberUtils.add(activityDiscount, cardDiscount) + "";
        addOrderEntity.payAmount = payAmount + "";

        // The overlay is hidden again in showOrderId on success or in showOrderError on failure.
        showLoading();
        if (address != null){
            Log.e("myAddressEntity","myAddressEntity.getProjectId()==>"+address.getProjectId());
        }
        presenter.submitOrder(activity, addOrderEntity);
    }


    Activity activity = this;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sureorder;
    }

    MyAddressEntity address;
    List<GiftDetailDiscountEntity> giftDiscountList;
    String goodsCount;
    /**
     * The chosen SKU. It is required: initData reads it straight away, so a missing extra throws
     * NullPointerException.
     */
    StandardHalfActivity.Key selectResult;
    GiftDetailEntity giftDetail;
    /**
     * Placeholders that initViews replaces with the entities from GiftDetailActivity.giftDetail.
     */
    GiftDetailGoodsEntity goods = new GiftDetailGoodsEntity();
    GiftDetailFirstSkuEntity firstSku = new GiftDetailFirstSkuEntity();
    GiftDetailaAddOrderEntity addOrderEntity;


    /**
     * Goods total (price times count, rounded to two decimals), set by refreshView.
     */
    private double totalAmount = 0;
    /**
     * 活动优惠
     */
    private double activityDiscount = 0;
    /**
     * refreshView first sets it to total minus activity discount, then refreshPrices overwrites it
     * after taking off the coupon deduction, never letting it fall below 0.
     */
    private double payAmount = 0;
    /**
     * The part of couponAmount actually applied, capped by refreshPrices at total minus activity
     * discount.
     */
    private double cardDiscount=0;
    /**
     * Sum of the selected coupons' amounts. It is reset to 0 each time the coupon picker returns
     * RESULT_OK.
     */
    private double couponAmount = 0;
    /**
     * Available coupon count from the server, shown again when the user clears the coupon
     * selection.
     */
    private long couponNum = 0;

    /**
     * Asynchronous request whose reply writes couponNum into the coupon row. The disposable goes
     * to addDisposable and errors go to handleThrowable.
     */
    @SuppressLint("CheckResult")
    private void loadCouponCount() {
        AuthRepository.INSTANCE.getCanUseCouponNumber(projectId)
                .subscribe(response -> {
                    couponNum = response.data.getCouponNum();
                    sureorder_coupon_value.setText(couponNum + "张可用");
                }, this::handleThrowable, () -> {}, this::addDisposable);
    }

    /**
     * 刷新价格
     */
    private void refreshPrices() {
        // Coupon deduction is capped at what the activity discount leaves. Example: total 100,
        // activity discount 10 gives a cap of 90. Coupons worth 120 give cardDiscount 90 and
        // payAmount 0. Coupons worth 30 give cardDiscount 30 and payAmount 60.
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");
        // 最高可抵扣数额
        double maxDeductible = NumberUtils.subtract(totalAmount, activityDiscount);
        // 优惠卡抵扣数额
        cardDiscount = couponAmount >= maxDeductible ? maxDeductible : couponAmount;
        sureorder_coupon_deduction_value.setText("-" + price_symbol + decimalFormat.format(cardDiscount));

        payAmount =  NumberUtils.subtract(NumberUtils.subtract(totalAmount, activityDiscount), cardDiscount);

        // Clamps any negative result from the subtraction to zero so the displayed amount is never
        // negative.
        if (payAmount < 0) {
            payAmount = 0;
        }

        String payString = decimalFormat.format(payAmount);
        paymoneyValue.setText(price_symbol + payString);
    }

    /**
     * Created in initViews. Besides submitting orders, it holds the selected coupon list between
     * picker visits.
     */
    OrderRequest presenter;

    @Override
    protected void initData() {
        Intent intent = getIntent();
        address = (MyAddressEntity) intent.getSerializableExtra("myAddressEntity");
        selectResult = (StandardHalfActivity.Key) intent.getSerializableExtra("selectResult");
        projectId = getIntent().getStringExtra("projectId");
        selfSupport = getIntent().getBooleanExtra("selfSupport", false);
        if (address != null){
            Log.e("myAddressEntity237","myAddressEntity.getProjectId()==>"+address.getProjectId());
        }


        // Dereferences selectResult without a null check, so a launch without the "selectResult"
        // extra fails here.
        selectDesc.setText(selectResult.desc);
        ImageLoader2.loadDefault(context, selectResult.imageUrl, iconImageView);


        goodsCount = String.valueOf(selectResult.count);
        goodsId = selectResult.goodId;

        // Example: count 3 shows "剩余数量 2". A count of 1 or less shows "剩余数量 0".
        if (selectResult.count > 1) {
            goodsnumviewtxt.setText("剩余数量 " + (selectResult.count - 1));
        } else {
            goodsnumviewtxt.setText("剩余数量 0");
        }

        // Limits the number view to 1..selectResult.count. Each change rewrites the label with the
        // buy_number string, and 0 gets its own " 0" branch.
        goodsnumview.setNumRange(1, selectResult.count, new GoodsNumView.OnNumChangeListener() {
            @Override
            public void onNumChanged(int oldNum, int newNum) {

                if (newNum == 0) {
                    goodsnumviewtxt.setText(context.getString(R.string.buy_number, " 0"));
                } else {
                    goodsnumviewtxt.setText(context.getString(R.string.buy_number, " " + newNum));
                }
            }
        });

        // The refund notice row is hidden when goods.canRefund is 1 and shown for any other value.
        // It reads goods, which initViews fills in.
        sureorderBackmoneyLay.setVisibility(goods.canRefund == 1 ? View.GONE : View.VISIBLE);
        // The deduction row stays hidden until coupons are chosen in the picker.
        couponDeductionLay.setVisibility(View.GONE);
        couponLay.setVisibility(selfSupport ? View.VISIBLE : View.GONE);
        // Prices are worked out before the coupon count request goes out. The request only changes
        // the count label, not the amounts.
        refreshView();
        if (selfSupport) {
            loadCouponCount();
        }
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initViews() {
        // Reads GiftDetailActivity.giftDetail without a null check, so the detail screen must have
        // filled it before this screen opens.
        presenter = new OrderRequest(this);
        giftDetail = GiftDetailActivity.giftDetail;
        goods = giftDetail.getGoods();
        firstSku = giftDetail.getFirstSku();
        giftDiscountList = GiftDetailActivity.discountList;
        new ActivityItemEntity();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Closes this screen whenever a FinishEvent is posted on RxBus. The subscription lives
        // until onDestroy.
        busDisposable = RxBus.getInstance().observe(FinishEvent.class).subscribe(new Consumer<FinishEvent>() {
            @Override
            public void accept(FinishEvent finishEvent) throws Exception {
                finish();
            }
        });
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        // On every edit, keeps leaveWord in step with the text and updates the "n/300" counter.
        leaveWordEdite.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                leaveWord = leaveWordEdite.getText().toString();
                leavewordTxt.setText(String.valueOf(leaveWordEdite.length() + "/" + 300));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        buyBt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });


        // Back arrow in the title bar asks for confirmation. Only the dialog's cancel callback
        // finishes the screen, and onConfirm leaves the user on it.
        titleBar.setOnLeftViewListener(new TitleView.TitleLeftListener() {
            @Override
            public void onLeftClick(View v) {
                MessageDialog.create(context).showMessage("亲，请三思而行~", "",
                        "去意已决", "我再想想", true, new MessageDialog.OnMessageActionListener() {
                            @Override
                            public void cancel() {
                                finish();
                            }

                            @Override
                            public void onConfirm() {

                            }
                        });

            }
        });
    }

    @BindView(R.id.title_bar_sure_order)
    TitleView titleBar;
    @BindView(R.id.adressPeoplevalue)
    TextView adressPeoplevalue;
    @BindView(R.id.areaPeoplevalue)
    TextView areaPeoplevalue;
    @BindView(R.id.adress_getbusinessvalue)
    TextView adressGetbusinessvalue;
    @BindView(R.id.multidelivery_lay)
    LinearLayout multideliveryLay;
    @BindView(R.id.adress_sendtimevalue)
    TextView adressSendtimevalue;
    @BindView(R.id.leaveword_edite)
    EditText leaveWordEdite;
    @BindView(R.id.leaveword_txt)
    TextView leavewordTxt;
    @BindView(R.id.goodsnumviewtxt)
    TextView goodsnumviewtxt;
    @BindView(R.id.goodsnumview)
    GoodsNumView goodsnumview;
    @BindView(R.id.sureorderBusinessValue)
    TextView sureorderBusinessValue;
    @BindView(R.id.cheap_lay)
    LinearLayout cheapLay;
    @BindView(R.id.sureorder_coupon_value)
    TextView sureorder_coupon_value;
    @BindView(R.id.coupon_lay)
    LinearLayout couponLay;
    @BindView(R.id.sureorder_coupon_deduction_value)
    TextView sureorder_coupon_deduction_value;
    @BindView(R.id.coupon_deduction_lay)
    LinearLayout couponDeductionLay;
    @BindView(R.id.sureorder_cheap_value)
    TextView sureorder_cheap_value;
    @BindView(R.id.paymoney_value)
    TextView paymoneyValue;
    @BindView(R.id.sureorder_backmoney_lay)
    LinearLayout sureorderBackmoneyLay;
    @BindView(R.id.discount_lay)
    LinearLayout discountLay;
    @BindView(R.id.discountTitle)
    TextView discountTitle;
    @BindView(R.id.discount_discrible)
    TextView discountDiscrible;
    @BindView(R.id.buybt)
    TextView buyBt;
    @BindView(R.id.giftdetailDescrible)
    TextView giftdetailDescrible;
    @BindView(R.id.giftdetailValue)
    TextView giftdetailValue;

    @BindView(R.id.buynumberValue)
    TextView buynumberValue;
    @BindView(R.id.giftdetail_name)
    TextView giftdetail_name;

    @BindView(R.id.address_lay)
    LinearLayout mLlAddress;


    /**
     * 选择优惠显示后请求
     */
    final int SHOW_REQUEST_DISCOUNT = 101;
    final int EDITE_ADDRESS_REQUEST_CODE= 2001;

    final private static int SHOW_REQUEST_COUPON = 128;

    /**
     * Currency prefix put in front of every amount shown on screen.
     */
    private final static String price_symbol = "¥";
    /**
     * Store goods id taken from selectResult.goodId and sent with the order.
     */
    String goodsId;

    /**
     * Mirrors the message field on every text change.
     */
    String leaveWord;

    /**
     * Fills the address block, works out the goods total and the best activity discount tier, sets
     * the pay amount, resets the delivery window, and finally calls refreshPrices.
     */
    public void refreshView() {
        if (address != null) {
            mLlAddress.setVisibility(View.VISIBLE);
            if (!StringUtils2.isEmpty(address.getName()) && !StringUtils2.isEmpty(address.getMobile())) {
                adressPeoplevalue.setText(address.getName() + " " + address.getMobile());
            }
            if (!StringUtils2.isEmpty(address.getProjectAlias())) {
                areaPeoplevalue.setText(address.getProjectAlias());
            }

            // Address parts are joined with no separator, and empty parts are skipped.
            String addressValue = "";
            if (!StringUtils2.isEmpty(address.getProvinceName())) {
                addressValue += address.getProvinceName();
            }
            if (!StringUtils2.isEmpty(address.getCityName())) {
                addressValue += address.getCityName();
            }
            if (!StringUtils2.isEmpty(address.getCountyName())) {
                addressValue += address.getCountyName();
            }
            if (!StringUtils2.isEmpty(address.getRegionName())) {
                addressValue += address.getRegionName();
            }
            if (!StringUtils2.isEmpty(address.getAddressDetail())) {
                addressValue += address.getAddressDetail();
            }
            adressGetbusinessvalue.setText(addressValue);

        } else {
            // Without an address the whole address block is hidden.
            mLlAddress.setVisibility(View.GONE);
        }
        buynumberValue.setText(goodsCount);


        if (goods != null && !StringUtils2.isEmpty(goods.getBrandName())) {
            giftdetail_name.setText(goods.getBrandName());
        }
        if (firstSku != null) {
            if (!StringUtils2.isEmpty(firstSku.getAlias())) {

                giftdetailDescrible.setText(firstSku.getAlias());
            }
            // The unit price is shown only when firstSku is non-null, but it is parsed below in
            // every case.
            if (!StringUtils2.isEmpty(selectResult.price)) {
                giftdetailValue.setText(price_symbol + selectResult.price);
            }
        }

        Log.e("result.price", "result.price" + selectResult.price);
        // Float.parseFloat throws on a null or non-numeric price, so selectResult.price must be a
        // number string.
        float priceFloat = Float.parseFloat(selectResult.price);

        Log.e("priceFloat", "priceFloat" + priceFloat);

        float priceTotoalFloat = 0;
        // Example: price "12.50" and count 3 give 37.5, formatted as "37.50". Parsing that string
        // back gives totoalPrice and totalAmount as the two-decimal value, without float noise.
        priceTotoalFloat = priceFloat * (float) selectResult.count;

        Log.e("priceTotoalFloat", "priceTotoalFloat" + priceTotoalFloat);
        DecimalFormat decimalFormat = new DecimalFormat("##0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        String totalPriceStr = decimalFormat.format(priceTotoalFloat);//format 返回的是字符串

        float totoalPrice = Float.parseFloat(totalPriceStr);
        totalAmount=NumberUtils.parseDoubleOrDefault(totalPriceStr, 0);
        sureorderBusinessValue.setText(price_symbol + totalPriceStr);

        float dicountMoney = 0;
        // A non-empty discount list shows the discount rows. Only the first entry's tiers are
        // looked at.
        if (StringUtils2.isNotEmpty(giftDiscountList)) {
            discountLay.setVisibility(View.VISIBLE);
            cheapLay.setVisibility(View.VISIBLE);
            if (StringUtils2.isNotEmpty(giftDiscountList.get(0))) {
                GiftDetailDiscountEntity first = giftDiscountList.get(0);
                if (StringUtils2.isNotEmpty(giftDiscountList.get(0).getItemStr())) {
                    discountDiscrible.setText(giftDiscountList.get(0).getItemStr());
                }
                ActivityItemEntity mostEntity = new ActivityItemEntity();
                mostEntity.setEnoughNum(0);
                List<ActivityItemEntity> list = giftDiscountList.get(0).getActivityItemList();

                Log.e("优惠金额","优惠金额==》");

                // Picks the tier with the highest threshold that the item count reaches. Example:
                // tiers (2 items, cut 5) and (3 items, cut 10) with count 3 give a discount of 10.
                // The search starts from a default entity with threshold 0, so a tier is taken
                // only if its threshold is above 0.
                if ("2".equals(first.getTypeCode())) {//按件数减
                    for (ActivityItemEntity temp : list) {
                        float enough = temp.getEnoughNum();
                        //当前件数达到该项门槛
                        if (selectResult.count >= enough) {
                            //当前门槛数额大于最高门槛
                            if (enough > mostEntity.getEnoughNum()) {
                                mostEntity = temp;//令当前执行项为最高门槛项
                            }
                        }
                    }
                    dicountMoney = mostEntity.getCutNum();
                } else {//按金额减
                    // Same search against the goods total. Example: tiers (50, cut 5) and (100,
                    // cut 15): a total of 120 picks 15 and a total of 80 picks 5.
                    for (ActivityItemEntity temp : list) {
                        float enough = temp.getEnoughNum();
                        Log.e("discount", "getEnoughNum" + temp.getEnoughNum());
                        Log.e("discount", "getCutNum" + temp.getCutNum());
                        Log.e("priceTotoalFloat", "priceTotoalFloat" + totoalPrice);
                        //当前价格大于满足当前金额，大于该项门槛
                        if (totoalPrice >= mostEntity.getEnoughNum() && totoalPrice >= enough) {
                            //当前门槛数额大于最高门槛
                            if (enough > mostEntity.getEnoughNum()) {
                                mostEntity = temp;//令当前执行项为最高门槛项
                            }
                        }
                    }
                    //只取最多的优惠金额
                    dicountMoney = mostEntity.getCutNum();
                }

                // If the user has not chosen a discount, the label asks them to choose and the
                // discount is zeroed whatever the tiers say.
                if (!GiftDetailActivity.discountSelected) {
                    discountDiscrible.setText("选择优惠");
                    dicountMoney=0;
                }

                Log.e("优惠金额","dicountMoney"+dicountMoney);
                DecimalFormat decimalFormat1 = new DecimalFormat("##0.000");
                String totalDicountMoneyStr = decimalFormat.format(dicountMoney);//format 返回的是字符串
                // The rounded discount string becomes activityDiscount. The discount row is hidden
                // when it is zero.
                activityDiscount=NumberUtils.parseDoubleOrDefault(totalDicountMoneyStr, 0);
                cheapLay.setVisibility(activityDiscount == 0 ? View.GONE : View.VISIBLE);
                sureorder_cheap_value.setText("-" + price_symbol + totalDicountMoneyStr);
            }
        } else {
            discountLay.setVisibility(View.GONE);
            cheapLay.setVisibility(View.GONE);
        }


        // Pay amount before coupons. Example: 37.50 minus a discount of 5 gives "32.50".
        // refreshPrices then recomputes it with the coupon deduction.
        float paymoney = totoalPrice - dicountMoney;
        Log.e("实付金额","paymoney"+paymoney);
        DecimalFormat decimalFormat2 = new DecimalFormat("##0.00");//构造方法的字符格式这里如果小数不足2位,会以0补足.
        String paymoneyStr = decimalFormat2.format(paymoney);//format 返回的是字符串
        payAmount=NumberUtils.parseDoubleOrDefault(paymoneyStr, 0);
        paymoneyValue.setText(price_symbol + paymoneyStr);


        // The delivery-time row is shown only when the static multiDelivery value is "1".
        if("1".equals(GiftDetailActivity.multiDelivery)){
            multideliveryLay.setVisibility(View.VISIBLE);
        }else {
            multideliveryLay.setVisibility(View.GONE);
        }

        // Every call resets the window, so coming back from the address or discount screens
        // replaces a window chosen earlier in the picker.
        startTime = DateUtils.getNextTimeSlot();
        endTime = DateUtils.addTwoHours(startTime);

        adressSendtimevalue.setText(
                DateUtils.formatDate(startTime, new String[]{"yyyy/MM/dd HH:mm"})
                        + "-" + DateUtils.formatDate(endTime, new String[]{"HH:mm"}));

        // Runs last so the coupon cap is worked out against the newly computed total and activity
        // discount.
        refreshPrices();
    }

    /**
     * Opens a date-range dialog limited to the period from now to six months later. The chosen
     * range is stored in startTime/endTime and shown with the full date for the start and only the
     * time for the end.
     */
    public void showTimePicker() {
        final ChoiceDisttimeDialog dialog = new ChoiceDisttimeDialog(this);
        dialog.setType(ChoiceDisttimeDialog.TYPE.YEAR_MONTH_DAY);

        Date minDate = new Date();
        Date maxDate = DateUtils.getSixMonthsLater();
        dialog.setMinDate(minDate);
        dialog.setMaxDate(maxDate);

        dialog.setRangeListener(new ChoiceDisttimeDialog.OnRangeSelectListener() {
            @Override
            public void onRangeSelected(Date start, Date end) {
                dialog.refresh();
                timeSelected = true;
                startTime = start;
                endTime = end;
                adressSendtimevalue.setText(
                        DateUtils.formatDate(startTime, new String[]{"yyyy/MM/dd HH:mm"})
                                + "-" + DateUtils.formatDate(endTime, new String[]{"HH:mm"}));
            }
        });
        dialog.showForDate(new Date());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("编辑地址返回","requestCode===》"+requestCode);
        Log.e("编辑地址返回","resultCode===》"+resultCode);

        // The address-editor reply is picked out by comparing resultCode with
        // EDITE_ADDRESS_REQUEST_CODE. It then reads the new address from data, so data must be
        // non-null on that path.
        switch (resultCode) {
            case EDITE_ADDRESS_REQUEST_CODE:
                Log.e("编辑地址返回","编辑地址返回===》"+resultCode);
                address = (MyAddressEntity) data.getSerializableExtra("myAddressEntity");
                refreshView();
                break;
        }

        String payOrderId = null;
        switch (requestCode) {
            // The discount picker sets the static selection on GiftDetailActivity, so recomputing
            // the view is enough to apply it.
            case SHOW_REQUEST_DISCOUNT:
                refreshView();
                break;
            case SHOW_REQUEST_COUPON: {
                // Coupons change only on RESULT_OK, so cancelling the picker keeps the previous
                // selection and amounts.
                if (resultCode == RESULT_OK) {
                    final DecimalFormat format = new DecimalFormat("##0.00");
                    couponAmount = 0;
                    ArrayList<CanUseCardCouponsEntity> coupons = (ArrayList<CanUseCardCouponsEntity>) data.getSerializableExtra("extra_choiced_coupon");
                    presenter.setCoupons(coupons);
                    if (ObjectUtils.isEmpty(coupons)) {
                        sureorder_coupon_value.setText(couponNum + "张可用");
                        couponDeductionLay.setVisibility(View.GONE);
                        couponAmount = 0;
                    } else {
                        // Example: coupons of 10 and 5.5 sum to 15.5, and the row reads "已选2张
                        // 15.50元".
                        for (CanUseCardCouponsEntity coupon : coupons) {
                            couponAmount = NumberUtils.add(couponAmount, coupon.getAmount());
                        }
                        sureorder_coupon_value.setText("已选" + coupons.size() + "张 " + format.format(couponAmount) + "元");
                        couponDeductionLay.setVisibility(View.VISIBLE);
                    }
                    refreshPrices();
                }
            }
            break;
            // Payment result arrives as a JSON string under the "result" extra. A missing key
            // throws JSONException, leaving that key and any read after it null. payRes is read
            // first.
            case 1356:
                if (data != null) {
                    String payRes = null;
                    String payAmount = null;
                    String payTime = null;
                    try {
                        JSONObject object = new JSONObject(data.getExtras().getString("result"));
                        payRes = object.getString("evvinia_pay_res");
                        payAmount = object.getString("payAmount");
                        payTime = object.getString("payTime");
                        payOrderId = object.getString("payOrderId");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    boolean success = false;
                    if (payRes != null) {
                        // Only the exact value "evvinia_pay_success" counts as paid; anything
                        // else opens the failure screen for orderId.
                        if (payRes.equals("evvinia_pay_success")) {//成功
                            success = true;
                        }
                    }

                    if (success) {
                        CompleteBean gift = new CompleteBean();
                        // The completion screen gets this screen's orderId as both its order id
                        // and its payment id. Contact and address come from the addOrderEntity
                        // built at submit time.
                        gift.payId=gift.orderId=orderId;
                        gift.contact=addOrderEntity.getName() + " " + addOrderEntity.getMobile();

                        gift.projectAlias=addOrderEntity.getProjectAlias();
                        String allAddress = "";

                        if (!StringUtils2.isEmpty(addOrderEntity.getProvinceName())) {
                            allAddress += addOrderEntity.getProvinceName() + " ";
                        }
                        if (!StringUtils2.isEmpty(addOrderEntity.getCityName())) {
                            allAddress += addOrderEntity.getCityName() + " ";
                        }
                        if (!StringUtils2.isEmpty(addOrderEntity.getCountyName())) {
                            allAddress += addOrderEntity.getCountyName() + " ";
                        }
                        if (!StringUtils2.isEmpty(addOrderEntity.getRegionName())) {
                            allAddress += addOrderEntity.getRegionName() + " ";
                        }
                        if (!StringUtils2.isEmpty(addOrderEntity.getAddressDetail())) {
                            allAddress += addOrderEntity.getAddressDetail() + " ";
                        }
                        gift.address=allAddress;

                        try{
                            String amount = payAmount;
                            // The amount comes from the result in fen and is converted to yuan. If
                            // the conversion throws, payAmount stays unset and the completion
                            // screen still opens.
                            gift.payAmount= NumberUtils.fenToYuan(amount);
                        }catch (Exception e) {
                            e.printStackTrace();
                        }
                        CompleteActivity.startFromSureOrder(context, gift, true);
                        activity.finish();
                    } else {
                        Log.e("支付失败", "payOrderId==>" + payOrderId);
                        Log.e("支付失败", "payId==>" + orderId);
                        // The failure screen receives this screen's orderId, not the payOrderId
                        // from the result.
                        PayErrorActivity.start(activity, orderId);
                        finish();
                    }

                    Logger.i("payRes: " + payRes + "  payAmount: " + payAmount + "  payTime: " + payTime + "  payOrderId: " + payOrderId);
                }
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        busDisposable.dispose();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key shows the same confirmation dialog as the title bar. Returning false
        // without calling super stops the key from closing the screen directly.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MessageDialog.create(context).showMessage("亲，请三思而行~", "",
                    "去意已决", "我再想想", true, new MessageDialog.OnMessageActionListener() {
                        @Override
                        public void cancel() {
                            finish();
                        }

                        @Override
                        public void onConfirm() {

                        }
                    });
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void showOrderId(SureOrderIDEntity entity) {
        hideLoading();
        Log.e("提交订单成功","提交订单成功===>");
        Activity instance = StandardHalfActivity.instance;
        if (instance != null) {
            instance.finish();
        }
        orderId = entity.getId();
        int payType = 3;

        Intent intent = new Intent(context, OtherPaymentActivity.class);
        intent.putExtra("pay_type", payType);
        intent.putExtra("isSureorder", true);
        intent.putExtra("gift_order_id", orderId);

        intent.putExtra("totalAmount",  entity.totalAmount);
        if(NumberUtils.parseDoubleOrDefault(entity.saleAmount, 0) != 0) {
            intent.putExtra("saleAmount", entity.saleAmount);
        }
        intent.putExtra("payAmount",  entity.payAmount);

        CompleteBean gift = new CompleteBean();

        gift.payId=gift.orderId=orderId;

        // type becomes "6" when no address was supplied and is empty otherwise.
        gift.type=address == null? "6": "";
        gift.payAmount=entity.payAmount;

        gift.contact=addOrderEntity.getName() + " " + addOrderEntity.getMobile();

        gift.projectAlias=addOrderEntity.getProjectAlias();
        String allAddress = "";

        // Unlike the on-screen address in refreshView, these parts are joined with spaces and the
        // string keeps a trailing space.
        if (!StringUtils2.isEmpty(addOrderEntity.getProvinceName())) {
            allAddress += addOrderEntity.getProvinceName() + " ";
        }
        if (!StringUtils2.isEmpty(addOrderEntity.getCityName())) {
            allAddress += addOrderEntity.getCityName() + " ";
        }
        if (!StringUtils2.isEmpty(addOrderEntity.getCountyName())) {
            allAddress += addOrderEntity.getCountyName() + " ";
        }
        if (!StringUtils2.isEmpty(addOrderEntity.getRegionName())) {
            allAddress += addOrderEntity.getRegionName() + " ";
        }
        if (!StringUtils2.isEmpty(addOrderEntity.getAddressDetail())) {
            allAddress += addOrderEntity.getAddressDetail() + " ";
        }
        gift.address=allAddress;

        intent.putExtra("gift_complate", gift);
        startActivity(intent);

        finish();
    }
}
