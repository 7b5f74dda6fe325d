/*
 * A screen with three buttons: one opens the device VPN settings, and the other two call openStore
 * and loadRewardedAd on the hosting MainActivity. The inflated view is kept in views, and the
 * click listeners are attached in onCreateView.
 */
package obrilor.com.qrcodegenerator.views

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import obrilor.com.vpnsettingsshortcut.R
import kotlinx.android.synthetic.main.fragment_main.view.*

/**
 * A simple [Fragment] subclass.
 */
class MainFragment : Fragment() {

    // Assigned in onCreateView(), so reading it before the view exists throws.
    lateinit var views: View

    // Uses the VPN settings action string. If no activity handles it, the fragment shows a toast
    // instead of crashing.
    private fun openVpnSettings() {
        try {
            val intent = Intent()
            intent.action = "android.settings.VPN_SETTINGS"
            startActivity(intent)
        } catch (anf: ActivityNotFoundException) {
            Toast.makeText(
                activity, R.string.settings_error_message_toast,
                Toast.LENGTH_LONG
            ).show()
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        views = inflater.inflate(R.layout.fragment_main, container, false)

        // The cast throws ClassCastException if the fragment is hosted by any activity other than
        // MainActivity.
        views.find_more_apps_button.setOnClickListener { (activity as MainActivity).openStore() }

        views.open_setting_button.setOnClickListener { openVpnSettings() }

        views.reward_button.setOnClickListener { (activity as MainActivity).loadRewardedAd() }

        return views
    }

    companion object {
        /**
         * Runs openVpnSettings on the given fragment, which makes the private method callable from
         * outside the class.
         */
        fun onSettingsClick(fragment: MainFragment) = fragment.openVpnSettings()
    }
}
