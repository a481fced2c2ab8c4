/*
 * Runs in-app purchases through the Play Billing client. It creates and connects the client,
 * clears any purchased-but-unconsumed items before starting a new purchase, and launches the
 * billing flow. Each returned purchase has its signature verified, is reported to the order server
 * over HTTP, and is consumed once the server answers with code "0". startPurchase (mode "0")
 * checks for leftover purchases and either replenishes them or opens the payment sheet, while init
 * and replenish (mode "1") only reconcile or look up products. queryOrder must run first because
 * it is the only place billingClient is built, and shared fields such as context, order, orderId,
 * listener, mode and state carry data between the asynchronous callbacks.
 */
package com.welvaren.third.google.core.pay.core;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.welvaren.third.callback.Callback;
import com.welvaren.third.google.core.pay.GooglePayManager;
import com.welvaren.third.google.core.pay.core.db.GooglePaymentDatabase;
import com.welvaren.third.google.core.pay.core.model.GoogleProduct;
import com.welvaren.third.google.core.pay.core.util.SignatureUtil;
import com.welvaren.third.google.core.pay.core.util.SignatureVerifier;
import com.welvaren.third.data.ThirdPartyResult;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpCallback;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.error.ErrorCodeException;
import com.welvaren.utils.http.request.Request;
import com.welvaren.utils.http.request.Response;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Keeps one BillingClient per instance. destroy releases it and clears context, after which
 * queryOrder must be called again before any purchase can start.
 */
public class SsjjHaiWaiGooglePayVersion3 extends GooglePayBase {
    /**
     * Last pay state recorded by setState; volatile since it is written from asynchronous billing
     * and HTTP callbacks.
     */
    private volatile PayState state = PayState.STATE_UNKNOWN;
    /**
     * 是否补单，0:不是，1：是
     */
    volatile String mode = "1";

    /**
     * Built only in queryOrder and set back to null in destroy. While it is null, startPurchase,
     * connect and replenish return early.
     */
    BillingClient billingClient = null;

    /**
     * 链接回调
     */
    interface IConnectCallback {
        /**
         * 成功
         */
        void onSuccess();

        /**
         * Called when setup finishes with a non-OK response; a later service disconnection does
         * not call it.
         */
        void onFailed();
    }

