/*
 * A home tab that shows a paginated two-column grid of top-rated streamers, three horizontal
 * streamer rails (premium, my-language, low-rate), an auto-advancing banner slider, game
 * shortcuts, and random, free-card and scratch-card call entry points. Data comes from the
 * activity-scoped HomeViewModel. refresh() resets the view model's paging counters and calls its
 * fetch methods, and observeEvent() collects its flows and appends each result to the matching
 * adapter. Page, loading and last-page flags live in the shared view model, so refresh() and every
 * pagination listener read and write the same counters. onViewCreated must read SharedPref flags
 * before setupRv() builds the adapters, and must build them before refresh() clears them.
 * Companion flags let other screens ask this fragment to reload on its next resume.
 */
package app.taltavan.ui.home.fragments

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.App
import app.taltavan.R
import app.taltavan.adapters.OnlineStreamerAdapter
import app.taltavan.adapters.PremiumStreamerOnHomeScreenAdapter
import app.taltavan.adapters.SliderAdapter
import app.taltavan.common.utils.Helper
import app.taltavan.common.utils.custom.CustomGridLayoutManager
import app.taltavan.common.utils.custom.CustomLinearLayoutManager
import app.taltavan.common.utils.extensions.capitalizeFirstLetter
import app.taltavan.common.utils.extensions.convertToTimeDurationInSeconds
import app.taltavan.common.utils.extensions.formatByNumberDecimal
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.BannerModel
import app.taltavan.data.model.CardModel
import app.taltavan.data.model.FilterSelection
import app.taltavan.data.model.LanguageResponse
import app.taltavan.data.model.Metadata
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.StreamerStatusModel
import app.taltavan.databinding.FragmentOnlineBinding
import app.taltavan.ui.bottomsheet.FilterAndSortBottomSheet
import app.taltavan.ui.bottomsheet.ScratchCardSheet
import app.taltavan.ui.bottomsheet.VerifyNumberSheet
import app.taltavan.ui.call.CallActivity
import app.taltavan.ui.dialog.RechargeDialog
import app.taltavan.ui.home.BaseActivity
import app.taltavan.ui.home.HomeActivity
import app.taltavan.ui.home.HomeViewModel
import app.taltavan.ui.home.StreamerDetailActivity
import app.taltavan.ui.home.UserAccountFragment
import app.taltavan.ui.misc.ImageShowActivity
import app.taltavan.ui.user.PremiumStreamerActivity
import app.taltavan.ui.user.games.bottomsheet.LuckySevenDiceGameBottomSheet
import app.taltavan.ui.user.games.bottomsheet.RaceGameBottomSheet
import app.taltavan.ui.user.games.bottomsheet.SpinGameBottomSheet
import app.taltavan.ui.user.games.bottomsheet.TeenPattiGameBottomSheet
import app.taltavan.ui.user.games.yesnogame.YesNoGameActivity
import com.google.android.material.appbar.AppBarLayout
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt entry point; the base class supplies injection before the lifecycle callbacks below run.
 */
@AndroidEntryPoint(Fragment::class)
class TopRatedFragment : Hilt_TopRatedFragment() {

    private var _binding: FragmentOnlineBinding? = null
    /**
     * Non-null view of _binding. It throws if read before onCreateView assigns it, which is why a
     * few calls in refresh() and updateLanguageList() go through _binding?. instead.
     */
    internal val binding get() = _binding!!

    /**
     * Scoped to the host activity, so sibling fragments share this view model's lists, page
     * numbers and loading flags.
     */
    internal val viewModel: HomeViewModel by activityViewModels()
    /**
     * Kept so that repeated taps on a game button reuse a sheet that is still showing instead of
     * stacking another one; onDestroy dismisses it.
     */
    private var verifyNumberFragment: VerifyNumberSheet? = null
    private var sliderAdapter: SliderAdapter? = null
    /**
     * Auto-advance coroutine for the banner slider. It runs in its own scope, so only refresh(), a
     * restart in startSliderCoroutine() or onDestroy stops it.
     */
    private var sliderJob: Job? = null
    /**
     * Current banner image URLs. They set the number of indicator dots, the modulo for
     * auto-advance, and the comma-joined "pics" extra for ImageShowActivity.
     */
    private var sliderImages = arrayListOf<String>()
    /**
     * Display title chosen by setLowRateTvTitle. It stays "" until metadata arrives and is sent as
     * the "lowRateValue" extra when the low-rate "view all" is tapped.
     */
    private var lowRateValue = ""
    /**
     * Re-read from MOBILE_NUMBER_VERIFIED on every resume and whenever the verify sheet closes. It
     * blocks the games only while useGameWallet is true.
     */
    private var mobileNumberVerified: Boolean = false
    /**
     * Chooses which wallet the game sheets use: viewModel.gameBalance when true, viewModel.balance
     * otherwise.
     */
    private var useGameWallet = false
    private var lowRateStreamerAdapter: PremiumStreamerOnHomeScreenAdapter? = null

    private var premiumStreamerAdapter: PremiumStreamerOnHomeScreenAdapter? = null
    private var myLanguageStreamerAdapter: PremiumStreamerOnHomeScreenAdapter? = null
    /**
     * Sent as the "userLevel" extra to YesNoGameActivity.
     */
    internal var userLevel = "0"

    /**
     * Gates playAndEarnBtn both in handleHighlightedGameVisibility and in the app-bar scroll
     * listener.
     */
    internal var showHighlightedGames: Boolean = false
    /**
     * Created in setupRv. add, updateOnlineStatus and randomCallFlow check isInitialized, but
     * refresh() calls it directly, so setupRv must run first.
     */
    internal lateinit var adapter: OnlineStreamerAdapter
    private var hideCallRate = false
    private var firstRechargeDone = false
    /**
     * Copied from hideCallRate in initValues and passed by value into all four adapters. A later
     * SharedPref change therefore reaches them only when the view is rebuilt. The random-call
     * button also checks this value.
     */
    private var hideStreamerCallRate: Boolean = false
    /**
     * From SHOW_LOW_RATE. It hides the low-rate rail and, in refresh(), decides together with
     * hideCallRate30Streamers whether that rail is fetched at all.
     */
    internal var showLowRates: Boolean = false

