/*
 * Serializable interest group with a type code, a type name and a list of nested Tags, each
 * holding a name and int chooseStatus and type values.
 */
package com.rallevel.homeplus.entity.mine;

import java.io.Serializable;
import java.util.List;

public class InterestEntity implements Serializable {
    public String fTypeCode;
    public String fType;
    public List<Tags> tags;

    /**
     * Must stay Serializable, because the outer class serializes its list of these.
     */
    public static class Tags implements Serializable {
        public String interestName;
        public int chooseStatus;
        public int type;
    }
}
