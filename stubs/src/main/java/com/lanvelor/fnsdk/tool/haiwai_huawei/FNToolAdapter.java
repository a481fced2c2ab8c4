// Stand-in for the game SDK's Huawei store plugin, its pay part (haiwai_huawei, outside code; the
// sign-in part is FNHWHuaweiAdapter): a billing stand-in that answers unpaid (see StorePluginStandIn).
package com.lanvelor.fnsdk.tool.haiwai_huawei;

import com.lanvelor.fnsdk.tool.StorePluginStandIn;

public class FNToolAdapter extends StorePluginStandIn {
    public FNToolAdapter() {
        super("haiwai_huawei", "HwHuaweiPay", "HwHuaweiConsumePurchase");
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
