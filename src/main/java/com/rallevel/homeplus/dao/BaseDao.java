package com.rallevel.homeplus.dao;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.List;

/**
 * Access to one table of {@link DatabaseHelper}, holding rows of type T.
 */
public abstract class BaseDao<T> {
    protected final Dao<T, ?> dao;

    protected BaseDao(DatabaseHelper helper, Class<T> cls) {
        try {
            dao = helper.getDao(cls);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void insert(T entity) {
        try {
            dao.create(entity);
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void deleteAll() {
        try {
            dao.deleteBuilder().delete();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public List<T> queryAll() {
        try {
            return dao.queryForAll();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Rows whose column equals value; the value is passed to SQLite as an argument.
     */
    protected List<T> queryWhere(String column, Object value) {
        try {
            return dao.queryBuilder().where().eq(column, new SelectArg(value)).query();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }
}
