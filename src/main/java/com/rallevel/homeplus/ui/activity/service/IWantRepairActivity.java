/*
 * Collects and sends a repair request for one of the user's houses. On start it loads every
 * occupancy contract, fills the house name, tenant name and phone number from the first one, then
 * loads flex values. The repair type comes from a three-level picker built from a TandemEntity
 * tree, and pictures are held by pictureHelper with pictureAdapter showing the same list.
 * Submitting first uploads all pictures; onUploadFinished then sends the repair with the selected
 * contract id, the chosen type entities, the service date and the text fields. Every presenter
 * callback except showTandems returns at once when loadingLayout is null.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.service.PictureGridAdapter;
import com.rallevel.homeplus.event.service.RepairRefreshEvent;
import com.rallevel.homeplus.entity.service.OccupancyContractEntity;
import com.rallevel.homeplus.entity.service.TandemEntity;
import com.rallevel.homeplus.entity.service.UpdatePictureEntity;
import com.rallevel.homeplus.presenter.OccupancyContractPresenter;
import com.rallevel.homeplus.presenter.PictureUploadPresenter;
import com.rallevel.homeplus.presenter.RepairPresenter;
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homeplus.view.OccupancyView;
import com.rallevel.homeplus.view.TandemView;
import com.rallevel.homeplus.view.others.TaskActionView;
import com.rallevel.homeplus.view.others.TaskRefreshView;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.dialog.ChoiceTimeDialog;
import com.rallevel.homepluslib.widget.dialog.PhotoPreviewDialog;
import com.rallevel.homepluslib.widget.dialog.PictureChoiceDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements four view interfaces so that the presenters created in initParams, each given this
 * activity, can report results and errors back to it.
 */
@NBSInstrumented
public class IWantRepairActivity extends BaseActivity implements TandemView, OccupancyView, TaskActionView, TaskRefreshView {
    /**
     * These bound fields are filled by IWantRepairActivity_ViewBinding and set back to null by its
     * unbind, so code that runs after unbinding must not rely on them.
     */
    @BindView(R.id.cet_contracts)
    protected TextView mCETContracts;

    @BindView(R.id.cet_contract_number)
    protected TextView mCETContractNumber;

    @BindView(R.id.tv_property_name)
    protected TextView mTVPropertyName;

    @BindView(R.id.tv_repair_type)
    protected TextView mTVRepairType;

    @BindView(R.id.tv_service_time)
    protected TextView mTVServiceTime;

    @BindView(R.id.et_other_reason)
    protected TextView mETOtherReason;

    @BindView(R.id.recyclerview)
    protected RecyclerView mRecyclerview;

    /**
     * Fetches the repair type tree (answered in showTandems) and sends the finished repair
     * (answered in onSubmitSuccess or onSubmitError).
     */
    private RepairPresenter repairPresenter;
    /**
     * Owns the contract list and the selected index; the house name, contract id, tenant and phone
     * number shown or sent are all read from its current selection.
     */
    private OccupancyContractPresenter propertyPresenter;
    /**
     * Here it is used only to call loadFlexValues once contracts arrive; its answer lands in
     * onFlexValuesLoaded or onFlexValuesError.
     */
    private FlexValuesPresenter contractPresenter;
    /**
     * Holds the pictures and their paths and uploads them. pictureAdapter keeps no list of its
     * own, so each change to this helper is followed by a setPictures call.
     */
    private PictureUploadPresenter pictureHelper;
    private PictureGridAdapter pictureAdapter;

    //选择的时间
    private Date serviceDate = new Date();

    //selected repair type entities
    private TandemEntity selectedTypeEntity;
    /**
     * Null when the picked second or third level has an empty name, meaning that level was not
     * chosen.
     */
    private TandemEntity selectedChildEntity;
    private TandemEntity selectedGrandChildEntity;

