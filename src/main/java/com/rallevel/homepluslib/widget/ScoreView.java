/*
 * Horizontal row of five tappable star characters holding a score from 1 to 5. Each star's click
 * listener stores its own 1-based score and recolours the row, so stars up to the score are gold
 * and the rest light grey; the score starts at 5, with every star gold.
 */
package com.rallevel.homepluslib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of five stars the user taps to give a score of 1 to 5 (5 until tapped).
 */
public class ScoreView extends LinearLayout {

    private static final int STARS = 5;

    private int checkStar = STARS;

    public ScoreView(Context context) {
        this(context, null);
    }

    public ScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        for (int i = 0; i < STARS; i++) {
            // Copied into a final local so each listener keeps its own value; tapping the third
            // star sets 3.
            final int score = i + 1;
            TextView star = new TextView(context);
            star.setText("\u2605");
            star.setTextSize(22);
            star.setPadding(6, 0, 6, 0);
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    checkStar = score;
                    update();
                }
            });
            addView(star);
        }
        update();
    }

    public int getCheckStar() {
        return checkStar;
    }

    private void update() {
        // Child i is lit when i < checkStar; with a score of 2, children 0 and 1 are gold.
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < checkStar ? 0xFFFFB400 : 0xFFDDDDDD);
        }
    }
}
