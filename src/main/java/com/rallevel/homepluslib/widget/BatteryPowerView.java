package com.rallevel.homepluslib.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A battery icon filled to a level (0 to 100). Low levels (under 10) are drawn red; a grey level
 * with a label is used for locks that report no power (offline, not bound).
 */
public class BatteryPowerView extends View {

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint levelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int level;
    private boolean grey;
    private String text;

    public BatteryPowerView(Context context) {
        this(context, null);
    }

    public BatteryPowerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        framePaint.setColor(0xFFA3A3A3);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /** Shows the level of a battery that reports its power. */
    public void setLevelHeight(int level) {
        showLevelWithText(level, false, null);
    }

    /** Shows a level with a label on it; grey draws the level in grey instead of by charge. */
    public void showLevelWithText(int level, boolean grey, String text) {
        this.level = Math.max(0, Math.min(100, level));
        this.grey = grey;
        this.text = text;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (48 * density), widthMeasureSpec), resolveSize((int) (20 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = framePaint.getStrokeWidth();
        float capWidth = getWidth() * 0.08f;
        RectF body = new RectF(stroke, stroke, getWidth() - capWidth - stroke, getHeight() - stroke);
        canvas.drawRoundRect(body, stroke * 2, stroke * 2, framePaint);
        levelPaint.setColor(0xFFA3A3A3);
        canvas.drawRect(body.right, getHeight() * 0.3f, getWidth(), getHeight() * 0.7f, levelPaint);
        levelPaint.setColor(grey ? 0xFFA3A3A3 : level < 10 ? 0xFFD43B3A : 0xFF4CAF50);
        RectF fill = new RectF(body.left + stroke, body.top + stroke, body.left + stroke + (body.width() - 2 * stroke) * level / 100f, body.bottom - stroke);
        canvas.drawRect(fill, levelPaint);
        if (text != null) {
            textPaint.setTextSize(body.height() * 0.6f);
            Paint.FontMetrics fm = textPaint.getFontMetrics();
            canvas.drawText(text, body.centerX(), body.centerY() - (fm.ascent + fm.descent) / 2, textPaint);
        }
    }
}
