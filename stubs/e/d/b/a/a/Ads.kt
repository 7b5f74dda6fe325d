// Stand-in for the ads SDK's ad request (d_2, built by d_2.a) and banner view (f_2), under the names
// the app's code uses. No network and no ads: the banner keeps its unit id, size and request.
package e.d.b.a.a

import android.content.Context
import android.widget.FrameLayout
import com.google.android.gms.ads.AdSize

class d_2(val testDeviceIds: List<String>) {

    class a {
        @JvmField
        val a = TestDevices()

        fun a(): d_2 = d_2(a.ids.toList())
    }

    class TestDevices {
        val ids = ArrayList<String>()

        fun a(testDeviceId: String) {
            ids.add(testDeviceId)
        }
    }
}

class f_2(context: Context) : FrameLayout(context) {
    var unitId: String? = null
        private set
    var size: AdSize? = null
        private set
    var request: d_2? = null
        private set

    fun setAdUnitId(adUnitId: String) {
        unitId = adUnitId
    }

    fun setAdSize(adSize: AdSize) {
        size = adSize
    }

    fun a(adRequest: d_2) {
        request = adRequest
    }
}
