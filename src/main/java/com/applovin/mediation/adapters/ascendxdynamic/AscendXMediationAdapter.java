/*
 * Connects AppLovin MAX mediation to the Prebid Mobile library. initialize checks the
 * server-supplied app id, applies the age-restriction flag and starts Prebid. Each load call
 * creates a fresh manager for its format and hands it the request. The three manager fields are
 * the only state kept between calls: the show methods and onDestroy act on whichever managers the
 * latest loads created, so a format must be loaded before it is shown.
 */
package com.applovin.mediation.adapters.ascendxdynamic;

import android.app.Activity;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.adapter.MaxAdViewAdapter;
import com.applovin.mediation.adapter.MaxAdapter;
import com.applovin.mediation.adapter.MaxInterstitialAdapter;
import com.applovin.mediation.adapter.MaxRewardedAdapter;
import com.applovin.mediation.adapter.listeners.MaxAdViewAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxInterstitialAdapterListener;
import com.applovin.mediation.adapter.listeners.MaxRewardedAdapterListener;
import com.applovin.mediation.adapter.parameters.MaxAdapterInitializationParameters;
import com.applovin.mediation.adapter.parameters.MaxAdapterResponseParameters;
import com.applovin.mediation.adapters.MediationAdapterBase;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkUtils;

import m4.j_2;

import org.prebid.mobile.PrebidMobile;
import org.prebid.mobile.TargetingParams;

public class AscendXMediationAdapter
    extends MediationAdapterBase
    implements MaxAdViewAdapter, MaxInterstitialAdapter, MaxRewardedAdapter
{
    public static final String TAG = "AscendXMediationAdapter";

    /**
     * Each field holds the manager from the latest load of its format and stays null until that
     * format is first loaded; a new load replaces the reference.
     */
    private MaxRewardedManager maxRewardedManager;
    private MaxInterstitialManager maxInterstitialManager;
    private MaxBannerManager maxBannerManager;

    public AscendXMediationAdapter(AppLovinSdk sdk)
    {
        super(sdk);
    }

    /**
     * A null parameters object or a null age-restriction value leaves targeting untouched, so only
     * an explicit true or false reaches TargetingParams.x.
     */
    private void setConsents(MaxAdapterInitializationParameters params)
    {
        if (params == null) {
            return;
        }

        // Age restrict user
        final Boolean isAgeRestrictedUser = params.isAgeRestrictedUser();
        if (isAgeRestrictedUser != null) {
            TargetingParams.x(isAgeRestrictedUser);
        }
    }

    @Override
    public void initialize(final MaxAdapterInitializationParameters parameters, final Activity activity, final OnCompletionListener onCompletionListener)
    {
        // These two calls run before any parameter check, so they happen even when the app id
        // turns out to be missing.
        j_2.c();
        j_2.d(getApplicationContext());

        setConsents(parameters);

        // The app id comes from the server parameters, not the custom parameters the managers
        // read; if it is null or empty, initialization fails before any PrebidMobile setup.
        String appId = parameters.getServerParameters().getString("app_id");
        if (TextUtils.isEmpty(appId)) {
            onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_FAILURE, "Missing AscendX App ID in server parameters");
            return;
        }

        PrebidMobile.B(appId);
        PrebidMobile.z(PrebidMobile.LogLevel.DEBUG);

        // When v() returns true, success is reported at once and t is not called; otherwise t is
        // scheduled on the UI thread, INITIALIZING is reported straight away, and the final status
        // comes later from t's callback.
        if (PrebidMobile.v()) {
            onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null);
        } else {
            AppLovinSdkUtils.runOnUiThread(() ->
                PrebidMobile.t(getApplicationContext(), PrebidMobile.i(), initStatus -> {
                    // Only FAILED maps to a MAX failure, with l() as the message; every other
                    // Prebid status counts as success.
                    if (initStatus == org.prebid.mobile.api.data.InitializationStatus.FAILED) {
                        onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_FAILURE, initStatus.l());
                    } else {
                        onCompletionListener.onCompletion(InitializationStatus.INITIALIZED_SUCCESS, null);
                    }
                })
            );

            onCompletionListener.onCompletion(InitializationStatus.INITIALIZING, null);
        }
    }

    @Override
    public void loadAdViewAd(final MaxAdapterResponseParameters parameters,
                             final MaxAdFormat adFormat, final Activity activity,
                             final MaxAdViewAdapterListener maxAdViewAdapterListener)
    {
        maxBannerManager = new MaxBannerManager();
        maxBannerManager.loadAd(parameters, adFormat, activity, maxAdViewAdapterListener);
    }

    @Override
    public void loadRewardedAd(final MaxAdapterResponseParameters parameters,
                               final Activity activity, final MaxRewardedAdapterListener maxRewardedAdapterListener)
    {
        maxRewardedManager = new MaxRewardedManager();
        maxRewardedManager.loadAd(parameters, activity, maxRewardedAdapterListener);
    }

    @Override
    public void loadInterstitialAd(final MaxAdapterResponseParameters parameters,
                                   final Activity activity, final MaxInterstitialAdapterListener maxInterstitialAdapterListener)
    {
        maxInterstitialManager = new MaxInterstitialManager();
        maxInterstitialManager.loadAd(parameters, activity, maxInterstitialAdapterListener);
    }

    @Override
    public void showInterstitialAd(final MaxAdapterResponseParameters parameters, final Activity activity,
                                   final MaxInterstitialAdapterListener maxInterstitialAdapterListener)
    {
        // Runs showAd on the UI thread against the manager from the most recent
        // loadInterstitialAd; the listener given here is not forwarded.
        AppLovinSdkUtils.runOnUiThread(() -> maxInterstitialManager.showAd());
    }

    @Override
    public void showRewardedAd(final MaxAdapterResponseParameters parameters, final Activity activity,
                               final MaxRewardedAdapterListener maxRewardedAdapterListener)
    {
        AppLovinSdkUtils.runOnUiThread(() -> maxRewardedManager.showAd());

    }

    @Override
    public void onDestroy()
    {
        // Each manager is null-checked because a format may never have been loaded during this
        // adapter's life.
        if (maxBannerManager != null) {
            maxBannerManager.destroy();
        }

        if (maxInterstitialManager != null) {
            maxInterstitialManager.destroy();
        }

        if (maxRewardedManager != null) {
            maxRewardedManager.destroy();
        }
    }

    @NonNull
    @Override
    public String getAdapterVersion()
    {
        // createMediationMetadata in MaxBaseManager passes the same literal, so the two change
        // together.
        return "1.5.0";
    }

    @Override
    public String getSdkVersion()
    {
        return "2.10.0";
    }
}
