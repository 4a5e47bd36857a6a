/*
 * Connects TrueNameInfoAcyivity's views to its fields and click handler. The constructor looks up
 * each id under source, checks the view's type and assigns it to the target field. The education
 * layout, the education-time layout and the login button get a debouncing listener that forwards
 * to target.onClick, so that method must tell the three apart by view id. unbind works once: it
 * clears the fields and listeners, and a second call throws.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;

/**
 * Binds the 7 view fields of TrueNameInfoAcyivity and routes clicks on 3 views to onClick;
 * unbind() clears them.
 */
public class TrueNameInfoAcyivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and used there as the flag that the bindings are already cleared.
   */
  private TrueNameInfoAcyivity target;

  /**
   * This and the next two fields keep the clickable views so unbind can remove their listeners;
   * the login button has no field on the activity and is reached only this way.
   */
  private View mEduLayoutView;

  private View mEduTimeLayoutView;

  private View btnLoginView;

  @UiThread
  public TrueNameInfoAcyivity_ViewBinding(final TrueNameInfoAcyivity target, View source) {
    this.target = target;

    // Scratch reference for views that need both a field assignment and a listener.
    View view;
    // findRequiredView fails with this description if no view with the id exists under source, so
    // the message names the field and method to look for.
    view = Utils.findRequiredView(source, R.id.mEduLayout, "field 'mEduLayout' and method 'onClick'");
    target.mEduLayout = Utils.castView(view, R.id.mEduLayout, "field 'mEduLayout'", LinearLayout.class);
    mEduLayoutView = view;
    // The debouncing listener drops a repeated click that comes before the previous one is done,
    // so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // findRequiredViewAsType does the lookup and the type check in one step, for views that need
    // no listener.
    target.mEduTv = Utils.findRequiredViewAsType(source, R.id.mEduTv, "field 'mEduTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.mEduTimeLayout, "field 'mEduTimeLayout' and method 'onClick'");
    target.mEduTimeLayout = Utils.castView(view, R.id.mEduTimeLayout, "field 'mEduTimeLayout'", LinearLayout.class);
    mEduTimeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mEduTimeTv = Utils.findRequiredViewAsType(source, R.id.mEduTimeTv, "field 'mEduTimeTv'", TextView.class);
    target.cardnumEdit = Utils.findRequiredViewAsType(source, R.id.cardnumEdit, "field 'cardnumEdit'", EditText.class);
    target.truenameEdit = Utils.findRequiredViewAsType(source, R.id.truenameEdit, "field 'truenameEdit'", EditText.class);
    target.mSchoolTv = Utils.findRequiredViewAsType(source, R.id.mSchoolTv, "field 'mSchoolTv'", TextView.class);
    // The login button is wired for clicks only; its description names just the method because no
    // target field receives it.
    view = Utils.findRequiredView(source, R.id.btn_login, "method 'onClick'");
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TrueNameInfoAcyivity target = this.target;
    // The guard makes a second unbind fail loudly instead of setting fields on a cleared binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first, and the local copy is used for the resets below.
    this.target = null;

    target.mEduLayout = null;
    target.mEduTv = null;
    target.mEduTimeLayout = null;
    target.mEduTimeTv = null;
    target.cardnumEdit = null;
    target.truenameEdit = null;
    target.mSchoolTv = null;

    // The anonymous listeners capture target, so they are detached here to keep the views from
    // holding on to the activity.
    mEduLayoutView.setOnClickListener(null);
    mEduLayoutView = null;
    mEduTimeLayoutView.setOnClickListener(null);
    mEduTimeLayoutView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
  }
}
