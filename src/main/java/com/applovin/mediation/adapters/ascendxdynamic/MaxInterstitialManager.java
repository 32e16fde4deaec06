/*
 * Loads and shows a full-screen interstitial through the Prebid rendering SDK for an AppLovin MAX
 * interstitial listener. The public loadAd stores the listener, then the private loadAd validates
 * the custom server parameters, builds an AdUnitConfiguration and either reuses a cached bid or
 * fetches one with BidLoader. Both paths meet in one success callback, which picks a plugin
 * renderer and builds the controller on the UI thread. Controller events are then forwarded to the
 * listener, and showAd and destroy act on that controller once it exists.
 */
package com.applovin.mediation.adapters.ascendxdynamic;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.applovin.mediation.adapter.MaxAdapterError;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Locale;

import org.prebid.mobile.api.data.AdFormat;
import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.api.rendering.PrebidMobileInterstitialControllerInterface;
import org.prebid.mobile.api.rendering.pluginrenderer.PrebidMobilePluginRegister;
import org.prebid.mobile.api.rendering.pluginrenderer.PrebidMobilePluginRenderer;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.logging.RemoteLogger;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;
import org.prebid.mobile.rendering.bidding.interfaces.InterstitialControllerListener;
import org.prebid.mobile.rendering.bidding.loader.BidLoader;
import org.prebid.mobile.rendering.models.AdPosition;

public class MaxInterstitialManager extends MaxBaseManager {
    private static final String TAG = "MaxInterstitialManager";

    /**
     * Null until the success callback builds it on the UI thread, and it stays null if no renderer
     * or controller could be made, which is why showAd and destroy both check it.
     */
    @Nullable
    private PrebidMobileInterstitialControllerInterface interstitialController;
    @Nullable
    private MaxInterstitialAdapterListener listener;

    /**
     * Bridges controller events to MAX listener calls; config and adResponse are captured only for
     * the RemoteLogger call on failure.
     */
    private InterstitialControllerListener createInterstitialListener(final AdUnitConfiguration config, final BidResponse adResponse) {
        return new InterstitialControllerListener() {

            @Override
            public void onInterstitialReadyForDisplay() {
                if (listener != null) {
                    listener.onInterstitialAdLoaded();
                }
            }

            @Override
            public void onInterstitialFailedToLoad(final AdException exception) {
                if (listener != null) {
                    // A failure tagged with the SHOW stage becomes a display failure; any other
                    // stage is reported as a load failure.
                    if (exception.d() == AdException.Stage.SHOW) {
                        listener.onInterstitialAdDisplayFailed(MaxAdapterErrors.failedToShowAd(exception.getMessage()));
                    } else {
                        listener.onInterstitialAdLoadFailed(MaxAdapterErrors.failedToLoadAd(exception.getMessage()));
                    }
                }

                // Runs even when no listener is set.
                RemoteLogger.b().c(exception, config.k(), adResponse);
            }

            @Override
            public void onInterstitialDisplayed() {
                if (listener != null) {
                    listener.onInterstitialAdDisplayed();
                }
            }

            @Override
            public void onInterstitialClosed() {
                if (listener != null) {
                    listener.onInterstitialAdHidden();
                }
            }

            @Override
            public void onInterstitialClicked() {
                if (listener != null) {
                    listener.onInterstitialAdClicked();
                }
            }
        };
    }

    public void destroy() {
        if (interstitialController != null) {
            interstitialController.destroy();
        }
    }

    /**
     * The listener is stored before any validation so that the early parameter failures in the
     * private loadAd reach it through onAdLoadFailed.
     */
    public void loadAd(final MaxAdapterResponseParameters parameters, final Activity activity, final MaxInterstitialAdapterListener listener) {
        this.listener = listener;
        loadAd(parameters, activity);
    }

    @Override
    protected void onAdLoadFailed(final MaxAdapterError adapterError, final String adUnitId, final BidResponse adResponse) {
        super.onAdLoadFailed(adapterError, adUnitId, adResponse);
        if (listener != null) {
            listener.onInterstitialAdLoadFailed(adapterError);
        }
    }

