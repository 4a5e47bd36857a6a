/*
 * Shows the per-night stock of a hotel booking with a total price. initViews builds the list
 * either from order-detail check-in entries or from the selected stock list scaled by room count.
 * It passes that list to HotelStockAdapter and sums the prices into the detailMoney label. Both
 * buttons just close the screen.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.gift.HotelStockAdapter;
import com.rallevel.homeplus.entity.gift.HotelStockEntity;
import com.rallevel.homeplus.entity.mine.OrderGoodsEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

@NBSInstrumented
public class CheckInHalfActivity extends BaseActivity {

    @BindView(R.id.detailMoney)
    TextView detailMoney;
    /**
     * Room count, read as a string from the "housenum" extra; it is also passed to the adapter and
     * parsed as a BigDecimal multiplier.
     */
    private String houseNum;

    @BindView(R.id.listview)
    ListView listview;
    private HotelStockAdapter stockAdapter;
    private List<HotelStockEntity> stockList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_checkin_half;
    }

    @Override
    protected void initParams() {
    }

    @Override
    protected void initViews() {

        Intent intent = getIntent();
        houseNum = intent.getStringExtra("housenum");

        stockList = (List<HotelStockEntity>) intent.getSerializableExtra("selectStockList");

        // The order-detail branch is used only when no room count was supplied and the
        // "orderDetailStock" extra exists; otherwise "selectStockList" and "housenum" must both be
        // present and numeric.
        if(TextUtils.isEmpty(houseNum) && intent.hasExtra("orderDetailStock")){
            List<OrderGoodsEntity.CheckInBean> timeList = (List<OrderGoodsEntity.CheckInBean>) intent.getSerializableExtra("orderDetailStock");
            stockList=new ArrayList<>();
            // Passed to the adapter as the count label. It ends up as the count of the last
            // check-in entry, or stays "1" if the list is empty.
            String countText = "1";
            for (OrderGoodsEntity.CheckInBean checkInBean : timeList) {
                stockList.add(new HotelStockEntity(checkInBean.checkInDate,checkInBean.count,checkInBean.amount));
                countText=checkInBean.count+"";
            }
            // Entries built from order data are not multiplied by a room count here, unlike the
            // other branch.
            stockAdapter = new HotelStockAdapter(context, countText);
        }else {
            // prices are per room, scale them by the number of rooms
            for (HotelStockEntity stock : stockList) {
                // new BigDecimal(houseNum) throws if houseNum is not a number. For example, price
                // 199.00 with houseNum "2" becomes 398.00, and this changes the entries in place.
                stock.price = stock.price.multiply(new BigDecimal(houseNum));
            }
            stockAdapter = new HotelStockAdapter(context, houseNum);
        }
        listview.setAdapter(stockAdapter);
        stockAdapter.setStockList(stockList);


        // The total is the plain sum of the stored prices, so in the selection branch it already
        // includes the room count. For example, 398.00 + 300.00 is shown as "¥698.00", with
        // BigDecimal keeping the scale.
        BigDecimal money = BigDecimal.ZERO;

        for (HotelStockEntity stock : stockList) {
            money=money.add( stock.price);
        }
        detailMoney.setText("¥"+money);
    }

    @OnClick({R.id.back, R.id.confirm})
    public void onViewClicked(View view) {
        // Back and confirm both simply finish the screen; confirming returns no result.
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.confirm:
                finish();
                break;
        }
    }

    @Override
    protected void initData() {

    }

    /**
     * Each lifecycle override below wraps its super call in tracing hooks and adds nothing else.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(CheckInHalfActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, CheckInHalfActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(CheckInHalfActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(CheckInHalfActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(CheckInHalfActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(CheckInHalfActivity.class.getName());
        super.onStop();
    }
}
