/*
 * Builds the combined filter panel of a drop-down menu, with three flow-laid lists (flex values,
 * special tags, sort options) plus reset and confirm buttons. createView must be called before
 * anything else and runs bindViews, bindListeners and bindData in that order, since the listeners
 * and data need the adapters and lists made in bindViews. Clicks only change the selection fields
 * held here. Confirm writes leaseType, orderPattern and the joined tag ids into the request from
 * the hosting ShelfView and calls refreshShelf. The tag list comes from an HTTP call, which
 * release cancels.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.orhanobut.logger.Logger;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.adapter.house.RentRuleSimpleAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.entity.house.RentListRequest;
import com.rallevel.homeplus.entity.house.RentRuleEntity;
import com.rallevel.homeplus.entity.house.SpecialEntity;
import com.rallevel.homeplus.entity.others.HouseFlexValuesEntity;
import com.rallevel.homeplus.host.ShelfView;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.weiget.DropDownMenu;
import com.rallevel.homeplus.weiget.FlowLayoutManager;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

/**
 * 筛选组件
 */
public class RentFilterMenu {

    private BaseActivity activity;

    private TextView resetButton;
    private TextView confirmButton;
    private View flexLayout;
    private View specialLayout;
    private DropDownMenu dropDownMenu;
    private boolean hideExtras = false;
    // ------- adapters
    private RentRuleSimpleAdapter flexAdapter;
    private RentRuleSimpleAdapter specialAdapter;
    private RentRuleSimpleAdapter sortAdapter;
    // ------ values
    private List<RentRuleEntity> flexValues;
    private List<RentRuleEntity> specialTags;
    private List<RentRuleEntity> sortOptions;

    /**
     * Holds ids of the selected special tags, added and removed through updateSelection from the
     * special list's click handler; its size counts towards the tab title.
     */
    private List<String> selectedFlexIds;
    /**
     * Holds the id of the selected flex value, so it has at most one entry; it is also counted in
     * the tab title.
     */
    private List<String> selectedLeaseIds;

    /**
     * Code of the chosen sort option; it stays null until a sort option is clicked or reset sets
     * it to an empty string.
     */
    private String orderPattern;
    /**
     * Id of the selected flex value, or an empty string once deselected or reset; null before any
     * click.
     */
    private String leaseType;
    /**
     * Ids of the selected special tags in click order; confirm joins them with commas.
     */
    private List<String> selectedTagIds;

    private String title;

