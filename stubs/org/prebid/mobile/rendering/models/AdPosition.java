// Stand-in for the bidding SDK's ad positions (see README).
package org.prebid.mobile.rendering.models;

public enum AdPosition {
    FULLSCREEN
}
