/*
 * ORMLite helper for the qpy.db SQLite file, which holds eight search-history tables and is shared
 * as one instance obtained through getHelper. onCreate creates all eight tables. onUpgrade drops
 * all eight and calls onCreate, so a version change empties every table.
 */
package com.synetec.handscanner.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {

	private Context mContext;
	/**
	 * Shared by all callers of getHelper and created lazily on the first call.
	 */
	private static DatabaseHelper instance;
	/**
	 * 单例获取该Helper
	 *
	 * @param context
	 * @return
	 */
	public static DatabaseHelper getHelper(Context context) {
		synchronized (DatabaseHelper.class) {
			// The application context is stored so that the long-lived instance keeps no reference
			// to an activity.
			context = context.getApplicationContext();
			if (instance == null) {
				synchronized (DatabaseHelper.class) {
					if (instance == null)
						instance = new DatabaseHelper(context);
				}
			}
		}

		return instance;
	}

	private DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		mContext = context;
	}
	/**
	 * Raising the version below triggers onUpgrade on existing installs, which erases all stored
	 * search history.
	 */
	private static final String DATABASE_NAME = "qpy.db";
	// any time you make changes to your database objects, you may have to
	// increase the database version
	private static final int DATABASE_VERSION = 1;

	@Override
	public void onUpgrade(SQLiteDatabase db, ConnectionSource connectionSource, int oldVersion, int newVersion) {
		try {
			// The true argument tells ORMLite to ignore errors, so a missing table does not stop
			// the remaining drops.
			TableUtils.dropTable(connectionSource, KeHuSearch.class,true);
			TableUtils.dropTable(connectionSource, WuLiuSearch.class,true);
            TableUtils.dropTable(connectionSource, PeiNameSearch.class,true);
            TableUtils.dropTable(connectionSource, CheNameSearch.class,true);
            TableUtils.dropTable(connectionSource, ChanDiSearch.class,true);
            TableUtils.dropTable(connectionSource, ChangKuSearch.class,true);
            TableUtils.dropTable(connectionSource, GongSearch.class,true);
            TableUtils.dropTable(connectionSource, LianMengSearch.class,true);
			onCreate(db, connectionSource);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
		try {
			// Each createTable throws if its table already exists, and the catch then skips every
			// later table in this list.
			TableUtils.createTable(connectionSource, KeHuSearch.class);
			TableUtils.createTable(connectionSource, WuLiuSearch.class);
            TableUtils.createTable(connectionSource, PeiNameSearch.class);
            TableUtils.createTable(connectionSource, CheNameSearch.class);
            TableUtils.createTable(connectionSource, ChanDiSearch.class);
            TableUtils.createTable(connectionSource, ChangKuSearch.class);
            TableUtils.createTable(connectionSource, GongSearch.class);
            TableUtils.createTable(connectionSource, LianMengSearch.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
}
