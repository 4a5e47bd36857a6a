/*
 * Connects the activity's annotated fields to views found by id in the given source view, and
 * routes clicks on the evaluate button and the contact row to the activity's onViewClicked. Each
 * click passes through a DebouncingOnClickListener and is wrapped in NBS click enter and exit
 * calls. The two clickable views are kept in fields so unbind can remove their listeners. unbind
 * also nulls every bound field and the target, and a second call throws IllegalStateException.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.rallevel.homeplus.R;
import com.rallevel.homeplus.weiget.StarView;

public class MyMessageDetailActivity_ViewBinding implements Unbinder {
  private MyMessageDetailActivity target;

  private View view2131297686;

  private View view2131297689;

  @UiThread
  public MyMessageDetailActivity_ViewBinding(final MyMessageDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails when the id is absent from the layout or the view has another
    // type; the quoted text names the field in that error.
    target.mTVTitle = Utils.findRequiredViewAsType(source, R.id.tv_mmessage_title, "field 'mTVTitle'", TextView.class);
    target.mTVSource = Utils.findRequiredViewAsType(source, R.id.tv_mmessage_source, "field 'mTVSource'", TextView.class);
    target.mTVTime = Utils.findRequiredViewAsType(source, R.id.tv_mmessage_time, "field 'mTVTime'", TextView.class);
    target.mTVContent = Utils.findRequiredViewAsType(source, R.id.tv_mmessage_content, "field 'mTVContent'", TextView.class);
    target.mLlBring = Utils.findRequiredViewAsType(source, R.id.ll_bring, "field 'mLlBring'", LinearLayout.class);
    target.mImgProfile = Utils.findRequiredViewAsType(source, R.id.img_profile, "field 'mImgProfile'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
    target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
    target.mStarComplex = Utils.findRequiredViewAsType(source, R.id.star_complex, "field 'mStarComplex'", StarView.class);
    // The evaluate button is both a field and a click target, so it is looked up once, cast for
    // the field, and kept in view2131297686 for unbind.
    view = Utils.findRequiredView(source, R.id.btn_evaluate, "field 'mBtnEvaluate' and method 'onViewClicked'");
    target.mBtnEvaluate = Utils.castView(view, R.id.btn_evaluate, "field 'mBtnEvaluate'", Button.class);
    view2131297686 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
    // The contact row is only a click target and has no field on the activity; it is kept in
    // view2131297689.
    view = Utils.findRequiredView(source, R.id.ll_contact, "method 'onViewClicked'");
    view2131297689 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        NBSActionInstrumentation.onClickEventEnter(p0, this);
        target.onViewClicked(p0);
        NBSActionInstrumentation.onClickEventExit();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MyMessageDetailActivity target = this.target;
    // target doubles as the bound flag: it is cleared here, so a repeated unbind throws instead of
    // running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTVTitle = null;
    target.mTVSource = null;
    target.mTVTime = null;
    target.mTVContent = null;
    target.mLlBring = null;
    target.mImgProfile = null;
    target.mTvName = null;
    target.mTvType = null;
    target.mTvNum = null;
    target.mStarComplex = null;
    target.mBtnEvaluate = null;

    // Listeners are removed because each anonymous listener captured target and would otherwise
    // keep a reference to the activity.
    view2131297686.setOnClickListener(null);
    view2131297686 = null;
    view2131297689.setOnClickListener(null);
    view2131297689 = null;
  }
}
