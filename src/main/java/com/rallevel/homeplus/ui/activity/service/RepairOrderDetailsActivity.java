/*
 * Shows one repair order, whose id comes from the launching intent. Loading takes two requests in
 * a fixed order: initData asks dictPresenter for code list "1008904", and onFlexValuesLoaded then
 * asks detailPresenter for the order itself. showRepairDetail fills the text views, a horizontal
 * strip of attachment pictures and the list of handling logs, and clicking a picture opens a
 * preview of all of them. Both error callbacks go to handleError. The lifecycle overrides at the
 * end wrap the superclass calls with instrumentation hooks.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.service.PictureGridAdapter;
import com.rallevel.homeplus.adapter.service.RepairOrderDetailsAdapter;
import com.rallevel.homeplus.entity.service.RepairOrderDetailsEntity;
import com.rallevel.homeplus.entity.service.RepairOrderDetailsPictureEntity;
import com.rallevel.homeplus.entity.service.UpdatePictureEntity;
import com.rallevel.homeplus.presenter.RepairDetailsPresenter;
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.view.others.TaskActionView;
import com.rallevel.homeplus.view.RepairDetailView;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.widget.dialog.PhotoPreviewDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 功能描述：报事详情
 */

@NBSInstrumented
public class RepairOrderDetailsActivity extends BaseActivity implements RepairDetailView, TaskActionView {


    /**
     * These views are assigned by RepairOrderDetailsActivity_ViewBinding and set back to null when
     * it unbinds.
     */
    @BindView(R.id.tv_order_number)
    protected TextView mTVOrderNumber;
    @BindView(R.id.tv_contracts)
    protected TextView mTVContracts;
    @BindView(R.id.tv_contract_number)
    protected TextView mTVContract_number;
    @BindView(R.id.tv_property_name)
    protected TextView mTVPropertyName;
    @BindView(R.id.tv_repair_type)
    protected TextView mTVRepairType;
    @BindView(R.id.tv_repair_time)
    protected TextView mTVRepairTime;
    @BindView(R.id.tv_service_time)
    protected TextView mTVServiceTime;
    @BindView(R.id.tv_repair)
    protected TextView mTVRemark;
    @BindView(R.id.recyclerviewPictures)
    protected RecyclerView mRecyclerviewPictures;
    @BindView(R.id.recyclerview)
    protected RecyclerView mRecyclerview;

