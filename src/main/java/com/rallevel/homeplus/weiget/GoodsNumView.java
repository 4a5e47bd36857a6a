/*
 * A quantity stepper: a minus icon, a count text and a plus icon inflated from
 * layout_goods_number, with the count held in num. A tap on an icon changes num by one, but taps
 * stop at 1 and at maxNum. After each step the icons switch between their default and active
 * images at those bounds, the text is refreshed, and the optional OnNumChangeListener gets the new
 * count and maxNum - num. setNumRange sets the start value, the upper bound and the listener
 * together. setSelectNum sets the count directly and does not call the listener.
 */
package com.rallevel.homeplus.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.rallevel.homeplus.R;

/**
 * 描述:商品数量修改控件
 */
@NBSInstrumented
public class GoodsNumView extends LinearLayout implements View.OnClickListener {

  private ImageView minusButton;
  private ImageView plusButton;
  private TextView numText;

  /**
   * Stays null until setNumRange is called; while it is null, taps still change the count but
   * nothing is reported.
   */
  private OnNumChangeListener numChangeListener;

  /**
   * 当前选中的数量
   */
  private int num = 1;
  /**
   * 最大数量
   */
  private int maxNum = 99;

  public GoodsNumView(Context context) {
    super(context);
    initView(context);
  }

  public GoodsNumView(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
  }

  public GoodsNumView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView(context);
  }

  private void initView(Context context) {
    // Inflated with no parent and then added as the only child, so the ids below are looked up
    // inside it.
    View contentView = View.inflate(context, R.layout.layout_goods_number, null);

    addView(contentView);

    minusButton = findViewById(R.id.iv_minus);
    plusButton = findViewById(R.id.iv_plus);
    numText = findViewById(R.id.tv_num);

    // The icons start in the state for num 1: minus in its default image because the count cannot
    // go lower, and plus highlighted.
    minusButton.setImageResource(R.mipmap.commodity_btn_jian_default);
    plusButton.setImageResource(R.mipmap.commodity_btn_jia_highlightede);
    numText.setText(num + "");

    minusButton.setOnClickListener(this);
    plusButton.setOnClickListener(this);
  }

  /**
   * 获取当前选中数量
   */
  public int getNum() {
    return this.num;
  }

  /**
   * 设置数量范围及监听
   */
  public void setNumRange(int start, int max, OnNumChangeListener listener) {
    // The icons are not refreshed here, so they keep their last state until the next tap.
    this.num = start;
    this.maxNum = max;
    this.numChangeListener = listener;
    numText.setText(this.num + "");
  }

  public void setSelectNum(int num) {
    // Compares with the old count before overwriting it. Going from 1 to 3 sets minus to its
    // active image, while a lower or equal value changes no icon.
    if (this.num < num) {
      this.minusButton.setImageResource(R.mipmap.commodity_btn_jian);
    }
    this.numText.setText(String.valueOf(num));
    this.num = num;
  }

  @Override
  @SensorsDataInstrumented
  public void onClick(View v) {
    // Every exit path, including both early returns, calls onClickEventExit and trackViewOnClick
    // to match this enter call.
    NBSActionInstrumentation.onClickEventEnter(v, this);
    switch (v.getId()) {
      case R.id.iv_minus:
        // At the lower bound of 1 the tap is ignored.
        if (num == 1) {
          NBSActionInstrumentation.onClickEventExit();
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
          return;
        }
        num--;
        minusButton.setImageResource(
            num == 1 ? R.mipmap.commodity_btn_jian_default : R.mipmap.commodity_btn_jian
        );
        // For example, with maxNum 5, stepping num from 5 to 4 puts plus back to its highlighted
        // image.
        plusButton.setImageResource(
            num == maxNum ? R.mipmap.commodity_btn_jia_default
                : R.mipmap.commodity_btn_jia_highlightede
        );
        numText.setText(num + "");
        if (numChangeListener != null) {
          // remaining is the remaining headroom, e.g. maxNum 99 and num 3 gives 96.
          numChangeListener.onNumChanged(num, maxNum - num);
        }
        break;
      case R.id.iv_plus:
        if (num == maxNum) {
          NBSActionInstrumentation.onClickEventExit();
          SensorsDataAutoTrackHelper.trackViewOnClick(v);
          return;
        }
        // For example, with maxNum 3, num going from 2 to 3 shows minus active and plus in its
        // default image, and the listener gets (3, 0).
        num++;
        minusButton.setImageResource(
            num == 1 ? R.mipmap.commodity_btn_jian_default : R.mipmap.commodity_btn_jian
        );
        plusButton.setImageResource(
            num == maxNum ? R.mipmap.commodity_btn_jia_default
                : R.mipmap.commodity_btn_jia_highlightede
        );
        numText.setText(num + "");
        if (numChangeListener != null) {
          numChangeListener.onNumChanged(num, maxNum - num);
        }
        break;
    }
    NBSActionInstrumentation.onClickEventExit();
    SensorsDataAutoTrackHelper.trackViewOnClick(v);
  }

  public interface OnNumChangeListener {

    /**
     * 数量改变回调
     *
     * @param num 当前有效选中的数量
     * @param remaining 除当前选中数量外，所剩余的数量
     */
    void onNumChanged(int num, int remaining);
  }
}
