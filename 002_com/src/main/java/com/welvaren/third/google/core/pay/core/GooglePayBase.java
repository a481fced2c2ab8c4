/*
 * Defines the shared base for Google Play billing flows. Subclasses implement init, purchase,
 * order query, replenish and destroy, and the base holds the context, product and listener for
 * them along with some helpers. The redeem path runs requestObtainSku, which builds a POST to the
 * manager's promo URL. postRequest then queues that request with an ObtainSkuResponseHandler,
 * which reports back through ObtainCallback. A static last-call time is shared by every instance
 * for duplicate-call checks.
 */
package com.welvaren.third.google.core.pay.core;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.Time;

import com.welvaren.third.callback.Callback;
import com.welvaren.third.google.core.pay.GooglePayManager;
import com.welvaren.third.google.core.pay.core.model.GoogleProduct;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.HttpHelper;
import com.welvaren.utils.http.request.Request;

import java.util.List;

/**
 * Google Pay的(支付、补单、订单查询)相关操作基类
 */
public abstract class GooglePayBase {

    /**
     * 初始化支付框架
     */
    public abstract void init(Context context);

	/**
	 * 创建支付单
	 * @param payInfo   Google Pay的商品信息
	 */
    public abstract void startPurchase(Context context, GoogleProduct payInfo, Callback listener);

    /**
     * 支付订单查询
     */
    public abstract void queryOrder(Context context, final String orderId);

    /**
     * 补单执行
     */
    public abstract void replenish(Context context, final List<String> skuList, final Callback listener);

    /**
     * 关闭或销毁该实例
     */
    public abstract void destroy();

    protected Context context;
    protected GoogleProduct order;
    protected Callback listener;
    
    String orderId = null;
    
    /** 记录上一次调用的时间 */
    static long lastCallTime = 0l;
    
    /** 两次调用间隔在2秒内视为重复调用 */
    static boolean isDuplicateCall(){
    	// Only an interval strictly between 0 and 2000 ms counts as a repeat, and in that case
    	// lastCallTime is left unchanged, so the window runs from the last accepted call: calls at
    	// T, T+1500 and T+2500 return false, true, false. An interval of 0 (same millisecond) or a
    	// clock moving backwards is accepted and resets the time.
    	boolean isSpecial = false;
    	long curTime = System.currentTimeMillis();
    	long time = curTime-lastCallTime;
    	if(0l<time && time<2000l){
    		isSpecial = true;
    	}else{
    		lastCallTime = curTime;
    	}
    	return isSpecial;
    }
    
    boolean hasText(String str){
    	return !Ut.isStringEmpty(str);
    }
    
    /**
     * 兑换码
     * @param data 随意传递 最终会原样的回调给上层
     * @param productId  商品ID
     * @param originalData 支付成功的data数据
     * @param purchaseToken  google返回的purchaseToken
     * @param signature   google返回的signature
     * @param callback  返回给上层
     */
    void requestObtainSku(final Object data,String productId,String originalData,String purchaseToken,String signature,final ObtainCallback callback) {
        Ut.logCommonI("NovaGoogle","兑换码接口");
        Request request;
        // The request is a POST to the manager's promo URL and receives the manager's common
        // parameters before the purchase-specific ones are added.
        request = new Request.RequestBuilder().setUrl(GooglePayManager.getInstance().getPromoUrl()).setMethod(Request.HttpMethod.POST).setCacheable(true).build();

        GooglePayManager.getInstance().applyCommonParams(request);
        
        request.getParams().put("oauth_token", GooglePayManager.getInstance().getAccessToken());
        Ut.logCommonI("NovaGoogle","obtainSku oauth_token = ***");
        request.getParams().put("productId", productId);
        Ut.logCommonI("NovaGoogle","obtainSku productId = "+productId);
        request.getParams().put("originalData", originalData);
        Ut.logCommonI("NovaGoogle","obtainSku originalData = "+originalData);
        request.getParams().put("purchase_token", purchaseToken);
        Ut.logCommonI("NovaGoogle","obtainSku purchaseToken = "+purchaseToken);
        request.getParams().put("signature", signature);
        Ut.logCommonI("NovaGoogle","obtainSku signature = "+signature);
        //sku以pre_reg开头时按预注册活动处理
        if(!TextUtils.isEmpty(productId)
        		&&productId.startsWith("pre_reg")){
        	  // A productId starting with pre_reg, such as pre_reg_item, is sent as a
        	  // pre-registration reward; any other id, including null or empty, is sent as
        	  // promo-gif.
        	  request.getParams().put("activity_type", "pre-registration");
        }else{
        	  request.getParams().put("activity_type", "promo-gif");
        }
      
        
        // Sending is asynchronous; the caller's data object travels through the handler and comes
        // back unchanged in obtainSuc.
        postRequest(data,request, callback);
    }

    private void postRequest(final Object data,Request request,final ObtainCallback callback) {
        HttpHelper.createDefault().enqueue(request,
                new ObtainSkuResponseHandler(this,callback,data));
    }
    
    /** 兑换接口结果回调 */
    public interface ObtainCallback{
    	/**
    	 * obtainFailed receives either the raw response body or the HTTP error message, while
    	 * obtainSuc receives the caller's data object.
    	 */
    	void obtainFailed(String msg);
    	void obtainSuc(Object data);
    }
    
    /**
     * 当前时间
     */
    public static String nowTimestamp() {
    	// Builds local time without zero padding, so 9:05:03 becomes 9:5:3; Time.month is
    	// zero-based, hence the +1, and an exception leaves the empty string as the result.
    	String timestamp = "";
    	try {
			Time t = new Time();
			t.setToNow();
			timestamp = t.year + "-" + (t.month + 1) + "-" + t.monthDay + " "
					+ t.hour + ":" + t.minute + ":" + t.second;
		} catch (Exception e) {
			e.printStackTrace();
		}
    	
		return timestamp;
	}
    
}
