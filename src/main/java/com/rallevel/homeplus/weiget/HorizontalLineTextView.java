/*
 * Text view whose text is drawn with a strike-through line, set on its paint once at construction.
 */
package com.rallevel.homeplus.weiget;

import android.content.Context;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 带删除线的文本控件
 */
public class HorizontalLineTextView extends AppCompatTextView {

  public HorizontalLineTextView(Context context) {
    // The constructors chain into the three-argument one, so each of them applies the
    // strike-through.
    this(context, null);
  }

  public HorizontalLineTextView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public HorizontalLineTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    applyStrikeThrough();
  }

  private void applyStrikeThrough() {
    // setFlags replaces the paint's whole flag set with these two, so any other flag already on
    // the paint is cleared.
    this.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
  }
}
