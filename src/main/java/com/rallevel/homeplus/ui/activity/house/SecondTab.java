/*
 * Price filter panel for a rental list's drop-down menu: createView inflates the panel, binds its
 * views, wires listeners and requests the city's price ranges. The ranges come back as a rule list
 * that starts with an open entry; tapping a rule selects it alone, moves the seek bar range,
 * relabels the menu tab and applies it. The range seek bar counts in steps of 100, with its top
 * value maxPriceIndex meaning no upper bound, and the confirm button turns the thumbs into a rule.
 * Every filter writes min and max into the presenter's RentListRequest and calls refreshShelf;
 * release cancels requests tagged with this object.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.house.RentRuleAdapter2;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.house.RentListRequest;
import com.rallevel.homeplus.entity.house.RentRuleEntity;
import com.rallevel.homeplus.host.ShelfView;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.weiget.DropDownMenu;
import com.rallevel.homeplus.weiget.seekbar.RangeSeekBar;
import com.rallevel.homeplus.weiget.seekbar.RangeSeekBarListener;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.ListResponse;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SecondTab {
    private DropDownMenu dropDownMenu;
    private Activity activity;
    private List<RentRuleEntity> priceRules;
    private RentRuleAdapter2 priceAdapter;
    private RecyclerView recyclerView;

    private TextView rangeTextView;
    private RangeSeekBar rangeSeekBar;
    private TextView resetButton;
    private TextView confirmButton;
    private LinearLayout priceLayout;

    /**
     * Left and right thumb values in steps of 100, updated by onRangeChanged and read by the
     * confirm button.
     */
    private int minSelectedIndex;
    private int maxSelectedIndex;
    /**
     * Top of the seek bar, meaning no upper limit; it stays 0 until the city prices load.
     */
    private int maxPriceIndex;
    private ShelfView presenter;
    private String pageName;

    /**
     * The fields are assigned before bindViews and setupViews because the listeners read them, and
     * the price request is sent last since its callback uses the bound views.
     */
    public View createView(Activity activity, DropDownMenu dropDownMenu, String headerTitle, String pageName, ShelfView presenter) {
        this.activity = activity;
        this.dropDownMenu = dropDownMenu;
        this.pageName = pageName;
        this.presenter = presenter;

        View view = View.inflate(activity, R.layout.layout_item_release_price, null);

        bindViews(view);
        setupViews();
        loadData();
        return view;
    }

    private void loadData() {
        loadCityPrices();
    }

    private void setupViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);

        // priceRules is the list the adapter shows, so loadCityPrices fills it in place and only
        // needs notifyDataSetChanged.
        priceAdapter = new RentRuleAdapter2(activity);
        priceRules = new ArrayList<>();
        priceAdapter.setItems(priceRules);
        recyclerView.setAdapter(priceAdapter);
        priceAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, Object item, int position) {
                // Selection is made exclusive by comparing identity: the tapped rule is selected
                // and every other rule cleared.
                RentRuleEntity r = (RentRuleEntity) item;
                if (!r.select) {
                    r.select = true;
                }
                List<RentRuleEntity> items = priceAdapter.getItems();
                int len = items.size();
                for (int i = 0; i < len; i++) {
                    RentRuleEntity rentRuleEntity = items.get(i);
                    if (rentRuleEntity != r) {
                        rentRuleEntity.select = false;
                    }
                }

                // seek bar values are in units of 100; the first and last rules are open-ended
                if (position == 0) {
                    rangeSeekBar.setRange(0, maxPriceIndex);
                } else if (position == priceAdapter.getItems().size() - 1) {
                    rangeSeekBar.setRange(NumberUtils.parseIntOrDefault(r.min, 0) / 100, maxPriceIndex);
                } else {
                    rangeSeekBar.setRange(NumberUtils.parseIntOrDefault(r.min, 0) / 100, NumberUtils.parseIntOrDefault(r.max, 0) / 100);
                }

                priceAdapter.notifyDataSetChanged();

                dropDownMenu.setTabText(r.txt);
                dropDownMenu.closeMenu();

                // The rule's min and max strings go straight into the request.
                applyPriceFilter(r);

                SensorDataHelper.INSTANCE.trackAppClick(pageName, SensorDataHelper.SensorPropertyModule.PRICE_MODULE.getModuleName(), r.txt);

            }
        });
        // Reset only clears the list selection and restores the full range; it neither changes the
        // tab text nor applies a filter.
        resetButton.setOnClickListener(view -> {

            List<RentRuleEntity> items = priceAdapter.getItems();
            for (RentRuleEntity item : items) {
                item.select = false;
            }
            priceAdapter.notifyDataSetChanged();
            rangeSeekBar.setRange(0, maxPriceIndex);

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        confirmButton.setOnClickListener(view -> {
            RentRuleEntity r = new RentRuleEntity();
            // Three cases: the full range sends no bounds, a right thumb at the top sends only a
            // minimum, anything else sends both. Example: thumbs 15 and 30 with maxPriceIndex 45
            // give tab "1500-3000元", min "1500", max "3000".
            if (minSelectedIndex == 0 && maxSelectedIndex == maxPriceIndex) {
                dropDownMenu.setTabText("不限");
                r.min = null;
                r.max = null;
            } else if (maxSelectedIndex == maxPriceIndex) {
                dropDownMenu.setTabText((minSelectedIndex * 100) + "-不限");
                r.min = String.valueOf(minSelectedIndex * 100);
                r.max = null;
            } else {
                dropDownMenu.setTabText((minSelectedIndex * 100) + "-" + (maxSelectedIndex * 100) + "元");
                r.min = String.valueOf(minSelectedIndex * 100);
                r.max = String.valueOf(maxSelectedIndex * 100);
            }
            // Tracks the range label, which onRangeChanged keeps in step with the thumbs.
            SensorDataHelper.INSTANCE.trackAppClick(pageName, SensorDataHelper.SensorPropertyModule.PRICE_MODULE.getModuleName(), rangeTextView.getText().toString());

            dropDownMenu.closeMenu();

            applyPriceFilter(r);

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Placeholder range until loadCityPrices replaces it with 0 to maxPriceIndex.
        rangeSeekBar.setRange(0, 80);
        rangeSeekBar.setOnRangeChangedListener(new RangeSeekBarListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                // Thumb values are truncated to whole steps of 100.
                minSelectedIndex = (int) leftValue;
                maxSelectedIndex = (int) rightValue;
                if (maxSelectedIndex == maxPriceIndex) {
                    rangeTextView.setText((minSelectedIndex * 100) + "元-不限");
                } else {
                    rangeTextView.setText((minSelectedIndex * 100) + "元-" + (maxSelectedIndex * 100) + "元");
                }

            }

            @Override
            public void onStartTouch(RangeSeekBar rangeSeekBar, boolean isLeftThumb) {
                // Dragging a thumb makes a custom range, so any selected list rule is cleared.
                List<RentRuleEntity> items = priceAdapter.getItems();
                for (RentRuleEntity item : items) {
                    item.select = false;
                }
                priceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onStopTouch(RangeSeekBar rangeSeekBar, boolean isLeftThumb) {

            }
        });

    }

    /**
     * Looks up the panel views; the 10dp left padding with clipToPadding off lets list items
     * scroll through the padding.
     */
    private void bindViews(View view) {
        recyclerView = view.findViewById(R.id.rent_price_recyclerview);
        recyclerView.setPadding(SizeUtils.dp2px(10), 0, 0, 0);
        recyclerView.setClipToPadding(false);

        rangeTextView = view.findViewById(R.id.price_range_tv);
        rangeSeekBar = view.findViewById(R.id.rent_price_sb);
        resetButton = view.findViewById(R.id.reset_btn);
        confirmButton = view.findViewById(R.id.confirm_btn);
        priceLayout = view.findViewById(R.id.price_view);
    }

    /**
     * Builds the price rules from the city's ranges: a zero min gives a "以下" label with only max
     * set, a zero max gives a "以上" label with only min set, otherwise both are set; an unset side
     * stays "". The rules are appended after an entry labelled "不限".
     */
    private void loadCityPrices() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("cityCode", getCityCode());
        HttpClient.get(ApiUrls.getAppHost() + ApiUrls.searchACityPriceUrl, this, params, new HttpCallback<ListResponse<CityPrice>>() {
            @Override
            public void onSuccess(ListResponse<CityPrice> response, Call call, Response okResponse) {
                Logger.i("city onSuccess");
                List<CityPrice> cityPrices = response.data;
                int len = cityPrices.size();
                RentRuleEntity r;
                r = new RentRuleEntity();
                r.txt = "不限";
                priceRules.add(r);
                int maxPrice = 0;
                for (int i = 0; i < len; i++) {
                    CityPrice p = cityPrices.get(i);
                    int max = p.max;
                    if (max > maxPrice) {
                        maxPrice = max;
                    }

                    String maxStrDes = "";
                    String minStrDes = "";
                    String price;
                    if (p.min == 0) {
                        price = max + "元以下";
                        maxStrDes = String.valueOf(max);
                    } else if (max == 0) {
                        price = p.min + "元以上";
                        minStrDes = String.valueOf(p.min);
                    } else {
                        price = String.valueOf(p.min) + "-" + String.valueOf(max) + "元";
                        maxStrDes = String.valueOf(max);
                        minStrDes = String.valueOf(p.min);
                    }

                    r = new RentRuleEntity();
                    r.txt = price;
                    r.max = maxStrDes;
                    r.min = minStrDes;

                    priceRules.add(r);
                }
                // the seek bar reaches 1.5 times the highest listed price, in units of 100
                maxPriceIndex = (maxPrice / 100) + (maxPrice / 100) / 2;
                priceLayout.setVisibility(View.VISIBLE);
                // Both thumbs and the bar's bounds are moved to the full range so the panel starts
                // unfiltered.
                rangeSeekBar.setValues(0, maxPriceIndex);
                rangeSeekBar.setRange(0, maxPriceIndex);
                rangeTextView.setText("0元-不限");
                priceAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String responseError) {
                // Hides the price panel when the city prices cannot be loaded.
                priceLayout.setVisibility(View.GONE);
                super.onError(code, responseError);
                Logger.i("city responseError");
            }
        });
    }

    /**
     * Changes the presenter's shared request in place and asks it to reload; a null min or max
     * sends no bound on that side.
     */
    private void applyPriceFilter(RentRuleEntity r) {
        RentListRequest request = presenter.getRentRequest();
        request.maxRentAmount = r.max;
        request.minRentAmount = r.min;
        presenter.refreshShelf();
    }

    /**
     * One price band from the server, where 0 on a side marks it as open.
     */
    private static class CityPrice implements Serializable {
        public int min;
        public int max;
    }

    /**
     * Requires the activity passed to createView to be a BaseActivity.
     */
    private String getCityCode() {
        return ((BaseActivity) activity).getCityGbCode();
    }

    /**
     * Cancels the city price request, which was tagged with this object.
     */
    public void release() {
        HttpClient.cancelRequests(this);
    }
}
