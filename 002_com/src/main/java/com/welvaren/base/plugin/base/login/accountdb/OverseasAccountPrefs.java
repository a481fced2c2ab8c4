/*
 * Names the _oversea_account_ preferences file that caches OverseasAccountDataHelper's location.
 */
package com.welvaren.base.plugin.base.login.accountdb;

class OverseasAccountPrefs extends DbLocationPrefs {

	@Override
	public String getPrefsName() {
		return "_oversea_account_";
	}
}
