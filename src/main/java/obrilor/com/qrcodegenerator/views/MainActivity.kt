/*
 * Hosts the main screen. onCreate sets up the toolbar, records the install date and launch count
 * in the android_rate_pref_file preferences, starts a background remote-config fetch, adds a
 * banner ad and registers the activity as the rewarded-video listener. A rewarded ad runs as a
 * chain of callbacks: loadRewardedAd pushes a loading fragment and requests the ad, then
 * onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad pops that fragment, and
 * onRewardedVideoCompleted pushes the reward fragment. All coroutines run in one scope built on a
 * SupervisorJob, which onDestroy cancels.
 */
package obrilor.com.qrcodegenerator.views

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.GravityCompat
import androidx.navigation.findNavController
import app.ads.AdConfig
import app.ads.size.AdSizes
import app.config.remote.RemoteConfigInitCoroutine
import app.ui.fragments.LoadingFragment
import app.ui.fragments.RewardFragment
import obrilor.com.vpnsettingsshortcut.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.reward.RewardItem
import com.google.android.gms.ads.reward.RewardedVideoAd
import com.google.android.gms.ads.reward.RewardedVideoAdListener
import c.a.g1.a
import kotlinx.android.synthetic.main.activity_main.*
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Implements RewardedVideoAdListener. The overrides at the bottom take its callbacks; the ad flow
 * runs through them.
 */
class MainActivity : AppCompatActivity(), a, RewardedVideoAdListener {

    /**
     * A SupervisorJob keeps one failed child coroutine from cancelling the others, and cancelling
     * this job in onDestroy cancels everything launched on scope.
     */
    private val job = SupervisorJob()
    /**
     * Dispatchers.Default runs the launched work on a background thread pool, not on the main
     * thread.
     */
    private val coroutineContext = Dispatchers.Default + job
    private val scope = CoroutineScope(coroutineContext)

    /**
     * Assigned at the end of onCreate, so calling loadRewardedAd before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var mRewardedVideoAd: RewardedVideoAd

    /**
     * Set by onRewardedVideoStarted() and cleared by onRewardedVideoAdClosed().
     */
    var rewardRequested = false

    /**
     * False by default, which makes onResume skip the whole rating check until the flag is set to
     * true.
     */
    var shouldCheckRate = false

