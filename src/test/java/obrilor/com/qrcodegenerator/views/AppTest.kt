package obrilor.com.qrcodegenerator.views

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.navigation.findNavController
import app.ads.AdConfig
import app.config.RemoteConfigHelper
import app.config.remote.RemoteConfigInitCoroutine
import app.ui.fragments.LoadingFragment
import app.ui.fragments.RewardFragment
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import obrilor.com.vpnsettingsshortcut.R
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import unnamed.FragmentClickListener
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val looper get() = shadowOf(Looper.getMainLooper())

    /** Idles the main looper, where the remote-config tasks and the animation answer, until done. */
    private fun idleUntil(done: () -> Boolean) {
        // At most 400 rounds. Each round moves the looper's clock on by 50 ms and sleeps 5 ms of
        // real time so that work on Dispatchers.Default can post its answer. That gives 20 s of
        // looper time and about 2 s of real time before the test fails.
        repeat(400) {
            if (done()) return
            looper.idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        fail("timed out")
    }

    /** Fetches the template afresh, then runs the app's remote-config init on it to its end. */
    private fun useTemplate(path: String = "stubs/remote_config_template.properties") {
        System.setProperty("remoteconfig.template", path)
        // The init runs on Dispatchers.Default while this thread idles the main looper, where the
        // remote-config tasks answer; one thread could not both wait for the job and idle the
        // looper.
        val job = CoroutineScope(Dispatchers.Default).launch {
            RemoteConfigHelper.fetchConfig(0, 5)
            RemoteConfigHelper.fetchCached()
            RemoteConfigInitCoroutine()
        }
        idleUntil { job.isCompleted }
        // A job that ended with an exception also counts as cancelled, so this fails the test when
        // any init step threw.
        assertFalse(job.isCancelled)
    }

    private fun start(template: String? = null): ActivityController<MainActivity> {
        if (template == null) useTemplate() else useTemplate(template)
        return launch()
    }

    private fun launch(): ActivityController<MainActivity> {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        // setup() takes the activity through its whole start-up, so its views are laid out and
        // shown before any check.
        return Robolectric.buildActivity(MainActivity::class.java, launch).setup()
    }

    private fun MainActivity.click(id: Int) = findViewById<View>(id).performClick()
    private fun MainActivity.screen() = supportFragmentManager.findFragmentById(R.id.container)
    /**
     * nextStartedActivity removes the intent it returns, so each call sees the next start, and
     * null once none is left.
     */
    private fun MainActivity.nextAction() = shadowOf(this).nextStartedActivity?.action

    @Test
    fun startShowsMainScreenWithBannerAndCountsTheLaunch() {
        val prefs = h.a.a.a.a(app).a.getSharedPreferences("android_rate_pref_file", 0)
        val launches = prefs.getInt("android_rate_launch_times", 0)
        val activity = start().get()

        assertNotNull(activity.supportActionBar)
        for (id in listOf(R.id.open_setting_button, R.id.find_more_apps_button, R.id.reward_button)) {
            assertTrue(activity.findViewById<View>(id).isShown)
        }
        val banner = activity.findViewById<ViewGroup>(R.id.adview_parent).getChildAt(0) as AdView
        // The unit id, size and test device ids all come from the default template in stubs/.
        assertEquals("template-main-activity-banner-unit", banner.unitId)
        assertEquals(AdSize.FULL_BANNER, banner.size)
        assertEquals(listOf("TEMPLATE_TEST_DEVICE_1", "TEMPLATE_TEST_DEVICE_2"), banner.request!!.testDeviceIds)
        assertTrue(prefs.getLong("android_rate_install_date", 0) > 0)
        assertEquals(launches + 1, prefs.getInt("android_rate_launch_times", 0))
    }

    @Test
    fun firstStartWithoutNetworkShowsTheDefaultBannerAndDoesNotCrash() {
        // A fresh install: nothing fetched, pushed or active yet, and the template can't be fetched.
        for ((name, empty) in listOf("lastFetch" to null, "active" to emptyMap<String, String>(), "defaults" to emptyMap())) {
            val field = FirebaseRemoteConfig::class.java.getDeclaredField(name).apply { isAccessible = true }
            field.set(FirebaseRemoteConfig.getInstance(), empty)
        }
        // This file is not there, so fetch answers with a failed task that carries the
        // IOException.
        System.setProperty("remoteconfig.template", "missing.properties")
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        // Exceptions thrown on other threads do not fail the test by themselves, so this handler
        // collects them to be checked at the end.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            val activity = launch().get()
            val banner = activity.findViewById<ViewGroup>(R.id.adview_parent).getChildAt(0) as AdView
            // With nothing active and no defaults, the banner falls back to the unit id and size
            // the app holds for itself.
            assertEquals("YOUR_BANNER_AD_UNIT_ID", banner.unitId)
            assertEquals(AdSize.LARGE_BANNER, banner.size)
            // job is private in MainActivity and is read by reflection. Once it has no children,
            // every coroutine launched on it has ended, so a late crash cannot slip past the
            // check.
            val job = MainActivity::class.java.getDeclaredField("job").apply { isAccessible = true }.get(activity) as Job
            idleUntil { job.children.none() }
            assertEquals(emptyList<Throwable>(), crashes)
        } finally {
            // The handler is restored in finally, so a failed assertion does not leave the
            // collector in place for later tests.
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }

    @Test
    fun openSettingsStartsVpnSettingsOrToastsWhereNothingHandlesIt() {
        val activity = start().get()
        activity.click(R.id.open_setting_button)
        assertEquals("android.settings.VPN_SETTINGS", activity.nextAction())

        // With checkActivities on, startActivity throws ActivityNotFoundException when no activity
        // resolves the intent, and that is the path that shows the error toast.
        shadowOf(app).checkActivities(true)
        activity.click(R.id.open_setting_button)
        assertEquals(activity.getString(R.string.settings_error_message_toast), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun findMoreAppsViewsTheStore() {
        val activity = start().get()
        activity.click(R.id.find_more_apps_button)
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse(activity.getString(R.string.dogfooder_store_url)), intent.data)
    }

    @Test
    fun rewardShowsLoadingThenTheRewardScreenWhichClosesAtTheAnimationsEnd() {
        val activity = start().get()
        activity.click(R.id.reward_button)
        // The click's fragment transaction is committed here, so the loading screen is in place
        // for the check.
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(activity.screen() is LoadingFragment)

        looper.idle()
        val reward = activity.screen() as RewardFragment
        assertEquals(View.VISIBLE, reward.views.findViewById<View>(R.id.star_icon).visibility)
        // Waits until the container holds no fragment, which happens once the reward animation
        // ends.
        idleUntil { activity.screen() == null }
    }

    @Test
    fun rewardThatFailsToLoadToastsAndRemovesTheLoadingScreen() {
        val template = File.createTempFile("template", ".properties")
        template.deleteOnExit()
        template.writeText("obrilor_com_vpnsettingsshortctmain_activity_reward_ad_id=\n")
        val activity = start(template.path).get()
        activity.click(R.id.reward_button)
        // Runs the posted failure answer, which the app turns into a toast and the removal of the
        // loading screen.
        looper.idle()
        assertEquals(activity.getString(R.string.reward_fail_to_load_toast), ShadowToast.getTextOfLatestToast())
        assertNull(activity.screen())
    }

    @Test
    fun backClosesAnOpenDrawerFirst() {
        val activity = start().get()
        val drawer = activity.findViewById<DrawerLayout>(R.id.drawer_layout)
        // Passing false skips the opening animation, so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false)
        activity.onBackPressed()
        assertFalse(activity.isFinishing)
        // Robolectric draws no frames: computeScroll runs the closing slide as a frame would.
        idleUntil { drawer.computeScroll(); !drawer.isDrawerOpen(GravityCompat.START) }

        // With the drawer closed, back reaches the activity's default handling and finishes it.
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun upNavigatesUpInTheNavHost() {
        val activity = start().get()
        // Pushes one destination above the start, so up has something to pop.
        activity.findNavController(R.id.main_nav_host).navigate(R.id.main_fragment)
        looper.idle()
        // The first up pops that destination; the second finds nothing to pop and answers false.
        assertTrue(activity.onSupportNavigateUp())
        assertFalse(activity.onSupportNavigateUp())
    }

    @Test
    fun webViewLoadsThePageWithItsBannerAndBackStepsThroughHistory() {
        // WebViewActivity is built directly with its load_url extra, after the template is in
        // place for its banner.
        useTemplate()
        val intent = Intent(app, WebViewActivity::class.java).putExtra("load_url", "https://example.com/policy")
        val activity = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals("https://example.com/policy", shadowOf(activity.webView).lastLoadedUrl)
        val banner = activity.findViewById<ViewGroup>(R.id.privacy_policy_adview_parent).getChildAt(0) as AdView
        assertEquals("template-webview-banner-unit", banner.unitId)
        assertEquals(AdSize.LARGE_BANNER, banner.size)

        // The shadow keeps no history of its own: the pages visited are pushed as the web view would.
        val web = shadowOf(activity.webView)
        web.pushEntryToHistory("https://example.com/policy")
        web.pushEntryToHistory("https://example.com/next")
        val back = KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)
        // With history behind it, back goes back one page and answers true, consuming the key.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, back))
        assertEquals("https://example.com/policy", activity.webView.url)
        // At the first entry there is no page to go back to, so goBack is not called a second
        // time.
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, back)
        assertEquals(1, web.goBackInvocations)
    }

    @Test
    fun remoteConfigInitLeavesAdConfigOnTheTemplateAndRefusesAKeyTwice() {
        useTemplate()
        assertEquals("template-main-activity-banner-unit", AdConfig.getMainActivityBannerId2())
        assertEquals("template-reward-unit", AdConfig.getRewardAdId())
        // The init already registered a default for this key, so a second registration is refused.
        assertThrows(IllegalArgumentException::class.java) {
            RemoteConfigHelper.registerDefault(AdConfig::class.java, "test_device_id", "again")
        }
    }

    @Test
    fun rateDialogShowsWhenThresholdsAreMetOrInDebugAndNotWhenDeclined() {
        val controller = start()
        val activity = controller.get()
        // g is the rate helper's one instance, made when the app started.
        val rate = h.a.a.a.g
        val prefs = rate.a.getSharedPreferences("android_rate_pref_file", 0)
        prefs.edit().putInt("android_rate_launch_times", 10).putLong("android_rate_install_date", 1)
            .putLong("android_rate_remind_interval", 1).putBoolean("android_rate_is_agree_show_dialog", true).commit()
        activity.shouldCheckRate = true
        controller.pause().resume()
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        ShadowAlertDialog.getLatestAlertDialog().dismiss()

        prefs.edit().putBoolean("android_rate_is_agree_show_dialog", false).commit()
        // Once declined, no new dialog is made, so the latest dialog is still the dismissed one.
        controller.pause().resume()
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing)

        // f is the debug switch that shows the dialog even when declined. It lives on the shared
        // instance, so finally turns it off again for later tests.
        rate.f = true
        try {
            controller.pause().resume()
            assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing)
        } finally {
            rate.f = false
        }
    }

    @Test
    fun fragmentClickListenerRunsEachActionAndThrowsForOthers() {
        val activity = start().get()
        // The nav host's first child fragment is the screen the listener acts for.
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!
            .childFragmentManager.fragments[0]
        // Each id is one action: 0 views the store, 1 opens VPN settings and 2 shows the loading
        // screen. None of them reads the view, so null is passed.
        FragmentClickListener(0, fragment).onClick(null)
        assertEquals(Intent.ACTION_VIEW, activity.nextAction())
        FragmentClickListener(1, fragment).onClick(null)
        assertEquals("android.settings.VPN_SETTINGS", activity.nextAction())
        FragmentClickListener(2, fragment).onClick(null)
        activity.supportFragmentManager.executePendingTransactions()
        assertTrue(activity.screen() is LoadingFragment)
        // Any other id ends in a NullPointerException.
        assertThrows(NullPointerException::class.java) { FragmentClickListener(3, fragment).onClick(null) }
    }
}
