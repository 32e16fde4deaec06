// Stand-in for the bidding SDK's banner view (see README): it shows the bid's creative as text.
package org.prebid.mobile.api.rendering;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;
import org.prebid.mobile.rendering.bidding.listeners.DisplayViewListener;

public class DisplayView extends TextView {
    private DisplayViewListener listener;

    public DisplayView(Context context, DisplayViewListener listener, AdUnitConfiguration config, BidResponse bidResponse) {
        super(context);
        this.listener = listener;
        final String creative = bidResponse.getCreative();
        if (!TextUtils.isEmpty(creative)) {
            setText(Html.fromHtml(creative, Html.FROM_HTML_MODE_LEGACY));
        }
        setOnClickListener(view -> {
            if (this.listener != null) {
                this.listener.onAdClicked();
            }
        });
        // Reported through the main looper, so only after the caller holds this view.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (this.listener == null) {
                return;
            }
            if (TextUtils.isEmpty(creative)) {
                this.listener.onAdFailed(new AdException("Renderer", "the bid has no creative", AdException.Stage.LOAD));
            } else {
                this.listener.onAdLoaded();
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) {
            listener.onAdDisplayed();
        }
    }

    /** Destroys the view: it reports no more events. */
    public void c() {
        listener = null;
    }
}
