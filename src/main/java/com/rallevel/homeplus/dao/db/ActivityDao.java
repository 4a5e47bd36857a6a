package com.rallevel.homeplus.dao.db;

import com.rallevel.homeplus.dao.BaseDao;
import com.rallevel.homeplus.dao.DatabaseHelper;
import com.rallevel.homeplus.entity.house.ActivityEntity;

import java.sql.SQLException;

/**
 * Activities whose popup has not been shown yet, keyed by their id.
 */
public class ActivityDao extends BaseDao<ActivityEntity> {

    public ActivityDao(DatabaseHelper helper) {
        super(helper, ActivityEntity.class);
    }

    /**
     * Stores the activity, replacing a stored one with the same id.
     */
    public void save(ActivityEntity entity) {
        try {
            dao.createOrUpdate(entity);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void delete(ActivityEntity entity) {
        try {
            dao.delete(entity);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The first stored activity, or null.
     */
    public ActivityEntity findFirst() {
        try {
            return dao.queryBuilder().queryForFirst();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
