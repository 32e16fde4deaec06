// Stand-in for the bidding SDK's full-screen ad listener (see README).
package org.prebid.mobile.rendering.bidding.interfaces;

import org.prebid.mobile.api.exceptions.AdException;

public interface InterstitialControllerListener {
    void onInterstitialReadyForDisplay();

    void onInterstitialFailedToLoad(AdException exception);

    void onInterstitialDisplayed();

    void onInterstitialClosed();

    void onInterstitialClicked();

    default void onUserEarnedReward() {
    }
}
