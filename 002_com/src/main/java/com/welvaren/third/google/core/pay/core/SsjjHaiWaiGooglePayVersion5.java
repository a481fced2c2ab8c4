/*
 * Runs one-time Google Play in-app purchases and recovers purchases that were paid but never
 * consumed. It reports each purchase to a backend before consuming it. queryOrder must run first
 * because it builds the BillingClient; init, startPurchase and replenish then connect through
 * connectBilling and continue inside async callbacks. A purchase arrives from the Play purchase
 * listener or an unconsumed-purchase query, is signature-checked, and is sent as a signed HTTP
 * order report, or through requestObtainSku when it has no order id; once that succeeds, it is
 * consumed and its locally saved order row is deleted. The checkOrderFlag field links the two
 * entry points, and updateStatus pushes progress to the caller's listener.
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
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Google google_pay处理辅助类
 */
public class SsjjHaiWaiGooglePayVersion5 extends GooglePayBase {

    /**
     * Last status set by updateStatus. It is volatile because the billing, consume and HTTP
     * callbacks that write it are not guaranteed to run on the same thread.
     */
    private volatile PayState state = PayState.STATE_UNKNOWN;
    /**
     * Holds "1" while init checks for leftover purchases and "0" once startPurchase begins. After
     * a recovered purchase is consumed, "0" continues into launchBilling for the order the user
     * just asked for, while "1" stops after consumption.
     */
    volatile String checkOrderFlag = "1";
    /**
     * Built by queryOrder and nulled by destroy. While it is null, startPurchase and
     * connectBilling return early without a callback, init silently does nothing, and replenish
     * answers at once.
     */
    BillingClient billingClient = null;

    @Override
    public void queryOrder(Context context, String orderId) {
        // The stored orderId is later passed as the first argument to
        // SignatureVerifier.verifyPurchase in both handlePurchases and replenishOrders.
        this.context = context;
        this.orderId = orderId;
        if (context != null) {
            // With a null context no client is built, yet the context and orderId fields are still
            // overwritten. Pending purchases are enabled, so non-PURCHASED purchases can reach the
            // listener; handlePurchases and replenishOrders only log those.
            billingClient = BillingClient.newBuilder(context)
                    .setListener(new UpdatePurchaseListener())
                    .enablePendingPurchases()
                    .build();
        }
    }

    @Override
    public void startPurchase(Context context, GoogleProduct order, Callback listener) {
        if (isDuplicateCall()) {
            return;
        }
        // None of these early returns reaches the listener, so the caller gets no answer when
        // startPurchase is ignored.
        if (context == null || order == null) {
            return;
        }
        // Requires queryOrder to have built the client beforehand.
        if (billingClient == null) {
            return;
        }
        this.context = context;
        this.order = order;
        this.listener = listener;
        // Marks this as a user-started purchase, so that a recovered purchase of the same product
        // leads straight into launchBilling once it is consumed.
        checkOrderFlag = "0";
        connectBilling(context, new IConnectCallback() {
            @Override
            public void onSuccess() {
                queryProductsAndLaunch(context);
            }

            // A failed connection ends the purchase here; no status is pushed to the listener.
            @Override
            public void onFailed() {

            }
        });
    }

    @Override
    public void init(Context context) {
        if (isDuplicateCall()) {
            return;
        }
        if (context == null) {
            return;
        }

        // Anything thrown while starting the connection is swallowed, so init gives no sign of
        // failure.
        try {
            this.context = context;
            Ut.logCommonI("SsjjGoogle", "start check order");
            // With the flag at "1", consuming recovered purchases during init never starts a new
            // billing flow.
            checkOrderFlag = "1";
            connectBilling(context, new IConnectCallback() {
                @Override
                public void onSuccess() {
                    queryInventory();
                }

                @Override
                public void onFailed() {

                }
            });
        } catch (Exception e) {
        }
    }

