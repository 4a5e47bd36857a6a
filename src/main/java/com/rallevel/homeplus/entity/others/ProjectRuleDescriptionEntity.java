/*
 * Serializable holder for a single description string.
 */
package com.rallevel.homeplus.entity.others;

import java.io.Serializable;

public class ProjectRuleDescriptionEntity implements Serializable {

    public String description;
}
