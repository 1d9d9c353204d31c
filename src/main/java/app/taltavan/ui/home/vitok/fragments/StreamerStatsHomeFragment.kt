/*
 * Drives a streamer's home screen. It inflates a view binding and reads the stored streamer
 * status, hiding most sections for unapproved streamers. It switches between a one-to-one tab and
 * a livestream tab, which change the earning figures, lists and chip labels shown. Data comes
 * through AccountViewModel: refresh clears the four earning lists and asks for user details, and
 * observeEvents is handed this fragment, whose public and internal setters fill the screen. The
 * chosen tab lives in the companion object and is restored in onViewCreated. onResume uses a flag
 * and the shared resume switch to decide when to reload.
 */
package app.taltavan.ui.home.vitok.fragments

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Intent
import android.graphics.LinearGradient
import android.graphics.Shader
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.R
import app.taltavan.adapters.PopularStreamerAdapter
import app.taltavan.adapters.StreamerDailyEarningAdapter
import app.taltavan.adapters.StreamerWeeklyEarningAdapter
import app.taltavan.common.utils.DateHelper
import app.taltavan.common.utils.custom.CustomLinearLayoutManager
import app.taltavan.common.utils.extensions.formatByNumber2Decimal
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.DailyRules
import app.taltavan.data.model.ProfileInterests
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.StreamerStatsModel
import app.taltavan.data.model.User
import app.taltavan.data.model.WeeklyRules
import app.taltavan.databinding.FragmentStreamerStatsHomeBinding
import app.taltavan.databinding.StreamerContractDialogBinding
import app.taltavan.databinding.StreamerUnblockCountDialogBinding
import app.taltavan.service.LiveStreamingService
import app.taltavan.service.VideoCallService
import app.taltavan.ui.dialog.ProfileInterestDialog
import app.taltavan.ui.home.AccountViewModel
import app.taltavan.ui.home.BaseActivity
import app.taltavan.ui.home.StreamerDetailActivity
import app.taltavan.ui.home.fragments.PopularFragment
import app.taltavan.ui.home.vitok.UnblockRequestsActivity
import app.taltavan.ui.livestreaming.bottomsheet.LiveStreamConfirmationSheet
import app.taltavan.ui.misc.ContractWebViewActivity
import app.taltavan.ui.misc.VideoListActivity
import com.bumptech.glide.Glide
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import de.hdodenhof.circleimageview.CircleImageView
import java.util.Stack
import kotlin.math.min
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt injects dependencies through the Hilt_ base class. viewModels() then yields an
 * AccountViewModel scoped to this fragment.
 */
@AndroidEntryPoint(Fragment::class)
class StreamerStatsHomeFragment : Hilt_StreamerStatsHomeFragment() {
    private var _binding: FragmentStreamerStatsHomeBinding? = null
    /**
     * The getter asserts non-null, so binding may only be read after onCreateView has assigned
     * _binding.
     */
    internal val binding get() = _binding!!
    /**
     * Stays null until setupRv runs; add() does nothing before then because of the safe call.
     */
    private var adapter: PopularStreamerAdapter? = null
    internal val viewModel: AccountViewModel by viewModels()
    /**
     * Cached gradient for the not-exclusive text. It is built on the first call with shouldShow
     * true, sized to the text width at that moment, and cleared in onDestroy.
     */
    private var textShader: Shader? = null
    /**
     * Assigned in setDailyRV during onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adapterDaily: StreamerDailyEarningAdapter
    lateinit var adapterWeekly: StreamerWeeklyEarningAdapter
    /**
     * The one-to-one and livestream rule lists are handed by reference to bottom-sheet adapters,
     * so a sheet shows whatever a list holds when it opens. refresh clears all four.
     */
    internal val dailyEarningList = ArrayList<DailyRules>()
    internal val weeklyEarningList = ArrayList<WeeklyRules>()
    internal val dailyLivestreamEarningList = ArrayList<DailyRules>()
    internal val weeklyLivestreamEarningList = ArrayList<WeeklyRules>()
    /**
     * Totals kept as strings for the bottom-sheet header. They stay empty until setEarningInfo
     * runs.
     */
    private var dailyBeanEarning: String = ""
    private var weeklyBeanEarning: String = ""
    private var dailyLivestreamBeanEarning: String = ""
    private var weeklyLivestreamBeanEarning: String = ""
    /**
     * False on the first onResume so that resume skips the live-stream status request; set true
     * afterwards and reset in onDestroy.
     */
    private var checkLiveStreamStatus: Boolean = false
    /**
     * fetchLiveStreamInfo returns early while this is true and sets it otherwise.
     */
    internal var fetchingStream = false
    /**
     * Holds the last sheet shown, so showGoLiveDialog can refuse to open a second one while it is
     * visible.
     */
    private var liveStreamConfirmationSheet: LiveStreamConfirmationSheet? = null

