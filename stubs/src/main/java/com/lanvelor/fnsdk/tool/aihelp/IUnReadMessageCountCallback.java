// Stand-in for the game SDK's AIHelp support tool: the unread-message callback AIHelpEntry hands
// in by reflection.
package com.lanvelor.fnsdk.tool.aihelp;

public interface IUnReadMessageCountCallback {
    void onMessageCount(int count);
}
