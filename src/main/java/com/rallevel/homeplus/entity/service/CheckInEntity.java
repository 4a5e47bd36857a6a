/*
 * Read-only pair of a showScore flag, false by default, and a score string.
 */
package com.rallevel.homeplus.entity.service;

public class CheckInEntity {
    private boolean showScore;
    private String score;

    public boolean isShowScore() {
        return showScore;
    }

    public String getScore() {
        return score;
    }
}
