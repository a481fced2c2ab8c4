// Stand-in for the AIHelp customer-service library (net.aihelp): AIHelpEntry only probes that this
// class is present; the game SDK's support tool (com.lanvelor.fnsdk.tool.aihelp) does the work.
package net.aihelp.init;

public class AIHelpSupport {
}
