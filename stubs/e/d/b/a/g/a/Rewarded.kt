// Stand-in for the ads SDK's singleton (c0), its rewarded ad (hg) and reward item (cg), under the
// names the app's code uses. No ads are served: a load answers on the main thread, loaded for a
// unit id that is not blank, else failed; showing runs the callbacks a watched ad would.
package e.d.b.a.g.a

import android.content.Context
import android.os.Handler
import android.os.Looper
import e.d.b.a.a.d_2
import e.d.b.a.a.r.b
import e.d.b.a.a.r.c_2

object c0 {
    @JvmStatic
    fun a(): c0 = this

    fun a(context: Context): b = hg()
}

class cg(val type: String, val amount: Int)

class hg : b {
    private var listener: c_2? = null
    private var loaded = false

    fun a(rewardedAdListener: c_2) {
        listener = rewardedAdListener
    }

    fun a(adUnitId: String, request: d_2) {
        Handler(Looper.getMainLooper()).post {
            loaded = adUnitId.isNotBlank()
            if (loaded) listener?.G() else listener?.b(ERROR_CODE_INVALID_REQUEST)
        }
    }

    fun a() {
        val current = listener ?: return
        if (!loaded) return
        loaded = false
        current.A()
        current.k()
        current.a(cg("reward", 1))
        current.j()
        current.I()
    }

    companion object {
        const val ERROR_CODE_INVALID_REQUEST = 1
    }
}
