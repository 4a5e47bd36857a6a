/*
 * Callbacks from a range seek bar: both thumb values when the range changes, flagged as user-made
 * or not, and touches starting and stopping on either thumb.
 */
package com.rallevel.homeplus.weiget.seekbar;

/**
 * Hears the thumbs of a RangeSeekBar.
 */
public interface RangeSeekBarListener {
    void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser);

    void onStartTouch(RangeSeekBar view, boolean isLeftThumb);

    void onStopTouch(RangeSeekBar view, boolean isLeftThumb);
}
