/*
 * Shows one complaint order, identified by a long id from the launching intent: its number, date,
 * type, remark, optional elaboration and result, pictures and follow-up records. Loading runs in
 * two steps. initData fetches the complaint type dictionary through orderPresenter, and its
 * success callback asks complaintPresenter for the detail, which arrives in showComplaintDetail.
 * The type name is then resolved from the dictionary that orderPresenter already holds. Pictures
 * appear in a horizontal read-only strip that opens a preview on tap, and follow-ups fill a
 * vertical list; callbacks return early once the views are unbound.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.service.ComplaintOrderDetailsAdapter;
import com.rallevel.homeplus.adapter.service.PictureGridAdapter;
import com.rallevel.homeplus.entity.service.ComplaintOrderDetailsPictureEntity;
import com.rallevel.homeplus.entity.service.ComplaintOrderDetialsEntity;
import com.rallevel.homeplus.entity.service.UpdatePictureEntity;
import com.rallevel.homeplus.presenter.ComplaintDetailRequest;
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.view.ComplaintDetailView;
import com.rallevel.homeplus.view.others.TaskActionView;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.widget.dialog.PhotoPreviewDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 投诉详情
 */

@NBSInstrumented
public class ComplaintOrderDetailsActivity extends BaseActivity implements ComplaintDetailView, TaskActionView {

    @BindView(R.id.tv_order_number)
    protected TextView mTVOrderNumber;
    @BindView(R.id.tv_complaint_time)
    protected TextView mTVComplaintTime;
    @BindView(R.id.tv_complaint_type)
    protected TextView mTVComplaintType;
    @BindView(R.id.tv_remark)
    protected TextView mTVRemark;
    @BindView(R.id.recyclerview_pictures)
    protected RecyclerView mRecyclerviewPictures;
    @BindView(R.id.recyclerview)
    protected RecyclerView mRecyclerview;
    @BindView(R.id.ll_order_elaborate)
    protected LinearLayout mLLorderelaborate;
    @BindView(R.id.tv_order_elaborate)
    protected TextView mTVOrderElaborate;
    @BindView(R.id.ll_order_result)
    protected LinearLayout mLLOrderResult;
    @BindView(R.id.tv_order_result)
    protected TextView mTVOrderResult;
    @BindView(R.id.view_bottom_line)
    protected View mViewBottomLine;

    /**
     * orderId is set in initViews from the intent and sent with the detail request.
     */
    private long orderId;

    private PictureGridAdapter pictureAdapter;
    private ComplaintOrderDetailsAdapter followupAdapter;
    private FlexValuesPresenter orderPresenter;
    private ComplaintDetailRequest complaintPresenter;

    /**
     * Called when the detail request fails; the error goes through the base handler unless the
     * views are already unbound.
     */
    @Override
    public void onError(String code, String msg) {
        if (mRecyclerview == null) return;
        handleError(code, msg);
    }

    @Override
    protected void initData() {

        // 先加载投诉类型
        loadingLayout.showLoading();
        // showComplaintDetail looks up the type name under this same code, so the two codes must
        // match. The detail itself is requested in onFlexValuesLoaded.
        orderPresenter.loadFlexValues(className, "1008932");
    }

    @Override
    protected void initViews() {
        Intent intent = getIntent();
        if (intent.hasExtra("extra_order_id")) {
            // The extra's presence is checked first, so the -1 default applies only when the
            // stored value is not a long.
            orderId = intent.getLongExtra("extra_order_id", -1);
        } else {
            ToastUtils.showLong(R.string.toast_order_id_missing);
            finish();
        }

        // 图片
        LinearLayoutManager manager = new LinearLayoutManager(context);
        // The horizontal manager lays the pictures out as a single scrolling row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerviewPictures.setLayoutManager(manager);
        pictureAdapter = new PictureGridAdapter(context);
        // Pictures on this screen are read-only, so the adapter is told not to offer deletion.
        pictureAdapter.setDeletable(false);
        mRecyclerviewPictures.setAdapter(pictureAdapter);

        // 跟进记录
        mRecyclerview.setLayoutManager(new LinearLayoutManager(context));
        followupAdapter = new ComplaintOrderDetailsAdapter(context, 0);
        mRecyclerview.setAdapter(followupAdapter);
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        pictureAdapter.setListener(new PictureGridAdapter.OnPictureActionListener() {

            @Override
            public void onAddClick() {

            }

            @Override
            public void onDeleteClick(UpdatePictureEntity entity, int pos) {

            }

            @Override
            public void onPictureClick(UpdatePictureEntity entity, int pos) {
                // The preview gets every picture's path in adapter order and starts at the tapped
                // position. For example, tapping the second of three pictures opens index 1 of
                // three URLs.
                List<String> paths = new ArrayList<>();
                for (UpdatePictureEntity pic : pictureAdapter.getPictures()) {
                    paths.add(pic.getPath());
                }
                PhotoPreviewDialog.create(context).setImages(paths, pos);
            }
        });
    }

