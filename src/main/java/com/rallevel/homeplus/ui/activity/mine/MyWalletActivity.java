/*
 * Wallet screen built as a pull-to-refresh list whose header shows the balance, the bankcard,
 * coupon and stored-card counts, and buttons to the related screens. The header's text views are
 * found in the inflated header during initParams, not bound by ButterKnife, so they are null until
 * then. The presenter loads data on first show and on refresh, and reports through
 * showBalanceAndFee, showCount, showBankcards and onError. Two RxBus subscriptions keep the screen
 * current: a balance event sets the balance text directly, and a bankcard change reloads the
 * cards. Both are disposed in onDestroy. The first card in the latest list decides where the
 * withdraw button leads.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.adapter2.ProfitAndExpenseAdapter;
import com.rallevel.homeplus.entity.mine.BalanceAndFeeEntity;
import com.rallevel.homeplus.entity.mine.BankcardEntity;
import com.rallevel.homeplus.event.user.BalanceEvent;
import com.rallevel.homeplus.event.mine.BankcardChangedEvent;
import com.rallevel.homeplus.presenter.mine.WalletPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.ui.fragment.mine.MyFragment;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.ammeter.recharge.BalanceAndFeeView;
import com.rallevel.homepluslib.utils.RxBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.List;

/**
 * 我的钱包
 */
@NBSInstrumented
public class MyWalletActivity extends BaseActivity implements BalanceAndFeeView, View.OnClickListener {

    @BindView(R.id.activity_my_wallet_rv)
    XRecyclerView rv;

    /**
     * Header views, assigned in initParams from the inflated header rather than by binding.
     */
    TextView balanceView;
    TextView bankcardCountView;
    TextView ticketCountView;
    TextView cardCountView;

    private WalletPresenter presenter;

    private Disposable balanceSubscription;
    private Disposable refreshSubscription;

    /**
     * The first card from the latest showBankcards call. It is null when that list was empty or
     * before any list arrives, and the withdraw click reads it.
     */
    private BankcardEntity bankcard;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected void initParams() {
        // Only pull-to-refresh is used, so the onLoadMore callback below is left empty.
        rv.setLoadingMoreEnabled(false);

        rv.setLayoutManager(new LinearLayoutManager(this));
        ProfitAndExpenseAdapter adapter = new ProfitAndExpenseAdapter(this, 2);
        rv.setAdapter(AnimationHelper.addSlideInAnimation(rv, adapter));

        // The header is inflated without a parent and added as the list's header, so it scrolls
        // with the list.
        View headerView = View.inflate(context, R.layout.header_my_wallet, null);
        rv.addHeaderView(headerView);

        balanceView = headerView.findViewById(R.id.header_my_wallet_balance);
        bankcardCountView = headerView.findViewById(R.id.header_my_wallet_bankcard_count);
        ticketCountView = headerView.findViewById(R.id.header_my_wallet_ticket_count);
        cardCountView = headerView.findViewById(R.id.header_my_wallet_card_count);

        // All six header buttons share the onClick below, which dispatches on the view id.
        headerView.findViewById(R.id.header_my_wallet_withdraw).setOnClickListener(this);
        headerView.findViewById(R.id.header_my_wallet_bankcard).setOnClickListener(this);
        headerView.findViewById(R.id.header_my_wallet_ticket).setOnClickListener(this);
        headerView.findViewById(R.id.header_my_wallet_card).setOnClickListener(this);
        headerView.findViewById(R.id.header_my_wallet_back).setOnClickListener(this);
        headerView.findViewById(R.id.header_my_wallet_details).setOnClickListener(this);

        rv.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads everything. The spinner is stopped by refreshComplete in
                // showBankcards or onError.
                MyWalletActivity.this.presenter.loadData(true);
            }

            @Override
            public void onLoadMore() {
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Whenever a BalanceEvent is posted, the balance text is set to its value. A null balance
        // leaves the current text unchanged.
        balanceSubscription = RxBus.getInstance().observe(BalanceEvent.class).subscribe(new Consumer<BalanceEvent>() {
            @Override
            public void accept(BalanceEvent balanceEvent) throws Exception {

                BigDecimal balance = balanceEvent.balance;
                if (balance != null) {

                    MyWalletActivity.this.balanceView.setText(String.valueOf(balance));
                }
            }
        });

        // A bankcard change reloads only the card list, which refreshes the card count and the
        // withdraw target but not the balance or the other counts.
        refreshSubscription = RxBus.getInstance().observe(BankcardChangedEvent.class).subscribe(new Consumer<BankcardChangedEvent>() {
            @Override
            public void accept(BankcardChangedEvent bankcardChangedEvent) throws Exception {
                MyWalletActivity.this.presenter.loadBankcards();
            }
        });
    }

