package obrilor.com.qrcodegenerator.views

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.google.android.gms.ads.AdView
import obrilor.com.vpnsettingsshortcut.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Starts the app as the launcher does, under Robolectric, and prints the screen it shows: each
 * visible view's id and text, and the banner's unit id and size. Run it with the README's start
 * command; it is not part of the test suite.
 */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        val context = RuntimeEnvironment.getApplication()
        val launch = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        val activity = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        println("${activity.getString(R.string.app_name)}: ${activity.javaClass.simpleName}")
        print(activity.window.decorView, 0)
    }

    private fun print(view: View, depth: Int) {
        if (view.visibility != View.VISIBLE) return
        // Only ids with a package byte name a resource; the others make the lookup log an error.
        val hasName = view.id != View.NO_ID && view.id ushr 24 != 0
        val id = if (hasName) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }
        val banner = (view as? AdView)?.let { "banner unit=${it.unitId} size=${it.size}" }
        if (id != null || text != null || banner != null) {
            println("  ".repeat(depth) + listOfNotNull(view.javaClass.simpleName, id, text?.let { "\"$it\"" }, banner).joinToString(" "))
        }
        if (view is ViewGroup) for (i in 0 until view.childCount) print(view.getChildAt(i), depth + 1)
    }
}
