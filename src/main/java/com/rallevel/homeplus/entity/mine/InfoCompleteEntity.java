/*
 * Holder for a show-score flag and a string score.
 */
package com.rallevel.homeplus.entity.mine;

public class InfoCompleteEntity {
    public boolean showScore;
    public String score;
}
