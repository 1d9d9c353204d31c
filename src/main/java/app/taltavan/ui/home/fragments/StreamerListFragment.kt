/*
 * Shows the home list of streamers: a paged main list that switches between one and two columns,
 * up to three horizontally paged rows (premium, my-language and low-rate), an auto-scrolling
 * banner slider with dots, random, free and scratch call cards, and highlighted game buttons.
 * onViewCreated reads feature flags from SharedPref, builds every adapter, subscribes to the
 * activity-scoped HomeViewModel and then calls refresh. refresh resets the view model's page
 * counters and lists, clears the adapters and requests each section again, and each response
 * observer then appends its data to the matching adapter and shows or hides that section. The view
 * model's paging fields, BaseActivity's static list type and payment-mode flag, and the companion
 * flags are shared with other screens, and onResume consumes those flags to trigger a full or a
 * language-only reload. setupRv must run before refresh, because refresh clears the lateinit main
 * adapter.
 */
package app.taltavan.ui.home.fragments

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.App
import app.taltavan.R
import app.taltavan.adapters.PremiumStreamerOnHomeScreenAdapter
import app.taltavan.adapters.SliderAdapter
import app.taltavan.adapters.StreamerListAdapter
import app.taltavan.common.utils.Helper
import app.taltavan.common.utils.OnDelayClickListener
import app.taltavan.common.utils.custom.CustomGridLayoutManager
import app.taltavan.common.utils.custom.CustomLinearLayoutManager
import app.taltavan.common.utils.extensions.addLeftMargin
import app.taltavan.common.utils.extensions.addRightMargin
import app.taltavan.common.utils.extensions.capitalizeFirstLetter
import app.taltavan.common.utils.extensions.convertToTimeDurationInSeconds
import app.taltavan.common.utils.extensions.formatByNumberDecimalRupee
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.common.utils.extensions.removeLeftMargin
import app.taltavan.common.utils.extensions.removeRightMargin
import app.taltavan.common.utils.extensions.removeTopMargin
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.Balance
import app.taltavan.data.model.BannerModel
import app.taltavan.data.model.CardModel
import app.taltavan.data.model.CouponCodeModel
import app.taltavan.data.model.FilterSelection
import app.taltavan.data.model.LanguageResponse
import app.taltavan.data.model.Metadata
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.StreamerStatusModel
import app.taltavan.databinding.FragmentStreamerListBinding
import app.taltavan.ui.bottomsheet.CallSheet
import app.taltavan.ui.bottomsheet.FilterAndSortBottomSheet
import app.taltavan.ui.bottomsheet.ScratchCardSheet
import app.taltavan.ui.bottomsheet.VerifyNumberSheet
import app.taltavan.ui.call.CallActivity
import app.taltavan.ui.dialog.CouponDialogFragment
import app.taltavan.ui.dialog.RechargeDialog
import app.taltavan.ui.home.BaseActivity
import app.taltavan.ui.home.HomeActivity
import app.taltavan.ui.home.HomeViewModel
import app.taltavan.ui.home.StreamerDetailActivity
import app.taltavan.ui.home.UserAccountFragment
import app.taltavan.ui.misc.ImageShowActivity
import app.taltavan.ui.payment.WalletActivity
import app.taltavan.ui.user.PremiumStreamerActivity
import app.taltavan.ui.user.games.bottomsheet.LuckySevenDiceGameBottomSheet
import app.taltavan.ui.user.games.bottomsheet.RaceGameBottomSheet
import app.taltavan.ui.user.games.bottomsheet.SpinGameBottomSheet
import app.taltavan.ui.user.games.bottomsheet.TeenPattiGameBottomSheet
import app.taltavan.ui.user.games.yesnogame.YesNoGameActivity
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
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
 * Hilt entry point, so the fragment can take injected dependencies. Its settings live in plain
 * fields loaded from SharedPref in onViewCreated. Most of them are read once per view, so a
 * changed preference takes effect only after the view is rebuilt. The exceptions are
 * mobileNumberVerified, which is read again on every onResume and when the verify-number sheet
 * closes, and firstRechargeDone, which is read again on every random-call tap.
 */
@AndroidEntryPoint(Fragment::class)
class StreamerListFragment : Hilt_StreamerListFragment() {

    /**
     * Set in onCreateView. binding throws if read while this is null, so code that can run without
     * a view, such as the section resets in refresh and updateLanguageList, reads _binding?.
     * instead.
     */
    internal var _binding: FragmentStreamerListBinding? = null
    internal val binding get() = _binding!!
    /**
     * Last AppBar offset seen by the second offset listener in swipeRefresh. The listener compares
     * each new offset with this one to tell which way the header is moving, then stores the new
     * offset here.
     */
    private var previousVerticalOffset = 0
    /**
     * True from onResume until onPause. The polling loop in pollStreamerStatus asks the view model
     * for streamer statuses only while this is set.
     */
    var screenVisible = false
    /**
     * Created in setupRv. The public entry points add, randomCallFlow and updateOnlineStatus check
     * isInitialized first, because they can be called from outside before setupRv has run. refresh
     * uses the adapter directly and therefore must run after setupRv.
     */
    lateinit var adapter: StreamerListAdapter
    /**
     * Copied into hideStreamerCallRate in initValues.
     */
    private var hideCallRate = false
    /**
     * Passed to all four adapters. Together with firstRechargeDone, it decides whether tapping a
     * call shows the unpaid recharge dialog instead of checking the balance.
     */
    private var hideStreamerCallRate = false
    /**
     * Read in initValues. The random-call button reads it again on each tap, but the list's call
     * button uses the value loaded at view creation.
     */
    private var firstRechargeDone = false
    /**
     * The last coupon dialog that was created. It is reused for the visibility check in
     * showCouponsIfAny and dismissed in onDestroy.
     */
    private var couponUiDialogSheet: CouponDialogFragment? = null
    /**
     * Set as soon as a coupon reaches showCouponsIfAny. Once it is true, fetchCoupons no longer
     * asks for payment methods.
     */
    private var discountCouponDialogAlreadyShown: Boolean = false
    /**
     * Scoped to the activity, so its page counters, loading flags and streamer lists outlive this
     * fragment's view. Only refresh and updateLanguageList reset them here.
     */
    internal val viewModel: HomeViewModel by activityViewModels()
    /**
     * The main list's layout manager. handleListGridSelection switches its spanCount between 1 and
     * 2, and the main scroll listener uses it to detect the end of the list.
     */
    private var gridLayoutManager: CustomGridLayoutManager? = null
    /**
     * These three adapters share one type. Each row keeps its own adapter and its own paging call
     * in the view model.
     */
    private var premiumStreamerAdapter: PremiumStreamerOnHomeScreenAdapter? = null
    private var myLanguageStreamerAdapter: PremiumStreamerOnHomeScreenAdapter? = null
    private var lowRateStreamerAdapter: PremiumStreamerOnHomeScreenAdapter? = null
    private var liveStreaming = false
    /**
     * Loaded from MOBILE_NUMBER_VERIFIED. When the game wallet is in use, a game button opens the
     * verify-number sheet instead of the game while this is false.
     */
    private var mobileNumberVerified = false
    private var sliderAdapter: SliderAdapter? = null
    /**
     * Image URLs of the banners currently shown. Their count drives the indicator dots and the
     * wrap-around in the slider loop, and the URLs are joined with commas for ImageShowActivity.
     */
    private var sliderImages = arrayListOf<String>()
    /**
     * Banner models kept in the same order as sliderImages, so a tapped slider position maps to
     * that banner's url.
     */
    private val banners = arrayListOf<BannerModel>()
    /**
     * Auto-advance loop for the slider. It is cancelled before a new one starts, on refresh and in
     * onDestroy.
     */
    private var sliderJob: Job? = null
    /**
     * These three flags decide both the visibility of the boxes in handleTopThreeUIElements and
     * whether refresh requests the matching row at all.
     */
    private var hidePremiumStreamers = false
    private var hideMyLanguageStreamers = false
    private var hideCallRate30Streamers = false
    /**
     * When true, selectedFilterValues skips restoring saved filters. When the filter sheet closes,
     * the parent NewHomeFragment's filter dot is updated instead of this screen's own dot.
     */
    var threePicUI = false
    /**
     * Loaded from LIVE. When true the toolbar is hidden, and only when true does refresh load the
     * three horizontal rows.
     */
    private var live = false
    /**
     * When true, game buttons read viewModel.gameBalance instead of viewModel.balance and require
     * a verified mobile number.
     */
    var useGameWallet = false
    /**
     * Kept so that a second tap does not stack another verify sheet, and so that onDestroy can
     * dismiss it.
     */
    private var verifyNumberFragment: VerifyNumberSheet? = null
    /**
     * Public and false by default. While it is false, handleHighlightedGameVisibility hides
     * playAndEarnBtn and the AppBar listener leaves that button alone.
     */
    var showHighlightedGames = false
    /**
     * Loaded from SHOW_LOW_RATE. It sets the low-rate row's first visibility, and refresh fetches
     * that row only when this is true.
     */
    var showLowRates = false
    /**
     * Title built by setLowRateTvTitle and passed to the low-rate "view all" screen. It stays
     * empty until the first wallet response arrives.
     */
    private var lowRateValue = ""

    /**
     * Passed unchanged as the userLevel extra when the yes/no game activity opens.
     */
    var userLevel = ""

    /**
     * Set only when fetchCoupons gets past its balance checks. After that, later calls on this
     * instance return at once, while the low-balance branch can run again on every call.
     */
    private var fetchCouponMethodAlreadyCalled = false

