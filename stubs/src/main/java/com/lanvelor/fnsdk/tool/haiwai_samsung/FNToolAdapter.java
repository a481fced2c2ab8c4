// Stand-in for the game SDK's Samsung store plugin (haiwai_samsung, outside code): a billing stand-in that
// answers unpaid (see StorePluginStandIn).
package com.lanvelor.fnsdk.tool.haiwai_samsung;

import com.lanvelor.fnsdk.tool.StorePluginStandIn;

public class FNToolAdapter extends StorePluginStandIn {
    public FNToolAdapter() {
        super("haiwai_samsung", "HwSMPay", "HwSMConsumePurchase");
    }

    @Override
    protected boolean supportPay() {
        return FNToolConfig.supportPay;
    }

    @Override
    protected void setSupportPay(boolean on) {
        FNToolConfig.supportPay = on;
    }
}
