/*
 * Drives each format through MaxHost against one served bid priced 1.0 whose ext carries a reward.
 * It then compares the exact list of listener calls, in order. Each load's idle runs the posted
 * SDK callbacks and, for full-screen formats, the show that MaxHost posts on load. A single load
 * therefore yields load, display and reward events, and the dialog already exists when the test
 * looks for it.
 */
package com.applovin.mediation.adapters.ascendxdynamic;

import static com.applovin.mediation.adapters.ascendxdynamic.Answers.bundle;
import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** One test a job of the adapter, as MAX calls it. */
@RunWith(RobolectricTestRunner.class)
public class AscendXMediationAdapterTest {
    private final MaxHost host = new MaxHost(event -> { });

    @Before
    public void initialize() throws Exception {
        // The reward of 5 'coins' in ext is what the rewarded test expects onUserRewarded to
        // carry.
        Answers.serve(Answers.bid(1.0, "<b>Ad</b>", "\"reward\":{\"amount\":5,\"label\":\"coins\"}"));
        host.initialize(bundle("app_id", "app"));
        // Drops the initialization status so each test's list starts with its load.
        host.events.clear();
    }

    private void load(String format, String adUnitId) {
        // Floor 0.5 sits below the bid's 1.0 and fetch is true, so every load fills.
        host.load(format, bundle("ad_unit_id", adUnitId, "floor_price", "0.5", "fetch", "true"), host.activity);
    }

    private View bannerView() {
        // The banner is the first child of the content view because MaxHost adds it there on
        // onAdViewAdLoaded.
        return ((ViewGroup) host.activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static View dialogContent(Dialog dialog) {
        return ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void bannerIsLoadedThenDisplayedOnceAttached() {
        load("banner", "banner");
        // The expected events show that one click reports both clicked and expanded.
        bannerView().performClick();
        assertEquals(List.of("onAdViewAdLoaded(DisplayView)", "onAdViewAdDisplayed()",
            "onAdViewAdClicked()", "onAdViewAdExpanded()"), host.events);
    }

    @Test
    public void interstitialIsShownThenHiddenWhenClosed() {
        load("interstitial", "interstitial");
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialogContent(dialog).performClick();
        dialog.dismiss();
        MaxHost.idle();
        assertEquals(List.of("onInterstitialAdLoaded()", "onInterstitialAdDisplayed()",
            "onInterstitialAdClicked()", "onInterstitialAdHidden()"), host.events);
    }

    @Test
    public void rewardedAdIsShownAndRewardsWithTheAnswersReward() {
        load("rewarded", "rewarded");
        assertEquals(List.of("onRewardedAdLoaded()", "onRewardedAdDisplayed()", "onUserRewarded(reward 5 'coins')"),
            host.events);
    }

    @Test
    public void destroyedAdsReportNothing() {
        load("banner", "banner");
        load("rewarded", "rewarded");
        host.events.clear();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // After onDestroy, clicking the banner and the still-open dialog must report nothing, not
        // even the hidden event from a dismiss.
        host.adapter.onDestroy();
        bannerView().performClick();
        dialogContent(dialog).performClick();
        MaxHost.idle();
        assertEquals(List.of(), host.events);
    }
}
