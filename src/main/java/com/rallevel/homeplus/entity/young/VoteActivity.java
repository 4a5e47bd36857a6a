/*
 * A vote activity with id, name, nullable end time and its options.
 */
package com.rallevel.homeplus.entity.young;

import java.io.Serializable;
import java.util.List;

public class VoteActivity implements Serializable {

    public long id;
    public String name;
    /**
     * endDate is a boxed Long, so unboxing it when null throws.
     */
    public Long endDate;
    public List<VoteOption> voteOptions;
}
