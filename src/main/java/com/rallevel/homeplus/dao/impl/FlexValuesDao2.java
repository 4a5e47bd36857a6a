package com.rallevel.homeplus.dao.impl;

import com.rallevel.homeplus.dao.BaseDao;
import com.rallevel.homeplus.dao.DatabaseHelper;
import com.rallevel.homeplus.entity.others.HouseFlexValuesEntity;

import java.util.List;

/**
 * The house value sets (tags, facilities, picture types), keyed by superCode.
 */
public class FlexValuesDao2 extends BaseDao<HouseFlexValuesEntity> {

    public FlexValuesDao2(DatabaseHelper helper) {
        super(helper, HouseFlexValuesEntity.class);
    }

    /**
     * The values of the set with the given type code.
     */
    public List<HouseFlexValuesEntity> queryByType(String type) {
        return queryWhere("superCode", type);
    }
}
