/*
 * Screen for applying for a refund on one order, opened either with an order detail or with an
 * existing refund detail as an Intent extra. initViews takes whichever extra is present and fills
 * in the goods summary, contact and amount. From then on, exactly one of orderDetail and
 * refundDetail is non-null, and later steps branch on that. The user must pick a reason, and may
 * type a remark of up to 250 characters and attach pictures through PictureUploadPresenter.
 * Submitting uploads the pictures first; the presenter's onUploadFinished callback then sends the
 * refund request with the uploaded addresses. On success, an OrderPageCloseEvent is posted,
 * MyRefundActivity is opened and this screen finishes.
 */
package com.rallevel.homeplus.ui.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.service.PictureGridAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.impl.GiftFlexValuesDao;
import com.rallevel.homeplus.entity.mine.OrderDetailEntity;
import com.rallevel.homeplus.entity.mine.OrderGoodsEntity;
import com.rallevel.homeplus.entity.mine.RefundDetailEntity;
import com.rallevel.homeplus.entity.others.GiftFlexValuesEntity;
import com.rallevel.homeplus.entity.service.UpdatePictureEntity;
import com.rallevel.homeplus.event.order.OrderPageCloseEvent;
import com.rallevel.homeplus.presenter.PictureUploadPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.FlexValueUtils;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.view.others.TaskRefreshView;
import com.rallevel.homeplus.weiget.HorizontalLineTextView;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.CircleImageView;
import com.rallevel.homepluslib.widget.dialog.PhotoPreviewDialog;
import com.rallevel.homepluslib.widget.dialog.ChoiceListDialog;
import com.rallevel.homepluslib.widget.dialog.PictureChoiceDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 申请退款
 */
