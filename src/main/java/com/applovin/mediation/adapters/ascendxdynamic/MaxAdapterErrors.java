/*
 * Builds each MaxAdapterError the managers hand to MAX from three parts: a MAX error code that
 * groups the kind, a mediated network code fixed per factory from 1 to 9, and a message. Each call
 * returns a new error. The last three factories pass the caller's message through unchanged as the
 * mediated network message, so a test can match the SDK's own reason, such as "Fetch ad error:
 * Server: ...".
 */
package com.applovin.mediation.adapters.ascendxdynamic;

import com.applovin.mediation.adapter.MaxAdapterError;

/**
 * The errors the managers report to MAX. Each kind has a mediated network code of its own, so
 * MaxBaseManager.onAdLoadFailed can tell no fill from the rest by that code alone.
 */
public final class MaxAdapterErrors {
    /**
     * Holds only static factories, so it is never instantiated.
     */
    private MaxAdapterErrors() {
    }

    /**
     * MaxBaseManager.onAdLoadFailed tells no fill apart by mediated code 1 alone, so no other
     * factory may reuse that code.
     */
    public static MaxAdapterError noFill() {
        return new MaxAdapterError(MaxAdapterError.NO_FILL, 1, "No fill");
    }

    public static MaxAdapterError invalidServerParameters() {
        return new MaxAdapterError(MaxAdapterError.INVALID_CONFIGURATION, 2, "Invalid server parameters");
    }

    public static MaxAdapterError emptyAdUnitId() {
        return new MaxAdapterError(MaxAdapterError.INVALID_CONFIGURATION, 3, "Empty ad_unit_id");
    }

    public static MaxAdapterError emptyOrInvalidFloorPrice() {
        return new MaxAdapterError(MaxAdapterError.INVALID_CONFIGURATION, 4, "Empty or invalid floor_price");
    }

    public static MaxAdapterError invalidFetchFlag() {
        return new MaxAdapterError(MaxAdapterError.INVALID_CONFIGURATION, 5, "Invalid fetch flag");
    }

    public static MaxAdapterError nullActivity() {
        return new MaxAdapterError(MaxAdapterError.MISSING_ACTIVITY, 6, "Activity is null");
    }

    public static MaxAdapterError failedToLoadAd(String message) {
        return new MaxAdapterError(MaxAdapterError.UNSPECIFIED, 7, message);
    }

    public static MaxAdapterError failedToShowAd(String message) {
        return new MaxAdapterError(MaxAdapterError.AD_DISPLAY_FAILED, 8, message);
    }

    public static MaxAdapterError interstitialControllerError(String message) {
        return new MaxAdapterError(MaxAdapterError.INTERNAL_ERROR, 9, message);
    }
}
