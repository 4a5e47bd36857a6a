/*
 * Builds a price-range list for one tab of a drop-down filter and applies the chosen range to the
 * host activity's rent listing. createView sets up a RecyclerView whose adapter receives the
 * rentRules list. setCityCodeAndLoad fetches the city's price brackets and refills that list. A
 * click marks one rule selected, shows its text on the menu tab, closes the menu, copies the
 * rule's min and max into the activity's rent request and asks the activity to refresh. createView
 * must run before setCityCodeAndLoad, because the load callback uses the adapter and list it
 * creates.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.orhanobut.logger.Logger;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.house.RentRuleAdapter2;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.house.RentListRequest;
import com.rallevel.homeplus.entity.house.RentRuleEntity;
import com.rallevel.homeplus.host.ShelfView;
import com.rallevel.homeplus.weiget.DropDownMenu;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

public class SpecialSecondTab {

    private RentRuleAdapter2 adapter;
    /**
     * Created in setupRecyclerView and passed to the adapter there; onSuccess empties and refills
     * it, then calls notifyDataSetChanged.
     */
    private List<RentRuleEntity> rentRules;
    private DropDownMenu dropDownMenu;

    /**
     * One price bracket from the server; a bound of 0 marks that side as open.
     */
    private static class CityPrice implements Serializable {
        public int max;
        public int min;
    }

    /**
     * Set only by setCityCodeAndLoad and sent as the request's cityCode parameter.
     */
    private String cityCode;
    private Activity activity;

    /**
     * The request is tagged with this instance, so cancelRequests() stops it. Each successful load
     * clears rentRules and fills it with a fresh set.
     */
    private void loadCityPrices() {
        HashMap<String, String> params = new HashMap<>();

        params.put("cityCode", cityCode);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.searchACityPriceUrl, SpecialSecondTab.this, params, new HttpCallback<ListResponse<CityPrice>>() {
            @Override
            public void onSuccess(ListResponse<CityPrice> response, Call call, Response response2) {
                Logger.i("city onSuccess");
                List<CityPrice> cityPriceList = response.data;
                int size = cityPriceList.size();
                rentRules.clear();
                // The leading entry sets only txt, so picking it copies whatever min and max
                // RentRuleEntity starts with into the rent request.
                RentRuleEntity rentRuleEntity = new RentRuleEntity();
                rentRuleEntity.txt = "不限";
                rentRules.add(rentRuleEntity);
                for (int i = 0; i < size; ++i) {
                    CityPrice cityPrice = cityPriceList.get(i);
                    String min = "";
                    String max = "";
                    String txt;
                    // Example: min 0, max 1500 gives "1500元以下" with only max set; min 3000, max 0
                    // gives "3000元以上" with only min set; min 1500, max 3000 gives "1500-3000元"
                    // with both set. If both bounds are 0, the first branch wins and gives "0元以下"
                    // with max "0".
                    if (cityPrice.min == 0) {
                        txt = cityPrice.max + "元以下";
                        max = String.valueOf(cityPrice.max);

                    } else if (cityPrice.max == 0) {
                        txt = cityPrice.min + "元以上";
                        min = String.valueOf(cityPrice.min);

                    } else{
                        txt = String.valueOf(cityPrice.min) + "-" + String.valueOf(cityPrice.max) + "元";
                        max = String.valueOf(cityPrice.max);
                        min = String.valueOf(cityPrice.min);
                    }
                    RentRuleEntity rent_rental = new RentRuleEntity();
                    rent_rental.txt = txt;
                    rent_rental.max = max;
                    rent_rental.min = min;
                    rentRules.add(rent_rental);
                }
                // Any earlier selection is gone here, because every entry is newly built with
                // select left at its default.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String code, String msg) {
                super.onError(code, msg);
                Logger.i("city responseError");
            }
        });
    }

    /**
     * Stores the activity and menu that the click handler and applyRentRule use later; the
     * RecyclerView returned is what the menu shows for this tab.
     */
    public View createView(Activity activity, DropDownMenu dropDownMenu, String cityCode) {
        this.activity = activity;
        this.dropDownMenu = dropDownMenu;


        RecyclerView rvImageMode = new RecyclerView(activity);
        rvImageMode.setBackgroundColor(activity.getResources().getColor(R.color.color_ba6672));

        setupRecyclerView(rvImageMode);


        return rvImageMode;
    }

    private void setupRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));

        int padding = (int) activity.getResources().getDimension(R.dimen.dp_8);
        recyclerView.setPadding(0, padding, 0, padding);

        adapter = new RentRuleAdapter2(activity);
        rentRules = new ArrayList<>();
        adapter.setItems(rentRules);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, RecyclerView.ViewHolder holder, Object data, int position) {
                RentRuleEntity rentRuleEntity = (RentRuleEntity) data;
                // Clicking an already selected rule keeps it selected; the loop below then clears
                // the flag on every other entry.
                if (!rentRuleEntity.select) {
                    rentRuleEntity.select = true;
                }
                List rentRuleEntities = adapter.getItems();
                int size = rentRuleEntities.size();

                // only the clicked rule stays selected
                for (int i = 0; i < size; ++i) {
                    RentRuleEntity temp = (RentRuleEntity) rentRuleEntities.get(i);
                    if (temp != rentRuleEntity) {
                        temp.select = false;
                    }
                }
                adapter.notifyDataSetChanged();

                // The menu is closed before the request is applied, so the listing refresh starts
                // after the menu has collapsed.
                dropDownMenu.setTabText(rentRuleEntity.txt);
                dropDownMenu.closeMenu();
                applyRentRule(rentRuleEntity);
            }
        });

    }


    /**
     * Call this after createView; each call replaces the list with the brackets for the new city.
     */
    public void setCityCodeAndLoad(String cityCode) {
        this.cityCode = cityCode;
        loadCityPrices();
    }

    private void applyRentRule(RentRuleEntity rentRuleEntity) {
        // The activity passed to createView must implement ShelfView, or this cast throws
        // ClassCastException. An open side of the range is written as the empty string.
        RentListRequest mRentRequest = ((ShelfView)activity).getRentRequest();
        mRentRequest.maxRentAmount = rentRuleEntity.max;
        mRentRequest.minRentAmount = rentRuleEntity.min;
        ((ShelfView) activity).refreshShelf();
    }

    /**
     * Cancels any in-flight price request tagged with this instance, so its callback no longer
     * touches the list.
     */
    void cancelRequests() {
        HttpClient.cancelRequests(SpecialSecondTab.this);
    }
}
