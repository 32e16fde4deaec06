// Stand-in for the bidding SDK's renderer plug-in (see README): it makes a full-screen controller.
package org.prebid.mobile.api.rendering.pluginrenderer;

import android.content.Context;

import org.prebid.mobile.api.rendering.PrebidMobileInterstitialControllerInterface;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;
import org.prebid.mobile.rendering.bidding.interfaces.InterstitialControllerListener;

public interface PrebidMobilePluginRenderer {
    PrebidMobileInterstitialControllerInterface a(Context context, InterstitialControllerListener listener,
                                                  AdUnitConfiguration config, BidResponse bidResponse);
}
