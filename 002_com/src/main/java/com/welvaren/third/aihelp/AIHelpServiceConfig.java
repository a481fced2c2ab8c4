/*
 * Describes the AIHelp SDK entry by registering one function, funService, and copying whether it
 * is enabled into a volatile flag on each refreshState call.
 */
package com.welvaren.third.aihelp;

import com.welvaren.third.state.SdkInfo;

public class AIHelpServiceConfig extends SdkInfo {

    public volatile boolean funServiceEnabled;
    
    public AIHelpServiceConfig(String providerId, String id, boolean hasPlugin) {
        super(providerId, id, hasPlugin);
        addFuncs(new String[]{"funService"});
    }

    @Override
    public void refreshState() {
        funServiceEnabled = hasFunc("funService");
    }
}
