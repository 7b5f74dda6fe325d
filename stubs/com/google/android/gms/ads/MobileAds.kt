// Stand-in for the ads SDK's entry point. Ads can't be served here: initialize only keeps the app
// id, and the rewarded ad is the stand-in in the reward package.
package com.google.android.gms.ads

import android.content.Context
import com.google.android.gms.ads.reward.RewardedVideoAd

object MobileAds {
    @JvmStatic
    var appId: String? = null
        private set

    @JvmStatic
    fun initialize(context: Context, applicationId: String) {
        appId = applicationId
    }

    @JvmStatic
    fun getRewardedVideoAdInstance(context: Context) = RewardedVideoAd()
}
