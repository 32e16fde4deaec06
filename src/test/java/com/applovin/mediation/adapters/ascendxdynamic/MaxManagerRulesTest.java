/*
 * Checks, for each manager, the rules its load and show paths keep. Every test starts from an
 * initialized adapter and a served bid of 1.0. The load and show helpers clear events and join
 * them with "; ", so each assertion sees only that step's calls. assertError matches the mediated
 * code and message, which identify the rule, while the MAX code and message are left free.
 */
package com.applovin.mediation.adapters.ascendxdynamic;

import static com.applovin.mediation.adapters.ascendxdynamic.Answers.bundle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.prebid.mobile.PrebidMobile;
import org.robolectric.RobolectricTestRunner;

/** The rules the managers' jobs rest on, in each manager that holds the code. */
@RunWith(RobolectricTestRunner.class)
public class MaxManagerRulesTest {
    private static final List<String> FORMATS = List.of("banner", "interstitial", "rewarded");
    private static final List<String> FULL_SCREEN = List.of("interstitial", "rewarded");

    private final MaxHost host = new MaxHost(event -> { });

    @Before
    public void initialize() throws Exception {
        // A bid priced 1.0 with an empty ext, so it carries no reward and no renderer name.
        Answers.serve(Answers.bid(1.0, "<b>Ad</b>", ""));
        host.initialize(bundle("app_id", "app"));
    }

    private String load(String format, Bundle customParameters, Activity activity) {
        host.events.clear();
        host.load(format, customParameters, activity);
        // Joining with "; " gives, for example, "onRewardedAdLoaded(); onRewardedAdDisplayed();
        // onUserRewarded(reward 0 '')".
        return String.join("; ", host.events);
    }

    private String load(String format, Bundle customParameters) {
        return load(format, customParameters, host.activity);
    }

    private static Bundle fetch(String adUnitId, String floorPrice) {
        return bundle("ad_unit_id", adUnitId, "floor_price", floorPrice, "fetch", "true");
    }

    private String show(String format) {
        host.events.clear();
        host.show(format);
        MaxHost.idle();
        return String.join("; ", host.events);
    }

    /** The events hold one error of that kind, whose mediated code and message start so. */
    private static void assertError(String events, String kind, String mediated) {
        // For kind "LoadFailed" and mediated "1 No fill", "onBannerAdLoadFailed(error -5200 No
        // Fill: 1 No fill)" matches; the part before the colon may hold any code and message.
        assertTrue(events, events.matches("on\\w+Ad" + kind + "\\(error -?\\d+ [^:]+: " + Pattern.quote(mediated) + ".*\\)"));
    }

    @Test
    public void parametersAreCheckedInOrderInEveryManager() {
        for (String format : FORMATS) {
            // An empty bundle fails the first check, code 2, before any single key is looked at.
            assertError(load(format, new Bundle()), "LoadFailed", "2 Invalid server parameters");
            // An empty ad_unit_id with an unparseable floor still gives code 3, which shows
            // ad_unit_id is checked before floor_price.
            assertError(load(format, bundle("ad_unit_id", "", "floor_price", "x")), "LoadFailed", "3 Empty ad_unit_id");
            // A blank floor counts as empty, and the next line shows a non-number gives the same
            // code 4.
            assertError(load(format, bundle("ad_unit_id", "u", "floor_price", " ")), "LoadFailed", "4 Empty or invalid floor_price");
            assertError(load(format, bundle("ad_unit_id", "u", "floor_price", "x")), "LoadFailed", "4 Empty or invalid floor_price");
        }
    }

    @Test
    public void fetchFalseOrMissingGivesNoFillWithoutReadingTheServer() {
        // Any read of this missing file would fail with code 7, so getting no fill shows fetch
        // false or absent never reaches the server.
        System.setProperty(PrebidMobile.SERVER_PROPERTY, "file:/nonexistent/answer.json");
        for (String format : FORMATS) {
            assertError(load(format, bundle("ad_unit_id", "u", "floor_price", "0.5", "fetch", "false")), "LoadFailed", "1 No fill");
            assertError(load(format, bundle("ad_unit_id", "u", "floor_price", "0.5")), "LoadFailed", "1 No fill");
        }
    }

