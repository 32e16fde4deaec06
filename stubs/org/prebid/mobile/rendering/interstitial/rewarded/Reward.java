// Stand-in for the bidding SDK's reward (see README): an amount and a label.
package org.prebid.mobile.rendering.interstitial.rewarded;

public class Reward {
    private final int count;
    private final String type;

    public Reward(int count, String type) {
        this.count = count;
        this.type = type;
    }

    public int a() {
        return count;
    }

    public String b() {
        return type;
    }
}
