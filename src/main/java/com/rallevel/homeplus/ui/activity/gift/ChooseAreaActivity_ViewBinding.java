/*
 * Connects the view fields of ChooseAreaActivity to the views of an inflated layout and clears
 * them again on unbind. The constructor fills every bound field, and unbind sets each one back to
 * null.
 */
package com.rallevel.homeplus.ui.activity.gift;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.ClearEditText;

public class ChooseAreaActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; that is what tells a second unbind call apart from the first.
   */
  private ChooseAreaActivity target;

  @UiThread
  public ChooseAreaActivity_ViewBinding(ChooseAreaActivity target, View source) {
    this.target = target;

    target.chooseListview = Utils.findRequiredViewAsType(source, R.id.choose_listview, "field 'chooseListview'", ListView.class);
    target.searcharea_cityname = Utils.findRequiredViewAsType(source, R.id.searcharea_cityname, "field 'searcharea_cityname'", TextView.class);
    target.chooseaeraAmomentlay = Utils.findRequiredViewAsType(source, R.id.choose_aeraAmomentlay, "field 'chooseaeraAmomentlay'", LinearLayout.class);
    target.amomentCitylay = Utils.findRequiredViewAsType(source, R.id.amoment_citylay, "field 'amomentCitylay'", LinearLayout.class);
    target.amomentAreaname = Utils.findRequiredViewAsType(source, R.id.amoment_areaname, "field 'amomentAreaname'", TextView.class);
    target.listview_lay = Utils.findRequiredViewAsType(source, R.id.listview_lay, "field 'listview_lay'", LinearLayout.class);
    target.chooseareaNodata = Utils.findRequiredViewAsType(source, R.id.choosearea_nodata, "field 'chooseareaNodata'", TextView.class);
    target.searchareaCleardit = Utils.findRequiredViewAsType(source, R.id.searcharea_cleardit, "field 'searchareaCleardit'", ClearEditText.class);
    target.searchareaSearchbt = Utils.findRequiredViewAsType(source, R.id.searcharea_searchbt, "field 'searchareaSearchbt'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseAreaActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.chooseListview = null;
    target.searcharea_cityname = null;
    target.chooseaeraAmomentlay = null;
    target.amomentCitylay = null;
    target.amomentAreaname = null;
    target.listview_lay = null;
    target.chooseareaNodata = null;
    target.searchareaCleardit = null;
    target.searchareaSearchbt = null;
  }
}
