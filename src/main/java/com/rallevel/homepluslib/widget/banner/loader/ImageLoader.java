/*
 * Partial ImageLoaderInterface for plain ImageView targets: it creates a new ImageView on each
 * call and leaves displayImage to subclasses.
 */
package com.rallevel.homepluslib.widget.banner.loader;

import android.content.Context;
import android.widget.ImageView;

/**
 * 基于ImageView的图片加载器
 */
public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

  @Override
  public ImageView createImageView(Context context) {
    return new ImageView(context);
  }

}
