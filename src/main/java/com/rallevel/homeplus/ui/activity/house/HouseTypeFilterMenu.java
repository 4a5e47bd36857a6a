/*
 * Builds a single-choice house-type list for a drop-down menu tab and writes the picked type into
 * the rent request of the hosting activity. createView must run first, since it stores the
 * activity and menu that the click handler and applyHouseType use. The activity has to implement
 * ShelfView, or the cast in applyHouseType throws. A click marks one entry, sets the tab text,
 * closes the menu and triggers refreshShelf.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.adapter.house.RentRuleAdapter2;
import com.rallevel.homeplus.entity.house.RentListRequest;
import com.rallevel.homeplus.entity.house.RentRuleEntity;
import com.rallevel.homeplus.host.ShelfView;
import com.rallevel.homeplus.ui.base.BaseActivity;
import com.rallevel.homeplus.weiget.DropDownMenu;

import java.util.ArrayList;
import java.util.List;

/**
 * @类 名	 称: HouseTypeFilterMenu
 * @类 描	 述: 租客房源户型筛选
 */
public class HouseTypeFilterMenu {
    private BaseActivity activity;
    private DropDownMenu dropDownMenu;

    public View createView(BaseActivity activity, DropDownMenu dropDownMenu, String title) {
        this.activity = activity;
        this.dropDownMenu = dropDownMenu;
        RecyclerView view = new RecyclerView(activity);
        view.setBackgroundColor(this.activity.getResources().getColor(R.color.white));
        setupRecycler(view);
        return view;
    }

    private void setupRecycler(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this.activity));
        // Top and bottom padding both use the dropdown_v_padding dimension, truncated to whole
        // pixels.
        int offset = (int) this.activity.getResources().getDimension(R.dimen.dropdown_v_padding);
        recyclerView.setPadding(0, offset, 0, offset);
        final RentRuleAdapter2 adapter = new RentRuleAdapter2(this.activity);
        adapter.setItems(buildRentRules());
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, Object data, int position) {
                RentRuleEntity entity = (RentRuleEntity) data;
                // Clicking the entry that is already selected keeps it selected, so there is no
                // toggle-off; the loop below then clears every other entry.
                if (!entity.select) {
                    entity.select = true;
                }
                List<RentRuleEntity> items = adapter.getItems();
                int size = items.size();
                for (int i = 0; i < size; i++) {
                    RentRuleEntity item = items.get(i);
                    if (item != entity) {
                        item.select = false;
                    }
                }
                adapter.notifyDataSetChanged();
                dropDownMenu.setTabText(entity.txt);
                dropDownMenu.closeMenu();
                applyHouseType(entity);
            }
        });
    }

    /**
     * The leading entry is given no code, while array entries get codes counting up from "1" in
     * array order, e.g. the third string gets "3".
     */
    private List<RentRuleEntity> buildRentRules() {
        String[] strings = activity.getResources().getStringArray(R.array.rent_house_room_types);
        List<RentRuleEntity> list = new ArrayList<>();
        RentRuleEntity first = new RentRuleEntity();
        first.txt = "不限";
        list.add(first);
        int id = 1;
        for (String str : strings) {
            RentRuleEntity entity = new RentRuleEntity();
            entity.txt = str;
            entity.code = String.valueOf(id++);
            list.add(entity);
        }
        return list;
    }

    private void applyHouseType(RentRuleEntity entity) {
        ShelfView shelfView = (ShelfView) this.activity;
        RentListRequest request = shelfView.getRentRequest();
        request.houseTypeNum = entity.code;
        // Code "5" is moved into minHouseTypeNum and houseTypeNum is cleared, so the fifth array
        // entry gives minHouseTypeNum "5" and houseTypeNum "". Any other code, e.g. "2", sets
        // houseTypeNum "2" and clears minHouseTypeNum.
        if (TextUtils.equals(request.houseTypeNum, "5")) {
            // 5室及以上
            request.minHouseTypeNum = "5";
            request.houseTypeNum = "";
        } else {
            request.minHouseTypeNum = "";
        }
        shelfView.refreshShelf();
    }

}
