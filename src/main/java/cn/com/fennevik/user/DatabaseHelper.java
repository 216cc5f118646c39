/*
 * Opens the SQLite database through SQLiteOpenHelper, taking its name and version from a
 * BaseDatabaseCallback and forwarding create and upgrade events to it; the callback constructor
 * then calls onOpen itself.
 */
package cn.com.fennevik.user;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.com.fennevik.callback.DatabaseCallback;

public class DatabaseHelper extends SQLiteOpenHelper {
	private BaseDatabaseCallback callback;
	
	public DatabaseHelper(Context context, SQLiteDatabase.CursorFactory factory,
			DatabaseCallback databaseCallback) {
		this(context, ((BaseDatabaseCallback)databaseCallback).databaseName,
				factory,
				((BaseDatabaseCallback)databaseCallback).version);
		// Must be set before getReadableDatabase, which may run onCreate or onUpgrade; both check
		// callback, so a later assignment would skip schema setup.
		callback = (BaseDatabaseCallback) databaseCallback;
		SQLiteDatabase db = getReadableDatabase();
		callback.onOpen(db);
	}
	
	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory,
			int version) {
		super(context, name, factory, version);
	}
	
	@Override
	public void onCreate(SQLiteDatabase db) {
		if (callback != null) {
			callback.onCreate(db);
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		if (callback != null) {
			callback.onUpgrade(db, oldVersion, newVersion);
		}
	}
}
