/*
 * Serializable evaluation record with id, name, mobile, an int guide count, a string score and an
 * int submit flag.
 */
package com.rallevel.homeplus.entity.mine;

import java.io.Serializable;

public class BringEvaluateEntity implements Serializable {
    public String id;
    public String name;
    public String mobileNum;
    public int guideCount;
    public String score;
    public int isSubmit;
}