@NBSInstrumented
public class RefundApplyActivity extends BaseActivity implements TaskRefreshView {

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.order_detail_goods_name)
    TextView orderDetailGoodsName;
    @BindView(R.id.order_detail_goods_attrs)
    TextView orderDetailGoodsAttrs;
    @BindView(R.id.order_detail_goods_count)
    TextView orderDetailGoodsCount;
    @BindView(R.id.order_detail_hotel_time)
    TextView orderDetailHotelTime;
    @BindView(R.id.order_detail_hotel_long)
    TextView orderDetailHotelLong;
    @BindView(R.id.order_detail_hotel_ll)
    LinearLayout orderDetailHotelLl;
    @BindView(R.id.order_detail_goods_amount)
    HorizontalLineTextView orderDetailGoodsAmount;
    @BindView(R.id.order_detail_sale_amount)
    TextView orderDetailSaleAmount;
    @BindView(R.id.order_detail_shop_name)
    TextView orderDetailShopName;
    @BindView(R.id.order_detail_goods_img)
    ImageView orderDetailGoodsImg;
    @BindView(R.id.refund_remark_num)
    TextView refundRemarkNum;
    @BindView(R.id.refund_remark)
    EditText refundRemark;
    @BindView(R.id.refund_name)
    TextView refundName;
    @BindView(R.id.refund_phone)
    TextView refundPhone;
    @BindView(R.id.refund_reason)
    TextView refundReason;
    @BindView(R.id.refund_way)
    TextView refundWay;
    @BindView(R.id.refund_money)
    TextView refundMoney;

    @BindView(R.id.order_detail_shop_civ)
    CircleImageView orderDetailShopCiv;

    private PictureGridAdapter pictureAdapter;
    /**
     * Must agree with the LengthFilter(250) and the literal "250" used in bindViewListeners;
     * changing the limit means changing all three.
     */
    private int maxRemarkLength = 250;
    /**
     * Last counter text built by the watcher, written to refundRemarkNum at the end of every
     * afterTextChanged call.
     */
    private String remarkCountText;
    /**
     * Set before the truncating setText. That setText fires the watcher again with 250 characters,
     * so the nested call takes the else branch and clears the flag.
     */
    private boolean remarkTruncated = false;

    private List<GiftFlexValuesEntity> reasonList;
    /**
     * Null until a reason is picked in the dialog; submitRefund refuses to continue while it is
     * empty.
     */
    private String refundReasonText;
    /**
     * In order mode this comes from the first goods item, so it stays null when itemList is null
     * or empty. In refund mode it is copied from refundDetail.
     */
    private String orderId;

    private PictureUploadPresenter pictureManager;
    /**
     * After initViews, exactly one of this and refundDetail is set, and submitRefundApply relies
     * on that to pick the contact fields.
     */
    private OrderDetailEntity orderDetail;
    private RefundDetailEntity refundDetail;

    /**
     * With FLAG_ACTIVITY_CLEAR_TOP, an instance of this activity already in the task is brought
     * forward and the activities above it are cleared.
     */
    public static void startWithOrder(Context activity, OrderDetailEntity orderDetail) {
        Intent intent = new Intent(activity, RefundApplyActivity.class);
        intent.putExtra("order_detail", orderDetail);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    public static void startWithRefund(Context activity, RefundDetailEntity refundDetail) {
        Intent intent = new Intent(activity, RefundApplyActivity.class);
        intent.putExtra("refund_detail", refundDetail);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_refund_apply;
    }

    @Override
    protected void initViews() {
        // The order extra is checked first. With neither extra the activity finishes, and the
        // return skips all view setup.
        if (getIntent().hasExtra("order_detail")) {
            orderDetail = (OrderDetailEntity) getIntent().getSerializableExtra("order_detail");
        } else if (getIntent().hasExtra("refund_detail")) {
            refundDetail = (RefundDetailEntity) getIntent().getSerializableExtra("refund_detail");
        } else {
            finish();
            return;
        }
        LinearLayoutManager manager = new LinearLayoutManager(context);
        mRecyclerview.setLayoutManager(manager);
        // Lays the attached pictures out in a single horizontal row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);

        pictureAdapter = new PictureGridAdapter(context);
        mRecyclerview.setAdapter(pictureAdapter);

        if (orderDetail != null) {
            // An empty logo URL falls back to the bundled default store image instead of starting
            // a load.
            if (TextUtils.isEmpty(orderDetail.storeLogoUrl)) {
                orderDetailShopCiv.setImageResource(R.drawable.default_store_76);
            } else {
                ImageLoader2.loadDiskCached(context, AppNavigator.toWebUrl(orderDetail.storeLogoUrl), orderDetailShopCiv);
            }
            orderDetailShopName.setText(orderDetail.storeName);

            orderDetailHotelLl.setVisibility(View.GONE);
            List<OrderGoodsEntity> itemList = orderDetail.itemList;
            // Only the first goods item is displayed, even when the order has several.
            if (itemList != null && itemList.size() != 0) {
                OrderGoodsEntity itemVo = orderDetail.itemList.get(0);
                orderId = itemVo.orderId;
                ImageLoader2.loadObjectDefault(context, AppNavigator.toWebUrl(itemVo.goodsImageUrl), this.orderDetailGoodsImg);
                orderDetailGoodsName.setText(itemVo.goodsAlias);
                orderDetailGoodsAttrs.setText(itemVo.goodsAttrs);
                // Count and prices are prefixed for display; for example, goodsCount 2 shows as
                // "X2" and marketPrice 99 as "¥99".
                orderDetailGoodsCount.setText("X" + itemVo.goodsCount);
                orderDetailGoodsAmount.setText("¥" + itemVo.marketPrice);
                orderDetailSaleAmount.setText("¥" + itemVo.goodsAmount);
                // Only orders of type "4" show the check-in row. The two dates are joined by "至",
                // and the nights count gets "晚" appended, for example "X3晚".
                if (TextUtils.equals(orderDetail.type, "4")) {
                    this.orderDetailHotelLl.setVisibility(View.VISIBLE);
                    this.orderDetailHotelTime.setText(DateUtils.formatDate(itemVo.checkInDate, new String[]{"yyyy/MM/dd"}) + "至" + DateUtils.formatDate(itemVo.checkOutDate, new String[]{"yyyy/MM/dd"}));
                    this.orderDetailHotelLong.setText("X" + itemVo.checkInDays + "晚");
                }
            }

            // Type "4" orders take the contact from the order itself; all other types read it from
            // distributionVo.
            if (TextUtils.equals(orderDetail.type, "4")) {
                refundName.setText(orderDetail.contactName);
                refundPhone.setText(orderDetail.contactMobile);
            } else {
                refundName.setText(orderDetail.distributionVo.name);
                refundPhone.setText(orderDetail.distributionVo.mobile);
            }
            refundWay.setText("原路退回");
            // The refund amount shown is the order's full payAmount.
            refundMoney.setText("¥" + orderDetail.payAmount);

        } else {
            // Refund mode: refundDetail is non-null here because initViews returned early when
            // neither extra was present.
            if (TextUtils.isEmpty(refundDetail.storeLogoUrl)) {
                orderDetailShopCiv.setImageResource(R.drawable.default_store_76);
            } else {
                ImageLoader2.loadDiskCached(context, AppNavigator.toWebUrl(refundDetail.storeLogoUrl), orderDetailShopCiv);
            }
            orderDetailShopName.setText(refundDetail.storeName);

            // orderId is taken from the refund record directly, so it does not depend on itemList
            // being non-empty.
            orderId = refundDetail.orderId;
            orderDetailHotelLl.setVisibility(View.GONE);
            List<RefundDetailEntity.ItemListBean> itemList = refundDetail.itemList;
            if (itemList != null && itemList.size() != 0) {
                RefundDetailEntity.ItemListBean itemVo = refundDetail.itemList.get(0);
                ImageLoader2.loadObjectDefault(context, AppNavigator.toWebUrl(itemVo.goodsImageUrl), this.orderDetailGoodsImg);
                orderDetailGoodsName.setText(itemVo.goodsAlias);
                orderDetailGoodsAttrs.setText(itemVo.goodsAttrs);
                orderDetailGoodsCount.setText("X" + itemVo.goodsCount);
                orderDetailGoodsAmount.setText("¥" + itemVo.marketPrice);
                orderDetailSaleAmount.setText("¥" + itemVo.goodsAmount);
                // The refund record keeps the order type in orderType rather than type, but the
                // same "4" rule decides whether the check-in row appears.
                if (TextUtils.equals(refundDetail.orderType, "4")) {
                    this.orderDetailHotelLl.setVisibility(View.VISIBLE);
                    this.orderDetailHotelTime.setText(DateUtils.formatDate(itemVo.checkInDate, new String[]{"yyyy/MM/dd"}) + "至" + DateUtils.formatDate(itemVo.checkOutDate, new String[]{"yyyy/MM/dd"}));
                    this.orderDetailHotelLong.setText("X" + itemVo.checkInDays + "晚");
                }
            }
            // In refund mode, the contact always comes from the member fields, whatever the order
            // type.
            refundName.setText(refundDetail.memberName);
            refundPhone.setText(refundDetail.memberMobile);
            refundWay.setText("原路退回");
            refundMoney.setText("¥" + refundDetail.paidAmount);
        }
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        // The counter starts at "0" before anything is typed.
        refundRemarkNum.setText(String.format(getResources().getString(R.string.refund_contact_remarks_num), "0"));
        // The filter caps typed or pasted text at 250 characters before the watcher sees it.
        refundRemark.setFilters(new InputFilter[]{new InputFilter.LengthFilter(250)});
        refundRemark.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, a 37-character remark takes the else branch and the counter is
                // formatted with "37".
                int length = s.toString().length();
                if (length > maxRemarkLength) {
                    if (!remarkTruncated) {
                        remarkTruncated = true;
                        // Cuts the text to the first maxRemarkLength characters, sets the counter
                        // to the maximum and shows an error message.
                        refundRemark.setText(s.toString().substring(0, maxRemarkLength));
                        remarkCountText = String.format(getResources().getString(R.string.refund_contact_remarks_num), "250");
                        showErrorCode(R.string.refund_contact_remarks_count_error);
                    }
                } else {
                    remarkCountText = String.format(getResources().getString(R.string.refund_contact_remarks_num), length + "");
                    remarkTruncated = false;
                }
                refundRemarkNum.setText(remarkCountText);
            }
        });

        // Each picture action goes through pictureManager, and the adapter is then given its
        // current list, so the grid mirrors the presenter's state.
        pictureAdapter.setListener(new PictureGridAdapter.OnPictureActionListener() {
            @Override
            public void onAddClick() {
                showPicturePicker();
            }

            @Override
            public void onDeleteClick(UpdatePictureEntity picture, int position) {
                pictureManager.removePicture(picture);
                pictureAdapter.setPictures(pictureManager.getPictures());
            }

            @Override
            public void onPictureClick(UpdatePictureEntity picture, int position) {
                // The preview receives every picture path plus the tapped position, so it can open
                // on that picture.
                PhotoPreviewDialog dialog = PhotoPreviewDialog.create(context);
                dialog.setImages(pictureManager.getPaths(), position);
            }
        });
    }

    @Override
    protected void initParams() {
        // Refund reasons are read from the local lookup table by type code; their order sets the
        // dialog's indexes.
        reasonList = new GiftFlexValuesDao(getDatabaseHelper()).queryByType("82001");
        // This activity is passed in as the TaskRefreshView, so the upload outcome comes back
        // through onUploadFinished or onUploadFailed.
        pictureManager = new PictureUploadPresenter(this);
    }

    @OnClick({R.id.refund_reason_layout, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.refund_reason_layout:
                // The names are built from reasonList in the same order, so selectedIndex maps
                // straight onto this list.
                final List<String> reasons = FlexValueUtils.getGiftNames(reasonList);
                final ChoiceListDialog dialog = new ChoiceListDialog(this);
                dialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int selectedIndex) {
                        // The chosen name is both shown and kept for the request. The text color
                        // turns black, marking the field as filled in.
                        refundReasonText = reasons.get(selectedIndex);
                        refundReason.setText(refundReasonText);
                        refundReason.setTextColor(getResources().getColor(R.color.black_primary));
                        dialog.stopScrolling();
                    }
                });
                dialog.showItems(reasons);
                break;
            case R.id.submit:
                submitRefund();
                break;
        }
    }

    private void submitRefund() {
        // A reason is the only required input; the remark and pictures may be empty.
        if (TextUtils.isEmpty(refundReasonText)) {
            ToastUtils.showShort("请选择退款原因");
            return;
        }
        // The loading state stays up until onUploadFailed or the refund request's callback hides
        // it.
        showLoading();
        // Starts uploading every attached picture; submitRefundApply runs only after
        // onUploadFinished arrives.
        pictureManager.uploadAll(className);
    }

    private void showPicturePicker() {
        PictureChoiceDialog dialog = PictureChoiceDialog.create(context);
        dialog.setListener(new PictureChoiceDialog.OnPictureChoiceListener() {
            @Override
            public void onCamera() {
                // The camera shot is saved under a name built from the current time in
                // milliseconds, and its path is added to the attached pictures.
                requestCamera(System.currentTimeMillis() + ".png", new PathCallback() {
                    @Override
                    public void onPathResult(String path) {
                        pictureManager.addPicture(path);
                        pictureAdapter.setPictures(pictureManager.getPictures());
                    }
                });
            }

            @Override
            public void onAlbum() {
                // The album picker opens with the current paths preselected and a limit of 5. The
                // result replaces the whole set, so any picture left out of the returned selection
                // is dropped.
                pickImages(pictureManager.getPaths(), 5, new ImagesCallback() {
                    @Override
                    public void onImagesSelected(List<String> paths) {
                        pictureManager.clear();
                        pictureManager.addPictures(paths);
                        pictureAdapter.setPictures(pictureManager.getPictures());
                    }
                });
            }
        });
        dialog.showDialog();
    }

    @Override
    public void onUploadFinished() {
        // Collects the uploaded addresses in the same order as the attached pictures.
        List<UpdatePictureEntity> pictures = pictureManager.getPictures();
        List<String> fullPicture = new ArrayList<>();
        for (UpdatePictureEntity picture : pictures) {
            fullPicture.add(picture.getAliyunAddress());
        }
        submitRefundApply(fullPicture);
    }

    /**
     * Builds the request body from orderId, the contact, the chosen reason, the trimmed remark and
     * the uploaded image addresses.
     */
    private void submitRefundApply(List<String> pictureList) {
        HashMap<String, Object> requestMap = new HashMap<>();
        requestMap.put("orderId", orderId);
        // Picks the contact with the same rules initViews used for display, so the submitted
        // contact matches what the form shows.
        if (orderDetail != null) {
            if (TextUtils.equals(orderDetail.type, "4")) {
                requestMap.put("contactName", orderDetail.contactName);
                requestMap.put("contactMobile", orderDetail.contactMobile);
            } else {
                requestMap.put("contactName", orderDetail.distributionVo.name);
                requestMap.put("contactMobile", orderDetail.distributionVo.mobile);
            }
        } else {
            requestMap.put("contactName", refundDetail.memberName);
            requestMap.put("contactMobile", refundDetail.memberMobile);
        }

        requestMap.put("refundReason", refundReasonText);
        requestMap.put("applyDetail", refundRemark.getText().toString().trim());
        requestMap.put("imageList", pictureList);
        showLoading();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.createRefundUrl, this, requestMap, new HttpCallback<BaseResponse<Object>>() {
            @Override
            public void onSuccess(BaseResponse<Object> objectBaseResponse, Call call, Response response) {
                hideLoading();
                showToast("提交退款申请成功");
                // Tells subscribers listening for OrderPageCloseEvent that the refund was filed,
                // before moving on to the refund list and closing this screen.
                RxBus.getInstance().post(new OrderPageCloseEvent());
                startActivity(new Intent(context, MyRefundActivity.class));
                finish();
            }

            @Override
            public void onError(String code, String message) {
                hideLoading();
                // On failure the form stays open with its input intact, so the user can submit
                // again.
                handleErrorCode(code, message, false);
            }
        });
    }

    @Override
    public void onUploadFailed(String code, String message) {
        // A failed upload hides the loading state, and no refund request is sent.
        hideLoading();
        handleErrorCode(code, message, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps the super call with begin and end tracing hooks; the
        // screen's own behavior lives in the template methods above.
        NBSTraceEngine.startTracing(RefundApplyActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();

    }

    @Override
    protected void onStart() {

        NBSApplicationStateMonitor.getInstance().activityStarted(RefundApplyActivity.class.getName());
        super.onStart();

        NBSAppInstrumentation.activityStartEndIns();

    }

    @Override
    protected void onResume() {

        NBSAppInstrumentation.activityResumeBeginIns(RefundApplyActivity.class.getName());
        super.onResume();

        NBSAppInstrumentation.activityResumeEndIns();

    }

    @Override
    protected void onRestart() {

        NBSAppInstrumentation.activityRestartBeginIns(RefundApplyActivity.class.getName());
        super.onRestart();

        NBSAppInstrumentation.activityRestartEndIns();

    }

    @Override
    protected void onStop() {

        NBSApplicationStateMonitor.getInstance().activityStopped(RefundApplyActivity.class.getName());
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, RefundApplyActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }
}