    /**
     * Decides whether the help-content box shows on the one-to-one tab, and is passed to
     * getVideoList.
     */
    internal var isVideoListEmpty = true
    /**
     * The popular-list period; the period chips compare against it to ignore repeat taps.
     */
    var tabType = PopularFragment.POPULAR_TYPE.CURRENT_WEEK
    var streamerStatus = ""
    /**
     * Indexed by the slab count in showPerformance, which clamps the index to 0..2.
     */
    private val textColors = intArrayOf(
        R.color.red,
        R.color.green_400,
        R.color.green_800
    )
    var unblockDialogShown = false
    var helpContentDialogShown = false
    /**
     * True only when the stored status equals "APPROVED" exactly.
     */
    internal var isStreamerApproved = false
    enum class StreamerTabType {
        ONE_TO_ONE,
        LIVESTREAM
    }
    companion object {

        /**
         * Kept in the companion object so the tab choice outlives a single fragment instance
         * within the process.
         */
        var homeTabType = StreamerTabType.ONE_TO_ONE
        /**
         * When true, the next onResume refreshes and clears it. onDestroy clears it too.
         */
        var resume = false

        const val CONTRACT_SIGNED = "CONTRACT_SIGNED"

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root itself.
        _binding = FragmentStreamerStatsHomeBinding.inflate(inflater, container, false)
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must run first: it sets isStreamerApproved, which the next check reads.
        handleApprovedStreamers()
        // Only approved streamers get the saved livestream tab restored. Otherwise handleHomeUI is
        // not called here and the layout keeps its inflated visibilities.
        if (isStreamerApproved && homeTabType == StreamerTabType.LIVESTREAM) {
            binding.chipLivestream.isChecked = true
            handleHomeUI(true)
        }
        // The adapters are wired before observeEvent starts collecting, so any handler that
        // reaches add or the lateinit adapters finds them set.
        setDailyRV()
        setWeeklyRV()
        setupRv()
        observeEvent()
        swipeRefresh()
        onChipClick()
        onClicks()
        onTabClicks()
        // Runs last, so the user-details request goes out once every listener is in place.
        refresh()
    }

    private fun onTabClicks() {
        binding.chipOneToOne.setOnClickListener {
            // A tap on the chip that is already active returns early and triggers no reload.
            if (homeTabType == StreamerTabType.ONE_TO_ONE)return@setOnClickListener
            homeTabType = StreamerTabType.ONE_TO_ONE
            binding.chipOneToOne.isChecked = true
            // homeTabType is updated before refresh, so the reload and later event handling see
            // the new tab.
            refresh()
            handleHomeUI(false)
        }
        binding.chipLivestream.setOnClickListener {
            if (homeTabType == StreamerTabType.LIVESTREAM)return@setOnClickListener
            homeTabType = StreamerTabType.LIVESTREAM
            binding.chipLivestream.isChecked = true
            refresh()
            handleHomeUI(true)
        }
    }

