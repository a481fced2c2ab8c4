/*
 * Names the _old_account_ preferences file that caches AccountDataHelper's location.
 */
package com.welvaren.base.plugin.base.login.accountdb;

class OldAccountPrefs extends DbLocationPrefs {

	@Override
	public String getPrefsName() {

		return "_old_account_";
	}
}
