// Stand-in for the bidding SDK's error reporting (see README): it writes to Android's log.
package org.prebid.mobile.logging;

import android.util.Log;

import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;

public class RemoteLogger {
    private static final RemoteLogger INSTANCE = new RemoteLogger();

    public static RemoteLogger b() {
        return INSTANCE;
    }

    public void c(AdException exception, String configId, BidResponse bidResponse) {
        Log.e("RemoteLogger", exception.getMessage() + " (config " + configId + ", price "
            + (bidResponse == null ? "none" : bidResponse.j()) + ")");
    }
}
