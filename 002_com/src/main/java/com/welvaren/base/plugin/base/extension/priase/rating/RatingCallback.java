package com.welvaren.base.plugin.base.extension.priase.rating;

/**
 * Result of the star rating panel: the chosen score as a decimal string, or a cancel.
 */
public interface RatingCallback {
    void onSuccess(String score);

    void onCancel();
}
