/*
 * Fills ChoiceProjectActivity's fields with views looked up in the given root, and gives the city
 * label and the return button debouncing listeners that both call onViewClicked with the clicked
 * view. The binding keeps those two clicked views so unbind can detach their listeners later.
 * unbind runs once: it clears target first, so a second call throws IllegalStateException before
 * touching anything.
 */
package com.rallevel.homeplus.ui.activity.agent;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.ClearEditText;

/**
 * Binds the 3 view fields of ChoiceProjectActivity and routes clicks on 2 views to onViewClicked;
 * unbind() clears them.
 */
public class ChoiceProjectActivity_ViewBinding implements Unbinder {
  private ChoiceProjectActivity target;

  private View projectCityView;

  private View btnReturnView;

  @UiThread
  public ChoiceProjectActivity_ViewBinding(final ChoiceProjectActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from source, and this description names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.project_city, "field 'projectCity' and method 'onViewClicked'");
    // castView checks that the found view is a TextView before it is assigned to projectCity.
    target.projectCity = Utils.castView(view, R.id.project_city, "field 'projectCity'", TextView.class);
    projectCityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.projectSearch = Utils.findRequiredViewAsType(source, R.id.project_search, "field 'projectSearch'", ClearEditText.class);
    target.xrecyclerview = Utils.findRequiredViewAsType(source, R.id.xrecyclerview, "field 'xrecyclerview'", XRecyclerView.class);
    // The return button has no field of its own. Only its listener is bound, so the reference is
    // kept here solely so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.btn_return, "method 'onViewClicked'");
    btnReturnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceProjectActivity target = this.target;
    // target marks a live binding. Nulling it before anything else makes a repeated unbind throw
    // instead of running on half-cleared state.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.projectCity = null;
    target.projectSearch = null;
    target.xrecyclerview = null;

    // The anonymous listeners capture target, so removing them stops the views from holding the
    // activity through this binding.
    projectCityView.setOnClickListener(null);
    projectCityView = null;
    btnReturnView.setOnClickListener(null);
    btnReturnView = null;
  }
}
