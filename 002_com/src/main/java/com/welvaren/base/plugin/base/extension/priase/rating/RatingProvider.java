package com.welvaren.base.plugin.base.extension.priase.rating;

import android.content.Context;

import com.welvaren.net.SsjjHaiWaiListener;
import com.welvaren.net.SsjjHaiWaiParams;

/**
 * A store's rating flow: the in-app star popup, and the request that takes the player to the
 * store's rating.
 */
public interface RatingProvider {
    void initialize(Context context);

    void showRatingPopup(Context context, SsjjHaiWaiParams params, RatingCallback callback);

    void requestRating(Context context, SsjjHaiWaiParams params, SsjjHaiWaiListener listener);
}
