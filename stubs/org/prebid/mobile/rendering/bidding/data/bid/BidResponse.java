// Stand-in for the bidding SDK's bid response (see README): the server's answer, holding at most
// one bid, in a subset of OpenRTB's bid response.
package org.prebid.mobile.rendering.bidding.data.bid;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.prebid.mobile.rendering.interstitial.rewarded.Reward;

public class BidResponse {
    private final JSONObject bid;

    public BidResponse(String answer) throws JSONException {
        JSONArray seats = new JSONObject(answer).optJSONArray("seatbid");
        JSONArray bids = seats == null || seats.length() == 0 ? null : seats.getJSONObject(0).optJSONArray("bid");
        bid = bids == null || bids.length() == 0 ? null : bids.getJSONObject(0);
    }

    /** The bid, or null when the answer has none. */
    public JSONObject m() {
        return bid;
    }

    public double j() {
        return bid == null ? 0 : bid.optDouble("price", 0);
    }

    /** The name of the renderer the bid wants, or null. */
    public String h() {
        return meta("rendererName");
    }

    public String i() {
        return meta("rendererVersion");
    }

    public String getCreative() {
        return bid == null ? null : bid.optString("adm", null);
    }

    public Reward getReward() {
        JSONObject reward = find("ext", "reward");
        return reward == null ? null : new Reward(reward.optInt("amount"), reward.optString("label"));
    }

    private String meta(String key) {
        JSONObject meta = find("ext", "prebid", "meta");
        return meta == null ? null : meta.optString(key, null);
    }

    private JSONObject find(String... path) {
        JSONObject node = bid;
        for (String key : path) {
            node = node == null ? null : node.optJSONObject(key);
        }
        return node;
    }
}
