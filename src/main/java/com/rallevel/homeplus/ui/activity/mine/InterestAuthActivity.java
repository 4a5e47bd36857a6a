/*
 * Lists interest categories, each carrying tags, and submits the user's tag choices to the server.
 * The screen needs a UserDataEntity under "user_info" and closes at once without one. initData
 * fetches the categories into interestList, which initViews handed to the adapter. Tapping a
 * category opens InterestChoiceActivity, and edited tags come back as InterestEntity events on
 * RxBus, matched by fTypeCode. Submitting counts the categories with a chosen tag, checks the
 * minimum, confirms, posts the whole list, then updates the user's finish flag and broadcasts it.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.adapter2.InterestTagAdapter2;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.mine.InfoCompleteEntity;
import com.rallevel.homeplus.entity.mine.InterestEntity;
import com.rallevel.homeplus.entity.mine.UserDataEntity;
import com.rallevel.homeplus.event.mine.InfoCompleteEvent;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.dialog.MessageDialog;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 兴趣验证
 */
@NBSInstrumented
public class InterestAuthActivity extends BaseActivity {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.btn_sure)
    Button btnSure;

    private List<InterestEntity> interestList;
    private InterestTagAdapter2 adapter;
    private Disposable disposable;
    private UserDataEntity userInfo;
    private MessageDialog confirmDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_complete_interest;
    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initData() {
        // The button and hint stay hidden until the categories have loaded.
        btnSure.setVisibility(View.GONE);
        tvHint.setVisibility(View.GONE);
        loadingLayout.showLoading();
        HashMap<String, Object> map = new HashMap<>();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.interestUrl, className, map, new HttpCallback<ListResponse<InterestEntity>>() {
            @Override
            public void onSuccess(ListResponse<InterestEntity> data, Call call, Response response) {
                loadingLayout.showContent();
                btnSure.setVisibility(View.VISIBLE);
                tvHint.setVisibility(View.VISIBLE);
                // interestList is refilled in place rather than replaced, because it is the list
                // given to the adapter in initViews.
                interestList.clear();
                interestList.addAll(data.data);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                handleError(code, msg);
            }
        });
    }

    @Override
    protected void initViews() {
        userInfo = (UserDataEntity) getIntent().getSerializableExtra("user_info");
        // Without the extra, the activity finishes before the adapter and list are created.
        if (userInfo == null) {
            finish();
            return;
        }

        adapter = new InterestTagAdapter2(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        interestList = new ArrayList<>();
        adapter.setItems(interestList);
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object item, int position) {
                InterestEntity data = (InterestEntity) item;
                // Choices made there return through the RxBus subscription in initEvents, not
                // through an activity result.
                InterestChoiceActivity.start(InterestAuthActivity.this, data);
            }
        });
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Subscribed for the activity's whole life and disposed in onDestroy.
        disposable = RxBus.getInstance().observe(InterestEntity.class).subscribe(new Consumer<InterestEntity>() {
            @Override
            public void accept(InterestEntity interestEntity) throws Exception {
                for (InterestEntity data : interestList) {
                    // Only the first category whose fTypeCode matches takes the new tags; an event
                    // with an unknown code changes nothing.
                    if (data.fTypeCode.equals(interestEntity.fTypeCode)) {
                        data.tags = interestEntity.tags;
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        break;
                    }
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        disposable.dispose();
    }

    @OnClick({R.id.btn_sure})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.btn_sure) {
            confirmInterests();
        }
    }

    private void confirmInterests() {
        // Count the categories that have at least one chosen tag
        int classCount = 0;
        for (InterestEntity data : interestList) {
            // Breaking after the first chosen tag counts each category once: categories with 2, 0
            // and 1 chosen tags give 2, not 3.
            for (InterestEntity.Tags tags : data.tags) {
                if (tags.chooseStatus == 1) {
                    classCount++;
                    break;
                }
            }
        }

        // The minimum of 3 applies only when interesetFinish is already 1; with 0, a count of 2
        // still passes to the confirmation.
        if (classCount < 3 && userInfo.interesetFinish == 1) {
            showToast("至少填写3项兴趣爱好哦~");
            return;
        }

        // A new dialog is built for each submit.
        confirmDialog = new MessageDialog(context);
        // classCount is copied into a final local so the anonymous listener can pass it to
        // saveInterests.
        final int count = classCount;
        confirmDialog.showMessage("确定提交信息？", "", "取消", "确定", true, new MessageDialog.OnMessageActionListener() {
            @Override
            public void onConfirm() {
                saveInterests(count);
            }

            @Override
            public void cancel() {
                confirmDialog.dismiss();
            }
        });
    }

    public static void start(Activity activity, UserDataEntity userBean) {
        Intent intent = new Intent(activity, InterestAuthActivity.class);
        // The entity is stored as a Serializable extra, which initViews reads back with
        // getSerializableExtra.
        intent.putExtra("user_info", userBean);
        activity.startActivity(intent);
    }

    public void saveInterests(final int selectedCount) {
        HashMap<String, Object> map = new HashMap<>();
        // The whole category list goes under "list", including every tag's chooseStatus, not just
        // the chosen ones.
        map.put("list", interestList);
        showLoading();
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.submitInterestUrl, this, map, new HttpCallback<BaseResponse<InfoCompleteEntity>>() {
            @Override
            public void onSuccess(BaseResponse<InfoCompleteEntity> data, Call call, Response response) {
                hideLoading();
                // The screen finishes first, then the flag is updated and the events are posted.
                finish();
                // Fewer than 3 categories sets interesetFinish to 0, otherwise to 1: a count of 2
                // gives 0, and 4 gives 1.
                if (selectedCount < 3) {
                    userInfo.interesetFinish = 0;
                } else {
                    userInfo.interesetFinish = 1;
                }
                RxBus.getInstance().post(new InfoCompleteEvent());
                // The modified user object is posted itself so subscribers receive the new flag.
                RxBus.getInstance().post(userInfo);
            }

            @Override
            public void onError(String code, String msg) {
                hideLoading();
                handleErrorCode(code, msg, false);
            }
        });
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // These lifecycle overrides only wrap the superclass calls in NBS instrumentation hooks.
        NBSTraceEngine.startTracing(InterestAuthActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, InterestAuthActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(InterestAuthActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(InterestAuthActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(InterestAuthActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(InterestAuthActivity.class.getName());
        super.onStop();
    }
}
