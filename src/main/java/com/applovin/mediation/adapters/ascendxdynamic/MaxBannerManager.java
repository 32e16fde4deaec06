/*
 * Loads MAX ad-view ads through Prebid. loadAd validates the custom parameters, builds an
 * AdUnitConfiguration carrying the floor and mediation data, then uses a cached bid response or,
 * if the fetch flag allows, runs a BidLoader. A usable response becomes a DisplayView built on the
 * UI thread, and its listener relays Prebid events to the MAX listener that loadAd stored. Every
 * failure path goes through onAdLoadFailed, which logs through the base class and then notifies
 * MAX.
 */
package com.applovin.mediation.adapters.ascendxdynamic;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.HashMap;
import java.util.Locale;

import org.prebid.mobile.AdSize;
import org.prebid.mobile.api.data.AdFormat;
import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.api.rendering.DisplayView;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.logging.RemoteLogger;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;
import org.prebid.mobile.rendering.bidding.listeners.DisplayViewListener;
import org.prebid.mobile.rendering.bidding.loader.BidLoader;

public class MaxBannerManager extends MaxBaseManager {
    private static final String TAG = "MaxBannerManager";

    /**
     * maxListener is replaced on each loadAd; adView is assigned on the UI thread once a response
     * arrives and is cleared by destroy.
     */
    @Nullable private MaxAdViewAdapterListener maxListener;
    @Nullable private DisplayView adView;

    /**
     * Captures one load's configuration and response so onAdFailed can pass them to RemoteLogger;
     * onAdLoaded reads the adView field when the callback fires.
     */
    private DisplayViewListener createBannerListener(final AdUnitConfiguration adUnitConfiguration, final BidResponse bidResponse){
        return new DisplayViewListener() {
            @Override
            public void onAdLoaded() {
                if (maxListener != null) {
                    maxListener.onAdViewAdLoaded(adView);
                }
            }

            @Override
            public void onAdDisplayed() {
                if (maxListener != null) {
                    maxListener.onAdViewAdDisplayed();
                }
            }

            @Override
            public void onAdFailed(AdException e) {
                if (maxListener != null) {
                    maxListener.onAdViewAdLoadFailed(MaxAdapterErrors.failedToLoadAd(e.getMessage()));
                }

                final String configId = adUnitConfiguration.k();
                RemoteLogger.b().c(e, configId, bidResponse);
            }

            @Override
            public void onAdClicked() {
                // One Prebid click is reported as a click plus an expansion, and onAdClosed as a
                // collapse then a hide, so each expand gets a matching collapse.
                if (maxListener != null) {
                    maxListener.onAdViewAdClicked();
                    maxListener.onAdViewAdExpanded();
                }
            }

            @Override
            public void onAdClosed() {
                if (maxListener != null) {
                    maxListener.onAdViewAdCollapsed();
                    maxListener.onAdViewAdHidden();
                }
            }
        };
    }

    public void destroy(){
        // The null check covers destroy before any view was built or a repeated call; clearing the
        // field means a later onAdLoaded passes null instead of a destroyed view.
        if (adView != null) {
            adView.c();
        }
        adView = null;
    }

    public void loadAd(final MaxAdapterResponseParameters parameters, final MaxAdFormat maxAdFormat,
                       final Activity activity, final MaxAdViewAdapterListener maxAdViewAdapterListener){

        this.maxListener = maxAdViewAdapterListener;
        HashMap<String, String> customParams = bundleToHashMap(parameters.getCustomParameters());
        // Null means the bundle was null or empty; no ad unit id is known yet, so an empty string
        // goes with the error.
        if (customParams == null) {
            onAdLoadFailed(MaxAdapterErrors.invalidServerParameters(), "", null);
            return;
        }

        final String adUnitId = customParams.get("ad_unit_id");
        if (TextUtils.isEmpty(adUnitId)) {
            onAdLoadFailed(MaxAdapterErrors.emptyAdUnitId(), "", null);
            return;
        }

        Double floorPrice = getFloorPrice(customParams);
        if (floorPrice == null) {
            onAdLoadFailed(MaxAdapterErrors.emptyOrInvalidFloorPrice(), adUnitId, null);
            return;
        }

        final AdUnitConfiguration adUnitConfiguration = new AdUnitConfiguration();
        adUnitConfiguration.Z(adUnitId);
        adUnitConfiguration.R(AdFormat.BANNER);
        adUnitConfiguration.a(new AdSize(maxAdFormat.getSize().getWidth(), maxAdFormat.getSize().getHeight()));

        // Locale.US keeps a dot as the decimal separator, so the JSON stays valid under any device
        // locale; a floor of 0.5 becomes {"ext":{"bidfloor":0.500000,"bidfloorcur":"USD"}}.
        adUnitConfiguration.c0(String.format(Locale.US, "{\"ext\":{\"bidfloor\":%.6f,\"bidfloorcur\":\"USD\"}}", floorPrice));
        adUnitConfiguration.a0(getMediationAdUnitId(parameters, adUnitId));
        adUnitConfiguration.h0(createMediationMetadata());

        // The cache path and the fetch path share this callback, so both build the view the same
        // way; without an activity the load fails, with the response attached for logging.
        final OnRequestSuccess applovinOnSuccess = bidResponse -> {
            final DisplayViewListener bannerListener = createBannerListener(adUnitConfiguration, bidResponse);
            if (activity != null) {
                AppLovinSdkUtils.runOnUiThread(() -> adView = new DisplayView(activity, bannerListener, adUnitConfiguration, bidResponse));
            } else {
                onAdLoadFailed(MaxAdapterErrors.nullActivity(), adUnitId, bidResponse);
            }
        };

        // Check cache before requesting auction
        BidResponse bidResponse = populateBidResponseFromCache(adUnitId, floorPrice);
        // The cache is checked before the fetch flag is read, so a cached response is used even
        // when fetch is false or invalid.
        if (bidResponse != null) {
            applovinOnSuccess.run(bidResponse);
            return;
        }

        Boolean fetchFlag = getFetchFlag(customParams);
        if (fetchFlag == null) {
            onAdLoadFailed(MaxAdapterErrors.invalidFetchFlag(), adUnitId, null);
            return;
        }

        // Only an explicit true creates a BidLoader and calls p(); false, including a missing
        // fetch key, ends in no fill, which the base class does not log remotely.
        if (fetchFlag) {
            BidLoader loader = new BidLoader(adUnitConfiguration, createBidRequestListener(adUnitId, floorPrice, applovinOnSuccess, this::onAdLoadFailed));
            loader.p();
        } else {
            onAdLoadFailed(MaxAdapterErrors.noFill(), adUnitId, null);
        }
    }

    @Override
    protected void onAdLoadFailed(final MaxAdapterError maxError, final String adUnitId, final @Nullable BidResponse bidResponse) {
        // The base-class logging runs first; without a MAX listener the error only reaches logcat.
        super.onAdLoadFailed(maxError, adUnitId, bidResponse);
        if (maxListener != null) {
            maxListener.onAdViewAdLoadFailed(maxError);
        } else {
            Log.e(TAG, maxError.getErrorMessage());
        }
    }

}
