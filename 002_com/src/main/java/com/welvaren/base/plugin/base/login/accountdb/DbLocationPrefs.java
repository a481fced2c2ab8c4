/*
 * Stores a database folder path and file name in a private SharedPreferences file whose name each
 * subclass supplies, so each helper keeps its own cached location. The getters return null when
 * nothing is stored, and the setters ignore null or empty values.
 */
package com.welvaren.base.plugin.base.login.accountdb;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public abstract class DbLocationPrefs {

	public abstract String getPrefsName();

	public String getDbPath(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		return prefs.getString("_db_path_", null);
	}

	/**
	 * Saved with apply, which returns before the disk write finishes.
	 */
	public void setDbPath(Context context, String dbPath) {
		if (!TextUtils.isEmpty(dbPath)) {
			SharedPreferences.Editor e = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit();
			e.putString("_db_path_", dbPath);
			e.apply();
		}
	}

	public String getDbName(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE);
		return prefs.getString("_db_name_", null);
	}

	/**
	 * Saved with commit, which blocks until written, unlike the path setter.
	 */
	public void setDbName(Context context, String dbName) {
		if (!TextUtils.isEmpty(dbName)) {
			SharedPreferences.Editor e = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE).edit();
			e.putString("_db_name_", dbName);
			e.commit();
		}
	}
}
