/*
 * Shows a paged list of goods that can be bought with points and lets the user exchange one after
 * a confirmation dialog. initParams creates and attaches the presenter, and initData then asks for
 * the user's balance when logged in. showPoints stores that balance and calls
 * xrecyclerview.refresh(), which fires onRefresh and requests page 1. Apart from a user pull, that
 * refresh is the only thing here that starts the first goods load. pageNum and integralBalance are
 * shared across the callbacks: showGoods and showHint read pageNum, and showExchangeResult lowers
 * the local balance after a successful exchange.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.KeyEvent;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.adapter2.IntegralGoodsAdapter;
import com.rallevel.homeplus.entity.mine.ExchangeResultEntity;
import com.rallevel.homeplus.entity.mine.IntegralGoodsEntity;
import com.rallevel.homeplus.event.mine.IntegralUpdateEvent;
import com.rallevel.homeplus.presenter.mine.IntegralPresenter;
import com.rallevel.homeplus.ammeter.recharge.IntegralGoodsView;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.weiget.ChoiceDialog;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import java.util.List;

/**
 * 积分兑换
 */
@NBSInstrumented
public class IntegralMallActivity extends BaseActivity implements IntegralGoodsView {

    @BindView(R.id.xrecyclerview)
    XRecyclerView xrecyclerview;

    /**
     * Created and attached in initParams, then detached in onDestroy, so it must exist before
     * initData calls it.
     */
    private IntegralPresenter presenter;

    private IntegralGoodsAdapter adapter;
    //页码
    private int pageNum;

