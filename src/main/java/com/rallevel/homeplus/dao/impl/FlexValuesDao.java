package com.rallevel.homeplus.dao.impl;

import com.rallevel.homeplus.dao.BaseDao;
import com.rallevel.homeplus.dao.DatabaseHelper;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;

import java.util.List;

/**
 * The app's value sets (types, statuses, options), keyed by superCode.
 */
public class FlexValuesDao extends BaseDao<FlexValuesEntity> {

    public FlexValuesDao(DatabaseHelper helper) {
        super(helper, FlexValuesEntity.class);
    }

    /**
     * The values of the set with the given type code.
     */
    public List<FlexValuesEntity> queryByType(String type) {
        return queryWhere("superCode", type);
    }
}
