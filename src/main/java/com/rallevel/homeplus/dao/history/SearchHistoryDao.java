package com.rallevel.homeplus.dao.history;

import com.rallevel.homeplus.dao.BaseDao;
import com.rallevel.homeplus.dao.DatabaseHelper;
import com.rallevel.homeplus.entity.gift.HotTagsEntity;

/**
 * Keywords the user searched for, in the order they were entered.
 */
public class SearchHistoryDao extends BaseDao<HotTagsEntity> {

    public SearchHistoryDao(DatabaseHelper helper) {
        super(helper, HotTagsEntity.class);
    }
}