    @Override
    protected void initParams() {
        orderPresenter = new FlexValuesPresenter(this);
        complaintPresenter = new ComplaintDetailRequest(this);
    }

    /**
     * The detail request waits for the dictionary so that the type name can be resolved when the
     * detail arrives.
     */
    @Override
    public void onFlexValuesLoaded() {
        if (mRecyclerview == null) return;
        complaintPresenter.loadComplaintDetail(className, orderId);
    }

    @Override
    public void onFlexValuesError(String code, String msg) {
        if (mRecyclerview == null) return;
        handleError(code, msg);
    }

    @Override
    public void showComplaintDetail(ComplaintOrderDetialsEntity entity) {

        // Null views mean the activity was unbound, so the late result is discarded.
        if (mRecyclerviewPictures == null) return;
        loadingLayout.showContent();

        mTVOrderNumber.setText(String.valueOf(entity.getCode()));
        // The creation date is read as a millisecond timestamp and shown as year/month/day.
        mTVComplaintTime.setText(DateUtils.formatDate(new Date(entity.getCreationDate()), new String[]{"yyyy/MM/dd"}));
        // Looks up the display name for the entity's type code in the dictionary loaded by
        // initData.
        mTVComplaintType.setText(orderPresenter.getNameByCode("1008932", entity.getType()));
        followupAdapter.replaceItems(entity.getFollowups());
        mTVRemark.setText(String.valueOf(entity.getContent()));

        // A null or empty elaboration hides its row; the result row below follows the same rule.
        if(entity.getElaborate()==null||entity.getElaborate().length()==0){
            mLLorderelaborate.setVisibility(View.GONE);
        }else{
            mLLorderelaborate.setVisibility(View.VISIBLE);
            mTVOrderElaborate.setText(String.valueOf(entity.getElaborate()));
        }

        if(entity.getResult()==null||entity.getResult().length()==0){
            mLLOrderResult.setVisibility(View.GONE);
        }else{
            mLLOrderResult.setVisibility(View.VISIBLE);
            mTVOrderResult.setText(String.valueOf(entity.getResult()));
        }
        // The bottom line shows when at least one of the two rows is visible. For example, an
        // empty elaboration with a present result still shows it.
        if((entity.getElaborate()!=null&&entity.getElaborate().length()!=0)||(entity.getResult()!=null&&entity.getResult().length()!=0)){
            mViewBottomLine.setVisibility(View.VISIBLE);
        }else{
            mViewBottomLine.setVisibility(View.GONE);
        }
        List<ComplaintOrderDetailsPictureEntity> list = entity.getPictures();
        // A null or empty picture list hides the strip; otherwise each stored path is converted
        // with AppNavigator.toWebUrl before display.
        if (list != null && list.size() > 0) {
            mRecyclerviewPictures.setVisibility(View.VISIBLE);
            List<UpdatePictureEntity> picList = new ArrayList<>();
            for (ComplaintOrderDetailsPictureEntity pe : list) {

                UpdatePictureEntity up = new UpdatePictureEntity();
                up.setPath(AppNavigator.toWebUrl(pe.getPicturePath()));
                picList.add(up);
            }
            pictureAdapter.setPictures(picList);
        }else{
            mRecyclerviewPictures.setVisibility(View.GONE);
        }
        // A null follow-up list is replaced on the entity by an empty one, so the adapter always
        // receives a list.
        if (entity.getFollowups() == null) {
            entity.setFollowups(new ArrayList<>());
        }
        followupAdapter.replaceItems(entity.getFollowups());
    }

    @Override
    protected int getLayoutId() {
        return  R.layout.activity_complaint_order_details;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(ComplaintOrderDetailsActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, ComplaintOrderDetailsActivity.class.getName());
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(ComplaintOrderDetailsActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(ComplaintOrderDetailsActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(ComplaintOrderDetailsActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(ComplaintOrderDetailsActivity.class.getName());
        super.onStop();
    }
}
