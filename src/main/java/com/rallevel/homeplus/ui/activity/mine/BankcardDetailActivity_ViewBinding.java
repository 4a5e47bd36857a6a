/*
 * Binds BankcardDetailActivity's three card TextViews from the inflated layout and throws if any
 * id is missing or is not a TextView. It sets no listeners. unbind nulls the three fields once,
 * and a second call throws because target has already been cleared.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;

public class BankcardDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only until unbind, and also serves as the already-cleared check.
   */
  private BankcardDetailActivity target;

  @UiThread
  public BankcardDetailActivity_ViewBinding(BankcardDetailActivity target, View source) {
    this.target = target;

    target.tvBankName = Utils.findRequiredViewAsType(source, R.id.tv_bank_name, "field 'tvBankName'", TextView.class);
    target.tvBankType = Utils.findRequiredViewAsType(source, R.id.tv_bank_type, "field 'tvBankType'", TextView.class);
    target.tvBankNum = Utils.findRequiredViewAsType(source, R.id.tv_bank_num, "field 'tvBankNum'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankcardDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBankName = null;
    target.tvBankType = null;
    target.tvBankNum = null;
  }
}