    @Override
    protected void initData() {
        // Without a login nothing is loaded and the header keeps its layout defaults.
        if (ensureLogin()) {
            presenter.loadData(true);
        }
    }

    @Override
    protected void initPresenter() {

        // The view must be attached before initData's loadData call, so that the results have a
        // view to reach.
        this.presenter = new WalletPresenter();
        this.presenter.attachView(this);
    }

    @Override
    public void onError(String errorCode, String e) {

        handleError(errorCode, e);

        // Stops the refresh spinner on failure. Otherwise it would stay visible, because only
        // showBankcards ends it on success.
        rv.refreshComplete();
    }

    @Override
    public void showCount(MyFragment.Count count) {

        // The count views become visible only once counts have arrived.
        ticketCountView.setVisibility(View.VISIBLE);
        ticketCountView.setText(String.valueOf(count.ticketNum));
        cardCountView.setVisibility(View.VISIBLE);
        cardCountView.setText(String.valueOf(count.cardNum));
    }

    @Override
    public void showBalanceAndFee(BalanceAndFeeEntity entity) {

        // The balance is skipped if the header has not been built yet or no entity was returned.
        if (balanceView == null || entity == null) {
            return;
        }

        balanceView.setText(String.valueOf(entity.balance));
    }

    @Override
    public void showBankcards(List<BankcardEntity> list) {

        // For example, two cards show "2" and keep the first card as the withdraw target, while an
        // empty list shows "0" and clears the target.
        bankcardCountView.setVisibility(View.VISIBLE);
        bankcardCountView.setText(String.valueOf(list.size()));

        if (list.size() > 0) {
            bankcard = list.get(0);
        } else {
            bankcard = null;
        }

        rv.refreshComplete();
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.header_my_wallet_back://返回
                finish();
                break;
            case R.id.header_my_wallet_bankcard://我的银行卡
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.MY_WALLET_PAGE.getPageName(), "我的银行卡", "我的银行卡");
                startActivity(new Intent(this, BankcardActivity.class));

                break;
            case R.id.header_my_wallet_ticket://我的优惠券
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.MY_WALLET_PAGE.getPageName(), "我的优惠券", "我的优惠券");
                startActivity(new Intent(context, MyCouponActivity.class));

                break;
            case R.id.header_my_wallet_card://我的储值卡
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.MY_WALLET_PAGE.getPageName(), "我的储值卡", "我的储值卡");
                startActivity(new Intent(context, MyStoredCardActivity.class));

                break;

            case R.id.header_my_wallet_withdraw://提现
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.MY_WALLET_PAGE.getPageName(), "提现", "提现");

                final Intent intent;
                // Without a known card, withdraw opens the add-bankcard screen. With one, the card
                // is passed to the withdraw screen under the extra key "bankcard_info".
                if (bankcard == null) {
                    intent = new Intent(this, BankcardAddActivity.class);
                    startActivity(intent);

                } else {
                    intent = new Intent(this, WithdrawActivity.class);
                    intent.putExtra("bankcard_info", bankcard);
                    startActivity(intent);
                }

                break;
            case R.id.header_my_wallet_details://明细
                SensorDataHelper.instance.trackAppClick(SensorDataHelper.SensorPropertyPage.MY_WALLET_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.HEADER_MODULE.getModuleName(), "收支明细");

                startActivity(new Intent(this, MyWalletDetailsActivity.class));
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The presenter is detached and both bus subscriptions are disposed, so no later callback
        // or event touches this activity's views. Each isDisposed check skips a subscription that
        // has already ended.
        presenter.detachView();

        if (!balanceSubscription.isDisposed()) {
            balanceSubscription.dispose();
        }
        if (!refreshSubscription.isDisposed()) {
            refreshSubscription.dispose();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(MyWalletActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, MyWalletActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(MyWalletActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(MyWalletActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(MyWalletActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(MyWalletActivity.class.getName());
        super.onStop();
    }
}
