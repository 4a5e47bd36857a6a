/*
 * Shows a person's name, project alias and address. initParams fills the three text views from the
 * intent extras that start supplies, and reveals the no-data layout when all three are empty.
 * initData requests the address from personSelAddressUrl with no parameters. A non-empty response
 * overwrites the views and hides the no-data layout; a null payload, an all-empty payload or an
 * error shows it.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.orhanobut.logger.Logger;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.BaseResponse;

import java.io.Serializable;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class AddressActivity extends BaseActivity {

    @BindView(R.id.nameTv)
    TextView mNameTv;
    @BindView(R.id.buildTv)
    TextView mBuildTv;
    @BindView(R.id.addressTv)
    TextView mAddressTv;
    @BindView(R.id.noDataLayout)
    LinearLayout mNoDataLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    protected void initData() {
        HashMap<String, String> param = new HashMap<>();
        // The callback is typed on BaseResponse<Address>, so the payload arrives as an Address in
        // the data field.
        HttpClient.request(ApiUrls.getAppHost()+ApiUrls.personSelAddressUrl,this,param,new HttpCallback<BaseResponse<Address>>(){
            @Override
            public void onSuccess(BaseResponse<Address> addressBaseResponse, Call call, Response response) {
                Logger.i("onSuccess");

                Address data = addressBaseResponse.data;
                if(data==null){
                    showNoData();
                    return;
                }
                // Non-empty parts are joined with no separator in province, city, county, region,
                // detail order. For example "Guangdong", "Shenzhen", "Nanshan", null and "Road 1"
                // give "GuangdongShenzhenNanshanRoad 1".
                StringBuilder addressDtStr = new StringBuilder();
                String province = data.provinceName;
                if(!isEmptyPart(province)){
                    addressDtStr.append(province);
                }
                String city = data.cityName;
                if(!isEmptyPart(city)){
                    addressDtStr.append(city);
                }
                String district = data.countyName;
                if(!isEmptyPart(district)){
                    addressDtStr.append(district);
                }
                String block = data.regionName;
                if(!isEmptyPart(block)){
                    addressDtStr.append(block);
                }
                String detailAddress = data.addressDetail;
                if(!isEmptyPart(detailAddress)){
                    addressDtStr.append(detailAddress);
                }
                String address = addressDtStr.toString();
                String build = data.projectAlias;
                // Only a payload with all three display values empty counts as no data; a name
                // alone is still shown.
                if(TextUtils.isEmpty(data.name) && TextUtils.isEmpty(build) && TextUtils.isEmpty(address)){
                    showNoData();
                    return;
                }else {
                    mNameTv.setText(data.name);
                    mBuildTv.setText(build);
                    mAddressTv.setText(address);
                    // Hiding is needed because initParams may already have made the no-data layout
                    // visible.
                    mNoDataLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                Logger.i("responseError");
                // Text already set from the extras stays in the views; only the no-data layout is
                // made visible.
                showNoData();
            }
        });
    }

    @Override
    protected void initParams() {
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String build = intent.getStringExtra("build");
        String address = intent.getStringExtra("address");
        // The layout is shown only when all three extras are null or empty. The else branch never
        // hides it, so its visibility stays as the layout file sets it.
        if(TextUtils.isEmpty(name)&& TextUtils.isEmpty(build)&& TextUtils.isEmpty(address)){
            mNoDataLayout.setVisibility(View.VISIBLE);
        }else {
            mNameTv.setText(name);
            mBuildTv.setText(build);
            mAddressTv.setText(address);
        }
    }

    @Override
    protected void initListener() {

    }

    /**
     * Any argument may be null; TextUtils.isEmpty treats null like "" in initParams.
     */
    public static void start(Context context,String name,String build,String address){
        Intent intent = new Intent(context, AddressActivity.class);
        intent.putExtra("name",name);
        intent.putExtra("build",build);
        intent.putExtra("address",address);
        context.startActivity(intent);
    }

    private void showNoData() {
        mNoDataLayout.setVisibility(View.VISIBLE);
    }

    /**
     * True for both null and "", so either one drops that part from the joined address.
     */
    private boolean isEmptyPart(String src){
        return TextUtils.isEmpty(src);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        NBSTraceEngine.startTracing(AddressActivity.class.getName());
        super.onCreate(savedInstanceState);
        NBSAppInstrumentation.activityCreateEndIns();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        NBSActionInstrumentation.onKeyDownAction(keyCode, AddressActivity.class.getName());
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onRestart() {
        NBSAppInstrumentation.activityRestartBeginIns(AddressActivity.class.getName());
        super.onRestart();
        NBSAppInstrumentation.activityRestartEndIns();
    }

    @Override
    protected void onResume() {
        NBSAppInstrumentation.activityResumeBeginIns(AddressActivity.class.getName());
        super.onResume();
        NBSAppInstrumentation.activityResumeEndIns();
    }

    @Override
    protected void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(AddressActivity.class.getName());
        super.onStart();
        NBSAppInstrumentation.activityStartEndIns();
    }

    @Override
    protected void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(AddressActivity.class.getName());
        super.onStop();
    }

    /**
     * Holds the data part of the response. name and projectAlias fill the first two views, and the
     * remaining five fields are concatenated in declaration order to form the address.
     */
    private static class Address implements Serializable {
        public String name;
        public String projectAlias;
        public String provinceName;
        public String cityName;
        public String countyName;
        public String regionName;
        public String addressDetail;
    }
}
