// Stand-in for the ads SDK's rewarded ad, made by MobileAds.getRewardedVideoAdInstance. No ads are
// served: a load answers on the main thread, loaded for a unit id that is not blank, else failed;
// showing runs the callbacks a watched ad would.
package com.google.android.gms.ads.reward

import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.AdRequest

class RewardedVideoAd internal constructor() {
    var rewardedVideoAdListener: RewardedVideoAdListener? = null
    private var loaded = false

    fun loadAd(adUnitId: String, request: AdRequest) {
        Handler(Looper.getMainLooper()).post {
            loaded = adUnitId.isNotBlank()
            val listener = rewardedVideoAdListener
            if (loaded) listener?.onRewardedVideoAdLoaded()
            else listener?.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_INVALID_REQUEST)
        }
    }

    fun show() {
        val current = rewardedVideoAdListener ?: return
        if (!loaded) return
        loaded = false
        current.onRewardedVideoAdOpened()
        current.onRewardedVideoStarted()
        current.onRewarded(RewardItem("reward", 1))
        current.onRewardedVideoCompleted()
        current.onRewardedVideoAdClosed()
    }
}
