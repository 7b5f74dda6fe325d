// Stand-in for the ads SDK's banner sizes (width and height in dp; the smart banner fits the width).
package com.google.android.gms.ads

enum class AdSize(val width: Int, val height: Int) {
    BANNER(320, 50),
    FULL_BANNER(468, 60),
    LARGE_BANNER(320, 100),
    LEADERBOARD(728, 90),
    MEDIUM_RECTANGLE(300, 250),
    WIDE_SKYSCRAPER(160, 600),
    SMART_BANNER(-1, -2)
}
