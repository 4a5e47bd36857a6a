/*
 * Shows a city picker that combines a server-provided city list, filtered by a search box and
 * navigable by a letter sidebar, with a located "current city" entry. initData starts both the
 * list request and a location request. Whichever city the user taps is checked, optionally saved
 * to SpHelper, announced through RxBus events, and then the activity closes. cityList holds the
 * full sorted list and stays the source for filtering and for matching the located city, while the
 * adapter shows either that list or a filtered copy. The static selectedCity is shared by every
 * instance of this screen.
 */
package com.rallevel.homeplus.ui.activity.others;

import android.Manifest;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.blankj.utilcode.util.ToastUtils;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSAppInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSTraceEngine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.cityselect.adapter.CityAdapter;
import com.rallevel.homeplus.dao.city.CityDao;
import com.rallevel.homeplus.event.city.CityChangeEvent;
import com.rallevel.homeplus.event.city.CityChangeEvent2;
import com.rallevel.homeplus.entity.others.CityEntity;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.LogicCodeBlock;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.location.ServiceInitializer;
import com.rallevel.homepluslib.http.basebean.BaseResponse;
import com.rallevel.homepluslib.utils.RxBus;
import com.rallevel.homepluslib.utils.ScreenUtils2;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.AutoSizeListView;
import com.rallevel.homeplus.weiget.ClearEditText;
import com.rallevel.homepluslib.widget.sidebar.SideBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

