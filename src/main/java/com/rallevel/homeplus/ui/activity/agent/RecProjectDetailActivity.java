/*
 * Shows one recommended customer's progress on one project. The launch intent supplies both
 * entities, initViews fills the header and creates the adapter, and initData fetches the progress
 * list from the server into that adapter. Rows reach back through RxBus: a RecProjectEntity event
 * with status "1" asks for confirmation, then cancels that recommendation, reloads the list and
 * posts FriendsUpdateEvent. Clicks close the screen, open the commission rule page or open the
 * phone dialer. The lifecycle overrides wrap each super call in NBS tracing calls.
 */
package com.rallevel.homeplus.ui.activity.agent;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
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
import com.rallevel.homeplus.adapter.RecProjectAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.impl.FlexValuesDao;
import com.rallevel.homeplus.entity.agent.CustomerProjectEntity;
import com.rallevel.homeplus.entity.agent.RcommendationCustomersEntity;
import com.rallevel.homeplus.entity.agent.RecProjectEntity;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.event.agent.FriendsUpdateEvent;
import com.rallevel.homeplus.ui.activity.others.WebViewActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.CircleImageView;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class RecProjectDetailActivity extends BaseActivity {
  @BindView(R.id.tv_title_right)
  TextView tvTitleRight;
  @BindView(R.id.tv_title_center)
  TextView tvTitleCenter;
  @BindView(R.id.agent_customer_img)
  CircleImageView agentCustomerImg;
  @BindView(R.id.agent_customer_name)
  TextView agentCustomerName;
  @BindView(R.id.agent_customer_phone)
  TextView agentCustomerPhone;
  @BindView(R.id.tv_project)
  TextView tvProject;
  @BindView(R.id.recyclerview)
  RecyclerView recyclerview;

  /**
   * Both are set only from the launch intent in initViews; the request and click code reads them
   * without null checks.
   */
  private RcommendationCustomersEntity customerEntity;
  private CustomerProjectEntity projectEntity;

  /**
   * Held so onDestroy can end the RxBus subscription made in initEvents.
   */
  private Disposable subscription;
  private RecProjectAdapter adapter;

  /**
   * Posts customerId and projectId to the progress endpoint. An empty list shows the empty state
   * and any other list shows the content, and in both cases the adapter's items are replaced and
   * redrawn.
   */
  private void loadProgress() {
    HashMap<String, Object> params = new HashMap<>();
    params.put("customerId", customerEntity.id);
    params.put("projectId", projectEntity.projectId);
    HttpClient.request(ApiUrls.getAppHost() + ApiUrls.customerProjectUrl, this, params, new HttpCallback<ListResponse<RecProjectEntity>>() {
      @Override
      public void onSuccess(ListResponse<RecProjectEntity> result, Call call, Response response) {

        List<RecProjectEntity> entities = result.data;

        if (entities.size() == 0) {
          loadingLayout.showEmpty();
        } else {
          loadingLayout.showContent();
        }
        adapter.setItems(entities);
        adapter.notifyDataSetChanged();
      }

      @Override
      public void onError(String errorCode, String msg) {
        handleError(errorCode, msg);
      }
    });
  }

  /**
   * Shows a blocking loader and asks the server to cancel the recommendation with this id. On
   * success it puts the page back into its loading state and fetches progress again, so the list
   * reflects the cancellation.
   */
  private void cancelRecommendation(String id) {
    showLoading();
    HashMap<String, Object> params = new HashMap<>();
    params.put("id", id);
    HttpClient.request(ApiUrls.getAppHost() + ApiUrls.recommendationCancelUrl, this, params, new HttpCallback<BaseResponse<Object>>() {
      @Override
      public void onSuccess(BaseResponse<Object> result, Call call, Response response) {
        ToastUtils.showShort("撤销推荐成功");
        hideLoading();
        loadingLayout.showLoading();
        loadProgress();
        // Lets other subscribers to FriendsUpdateEvent refresh after the cancellation.
        RxBus.getInstance().post(new FriendsUpdateEvent());
      }

      @Override
      public void onError(String errorCode, String msg) {
        // hideLoading runs on both outcomes, so the loader opened at the start never stays up.
        hideLoading();
        handleErrorCode(errorCode, msg, false);
      }
    });

  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_rec_project_detail;
  }

  @Override
  protected void initParams() {

  }

  @Override
  protected void initData() {
    // Nothing to load when initViews found no customer and closed the screen.
    if (customerEntity == null) {
      return;
    }
    loadingLayout.showLoading();
    loadProgress();
  }

  @Override
  protected void initViews() {
    // Extra keys must match the spelling written by start.
    Intent intent = getIntent();
    if (intent.hasExtra("custumer_entity")) {
      customerEntity = (RcommendationCustomersEntity) intent.getSerializableExtra("custumer_entity");
      projectEntity = (CustomerProjectEntity) intent.getSerializableExtra("project_entity");
    } else {
      ToastUtils.showLong("客户不能为空");
      finish();
      return;
    }
    tvTitleCenter.setText("门店详情");
    tvProject.setText(projectEntity.projectName + "进度");
    agentCustomerImg.setImageResource(R.drawable.ic_customer_avatar_default);
    agentCustomerName.setText(customerEntity.customerName);
    String gender = "";
    // An empty gender adds no prefix. "1" gives 男 and any other non-empty code gives 女, so gender
    // "2" with mobile "5550100" displays as 女5550100.
    if (!TextUtils.isEmpty(customerEntity.gender)) {
      gender = "1".equals(customerEntity.gender) ? "男" : "女";
    }
    agentCustomerPhone.setText(gender + customerEntity.mobileNum);
    // Rows of one fixed type are loaded from the local database and handed to the adapter once
    // here; the progress list arrives later through setItems.
    List<FlexValuesEntity> list = new FlexValuesDao(getDatabaseHelper()).queryByType("1008662");
    adapter = new RecProjectAdapter(context, 0, list);
    recyclerview.setLayoutManager(new LinearLayoutManager(context));
    recyclerview.setAdapter(adapter);
  }

  @Override
  protected void initEvents() {
    // Every RecProjectEntity posted on RxBus arrives here, but only items whose status is "1" open
    // the dialog. The id is captured before the dialog opens, so confirming cancels the item that
    // raised the event.
    subscription = RxBus.getInstance().observe(RecProjectEntity.class)
        .subscribe(new Consumer<RecProjectEntity>() {
          @Override
          public void accept(final RecProjectEntity entity) throws Exception {
            if ("1".equals(entity.itemData.status)) {
              final String id = entity.itemData.id;
              MessageDialog.create(context)
                  .showMessage("是否撤销推荐？", "", "取消", "确定", true, new MessageDialog.OnMessageActionListener() {
                    @Override
                    public void onConfirm() {
                      cancelRecommendation(id);
                    }

                    @Override
                    public void cancel() {

                    }
                  });
            }

          }
        });
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Disposing stops RxBus from calling into this activity after it is destroyed.
    if(!subscription.isDisposed()){
      subscription.dispose();
    }
  }

  @OnClick({R.id.actionbar_btn_left, R.id.ll_rule, R.id.agent_customer_call})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.actionbar_btn_left:
        finish();
        break;
      case R.id.ll_rule:
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra("extra_title", "门店分佣规则");
        // The rule URL is the host, then saleRuleUrl, then the project id, joined with no
        // separator; project id 42 appends "42" directly after saleRuleUrl.
        intent.putExtra("extra_url", ApiUrls.getAppHost() + ApiUrls.saleRuleUrl + projectEntity.projectId);
        intent.putExtra("project_id", projectEntity.projectId);
        intent.putExtra("rule_id", projectEntity.customerId);
        startActivity(intent);
        break;
      case R.id.agent_customer_call:
        // ACTION_DIAL only opens the dialer with the number filled in; the user still places the
        // call.
        Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerEntity.mobileNum));
        dialIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(dialIntent);
        break;
      default:
        break;
    }
  }

  /*********************************   对外静态方法   ************************************/

  /**
   * @param context             上下文
   * @param customerProjectEntity   项目信息
   * @param rcommendationCustomersEntity   客户信息
   */
  public static void start(Context context, CustomerProjectEntity customerProjectEntity, RcommendationCustomersEntity rcommendationCustomersEntity) {
    Intent intent = new Intent(context, RecProjectDetailActivity.class);
    intent.putExtra("project_entity", customerProjectEntity);
    intent.putExtra("custumer_entity", rcommendationCustomersEntity);
    // CLEAR_TOP finishes any activities above an existing instance of this screen in the task, so
    // repeated starts don't stack copies.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(intent);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Tracing starts before super.onCreate, so the base class's setup falls inside the trace.
    NBSTraceEngine.startTracing(RecProjectDetailActivity.class.getName());
    super.onCreate(savedInstanceState);
    NBSAppInstrumentation.activityCreateEndIns();
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
    NBSActionInstrumentation.onKeyDownAction(keyCode, RecProjectDetailActivity.class.getName());
    return super.onKeyDown(keyCode, keyEvent);
  }

  @Override
  protected void onRestart() {
    NBSAppInstrumentation.activityRestartBeginIns(RecProjectDetailActivity.class.getName());
    super.onRestart();
    NBSAppInstrumentation.activityRestartEndIns();
  }

  @Override
  protected void onResume() {
    NBSAppInstrumentation.activityResumeBeginIns(RecProjectDetailActivity.class.getName());
    super.onResume();
    NBSAppInstrumentation.activityResumeEndIns();
  }

  @Override
  protected void onStart() {
    // The start and stop hooks report to the state monitor before the super call.
    NBSApplicationStateMonitor.getInstance().activityStarted(RecProjectDetailActivity.class.getName());
    super.onStart();
    NBSAppInstrumentation.activityStartEndIns();
  }

  @Override
  protected void onStop() {
    NBSApplicationStateMonitor.getInstance().activityStopped(RecProjectDetailActivity.class.getName());
    super.onStop();
  }

}
