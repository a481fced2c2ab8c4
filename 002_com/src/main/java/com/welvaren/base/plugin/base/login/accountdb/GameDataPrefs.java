/*
 * Names the _game_data_ preferences file used by the game data helper.
 */
package com.welvaren.base.plugin.base.login.accountdb;

class GameDataPrefs extends DbLocationPrefs {

	@Override
	public String getPrefsName() {
		return "_game_data_";
	}
}
