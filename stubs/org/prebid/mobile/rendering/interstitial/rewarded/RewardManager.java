// Stand-in for the bidding SDK's reward handling (see README): it holds the loaded bid's reward
// and the listener to call when the user earns it.
package org.prebid.mobile.rendering.interstitial.rewarded;

public class RewardManager {
    public interface UserRewardListener {
        void onUserEarnedReward();
    }

    public static class RewardedExt {
        private Reward reward;

        public Reward d() {
            return reward;
        }
    }

    private final RewardedExt rewardedExt = new RewardedExt();
    private UserRewardListener userRewardListener;

    public RewardedExt a() {
        return rewardedExt;
    }

    public void e(UserRewardListener listener) {
        userRewardListener = listener;
    }

    public void setReward(Reward reward) {
        rewardedExt.reward = reward;
    }

    public void notifyUserReward() {
        if (userRewardListener != null) {
            userRewardListener.onUserEarnedReward();
        }
    }
}
