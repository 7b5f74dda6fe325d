// Stand-in for the rate helper, under the name the app's code uses; android-rate keeps these members
// private. The dialog itself is android-rate's AppRate, which keeps the same preferences file.
package h.a.a

import android.app.Activity
import android.content.Context
import hotchemi.android.rate.AppRate
import java.util.Date
import java.util.concurrent.TimeUnit

class a private constructor(
    /** The application context. */
    @JvmField val a: Context
) {
    /** The dialog's options. */
    @JvmField
    val b = DialogOptions()

    /** Days after install. */
    @JvmField
    var c = 10

    /** Launch times. */
    @JvmField
    var d = 10

    /** Days to wait after "remind me later". */
    @JvmField
    var e = 1

    /** Debug: show the dialog whatever the thresholds say. */
    @JvmField
    var f = false

    /** Shows the rate dialog. */
    fun a(activity: Activity) {
        AppRate.with(a).setShowLaterButton(b.a).showRateDialog(activity)
    }

    class DialogOptions {
        /** Show the "later" button. */
        @JvmField
        var a = true
    }

    companion object {
        /** The one instance, made by a(context). */
        lateinit var g: a

        @JvmStatic
        fun a(context: Context): a {
            if (!::g.isInitialized) g = h.a.a.a(context.applicationContext)
            return g
        }

        /** Whether the given number of days has passed since the date, in milliseconds. */
        @JvmStatic
        fun a(date: Long, days: Int): Boolean = Date().time - date >= TimeUnit.DAYS.toMillis(days.toLong())
    }
}
