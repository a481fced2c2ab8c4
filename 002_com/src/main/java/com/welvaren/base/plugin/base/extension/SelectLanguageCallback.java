/*
 * Callback handed to FNThirdSdkFactory.selectLanguage. Its handler takes no action, so
 * BaseExtensionAdapter.selectLanguage does not depend on the factory's reply.
 */
package com.welvaren.base.plugin.base.extension;

import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkCallback;
import com.lanvelor.common.thrid_sdk_factory.FNThirdSdkParams;

class SelectLanguageCallback implements FNThirdSdkCallback {
    final BaseExtensionAdapter adapter;

    SelectLanguageCallback(BaseExtensionAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCallback(int i, String s, FNThirdSdkParams fnThirdSdkParams) {

    }
}
