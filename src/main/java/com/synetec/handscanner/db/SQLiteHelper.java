/*
 * Plain SQLiteOpenHelper for carhelp.db with a single table, t_user, that holds user rows in text
 * columns. Any version increase drops t_user and creates it again empty.
 */
package com.synetec.handscanner.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SQLiteHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "carhelp.db";
	/**
	 * Raising this number makes onUpgrade discard every stored user row on the next open.
	 */
	private static final int DATABASE_VERSION = 13;

	// 车主
	public static final String CAR_USER = "t_user";
	/**
	 * Every column except the autoincrement id is varchar, so all user values are stored as text.
	 */
	private static final String CREATE_CARHELP_CARUSER = "create table "
			+ CAR_USER + "(" + "id integer primary key autoincrement,"
			+ "userid varchar,username varchar,code varchar,"
			+ "password varchar,supperuserpassword varchar,rentid varchar,"
			+ "rentname varchar,chainname varchar,ismain varchar,"
			+ "secretkey varchar,loginflag varchar,secretkeyflag varchar,"
			+ "begindate varchar,enddate varchar,chainid varchar,isoa varchar,"
			+ "xpartscompanyid varchar,systemflag varchar,"
			+ "systemtypeid varchar,isselectallcustomer varchar,"
			+ "sessionflag varchar,usernumber varchar,"
			+ "chaintypeid varchar,suggestisenter varchar,"
			+ "orderdetailorderby varchar,ismac varchar,"
			+ "userismac varchar,isgroupproduct varchar,"
			+ "datecenterId varchar,ClearShelf varchar," +
					"appversion varchar,iserp varchar,isadmin varchar,expireTime varchar," +
					"logintoken varchar,level varchar,issystem varchar," +
					"mobile varchar,userToken varchar," +
					"servicesname varchar,servicename varchar," +
					"servicetel varchar" + ")";
	/**
	 * The if exists clause keeps the drop from failing when the table is absent.
	 */
	public static final String DROP_User = "drop table if exists " + CAR_USER;

	
	public SQLiteHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_CARHELP_CARUSER);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// SQLiteOpenHelper calls onUpgrade only when the stored version is lower, so this check
		// holds whenever the method runs.
		if (newVersion > oldVersion) {
			db.execSQL(DROP_User);
			onCreate(db);
		}
	}

}
