/*
 * Renders card rows and lets fixed-amount cards expand a bottom detail section. convert sets
 * colors and the expire icon from the activation flag and builds the validity date range. For
 * fixed-amount cards it lists the deductible codes, turned into names by the presenter; other
 * cards show a description and a discount name instead. Tapping the detail area flips the item's
 * open flag and redraws the list, and the next convert shows or hides the bottom section from that
 * flag.
 */
package com.rallevel.homeplus.adapter2;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.adapter.base.BaseRecyclerAdapter;
import com.rallevel.homeplus.entity.mine.CardVolumeEntity;
import com.rallevel.homeplus.presenter.others.FlexValuesPresenter;
import com.rallevel.homeplus.utils.NumberUtils;
import com.rallevel.homepluslib.utils.DateUtils;

import java.util.Date;

@NBSInstrumented
public class CardVolumeAdapter extends BaseRecyclerAdapter<CardVolumeEntity> implements View.OnClickListener {

    /**
     * Turns codes into display names; convert uses it for deductible codes and discounts.
     */
    private FlexValuesPresenter presenter;

    public CardVolumeAdapter(@NonNull Context context, int headerCount, FlexValuesPresenter presenter) {
        super(context, headerCount);
        this.presenter = presenter;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        NBSActionInstrumentation.onClickEventEnter(v, this);
        // The row position that convert stored on detail_area, unboxed from an Integer.
        int position = (int) v.getTag();
        if (v.getId() == R.id.detail_area) {
            // The flag is toggled on the entity itself, so the expanded state survives rebinding
            // and view recycling.
            items.get(position).setOpenBottomDesc(!items.get(position).isOpenBottomDesc());
            notifyDataSetChanged();
        }
        NBSActionInstrumentation.onClickEventExit();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void convert(RecyclerHolder holder, CardVolumeEntity item, int position) {
        TextView cardValue = holder.getView(R.id.card_value);
        TextView cardName = holder.getView(R.id.card_name);
        TextView cardDifId = holder.getView(R.id.card_flag);
        TextView cardProject = holder.getView(R.id.card_project);
        TextView cardNo = holder.getView(R.id.card_no);
        TextView days = holder.getView(R.id.days);
        TextView repeatDesc = holder.getView(R.id.repeat);
        TextView cardUseType = holder.getView(R.id.use_type);
        ImageView openIcon = holder.getView(R.id.open_icon);
        ImageView expireIcon = holder.getView(R.id.expire_icon);
        ImageView difIcon = holder.getView(R.id.icon_dif);
        LinearLayout detailArea = holder.getView(R.id.detail_area);
        LinearLayout bottomCards = holder.getView(R.id.bottom_cards);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) expireIcon.getLayoutParams();
        // Puts the expire icon at 54% of the screen width left after 80 dp; for example, a 1080 px
        // screen at density 3 gives (1080 - 240) * 0.54 = 453 px.
        layoutParams.leftMargin = (int) ((ScreenUtils.getScreenWidth() - SizeUtils.dp2px(80)) * 0.54);
        // Only activated == 1 counts as active; any other value shows the expire icon and the gray
        // colors.
        expireIcon.setVisibility(item.getActivated() == 1 ? View.GONE : View.VISIBLE);
        difIcon.setImageResource(item.getActivated() == 1 ? R.drawable.icon_card_green : R.drawable.icon_card_gray);
        cardValue.setTextColor(ContextCompat.getColor(context, item.getActivated() == 1 ? R.color.color_00BB9C : R.color.color_808080));
        //有效期
        String value = DateUtils.formatDate(new Date(item.getStartDate()), "yyyy/MM/dd");
        String during = value + "-";
        if (item.getEndDate() > 0) {
            String desc = during + DateUtils.formatDate(new Date(item.getEndDate()), "yyyy/MM/dd");
            days.setText(String.valueOf(desc));
        } else {
            String desc = during + "长期有效";
            days.setText(String.valueOf(desc));
        }
        //可叠加
        repeatDesc.setText(item.isRepeat() ? "可叠加" : "不可叠加");
        cardUseType.setText(item.isMultipleUse() ? "可重复使用" : "仅一次使用");
        cardNo.setText("编号：" + item.getCardNo());
        // Both branches set the visibility and the arrow, because a recycled row still holds the
        // previous item's state.
        if (item.isOpenBottomDesc()) {
            bottomCards.setVisibility(View.VISIBLE);
            openIcon.setImageResource(R.drawable.arrow_up);
        } else {
            bottomCards.setVisibility(View.GONE);
            openIcon.setImageResource(R.drawable.arrow_down);
        }
        if (item.isFixedAmount()) {
            //固定面额
            openIcon.setVisibility(View.VISIBLE);
            detailArea.setEnabled(true);
            value = "￥" + NumberUtils.stripTrailingZeros(item.getAmount());
            cardValue.setText(String.valueOf(value));
            String fc = item.getDeductibles();
            // For deductibles "A,B" the label becomes 支持, then the name of A, then 、, then the
            // name of B, then 抵扣, joined with no spaces.
            String[] array = fc.split(",");
            String flexFc = "支持";
            if (array.length > 0) {
                for (int i = 0; i < array.length; i++) {
                    // A separator goes before every name except the first.
                    if (i != 0) {
                        flexFc += "、";
                    }
                    String code = array[i];
                    flexFc += presenter.getNameByCode("1000106", code);
                }
            }
            flexFc = flexFc + "抵扣";
            cardDifId.setText(String.valueOf(flexFc));
            cardName.setText("抵扣详情");
            cardProject.setText(item.getUsableProject());
            // The project line is hidden when the usable project is empty.
            cardProject.setVisibility(ObjectUtils.isNotEmpty(item.getUsableProject())?View.VISIBLE : View.GONE);
        } else {
            //梯度面值
            openIcon.setVisibility(View.GONE);
            // A disabled detail area does not fire onClick, so tiered cards cannot be expanded,
            // and their arrow is hidden as well.
            detailArea.setEnabled(false);
            cardValue.setText(String.valueOf(item.getDescription()));
            cardName.setText(String.valueOf(presenter.getNameByCode("1000107", item.getDiscount())));
        }
        // Set on every bind, because a reused holder may now sit at a different position.
        detailArea.setTag(position);
        detailArea.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_card_volume;
    }
}
