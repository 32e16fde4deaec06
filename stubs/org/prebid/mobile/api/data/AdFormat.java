// Stand-in for the bidding SDK's ad formats (see README).
package org.prebid.mobile.api.data;

public enum AdFormat {
    BANNER, INTERSTITIAL, VAST
}
