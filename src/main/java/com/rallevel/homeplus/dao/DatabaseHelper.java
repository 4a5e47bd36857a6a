/*
 * Creates and upgrades the app's SQLite file through ORMLite, with one table per entity class in
 * TABLES. onCreate makes the tables in array order. onUpgrade drops each one, ignoring missing
 * ones, and then calls onCreate, so any version change discards every stored row and rebuilds the
 * schema empty.
 */
package com.rallevel.homeplus.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;
import com.rallevel.homeplus.entity.gift.HotTagsEntity;
import com.rallevel.homeplus.entity.house.ActivityEntity;
import com.rallevel.homeplus.entity.others.CityEntity;
import com.rallevel.homeplus.entity.others.FlexValuesEntity;
import com.rallevel.homeplus.entity.others.GiftFlexValuesEntity;
import com.rallevel.homeplus.entity.others.HouseFlexValuesEntity;

import java.sql.SQLException;

/**
 * The app's local database: cities, the three flex value sets, activity popups and search history.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "homeplus.db";
    /**
     * Raising this makes onUpgrade run on the next open, which clears every table listed in
     * TABLES.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * A class added here gets its table on a fresh install. Existing installs only get it after
     * DATABASE_VERSION is raised, because onCreate runs once per database file.
     */
    private static final Class<?>[] TABLES = {CityEntity.class, FlexValuesEntity.class,
            GiftFlexValuesEntity.class, HouseFlexValuesEntity.class, ActivityEntity.class, HotTagsEntity.class};

    public DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTable(connectionSource, table);
            }
        } catch (SQLException e) {
            // Rethrown unchecked, since the overridden method cannot declare SQLException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                // The true argument makes TableUtils ignore errors, so a table missing from an
                // older file does not stop the loop.
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
        // Rebuilds every table once all of them have been dropped.
        onCreate(database, connectionSource);
    }
}
