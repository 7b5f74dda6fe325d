// Stand-in for the ads SDK's start-up call, under the name the app's code uses. Ads can't be
// served here: it only keeps the app id.
package d.b.k

import android.content.Context

object s {
    @JvmStatic
    var appId: String? = null
        private set

    @JvmStatic
    fun b(context: Context, applicationId: String) {
        appId = applicationId
    }
}
