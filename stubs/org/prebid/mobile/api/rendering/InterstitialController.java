// Stand-in for the bidding SDK's built-in full-screen renderer (see README): it shows the bid's
// creative as text in a full-screen dialog.
package org.prebid.mobile.api.rendering;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import org.prebid.mobile.api.exceptions.AdException;
import org.prebid.mobile.configuration.AdUnitConfiguration;
import org.prebid.mobile.rendering.bidding.data.bid.BidResponse;
import org.prebid.mobile.rendering.bidding.interfaces.InterstitialControllerListener;

public class InterstitialController implements PrebidMobileInterstitialControllerInterface {
    private final Context context;
    private InterstitialControllerListener listener;
    private AdUnitConfiguration config;
    private String creative;
    private Dialog dialog;

    public InterstitialController(Context context, InterstitialControllerListener listener,
                                  AdUnitConfiguration config, BidResponse bidResponse) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void a(AdUnitConfiguration config, BidResponse bidResponse) {
        if (listener == null) {
            return;
        }
        final String adm = bidResponse.getCreative();
        if (TextUtils.isEmpty(adm)) {
            listener.onInterstitialFailedToLoad(new AdException("Renderer", "the bid has no creative", AdException.Stage.LOAD));
            return;
        }
        this.config = config;
        creative = adm;
        if (config.isRewarded()) {
            config.z().setReward(bidResponse.getReward());
        }
        listener.onInterstitialReadyForDisplay();
    }

    @Override
    public void show() {
        if (listener == null) {
            return;
        }
        if (creative == null) {
            listener.onInterstitialFailedToLoad(new AdException("Renderer", "no ad is loaded", AdException.Stage.SHOW));
            return;
        }
        // The stub shows the creative as styled text in a TextView inside a Dialog, whereas the
        // SDK's own controller renders it in a web view.
        TextView content = new TextView(context);
        content.setText(Html.fromHtml(creative, Html.FROM_HTML_MODE_LEGACY));
        content.setOnClickListener(view -> {
            if (listener != null) {
                listener.onInterstitialClicked();
            }
        });
        dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        dialog.setContentView(content);
        dialog.setOnDismissListener(d -> {
            if (listener != null) {
                listener.onInterstitialClosed();
            }
        });
        dialog.show();
        listener.onInterstitialDisplayed();
        if (config.isRewarded()) {
            config.z().notifyUserReward();
        }
    }

    /** Closes the ad and ends its events. */
    @Override
    public void destroy() {
        listener = null;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
