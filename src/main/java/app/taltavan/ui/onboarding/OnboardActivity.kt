package app.taltavan.ui.onboarding

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.taltavan.R
import app.taltavan.ui.onboarding.fragments.AgeProofFragment
import app.taltavan.ui.onboarding.fragments.KycFragment
import dagger.hilt.android.AndroidEntryPoint

/**
 * Onboarding of a new streamer: the KYC page, then the age proof page. The pages share this
 * screen's UserViewModel and move the pager on themselves; swiping is off.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class OnboardActivity : Hilt_OnboardActivity() {

    /**
     * Public so the pages can move the pager on themselves.
     */
    var viewPager: ViewPager2? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewPager = ViewPager2(this).apply {
            // A fixed id lets the pager and its fragments get their state back after re-creation.
            id = R.id.viewpager2
            // Swiping is off, so the only way on is through the pages' own buttons.
            isUserInputEnabled = false
            adapter = object : FragmentStateAdapter(this@OnboardActivity) {
                override fun getItemCount() = 2
                // Page 0 is KYC, and every other position is the age proof page.
                override fun createFragment(position: Int) = if (position == 0) KycFragment() else AgeProofFragment()
            }
        }
        setContentView(viewPager)
    }
}
