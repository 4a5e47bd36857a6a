/*
 * Runs the complaint form. initData loads all of the user's occupancy contracts.
 * showOccupancyContracts selects the first one, fills the house, tenant and phone texts, then
 * loads the complaint-type dictionary; its arrival shows the content. Submitting needs a chosen
 * type and first uploads the collected pictures through pictureHelper. onUploadFinished then sends
 * the complaint for the selected contract, and refresh posts a RefreshEvent and closes. Most
 * callbacks do nothing once loadingLayout is null.
 */
package com.rallevel.homeplus.ui.activity.service;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.service.PictureGridAdapter;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.entity.service.OccupancyContractEntity;
import com.rallevel.homeplus.entity.service.UpdatePictureEntity;
import com.rallevel.homeplus.event.mine.RefreshEvent;
import com.rallevel.homeplus.presenter.ComplaintPresenter;
import com.rallevel.homeplus.presenter.OccupancyContractPresenter;
import com.rallevel.homeplus.presenter.PictureUploadPresenter;
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.view.OccupancyView;
import com.rallevel.homeplus.view.ServiceResetView;
import com.rallevel.homeplus.view.others.TaskActionView;
import com.rallevel.homeplus.view.others.TaskRefreshView;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.widget.dialog.ChoiceListDialog;
import com.rallevel.homepluslib.widget.dialog.PhotoPreviewDialog;
import com.rallevel.homepluslib.widget.dialog.PictureChoiceDialog;

import java.util.List;

/**
 * 我要投诉: pick one of the user's houses and a complaint type, describe it, add photos and submit
 * (the photos are uploaded first, as on the repair screen).
 */
public class IWantComplaintActivity extends BaseActivity implements OccupancyView, TaskActionView, ServiceResetView, TaskRefreshView {
    /** Dictionary code of the complaint types, as in ComplaintProposalActivity. */
    private static final String COMPLAINT_TYPE_CODE = "1008932";

    private TextView mTVPropertyName;
    private TextView mTVComplaintType;
    /**
     * Shows the selected contract's tenant name; its current text, trimmed, is what gets
     * submitted.
     */
    private TextView mCETContracts;
    /**
     * Shows the selected contract's mobile number, read again at submit time like the tenant name.
     */
    private TextView mCETContractNumber;
    private EditText mETContent;

