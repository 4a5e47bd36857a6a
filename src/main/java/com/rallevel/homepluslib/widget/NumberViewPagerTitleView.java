/*
 * Tab view for a MagicIndicator navigator that recolours every TextView inside it, at any depth,
 * when its page is selected or deselected. The colours come from setNormalColor and
 * setSelectedColor and are read only inside those two callbacks, so a colour set later shows at
 * the next selection change; both are 0 until set. onLeave and onEnter do nothing, so the colour
 * switches at once instead of fading during a scroll.
 */
package com.rallevel.homepluslib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Tab of a MagicIndicator navigator whose layout holds a title and a number; all its texts take the
 * selected colour while its page is selected and the normal colour otherwise.
 */
public class NumberViewPagerTitleView extends LinearLayout implements IPagerTitleView {

    private int normalColor;
    private int selectedColor;

    public NumberViewPagerTitleView(Context context) {
        this(context, null);
    }

    public NumberViewPagerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(this, selectedColor);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(this, normalColor);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
    }

    /**
     * Walks the view tree depth first: TextViews are recoloured, groups are recursed into, and any
     * other view is left alone.
     */
    private static void setTextColor(View view, int color) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                setTextColor(group.getChildAt(i), color);
            }
        }
    }
}
