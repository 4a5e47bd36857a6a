/*
 * Shows a form for a delivery address, fills it from the intent, the signed-in user and cached
 * project data, then posts it through MyAddressRequest and routes the saved result. Two intent
 * flags pick the mode: isEdit (edit an address handed in, with a project picker), sureOrder (edit
 * the address of an order being confirmed), or neither (a new address built from the cached
 * project). initData asks the presenter for the project's address, and showAddress stores the
 * entity it is given as currentAddress and runs fillForm. In edit mode fillForm also requests the
 * store's address list, which showAddressList keeps for the picker dialog. The save button runs
 * saveAddress, which builds resultAddress, checks phone, name and detail, and posts it;
 * onAddressSaved then returns a result or opens SureOrderActivity, depending on the mode.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.gift.AddressAdapter;
import com.rallevel.homeplus.address.presenter.MyAddressRequest;
import com.rallevel.homeplus.address.view.AddressView;
import com.rallevel.homeplus.entity.gift.AreaProjectEntity;
import com.rallevel.homeplus.entity.mine.MyAddressEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homeplus.weiget.ClearEditText;
import com.rallevel.homepluslib.widget.TitleView;

import java.util.List;

@NBSInstrumented
public class EditeAddressActivity extends BaseActivity implements AddressView {

    @BindView(R.id.loginBtn)
    Button loginBtn;

    Activity activity = this;
    MyAddressRequest presenter;

    @BindView(R.id.titleBar)
    TitleView titleBar;
    @BindView(R.id.editeaddress_name)
    ClearEditText editeaddressName;
    @BindView(R.id.addressDetail_edite)
    EditText addressDetailEdite;
    @BindView(R.id.telephoneedit)
    ClearEditText telephoneedit;
    @BindView(R.id.editeaddress_house)
    TextView editeaddressHouse;
    @BindView(R.id.editeaddress_area)
    TextView editeaddressArea;
    @BindView(R.id.areaicon)
    ImageView areaicon;
    /**
     * Set only in fillForm's new-address branch, from the object cached under "project_gpsinfo";
     * saveAddress copies its location fields when neither flag is set.
     */
    AreaProjectEntity projectEntity;

    private String storeId;
    private String projectId;
    private boolean isEdit;
    /**
     * The entity that saveAddress posts and onAddressSaved forwards. Depending on the mode it is
     * replaced by the edited entity, the chosen list entry or currentAddress, so its setters then
     * change those objects.
     */
    MyAddressEntity resultAddress = new MyAddressEntity();
    /**
     * Set by showAddress. In edit mode fillForm replaces it with the entity from the intent.
     */
    MyAddressEntity currentAddress;

    /**
     * Intent extra keys for callers. A missing is_edit or sure_order reads as false, and with both
     * false the new-address mode applies.
     */
    public static String EXTRA_IS_EDIT = "is_edit";
    public static String EXTRA_STORE_ID = "store_id";
    public static String EXTRA_PROJECT_ID = "project_id";
    public static String EXTRA_ADDRESS_ENTITY = "address_entity";
    public static String EXTRA_SURE_ORDER = "sure_order";

    /**
     * Static so that onDestroy can reach the picker dialog; it holds only the most recently
     * created one.
     */
    private static AlertDialog dialog;
    /**
     * The address being edited, read from EXTRA_ADDRESS_ENTITY; saveAddress falls back to it when
     * no list entry was picked.
     */
    private MyAddressEntity addressEntity;
    private boolean sureOrder;
    /**
     * Read from the "selectResult" extra and passed unchanged to SureOrderActivity in the
     * new-address mode.
     */
    StandardHalfActivity.Key selectResult;

    List<MyAddressEntity> addressList;
    /**
     * Starts as an empty entity, so its id is null and saveAddress keeps addressEntity unless a
     * list entry is chosen.
     */
    MyAddressEntity selectedAddress = new MyAddressEntity();
    /**
     * Holds the user's stored mobile after fillForm, and the phone field's text once saveAddress
     * runs.
     */
    String mobile ;
    @Override
    protected void initData() {
        // projectId is read from the intent in initParams, so that must run first; it is null when
        // the extra is missing.
        presenter.getProjectAddress(activity, projectId);

    }

    @Override
    protected void initParams() {
        Intent intent = getIntent();
        // The two flags are read independently, so both can be true. In that case edit mode wins
        // here, in fillForm, saveAddress, onAddressSaved and onClick, because each checks isEdit
        // first.
        isEdit = intent.getBooleanExtra(EXTRA_IS_EDIT, false);
        storeId = intent.getStringExtra(EXTRA_STORE_ID);
        projectId = intent.getStringExtra(EXTRA_PROJECT_ID);
        Log.e("storeId", "storeId==>" + storeId);
        storeId = intent.getStringExtra(EXTRA_STORE_ID);
        addressEntity = (MyAddressEntity) intent.getSerializableExtra(EXTRA_ADDRESS_ENTITY);
        sureOrder = intent.getBooleanExtra(EXTRA_SURE_ORDER, false);

        selectResult= (StandardHalfActivity.Key) intent.getSerializableExtra("selectResult");
        // The bound views are used here, so binding must happen before initParams. Only edit mode
        // shows the area icon and recolours the house text, and onClick likewise opens the picker
        // only in edit mode.
        if (isEdit) {
            titleBar.setmCenterDesc("编辑地址");
            areaicon.setVisibility(View.VISIBLE);
            editeaddressHouse.setTextColor(getResources().getColor(R.color.cl_4b82ee));
        } else {
            areaicon.setVisibility(View.GONE);
        }
        if (sureOrder) {
            titleBar.setmCenterDesc("编辑地址");
        }
    }

    /**
     * presenter stays null until this runs, and initData, fillForm and saveAddress all call
     * it.
     */
    @Override
    protected void initPresenter() {
        presenter = new MyAddressRequest(this);
    }


    public void fillForm() {
        // The user's stored mobile is the default phone. In edit and order modes it is overwritten
        // below when currentAddress has a number of its own.
        mobile = AppApplication.userData.getMobile();
        telephoneedit.setText(mobile);
        // Edit and order modes fill the form from currentAddress. Only edit mode first swaps it
        // for the intent's entity and requests that project's store list, which later reaches
        // showAddressList.
        if (isEdit  || sureOrder) {
            if (isEdit) {
                 currentAddress = addressEntity;
                presenter.getStoreAddressList(activity, currentAddress.getProjectName(), storeId);
            }
            titleBar.setmCenterDesc("编辑地址");
            // The area puts a space after the province and after the city, then joins county and
            // region directly. For example province "P", city "C", county "X", region "R" give "P
            // C XR"; empty parts are skipped.
            String area = "";
            if (StringUtils2.isNotEmpty(currentAddress.getProjectAlias())) {
                editeaddressHouse.setText(currentAddress.getProjectAlias());
            }
            if (StringUtils2.isNotEmpty(currentAddress.getProvinceName())) {
                area += currentAddress.getProvinceName() + " ";
            }
            if (StringUtils2.isNotEmpty(currentAddress.getCityName())) {
                area += currentAddress.getCityName() + " ";
            }
            if (!StringUtils2.isEmpty(currentAddress.getCountyName())) {
                area += currentAddress.getCountyName();
            }
            if (StringUtils2.isNotEmpty(currentAddress.getRegionName())) {
                area += currentAddress.getRegionName();
            }
            editeaddressArea.setText(area);

            if( StringUtils2.isNotEmpty(currentAddress.getMobile())) {
                telephoneedit.setText(currentAddress.getMobile());
            }
            if( StringUtils2.isNotEmpty(currentAddress.getMobile())) {
                telephoneedit.setText(currentAddress.getMobile());
            }
        } else {
            // New-address mode reads the project cached under "project_gpsinfo". If none is
            // stored, the area and house fields keep the layout's text.
            projectEntity = (AreaProjectEntity) SpHelper.getObject("project_gpsinfo");

            if (StringUtils2.isNotEmpty(projectEntity)) {
                String area = "";
                if (StringUtils2.isNotEmpty(projectEntity.getProvinceName())) {
                    area += projectEntity.getProvinceName() + " ";
                }
                if (StringUtils2.isNotEmpty(projectEntity.getCityName())) {
                    area += projectEntity.getCityName() + " ";
                }
                if (!StringUtils2.isEmpty(projectEntity.getCountyName())) {
                    area += projectEntity.getCountyName();
                }
                if (StringUtils2.isNotEmpty(projectEntity.getRegionName())) {
                    area += projectEntity.getRegionName();
                }
                editeaddressArea.setText(area);
                if (StringUtils2.isNotEmpty(projectEntity.getProjectAlias())) {
                    editeaddressHouse.setText(projectEntity.getProjectAlias());
                }
            }
        }
        // The name defaults to the user's name, but currentAddress's name replaces it because that
        // assignment comes second.
        if(StringUtils2.isNotEmpty(AppApplication.userData)&&StringUtils2.isNotEmpty(AppApplication.userData.getName())) {
            editeaddressName.setText(AppApplication.userData.getName());
        }
        // These lines read currentAddress in every mode, so it must be non-null here: in edit mode
        // it is the intent's entity, otherwise the one passed to showAddress.
        if(!StringUtils2.isEmpty(currentAddress.getName())){
            editeaddressName.setText(currentAddress.getName());
        }
        if(!StringUtils2.isEmpty(currentAddress.getAddressDetail())){
            addressDetailEdite.setText(currentAddress.getAddressDetail());
        }

    }

    @Override
    public void showAddress(MyAddressEntity myAddressEntity) {
        Log.e("地址实例", "myAddressEntity===》" + myAddressEntity);
            // Replaces any earlier value; in edit mode fillForm then replaces it again with the
            // intent's entity.
            currentAddress = myAddressEntity;
        fillForm();
    }

    public void saveAddress() {
        // The phone is checked first, so an empty phone stops the save before resultAddress is
        // touched.
        mobile="";
        mobile = telephoneedit.getText().toString();
        if (StringUtils2.isEmpty(mobile)) {
            ToastUtils.showShort("请输入手机号");
            return;
        }
        if (isEdit) {
            resultAddress = new MyAddressEntity();
            // the chosen list entry's id is stored as its project id
            String id = selectedAddress.getId();
            selectedAddress.setProjectId(id);
            // resultAddress becomes the selectedAddress object itself, so the setters below write
            // into it. If nothing was picked in the dialog, the address being edited is saved.
            resultAddress = id == null ? addressEntity : selectedAddress;
        } else if (sureOrder) {
            resultAddress = new MyAddressEntity();
            // The entity from showAddress itself is posted, so the setters below change that
            // object too.
            resultAddress = currentAddress;
        } else if (projectEntity != null) {
            // This branch needs projectEntity, which is set only when fillForm found the
            // cached project.
            resultAddress.setCountyName(projectEntity.getCountyName());
            resultAddress.setCountyId(projectEntity.getCountyId());
            resultAddress.setProvinceId(projectEntity.getProvinceId());
            resultAddress.setProvinceName(projectEntity.getProvinceName());
            resultAddress.setCityName(projectEntity.getCityName());
            resultAddress.setCityId(projectEntity.getCityId());
            resultAddress.setRegionId(projectEntity.getRegionId());
            resultAddress.setRegionName(projectEntity.getRegionName());
            resultAddress.setProjectAlias(projectEntity.getProjectAlias());
            resultAddress.setProjectId(projectEntity.getProjectId());
            resultAddress.setProjectName(projectEntity.getProjectName());
            resultAddress.setProjectAlias(projectEntity.getProjectAlias());
        }
        // Mobile and name are set before the name and detail checks, so they stay on resultAddress
        // even when a check below returns early.
        Log.e("telphoneStr", "telphoneStr==>" + mobile);
        resultAddress.setMobile(mobile);
        String name = editeaddressName.getText().toString();
        resultAddress.setName(name);
        String addressDetail = addressDetailEdite.getText().toString();
        if (StringUtils2.isEmpty(name)) {
            ToastUtils.showShort("请输入收货人姓名");
            return;
        }
        if (StringUtils2.isEmpty(addressDetail)) {
            ToastUtils.showShort("请输入详细地址");
            return;
        }
        resultAddress.setAddressDetail(addressDetail);
        // Reached only when phone, name and detail are all non-empty by StringUtils2.isEmpty.
        presenter.saveAddress(activity, resultAddress);

    }


    @Override
    public void showAddError(String code, String msg) {
        // All three error callbacks hand the code and message unchanged to the base class's
        // handleError.
        handleError(code, msg);
    }

    @Override
    public void onAddressSaved(MyAddressEntity myaddressEntity) {
        // Edit mode returns RESULT_OK with no data, and order mode returns resultAddress under
        // "myAddressEntity" with code 2001. Both pass on resultAddress as saveAddress built it,
        // not the myaddressEntity argument.
        if (isEdit) {
            setResult(Activity.RESULT_OK);
            finish();
        } else if (sureOrder) {
            Intent intent = new Intent();
            intent.putExtra("myAddressEntity", resultAddress);
            setResult(2001, intent);
            finish();
        } else {
            // New-address mode moves on to SureOrderActivity. It passes the address, the
            // selectResult extra, the address's project id and this screen's own selfSupport flag
            // (false if absent), then finishes this screen.
            Intent intent = new Intent(activity, SureOrderActivity.class);
            intent.putExtra("myAddressEntity", resultAddress);
            intent.putExtra("selectResult", selectResult);
            intent.putExtra("projectId", resultAddress.projectId);
            intent.putExtra("selfSupport", getIntent().getBooleanExtra("selfSupport", false));
            startActivityForResult(intent,1);
            finish();
        }
    }

    @Override
    public void showAddressList(List<MyAddressEntity> list) {
        // Feeds the project picker. addressList stays null until the list request started in
        // fillForm answers.
        addressList = list;
    }

    @Override
    public void showListError(String code, String msg) {
        handleError(code, msg);
    }

    /**
     * The generated binding routes both ids here through debouncing listeners.
     */
    @OnClick({R.id.loginBtn, R.id.editeaddress_project})
    protected void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.loginBtn:
                saveAddress();
                break;
            case R.id.editeaddress_project:
                // The picker receives addressList as it stands, which is null if showAddressList
                // has not run yet.
                if(isEdit) {
                    showProjectDialog(addressList, "小区选择");
                }
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
    }

    @Override
    public void showUpdateError(String code, String msg) {
        handleError(code, msg);
    }

    public void showProjectDialog(final List<MyAddressEntity> addresses, String type) {
        // Each call builds a new dialog and replaces the static reference, so onDestroy can close
        // only the latest one.
        dialog = new AlertDialog.Builder(activity).create();
        final Window window = dialog.getWindow();
        dialog.show();
        // Reset before any choice so that closing with cancel leaves a null id, and saveAddress
        // then keeps addressEntity.
        selectedAddress = new MyAddressEntity();
        View root = LayoutInflater.from(activity).inflate(R.layout.dialog_common_list_layout, null);
        ListView lvDialog = root.findViewById(R.id.listviewdialog);
        TextView cancelDialog = root.findViewById(R.id.canceldialog);
        TextView name = root.findViewById(R.id.name);
        TextView describle = root.findViewById(R.id.describle);
        lvDialog.setAdapter(new AddressAdapter(activity, addresses));
        // Bottom gravity plus full-width layout params place the list along the bottom edge of the
        // screen.
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        lvDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                NBSActionInstrumentation.onItemClickEnter(view, position, this);
                // The list element itself is kept, not a copy, so saveAddress later writes the
                // project id and form values into this entry of addresses.
                selectedAddress = addresses.get(position);
                if(!StringUtils2.isEmpty(selectedAddress.getProjectAlias())) {
                    editeaddressHouse.setText(selectedAddress.getProjectAlias());
                }
                // Same area format as in fillForm: "A B CD".
                String area = "";
                if (!StringUtils2.isEmpty(selectedAddress.getProvinceName())) {
                    area += selectedAddress.getProvinceName() + " ";
                }
                if (!StringUtils2.isEmpty(selectedAddress.getCityName())) {
                  area += selectedAddress.getCityName() + " ";
                }
                if (!StringUtils2.isEmpty(selectedAddress.getCountyName())) {
                    area += selectedAddress.getCountyName();
                }
                if (!StringUtils2.isEmpty(selectedAddress.getRegionName())) {
                    area += selectedAddress.getRegionName();
                }
                editeaddressArea.setText(area);
                // Only the house and area text change here; the entry is posted when the user
                // saves.
                dialog.dismiss();
                NBSActionInstrumentation.onItemClickExit();
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

        cancelDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                dialog.dismiss();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        window.setAttributes(dialog.getWindow().getAttributes());
        // Touching outside does not close the picker; a list choice or the cancel view dismisses
        // it.
        dialog.setCanceledOnTouchOutside(false);
        // root becomes the window's whole content, replacing the dialog's own layout, after show()
        // has already run above.
        window.setContentView(root);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_editeaddress;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps its super call in NBS tracing begin and end calls and
        // otherwise leaves the base behaviour unchanged.
        NBSTraceEngine.startTracing(EditeAddressActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, EditeAddressActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(EditeAddressActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(EditeAddressActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(EditeAddressActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(EditeAddressActivity.class.getName());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // The static field would otherwise keep the picker reachable after destroy, and with it
        // the activity it was built from.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDestroy();
    }
}
