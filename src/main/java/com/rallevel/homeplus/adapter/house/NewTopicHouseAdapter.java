/*
 * Binds house list entries whose row layout depends on each entity's itemViewType, using
 * BaseQuickAdapter's multi-type support. The constructor starts with null data and registers six
 * layouts against types 1 to 6; convert then fills the fields shared by all rows and switches on
 * the view type to decide how the image and tags are bound.
 */
package com.rallevel.homeplus.adapter.house;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.util.MultiTypeDelegate;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.entity.house.ShelfHouseEntity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homeplus.weiget.FlowLayout;
import com.rallevel.homeplus.weiget.HouseLabelImageView;

/**
 * 房源列表适配器，按条目类型使用不同布局
 */

public class NewTopicHouseAdapter extends BaseQuickAdapter<ShelfHouseEntity, BaseViewHolder> {

    public NewTopicHouseAdapter() {
        super(null);
        // The item type is read straight from each entity, so every entity must carry one of the
        // registered values 1 to 6.
        setMultiTypeDelegate(new MultiTypeDelegate<ShelfHouseEntity>() {
            @Override
            protected int getItemType(ShelfHouseEntity entity) {
                return entity.itemViewType;
            }
        });
        getMultiTypeDelegate()
                .registerItemType(1, R.layout.item_new_topic_house_layout)
                .registerItemType(2, R.layout.item_new_topic_vr)
                .registerItemType(3, R.layout.item_new_topic_no_subscription)
                .registerItemType(4, R.layout.item_new_topic_not_vr)
                .registerItemType(5, R.layout.item_new_topic_template5)
                .registerItemType(6, R.layout.item_new_topic_no_subscription_subscribe);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShelfHouseEntity homePageListEntity) {
        // These views are looked up for every type and the four text views are set without null
        // checks, so every registered layout must contain them.
        HouseLabelImageView imageView = helper.getView(R.id.iv_image);
        TextView tvName = helper.getView(R.id.home_tv_name);
        TextView tvPrice = helper.getView(R.id.home_rv_rent);
        TextView tvDistance = helper.getView(R.id.home_tv_distance);
        TextView tvProductInfo = helper.getView(R.id.home_tv_room_info);

        tvName.setText(homePageListEntity.houseAddress);
        tvPrice.setText("¥" + NumberUtils.stripTrailingZeros("" + homePageListEntity.rentAmountDemand));
        tvDistance.setText(homePageListEntity.distance);

        // Counts here are ints and a zero count is omitted: 3 rooms, 0 halls and 2 toilets give
        // 3室2卫.
        StringBuilder productInfo = new StringBuilder();
        int houseNum = homePageListEntity.houseNum;
        if (houseNum != 0) {
            productInfo.append(houseNum).append("室");
        }
        int hallNum = homePageListEntity.hallNum;
        if (hallNum != 0) {
            productInfo.append(hallNum).append("厅");
        }
        int toiletNum = homePageListEntity.toiletNum;
        if (toiletNum != 0) {
            productInfo.append(toiletNum).append("卫");
        }
        // The room name follows for any lease type other than "1", and a non-zero area is appended
        // after two spaces with ㎡.
        if (!TextUtils.equals("1", homePageListEntity.leaseType)) {
            if (!TextUtils.isEmpty(homePageListEntity.roomName)) {
                productInfo.append("  ").append(homePageListEntity.roomName);
            }
        }
        if (homePageListEntity.area != 0) {
            productInfo.append("  ").append(NumberUtils.stripTrailingZeros("" + homePageListEntity.area)).append("㎡");
        }
        tvProductInfo.setText(productInfo.toString());

        // A non-empty path that does not start with http is converted with AppNavigator.toWebUrl
        // and written back into the entity, so binding changes the list data itself.
        if (!TextUtils.isEmpty(homePageListEntity.imagePath) && !homePageListEntity.imagePath.startsWith("http")) {
            homePageListEntity.imagePath = AppNavigator.toWebUrl(homePageListEntity.imagePath);
        }
        // Type 1 fills the tags and binds the image with bindImageWithTag, types 2 to 5 bind
        // through bindImageAndLabel, and type 6 binds no image or tags.
        switch (helper.getItemViewType()) {
            case 1:
                FlowLayout flowLayout = helper.getView(R.id.flow_layout);
                if (!TextUtils.isEmpty(homePageListEntity.tagNames)) {
                    fillTags(flowLayout, homePageListEntity.tagNames.split(","));
                } else {
                    fillTags(flowLayout, null);
                }
                imageView.bindImageWithTag(homePageListEntity.imagePath, homePageListEntity.leaseType);
                break;

            case 2:
            case 3:
            case 4:
            case 5:
                imageView.bindImageAndLabel(homePageListEntity.imagePath, homePageListEntity.leaseType);
                break;
            case 6:
                break;
        }
    }

    private void fillTags(FlowLayout flowLayout, String[] tagNames) {
        // Clears earlier tag views so a recycled row does not keep old tags; a null or empty array
        // hides the layout.
        flowLayout.removeAllViews();
        if (tagNames == null || tagNames.length == 0) {
            flowLayout.setVisibility(View.GONE);
            return;
        }
        flowLayout.setVisibility(View.VISIBLE);
        // One item_survey_tag view is inflated per tag and given the tag's text.
        for (String tag : tagNames) {
            View child = View.inflate(flowLayout.getContext(), R.layout.item_survey_tag, null);
            ((TextView) child.findViewById(R.id.text)).setText(tag);
            flowLayout.addView(child);
        }
    }
}
