package com.rallevel.homeplus.entity.agent;

import java.io.Serializable;

/**
 * A project entry with name, type and city code, plus a boolean choice that is false by default.
 */
public class ChoiceProjectEntity implements Serializable {

    public String id;
    public String projectName;
    public String projectType;
    public String cityCode;
    public boolean choice;
}
