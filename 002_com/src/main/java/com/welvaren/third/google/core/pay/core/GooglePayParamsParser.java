/*
 * Builds the parameters for replenishing or querying a Google Play order by merging a locally
 * cached order with what the Purchase itself carries. parseParams looks up the order by id. When a
 * cached record exists, fillFromCache writes the verified cached fields, and fillFromPurchase then
 * adds purchase-derived fields using the cache's uid, server and token as fallbacks; otherwise
 * fillFromPurchase falls back to the caller's values. A static parseStatus string collects one
 * digit per branch taken and is sent as the parseStatus parameter, recording which path produced
 * the values.
 */
package com.welvaren.third.google.core.pay.core;

import android.content.Context;

import com.android.billingclient.api.Purchase;
import com.welvaren.third.google.core.pay.core.db.GooglePaymentDatabase;
import com.welvaren.third.google.core.pay.core.model.GoogleProduct;
import com.welvaren.third.google.core.pay.core.util.SignatureUtil;
import com.welvaren.utils.Ut;
import com.welvaren.utils.http.request.Request;

/**
 * 补单参数，本地缓存信息的解析工具
 */
public class GooglePayParamsParser  {
	
	/**
	 * Reset at the start of each parseParams call and appended to by both fill steps; because it
	 * is static, it only holds the trace of the latest call.
	 */
	private static String parseStatus = "";
	

	/**
	 * 补单、订单查询时 拼接所需参数
	 * @param purchase       api回调返回值
	 * @param orderId        用于查询本地缓存的订单
	 * @param request        封装 进一步操作的参数
	 */
    public static int parseParams(Context context,Purchase purchase,String orderId,Request request,String uid,String serverId,String accessToken) {
    	
    	parseStatus = "";
        int state = 0;
        GoogleProduct product = GooglePaymentDatabase.getInstance(context).queryOrder(orderId);
        if(product != null){
        	Ut.logCommonI("GooglePayParamsParser","存在本地缓存，解析本地数据");
        	fillFromCache(product, request);
        }
      	
      	if(product != null){
      		parseStatus += "1";
          	//再以Google Store返回的参数填充，本地缓存参数作为备用
            fillFromPurchase(context,purchase,request,product.getUid(),product.getServerId(),product.getAccessToken());
            state = 0;
      	}else{
      		parseStatus += "2";
      		fillFromPurchase(context,purchase,request,uid,serverId,accessToken);
      		state = 2;
      	}
        return state;
    }
    
    /**
     * Cached fields are used only when the decoded purchase key verifies the record's signature;
     * on failure nothing is added and only an error is logged. The same key also decrypts the
     * stored callback_info.
     */
    private static void fillFromCache(GoogleProduct product,Request request){
    	String encodePurchaseKey = product.getPurchaseKey();
    	String purchaseKey = SignatureUtil.decode(encodePurchaseKey);//解密
    	if(!SignatureUtil.verifySignature(purchaseKey, product)){
    		Ut.logBaseE("GooglePayParamsParser", "本地数据库参数校验失败！productId："+product.getProductId());
    	}else{
    		request.getParams().put("uid", product.getUid());  
    		request.getParams().put("role_id", product.getRoleId());
    		request.getParams().put("roleLevel", product.getRoleLevel());
    		// The server id is sent under both server_id and serverId.
    		request.getParams().put("server_id", product.getServerId());
    		request.getParams().put("serverId", product.getServerId());
    		String callback_info = product.getCallbackInfo();
    		callback_info = Ut.decryptAES(callback_info, purchaseKey);
    		request.getParams().put("callback_info", callback_info);
    		request.getParams().put("oauth_token", product.getAccessToken());
    	}
    }
    