    @Override
    public void replenish(Context context, List<String> list, final Callback callback) {
        // Product lookup for the given ids, answered through the callback. Code 0 carries a
        // ThirdPartyResult mapping each product id to a GoogleProduct whose developer payload
        // holds the price currency code. Code 1 uses distinct messages: "查询失败1" for an empty or
        // null list, "查询失败2" for a non-OK billing response, and "查询失败3" for a failed connection.
        // This first branch covers a client that was never built or was cleared by destroy.
        if (billingClient == null) {
            if (callback != null) {
                callback.onCallback(0, "init failed", new ThirdPartyResult());
            }
            return;
        }

        connectBilling(context, new IConnectCallback() {
            @Override
            public void onSuccess() {
                queryProductDetails(list, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<ProductDetails> productDetailsList) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (productDetailsList != null && !productDetailsList.isEmpty()) {
                                ThirdPartyResult result = new ThirdPartyResult();
                                for (ProductDetails productDetails : productDetailsList) {
                                    if (productDetails != null) {
                                        GoogleProduct googlePrice = new GoogleProduct();
                                        // Products without one-time offer details are left out, so
                                        // the result can hold fewer entries than were requested.
                                        if (productDetails.getOneTimePurchaseOfferDetails() != null) {
                                            googlePrice.setDeveloperPayload(productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                                            result.put(productDetails.getProductId(), googlePrice);
                                        }
                                    }
                                }
                                // Code 0 is sent even if every product was skipped and the result
                                // is empty.
                                if (callback != null) {
                                    callback.onCallback(0, "查询成功", result);
                                }
                            } else {
                                if (callback != null) {
                                    callback.onCallback(1, "查询失败1", new ThirdPartyResult());
                                }
                            }
                        } else {
                            if (callback != null) {
                                callback.onCallback(1, "查询失败2", new ThirdPartyResult());
                            }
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
        // Ends the connection only if the client is ready. Afterwards, queryOrder must run again
        // before any other entry point works.
        if (billingClient != null && billingClient.isReady()) {
            billingClient.endConnection();
        }
        // Runs before context is cleared because getInstance receives the context.
        GooglePaymentDatabase.getInstance(context).closeDatabase();
        this.billingClient = null;
        this.context = null;
    }

    /**
     * 查询未消耗的订单并补单
     */
    final void queryInventory() {
        // Reached from init after a successful connection; it hands the unconsumed one-time
        // purchases to replenishOrders. The empty and failed outcomes do nothing.
        Ut.logBaseI("SsjjGoogle", "query Inventory");
        if (billingClient == null || !billingClient.isReady()) {
            return;
        }
        queryUnconsumedPurchases(new IQueryPurchaseListener() {
            @Override
            public void onSuccess(List<Purchase> purchases) {
                replenishOrders(purchases);
            }

            @Override
            public void onEmpty() {

            }

            @Override
            public void onFailed() {

            }
        });
    }

    /**
     * query product and launch billing
     */
    private void queryProductsAndLaunch(final Context context) {

        // Before buying, looks for an unconsumed purchase of the same sku, because Play does not
        // let a one-time product be bought again until it is consumed. If one is found, it is
        // reported and consumed first, and launchBilling then runs from the consume callback
        // because checkOrderFlag is "0". If none is found, billing starts at once.
        Ut.logCommonI("SsjjGoogle", "query product and launch billing ");
        if (billingClient == null || !billingClient.isReady()) {
            return;
        }
        queryUnconsumedPurchase(order.getSku(), new IQueryPurchaseListener() {
            @Override
            public void onSuccess(List<Purchase> purchases) {
                // The listener receives this status as code 1 (see updateStatus) before reporting
                // begins.
                updateStatus(PayState.STATE_REPLENISH_UN_CONSUME_ORDER_EXIST);
                replenishOrders(purchases);
            }

            @Override
            public void onEmpty() {
                updateStatus(PayState.STATE_REPLENISH_UN_CONSUME_ORDER_NOT_EXIST);
                launchBilling(context);
            }

            // A failed purchase query stops the purchase with no status update.
            @Override
            public void onFailed() {

            }
        });

    }

    /**
     * 调用购买流程
     */
    final void launchBilling(final Context context) {
        // Saves the order locally before opening the Play purchase sheet. consumePurchase later
        // deletes that row by the purchase's first product id.
        Ut.logCommonI("SsjjGoogle", "start splice order params...");
        if (order == null) {
            return;
        }
        // Example: role name "Ann" and account "42" give "u__Anns__42". launchBillingFlow
        // Base64-encodes this value before handing it to Play.
        final String obfuscatedAccountId = "u_" + "_" + order.getRoleName() + "s_" + "_" + order.getUserAccount();
        // Price and subject are joined without a separator, so "6.99" and "Gems" give "6.99Gems".
        // launchBillingFlow drops the value when it is longer than 64 characters.
        final String obfuscatedProfileId = order.getPrice() + order.getSubject();
        saveOrderToDatabase(context);
        Ut.logCommonI("SsjjGoogle", "start launch billing...");
        // Billing is launched only when the stored context is an Activity; otherwise the order is
        // saved but no purchase sheet opens.
        if (this.context instanceof Activity) {
            launchBillingFlow(
                    (Activity) context,
                    order.getSku(),
                    obfuscatedAccountId,
                    obfuscatedProfileId);
        }
    }


    private void saveOrderToDatabase(Context context) {
        // Stores a signed, partly encrypted copy of the current order. A 10-character key from
        // SignatureUtil.randomString encrypts the subject, and the key itself is stored encoded.
        // sign is the MD5 of the AES-encrypted concatenation userAccount + roleName + price +
        // subject. Requires order to be non-null, which launchBilling checks.
        Ut.logBaseI("SsjjGoogle", "start save order into database....");
        final String sku = order.getSku();
        final String userAccount = order.getUserAccount();
        final String roleName = order.getRoleName();
        final String roleServer = order.getRoleServer();
        final String roleLevel = order.getRoleLevel();
        final String price = order.getPrice();
        final String description = order.getDescription();
        final String subject = order.getSubject();
        // Stored in seconds: integer division drops the millisecond part.
        final String orderTime = String.valueOf(System.currentTimeMillis() / 1000);
        final String aesKey = SignatureUtil.randomString(10);
        final String sign = Ut.md5(Ut.encryptAES(userAccount + roleName + price + subject, aesKey));
        final String encryptedSubject = Ut.encryptAES(subject, aesKey);
        final String encodedAesKey = SignatureUtil.encode(aesKey);
        GoogleProduct thisOrder = new GoogleProduct(
                sku, userAccount, roleName, roleServer, roleLevel, price,
                description, encryptedSubject, orderTime, encodedAesKey, sign);

        // The row is looked up again only through deleteOrder in consumePurchase, which passes the
        // purchase's first product id.
        GooglePaymentDatabase.getInstance(context).saveOrder(thisOrder);

    }


    /**
     * 查询商品信息并发起购买流程。
     *
     * @param activity            发起购买的页面
     * @param obfuscatedAccountId 客户账户ID
     * @param obfuscatedProfileId 多账户标示ID，一个账户可以有多个角色（账户+角色），超过64位时不传
     */
    private void launchBillingFlow(final Activity activity, final String sku, final String obfuscatedAccountId, final String obfuscatedProfileId) {
        // Unlike querySkuDetails, this return shows no toast and sets no status when the client is
        // not ready.
        if (!billingClient.isReady() || activity == null) {
            return;
        }

        Ut.logCommonI("SsjjGoogle", "start query goods：" + sku);
        querySkuDetails(sku, new IQuerySkuDetailsListener() {
            @Override
            public void onSuccess(ProductDetails productDetails) {
                Ut.logCommonI("SsjjGoogle", "onSkuDetailsResponse: " + productDetails.getProductId());
                Ut.logBaseI("SsjjGoogle", "obfuscatedAccountId: " + Ut.encodeBase64ToString(obfuscatedAccountId) + ",obfuscatedAccountId length: " + Ut.encodeBase64ToString(obfuscatedAccountId).length());
                String finalObfuscatedProfileId = obfuscatedProfileId;
                Ut.logBaseI("SsjjGoogle", "obfuscatedProfileId: " + finalObfuscatedProfileId + ",obfuscatedProfileId length: " + finalObfuscatedProfileId.length());
                if (finalObfuscatedProfileId.length() > 64) {
                    Ut.showLogToast(activity, "obfuscatedProfileId 长度为" + finalObfuscatedProfileId.length() + ", 超出64位，卸载重装后会有漏单风险");
                    Ut.logBaseE("SsjjGoogle", "obfuscatedProfileId 长度为" + finalObfuscatedProfileId.length() + ", 超出64位，卸载重装后会有漏单风险");
                    finalObfuscatedProfileId = "";
                }
                // For the INAPP products queried here Play returns no subscription offers, so the
                // token stays "". When offers exist, only the first offer's token is used.
                String offerToken = "";
                if (productDetails.getSubscriptionOfferDetails() != null) {
                    offerToken = productDetails.getSubscriptionOfferDetails().get(0).getOfferToken();
                }
                List<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                        new ArrayList<>();
                productDetailsParamsList.add(
                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                .setProductDetails(productDetails)
                                .setOfferToken(offerToken)
                                .build()
                );

                BillingFlowParams billingParams = BillingFlowParams.newBuilder()
                        .setProductDetailsParamsList(productDetailsParamsList)
                        .setObfuscatedAccountId(Ut.encodeBase64ToString(obfuscatedAccountId))
                        .setObfuscatedProfileId(finalObfuscatedProfileId)
                        .build();


                // Only the immediate launch result is logged here; the purchase outcome arrives
                // later in UpdatePurchaseListener.
                BillingResult billingResult = billingClient.launchBillingFlow(activity, billingParams);

                Ut.logBaseI("SsjjGoogle", "launchBillingFlow: BillingResponse " + billingResult.getResponseCode() + ",debugMessage:" + billingResult.getDebugMessage());

            }

            @Override
            public void onFailed() {

            }
        });

    }

    /**
     * 消耗商品
     */
    private void consumePurchase(final Purchase purchase, final Callback callback) {
        // Only PURCHASED purchases are consumed. For any other state, a null purchase or a client
        // that is not ready, the callback is never called, so flows waiting on it stop there.
        if (purchase == null || !billingClient.isReady()) {
            return;
        }

        Ut.logBaseI("SsjjGoogle", "consume goods state: " + purchase.getPurchaseState());
        if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            ConsumeParams consumeParams =
                    ConsumeParams.newBuilder()
                            .setPurchaseToken(purchase.getPurchaseToken())
                            .build();

            billingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String s) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        Ut.logBaseI("SsjjGoogle", "一次性商品消费成功");
                        // Consuming lets the same product be bought again. The saved order row is
                        // then dropped by the first product id, and the callback gets code 0 on
                        // success or 1 on any other response.
                        GooglePaymentDatabase.getInstance(context).deleteOrder(purchase.getProducts().get(0));
                        if (callback != null) {
                            callback.onCallback(0, "", null);
                        }
                    } else {
                        Ut.logBaseI("SsjjGoogle", "一次性商品消费失败,code = " + billingResult.getResponseCode());
                        if (callback != null) {
                            callback.onCallback(1, "", null);
                        }
                    }
                }
            });
        }
    }


    /**
     * 更新支付状态并触发回调
     *
     * @param statusCode 新的支付状态
     */
    private void updateStatus(final PayState statusCode) {
        // Maps the new state onto the caller's listener. ORDER_SUCCESSFUL gives code 0;
        // ORDER_UNSUCCESSFUL and ORDER_CLIENT_UNSUCCESSFUL give code 1 with "pay failed";
        // ORDER_CLIENT_CANCEL gives code 2. Every other state, including progress states such as
        // STATE_REPLENISH_NORMAL_ORDER, also gives code 1, with "pay known". Each result carries
        // the state's code under "code", so a listener must read it to tell progress from failure.
        this.state = statusCode;
        Ut.logBaseI("SsjjGoogle", "Current Status = " + this.state.getCode());
        if (listener != null) {
            if (state == PayState.STATE_ORDER_SUCCESSFUL) {
                ThirdPartyResult result = new ThirdPartyResult();
                result.put("code", state.getCode());
                listener.onCallback(0, "pay successful", result);
            } else if (state == PayState.STATE_ORDER_UNSUCCESSFUL || state == PayState.STATE_ORDER_CLIENT_UNSUCCESSFUL) {
                ThirdPartyResult result = new ThirdPartyResult();
                result.put("code", state.getCode());
                listener.onCallback(1, "pay failed", result);
            } else if (state == PayState.STATE_ORDER_CLIENT_CANCEL) {
                ThirdPartyResult result = new ThirdPartyResult();
                result.put("code", state.getCode());
                listener.onCallback(2, "pay cancel", result);
            } else {
                ThirdPartyResult result = new ThirdPartyResult();
                result.put("code", state.getCode());
                listener.onCallback(1, "pay known", result);
            }
        }
    }

    private Request buildOrderRequest(ProductDetails productDetails, Purchase purchase) {
        // Builds the order report for a fresh purchase: a price payload, its signature, the common
        // parameters, then the purchase fields from attachPurchaseInfo.
        JSONObject jsonObject = new JSONObject();
        try {
            // If the product has no one-time offer details, this line throws and the catch leaves
            // the payload as "{}".
            jsonObject.put("original_get_money", productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros());
            jsonObject.put("original_currency_code", productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
        } catch (Exception e) {
            e.printStackTrace();
        }

        String unixTime = String.valueOf(System.currentTimeMillis() / 1000);
        // payload_sig is the lowercase MD5 of payload JSON + client key + current Unix seconds.
        // Example: {"original_get_money":990000,"original_currency_code":"USD"} followed by the
        // key and "1700000000".
        String signature = Ut.md5(jsonObject.toString() + GooglePayManager.getInstance().getClientKey() + unixTime).toLowerCase();
        Request request = new Request.RequestBuilder()
                .setUrl(GooglePayManager.getInstance().getOrderUrl())
                .setMethod(Request.HttpMethod.POST)
                .setCacheable(true)
                .addParam("payload", jsonObject.toString())
                .addParam("payload_sig", signature)
                .build();
        GooglePayManager.getInstance().applyCommonParams(request);
        attachPurchaseInfo(request, purchase);
        return request;
    }

    private void attachPurchaseInfo(Request request, Purchase purchase) {
        // ip is sent as a fixed "0", and roleLevel comes from the current order when there is one.
        request.getParams().put("ip", "0");
        if (order != null) {
            request.getParams().put("roleLevel", order.getRoleLevel());
        }
        if (purchase != null) {
            // A parser result of 0 reports LOCAL_ORDER_EXIST and anything else reports
            // LOCAL_ORDER_NOT_EXIST. The request is sent either way, and both statuses reach the
            // listener as code 1.
            int parseParamsState = GooglePayParamsParser.parseParams(context, purchase, purchase.getProducts().get(0), request,
                    GooglePayManager.getInstance().getUid(),
                    GooglePayManager.getInstance().getServerId(),
                    GooglePayManager.getInstance().getAccessToken());
            if (parseParamsState == 0) {
                updateStatus(PayState.STATE_ORDER_LOCAL_ORDER_EXIST);
            } else {
                updateStatus(PayState.STATE_ORDER_LOCAL_ORDER_NOT_EXIST);
            }
            request.getParams().put("orderId", purchase.getOrderId());
            request.getParams().put("productId", purchase.getProducts().get(0));
            request.getParams().put("originalData", purchase.getOriginalJson());
            request.getParams().put("signature", purchase.getSignature());
        }
    }

    /**
     * 补发上次提交失败的订单
     */
    private void replenishOrders(final List<Purchase> purchases) {
        // Resubmits purchases that were paid but not consumed. A purchase with an order id
        // receives the same purchase fields as attachPurchaseInfo, though without ip and
        // roleLevel, and goes to reportPurchaseOrder. A purchase with an empty order id goes to
        // requestObtainSku with obtainListener.
        if (purchases == null || purchases.isEmpty()) {
            return;
        }
        Ut.logBaseI("start replenishOrder");
        for (Purchase purchase : purchases) {
            if (purchase == null) {
                continue;
            }
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                // Verification uses the orderId stored by queryOrder together with Play's original
                // JSON and signature.
                if (!SignatureVerifier.verifyPurchase(orderId, purchase.getOriginalJson(), purchase.getSignature())) {
                    Ut.logBaseI("SsjjGoogle",
                            "Signature verification failed for sku: " + purchase.getProducts());
                    return;
                }

                if (hasText(purchase.getOrderId())) { //普通订单，订单号存在
                    updateStatus(PayState.STATE_REPLENISH_NORMAL_ORDER);
                    Request request = new Request.RequestBuilder()
                            .setUrl(GooglePayManager.getInstance().getOrderUrl())
                            .setMethod(Request.HttpMethod.POST)
                            .setCacheable(true)
                            .build();
                    GooglePayManager.getInstance().applyCommonParams(request);
                    int parseParamsState = GooglePayParamsParser.parseParams(context, purchase, purchase.getProducts().get(0), request,
                            GooglePayManager.getInstance().getUid(),
                            GooglePayManager.getInstance().getServerId(),
                            GooglePayManager.getInstance().getAccessToken());

                    if (parseParamsState == 0) {
                        updateStatus(PayState.STATE_REPLENISH_LOCAL_ORDER_EXIST);
                    } else {
                        updateStatus(PayState.STATE_REPLENISH_LOCAL_ORDER_NOT_EXIST);
                    }
                    request.getParams().put("orderId", purchase.getOrderId());
                    request.getParams().put("productId", purchase.getProducts().get(0));
                    request.getParams().put("originalData", purchase.getOriginalJson());
                    request.getParams().put("signature", purchase.getSignature());

                    // payload and payload_sig are added later inside reportPurchaseOrder, once the
                    // product details are fetched.
                    reportPurchaseOrder(purchase, request);
                } else { //促销订单 订单号为空
                    updateStatus(PayState.STATE_REPLENISH_PROMOTIONAL_ORDER);
                    requestObtainSku(purchase, purchase.getProducts().get(0), purchase.getOriginalJson(), purchase.getPurchaseToken(), purchase.getSignature(), obtainListener);
                }
                // Logged right after dispatch; reporting is asynchronous, so this line does not
                // mean the report has finished.
                Ut.logBaseI("SsjjGoogle", nowTimestamp() + "-->发现有上次提交失败的订单：" + purchase.getOrderId());
            } else {
                Ut.logBaseI("SsjjGoogle", "queryInventory 商品状态异常：" + purchase.getPurchaseState() + "，order：" + purchase.getOrderId());
            }
        }


    }

    /**
     * 查询商品详情
     *
     * @param productId 查询商品id
     * @param listener  查询监听
     */
    private void querySkuDetails(final String productId, final IQuerySkuDetailsListener listener) {
        // When the client is not ready, this shows a toast and calls onFailed synchronously,
        // before any query is made.
        if (!billingClient.isReady()) {
            Ut.showLogToast(context, "Google服务已经断开");
            listener.onFailed();
            return;
        }

        List<String> skuList = new ArrayList<>();
        skuList.add(productId);

        queryProductDetails(skuList, new ProductDetailsResponseListener() {
            @Override
            public void onProductDetailsResponse(@NonNull BillingResult billingResult, @Nullable List<ProductDetails> productDetailsList) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {

                    if (productDetailsList != null) {
                        for (ProductDetails product : productDetailsList) {
                            if (product == null) {
                                continue;
                            }

                            // Only an exact product-id match counts, and the first match ends the
                            // search.
                            if (productId.equals(product.getProductId())) {
                                listener.onSuccess(product);
                                return;
                            }
                        }
                        // An OK response that lacks the requested id, for example because of a
                        // wrong product id, shows a toast and fails.
                        Ut.showLogToast(context, "查找不到productId：" + productId + "对应的商品，请检查productId是否正确！！！");
                        listener.onFailed();
                    } else {
                        if (listener != null) {
                            listener.onFailed();
                        }
                    }
                } else {
                    Ut.logCommonE("SsjjGoogle", "query sku failed: code = " + billingResult.getResponseCode());
                    // FEATURE_NOT_SUPPORTED is also pushed to the caller as STATE_NOT_SUPPORTED;
                    // other error codes are only logged before failing.
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.FEATURE_NOT_SUPPORTED) {
                        Ut.logCommonE("SsjjGoogle", "Google play store's version is too low!!!");
                        updateStatus(PayState.STATE_NOT_SUPPORTED);
                    }
                    if (listener != null) {
                        listener.onFailed();
                    }
                }
            }
        });
    }

    private void queryProductDetails(List<String> skuList, ProductDetailsResponseListener listener) {
        // Every id is queried as INAPP, and null or empty ids are dropped. When the client is not
        // ready nothing is queried and the listener is never called, so the caller receives no
        // answer.
        if (billingClient.isReady()) {
            List<QueryProductDetailsParams.Product> products = new ArrayList<>();
            for (String productId : skuList) {
                if (!Ut.isStringEmpty(productId)) {
                    products.add(QueryProductDetailsParams.Product.newBuilder()
                            .setProductId(productId)
                            .setProductType(BillingClient.ProductType.INAPP)
                            .build());
                }
            }

            QueryProductDetailsParams queryProductDetailsParams =
                    QueryProductDetailsParams.newBuilder()
                            .setProductList(products)
                            .build();

            billingClient.queryProductDetailsAsync(queryProductDetailsParams, listener);


        }
    }

    /**
     * 走下单接口
     */
    private void reportPurchaseOrder(final Purchase purchase, final Request request) {
        // Completes a request built by replenishOrders by adding the signed price payload, using
        // the same scheme as buildOrderRequest, and sends it. On backend success the purchase is
        // consumed. A failed product-details lookup ends the flow silently.
        Ut.logBaseI("SsjjGoogle", "走下单接口");
        if (purchase == null) {
            return;
        }
        querySkuDetails(purchase.getProducts().get(0), new IQuerySkuDetailsListener() {
            @Override
            public void onSuccess(ProductDetails productDetails) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("original_get_money", productDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros());
                    jsonObject.put("original_currency_code", productDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String unixTime = String.valueOf(System.currentTimeMillis() / 1000);
                String signature = Ut.md5(jsonObject.toString() + GooglePayManager.getInstance().getClientKey() + unixTime).toLowerCase();
                request.getParams().put("payload", jsonObject.toString());
                request.getParams().put("payload_sig", signature);

                sendOrderLog(request, purchase, new ISendOrderLogListener() {
                    @Override
                    public void onSendSuccess(Purchase purchase) {
                        // 直接去消耗商品
                        Ut.logBaseI("SsjjGoogle", "google wallet充值成功");
                        if (purchase == null) {
                            return;
                        }
                        try {
                            // Set before consumption starts, so the listener sees
                            // REPLENISH_SUCCESSFUL (code 1 per updateStatus) even if consuming
                            // then fails.
                            updateStatus(PayState.STATE_REPLENISH_SUCCESSFUL);
                            SsjjHaiWaiGooglePayVersion5.this.consumePurchase(purchase, new Callback() {
                                @Override
                                public void onCallback(int code, String message, ThirdPartyResult result) {
                                    if (code == 0) {
                                        // After init the flag is "1" and the flow ends here; after
                                        // startPurchase it goes on to buy the product the user
                                        // asked for.
                                        if ("0".equals(checkOrderFlag)) {
                                            launchBilling(context);
                                        }
                                    }
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSendFail(String msg) {
                        updateStatus(PayState.STATE_REPLENISH_UNSUCCESSFUL);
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
     * 查询未消耗的订单
     *
     * @param listener 查询回调
     */
    private void queryUnconsumedPurchases(final IQueryPurchaseListener listener) {

        // Asks Play for every owned INAPP purchase. Owned one-time purchases are the ones not yet
        // consumed, which this class still has to report.
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        billingClient.queryPurchasesAsync(
                queryPurchasesParams,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (!list.isEmpty()) {
                                Ut.logBaseI("SsjjGoogle", "发现有上次提交失败的订单：" + list.size());
                                if (listener != null) {
                                    listener.onSuccess(list);
                                }
                            } else {
                                Ut.logBaseI("SsjjGoogle", "未发现上次提交失败的订单");
                            }

                            if (listener != null) {
                                listener.onEmpty();
                            }
                        } else {
                            Ut.logBaseI("SsjjGoogle", "查询未消耗商品错误");
                            if (listener != null) {
                                listener.onFailed();
                            }
                        }
                    }
                }
        );
    }


    /**
     * 查询是否存在与指定商品id相同的未消耗订单
     */
    private void queryUnconsumedPurchase(final String queryProductId, final IQueryPurchaseListener listener) {
        // Scans every owned INAPP purchase and every product in it. The first purchase containing
        // queryProductId is delivered alone in a one-element list and the scan stops. For example,
        // with owned purchases [gold] and [gems] and queryProductId "gems", onSuccess receives the
        // second purchase. queryProductId must not be null, since equals is called on it.
        QueryPurchasesParams queryPurchasesParams = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();

        billingClient.queryPurchasesAsync(
                queryPurchasesParams,
                new PurchasesResponseListener() {
                    @Override
                    public void onQueryPurchasesResponse(@NonNull BillingResult billingResult, @NonNull List<Purchase> list) {
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (!list.isEmpty()) {
                                for (Purchase purchase : list) {
                                    for (String productId : purchase.getProducts()) {
                                        Ut.logBaseI("SsjjGoogle", "存在productId为：" + productId + "的未消耗订单");
                                        if (queryProductId.equals(productId)) {
                                            if (listener != null) {
                                                List<Purchase> purchases = new ArrayList<>();
                                                purchases.add(purchase);
                                                listener.onSuccess(purchases);
                                            }
                                            return;
                                        }
                                    }
                                }
                            } else {
                                // No match, including an empty list, falls through to onEmpty; a
                                // non-OK response gives onFailed.
                                Ut.logBaseI("SsjjGoogle", "不存在productId与当前充值id：" + queryProductId + "一样的未消耗订单");
                            }
                            if (listener != null) {
                                listener.onEmpty();
                            }
                        } else {
                            Ut.logBaseI("SsjjGoogle", "查询未消耗商品错误");
                            if (listener != null) {
                                listener.onFailed();
                            }
                        }
                    }
                }
        );
    }

    private void handlePurchases(List<Purchase> purchases) {
        // Handles purchases delivered by UpdatePurchaseListener after a billing flow. Each
        // PURCHASED purchase is logged and signature-checked; one with an order id goes to
        // processPurchase and one with an empty order id goes to requestObtainSku. Others, such as
        // pending purchases, are only logged and stay unconsumed for a later inventory check.
        if (purchases == null || purchases.size() == 0) {
            return;
        }
        for (Purchase purchase : purchases) {
            if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                Ut.logBaseI("SsjjGoogle", "Purchase ObfuscatedAccountId: " + purchase.getAccountIdentifiers().getObfuscatedAccountId());
                Ut.logBaseI("SsjjGoogle", "Purchase ObfuscatedProfileId: " + purchase.getAccountIdentifiers().getObfuscatedProfileId());
                Ut.logBaseI("SsjjGoogle", "Purchase OriginalJson: " + purchase.getOriginalJson());
                Ut.logBaseI("SsjjGoogle", "Purchase Signature: " + purchase.getSignature());
                Ut.logBaseI("SsjjGoogle", "Purchase sku: " + purchase.getProducts().get(0));
                Ut.logBaseI("SsjjGoogle", "Purchase DeveloperPayload: " + purchase.getDeveloperPayload());
                Ut.logBaseI("SsjjGoogle", "Purchase OrderId: " + purchase.getOrderId());
                Ut.logBaseI("SsjjGoogle", "Purchase PurshaseToken: " + purchase.getPurchaseToken());
                if (!SignatureVerifier.verifyPurchase(orderId, purchase.getOriginalJson(), purchase.getSignature())) {
                    Ut.logBaseE("SsjjGoogle", "Signature verification failed for sku: " + purchase.getProducts().get(0));
                    return;
                }
                if (hasText(purchase.getOrderId())) {
                    updateStatus(PayState.STATE_ORDER_NORMAL_ORDER);
                    processPurchase(purchase);
                } else {
                    Ut.logBaseI("SsjjGoogle", "执行获取道具接口");
                    updateStatus(PayState.STATE_ORDER_PROMOTIONAL_ORDER);
                    requestObtainSku(purchase, purchase.getProducts().get(0), purchase.getOriginalJson(), purchase.getPurchaseToken(), purchase.getSignature(), obtainListener);
                }
            } else {
                Ut.logBaseE("SsjjGoogle", "it's pending order : " + purchase.getPurchaseState());
            }
        }
    }


    /**
     * 上报订单，成功后消耗商品
     */
    private void processPurchase(final Purchase purchase) {
        // Looks up product details to build the signed order request, then sends it, and consumes
        // the purchase only after the backend answers code "0". A failed report leaves the
        // purchase unconsumed, so a later init or a startPurchase for the same sku finds it and
        // resubmits it.
        if (purchase == null) {
            return;
        }
        querySkuDetails(purchase.getProducts().get(0), new IQuerySkuDetailsListener() {
            @Override
            public void onSuccess(ProductDetails productDetails) {
                sendOrderLog(buildOrderRequest(productDetails, purchase), purchase, new ISendOrderLogListener() {
                    @Override
                    public void onSendSuccess(Purchase purchase) {
                        // 直接去消耗商品
                        Ut.logBaseI("SsjjGoogle", "google wallet充值成功");
                        if (purchase == null) {
                            return;
                        }
                        try {
                            // ORDER_SUCCESSFUL (code 0) is sent once the backend accepts the order
                            // and before consumption. No callback is passed to consumePurchase, so
                            // a consume failure after that is only logged.
                            updateStatus(PayState.STATE_ORDER_SUCCESSFUL);
                            consumePurchase(purchase, null);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onSendFail(String msg) {
                        updateStatus(PayState.STATE_ORDER_UNSUCCESSFUL);
                        Ut.logBaseI("SsjjGoogle", "google wallet充值失败：msg = " + msg);
                    }
                });
            }

            @Override
            public void onFailed() {

            }
        });
    }

    private void sendOrderLog(Request request, final Purchase purchase, final ISendOrderLogListener listener) {
        // Sends the report asynchronously and turns the HTTP outcome into ISendOrderLogListener
        // calls.
        HttpHelper.createDefault()
                .enqueue(request, new HttpCallback() {
                    @Override
                    public void onSuccess(Response response) {
                        String body = response.getBody();
                        Ut.logBaseI("SsjjGoogle", "send Order result :" + body);
                        try {
                            JSONObject jobj = new JSONObject(body);
                            // Success means a JSON body whose "code" is "0"; org.json's getString
                            // also turns a numeric 0 into "0". Any other code, or a body that is
                            // not JSON, goes to onSendFail with the raw body.
                            if (!jobj.isNull("code") && "0".equals(jobj.getString("code"))) {
                                if (listener != null) {
                                    listener.onSendSuccess(purchase);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onSendFail(body);
                                }
                            }
                        } catch (Exception e) {
                            if (listener != null) {
                                listener.onSendFail(body);
                            }
                        }

                    }

                    @Override
                    public void onFailure(ErrorCodeException exception) {
                        if (listener != null) {
                            // Transport errors report only the exception message.
                            listener.onSendFail(exception.getMessage());
                        }
                    }
                });
    }


    /**
     * Receives the outcome of flows started by launchBillingFlow. OK with a list reports
     * CLIENT_SUCCESSFUL and processes the purchases; USER_CANCELED reports CLIENT_CANCEL. Any
     * other code, or OK with a null list, reports CLIENT_UNSUCCESSFUL.
     */
    private class UpdatePurchaseListener implements PurchasesUpdatedListener {
        @Override
        public void onPurchasesUpdated(BillingResult billingResult, @Nullable List<Purchase> purchases) {
            int responseCode = billingResult.getResponseCode();
            if (responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
                updateStatus(PayState.STATE_ORDER_CLIENT_SUCCESSFUL);
                handlePurchases(purchases);
                Ut.logBaseI("SsjjGoogle", "onPurchasesUpdated() - purchase successful");
            } else if (responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
                updateStatus(PayState.STATE_ORDER_CLIENT_CANCEL);
                Ut.logBaseI("SsjjGoogle", "onPurchasesUpdated() - user cancelled the purchase flow - skipping");
                // lastCallTime is not declared in this class. Setting it to 5000 ms before now
                // makes the last call look five seconds older than the moment of the cancel.
                lastCallTime = System.currentTimeMillis() - 5000;
            } else {
                updateStatus(PayState.STATE_ORDER_CLIENT_UNSUCCESSFUL);
                Ut.logBaseI("SsjjGoogle", "onPurchasesUpdated() got unknown resultCode: " + responseCode);
            }
        }
    }

    /**
     * Shared callback for requestObtainSku on the empty-order-id paths. On success with a
     * Purchase, it consumes the purchase and continues to launchBilling when checkOrderFlag is
     * "0". Data of any other type is ignored, and failures are only logged, with no status update.
     */
    private final ObtainCallback obtainListener = new ObtainCallback() {
        @Override
        public void obtainSuc(Object data) {
            if (data instanceof Purchase) {
                Ut.logCommonI("SsjjGoogle", "获取道具成功...");
                consumePurchase((Purchase) data, new Callback() {
                    @Override
                    public void onCallback(int code, String message, ThirdPartyResult result) {
                        if (code == 0) {
                            if ("0".equals(checkOrderFlag)) {
                                launchBilling(context);
                            }
                        }
                    }
                });
            }
        }

        @Override
        public void obtainFailed(String msg) {
            Ut.logCommonI("SsjjGoogle", "获取道具失败：" + msg);
        }
    };

    /**
     * Result of querySkuDetails: either the single product whose id matched, or a failure with no
     * detail.
     */
    interface IQuerySkuDetailsListener {
        void onSuccess(ProductDetails productDetails);

        void onFailed();
    }


    /**
     * onSuccess carries the unconsumed purchases to handle, onEmpty means none matched, and
     * onFailed means a non-OK billing response.
     */
    interface IQueryPurchaseListener {
        void onSuccess(List<Purchase> purchases);

        void onEmpty();

        void onFailed();
    }

    /**
     * onSendSuccess returns the purchase that was given to sendOrderLog; onSendFail carries the
     * raw response body or the transport error message.
     */
    interface ISendOrderLogListener {
        void onSendSuccess(Purchase purchase);

        void onSendFail(String msg);
    }

    private void connectBilling(Context context, final IConnectCallback callback) {
        // Also stores the context. When the client is already ready, the callback runs
        // synchronously on the caller's thread; otherwise it runs from the setup callback of
        // startConnection. A null client returns without calling either callback.
        Ut.logCommonI("SsjjGoogle", "start connect service");
        if (billingClient == null) {
            return;
        }
        this.context = context;
        if (billingClient.isReady() && callback != null) {
            callback.onSuccess();
        } else {
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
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
    }

    /**
     * Outcome of connectBilling: onSuccess once the client is ready, onFailed when setup returns a
     * non-OK code.
     */
    interface IConnectCallback {
        void onSuccess();

        void onFailed();
    }
}
