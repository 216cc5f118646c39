/*
 * Defines the SQLite schema of eight tables holding server data and login details. On upgrade it
 * drops every listed table and recreates it through onCreate. Each time the database opens, it is
 * stored in the inherited database field.
 */
package cn.com.fennevik.user;

import android.database.sqlite.SQLiteDatabase;

/**
 * 数据库配置：建表、升级，并保存打开的数据库供DataStore使用
 */
public class DatabaseConfig extends BaseDatabaseCallback {

	/**
	 * Must list every table onCreate creates. A table missing here would survive an upgrade and
	 * make the recreate fail with "table already exists".
	 */
	private static final String[] TABLES = { "CertificateType", "BrandType", "MotoModels", "User",
			"UserDetail", "UserInfo", "LimitArea", "AreaList" };

	public DatabaseConfig(String databaseName, int version) {
		this.databaseName = databaseName;
		this.version = version;
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("create table CertificateType(id text,mingcheng text)");
		db.execSQL("create table BrandType(id text,mingcheng text)");
		db.execSQL("create table MotoModels(id text,pinpaiid text,mingcheng text)");
		db.execSQL("create table User(myid text,account text,realname text,pwd text,leixing text)");
		// SQLite gives varchar(n) columns text affinity and does not enforce the length.
		db.execSQL("create table UserDetail(myid varchar(25),account varchar(50),"
				+ "realname varchar(150),xingbie varchar(25),avatar varchar(100))");
		db.execSQL("create table UserInfo(myid text,jifen text,dengji text,zonglicheng text,"
				+ "zongshijian text,pingjunshudu text,dengjimingcheng text)");
		db.execSQL("create table LimitArea(citycode text,leixing text,latlng text,starttime text,endtime text)");
		db.execSQL("create table AreaList(id text,pid text,name text)");
	}

	/**
	 * 表中只有从服务器取得的数据和登录信息，升级时删表重建
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// "if exists" keeps the drop from failing on a table an older version never created.
		for (String table : TABLES) {
			db.execSQL("drop table if exists " + table);
		}
		// The tables come back empty, so their data has to be fetched again and the user logged in
		// again.
		onCreate(db);
	}

	@Override
	public void onOpen(SQLiteDatabase db) {
		// Runs each time the database is opened.
		database = db;
	}
}
