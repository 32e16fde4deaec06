// Stand-in for the bidding SDK's full-screen ad controller (see README).
package org.prebid.mobile.api.rendering;

import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

public interface PrebidMobileInterstitialControllerInterface {
    void a(AdUnitConfiguration config, BidResponse bidResponse);

    void show();

    void destroy();
}
