/*
 * Abstract DatabaseCallback carrying a database file name, a schema version defaulting to 1, and a
 * database handle field.
 */
package cn.com.fennevik.user;

import android.database.sqlite.SQLiteDatabase;

import cn.com.fennevik.callback.DatabaseCallback;

public abstract class BaseDatabaseCallback implements DatabaseCallback {
	public int version = 1;
	public String databaseName = "fennevik.db";
	public SQLiteDatabase database;
}
