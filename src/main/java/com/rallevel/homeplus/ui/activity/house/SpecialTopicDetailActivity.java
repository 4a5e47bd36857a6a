/*
 * Shows one special-topic page: a header built from the topic's template, then a paged list of
 * houses loaded through a ShelfHousePresenter. The topic arrives as a Serializable extra put by
 * launch. It is read in initViews, which also picks the layout manager and adds headers and
 * footers. Refresh, load-more, share and item-click handlers are wired in initEvents. Results come
 * back through showShelfHouses and showShelfResult, which set each item's view type from the
 * template and decide whether more pages may be requested. The remaining lifecycle overrides wrap
 * the super calls with NBS instrumentation calls.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ObjectUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.orhanobut.logger.Logger;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.house.NewTopicHouseAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.house.ShelfHouseEntity;
import com.rallevel.homeplus.entity.house.SpecialTopicEntity;
import com.rallevel.homeplus.host.ShelfListView;
import com.rallevel.homeplus.presenter.house.ShelfHousePresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.weiget.HomePlusRefreshLayout;
import com.rallevel.homeplus.weiget.LoadMoreFooterView;
import com.rallevel.homeplus.weiget.ShareDialog;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.widget.TitleView;
import com.rallevel.homepluslib.widget.refresh.RefreshFrameLayout;
import com.rallevel.homepluslib.widget.refresh.RefreshListener;

import java.util.List;

@NBSInstrumented
public class SpecialTopicDetailActivity extends BaseActivity implements ShelfListView {

    @BindView(R.id.special_topic_detail_recycler_view)
    protected RecyclerView mSpecialTopicDetailRecyclerView;
    @BindView(R.id.refresh_layout)
    protected HomePlusRefreshLayout mRefreshLayout;

    /**
     * Read from the intent in initViews; almost every other method dereferences it, so it must be
     * set first.
     */
    private SpecialTopicEntity entity;
    private NewTopicHouseAdapter adapter;
    private ShelfHousePresenter presenter;
    /**
     * Set after each result in showShelfHouses; load-more requests are ignored while it is false.
     */
    private boolean hasMoreData = false;

    /**
     * 描述：根据专题模板返回房源 item 的展示类型。
     */
    private int itemViewTypeForTemplate() {
        // "A2"/"B2" give 2, "A3"/"B3" give 3, "A4"/"B4" give 4, "A5"/"B5" give 5. "A1", "B1", any
        // other value and null all give 1.
        String template = entity.template;
        if (template != null) {
            switch (template) {
                case "A2":
                case "B2":
                    return 2;
                case "A3":
                case "B3":
                    return 3;
                case "A4":
                case "B4":
                    return 4;
                case "A5":
                case "B5":
                    return 5;
                case "A1":
                case "B1":
                default:
                    return 1;
            }
        }
        return 1;
    }

    private int getRoomNumLimit() {
        // Example: roomNum "6" gives 6, "25" gives 10, and empty or null gives 10. The result is
        // the second argument of every loadShelfHouses call.
        int limit = 10;
        if (ObjectUtils.isNotEmpty(entity.roomNum)) {
            // roomNum must parse as an int, or NumberFormatException is thrown.
            int num = Integer.parseInt(entity.roomNum);
            if (num < 10)
                limit = num;
        }
        return limit;
    }

    private void addTemplateHeader() {
        // A templates add a fixed layout, while B templates also fill in the title texts; "A1" and
        // unknown values add no header.
        if (TextUtils.isEmpty(entity.template)) return;
        switch (entity.template) {
            case "A2": {
                View templateHeaderA2 = View.inflate(context, R.layout.template_a2, null);
                adapter.addHeaderView(templateHeaderA2);
                break;
            }
            case "A3": {
                View templateHeaderA3 = View.inflate(context, R.layout.template_a3, null);
                adapter.addHeaderView(templateHeaderA3);
                break;
            }
            case "A4": {
                View templateHeaderA4 = View.inflate(context, R.layout.template_a4, null);
                adapter.addHeaderView(templateHeaderA4);
                break;
            }
            case "A5": {
                View templateHeaderA5 = View.inflate(context, R.layout.template_a5, null);
                adapter.addHeaderView(templateHeaderA5);
                break;
            }
            case "B1": {
                View templateHeaderB1 = View.inflate(context, R.layout.template_b1, null);
                bindHeaderText(templateHeaderB1);
                adapter.addHeaderView(templateHeaderB1);
                break;
            }
            case "B2": {
                View templateHeaderB2 = View.inflate(context, R.layout.template_b2, null);
                bindHeaderText(templateHeaderB2);
                adapter.addHeaderView(templateHeaderB2);
                break;
            }
            case "B3": {
                View templateHeaderB3 = View.inflate(context, R.layout.template_b3, null);
                bindHeaderText(templateHeaderB3);
                adapter.addHeaderView(templateHeaderB3);
                break;
            }
            case "B4": {
                View templateHeaderB4 = View.inflate(context, R.layout.template_b4, null);
                bindHeaderText(templateHeaderB4);
                adapter.addHeaderView(templateHeaderB4);
                break;
            }
            case "B5": {
                View templateHeaderB5 = View.inflate(context, R.layout.template_b5, null);
                bindHeaderText(templateHeaderB5);
                adapter.addHeaderView(templateHeaderB5);
                break;
            }
        }
    }

    private void addHeaderViews() {
        // Added before the template header, so it sits above it in the list.
        View topicDetailV2 = View.inflate(context, R.layout.view_topic_detail_v2, null);
        adapter.addHeaderView(topicDetailV2);
        ImageView imageViewTypeImage = topicDetailV2.findViewById(R.id.imageView_type_image);
        if (!TextUtils.isEmpty(entity.typeImage)) {
            ImageLoader2.loadDefault(context, entity.typeImage, imageViewTypeImage);
        }
        addTemplateHeader();
        // Templates 2 and 3 get a show-more footer; template 3 swaps the footer image's
        // background. The others get no footer.
        if ("A2".equals(entity.template) || "B2".equals(entity.template)) {
            View showMore = View.inflate(context, R.layout.view_show_more_v2, null);
            adapter.addFooterView(showMore);
        } else if ("A3".equals(entity.template) || "B3".equals(entity.template)) {
            View showMore = View.inflate(context, R.layout.view_show_more_v2, null);
            ImageView imageViewShowMore = showMore.findViewById(R.id.imageView_show_more);
            imageViewShowMore.setBackgroundResource(R.drawable.topic_detail_show_more_3);
            adapter.addFooterView(showMore);
        }
    }

    @Override
    protected void initData() {
        // First page: isLoadMore is false, so the result replaces the list.
        presenter.loadShelfHouses(entity.getGoodsShelvesId(), getRoomNumLimit(), false);
    }

    @Override
    protected void initViews() {
        // Put by launch under the key "entity"; an intent without it leaves entity null, and the
        // next line throws.
        entity = (SpecialTopicEntity) getIntent().getSerializableExtra("entity");
        titleView.setmCenterDesc(entity.title);
        setTitle(entity.title);
        adapter = new NewTopicHouseAdapter();
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new LoadMoreFooterView());
        // Templates 4 use a two-column grid; all others use a single column.
        if ("A4".equals(entity.template) || "B4".equals(entity.template)) {
            mSpecialTopicDetailRecyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        } else {
            mSpecialTopicDetailRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        }
        mSpecialTopicDetailRecyclerView.setAdapter(adapter);
        // Runs after setAdapter, so headers and footers go to the adapter that is already
        // attached.
        addHeaderViews();
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        mRefreshLayout.setOnRefreshListener(new RefreshListener() {
            @Override
            public void onRefresh(RefreshFrameLayout frame) {
                // Pull-to-refresh reloads the first page; showShelfHouses then replaces the data
                // and ends the refresh.
                presenter.loadShelfHouses(entity.getGoodsShelvesId(), getRoomNumLimit(), false);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // hasMoreData stays false until the first result arrives, so load-more before that
                // does nothing.
                if (hasMoreData) {
                    presenter.loadShelfHouses(entity.getGoodsShelvesId(), getRoomNumLimit(), true);
                }
            }
        }, mSpecialTopicDetailRecyclerView);

        titleView.setOnRightViewListener(new TitleView.OnRightClickListener() {
            @Override
            public void onRightClick(View v) {
                // A relative url gets the app host and "/" put in front. entity.url is changed in
                // place, so later shares use the rewritten value.
                if (!TextUtils.isEmpty(entity.url) && !entity.url.startsWith("http")) {
                    entity.url = ApiUrls.getAppHost() + "/" + entity.url;
                }
                Logger.i("entity.url:" + entity.url);
                new ShareDialog(context).showWithCallback(entity.title,
                        entity.description,
                        entity.typeImage,
                        entity.url,
                        SensorDataHelper.SensorPropertyConstants.SHARE_HOUSE.getConstant(),
                        new ShareDialog.ShareCallback() {
                            @Override
                            public void onShareComplete() {
                            }
                        });
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                ShelfHouseEntity item = (ShelfHouseEntity) adapter.getItem(position);
                // A roomId of 0 is passed on as an empty room id string rather than "0".
                if (item.roomId == 0) {
                    HouseDetailActivity.start(SpecialTopicDetailActivity.this,
                            String.valueOf(item.houseEntrustId),
                            "", item.imagePath);
                } else {
                    HouseDetailActivity.start(SpecialTopicDetailActivity.this,
                            String.valueOf(item.houseEntrustId),
                            String.valueOf(item.roomId), item.imagePath);
                }
            }
        });

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_special_topic_detail;
    }

    @Override
    protected void initParams() {
        // Created and attached here, because initData and the refresh and load-more handlers call
        // it.
        presenter = new ShelfHousePresenter();
        presenter.attachView(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the presenter so no results are delivered to this activity after it is
        // destroyed.
        presenter.detachView();
    }



    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume(){
        NBSAppInstrumentation.activityResumeBeginIns(SpecialTopicDetailActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * entity must be Serializable to travel as an extra; initViews reads it back under the same
     * key.
     */
    public static void launch(Context context, SpecialTopicEntity entity) {
        Intent intent = new Intent(context, SpecialTopicDetailActivity.class);
        intent.putExtra("entity", entity);
        context.startActivity(intent);
    }

    @Override
    public void showShelfHouses(List<ShelfHouseEntity> shelfHouseEntityList, int total, boolean isLoadMore) {
        int size = shelfHouseEntityList.size();
        for (int i = 0; i < size; ++i) {
            // Each item's view type is set from the template before it reaches the adapter.
            ShelfHouseEntity temp = shelfHouseEntityList.get(i);
            temp.itemViewType = itemViewTypeForTemplate();
            // 双列模板中奇数位置的 item 使用另一种展示类型
            if (temp.itemViewType == 2) {
                // Parity is taken from the index within this batch, not the overall position, so
                // each load-more page restarts at type 2.
                temp.itemViewType = (i % 2 != 0) ? 6 : 2;
            }
        }

        if (!isLoadMore) {
            // Refresh or first load replaces all data and ends the pull-to-refresh; an empty
            // result shows the empty state.
            adapter.setNewData(shelfHouseEntityList);
            mRefreshLayout.refreshComplete();
            if (shelfHouseEntityList.size() == 0) {
                loadingLayout.showEmpty();
            } else {
                loadingLayout.showContent();
            }
        } else {
            if (!TextUtils.isEmpty(entity.roomNum)) {
                // Example: roomNum 30 with 25 items held leaves 5, so a page of 10 is cut to 5. If
                // more than 30 are already held, remaining is negative, and Math.max gives an
                // empty sublist.
                int remaining = Integer.parseInt(entity.roomNum) - adapter.getData().size();
                if (shelfHouseEntityList.size() > remaining) {
                    shelfHouseEntityList = shelfHouseEntityList.subList(0, Math.max(remaining, 0));
                }
            }
            adapter.addData(shelfHouseEntityList);
        }
        // When roomNum is set, it caps how many houses are shown. The cap is lowered to the server
        // total when larger, so 30 against a total of 12 gives 12, and loading continues while
        // fewer than 12 items are held. Without roomNum, the server total is the cap.
        if (!TextUtils.isEmpty(entity.roomNum)) {
            int roomNum = Integer.parseInt(entity.roomNum);
            if (roomNum > total) { // 如果本数值大于后台统计的数量
                roomNum = total;
            }
            hasMoreData = (adapter.getData().size() < roomNum);
            if (adapter.getData().size() < roomNum) {
                // loadMoreComplete lets the adapter ask for another page; loadMoreEnd(true) stops
                // paging with its end view hidden.
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd(true);
            }
        } else {
            // Example: with a total of 40 and 40 items held, paging ends.
            hasMoreData = (adapter.getData().size() < total);
            if (adapter.getData().size() < total) {
                adapter.loadMoreComplete();
            } else {
                adapter.loadMoreEnd(true);
            }
        }

    }

    @Override
    public void showShelfResult(String code, String msg, boolean isLoadMore) {
        // Only the part that is in progress is ended: a failed page marks load-more failed, and a
        // failed first load ends the refresh. Both then go to handleError.
        if (isLoadMore) {
            adapter.loadMoreFail();
        } else {
            mRefreshLayout.refreshComplete();
        }
        handleError(code, msg);
    }

    private void bindHeaderText(View templateHeaderA1) {
        // The header layout must contain these three ids; title, short title and description fill
        // them in that order.
        TextView textViewHeadTitle = templateHeaderA1.findViewById(R.id.textView_head_title);
        TextView textViewHead2ndTitle = templateHeaderA1.findViewById(R.id.textView_head_2nd_title);
        TextView textViewTagline = templateHeaderA1.findViewById(R.id.textView_tagline);

        textViewHeadTitle.setText(entity.title);
        textViewHead2ndTitle.setText(entity.shortTitle);
        textViewTagline.setText(entity.description);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate, so the whole creation is inside the traced span.
        NBSTraceEngine.startTracing(SpecialTopicDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SpecialTopicDetailActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SpecialTopicDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SpecialTopicDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(SpecialTopicDetailActivity.class.getName());
        super.onStop();
    }

}
