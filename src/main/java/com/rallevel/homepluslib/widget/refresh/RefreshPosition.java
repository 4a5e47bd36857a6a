package com.rallevel.homepluslib.widget.refresh;

/**
 * How far the content of a RefreshFrameLayout is pulled down, in pixels.
 */
public class RefreshPosition {

    private int currentPosY;

    public int getCurrentPosY() {
        return currentPosY;
    }

    void setCurrentPosY(int currentPosY) {
        this.currentPosY = currentPosY;
    }
}
