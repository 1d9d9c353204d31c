/*
 * Shows the home screen: a tab strip over a ViewPager2 of streamer-list pages, a balance button
 * that opens the wallet, and a filter button that forwards to the current page. On view creation,
 * flags are read from SharedPref first, because the page adapter and the swipe rule both depend on
 * them. Saved filter choices are then copied into the activity-scoped HomeViewModel, and after
 * that the pager, tabs and click handlers are wired. ViewPager2Adapter and the TabLayoutMediator
 * lambda pick the same layout from threePicUI and the LoginActivity flags, so page order and tab
 * labels must be edited together.
 */
package app.taltavan.ui.home.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.databinding.FragmentNewHomeBinding
import app.taltavan.ui.home.HomeActivity
import app.taltavan.ui.home.HomeViewModel
import app.taltavan.ui.login.LoginActivity
import app.taltavan.ui.payment.WalletActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import dagger.hilt.android.AndroidEntryPoint
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class NewHomeFragment : Hilt_NewHomeFragment() {
    /**
     * _binding is set in onCreateView. The binding getter throws while it is null, so setBalance
     * and showFilterDot must only be called after the view has been created.
     */
    private var _binding: FragmentNewHomeBinding? = null
    private val binding get() = _binding!!
    private var mViewPagerAdapter: ViewPager2Adapter? = null
    private var mTabLayout: TabLayout? = null
    /**
     * Scoped to the hosting activity, so the filter values written here are seen by anything else
     * that obtains that activity's HomeViewModel.
     */
    private val viewModel: HomeViewModel by activityViewModels()

    private var threePicUI = false
    private var liveStreaming = false
    private var isLive = false
    private var viewPager: ViewPager2? = null
    /**
     * True only when all three HIDE_* preferences read true; the page callback then allows swiping
     * on every page.
     */
    private var allExtraLayoutHidden = false

    companion object {
        /**
         * Kept in the companion object, so one value is shared by all instances; this class only
         * resets it to false, in onDestroy.
         */
        var resume: Boolean = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNewHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run before setUpNavigation, which passes these flags to the adapter and reads
        // allExtraLayoutHidden in the page callback.
        retrieveSharedPrefValues()
        selectedFilterValues()
        setUpNavigation()
        onClicks()
    }

    override fun onDestroy() {
        super.onDestroy()
        resume = false
    }

    private fun retrieveSharedPrefValues() {
        liveStreaming =
            SharedPref.getBoolean(requireContext(), "LIVE_STREAMING")
        threePicUI = SharedPref.getBoolean(requireContext(), "THREE_PIC_UI")
        isLive = SharedPref.getBoolean(requireContext(), "LIVE")
        allExtraLayoutHidden = SharedPref.getBoolean(requireContext(), "HIDE_PREMIUM_STREAMERS") &&
                                        SharedPref.getBoolean(requireContext(), "HIDE_MY_LANGUAGE_STREAMERS") &&
                                        SharedPref.getBoolean(requireContext(), "HIDE_CALL_RATE_30_STREAMERS")
    }

    private fun onClicks() {
        binding.balanceParent.setOnClickListener {
            val walletIntent = Intent(requireContext(), WalletActivity::class.java)
            startActivity(walletIntent)
        }
        binding.filterParent.setOnClickListener {
            val activity: FragmentActivity? = activity
            // The handler does nothing unless the fragment is hosted by HomeActivity and
            // setUpNavigation has already assigned viewPager.
            if (activity != null && activity is HomeActivity) {
                viewPager?.let {
                    try {
                        // ViewPager2's FragmentStateAdapter tags its fragments as "f" + item id
                        val fragment: Fragment? =
                            childFragmentManager.findFragmentByTag("f" + it.currentItem)
                        // The adapter does not override getItemId, so the item id equals the
                        // position and the tag lookup finds the current page. Only the four listed
                        // page types open a filter sheet. A LiveDiscoverFragment page, or a page
                        // not yet added under that tag, leaves the click with no effect.
                        if (fragment != null) {
                            when (fragment) {
                                is StreamerListFragment -> {
                                    fragment.filterAndSortBottomSheet()
                                }

                                is StreamerAvailableFragment -> {
                                    fragment.filterAndSortBottomSheet()
                                }

                                is NewStreamersListFragment -> {
                                    fragment.filterAndSortBottomSheet()
                                }

                                is FavouriteV2Fragment -> {
                                    fragment.filterAndSortBottomSheet()
                                }
                            }
                        }

                    } catch (e: Exception) {
                        // Any exception from the lookup or from the sheet is logged here and does
                        // not propagate out of the click handler.
                        Timber.e(e)
                    }
                }
            }
        }
    }

    private fun selectedFilterValues() {
        // -2 is passed as the default and is treated below as no language chosen, becoming null;
        // any other stored id is kept as it is.
        val language: Int? =
            SharedPref.getInt(requireContext(), "SELECTED_LANGUAGE", -2)
        val filter = SharedPref.getString(requireContext(), "SELECTED_SORT_BY") ?: ""
        val gender = SharedPref.getString(requireContext(), "SELECTED_GENDER") ?: ""

        viewModel.apply {
            // Empty strings also become null. Example: stored language 5 with an empty sort and an
            // empty gender gives id 5, filter type null and gender null. The dot is then shown,
            // because at least one of the three values is set.
            currentSelectedLanguageId =
                if (language != null && language == -2) null else language
            currentSelectedFilterType = if (filter.isEmpty()) null else filter
            currentSelectedGender = if (gender.isEmpty()) null else gender

            binding.filterDot.visibility =
                if (currentSelectedLanguageId == null && currentSelectedFilterType == null
                    && currentSelectedGender == null) View.GONE
                else View.VISIBLE
        }
    }

    private fun setUpNavigation() {
        mTabLayout = binding.tabLayout
        viewPager = binding.viewpager

        // Swiping starts disabled; onPageSelected then decides it for each page that is selected.
        viewPager?.isUserInputEnabled = false
        mViewPagerAdapter = ViewPager2Adapter(
            childFragmentManager,
            liveStreaming,
            threePicUI,
            isLive,
            lifecycle
        )
        viewPager?.adapter = mViewPagerAdapter
        // Keeps up to two pages on each side of the current one alive, so moving between nearby
        // tabs does not recreate them.
        viewPager?.offscreenPageLimit = 2
        viewPager?.registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback(){
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                // Example: with allExtraLayoutHidden false, selecting page 0 disables swiping and
                // selecting page 2 enables it. With it true, swiping is enabled on every page.
                if(allExtraLayoutHidden) {
                    viewPager?.isUserInputEnabled = true
                }else{
                    viewPager?.isUserInputEnabled = position != 0
                }
            }
        })

        // The mediator calls this lambda once per tab position. The branch order and the labels
        // mirror createFragment, so each label names the page at the same position. For example,
        // with both threePicUI and showLiveDiscoverTab, position 1 is labelled Discover and holds
        // LiveDiscoverFragment.
        TabLayoutMediator(mTabLayout!!, viewPager!!) { tab: TabLayout.Tab, position: Int ->
            when {
                threePicUI  -> {
                    when {
                        LoginActivity.showLiveDiscoverTab -> {  // Both three pic UI and Live Discover Tab
                            when (position) {
                                0 -> tab.text = "All"
                                1 -> tab.text = "Discover"
                                2 -> tab.text = "Online"
                                3 -> tab.text = "New"
                                4 -> tab.text = "Follow"
                            }
                        }
                        else -> {  // Only three pic UI, Live Discover Tab is disabled
                            when (position) {
                                0 -> tab.text = "All"
                                1 -> tab.text = "New"
                                2 -> tab.text = "Follow"
                            }
                        }
                    }
                }
                LoginActivity.showLiveDiscoverTab -> { // Only Live Discover Tab, not three pic UI
                    when (position) {
                        0 -> tab.text = "All"
                        1 -> tab.text = "Discover"
                        2 -> tab.text = "Follow"
                    }
                }
                LoginActivity.isNewUIApp -> {  // Only new UI app, not Live Discover Tab or three pic UI
                    when (position) {
                        0 -> tab.text = "All"
                        1 -> tab.text = "Follow"
                    }
                }
                else -> { // Default case when none of the conditions hold
                    when (position) {
                        0 -> tab.text = "All"
                        1 -> tab.text = "New"
                        2 -> tab.text = "Follow"
                    }
                }
            }
        }.attach()
    }

    /**
     * Public entry point for the balance label; it reads binding, so the view must already exist
     * when it is called.
     */
    fun setBalance(balance: String) {
        binding.userBalanceLeft.visibility = View.VISIBLE
        binding.userBalanceLeft.text = balance
    }

    /**
     * Lets callers override the dot visibility that selectedFilterValues set from the saved
     * filters.
     */
    fun showFilterDot(isVisible: Boolean) {
        binding.filterDot.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Builds pages from the threePicUI flag captured at construction and from the LoginActivity
     * flags, which are read again on each call.
     */
    class ViewPager2Adapter(
        private val fm: FragmentManager,
        private val liveStreaming: Boolean,
        private val threePicUI: Boolean,
        private val isLive: Boolean,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fm, lifecycle) {

        /**
         * Returns a new fragment for the position. The flag precedence matches the tab labels:
         * threePicUI first, then showLiveDiscoverTab, then isNewUIApp, then the default layout.
         */
        override fun createFragment(position: Int): Fragment {

            if (threePicUI) {
                when {
                    LoginActivity.showLiveDiscoverTab -> {  // Both three pic UI and Live Discover Tab
                        if (position == 0) {
                            return StreamerListFragment()
                        } else if (position == 1) {
                            return LiveDiscoverFragment()
                        } else if (position == 2) {
                            return StreamerAvailableFragment()
                        } else if (position == 3) {
                            return NewStreamersListFragment()
                        } else if (position == 4) {
                            return FavouriteV2Fragment()
                        }
                    }
                    else -> {  // Only three pic UI, Live Discover Tab is disabled
                        if (position == 0) {
                            return StreamerListFragment()
                        } else if (position == 1) {
                            return NewStreamersListFragment()
                        } else if (position == 2) {
                            return FavouriteV2Fragment()
                        }
                    }
                }
            } else if (LoginActivity.showLiveDiscoverTab) {  // Only Live Discover Tab, not three pic UI
                if (position == 0) {
                    return StreamerListFragment()
                } else if (position == 1) {
                    return LiveDiscoverFragment()
                } else if (position == 2) {
                    return FavouriteV2Fragment()
                }
            } else if(LoginActivity.isNewUIApp) {  // Only new UI app, not Live Discover Tab or three pic UI
                if (position == 0) {
                    return StreamerListFragment()
                } else if (position == 1) {
                    return FavouriteV2Fragment()
                }
            } else { // Default case when none of the conditions hold
                when (position) {
                    0 -> return StreamerListFragment()
                    1 -> return NewStreamersListFragment()
                    2 -> return FavouriteV2Fragment()
                }
            }

            // Reached only by a position that no branch above matches.
            return TopRatedFragment()
        }

        override fun getItemCount(): Int {
            // The page count for each layout is 5 for three-pic with Discover, 2 for the new-UI
            // layout, and 3 otherwise. Each count equals the number of positions that the matching
            // createFragment branch and tab-label branch handle.
            return if (threePicUI) {
                when {
                    LoginActivity.showLiveDiscoverTab -> 5
                    else -> 3
                }
            } else {
                when {
                    LoginActivity.showLiveDiscoverTab -> 3
                    LoginActivity.isNewUIApp -> 2
                    else -> 3
                }
            }
        }

        fun getItem(currentItem: Int): Fragment {
            // Indexes fm.fragments, the list of fragments currently added to that manager.
            return fm.fragments[currentItem]
        }
    }
}
