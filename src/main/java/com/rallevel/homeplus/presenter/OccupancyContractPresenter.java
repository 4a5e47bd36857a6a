/*
 * Loads the user's occupancy contracts page by page, can keep only the ones in progress, and lets
 * the view pick one by index. Paging follows refresh (page 1) and loadNextPage (lastPage + 1), and
 * lastPage advances only in the success callback. The selected index is shared by
 * getSelectedContract and getSelectedHouseName, which read the current contracts list in the same
 * order, so setSelectedIndex must point into the list as last filtered.
 */
package com.rallevel.homeplus.presenter;

import com.rallevel.homeplus.AppApplication;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.service.OccupancyContractEntity;
import com.rallevel.homeplus.view.OccupancyView;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.utils.StatusUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class OccupancyContractPresenter{
    private OccupancyView view;
    private int lastPage = 1; private int page = 1; private int pageSize = 10;
    private List<OccupancyContractEntity> contracts;
    /**
     * When true, each load trims the list to contracts whose status StatusUtils.isInProgress
     * accepts.
     */
    private boolean filterValid = false;
    /**
     * Index into contracts and into getHouseNames; it starts at 0 and is not checked against the
     * list size.
     */
    private int selectedIndex;

    public OccupancyContractPresenter(OccupancyView view) {
        this(view, false);
    }

    public OccupancyContractPresenter(OccupancyView view, boolean filterValid) {
        this.view = view;
        this.filterValid = filterValid;
        this.contracts = new ArrayList<>();
    }

    private void loadPage(Object tag) {
        Map<String, Object> params = new HashMap<>();
        // The id comes from the global user data, so a user must be set before any load.
        params.put("userId", AppApplication.userData.getId());
        params.put("pagesize", pageSize);
        params.put("page", page);
        params.put("contractStatus", "APP");

        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.newContractListUrl, tag, params, new HttpCallback<ListResponse<OccupancyContractEntity>>() {
            @Override
            public void onSuccess(ListResponse<OccupancyContractEntity> response, Call call, Response response2) {
                if (response.rows == null) {
                    response.rows = new ArrayList<>();
                }

                if (page == 1) {
                    contracts = response.rows;
                } else {
                    contracts.addAll(response.rows);
                }

                // 过滤状态
                if (filterValid) {
                    // Filtering runs over the whole merged list, not just the new rows. The
                    // filtered list then replaces contracts, so later pages append to data that is
                    // already filtered.
                    List<OccupancyContractEntity> filteredEntities = new ArrayList<>();
                    for (OccupancyContractEntity entity : contracts) {
                        if (StatusUtils.isInProgress(entity.getStatus())) {
                            filteredEntities.add(entity);
                        }
                    }
                    contracts = filteredEntities;
                }

                // The has-more flag uses the raw row count from before filtering: a full page of
                // 10 rows with only 3 in progress still reports more pages, while the view gets
                // just 3 new entries.
                view.showOccupancyContracts(contracts, response.rows.size() >= pageSize, page == 1);

                lastPage = page;
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                view.onError(errorCode, errorMessage);
            }
        });

    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    /**获取所有的房源名称**/
    public ArrayList<String> getHouseNames() {
        ArrayList<String> results = new ArrayList<>();
        for (OccupancyContractEntity entity : contracts) {
            // Rent type "1" shows the house name alone; any other value, including null, adds a
            // space and the room names. Appending "" turns a null house name into the text null.
            if ("1".equals(entity.getRentType())) {
                results.add(entity.getHouseFullName() + "");
            } else {
                results.add(entity.getHouseFullName() + " " + entity.getRoomNames());
            }
        }
        return results;
    }

    public void refresh(Object tag) {
        page = 1;
        loadPage(tag);
    }

    public void loadNextPage(Object tag) {
        page = lastPage + 1;
        loadPage(tag);
    }

    public String getSelectedHouseName() {
        return getHouseNames().get(selectedIndex);
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public OccupancyContractEntity getSelectedContract() {
        return contracts.get(selectedIndex);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }
}
