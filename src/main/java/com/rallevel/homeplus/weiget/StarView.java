/*
 * Draws a row of star bitmaps, filled up to the current count and empty after it, and lets the
 * user drag across the row to set that count when touch is enabled. Bitmaps, spacing, bounds, the
 * starting count and the enabled flag come from XML attributes in the constructor. Every change
 * goes through setStar, which clamps the value to the min–max range, notifies the listener and
 * redraws only when the value changes.
 */
package com.rallevel.homeplus.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.rallevel.homeplus.R;

/**
 * 五星
 */
@NBSInstrumented
public class StarView extends View implements View.OnTouchListener {
    public interface OnStarChangeListener {
        void onStarChanged(int star);
    }

    private final Bitmap filledBitmap;
    private final Bitmap emptyBitmap;
    private OnStarChangeListener starChangeListener;
    private final int starSpacing;
    private int star; //初始星的数量
    private int minStar; //最小选择星的数量
    private int maxStar; //最大选择星的数量
    private boolean enabled;//是否可以触摸

    public StarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StarView);
        filledBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), a.getResourceId(R.styleable.StarView_star_fill, 0));
        emptyBitmap = NBSBitmapFactoryInstrumentation.decodeResource(context.getResources(), a.getResourceId(R.styleable.StarView_star_empty, 0));
        starSpacing = a.getDimensionPixelSize(R.styleable.StarView_star_margin, 0);
        minStar = a.getInt(R.styleable.StarView_star_min,1);
        maxStar = a.getInt(R.styleable.StarView_star_max, 5);
        // The starting value is clamped into [minStar, maxStar]; with the defaults, an unset
        // star_now of 0 becomes 1.
        star = Math.min(Math.max(minStar, a.getInt(R.styleable.StarView_star_now, 0)), maxStar);
        enabled = a.getBoolean(R.styleable.StarView_star_enable,false);

        a.recycle();
        // The view listens to its own touches, so onTouch gets every event while enabled.
        setOnTouchListener(this);
    }

    public int getStar() {
        return star;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each star is drawn after a spacing step and followed by a bitmap-width step, so star i
        // starts at spacing*(i+1) + width*i.
        canvas.translate(0, getPaddingTop());
        for (int i = 0; i < maxStar; i++) {
            canvas.translate(starSpacing, 0);
            canvas.drawBitmap(star > i ? filledBitmap : emptyBitmap, 0, 0, null);
            canvas.translate(filledBitmap.getWidth(), 0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // maxStar bitmaps with a gap before each and one after the last. For example, width 40,
        // spacing 10 and 5 stars gives 200 + 60 = 260 px.
        int width = filledBitmap.getWidth() * maxStar + starSpacing * (maxStar + 1);
        int height = filledBitmap.getHeight() + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(!enabled)return false;//不可触摸
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking over the drag, so moves keep reaching this
                // view until UP or CANCEL releases it.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: a press also sets the star
            case MotionEvent.ACTION_MOVE:
                // Adding one bitmap width makes the division round up to the star under the
                // finger. With width 40 and spacing 10, x=65 gives 105/50 = 2, inside star 2,
                // which spans 60..100; x=55, in the gap, gives 1.
                float touchX = event.getX() + filledBitmap.getWidth();
                float weight = filledBitmap.getWidth() + starSpacing;
                // 根据触摸的坐标计算当前星星成绩
                setStar((int) (touchX / weight));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Consuming the event while enabled keeps the MOVE and UP events coming to this view.
        return true;
    }

    public void setEnable(boolean enabled){
        this.enabled = enabled;
    }

    /**
     * The bounds are not applied to the stored star here; they take effect on the next setStar
     * call.
     */
    public void setMaxStar(int maxStar) {
        this.maxStar = maxStar;
    }

    public void setMinStar(int minStar) {
        this.minStar = minStar;
    }

    public void setOnStarChangeListener(OnStarChangeListener starChangeListener) {
        this.starChangeListener = starChangeListener;
    }

    /**
     * 设置当前星星显示
     */
    public void setStar(int newStar) {
        newStar = Math.min(Math.max(minStar, newStar), maxStar);
        // An unchanged value returns early, so the listener fires only on real changes and a drag
        // within one star does not redraw.
        if (star == newStar) return;
        star = newStar;
        if (starChangeListener != null) starChangeListener.onStarChanged(newStar);
        invalidate();
    }
}
