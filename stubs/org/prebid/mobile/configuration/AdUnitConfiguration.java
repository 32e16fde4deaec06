// Stand-in for the bidding SDK's ad unit configuration (see README): it keeps what it is given.
package org.prebid.mobile.configuration;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import org.prebid.mobile.AdSize;
import org.prebid.mobile.MediationMetadata;
import org.prebid.mobile.api.data.AdFormat;
import org.prebid.mobile.rendering.interstitial.rewarded.RewardManager;
import org.prebid.mobile.rendering.models.AdPosition;

/**
 * Keeps the ad unit's settings in plain fields as they are set; only the config id, the rewarded
 * flag and the reward manager can be read back.
 */
public class AdUnitConfiguration {
    private final List<AdSize> sizes = new ArrayList<>();
    private final RewardManager rewardManager = new RewardManager();
    private String configId;
    private EnumSet<AdFormat> adFormats;
    private AdPosition adPosition;
    private String impOrtbConfig;
    private String pbAdSlot;
    private MediationMetadata mediationMetadata;
    private boolean rewarded;

    public void Z(String configId) {
        this.configId = configId;
    }

    public String k() {
        return configId;
    }

    public void R(AdFormat adFormat) {
        adFormats = EnumSet.of(adFormat);
    }

    public void S(EnumSet<AdFormat> adFormats) {
        this.adFormats = adFormats;
    }

    public void T(AdPosition adPosition) {
        this.adPosition = adPosition;
    }

    public void a(AdSize size) {
        sizes.add(size);
    }

    public void c0(String impOrtbConfig) {
        this.impOrtbConfig = impOrtbConfig;
    }

    public void a0(String pbAdSlot) {
        this.pbAdSlot = pbAdSlot;
    }

    public void h0(MediationMetadata mediationMetadata) {
        this.mediationMetadata = mediationMetadata;
    }

    public void j0(boolean rewarded) {
        this.rewarded = rewarded;
    }

    public boolean isRewarded() {
        return rewarded;
    }

    public RewardManager z() {
        return rewardManager;
    }
}
