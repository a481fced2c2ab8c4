/*
 * Keeps account rows in an SQLite table named dn, in a database whose folder and file name are
 * worked out once and cached in the _old_account_ preferences. init must run first to build the
 * single open helper. getDatabase then opens it or returns null, and callers pass that handle to
 * queryAll or deleteRecord, which do nothing when it is null. readRecord turns the row a cursor
 * points at into an AccountRecord.
 */
package com.welvaren.base.plugin.base.login.accountdb;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.utils.StorageUtils;
import com.welvaren.utils.Ut;

import java.io.File;
import java.util.ArrayList;

public class AccountDataHelper {
	/**
	 * Only init assigns this, and only while it is null, so the first context given wins and later
	 * init calls have no effect.
	 */
	private static AccountOpenHelper dbHelper = null;
	/**
	 * Caches the resolved folder and name, so later launches reuse the same database location.
	 */
	private static DbLocationPrefs prefs = new OldAccountPrefs();

	public static void init(Context context) {
		if (dbHelper == null) {
			dbHelper = new AccountOpenHelper(context);
		}
	}

	/**
	 * Returns null both when init has not run and when opening throws, so every caller must check
	 * the result.
	 */
	public static SQLiteDatabase getDatabase() {
		SQLiteDatabase db = null;
		if (dbHelper == null) {
			Log.i("sdk", "#ERROR 25842: not call init for db!");
		} else {
			try {
				db = dbHelper.openDatabase();
			} catch (Exception e) {
				Log.e("sdk", "#ERROR 25843: openOrCreatDatabaseFail!", e);
			}
		}
		return db;
	}

	/**
	 * A cached name is returned as is. Otherwise the session id plus a fixed suffix is hashed, cut
	 * to its last 25 characters when longer, and given a .0 ending. For a 32-character digest this
	 * keeps characters 8 to 32 and yields a 27-character name. The result is stored, so later
	 * launches reuse it even if the session id changes.
	 */
	private static String resolveDbName(Context context) {
		String dbName = prefs.getDbName(context);

		if (TextUtils.isEmpty(dbName)) {
			String id = AppInfo.getInstance().getSessionId();
			String data = id + "8c";
			String name = "" + Ut.md5(data);
			if (name.length() > 25) {
				name = name.substring(name.length() - 25);
			}

			dbName = name + ".0";
			prefs.setDbName(context, dbName);
			Ut.logBaseI("AccountDataHelper getDBName:" + dbName);
		}

		return dbName;
	}

	/**
	 * A cached folder is returned as is. Otherwise a base folder is picked from the permission and
	 * storage state, the fixed subfolder is appended, the folder is created if missing, and the
	 * result is cached.
	 */
	private static String resolveDbPath(Context context) {
		String dbPath = prefs.getDbPath(context);
		if(TextUtils.isEmpty(dbPath)){
			String pkgName = context.getPackageName();
			String path = "/data/data/" + pkgName + "/";
			String prefPath = "/welvaren/bin/";

			// With runtime permissions, granted write permission plus writable external storage
			// selects the external path. A denied permission falls back to internal files storage.
			// A granted permission without writable storage keeps the /data/data default.
			if (Ut.needRequestPermission(context)) {
				if (Ut.hasPermissions(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
					if (Ut.isExternalStorageWritable()) {
						path = StorageUtils.getStoragePath(context);
					}
				}else {
					path = context.getFilesDir().getAbsolutePath();
				}
			} else {
				// Without runtime permission rules, external storage is used whenever it is
				// writable; otherwise the default stays.
				if (Ut.isExternalStorageWritable()) {
					path = StorageUtils.getStoragePathForDir(context, "");
				}
			}
			path = path + prefPath;

			File f = new File(path);
			if (!f.exists()) {
				f.mkdirs();
			}
			dbPath = path;
			prefs.setDbPath(context, dbPath);
			Ut.logBaseI("AccountDataHelper getDBPath" + dbPath);
		}
		
		return dbPath;
	}

	private static class AccountOpenHelper extends DbOpenHelper {

		public AccountOpenHelper(Context context) {
			// Java evaluates arguments left to right, so the path is resolved and cached before
			// the name; 3 is the schema version.
			super(context, resolveDbPath(context), resolveDbName(context), null, 3);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			createTable(db);
		}

		/**
		 * Any version rise drops dn and recreates it empty, so all stored accounts are lost.
		 */
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
			dropTable(db);
			onCreate(db);
		}
	}

	private static void createTable(SQLiteDatabase db) {
		String sql = "CREATE TABLE IF NOT EXISTS dn(tt text,td text,te text,tg text,tm text,ta text,tp text,tu text)";
		db.execSQL(sql);
	}

	private static void dropTable(SQLiteDatabase db) {
		String sql = "DROP TABLE IF EXISTS dn";
		db.execSQL(sql);
	}

	/**
	 * Reads the row the cursor already points at, so callers must position it first. A null or
	 * empty cursor gives null, and rowId is filled only when the query selected rowid. If reading
	 * any column throws, the partial record is dropped and null is returned.
	 */
	public static AccountRecord readRecord(Cursor cursor) {
		AccountRecord record = null;
		if (null != cursor && 0 != cursor.getCount()) {
			try {
				record = new AccountRecord();
				int rowIdIndex = cursor.getColumnIndex("rowid");
				if (rowIdIndex >= 0) {
					record.rowId = cursor.getLong(rowIdIndex);
				}
				record.accessToken = cursor.getString(cursor.getColumnIndex("tt"));
				record.signature = cursor.getString(cursor.getColumnIndex("td"));
				record.autoStr = cursor.getString(cursor.getColumnIndex("te"));
				record.tmpAccountFlag = cursor.getString(cursor.getColumnIndex("tg"));
				record.timestamp = cursor.getString(cursor.getColumnIndex("tm"));
				record.suid = cursor.getString(cursor.getColumnIndex("ta"));
				record.packageName = cursor.getString(cursor.getColumnIndex("tp"));
				record.username = cursor.getString(cursor.getColumnIndex("tu"));
			} catch (Exception e) {
				e.printStackTrace();
				record = null;
			}
		}
		return record;
	}

	// 查询全部
	public static ArrayList<AccountRecord> queryAll(SQLiteDatabase db) {
		// Selects rowid explicitly because * leaves it out, so each record gets its row id. Rows
		// that readRecord rejects are skipped, and a null database yields an empty list.
		ArrayList<AccountRecord> list = new ArrayList<AccountRecord>();
		if (db != null) {
			Cursor cursor = db.rawQuery("select rowid, * from dn", null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					AccountRecord record = readRecord(cursor);
					if (record != null) {
						list.add(record);
					}
				}
				cursor.close();
			}
		}

		return list;
	}

	// 删除
	public static void deleteRecord(SQLiteDatabase db, String index_id) {
		// index_id is matched as text against rowid; a null database makes this a no-op.
		if (db != null) {
			db.delete("dn", "rowid=?", new String[] { index_id });
		}
	}
}