    /**
     * Both permissions are requested before any call. The list's audio call then needs only
     * RECORD_AUDIO among the granted ones, while random and free calls need both granted.
     */
    val permissions = listOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )

    /**
     * registerForActivityResult is called in a field initializer because the API requires
     * registration before the fragment is created. Recharge dialogs start WalletActivity through
     * this launcher. A RESULT_OK return marks the account screen for refresh and asks HomeActivity
     * to reload metadata.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            if (result.resultCode == Activity.RESULT_OK) {
                // Static flag on UserAccountFragment, set so that screen reloads itself the next
                // time it checks the flag.
                UserAccountFragment.refresh = true
                if (activity != null && activity is HomeActivity) {
                    (activity as HomeActivity).getMetaData()
                }

            }
        }
    }

    /**
     * Static flags shared by every instance. onResume consumes resume, triggering a full refresh,
     * and refreshMyLanguageStreamersOnly, triggering a reload of the language row only, and then
     * clears each one.
     */
    companion object {
        var resume = false
        var refreshMetaData = false
        var refreshMyLanguageStreamersOnly = false

        /**
         * If every permission is already granted, the callback runs at once with true, the full
         * list as granted and an empty denied list, and PermissionX is not used. Otherwise
         * PermissionX asks for the permissions and shows explanation or settings dialogs. The
         * callback may be null, in which case the result is dropped. An empty list counts as all
         * granted.
         */
        fun requestPermissionIfNeeded(
            context: Context,
            activity: FragmentActivity,
            permissions: List<String>,
            requestCallback: RequestCallback?,
        ) {
            val allPermissionsAlreadyGranted = permissions.all {
                ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
            }
            if (allPermissionsAlreadyGranted) {
                requestCallback?.onResult(true, permissions, arrayListOf())
            } else {
                // PermissionX calls onExplainRequestReason when the user denies a permission that
                // can still be asked again, and onForwardToSettings when it can only be granted in
                // system settings. Both blocks choose their message in the same way.
                PermissionX.init(activity).permissions(permissions)
                    .onExplainRequestReason { scope, deniedList ->
                        val message =
                            if (permissions.size == 1) {
                                // With only one permission requested, the message names whichever
                                // one was denied. For a permission other than camera or mic, the
                                // message is empty.
                                if (deniedList.contains(Manifest.permission.CAMERA)) {
                                    context.getString(R.string.permission_explain_camera)
                                } else if (deniedList.contains(Manifest.permission.RECORD_AUDIO)) {
                                    context.getString(R.string.permission_explain_mic)
                                } else {
                                    ""
                                }
                            } else {
                                // With both permissions requested, a single denial gets its own
                                // message. For example, if only RECORD_AUDIO is denied, the mic
                                // text is used; if both are denied, the combined camera-and-mic
                                // text is used.
                                if (deniedList.size == 1) {
                                    if (deniedList.contains(Manifest.permission.CAMERA)) {
                                        context.getString(R.string.permission_explain_camera)
                                    } else if (deniedList.contains(Manifest.permission.RECORD_AUDIO)) {
                                        context.getString(R.string.permission_explain_mic)
                                    } else {
                                        ""
                                    }
                                } else {
                                    context.getString(R.string.permission_explain_camera_mic)
                                }
                            }
                        val okCaption = context.getString(R.string.ok)
                        // The denied list is passed along so that only those permissions are asked
                        // again if the user accepts.
                        scope.showRequestReasonDialog(deniedList, message, okCaption)
                    }
                    .onForwardToSettings { scope, deniedList ->
                        val message =
                            if (permissions.size == 1) {
                                if (deniedList.contains(Manifest.permission.CAMERA)) {
                                    context.getString(R.string.settings_camera)
                                } else if (deniedList.contains(Manifest.permission.RECORD_AUDIO)) {
                                    context.getString(R.string.settings_mic)
                                } else {
                                    ""
                                }
                            } else {
                                if (deniedList.size == 1) {
                                    if (deniedList.contains(Manifest.permission.CAMERA)) {
                                        context.getString(R.string.settings_camera)
                                    } else if (deniedList.contains(Manifest.permission.RECORD_AUDIO)) {
                                        context.getString(R.string.settings_mic)
                                    } else {
                                        ""
                                    }
                                } else {
                                    context.getString(R.string.settings_camera_mic)
                                }
                            }
                        val okCaption = context.getString(R.string.settings)
                        // Same choice of message as above but with the settings texts, and
                        // "settings" as the button caption. The final request result is then
                        // passed to the callback unchanged.
                        scope.showForwardToSettingsDialog(
                            deniedList,
                            message,
                            okCaption
                        )
                    }
                    .request { allGranted, grantedList, deniedList ->
                        requestCallback?.onResult(allGranted, grantedList, deniedList)
                    }
            }
        }
    }

    /**
     * Inflated without attaching to the container; the fragment framework adds the returned root
     * itself.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = FragmentStreamerListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Order matters here. The SharedPref flags are loaded first because setupRv hands
     * hideStreamerCallRate to the adapters and refresh reads live, showLowRates and the hide
     * flags. setupRv runs before refresh because refresh clears the lateinit adapter.
     * selectedFilterValues runs before refresh so the first request uses the saved filters.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleLowRateParentVisibility()
        handleThreePicUI()
        setGameWalletType()
        initValues()
        handleTopThreeUIElements()
        setupRv()
        observeEvent()
        selectedFilterValues()
        refresh()
        onClicks()
        swipeRefresh()
        pollStreamerStatus()
    }

    /**
     * Does nothing for a null coupon. Any exception while showing the dialog is logged and
     * swallowed.
     */
    private fun showCouponsIfAny(myCoupon: CouponCodeModel?) {
        try {
            myCoupon?.let {
                // Marked as shown before the visibility check. A coupon arriving while the dialog
                // is already open therefore still stops fetchCoupons from asking again.
                this.discountCouponDialogAlreadyShown = true

                // Keeps a second coupon dialog from opening on top of one that is still visible.
                if (this.couponUiDialogSheet?.isVisible == true) return

                this.couponUiDialogSheet = CouponDialogFragment.newInstance(it)

                this.couponUiDialogSheet?.show(parentFragmentManager, this.couponUiDialogSheet?.tag)
            }
        } catch (e : Exception) {
            Timber.e(e)
        }
    }

    /**
     * Applies the three hide flags to their boxes after a 300 ms delay on the fragment's
     * lifecycleScope, so this happens after the rest of onViewCreated has run.
     */
    private fun handleTopThreeUIElements() {
        lifecycleScope.launch {
            delay(300)
            binding.premiumBox.visibility = if (hidePremiumStreamers) View.GONE else View.VISIBLE
            binding.myLanguageBox.visibility = if (hideMyLanguageStreamers) View.GONE else View.VISIBLE
            binding.callUnder30Box.visibility = if (hideCallRate30Streamers) View.GONE else View.VISIBLE
        }
    }

    /**
     * Loads the call-rate and row-hiding flags, then applies the saved list or grid look.
     */
    private fun initValues() {
        hideCallRate = SharedPref.getBoolean(requireContext(), "HIDE_CALL_RATE")
        firstRechargeDone = SharedPref.getBoolean(requireContext(), "FIRST_RECHARGE_DONE")
        hideStreamerCallRate = hideCallRate
        Timber.d("hide call rate: $hideStreamerCallRate")

        hidePremiumStreamers = SharedPref.getBoolean(requireContext(), "HIDE_PREMIUM_STREAMERS")
        hideMyLanguageStreamers = SharedPref.getBoolean(requireContext(), "HIDE_MY_LANGUAGE_STREAMERS")
        hideCallRate30Streamers = SharedPref.getBoolean(requireContext(), "HIDE_CALL_RATE_30_STREAMERS")

        // Passes refresh=false so that only the button and margin styling is applied. The span
        // count already comes from CustomGridLayoutManager being built with
        // BaseActivity.currentListViewType in setupRv.
        handleListGridSelection(BaseActivity.currentListViewType == 2, false)
    }

    private fun setGameWalletType() {
        useGameWallet = SharedPref.getBoolean(requireContext(), "USE_GAME_WALLET")
    }

    /** The low-rate row, when user/metadata turns it on after refresh ran without it (as on the first start). */
    internal fun loadLowRateRow() {
        // Requests only when live is set and the row is not hidden. Unlike refresh, it neither
        // checks showLowRates nor resets the row's page, list or loading flags.
        if (live && !hideCallRate30Streamers) viewModel.getLowRateStreamerList()
    }

    /**
     * Sets only the first visibility of the low-rate row. refresh and the low-rate response
     * observer change it afterwards.
     */
    private fun handleLowRateParentVisibility() {
        showLowRates = SharedPref.getBoolean(requireContext(), "SHOW_LOW_RATE")
        binding.lowRateStreamerParent.visibility = if (showLowRates) View.VISIBLE else View.GONE
    }

    /**
     * The toolbar is hidden in live mode. liveStreaming is read here as well.
     */
    private fun handleThreePicUI() {
        threePicUI = SharedPref.getBoolean(requireContext(), "THREE_PIC_UI")
        live = SharedPref.getBoolean(requireContext(), "LIVE")
        liveStreaming = SharedPref.getBoolean(requireContext(), "LIVE_STREAMING")
        binding.toolbar.visibility = if (live) View.GONE else View.VISIBLE
    }

    /**
     * Passes the payment-mode flag to the view model, builds the interest chips in payment mode,
     * and sets up the main list, the three rows and the slider, each with its own adapter, click
     * handling and paging listener.
     */
    private fun setupRv() {
        viewModel.setPaymentMode(BaseActivity.isPaymentAppMode)
        // In payment mode the list/grid switch is hidden, and the filter button and interest chips
        // are shown.
        if (BaseActivity.isPaymentAppMode) {
            binding.listGridLayoutParent.visibility = View.GONE
            binding.homeTitle.visibility = View.INVISIBLE
            binding.filterParent.visibility = View.VISIBLE
            binding.spacer.visibility = View.GONE
            binding.statusGroup.visibility = View.VISIBLE
            // The default interest matches the chip that createChip pre-checks when the
            // lower-cased name equals "social".
            viewModel.currentSelectedInterest = "social"
            binding.onlineRv.removeTopMargin()
            // The list is cleared first so that a rebuilt view does not hold two sets of filters.
            // Each chip gets a fresh id from View.generateViewId, which createChip later maps back
            // to the interest name.
            interestsList.clear()
            interestsList.add(InterestFilter(id = View.generateViewId(), name = "Social"))
            interestsList.add(InterestFilter(id = View.generateViewId(), name = "Astrology"))
            interestsList.add(InterestFilter(id = View.generateViewId(), name = "Finance"))
            interestsList.add(InterestFilter(id = View.generateViewId(), name = "Mental Wellness"))
            interestsList.forEach {
                createChip(binding.statusGroup, it.id, it.name)
            }
        }

        val typeface = ResourcesCompat.getFont(requireContext(), R.font.dms)
        binding.userBalanceLeft.typeface = typeface

        // The span count starts from the stored list type: 1 gives a single-column list and 2
        // gives the grid.
        gridLayoutManager = CustomGridLayoutManager(requireContext(), BaseActivity.currentListViewType)
        binding.onlineRv.layoutManager = gridLayoutManager
        adapter = StreamerListAdapter(ArrayList(), object : StreamerListAdapter.ItemClickListener {
            // There are two call paths. Payment mode checks the first-recharge gate, the balance
            // and the streamer's state here. Otherwise CallSheet takes over the call flow.
            override fun onCallClick(streamer: StreamerModel) {
                if (BaseActivity.isPaymentAppMode) {
                    // When call rates are hidden and the user has not made a first recharge, every
                    // call tap shows a recharge prompt with no rate instead.
                    if (hideStreamerCallRate && !firstRechargeDone) {
                        try {
                            val message = getString(R.string.recharge_message_unpaid)
                            // Built without a balance or a rate. Confirming it opens
                            // WalletActivity through launcher, so a successful recharge reloads
                            // metadata.
                            val dialog = RechargeDialog(
                                null, null, null, message, null,
                                onRechargeNowConfirmed = {
                                    val intent = Intent(requireContext(), WalletActivity::class.java)
                                    launcher.launch(intent)
                                },
                                onRechargeDismissed = {},
                            )
                            dialog.isCancelable = true
                            // This dialog is shown on parentFragmentManager, while the rate-based
                            // dialog below uses childFragmentManager.
                            if (dialog.isAdded || dialog.isVisible) return

                            dialog.show(parentFragmentManager, "RechargeDialog")
                        } catch (e : Exception) {
                            this@StreamerListFragment.toast(getString(R.string.error_unknown))
                        }
                    } else {
                        try {
                            // VIP users are charged the VIP audio rate. For example, with a
                            // balance of 20 and a rate of 30, the recharge dialog opens with 30
                            // filled into its message. With a null balance, the check is skipped
                            // and the call path runs.
                            val rate = if (viewModel.isVip) streamer.audioVipRate else streamer.audioUserRate
                            if (viewModel.balance != null && viewModel.balance!!.balance < rate) {
                                try {
                                    // The rupee sign in the resource text is swapped for
                                    // App.talktimeCurrencySign when useRupeeSign is false.
                                    // String.format then inserts the rate.
                                    val message = getString(R.string.recharge_message_with_rate)
                                        .replace("₹", if (!App.useRupeeSign) App.talktimeCurrencySign else "₹")
                                    val formattedInputString = String.format(message, rate)
                                    val dialog = RechargeDialog(
                                        null, viewModel.balance!!, null, formattedInputString, rate,
                                        onRechargeNowConfirmed = {
                                            val intent = Intent(requireContext(), WalletActivity::class.java)
                                            launcher.launch(intent)
                                        },
                                        onRechargeDismissed = {}
                                    )
                                    dialog.isCancelable = true
                                    if (dialog.isAdded || dialog.isVisible) return
                                    dialog.show(childFragmentManager, "RechargeDialog")
                                } catch (e : Exception) {
                                    this@StreamerListFragment.toast(getString(R.string.error_unknown))
                                }
                            } else {
                                // Checked only after the balance is known to be sufficient, so a
                                // low balance shows the recharge prompt even for an offline
                                // streamer.
                                if (streamer.busy || !streamer.online) {
                                    this@StreamerListFragment.toast("Streamer is busy or offline right now.")
                                    return
                                }
                                // The call starts only if RECORD_AUDIO ends up granted, so a
                                // denied camera permission still allows this audio call.
                                requestPermissionIfNeeded(requireContext(), requireActivity(), permissions) { _, grantedList, _ ->
                                    if (Manifest.permission.RECORD_AUDIO in grantedList) CallActivity.userCall(requireActivity(), streamer, audioCall = "AUDIO")
                                }
                            }
                        } catch (e : Exception) {
                            Timber.e(e)
                        }
                    }
                } else {
                    // Outside payment mode, the sheet handles the choice of call type through
                    // CallTypeSelectionListener. Closing its recharge dialog reloads metadata.
                    val callBottomSheetFragment = CallSheet(
                        streamer = streamer,
                        onCallStartConfirmedFromBottomSheet = CallTypeSelectionListener(this@StreamerListFragment, streamer),
                        onRechargeDialogDismissedFromBottomSheet = { _ ->
                            refreshMeta()
                        }
                    )
                    if (callBottomSheetFragment.isAdded || callBottomSheetFragment.isVisible) return
                    callBottomSheetFragment.show(childFragmentManager, "bottomSheet")
                }
            }

            // Sends the inverted following state together with the item's position to the view
            // model.
            override fun onMarkFavouriteClick(streamer: StreamerModel, position: Int) {
                val following = !streamer.currentUserFollowingThisUser
                viewModel.followStreamer(following, streamer.id, position)
            }

            // A live streamer without a livestreamId does nothing on tap. A streamer who is not
            // live opens the detail screen.
            override fun onItemClick(streamer: StreamerModel) {
                if (streamer.isLive) {
                    streamer.livestreamId?.let {
                        viewModel.joinLiveStream(it, streamer)
                    }
                } else {
                    StreamerDetailActivity.openScreen(requireActivity(), streamer)
                }
            }
        }, viewModel.isVip, hideStreamerCallRate)

        // Extra display settings set on the adapter after it is built. interestKeyText may be null
        // when nothing is stored.
        adapter.interestKeyText = SharedPref.getString(requireContext(), "INTEREST_KEY_TEXT")
        adapter.isPaymentAppMode = BaseActivity.isPaymentAppMode
        adapter.isMainTab = true
        binding.onlineRv.adapter = adapter
        // Loads the next page when the end of the list is reached
        binding.onlineRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val manager = gridLayoutManager ?: return
                // Fires only while scrolling down with the last item visible, and does so on every
                // such scroll event. refresh makes the first request with true, while these later
                // ones pass false.
                if (dy > 0 && manager.findLastVisibleItemPosition() == manager.itemCount - 1) {
                    viewModel.getTopRatedStreamerList(false)
                }
            }
        })

        // Each horizontal row asks for its next page when scrolled right with its last item in
        // view. Each row holds its own layout manager, used in its listener.
        val premiumStreamersLayoutManager = CustomLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.premiumRv.layoutManager = premiumStreamersLayoutManager
        premiumStreamerAdapter = PremiumStreamerOnHomeScreenAdapter(ArrayList(), object : PremiumStreamerOnHomeScreenAdapter.ItemClickListener {
            override fun onItemClick(streamer: StreamerModel) {
                if (streamer.isLive) {
                    streamer.livestreamId?.let {
                        viewModel.joinLiveStream(it, streamer)
                    }
                } else {
                    StreamerDetailActivity.openScreen(requireActivity(), streamer)
                }
            }
        }, viewModel.isVip, hideStreamerCallRate)
        binding.premiumRv.adapter = premiumStreamerAdapter
        binding.premiumRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dx > 0 && premiumStreamersLayoutManager.findLastVisibleItemPosition() == premiumStreamersLayoutManager.itemCount - 1) {
                    viewModel.getPremiumStreamerList()
                }
            }
        })

        val myLanguageStreamerLayoutManager = CustomLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.myLanguageRv.layoutManager = myLanguageStreamerLayoutManager
        myLanguageStreamerAdapter = PremiumStreamerOnHomeScreenAdapter(ArrayList(), object : PremiumStreamerOnHomeScreenAdapter.ItemClickListener {
            override fun onItemClick(streamer: StreamerModel) {
                if (streamer.isLive) {
                    streamer.livestreamId?.let {
                        viewModel.joinLiveStream(it, streamer)
                    }
                } else {
                    StreamerDetailActivity.openScreen(requireActivity(), streamer)
                }
            }
        }, viewModel.isVip, hideStreamerCallRate)
        binding.myLanguageRv.adapter = myLanguageStreamerAdapter
        binding.myLanguageRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dx > 0 && myLanguageStreamerLayoutManager.findLastVisibleItemPosition() == myLanguageStreamerLayoutManager.itemCount - 1) {
                    viewModel.getMyLanguageStreamerList()
                }
            }
        })

        val lowRateStreamerLayoutManager = CustomLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        binding.lowRateRv.layoutManager = lowRateStreamerLayoutManager
        lowRateStreamerAdapter = PremiumStreamerOnHomeScreenAdapter(ArrayList(), object : PremiumStreamerOnHomeScreenAdapter.ItemClickListener {
            override fun onItemClick(streamer: StreamerModel) {
                if (streamer.isLive) {
                    streamer.livestreamId?.let {
                        viewModel.joinLiveStream(it, streamer)
                    }
                } else {
                    StreamerDetailActivity.openScreen(requireActivity(), streamer)
                }
            }
        }, viewModel.isVip, hideStreamerCallRate)
        binding.lowRateRv.adapter = lowRateStreamerAdapter
        binding.lowRateRv.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                if (dx > 0 && lowRateStreamerLayoutManager.findLastVisibleItemPosition() == lowRateStreamerLayoutManager.itemCount - 1) {
                    viewModel.getLowRateStreamerList()
                }
            }
        })

        // PagerSnapHelper snaps one banner per swipe, so findFirstVisibleItemPosition gives the
        // banner being shown for the dots and the auto-scroll.
        val linearSnapHelper = PagerSnapHelper()
        linearSnapHelper.attachToRecyclerView(binding.imageSliderRecyclerView)
        binding.imageSliderRecyclerView.layoutManager = CustomLinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // A banner with no url opens ImageShowActivity with all slider images and the tapped
        // position. A banner with a url opens that url in the browser instead.
        sliderAdapter = SliderAdapter(items = arrayListOf(), onSliderImageClicked = { position ->
            val pics = java.lang.String.join(",", sliderImages)
            val intent = Intent(requireContext(), ImageShowActivity::class.java)
            try {
                // refresh clears banners before the new ones arrive, so a tap in that gap does
                // nothing rather than indexing an empty list.
                if (banners.isEmpty()) return@SliderAdapter
                var url = banners[position].url
                if (url.isNullOrEmpty()) {
                    intent.putExtra("pics", pics)
                    intent.putExtra("position", position)
                    startActivity(intent)
                } else {
                    Helper.openUrlInBrowser(requireContext(), url)
                }
            } catch (e: java.lang.Exception) {
                Timber.e(e)
            }
        })
        binding.imageSliderRecyclerView.adapter = sliderAdapter
        binding.imageSliderRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                updateCurrentIndicator()
            }
        })
        binding.imageSliderRecyclerView.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                // Keeps horizontal swipes on the slider from being taken over by the parent
                if (e.action == MotionEvent.ACTION_MOVE) {
                    rv.parent.requestDisallowInterceptTouchEvent(true)
                }
                // Returning false lets the RecyclerView still handle the swipe itself.
                return false
            }
        })
    }

    /**
     * Swiping down reruns refresh. The two AppBar listeners gate swiping and move the
     * play-and-earn button.
     */
    private fun swipeRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            refresh()
        }
        binding.appBar.addOnOffsetChangedListener { _, verticalOffset ->
            // Enable swipe-to-refresh only when AppBar is fully expanded
            binding.swipeRefresh.isEnabled = verticalOffset == 0
        }
        // AppBar offsets are 0 when fully expanded and negative while collapsing. A rising offset,
        // for example from -100 to -50, means the header is expanding and shows the button; a
        // falling one hides it; an equal one shows it. It only acts when showHighlightedGames is
        // set.
        binding.appBar.addOnOffsetChangedListener { _, verticalOffset ->
            if (verticalOffset > previousVerticalOffset) {
                if (showHighlightedGames) binding.playAndEarnBtn.visibility = View.VISIBLE
            } else if (verticalOffset < previousVerticalOffset) {
                if (showHighlightedGames) binding.playAndEarnBtn.visibility = View.GONE
            } else {
                if (showHighlightedGames) binding.playAndEarnBtn.visibility = View.VISIBLE
            }
            previousVerticalOffset = verticalOffset
        }
    }

    /**
     * Picks which call card to show. No cards shows the paid random match. Any scratch card shows
     * the scratch layout. Otherwise the free-call layout is shown. Skipped in payment mode.
     */
    fun randomCallFlow(cards: ArrayList<CardModel>) {
        if (BaseActivity.isPaymentAppMode) return
        // With an empty list, the paid random match layout is shown. Its rate and click action
        // come from handleRandomCallBtn.
        if (cards.isEmpty()) {
            binding.freeMatchLayout.visibility = View.GONE
            binding.scratchMatchLayout.visibility = View.GONE
            binding.randomMatchLayout.visibility = View.VISIBLE
        } else {
            binding.randomMatchLayout.visibility = View.GONE
            binding.freeMatchLayout.visibility = View.GONE
            binding.scratchMatchLayout.visibility = View.GONE

            // Example: two SCRATCH_CARD entries and one FREE_CARD give the scratch layout with a
            // count of 2, and the free layout stays hidden. Scratch cards take precedence.
            val freeCards = cards.filter { it.cardType == "FREE_CARD" }
            val scratchCards = cards.filter { it.cardType == "SCRATCH_CARD" }
            if (scratchCards.isNotEmpty()) {
                binding.scratchCouponCount.text = (scratchCards.size).toString()
                binding.scratchMatchLayout.visibility = View.VISIBLE
                // The listener is replaced on each call, so it always opens the sheet with the
                // latest scratch cards.
                binding.scratchBtn.setOnClickListener {
                    try {
                        val bottomSheetFragment = ScratchCardSheet(scratchCards)
                        bottomSheetFragment.isCancelable = true
                        // Shown on childFragmentManager under the tag "RechargeDialog".
                        if (bottomSheetFragment.isAdded || bottomSheetFragment.isVisible) return@setOnClickListener

                        bottomSheetFragment.show(childFragmentManager, "RechargeDialog")
                    } catch (e : Exception) {
                        this@StreamerListFragment.toast(getString(R.string.error_unknown))
                    }
                }
            } else {
                binding.freeMatchLayout.visibility = View.VISIBLE
                binding.couponCount.text = (freeCards.size).toString()
                // The count shows only FREE_CARD entries, but the duration here and the card id
                // used for the call both come from cards.first().
                binding.duration.text = cards.first().freeCallDuration.convertToTimeDurationInSeconds(requireContext())
                binding.freeCallBtn.setOnClickListener {
                    // A free call needs both permissions granted. It passes the card id with true,
                    // while the paid random call passes -1L with false.
                    requestPermissionIfNeeded(requireContext(), requireActivity(), permissions) { allGranted, _, _ ->
                        if (allGranted) CallActivity.userRandomCall(requireActivity(), cards.first().id, true)
                    }
                }
            }
        }
        // The adapter's forCard flag is set whenever this runs outside payment mode, whether or
        // not there are cards.
        if (this::adapter.isInitialized) {
            adapter.forCard = true
        }
    }

    /**
     * Full reload. It cancels the slider, resets the main list's paging in the view model and
     * clears the adapters, then requests the main list, the wallet and the banners. In live mode
     * it also resets and requests each row that is not hidden. Finally it asks HomeActivity for
     * metadata.
     */
    private fun refresh() {
        // Stopped before the slider's items are cleared, so the loop does not scroll a list that
        // is being emptied.
        sliderJob?.cancel()
        viewModel.lastPageTopRated = false
        viewModel.loadingTopRated = false
        viewModel.streamerListTopRated.clear()
        // Hidden until showBannerImages receives at least one image.
        binding.sliderParent.visibility = View.GONE
        adapter.clear()
        viewModel.pageTopRated = 0
        // Cleared because createIndicators only appends dots; without this, a reload would double
        // the dots.
        binding.indicatorLayout.removeAllViews()
        viewModel.getTopRatedStreamerList(true)
        viewModel.getUserWallet()
        sliderAdapter?.clear()
        banners.clear()
        viewModel.getBannerImages()

        // Row parents are hidden here. Their response observers show them again when data arrives
        // or their adapter still holds items.
        _binding?.listGridLayoutParent?.visibility = View.GONE
        _binding?.premiumStreamerParent?.visibility = View.GONE
        _binding?.myLanguageStreamerParent?.visibility = View.GONE
        _binding?.lowRateStreamerParent?.visibility = View.GONE

        _binding?.premiumBoxHeader?.visibility = View.GONE
        _binding?.myLanguageBoxHeader?.visibility = View.GONE
        _binding?.callUnder30BoxHeader?.visibility = View.GONE

        // The horizontal rows exist only in live mode. Their page, last-page and loading state are
        // all reset before any new request.
        if (live) {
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

            // Each row is fetched only when it is not hidden. The low-rate row also needs
            // showLowRates.
            if (!hidePremiumStreamers) {
                premiumStreamerAdapter?.clear()
                viewModel.getPremiumStreamerList()
            }
            if (!hideCallRate30Streamers && showLowRates) {
                lowRateStreamerAdapter?.clear()
                viewModel.getLowRateStreamerList()
            }
            if (!hideMyLanguageStreamers) {
                myLanguageStreamerAdapter?.clear()
                viewModel.getMyLanguageStreamerList()
            }
        }
        // Metadata comes back through userWalletResponse, whose observer updates the balance,
        // cards, coupons and games.
        refreshMeta()
    }

    /**
     * Does nothing in payment mode, after a completed run on this instance, or while the balance
     * is still null.
     */
    fun fetchCoupons() {
        if (BaseActivity.isPaymentAppMode) return
        if (fetchCouponMethodAlreadyCalled) return

        try {
            // A null balance returns before the run is marked done, so a later call can try again.
            if (viewModel.balance == null) return

            // toInt truncates, so a balance of 9.99 counts as 9 and goes to the low-balance
            // branch. That branch requests payment methods on every call until a coupon has been
            // shown, and it does not count an app open.
            val currentBalance = viewModel.balance?.balance ?: 0.0
            if (!this.discountCouponDialogAlreadyShown && currentBalance.toInt() < 10) {
                viewModel.getAllowedPaymentMethods(null)
                return
            }

            // The count is read before it is incremented, so the first counted open, which reads
            // 0, requests payment methods. After that, one in every five counted opens does.
            var appOpenCount = getAppOpenCount()
            if (!discountCouponDialogAlreadyShown && appOpenCount % 5 == 0) {
                viewModel.getAllowedPaymentMethods(null)
            }
            incrementAppOpenCount()
            // Marked done so that a later call on the same fragment neither counts another open
            // nor requests again.
            fetchCouponMethodAlreadyCalled = true
            Timber.d("App open count = $appOpenCount")
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Runs on the fragment's lifecycleScope. repeatOnLifecycle cancels the loop when the fragment
     * leaves RESUMED and starts it again on the next resume, and screenVisible adds its own check.
     */
    private fun pollStreamerStatus() {
        // Polls the streamers' online status while the screen is resumed
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                while (isActive) {
                    if (screenVisible) {
                        viewModel.pollStreamerStatus()
                    }
                    // The wait comes after each poll, so the first poll happens as soon as the
                    // loop starts.
                    delay(HomeViewModel.STATUS_POLL_MILLIS)
                }
            }
        }
    }

    /**
     * userEvent is a flow collected in a child coroutine. The other sources are LiveData observers
     * bound to viewLifecycleOwner, so they stop with the view.
     */
    private fun observeEvent() = viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            // ObserveEventCollector receives this fragment, so it can call the fragment's public
            // methods for each event.
            launch { viewModel.userEvent.collect(ObserveEventCollector(this@StreamerListFragment)) }
            lifecycleScope.launch {
                viewModel.userWalletResponse.observe(viewLifecycleOwner) {
                    try {
                        // One try block wraps all six handlers, so an exception in one of them
                        // skips those after it. The data is the metadata object: handlers read its
                        // balance, cards, coupons, highlighted game and low-rate value.
                        if (it != null && it.status) {
                            it.data?.let { data ->
                                this@StreamerListFragment.updateWalletBalance(data.balance)
                                this@StreamerListFragment.handleRandomCallBtn(data)
                                this@StreamerListFragment.randomCallFlow(data.cardAndCoupon)
                                this@StreamerListFragment.chooseLowestAmountCoupon(data.coupans)
                                this@StreamerListFragment.handleHighlightedGameVisibility(data.highlightedGame)
                                this@StreamerListFragment.setLowRateTvTitle(data)
                            }
                        }
                    } catch (e : Exception) {
                        Timber.e(e)
                    }
                }
            }

            lifecycleScope.launch {
                viewModel.languages.observe(viewLifecycleOwner) { it ->
                    if (it != null) {
                        // Successful language data is stored in the view model and also written
                        // into the language row's title.
                        if (it.status) {
                            it.data?.let {
                                viewModel.setLanguages(it)
                                setLanguageTextTitles(it)
                            }
                        }
                    }
                }
            }

            lifecycleScope.launch {
                viewModel.error.observe(viewLifecycleOwner) {
                    if (it != null) {
                        this@StreamerListFragment.toast(it)
                    }
                }
            }

            lifecycleScope.launch {
                viewModel.message.observe(viewLifecycleOwner) {
                    if (it != null) {
                        this@StreamerListFragment.toast(it)
                    }
                }
            }

            lifecycleScope.launch {
                viewModel.streamerListResponse.observe(viewLifecycleOwner) {
                    if (it != null) {
                        try {
                            if (it.status) {
                                // Empty-state text shows only when a successful page is empty and
                                // nothing is listed yet. For example, an empty page 2 after 20
                                // items keeps it hidden. A failed response always shows it.
                                binding.noDataFound.visibility = if (it.data.isEmpty() && adapter.itemCount == 0) View.VISIBLE else View.GONE
                                it.data?.let {
                                    this@StreamerListFragment.add(it)
                                }
                            } else {
                                binding.noDataFound.visibility = View.VISIBLE
                            }
                        } catch (e : Exception) {
                            binding.noDataFound.visibility = View.VISIBLE
                            e.printStackTrace()
                        }
                    }
                }
            }

            lifecycleScope.launch {
                viewModel.streamerStatusList.observe(viewLifecycleOwner) {
                    if (it != null) {
                        try {
                            if (it.status) {
                                it.data?.let {
                                    this@StreamerListFragment.updateOnlineStatus(it)
                                }
                            }
                        } catch (e : Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            lifecycleScope.launch {
                viewModel.premiumStreamerResponse.observe(viewLifecycleOwner) {
                    if (it != null) {
                        try {
                            if (it.status) {
                                // The row is hidden only when the page is empty and its adapter
                                // holds nothing. If the adapter is null, itemCount is null, which
                                // is not 0, so the row stays visible.
                                binding.premiumStreamerParent.visibility = if (it.data.isEmpty() && premiumStreamerAdapter?.itemCount == 0) View.GONE else View.VISIBLE
                                it.data?.let {
                                    this@StreamerListFragment.addPremiumStreamer(it)
                                }
                            }
                        } catch (e : Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            lifecycleScope.launch {
                viewModel.myLanguageStreamerResponse.observe(viewLifecycleOwner) {
                    if (it != null) {
                        try {
                            if (it.status) {
                                binding.myLanguageStreamerParent.visibility = if (it.data.isEmpty() && myLanguageStreamerAdapter?.itemCount == 0) View.GONE else View.VISIBLE
                                it.data?.let {
                                    this@StreamerListFragment.addMyLanguageStreamer(it)
                                }
                            }
                        } catch (e : Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            lifecycleScope.launch {
                viewModel.lowRateStreamerResponse.observe(viewLifecycleOwner) {
                    if (it != null) {
                        try {
                            if (it.status) {
                                binding.lowRateStreamerParent.visibility = if (it.data.isEmpty() && lowRateStreamerAdapter?.itemCount == 0) View.GONE else View.VISIBLE
                                it.data?.let {
                                    this@StreamerListFragment.addLowRateStreamer(it)
                                }
                            }
                        } catch (e : Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }

            lifecycleScope.launch {
                // Successful banner data is handed to showBannerImages, which fills the slider and
                // sets its visibility.
                viewModel.bannerList.observe(viewLifecycleOwner) { bannerState ->
                    if (bannerState != null) {
                        try {
                            if (bannerState.status) {
                                bannerState.data?.let {
                                    this@StreamerListFragment.showBannerImages(it)
                                }
                            }
                        } catch (e : Exception) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        }
    }

    fun chooseLowestAmountCoupon(coupons: ArrayList<CouponCodeModel>?) {
        if (coupons.isNullOrEmpty()) return

        // The coupons are sorted by amount from lowest to highest, with ties broken by coupon
        // code, and the first one is taken. The coupon chosen is therefore the one with the
        // smallest amount. For amounts 50, 100 and 100, the 50-amount coupon is picked.
        val lowestAmountCoupon = coupons.sortedWith(compareBy<CouponCodeModel> { it.amount }
            .thenBy { it.couponCode }).firstOrNull()

        Timber.d("selected coupon = $lowestAmountCoupon")
        lowestAmountCoupon?.let {
            this.showCouponsIfAny(it)
        }
    }

    /**
     * Shows at most one game button, the one named by highlightedGame. An unknown value leaves the
     * five game buttons as they were. A null value hides the play-and-earn button.
     */
    fun handleHighlightedGameVisibility(highlightedGame: String?) {
        if (highlightedGame != null) {
            binding.playAndEarnBtn.visibility = if (showHighlightedGames) View.VISIBLE else View.GONE
            // Each branch sets all five buttons, so switching from one game to another hides the
            // button shown before.
            when (highlightedGame) {
                "LUCKY_SEVEN" -> {
                    binding.spinAndWinBtn.visibility = View.GONE
                    binding.carRaceBtn.visibility = View.GONE
                    binding.yesNoGameBtn.visibility = View.GONE
                    binding.teenPattiBtn.visibility = View.GONE
                    binding.luckySevenGame.visibility = View.VISIBLE
                }

                "TEEN_PATTI" -> {
                    binding.spinAndWinBtn.visibility = View.GONE
                    binding.carRaceBtn.visibility = View.GONE
                    binding.yesNoGameBtn.visibility = View.GONE
                    binding.teenPattiBtn.visibility = View.VISIBLE
                    binding.luckySevenGame.visibility = View.GONE
                }

                "YES_NO_GAME" -> {
                    binding.spinAndWinBtn.visibility = View.GONE
                    binding.carRaceBtn.visibility = View.GONE
                    binding.yesNoGameBtn.visibility = View.VISIBLE
                    binding.teenPattiBtn.visibility = View.GONE
                    binding.luckySevenGame.visibility = View.GONE
                }

                "SPIN_WHEEL" -> {
                    binding.spinAndWinBtn.visibility = View.VISIBLE
                    binding.carRaceBtn.visibility = View.GONE
                    binding.yesNoGameBtn.visibility = View.GONE
                    binding.teenPattiBtn.visibility = View.GONE
                    binding.luckySevenGame.visibility = View.GONE
                }

                "CAR_RACE" -> {
                    binding.spinAndWinBtn.visibility = View.GONE
                    binding.carRaceBtn.visibility = View.VISIBLE
                    binding.yesNoGameBtn.visibility = View.GONE
                    binding.teenPattiBtn.visibility = View.GONE
                    binding.luckySevenGame.visibility = View.GONE
                }
            }
        } else {
            binding.playAndEarnBtn.visibility = View.GONE
        }
    }

    /**
     * Reloads only the language row, for example after the user's languages change. It hides the
     * row, resets that row's page and list, and refetches in live mode. The row's observer shows
     * it again.
     */
    fun updateLanguageList() {
        _binding?.myLanguageStreamerParent?.visibility = View.GONE
        if (live) {
            myLanguageStreamerAdapter?.clear()
            viewModel.lastPageMyLanguageStreamer = false
            viewModel.pageMyLanguageStreamer = 0
            viewModel.myLanguageStreamerList.clear()
            viewModel.getMyLanguageStreamerList()
        }
    }

    /**
     * Joins native names with ", " and wraps them in brackets. For example, two entries A and B
     * give "(A, B)", and an empty list gives "()".
     */
    fun setLanguageTextTitles(languages: ArrayList<LanguageResponse>) {
        var finalTitle = ""
        var index = 0
        languages.forEachIndexed { i, languageResponse ->
            finalTitle += languageResponse.nativeName.capitalizeFirstLetter()
            if (index < languages.size - 1) {
                finalTitle += ", "
            }
            index++
        }
        binding.lang.text = "($finalTitle)"
    }

    /**
     * With a lowRateValue of 30 and a sign S from Helper.getSign(), the title reads "Call rate
     * under S30/min". Without a value it reads "Low rates".
     */
    fun setLowRateTvTitle(metadata: Metadata) {
        if (metadata.lowRateValue != null) {
            lowRateValue = "${"Call rate under"} ${Helper.getSign()}${metadata.lowRateValue}${"/min"}"
            binding.lowRateTv.text = lowRateValue
        } else {
            lowRateValue = "Low rates"
            binding.lowRateTv.text = "Low rates"
        }
    }

    /**
     * Formats the balance and passes it on only when the parent fragment is a NewHomeFragment.
     * Otherwise the formatted value is dropped.
     */
    fun updateWalletBalance(data: Balance) {
        val balance = data.balance.formatByNumberDecimalRupee()
        if (parentFragment is NewHomeFragment) {
            (parentFragment as NewHomeFragment).setBalance(balance)
        }
    }

    /**
     * Shows the random-match rate per minute and replaces the button's click listener with one
     * that uses this metadata's rate and balance.
     */
    fun handleRandomCallBtn(data: Metadata) {
        binding.randomAmount.text = "${data.randomMatchUserRate.formatByNumberRupee()}/${getString(R.string.abv_min)}"
        binding.randomCallBtn.setOnClickListener {
            // Read again on each tap, so a recharge finished elsewhere takes effect without
            // rebuilding the view.
            firstRechargeDone = SharedPref.getBoolean(requireContext(), "FIRST_RECHARGE_DONE")
            if (hideStreamerCallRate && !firstRechargeDone) {
                try {
                    val message = getString(R.string.recharge_message_unpaid)
                    val dialog = RechargeDialog(
                        null, null, null, message, null,
                        onRechargeNowConfirmed = {
                            val intent = Intent(requireContext(), WalletActivity::class.java)
                            launcher.launch(intent)
                        },
                        onRechargeDismissed = {},
                    )
                    dialog.isCancelable = true
                    if (dialog.isAdded || dialog.isVisible ) return@setOnClickListener
                    dialog.show(parentFragmentManager, "RechargeDialog")
                } catch (e : Exception) {
                    this@StreamerListFragment.toast(getString(R.string.error_unknown))
                }
            } else {
                // Strictly greater, so a balance equal to the rate still starts the call. For
                // example, a rate of 20 with a balance of 15 shows the recharge dialog, while a
                // balance of 20 goes on to the permission request.
                if (data.randomMatchUserRate > data.balance.balance) {
                    try {
                        val message = getString(R.string.random_recharge_text_message)
                            .replace("₹", if (!App.useRupeeSign) App.talktimeCurrencySign else "₹")
                        val formattedInputString = String.format(message, data.randomMatchUserRate)
                        val dialog = RechargeDialog(
                            null, data.balance, null, formattedInputString, data.randomMatchUserRate,
                            onRechargeNowConfirmed = {
                                val intent = Intent(requireContext(), WalletActivity::class.java)
                                launcher.launch(intent)
                            },
                            onRechargeDismissed = {}
                        )
                        dialog.isCancelable = true
                        if (dialog.isAdded || dialog.isVisible) return@setOnClickListener
                        dialog.show(childFragmentManager, "RechargeDialog")
                    } catch (e : Exception) {
                        this@StreamerListFragment.toast(getString(R.string.error_unknown))
                    }
                } else {
                    // The random call starts only if both camera and mic are granted, with -1L as
                    // the card id and false.
                    requestPermissionIfNeeded(requireContext(), requireActivity(), permissions) {
                            allGranted, _, _ ->
                        if (allGranted) CallActivity.userRandomCall(requireActivity(), -1L, false)
                    }
                }
            }
        }
    }

    /**
     * Appends images to the slider. Only a non-empty set replaces sliderImages, restarts the dots
     * and the auto-scroll, and adds the banner models. An empty set hides the slider.
     */
    fun showBannerImages(banners: ArrayList<BannerModel>) {
        val images = ArrayList(banners.map { it.image })
        // addItems appends, so the slider relies on refresh having cleared both it and banners
        // first to keep positions aligned with banners.
        sliderAdapter?.addItems(images)
        if (images.isNotEmpty()) {
            this.sliderImages = images
            createIndicators()
            setCurrentIndicator(0)
            startSliderCoroutine()
            // Banners are added after the indicators and the slider loop are started, with the
            // same order as images, so a slider position indexes its banner.
            this.banners.addAll(banners)
        } else {
            this.sliderImages = arrayListOf()
        }
        binding.sliderParent.visibility = if (images.isEmpty()) View.GONE else View.VISIBLE
    }

    /**
     * Appends a page to the main list. A call made before setupRv is dropped.
     */
    fun add(list: ArrayList<StreamerModel>) {
        if (this::adapter.isInitialized) {
            adapter.addItems(list)
        }
    }

    fun addPremiumStreamer(list: ArrayList<StreamerModel>) {
        premiumStreamerAdapter?.addItems(list)
    }

    fun addMyLanguageStreamer(list: ArrayList<StreamerModel>) {
        myLanguageStreamerAdapter?.addItems(list)
    }

    fun addLowRateStreamer(list: ArrayList<StreamerModel>) {
        lowRateStreamerAdapter?.addItems(list)
    }

    /**
     * Restores the saved filters into the view model and shows the filter dot when any of them is
     * set. Skipped in three-picture mode.
     */
    private fun selectedFilterValues() {
        if (threePicUI) return
        // -2 is the default when nothing is stored, and filterAndSortBottomSheet also writes -2 on
        // clear. Both map to a null language here.
        val langId = SharedPref.getInt(requireContext(), "SELECTED_LANGUAGE", -2)
        val sortBy = SharedPref.getString(requireContext(), "SELECTED_SORT_BY") ?: ""
        val sortGender = SharedPref.getString(requireContext(), "SELECTED_GENDER") ?: ""

        if (langId != null && langId != -2) {
            viewModel.currentSelectedLanguageId = langId
        } else {
            viewModel.currentSelectedLanguageId = null
        }

        // Empty strings, which are stored when a filter is cleared, become null, so the filter
        // counts as unset.
        viewModel.currentSelectedFilterType = if (sortBy.isEmpty()) null else sortBy
        viewModel.currentSelectedGender = if (sortGender.isEmpty()) null else sortGender

        binding.filterDot.visibility =
            if (viewModel.currentSelectedLanguageId == null &&
                viewModel.currentSelectedFilterType == null &&
                viewModel.currentSelectedGender == null
            ) View.GONE else View.VISIBLE
    }

    /**
     * Sets every click handler on the screen. The game buttons share the same verification and
     * balance steps, and the list and grid buttons switch the layout.
     */
    private fun onClicks() {
        binding.filterParent.setOnClickListener(object : OnDelayClickListener() {
            override fun onSingleClick(v: View) {
                this@StreamerListFragment.filterAndSortBottomSheet()
            }
        })

        binding.balanceParent.setOnClickListener {
            startActivity(Intent(requireContext(), WalletActivity::class.java))
        }

        binding.viewAll.setOnClickListener {
            val intent = Intent(requireContext(), PremiumStreamerActivity::class.java)
            intent.putExtra("screenType", "PREMIUM")
            startActivity(intent)
        }

        // The low-rate screen also receives the title text built by setLowRateTvTitle, which is
        // empty if no wallet response has arrived yet.
        binding.viewAllLowRates.setOnClickListener {
            val intent = Intent(requireContext(), PremiumStreamerActivity::class.java)
            intent.putExtra("screenType", "LOW_RATES")
            intent.putExtra("lowRateValue", lowRateValue)
            startActivity(intent)
        }

        binding.viewAllMyLanguageStreamer.setOnClickListener {
            val intent = Intent(requireContext(), PremiumStreamerActivity::class.java)
            intent.putExtra("screenType", "MY_LANGUAGES")
            startActivity(intent)
        }

        // With the game wallet in use, an unverified user gets the verify-number sheet instead of
        // the game. The sheet rereads the verified flag when it closes.
        binding.carRaceBtn.setOnClickListener {
            if (useGameWallet) {
                if (!mobileNumberVerified) {
                    openVerifyNumberBottomSheet()
                    return@setOnClickListener
                }
            }

            try {
                // The balance is truncated to Int, with 0 when unknown. For example, 45.7 gives
                // 45. The game sheet receives this value together with the wallet choice.
                val balance = if (useGameWallet) {
                    viewModel.gameBalance?.balance?.toInt() ?: 0
                } else {
                    viewModel.balance?.balance?.toInt() ?: 0
                }

                // Closing the race sheet reloads metadata, so the wallet shown here picks up any
                // game result.
                val raceBottomSheet = RaceGameBottomSheet(balance,
                    onBackPress = {
                        refreshMeta()
                    }, useGameWallet)
                raceBottomSheet.isCancelable = true
                if (raceBottomSheet.isAdded || raceBottomSheet.isVisible) return@setOnClickListener
                raceBottomSheet.show(childFragmentManager, "RaceGameBottomSheet")
            } catch (e : Exception) {
                this@StreamerListFragment.toast(getString(R.string.error_unknown))
            }
        }

        binding.teenPattiBtn.setOnClickListener {
            if (useGameWallet) {
                if (!mobileNumberVerified) {
                    openVerifyNumberBottomSheet()
                    return@setOnClickListener
                }
            }

            try {
                val balance = if (useGameWallet) {
                    viewModel.gameBalance?.balance?.toInt() ?: 0
                } else {
                    viewModel.balance?.balance?.toInt() ?: 0
                }

                val teenPattiBottomSheet = TeenPattiGameBottomSheet(balance, onBackPress = {
                    refreshMeta()
                }, useGameWallet = useGameWallet)
                teenPattiBottomSheet.isCancelable = true
                if (teenPattiBottomSheet.isAdded || teenPattiBottomSheet.isVisible) return@setOnClickListener
                teenPattiBottomSheet.show(childFragmentManager, "TeenPattiGameBottomSheet")
            } catch (e : Exception) {
                this@StreamerListFragment.toast(getString(R.string.error_unknown))
            }
        }

        // Opens an activity rather than a sheet and passes no balance, only the userLevel extra.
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

        binding.spinAndWinBtn.setOnClickListener {
            if (useGameWallet) {
                if (!mobileNumberVerified) {
                    openVerifyNumberBottomSheet()
                    return@setOnClickListener
                }
            }

            try {
                val balance = if (useGameWallet) {
                    viewModel.gameBalance?.balance?.toInt() ?: 0
                } else {
                    viewModel.balance?.balance?.toInt() ?: 0
                }

                val spinBottomSheet = SpinGameBottomSheet(balance, onSuccess = {
                    refreshMeta()
                }, useGameWallet = useGameWallet)
                spinBottomSheet.isCancelable = true
                if (spinBottomSheet.isAdded || spinBottomSheet.isVisible) return@setOnClickListener
                spinBottomSheet.show(childFragmentManager, "SpinGameBottomSheet")
            } catch (e : Exception) {
                this@StreamerListFragment.toast(getString(R.string.error_unknown))
            }
        }

        binding.luckySevenGame.setOnClickListener {
            if (useGameWallet) {
                if (!mobileNumberVerified) {
                    openVerifyNumberBottomSheet()
                    return@setOnClickListener
                }
            }

            try {
                val balance = if (useGameWallet) {
                    viewModel.gameBalance?.balance?.toInt() ?: 0
                } else {
                    viewModel.balance?.balance?.toInt() ?: 0
                }

                val spinBottomSheet = LuckySevenDiceGameBottomSheet(balance, onSuccess = {
                    refreshMeta()
                }, useGameWallet = useGameWallet)
                spinBottomSheet.isCancelable = true
                if (spinBottomSheet.isAdded || spinBottomSheet.isVisible) return@setOnClickListener
                spinBottomSheet.show(childFragmentManager, "LuckySevenDiceGameBottomSheet")
            } catch (e : Exception) {
                this@StreamerListFragment.toast(getString(R.string.error_unknown))
            }
        }

        binding.playAndEarnBtn.setOnClickListener {
        }

        // Tapping the type already in use does nothing. Otherwise the layout is switched and
        // persisted.
        binding.listLay.setOnClickListener {
            if (BaseActivity.currentListViewType == 1) return@setOnClickListener
            handleListGridSelection()
        }

        binding.gridLay.setOnClickListener {
            if (BaseActivity.currentListViewType == 2) return@setOnClickListener
            handleListGridSelection(true)
        }
    }

    /**
     * Styles the list/grid buttons and the side margins. With refresh=true it also stores the type
     * in SharedPref and BaseActivity, changes the span count, flags the other list screens and
     * redraws the adapter. initValues passes false to apply styling only.
     */
    private fun handleListGridSelection(gridSelected: Boolean = false, refresh: Boolean = true) {
        try {
            if (gridSelected) {
                binding.gridLay.setBackgroundResource(R.drawable.rounded_light_grey_bg)
                binding.listLay.setBackgroundResource(0)
                binding.gridIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                binding.listIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.black_70))
                // The grid gets 20 margin on each side, and list mode removes it.
                binding.onlineRv.addLeftMargin(20)
                binding.onlineRv.addRightMargin(20)
                if (refresh) {
                    SharedPref.setInt(requireContext(), "CURRENT_LIST_VIEW_TYPE", 2)
                    BaseActivity.currentListViewType = 2
                    gridLayoutManager?.spanCount = 2
                }
            } else {
                binding.listLay.setBackgroundResource(R.drawable.rounded_light_grey_bg)
                binding.gridLay.setBackgroundResource(0)
                binding.listIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
                binding.gridIcon.setColorFilter(ContextCompat.getColor(requireContext(), R.color.black_70))
                binding.onlineRv.removeLeftMargin()
                binding.onlineRv.removeRightMargin()
                if (refresh) {
                    BaseActivity.currentListViewType = 1
                    SharedPref.setInt(requireContext(), "CURRENT_LIST_VIEW_TYPE", 1)
                    gridLayoutManager?.spanCount = 1
                }
            }
        } catch (e : Exception) {
            Timber.e(e)
        }
        // Runs even if the styling above threw, because the try ends before this block.
        if (refresh) {
            // Static flags that tell the new-streamers and favourites screens their layout type
            // changed.
            NewStreamersListFragment.gridUiUpdatedForNewStreamerListScreen = true
            FavouriteV2Fragment.gridUiUpdatedForFollowerListScreen = true
            try {
                // refreshAdapter is wrapped because the adapter is lateinit and may not exist yet.
                adapter.refreshAdapter()
            }catch (e : Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Lets callers lock or unlock both layout buttons together.
     */
    fun updateGridLayoutButtonStatus(enable: Boolean) {
        binding.gridLay.isEnabled = enable
        binding.listLay.isEnabled = enable
    }

    /**
     * Opens the verify-number sheet unless one is already shown or added. The sheet cannot be
     * cancelled, and its dismissal rereads MOBILE_NUMBER_VERIFIED.
     */
    private fun openVerifyNumberBottomSheet() {
        val isBottomSheetVisible = verifyNumberFragment?.isVisible == true || verifyNumberFragment?.isAdded == true
        if (!isBottomSheetVisible) {
            try {
                verifyNumberFragment = VerifyNumberSheet.newInstance(true)
                verifyNumberFragment?.isCancelable = false
                verifyNumberFragment?.setListener(
                    object : VerifyNumberSheet.BottomSheetDialogListener {
                        override fun onBottomSheetDismissed() {
                            this@StreamerListFragment.getGameSharedPrefValue()
                        }
                    })
                // Shown on the activity's supportFragmentManager rather than this fragment's.
                verifyNumberFragment?.show(requireActivity().supportFragmentManager, "BottomSheet")
            } catch (e : Exception) {
                Timber.e(e)
            }
        }
    }

    /**
     * Opens the filter sheet prefilled with the current selections. On dismissal it saves the new
     * selections to SharedPref and the view model, updates the filter dot, and reloads the lists.
     */
    fun filterAndSortBottomSheet() {
        val filterDialog = FilterAndSortBottomSheet.newInstance(
            viewModel.currentSelectedLanguageId,
            viewModel.currentSelectedFilterType,
            viewModel.currentSelectedGender
        )
        filterDialog.setListener(
            object : FilterAndSortBottomSheet.BottomSheetDialogListener {
                override fun onBottomSheetDismissed(filterSelection: FilterSelection) {
                    // A new language is saved. The same language is kept without writing again. A
                    // null language is stored as -2 and cleared.
                    if (filterSelection.currentSelectedLanguageId != null &&
                        filterSelection.currentSelectedLanguageId!! != viewModel.currentSelectedLanguageId
                    ) {
                        viewModel.currentSelectedLanguageId = filterSelection.currentSelectedLanguageId
                        SharedPref.setInt(requireContext(), "SELECTED_LANGUAGE", filterSelection.currentSelectedLanguageId!!)
                    } else if (filterSelection.currentSelectedLanguageId != null &&
                        filterSelection.currentSelectedLanguageId!! == viewModel.currentSelectedLanguageId
                    ) {
                        viewModel.currentSelectedLanguageId = filterSelection.currentSelectedLanguageId
                    } else {
                        SharedPref.setInt(requireContext(), "SELECTED_LANGUAGE", -2)
                        viewModel.currentSelectedLanguageId = null
                    }

                    // Null values are stored as empty strings, which selectedFilterValues reads
                    // back as null.
                    SharedPref.setString(requireContext(), "SELECTED_GENDER", filterSelection.currentSelectedGender ?: "")
                    SharedPref.setString(requireContext(), "SELECTED_SORT_BY", filterSelection.currentSelectedFilterType ?: "")

                    viewModel.currentSelectedFilterType = filterSelection.currentSelectedFilterType
                    viewModel.currentSelectedGender = filterSelection.currentSelectedGender

                    // In three-picture mode, the other two list fragments are marked to reload on
                    // resume, and the dot is shown on the parent NewHomeFragment.
                    if (threePicUI) {
                        StreamerAvailableFragment.resume = true
                        NewStreamersListFragment.resume = true
                        if (parentFragment is NewHomeFragment) {
                            (parentFragment as NewHomeFragment).showFilterDot(
                                viewModel.currentSelectedLanguageId != null ||
                                viewModel.currentSelectedFilterType != null ||
                                viewModel.currentSelectedGender != null
                            )
                        }
                    } else {
                        binding.filterDot.visibility =
                            if (viewModel.currentSelectedLanguageId == null &&
                                viewModel.currentSelectedFilterType == null &&
                                viewModel.currentSelectedGender == null
                            ) View.GONE else View.VISIBLE
                    }
                    // Reloads with the new filters, which the view model now holds.
                    this@StreamerListFragment.refresh()
                }
            })
        filterDialog.show(childFragmentManager, "BottomSheet")
    }

    /**
     * The same status list goes to all four adapters. The main adapter is skipped if it is not yet
     * created.
     */
    fun updateOnlineStatus(list: ArrayList<StreamerStatusModel>) {
        if (this::adapter.isInitialized) {
            adapter.updateOnlineStatus(list)
        }
        premiumStreamerAdapter?.updateOnlineStatus(list)
        myLanguageStreamerAdapter?.updateOnlineStatus(list)
        lowRateStreamerAdapter?.updateOnlineStatus(list)
    }

    /**
     * Stops the polling loop from requesting statuses.
     */
    override fun onPause() {
        super.onPause()
        screenVisible = false
    }

    /**
     * Order matters: the verified flag is reloaded before any game tap, pending flags are consumed
     * so each runs only once, and metadata is reloaded on every resume.
     */
    override fun onResume() {
        super.onResume()
        getGameSharedPrefValue()
        screenVisible = true
        // Set from elsewhere to ask for a full reload. It is cleared after use, so a later resume
        // does not reload again.
        if (resume) {
            refresh()
            resume = false
        }
        if (refreshMyLanguageStreamersOnly) {
            updateLanguageList()
            refreshMyLanguageStreamersOnly = false
        }
        refreshMeta()
    }

    private fun getGameSharedPrefValue() {
        mobileNumberVerified = SharedPref.getBoolean(requireContext(), "MOBILE_NUMBER_VERIFIED")
    }

    /**
     * Dismisses any open verify or coupon sheet, clears the static resume flag and stops the
     * slider loop.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            this@StreamerListFragment.verifyNumberFragment?.dismiss()
            this@StreamerListFragment.couponUiDialogSheet?.dismiss()
        } catch (e : Exception) {
            Timber.e(e)
        }
        resume = false
        // The slider coroutine runs on its own CoroutineScope rather than lifecycleScope, so this
        // cancel, along with those in refresh and startSliderCoroutine, is what stops it.
        sliderJob?.cancel()
    }

    /**
     * Asks the host for fresh metadata only when the fragment is attached to a HomeActivity. The
     * result arrives through userWalletResponse.
     */
    fun refreshMeta() {
        try {
            if (activity != null && activity is HomeActivity) {
                (activity as HomeActivity).getMetaData()
            }
        } catch (e : Exception) {
            Timber.e(e)
        }
    }

    /**
     * Adds one inactive dot per image. Nothing is added for zero or one image, matching the slider
     * loop, which also does not run then.
     */
    private fun createIndicators() {
        try {
            if (sliderImages.isEmpty() || sliderImages.size == 1) return

            val indicatorLayout = binding.indicatorLayout
            for (i in sliderImages.indices) {
                val imageView = ImageView(requireContext())
                imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.indicator_inactive))
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )
                // setMargins takes pixels, so the gap is 8 px on each side, not 8 dp.
                params.setMargins(8, 0, 8, 0)
                indicatorLayout.addView(imageView, params)
            }
        } catch (e : Exception) {
            Timber.e(e)
        }
    }

    /**
     * Marks the dot at position as active and all others as inactive. A position outside the dots,
     * such as -1 from an empty layout, leaves every dot inactive.
     */
    private fun setCurrentIndicator(position: Int) {
        try {
            if (sliderImages.isEmpty() || sliderImages.size == 1) return

            val indicatorLayout = binding.indicatorLayout
            for (i in 0 until indicatorLayout.childCount) {
                val imageView = indicatorLayout.getChildAt(i) as ImageView
                if (i == position) {
                    imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.indicator_active))
                } else {
                    imageView.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.indicator_inactive))
                }
            }
        } catch (e : Exception) {
            Timber.e(e)
        }
    }

    /**
     * Called on every scroll event of the slider. Any exception here is swallowed without logging.
     */
    private fun updateCurrentIndicator() {
        try {
            val layoutManager = binding.imageSliderRecyclerView.layoutManager as LinearLayoutManager
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            this.setCurrentIndicator(firstVisibleItemPosition)
        } catch (e : Exception) {
        }
    }

    /**
     * Every 3500 ms, moves the slider to the next banner and updates the dots. Cancelling first
     * keeps only one loop running.
     */
    private fun startSliderCoroutine() {
        sliderJob?.cancel()
        if (sliderImages.isEmpty() || sliderImages.size == 1) return

        // Runs on the main dispatcher because it touches views.
        sliderJob = CoroutineScope(Dispatchers.Main).launch {
            while (isActive) {
                delay(3500)
                val layoutManager = binding.imageSliderRecyclerView.layoutManager as LinearLayoutManager
                val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
                // Example with 3 images: position 0 goes to 1 and 1 goes to 2, while 2 gives
                // (2+1)%3 = 0.
                val nextPosition = (firstVisibleItemPosition + 1) % sliderImages.size
                // From the last banner, the slider jumps straight back to the first with
                // scrollToPosition, rather than smooth-scrolling back across every banner.
                if (nextPosition == 0 && firstVisibleItemPosition == sliderImages.size - 1) {
                    binding.imageSliderRecyclerView.scrollToPosition(0)
                } else {
                    binding.imageSliderRecyclerView.smoothScrollToPosition(nextPosition)
                }
                // The dots are set to the target position right away, ahead of the smooth scroll's
                // own scroll events.
                this@StreamerListFragment.setCurrentIndicator(nextPosition)
            }
        }
    }

    /**
     * Inflates one chip for an interest and ties it to that interest's name through chipId.
     * Checking a chip sets the view model's interest, unchecking clears it, and tapping reloads
     * the list.
     */
    private fun createChip(chipGroup: ChipGroup, chipId: Int, text: String) {
        val inflater = layoutInflater
        val chip = inflater.inflate(R.layout.item_filter_chip_bg, null, false) as Chip
        chip.text = text
        chip.id = chipId
        chip.typeface = Typeface.DEFAULT_BOLD
        // 14 dp is converted to pixels for the current screen density before setting the side
        // padding.
        val paddingInDp = 14
        val scale = resources.displayMetrics
        val left = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingInDp.toFloat(), scale).toInt()
        chip.setPadding(left, 0, left, 0)
        chip.isClickable = true
        chip.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
        // The "social" chip starts checked to match the default interest set in setupRv. Its
        // colours are set directly because the change listener is not attached yet.
        if (text.lowercase() == "social") {
            chip.setChipBackgroundColorResource(R.color.colorPrimary)
            chip.setTextColor(Color.WHITE)
            chip.setCloseIconTintResource(R.color.white)
            chip.isCloseIconVisible = false
            chip.isChecked = true
        }
        // Restyles the chip and updates the view model's interest whenever its checked state
        // changes.
        chip.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                chip.setChipBackgroundColorResource(R.color.colorPrimary)
                chip.setTextColor(Color.WHITE)
                chip.setCloseIconTintResource(R.color.white)
                chip.isCloseIconVisible = false
                // The name is found by chip id in interestsList. If no entry matches, the interest
                // becomes null.
                viewModel.currentSelectedInterest = interestsList.find { it.id == chipId }?.name
            } else {
                viewModel.currentSelectedInterest = null
                chip.setTextColor(Color.BLACK)
                chip.setChipBackgroundColorResource(R.color.blue_grey_100)
                chip.isCloseIconVisible = false
            }
        }
        // A Chip toggles its checked state before calling this listener, so refresh already sees
        // the updated interest.
        chip.setOnClickListener {
            refresh()
        }
        chipGroup.addView(chip)
    }

    /**
     * Reads the stored count, adds one and writes it back. fetchCoupons calls this once per run
     * that gets past its checks.
     */
    fun incrementAppOpenCount() {
        val currentOpenCount = SharedPref.getInt(requireContext(), "APP_OPEN_COUNT")!!
        val updatedOpenCount = currentOpenCount + 1
        SharedPref.setInt(requireContext(), "APP_OPEN_COUNT", updatedOpenCount)
    }

    /**
     * Returns 0 when no count is stored yet.
     */
    fun getAppOpenCount(): Int {
        return SharedPref.getInt(requireContext(), "APP_OPEN_COUNT", 0)
    }

    /**
     * The interests offered as chips in payment mode. The id is the chip's view id.
     */
    data class InterestFilter(
        val id: Int,
        val name: String,
        var selected: Boolean = false
    )

    /**
     * Rebuilt in setupRv in payment mode. Chip listeners look up names in it by chip id.
     */
    private val interestsList = arrayListOf<InterestFilter>()
}