    /**
     * On the livestream tab the two period chips are relabelled Today and Week, while tabType
     * keeps its CURRENT_WEEK/LAST_WEEK values. The unblock, meter and help sections are hidden.
     */
    private fun handleHomeUI(isLiveStreamTab: Boolean) {
        if (isLiveStreamTab) {
            binding.livestreamDetailsParent.visibility = View.VISIBLE
            binding.callDetailsParent.visibility = View.GONE

            binding.chipThisWeek.text = "Today"
            binding.chipLastWeek.text= "Week"

            binding.unblockRequestBox.visibility = View.GONE
            binding.meterLayout.visibility = View.GONE
            binding.performanceMeterTv.visibility = View.GONE
            binding.helpContentParent.visibility = View.GONE
        } else {
            binding.livestreamDetailsParent.visibility = View.GONE
            binding.callDetailsParent.visibility = View.VISIBLE

            binding.chipThisWeek.text = "This week"
            binding.chipLastWeek.text= "Last week"

            binding.unblockRequestBox.visibility = View.VISIBLE
            binding.meterLayout.visibility = View.VISIBLE
            binding.performanceMeterTv.visibility = View.VISIBLE
            // Help content is offered only when the video list is known to be empty.
            binding.helpContentParent.visibility = if (isVideoListEmpty) View.VISIBLE else View.GONE
        }
    }

    /**
     * Any stored value other than "APPROVED", including an empty one, hides the sections below.
     * The method only hides views and never makes them visible, so approved streamers get the
     * layout's own visibilities.
     */
    private fun handleApprovedStreamers() {
        streamerStatus = SharedPref.getString(requireContext(), "STREAMER_STATUS")
        isStreamerApproved = streamerStatus == "APPROVED"
        if (!isStreamerApproved) {
            binding.performanceMeter.visibility = View.GONE
            binding.nextCallRateParent.visibility = View.GONE
            binding.tabGroupLL.visibility = View.GONE
            binding.callDetailsParent.visibility = View.GONE
            binding.livestreamDetailsParent.visibility = View.GONE
            binding.rewardBoxParent.visibility = View.GONE
            binding.topThreePerformerBox.visibility = View.GONE
            binding.unblockRequestBox.visibility = View.GONE
            binding.popularRv.visibility = View.GONE
            binding.goLiveBtn.visibility = View.GONE
        }
    }

    private fun onClicks() {
        // The "Daily" and "Weekly" strings must match the checks in openBottomSheet exactly; any
        // other value gives a sheet with no adapter.
        binding.dailyBtn.setOnClickListener {
            openBottomSheet("Daily")
        }
        binding.weeklyBtn.setOnClickListener {
            openBottomSheet("Weekly")
        }
        binding.helpContentParent.setOnClickListener {
            startActivity(Intent(requireContext(), VideoListActivity::class.java))
        }

        binding.unblockRequestBtn.setOnClickListener {
            startActivity(Intent(requireContext(), UnblockRequestsActivity::class.java))
        }
        // Hidden here whatever the status. updateGoLiveButton changes only the enabled state and
        // colours, not visibility.
        binding.goLiveBtn.visibility = View.GONE
        binding.goLiveBtn.setOnClickListener {
            showGoLiveDialog()
        }
    }

