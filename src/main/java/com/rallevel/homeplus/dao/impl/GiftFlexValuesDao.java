package com.rallevel.homeplus.dao.impl;

import com.rallevel.homeplus.dao.BaseDao;
import com.rallevel.homeplus.dao.DatabaseHelper;
import com.rallevel.homeplus.entity.others.GiftFlexValuesEntity;

import java.util.List;

/**
 * The mall value sets (order types, refund reasons), keyed by superCode.
 */
public class GiftFlexValuesDao extends BaseDao<GiftFlexValuesEntity> {

    public GiftFlexValuesDao(DatabaseHelper helper) {
        super(helper, GiftFlexValuesEntity.class);
    }

    /**
     * The values of the set with the given type code.
     */
    public List<GiftFlexValuesEntity> queryByType(String type) {
        return queryWhere("superCode", type);
    }
}