    /**
     * When the launched screen returns RESULT_OK, UserAccountFragment is flagged to refresh and a
     * HomeActivity host is asked to reload metadata. Any other result code is ignored.
     */
    private val launcher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                UserAccountFragment.refresh = true
                val homeActivity = activity
                if (homeActivity is HomeActivity) {
                    homeActivity.getMetaData()
                }
            }
        }

    /**
     * Process-wide flags that other screens set and onResume consumes. filterAndSortBottomSheet
     * sets the same kind of flag on the sibling fragments.
     */
    companion object {
        /**
         * When true, the next onResume runs a full refresh() and clears it. onDestroy also resets
         * it to false.
         */
        var resume: Boolean = false
        /**
         * Cleared in onResume without a separate action, because metadata is reloaded on every
         * resume anyway.
         */
        var refreshMetaData: Boolean = false
        /**
         * When true, the next onResume reloads only the my-language rail through
         * updateLanguageList().
         */
        var refreshMyLanguageStreamersOnly: Boolean = false
    }

    /**
     * Read from SharedPref in initValues. Each of these three flags hides its box and rail and
     * stops refresh() from fetching that rail.
     */
    private var hidePremiumStreamers: Boolean = false
    private var hideMyLanguageStreamers: Boolean = false
    private var hideCallRate30Streamers: Boolean = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment manager adds the returned root to the
        // container.
        _binding = FragmentOnlineBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs first so the low-rate rail is hidden before any data arrives; showLowRates is also
        // needed later by refresh().
        handleLowRateAndGamesParentVisibility()
        setGameWalletType()
        initValues()
        // Must follow initValues, since it reads the three hide flags set there.
        handleTopThreeUIElements()
        // Must come before refresh(), which calls adapter.clear() on the lateinit grid adapter,
        // and before the flows deliver items to the adapters.
        setupRv()
        // The flow collectors start before refresh() sends its first requests.
        observeEvent()
        refresh()
        swipeRefresh()
        pollStreamerStatus()
        onClicks()
    }

    /**
     * Applies the three hide flags to their boxes after a 300 ms delay, so these values win over
     * any visibility set on the boxes before then.
     */
    private fun handleTopThreeUIElements() {
        lifecycleScope.launch {
            delay(300)
            binding.premiumBox.isGone = hidePremiumStreamers
            binding.myLanguageBox.isGone = hideMyLanguageStreamers
            binding.callUnder30Box.isGone = hideCallRate30Streamers
        }
    }

    private fun initValues() {
        hideCallRate = SharedPref.getBoolean(requireContext(), "HIDE_CALL_RATE")
        firstRechargeDone = SharedPref.getBoolean(requireContext(), "FIRST_RECHARGE_DONE")
        // Snapshot taken once per view; setupRv passes it to every adapter it builds.
        hideStreamerCallRate = hideCallRate
        hidePremiumStreamers =
            SharedPref.getBoolean(requireContext(), "HIDE_PREMIUM_STREAMERS")
        hideMyLanguageStreamers =
            SharedPref.getBoolean(requireContext(), "HIDE_MY_LANGUAGE_STREAMERS")
        hideCallRate30Streamers =
            SharedPref.getBoolean(requireContext(), "HIDE_CALL_RATE_30_STREAMERS")
    }

    private fun setGameWalletType() {
        useGameWallet = SharedPref.getBoolean(requireContext(), "USE_GAME_WALLET")
    }

    private fun handleLowRateAndGamesParentVisibility() {
        showLowRates = SharedPref.getBoolean(requireContext(), "SHOW_LOW_RATE")
        // Hidden when SHOW_LOW_RATE is false; observeEvent later sets this parent from
        // hideCallRate30Streamers when a low-rate result arrives.
        binding.lowRateStreamerParent.isGone = !showLowRates
    }

    /**
     * Each "view all" opens PremiumStreamerActivity and passes the ClickedOn enum name as the
     * "screenType" string, so those names are part of the extras it reads.
     */
    private fun onClicks() {
        binding.viewAll.setOnClickListener {
            val intent = Intent(requireContext(), PremiumStreamerActivity::class.java)
            intent.putExtra("screenType", ClickedOn.PREMIUM.toString())
            startActivity(intent)
        }
        binding.viewAllLowRates.setOnClickListener {
            val intent = Intent(requireContext(), PremiumStreamerActivity::class.java)
            intent.putExtra("screenType", ClickedOn.LOW_RATES.toString())
            intent.putExtra("lowRateValue", lowRateValue)
            startActivity(intent)
        }
        binding.viewAllMyLanguageStreamer.setOnClickListener {
            val intent = Intent(requireContext(), PremiumStreamerActivity::class.java)
            intent.putExtra("screenType", ClickedOn.MY_LANGUAGES.toString())
            startActivity(intent)
        }

        // Every game button follows the same rule: with the game wallet in use and the number not
        // verified, it opens the verify sheet and stops. Otherwise the chosen wallet's balance is
        // passed in, truncated by toInt (49.9 becomes 49) and set to 0 when null, together with a
        // callback that updates the header balance.
        binding.carRaceBtn.setOnClickListener {
            if (useGameWallet) {
                if (!mobileNumberVerified) {
                    openVerifyNumberBottomSheet()
                    return@setOnClickListener
                }
            }
            // Any exception while reading the balance or showing the sheet becomes a generic error
            // toast instead of a crash.
            try {
                val bal = if (useGameWallet) {
                    viewModel.gameBalance?.balance?.toInt() ?: 0
                } else {
                    viewModel.balance?.balance?.toInt() ?: 0
                }
                val bottomSheet = RaceGameBottomSheet(bal, { balance -> updateWalletBalance(balance) }, useGameWallet)
                bottomSheet.isCancelable = true
                if (bottomSheet.isAdded || bottomSheet.isVisible) {
                    return@setOnClickListener
                }
                bottomSheet.show(childFragmentManager, "RaceGameBottomSheet")
            } catch (e: Exception) {
                toast(getString(R.string.error_unknown))
                return@setOnClickListener
            }
        }

        // Same wallet, verification and error handling as the car race button, opening the Teen
        // Patti sheet.
        binding.teenPattiBtn.setOnClickListener {
            if (useGameWallet) {
                if (!mobileNumberVerified) {
                    openVerifyNumberBottomSheet()
                    return@setOnClickListener
                }
            }
            try {
                val bal = if (useGameWallet) {
                    viewModel.gameBalance?.balance?.toInt() ?: 0
                } else {
                    viewModel.balance?.balance?.toInt() ?: 0
                }
                val bottomSheet =
                    TeenPattiGameBottomSheet(bal, { balance -> updateWalletBalance(balance) }, useGameWallet)
                bottomSheet.isCancelable = true
                if (bottomSheet.isAdded || bottomSheet.isVisible) {
                    return@setOnClickListener
                }
                bottomSheet.show(childFragmentManager, "RaceGameBottomSheet")
            } catch (e: Exception) {
                toast(getString(R.string.error_unknown))
                return@setOnClickListener
            }
        }

        // Same flow again for the Lucky Seven dice sheet.
        binding.luckySevenGame.setOnClickListener {
            if (useGameWallet) {
                if (!mobileNumberVerified) {
                    openVerifyNumberBottomSheet()
                    return@setOnClickListener
                }
            }
            try {
                val bal = if (useGameWallet) {
                    viewModel.gameBalance?.balance?.toInt() ?: 0
                } else {
                    viewModel.balance?.balance?.toInt() ?: 0
                }
                val bottomSheet =
                    LuckySevenDiceGameBottomSheet(bal, { balance -> updateWalletBalance(balance) }, useGameWallet)
                bottomSheet.isCancelable = true
                if (bottomSheet.isAdded || bottomSheet.isVisible) {
                    return@setOnClickListener
                }
                bottomSheet.show(childFragmentManager, "LuckySevenDiceGameBottomSheet")
            } catch (e: Exception) {
                toast(getString(R.string.error_unknown))
                return@setOnClickListener
            }
        }

        // Opens an activity instead of a sheet, so no balance or callback is passed; only the
        // verification gate and userLevel apply.
        binding.yesNoGameBtn.setOnClickListener {
            if (useGameWallet) {
                if (!mobileNumberVerified) {
                    openVerifyNumberBottomSheet()
                    return@setOnClickListener
                }
            }
            val intent = Intent(requireContext(), YesNoGameActivity::class.java)
            intent.putExtra("userLevel", userLevel)
            startActivity(intent)
        }

        // Same wallet and verification flow, opening the spin-wheel sheet.
        binding.spinAndWinBtn.setOnClickListener {
            if (useGameWallet) {
                if (!mobileNumberVerified) {
                    openVerifyNumberBottomSheet()
                    return@setOnClickListener
                }
            }
            try {
                val bal = if (useGameWallet) {
                    viewModel.gameBalance?.balance?.toInt() ?: 0
                } else {
                    viewModel.balance?.balance?.toInt() ?: 0
                }
                val spinBottomSheet =
                    SpinGameBottomSheet(bal, { balance -> updateWalletBalance(balance) }, useGameWallet)
                spinBottomSheet.isCancelable = true
                if (spinBottomSheet.isAdded || spinBottomSheet.isVisible) {
                    return@setOnClickListener
                }
                spinBottomSheet.show(childFragmentManager, "RaceGameBottomSheet")
            } catch (e: Exception) {
                toast(getString(R.string.error_unknown))
                return@setOnClickListener
            }
        }

        binding.playAndEarnBtn.setOnClickListener {
        }
    }

    /**
     * Builds text such as sign + " " + formatted amount and pushes it to the parent HomeFragment's
     * balance display. It does nothing under any other parent. The game sheets' callbacks and
     * balanceFlow both call it.
     */
    private fun updateWalletBalance(balance: Double) {
        val withCurrency = Helper.getSign() + " " + balance.formatByNumberDecimal()
        val parent = parentFragment
        if (parent is HomeFragment) {
            parent.setBalance(withCurrency)
        }
    }

    private fun openVerifyNumberBottomSheet() {
        // Either check stops a second sheet while the previous instance is still on screen or
        // still attached, whichever state it is in.
        if (verifyNumberFragment != null && verifyNumberFragment?.isVisible == true) {
            return
        }
        if (verifyNumberFragment != null && verifyNumberFragment?.isAdded == true) {
            return
        }
        try {
            // The sheet is non-cancelable, so only the sheet itself can close it. When it closes,
            // MOBILE_NUMBER_VERIFIED is read again so that the next game tap passes once
            // verification has succeeded.
            verifyNumberFragment = VerifyNumberSheet.newInstance(true)
            verifyNumberFragment?.isCancelable = false
            verifyNumberFragment?.setListener(object : VerifyNumberSheet.BottomSheetDialogListener {
                override fun onBottomSheetDismissed() {
                    getGameSharedPrefValue()
                }
            })
            // Shown on the activity's fragment manager rather than this fragment's child manager.
            verifyNumberFragment?.show(requireActivity().supportFragmentManager, "BottomSheet")
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Builds five RecyclerViews: the top-rated grid, the three rails and the banner slider. Each
     * list with paging gets a listener bound to its own page, loading and last-page fields in the
     * view model.
     */
    private fun setupRv() {
        val layoutManager = CustomGridLayoutManager(requireContext(), 2)
        binding.onlineRv.layoutManager = layoutManager
        // Read once here; all four streamer adapters capture this value.
        val isVip = viewModel.isVip
        adapter = OnlineStreamerAdapter(itemClickListener = object : OnlineStreamerAdapter.ItemClickListener {

            override fun onCallClick(streamer: StreamerModel) {
                CallActivity.userCall(requireActivity(), streamer)
            }

            // Sends the opposite of the current follow state, plus the row position, so the view
            // model can update that row.
            override fun onMarkFavouriteClick(streamer: StreamerModel, position: Int) {
                viewModel.followStreamer(
                    !streamer.currentUserFollowingThisUser,
                    streamer.id,
                    position
                )
            }

            override fun onItemClick(streamer: StreamerModel) {
                StreamerDetailActivity.openScreen(requireActivity(), streamer)
            }

            override fun onLiveItemClick(streamer: StreamerModel) {
                // A live tap works only when livestreamId is present; the id is widened to Long
                // for joinLiveStream.
                streamer.livestreamId?.let {
                    viewModel.joinLiveStream(it.toLong(), streamer)
                }
            }
        }, isVip = isVip, hideStreamerCallRate = hideStreamerCallRate)
        binding.onlineRv.adapter = adapter
        // When the user nears the end, the listener asks isLastPage and isLoading. loadMoreItems
        // sets loading before fetching, so the same page is not requested twice while the request
        // is pending. Example: refresh() loads page 0, and the first scroll to the end requests
        // page 1.
        binding.onlineRv.addOnScrollListener(object :
            CustomGridLayoutManager.PaginationScrollListener(layoutManager) {
            override fun isLastPage(): Boolean {
                return viewModel.lastPageTopRated
            }

            override fun isLoading(): Boolean {
                return viewModel.loadingTopRated
            }

            override fun loadMoreItems() {
                viewModel.loadingTopRated = true
                viewModel.pageTopRated += 1
                viewModel.getTopRatedStreamerList(false)
            }
        })


        val layoutManagerPremiumStreamer = CustomLinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.premiumRv.layoutManager = layoutManagerPremiumStreamer
        // In every rail, a tap on a live streamer joins the stream, and any other tap opens the
        // detail screen. A live streamer with no livestreamId does nothing.
        premiumStreamerAdapter = PremiumStreamerOnHomeScreenAdapter(itemClickListener = object : PremiumStreamerOnHomeScreenAdapter.ItemClickListener {
            override fun onItemClick(streamer: StreamerModel) {
                if (streamer.isLive) {
                    streamer.livestreamId?.let {
                        viewModel.joinLiveStream(it.toLong(), streamer)
                    }
                } else {
                    StreamerDetailActivity.openScreen(requireActivity(), streamer)
                }
            }

        }, isVip = isVip, hideStreamerCallRate = hideStreamerCallRate)
        binding.premiumRv.adapter = premiumStreamerAdapter
        binding.premiumRv.addOnScrollListener(object :
            CustomLinearLayoutManager.PaginationScrollListener(
                layoutManagerPremiumStreamer
            ) {
            override fun isLastPage(): Boolean {
                return viewModel.lastPagePremiumStreamer
            }

            override fun isLoading(): Boolean {
                return viewModel.loadingPremiumStreamer
            }

            // Same paging pattern as the grid, using the premium counters.
            override fun loadMoreItems() {
                viewModel.loadingPremiumStreamer = true
                viewModel.pagePremiumStreamer += 1
                viewModel.getPremiumStreamerList()
            }
        })


        val layoutManagerMyLanguageStreamer = CustomLinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.myLanguageRv.layoutManager = layoutManagerMyLanguageStreamer
        // Same tap and paging handling as the premium rail, using the my-language counters and
        // fetch method.
        myLanguageStreamerAdapter = PremiumStreamerOnHomeScreenAdapter(itemClickListener = object : PremiumStreamerOnHomeScreenAdapter.ItemClickListener {
            override fun onItemClick(streamer: StreamerModel) {
                if (streamer.isLive) {
                    streamer.livestreamId?.let {
                        viewModel.joinLiveStream(it.toLong(), streamer)
                    }
                } else {
                    StreamerDetailActivity.openScreen(requireActivity(), streamer)
                }
            }

        }, isVip = isVip, hideStreamerCallRate = hideStreamerCallRate)
        binding.myLanguageRv.adapter = myLanguageStreamerAdapter
        binding.myLanguageRv.addOnScrollListener(object :
            CustomLinearLayoutManager.PaginationScrollListener(
                layoutManagerMyLanguageStreamer
            ) {
            override fun isLastPage(): Boolean {
                return viewModel.lastPageMyLanguageStreamer
            }

            override fun isLoading(): Boolean {
                return viewModel.loadingMyLanguageStreamer
            }

            override fun loadMoreItems() {
                viewModel.loadingMyLanguageStreamer = true
                viewModel.pageMyLanguageStreamer += 1
                viewModel.getMyLanguageStreamerList()
            }
        })


        val layoutManagerLowRateStreamer = CustomLinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        binding.lowRateRv.layoutManager = layoutManagerLowRateStreamer
        // Same tap and paging handling again, using the low-rate counters and fetch method.
        lowRateStreamerAdapter = PremiumStreamerOnHomeScreenAdapter(itemClickListener = object : PremiumStreamerOnHomeScreenAdapter.ItemClickListener {
            override fun onItemClick(streamer: StreamerModel) {
                if (streamer.isLive) {
                    streamer.livestreamId?.let {
                        viewModel.joinLiveStream(it.toLong(), streamer)
                    }
                } else {
                    StreamerDetailActivity.openScreen(requireActivity(), streamer)
                }
            }

        }, isVip = isVip, hideStreamerCallRate = hideStreamerCallRate)
        binding.lowRateRv.adapter = lowRateStreamerAdapter
        binding.lowRateRv.addOnScrollListener(object :
            CustomLinearLayoutManager.PaginationScrollListener(
                layoutManagerLowRateStreamer
            ) {
            override fun isLastPage(): Boolean {
                return viewModel.lastPageLowRateStreamer
            }

            override fun isLoading(): Boolean {
                return viewModel.loadingLowRateStreamer
            }

            override fun loadMoreItems() {
                viewModel.loadingLowRateStreamer = true
                viewModel.pageLowRateStreamer += 1
                viewModel.getLowRateStreamerList()
            }
        })

        val recyclerView = binding.imageSliderRecyclerView
        // Snapping makes every swipe settle on one banner, so the first visible position used for
        // the indicators is the banner the user sees.
        PagerSnapHelper().attachToRecyclerView(recyclerView)
        val linearLayoutManager = CustomLinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
        recyclerView.layoutManager = linearLayoutManager
        val list = arrayListOf<String>()
        // Starts empty and is filled by showBannerImages. The click lambda receives the tapped
        // position and opens the full-screen viewer with all images and that position.
        sliderAdapter = SliderAdapter(list) {
            val joinToString = sliderImages.joinToString(",")
            val intent = Intent(requireContext(), ImageShowActivity::class.java)
            intent.putExtra("pics", joinToString)
            intent.putExtra("position", it)
            startActivity(intent)
        }
        recyclerView.adapter = sliderAdapter
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // The active dot follows the first visible item on every scroll, whether the user
                // or the auto-advance job moved it.
                updateCurrentIndicator()
            }
        })
        // Keep horizontal swipes on the slider from being taken by the parent
        recyclerView.addOnItemTouchListener(object : RecyclerView.OnItemTouchListener {
            override fun onInterceptTouchEvent(
                rv: RecyclerView,
                e: MotionEvent
            ): Boolean {
                // DOWN and MOVE ask every ancestor not to intercept, and UP releases the request.
                // Returning false leaves the events with the slider's own scrolling.
                when (e.action) {
                    MotionEvent.ACTION_DOWN -> {
                        recyclerView.parent.requestDisallowInterceptTouchEvent(true)
                    }

                    MotionEvent.ACTION_MOVE -> {
                        recyclerView.parent.requestDisallowInterceptTouchEvent(true)
                    }

                    MotionEvent.ACTION_UP -> {
                        recyclerView.parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                return false
            }

            override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}
            override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
        })
    }

    /**
     * Pull-to-refresh runs the same full refresh() as a resume with the resume flag set.
     */
    private fun swipeRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            refresh()
        }
        // Pull-to-refresh is allowed only while the app bar is fully expanded (offset 0);
        // otherwise a downward drag scrolls the content instead of refreshing.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            binding.swipeRefresh.isEnabled = verticalOffset == 0
        })

        // The app-bar offset is 0 when expanded and negative when collapsing. A rising offset (for
        // example -150 to -80) shows playAndEarnBtn, a falling one (-80 to -150) hides it, and an
        // unchanged offset shows it. Nothing changes while showHighlightedGames is false.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            when {
                verticalOffset > previousVerticalOffset -> {
                    if (showHighlightedGames) {
                        binding.playAndEarnBtn.isVisible = true
                    }
                }

                verticalOffset < previousVerticalOffset -> {
                    if (showHighlightedGames) {
                        binding.playAndEarnBtn.isGone = true
                    }
                }

                else -> {
                    if (showHighlightedGames) {
                        binding.playAndEarnBtn.isVisible = true
                    }
                }
            }
            previousVerticalOffset = verticalOffset
        })
    }

    /**
     * Last offset seen by the listener above, used to tell which way the app bar moved.
     */
    var previousVerticalOffset = 0

    private var scrollDirection = 0
    fun getScrollDirection() = scrollDirection

    /**
     * Chooses which random-call card to show from the user's cards. In payment-app mode it returns
     * at once and leaves the layouts and adapter.forCard untouched. An empty list shows only the
     * plain random-match layout. Otherwise scratch cards take priority over free cards.
     */
    internal fun randomCallFlow(cards: ArrayList<CardModel>) {
        if (BaseActivity.isPaymentAppMode) return
        if (cards.isEmpty()) {
            binding.freeMatchLayout.isGone = true
            binding.scratchMatchLayout.isGone = true
            binding.randomMatchLayout.isVisible = true
        } else {
            binding.randomMatchLayout.isGone = true
            binding.freeMatchLayout.isGone = true
            binding.scratchMatchLayout.isGone = true
            // cardType is compared with exact, case-sensitive strings.
            val freeCards = cards.filter {
                it.cardType == "FREE_CARD"
            }
            val scratchCards = cards.filter {
                it.cardType == "SCRATCH_CARD"
            }
            if (scratchCards.isNotEmpty()) {
                // The badge shows the number of scratch cards, for example 3 cards gives "3".
                val couponCount = scratchCards.size.toString()
                binding.scratchCouponCount.text = couponCount
                binding.scratchMatchLayout.isVisible = true
                // The listener is replaced on each call, so it always opens the sheet with the
                // latest scratch-card list.
                binding.scratchBtn.setOnClickListener {
                    try {
                        val fragment = ScratchCardSheet(scratchCards)
                        fragment.isCancelable = true
                        if (fragment.isAdded || fragment.isVisible) {
                            return@setOnClickListener
                        }
                        fragment.show(childFragmentManager, "RechargeDialog")
                        return@setOnClickListener
                    } catch (e: Exception) {
                        toast(getString(R.string.error_unknown))
                        return@setOnClickListener
                    }
                }
            } else {
                // Reached whenever there is no scratch card. The count is the number of FREE_CARD
                // entries, and the duration is taken from the first card in the whole list.
                binding.freeMatchLayout.isVisible = true
                val couponCount = freeCards.size.toString()
                binding.couponCount.text = couponCount
                val freeCallDuration = cards.first().freeCallDuration.convertToTimeDurationInSeconds(requireContext())
                binding.duration.text = freeCallDuration
                // Camera and microphone must both be granted. Any denial ends the tap silently;
                // otherwise the call starts with the first card's id and true.
                binding.freeCallBtn.setOnClickListener {
                    StreamerListFragment.requestPermissionIfNeeded(
                        requireContext(),
                        requireActivity(),
                        permissions
                    ) { _, _, deniedList ->
                        if (deniedList.isNotEmpty()) return@requestPermissionIfNeeded
                        CallActivity.userRandomCall(requireActivity(), cards.first().id, true)
                    }
                }
            }
        }
        // Set whenever this method gets past the payment-mode check, whether or not the list is
        // empty.
        if (::adapter.isInitialized) {
            adapter.forCard = true
        }
    }

    /**
     * Resets all four lists to page 0 and requests them again, together with the wallet, the
     * banners and metadata. Rails stay hidden until their flows deliver non-empty data, and a rail
     * hidden by its flag is not fetched.
     */
    private fun refresh() {
        // The auto-advance job is stopped before the banner data and indicators are cleared;
        // showBannerImages restarts it.
        sliderJob?.cancel()
        viewModel.lastPageTopRated = false
        viewModel.loadingTopRated = false
        viewModel.streamerListTopRated.clear()
        binding.sliderParent.isGone = true
        adapter.clear()
        viewModel.pageTopRated = 0
        // createIndicators only appends dots, so the old dots must be removed here or the next
        // banner load would double them.
        binding.indicatorLayout.removeAllViews()
        // The grid's counters above are reset before this request for page 0.
        viewModel.getTopRatedStreamerList(true)
        viewModel.getUserWallet()
        sliderAdapter?.clear()
        viewModel.getBannerImages()
        _binding?.premiumStreamerParent?.isGone = true
        _binding?.myLanguageStreamerParent?.isGone = true
        _binding?.lowRateStreamerParent?.isGone = true
        // The low-rate adapter is cleared only in the conditional block below, just before its
        // rail is fetched again.
        premiumStreamerAdapter?.clear()
        myLanguageStreamerAdapter?.clear()
        viewModel.lastPagePremiumStreamer = false
        viewModel.lastPageMyLanguageStreamer = false
        viewModel.lastPageLowRateStreamer = false
        viewModel.loadingPremiumStreamer = false
        viewModel.loadingMyLanguageStreamer = false
        viewModel.loadingLowRateStreamer = false
        viewModel.pagePremiumStreamer = 0
        viewModel.pageMyLanguageStreamer = 0
        viewModel.pageLowRateStreamer = 0
        viewModel.premiumStreamerList.clear()
        viewModel.myLanguageStreamerList.clear()
        viewModel.lowRateStreamerList.clear()
        if (!hidePremiumStreamers) {
            premiumStreamerAdapter?.clear()
            viewModel.getPremiumStreamerList()
        }
        // The low-rate rail needs both its own flag off and SHOW_LOW_RATE on before it is fetched.
        if (!hideCallRate30Streamers && showLowRates) {
            lowRateStreamerAdapter?.clear()
            viewModel.getLowRateStreamerList()
        }
        if (!hideMyLanguageStreamers) {
            myLanguageStreamerAdapter?.clear()
            viewModel.getMyLanguageStreamerList()
        }
        refreshMeta()
    }

    /**
     * Collection starts each time the fragment reaches RESUMED and is cancelled when it pauses, so
     * status polling runs only while the tab is in the foreground. Each status list goes to all
     * four adapters.
     */
    private fun pollStreamerStatus() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.pollStreamerStatusFlow().collect {
                    updateOnlineStatus(it)
                }
            }
        }
    }

    /**
     * Tied to the view lifecycle in the CREATED state, so the collectors live from view creation
     * until the view is destroyed. Each flow gets its own child coroutine, so one suspended
     * collect does not block the others.
     */
    private fun observeEvent() = viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            launch {
                viewModel.topRatedStreamerFlow.collect {
                    // Each emission is appended as the next page of the grid rather than replacing
                    // what is shown.
                    add(it)
                }
            }
            launch {
                viewModel.premiumStreamerFlow.collect {
                    // An empty emission leaves the premium rail hidden, as refresh() left it.
                    if (it.isNotEmpty()) {
                        binding.premiumStreamerParent.isVisible = true
                        addPremiumStreamer(it)
                    }
                }
            }
            launch {
                viewModel.myLanguageStreamerFlow.collect {
                    // Visibility follows the hide flag even when the emission is empty; items are
                    // appended only when there are any.
                    binding.myLanguageStreamerParent.isGone = hideMyLanguageStreamers
                    if (it.isNotEmpty()) {
                        addMyLanguageStreamer(it)
                    }
                }
            }
            launch {
                viewModel.lowRateStreamerFlow.collect {
                    // Same rule for the low-rate rail, using hideCallRate30Streamers.
                    binding.lowRateStreamerParent.isGone = hideCallRate30Streamers
                    if (it.isNotEmpty()) {
                        addLowRateStreamer(it)
                    }
                }
            }
            launch {
                viewModel.bannerImagesFlow.collect {
                    showBannerImages(it)
                }
            }
            launch {
                viewModel.balanceFlow.collect {
                    updateWalletBalance(it.balance)
                }
            }
            launch {
                viewModel.metaDataFlow.collect {
                    // Each metadata emission updates the low-rate title and rebinds the
                    // random-call button with the new rate and balance.
                    setLowRateTvTitle(it)
                    handleRandomCallBtn(it)
                }
            }
        }
    }

    /**
     * A null value hides playAndEarnBtn. A known game name shows the button only when
     * showHighlightedGames is true and leaves just that game's shortcut visible; for example
     * "TEEN_PATTI" keeps only teenPattiBtn. An unknown name leaves the shortcut buttons as they
     * were.
     */
    internal fun handleHighlightedGameVisibility(highlightedGame: String?) {
        if (highlightedGame != null) {
            binding.playAndEarnBtn.isVisible = showHighlightedGames
            when (highlightedGame) {
                "LUCKY_SEVEN" -> {
                    binding.spinAndWinBtn.isGone = true
                    binding.carRaceBtn.isGone = true
                    binding.yesNoGameBtn.isGone = true
                    binding.teenPattiBtn.isGone = true
                    binding.luckySevenGame.isVisible = true
                }

                "TEEN_PATTI" -> {
                    binding.spinAndWinBtn.isGone = true
                    binding.carRaceBtn.isGone = true
                    binding.yesNoGameBtn.isGone = true
                    binding.teenPattiBtn.isVisible = true
                    binding.luckySevenGame.isGone = true
                }

                "YES_NO_GAME" -> {
                    binding.spinAndWinBtn.isGone = true
                    binding.carRaceBtn.isGone = true
                    binding.yesNoGameBtn.isVisible = true
                    binding.teenPattiBtn.isGone = true
                    binding.luckySevenGame.isGone = true
                }

                "SPIN_WHEEL" -> {
                    binding.spinAndWinBtn.isVisible = true
                    binding.carRaceBtn.isGone = true
                    binding.yesNoGameBtn.isGone = true
                    binding.teenPattiBtn.isGone = true
                    binding.luckySevenGame.isGone = true
                }

                "CAR_RACE" -> {
                    binding.spinAndWinBtn.isGone = true
                    binding.carRaceBtn.isVisible = true
                    binding.yesNoGameBtn.isGone = true
                    binding.teenPattiBtn.isGone = true
                    binding.luckySevenGame.isGone = true
                }
            }
        } else {
            binding.playAndEarnBtn.isGone = true
        }
    }

    /**
     * With lowRateValue 5 the title reads "Call rate under " + sign + "5/min". When the value is
     * null it falls back to "Low rates". The same text is saved for the "view all" extra.
     */
    internal fun setLowRateTvTitle(metadata: Metadata) {
        if (metadata.lowRateValue != null) {
            val lowRateString = "Call rate under " + Helper.getSign() + metadata.lowRateValue + "/min"
            lowRateValue = lowRateString
            binding.lowRateTv.text = lowRateString
        } else {
            lowRateValue = "Low rates"
            binding.lowRateTv.text = "Low rates"
        }
    }

    /**
     * Joins each language's nativeName after capitalizeFirstLetter, separated by ", " with no
     * trailing separator, and wraps the result in parentheses. Two languages A and B give "(A,
     * B)", and an empty list gives "()".
     */
    internal fun setLanguageTextTitles(languages: ArrayList<LanguageResponse>) {
        var text = ""
        languages.forEachIndexed { index, language ->
            text += language.nativeName.capitalizeFirstLetter()
            if (index < languages.size - 1) {
                text += ", "
            }
        }
        binding.lang.text = "(${text})"
    }

    /**
     * Shows the random-call rate per minute. At tap time three rules are checked in order. Hidden
     * rates with no first recharge open a recharge dialog. A rate above the balance opens a
     * recharge dialog with the amount. Otherwise camera and microphone are requested, and the call
     * starts with id -1 and false.
     */
    internal fun handleRandomCallBtn(data: Metadata) {
        binding.randomAmount.text =
            data.randomMatchUserRate.formatByNumberRupee() + "/" + this.getString(R.string.abv_min);
        binding.randomCallBtn.setOnClickListener {
            // Read again on every tap, so a first recharge made after this button was bound is
            // taken into account.
            firstRechargeDone = SharedPref.getBoolean(requireContext(), "FIRST_RECHARGE_DONE")
            if (hideStreamerCallRate && !firstRechargeDone) {
                try {
                    val message = getString(R.string.recharge_message_unpaid)
                    val fragment = RechargeDialog(
                        null,
                        null,
                        null,
                        message,
                        null,
                        onNegativeClick = {},
                        onPositiveClick = { refreshMeta() }
                    )
                    fragment.isCancelable = true
                    if (fragment.isAdded || fragment.isVisible) {
                        return@setOnClickListener
                    }
                    fragment.show(parentFragmentManager, "RechargeDialog")
                    return@setOnClickListener
                } catch (e: Exception) {
                    toast(getString(R.string.error_unknown))
                    return@setOnClickListener
                }
            }

            // Uses the balance captured in this metadata snapshot. Rate 10 with balance 6 opens
            // the dialog; balance 10 proceeds, since the check is strictly greater.
            if (data.randomMatchUserRate > data.balance.balance) {
                try {
                    // The rupee sign in the message is kept only when App.useRupeeSign is set;
                    // otherwise App.talktimeCurrencySign replaces it. The rate then fills the
                    // format argument.
                    val message =
                        java.lang.String.format(this.getString(R.string.random_recharge_text_message)
                            .replace("₹", if (App.useRupeeSign) "₹" else App.talktimeCurrencySign), data.randomMatchUserRate)
                    val fragment = RechargeDialog(
                        null,
                        data.balance,
                        null,
                        message,
                        data.randomMatchUserRate,
                        onNegativeClick = {},
                        onPositiveClick = { refreshMeta() }
                    )
                    fragment.isCancelable = true
                    if (fragment.isAdded || fragment.isVisible) {
                        return@setOnClickListener
                    }
                    fragment.show(childFragmentManager, "RechargeDialog")
                    return@setOnClickListener
                } catch (e: Exception) {
                    toast(getString(R.string.error_unknown))
                    return@setOnClickListener
                }
            }
            requestPermissionIfNeeded(permissions) { _, _, deniedList ->
                if (deniedList.isNotEmpty()) return@requestPermissionIfNeeded
                CallActivity.userRandomCall(requireActivity(), -1, false)
            }
        }
    }

    /**
     * Appends the banner URLs to the slider, which refresh() has already emptied. With at least
     * one image it builds the dots, marks the first one and starts auto-advance; those helpers
     * skip a single image. The slider is hidden when there are no images.
     */
    internal fun showBannerImages(banners: ArrayList<BannerModel>) {
        val images = banners.map { it.image }
        sliderAdapter?.addItems(images)
        if (images.isNotEmpty()) {
            sliderImages = images as ArrayList<String>
            createIndicators()
            setCurrentIndicator(0)
            startSliderCoroutine()
        } else {
            sliderImages = arrayListOf()
        }
        binding.sliderParent.visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Appends a page to the grid. The guard makes a call before setupRv a no-op.
     */
    internal fun add(list: ArrayList<StreamerModel>) {
        if (::adapter.isInitialized) {
            adapter.addItems(list)
        }
    }

    internal fun addPremiumStreamer(list: ArrayList<StreamerModel>) {
        premiumStreamerAdapter?.addItems(list)
    }

    internal fun addMyLanguageStreamer(list: ArrayList<StreamerModel>) {
        myLanguageStreamerAdapter?.addItems(list)
    }

    internal fun addLowRateStreamer(list: ArrayList<StreamerModel>) {
        lowRateStreamerAdapter?.addItems(list)
    }

    /**
     * Sends the same status list to the grid and to every rail that exists, so a streamer shown in
     * several lists changes status everywhere at once.
     */
    internal fun updateOnlineStatus(list: ArrayList<StreamerStatusModel>) {
        if (::adapter.isInitialized) {
            adapter.updateOnlineStatus(list)
        }
        premiumStreamerAdapter?.updateOnlineStatus(list)
        myLanguageStreamerAdapter?.updateOnlineStatus(list)
        lowRateStreamerAdapter?.updateOnlineStatus(list)
    }

    /**
     * Resets only the my-language rail's page, last-page flag and list, then fetches page 0 again;
     * the other lists keep their data.
     */
    internal fun updateLanguageList() {
        _binding?.myLanguageStreamerParent?.isGone = true
        myLanguageStreamerAdapter?.clear()
        viewModel.lastPageMyLanguageStreamer = false
        viewModel.pageMyLanguageStreamer = 0
        viewModel.myLanguageStreamerList.clear()
        viewModel.getMyLanguageStreamerList()
    }

    /**
     * On every resume it re-reads verification, reloads metadata and the wallet, and applies any
     * pending companion flags. A full refresh runs only when resume is set.
     */
    override fun onResume() {
        super.onResume()
        getGameSharedPrefValue()
        if (resume) {
            refresh()
            resume = false
        }
        if (refreshMetaData) {
            refreshMetaData = false
        }
        if (refreshMyLanguageStreamersOnly) {
            updateLanguageList()
            refreshMyLanguageStreamersOnly = false
        }
        refreshMeta()
        viewModel.getUserWallet()
    }

    private fun getGameSharedPrefValue() {
        mobileNumberVerified =
            SharedPref.getBoolean(requireContext(), "MOBILE_NUMBER_VERIFIED")
    }

    /**
     * The slider job runs in its own scope, so it must be cancelled here explicitly. The verify
     * sheet is dismissed, with any dismissal failure only logged.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            verifyNumberFragment?.dismiss()
        } catch (e: Exception) {
            Timber.e(e)
        }
        resume = false
        sliderJob?.cancel()
    }

    /**
     * Asks the host to reload metadata only when the host is HomeActivity. Failures are logged
     * instead of thrown.
     */
    private fun refreshMeta() {
        try {
            val homeActivity = activity
            if (homeActivity is HomeActivity) {
                homeActivity.getMetaData()
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Opens the filter sheet with the current selections. When it closes, every time, the choices
     * are saved to SharedPref and the view model, the parent's filter dot is updated, the sibling
     * tabs are marked to reload on resume, and this tab refreshes at once.
     */
    fun filterAndSortBottomSheet() {
        val fragment = FilterAndSortBottomSheet.newInstance(
            viewModel.currentSelectedLanguageId,
            viewModel.currentSelectedFilterType,
            viewModel.currentSelectedGender
        )
        fragment.setListener(object : FilterAndSortBottomSheet.BottomSheetDialogListener {
            override fun onBottomSheetDismissed(filterSelection: FilterSelection) {
                // A new non-null language id is stored in both SharedPref and the view model. The
                // same id only updates the view model. A null id writes -2 to SharedPref and
                // clears the view model's value.
                if (filterSelection.currentSelectedLanguageId != null && filterSelection.currentSelectedLanguageId != viewModel.currentSelectedLanguageId) {
                    viewModel.currentSelectedLanguageId =
                        filterSelection.currentSelectedLanguageId!!
                    SharedPref.setInt(
                        requireContext(),
                        "SELECTED_LANGUAGE",
                        filterSelection.currentSelectedLanguageId!!
                    )
                } else if (filterSelection.currentSelectedLanguageId != null && filterSelection.currentSelectedLanguageId == viewModel.currentSelectedLanguageId) {
                    viewModel.currentSelectedLanguageId =
                        filterSelection.currentSelectedLanguageId!!
                } else {
                    SharedPref.setInt(
                        requireContext(),
                        "SELECTED_LANGUAGE",
                        -2
                    )
                    viewModel.currentSelectedLanguageId = null
                }
                // Null gender and sort choices are stored as "" in SharedPref, while the view
                // model keeps the nulls.
                SharedPref.setString(
                    requireContext(),
                    "SELECTED_GENDER",
                    filterSelection.currentSelectedGender ?: ""
                )
                SharedPref.setString(
                    requireContext(),
                    "SELECTED_SORT_BY",
                    filterSelection.currentSelectedFilterType ?: ""
                )
                viewModel.currentSelectedFilterType = filterSelection.currentSelectedFilterType
                viewModel.currentSelectedGender = filterSelection.currentSelectedGender

                val parent = parentFragment
                if (parent is HomeFragment) {
                    // The dot shows when any of language, sort type or gender is non-null.
                    parent.showFilterDot(
                        viewModel.currentSelectedLanguageId != null || viewModel.currentSelectedFilterType != null || viewModel.currentSelectedGender != null
                    )
                }
                NewStreamersListFragment.resume = true
                PopularFragment.resume = true
                OnlineFragment.resume = true
                FavouriteFragment.resume = true
                // Runs after all selections are written, so the new requests use the updated
                // filters.
                refresh()
            }
        })
        fragment.show(childFragmentManager, "BottomSheet")
    }

    /**
     * Adds one inactive dot per banner with 8 px side margins, and none for zero or one image. It
     * only appends, so callers must clear indicatorLayout first, as refresh() does.
     */
    private fun createIndicators() {
        try {
            if (sliderImages.isEmpty() || sliderImages.size == 1) return
            val indicatorLayout = binding.indicatorLayout
            for (i in sliderImages.indices) {
                val indicator = ImageView(requireContext())
                indicator.setImageDrawable(
                    ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.indicator_inactive
                    )
                )
                val params = LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                params.setMargins(8, 0, 8, 0)
                indicatorLayout.addView(indicator, params)
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Gives the active drawable to the dot at this position and the inactive one to the rest. A
     * position outside the dots, such as -1 when nothing is visible, leaves every dot inactive.
     */
    private fun setCurrentIndicator(position: Int) {
        try {
            if (sliderImages.isEmpty() || sliderImages.size == 1) return
            val indicatorLayout = binding.indicatorLayout
            val count = indicatorLayout.childCount
            for (i in 0 until count) {
                val indicator = indicatorLayout.getChildAt(i) as ImageView
                if (i == position) {
                    indicator.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.indicator_active
                        )
                    )
                } else {
                    indicator.setImageDrawable(
                        ContextCompat.getDrawable(
                            requireContext(),
                            R.drawable.indicator_inactive
                        )
                    )
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Maps the slider's first visible item to the active dot. Any exception, such as the
     * layout-manager cast failing, is ignored.
     */
    private fun updateCurrentIndicator() {
        try {
            val recyclerView = binding.imageSliderRecyclerView
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            setCurrentIndicator(firstVisibleItemPosition)
        } catch (ignored: Exception) {
        }
    }

    /**
     * With 3 images, every 3.5 s after an initial 3.5 s wait, the slider goes from 0 to 1 and from
     * 1 to 2 with a smooth scroll. At 2, (2 + 1) % 3 = 0, so it jumps to 0 without animation.
     */
    private fun startSliderCoroutine() {
        sliderJob?.cancel()
        if (sliderImages.isEmpty() || sliderImages.size == 1) return
        // Auto-advance the banner slider, jumping back to the first image after the last one
        sliderJob = CoroutineScope(Dispatchers.Main).launch {
            if (!isActive) return@launch
            delay(3500)
            while (true) {
                val recyclerView = binding.imageSliderRecyclerView
                val linearLayoutManager = recyclerView.layoutManager as LinearLayoutManager
                val firstVisiblePosition = linearLayoutManager.findFirstVisibleItemPosition()
                val nextItemPosition = (firstVisiblePosition + 1) % sliderImages.size
                // Only the wrap from the last image back to the first jumps; every other step
                // animates.
                if (nextItemPosition == 0 && firstVisiblePosition == sliderImages.size - 1) {
                    recyclerView.scrollToPosition(0)
                } else {
                    recyclerView.smoothScrollToPosition(nextItemPosition)
                }
                // The dot is set to the target immediately instead of waiting for the scroll to
                // finish.
                setCurrentIndicator(nextItemPosition)
                if (!isActive) break
                delay(3500)
            }
        }
    }

    /**
     * Each name is sent as the "screenType" string, so renaming a constant changes what
     * PremiumStreamerActivity receives.
     */
    enum class ClickedOn {
        PREMIUM,
        LOW_RATES,
        MY_LANGUAGES
    }


    /**
     * Camera and microphone, requested before either random-call path starts a call.
     */
    val permissions = listOf(
        Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO
    )

    /**
     * When every permission is already granted, the callback runs at once with true and an empty
     * denied list, and no dialog appears. Otherwise PermissionX asks for the permissions and shows
     * an explanation or a go-to-settings dialog. The message is specific when one permission is
     * requested or denied, and combined when both are denied. The final result goes to the
     * callback unchanged.
     */
    private fun requestPermissionIfNeeded(permissions: List<String>, requestCallback: RequestCallback?) {
        val allPermissionsGranted = permissions.all {
            ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }

        if (allPermissionsGranted) {
            // All permissions are already granted
            requestCallback?.onResult(true, permissions, arrayListOf())
            return
        }
        PermissionX.init(this).permissions(
            permissions
        ).onExplainRequestReason { scope, deniedList ->
            val message = when {
                // Covers a list with a single permission; the next case covers both requested but
                // only one denied.
                permissions.size == 1 -> {
                    when {
                        deniedList.contains(Manifest.permission.CAMERA) -> getString(R.string.permission_explain_camera)
                        deniedList.contains(Manifest.permission.RECORD_AUDIO) -> getString(R.string.permission_explain_mic)
                        else -> ""
                    }
                }
                deniedList.size == 1 -> {
                    when {
                        deniedList.contains(Manifest.permission.CAMERA) -> getString(R.string.permission_explain_camera)
                        deniedList.contains(Manifest.permission.RECORD_AUDIO) -> getString(R.string.permission_explain_mic)
                        else -> ""
                    }
                }
                else -> getString(R.string.permission_explain_camera_mic)
            }
            scope.showRequestReasonDialog(
                deniedList, message, getString(R.string.ok)
            )
        }.onForwardToSettings { scope, deniedList ->
            val message = when {
                // Same message choice as the explanation dialog, using the settings strings.
                permissions.size == 1 -> {
                    when {
                        deniedList.contains(Manifest.permission.CAMERA) -> getString(R.string.settings_camera)
                        deniedList.contains(Manifest.permission.RECORD_AUDIO) -> getString(R.string.settings_mic)
                        else -> ""
                    }
                }
                deniedList.size == 1 -> {
                    when {
                        deniedList.contains(Manifest.permission.CAMERA) -> getString(R.string.settings_camera)
                        deniedList.contains(Manifest.permission.RECORD_AUDIO) -> getString(R.string.settings_mic)
                        else -> ""
                    }
                }
                else -> getString(R.string.settings_camera_mic)
            }
            scope.showForwardToSettingsDialog(
                deniedList, message, getString(R.string.settings)
            )
        }.request { allGranted, grantedList, deniedList ->
            requestCallback?.onResult(allGranted, grantedList, deniedList)
        }
    }
}