    /**
     * Holds the loaded contracts and the selected index used by the property picker, the labels
     * and the submission.
     */
    private OccupancyContractPresenter propertyPresenter;
    private FlexValuesPresenter typePresenter;
    private ComplaintPresenter complaintPresenter;
    /**
     * The source of the picture list: after each change the adapter is given
     * pictureHelper.getPictures(), so the adapter only displays it.
     */
    private PictureUploadPresenter pictureHelper;
    private PictureGridAdapter pictureAdapter;
    /**
     * The code of the chosen complaint type; it stays null until the user picks one, and
     * submission is refused while it is null.
     */
    private String complaintType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_i_want_complaint;
    }

    @Override
    protected void initPresenter() {
        propertyPresenter = new OccupancyContractPresenter(this, true);
        typePresenter = new FlexValuesPresenter(this);
        complaintPresenter = new ComplaintPresenter(this);
        pictureHelper = new PictureUploadPresenter(this);
    }

    @Override
    protected void initViews() {
        mTVPropertyName = findViewById(R.id.tv_property_name);
        mTVComplaintType = findViewById(R.id.tv_complaint_type);
        mCETContracts = findViewById(R.id.cet_contracts);
        mCETContractNumber = findViewById(R.id.cet_contract_number);
        mETContent = findViewById(R.id.et_complaint_content);
        // All three taps go to the private onClick, which branches on the view id.
        findViewById(R.id.tv_change_property).setOnClickListener(this::onClick);
        findViewById(R.id.ll_complaint_type).setOnClickListener(this::onClick);
        findViewById(R.id.bt_commit).setOnClickListener(this::onClick);
        RecyclerView pictures = findViewById(R.id.recyclerview);
        // Pictures are shown in one horizontal row.
        pictures.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        pictureAdapter = new PictureGridAdapter(context);
        pictures.setAdapter(pictureAdapter);
        pictureAdapter.setListener(new PictureGridAdapter.OnPictureActionListener() {
            @Override
            public void onAddClick() {
                PictureChoiceDialog dialog = PictureChoiceDialog.create(context);
                dialog.setListener(new PictureChoiceDialog.OnPictureChoiceListener() {
                    @Override
                    public void onCamera() {
                        // The capture is named after the current time in milliseconds, and the
                        // path is added on top of the existing pictures.
                        requestCamera(System.currentTimeMillis() + ".png", path -> {
                            pictureHelper.addPicture(path);
                            pictureAdapter.setPictures(pictureHelper.getPictures());
                        });
                    }

                    @Override
                    public void onAlbum() {
                        // The album picker gets the current paths and a limit of 5. Its result
                        // replaces the whole set (clear, then addPictures), so only what it
                        // returns stays, earlier camera shots included.
                        pickImages(pictureHelper.getPaths(), 5, list -> {
                            pictureHelper.clear();
                            pictureHelper.addPictures(list);
                            pictureAdapter.setPictures(pictureHelper.getPictures());
                        });
                    }
                });
                dialog.showDialog();
            }

            @Override
            public void onDeleteClick(UpdatePictureEntity entity, int position) {
                // Removal is by entity, not by position; the adapter is then given the new list.
                pictureHelper.removePicture(entity);
                pictureAdapter.setPictures(pictureHelper.getPictures());
            }

            @Override
            public void onPictureClick(UpdatePictureEntity entity, int position) {
                // Adapter positions match the helper's order because the adapter is always filled
                // from pictureHelper, so position indexes the right path.
                PhotoPreviewDialog.create(context).setImages(pictureHelper.getPaths(), position);
            }
        });
    }

    @Override
    protected void initData() {
        // When checkCheckIn returns false nothing is loaded and the form stays empty.
        if (checkCheckIn()) {
            loadingLayout.showLoading();
            // A page size of Integer.MAX_VALUE makes refresh fetch every contract in one page, so
            // the property picker can list all of them.
            propertyPresenter.setPageSize(Integer.MAX_VALUE);
            propertyPresenter.refresh(className);
        }
    }

    @Override
    public void showOccupancyContracts(List<OccupancyContractEntity> entities, boolean notFirst, boolean full) {
        if (loadingLayout == null) return;
        // The form needs a contract, so an empty list shows a tip and closes the screen.
        if (entities.size() == 0) {
            ToastUtils.showLong(R.string.no_contract_tips);
            finish();
            return;
        }
        // The first contract is always selected at start; the property picker can change the index
        // later.
        propertyPresenter.setSelectedIndex(0);
        // String.valueOf shows "null" instead of throwing when a value is missing.
        mTVPropertyName.setText(String.valueOf(propertyPresenter.getSelectedHouseName()));
        mCETContracts.setText(String.valueOf(propertyPresenter.getSelectedContract().getTenantName()));
        mCETContractNumber.setText(String.valueOf(propertyPresenter.getSelectedContract().getMobileNum()));
        // Types are requested only after the contracts arrive, so the content appears only when
        // both loads succeed.
        typePresenter.loadFlexValues(className, COMPLAINT_TYPE_CODE);
    }

    @Override
    public void onFlexValuesLoaded() {
        if (loadingLayout == null) return;
        loadingLayout.showContent();
    }

    @Override
    public void onFlexValuesError(String code, String message) {
        if (loadingLayout == null) return;
        handleError(code, message);
    }

    @Override
    public void onError(String code, String message) {
        if (loadingLayout == null) return;
        hideLoading();
        // A failed request ends the loading state and the form stays open.
        handleErrorCode(code, message, false);
    }

    /** The complaint was accepted. */
    @Override
    public void refresh() {
        hideLoading();
        ToastUtils.showLong(R.string.xinxituijiancheng);
        // Other screens that listen on RxBus for RefreshEvent reload when they receive it.
        RxBus.getInstance().post(new RefreshEvent());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 654 is the request code used when opening ChoicePropertyNameActivity; the extra is
        // checked first, so the default index 0 is never used.
        if (requestCode == 654 && resultCode == RESULT_OK && data.hasExtra("extra_choice_property_return_index")) {
            propertyPresenter.setSelectedIndex(data.getIntExtra("extra_choice_property_return_index", 0));
            // Only the house name label is refreshed here; the tenant and phone texts keep their
            // current values.
            mTVPropertyName.setText(String.valueOf(propertyPresenter.getSelectedHouseName()));
        }
    }

    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_property:
                Intent intent = new Intent(context, ChoicePropertyNameActivity.class);
                // The picker gets the house names and the current index, and returns the chosen
                // index under extra_choice_property_return_index.
                intent.putStringArrayListExtra("extra_property_name_list", propertyPresenter.getHouseNames());
                intent.putExtra("extra_current_property_index", propertyPresenter.getSelectedIndex());
                startActivityForResult(intent, 654);
                break;
            case R.id.ll_complaint_type:
                final List<FlexValuesEntity> types = typePresenter.getValues(COMPLAINT_TYPE_CODE);
                // Until the types have loaded, or if there are none, tapping the row does nothing.
                if (types.isEmpty()) break;
                ChoiceListDialog dialog = new ChoiceListDialog(context);
                // The wheel rotates the names list it is shown, so the chosen name is read from that list.
                final List<String> names = typePresenter.getNames(COMPLAINT_TYPE_CODE);
                dialog.setSelectListener(new ChoiceListDialog.OnItemSelectListener() {
                    @Override
                    public void onItemSelected(int index) {
                        for (FlexValuesEntity type : types) {
                            // The match is by name, so if two types share a name, the first one's
                            // code is used.
                            if (type.name.equals(names.get(index))) {
                                complaintType = type.code;
                                mTVComplaintType.setText(type.name);
                                break;
                            }
                        }
                    }
                });
                dialog.showItems(names);
                break;
            case R.id.bt_commit:
                submitComplaint();
                break;
        }
    }

    private void submitComplaint() {
        // Only the type is required; an empty description still goes through.
        if (complaintType == null) {
            ToastUtils.showShort("请选择投诉类型！");
            return;
        }
        showLoading();
        // Nothing is sent yet; the complaint goes out from onUploadFinished once every picture is
        // uploaded.
        pictureHelper.uploadAll(className);
    }

    @Override
    public void onUploadFinished() {
        if (loadingLayout == null) return;
        OccupancyContractEntity contract = propertyPresenter.getSelectedContract();
        // Tenant name, phone and description are read from the views now, trimmed, together with
        // the uploaded picture list.
        complaintPresenter.submitComplaint(className, contract.getId(), propertyPresenter.getSelectedIndex(), contract.getHouseFullName(), 0, 0,
                contract.getProjectId(), complaintType, mCETContracts.getText().toString().trim(),
                mCETContractNumber.getText().toString().trim(), mETContent.getText().toString().trim(),
                pictureHelper.getPictures());
    }

    @Override
    public void onUploadFailed(String code, String message) {
        if (loadingLayout == null) return;
        // A failed upload ends the loading state, and the complaint is not sent.
        hideLoading();
        handleErrorCode(code, message, false);
    }
}
