/*
 * Connects the activity's views and click handlers to a given root view, and undoes this in
 * unbind. The constructor looks up eight required views into the activity's fields. It also
 * attaches a debouncing listener to six container views, each of which forwards to onViewClicked.
 * The six containers are kept only so that unbind can detach their listeners. unbind works once; a
 * second call throws.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;

public class HouseMapDetailActivity_ViewBinding implements Unbinder {
  /**
   * target becomes null in unbind, and that null is how a repeated unbind is detected.
   */
  private HouseMapDetailActivity target;

  /**
   * Container references are held only so that unbind can remove their listeners.
   */
  private View metroButton;
  private View busButton;
  private View restaurantButton;
  private View shopButton;
  private View bankButton;
  private View cinemaButton;

  @UiThread
  public HouseMapDetailActivity_ViewBinding(final HouseMapDetailActivity target, View source) {
    this.target = target;

    View view;
    target.houseMapMapview = Utils.findRequiredViewAsType(source, R.id.house_map_mapview, "field 'houseMapMapview'", MapView.class);
    target.houseMapMetro = Utils.findRequiredViewAsType(source, R.id.house_map_metro, "field 'houseMapMetro'", ImageView.class);
    target.houseMapBus = Utils.findRequiredViewAsType(source, R.id.house_map_bus, "field 'houseMapBus'", ImageView.class);
    target.houseMapRestaurant = Utils.findRequiredViewAsType(source, R.id.house_map_restaurant, "field 'houseMapRestaurant'", ImageView.class);
    target.houseMapShop = Utils.findRequiredViewAsType(source, R.id.house_map_shop, "field 'houseMapShop'", ImageView.class);
    target.houseMapBank = Utils.findRequiredViewAsType(source, R.id.house_map_bank, "field 'houseMapBank'", ImageView.class);
    target.houseMapCinema = Utils.findRequiredViewAsType(source, R.id.house_map_cinema, "field 'houseMapCinema'", ImageView.class);
    target.houseMapNavi = Utils.findRequiredViewAsType(source, R.id.house_map_navi, "field 'houseMapNavi'", LinearLayout.class);
    // These container ids are the same ones listed in the activity's @OnClick annotation.
    view = Utils.findRequiredView(source, R.id.ll_house_map_metro, "method 'onViewClicked'");
    metroButton = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a double tap cannot run the toggle
    // twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Tracing brackets the forwarded call so that the click is recorded as one action.
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // Bus, restaurant, shop, bank and cinema repeat the metro wiring with their own ids.
    view = Utils.findRequiredView(source, R.id.ll_house_map_bus, "method 'onViewClicked'");
    busButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_house_map_restaurant, "method 'onViewClicked'");
    restaurantButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_house_map_shop, "method 'onViewClicked'");
    shopButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_house_map_bank, "method 'onViewClicked'");
    bankButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_house_map_cinema, "method 'onViewClicked'");
    cinemaButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0,this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HouseMapDetailActivity target = this.target;
    // Guards against a second unbind, which has nothing left to clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later call fails at the guard.
    this.target = null;

    // Nulling the view fields drops the activity's references to the layout.
    target.houseMapMapview = null;
    target.houseMapMetro = null;
    target.houseMapBus = null;
    target.houseMapRestaurant = null;
    target.houseMapShop = null;
    target.houseMapBank = null;
    target.houseMapCinema = null;
    target.houseMapNavi = null;

    // Each listener is detached before its reference is dropped, so the view no longer points back
    // to the activity.
    metroButton.setOnClickListener(null);
    metroButton = null;
    busButton.setOnClickListener(null);
    busButton = null;
    restaurantButton.setOnClickListener(null);
    restaurantButton = null;
    shopButton.setOnClickListener(null);
    shopButton = null;
    bankButton.setOnClickListener(null);
    bankButton = null;
    cinemaButton.setOnClickListener(null);
    cinemaButton = null;
  }
}
