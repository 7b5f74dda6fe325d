/*
 * Shows the page named by the load_url extra in a WebView with zoom and wide-viewport settings,
 * and places a banner ad under it. The Back key steps back through the WebView's history before it
 * closes the activity.
 */
package obrilor.com.qrcodegenerator.views

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.ads.AdConfig
import app.ads.size.AdSizes
import obrilor.com.vpnsettingsshortcut.R
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds
import kotlinx.android.synthetic.main.activity_webview.*

class WebViewActivity : AppCompatActivity() {

    lateinit var webView: WebView
    var url = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_webview)

        // The URL comes from the launching Intent's "load_url" extra.
        url = intent.getStringExtra("load_url")

        webView = web_view
        webView.loadUrl(url)
        webView.settings.loadWithOverviewMode = true
        webView.settings.useWideViewPort = true
        webView.scrollBarStyle = View.SCROLLBARS_INSIDE_OVERLAY
        // A plain WebViewClient keeps followed links inside this WebView rather than handing them
        // to another app.
        webView.webViewClient = WebViewClient()
        webView.settings.builtInZoomControls = true
        // set up adview
        loadAdView()
    }

    private fun loadAdView() {
        MobileAds.initialize(this, getString(R.string.admob_application_id))

        val adRequest = AdRequest.Builder()
        for (testDeviceId in AdConfig.getTestDeviceId2().split(",")) {
            adRequest.addTestDevice(testDeviceId)
        }

        val adView = AdView(this)
        adView.setAdUnitId(AdConfig.getWebViewActivityBannerId())
        adView.setAdSize(AdSizes.toAdSize(AdConfig.getWebViewActivityBannerSize2()))

        // The banner is attached to privacy_policy_adview_parent before its ad request is sent.
        privacy_policy_adview_parent.addView(adView)

        adView.loadAd(adRequest.build())
    }

    // Back moves one page back when the WebView has history and consumes the key by returning
    // true. Otherwise it falls through to the default handling, which closes the activity.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack()
                return true
            }
        }
        return super.onKeyDown(keyCode, event)
    }
}
