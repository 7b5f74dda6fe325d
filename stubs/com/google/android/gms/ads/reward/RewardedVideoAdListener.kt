// Stand-in for the ads SDK's rewarded ad listener and reward item.
package com.google.android.gms.ads.reward

interface RewardedVideoAdListener {
    fun onRewarded(item: RewardItem)

    fun onRewardedVideoAdOpened()

    fun onRewardedVideoAdLeftApplication()

    fun onRewardedVideoCompleted()

    fun onRewardedVideoStarted()

    fun onRewardedVideoAdClosed()

    fun onRewardedVideoAdFailedToLoad(errorCode: Int)

    fun onRewardedVideoAdLoaded()
}

class RewardItem(val type: String, val amount: Int)
