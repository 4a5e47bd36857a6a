/*
 * Deprecated callback interface whose one method receives a single int index.
 */
package com.rallevel.homepluslib.widget.banner.listener;

@Deprecated
public interface OnIndexChangeListener {

  void onIndexChanged(int currentIndex);

}
