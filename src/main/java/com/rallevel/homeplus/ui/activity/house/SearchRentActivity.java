/*
 * Search screen for rental listings that turns a tapped hot tag, a tapped history keyword or a
 * typed keyword into either a result for the caller or a new RentNewActivity. initViews reads the
 * "extra" and "servicetag" intent extras, restores history from SpHelper under "search_list" and
 * wires the keyboard search action, while initData requests hot tags and subscribes to
 * SearchTextEvent on RxBus. The historyKeywords list is shared by the editor action, showHistory
 * and the clear-history dialog, and showHistory writes it back to storage whenever it redraws.
 * onDestroy cancels HTTP requests tagged with this activity and disposes the subscription made in
 * initData.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.rallevel.homeplus.R;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.events.bus.SearchTextEvent;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.weiget.FlowLayout;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class SearchRentActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.divider) View mDivider;
    @BindView(R.id.search_rent_hot_tv) TextView mHotTv;
    @BindView(R.id.search_rent_hot_flowlayout) FlowLayout flowLayout1;
    @BindView(R.id.search_rent_his_flowlayout) FlowLayout flowLayout2;
    @BindView(R.id.search_rent_search_et) EditText mSearchEt;
    @BindView(R.id.search_rent_his_layout) FrameLayout hisLayout;
    /**
     * Newest keyword first, capped at 20 entries by the editor action; the same instance is passed
     * to showHistory, which persists it, and emptied by the clear-history dialog.
     */
    List<String> historyKeywords = new ArrayList<>();
    /**
     * Assigned in initData and disposed in onDestroy.
     */
    private Disposable searchSubscription;
    /**
     * Set only when the "extra" intent string is non-empty; onBackPressed uses it to decide
     * whether to hand back an empty result.
     */
    private String initialKeyword;
    // When set, a chosen keyword opens RentNewActivity instead of being returned as the result
    private boolean serviceTag = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search_rent;
    }

    @Override
    protected void initParams() {

    }

    /**
     * Toggles only the history flow layout; the surrounding frame and divider are handled
     * separately in showHistory and the clear dialog.
     */
    private void setHistoryVisible(boolean visible) {
        flowLayout2.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The label and the tag layout are hidden together so an empty hot section leaves no orphan
     * heading.
     */
    private void setHotVisible(boolean visible) {
        mHotTv.setVisibility(visible ? View.VISIBLE : View.GONE);
        flowLayout1.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Rebuilds the hot-tag row from scratch on each call; a tap either opens the rent list
     * (serviceTag) or returns the tag id and name to the caller and finishes.
     */
    private void showHotTags(List<Item> tags) {
        setHotVisible(!tags.isEmpty());
        int len = tags.size();
        flowLayout1.removeAllViews();

        // show at most 9 hot tags
        for (int i = 0; i < Math.min(len, 9); i++) {
            final Item item = tags.get(i);
            View view = View.inflate(SearchRentActivity.this, R.layout.layout_search_tag, null);
            TextView tv = view.findViewById(R.id.lst_tag_item);
            // Captured for the listener and reported 1-based, so the first tag is tracked as
            // position 1.
            final int position = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (serviceTag) {
                        openRentList(item.tagName);
                    } else {
                        // The numeric id is sent as a string, so tagId 12 arrives as extra_id
                        // "12".
                        returnSearchResult(String.valueOf(item.tagId), item.tagName, true);
                    }

                    SensorDataHelper.INSTANCE.trackAppClickWithPosition(SensorDataHelper.SensorPropertyPage.SEARCH_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.HOT_SEARCH_MODULE.getModuleName(), item.tagName, position + 1);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tv.setText(item.tagName);
            flowLayout1.addView(view);
        }
    }

    /**
     * Removes and re-inflates every history tag, persists the list under "search_list" and hides
     * the frame and divider when there are no entries.
     */
    private void showHistory(List<String> keywords) {
        setHistoryVisible(!keywords.isEmpty());
        int len = keywords.size();

        flowLayout2.removeAllViews();
        for (int i = 0; i < len; i++) {
            final String keyword = keywords.get(i);
            View view = View.inflate(SearchRentActivity.this, R.layout.layout_search_tag, null);
            TextView tv = view.findViewById(R.id.lst_tag_item);
            final int position = i;
            tv.setOnClickListener(new View.OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    NBSActionInstrumentation.onClickEventEnter(v, this);
                    if (serviceTag) {
                        openRentList(keyword);
                    } else {
                        // An empty id tells the caller this is free text rather than a hot tag id.
                        returnSearchResult("", keyword, true);
                    }

                    SensorDataHelper.INSTANCE.trackAppClickWithPosition(SensorDataHelper.SensorPropertyPage.SEARCH_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.SEARCH_HISTORY_MODULE.getModuleName(), keyword, position + 1);
                    NBSActionInstrumentation.onClickEventExit();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            tv.setText(keyword);
            flowLayout2.addView(view);
        }

        // Because initViews also calls this with the just-loaded list, startup writes the stored
        // list back unchanged.
        SpHelper.putList("search_list", keywords);

        hisLayout.setVisibility(len == 0 ? View.GONE : View.VISIBLE);
        mDivider.setVisibility(len == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * Opens RentNewActivity with all extras this screen received plus "keyword", leaving this
     * activity open.
     */
    private void openRentList(String keyword) {
        Bundle extras = getIntent().getExtras();
        Intent intent = new Intent(context, RentNewActivity.class);
        intent.putExtra("keyword", keyword);

        // putExtras runs after the keyword is set, so a "keyword" key already present in the
        // incoming extras replaces the chosen one.
        intent.putExtras(extras);

        startActivity(intent);
    }

    /**
     * Prefills the search field from the caller, hides hot tags until they load, restores history
     * and wires the keyboard search action.
     */
    @Override protected void initViews() {
        Intent intent = getIntent();
        String extra = intent.getStringExtra("extra");
        serviceTag = intent.getBooleanExtra("servicetag", false);
        if (!TextUtils.isEmpty(extra)) {
            initialKeyword = extra;
            mSearchEt.setText(extra);
            // Places the cursor after the prefilled text.
            mSearchEt.setSelection(extra.length());
        }

        // Hot tags stay hidden until initData's request succeeds with a non-empty list.
        setHotVisible(false);

        // Clearing first keeps a repeated call from duplicating entries.
        historyKeywords.clear();
        List<String> list = SpHelper.getList("search_list");
        historyKeywords.addAll(list);
        showHistory(historyKeywords);

        mSearchEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled; other actions fall through to the false
                // return.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = v.getText().toString().trim();
                    if (!TextUtils.isEmpty(key)) {

                        // keep at most 20 history entries, newest first
                        if (!historyKeywords.contains(key)) {

                            // At exactly 20 entries the oldest (index 19) is dropped before
                            // inserting at 0, so the list stays at 20; a keyword already present
                            // is neither re-added nor moved to the front.
                            if (historyKeywords.size() == 20) {
                                historyKeywords.remove(19);
                            }
                            historyKeywords.add(0, key);
                            showHistory(historyKeywords);
                        }

                        if (serviceTag) {
                            openRentList(key);
                        } else {
                            returnSearchResult("", key, true);
                        }
                        // This activity's own RxBus subscriber receives the event too and sets the
                        // search field to the same text.
                        SearchTextEvent event1 = new SearchTextEvent();
                        event1.text = key;
                        RxBus.getInstance().post(event1);

                        SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.SEARCH_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.HEADER_MODULE.getModuleName(), key);
                    }
                }

                // Returning false leaves the editor's default action handling in place.
                return false;
            }
        });
    }

    /**
     * Loads hot tags and starts listening for SearchTextEvent posts.
     */
    @Override protected void initData() {

        HashMap<String, Object> params = new HashMap<>();
        params.put("type", 2);
        params.put("hoted", 1);
        // Passing this as the request tag lets onDestroy cancel the call through
        // HttpClient.cancelRequests(this).
        HttpClient.get(ApiUrls.getAppHost() + ApiUrls.tagsUrl, this, params, new HttpCallback<ListResponse<Item>>() {
            @Override
            public void onSuccess(ListResponse<Item> response, Call call, Response okResponse) {
                List<Item> tags = response.data;
                showHotTags(tags);
            }

            @Override
            public void onError(String code, String responseError) {
                super.onError(code, responseError);

                // A failed request keeps the hot section hidden.
                setHotVisible(false);
            }
        });

        searchSubscription = RxBus.getInstance()
                              .observe(SearchTextEvent.class)
                              .subscribe(new Consumer<SearchTextEvent>() {
                                  @Override public void accept(SearchTextEvent searchTextEvent) throws Exception {
                                      // The field is null once the view bindings have been
                                      // cleared, so events arriving afterwards are ignored.
                                      if (mSearchEt != null) {
                                          mSearchEt.setText(searchTextEvent.text);
                                      }
                                  }
                              });
    }

    /**
     * If the screen opened with a keyword and the user emptied the field, an OK result with empty
     * keyword and id is set without finishing here; super.onBackPressed then closes the screen.
     * Example: opened with "extra" = "A", field cleared, so the caller gets "" and "".
     */
    @Override
    public void onBackPressed() {
        if (!TextUtils.isEmpty(initialKeyword)) {
            String key = mSearchEt.getText().toString().trim();
            if (TextUtils.isEmpty(key)) {
                returnSearchResult("", "", false);
            }
        }

        super.onBackPressed();
    }

    /**
     * One hot tag from the tags response; tagName is displayed and tagId becomes extra_id.
     */
    private static class Item implements Serializable {
        String tagName;
        int tagId;
    }

    /**
     * Handles the title cancel button and the clear-history button; the early return calls the
     * exit hooks itself because it skips the ones at the end.
     */
    @OnClick({R.id.title_left_btn, R.id.search_rent_clear_his}) @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        int i = v.getId();
        if (i == R.id.title_left_btn) {
            SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.SEARCH_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.HEADER_MODULE.getModuleName(), "取消");

            // Routed through onBackPressed so the empty-result rule applies to the cancel button
            // too.
            onBackPressed();
        } else if (i == R.id.search_rent_clear_his) {
            // With no history there is nothing to confirm, so no dialog is shown.
            if (historyKeywords.isEmpty()) {
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }

            new MessageDialog(context).showMessage(context.getResources().getString(R.string.clear_search_history), "",
                    context.getResources().getString(R.string.cancel), context.getResources().getString(R.string.clear_),
                    false, new MessageDialog.OnMessageActionListener() {
                        @Override public void onConfirm() {
                            SensorDataHelper.INSTANCE.trackAppClick(SensorDataHelper.SensorPropertyPage.SEARCH_PAGE.getPageName(), SensorDataHelper.SensorPropertyModule.SEARCH_HISTORY_MODULE.getModuleName(), "删除");

                            // Clears memory, views and storage together so a later launch starts
                            // with no history.
                            historyKeywords.clear();
                            flowLayout2.removeAllViews();

                            SpHelper.putList("search_list", historyKeywords);

                            hisLayout.setVisibility(View.GONE);
                            mDivider.setVisibility(View.GONE);
                        }

                        @Override public void cancel() {

                        }
                    });
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Cancels the pending hot-tag request and ends the RxBus subscription.
     */
    @Override protected void onDestroy() {
        super.onDestroy();
        HttpClient.cancelRequests(this);
        searchSubscription.dispose();
    }

    /**
     * Sets an OK result carrying "extra" (keyword) and "extra_id" (id); with close false the
     * caller decides when the activity finishes.
     */
    private void returnSearchResult(String id, String keyword, boolean close) {
        Intent intent = new Intent();

        intent.putExtra("extra", keyword);
        intent.putExtra("extra_id", id);
        setResult(RESULT_OK, intent);

        if (close) {
            finish();
        }
    }

    /**
     * This and the lifecycle overrides below wrap the superclass call with tracing begin and end
     * hooks keyed by the class name and add no screen behaviour.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(SearchRentActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, SearchRentActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(SearchRentActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SearchRentActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    /**
     * The started notification is sent before super.onStart, and the end hook after it.
     */
    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SearchRentActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // The stopped notification precedes super.onStop; no end hook follows.
        NBSApplicationStateMonitor.getInstance().activityStopped(SearchRentActivity.class.getName());
        super.onStop();
    }
}
