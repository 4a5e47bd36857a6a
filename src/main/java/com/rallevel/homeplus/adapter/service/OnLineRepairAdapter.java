/*
 * Lists repair orders in item_online_repair rows and routes taps on up to three action buttons to
 * a RepairActionListener. convert fills in the order number, photo, house, repair time, repair
 * item, status name and average score. It then hides every optional part and shows again only the
 * ones the status code calls for. Names for the type and status codes come from the
 * FlexValuesPresenter given at construction. The adapter is the click listener for all three
 * buttons; each button carries its row position as a tag, and onClick uses that tag to fetch the
 * entity from items.
 */
package com.rallevel.homeplus.adapter.service;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.service.OnLineRepairEntity;
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homeplus.utils.AppNavigator;
import com.rallevel.homepluslib.image.ImageLoader2;
import com.rallevel.homepluslib.utils.DateUtils;
import com.rallevel.homepluslib.utils.StringUtils2;
import com.rallevel.homepluslib.widget.RoundImageView;
import com.rallevel.homepluslib.widget.StarBar;

import java.util.Date;

@NBSInstrumented
public class OnLineRepairAdapter extends BaseRecyclerAdapter<OnLineRepairEntity> implements View.OnClickListener {

    /**
     * Resolves the repair type and status codes to display names during binding.
     */
    private FlexValuesPresenter presenter;
    /**
     * Optional, and set through setListener; while it is null, taps are only tracked and never
     * dispatched.
     */
    private RepairActionListener listener;

    public OnLineRepairAdapter(@NonNull Context context, FlexValuesPresenter presenter, int headerCount) {
        super(context, headerCount);
        this.presenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_online_repair;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The enter and exit instrumentation calls must pair up, so the early return repeats the
        // exit and tracking calls before leaving.
        NBSActionInstrumentation.onClickEventEnter(v, this);
        if (listener == null) {
            NBSActionInstrumentation.onClickEventExit();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }

        // The tag is the adapter position stored in convert; all three buttons get one on every
        // bind, so the unboxing cast has a value.
        int position = (int) v.getTag();
        switch (v.getId()) {
            case R.id.btnRepairFirst:
                // items is the list held by the base adapter, and the tagged position indexes it
                // directly.
                listener.onFirstAction(items.get(position), position);
                break;
            case R.id.btnRepairSecond:
                listener.onSecondAction(items.get(position), position);
                break;
            case R.id.btnRepairThird:
                listener.onThirdAction(items.get(position), position);
                break;
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void convert(RecyclerHolder holder, OnLineRepairEntity entity, int position) {
        TextView orderNumber = holder.getView(R.id.tvOnlineRepairItemOrder);
        RoundImageView photo = holder.getView(R.id.ivInstallmentItemPhoto);
        photo.setNeedCut(true);
        TextView houseName = holder.getView(R.id.tvInstallmentItemNname);
        TextView repairTime = holder.getView(R.id.tvRepairItemTime);
        TextView repairItem = holder.getView(R.id.tvRepairItemItem);
        TextView statusText = holder.getView(R.id.tvOnlineRepairItemStatus);
        TextView remark = holder.getView(R.id.tvOnlineRepairItemRemark);
        LinearLayout actionLayout = holder.getView(R.id.llRepairOtherAction);
        Button firstButton = holder.getView(R.id.btnRepairFirst);
        Button secondButton = holder.getView(R.id.btnRepairSecond);
        Button thirdButton = holder.getView(R.id.btnRepairThird);
        TextView scoreText = holder.getView(R.id.tvRepaintItemScore);
        StarBar starBar = holder.getView(R.id.sbRepairItemScore);
        LinearLayout extraLayout = holder.getView(R.id.llHasExtras);
        View bottomBar = holder.getView(R.id.vBottomLine);

        orderNumber.setText(String.valueOf(entity.getOrderNumber()));
        if (!StringUtils2.isEmpty(entity.getFirstAliyunAddress()))
            ImageLoader2.loadDefault(context, AppNavigator.toWebUrl(entity.getFirstAliyunAddress()), photo);
        else
            ImageLoader2.loadResource(context, R.drawable.default_null, photo);
        houseName.setText(String.valueOf(entity.getHouseFullName()));
        String time = DateUtils.formatDate(new Date(entity.getRepairTime()), "yyyy/MM/dd HH:mm");
        repairTime.setText(time);
        // When the order has no free-text repair items, its type code is turned into a name
        // instead.
        if (TextUtils.isEmpty(entity.getRepairItems()))
            repairItem.setText(presenter.getNameByCode("1008904", entity.getType()));
        else
            repairItem.setText(entity.getRepairItems());
        statusText.setText(presenter.getNameByCode("1008903", entity.getStatus()));
        remark.setText(String.valueOf(entity.getRemark()));
        remark.setVisibility(View.GONE);
        // The average score is followed by the unit resource, so 4.5 shows "4.5" and then the
        // unit; the star bar shows the same value and cannot be changed by the user.
        scoreText.setText(String.valueOf(entity.getLastAverageScore() + context.getString(R.string.fen)));
        starBar.setCanMark(false);
        starBar.setStarMark((float) entity.getLastAverageScore());

        // Tags and the listener are set on every bind because recycled buttons would otherwise
        // report the previous row's position.
        firstButton.setTag(position);
        firstButton.setOnClickListener(this);
        secondButton.setTag(position);
        secondButton.setOnClickListener(this);
        thirdButton.setTag(position);
        thirdButton.setOnClickListener(this);

        // Every optional part is reset before the switch, so a recycled row keeps no buttons,
        // extras or hidden bottom line from its previous status.
        actionLayout.setVisibility(View.GONE);
        firstButton.setVisibility(View.GONE);
        thirdButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);
        extraLayout.setVisibility(View.GONE);
        bottomBar.setVisibility(View.VISIBLE);

        // Gray is the default status color; only status "2" switches it to orange.
        int color = context.getResources().getColor(R.color.home_gray);

        // Status "1" and "2" show the first button, "3" shows the second and third, "4" shows the
        // extras block and "9" hides the bottom line; any other code shows only the base fields.
        switch (entity.getStatus()) {
            case "1":
                firstButton.setVisibility(View.VISIBLE);
                actionLayout.setVisibility(View.VISIBLE);
                break;
            case "2":
                firstButton.setVisibility(View.VISIBLE);
                actionLayout.setVisibility(View.VISIBLE);
                color = context.getResources().getColor(R.color.home_orange);
                break;
            case "3":
                thirdButton.setVisibility(View.VISIBLE);
                secondButton.setVisibility(View.VISIBLE);
                actionLayout.setVisibility(View.VISIBLE);
                break;
            case "4":
                extraLayout.setVisibility(View.VISIBLE);
                break;
            case "9":
                bottomBar.setVisibility(View.GONE);
                break;
        }
        statusText.setTextColor(color);
    }

    public void setListener(RepairActionListener listener) {
        this.listener = listener;
    }

    /**
     * Each callback receives the tapped row's entity and its position in items.
     */
    public interface RepairActionListener {
        void onFirstAction(OnLineRepairEntity entity, int position);

        void onSecondAction(OnLineRepairEntity entity, int position);

        void onThirdAction(OnLineRepairEntity entity, int position);
    }
}
