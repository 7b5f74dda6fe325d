// Stand-in for the ads SDK's ad request and banner view. No network and no ads: the banner keeps its
// unit id, size and request.
package com.google.android.gms.ads

import android.content.Context
import android.widget.FrameLayout

class AdRequest(val testDeviceIds: List<String>) {

    class Builder {
        private val ids = ArrayList<String>()

        fun addTestDevice(testDeviceId: String) = apply { ids.add(testDeviceId) }

        fun build(): AdRequest = AdRequest(ids.toList())
    }

    companion object {
        const val ERROR_CODE_INVALID_REQUEST = 1
    }
}

class AdView(context: Context) : FrameLayout(context) {
    var unitId: String? = null
        private set
    var size: AdSize? = null
        private set
    var request: AdRequest? = null
        private set

    fun setAdUnitId(adUnitId: String) {
        unitId = adUnitId
    }

    fun setAdSize(adSize: AdSize) {
        size = adSize
    }

    fun loadAd(adRequest: AdRequest) {
        request = adRequest
    }
}
