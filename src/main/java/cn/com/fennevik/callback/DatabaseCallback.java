/*
 * Lifecycle hooks a database helper forwards when its SQLite database is created, upgraded or
 * opened.
 */
package cn.com.fennevik.callback;

import android.database.sqlite.SQLiteDatabase;

public interface DatabaseCallback {
	void onCreate(SQLiteDatabase db);
	void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);
	void onOpen(SQLiteDatabase db);
}