    private void loadSpecialTags() {
        HashMap<String, Object> request = new HashMap<>();
        String url = ApiUrls.getAppHost() + ApiUrls.specialTagsUrl;
        // The request is tagged with this instance so release can cancel it.
        HttpClient.request(url, this, request, new HttpCallback<ListResponse<SpecialEntity>>() {
            @Override
            public void onSuccess(ListResponse<SpecialEntity> response, Call call, Response response2) {
                Logger.i("getSpecial");
                List<SpecialEntity> list = response.data;
                // New tags are appended to specialTags, the list handed to
                // specialAdapter.setItems, and the adapter is then notified. A null data list
                // changes nothing, while an empty one hides the whole special section.
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < size; i++) {
                        SpecialEntity entity = list.get(i);
                        RentRuleEntity tag = new RentRuleEntity();
                        tag.txt = entity.tagName;
                        tag.id = String.valueOf(entity.tagId);
                        specialTags.add(tag);
                    }
                    if (specialTags.isEmpty()) {
                        specialLayout.setVisibility(View.GONE);
                    }
                    specialAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String errorMessage, String code) {
                super.onError(errorMessage, code);
                Logger.i("getSpecial responseError");
            }
        });
    }

    private void bindData() {
        ShelfView shelfView = (ShelfView) this.activity;
        // The flex list comes from the host ShelfView; if it has no entries the flex section is
        // hidden.
        List<HouseFlexValuesEntity> flexValuesEntities = shelfView.getFlexValues();
        int size = flexValuesEntities.size();
        for (int i = 0; i < size; i++) {
            HouseFlexValuesEntity entity = flexValuesEntities.get(i);
            RentRuleEntity flexentity = new RentRuleEntity();
            flexentity.txt = entity.name;
            flexentity.id = entity.code;
            flexValues.add(flexentity);
        }
        if (flexValues.isEmpty()) {
            flexLayout.setVisibility(View.GONE);
        }
        flexAdapter.notifyDataSetChanged();
        // 排序
        String[] strings = this.activity.getResources().getStringArray(R.array.house_order_pattern);
        for (String str : strings) {
            RentRuleEntity sortentity = new RentRuleEntity();
            sortentity.txt = str;
            // Only the entry whose text is "智能排序" starts selected, and it gets an empty code.
            // Entries matching the ascending or descending string resources get "asc" or "desc",
            // and every other entry gets an empty code.
            sortentity.select = TextUtils.equals(str, "智能排序");
            if (TextUtils.equals(str, getString(R.string.sort_pattern_p_asc))) {
                sortentity.code = "asc";
            } else if (TextUtils.equals(str, getString(R.string.sort_pattern_p_dsc))) {
                sortentity.code = "desc";
            } else {
                sortentity.code = "";
            }
            sortOptions.add(sortentity);
        }
        sortAdapter.notifyDataSetChanged();
        // 特色标签
        loadSpecialTags();
    }


    private void bindListeners() {
        // Both selection lists are created here, before any click handler can run; selectedTagIds
        // is created in bindViews.
        selectedFlexIds = new ArrayList<>();
        selectedLeaseIds = new ArrayList<>();
        // flex
        flexAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                // 求租类型 、租约类型取互斥单选模式
                RentRuleEntity entity = (RentRuleEntity) data;
                // selectSingle toggles the clicked entry and clears the rest, so this list is
                // single-choice but can end with nothing selected. The lease id list is then
                // rebuilt to hold that one id or stay empty.
                selectSingle(flexAdapter, entity);
                selectedLeaseIds.clear();
                if (entity.select) {
                    leaseType = entity.id;
                    selectedLeaseIds.add(leaseType);
                } else {
                    leaseType = "";
                }
                updateTabText();
            }
        });
        // special
        specialAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                RentRuleEntity entity = (RentRuleEntity) data;
                // Special tags are multi-select. Each click flips only this entry, then its id is
                // added to or removed from both selectedFlexIds (through updateSelection) and
                // selectedTagIds.
                entity.select = !entity.select;
                specialAdapter.notifyDataSetChanged();
                updateSelection(entity);
                if (entity.select) {
                    selectedTagIds.add(entity.id);
                } else {
                    selectedTagIds.remove(entity.id);
                }
            }
        });
        // sort
        sortAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                RentRuleEntity entity = (RentRuleEntity) data;
                // Clicking the already selected sort option returns early, so clicks cannot empty
                // the sort list. Otherwise the toggle in selectSingle turns the clicked entry on
                // and the others off.
                if (entity.select) return;
                orderPattern = entity.code;
                selectSingle(sortAdapter, entity);
            }
        });
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);
                reset();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // confirm
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                // tag拼接
                int size = selectedTagIds.size();
                StringBuilder b = new StringBuilder();
                for (int i = 0; i < size; i++) {
                    b.append(selectedTagIds.get(i));
                    if (i != size - 1) {
                        b.append(",");
                    }
                }
                // The three fields are written into the object returned by the host's
                // getRentRequest before refreshShelf is called, so the refresh sees them; the
                // reset button alone never reaches the request.
                RentListRequest request = buildRequest();
                request.leaseType = leaseType;
                request.orderPattern = orderPattern;
                request.tagIds = b.toString();
                ShelfView shelfView = (ShelfView) RentFilterMenu.this.activity;
                shelfView.refreshShelf();
                dropDownMenu.closeMenu();
                NBSActionInstrumentation.onClickEventExit();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Clears local selections and the lists, leaving only the "智能排序" sort entry selected. It
     * writes nothing to the request and does not refresh; that happens only on confirm.
     */
    private void reset() {
        selectedFlexIds.clear();
        selectedTagIds.clear();
        selectedLeaseIds.clear();
        leaseType = "";
        orderPattern = "";
        updateTabText();
        resetSelection(flexAdapter);
        resetSelection(specialAdapter);
        resetSelection(sortAdapter);
    }

    private void updateTabText() {
        String basicTitle = title;
        // Counts selected lease ids plus the tag ids held in selectedFlexIds, e.g. title T with
        // one lease type and two tags reads "T(3)"; with none, the bare title is shown.
        int selectedCount = selectedFlexIds.size() + selectedLeaseIds.size();
        if (selectedCount != 0) {
            basicTitle = basicTitle + "(" + selectedCount + ")";
        }
        dropDownMenu.setTabText(basicTitle);
    }

    /**
     * Returns the host's request for confirm to fill in; the activity must implement ShelfView or
     * the cast throws.
     */
    private RentListRequest buildRequest() {
        ShelfView shelfView = (ShelfView) this.activity;
        return shelfView.getRentRequest();
    }

    public View createView(BaseActivity activity, DropDownMenu menu, String title) {
        this.activity = activity;
        this.dropDownMenu = menu;
        this.title = title;
        View view = View.inflate(activity, R.layout.activity_house_filter_flex, null);
        bindViews(view);
        bindListeners();
        bindData();
        return view;
    }


    private void bindViews(View view) {
        resetButton = view.findViewById(R.id.reset);
        confirmButton = view.findViewById(R.id.confirm);
        flexLayout = view.findViewById(R.id.house_filter_flex_layout);
        specialLayout = view.findViewById(R.id.special_layout);
        RecyclerView flexRecycler = view.findViewById(R.id.flexRecycler);
        RecyclerView specialRecycler = view.findViewById(R.id.specialRecycler);
        RecyclerView sortRecycler = view.findViewById(R.id.sortRecycler);
        TextView sortTitleView = view.findViewById(R.id.sort_title);
        // adapters
        flexAdapter = new RentRuleSimpleAdapter(this.activity);
        setupRecycler(flexRecycler, this.flexAdapter);
        specialAdapter = new RentRuleSimpleAdapter(this.activity);
        setupRecycler(specialRecycler, this.specialAdapter);
        sortAdapter = new RentRuleSimpleAdapter(this.activity);
        setupRecycler(sortRecycler, this.sortAdapter);
        flexValues = new ArrayList<>();
        specialTags = new ArrayList<>();
        sortOptions = new ArrayList<>();
        flexAdapter.setItems(flexValues);
        specialAdapter.setItems(specialTags);
        sortAdapter.setItems(sortOptions);
        selectedTagIds = new ArrayList<>();
        if (hideExtras) {
            sortTitleView.setVisibility(View.GONE);
            sortRecycler.setVisibility(View.GONE);
        }
    }

    private void setupRecycler(RecyclerView rv, RentRuleSimpleAdapter adapter) {
        rv.setLayoutManager(new FlowLayoutManager(this.activity, false));
        rv.setAdapter(adapter);
    }

    private void resetSelection(RentRuleSimpleAdapter adapter) {
        List<RentRuleEntity> list = adapter.getItems();
        // 清除所有选择
        int size = list.size();
        for (int i = 0; i < size; i++) {
            RentRuleEntity entity = list.get(i);
            // Every item is deselected except one whose text is "智能排序", which restores the default
            // sort highlight; this runs for all three adapters.
            entity.select = TextUtils.equals(entity.txt, "智能排序");
        }
        adapter.notifyDataSetChanged();
    }


    private void selectSingle(RentRuleSimpleAdapter adapter, RentRuleEntity entity) {
        // Toggles the clicked entry and clears all others. For example, with A selected, a click
        // on B leaves only B selected, and a second click on B leaves nothing selected.
        entity.select = !entity.select;
        List<RentRuleEntity> list = adapter.getItems();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            RentRuleEntity e = list.get(i);
            if (e != entity) {
                e.select = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private String getString(int id) {
        return this.activity.getString(id);
    }

    private void updateSelection(RentRuleEntity entity) {
        if (entity.select) {
            selectedFlexIds.add(entity.id);
        } else {
            selectedFlexIds.remove(entity.id);
        }
        updateTabText();
    }

    void release() {
        // Cancels HTTP requests issued with this instance as tag, which covers the special-tag
        // request from loadSpecialTags.
        HttpClient.cancelRequests(this);
    }

}
