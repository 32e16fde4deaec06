// Stand-in for the bidding SDK's renderer register (see README): it holds the built-in renderer only.
package org.prebid.mobile.api.rendering.pluginrenderer;

import android.text.TextUtils;

import org.prebid.mobile.api.rendering.InterstitialController;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

public class PrebidMobilePluginRegister {
    public static final String PREBID_RENDERER = "PrebidRenderer";

    private static final PrebidMobilePluginRegister INSTANCE = new PrebidMobilePluginRegister();

    private final PrebidMobilePluginRenderer builtInRenderer = InterstitialController::new;

    public static PrebidMobilePluginRegister a() {
        return INSTANCE;
    }

    /** The built-in renderer for a bid that names it or names none; null for any other. */
    public PrebidMobilePluginRenderer b(BidResponse bidResponse) {
        String name = bidResponse.h();
        return TextUtils.isEmpty(name) || PREBID_RENDERER.equals(name) ? builtInRenderer : null;
    }
}
