/*
 * Shows a house's summary (photo, starting rent, name, layout, decoration, area) above a
 * five-column grid of its room types, and opens the detail page for the chosen type. showDialog
 * builds the view on first use through buildDialog. Tapping a grid cell clears every select flag,
 * and selectType marks the tapped type, records it and rewrites the price, floor, area and layout
 * texts for it. Submit needs a recorded selection: with one, it opens HouseDetailActivity with the
 * type's entrust, room and house ids and the house photo URL; without one, it shows a toast. The
 * blank area above the sheet, the close icon and a successful submit all call dismissDialog.
 */
package com.rallevel.homeplus.weiget;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.house.HouseTypeAdapter;
import com.rallevel.homeplus.entity.house.HouseTypeEntity;
import com.rallevel.homeplus.entity.others.HouseFlexValuesEntity;
import com.rallevel.homeplus.ui.activity.house.HouseDetailActivity;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homeplus.utils.FlexValueUtils;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.ScreenUtils2;

import java.util.List;

/**
 * Bottom sheet for choosing one house type. The Dialog is built once and afterwards only dismissed
 * and shown again, so the selection and the texts on its views last between showings.
 */
public class HouseTypePopup {

    private Dialog dialog;
    private Context context;
    /**
     * Grid items; their select flags are the selection state that the adapter draws.
     */
    private List<HouseTypeEntity> typeEntities;
    /**
     * Source of the header shown before any type is chosen.
     */
    private HouseTypeEntity houseEntity;
    /**
     * Lookup list used to turn the house's decoration code into a display name.
     */
    private List<HouseFlexValuesEntity> flexValues;

    private ImageView houseImage;
    private TextView priceText, nameText, layoutText, decorateText, areaText, floorText;
    private HouseTypeAdapter adapter;
    private RecyclerView typeList;

    /**
     * Submit treats an empty or null id as no selection, so a type with an empty houseEntrustId
     * cannot be submitted even when selected.
     */
    private String selectedEntrustId;
    private HouseTypeEntity selectedType;

    public HouseTypePopup(Context context, List<HouseTypeEntity> typeEntities, HouseTypeEntity houseEntity, List<HouseFlexValuesEntity> flexValues) {
        this.context = context;
        this.typeEntities = typeEntities;
        this.houseEntity = houseEntity;
        this.flexValues = flexValues;
    }

    // flag 参数未被使用
    public HouseTypePopup(Context context, List<HouseTypeEntity> typeEntities, HouseTypeEntity houseEntity, List<HouseFlexValuesEntity> flexValues, boolean flag) {
        this.context = context;
        this.typeEntities = typeEntities;
        this.houseEntity = houseEntity;
        this.flexValues = flexValues;
    }

    public void buildDialog() {
        dialog = new Dialog(context, R.style.PopupDialog);
        dialog.show();

        View contentView = View.inflate(context, R.layout.dialog_house_type, null);

        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Full screen width, pinned to the bottom of the screen with the bottom slide animation.
        params.width = ScreenUtils2.getScreenWidth((context));
        Window window = dialog.getWindow();
        window.setContentView(contentView);
        window.setAttributes(params);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_anim_style_bottom);
        // Hidden right after the window is set up, so buildDialog leaves the sheet built but
        // invisible until showDialog shows it.
        dialog.hide();

        houseImage = contentView.findViewById(R.id.type_house_photo);
        ImageLoader2.loadDefault(context, AppNavigator.toWebUrl(houseEntity.imagePath), houseImage);

        priceText = contentView.findViewById(R.id.type_house_price);
        // The initial price is the house's rent with the 起 suffix, the number in a larger font
        // than the symbol and unit; selectType later drops the suffix for a chosen type.
        SpanUtils.with(priceText).append("¥").setFontSize(12, true)
                .append(NumberUtils.stripTrailingZeros(houseEntity.rentAmountDemand)).setFontSize(16, true)
                .append("/月起").setFontSize(12, true).create();

        nameText = contentView.findViewById(R.id.type_house_name);
        nameText.setText(houseEntity.name);

