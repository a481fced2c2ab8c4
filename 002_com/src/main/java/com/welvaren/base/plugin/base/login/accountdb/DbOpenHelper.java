package com.welvaren.base.plugin.base.login.accountdb;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * 与 SQLiteOpenHelper 相同的建表/升级流程，但数据库文件放在指定目录下。
 * 每次 openDatabase 都打开一个新连接，调用方用完后自行 close。
 */
public abstract class DbOpenHelper {
	private final Context mContext;
	private final String mDbPath;
	private final String mDbName;
	private final SQLiteDatabase.CursorFactory mFactory;
	private final int mVersion;

	public DbOpenHelper(Context context, String dbPath, String dbName,
			SQLiteDatabase.CursorFactory factory, int version) {
		mContext = context;
		mDbPath = dbPath;
		mDbName = dbName;
		mFactory = factory;
		mVersion = version;
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

	public synchronized SQLiteDatabase openDatabase() {
		File dir = mDbPath == null ? mContext.getFilesDir() : new File(mDbPath);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(new File(dir, mDbName), mFactory);
		int version = db.getVersion();
		if (version != mVersion) {
			db.beginTransaction();
			try {
				if (version == 0) {
					onCreate(db);
				} else {
					onUpgrade(db, version, mVersion);
				}
				db.setVersion(mVersion);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		}
		return db;
	}
}