    private static void fillFromPurchase(Context context,Purchase purchase,Request request,String uid,String serverId,String accessToken){
    	// Without account identifiers, every field comes from the fallback arguments.
    	if(purchase.getAccountIdentifiers()!=null){
    		parseStatus += "1";
    		String obfuscatedAccountId;//uid
    		if(purchase.getAccountIdentifiers().getObfuscatedAccountId() != null){
    			obfuscatedAccountId = purchase.getAccountIdentifiers().getObfuscatedAccountId();
    			// The account id is stored Base64-encoded and is decoded before parsing.
    			obfuscatedAccountId =Ut.decodeBase64ToString(obfuscatedAccountId);
    		}else{
    			obfuscatedAccountId = null;
    		}
    		
    		String obfuscatedProfileId = purchase.getAccountIdentifiers().getObfuscatedProfileId();//callback info + oauth_token

    		// The whole fallback set applies only when both ids are empty; if either is present,
    		// each id is handled separately below.
    		if(Ut.isStringEmpty(obfuscatedAccountId) && Ut.isStringEmpty(obfuscatedProfileId) ){
        		parseStatus += "2";
        		request.getParams().put("uid", uid);  
        		request.getParams().put("server_id", serverId);
        		request.getParams().put("serverId", serverId);
        		request.getParams().put("oauth_token", accessToken);
    		}else{
    			parseStatus += "1";
    			Ut.logCommonI("GooglePayParamsParser","Purchase obfuscatedAccountId() = "+obfuscatedAccountId);
        		Ut.logCommonI("GooglePayParamsParser","Purchase ObfuscatedProfileId() = "+obfuscatedProfileId);
        		String _s = "__";
        		
        		if(!Ut.isStringEmpty(obfuscatedAccountId)){
        			parseStatus += "3";
        			if(obfuscatedAccountId.contains(_s)){
        				parseStatus += "1";
            			// Segments are joined by __ and the last letter of each segment tags the
            			// next one: decoded pu__1001s__9 splits into pu, 1001s, 9, so u yields uid
            			// 1001 with the tag letter stripped, and s yields server_id 9. A value
            			// without __ adds no uid or server id at all.
            			String []  last = obfuscatedAccountId.split(_s);
            			int  len = last.length-1;
            			if(len>=1){
            				if(last[0].endsWith("u")){
            					parseStatus += "1";
            					request.getParams().put("uid", last[1].substring(0, last[1].length()-1));  //去除后缀
            					Ut.logCommonI("GooglePayParamsParser","uid = "+last[1].substring(0, last[1].length()-1));
            				}else{
            					parseStatus += "2";
            				}
            			}
            			if(len>=2){
            				if(last[1].endsWith("s")){
            					parseStatus += "1";
            					request.getParams().put("server_id", last[2]);
            					request.getParams().put("serverId", last[2]);
            					Ut.logCommonI("GooglePayParamsParser","server_id = "+last[2]);
            				}else{
            					parseStatus += "2";
            				}
            			}
            		}else{
            			parseStatus += "2";
            		}
        		}else{
        			// With an empty account id but a profile id present, uid and server fall back
        			// to the arguments.
        			parseStatus += "4";
        			request.getParams().put("uid", uid);
            		request.getParams().put("server_id", serverId);
            		request.getParams().put("serverId", serverId);
        		}
            	
        		if(!Ut.isStringEmpty(obfuscatedProfileId)){
        			parseStatus += "3";
        			if(obfuscatedProfileId.contains(_s)){
        				parseStatus += "2";
            			// This uses the same tagging as the account id, so xc__infot__abc yields
            			// callback_info info (tag t stripped) and oauth_token abc.
            			String []  last = obfuscatedProfileId.split(_s);
            			int  len = last.length-1;
            			if(len>=1){
            				parseStatus += "1";
            				if(last[0].endsWith("c")){
            					parseStatus += "1";
            					request.getParams().put("callback_info", last[1].substring(0, last[1].length()-1));//去除后缀
            					Ut.logCommonI("GooglePayParamsParser","callback_info = "+last[1].substring(0, last[1].length()-1));
            				}else{
            					parseStatus += "2";
            				}
            			}else{
            				parseStatus += "2";
            			}
            			
            			if(len>=2){
            				parseStatus += "1";
            				if(last[1].endsWith("t")){
            					parseStatus += "1";
            					request.getParams().put("oauth_token", last[2]);
            					Ut.logCommonI("GooglePayParamsParser","oauth_token = ***");
            				}else{
            					parseStatus += "2";
            				}
            			}else{
            				parseStatus += "2";
            			}
            		}else{
            			parseStatus += "1";
            			// 无分隔符时，前32位为oauth_token，其余为callback_info
            			if(obfuscatedProfileId.length() >= 32){
            				parseStatus += "1";
            				String token_str = obfuscatedProfileId.substring(0, 32);
            				String info_str = obfuscatedProfileId.substring(32);
            				request.getParams().put("oauth_token", token_str);
            				request.getParams().put("callback_info", info_str);
            				Ut.logCommonI("GooglePayParamsParser","callback_info = "+info_str);
            				Ut.logCommonI("GooglePayParamsParser","oauth_token = ***");
            			}else{
            				parseStatus += "2";
            				Ut.logBaseE("GooglePayParamsParser", "obfuscatedProfileId解析异常，值为："+obfuscatedProfileId);
            				request.getParams().put("oauth_token", obfuscatedProfileId);
            			}
            		}
        		}else{
        			// With an empty profile id, the token falls back to the argument and no
        			// callback_info is added here.
        			parseStatus += "4";
        			request.getParams().put("oauth_token", accessToken);
        		}
    		}
    	}else{
    		parseStatus += "2";
    		request.getParams().put("uid", uid);  
    		request.getParams().put("server_id", serverId);
    		request.getParams().put("serverId", serverId);
    		request.getParams().put("oauth_token", accessToken);
    	}
    	// Written last so it carries every digit appended by both steps.
    	request.getParams().put("parseStatus", parseStatus);
    }

	
}
