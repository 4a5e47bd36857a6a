package com.rallevel.homepluslib.widget.banner.listener;

/**
 * Function : 选中监听器
 */

public interface OnPageSelectListener {
  /**
   * 选中的位置
   *
   * @param position 位置
   */
  void onPageSelected(int position);
}
