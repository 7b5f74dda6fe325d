/*
 * Routes a click to one of three MainFragment or MainActivity actions, picked by the action code
 * given at construction.
 */
package unnamed

import android.view.View
import obrilor.com.qrcodegenerator.views.MainActivity
import obrilor.com.qrcodegenerator.views.MainFragment

class FragmentClickListener(val action : Int, val fragment : Any) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Any other code throws; fragment must be a MainFragment.
        when(action){
               0->((fragment as MainFragment).activity as MainActivity).openStore()
               1->MainFragment.onSettingsClick(fragment as MainFragment)
               2->((fragment as MainFragment).activity as MainActivity).loadRewardedAd()
               else->throw NullPointerException()
           }
        }
    }
