package app.taltavan.ui.home.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.taltavan.databinding.FragmentNewHomeBinding
import app.taltavan.ui.home.HomeActivity

/**
 * The former home header (balance and filter dot) that the streamer list tabs report to when it
 * is their parent; NewHomeFragment now hosts those tabs.
 */
class HomeFragment : Fragment() {
    private var _binding: FragmentNewHomeBinding? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentNewHomeBinding.inflate(inflater, container, false)
        return _binding!!.root
    }

    override fun onResume() {
        super.onResume()
        // Cleared before the request so one recharge causes one metadata reload.
        if (resume) {
            resume = false
            (activity as? HomeActivity)?.getMetaData()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    fun setBalance(balance: String) {
        // Null once the view is gone, so a balance that arrives then is dropped.
        _binding?.userBalanceLeft?.apply {
            isVisible = true
            text = balance
        }
    }

    fun showFilterDot(isFilterAvailable: Boolean) {
        _binding?.filterDot?.isVisible = isFilterAvailable
    }

    companion object {
        private var resume = false

        /** Set after a recharge so the next visit reloads the balance. */
        fun setResume(value: Boolean) {
            // Read and cleared by the next onResume; while the fragment is shown it takes effect
            // only when it resumes again.
            resume = value
        }
    }
}
