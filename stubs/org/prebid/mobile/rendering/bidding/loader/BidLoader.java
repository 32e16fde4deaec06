// Stand-in for the bidding SDK's auction (see README): it reads the server's answer, which is the
// same for every ad unit, and hands it on through the main looper.
package org.prebid.mobile.rendering.bidding.loader;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import org.json.JSONException;
import org.prebid.mobile.PrebidMobile;
import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;
import org.prebid.mobile.rendering.bidding.listeners.BidRequesterListener;

public class BidLoader {
    private final BidRequesterListener listener;

    public BidLoader(AdUnitConfiguration configuration, BidRequesterListener listener) {
        this.listener = listener;
    }

    public void p() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!PrebidMobile.v()) {
                listener.onError(new AdException("SDK", "not initialized", AdException.Stage.LOAD));
                return;
            }
            final BidResponse bidResponse;
            try {
                bidResponse = new BidResponse(PrebidMobile.read(PrebidMobile.i()));
            } catch (IOException | JSONException e) {
                listener.onError(new AdException("Server", e.getMessage(), AdException.Stage.LOAD));
                return;
            }
            listener.onFetchCompleted(bidResponse);
        });
    }
}
