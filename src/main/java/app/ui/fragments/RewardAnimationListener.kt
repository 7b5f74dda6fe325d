package app.ui.fragments

import android.animation.Animator

class RewardAnimationListener(val fragment: RewardFragment) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // Only the end event acts, and nothing happens if the fragment manager is null.
        fragment.fragmentManager?.popBackStack()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

}