    fun fetchLiveStreamInfo() {
        // Guard flag: only the first call gets past this check until fetchingStream is set back to
        // false.
        if (fetchingStream) return
        fetchingStream = true
    }
    /**
     * Returns without showing anything in three cases: a livestream is running with a known id (-1
     * means none), a video-call service is running, or the previous sheet is still visible. Any
     * exception from building or showing the sheet is logged and swallowed.
     */
    internal fun showGoLiveDialog(rejoin: Boolean = false, liveStreamId: Long = -1L) {
        try {
            // Logs the state of each guard before it is checked.
            Timber.e(
                "rejoining $rejoin ${VideoCallService.isVideoCallServiceRunning()} " +
                        " dialog open ${liveStreamConfirmationSheet?.isVisible == true}" +
                        " LiveStreamingService.liveStreamId ${LiveStreamingService.liveStreamId != -1L}"
            )
            if (LiveStreamingService.isLiveStreamingRunning() && LiveStreamingService.liveStreamId != -1L) return
            if (VideoCallService.isVideoCallServiceRunning()) return
            if (liveStreamConfirmationSheet?.isVisible == true) return
            liveStreamConfirmationSheet = LiveStreamConfirmationSheet.newInstance(rejoin, liveStreamId)
            // The sheet is shown through parentFragmentManager, so it belongs to the same manager
            // as this fragment.
            liveStreamConfirmationSheet?.show(parentFragmentManager, liveStreamConfirmationSheet?.tag)
        } catch (ex: Exception) {
            Timber.e(ex)
        }
    }

