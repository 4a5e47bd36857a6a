/*
 * Holds one tag option's text, code, hint, label and selected and highlighted flags.
 */
package com.rallevel.homeplus.ui.activity.gift;

public class SureOrderOption {
    public String code;
    public String hint;
    public String label;
    public String text;
    public boolean selected;
    public boolean highlighted;
}