    /**
     * Created in initPresenter. Besides loading the code list, it answers getNameByCode lookups in
     * showRepairDetail.
     */
    private FlexValuesPresenter dictPresenter;
    private RepairDetailsPresenter detailPresenter;
    private PictureGridAdapter pictureAdapter;
    private RepairOrderDetailsAdapter repairLogAdapter;
    /**
     * Read once in initViews and sent with the detail request in onFlexValuesLoaded.
     */
    private long orderId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_repair_order_details;
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent.hasExtra("extra_order_id")) {
            // getLongExtra gives -1 when the key is present but its value is not a long.
            orderId = intent.getLongExtra("extra_order_id", -1);
        } else {
            ToastUtils.showLong(R.string.toast_order_id_missing);
            // finish does not return from this method, so the adapters below are still set up even
            // when the id is missing.
            finish();
        }

        //============= 报修图片 =============
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        // The pictures scroll sideways in a single row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerviewPictures.setLayoutManager(linearLayoutManager);
        pictureAdapter = new PictureGridAdapter(context);
        // The pictures are shown read-only, so onDeleteClick and onAddClick below have empty
        // bodies.
        pictureAdapter.setDeletable(false);
        mRecyclerviewPictures.setAdapter(pictureAdapter);
        //============= 处理记录 =============
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        // Its items are replaced as a whole in showRepairDetail.
        repairLogAdapter = new RepairOrderDetailsAdapter(context, 0);
        mRecyclerview.setAdapter(repairLogAdapter);
    }

    @Override
    protected void initData() {
        // The loading state stays until showRepairDetail calls showContent or an error reaches
        // handleError.
        loadingLayout.showLoading();
        // The code list "1008904" is requested before any details. showRepairDetail looks up the
        // repair type in this same list through getNameByCode. The details themselves are
        // requested in onFlexValuesLoaded.
        dictPresenter.loadFlexValues(className, "1008904");
    }

    @Override
    protected void initListener() {
        super.initListener();
        pictureAdapter.setListener(new PictureGridAdapter.OnPictureActionListener() {
            @Override
            public void onPictureClick(UpdatePictureEntity data, int index) {
                List<String> list = new ArrayList<>();
                // The path list is rebuilt from the adapter's current pictures on every click. The
                // clicked index then matches the list position, so the preview opens on the tapped
                // picture.
                for (UpdatePictureEntity uePath : pictureAdapter.getPictures()) {
                    list.add(uePath.getPath());
                }
                PhotoPreviewDialog.create(context)
                        .setImages(list, index);
            }

            @Override
            public void onDeleteClick(UpdatePictureEntity data, int index) {
            }

            @Override
            public void onAddClick() {
            }
        });
    }

    @Override
    protected void initPresenter() {
        // initData and onFlexValuesLoaded use these presenters, so they must exist before either
        // runs.
        dictPresenter = new FlexValuesPresenter(this);
        detailPresenter = new RepairDetailsPresenter(this);
    }

    /**
     * 加载出错
     */
    @Override
    public void onError(String s, String s1) {
        // A null loadingLayout turns this callback into a no-op. onFlexValuesLoaded,
        // onFlexValuesError and showRepairDetail use the same guard.
        if (loadingLayout == null) {
            return;
        }
        handleError(s, s1);
    }

    /**
     * 请求详情数据
     */
    @Override
    public void onFlexValuesLoaded() {
        if (loadingLayout == null) {
            return;
        }
        // orderId is -1 here when the intent held a non-long value under the key.
        detailPresenter.loadRepairDetails(className, orderId);
    }

    /**
     * 加载出错
     */
    @Override
    public void onFlexValuesError(String s, String s1) {
        if (loadingLayout == null) {
            return;
        }
        // A failed code-list load ends the sequence here, and the details are never requested.
        handleError(s, s1);
    }

    /**
     * 显示详情信息
     */
    @Override
    public void showRepairDetail(RepairOrderDetailsEntity orderDetail) {
        if (loadingLayout == null) {
            return;
        }
        loadingLayout.showContent();
        // String.valueOf shows a null value as the text "null" instead of throwing.
        mTVOrderNumber.setText(String.valueOf(orderDetail.getOrderNumber()));
        mTVContracts.setText(String.valueOf(orderDetail.getPersonName()));
        mTVContract_number.setText(String.valueOf(orderDetail.getMobileNum()));
        mTVPropertyName.setText(String.valueOf(orderDetail.getHouseFullName()));

        // Free-text repair items take priority. Only when they are null or empty is the type code
        // translated through code list 1008904, loaded earlier in initData.
        if (TextUtils.isEmpty(orderDetail.getRepairItems())) {
            mTVRepairType.setText(dictPresenter.getNameByCode("1008904", orderDetail.getType()));
        } else {
            mTVRepairType.setText(orderDetail.getRepairItems());
        }

        // Both times are taken as epoch milliseconds and shown as year/month/day hour:minute.
        mTVRepairTime.setText(DateUtils.formatDate(new Date(orderDetail.getRepairTime()), new String[]{"yyyy/MM/dd HH:mm"}));
        mTVServiceTime.setText(DateUtils.formatDate(new Date(orderDetail.getStartDate()), new String[]{"yyyy/MM/dd HH:mm"}));
        mTVRemark.setText(String.valueOf(orderDetail.getRemark()));

        List<RepairOrderDetailsPictureEntity> imageList = orderDetail.getRepairAttachments();
        // A null or empty attachment list hides the strip completely (GONE), and the adapter keeps
        // whatever it held before.
        if (imageList != null && imageList.size() > 0) {
            mRecyclerviewPictures.setVisibility(View.VISIBLE);
            List<UpdatePictureEntity> list = new ArrayList<>();
            for (RepairOrderDetailsPictureEntity pictureEntity : imageList) {
                UpdatePictureEntity updateEntity = new UpdatePictureEntity();
                // Each attachment's stored address is turned into a web URL by
                // AppNavigator.toWebUrl. That URL is both what the strip shows and what the
                // preview opens.
                updateEntity.setPath(AppNavigator.toWebUrl(pictureEntity.getAliyunAddress()));
                list.add(updateEntity);
            }
            pictureAdapter.setPictures(list);
        } else {
            mRecyclerviewPictures.setVisibility(View.GONE);
        }

        // A null log list is replaced with an empty one, written back into the entity, so replaceItems
        // always receives a list.
        if (orderDetail.getRepairLogs() == null) {
            orderDetail.setRepairLogs(new ArrayList<>());
        }
        repairLogAdapter.replaceItems(orderDetail.getRepairLogs());
    }

    /**
     * These overrides add no behaviour of their own. Each one calls the superclass, with NBS begin
     * and end hooks placed around it or only before or after.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        NBSTraceEngine.startTracing(RepairOrderDetailsActivity.class.getName());
        super.onCreate(bundle);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, RepairOrderDetailsActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(RepairOrderDetailsActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(RepairOrderDetailsActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(RepairOrderDetailsActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(RepairOrderDetailsActivity.class.getName());
        super.onStop();
    }
}
