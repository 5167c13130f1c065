/*
 * Wraps an ORMLite Dao for one entity class. The Dao is fetched from DatabaseHelper on first use
 * and cached, then used for upserts and for clearing the table. Both write methods print
 * SQLException and return normally.
 */
package com.synetec.handscanner.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * 搜索历史表的通用操作
 */
public class BaseDao<T, ID> {
    private Dao<T, ID> dao;
    private final Class<T> clazz;
    private final Context context;

    public BaseDao(Context context, Class<T> clazz) {
        this.context = context;
        this.clazz = clazz;
    }

    /**
     * The first call looks up the Dao and caches it in the field, and later calls return that
     * instance. Throws SQLException if the lookup fails.
     */
    public Dao<T, ID> getDao() throws SQLException {
        if (dao == null) {
            dao = DatabaseHelper.getHelper(context).getDao(clazz);
        }
        return dao;
    }

    /**
     * Inserts or updates by the entity's id field, so saving an existing id overwrites that row.
     */
    public void insertOrUpdate(T model) {
        try {
            getDao().createOrUpdate(model);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void deleteAll() {
        try {
            // Deletes every row of the entity's table but keeps the table itself.
            TableUtils.clearTable(getDao().getConnectionSource(), clazz);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
