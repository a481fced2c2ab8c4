// Stand-in for the game SDK's ONE store store plugin (haiwai_onestore, outside code): a billing stand-in that
// answers unpaid (see StorePluginStandIn).
package com.lanvelor.fnsdk.tool.haiwai_onestore;

import com.lanvelor.fnsdk.tool.StorePluginStandIn;

public class FNToolAdapter extends StorePluginStandIn {
    public FNToolAdapter() {
        super("haiwai_onestore", "HwOneStorePay", null);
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
