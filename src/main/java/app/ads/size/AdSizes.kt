/*
 * Maps a banner size name to a Google Mobile Ads AdSize constant, falling back to AdSize.BANNER
 * for unknown names.
 */
package app.ads.size

import com.google.android.gms.ads.AdSize

class AdSizes {

    companion object {
        fun toAdSize(bannerSize: String): AdSize {
            // Matching is exact and case-sensitive, so "Banner" or "leaderboard" go to the else
            // branch.
            return when (bannerSize) {
                "full_banner" -> AdSize.FULL_BANNER
                "leader_board" -> AdSize.LEADERBOARD
                "banner" -> AdSize.BANNER
                "smart_banner" -> AdSize.SMART_BANNER
                "wide_skyscraper" -> AdSize.WIDE_SKYSCRAPER
                "medium_rectangle" -> AdSize.MEDIUM_RECTANGLE
                "large_banner" -> AdSize.LARGE_BANNER
                else -> AdSize.BANNER  // default size
            }
        }
    }
}
