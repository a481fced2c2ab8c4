/*
 * Manages a second account store: an SQLite table dn with the same columns as AccountDataHelper's,
 * in a database whose location is cached in the _oversea_account_ preferences. init builds the
 * single open helper, and getDatabase opens it or returns null. The query, save and delete methods
 * take that handle and do nothing when it is null. Rows become AccountRecord objects through
 * readRecord and go back through toValues. save replaces every row for a username with one fresh
 * row.
 */
package com.welvaren.base.plugin.base.login.accountdb;

import android.Manifest;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.ActivityCompat;

import com.welvaren.base.plugin.base.init.appinfo.AppInfo;
import com.welvaren.base.plugin.base.init.config.WelvarenLocalConfig;
import com.welvaren.base.plugin.base.utils.StorageUtils;
import com.welvaren.utils.Ut;

import java.io.File;
import java.util.ArrayList;

public class OverseasAccountDataHelper {

    /**
     * Only init assigns this, and only while it is null, so the first context given wins.
     */
    private static OverseasAccountOpenHelper dbHelper = null;
    private static DbLocationPrefs prefs = new OverseasAccountPrefs();

    public static void init(Context context) {
        if (dbHelper == null) {
            dbHelper = new OverseasAccountOpenHelper(context);
        }
    }

    /**
     * Null when init has not run or opening throws; each data method below tolerates a null
     * handle.
     */
    public static SQLiteDatabase getDatabase() {
        SQLiteDatabase db = null;
        if (dbHelper == null) {
            Log.i("sdk", "#ERROR 25842: not call init for db!");
        } else {
            try {
                db = dbHelper.openDatabase();
            } catch (Exception e) {
                Log.e("sdk", "open account db failed", e);
            }
        }
        return db;
    }

    /**
     * Unlike the other helpers, this resolver is public. It derives the name the same way
     * AccountDataHelper does: a cached name, else the session id plus the same suffix, hashed,
     * trimmed to the last 25 characters and given .0. Only the preferences file that caches it
     * differs.
     */
    public static String getDbName(Context context) {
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
            Ut.logBaseI("OverSeasAccountDataHelper db name：" + dbName);
        }

        return dbName;
    }

    /**
     * A cached folder is used first. Otherwise the base folder comes from the permission and
     * storage state, the configured prefix is appended, the folder is created if missing, and the
     * result is cached.
     */
    private static String resolveDbPath(Context context) {
        String dbPath = prefs.getDbPath(context);
        if (TextUtils.isEmpty(dbPath)) {
            String pkgName = context.getPackageName();
            String path = "/data/data/" + pkgName + "/";
            String prefPath = WelvarenLocalConfig.sAccountSavedPathPrefix;
            // With runtime permissions, granted write permission and mounted external storage
            // select the external folder. A denial selects internal files storage, and a grant
            // without mounted media keeps the /data/data default. This branch calls
            // getStoragePathForDir where AccountDataHelper calls getStoragePath.
            if (Ut.needRequestPermission(context)) {
                if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        path = StorageUtils.getStoragePathForDir(context, "");
                    }
                } else
                    path = context.getFilesDir().getAbsolutePath();
            } else {
                // With no runtime permission required, mounted external storage is used directly.
                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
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
            Ut.logBaseI("OverSeasAccountDataHelper data path：" + dbPath);
        }

        return dbPath;
    }

    private static class OverseasAccountOpenHelper extends DbOpenHelper {

        public OverseasAccountOpenHelper(Context context) {
            // The path is resolved before the name because arguments run left to right; 3 is the
            // schema version.
            super(context, resolveDbPath(context), getDbName(context), null,
                    3);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTable(db);
        }

        /**
         * On any version rise the table is dropped and rebuilt empty, losing every stored account.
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
     * Reads only the current row. It returns null for a null or empty cursor or for any read
     * failure, and sets rowId only if the query selected rowid.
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
                // 获取数据
                record.accessToken = cursor
                        .getString(cursor
                                .getColumnIndex("tt"));
                record.signature = cursor
                        .getString(cursor
                                .getColumnIndex("td"));
                record.autoStr = cursor
                        .getString(cursor
                                .getColumnIndex("te"));
                record.tmpAccountFlag = cursor
                        .getString(cursor
                                .getColumnIndex("tg"));
                record.timestamp = cursor
                        .getString(cursor
                                .getColumnIndex("tm"));
                record.suid = cursor
                        .getString(cursor
                                .getColumnIndex("ta"));
                record.packageName = cursor
                        .getString(cursor
                                .getColumnIndex("tp"));
                record.username = cursor
                        .getString(cursor
                                .getColumnIndex("tu"));
            } catch (Exception e) {
                e.printStackTrace();
                record = null;
            }
        }
        return record;
    }

    /**
     * Maps every field except rowId to its column, so an insert gets a fresh rowid; record must
     * not be null.
     */
    public static ContentValues toValues(AccountRecord record) {
        ContentValues values = new ContentValues();
        values.put("tu", record.username);
        values.put("tt", record.accessToken);
        values.put("td", record.signature);
        values.put("te", record.autoStr);
        values.put("tg", record.tmpAccountFlag);
        values.put("tp", record.packageName);
        values.put("tm", record.timestamp);
        values.put("ta", record.suid);
        return values;
    }

    // 查询全部
    public static ArrayList<AccountRecord> queryAll(SQLiteDatabase db) {
        // Selecting rowid explicitly is what fills rowId, since * leaves it out. A null database
        // gives an empty list.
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

    /**
     * Returns the first row whose tu equals userId, or null. The query selects no rowid, so the
     * returned record keeps its default rowId.
     */
    public static AccountRecord findByKey(SQLiteDatabase db, String userId) {
        AccountRecord record = null;
        if (db != null) {
            Cursor cursor = db.query(
                    "dn", null,
                    "tu=?",
                    new String[] { userId }, null, null, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    record = readRecord(cursor);
                }
                cursor.close();
            }
        }
        return record;

    }

    /**
     * Existing rows for the username are deleted, then one new row is inserted. Its row id, or -1
     * on failure, is written back to record.rowId. For example, two rows for one username become
     * one row with a new rowid. A null database or record does nothing.
     */
    public static void save(SQLiteDatabase db, AccountRecord record) {
        if (db != null) {
            if (record != null) {
                Cursor cursor = db.query(
                        "dn", null,
                        "tu=?",
                        new String[] { record.username }, null, null, null);
                if (cursor != null) {
                    // The count only decides whether to delete; deleteByKey removes all matches at
                    // once.
                    int count = cursor.getCount();
                    if (count >= 1) {
                        deleteByKey(db, record.username);
                    }
                    cursor.close();
                }
                long rowId = db.insert(
                        "dn", null,
                        toValues(record));
                record.rowId = rowId;
            }
        }
    }

    // 删除
    public static void deleteByRowId(SQLiteDatabase db, String index_id) {
        // index_id is compared as text with rowid; a null database makes this a no-op.
        if (db != null) {
            db.delete("dn", "rowid=?",
                    new String[] { index_id });
        }
    }

    // 删除
    public static void deleteByKey(SQLiteDatabase db, String userId) {
        // Removes every row whose tu equals userId, so duplicates go together.
        if (db != null) {
            db.delete("dn", "tu=?",
                    new String[] { userId });
        }
    }
}
