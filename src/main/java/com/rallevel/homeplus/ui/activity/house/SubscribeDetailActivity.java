/*
 * Shows the details of one saved subscription, passed in as a serialized MySubscribeEntity under
 * the "entity" extra that launch() puts on the Intent. initData reads that entity and fills the
 * form rows, choosing between showing the store row alone or the store and house rows together.
 * initListener makes the store row open the store details and the house row open the house
 * details, using ids from the same entity. The lifecycle overrides wrap each super call in
 * performance-tracing calls and change nothing else.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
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
import com.rallevel.homeplus.entity.house.MySubscribeEntity;
import com.rallevel.homeplus.ui.activity.store.StoreDetailsActivity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.widget.FormRowView;

@NBSInstrumented
public class SubscribeDetailActivity extends BaseActivity {

    /**
     * Set once in initData from the Intent; both click handlers read it later, so initData must
     * run before any row can be clicked.
     */
    private MySubscribeEntity entity;

    @BindView(R.id.store_form_row)
    FormRowView storeFormRow;

    @BindView(R.id.house_form_row)
    FormRowView houseFormRow;

    @BindView(R.id.date_dorm_row)
    FormRowView dateDormRow;

    @BindView(R.id.name_tv)
    TextView nameTv;

    @BindView(R.id.mobile_tv)
    TextView mobileTv;

    @BindView(R.id.gender_tv)
    TextView genderTv;

    @BindView(R.id.beizhu_tv)
    TextView beizhuTv;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_subscribe_detail;
    }

    /**
     * No parameters to read for this screen; all input arrives through the entity extra.
     */
    @Override
    protected void initParams() {

    }

    @Override
    protected void initData() {
        // The extra is expected to be present as put by launch(); entity is dereferenced
        // unconditionally from the next statement on.
        if (getIntent().hasExtra("entity")){
            entity = (MySubscribeEntity) getIntent().getSerializableExtra("entity");
        }
        // A houseEntrustId of 0 means only the store row is shown, labelled with houseFullName;
        // the house row is GONE and so cannot take clicks.
        if (entity.houseEntrustId == 0){
            storeFormRow.setVisibility(View.VISIBLE);
            houseFormRow.setVisibility(View.GONE);
            storeFormRow.setRightText(entity.houseFullName);
        }else {
            storeFormRow.setVisibility(View.VISIBLE);
            houseFormRow.setVisibility(View.VISIBLE);
            // With a house entrust, the store row shows buildName and the house row shows the
            // house itself.
            storeFormRow.setRightText(entity.buildName);

            // leaseType "1" shows the house name alone; any other value, null included, appends
            // the room, e.g. houseFullName "A" with roomName "101" gives "A 101".
            if ("1".equals(entity.leaseType)){
                houseFormRow.setRightText(entity.houseFullName);
            }else {
                houseFormRow.setRightText(entity.houseFullName + " " + entity.roomName);
            }
        }

        dateDormRow.setRightText(DateUtils.formatDate(entity.reservationDate, new String[]{getString(R.string.format_date_subscribe_detail)}));
        nameTv.setText(entity.name);
        mobileTv.setText(entity.tel);
        // Only the string "0" gives the male label; any other value, null included, gives the
        // female label.
        genderTv.setText("0".equals(entity.gender) ? "男" : "女");
        beizhuTv.setText(entity.remark);
    }

    @Override
    protected void initListener() {
        storeFormRow.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                Intent store = new Intent(SubscribeDetailActivity.this, StoreDetailsActivity.class);
                Bundle storeBundle = new Bundle();
                // StoreDetailsActivity receives the building id under the key "buildId" in the
                // extras bundle.
                storeBundle.putLong("buildId", entity.buildId);
                store.putExtras(storeBundle);
                startActivity(store);
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        houseFormRow.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                // A roomId of 0 is passed on as an empty room id string; otherwise the numeric id
                // is converted to text.
                if (entity.roomId == 0){
                    HouseDetailActivity.start(context,String.valueOf(entity.houseEntrustId),"",entity.imagePath);
                }else {
                    HouseDetailActivity.start(context,String.valueOf(entity.houseEntrustId),String.valueOf(entity.roomId),entity.imagePath);
                }
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Entry point for this screen: the entity is attached as a Serializable extra under "entity",
     * the key initData reads.
     */
    public static void launch(Context context,MySubscribeEntity entity){
        Intent intent=new Intent(context,SubscribeDetailActivity.class);
        intent.putExtra("entity", entity);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Tracing starts before super.onCreate so the work done there is measured, and the end
        // marker follows it.
        NBSTraceEngine.startTracing(SubscribeDetailActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records the key press, then leaves handling and the return value to the superclass.
        NBSActionInstrumentation.onKeyDownAction(keyCode, SubscribeDetailActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        // Each lifecycle override calls the begin hook before super and the end hook after it, so
        // the measured span covers the superclass work.
        NBSAppInstrumentation.activityRestartBeginIns(SubscribeDetailActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(SubscribeDetailActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(SubscribeDetailActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        // Stop only reports the state change; there is no matching end hook here.
        NBSApplicationStateMonitor.getInstance().activityStopped(SubscribeDetailActivity.class.getName());
        super.onStop();
    }
}