    /**
     * Inflates a fresh sheet on every call. It picks the list and total first by homeTabType, then
     * by s, and gives the adapter the live list reference.
     */
    private fun openBottomSheet(s: String) {
        val bottomsheetView =
            layoutInflater.inflate(R.layout.streamer_daily_weekly_earning_bottom_sheet, null)
        val bottomRv = bottomsheetView.findViewById<RecyclerView>(R.id.dailyWeeklyEarningRV)
        bottomRv.layoutManager = LinearLayoutManager(requireContext())
        if (homeTabType == StreamerTabType.ONE_TO_ONE) {
        if (s == "Daily") {
            bottomRv.adapter = StreamerDailyEarningAdapter(dailyEarningList, homeTabType)
            val type = bottomsheetView.findViewById<TextView>(R.id.earningType)
            val earningValue = bottomsheetView.findViewById<TextView>(R.id.dailyWeeklyEarning)
            earningValue.text = dailyBeanEarning
            type.text= getString(R.string.daily)
        } else if (s == "Weekly") {
            bottomRv.adapter = StreamerWeeklyEarningAdapter(weeklyEarningList, homeTabType)
            val type = bottomsheetView.findViewById<TextView>(R.id.earningType)
            val earningValue = bottomsheetView.findViewById<TextView>(R.id.dailyWeeklyEarning)
            earningValue.text = weeklyBeanEarning
            type.text= getString(R.string.weekly)
        }
        } else {
            if (s == "Daily") {
                bottomRv.adapter = StreamerDailyEarningAdapter(dailyLivestreamEarningList,homeTabType)
                val type = bottomsheetView.findViewById<TextView>(R.id.earningType)
                val earningValue = bottomsheetView.findViewById<TextView>(R.id.dailyWeeklyEarning)
                earningValue.text = dailyLivestreamBeanEarning
                type.text= getString(R.string.daily)
            } else if (s == "Weekly") {
                bottomRv.adapter = StreamerWeeklyEarningAdapter(weeklyLivestreamEarningList, homeTabType)
                val type = bottomsheetView.findViewById<TextView>(R.id.earningType)
                val earningValue = bottomsheetView.findViewById<TextView>(R.id.dailyWeeklyEarning)
                earningValue.text = weeklyLivestreamBeanEarning
                type.text= getString(R.string.weekly)
            }
        }
        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.AppBottomSheetDialogTheme)
        bottomSheetDialog.setContentView(bottomsheetView)
        bottomSheetDialog.show()
    }

    private fun swipeRefresh() {
        // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0), so the
        // pull gesture does not compete with collapsing the bar.
        binding.appBar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->
            binding.swipeRefresh.isEnabled = verticalOffset == 0
        })

        binding.swipeRefresh.setOnRefreshListener {
            refresh()
        }
    }

    /**
     * Empties the earning lists before new details arrive, so a sheet opened in between shows
     * empty rows.
     */
    private fun refresh() {
        dailyEarningList.clear()
        weeklyEarningList.clear()
        dailyLivestreamEarningList.clear()
        weeklyLivestreamEarningList.clear()
        viewModel.getUserDetails()
        // The spinner is turned off at once, not when the data arrives.
        binding.swipeRefresh.isRefreshing = false


    }

    private fun setWeeklyRV() {
        // The adapter captures homeTabType at creation. Tab switches shown here do not rebuild it.
        val layoutManager = CustomLinearLayoutManager(requireContext())
        binding.weeklyEarningRV.layoutManager = layoutManager
        adapterWeekly = StreamerWeeklyEarningAdapter(null, homeTabType)
        binding.weeklyEarningRV.adapter = adapterWeekly
    }

    private fun setDailyRV() {
        // Built with null data and the tab current at creation time, like the weekly list.
        val layoutManager = CustomLinearLayoutManager(requireContext())
        binding.dailyEarningRV.layoutManager = layoutManager
        adapterDaily = StreamerDailyEarningAdapter(null, homeTabType)
        binding.dailyEarningRV.adapter = adapterDaily
    }

    private fun setupRv() {
        val layoutManager = CustomLinearLayoutManager(requireContext())
        binding.popularRv.layoutManager = layoutManager
        // Item taps open the streamer detail screen. The call and favourite callbacks are empty,
        // so those taps do nothing here.
        adapter = PopularStreamerAdapter(null, object : PopularStreamerAdapter.ItemClickListener {
            override fun onItemClick(streamer: StreamerModel) {
                StreamerDetailActivity.openScreen(requireActivity(), streamer)
            }

            override fun onCallClick(streamer: StreamerModel) {

            }

            override fun onMarkFavouriteClick(streamer: StreamerModel, position: Int) {

            }
        }).apply {
            setForStreamer(true)
        }
        binding.popularRv.adapter = adapter
    }

    /**
     * Replaces the popular list contents rather than appending to them.
     */
    fun add(list: ArrayList<StreamerModel>) {
        adapter?.apply {
            clear()
            addItems(list)
        }
    }

    private fun onChipClick() {
        binding.chipThisWeek.setOnClickListener {
            // A tap on the already selected period is ignored. Otherwise the popular list is
            // requested for the new period under the current home tab.
            if (tabType == PopularFragment.POPULAR_TYPE.CURRENT_WEEK) return@setOnClickListener
            tabType = PopularFragment.POPULAR_TYPE.CURRENT_WEEK
            binding.apply {
                chipThisWeek.isChecked = true
            }
            viewModel.getPopularStreamerList(false, tabType, homeTabType)
        }

        binding.chipLastWeek.setOnClickListener {
            if (tabType == PopularFragment.POPULAR_TYPE.LAST_WEEK) return@setOnClickListener
            tabType = PopularFragment.POPULAR_TYPE.LAST_WEEK
            binding.apply {
                chipLastWeek.isChecked = true
            }
            viewModel.getPopularStreamerList(false, tabType, homeTabType)
        }
    }

    private fun observeEvent() = viewLifecycleOwner.lifecycleScope.launch {
        // Events are collected while the fragment's view is at least CREATED. The handlers touch binding,
        // which can be null outside the view's lifetime.
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            // The block is cancelled when the view lifecycle is destroyed, so collection stops
            // together with the view.
            viewModel.observeEvents(this@StreamerStatsHomeFragment)
        }
    }

    /**
     * A null argument counts as false and hides the text.
     */
    fun handleNotExclusiveLayoutVisibility(shouldShow: Boolean?) {
        if (shouldShow == true) {
            try {
                if (textShader == null) {
                    // The gradient runs from x=0 to the measured width of the current text, with
                    // colour stops at 0.3, 0.6 and 1. CLAMP repeats the end colours past that
                    // span.
                    textShader = LinearGradient(
                        0f, 0f,
                        binding.notExclusiveText.paint.measureText(binding.notExclusiveText.text.toString()), 0f,
                        intArrayOf(
                            requireContext().getColor(R.color.live_red),
                            requireContext().getColor(R.color.red),
                            requireContext().getColor(R.color.value_red),
                        ), floatArrayOf(0.3f, 0.6f, 1f), Shader.TileMode.CLAMP
                    )

                }


                textShader?.let {
                    binding.notExclusiveText.paint?.shader = it
                }
                binding.notExclusiveText.visibility = View.VISIBLE
                // Selecting the TextView is what lets it scroll when the layout uses marquee
                // ellipsizing.
                binding.notExclusiveText.isSelected = true
            } catch (e: Exception) {
                Timber.e(e)
            }
        } else {
            binding.notExclusiveText.visibility = View.GONE
        }
    }

    /**
     * The rate is checked after truncation with toInt. For example 0.75 shows "CONVERSION: N/A",
     * while 12.345 shows the prefix followed by formatByNumber2Decimal's output. A null rate also
     * shows N/A.
     */
    fun setConversionTextAndCallCount(user: User) {
        val conversionRate = user.conversionRate?.let { rate ->
            if (rate.toInt() != 0)"CONVERSION: " + rate.toDouble().formatByNumber2Decimal()
            else "CONVERSION: N/A"
        } ?: "CONVERSION: N/A"
        binding.conversionRate.text = conversionRate
        // A null callCount shows an empty string.
        binding.totalCalls.text = "${user.callCount ?: ""}"
    }

    fun showFillProfileInterestDialog(profileStack: Stack<ProfileInterests>) {
        try {
            // Once the dialog invokes its callback, the video list is requested for
            // BaseActivity.role.
            val dialog = ProfileInterestDialog(profileStack) {
                viewModel.getVideoList(isVideoListEmpty, BaseActivity.role)
            }
            dialog.show(childFragmentManager, dialog.tag)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Offline recolours the button before disabling it. Only colours and the enabled state change.
     */
    fun updateGoLiveButton(online: Boolean) {
        if (online) {
            binding.goLiveBtn.isEnabled = true
            binding.goLiveBtn.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            binding.goLiveBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
        } else {
            binding.goLiveBtn.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.grey_400))
            binding.goLiveBtn.setTextColor(ContextCompat.getColor(requireContext(), R.color.black_70))
            binding.goLiveBtn.isEnabled = false
        }
    }

    fun setEarningInfo(earning: StreamerStatsModel) {
        // Null parts count as 0. For example, a gift earning of 120 plus a video earning of 80
        // gives 200 for both the on-screen figure and the daily sheet header.
        val todaySegregatedEarning = (earning.todayGiftEarning ?: 0) + (earning.todayVideoEarning ?: 0)
        // totalCalls is what appears as today's call count.
        val liveStreamCount = (earning.totalCalls ?: 0)
        val weeklySegregatedEarning = (earning.weeklyGiftEarning ?: 0) + (earning.weeklyVideoEarning ?: 0)
        binding.dailyEarning.text = todaySegregatedEarning.toString()
        dailyBeanEarning = todaySegregatedEarning.toString()

        binding.weeklyEarning.text = weeklySegregatedEarning.toString()
        weeklyBeanEarning = weeklySegregatedEarning.toString()

        // Livestream totals use gift earning only.
        val todayLivestreamEarning = (earning.todayLivestreamGiftEarning ?: 0)
        val weeklyLivestreamEarning = (earning.weeklyLivestreamGiftEarning ?: 0)
        dailyLivestreamBeanEarning = todayLivestreamEarning.toString() //todays earning only in livestream
        weeklyLivestreamBeanEarning = weeklyLivestreamEarning.toString()

        binding.todayLivestreamGiftEarning.text = dailyLivestreamBeanEarning
        binding.livestreamWeekGiftEarning.text = weeklyLivestreamBeanEarning

        binding.earning.text = earning.todayEarning.toString()
        binding.todayCalls.text = liveStreamCount.toString()
        binding.weekEarning.text = weeklySegregatedEarning.toString()
        binding.giftEarning.text = earning.todayGiftEarning.toString()
        binding.videoCallEarning.text = earning.todayVideoEarning.toString()
        binding.otherBonus.text = earning.todayOtherEarning.toString()
        val nextWeekLevel = earning.nextWeekLevel
        // The next-week section shows only when a level is present. The rate is streamerRate
        // multiplied by BaseActivity.rupeeToBean, then "/" and the abv_min string.
        if (nextWeekLevel != null) {
            binding.nextCallRateParent.visibility = View.VISIBLE
            val nextWeekStartDate = "Next week: (Starting ${DateHelper.getNextMonday()})"
            binding.nextWeek.text = nextWeekStartDate
            val rate = (nextWeekLevel.streamerRate * BaseActivity.rupeeToBean).toString() + "/" + getString(R.string.abv_min)
            binding.nextWeekCallRate.text = rate
        } else {
            binding.nextCallRateParent.visibility = View.GONE
        }
    }

    /**
     * A null, "PASSED" or "CREATED" status shows the pending message instead of the meter. Any
     * exception is turned into an error toast.
     */
    fun showPerformance(user: User, score: Float, scoreRange: List<Float>, stringResponse: String) {
        try {
            if (context == null)return
            if (user.streamerStatus == null || user.streamerStatus == "PASSED" || user.streamerStatus == "CREATED") {
                binding.performanceMeter.visibility = View.GONE
                binding.streamerStatusParent.visibility = View.VISIBLE
                binding.statusText.text = getString(R.string.profile_pending_message)
            } else {
                binding.performanceMeter.visibility = View.VISIBLE
                binding.streamerStatusParent.visibility = View.GONE
                // The number animation is capped at 101 so that scores above 100 end on "100+",
                // while the gauge below is capped at 100.
                startNumberIncrementAnimation(min(score, 101f))
                // An unchanged score skips re-animating the gauge. The number animation above has
                // already run.
                if (viewModel.currentScore == score) {
                    return
                }
                viewModel.currentScore = score
                val context = context
                binding.gauge.apply {
                    setMinMaxSpeed(0f, 100f)
                    setUnit("")
                    setInitialValue(0f)
                    binding.speedViewParentLayout.visibility = View.VISIBLE
                    speedTo(min(score, 100f), 1000)
                    try {
                        // colours the score text by the slab the score falls into
                        onSpeedChangeListener = { _, _, _ ->
                            if (context != null) {
                                // slab counts the thresholds at or below the score. With
                                // scoreRange [40, 70], a score of 10 gives 0 (red), 55 gives 1
                                // (green_400) and 80 gives 2 (green_800). It uses the final score,
                                // not the gauge's current value.
                                val slab = scoreRange.count { score >= it }.coerceIn(0, textColors.size - 1)
                                binding.performanceBalance.setTextColor(ContextCompat.getColor(context, textColors[slab]))
                            }
                        }
                    } catch (e: Exception) {
                        Timber.e("showPerformance:speed $e")
                    }
                }
            }
        } catch (e: Exception) {
            if (context != null) Toast.makeText(context, getString(R.string.toast_error_message) + " V-400", Toast.LENGTH_SHORT).show()
        }

    }

    private fun startNumberIncrementAnimation(intEndValue: Float) {
        try {
            // ofInt truncates the end value, so 99.8 animates from 0 to 99.
            val animator = ValueAnimator.ofInt(0, intEndValue.toInt())
            animator.duration = 1_000 // milliseconds
            animator.addUpdateListener {
                binding.performanceBalance.text = it.animatedValue.toString()
                try {
                    // Frames above 100, which only a capped end of 101 can reach, replace the
                    // number with "100+".
                    if (it.animatedValue.toString().toInt() > 100) {
                        binding.performanceBalance.text = "100+"
                    }
                } catch (e: Exception) {
                    Timber.e(e)
                }

            }
            animator.start()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Loads the profile image with Glide, sets the name and bean count, and makes the image open
     * the detail screen. A null bean count sets null text, which TextView shows as empty.
     */
    @SuppressLint("SetTextI18n")
    fun showItem(
        proStreamer: StreamerModel,
        imageTopPerformer: CircleImageView,
        tvPerformerName: TextView,
        tvCallStatus: TextView,
        callStatus: ImageView,
        tvBeanCount: TextView,
        tvScoreCount: TextView
    ) {
        Glide.with(requireActivity())
            .load(proStreamer.getProfile())
            .into(imageTopPerformer)
        tvPerformerName.text = proStreamer.name
        imageTopPerformer.setOnClickListener {
            StreamerDetailActivity.openScreen(
                requireActivity(),
                proStreamer
            )
        }
        tvBeanCount.text = proStreamer.weeklyBeansEarning?.toString()
    }

    /**
     * Dismissing the dialog by any route (the view button, the close icon or a cancel) requests
     * the video list, chaining this dialog into the help-content flow. For example, pendingItem 3
     * gives "You have 3 unblock request".
     */
    fun showUnblockRequestDialog(pendingItem: Int) {
        val dialogBinding = StreamerUnblockCountDialogBinding.inflate(LayoutInflater.from(context))
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setView(dialogBinding.root)
        dialogBuilder.setCancelable(true)
        val dialog = dialogBuilder.create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        val title = "You have $pendingItem unblock request\nPlease take action now."
        dialogBinding.titleTextView.text = title
        dialogBinding.viewButton.setOnClickListener {
            startActivity(Intent(requireContext(), UnblockRequestsActivity::class.java))
            dialog.dismiss()
        }

        dialogBinding.closeIcon.setOnClickListener {
            dialog.dismiss()
        }
        dialog.setOnDismissListener {
            viewModel.getVideoList(isVideoListEmpty, BaseActivity.role)
        }
    }

    /**
     * Reuses the unblock dialog layout with a play icon. It has no dismiss listener, so closing it
     * triggers no further request.
     */
    fun showHelpContentDialog(pendingItem: Int) {
        val dialogBinding = StreamerUnblockCountDialogBinding.inflate(LayoutInflater.from(context))
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setView(dialogBinding.root)
        dialogBuilder.setCancelable(true)
        val dialog = dialogBuilder.create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        val title = "Please watch $pendingItem pending help videos."
        dialogBinding.titleTextView.text = title
        dialogBinding.dialogIcon.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.ic_video_play))
        dialogBinding.viewButton.setOnClickListener {
            startActivity(Intent(requireContext(), VideoListActivity::class.java))
            dialog.dismiss()
        }

        dialogBinding.closeIcon.setOnClickListener {
            dialog.dismiss()
        }
    }

    /**
     * The dialog is not cancelable, so only the view button or the close icon dismiss it. The
     * contract address goes to ContractWebViewActivity under the "url" extra.
     */
    fun showContractDialog(contractUrl: String) {
        val dialogBinding = StreamerContractDialogBinding.inflate(LayoutInflater.from(context))
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setView(dialogBinding.root)
        dialogBuilder.setCancelable(false)
        val dialog = dialogBuilder.create()
        dialog.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.show()
        dialogBinding.viewButton.setOnClickListener {
            val intent = Intent(requireContext(), ContractWebViewActivity::class.java)
            intent.putExtra("url", contractUrl)
            startActivity(intent)
            dialog.dismiss()
        }

        dialogBinding.closeIcon.setOnClickListener {
            dialog.dismiss()
        }
    }

    override fun onResume() {
        super.onResume()
        // The first resume after creation skips the status request because the flag is still
        // false. Every later resume requests it.
        if (checkLiveStreamStatus) {
            viewModel.getLiveStreamStatus(true)
        }
        checkLiveStreamStatus = true
        // A pending resume request from the shared flag triggers one refresh and is then consumed.
        if (resume) {
            refresh()
            resume = false

        }

    }

    /**
     * Clears the shared resume flag too, which lives in the companion and so affects any other
     * instance of this fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        textShader = null
        checkLiveStreamStatus = false
        resume = false

    }

}
