/*
 * Shows the order center: a ViewPager of four order-list fragments under a tab indicator, built in
 * initData only after a login check passes. Order actions arrive as ActionBean events on RxBus.
 * handleAction maps each action type to an API URL, sends it through OrderPresenter and then
 * refreshes the showing tab, while type 14 opens the payment screen and saves the order details in
 * fields. onActivityResult reads the payment result and opens a success or an error screen from
 * those saved fields. Subscriptions and the presenter are released in onDestroy.
 */
package com.rallevel.homeplus.ui.order;

import com.rallevel.homeplus.R;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.Space;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.ui.activity.gift.PayErrorActivity;
import com.rallevel.homeplus.ui.activity.service.OtherPaymentActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.ScreenUtils2;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订单页面
 */
@NBSInstrumented
public class OrderActivity extends BaseActivity {

  /**
   * Set true in initViews and false in onDestroy, so other code can check whether an instance
   * exists between those two points.
   */
  public static boolean sAlive = false;
  @BindView(R.id.mIndicatorView)
  MagicIndicator mMagicIndicator;
  @BindView(R.id.viewPager)
  ViewPager mViewPager;
  @BindView(R.id.holdView)
  Space mHoldView;

  @BindView(R.id.tv_title_center)
  protected TextView mTVTitleCenter;
  @BindView(R.id.tv_title_right)
  protected TextView mTVTitleRight;

  /**
   * Index of the last selected page: onPageSelected uses it to find the page being left, and
   * onResume uses it to find the page to notify.
   */
  private int mCurrentPage = 0;
  /**
   * Stays false until the first onPause and is never reset, so onResume skips the refresh on the
   * first resume only.
   */
  private boolean mPaused = false;
  private OrderPresenter mPresenter;
  private Disposable mActionSubscription;
  private Disposable mPageSubscription;
  private OrderPagerAdapter mPagerAdapter;
  /**
   * mOrderId through mExtra are written by handlePayAction and read back by onActivityResult to
   * fill the success page data.
   */
  private String mOrderId;
  private String mOrderName;
  private String mOrderDesc;
  private String mExtra;

