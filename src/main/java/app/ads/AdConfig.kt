/*
 * Gives the ad unit IDs, banner sizes and test device ID read through delegated config properties,
 * each with a key and a fallback string. Every getter returns its delegated property, so each call
 * reads the value again through the delegate rather than from a stored copy.
 */
package app.ads

import app.config.ConfigSource

object AdConfig: ConfigSource {
    private val testDeviceId by config("test_device_id", "YOUR_TEST_DEVICE_ID")
    private val mainActivityBannerId by config("obrilor_com_vpnsettingsshortctmain_activity_banner_id", "YOUR_BANNER_AD_UNIT_ID")
    /**
     * Sizes are plain names such as large_banner; the getters return them as strings without
     * parsing.
     */
    private val mainActivityBannerSize by config("obrilor_com_vpnsettingsshortctmain_activity_banner_size", "large_banner")
    private val rewardAdID by config("obrilor_com_vpnsettingsshortctmain_activity_reward_ad_id", "YOUR_REWARD_AD_UNIT_ID")
    private val webViewActivityBannerID by config("obrilor_com_vpnsettingsshortctwebview_activity_banner_id", "YOUR_BANNER_AD_UNIT_ID")
    private val webViewActivityBannerSize by config("obrilor_com_vpnsettingsshortctwebview_activity_banner_size", "medium_rectangle")



    fun getTestDeviceId2(): String {
        return testDeviceId
    }

    fun getWebViewActivityBannerSize2(): String{
        return webViewActivityBannerSize
    }

    fun getWebViewActivityBannerId(): String{
        return webViewActivityBannerID
    }

    fun getRewardAdId(): String{
        return rewardAdID
    }


    fun getMainActivityBannerSize2(): String{
        return mainActivityBannerSize
    }

    fun getMainActivityBannerId2(): String{
        return mainActivityBannerId
    }


}
