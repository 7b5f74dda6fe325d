/*
 * Fragment that plays one randomly chosen Lottie animation in its star_icon view each time it
 * resumes. onCreateView inflates the layout and attaches a RewardAnimationListener, so when an
 * animation ends the listener pops the fragment manager's back stack. onResume then picks the
 * animation, makes the view visible and starts it.
 */
package app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.airbnb.lottie.LottieAnimationView
import obrilor.com.vpnsettingsshortcut.R

class RewardFragment : Fragment() {

    lateinit var views: View

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        views = inflater.inflate(R.layout.fragment_reward_lottie, container, false)
        // The listener is added once per created view, so a view rebuilt after onDestroyView gets
        // its own listener.
        views.findViewById<LottieAnimationView>(R.id.star_icon)
            .addAnimatorListener(RewardAnimationListener(this))
        return views
    }

    override fun onResume() {
        super.onResume()
        // shuffled().take(1)[0] picks one of these four resources at random on each resume.
        val animList = listOf(
            R.raw.color_heart,
            R.raw.like,
            R.raw.love_it,
            R.raw.well_done
        )

        // If onResume runs before onCreateView, reading views throws
        // UninitializedPropertyAccessException.
        views
            .findViewById<LottieAnimationView>(R.id.star_icon)
            .setAnimation(animList.shuffled().take(1)[0])
        views.findViewById<LottieAnimationView>(R.id.star_icon).visibility = View.VISIBLE
        views.findViewById<LottieAnimationView>(R.id.star_icon).playAnimation()
    }

    companion object {
        fun newInstance(): Fragment {
            return RewardFragment()
        }
    }
}