  /**
   * 初始化分页和指示器
   */
  private void initPager() {
    // Titles come from a string array resource and are paired by index with the four fragments;
    // the navigator's tab count and the offscreen limit both use the title count.
    String[] allArray = getResources().getStringArray(R.array.order_title2);
    final List<String> titles = new ArrayList<>(Arrays.asList(allArray));
    final ArrayList<Fragment> fragments = new ArrayList<>();
    // Each fragment gets a status argument; the all-orders tab passes an empty string.
    fragments.add(AllOrderFragment.newInstance(""));
    fragments.add(RefundOrderFragment.newInstance("2"));
    fragments.add(PendingOrderFragment.newInstance("3"));
    fragments.add(CompletedOrderFragment.newInstance("4"));

    mPagerAdapter = new OrderPagerAdapter(getSupportFragmentManager(), titles, fragments);
    mViewPager.setAdapter(mPagerAdapter);
    // Allowing as many offscreen pages as there are titles keeps every tab's fragment alive, so
    // switching tabs does not recreate them.
    mViewPager.setOffscreenPageLimit(titles.size());

    CommonNavigator commonNavigator = new CommonNavigator(this);
    // Adjust mode spreads the tab titles over the indicator's full width instead of letting them
    // scroll.
    commonNavigator.setAdjustMode(true);
    commonNavigator.setAdapter(new CommonNavigatorAdapter() {
      @Override
      public int getCount() {
        return titles.size();
      }

      @Override
      public IPagerTitleView getTitleView(Context context, final int position) {
        SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
        simplePagerTitleView.setText(titles.get(position));
        simplePagerTitleView.setNormalColor(getResources().getColor(R.color.color_757575));
        simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.color_008afe));
        simplePagerTitleView.setTextSize(14.0F);
        simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
          @Override
          @SensorsDataInstrumented
          public void onClick(View view) {
            NBSActionInstrumentation.onClickEventEnter(view, this);
            // Tapping a title jumps to its page without animation; the page listener below then
            // handles the visible/invisible switch.
            mViewPager.setCurrentItem(position, false);
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
          }
        });
        return simplePagerTitleView;
      }

      @Override
      public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // MODE_EXACTLY draws the underline at the fixed 30dp width set next, 2dp high, instead of
        // matching each title's width.
        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
        indicator.setLineWidth(ScreenUtils2.dp2px(context, 30));
        indicator.setLineHeight(ScreenUtils2.dp2px(context, 2));
        indicator.setColors(getResources().getColor(R.color.color_008afe));
        return indicator;
      }
    });
    mMagicIndicator.setNavigator(commonNavigator);

    // Binding makes the indicator follow the pager's scrolling and selection, including swipes
    // that never touch a title.
    ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

      @Override
      public void onPageSelected(int position) {
        NBSActionInstrumentation.onPageSelectedEnter(position, this);
        // The newly selected page gets onVisible and the page at mCurrentPage, the one being left,
        // gets onInvisible. mCurrentPage is updated last because until then it still names the old
        // page.
        OrderListFragment fragment = (OrderListFragment) mPagerAdapter.getItem(position);
        OrderListFragment fragmentLast = (OrderListFragment) mPagerAdapter.getItem(mCurrentPage);
        if (fragment != null) {
          fragment.onVisible();
        }
        if (fragmentLast != null) {
          fragmentLast.onInvisible();
        }
        mCurrentPage = position;
        NBSActionInstrumentation.onPageSelectedExit();
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });
  }

  /**
   * 注册事件订阅
   */
  private void registerEvents() {
    // The presenter is created before either subscription, so an ActionBean arriving on the bus
    // finds mPresenter already set.
    mPresenter = new OrderPresenter();
    mActionSubscription = RxBus.getInstance()
        .observe(ActionBean.class)
        .subscribe(new Consumer<ActionBean>() {
          @Override
          public void accept(ActionBean actionBean) throws Exception {
            Logger.i("subscribe id:%s,position:%d", actionBean.orderId, actionBean.position);
            handleAction(actionBean);
          }
        });
    // Other components can switch tabs by posting a PageSwitchEvent; the null check covers an
    // event that arrives after the pager field has been cleared.
    mPageSubscription = RxBus.getInstance()
        .observe(PageSwitchEvent.class)
        .subscribe(new Consumer<PageSwitchEvent>() {
          @Override
          public void accept(PageSwitchEvent event) throws Exception {
            if (mViewPager != null) {
              mViewPager.setCurrentItem(event.position, false);
            }
          }
        });
  }

  @Override
  protected void initData() {
    showLoading();
    // The hold view covers the page while loading. If the login check fails, the method returns
    // with the pager and subscriptions never set up, which is why onResume allows a null adapter.
    mHoldView.setVisibility(View.VISIBLE);
    if (!ensureLoginForResult986()) {
      return;
    }
    initPager();
    registerEvents();
    mHoldView.setVisibility(View.GONE);
    hideLoading();
  }


  @Override
  protected void initViews() {
    sAlive = true;
    mTVTitleCenter.setText(getText(R.string.txt_order_center));
    mTVTitleRight.setText(getText(R.string.str_order_return_list));
  }

  @Override
  protected void initParams() {
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_order;
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    String payRes = null;
    String payAmount = null;
    String payTime = null;
    String payOrderId = null;
    // Only request code 1356 is handled. The result extra holds a JSON string whose keys are read
    // in order, so one missing key stops the reading: a missing payTime leaves payRes and
    // payAmount set but payTime and payOrderId null.
    if (requestCode == 1356) {
      if (data != null) {
        JSONObject json;
        try {
          json = NBSJSONObjectInstrumentation.init(data.getExtras().getString("result"));
          payRes = json.getString("evvinia_pay_res");
          payAmount = json.getString("payAmount");
          payTime = json.getString("payTime");
          payOrderId = json.getString("payOrderId");
        } catch (JSONException e) {
          e.printStackTrace();
        }

        // Only the exact value evvinia_pay_success counts as success; a null payRes from a missing
        // key or bad JSON goes to the error screen. On success the pager first returns to the
        // first tab, then the success page is filled from the fields saved by handlePayAction.
        if (payRes != null && payRes.equals("evvinia_pay_success")) {
          mViewPager.setCurrentItem(0, false);
          CompleteBean bean = new CompleteBean();
          bean.orderNo = bean.orderId = mOrderId;
          bean.orderName = mOrderName;
          bean.orderDesc = mOrderDesc;
          bean.extra = mExtra;
          try {
            // If the conversion throws, bean.payAmount stays unset and the success page still
            // opens.
            bean.payAmount = NumberUtils.fenToYuan(payAmount);
          } catch (Exception e) {
            e.printStackTrace();
          }
          CompleteActivity.startPaySuccess(context, bean);
        } else {
          PayErrorActivity.start(context, mOrderId);
        }
        Logger.i("payRes: " + payRes + "  payAmount: " + payAmount + "  payTime: " + payTime + "  payOrderId: " + payOrderId);
      }
    }
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Each resource is nulled after release, so running this cleanup again does nothing; sAlive is
    // cleared last.
    if (mActionSubscription != null) {
      mActionSubscription.dispose();
      mActionSubscription = null;
    }
    if (mPageSubscription != null) {
      mPageSubscription.dispose();
      mPageSubscription = null;
    }
    if (mPresenter != null) {
      mPresenter.detachView();
      mPresenter = null;
    }
    sAlive = false;
  }

  @Override
  protected void onPause() {
    super.onPause();
    mPaused = true;
  }

  @Override
  protected void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(OrderActivity.class.getName());
    super.onResume();
    // Every return path closes the resume timing opened above. The refresh runs only after a
    // pause, and only when initData has built the adapter.
    if (!mPaused) {
      NBSAppInstrumentation.activityResumeEndIns();
      return;
    }
    if (mPagerAdapter == null) {
      NBSAppInstrumentation.activityResumeEndIns();
      return;
    }
    // Tells the current tab it is visible again when the user comes back, for example from the
    // payment or refund screen.
    OrderListFragment fragment = (OrderListFragment) mPagerAdapter.getItem(mCurrentPage);
    if (fragment != null) {
      fragment.onVisible();
    }
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @OnClick({R.id.iv_back, R.id.tv_title_right})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.tv_title_right: //退款列表
        Intent intent = new Intent(context, MyRefundActivity.class);
        startActivity(intent);
        break;
      default:
        break;
    }
  }

  /**
   * 处理支付
   * @param bean action
   */
  private void handlePayAction(ActionBean bean) {
    Logger.i("action type is pay");
    mOrderId = bean.orderId;
    mOrderName = bean.orderName;
    mOrderDesc = bean.orderDesc;
    mExtra = bean.extra;
    hideLoading();
    Intent intent = new Intent(context, OtherPaymentActivity.class);
    // The payment screen gets pay_type 3, the order id and all three amounts, plus a prepared
    // CompleteBean under gift_complate.
    intent.putExtra("pay_type", 3);
    intent.putExtra("gift_order_id", mOrderId);
    intent.putExtra("totalAmount", bean.totalAmount);
    intent.putExtra("saleAmount", bean.saleAmount);
    intent.putExtra("payAmount", bean.payAmount);
    CompleteBean completeBean = new CompleteBean();
    completeBean.orderNo = completeBean.orderId = mOrderId;
    // For productType "4" the shown name joins title and subtitle with a space, so "A" and "B"
    // give "A B"; other types use orderName.
    if ("4".equals(bean.productType)) {
      completeBean.orderName = bean.title + " " + bean.subtitle;
    } else {
      completeBean.orderName = mOrderName;
    }
    completeBean.orderDesc = mOrderDesc;
    completeBean.extra = mExtra;
    completeBean.productType = bean.productType;
    completeBean.payAmount = bean.payAmount;
    intent.putExtra("gift_complate", completeBean);
    startActivity(intent);
  }

  /**
   * 处理动作响应
   *
   * @param action bean
   */
  private void handleAction(final ActionBean action) {
    //如果是待支付单独处理
    showLoading();
    // Types 11, 12 and 13 select the cancel, remind-deliver and affirm URLs from ApiUrls. Type 14
    // goes to handlePayAction before any request is sent. Any other type leaves url empty and
    // returns without a request.
    final int actionType = action.actionType;
    Log.i("test----------", "tpe" + actionType);
    String url = "";
    switch (actionType) {
      case 11:
        url = ApiUrls.cancelOrderUrl;
        break;
      case 12:
        url = ApiUrls.remindDeliverUrl;
        break;
      case 13:
        url = ApiUrls.affirmOrderUrl;
        break;
      case 14:
        //支付
        handlePayAction(action);
        return;
    }
    if (TextUtils.isEmpty(url)) {
      Logger.i("action url is empty");
      return;
    }

    // On success the tab refresh runs with the action's type and list position. On error the
    // message passed on joins code and text with a comma, so "500" and "fail" give "500,fail".
    mPresenter.requestAction(url, action.orderId, new HttpCallback<BaseResponse<Object>>() {
      @Override
      public void onSuccess(BaseResponse<Object> response, Call call, Response response2) {
        Logger.i("onSuccess");
        handleTabAction(actionType, action.position);
        hideLoading();
      }

      @Override
      public void onError(String errCode, String msg) {
        super.onError(errCode, msg);
        Logger.i("responseError", errCode);
        hideLoading();
        handleError(errCode, errCode + "," + msg);
      }
    });
  }

  /**
   * 根据事件类型处理在相应列表的刷新
   *
   * @param type     订单事件
   * @param position 事件位置
   */
  private void handleTabAction(int type, int position) {
    // The refresh targets whichever tab is showing now, not necessarily the tab the action came
    // from.
    final int currentItem = mViewPager.getCurrentItem();
    OrderListFragment fragment = (OrderListFragment) mPagerAdapter.getItem(currentItem);
    switch (type) {
      // Types 11 and 12 refresh the current tab. Type 13 refreshes it when the first tab is
      // showing; otherwise it jumps to the last tab, and the page listener then calls onVisible
      // there.
      case 11:
      case 12:
        fragment.onVisible();
        break;
      case 13:
        if (currentItem != 0) {
          mViewPager.setCurrentItem(mPagerAdapter.getCount() - 1, false);
        } else {
          fragment.onVisible();
        }
        break;
      default:
        break;
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Tracing starts before super.onCreate, so the whole of creation is timed, and ends after it.
    NBSTraceEngine.startTracing(OrderActivity.class.getName());
    super.onCreate(savedInstanceState);

    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, OrderActivity.class.getName());
    return super.onKeyDown(keyCode, event);
  }

  @Override
  protected void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(OrderActivity.class.getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  protected void onStart() {
    NBSApplicationStateMonitor.getInstance().activityStarted(OrderActivity.class.getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  protected void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(OrderActivity.class.getName());
    super.onStop();
  }
}
