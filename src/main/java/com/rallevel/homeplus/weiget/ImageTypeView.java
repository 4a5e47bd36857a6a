/*
 * A single-line, centred TextView used as a MagicIndicator pager title; it swaps text colour and
 * background resource when its page is selected or deselected. The four content bounds give the
 * indicator the text's extent instead of the whole view, with left and right in parent coordinates
 * via getLeft and top and bottom in the view's own coordinates. Colours and backgrounds stay 0
 * until their setters are called, and the indicator's select and deselect calls apply whatever
 * values are set at that time.
 */
package com.rallevel.homeplus.weiget;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IMeasurablePagerTitleView;

public class ImageTypeView extends TextView implements IMeasurablePagerTitleView {

    protected int normalBg;
    protected int selectedBg;
    protected int selectedColor;
    protected int normalColor;

    public ImageTypeView(Context context) {
        super(context, null);
        initView(context);
    }

    private void initView(Context context) {
        setGravity(Gravity.CENTER);
        setSingleLine();
        setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        setBackgroundResource(normalBg);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {

    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        setBackgroundResource(selectedBg);
    }

    // 指示器距离底部
    @Override
    public int getContentBottom() {
        // Centres the font's full height in the view; for example height 100 and text height 40
        // give 50 + 20 = 70, with getHeight()/2 truncated first as an int.
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        return (int) (getHeight() / 2 + textHeight / 2);
    }

    // 指示器距离左边
    @Override
    public int getContentLeft() {
        // For example left 200, width 120 and a 60-pixel-wide text give 200 + 60 - 30 = 230, and
        // getContentRight gives 290.
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        int textWidth = bound.width();
        return getLeft() + getWidth() / 2 - textWidth / 2;
    }

    // 指示器距离右边
    @Override
    public int getContentRight() {
        Rect bound = new Rect();
        getPaint().getTextBounds(getText().toString(), 0, getText().length(), bound);
        int textWidth = bound.width();
        return getLeft() + getWidth() / 2 + textWidth / 2;
    }

    // 指示器距离顶部
    @Override
    public int getContentTop() {
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        float textHeight = fontMetrics.bottom - fontMetrics.top;
        return (int) (getHeight() / 2 - textHeight / 2);
    }

    public int getNormalBg() {
        return normalBg;
    }

    public int getNormalColor() {
        return normalColor;
    }

    public int getSelectedBg() {
        return selectedBg;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setNormalBg(int normalBg) {
        this.normalBg = normalBg;
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedBg(int selectedBg) {
        this.selectedBg = selectedBg;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }
}
