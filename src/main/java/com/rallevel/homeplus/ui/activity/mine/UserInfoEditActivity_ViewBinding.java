/*
 * Wires UserInfoEditActivity's layout to its fields and its single click handler. The constructor
 * resolves each id under source, checks its type with castView or findRequiredViewAsType, and
 * assigns the matching target field. Sixteen views get a DebouncingOnClickListener that forwards
 * to target.onClick, which must branch on the view id. All sixteen are also kept in private fields
 * here, because eight of them have no field on the activity. unbind can be called once: it nulls
 * every assigned field, detaches and drops the listeners, and throws if called again.
 */
package com.rallevel.homeplus.ui.activity.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.rallevel.homeplus.R;
import com.rallevel.homepluslib.widget.CircleImageView;
import com.rallevel.homepluslib.widget.TitleView;

/**
 * Binds the 38 view fields of UserInfoEditActivity and routes clicks on 16 views to onClick;
 * unbind() clears them.
 */
public class UserInfoEditActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind and used as its cleared flag; while it is set, this binding keeps the
   * activity reachable.
   */
  private UserInfoEditActivity target;

  /**
   * Each private View field below holds one clickable view, only so that unbind can remove its
   * listener.
   */
  private View edulayView;

  private View interestlayView;

  private View trueinfolayView;

  private View worklayView;

  private View layoutAddressView;

  private View ivPsdVisibleView;

  private View mPhoneLayoutView;

  private View mModifyLayoutView;

  private View userinfoImgLayView;

  private View layoutBirthView;

  private View layoutGenderView;

  private View layoutEmotionView;

  private View layoutPokeView;

  private View userInfoCompleteBtnView;

  private View userInfoExitBtnView;

  /**
   * edit_email is wired for clicks only, so this is the only reference the binding has to it.
   */
  private View editEmailView;

  @UiThread
  public UserInfoEditActivity_ViewBinding(final UserInfoEditActivity target, View source) {
    this.target = target;

    // Reused for every view that needs a listener, whether or not it is also assigned to a field.
    View view;
    // The id and the field name differ (editNickname into aliasEdit); the description names the
    // field, so a failure message points at aliasEdit.
    target.aliasEdit = Utils.findRequiredViewAsType(source, R.id.editNickname, "field 'aliasEdit'", EditText.class);
    // Views that need both a field and a listener are found untyped, then cast with castView,
    // which fails with the description if the view is not a LinearLayout.
    view = Utils.findRequiredView(source, R.id.edulay, "field 'edulay' and method 'onClick'");
    target.edulay = Utils.castView(view, R.id.edulay, "field 'edulay'", LinearLayout.class);
    edulayView = view;
    // The listener passes the tapped view itself, so target.onClick gets edulay here and must
    // switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // interestlay, trueinfolay and worklay follow the same lookup, cast, store and listen pattern
    // as edulay.
    view = Utils.findRequiredView(source, R.id.interestlay, "field 'interestlay' and method 'onClick'");
    target.interestlay = Utils.castView(view, R.id.interestlay, "field 'interestlay'", LinearLayout.class);
    interestlayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.trueinfolay, "field 'trueinfolay' and method 'onClick'");
    target.trueinfolay = Utils.castView(view, R.id.trueinfolay, "field 'trueinfolay'", LinearLayout.class);
    trueinfolayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.worklay, "field 'worklay' and method 'onClick'");
    target.worklay = Utils.castView(view, R.id.worklay, "field 'worklay'", LinearLayout.class);
    worklayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The edit_address id is bound as layoutAddress and must be a LinearLayout in the layout, or
    // the cast fails when the binding is built.
    view = Utils.findRequiredView(source, R.id.edit_address, "field 'layoutAddress' and method 'onClick'");
    target.layoutAddress = Utils.castView(view, R.id.edit_address, "field 'layoutAddress'", LinearLayout.class);
    layoutAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The check needs a CircleImageView from the shared widget library; a plain ImageView under
    // this id would fail it.
    target.userinfoImgIv = Utils.findRequiredViewAsType(source, R.id.userinfo_img_iv, "field 'userinfoImgIv'", CircleImageView.class);
    // The interest, work, education and real-name rows each bind two TextViews, one from an
    // *_edit_tv id and one from an *_auth_edit_tv id.
    target.interestTxt = Utils.findRequiredViewAsType(source, R.id.user_info_interest_edit_tv, "field 'interestTxt'", TextView.class);
    target.interestAuthTxt = Utils.findRequiredViewAsType(source, R.id.user_info_interest_auth_edit_tv, "field 'interestAuthTxt'", TextView.class);
    target.workTxt = Utils.findRequiredViewAsType(source, R.id.user_info_work_edit_tv, "field 'workTxt'", TextView.class);
    target.workAuthTxt = Utils.findRequiredViewAsType(source, R.id.user_info_work_auth_edit_tv, "field 'workAuthTxt'", TextView.class);
    target.eduTxt = Utils.findRequiredViewAsType(source, R.id.user_info_edu_edit_tv, "field 'eduTxt'", TextView.class);
    target.eduAuthTxt = Utils.findRequiredViewAsType(source, R.id.user_info_edu_auth_edit_tv, "field 'eduAuthTxt'", TextView.class);
    target.trueNameTxt = Utils.findRequiredViewAsType(source, R.id.user_info_true_info_edit_tv, "field 'trueNameTxt'", TextView.class);
    target.trueNameAuthTxt = Utils.findRequiredViewAsType(source, R.id.user_info_true_auth_edit_tv, "field 'trueNameAuthTxt'", TextView.class);
    target.mobileTxt = Utils.findRequiredViewAsType(source, R.id.userinfo_mobile_edit_tv, "field 'mobileTxt'", TextView.class);
    target.mBtnLayout = Utils.findRequiredViewAsType(source, R.id.mBtnLayout, "field 'mBtnLayout'", LinearLayout.class);
    // The layout_psd id is bound to mPsdLayout; the names differ, as with several ids here.
    target.mPsdLayout = Utils.findRequiredViewAsType(source, R.id.layout_psd, "field 'mPsdLayout'", LinearLayout.class);
    // The password visibility icon is both a typed ImageView field and a click target.
    view = Utils.findRequiredView(source, R.id.iv_psd_visible, "field 'mPsdVisibleView' and method 'onClick'");
    target.mPsdVisibleView = Utils.castView(view, R.id.iv_psd_visible, "field 'mPsdVisibleView'", ImageView.class);
    ivPsdVisibleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mNewPsdView = Utils.findRequiredViewAsType(source, R.id.et_newPsd, "field 'mNewPsdView'", EditText.class);
    // The phone row is kept as mPhoneLayout and also routes taps to onClick.
    view = Utils.findRequiredView(source, R.id.layout_phone, "field 'mPhoneLayout' and method 'onClick'");
    target.mPhoneLayout = Utils.castView(view, R.id.layout_phone, "field 'mPhoneLayout'", LinearLayout.class);
    mPhoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Gender, birth and emotion each bind a value TextView and a *_desc TextView; their parent
    // rows are wired further down for clicks only, without fields.
    target.mGenderView = Utils.findRequiredViewAsType(source, R.id.tv_gender, "field 'mGenderView'", TextView.class);
    target.mGenderViewDesc = Utils.findRequiredViewAsType(source, R.id.tv_gender_desc, "field 'mGenderViewDesc'", TextView.class);
    target.mBirthView = Utils.findRequiredViewAsType(source, R.id.tv_birth, "field 'mBirthView'", TextView.class);
    target.mBirthViewDesc = Utils.findRequiredViewAsType(source, R.id.tv_birth_desc, "field 'mBirthViewDesc'", TextView.class);
    target.mEmotionView = Utils.findRequiredViewAsType(source, R.id.tv_emotion, "field 'mEmotionView'", TextView.class);
    target.mEmotionViewDesc = Utils.findRequiredViewAsType(source, R.id.tv_emotion_desc, "field 'mEmotionViewDesc'", TextView.class);
    target.mPokeView = Utils.findRequiredViewAsType(source, R.id.tv_poke, "field 'mPokeView'", TextView.class);
    // mTitleView must be the library's TitleView type.
    target.mTitleView = Utils.findRequiredViewAsType(source, R.id.titleView, "field 'mTitleView'", TitleView.class);
    // layout_bottom is checked as a FrameLayout, unlike the LinearLayout rows.
    target.mTipLayout = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'mTipLayout'", FrameLayout.class);
    // The modify row gets both a field and a listener, like the rows above.
    view = Utils.findRequiredView(source, R.id.layout_modify, "field 'mModifyLayout' and method 'onClick'");
    target.mModifyLayout = Utils.castView(view, R.id.layout_modify, "field 'mModifyLayout'", LinearLayout.class);
    mModifyLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These fields and mArrow are checked only as View, so any view class under these ids passes.
    target.mBottomLineView = Utils.findRequiredViewAsType(source, R.id.view_bottom_line, "field 'mBottomLineView'", View.class);
    target.mIntervalView = Utils.findRequiredViewAsType(source, R.id.view_interval, "field 'mIntervalView'", View.class);
    target.mIntervalView2 = Utils.findRequiredViewAsType(source, R.id.view_interval2, "field 'mIntervalView2'", View.class);
    target.mIntervalView3 = Utils.findRequiredViewAsType(source, R.id.view_interval3, "field 'mIntervalView3'", View.class);
    target.mIntervalView4 = Utils.findRequiredViewAsType(source, R.id.view_interval4, "field 'mIntervalView4'", View.class);
    target.mIntervalView5 = Utils.findRequiredViewAsType(source, R.id.view_interval5, "field 'mIntervalView5'", View.class);
    target.mArrow = Utils.findRequiredViewAsType(source, R.id.mArrow, "field 'mArrow'", View.class);
    // From here on the clickable views have no target field; the description names only the
    // method, and the binding's own field is the only reference kept.
    view = Utils.findRequiredView(source, R.id.userinfo_img_lay, "method 'onClick'");
    userinfoImgLayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The birth, gender, emotion and poke rows are each wired the same way: click-only, forwarding
    // to target.onClick.
    view = Utils.findRequiredView(source, R.id.layout_birth, "method 'onClick'");
    layoutBirthView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_gender, "method 'onClick'");
    layoutGenderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_emotion, "method 'onClick'");
    layoutEmotionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_poke, "method 'onClick'");
    layoutPokeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The complete and exit buttons share the same onClick as the rows, so that method also
    // handles both buttons' ids.
    view = Utils.findRequiredView(source, R.id.user_info_complete_btn, "method 'onClick'");
    userInfoCompleteBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_exit_btn, "method 'onClick'");
    userInfoExitBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_email, "method 'onClick'");
    editEmailView = view;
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
    UserInfoEditActivity target = this.target;
    // A second call throws IllegalStateException instead of returning quietly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field resets, which go through the local copy.
    this.target = null;

    // Every field assigned in the constructor is reset here in the same order, so a new binding
    // needs a matching reset.
    target.aliasEdit = null;
    target.edulay = null;
    target.interestlay = null;
    target.trueinfolay = null;
    target.worklay = null;
    target.layoutAddress = null;
    target.userinfoImgIv = null;
    target.interestTxt = null;
    target.interestAuthTxt = null;
    target.workTxt = null;
    target.workAuthTxt = null;
    target.eduTxt = null;
    target.eduAuthTxt = null;
    target.trueNameTxt = null;
    target.trueNameAuthTxt = null;
    target.mobileTxt = null;
    target.mBtnLayout = null;
    target.mPsdLayout = null;
    target.mPsdVisibleView = null;
    target.mNewPsdView = null;
    target.mPhoneLayout = null;
    target.mGenderView = null;
    target.mGenderViewDesc = null;
    target.mBirthView = null;
    target.mBirthViewDesc = null;
    target.mEmotionView = null;
    target.mEmotionViewDesc = null;
    target.mPokeView = null;
    target.mTitleView = null;
    target.mTipLayout = null;
    target.mModifyLayout = null;
    target.mBottomLineView = null;
    target.mIntervalView = null;
    target.mIntervalView2 = null;
    target.mIntervalView3 = null;
    target.mIntervalView4 = null;
    target.mIntervalView5 = null;
    target.mArrow = null;

    // Each listener is detached before its reference is dropped; the sixteen pairs mirror the
    // sixteen setOnClickListener calls in the constructor.
    edulayView.setOnClickListener(null);
    edulayView = null;
    interestlayView.setOnClickListener(null);
    interestlayView = null;
    trueinfolayView.setOnClickListener(null);
    trueinfolayView = null;
    worklayView.setOnClickListener(null);
    worklayView = null;
    layoutAddressView.setOnClickListener(null);
    layoutAddressView = null;
    ivPsdVisibleView.setOnClickListener(null);
    ivPsdVisibleView = null;
    mPhoneLayoutView.setOnClickListener(null);
    mPhoneLayoutView = null;
    mModifyLayoutView.setOnClickListener(null);
    mModifyLayoutView = null;
    // These views have no activity field, so their listeners are removed here.
    userinfoImgLayView.setOnClickListener(null);
    userinfoImgLayView = null;
    layoutBirthView.setOnClickListener(null);
    layoutBirthView = null;
    layoutGenderView.setOnClickListener(null);
    layoutGenderView = null;
    layoutEmotionView.setOnClickListener(null);
    layoutEmotionView = null;
    layoutPokeView.setOnClickListener(null);
    layoutPokeView = null;
    userInfoCompleteBtnView.setOnClickListener(null);
    userInfoCompleteBtnView = null;
    userInfoExitBtnView.setOnClickListener(null);
    userInfoExitBtnView = null;
    editEmailView.setOnClickListener(null);
    editEmailView = null;
  }
}