    /**
     * 更新billing的监听
     */
    private class UpdatePurchaseListener implements PurchasesUpdatedListener {
        /**
         * Receives the outcome of launchBillingFlow. OK with a purchase list moves to
         * client-success and hands the purchases to handlePurchases. A user cancel records the
         * cancel state. Any other code, or OK with a null list, records client failure, which
         * setState reports to listener with code 1.
         */
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
            if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK
                    && purchases != null) {
                setState(PayState.STATE_ORDER_CLIENT_SUCCESSFUL);
                handlePurchases(purchases);
                Ut.logBaseI("SsjjGoogle", "onPurchasesUpdated() - purchase successful");
            } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                setState(PayState.STATE_ORDER_CLIENT_CANCEL);
                Ut.logBaseI("SsjjGoogle", "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
                // Sets lastCallTime to five seconds before the current time instead of to now,
                // e.g. a current time of 100000 ms stores 95000.
                lastCallTime = System.currentTimeMillis()-5 * 1000;
            } else {
                setState(PayState.STATE_ORDER_CLIENT_UNSUCCESSFUL);
                Ut.logBaseI("SsjjGoogle", "onPurchasesUpdated() got unknown resultCode: " + billingResult.getResponseCode());
            }
        }
    }

    /**
     * Handles the result of requestObtainSku for purchases that have no Play order id. A returned
     * Purchase is consumed, and if the consume succeeds while mode is "0" (a startPurchase run),
     * launchPurchase goes on with the product the user asked for. Any result that is not a
     * Purchase is ignored.
     */
    private final ObtainCallback obtainCallback = new ObtainCallback() {
        @Override
        public void obtainSuc(Object purchaseOrSkuDetails) {
            if (purchaseOrSkuDetails instanceof Purchase) {
                Ut.logCommonI("SsjjGoogle", "获取道具成功...");
                consume((Purchase) purchaseOrSkuDetails, new Callback() {
                    @Override
                    public void onCallback(int code, String desc, ThirdPartyResult data) {
                        // Code 0 comes from consume only after Play accepted the consume and the
                        // locally saved order for that sku was deleted.
                        if (code == 0) {
                            if ("0".equals(mode)) {
                                launchPurchase(context);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void obtainFailed(String desc) {
            // Only logs. The purchase stays unconsumed, so a later queryPurchases run can return
            // it again for replenishment.
            Ut.logCommonI("SsjjGoogle", "获取道具失败：" + desc);
        }
    };

    @Override
    public void queryOrder(Context context, String cpOrderId) {
        // A null context is ignored entirely. The context and the caller's order id are recorded,
        // and handlePurchases and replenishPurchases pass that id to SignatureVerifier. The client
        // is built once with pending purchases enabled, and later calls reuse it.
        if (context != null) {
            this.context = context;
            orderId = cpOrderId;
            if (billingClient == null) {
                billingClient = BillingClient.newBuilder(context)
                        .setListener(new UpdatePurchaseListener())
                        .enablePendingPurchases()
                        .build();
            }
        }
    }

    @Override
    public void startPurchase(Context context, final GoogleProduct order, Callback listener) {
        // Repeated calls rejected by isDuplicateCall return without touching state or invoking
        // listener.
        if (isDuplicateCall()) {
            return;
        }
        if (context != null && order != null) {
            // If queryOrder has not built the client, the request is dropped silently and listener
            // is never called.
            if (billingClient == null) {
                return;
            }
            this.context = context;
            this.order = order;
            this.listener = listener;
            // Mode "0" marks a user-started purchase, so after a leftover purchase is consumed the
            // flow continues into launchPurchase.
            mode = "0";
            connect(context, new IConnectCallback() {
                @Override
                public void onSuccess() {
                    launchBilling(context);
                }

                // A connection failure is not reported to listener on this path.
                @Override
                public void onFailed() {
                }
            });
        }
    }

    @Override
    public void init(Context context) {
        if (isDuplicateCall()) {
            return;
        }
        if (context != null) {
            try {
                this.context = context;
                Ut.logCommonI("SsjjGoogle", "start check order");
                // Mode "1" keeps consume callbacks from opening a payment sheet, so this
                // connection only reconciles leftover purchases through queryInventory. Exceptions
                // thrown during this setup are swallowed and nothing is reported.
                mode = "1";
                connect(context, new IConnectCallback() {
                    @Override
                    public void onSuccess() {
                        queryInventory();
                    }

                    @Override
                    public void onFailed() {
                    }
                });
            } catch (Exception ignored) {

            }
        }
    }

    @Override
    public void replenish(final Context context, final List<String> productIds, final Callback callback) {
        // Mode is set before the null check, so even a rejected call switches later consume
        // callbacks to the path that does not relaunch.
        mode = "1";
        if (billingClient == null) {
            if (callback != null) {
                callback.onCallback(0, "init failed", new ThirdPartyResult());
            }
            return;
        }
        connect(context, new IConnectCallback() {
            @Override
            public void onSuccess() {
                // Looks up all requested product ids in one query. The callback gets code 1 with a
                // distinct message for a non-OK response, an empty or null list, or a failed
                // connection.
                querySkuDetailsAsync(productIds, new SkuDetailsResponseListener() {
                    @Override
                    public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
                        if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.OK){
                            if (callback != null) {
                                callback.onCallback(1, "查询失败2", new ThirdPartyResult());
                            }
                            return;
                        }

                        if (list == null || list.isEmpty()) {
                            if (callback != null) {
                                callback.onCallback(1, "查询失败1", new ThirdPartyResult());
                            }
                            return;
                        }

                        // The result map is keyed by sku. Each value carries the currency code in
                        // developerPayload and the raw product JSON in extraData. Null entries are
                        // skipped, so the map can hold fewer entries than productIds.
                        ThirdPartyResult map = new ThirdPartyResult();
                        for (SkuDetails skuDetails : list) {
                            if (skuDetails != null) {
                                GoogleProduct googleProduct = new GoogleProduct();
                                googleProduct.setDeveloperPayload(skuDetails.getPriceCurrencyCode());
                                googleProduct.setExtraData(skuDetails.getOriginalJson());
                                map.put(skuDetails.getSku(), googleProduct);
                            }
                        }
                        if (callback != null) {
                            callback.onCallback(0, "查询成功", map);
                        }
                    }
                });
            }

            @Override
            public void onFailed() {
                if (callback != null) {
                    callback.onCallback(1, "查询失败3", new ThirdPartyResult());
                }
            }
        });
    }

    @Override
    public void destroy() {
        // endConnection is only called on a ready client. The database is closed while context is
        // still set, because getInstance is passed that field. Afterwards billingClient is null,
        // so queryOrder must run again before purchases work.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
        GooglePaymentDatabase.getInstance(context).closeDatabase();
        billingClient = null;
        context = null;
    }

    //开始链接谷歌
    private void connect(Context context, final IConnectCallback callback) {
        // Calls back synchronously when the client is already ready and a callback was given;
        // otherwise it starts a new connection and answers from onBillingSetupFinished. With no
        // client it returns without calling either callback, so the caller's success or failure
        // branch never runs.
        Ut.logCommonI("SsjjGoogle", "start connect service");
        if (billingClient == null) {
            return;
        }
        // Stored because later steps such as launchPurchase, consume and the database calls read
        // the field rather than a parameter.
        this.context = context;
        if (billingClient.isReady() && callback != null) {
            callback.onSuccess();
            return;
        }

        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // The BillingClient is ready. You can query purchases here.
                    Ut.logCommonI("SsjjGoogle", "Billing Setup successful. Response code: " + billingResult.getResponseCode());
                    if (callback != null) {
                        callback.onSuccess();
                    }
                } else {
                    Ut.logBaseE("SsjjGoogle", "Google connect init Failed");
                    if (callback != null) {
                        callback.onFailed();
                    }
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                Ut.logBaseE("SsjjGoogle", "Billing Setup failed.");
            }
        });
    }

    //建立支付，查询有没有某个商品是无消耗的。来区别是否补单
    private void launchBilling(final Context context) {
        // Before opening the payment sheet, asks Play for purchased items that were never
        // consumed. If any exist they are replenished first, and with mode "0" a successful
        // consume then calls launchPurchase. Only when none exist is the new purchase launched
        // directly.
        Ut.logCommonI("SsjjGoogle", "query product and launch billing ");
        if (billingClient == null || !billingClient.isReady()) {
            return;
        }
        queryPurchases(new IQueryPurchaseListener() {
            @Override
            public void onSuccess(List<Purchase> purchases) {

                //如果，同时存在没消耗订单，和要支付的订单时认定商品为补单
                setState(PayState.STATE_REPLENISH_UN_CONSUME_ORDER_EXIST);
                // Leftovers are replenished instead of launching. The new purchase resumes only
                // from a consume callback when mode is "0".
                replenishPurchases(purchases);
            }

            @Override
            public void onEmpty() {
                //不存在未消耗订单，则发起支付
                setState(PayState.STATE_REPLENISH_UN_CONSUME_ORDER_NOT_EXIST);

                launchPurchase(context);
            }

            @Override
            public void onFailed() {
                // A failed query logs only. No payment sheet opens and listener hears nothing.
                Ut.logBaseI("queryProduct failed");
            }
        });
    }

    //查询完毕后，开始拼装订单信息，并打开支付页面
    final void launchPurchase(Context context) {
        // Requires order, which startPurchase sets, and saves it to the local database before the
        // billing flow opens. The account id joins uid and server id, e.g. uid "123" and server
        // "7" give "u__123s__7". The profile id is price plus extra data, e.g. "6.99" and "r1"
        // give "6.99r1".
        Ut.logCommonI("SsjjGoogle", "start splice order params...");
        if (order == null) {
            return;
        }

        String obfuscatedProfileId = order.getPrice() + order.getExtraData();

        String accountId = "u__" + order.getUid() + "s__" + order.getServerId();

        saveOrderToDatabase(context);
        Ut.logCommonI("SsjjGoogle", "start launch billing...");
        if (this.context instanceof Activity) {
            launchBillingFlow(((Activity) context), order.getProductId(), accountId, obfuscatedProfileId);
        }
    }

    //展示钱包
    private void launchBillingFlow(final Activity context, String sku, final String obfuscatedAccountId, final String obfuscatedProfileId) {

        // Fetches the SkuDetails for the sku, then opens the Play payment sheet. The account id is
        // Base64-encoded before use. The profile id is passed unchanged unless it exceeds 64
        // characters; in that case a toast and an error log warn, and an empty string is sent
        // instead, so a 70-character id becomes "".
        if (!billingClient.isReady()) {
            return;
        }

        if (context == null) {
            return;
        }

        Ut.logCommonI("SsjjGoogle", "start query goods：" + sku);

        querySkuDetails(sku, new IQuerySkuDetailsListener() {
            @Override
            public void onSuccess(SkuDetails skuDetails) {
                Ut.logCommonI("SsjjGoogle", "onSkuDetailsResponse: " + skuDetails.getSku());

                Ut.logBaseI("SsjjGoogle", "obfuscatedAccountId: " + Ut.encodeBase64ToString(obfuscatedAccountId) + ",obfuscatedAccountId length: "+Ut.encodeBase64ToString(obfuscatedAccountId).length());
                Ut.logBaseI("SsjjGoogle", "obfuscatedProfileId: " + obfuscatedProfileId + ",obfuscatedProfileId length: "+obfuscatedProfileId.length());
                String profile;
                if (obfuscatedProfileId.length() > 64) {
                    Ut.showLogToast(context, "obfuscatedProfileId 长度为" + obfuscatedProfileId.length() + ", 超出64位，卸载重装后会有漏单风险");
                    Ut.logBaseE("SsjjGoogle", "obfuscatedProfileId 长度为" + obfuscatedProfileId.length() + ", 超出64位，卸载重装后会有漏单风险");
                    profile = "";
                } else {
                    profile = obfuscatedProfileId;
                }

                BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                        .setSkuDetails(skuDetails)
                        .setObfuscatedAccountId(Ut.encodeBase64ToString(obfuscatedAccountId))
                        .setObfuscatedProfileId(profile)
                        .build();

                // Only the immediate launch result is logged here; the purchase outcome arrives
                // later in UpdatePurchaseListener.
                BillingResult billingResult = billingClient.launchBillingFlow(context, billingFlowParams);
                Ut.logBaseI("SsjjGoogle", "launchBillingFlow: " + "BillingResponse " + billingResult.getResponseCode() + ",debugMessage:" + billingResult.getDebugMessage());
            }

            // When the sku cannot be resolved, no billing flow opens and listener gets no
            // callback.
            @Override
            public void onFailed() {

            }
        });
    }

    //查询全部商品（消耗+未消耗）
    private void queryPurchases(final IQueryPurchaseListener listener) {
        // Calls queryPurchases("inapp") and reads the PurchasesResult fields through reflection.
        // If the reflective call yielded null, invoking getResponseCode on null throws, which
        // lands in the catch and reports onFailed. An OK code with a null list returns with no
        // callback at all. An empty list gives onEmpty and a non-empty list gives onSuccess.
        Object result = queryPurchasesInApp(billingClient);
        try{
            Class<?> resultCls = Class.forName("com.android.billingclient.api.Purchase$PurchasesResult");
            int code = (int) resultCls.getMethod("getResponseCode").invoke(result);
            Object s = resultCls.getMethod("getPurchasesList").invoke(result);
            if (code == BillingClient.BillingResponseCode.OK) {
                if (s == null) {
                    return;
                }

                if (((List<Purchase>) s).isEmpty()) {
                    Ut.logBaseI("SsjjGoogle", "未发现上次提交失败的订单");
                    if (listener != null) {
                        listener.onEmpty();
                    }
                } else {
                    Ut.logBaseI("SsjjGoogle", "发现有上次提交失败的订单：" + ((List<Purchase>) s).size());

                    if (listener != null) {
                        listener.onSuccess(((List<Purchase>) s));
                    }
                }

            } else {
                Ut.logBaseI("SsjjGoogle", "查询订单错误");
                if (listener != null) {
                    listener.onFailed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Ut.logBaseI("SsjjGoogle", "查询订单异常");
            if (listener != null) {
                listener.onFailed();
            }
        }

    }

    //查询单个商品
    private void queryPurchase(final String sku, final IQueryPurchaseListener listener) {

        Object result = queryPurchasesInApp(billingClient);
        try{
            Class<?> resultCls = Class.forName("com.android.billingclient.api.Purchase$PurchasesResult");
            int code = (int) resultCls.getMethod("getResponseCode").invoke(result);
            Object s = resultCls.getMethod("getPurchasesList").invoke(result);
            if (code == BillingClient.BillingResponseCode.OK) {
                if (s == null) {
                    return;
                }

                if (((List<Purchase>) s).isEmpty()) {
                    Ut.logBaseI("SsjjGoogle", "不存在productId为：" + sku + "的未消耗订单");
                    if (listener != null) {
                        listener.onEmpty();
                    }
                } else {
                    for (Purchase consumeOrder : ((List<Purchase>) s)) {
                        if (sku.equals(getSku(consumeOrder))) {
                            if (listener != null) {
                                List<Purchase> purchases = new ArrayList<>();
                                purchases.add(consumeOrder);
                                listener.onSuccess(purchases);
                            }
                            break;
                        }
                    }
                }

            } else {
                Ut.logBaseI("SsjjGoogle", "查询未消耗商品错误");
                if (listener != null) {
                    listener.onFailed();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Ut.logBaseI("SsjjGoogle", "查询未消耗商品异常");
            if (listener != null) {
                listener.onFailed();
            }
        }

    }

    //查询商品库存
    final void queryInventory() {
        // Used by init. Leftover purchases are replenished, while an empty or failed query stays
        // silent.
        Ut.logBaseI("SsjjGoogle", "query Inventory");
        if (billingClient == null || !billingClient.isReady()) {
            return;
        }
        queryPurchases(new IQueryPurchaseListener() {
            @Override
            public void onSuccess(List<Purchase> purchases) {
                replenishPurchases(purchases);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    //处理下单成功购买回调后的商品[用户点支付]
    private void handlePurchases(List<Purchase> purchases) {
        // Only PURCHASED entries are processed; pending ones are logged and left for a later run.
        // Each is verified against orderId from queryOrder. A purchase with a Play order id goes
        // to handlePurchase and the order server, and one without goes to requestObtainSku. A
        // failed signature returns from the method, so later purchases in the same list are not
        // handled in this call.
        if (purchases == null || purchases.size() == 0) {
            return;
        }

        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                Ut.logBaseI("SsjjGoogle", "Purchase ObfuscatedAccountId: " + purchase.getAccountIdentifiers().getObfuscatedAccountId());
                Ut.logBaseI("SsjjGoogle", "Purchase ObfuscatedProfileId: " + purchase.getAccountIdentifiers().getObfuscatedProfileId());
                Ut.logBaseI("SsjjGoogle", "Purchase OriginalJson: " + purchase.getOriginalJson());
                Ut.logBaseI("SsjjGoogle", "Purchase Signature: " + purchase.getSignature());
                Ut.logBaseI("SsjjGoogle", "Purchase sku: " + getSku(purchase));
                Ut.logBaseI("SsjjGoogle", "Purchase DeveloperPayload: " + purchase.getDeveloperPayload());
                Ut.logBaseI("SsjjGoogle", "Purchase OrderId: " + purchase.getOrderId());
                Ut.logBaseI("SsjjGoogle", "Purchase PurshaseToken: " + purchase.getPurchaseToken());

                if (SignatureVerifier.verify(orderId, purchase.getOriginalJson(), purchase.getSignature())) {
                    // hasText on the Play order id decides between the normal order path and the
                    // promotional path.
                    if (hasText(purchase.getOrderId())) {
                        setState(PayState.STATE_ORDER_NORMAL_ORDER);
                        //去下单
                        handlePurchase(purchase);
                    } else {
                        //promotional order 走获取道具接口
                        Ut.logBaseI("SsjjGoogle", "执行获取道具接口");
                        setState(PayState.STATE_ORDER_PROMOTIONAL_ORDER);
                        requestObtainSku(purchase, getSku(purchase), purchase.getOriginalJson()
                                , purchase.getPurchaseToken(), purchase.getSignature(), obtainCallback);
                    }
                } else {
                    Ut.logBaseE("SsjjGoogle", "Signature verification failed for sku: " + getSku(purchase));
                    return;
                }
            } else {
                Ut.logBaseE("SsjjGoogle", "it's pending order : " + purchase.getPurchaseState());
            }
        }
    }

    //处理一次收购请求
    private void handlePurchase(final Purchase purchase) {

        // Looks up the SkuDetails to build the order request, then posts it. On a server code "0"
        // it sets STATE_ORDER_SUCCESSFUL, so listener gets code 0, and consumes the purchase
        // without a callback. A server failure sets STATE_ORDER_UNSUCCESSFUL, which listener
        // receives as code 1, and the purchase stays unconsumed.
        if (purchase == null) {
            return;
        }

        querySkuDetails(getSku(purchase), new IQuerySkuDetailsListener() {
            @Override
            public void onSuccess(SkuDetails skuDetails) {
                sendOrderLog(createOrderRequest(skuDetails, purchase), purchase, new ISendOrderLogListener() {

                    @Override
                    public void onSendSuccess(Purchase purchase) {
                        Ut.logBaseI("SsjjGoogle", "google wallet充值成功");
                        if (purchase != null) {
                            try {
                                setState(PayState.STATE_ORDER_SUCCESSFUL);
                                consume(purchase, null);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSendFail(String msg) {
                        setState(PayState.STATE_ORDER_UNSUCCESSFUL);
                        Ut.logBaseI("SsjjGoogle", "google wallet充值失败：msg = " + msg);
                    }
                });
            }

            @Override
            public void onFailed() {
            }
        });
    }


    //补单车间
    private void replenishPurchases(List<Purchase> purchases) {

        // Reconciles purchases found by queryPurchases. Like handlePurchases, it skips null and
        // non-PURCHASED entries and stops at the first signature failure. For normal orders it
        // builds the request itself from uid, server id and access token in GooglePayManager
        // rather than from order, because the init path does not set order.
        if (purchases == null || purchases.isEmpty()) {
            return;
        }

        for (Purchase purchase : purchases) {
            if (purchase == null) {
                continue;
            }

            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                if (!SignatureVerifier.verify(orderId, purchase.getOriginalJson(), purchase.getSignature())) {
                    Ut.logBaseI("SsjjGoogle", "Signature verification failed for sku: " + getSku(purchase));
                    return;
                }

                if (hasText(purchase.getOrderId())) {
                    setState(PayState.STATE_REPLENISH_NORMAL_ORDER);
                    //构建订单信息
                    final Request request = new Request.RequestBuilder()
                            .setUrl(GooglePayManager.getInstance().getOrderUrl())
                            .setMethod(Request.HttpMethod.POST)
                            .setCacheable(true)
                            .build();
                    GooglePayManager.getInstance().applyCommonParams(request);
                    // A return code of 0 selects the local-order-exists state, and any other value
                    // selects the not-exists state; both continue to send the order.
                    int code = GooglePayParamsParser.parseParams(context, purchase, getSku(purchase), request, GooglePayManager.getInstance().getUid()
                            , GooglePayManager.getInstance().getServerId(), GooglePayManager.getInstance().getAccessToken());
                    if (code == 0) {
                        setState(PayState.STATE_REPLENISH_LOCAL_ORDER_EXIST);
                    } else {
                        setState(PayState.STATE_REPLENISH_LOCAL_ORDER_NOT_EXIST);
                    }

                    // These are the same four purchase fields that fillOrderParams adds on the
                    // handlePurchase path.
                    request.getParams().put("orderId", purchase.getOrderId());
                    request.getParams().put("productId", getSku(purchase));
                    request.getParams().put("originalData", purchase.getOriginalJson());
                    request.getParams().put("signature", purchase.getSignature());

                    // Goes through querySkuDetails first, so the payload can carry the price and
                    // currency before sending.
                    queryAndSendOrder(purchase, request);
                } else {
                    //promotional order 走获取道具接口
                    setState(PayState.STATE_REPLENISH_PROMOTIONAL_ORDER);
                    requestObtainSku(purchase, getSku(purchase), purchase.getOriginalJson()
                            , purchase.getPurchaseToken(), purchase.getSignature(), obtainCallback);
                }

                Ut.logBaseI(
                        "SsjjGoogle"
                        , nowTimestamp() + "-->发现有上次提交失败的订单：" + purchase.getOrderId());
            } else {
                Ut.logBaseI(
                        "SsjjGoogle"
                        , "queryInventory 商品状态异常：" + purchase.getPurchaseState() + "，order：" + purchase.getOrderId());
            }
        }
    }

    /**
     * Completes the replenish request with a signed payload and posts it. On server success it
     * consumes the purchase. In mode "0" a successful consume then calls launchPurchase for the
     * order the user started. A server failure sets STATE_REPLENISH_UNSUCCESSFUL and leaves the
     * purchase unconsumed.
     */
    private void queryAndSendOrder(Purchase purchase, final Request request) {
        Ut.logBaseI("SsjjGoogle", "走下单接口");

        if (purchase == null) {
            return;
        }

        querySkuDetails(getSku(purchase), new IQuerySkuDetailsListener() {
            @Override
            public void onSuccess(SkuDetails skuDetails) {
                JSONObject payload = new JSONObject();
                try {
                    payload.put("original_get_money", skuDetails.getPriceAmountMicros());
                    payload.put("original_currency_code", skuDetails.getPriceCurrencyCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The timestamp is in seconds, e.g. 1234567 ms gives "1234".
                String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
                request.getParams().put("payload", payload.toString());
                // The signature is the lowercase MD5 of the payload JSON, the client key and the
                // timestamp, concatenated in that order; changing any part, or their order,
                // changes the hash.
                request.getParams().put("payload_sig", Ut.md5(payload.toString() + GooglePayManager.getInstance().getClientKey() + timeStamp).toLowerCase());

                sendOrderLog(request, purchase, new ISendOrderLogListener() {

                    @Override
                    public void onSendSuccess(Purchase purchase) {
                        Ut.logBaseI("SsjjGoogle", "google wallet充值成功");
                        if (purchase != null) {
                            try {
                                setState(PayState.STATE_REPLENISH_SUCCESSFUL);
                                consume(purchase, new Callback() {
                                    @Override
                                    public void onCallback(int code, String desc, ThirdPartyResult data) {
                                        if (code == 0 && "0".equals(mode)) {
                                            launchPurchase(context);
                                        }
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    @Override
                    public void onSendFail(String msg) {
                        setState(PayState.STATE_REPLENISH_UNSUCCESSFUL);
                        Ut.logBaseI("SsjjGoogle", "google wallet充值失败：msg = " + msg);
                    }
                });
            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * Posts request asynchronously. Success needs a JSON body whose "code" is present, non-null
     * and reads as "0", e.g. {"code":"0"}. {"code":"1"}, a missing code or a body that is not JSON
     * calls onSendFail with the raw body, and a transport error passes the exception message.
     */
    private void sendOrderLog(Request request, final Purchase purchase, final ISendOrderLogListener listener) {
        HttpHelper.createDefault().enqueue(request, new HttpCallback() {
            @Override
            public void onSuccess(Response response) {
                String val = response.getBody();
                Ut.logBaseI("SsjjGoogle", "send Order result :" + val);

                try {
                    JSONObject json = new JSONObject(val);
                    if (!json.isNull("code") && "0".equals(json.getString("code"))) {
                        //服务器刷单成功
                        if (listener != null) {
                            listener.onSendSuccess(purchase);
                        }
                    } else {
                        //服务器刷单失败
                        if (listener != null) {
                            listener.onSendFail(val);
                        }
                    }
                } catch (Exception e) {
                    //服务器刷单失败
                    if (listener != null) {
                        listener.onSendFail(val);
                    }
                }
            }

            @Override
            public void onFailure(ErrorCodeException exception) {
                if (listener != null) {
                    listener.onSendFail(exception.getMessage());
                }
            }
        });
    }

    /**
     * Adds order-server fields to a request built by createOrderRequest. roleLevel comes from the
     * current order when there is one. The parseParams state change and the purchase fields only
     * apply when purchase is non-null.
     */
    private void fillOrderParams(Request params, Purchase purchase) {
        params.getParams().put("ip", "0");
        if (order != null) {
            params.getParams().put("roleLevel", order.getRoleLevel());
        }
        if (purchase != null) {
            int code = GooglePayParamsParser.parseParams(context, purchase, getSku(purchase), params, GooglePayManager.getInstance().getUid()
                    , GooglePayManager.getInstance().getServerId(), GooglePayManager.getInstance().getAccessToken());
            if (code == 0) {
                setState(PayState.STATE_ORDER_LOCAL_ORDER_EXIST);
            } else {
                setState(PayState.STATE_ORDER_LOCAL_ORDER_NOT_EXIST);
            }

            params.getParams().put("orderId", purchase.getOrderId());
            params.getParams().put("productId", getSku(purchase));
            params.getParams().put("originalData", purchase.getOriginalJson());
            params.getParams().put("signature", purchase.getSignature());
        }
    }

    /**
     * Stores the current order locally and needs order to be non-null, which launchPurchase
     * checks. A fresh 10-character random key encrypts extradata with AES and also keys the sign,
     * which is the MD5 of AES(serverId+uid+price+extradata). The key itself is stored in the form
     * SignatureUtil.encode returns. consume later calls deleteOrder with the purchase's sku.
     */
    private void saveOrderToDatabase(Context context) {
        Ut.logBaseI("SsjjGoogle", "start save order into database....");
        String productId = order.getProductId();
        String serverId = order.getServerId();
        String uid = order.getUid();

        String rid = order.getRoleId();
        String rlevel = order.getRoleLevel();
        String price = order.getPrice();
        String curcode = order.getCurrency();
        String extradata = order.getExtraData();
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);

        String randomCode = SignatureUtil.randomString(10);
        String sgin = Ut.md5(Ut.encryptAES(serverId + uid + price + extradata, randomCode));
        String extradataEncode = Ut.encryptAES(extradata, randomCode);
        String randomCodeEncode = SignatureUtil.encode(randomCode);
        GoogleProduct dbProduct = new GoogleProduct(productId, serverId, uid, rid, rlevel
                , price, curcode, extradataEncode, timeStamp, randomCodeEncode, sgin);
        GooglePaymentDatabase.getInstance(context).saveOrder(dbProduct);
    }

    /**
     * Builds the POST for the order server. payload holds the price in micros and the currency
     * code, e.g. 990000 and "USD" for a price of 0.99. payload_sig is the lowercase MD5 of
     * payload, client key and the timestamp in seconds. Common parameters and purchase fields are
     * added after build.
     */
    private Request createOrderRequest(final SkuDetails skuDetails, final Purchase purchase) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("original_get_money", skuDetails.getPriceAmountMicros());
            payload.put("original_currency_code", skuDetails.getPriceCurrencyCode());
        } catch (Exception e) {
            e.printStackTrace();
        }
        String timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
        //构建订单请求
        Request request = new Request.RequestBuilder()
                .setUrl(GooglePayManager.getInstance().getOrderUrl())
                .setMethod(Request.HttpMethod.POST)
                .setCacheable(true)
                .addParam("payload", payload.toString())
                .addParam("payload_sig", Ut.md5(payload.toString() + GooglePayManager.getInstance().getClientKey() + timeStamp).toLowerCase())
                .build();
        GooglePayManager.getInstance().applyCommonParams(request);
        fillOrderParams(request, purchase);
        return request;
    }

    //查询商品详情
    private void querySkuDetails(String sku, final IQuerySkuDetailsListener listener) {
        // Resolves one sku to its SkuDetails and hands the first non-null entry to
        // listener.onSuccess. An OK response with no usable entry shows a toast naming the sku. A
        // client that is not ready returns with no callback at all.
        if (!billingClient.isReady()) {
            return;
        }
        List<String> skuList = new ArrayList<>();
        skuList.add(sku);
        querySkuDetailsAsync(skuList, new SkuDetailsResponseListener(){
            @Override
            public void onSkuDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<SkuDetails> list) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    if (list != null) {
                        for (SkuDetails sd : list) {
                            if (sd != null) {
                                listener.onSuccess(sd);
                                return;
                            }
                        }
                        //找不到product对应的skuDetails
                        Ut.showLogToast(context, "查找不到productId：" + sku + "对应的商品，请检查productId是否正确！！！");
                    } else if (listener != null) {
                        listener.onFailed();
                    }
                }

                if (listener != null) {
                    listener.onFailed();
                }
            }
        });
    }

    /**
     * Queries only in-app (INAPP) products. When the client is not ready it returns and listener
     * is never called, so replenish's callback also stays silent in that case.
     */
    private void querySkuDetailsAsync(List<String> skuList, SkuDetailsResponseListener listener) {
        if (!billingClient.isReady()) {
            return;
        }
        SkuDetailsParams params = SkuDetailsParams.newBuilder()
                .setSkusList(skuList).setType(BillingClient.SkuType.INAPP).build();

        billingClient.querySkuDetailsAsync(params, listener);
    }

    /**
     * Consumes only PURCHASED purchases. For other states, a null purchase or a client that is not
     * ready, callback is never called. On OK it deletes the locally saved order for the sku and
     * calls back with code 0; any other response calls back with code 1. Once consumed, the item
     * no longer shows up in queryPurchases, so it is not replenished again.
     */
    private void consume(final Purchase purchase, final Callback callback) {
        if (purchase == null || !billingClient.isReady()) {
            return;
        }

        Ut.logBaseI("SsjjGoogle", "consume goods state: " + purchase.getPurchaseState());
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build();
            billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String s) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Ut.logBaseI("SsjjGoogle", "一次性商品消费成功");

                        GooglePaymentDatabase.getInstance(context).deleteOrder(getSku(purchase));

                        if (callback != null) {
                            callback.onCallback(0, "", null);
                        }
                    } else {
                        //说明 play 未能取消或者消耗
                        Ut.logBaseI("SsjjGoogle", "一次性商品消费失败,code = " + billingResult.getResponseCode());
                        if (callback != null) {
                            callback.onCallback(1, "", null);
                        }
                    }
                }
            });
        }
    }

    //订单状态流
    private void setState(PayState state) {
        // Stores the state and reports it when listener is set. STATE_ORDER_SUCCESSFUL gives code
        // 0, the two unsuccessful order states give code 1, and a client cancel gives code 2.
        // Every other state, including intermediate ones such as STATE_ORDER_NORMAL_ORDER, gives
        // code 1 with "pay known". The state's own code is put under "code" in the data.
        this.state = state;
        Ut.logBaseI("SsjjGoogle", "Current Status = " + this.state.getCode());
        if (listener != null) {
            if (this.state == PayState.STATE_ORDER_SUCCESSFUL) {
                ThirdPartyResult data = new ThirdPartyResult();
                data.put("code", state.getCode());
                listener.onCallback(0, "pay successful", data);
            } else if (this.state == PayState.STATE_ORDER_UNSUCCESSFUL
                    || this.state == PayState.STATE_ORDER_CLIENT_UNSUCCESSFUL) {
                ThirdPartyResult data = new ThirdPartyResult();
                data.put("code", state.getCode());
                listener.onCallback(1, "pay failed", data);
            } else if (this.state == PayState.STATE_ORDER_CLIENT_CANCEL) {
                ThirdPartyResult data = new ThirdPartyResult();
                data.put("code", state.getCode());
                listener.onCallback(2, "pay cancel", data);
            } else {
                ThirdPartyResult data = new ThirdPartyResult();
                data.put("code", state.getCode());
                listener.onCallback(1, "pay known", data);
            }
        }
    }

    /**
     * Outcome of queryPurchases: onSuccess with a non-empty list, onEmpty when there is none, and
     * onFailed for an error code or a reflection failure.
     */
    interface IQueryPurchaseListener {
        void onSuccess(List<Purchase> list);
        void onEmpty();
        void onFailed();
    }

    /**
     * Outcome of querySkuDetails for a single sku.
     */
    interface IQuerySkuDetailsListener {
        void onSuccess(SkuDetails skuDetails);
        void onFailed();
    }

    /**
     * Outcome of sendOrderLog. onSendFail receives the raw response body or the transport error
     * message.
     */
    interface ISendOrderLogListener {
        void onSendSuccess(Purchase purchase);
        void onSendFail(String msg);
    }

    /**
     * Reads the sku by calling getSku through reflection. Any failure, such as the method being
     * absent, yields "", which cannot equal a non-empty product id.
     */
    private String getSku(Purchase purchase){
        String sku = "";
        Class c = purchase.getClass();
        try{
            sku = (String) c.getMethod("getSku").invoke(purchase);
        } catch (Exception e) {

        }
        return sku;
    }

    /**
     * Invokes BillingClient.queryPurchases(String) through reflection with "inapp". Any failure
     * returns null, which queryPurchases then turns into onFailed.
     */
    private Object queryPurchasesInApp(BillingClient obj){
        Object ret = null;

        try{
            Class c = obj.getClass();
            Method method = c.getMethod("queryPurchases",new Class[]{String.class});
            ret = method.invoke(obj, "inapp");
        } catch (Exception e) {

        }
        return ret;
    }

}