    @Test
    public void bidUnderTheFloorIsCachedForAFloorItMeets() {
        for (String format : FORMATS) {
            // Floor 2 is above the bid's 1.0, so this load reports no fill while the bid stays
            // cached under the ad unit id.
            assertError(load(format, fetch(format, "2")), "LoadFailed", "1 No fill");
            // Fetch false with floor 0.8 loads from that cached 1.0 bid, because 1.0 meets 0.8.
            // Using the format as the ad unit id keeps each format's cached bid apart.
            String events = load(format, bundle("ad_unit_id", format, "floor_price", "0.8", "fetch", "false"));
            assertTrue(events, events.matches("on\\w+AdLoaded\\(.*"));
        }
    }

    @Test
    public void answerWithoutBidIsNoFillAndUnreadableAnswerAFailureWithItsReason() throws Exception {
        // An answer with an empty seatbid list reads as no fill, not as an error.
        Answers.serve("{\"seatbid\":[]}");
        assertError(load("interstitial", fetch("u", "0.5")), "LoadFailed", "1 No fill");
        System.setProperty(PrebidMobile.SERVER_PROPERTY, "file:/nonexistent/answer.json");
        // A missing server file surfaces the read error's own text after "Fetch ad error:".
        assertError(load("interstitial", fetch("u", "0.5")), "LoadFailed", "7 Fetch ad error: Server: /nonexistent/answer.json");
    }

    @Test
    public void bidForAnotherRendererGivesTheControllerErrorNamingIt() throws Exception {
        Answers.serve(Answers.bid(1.0, "<b>Ad</b>", "\"prebid\":{\"meta\":{\"rendererName\":\"Other\",\"rendererVersion\":\"2\"}}"));
        for (String format : FULL_SCREEN) {
            assertError(load(format, fetch("u", "0.5")), "LoadFailed", "9 Renderer is unsupported: Other ,version 2");
        }
    }

    @Test
    public void failuresAtShowAreDisplayFailuresAndAtLoadLoadFailures() throws Exception {
        // An empty adm makes every renderer fail at load with code 7.
        Answers.serve(Answers.bid(1.0, "", ""));
        for (String format : FORMATS) {
            assertError(load(format, fetch("u", "0.5")), "LoadFailed", "7 Renderer: the bid has no creative");
        }
        for (String format : FULL_SCREEN) {
            // This second load fails too, so the show below meets a controller that holds no ad.
            load(format, fetch("u", "0.5"));
            // The renderer's SHOW-stage failure reaches MAX as a display failure, code 8, not as a
            // load failure.
            assertError(show(format), "DisplayFailed", "8 Renderer: no ad is loaded");
            // A no-fill load leaves no controller, so the next show reports a missing
            // InterstitialController instead.
            assertError(load(format, bundle("ad_unit_id", "u", "floor_price", "0.5")), "LoadFailed", "1 No fill");
            assertError(show(format), "DisplayFailed", "8 InterstitialController is null");
        }
    }

    @Test
    public void rewardedAdWithoutRewardInTheAnswerStillRewards() {
        // With no reward in ext, the user is still rewarded, with amount 0 and an empty label.
        assertEquals("onRewardedAdLoaded(); onRewardedAdDisplayed(); onUserRewarded(reward 0 '')",
            load("rewarded", fetch("u", "0.5")));
    }

    @Test
    public void bannerWithoutActivityFails() {
        // Passing a null activity to the banner load gives the missing-activity error, code 6.
        assertError(load("banner", fetch("u", "0.5"), null), "LoadFailed", "6 Activity is null");
    }
}
