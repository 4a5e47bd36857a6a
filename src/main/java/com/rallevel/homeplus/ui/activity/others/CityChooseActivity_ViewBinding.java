/*
 * Connects CityChooseActivity's annotated view fields to views in an inflated layout and clears
 * them again. The constructor looks each view up by id from the source view, and unbind then drops
 * the activity reference and nulls every field it set.
 */
package com.rallevel.homeplus.ui.activity.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;
import com.rallevel.homepluslib.widget.AutoSizeListView;
import com.rallevel.homeplus.weiget.ClearEditText;
import com.rallevel.homepluslib.widget.sidebar.SideBar;

public class CityChooseActivity_ViewBinding implements Unbinder {
  private CityChooseActivity target;

  @UiThread
  public CityChooseActivity_ViewBinding(CityChooseActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout, and the typed lookups also throw if
    // the view has another class, so a layout change must keep these ids and types.
    target.cityTopView = Utils.findRequiredView(source, R.id.cityTopView, "field 'cityTopView'");
    target.currentCityTv = Utils.findRequiredViewAsType(source, R.id.currentCityTv, "field 'currentCityTv'", TextView.class);
    target.chooseCityListview = Utils.findRequiredViewAsType(source, R.id.choose_city_listview, "field 'chooseCityListview'", AutoSizeListView.class);
    target.currentCityRefresh = Utils.findRequiredViewAsType(source, R.id.currentCity_refresh, "field 'currentCityRefresh'", ImageView.class);
    target.searchcityEdit = Utils.findRequiredViewAsType(source, R.id.searchcity_edit, "field 'searchcityEdit'", ClearEditText.class);
    target.cancelBt = Utils.findRequiredViewAsType(source, R.id.cancelBt, "field 'cancelBt'", TextView.class);
    target.mSideBar = Utils.findRequiredViewAsType(source, R.id.sidrbar, "field 'mSideBar'", SideBar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CityChooseActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means later calls hit the check above instead of writing
    // to a released activity.
    this.target = null;

    target.cityTopView = null;
    target.currentCityTv = null;
    target.chooseCityListview = null;
    target.currentCityRefresh = null;
    target.searchcityEdit = null;
    target.cancelBt = null;
    target.mSideBar = null;
    target.scrollView = null;
  }
}
