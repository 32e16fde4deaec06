/*
 * Shared helpers for the format managers: turning MAX custom parameters into strings, reading the
 * floor price and fetch flag, building the bid listener that enforces the local floor, and sending
 * load failures to RemoteLogger. MaxBannerManager calls these from loadAd and overrides
 * onAdLoadFailed to notify MAX, calling super first so the remote logging still happens.
 */
package com.applovin.mediation.adapters.ascendxdynamic;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.applovin.impl.mediation.MaxErrorImpl;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.prebid.mobile.MediationMetadata;
import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.logging.RemoteLogger;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;
import org.prebid.mobile.rendering.bidding.display.BidResponseCacheManager;
import org.prebid.mobile.rendering.bidding.listeners.BidRequesterListener;

public abstract class MaxBaseManager {
    /**
     * Resolved statically, so the AdException built in onAdLoadFailed carries this tag even for
     * subclasses that declare their own TAG.
     */
    protected static final String TAG = "MaxBaseManager";

    protected interface OnRequestSuccess {
        void run(@NonNull BidResponse response);
    }

    /**
     * Matches onAdLoadFailed's signature, so a subclass can pass this::onAdLoadFailed.
     */
    protected interface OnLoadFailure {
        void run(MaxAdapterError maxError, String adUnitId, @Nullable BidResponse bidResponse);
    }

    @Nullable
    protected static HashMap<String, String> bundleToHashMap(@Nullable Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        HashMap<String, String> hashMap = new HashMap<>();
        if (bundle.isEmpty()) {
           return null;
        } else {
            Set<String> keys = bundle.keySet();
            for (String key : keys) {
                Object value = bundle.get(key);
                if (value != null)
                    hashMap.put(key, value.toString());
            }
        }
        return hashMap;
    }

    /**
     * Null stands for missing, blank or unparsable input: "1.25" gives 1.25, while "abc" gives
     * null and the caller rejects the load.
     */
    protected Double getFloorPrice(Map<String, String> customParams) {
        final String floorPriceString = customParams.get("floor_price");
        if (floorPriceString == null || floorPriceString.trim().isEmpty()) {
            return null;
        }
        final double floorPrice;
        try {
            floorPrice = Double.parseDouble(floorPriceString);
        } catch (Exception ex) {
            return null;
        }
        return floorPrice;
    }

    /**
     * A missing key means false, not an error; Boolean.parseBoolean ignores case, so "TRUE" gives
     * true and anything else, such as "1", gives false.
     */
    protected Boolean getFetchFlag(Map<String, String> customParams) {
        final String fetchFlagString = customParams.get("fetch");
        if (fetchFlagString == null) {
            return false;
        }
        final boolean fetchFlag;
        try {
            fetchFlag = Boolean.parseBoolean(fetchFlagString);
        } catch (Exception ex) {
            return null;
        }
        return fetchFlag;
    }

    protected void onAdLoadFailed(final MaxAdapterError maxError, final String adUnitId, final @Nullable BidResponse bidResponse) {
        // Errors carrying the no-fill network code are skipped, so empty auctions are not logged
        // remotely; every other error is wrapped as a LOAD-stage AdException first.
        MaxErrorImpl noFill = MaxAdapterErrors.noFill();
        if (maxError.getMediatedNetworkErrorCode() != noFill.getMediatedNetworkErrorCode()) {
            AdException adException = new AdException(TAG, maxError.getMediatedNetworkErrorMessage(), AdException.Stage.LOAD);
            RemoteLogger.b().c(adException, adUnitId, bidResponse);
        }
    }

    protected BidRequesterListener createBidRequestListener(final String adUnitId, final double floorPrice, final @NonNull OnRequestSuccess onRequestSuccess, final @NonNull OnLoadFailure onLoadFailure) {

        return new BidRequesterListener() {
            @Override
            public void onFetchCompleted(BidResponse bidResponse) {
                // A null response, or one whose m() is null, counts as no fill.
                if (bidResponse == null || bidResponse.m() == null) {
                    onLoadFailure.run(MaxAdapterErrors.noFill(), adUnitId, bidResponse);
                    return;
                }

                // For example, a j() value of 0.4 against a floor of 0.5 goes to the cache manager
                // under the ad unit id, while a value equal to the floor passes;
                // populateBidResponseFromCache later queries that same manager.
                if (bidResponse.j() < floorPrice) {
                    // Bid is below the local floor: keep it in the cache and report no fill
                    BidResponseCacheManager.a().c(adUnitId, bidResponse);
                    onLoadFailure.run(MaxAdapterErrors.noFill(), adUnitId, bidResponse);
                    return;
                }
                onRequestSuccess.run(bidResponse);
            }

            @Override
            public void onError(AdException adException) {
                // Fetch errors carry no response, so null is passed on for logging.
                onLoadFailure.run(MaxAdapterErrors.failedToLoadAd("Fetch ad error: " + adException.getMessage()), adUnitId, null);
            }
        };
    }

    @NonNull
    protected String getMediationAdUnitId(@NonNull MaxAdapterResponseParameters parameters, @NonNull String defaultAdUnitId) {
        // MAX's own ad unit id wins when it is non-empty; the custom ad_unit_id is only a
        // fallback.
        String loadedAdUnitId = parameters.getAdUnitId();
        if (TextUtils.isEmpty(loadedAdUnitId)) {
            return defaultAdUnitId;
        } else {
            return loadedAdUnitId;
        }
    }

    protected MediationMetadata createMediationMetadata() {
        return new MediationMetadata("AppLovin",AppLovinSdk.VERSION, "1.5.0");
    }

    protected BidResponse populateBidResponseFromCache(String adUnitId, double floorPrice) {
        return BidResponseCacheManager.a().b(adUnitId, floorPrice);
    }
}