    /**
     * Open the developer's store page
     * */
    public fun openStore() {
        // The store URL is tried first; if no installed app handles that Intent,
        // ActivityNotFoundException selects the web URL instead.
        try {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.dogfooder_store_url))
                )
            )
        } catch (anf: ActivityNotFoundException) {
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(getString(R.string.dogfooder_store_web_url))
                )
            )
        }
    }

    /**
     * load rewarded ad
     * */
    public fun loadRewardedAd() {
        // show the loading screen while the ad loads
        val loadingFragment = LoadingFragment.newInstance()
        // This goes on the back stack so both load callbacks can remove the loading screen with
        // popBackStack().
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, loadingFragment)
            .addToBackStack(null)
            .commit()

        // The same test-device setup is repeated in loadAdView.
        val builder = AdRequest.Builder()

        // The config value is split on commas, so "A,B" registers two test devices, A and B.
        for (testDeviceId in AdConfig.getTestDeviceId2().split(",")) {
            builder.addTestDevice(testDeviceId)
        }

        // The result comes back through onRewardedVideoAdLoaded or onRewardedVideoAdFailedToLoad,
        // and both pop the loading fragment pushed above.
        mRewardedVideoAd.loadAd(AdConfig.getRewardAdId(), builder.build())
    }

    /**
     * Called from onRewardedVideoCompleted. Adding to the back stack lets Back return to the
     * previous screen.
     */
    private fun startRewardFragment() {
        val rewardFragment = RewardFragment.newInstance()
        supportFragmentManager.beginTransaction()
            .replace(R.id.container, rewardFragment)
            .addToBackStack(null)
            .commit()
    }

    /**
     * An open drawer takes the first Back press, so the activity is not left while the drawer is
     * showing.
     */
    override fun onBackPressed() {
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START)
        } else {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(toolbar)

        // The returned object's a field serves below as the Context for every preference read and
        // write.
        val rate = h.a.a.a.a(this)
        rate.c = 10
        rate.d = 10
        rate.e = 3
        rate.b.a = true

        // Store the install date on the first launch
        if (rate.a.getSharedPreferences("android_rate_pref_file", 0)
                .getLong("android_rate_install_date", 0L) == 0L
        ) {
            // This runs only when the stored install date reads as the default 0, so the first
            // recorded date is kept on later launches.
            val editor = rate.a.getSharedPreferences("android_rate_pref_file", 0).edit()
            editor.putLong("android_rate_install_date", Date().time)
            editor.apply()
        }

        // Count this launch
        val context = rate.a
        // The value read is incremented before it is stored, so a stored 4 becomes 5; apply()
        // writes to disk asynchronously.
        val launchTimes = e.d.b.a.d.o.e_2.a(context) + 1
        val editor = context.getSharedPreferences("android_rate_pref_file", 0).edit()
        editor.putInt("android_rate_launch_times", launchTimes)
        editor.apply()

        loadRemoteConfig()

        // Load the AdView
        loadAdView()

        // MobileAds is initialised before the rewarded-video instance is requested from it.
        MobileAds.initialize(this, getString(R.string.admob_application_id))

        // Load the rewarded ads
        mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this)
        // Routes the rewarded ad's load, show and close events to the overrides below.
        mRewardedVideoAd.rewardedVideoAdListener = this
    }

    /**
     * The empty CoroutineExceptionHandler catches any exception thrown inside the coroutine, so it
     * does not crash the app.
     */
    private fun loadRemoteConfig() {
        // Without network the fetch fails; the defaults pushed before it stay in use.
        scope.launch(CoroutineExceptionHandler { _, _ -> }) { RemoteConfigInitCoroutine() }
    }

    /**
     * The banner is built in code: its unit ID and size come from AdConfig, and it is added to
     * adview_parent before the load request is sent.
     */
    private fun loadAdView() {
        MobileAds.initialize(this, getString(R.string.admob_application_id))
        val adRequest = AdRequest.Builder()
        for (testDeviceId in AdConfig.getTestDeviceId2().split(",")) {
            adRequest.addTestDevice(testDeviceId)
        }
        val adView = AdView(this)

        adView.setAdUnitId(AdConfig.getMainActivityBannerId2())
        adView.setAdSize(AdSizes.toAdSize(AdConfig.getMainActivityBannerSize2()))

        adview_parent.addView(adView)
        adView.loadAd(adRequest.build())
    }

    override fun onDestroy() {
        super.onDestroy()
        // cancel the coroutines started by this activity
        job.cancel()
    }

    override fun onResume() {
        super.onResume()
        if (shouldCheckRate) {

            // This check reads through h.a.a.a.g, not through the object configured in onCreate.
            val rate = h.a.a.a.g

            // The || short-circuits, so when rate.f is true none of the preference reads run.
            // Otherwise all three checks must pass, and a missing agree flag counts as true.
            if (rate.f ||
                (
                // User still allows the dialog
                rate.a.getSharedPreferences(
                    "android_rate_pref_file", 0
                ).getBoolean("android_rate_is_agree_show_dialog", true) &&
                // Equal or more than launch times required
                e.d.b.a.d.o.e_2.a(rate.a) >= rate.d &&
                h.a.a.a.a(
                    rate.a.getSharedPreferences("android_rate_pref_file", 0)
                        .getLong("android_rate_install_date", 0L),
                    rate.c
                ) &&
                h.a.a.a.a(
                    rate.a.getSharedPreferences("android_rate_pref_file", 0)
                        .getLong("android_rate_remind_interval", 0L),
                    rate.e
                ))
            ) {
                h.a.a.a.g.a(this)
            }
        }
    }

    /**
     * RewardedVideoAdListener requires this callback and the next two, and they have no work to do
     * here.
     */
    override fun onRewarded(item: RewardItem) {
        // do nothing
    }

    override fun onRewardedVideoAdOpened() {
        // do nothing
    }

    override fun onRewardedVideoAdLeftApplication() {
        // do nothing
    }

    /**
     * The reward screen appears only once the video has finished.
     */
    override fun onRewardedVideoCompleted() {
        startRewardFragment()
    }

    override fun onRewardedVideoStarted() {
        rewardRequested = true
    }

    /**
     * Up navigation goes through the NavController of main_nav_host, and its result reports
     * whether it handled the event.
     */
    override fun onSupportNavigateUp(): Boolean {
        val controller = findNavController(R.id.main_nav_host)
        return controller.navigateUp()
    }

    override fun onRewardedVideoAdClosed() {
        if (rewardRequested) {
            rewardRequested = false
        }
    }

    override fun onRewardedVideoAdFailedToLoad(errorCode: Int) {
        // Removes the loading screen pushed in loadRewardedAd. errorCode is not used.
        supportFragmentManager.popBackStack()
        Toast.makeText(this, R.string.reward_fail_to_load_toast, Toast.LENGTH_LONG).show()
    }

    /**
     * Removes the loading screen before showing the ad.
     */
    override fun onRewardedVideoAdLoaded() {
        supportFragmentManager.popBackStack()
        mRewardedVideoAd.show()
    }

}
