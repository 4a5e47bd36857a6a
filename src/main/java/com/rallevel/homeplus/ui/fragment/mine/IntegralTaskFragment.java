/*
 * Shows the user's points tasks as one unpaged list fetched over HTTP and refreshed by pull-down.
 * Tapping a task starts the screen that matches it. Each pull-down refetches the whole list and
 * posts an IntegralUpdateEvent on RxBus. Load-more is turned off in initData, so onLoadMore stays
 * empty. Task screens are started for a result, and whatever result comes back triggers a refresh,
 * so the list is fetched again after the user returns.
 */
package com.rallevel.homeplus.ui.fragment.mine;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.sensorsdata.analytics.android.sdk.SensorsDataFragmentTitle;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.adapter2.IntegralTaskAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.event.mine.IntegralUpdateEvent;
import com.rallevel.homeplus.entity.mine.IntegralTaskEntity;
import com.rallevel.homeplus.ui.activity.mine.RecommendActivity;
import com.rallevel.homeplus.ui.activity.mine.UserInfoEditActivity;
import com.rallevel.homeplus.ui.activity.others.SignActivity;
import com.rallevel.homeplus.ui.activity.service.CheckInActivity;
import com.rallevel.homeplus.ui.activity.service.ComplaintProposalActivity;
import com.rallevel.homeplus.ui.activity.service.OccupancyContractActivity;
import com.rallevel.homeplus.ui.activity.service.OnLineRepairActivity;
import com.rallevel.homeplus.ui.activity.service.PayBillsActivity;
import com.rallevel.homeplus.ui.base.BaseFragment;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.utils.RxBus;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@SensorsDataFragmentTitle(title = "我的积分-积分任务")
public class IntegralTaskFragment extends BaseFragment {
  @BindView(R.id.task_recyclerview)
  XRecyclerView taskRecyclerview;
  private IntegralTaskAdapter taskAdapter;

  @Override
  protected void initViews() {
  }

  private void loadTasks() {
    // The task endpoint is called without paging, so the parameter map is sent empty.
    HashMap<String, Object> params = new HashMap<>();

    HttpClient.request(ApiUrls.getAppHost() + ApiUrls.myPointsTaskUrl, this,
        params,
        new HttpCallback<ListResponse<IntegralTaskEntity>>() {
          @Override
          public void onSuccess(ListResponse<IntegralTaskEntity> response, Call call, Response response2) {
            if (taskRecyclerview == null) {
              return;
            }
            // The indicator is stopped before the empty check so it ends even when no tasks come
            // back.
            taskRecyclerview.refreshComplete();
            List<IntegralTaskEntity> data = response.data;
            // Tasks arrive in data, not rows. A null or empty list shows the empty state and
            // returns, leaving any earlier items in the adapter.
            if (data == null || data.size() == 0) {
              loadingLayout.showEmpty();
              return;
            }
            loadingLayout.showContent();
            taskAdapter.setItems(data);
            taskAdapter.notifyDataSetChanged();
          }

          @Override
          public void onError(String errorCode, String errorMessage) {
            // The view field is null once the binding is cleared, so late callbacks return without
            // touching views.
            if (taskRecyclerview == null) {
              return;
            }
            taskRecyclerview.refreshComplete();
            handleError(errorCode, errorMessage);
          }
        });
  }

  @Override
  protected int getLayoutId() {
    return R.layout.fragment_integral_task;
  }

  @Override
  protected void loadData() {
    loadingLayout.showLoading();
    loadTasks();
  }

  @Override
  protected void initData() {
    // Load-more is disabled because loadTasks fetches the whole list in a single request.
    taskRecyclerview.setLoadingMoreEnabled(false);
    taskRecyclerview.setRefreshTimeShareperferenceKey("taskRecyclerview");
    taskRecyclerview.setLayoutManager(new LinearLayoutManager(context));
    taskAdapter = new IntegralTaskAdapter(context, 1);
    taskRecyclerview.setAdapter(taskAdapter);
  }

  @Override
  protected void bindRetryListeners() {
    super.bindRetryListeners();
    taskRecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
      @Override
      public void onRefresh() {
        loadTasks();
        RxBus.getInstance().post(new IntegralUpdateEvent());
      }

      @Override
      public void onLoadMore() {
      }
    });

    taskAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object o, int i) {
        IntegralTaskEntity task = (IntegralTaskEntity) taskAdapter.getItem(i);
        // eventKey selects the screen to open. register, useapp and any unlisted key do nothing.
        // authentication opens check-in only while the app-wide flag shows the user is not
        // authenticated. Every screen shares request code 111.
        switch (task.eventKey) {
          case "signin":
            startActivityForResult(new Intent(context, SignActivity.class), 111);
            break;
          case "shareapp":
            startActivityForResult(new Intent(context, RecommendActivity.class), 111);
            break;
          case "completepersonal":
            startActivityForResult(new Intent(context, UserInfoEditActivity.class), 111);
            break;
          case "register":
            break;
          case "authentication":
            if (!AppApplication.isAuthenticated) {
              startActivityForResult(new Intent(context, CheckInActivity.class), 111);
            }
            break;
          case "repair":
            startActivityForResult(new Intent(context, OnLineRepairActivity.class), 111);
            break;
          case "complaint":
            startActivityForResult(new Intent(context, ComplaintProposalActivity.class), 111);
            break;
          case "renewal":
            startActivityForResult(new Intent(context, OccupancyContractActivity.class), 111);
            break;
          case "paybill":
            startActivityForResult(new Intent(context, PayBillsActivity.class), 111);
            break;
          case "useapp":
            break;
        }
      }
    });
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Refreshes for every request and result code, including a cancelled screen, so returning from
    // any started screen refetches the task list.
    taskRecyclerview.refresh();
  }
}