    /**
     * Calling this before a controller exists, for example after a failed load, reports a display
     * failure instead of doing nothing.
     */
    public void showAd() {
        if (interstitialController != null) {
            interstitialController.show();
        } else if (listener != null) {
            listener.onInterstitialAdDisplayFailed(MaxAdapterErrors.failedToShowAd("InterstitialController is null"));
        }
    }

    /**
     * Each check below fails with its own MAX error and returns; the configuration is built only
     * once the map, a non-empty ad_unit_id and a non-null floor price are all present.
     */
    private void loadAd(final MaxAdapterResponseParameters parameters, final Activity activity) {
        final HashMap<String, String> serverParams = bundleToHashMap(parameters.getCustomParameters());
        if (serverParams == null ) {
            onAdLoadFailed(MaxAdapterErrors.invalidServerParameters(), "", null);
            return;
        }

        final String adUnitId = serverParams.get("ad_unit_id");
        if (TextUtils.isEmpty(adUnitId)) {
            onAdLoadFailed(MaxAdapterErrors.emptyAdUnitId(), "", null);
            return;
        }

        final Double floorPrice = getFloorPrice(serverParams);
        if (floorPrice == null) {
            onAdLoadFailed(MaxAdapterErrors.emptyOrInvalidFloorPrice(), adUnitId, null);
            return;
        }

        final AdUnitConfiguration config = new AdUnitConfiguration();
        config.Z(adUnitId);
        config.S(EnumSet.of(AdFormat.INTERSTITIAL, AdFormat.VAST));
        config.T(AdPosition.FULLSCREEN);
        // Locale.US keeps a period as the decimal separator so the JSON stays valid whatever the
        // device locale; a floor of 1.5 becomes {"ext":{"bidfloor":1.500000,"bidfloorcur":"USD"}}.
        config.c0(String.format(Locale.US, "{\"ext\":{\"bidfloor\":%.6f,\"bidfloorcur\":\"USD\"}}", floorPrice));
        config.a0(getMediationAdUnitId(parameters, adUnitId));
        config.h0(createMediationMetadata());

        // Shared by the cached and fetched paths; an exception thrown while choosing the renderer
        // becomes a load failure rather than reaching the caller.
        final OnRequestSuccess onSuccess = adResponse -> {
            try {
                final PrebidMobilePluginRenderer pluginRenderer = PrebidMobilePluginRegister.a().b(adResponse);
                if (pluginRenderer != null) {
                    // The controller is created and its field assigned in this posted UI-thread
                    // work, so showAd can only find it after this has run.
                    AppLovinSdkUtils.runOnUiThread(() -> {
                        interstitialController = pluginRenderer.a(activity, createInterstitialListener(config, adResponse), config, adResponse);
                        if (interstitialController != null) {
                            interstitialController.a(config, adResponse);
                        } else {
                            onAdLoadFailed(MaxAdapterErrors.interstitialControllerError("Unable to create InterstitialController. Failed to process bid."), adUnitId, adResponse);
                        }
                    });
                } else {
                    // When no renderer is registered for this bid, the load ends, with the bid's
                    // h() and i() values placed in the error message.
                    onAdLoadFailed(MaxAdapterErrors.interstitialControllerError("Renderer is unsupported: " + adResponse.h() + " ,version " + adResponse.i()), adUnitId, adResponse);
                }
            } catch (Exception e) {
                onAdLoadFailed(MaxAdapterErrors.interstitialControllerError("Exception in interstitial controller (" + e.getMessage() + ")"), adUnitId, adResponse);
            }
        };

        BidResponse adResponse = populateBidResponseFromCache(adUnitId, floorPrice);
        if (adResponse != null) {
            onSuccess.run(adResponse);
        } else {
            // The fetch flag has three outcomes: null is a malformed parameter, true requests a
            // new bid with BidLoader, and false reports no fill.
            final Boolean shouldFetch = getFetchFlag(serverParams);
            if (shouldFetch == null) {
                onAdLoadFailed(MaxAdapterErrors.invalidFetchFlag(), adUnitId, null);
            } else if (shouldFetch) {
                BidLoader bidLoader = new BidLoader(config, createBidRequestListener(adUnitId, floorPrice, onSuccess, this::onAdLoadFailed));
                bidLoader.p();
            } else {
                onAdLoadFailed(MaxAdapterErrors.noFill(), adUnitId, null);
            }
        }
    }
}
