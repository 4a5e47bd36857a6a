/*
 * Holds an agent's commission figures and counts, all kept as text.
 */
package com.rallevel.homeplus.entity.agent;

import java.io.Serializable;

public class AgentInfoEntity implements Serializable {

    public String balanceCommission;
    public String totalCommission;
    public String inviteCount;
    public String recommendCount;
}
