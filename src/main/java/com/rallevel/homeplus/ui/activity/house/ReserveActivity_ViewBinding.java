/*
 * Connects ReserveActivity to its multi-step layout. The constructor looks up each view by id in
 * source, stores it in the activity's field, and gives the clickable views a debounced listener
 * that forwards the clicked view to a single onClick. Thirteen clickable views also have activity
 * fields, while three rows have only the private reference kept here. unbind reverses both parts
 * exactly once: it nulls the fields, then detaches and forgets each listener.
 */
package com.rallevel.homeplus.ui.activity.house;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.rallevel.homeplus.R;

/**
 * Binds the 43 view fields of ReserveActivity and routes clicks on 16 views to onClick; unbind()
 * clears them.
 */
public class ReserveActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It stays non-null until the first unbind, which uses null to reject
   * a second call.
   */
  private ReserveActivity target;

  /**
   * One private reference per clickable view, kept apart from the activity's fields because unbind
   * detaches the listeners only after those fields are already null.
   */
  private View reserveVerificationTextView;

  private View reserverStepTypeManTvView;

  private View reserverStepTypeWomanTvView;

  private View reserverStepTypeManImgView;

  private View reserverStepTypeWomanImgView;

  private View reserverStepCenterView;

  private View reserverStepRightView;

  private View reserverStepTypeHeTvView;

  private View reserverStepTypeZhengTvView;

  private View reserverStepTypeHeImgView;

  private View reserverStepTypeZhengImgView;

  private View reserveReserveBtnBackView;

  private View reserveReserveBtnLookView;

  /**
   * These last three belong to views with no activity field, so this reference is the only handle
   * unbind has on them.
   */
  private View reserverStepLeftView;

  private View reserverStepCredentialsLlView;

  private View reserverStepDataLlView;

  /**
   * Must be called on the main thread with the activity's root view as source. Each lookup is
   * required: a missing id or a view of another class throws IllegalStateException at that point,
   * so views bound before it remain set and their listeners stay attached.
   */
  @UiThread
  public ReserveActivity_ViewBinding(final ReserveActivity target, View source) {
    this.target = target;

    // Reused for every clickable view; this is safe because each value is copied into its private
    // field before the next lookup overwrites it.
    View view;
    // The quoted text is used only in the exception message, to name the field that failed.
    target.mTvSegmentTitle = Utils.findRequiredViewAsType(source, R.id.tv_segment_title, "field 'mTvSegmentTitle'", TextView.class);
    target.mTvNoteTitle = Utils.findRequiredViewAsType(source, R.id.tv_note_title, "field 'mTvNoteTitle'", TextView.class);
    target.reserveReserveStepRl = Utils.findRequiredViewAsType(source, R.id.reserve_reserve_step_rl, "field 'reserveReserveStepRl'", RelativeLayout.class);
    target.reserveBgStepLl = Utils.findRequiredViewAsType(source, R.id.reserve_bg_step_ll, "field 'reserveBgStepLl'", LinearLayout.class);
    target.reserveBgStepImg = Utils.findRequiredViewAsType(source, R.id.reserve_bg_step_img, "field 'reserveBgStepImg'", ImageView.class);
    target.reserveStepFirstRl = Utils.findRequiredViewAsType(source, R.id.reserve_step_first_rl, "field 'reserveStepFirstRl'", RelativeLayout.class);
    // The cast class decides what is accepted, not the field name: this and the next two step
    // containers must be LinearLayouts, while the first step must be a RelativeLayout.
    target.reserveStepSecondRl = Utils.findRequiredViewAsType(source, R.id.reserve_step_second_rl, "field 'reserveStepSecondRl'", LinearLayout.class);
    target.reserveStepThirdRl = Utils.findRequiredViewAsType(source, R.id.reserve_step_third_rl, "field 'reserveStepThirdRl'", LinearLayout.class);
    target.reserveStepFourthRl = Utils.findRequiredViewAsType(source, R.id.reserve_step_fourth_rl, "field 'reserveStepFourthRl'", LinearLayout.class);
    // Bound like any other view; this class attaches no listener or adapter to the room list.
    target.roomXRecyclerview = Utils.findRequiredViewAsType(source, R.id.room_xRecyclerview, "field 'roomXRecyclerview'", XRecyclerView.class);
    target.reserveVerificationEdit = Utils.findRequiredViewAsType(source, R.id.reserve_verification_edit, "field 'reserveVerificationEdit'", EditText.class);
    // Clickable views are found first as a plain View and then cast for the field, so the same
    // object is held in three places: the activity, the private reference and the listener's view.
    view = Utils.findRequiredView(source, R.id.reserve_verification_text, "field 'reserveVerificationText' and method 'onClick'");
    target.reserveVerificationText = Utils.castView(view, R.id.reserve_verification_text, "field 'reserveVerificationText'", TextView.class);
    reserveVerificationTextView = view;
    // Every listener in this constructor has the same body, so the clicked view passed to onClick
    // is what distinguishes the sixteen sources. A click is dropped if an earlier debounced click
    // has not yet been re-enabled by its main-thread post, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.footStopTipFl1 = Utils.findRequiredViewAsType(source, R.id.foot_stop_tip_fl1, "field 'footStopTipFl1'", FrameLayout.class);
    target.footStopTipFl2 = Utils.findRequiredViewAsType(source, R.id.foot_stop_tip_fl2, "field 'footStopTipFl2'", FrameLayout.class);
    target.reserverStepCityTv = Utils.findRequiredViewAsType(source, R.id.reserver_step_city_tv, "field 'reserverStepCityTv'", TextView.class);
    target.reserverStepBuildTv = Utils.findRequiredViewAsType(source, R.id.reserver_step_build_tv, "field 'reserverStepBuildTv'", TextView.class);
    target.reserverStepDataTv = Utils.findRequiredViewAsType(source, R.id.reserver_step_data_tv, "field 'reserverStepDataTv'", TextView.class);
    // The view is checked only as a TextView, so an EditText under this id also passes the cast.
    target.reserverStepNameEt = Utils.findRequiredViewAsType(source, R.id.reserver_step_name_et, "field 'reserverStepNameEt'", TextView.class);
    // The man and woman text and image views each get their own listener and are bound
    // independently, so the layout must contain all four.
    view = Utils.findRequiredView(source, R.id.reserver_step_type_man_tv, "field 'reserverStepTypeManTv' and method 'onClick'");
    target.reserverStepTypeManTv = Utils.castView(view, R.id.reserver_step_type_man_tv, "field 'reserverStepTypeManTv'", TextView.class);
    reserverStepTypeManTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reserver_step_type_woman_tv, "field 'reserverStepTypeWomanTv' and method 'onClick'");
    target.reserverStepTypeWomanTv = Utils.castView(view, R.id.reserver_step_type_woman_tv, "field 'reserverStepTypeWomanTv'", TextView.class);
    reserverStepTypeWomanTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reserver_step_type_man_img, "field 'reserverStepTypeManImg' and method 'onClick'");
    target.reserverStepTypeManImg = Utils.castView(view, R.id.reserver_step_type_man_img, "field 'reserverStepTypeManImg'", ImageView.class);
    reserverStepTypeManImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reserver_step_type_woman_img, "field 'reserverStepTypeWomanImg' and method 'onClick'");
    target.reserverStepTypeWomanImg = Utils.castView(view, R.id.reserver_step_type_woman_img, "field 'reserverStepTypeWomanImg'", ImageView.class);
    reserverStepTypeWomanImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The step navigation views, center here plus right and left below, also forward to onClick;
    // only center and right have activity fields.
    view = Utils.findRequiredView(source, R.id.reserver_step_center, "field 'reserverStepCenter' and method 'onClick'");
    target.reserverStepCenter = Utils.castView(view, R.id.reserver_step_center, "field 'reserverStepCenter'", TextView.class);
    reserverStepCenterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain input with no listener; unbind only nulls it.
    target.reserverStepPnEt = Utils.findRequiredViewAsType(source, R.id.reserver_step_pn_et, "field 'reserverStepPnEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reserver_step_right, "field 'reserverStepRight' and method 'onClick'");
    target.reserverStepRight = Utils.castView(view, R.id.reserver_step_right, "field 'reserverStepRight'", TextView.class);
    reserverStepRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // These fourth-step labels are display-only and have neither a listener nor a private
    // reference.
    target.reserverStepFourthHouseTv = Utils.findRequiredViewAsType(source, R.id.reserver_step_fourth_house_tv, "field 'reserverStepFourthHouseTv'", TextView.class);
    target.reserverStepFourthTypeTv = Utils.findRequiredViewAsType(source, R.id.reserver_step_fourth_type_tv, "field 'reserverStepFourthTypeTv'", TextView.class);
    target.reserverStepFourthRoomTv = Utils.findRequiredViewAsType(source, R.id.reserver_step_fourth_room_tv, "field 'reserverStepFourthRoomTv'", TextView.class);
    target.reserverStepFourthUnitPriceTv = Utils.findRequiredViewAsType(source, R.id.reserver_step_fourth_unit_price_tv, "field 'reserverStepFourthUnitPriceTv'", TextView.class);
    // The he and zheng text and image views follow the same pattern. Their lookups are interleaved
    // with other fields, but the order only affects which view is reported first when several are
    // missing.
    view = Utils.findRequiredView(source, R.id.reserver_step_type_he_tv, "field 'reserverStepTypeHeTv' and method 'onClick'");
    target.reserverStepTypeHeTv = Utils.castView(view, R.id.reserver_step_type_he_tv, "field 'reserverStepTypeHeTv'", TextView.class);
    reserverStepTypeHeTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reserver_step_type_zheng_tv, "field 'reserverStepTypeZhengTv' and method 'onClick'");
    target.reserverStepTypeZhengTv = Utils.castView(view, R.id.reserver_step_type_zheng_tv, "field 'reserverStepTypeZhengTv'", TextView.class);
    reserverStepTypeZhengTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reserver_step_type_he_img, "field 'reserverStepTypeHeImg' and method 'onClick'");
    target.reserverStepTypeHeImg = Utils.castView(view, R.id.reserver_step_type_he_img, "field 'reserverStepTypeHeImg'", ImageView.class);
    reserverStepTypeHeImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.reserverStepRoomTv = Utils.findRequiredViewAsType(source, R.id.reserver_step_room_tv, "field 'reserverStepRoomTv'", TextView.class);
    // The field name and the id differ here; the lookup uses the id reserver_step_credentials_tv.
    target.reserverStepCredentialsTypeTv = Utils.findRequiredViewAsType(source, R.id.reserver_step_credentials_tv, "field 'reserverStepCredentialsTypeTv'", TextView.class);
    target.reserverStepCredentialsEt = Utils.findRequiredViewAsType(source, R.id.reserver_step_credentials_et, "field 'reserverStepCredentialsEt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.reserver_step_type_zheng_img, "field 'reserverStepTypeZhengImg' and method 'onClick'");
    target.reserverStepTypeZhengImg = Utils.castView(view, R.id.reserver_step_type_zheng_img, "field 'reserverStepTypeZhengImg'", ImageView.class);
    reserverStepTypeZhengImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // A ScrollView under a different id from the scrollView field bound below, though both are
    // cast to ScrollView.
    target.reserveReserveSubmitSuccessSv = Utils.findRequiredViewAsType(source, R.id.reserve_reserve_submit_success_sv, "field 'reserveReserveSubmitSuccessSv'", ScrollView.class);
    target.zhifuAmountTv = Utils.findRequiredViewAsType(source, R.id.zhifu_amount_tv, "field 'zhifuAmountTv'", TextView.class);
    // Both result-screen buttons route to onClick and must be Buttons to pass the cast.
    view = Utils.findRequiredView(source, R.id.reserve_reserve_btn_back, "field 'reserveReserveBtnBack' and method 'onClick'");
    target.reserveReserveBtnBack = Utils.castView(view, R.id.reserve_reserve_btn_back, "field 'reserveReserveBtnBack'", Button.class);
    reserveReserveBtnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reserve_reserve_btn_look, "field 'reserveReserveBtnLook' and method 'onClick'");
    target.reserveReserveBtnLook = Utils.castView(view, R.id.reserve_reserve_btn_look, "field 'reserveReserveBtnLook'", Button.class);
    reserveReserveBtnLookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last display-only views; after these, only listener-only rows remain.
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.xuzhiContentTv = Utils.findRequiredViewAsType(source, R.id.xuzhi_content_tv, "field 'xuzhiContentTv'", TextView.class);
    // Listener-only: the description names just the method, and no cast is made because no field
    // receives the view.
    view = Utils.findRequiredView(source, R.id.reserver_step_left, "method 'onClick'");
    reserverStepLeftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.reserver_step_credentials_ll, "method 'onClick'");
    reserverStepCredentialsLlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Last clickable view. Any new one needs both a private reference here and a matching pair in
    // unbind.
    view = Utils.findRequiredView(source, R.id.reserver_step_data_ll, "method 'onClick'");
    reserverStepDataLlView = view;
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
    ReserveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even if a later step throws, the next call still reports the
    // bindings as cleared.
    this.target = null;

    // Nulls every field the constructor set, including the thirteen clickable ones, so the
    // activity stops holding the layout's views.
    target.mTvSegmentTitle = null;
    target.mTvNoteTitle = null;
    target.reserveReserveStepRl = null;
    target.reserveBgStepLl = null;
    target.reserveBgStepImg = null;
    target.reserveStepFirstRl = null;
    target.reserveStepSecondRl = null;
    target.reserveStepThirdRl = null;
    target.reserveStepFourthRl = null;
    target.roomXRecyclerview = null;
    target.reserveVerificationEdit = null;
    target.reserveVerificationText = null;
    target.footStopTipFl1 = null;
    target.footStopTipFl2 = null;
    target.reserverStepCityTv = null;
    target.reserverStepBuildTv = null;
    target.reserverStepDataTv = null;
    target.reserverStepNameEt = null;
    target.reserverStepTypeManTv = null;
    target.reserverStepTypeWomanTv = null;
    target.reserverStepTypeManImg = null;
    target.reserverStepTypeWomanImg = null;
    target.reserverStepCenter = null;
    target.reserverStepPnEt = null;
    target.reserverStepRight = null;
    target.reserverStepFourthHouseTv = null;
    target.reserverStepFourthTypeTv = null;
    target.reserverStepFourthRoomTv = null;
    target.reserverStepFourthUnitPriceTv = null;
    target.reserverStepTypeHeTv = null;
    target.reserverStepTypeZhengTv = null;
    target.reserverStepTypeHeImg = null;
    target.reserverStepRoomTv = null;
    target.reserverStepCredentialsTypeTv = null;
    target.reserverStepCredentialsEt = null;
    target.reserverStepTypeZhengImg = null;
    target.reserveReserveSubmitSuccessSv = null;
    target.zhifuAmountTv = null;
    target.reserveReserveBtnBack = null;
    target.reserveReserveBtnLook = null;
    target.tvHint = null;
    target.scrollView = null;
    target.xuzhiContentTv = null;

    // The listeners captured the constructor's target parameter rather than this.target, so they
    // keep reaching the activity until they are removed here; each view is detached and then
    // forgotten.
    reserveVerificationTextView.setOnClickListener(null);
    reserveVerificationTextView = null;
    reserverStepTypeManTvView.setOnClickListener(null);
    reserverStepTypeManTvView = null;
    reserverStepTypeWomanTvView.setOnClickListener(null);
    reserverStepTypeWomanTvView = null;
    reserverStepTypeManImgView.setOnClickListener(null);
    reserverStepTypeManImgView = null;
    reserverStepTypeWomanImgView.setOnClickListener(null);
    reserverStepTypeWomanImgView = null;
    reserverStepCenterView.setOnClickListener(null);
    reserverStepCenterView = null;
    reserverStepRightView.setOnClickListener(null);
    reserverStepRightView = null;
    reserverStepTypeHeTvView.setOnClickListener(null);
    reserverStepTypeHeTvView = null;
    reserverStepTypeZhengTvView.setOnClickListener(null);
    reserverStepTypeZhengTvView = null;
    reserverStepTypeHeImgView.setOnClickListener(null);
    reserverStepTypeHeImgView = null;
    reserverStepTypeZhengImgView.setOnClickListener(null);
    reserverStepTypeZhengImgView = null;
    reserveReserveBtnBackView.setOnClickListener(null);
    reserveReserveBtnBackView = null;
    reserveReserveBtnLookView.setOnClickListener(null);
    reserveReserveBtnLookView = null;
    // The three listener-only views are detached last, through the private references that are
    // their only handle.
    reserverStepLeftView.setOnClickListener(null);
    reserverStepLeftView = null;
    reserverStepCredentialsLlView.setOnClickListener(null);
    reserverStepCredentialsLlView = null;
    reserverStepDataLlView.setOnClickListener(null);
    reserverStepDataLlView = null;
  }
}