    /**
     * The three lists run in parallel for the picker: repairTypeNames.get(i) holds the
     * second-level names under tandemEntities.get(i), and repairTypeChildNames.get(i).get(j) holds
     * the third-level names under child j.
     */
    private List<TandemEntity> tandemEntities = new ArrayList<>();
    private List<ArrayList<String>> repairTypeNames = new ArrayList<>();
    private List<ArrayList<ArrayList<String>>> repairTypeChildNames = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.i_want_repair_activity;
    }

    @Override
    protected void initParams() {
        repairPresenter = new RepairPresenter(this);
        propertyPresenter = new OccupancyContractPresenter(this, true);
        contractPresenter = new FlexValuesPresenter(this);
        pictureHelper = new PictureUploadPresenter(this);
    }

    @Override
    protected void initViews() {
        // A horizontal LinearLayoutManager lays the picture thumbnails out in a single row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        mRecyclerview.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        pictureAdapter = new PictureGridAdapter(context);
        mRecyclerview.setAdapter(pictureAdapter);
    }

    @Override
    protected void bindViewListeners() {
        super.bindViewListeners();
        pictureAdapter.setListener(new PictureGridAdapter.OnPictureActionListener() {
            @Override
            public void onAddClick() {
                showPictureChoice();
            }

            @Override
            public void onDeleteClick(final UpdatePictureEntity entity, final int position) {
                // The picture is removed from the helper first, and the whole list is then pushed
                // to the adapter again.
                pictureHelper.removePicture(entity);
                pictureAdapter.setPictures(pictureHelper.getPictures());
            }

            @Override
            public void onPictureClick(UpdatePictureEntity entity, int position) {
                // The tapped adapter position is used as the start index into the helper's path
                // list.
                PhotoPreviewDialog.create(context).setImages(pictureHelper.getPaths(), position);
            }
        });
    }

    @Override
    protected void initData() {
        // Contracts load only when checkCheckIn() returns true; otherwise the screen is left
        // without data.
        if (checkCheckIn()) {
            loadingLayout.showLoading();
            // A page size of Integer.MAX_VALUE pulls every contract in one request, so the house
            // chooser can list all of them.
            propertyPresenter.setPageSize(Integer.MAX_VALUE);
            propertyPresenter.refresh(className);
        }
    }

    @Override
    public void onError(String code, String msg) {
        if (loadingLayout == null) return;
        handleError(code, msg);
        hideLoading();
    }

    @Override
    public void showTandems(List<TandemEntity> entities) {
        // Turns the tree into the picker's name lists. Example: A{B{}, C{D,E}} and F{} give
        // repairTypeNames [[B,C],[""]] and repairTypeChildNames [[[""],[D,E]],[[""]]].
        tandemEntities = entities;
        for (int i = 0; i < entities.size(); i++) {
            ArrayList<String> secondNames = new ArrayList<>();
            ArrayList<ArrayList<String>> thirdNames = new ArrayList<>();

            for (int j = 0; j < entities.get(i).childrenList.size(); j++) {
                secondNames.add(entities.get(i).childrenList.get(j).typeName);
                ArrayList<String> thirdChildNames = new ArrayList<>();
                // A child with a null name or no children gets one "" entry, so the third wheel is
                // never empty and options3 = 0 stays in range.
                if (entities.get(i).childrenList.get(j).typeName == null || entities.get(i).childrenList.get(j).childrenList.size() == 0) {
                    thirdChildNames.add("");
                } else {
                    ArrayList<String> nameList = new ArrayList<>();
                    for (TandemEntity tandemEntity : entities.get(i).childrenList.get(j).childrenList) {
                        nameList.add(tandemEntity.typeName);
                    }
                    thirdChildNames.addAll(nameList);
                }
                thirdNames.add(thirdChildNames);
            }
            // A first-level entry with no children likewise gets a single "" child with a single
            // "" grandchild.
            if (secondNames.size() == 0) {
                secondNames.add("");
                ArrayList<String> thirdChildren = new ArrayList<>();
                thirdChildren.add("");
                thirdNames.add(thirdChildren);
            }
            repairTypeNames.add(secondNames);
            repairTypeChildNames.add(thirdNames);
        }

        hideLoading();

        // The picker opens only after the name lists above are built.
        showRepairTypePicker();
    }

    @Override
    public void onFailure(String code, String msg) {
        if (loadingLayout == null) return;
        hideLoading();
        handleErrorCode(code, msg, false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 654 is the request code that openPropertyChoice() sends. The result is used only when the
        // chooser returned an index.
        if (requestCode == 654 && resultCode == RESULT_OK && data.hasExtra("extra_choice_property_return_index")) {
            // If the extra is missing, 0 is the fallback, but the hasExtra check above already
            // rules that case out.
            int index = data.getIntExtra("extra_choice_property_return_index", 0);

            propertyPresenter.setSelectedIndex(index);
            // Changing the selected index also changes which contract onUploadFinished later reads
            // the house id from.
            mTVPropertyName.setText(String.valueOf(propertyPresenter.getSelectedHouseName()));
        }
    }

    @OnClick({R.id.tv_change_property, R.id.ll_repair_type, R.id.tv_choice_time, R.id.bt_commit})
    protected void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_change_property://选择房屋
                openPropertyChoice();
                break;
            case R.id.ll_repair_type:
                // The first tap fetches the tree from the server and opens the picker in
                // showTandems. Later taps reuse the cached tandemEntities and skip the request.
                if (tandemEntities == null || tandemEntities.size() == 0) {
                    showLoading();
                    repairPresenter.requestRepairItems(className);
                } else {
                    showTandems(tandemEntities);
                }
                break;
            case R.id.tv_choice_time:
                showServiceTimePicker();
                break;
            case R.id.bt_commit:
                submitRepair();
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void onFlexValuesLoaded() {
        if (loadingLayout == null) return;
        loadingLayout.showContent();
        hideLoading();
    }

    @Override
    public void onFlexValuesError(String code, String msg) {
        if (loadingLayout == null) return;
        handleError(code, msg);
        hideLoading();
    }

    @Override
    public void showOccupancyContracts(List<OccupancyContractEntity> entities, boolean isNoCompleted, boolean canDoSomething) {
        if (loadingLayout == null) return;
        // Selects the first house by default and fills the contact name and phone from that
        // house's contract.
        List<String> houseNames = propertyPresenter.getHouseNames();
        if (houseNames != null && houseNames.size() > 0) {
            propertyPresenter.setSelectedIndex(0);
            mTVPropertyName.setText(String.valueOf(houseNames.get(0)));

            mCETContractNumber.setText(String.valueOf(propertyPresenter.getSelectedContract().getMobileNum()));
            mCETContracts.setText(String.valueOf(propertyPresenter.getSelectedContract().getTenantName()));
        }
        // Flex values are requested on every contract response, including an empty one.
        contractPresenter.loadFlexValues(className, "1008904");
        // With no contracts there is nothing to report against, so a toast is shown and the screen
        // closes.
        if (entities.size() == 0) {
            ToastUtils.showLong(R.string.no_contract_tips);
            finish();
        }
    }

    /**
     * This lifecycle override, like the ones below it, only wraps the super call with NBS tracing
     * calls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(IWantRepairActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, IWantRepairActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(IWantRepairActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(IWantRepairActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(IWantRepairActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(IWantRepairActivity.class.getName());
        super.onStop();
    }

    //先切换租赁合同，再刷新租赁合同信息
    private void openPropertyChoice() {
        Intent intent = new Intent(IWantRepairActivity.this, ChoicePropertyNameActivity.class);
        // Passes the house names and the current index. The chosen index comes back through
        // onActivityResult under request code 654.
        intent.putStringArrayListExtra("extra_property_name_list", propertyPresenter.getHouseNames());
        intent.putExtra("extra_current_property_index", propertyPresenter.getSelectedIndex());
        startActivityForResult(intent, 654);
    }

    private void showRepairTypePicker() {
        com.bigkoo.pickerview.builder.OptionsPickerBuilder builder = new com.bigkoo.pickerview.builder.OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                // The three indices select from the parallel lists. Picking A, C, E gives "A-C-E".
                // Picking F finds "" at the lower levels, so the text is just "F" and both lower
                // entities stay null.
                String firstName = tandemEntities.get(options1).typeName;
                String secondName = repairTypeNames.get(options1).get(options2);
                String thirdName = repairTypeChildNames.get(options1).get(options2).get(options3);
                StringBuilder sb = new StringBuilder(firstName);

                selectedTypeEntity = tandemEntities.get(options1);
                // These are reset on every pick so that a lower level from an earlier choice does
                // not survive a shorter new one.
                selectedChildEntity = null;
                selectedGrandChildEntity = null;
                if (!TextUtils.isEmpty(secondName)) {
                    sb.append("-" + secondName);
                    selectedChildEntity = tandemEntities.get(options1).childrenList.get(options2);
                }
                if (!TextUtils.isEmpty(thirdName)) {
                    sb.append("-" + thirdName);
                    selectedGrandChildEntity = tandemEntities.get(options1).childrenList.get(options2).childrenList.get(options3);
                }

                mTVRepairType.setText(sb.toString());
            }
        });
        builder.setTitleText("报修事项");
        builder.setSubmitColor(Color.BLACK);
        builder.setCancelColor(Color.BLACK);
        builder.setContentTextSize(20);
        com.bigkoo.pickerview.view.OptionsPickerView pvOptions = builder.build();
        pvOptions.setPicker(tandemEntities, repairTypeNames, repairTypeChildNames);
        pvOptions.show();
    }

    private void showServiceTimePicker() {
        ChoiceTimeDialog choiceTimeDialog = new ChoiceTimeDialog(context);
        // The current time is passed as the minimum date and also as the time the dialog first
        // shows.
        choiceTimeDialog.setMinDate(new Date());
        choiceTimeDialog.setDateListener(new ChoiceTimeDialog.DateSelectListener() {
            @Override
            public void onDateSelected(Date date) {
                // Until a date is picked here, serviceDate keeps the time the activity was
                // created, and that is the value submitted.
                serviceDate = date;
                mTVServiceTime.setText(DateUtils.formatDate(serviceDate, "yyyy/MM/dd HH:mm"));
            }
        });
        choiceTimeDialog.showAt(new Date());
    }

    /**
     * 提交报修数据
     */
    private void submitRepair() {
        // Submission has two steps. All pictures upload first, and the repair itself is sent from
        // onUploadFinished().
        showLoading();
        // uploadAll answers in onUploadFinished or onUploadFailed; the loading indicator stays up
        // until one of them runs.
        pictureHelper.uploadAll(className);
    }

    private void showPictureChoice() {
        PictureChoiceDialog dialog = PictureChoiceDialog.create(context);
        dialog.setListener(new PictureChoiceDialog.OnPictureChoiceListener() {
            @Override
            public void onCamera() {
                // The camera file is named after the current time in milliseconds with a ".png"
                // suffix.
                requestCamera(System.currentTimeMillis() + ".png", new PathCallback() {
                    @Override
                    public void onPathResult(String path) {
                        pictureHelper.addPicture(path);
                        pictureAdapter.setPictures(pictureHelper.getPictures());
                    }
                });
            }

            @Override
            public void onAlbum() {
                // The current paths are handed to the picker, which allows at most 5 images.
                List<String> images = pictureHelper.getPaths();
                pickImages(images, 5, new ImagesCallback() {
                    @Override
                    public void onImagesSelected(List<String> list) {
                        // The returned list replaces every held picture, including camera shots,
                        // so only paths present in list remain.
                        pictureHelper.clear();
                        pictureHelper.addPictures(list);
                        pictureAdapter.setPictures(pictureHelper.getPictures());
                    }
                });
            }
        });
        dialog.showDialog();
    }

    @Override
    public void onSubmitSuccess() {
        if (loadingLayout == null) return;
        hideLoading();
        ToastUtils.showLong(R.string.xinxituijiancheng);
        // Posts RepairRefreshEvent on RxBus before finishing, so any subscriber can reload its
        // repair list.
        RxBus.getInstance().post(new RepairRefreshEvent());
        finish();
    }

    @Override
    public void onSubmitError(String code, String msg) {
        if (loadingLayout == null) return;
        hideLoading();
        handleErrorCode(code, msg, false);
    }

    @Override
    public void onUploadFinished() {
        if (loadingLayout == null) return;
        // The house id comes from whichever contract is selected at the moment of submission, not
        // from when the form was filled.
        long houseId = propertyPresenter.getSelectedContract().getId();
        // Unlike the other text fields, the free-text reason is sent without trimming.
        String otherReason = mETOtherReason.getText().toString();

        showLoading();
        // The contact name and phone number are each passed twice, once near the start and once
        // near the end. The pictures are read from the helper after their upload has finished.
        repairPresenter.submitRepair(className, mCETContracts.getText().toString().trim(), mCETContractNumber.getText().toString().trim(),
                houseId, mTVRepairType.getText().toString().trim(),
                selectedTypeEntity, selectedChildEntity, selectedGrandChildEntity,
                serviceDate, otherReason, mTVPropertyName.getText().toString(),
                mCETContractNumber.getText().toString().trim(), mCETContracts.getText().toString().trim(),
                pictureHelper.getPictures());
    }

    @Override
    public void onUploadFailed(String code, String msg) {
        if (loadingLayout == null) return;
        hideLoading();
        handleErrorCode(code, msg, false);
    }
}
