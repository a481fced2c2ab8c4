/*
 * Exposes OneStore in-app purchase through a lazily created singleton. It forwards listener setup,
 * payment, the order URL and common parameters to a single OneStorePurchaseImpl. Each forward is
 * skipped unless isUsePurchase reports both the SDK and its purchase function enabled. The
 * BaseEntry hooks init, release and onActivityResult do nothing here.
 */
package com.welvaren.third.onestore;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.welvaren.third.base.BaseProduct;
import com.welvaren.third.base.BaseEntry;
import com.welvaren.third.base.interfaces.ILibrary;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.huawei.HuaWeiEntry;
import com.welvaren.third.onestore.core.OneStorePurchaseImpl;

import java.util.Map;

public class OneStoreEntry extends BaseEntry{

    private static OneStoreEntry instance;

    /**
     * The field is declared as ILibrary, so each forwarding method casts it back to
     * OneStorePurchaseImpl to reach the purchase-specific calls.
     */
    private final ILibrary purchaseImpl = new OneStorePurchaseImpl();

    public static OneStoreEntry getInstance(){
        if(instance == null){
            synchronized (HuaWeiEntry.class){
                if(instance == null){
                    instance = new OneStoreEntry();
                }
            }
        }
        
        return instance;
    }

    private OneStoreEntry(){
    }

    @Override
    public void init(Context context) {

    }

    @Override
    public boolean hasLibs() {
        return true;
    }

    @Override
    public void release() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data, Callback callback) {

    }

    public void setPayListener(Activity activity){
        if(isUsePurchase()){
            ((OneStorePurchaseImpl)purchaseImpl).setPayListener(activity);
        }
    }

    public void pay(Context context, BaseProduct product) {
        if(isUsePurchase()){
            ((OneStorePurchaseImpl)purchaseImpl).pay(context,product);
        }
    }
    public void setOrderUrl(String orderUrl) {
        if(isUsePurchase()){
            ((OneStorePurchaseImpl)purchaseImpl).setOrderUrl(orderUrl);
        }
    }

    public void setCommonParams(Map<String, String> params) {
        if(isUsePurchase()){
            ((OneStorePurchaseImpl)purchaseImpl).setCommonParams(params);
        }
    }

    public boolean isUsePurchase(){
        // sdkInfo must be set and be a OneStoreSdkState before any forwarding method runs, and
        // usePurchase reflects the function list as of the last refreshState.
        return sdkInfo.useSdk && ((OneStoreSdkState)sdkInfo).usePurchase;
    }
}
