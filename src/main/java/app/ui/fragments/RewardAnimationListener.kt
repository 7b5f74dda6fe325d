package app.ui.fragments

import android.animation.Animator

class RewardAnimationListener(val fragment: RewardFragment) : Animator.AnimatorListener {
    override fun onAnimationStart(animation: Animator) {}

    override fun onAnimationEnd(animation: Animator) {
        // Only the end event acts, and nothing happens if v is null.
        fragment.v?.e()
    }

    override fun onAnimationCancel(animation: Animator) {}

    override fun onAnimationRepeat(animation: Animator) {}

}