    /**
     * One dialog is reused for the profile prompt and for both exchange outcomes, so each use
     * resets its buttons and close-button visibility.
     */
    private MessageDialog tipDialog;
    private ChoiceDialog exchangeDialog;
    //用户积分余额
    private long integralBalance;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_mall;
    }

    @Override
    protected void initData() {
        // When logged out, integralBalance stays 0 and showPoints never fires, so every exchange
        // tap fails the balance check.
        if (isLoggedIn()) {
            presenter.loadMyIntegral();
        }
    }

    @Override
    protected void initViews() {
        tipDialog = new MessageDialog(context);
        exchangeDialog = new ChoiceDialog(context);
        xrecyclerview.setLoadingMoreEnabled(true);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(context));
        adapter = new IntegralGoodsAdapter(context, 1);
        // The RecyclerView gets an animated wrapper, while the adapter field keeps the inner
        // adapter that holds items and user points.
        xrecyclerview.setAdapter(AnimationHelper.addSlideInAnimation(xrecyclerview, adapter));
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Page 1 tells showGoods to replace the list rather than append to it.
                pageNum = 1;
                presenter.loadGoods(pageNum);
            }

            @Override
            public void onLoadMore() {
                // The page number is raised before the request; showHint lowers it again if the
                // load fails.
                pageNum++;
                presenter.loadGoods(pageNum);
            }
        });

        adapter.setListener(new IntegralGoodsAdapter.OnPositionClickListener() {
            @Override
            public void onPositionClick(int position) {
                IntegralGoodsEntity goods = adapter.getItem(position);
                //商品剩余库存为0,不允许兑换
                if (goods.leftStoreNum == 0) {
                    // Goods that are out of stock ignore the tap and show no message.
                    return;
                }
                //我的积分不足以兑换当前商品
                if (integralBalance - goods.needPoints < 0) {
                    // A balance of 500 against needPoints of 800 gives -300, so the tap is
                    // silently ignored.
                    return;
                }
                // Only a profile-completion flag of exactly 1 lets the exchange go on; any other
                // value shows a prompt that can open UserInfoEditActivity.
                if (AppApplication.userData.getDataFinish() != 1) {
                    tipDialog.showMessage("亲爱的璞客，您需完善用户资料后，才有优惠卷兑换资格哦！", "", "", "去完善资料", false, new MessageDialog.OnMessageActionListener() {
                        @Override
                        public void onConfirm() {
                            startActivity(new Intent(context, UserInfoEditActivity.class));
                            tipDialog.dismiss();
                        }

                        @Override
                        public void cancel() {
                            tipDialog.dismiss();
                        }
                    });
                    // The close button is shown for this prompt; showExchangeResult hides it
                    // again.
                    tipDialog.setCloseButtonVisible(true);
                    return;
                }
                confirmExchange(goods.id, goods.needPoints, goods.name);
            }
        });
    }

    private void confirmExchange(final long goodsId, final long points, String name) {
        exchangeDialog.showChoice("积分兑换", "是否确定使用" + points + "积分\n 兑换" + name, "取消", "兑换", false, new ChoiceDialog.ChoiceCallback() {
            @Override
            public void onConfirm() {
                showLoading();
                // The loading indicator stays up until showExchangeResult or showNotice hides it.
                presenter.exchangeGoods(goodsId, points);
            }

            @Override
            public void cancel() {
                exchangeDialog.dismiss();
            }
        });
    }

    @Override
    protected void initParams() {
        presenter = new IntegralPresenter();
        presenter.attachView(this);
    }

    @Override
    public void showTip(String message) {
        showToast(message);
        // Failures reported here replace the page with the error layout, unlike showNotice, which
        // only hides the loading indicator.
        loadingLayout.showError();
    }

    @Override
    public void showNotice(String message) {
        hideLoading();
        showToast(message);
    }

    @Override
    public void onDestroy() {
        // Detaching before super.onDestroy stops the presenter from calling back into this
        // finished activity.
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public void showHint(String message) {
        xrecyclerview.refreshComplete();
        // Rolls back the page raised in onLoadMore so the next load-more asks for the same page: a
        // failed page 3 leaves pageNum at 2, and the next scroll requests 3 again.
        if (pageNum > 1) {
            pageNum--;
            xrecyclerview.loadMoreComplete();
        }
        loadingLayout.showError();
        showToast(message);
    }

    @Override
    public void showPoints(long points) {
        this.integralBalance = points;
        adapter.setUserPoints(points);
        // Triggers onRefresh, so every balance update reloads the goods from page 1.
        xrecyclerview.refresh();
    }

    @Override
    public void showGoods(ListResponse<IntegralGoodsEntity> response) {
        List<IntegralGoodsEntity> goodses = response.rows;

        // The empty or content state follows the server's total, not the size of this page.
        if (response.total != 0) {
            loadingLayout.showContent();
        } else {
            loadingLayout.showEmpty();
        }

        if (pageNum == 1) {
            adapter.setItems(goodses);
            xrecyclerview.refreshComplete();
            // Load-more is enabled only while fewer items are shown than the total: with total 25
            // and a first page of 10, it stays on.
            xrecyclerview.setLoadingMoreEnabled(adapter.getItemCount() != response.total);
        } else {
            adapter.addItems(goodses);
            // Once appended pages bring the count to the total (for example 10+10+5 = 25),
            // load-more is switched off for good.
            if (adapter.getItemCount() == response.total) {
                xrecyclerview.setNoMore(true);
            } else {
                xrecyclerview.loadMoreComplete();
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showExchangeResult(ExchangeResultEntity result, final long needPoint) {
        hideLoading();
        // The update event is posted whether or not the exchange succeeded.
        RxBus.getInstance().post(new IntegralUpdateEvent());
        if ("00".equals(result.retCode)) {
            // On success the balance is lowered locally instead of being reloaded: 1000 minus 300
            // leaves 700 for the adapter.
            integralBalance = integralBalance - needPoint;
            adapter.setUserPoints(integralBalance);
            final String objectsType = result.objectsType;
            tipDialog.showMessage("兑换成功", "左三圈，有三圈，挥挥手指，又省一笔\n我真是太棒了！", "关闭", "立即查看", false, new MessageDialog.OnMessageActionListener() {
                @Override
                public void onConfirm() {
                    //优惠券
                    if ("11".equals(objectsType)) {
                        // Type "11" starts MyCouponActivity, "12" starts MyStoredCardActivity, and
                        // any other type does nothing; this branch does not dismiss the dialog.
                        startActivity(new Intent(context, MyCouponActivity.class));
                        //储值卡
                    } else if ("12".equals(objectsType)) {
                        startActivity(new Intent(context, MyStoredCardActivity.class));
                    }
                }

                @Override
                public void cancel() {
                    tipDialog.dismiss();
                }
            });
        } else {
            tipDialog.showMessage(result.retMsg, "", "", "好哒", false, new MessageDialog.OnMessageActionListener() {
                @Override
                public void onConfirm() {
                    tipDialog.dismiss();
                }

                @Override
                public void cancel() {
                    tipDialog.dismiss();
                }
            });
        }
        // Runs after both branches, so neither result dialog offers a close button.
        tipDialog.setCloseButtonVisible(false);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // These lifecycle overrides only wrap the superclass calls in NBS instrumentation hooks.
        NBSTraceEngine.startTracing(IntegralMallActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, IntegralMallActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(IntegralMallActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(IntegralMallActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(IntegralMallActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(IntegralMallActivity.class.getName());
        super.onStop();
    }
}
