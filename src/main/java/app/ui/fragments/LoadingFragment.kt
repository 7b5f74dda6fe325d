/*
 * Fragment that only shows the fragment_loading layout, created through newInstance without
 * arguments.
 */
package app.ui.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import obrilor.com.vpnsettingsshortcut.R

class LoadingFragment : Fragment() {

    /**
     * Set only in onCreateView, so reading it earlier throws UninitializedPropertyAccessException.
     */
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
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        views = inflater.inflate(R.layout.fragment_loading, container, false)
        return  views
    }

    companion object {
        fun newInstance(): Fragment {
            return LoadingFragment()
        }
    }
}
