/*
 * Binds the three views that the city chooser's layout must contain to the activity's fields, and
 * clears them again on unbind.
 */
package com.rallevel.homeplus.ui.activity.others;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;
import com.rallevel.homepluslib.widget.AutoSizeListView;

public class ActCityChooseActivity_ViewBinding implements Unbinder {
  private ActCityChooseActivity target;

  @UiThread
  public ActCityChooseActivity_ViewBinding(ActCityChooseActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing id, or a view of the wrong class for the typed lookups,
    // makes binding fail, and the quoted field name appears in the message.
    target.cityTopView = Utils.findRequiredView(source, R.id.city_top_view, "field 'cityTopView'");
    target.currentCityTv = Utils.findRequiredViewAsType(source, R.id.current_city_tv, "field 'currentCityTv'", TextView.class);
    target.chooseCityListview = Utils.findRequiredViewAsType(source, R.id.choose_city_listview, "field 'chooseCityListview'", AutoSizeListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActCityChooseActivity target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cityTopView = null;
    target.currentCityTv = null;
    target.chooseCityListview = null;
  }
}