        layoutText = contentView.findViewById(R.id.type_info_layout);
        layoutText.setText((ObjectUtils.isNotEmpty(houseEntity.houseType) ? houseEntity.houseType : "--"));
        decorateText = contentView.findViewById(R.id.type_info_decorate);
        // FlexValueUtils maps the decoration code to its name through flexValues.
        decorateText.setText(FlexValueUtils.houseCodeToName(houseEntity.decorateType, flexValues));
        areaText = contentView.findViewById(R.id.type_info_area);
        areaText.setText((ObjectUtils.isNotEmpty(houseEntity.area) ? ( NumberUtils.stripTrailingZeros(houseEntity.area) + "㎡") : "--"));
        floorText = contentView.findViewById(R.id.type_info_floor);
        // No floor is known until a type is picked.
        floorText.setText("--");

        typeList = contentView.findViewById(R.id.type_housing_list);
        adapter = new HouseTypeAdapter(context);
        typeList.setLayoutManager(new GridLayoutManager(context, 5));
        typeList.setAdapter(adapter);
        adapter.replaceItems(typeEntities);
        adapter.setOnItemClickListener((view, holder, o, position) -> {
            HouseTypeEntity entity = (HouseTypeEntity) o;
            // Tapping the type that is already selected returns early and skips the reset and
            // redraw.
            if (entity.select) {
                return;
            }

            List<HouseTypeEntity> entities = adapter.getItems();
            for (HouseTypeEntity temp : entities) {
                temp.select = false;
            }

            // All flags are cleared first, so at most one type is selected; the whole grid is then
            // redrawn to show the change.
            selectType(entity);
            adapter.notifyDataSetChanged();
        });

        ImageView close = contentView.findViewById(R.id.type_close);
        TextView submit = contentView.findViewById(R.id.type_submit);

        View blank = contentView.findViewById(R.id.type_blank);
        blank.setOnClickListener(view -> {
            dismissDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        close.setOnClickListener(view -> {
            dismissDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        submit.setOnClickListener(view -> {

            // selectedEntrustId gates submit, so selectedType has been set whenever the else
            // branch runs.
            if (TextUtils.isEmpty(selectedEntrustId)) {
                ToastUtils.showShort("请选择房间");
            } else {
                HouseDetailActivity.startWithGood(context, selectedType.houseEntrustId, selectedType.roomId, selectedType.houseId, AppNavigator.toWebUrl(houseEntity.imagePath));
                dismissDialog();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    public void showDialog() {
        // Lazy build: the first call builds the dialog, and later calls reuse the same one.
        if (null == dialog) {
            buildDialog();
        }
        dialog.show();
    }

    /**
     * Records the choice for submit and refreshes the header with this type's figures; priceText
     * and the other views must already exist, so buildDialog must have run.
     */
    private void selectType(HouseTypeEntity entity) {
        selectedEntrustId = entity.houseEntrustId;
        selectedType = entity;
        entity.select = true;
        SpanUtils.with(priceText).append("¥").setFontSize(12, true)
                .append(NumberUtils.stripTrailingZeros(entity.rentAmountDemand)).setFontSize(16, true)
                .append("/月").setFontSize(12, true).create();

        // Floor text by case: maxFloor 18 and floorNum 5 give 5/18层; maxFloor 0 and floorNum 3
        // give 3层; both 0 give 更新中; floorNum 0 with maxFloor 18 gives 0/18层.
        if (entity.maxFloor != 0) {
            floorText.setText(entity.floorNum + "/" + entity.maxFloor + "层");
        } else if (entity.floorNum != 0) {
            floorText.setText(entity.floorNum + "层");
        } else {
            floorText.setText("更新中");
        }

        // Unlike the initial header, an empty area here shows 更新中 rather than --.
        if(!TextUtils.isEmpty(entity.area)) {
            areaText.setText(NumberUtils.stripTrailingZeros(entity.area) + "㎡");
        } else {
            areaText.setText("更新中");
        }

        layoutText.setText(formatRoomCount(entity.houseNum, entity.hallNum, entity.toiletNum));
    }

    /**
     * Skips zero counts: (2,1,1) gives 2室1厅1卫, (1,0,1) gives 1室1卫, and all zeros give an empty
     * string.
     */
    private String formatRoomCount(int houses, int hall, int toilet) {
        String info = "";
        if (houses != 0) {
            info += (houses + "室");
        }
        if (hall != 0) {
            info += (hall + "厅");
        }
        if (toilet != 0) {
            info += (toilet + "卫");
        }
        return info;
    }

    /**
     * dismiss() detaches the window but keeps the dialog and its views for reuse by showDialog. The
     * dialog must already be built, since it is null before buildDialog.
     */
    public void dismissDialog() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
