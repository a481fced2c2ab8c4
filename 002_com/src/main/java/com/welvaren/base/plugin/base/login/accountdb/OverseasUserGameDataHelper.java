/*
 * Stores a username and server id per pair of suid and game id in an SQLite table ug, in a
 * database whose location is cached in the _game_data_ preferences. init builds the single open
 * helper, and getDatabase opens it or returns null. findByKeys, save and deleteByKeys take that
 * handle and do nothing when it is null. Rows become ServerLoginInfo objects through readRecord
 * and go back through toValues. save updates a single match in place but replaces duplicates with
 * one fresh row.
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

public class OverseasUserGameDataHelper {

    /**
     * Only init assigns this, and only while it is null, so the first context given wins.
     */
    private static OverseasUserGameOpenHelper dbHelper = null;
    private static DbLocationPrefs prefs = new GameDataPrefs();

    public static void init(Context context) {
        if (dbHelper == null) {
            dbHelper = new OverseasUserGameOpenHelper(context);
        }
    }

    /**
     * Null when init has not run or opening throws; callers must check before use.
     */
    public static SQLiteDatabase getDatabase() {
        SQLiteDatabase db = null;
        if (dbHelper == null) {
            Log.i("sdk", "#ERROR 25842: not call init for db!");
        } else {
            try {
                db = dbHelper.openDatabase();
            } catch (Exception e) {
                Log.e("sdk", "open game data db failed", e);
            }
        }
        return db;
    }

    /**
     * Uses the same scheme as the account helpers but a different fixed suffix, so the hashed
     * input differs from theirs. A 32-character digest keeps its last 25 characters and gains .0,
     * giving 27 characters. The result is cached so it survives session id changes.
     */
    private static String resolveDbName(Context context) {
        String dbName = prefs.getDbName(context);
        if (TextUtils.isEmpty(dbName)) {
            String id = AppInfo.getInstance().getSessionId();
            String data = id + "osg";
            String name = "" + Ut.md5(data);
            if (name.length() > 25) {
                name = name.substring(name.length() - 25);
            }
            dbName = name + ".0";
            prefs.setDbName(context, dbName);
            Ut.logBaseI("OverSeasUserGameDataHelper getDBName:" + dbName);
        }

        return dbName;
    }

    /**
     * Uses the same configured prefix as OverseasAccountDataHelper, so both databases can resolve
     * to one folder, told apart by file name. The result is cached after the folder is created.
     */
    private static String resolveDbPath(Context context) {
        String dbPath = prefs.getDbPath(context);
        if (TextUtils.isEmpty(dbPath)) {
            String pkgName = context.getPackageName();
            String path = "/data/data/" + pkgName + "/";
            String prefPath = WelvarenLocalConfig.sAccountSavedPathPrefix;
            // A granted write permission with mounted media selects external storage, and a denial
            // selects internal files storage. A grant without mounted media keeps the /data/data
            // default.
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
            Ut.logBaseI("OverSeasUserGameDataHelper getDBPath:" + dbPath);
        }

        return dbPath;
    }

    private static class OverseasUserGameOpenHelper extends DbOpenHelper {

        public OverseasUserGameOpenHelper(Context context) {
            // Version 1, so onUpgrade runs only once a higher number is passed here.
            super(context, resolveDbPath(context), resolveDbName(context), null,
                    1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTable(db);
        }

        /**
         * A version rise drops ug and rebuilds it empty, discarding all saved server choices.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldV, int newV) {
            dropTable(db);
            onCreate(db);
        }
    }

    /**
     * td holds suid, tg the game id, ts the server id and tu the username, matching readRecord and
     * toValues.
     */
    private static void createTable(SQLiteDatabase db) {
        String sql = "CREATE TABLE IF NOT EXISTS ug(td text,tg text,ts text,tu text)";
        db.execSQL(sql);
    }

    private static void dropTable(SQLiteDatabase db) {
        String sql = "DROP TABLE IF EXISTS ug";
        db.execSQL(sql);
    }

    /**
     * No rowid is read here, so records read back keep a default rowId. It returns null for a null
     * or empty cursor or for any read failure.
     */
    public static ServerLoginInfo readRecord(Cursor cursor) {
        ServerLoginInfo record = null;
        if (null != cursor && 0 != cursor.getCount()) {
            try {
                record = new ServerLoginInfo();
                // 获取数据
                record.suid = cursor
                        .getString(cursor
                                .getColumnIndex("td"));
                record.username = cursor
                        .getString(cursor
                                .getColumnIndex("tu"));
                record.gameId = cursor
                        .getString(cursor
                                .getColumnIndex("tg"));
                record.serverId = cursor
                        .getString(cursor
                                .getColumnIndex("ts"));
            } catch (Exception e) {
                e.printStackTrace();
                record = null;
            }
        }
        return record;
    }

    /**
     * Leaves out rowId, so an insert gets a fresh rowid; record must not be null.
     */
    public static ContentValues toValues(ServerLoginInfo record) {
        ContentValues values = new ContentValues();
        values.put("tu", record.username);
        values.put("td", record.suid);
        values.put("tg", record.gameId);
        values.put("ts", record.serverId);
        return values;
    }

    /**
     * deviceId is matched against td, the column save fills from suid, and gameId against tg. It
     * returns the first match or null.
     */
    public static ServerLoginInfo findByKeys(SQLiteDatabase db, String deviceId, String gameId) {
        ServerLoginInfo record = null;
        if (db != null) {
            Cursor cursor = db.query(
                    "ug",
                    null,
                    "td=? and tg=?",
                    new String[]{deviceId, gameId}, null, null, null);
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
     * Keyed on suid and gameId. Zero matches insert a row and set rowId. One match is updated in
     * place, leaving rowId unchanged. More than one match are all deleted and one row inserted, so
     * three rows for the same pair end as one new row.
     */
    public static void save(SQLiteDatabase db, ServerLoginInfo record) {
        if (db != null) {
            if (record != null) {
                String keys[] = new String[] { record.suid, record.gameId };
                boolean updated = false;
                Cursor cursor = db.query("ug", null,
                        "td=? and tg=?",
                        keys, null, null, null);
                if (cursor != null) {
                    int count = cursor.getCount();
                    if (count > 1) {
                        // 有多条记录时删除后重新插入
                        deleteByKeys(db, record.suid, record.gameId);
                    } else if (count == 1) {
                        // updated is set only after a successful move, so if the move fails the
                        // insert below still runs.
                        if (cursor.moveToFirst()) {
                            db.update("ug",
                                    toValues(record),
                                    "td=? and tg=?",
                                    keys);
                            updated = true;
                        }
                    }
                    cursor.close();
                }
                // Runs for zero matches and after duplicates were deleted. insert returns -1 on
                // failure, and that value is stored too.
                if (!updated) {
                    long rowId = db.insert(
                            "ug", null,
                            toValues(record));
                    record.rowId = rowId;
                }
            }
        }
    }

    // 删除
    public static void deleteByKeys(SQLiteDatabase db, String deviceId, String gameId) {
        // Removes every row for the pair; a null database makes this a no-op.
        if (db != null) {
            db.delete("ug",
                    "td=? and tg=?",
                    new String[] { deviceId, gameId });
        }
    }
}
