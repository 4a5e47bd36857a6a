package com.rallevel.homepluslib;

/**
 * Style resource ids, all in 0x7F10xxxx. The first entry, ActivityTranslucent, is 2131755008 =
 * 0x7F100000, which is entry 0 of this type.
 */
public final class R$style {
  public static final int ActivityTranslucent = 2131755008;

  public static final int DialogTransparent = 2131755181;

  /**
   * Java names are case-sensitive, so Lib_CommonDialog and lib_CommonDialog are separate constants
   * with different ids (2131755192 and 2131755413). Using one in place of the other selects a
   * different style.
   */
  public static final int Lib_CommonDialog = 2131755192;

  public static final int Lib_WarpLinearLayoutDefault = 2131755193;

  public static final int lib_CommonDialog = 2131755413;

  public static final int lib_button_height60_red_bg = 2131755414;

  public static final int lib_button_height80_gray_bg = 2131755415;

  public static final int lib_button_height80_red_bg = 2131755416;

  public static final int lib_button_height80_selector_red_bg = 2131755417;

  public static final int lib_dialog_anim = 2131755418;

  public static final int lib_height100_red_bg = 2131755419;

  public static final int lib_horizontal_bg = 2131755420;

  public static final int lib_horizontal_line = 2131755421;

  public static final int lib_horizontal_line_margin40 = 2131755422;

  public static final int lib_item_style_margin_lef_rig_40 = 2131755423;

  public static final int lib_loading_dialog = 2131755424;

  public static final int lib_red_point_bg = 2131755425;

  public static final int lib_slide_dialog_anim = 2131755426;

  public static final int lib_txt120px_white = 2131755427;

  public static final int lib_txt20px_gray = 2131755428;

  public static final int lib_txt20px_white = 2131755429;

  public static final int lib_txt22px_red = 2131755430;

  public static final int lib_txt22px_white = 2131755431;

  public static final int lib_txt24px = 2131755432;

  public static final int lib_txt24px_deep_grey = 2131755433;

  public static final int lib_txt24px_gray = 2131755434;

  public static final int lib_txt24px_gray2 = 2131755435;

  public static final int lib_txt24px_grey = 2131755436;

  public static final int lib_txt24px_grey1 = 2131755437;

  public static final int lib_txt24px_hint = 2131755438;

  public static final int lib_txt24px_red = 2131755439;

  public static final int lib_txt24px_shallow_red = 2131755440;

  public static final int lib_txt24px_white = 2131755441;

  public static final int lib_txt24px_white_1 = 2131755442;

  public static final int lib_txt26px = 2131755443;

  public static final int lib_txt28px_black = 2131755444;

  public static final int lib_txt28px_grep = 2131755445;

  public static final int lib_txt28px_hint = 2131755446;

  public static final int lib_txt28px_red = 2131755447;

  public static final int lib_txt28px_right_black = 2131755448;

  public static final int lib_txt28px_right_grey = 2131755449;

  public static final int lib_txt28px_white = 2131755450;

  public static final int lib_txt32px_black = 2131755451;

  public static final int lib_txt32px_white = 2131755452;

  public static final int lib_txt34px = 2131755453;

  public static final int lib_txt34px_grey = 2131755454;

  public static final int lib_txt34px_red = 2131755455;

  public static final int lib_txt34px_white = 2131755456;

  public static final int lib_txt48px_black_txt = 2131755457;

  public static final int lib_txt48px_white = 2131755458;

  public static final int lib_txt56px_black = 2131755459;

  public static final int lib_txt56px_white = 2131755460;

  public static final int lib_txt72px_black = 2131755461;

  public static final int lib_txt72px_white = 2131755462;

  public static final int lib_txt76px_white = 2131755463;

  public static final int lib_vetical_line = 2131755464;

  public static final int lib_vetical_white_line = 2131755465;

  /**
   * Private so the class is never instantiated.
   */
  private R$style() {
  }
}
