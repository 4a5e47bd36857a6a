package com.rallevel.homepluslib.widget.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

/**
 * @param <T> Image View的类型
 */
public interface ImageLoaderInterface<T extends View> extends Serializable {

  /**
   * 加载这个View上的图片
   * @param context 上下文
   * @param path 图片地址
   * @param imageView 图片控件
   */
  void displayImage(Context context, Object path, T imageView);

  /**
   * 用于创建ImageView
   * @param context 上下文
   * @return 返回ImageView
   */
  T createImageView(Context context);

}
