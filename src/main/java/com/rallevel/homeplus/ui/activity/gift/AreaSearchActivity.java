/*
 * Search screen with two tag grids: a history grid backed by SearchHistoryDao and a hot-tag grid
 * filled from a server request. initViews creates the DAO and both adapters and loads the stored
 * history; the click handlers and the network callback use those fields, so initViews has to run
 * before them. Tapping the input field saves its text to history unless it is already there. The
 * delete icon wipes the history, and both paths re-read the whole history from the DAO and hand it
 * to the history adapter. Both grids use HotTagsAdapter, filled through setTags.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.service.HotTagsAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.dao.history.SearchHistoryDao;
import com.rallevel.homeplus.entity.gift.HotTagsEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homeplus.weiget.ClearEditText;
import com.rallevel.homepluslib.widget.GridViewForScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class AreaSearchActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.gridView_history)
    GridViewForScrollView gridViewHistory;
    @BindView(R.id.gridView_hotseach)
    GridViewForScrollView gridViewHotseach;


    @BindView(R.id.historyseach_delet)
    ImageView historyseachDelet;


    @BindView(R.id.cleardit)
    ClearEditText cleardit;
    @BindView(R.id.cancelBt)
    TextView cancelBt;
    @BindView(R.id.historyLay)
    LinearLayout historyLay;
    @BindView(R.id.hotseachLay)
    LinearLayout hotseachLay;
    /**
     * The two adapters are separate instances of the same class, so each grid keeps its own tag
     * list.
     */
    HotTagsAdapter hotTagAdapter;
    HotTagsAdapter historyAdapter;
    SearchHistoryDao searchHistoryDao;
    /**
     * Holds at most nine entries once loadHotTags has run, and may be a subList view of the
     * server's list.
     */
    List<HotTagsEntity> hotTags;
    /**
     * Mirrors what the DAO returned on the last queryAll; containsTag checks against this list, so
     * it must be refreshed after every insert or delete.
     */
    List<HotTagsEntity> historyTags;

    @Override
    protected void initParams() {

    }


    @Override
    protected void initViews() {
        searchHistoryDao = new SearchHistoryDao(getDatabaseHelper());
        hotTagAdapter = new HotTagsAdapter(context);
        historyAdapter = new HotTagsAdapter(context);
        gridViewHotseach.setAdapter(hotTagAdapter);

        gridViewHistory.setAdapter(historyAdapter);

        // The history grid is filled from local storage right away, before the hot tags arrive
        // from the network.
        historyTags = searchHistoryDao.queryAll();
        historyAdapter.setTags(historyTags);

    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        cancelBt.setOnClickListener(this);
        historyseachDelet.setOnClickListener(this);
        cleardit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String s1 = cleardit.getText().toString();

            }
        });
        // A tap on the input field, not a text change, is what records the current text in the
        // history.
        cleardit.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                NBSActionInstrumentation.onClickEventEnter(view, this);
                String s1 = cleardit.getText().toString();
                HotTagsEntity hotTagsEntity = new HotTagsEntity();
                hotTagsEntity.setTagName(s1);
                // remember the entered text unless it is already in the history
                if (!containsTag(historyTags,s1)) {
                    searchHistoryDao.insert(hotTagsEntity);
                }
                // The history is read back from the DAO instead of appending locally, so the
                // adapter and the duplicate check show exactly what is stored.
                historyTags = new ArrayList<>();
                historyTags = searchHistoryDao.queryAll();
                historyAdapter.setTags(historyTags);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

    }

    @Override
    protected void initData() {
        loadHotTags();
    }

    /**
     * Requests the hot-tag list with an empty parameter map and fills the hot grid on success; on
     * failure only a toast is shown and the grid keeps its current tags.
     */
    public void loadHotTags() {

        HashMap map = new HashMap<>();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.hotTagsUrl,this,map, new HttpCallback<BaseResponse<List<HotTagsEntity>>>() {
            @Override
            public void onSuccess(BaseResponse<List<HotTagsEntity>> listBaseResponse, Call call, Response response) {
                Log.e("listBaseResponse", "listBaseResponse==>" + listBaseResponse.data);
                Log.e("listBaseResponse", "listBaseResponse==>" + (listBaseResponse.data == null ? 0 : listBaseResponse.data.size()));

                // A null payload becomes an empty list, so the size check, setTags and the
                // visibility test below never see null.
                hotTags = listBaseResponse.data != null ? listBaseResponse.data : new ArrayList<HotTagsEntity>();
                // show at most nine hot tags
                if (hotTags.size() > 9) {
                    // For example, 12 returned tags become the first 9 (indices 0 to 8); subList
                    // returns a view that is backed by the response list.
                    hotTags = hotTags.subList(0, 9);
                }
                hotTagAdapter.setTags(hotTags);

                // The whole hot-search section is hidden when no tags came back, rather than
                // showing an empty grid.
                if (StringUtils2.isNotEmpty(hotTags)) {
                    hotseachLay.setVisibility(View.VISIBLE);
                } else {
                    hotseachLay.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // The toast text is the exception message, which may be null or technical.
                showToast(e.getMessage());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_areasearch;
    }
    /**
     * Returns true when any entry's tag name equals tagName exactly, case included; for example,
     * ["a","b"] with "b" gives true and with "B" gives false. The loop keeps going after a match,
     * and an empty list gives false.
     */
    public boolean containsTag(List<HotTagsEntity> list, String tagName) {
        boolean isHave = false;
        for (HotTagsEntity s :list) {
            if (tagName.equals(s.getTagName()) ){
                isHave = true;
            }
        }
        return isHave;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        NBSActionInstrumentation.onClickEventEnter(view, this);
        // Only the cancel button and the history delete icon are registered with this listener;
        // any other view falls through to the default branch.
        switch (view.getId()) {
            case R.id.cancelBt:
                finish();
                break;
            case R.id.historyseach_delet:
                // The history is cleared in storage first and then re-queried, so the adapter
                // shows whatever the DAO now holds, normally an empty list.
                searchHistoryDao.deleteAll();
                historyTags = searchHistoryDao.queryAll();
                historyAdapter.setTags(historyTags);
                break;
            default:
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * The overrides below wrap each lifecycle super call in tracing begin and end hooks and add no
     * other behaviour.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(AreaSearchActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AreaSearchActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AreaSearchActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AreaSearchActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AreaSearchActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AreaSearchActivity.class.getName());
        super.onStop();
    }
}
