package com.rallevel.homepluslib;

/**
 * Holds the view id constants. Each value follows the platform's 0xPPTTEEEE resource id layout: a
 * package byte, a type byte, then a 16-bit entry index. Every id here falls in 0x7F09xxxx, so the
 * whole class shares one type byte. The fields are static final ints, so javac copies their values
 * into the classes that use them. A changed value only takes effect once those callers are
 * recompiled.
 */
public final class R$id {
  /**
   * Worked example: 2131296264 is 0x7F090008, which is package 0x7F, type 0x09 and entry 8.
   */
  public static final int ImageButton = 2131296264;

  public static final int TextView = 2131296272;

  public static final int bannerDefaultImage = 2131296470;

  public static final int bt_submit = 2131296510;

  public static final int bt_sure = 2131296511;

  public static final int center = 2131296543;

  public static final int center_crop = 2131296544;

  public static final int center_inside = 2131296546;

  public static final int circle = 2131296566;

  public static final int empty_desc = 2131296689;

  public static final int empty_img = 2131296690;

  public static final int empty_retry = 2131296691;

  public static final int empty_title = 2131296693;

  public static final int error_desc = 2131296701;

  public static final int error_img = 2131296702;

  public static final int error_retry = 2131296703;

  public static final int error_title = 2131296704;

  public static final int et_input = 2131296712;

  public static final int et_remark = 2131296720;

  public static final int fit_center = 2131296771;

  public static final int fit_end = 2131296772;

  public static final int fit_start = 2131296773;

  public static final int fit_xy = 2131296774;

  /**
   * The values are not in declaration order. first_img comes after fit_xy here but has a smaller
   * id (2131296768 against 2131296774). No code should assume the numbers rise with position.
   */
  public static final int first_img = 2131296768;

  public static final int first_tv = 2131296769;

  public static final int imageView = 2131296992;

  public static final int img_view = 2131297000;

  public static final int iv_close = 2131297105;

  public static final int iv_loading = 2131297116;

  public static final int left = 2131297198;

  public static final int lib_bannerContainer = 2131297199;

  public static final int lib_bannerDefaultImage = 2131297200;

  public static final int lib_bannerTitle = 2131297201;

  public static final int lib_bannerViewPager = 2131297202;

  public static final int lib_circleIndicator = 2131297203;

  public static final int lib_expand_collapse = 2131297204;

  public static final int lib_expandable_text = 2131297205;

  public static final int lib_glide_tag_id = 2131297206;

  public static final int lib_indicatorInside = 2131297207;

  public static final int lib_left_text = 2131297208;

  public static final int lib_numIndicator = 2131297209;

  public static final int lib_numIndicatorInside = 2131297210;

  public static final int lib_point_rl = 2131297211;

  public static final int lib_progressbar = 2131297212;

  public static final int lib_right_et = 2131297213;

  public static final int lib_right_text = 2131297214;

  public static final int lib_titleView = 2131297215;

  public static final int line_bottom = 2131297219;

  public static final int ll_password = 2131297287;

  public static final int mLlRoot = 2131297439;

  public static final int matrix = 2131297644;

  public static final int nonet_desc = 2131297722;

  public static final int nonet_img = 2131297723;

  public static final int nonet_retry = 2131297724;

  public static final int nonet_title = 2131297725;

  public static final int noregister_bt = 2131297726;

  public static final int noregister_desc = 2131297727;

  public static final int noregister_img = 2131297728;

  public static final int noregister_title = 2131297729;

  public static final int pdf_page_container = 2131297813;

  public static final int pickerViewDay = 2131297817;

  public static final int pickerViewHour = 2131297818;

  public static final int pickerViewList = 2131297819;

  public static final int pickerViewMin = 2131297820;

  public static final int pickerViewMonth = 2131297821;

  public static final int pickerViewTime = 2131297822;

  public static final int pickerViewYear = 2131297823;

  public static final int ptr_classic_header_rotate_view_header_last_update = 2131297837;

  public static final int ptr_classic_header_rotate_view_header_text = 2131297838;

  public static final int ptr_classic_header_rotate_view_header_title = 2131297839;

  public static final int right = 2131297979;

  public static final int round = 2131298004;

  public static final int scoreview_attitude = 2131298029;

  public static final int scoreview_rspSpeed = 2131298030;

  public static final int scoreview_technology = 2131298031;

  public static final int second_img = 2131298056;

  public static final int second_tv = 2131298057;

  public static final int sensors_analytics_debug_mode_cancel = 2131298061;

  public static final int sensors_analytics_debug_mode_message = 2131298062;

  public static final int sensors_analytics_debug_mode_only = 2131298063;

  public static final int sensors_analytics_debug_mode_title = 2131298064;

  public static final int sensors_analytics_debug_mode_track = 2131298065;

  public static final int sensors_analytics_tag_view_activity = 2131298066;

  public static final int sensors_analytics_tag_view_fragment_name = 2131298067;

  public static final int sensors_analytics_tag_view_fragment_name2 = 2131298068;

  public static final int sensors_analytics_tag_view_id = 2131298069;

  public static final int sensors_analytics_tag_view_ignored = 2131298070;

  public static final int sensors_analytics_tag_view_onclick_timestamp = 2131298071;

  public static final int sensors_analytics_tag_view_properties = 2131298072;

  public static final int sensors_analytics_tag_view_value = 2131298073;

  public static final int textViewCancel = 2131298274;

  public static final int textViewFinish = 2131298275;

  public static final int textViewMaoHao = 2131298276;

  public static final int text_view = 2131298278;

  public static final int tv_album = 2131298368;

  public static final int tv_camera = 2131298396;

  public static final int tv_cancel = 2131298399;

  public static final int tv_indicator = 2131298487;

  public static final int tv_notic = 2131298535;

  public static final int tv_one = 2131298542;

  /**
   * The six password ids happen to be consecutive (2131298552 to 2131298557). The build assigns
   * them, so use each constant by name rather than adding an offset to tv_password_1.
   */
  public static final int tv_password_1 = 2131298552;

  public static final int tv_password_2 = 2131298553;

  public static final int tv_password_3 = 2131298554;

  public static final int tv_password_4 = 2131298555;

  public static final int tv_password_5 = 2131298556;

  public static final int tv_password_6 = 2131298557;

  public static final int tv_title = 2131298657;

  public static final int tv_two = 2131298667;

  public static final int txtCancel = 2131298686;

  public static final int txtConfirm = 2131298687;

  public static final int txtDesc = 2131298688;

  public static final int txtSubTitle = 2131298695;

  public static final int txtTitle = 2131298696;

  public static final int view = 2131298739;

  public static final int viewpager = 2131298777;

  public static final int view_cancel = 2131298749;

  public static final int view_center = 2131298750;

  public static final int view_left = 2131298753;

  public static final int view_right = 2131298769;

  public static final int view_right2 = 2131298770;

  /**
   * The private constructor keeps this a holder of constants that is never instantiated.
   */
  private R$id() {
  }
}
