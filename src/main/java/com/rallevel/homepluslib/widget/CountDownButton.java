package com.rallevel.homepluslib.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a "send code" button: while running the button is disabled and shows the
 * seconds left; at the end it gets its text back and is enabled again.
 */
public class CountDownButton extends CountDownTimer {

    private final TextView button;
    private CharSequence originalText;

    public CountDownButton(long millisInFuture, long countDownInterval, TextView button) {
        super(millisInFuture, countDownInterval);
        this.button = button;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (originalText == null) {
            originalText = button.getText();
        }
        button.setEnabled(false);
        button.setText((millisUntilFinished + 999) / 1000 + "s");
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        if (originalText != null) {
            button.setText(originalText);
            originalText = null;
        }
    }
}