@NBSInstrumented
public class CityChooseActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Static, so the last pick made here outlives the activity and can be read by other code.
	 */
	public static String selectedCity = "";
	/**
	 * Intent extra key read in initViews; its value is sent as the distribution flag of the city
	 * list request.
	 */
	public static String distributionKey = "isDistribution";
	private CityAdapter cityAdapter;
	private List<CityEntity> cityList;
	/**
	 * Id and code of the last chosen or matched city, set just before they are saved and posted.
	 */
	long cityId;
	String cityCode;
	@BindView(R.id.cityTopView) View cityTopView;
	@BindView(R.id.currentCityTv) TextView currentCityTv;
	@BindView(R.id.choose_city_listview) AutoSizeListView chooseCityListview;
	@BindView(R.id.currentCity_refresh) ImageView currentCityRefresh;
	@BindView(R.id.searchcity_edit) ClearEditText searchcityEdit;
	@BindView(R.id.cancelBt) TextView cancelBt;
	@BindView(R.id.sidrbar) SideBar mSideBar;
	@BindView(R.id.scrollView) ScrollView scrollView;
	private boolean distribution;
	/**
	 * When false (extra "save_city", default true), a choice is only posted as CityChangeEvent2
	 * and nothing is written to SpHelper.
	 */
	private boolean saveCity;

	@Override protected int getLayoutId() {
		return R.layout.activity_city_choose;
	}

	@Override protected void initParams() {

	}

	@Override
	protected void initViews() {
		overridePendingTransition(R.anim.anim_city_choose_enter, R.anim.anim_hold);
		// Moving focus to the top view keeps the search field from taking focus when the screen
		// opens.
		cityTopView.setFocusable(true);
		cityTopView.setFocusableInTouchMode(true);
		cityTopView.requestFocus();
		distribution = getIntent().getBooleanExtra(distributionKey, false);
		saveCity = getIntent().getBooleanExtra("save_city", true);
		cityAdapter = new CityAdapter(context);
		chooseCityListview.setAdapter(cityAdapter);
	}

	@Override
	protected void bindViewListeners() {
		super.bindViewListeners();
		mSideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				// Before the list loads, the adapter has no items to map a letter onto.
				if(cityAdapter.getItems() != null) {
					int position = cityAdapter.getPositionForSection(s.charAt(0));
					// A section found at row 1 is scrolled as if it started at row 0, that is, to
					// the very top of the list area.
					if(position == 1) position = 0;
					if(position != -1) {
						// The scroll offset assumes a 150dp header above the list and a fixed 45dp
						// row height; for example, row 4 scrolls to 150 + 4 × 45 = 330dp,
						// converted to pixels. If the layout's header or row height changes, these
						// constants must change with it.
						scrollView.scrollTo(0, ScreenUtils2.dp2px(CityChooseActivity.this, 150.0f) + position * ScreenUtils2.dp2px(CityChooseActivity.this, 45.0f));
					}
				}
			}
		});
		chooseCityListview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				NBSActionInstrumentation.onItemClickEnter(view, position, this);
				String city = cityAdapter.getItem(position).cityname;
				cityId = cityAdapter.getItem(position).cityid;
				cityCode = cityAdapter.getItem(position).gbcode;
				selectedCity = city;
				// Only with saveCity are the name, code and id persisted, areaIDReturn cleared and
				// CityChangeEvent posted; CityChangeEvent2 below is posted either way.
				if(saveCity) {
					SpHelper.putString("choose_city", city);
					SpHelper.putString("city_code", cityAdapter.getItem(position).gbcode);
					SpHelper.putString("city_id", cityAdapter.getItem(position).cityid + "");
					SpHelper.putString("areaIDReturn", "");
					RxBus.getInstance().post(new CityChangeEvent(city, cityId + ""));
				}
				RxBus.getInstance().post(new CityChangeEvent2(city, cityId + ""));
				// After the events, a web view update is dispatched and the screen closes; the
				// instrumentation exit calls still run because finish() only schedules closing.
				LogicCodeBlock.getInstance().dispatchNext(LogicCodeBlock.LogicState.UPDATE_WEB_VIEW.value);
				finish();
				NBSActionInstrumentation.onItemClickExit();
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}
		});
		currentCityRefresh.setOnClickListener(this);
		cancelBt.setOnClickListener(this);
		searchcityEdit.addTextChangedListener(new TextWatcher() {
			@Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override public void afterTextChanged(Editable s) {
				// Each edit filters the full cityList by a case-sensitive substring match on the
				// city name, and an empty box restores the full list. The sidebar letters are
				// rebuilt from whichever list is shown, so they only offer sections present in the
				// results.
				String key = searchcityEdit.getText().toString();
				// cityList stays null until the request in loadCityList succeeds.
				if(StringUtils2.isNotEmpty((Object) s.toString()) && cityList != null) {
					List<CityEntity> searchResult = new ArrayList<>();
					for(CityEntity cityEntity : cityList) {
						String cityName = cityEntity.cityname;
						if(cityName.contains(key)) {
							searchResult.add(cityEntity);
						}
					}
					cityAdapter.setItems(searchResult);
					mSideBar.setSide(getSectionLetters(searchResult));
					cityAdapter.notifyDataSetChanged();
				} else {
					cityAdapter.setItems(cityList);
					mSideBar.setSide(getSectionLetters(cityList));
					cityAdapter.notifyDataSetChanged();
				}
			}
		});
	}

	/**
	 * Called at start and again by the refresh button, so each refresh reloads the list and asks
	 * for location again.
	 */
	@Override protected void initData() {
		locateCity();
	}


	private void loadCityList() {
		new CityDao(getDatabaseHelper());
		HashMap<String, Object> body = new HashMap<>();
		// Taken unchanged from the intent extra, which defaults to false.
		body.put("distribution", distribution);
		HttpClient.request(ApiUrls.getAppHost() + ApiUrls.cityListUrl, this, body, new HttpCallback<BaseResponse<List<CityEntity>>>() {
			@Override public void onSuccess(BaseResponse<List<CityEntity>> response, Call call, Response response2) {
				// An empty or missing data list leaves the previous list and adapter untouched.
				if(StringUtils2.isNotEmpty(response.data)) {
					// Sorting first matters because getSectionLetters and the sidebar lookup both
					// expect cities with the same sortLetters to sit next to each other.
					cityList = NumberUtils.sortCityList(response.data);
					cityAdapter.setItems(cityList);
					mSideBar.setSide(getSectionLetters(cityList));
				}
			}

			@Override public void onError(Call call, Response response, Exception e) {
				showToast(e.getMessage());
			}
		});
	}

	private void locateCity() {
		// The list request is sent before the permission prompt, so it runs whether or not
		// location is granted.
		loadCityList();
		requestPermissions(new PermissionCallback() {
			@Override public void onGranted() {
				ServiceInitializer initializer = ServiceInitializer.getInstance();
				// The callback is installed on the shared ServiceInitializer before start(), so
				// the fixes it reports are delivered here.
				initializer.setLocationCallback(new ServiceInitializer.LocationCallback() {
					@Override public void onLocationReceived(final BDLocation bdLocation, final String cityName, final double latitude, final double longitude) {
						cityAdapter.notifyDataSetChanged();
						if(!TextUtils.isEmpty(cityName) && currentCityTv != null) {
							// The view updates are posted with runOnUiThread, so they run on the
							// main thread whichever thread delivers the callback.
							runOnUiThread(new Runnable() {
								@Override public void run() {
									SpHelper.putString("js_latitude", "" + latitude);
									SpHelper.putString("js_longitude", "" + longitude);
									// Strips the 市 suffix so the located name can be compared with
									// list names, which are stripped the same way below.
									final String city = cityName.replace("市", "");
									if(StringUtils2.isNotEmpty((Object) selectedCity)) {
										selectedCity = city;
									}
									currentCityTv.setText(city);
									// The click handler is installed only once a location arrives,
									// so tapping the current-city text does nothing before that.
									currentCityTv.setOnClickListener(new View.OnClickListener() {
										@Override
										@SensorsDataInstrumented
										public void onClick(View v) {
											NBSActionInstrumentation.onClickEventEnter(v, this);
											// If the list has not loaded yet, the tap is ignored.
											if(cityList == null) {
												NBSActionInstrumentation.onClickEventExit();
												SensorsDataAutoTrackHelper.trackViewOnClick(v);
												return;
											}
											boolean isSupported = false;
											// Stops at the first list entry whose stripped name
											// equals the located city; that entry's id and code
											// become the selection.
											for(CityEntity cityEntity : cityList) {
												if(cityEntity.cityname.replace("市", "").equals(city)) {
													isSupported = true;
													cityId = cityEntity.cityid;
													cityCode = cityEntity.gbcode;
													break;
												}
											}
											if(isSupported) {
												if(saveCity) {
													SpHelper.putString("choose_city", city);
													SpHelper.putString("city_code", cityCode);
													SpHelper.putString("city_id", cityId + "");
													SpHelper.putString("areaIDReturn", "");
													RxBus.getInstance().post(new CityChangeEvent(city, cityId + ""));
												}
												RxBus.getInstance().post(new CityChangeEvent2(city, cityId + ""));
												LogicCodeBlock.getInstance().dispatchNext(LogicCodeBlock.LogicState.UPDATE_WEB_VIEW.value);
												finish();
											} else {
												// The located city is not in the served list, so a
												// toast is shown and the screen stays open.
												ToastUtils.showShort("您所在的城市暂未开通");
											}
											NBSActionInstrumentation.onClickEventExit();
											SensorsDataAutoTrackHelper.trackViewOnClick(v);
										}
									});
								}
							});
						}
					}
				});
				initializer.start();
			}

			@Override public void onDenied() {
				currentCityTv.setText("定位失败，请打开定位权限");
			}
		}, Manifest.permission_group.LOCATION);
	}



	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		NBSActionInstrumentation.onClickEventEnter(v, this);
		switch(v.getId()) {
			case R.id.currentCity_refresh:
				// Refresh re-runs the whole initData path.
				initData();
				break;
			case R.id.cancelBt:
				finish();
				break;
		}
		NBSActionInstrumentation.onClickEventExit();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the shared locator started in locateCity.
		ServiceInitializer.getInstance().stop();
	}

	@Override
	public void finish() {
		super.finish();
		// The exit animation pairs with the enter animation set in initViews and applies to every
		// close path, because item clicks, cancel and the current-city tap all go through
		// finish().
		overridePendingTransition(R.anim.anim_hold, R.anim.anim_city_choose_exit);
	}

	// One letter per run of equal sortLetters, in list order
	private String[] getSectionLetters(List<CityEntity> cityInfoList) {
		// Null or empty input yields null, not an empty array. Only neighbours are compared, so
		// sortLetters A, A, B, A gives [A, B, A]; the list must be sorted for each letter to
		// appear once.
		if(cityInfoList == null || cityInfoList.size() == 0) return null;
		List<String> list = new ArrayList<>();
		for(int i = 0; i < cityInfoList.size(); i++) {
			if(i == 0) {
				list.add(cityInfoList.get(i).sortLetters);
			} else {
				if(!cityInfoList.get(i).sortLetters.equals(list.get(list.size() - 1))) {
					list.add(cityInfoList.get(i).sortLetters);
				}
			}
		}
		String[] letters = new String[list.size()];
		for(int i = 0; i < list.size(); i++) {
			letters[i] = list.get(i);
		}
		return letters;
	}

	@Override
	protected void onCreate(Bundle bundle) {
		// This and the lifecycle overrides below only wrap the superclass call with
		// performance-tracing start and end calls; the behaviour itself comes from BaseActivity.
		NBSTraceEngine.startTracing(CityChooseActivity.class.getName());
		super.onCreate(bundle);
		NBSAppInstrumentation.activityCreateEndIns();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		NBSActionInstrumentation.onKeyDownAction(keyCode, CityChooseActivity.class.getName());
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onRestart() {
		NBSAppInstrumentation.activityRestartBeginIns(CityChooseActivity.class.getName());
		super.onRestart();
		NBSAppInstrumentation.activityRestartEndIns();
	}

	@Override
	protected void onResume() {
		NBSAppInstrumentation.activityResumeBeginIns(CityChooseActivity.class.getName());
		super.onResume();
		NBSAppInstrumentation.activityResumeEndIns();
	}

	@Override
	protected void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(CityChooseActivity.class.getName());
		super.onStart();
		NBSAppInstrumentation.activityStartEndIns();
	}

	@Override
	protected void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(CityChooseActivity.class.getName());
		super.onStop();
	}

}
