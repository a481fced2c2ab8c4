/*
 * Keeps Google purchase orders in a local SQLite table keyed by product id, so an order can be
 * saved, read back and removed across app restarts. One shared instance comes from getInstance.
 * saveOrder turns a GoogleProduct into a row through toContentValues, queryOrder rebuilds a
 * GoogleProduct from that row, and deleteOrder removes the row. Each of these three methods
 * reopens the database and stores the handle in a shared field, which closeDatabase later closes.
 */
package com.welvaren.third.google.core.pay.core.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.welvaren.third.google.core.pay.core.model.GoogleProduct;
import com.welvaren.utils.Ut;

public class GooglePaymentDatabase extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "ss_g_p_d.db";
    private static final String TABLE = "GO";
    private static final int DATABASE_VERSION = 1;

    /**
     * Last handle taken from getWritableDatabase by saveOrder, deleteOrder or queryOrder; it is
     * the one closeDatabase closes, and it stays null until one of them runs.
     */
    private SQLiteDatabase database;

    /**
     * volatile, so the double-checked locking in getInstance cannot hand another thread a
     * half-built instance.
     */
    private volatile static GooglePaymentDatabase instance;

    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
     */
    public static GooglePaymentDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (GooglePaymentDatabase.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // creating a helper.
                if (instance == null) {
                    instance = new GooglePaymentDatabase(context);
                }
            }
        }

        return instance;
    }

    public GooglePaymentDatabase(Context context) {
        // The application context is passed so the singleton does not keep an Activity alive.
        super(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //p  productId    s  serverId     u  userId
        //r  roleId       rl roleLevel    t  token
        //d  did          c  callback     pt purchaseTime
        //k  purchaseKey  sig signature
        String sqlCreate = "CREATE TABLE IF NOT EXISTS " + TABLE + "(p text primary key on conflict replace,s text,u text,r text,rl text,t text,d text,c text,pt text,k text,sig text)";
        // Column names here must match the keys in toContentValues and the names read in
        // queryOrder. Because p is the primary key with ON CONFLICT REPLACE, saving a second order
        // for the same productId replaces the old row, so at most one order per product is kept.
        db.execSQL(sqlCreate);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void saveOrder(GoogleProduct product) {
        database = getWritableDatabase();
        ContentValues values = toContentValues(product);
        // With the replace clause, an existing row for the same p is removed and the new one
        // inserted; insert returns the new row id, or -1 on error, which reaches the failure log.
        long insertedId = database.insert(TABLE, null, values);

        if (insertedId == 1) {
            Ut.logCommonI("GooglePaymentDatabase", "Google订单插入成功，商品id：" + product.getProductId());
        } else if (insertedId > 1) {
            Ut.logCommonI("GooglePaymentDatabase", "Google订单更新成功，商品id：" + product.getProductId());
        } else {
            Ut.logBaseE("GooglePaymentDatabase", "Google订单插入失败，商品id：" + product.getProductId());
        }
    }

    public void deleteOrder(String productId) {
        database = getWritableDatabase();
        // p is the primary key, so at most one row matches: 1 means deleted and 0 means no order
        // was stored for this productId.
        long deleteRow = database.delete(TABLE, "p=?", new String[] {productId});
        if (deleteRow == 1) {
            Ut.logCommonI("GooglePaymentDatabase", "Google订单删除成功，商品id：" + productId);
        } else {
            Ut.logBaseE("GooglePaymentDatabase", "Google订单删除失败，商品id：" + productId);
        }
    }

    public GoogleProduct queryOrder(String productId) {
        GoogleProduct returnProduct = null;
        Cursor cursor = null;

        database = getWritableDatabase();
        try {
            // productId is bound as a selection argument rather than joined into the SQL text.
            cursor = database.query(TABLE, new String[] {"p", "s", "u", "r", "rl", "t", "d", "c", "pt", "k", "sig"},
                    "p=?", new String[] {productId}, null, null, null);
            String serverId, userId, roleId, roleLevel, token, did, callback, purchaseTime, purchaseKey, signature;
            // The primary key allows at most one row; with none, returnProduct stays null, which
            // the caller gets as no stored order.
            while (cursor.moveToNext()) {
                Ut.logCommonI("GooglePaymentDatabase", "Google订单查询成功，商品id：" + productId);
                serverId = cursor.getString(cursor.getColumnIndex("s"));
                userId = cursor.getString(cursor.getColumnIndex("u"));
                roleId = cursor.getString(cursor.getColumnIndex("r"));
                roleLevel = cursor.getString(cursor.getColumnIndex("rl"));
                token = cursor.getString(cursor.getColumnIndex("t"));
                did = cursor.getString(cursor.getColumnIndex("d"));
                callback = cursor.getString(cursor.getColumnIndex("c"));
                purchaseTime = cursor.getString(cursor.getColumnIndex("pt"));
                purchaseKey = cursor.getString(cursor.getColumnIndex("k"));
                signature = cursor.getString(cursor.getColumnIndex("sig"));

                // developerPayload and extraData have no columns, so they stay null on the rebuilt
                // product.
                returnProduct = new GoogleProduct(productId, serverId, userId, roleId, roleLevel, token, did, callback, purchaseTime, purchaseKey, signature);
            }
        } catch (Exception e) {
            // Any query error is only printed, and the method then returns null, just as for a
            // missing order.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return returnProduct;
    }

    /**
     * 关闭数据库连接
     */
    public void closeDatabase() {
        // Closes only the handle from the most recent call; a later saveOrder, deleteOrder or
        // queryOrder calls getWritableDatabase again rather than reusing it.
        if (database != null) {
            database.close();
        }
    }

    private ContentValues toContentValues(GoogleProduct product) {
        // Builds the row for saveOrder with one key per column created in onCreate; fields that
        // are null go in as SQL NULL.
        ContentValues values = new ContentValues();
        values.put("p", product.getProductId());
        values.put("s", product.getServerId());
        values.put("u", product.getUserId());
        values.put("r", product.getRoleId());
        values.put("rl", product.getRoleLevel());
        values.put("t", product.getToken());
        values.put("d", product.getDid());
        values.put("c", product.getCallback());
        values.put("pt", product.getPurchaseTime());
        values.put("k", product.getPurchaseKey());
        values.put("sig", product.getSignature());
        return values;
    }
}
