/*
 * When the user earns a reward, clears rewardPending on the DelayedRefreshTask's activity and sets
 * that task's flags[0].
 */
package app.ads;

import android.util.Log;

import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.branora.cotuong.DelayedRefreshTask;

public final class RewardListener implements OnUserEarnedRewardListener {

    public final AdManager.AdCallback callback;

    public RewardListener(AdManager.AdCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onUserEarnedReward(RewardItem rewardItem) {
        Log.d("TAG", "The user earned the reward.");
        // The callback must be a DelayedRefreshTask; any other AdCallback throws
        // ClassCastException here.
        DelayedRefreshTask task = (DelayedRefreshTask)callback;
        task.activity.rewardPending = false;
        task.flags[0] = true;
    }
}
