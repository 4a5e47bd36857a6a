/*
 * Lets the user pick one recommended customer from a paged, searchable list and returns it to the
 * caller. start opens the screen for a result with request code 101 and passes any current choice
 * under custumer_entity; initViews restores it into selectedCustomer, and loadCustomers marks the
 * matching row by id on each page. Refresh resets pageNum to 1 and load-more increments it; both
 * call loadCustomers, which sends the stored searchKeyword, replaces or appends rows and decides
 * from the server total whether more pages remain. Tapping a row toggles a single selection, and
 * the confirm button returns selectedCustomer, possibly null, with RESULT_OK.
 */
package com.rallevel.homeplus.ui.activity.agent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.RecommendedCustomerAdapter;
import com.rallevel.homeplus.adapter.base.AnimationHelper;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.agent.RcommendationCustomersEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.weiget.ClearEditText;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.ListResponse;

import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 选择客户
 */
@NBSInstrumented
public class ChoiceCustomerActivity extends BaseActivity{

    @BindView(R.id.customer_search)
    ClearEditText customerSearch;
    @BindView(R.id.xrecyclerview)
    XRecyclerView xrecyclerview;

    /**
     * 1-based number of the page requested; moved back by one when a load-more request fails.
     */
    private int pageNum;
    /**
     * Null means no filter; set by the search action and cleared by the clear button.
     */
    private String searchKeyword;
    private RecommendedCustomerAdapter customerAdapter;
    /**
     * Kept by id across reloads, because every loaded page is re-marked against it.
     */
    private  RcommendationCustomersEntity selectedCustomer; //选择的客户

    @Override
    protected int getLayoutId() {
        return R.layout.activity_choice_customer;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initData() {
        // Shows the full-screen loading state; refresh then runs the listener's onRefresh, which
        // loads page 1.
        loadingLayout.showLoading();
        xrecyclerview.refresh();
    }

    @Override
    protected void initViews(){
        Intent intent = getIntent();
        // The extra key "custumer_entity" must match start and the result read by the caller,
        // spelling included.
        if (intent.hasExtra("custumer_entity")) {
            selectedCustomer = (RcommendationCustomersEntity) intent.getSerializableExtra("custumer_entity");
        }

        xrecyclerview.setLoadingMoreEnabled(true);
        xrecyclerview.setLayoutManager(new LinearLayoutManager(context));
        customerAdapter = new RecommendedCustomerAdapter(context,1);
        // The list gets the animation wrapper, while customerAdapter itself is kept for data
        // changes and notifications.
        xrecyclerview.setAdapter(AnimationHelper.addSlideInAnimation(xrecyclerview, customerAdapter));
    }

    @Override
    protected void bindViewListeners(){
        super.bindViewListeners();

        xrecyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Page 1 makes loadCustomers replace the list instead of appending to it.
                pageNum = 1;
                loadCustomers();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request; onError steps it back if that page fails.
                pageNum = pageNum+1;
                loadCustomers();
            }
        });

        customerSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard search action starts a search, though the listener returns
                // true and so consumes every action.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                    manager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // The keyword is stored before reloading so loadCustomers sends it.
                    searchKeyword = customerSearch.getText().toString();
                    xrecyclerview.refresh();
                }
                return true;
            }
        });

        customerSearch.setOnClearListener(new ClearEditText.ClearListener() {
            @Override
            public void onClear() {
                InputMethodManager manager = ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE));
                manager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                // Clearing drops the filter and reloads the first page of all customers.
                searchKeyword = null;
                xrecyclerview.refresh();
            }
        });

        customerAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                RcommendationCustomersEntity entity1 = (RcommendationCustomersEntity) item;
                // Tapping the selected row deselects it; tapping another row first clears the flag
                // on every loaded row, so at most one row is marked.
                if(entity1.choice){
                    entity1.choice = false;
                    selectedCustomer = null;
                }else {
                    //单选，把其它置空
                    List<RcommendationCustomersEntity> items = customerAdapter.getItems();
                    for(RcommendationCustomersEntity entity:items){
                        entity.choice = false;
                    }
                    entity1.choice = true;
                    selectedCustomer = entity1;
                }
                // The whole list is redrawn because the previously selected row can be anywhere in
                // it.
                customerAdapter.notifyDataSetChanged();
            }
        });
    }

    private void loadCustomers() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("customer",searchKeyword);
        // Requests pages of 10, filtered by whatever searchKeyword holds at call time.
        params.put("page",pageNum);
        params.put("pageSize","10");
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.recommendationCustomersUrl, this, params, new HttpCallback<ListResponse<RcommendationCustomersEntity>>() {
            @Override
            public void onSuccess(ListResponse<RcommendationCustomersEntity> response, Call call, Response response2) {
                List<RcommendationCustomersEntity> data = response.rows;
                // Every row is reset, then the one whose id equals selectedCustomer's is marked,
                // so the choice shows on whichever page it arrives; this requires
                // selectedCustomer.id to be non-null.
                for(RcommendationCustomersEntity entity : data){
                    entity.choice = false;
                    if (selectedCustomer != null&&selectedCustomer.id.equals(entity.id)) {
                        entity.choice = true;
                    }
                }

                // The empty state follows the server total, not this page's size: only a total of
                // 0 shows the empty view.
                if(response.total!=0){
                    loadingLayout.showContent();
                }else {
                    loadingLayout.showEmpty();
                }
                // Example with total 25: page 1 gives 10 items, so load-more stays enabled; page 2
                // brings the count to 20 and calls loadMoreComplete; page 3 brings it to 25, equal
                // to the total, and sets no-more.
                if(pageNum == 1){
                    customerAdapter.setItems(data);
                    xrecyclerview.refreshComplete();
                    xrecyclerview.setLoadingMoreEnabled(customerAdapter.getItemCount()!=response.total);
                }else {
                    customerAdapter.addItems(data);
                    if(customerAdapter.getItemCount() == response.total){
                        xrecyclerview.setNoMore(true);
                    }else {
                        xrecyclerview.loadMoreComplete();
                    }
                }
                customerAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String msg) {
                handleError(code,msg);
                // A failed later page returns pageNum to the last loaded page, so the next
                // load-more asks for the same page again; a failed first page only ends the
                // refresh spinner.
                if(pageNum > 1){
                    pageNum = pageNum-1;
                    xrecyclerview.loadMoreComplete();
                }else {
                    xrecyclerview.refreshComplete();
                }
            }
        });
    }

    @OnClick(R.id.item_sure_btn)
    public void onViewClicked() {
        Intent intent = new Intent();
        intent.putExtra("custumer_entity",selectedCustomer);
        setResult(Activity.RESULT_OK,intent);
        finish();
    }

    /**
     * The caller's onActivityResult must match request code 101; CLEAR_TOP finishes the activities
     * above an existing instance in the task.
     */
    public static void start(Activity activity, RcommendationCustomersEntity customersEntity){
        Intent intent = new Intent(activity,ChoiceCustomerActivity.class);
        intent.putExtra("custumer_entity",customersEntity);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        activity.startActivityForResult(intent,101);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // Tracing starts before super.onCreate so the superclass's creation work falls inside the
        // trace.
        NBSTraceEngine.startTracing(ChoiceCustomerActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ChoiceCustomerActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ChoiceCustomerActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ChoiceCustomerActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ChoiceCustomerActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ChoiceCustomerActivity.class.getName());
        super.onStop();
    }
}
