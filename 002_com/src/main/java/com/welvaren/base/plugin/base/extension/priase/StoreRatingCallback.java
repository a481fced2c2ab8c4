/*
 * Decides what follows the in-app star rating. A score above the limit moves on to the provider's
 * store rating request, a lower score only reports code 0 to the listener, and a cancel reports
 * code 2.
 */
package com.welvaren.base.plugin.base.extension.priase;

import android.content.Context;

import com.welvaren.base.plugin.base.extension.priase.rating.RatingCallback;
import com.welvaren.base.plugin.base.extension.priase.rating.RatingProvider;
import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;
import com.welvaren.utils.Ut;

class StoreRatingCallback implements RatingCallback {

    /**
     * Captured by StorePraise.launchStore so the callback can later reach the same provider,
     * context, params and listener.
     */
    final RatingProvider handler;
    final Context context;
    final SsjjHaiWaiListener listener;
    final SsjjHaiWaiParams params;

    StoreRatingCallback(SsjjHaiWaiParams params, RatingProvider handler, Context context, SsjjHaiWaiListener listener) {
        this.params = params;
        this.handler = handler;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onSuccess(String score) {
        // Throws NumberFormatException if score is not a number; the same holds for a non-empty
        // hw_param_limitRate value in params.
        double rateSeek = Double.parseDouble(score);
        // Default threshold when params is null or has no hw_param_limitRate. Example: score "4"
        // with limit 3.0 goes to requestRating, but "3" does not, because the test is strictly
        // greater.
        double limitRate = 3.0;
        if( params != null && !Ut.isStringEmpty(params.get("hw_param_limitRate")) ){
            limitRate = Double.parseDouble(params.get("hw_param_limitRate"));
        }
        Ut.logBaseI("StorePraise", "评价分数：" + score);
        // A limit of zero or below sends every score to requestRating.
        if( limitRate <= 0 || rateSeek > limitRate ){ //大于限制才弹出真弹窗
            Ut.logBaseI("StorePraise", "弹出真引导弹窗");
            handler.requestRating(context, params, listener);
        }else{
            Ut.logBaseI("StorePraise", "评价分数过低，不展示真弹窗");
            if( listener != null ){ //小于限制只展示评价回调成功，不弹出真弹窗
                listener.onCallback(0, "praise suc", null);
            }
        }
    }

    @Override
    public void onCancel() {
        Ut.logBaseI("StorePraise", "评价取消");
        if( listener != null ){
            listener.onCallback(2, "praise cancel", null);
        }
    }
}
