// Stand-in for the bidding SDK's bid cache (see README): one bid per ad unit id.
package org.prebid.mobile.rendering.bidding.display;

import java.util.HashMap;
import java.util.Map;

import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

public class BidResponseCacheManager {
    private static final BidResponseCacheManager INSTANCE = new BidResponseCacheManager();

    private final Map<String, BidResponse> bids = new HashMap<>();

    public static BidResponseCacheManager a() {
        return INSTANCE;
    }

    public synchronized void c(String adUnitId, BidResponse bidResponse) {
        bids.put(adUnitId, bidResponse);
    }

    /** Hands the cached bid back once, when its price is at least the floor; else null. */
    public synchronized BidResponse b(String adUnitId, double floorPrice) {
        BidResponse bidResponse = bids.get(adUnitId);
        if (bidResponse == null || bidResponse.j() < floorPrice) {
            return null;
        }
        bids.remove(adUnitId);
        return bidResponse;
    }
}
