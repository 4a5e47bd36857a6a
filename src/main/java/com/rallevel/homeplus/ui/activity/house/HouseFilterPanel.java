/*
 * Builds the drop-down panel of extra rent-list filters: lease type, preferential type, house
 * status, special tags and a sort list. createView stores its arguments and then runs findViews,
 * bindListeners and bindDefaultOptions in that order. findViews creates the adapters and their
 * backing rule lists, bindListeners creates the selection lists and wires the click handlers, and
 * bindDefaultOptions fills the rules from the host, the local flex-value table, a string array and
 * an asynchronous tag request. Clicks change only this object's fields and the tab title. The
 * confirm button copies the selected values onto the host's RentListRequest, asks the host to
 * refresh its shelf and closes the menu.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.orhanobut.logger.Logger;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.house.RentRuleSimpleAdapter;
import com.rallevel.homeplus.api2.ApiUrls;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.dao.impl.FlexValuesDao2;
import com.rallevel.homeplus.entity.house.RentListRequest;
import com.rallevel.homeplus.entity.house.RentRuleEntity;
import com.rallevel.homeplus.entity.house.SpecialEntity;
import com.rallevel.homeplus.entity.others.HouseFlexValuesEntity;
import com.rallevel.homeplus.host.ShelfView;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.utils.SensorDataHelper;
import com.rallevel.homeplus.weiget.DropDownMenu;
import com.rallevel.homeplus.weiget.FlowLayoutManager;
import com.rallevel.homepluslib.net.HttpCallback;
import com.rallevel.homepluslib.net.HttpClient;
import com.rallevel.homepluslib.http.basebean.ListResponse;
import com.rallevel.homepluslib.utils.SpHelper;
import com.rallevel.homepluslib.utils.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

public class HouseFilterPanel {
    private String title;
    private View leaseTypeView, preferentialView, houseStatusView, specialView;
    private BaseActivity activity;
    private DropDownMenu dropDownMenu;
    private TextView clearButton, confirmButton;
    private RentRuleSimpleAdapter leaseTypeAdapter, specialAdapter, sortAdapter, preferentialAdapter, houseStatusAdapter;
    private List<RentRuleEntity> leaseTypeRules, specialRules, sortRules, preferentialRules, houseStatusRules;
    private ShelfView host;
    private String sensorPageName;
    /**
     * Single-select handlers clear these lists before adding, so each holds zero or one id; their
     * sizes count toward the tab title.
     */
    private List<String> leaseTypeIds, preferentialIds, houseStatusIds;              // 选定的租赁类型Id
    private List<String> selectedSpecialIds, selectedSpecialNames;                   // 选定的特色标签
    /**
     * Copied from the clicked sort rule's code, sortname and coordinates by the sort click
     * handler.
     */
    private String sortCode, sortField, latitude, longitude;                         // 排序编码和排序字段
    /**
     * An empty string means nothing is selected in that group; confirm copies the ids onto the
     * request, while the names are only sent as tracking labels.
     */
    private String leaseType, leaseTypeName, preferentialType, preferentialName, houseStatus, houseStatusName;                           // 查询的租赁类型的Id
    /**
     * Holds the chosen sort label unless it is "智能排序", so the default sort adds nothing to the
     * title count.
     */
    private List<String> sortNames;
    /**
     * findViews and bindDefaultOptions read this during createView, so setFeatured must be called
     * before createView to change the layout and the tag query.
     */
    private boolean featured = false;

    /**
     * 清空条件
     */
    private void resetFilters() {
        // Clears the selection lists and the ids and names so the title falls back to the plain
        // text, then resetSelection unmarks rows in all five lists. The host's request is not
        // touched; the cleared values reach it only when confirm is pressed.
        selectedSpecialIds.clear();
        selectedSpecialNames.clear();
        sortNames.clear();
        leaseTypeIds.clear();
        preferentialIds.clear();
        houseStatusIds.clear();
        leaseType = "";
        leaseTypeName = "";
        preferentialType = "";
        preferentialName = "";
        houseStatus = "";
        houseStatusName = "";
        refreshTabTitle();
        resetSelection(leaseTypeAdapter);
        resetSelection(specialAdapter);
        resetSelection(sortAdapter);
        resetSelection(preferentialAdapter);
        resetSelection(houseStatusAdapter);
    }

    /**
     * 刷新 TAB 标题
     */
    private void refreshTabTitle() {
        // Appends the total number of selected items to the base title. For example, base "更多"
        // with one lease type and two tags gives 1 + 2 = 3 and shows "更多(3)"; with no selections
        // the base title is shown unchanged.
        String title = this.title;
        int count = selectedSpecialIds.size() + leaseTypeIds.size() + preferentialIds.size() + houseStatusIds.size() + sortNames.size();
        if (count != 0) {
            title += "(" + count + ")";
        }
        dropDownMenu.setTabText(title);
    }

    /**
     * 查询更多特色标签
     */
    private void loadOtherSpecialTags() {
        // Requests tags with type 2 and featured 1, passing this panel as the request tag so
        // cancelRequests can cancel the call. The results are appended to specialRules rather than
        // replacing them.
        Map<String, Integer> params = new HashMap<>();
        params.put("type", 2);
        params.put("featured", 1);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.tagsUrl, this, params, new HttpCallback<ListResponse<SpecialEntity>>() {
            @Override
            public void onSuccess(ListResponse<SpecialEntity> response, Call call, Response response2) {
                Logger.i("getSpecial");
                List<SpecialEntity> list = response.data;
                if (list != null) {
                    int size = list.size();
                    // Caps the rows at 11: 15 returned tags give 11 rows, and 4 give 4.
                    for (int i = 0; i < Math.min(11, size); i++) {
                        SpecialEntity special = list.get(i);
                        RentRuleEntity rule = new RentRuleEntity();
                        rule.txt = special.tagName;
                        rule.id = String.valueOf(special.tagId);
                        specialRules.add(rule);
                    }

                    // The label is hidden only when no rules exist after appending. A null data
                    // list skips this block, so the label stays visible.
                    if (specialRules.isEmpty()) {
                        specialView.setVisibility(View.GONE);
                    }
                    specialAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                // Failures are only logged; the panel keeps whatever tag rows it already has.
                super.onError(errorCode, errorMessage);
                Logger.i("getSpecial responseError");
            }
        });
    }

    /**
     * The featured-mode variant of the tag request: it uses type 1 instead of 2 and caps the rows
     * at 10 instead of 11, and its result handling is otherwise the same.
     */
    private void loadFeaturedSpecialTags() {
        Map<String, Integer> params = new HashMap<>();
        params.put("type", 1);
        params.put("featured", 1);
        HttpClient.request(ApiUrls.getAppHost() + ApiUrls.tagsUrl, this, params, new HttpCallback<ListResponse<SpecialEntity>>() {
            @Override
            public void onSuccess(ListResponse<SpecialEntity> response, Call call, Response response2) {
                Logger.i("getSpecial");
                List<SpecialEntity> list = response.data;
                if (list != null) {
                    int size = list.size();
                    for (int i = 0; i < Math.min(10, size); i++) {        // 最多显示10个
                        SpecialEntity special = list.get(i);
                        RentRuleEntity rule = new RentRuleEntity();
                        rule.txt = special.tagName;
                        rule.id = String.valueOf(special.tagId);
                        specialRules.add(rule);
                    }

                    if (specialRules.isEmpty()) {
                        specialView.setVisibility(View.GONE);
                    }
                    specialAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                super.onError(errorCode, errorMessage);
                Logger.i("getSpecial responseError");
            }
        });
    }

    /**
     * 绑定默认的选项
     */
    private void bindDefaultOptions() {
        // Lease types come from the host, while preferential and house-status options are queried
        // from the local flex-value table by their type codes. fillOptions hides a group's label
        // when that group ends up empty.
        List<HouseFlexValuesEntity> items = host.getFlexValues();
        fillOptions(items, leaseTypeRules, leaseTypeView, leaseTypeAdapter);

        List<HouseFlexValuesEntity> values = new FlexValuesDao2(activity.getDatabaseHelper()).queryByType("10000008");
        fillOptions(values, preferentialRules, preferentialView, preferentialAdapter);

        values = new FlexValuesDao2(activity.getDatabaseHelper()).queryByType("10000009");
        fillOptions(values, houseStatusRules, houseStatusView, houseStatusAdapter);

        // 整理排列方式
        String[] sortNames = activity.getResources().getStringArray(R.array.sorts);
        List<RentRuleEntity> list = new ArrayList<>();
        for (String sort : sortNames) {
            RentRuleEntity entity = new RentRuleEntity();
            entity.txt = sort;
            entity.select = TextUtils.equals(sort, "智能排序");

            if (TextUtils.equals(sort, getString(R.string.label_price_asc)) || TextUtils.equals(sort, getString(R.string.label_area_asc))) {
                entity.code = "asc";
            } else if (TextUtils.equals(sort, getString(R.string.label_price_desc)) || TextUtils.equals(sort, getString(R.string.label_area_desc))) {
                entity.code = "desc";
            } else {
                entity.code = "";
            }

            if (TextUtils.equals(sort, getString(R.string.label_price_asc)) || TextUtils.equals(sort, getString(R.string.label_price_desc))) {
                entity.sortname = "h.rentAmountDemand";
            } else if (TextUtils.equals(sort, getString(R.string.label_area_asc)) || TextUtils.equals(sort, getString(R.string.label_area_desc))) {
                entity.sortname = "h.area";
            } else {
                entity.sortname = "";
            }

            if (TextUtils.equals(sort, getString(R.string.label_distance_nearest))) {
                // The coordinates are read from stored preferences once, when the options are
                // built, so a later location change is not picked up by this rule.
                entity.latitude = SpHelper.getString("js_latitude", "");
                entity.longitude = SpHelper.getString("js_longitude", "");
            } else {
                entity.latitude = "";
                entity.longitude = "";
            }
            list.add(entity);
        }
        sortRules.addAll(list);
        sortAdapter.notifyDataSetChanged();

        // The tag request is asynchronous, so the special-tag rows appear only after the response
        // arrives.
        if (featured) {
            loadFeaturedSpecialTags();
        } else {
            loadOtherSpecialTags();
        }
    }

    /**
     * 绑定监听事件
     */
    private void bindListeners() {
        // 选定默认的集合
        leaseTypeIds = new ArrayList<>();
        // The selection lists must exist before any click handler or resetFilters runs, because
        // refreshTabTitle reads all of their sizes.
        preferentialIds = new ArrayList<>();
        houseStatusIds = new ArrayList<>();
        sortNames = new ArrayList<>();

        // Single-select toggle: clicking the selected lease type unselects it and leaves an empty
        // id and name. Clicking another lease type switches the selection to it.
        leaseTypeAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object model, int position) {
                RentRuleEntity rule = (RentRuleEntity) model;
                selectSingle(leaseTypeAdapter, rule);

                leaseTypeIds.clear();
                if (rule.select) {
                    leaseType = rule.id;
                    leaseTypeName = rule.txt;
                    leaseTypeIds.add(leaseType);
                } else {
                    leaseType = "";
                    leaseTypeName = "";
                }
                refreshTabTitle();
            }
        });

        // Follows the same single-select pattern as lease type, storing the preferential id and
        // name.
        preferentialAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object model, int position) {
                RentRuleEntity rule = (RentRuleEntity) model;
                selectSingle(preferentialAdapter, rule);

                preferentialIds.clear();
                if (rule.select) {
                    preferentialType = rule.id;
                    preferentialName = rule.txt;
                    preferentialIds.add(preferentialType);
                } else {
                    preferentialType = "";
                    preferentialName = "";
                }
                refreshTabTitle();
            }
        });

        // Follows the same single-select pattern, storing the house-status id and name.
        houseStatusAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object model, int position) {
                RentRuleEntity rule = (RentRuleEntity) model;
                selectSingle(houseStatusAdapter, rule);

                houseStatusIds.clear();
                if (rule.select) {
                    houseStatus = rule.id;
                    houseStatusName = rule.txt;
                    houseStatusIds.add(houseStatus);
                } else {
                    houseStatus = "";
                    houseStatusName = "";
                }
                refreshTabTitle();
            }
        });

        // Multi-select toggle. The id and text of one rule are always added or removed together,
        // because confirm later joins both lists index by index.
        specialAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object model, int position) {
                RentRuleEntity rule = (RentRuleEntity) model;
                rule.select = !rule.select;
                specialAdapter.notifyDataSetChanged();
                if (rule.select) {          // 添加
                    selectedSpecialIds.add(rule.id);
                    selectedSpecialNames.add(rule.txt);
                } else {            // 移除
                    selectedSpecialIds.remove(rule.id);
                    selectedSpecialNames.remove(rule.txt);
                }
                refreshTabTitle();
            }
        });

        // An already-selected sort returns early, so the sort can be switched but never cleared.
        // The sort values are copied before selectSingle marks the new row.
        sortAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object model, int position) {
                RentRuleEntity rule = (RentRuleEntity) model;
                if (rule.select) {
                    return;
                }
                sortCode = rule.code;
                sortField = rule.sortname;
                latitude = rule.latitude;
                longitude = rule.longitude;
                sortNames.clear();
                selectSingle(sortAdapter, rule);
                // Only a non-default sort counts toward the title badge.
                if (!StringUtils2.isEqual(rule.txt, "智能排序")) {             // 非智能排序
                    sortNames.add(rule.txt);
                }
                refreshTabTitle();
            }
        });

        // 清空条件
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The module name in the tracking event depends on whether the panel is in
                // featured mode.
                SensorDataHelper.INSTANCE.trackAppClick(sensorPageName, featured ? SensorDataHelper.SensorPropertyModule.FEATURE_MODULE.getModuleName() : SensorDataHelper.SensorPropertyModule.MORE_MODULE.getModuleName(), "清空条件");
                resetFilters();
            }
        });

        // 确认
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SensorDataHelper.INSTANCE.trackAppClick(sensorPageName, featured ? SensorDataHelper.SensorPropertyModule.FEATURE_MODULE.getModuleName() : SensorDataHelper.SensorPropertyModule.MORE_MODULE.getModuleName(), "确认");
                // Joins the selected tag ids and names with commas. For example, ids ["3","7"]
                // give "3,7"; with no tags both strings are empty.
                int count = selectedSpecialIds.size();
                StringBuilder sbTagId = new StringBuilder();
                StringBuilder sbTagTxt = new StringBuilder();
                for (int i = 0; i < count; i++) {
                    sbTagId.append(selectedSpecialIds.get(i));
                    sbTagTxt.append(selectedSpecialNames.get(i));
                    if (i != count - 1) {           // 不是最后一个，追加逗号
                        sbTagId.append(",");
                        sbTagTxt.append(",");
                    }
                }
                // Tag names are tracked as a single event, and only when at least one tag is
                // selected.
                if(ObjectUtils.isNotEmpty(sbTagTxt.toString())){
                    SensorDataHelper.INSTANCE.trackAppClick(sensorPageName, SensorDataHelper.SensorPropertyModule.FEATURE_MODULE.getModuleName(), sbTagTxt.toString());
                }
                // The request fields are set before host.refreshShelf is called so that the
                // refresh sees the new filter values.
                RentListRequest request = currentRequest();
                request.leaseType = leaseType;
                if (ObjectUtils.isNotEmpty(leaseTypeName)) {
                    SensorDataHelper.INSTANCE.trackAppClick(sensorPageName, SensorDataHelper.SensorPropertyModule.RENT_TYPE_MODULE.getModuleName(), leaseTypeName);
                }
                request.preferentialType = preferentialType;
                if (ObjectUtils.isNotEmpty(preferentialName)) {
                    SensorDataHelper.INSTANCE.trackAppClick(sensorPageName, SensorDataHelper.SensorPropertyModule.DISCOUNT_TYPE_MODULE.getModuleName(), preferentialName);
                }
                request.houseStatus = houseStatus;
                if (ObjectUtils.isNotEmpty(houseStatusName)) {
                    SensorDataHelper.INSTANCE.trackAppClick(sensorPageName, SensorDataHelper.SensorPropertyModule.HOUSE_STATUS_MODULE.getModuleName(), houseStatusName);
                }
                // An empty string is sent when no tag is selected.
                request.tagIds = sbTagId.toString();
                host.refreshShelf();
                dropDownMenu.closeMenu();
            }
        });
    }

    /**
     * Takes effect only if it is called before createView.
     */
    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    /**
     * The fields are stored first because findViews builds adapters with the activity. findViews
     * must then run before bindListeners and bindDefaultOptions, which use the adapters and views
     * it creates.
     */
    public View createView(BaseActivity activity, DropDownMenu dropDownMenu, String title, String sensorPageName, ShelfView host) {
        this.activity = activity;
        this.dropDownMenu = dropDownMenu;
        this.title = title;
        this.sensorPageName = sensorPageName;
        this.host = host;
        View rootView = View.inflate(activity, R.layout.panel_rent_filter2, null);
        findViews(rootView);
        bindListeners();
        bindDefaultOptions();
        return rootView;
    }

    public void onVisibilityChanged(boolean visibility) {

    }

    /**
     * Looks up the label views and the lists, gives each list a flow layout and an adapter, and
     * attaches empty rule lists that are filled later. The sort section is hidden in both modes.
     * Featured mode additionally pads the content and hides the lease, preferential, house-status
     * and special sections.
     */
    private void findViews(View rootView) {
        clearButton = rootView.findViewById(R.id.tv_filter_clear);
        confirmButton = rootView.findViewById(R.id.tv_filter_confirm);

        leaseTypeView = rootView.findViewById(R.id.tv_label_house_rent_type);
        preferentialView = rootView.findViewById(R.id.tv_label_house_preferential);
        houseStatusView = rootView.findViewById(R.id.tv_label_house_house_status);
        specialView = rootView.findViewById(R.id.tv_label_house_special);

        LinearLayout panelContent = rootView.findViewById(R.id.ln_panel_content);
        RecyclerView rvHouseType = rootView.findViewById(R.id.rv_house_rent_type);
        RecyclerView rvSpecial = rootView.findViewById(R.id.rv_special);
        RecyclerView rvSort = rootView.findViewById(R.id.rv_ordering);
        RecyclerView rvHouseTypePreferential = rootView.findViewById(R.id.rv_preferential);
        RecyclerView rvHouseStatus = rootView.findViewById(R.id.rv_house_status);

        TextView tvLabelOrdering = rootView.findViewById(R.id.tv_label_ordering);

        // 租赁类型列表
        leaseTypeAdapter = new RentRuleSimpleAdapter(activity);
        bindRecycler(rvHouseType, leaseTypeAdapter);

        // 特色标签列表
        specialAdapter = new RentRuleSimpleAdapter(activity);
        bindRecycler(rvSpecial, specialAdapter);

        // 排列方式
        sortAdapter = new RentRuleSimpleAdapter(activity);
        bindRecycler(rvSort, sortAdapter);

        // 优惠类型
        preferentialAdapter = new RentRuleSimpleAdapter(activity);
        bindRecycler(rvHouseTypePreferential, preferentialAdapter);

        // 房源状态
        houseStatusAdapter = new RentRuleSimpleAdapter(activity);
        bindRecycler(rvHouseStatus, houseStatusAdapter);

        // 初始化数据源
        leaseTypeRules = new ArrayList<>();
        specialRules = new ArrayList<>();
        sortRules = new ArrayList<>();
        preferentialRules = new ArrayList<>();
        houseStatusRules = new ArrayList<>();
        leaseTypeAdapter.setItems(leaseTypeRules);
        specialAdapter.setItems(specialRules);
        sortAdapter.setItems(sortRules);
        preferentialAdapter.setItems(preferentialRules);
        houseStatusAdapter.setItems(houseStatusRules);
        selectedSpecialIds = new ArrayList<>();         // 初始化所选定的特色标签
        selectedSpecialNames = new ArrayList<>();
        tvLabelOrdering.setVisibility(View.GONE);
        rvSort.setVisibility(View.GONE);
        // In featured mode the tag request still runs later, but the special label stays hidden
        // and its list is hidden only if the response is empty.
        if (featured) {
            panelContent.setPadding(SizeUtils.dp2px(20), SizeUtils.dp2px(10), SizeUtils.dp2px(20), 0);
            leaseTypeView.setVisibility(View.GONE);
            preferentialView.setVisibility(View.GONE);
            rvHouseTypePreferential.setVisibility(View.GONE);
            houseStatusView.setVisibility(View.GONE);
            rvHouseStatus.setVisibility(View.GONE);
            specialView.setVisibility(View.GONE);
            rvHouseType.setVisibility(View.GONE);

            tvLabelOrdering.setVisibility(View.GONE);
            rvSort.setVisibility(View.GONE);
        }
    }

    private RentListRequest currentRequest() {
        return host.getRentRequest();
    }

    /**
     * Every option list uses a FlowLayoutManager, so the rows wrap across lines.
     */
    private void bindRecycler(RecyclerView recyclerView, RentRuleSimpleAdapter adapter) {
        recyclerView.setLayoutManager(new FlowLayoutManager(activity, false));
        recyclerView.setAdapter(adapter);
    }

    /**
     * 重置
     *
     * @param adapter
     */
    private void resetSelection(RentRuleSimpleAdapter adapter) {
        // Unmarks every row except one whose text is "智能排序". In the sort list this reselects the
        // default sort; the other lists end with nothing selected unless one of their items
        // carries that same text.
        List<RentRuleEntity> list = adapter.getItems();
        for (int i = 0, size = list.size(); i < size; i++) {
            RentRuleEntity rule = list.get(i);
            rule.select = TextUtils.equals(rule.txt, "智能排序");
        }
        adapter.notifyDataSetChanged();
    }

    private void selectSingle(RentRuleSimpleAdapter adapter, RentRuleEntity rule) {
        // Toggles the clicked rule and unmarks every other item, so at most one row stays
        // selected. Items are compared by identity, so two items with equal text are still treated
        // separately.
        rule.select = !rule.select;
        List<RentRuleEntity> list = adapter.getItems();
        for (int i = 0, size = list.size(); i < size; i++) {
            RentRuleEntity item = list.get(i);
            if (item != rule) {
                item.select = false;
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void fillOptions(List<HouseFlexValuesEntity> items, List<RentRuleEntity> rules, View labelView, RentRuleSimpleAdapter adapter) {
        // Converts flex values to rules by copying name to txt and code to id, appending them to
        // the existing rules. The items list must not be null, since size() is called on it. Only
        // the label view is hidden when the result is empty.
        for (int i = 0, size = items.size(); i < size; i++) {
            HouseFlexValuesEntity item = items.get(i);
            RentRuleEntity rule = new RentRuleEntity();
            rule.txt = item.name;
            rule.id = item.code;
            rules.add(rule);
        }
        if (rules.isEmpty()) {
            labelView.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Resolves string resources through the activity, so it works only after createView has stored
     * the activity.
     */
    private String getString(int id) {
        return activity.getString(id);
    }

    /**
     * Cancels the HTTP calls that were tagged with this panel, which are the two tag requests.
     */
    public void cancelRequests() {
        HttpClient.cancelRequests(this);
    }
}
