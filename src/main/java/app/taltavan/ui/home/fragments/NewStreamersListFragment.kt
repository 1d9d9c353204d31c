/*
 * Shows a paged grid of streamers and lets the user call, follow or open each one, or start a
 * random or card-based call. setupRv picks one of two adapters and adds a scroll listener that
 * asks the shared HomeViewModel for more pages. refresh resets that paging state and fetches
 * again. Results come back through UserEventCollector, which observeEvent attaches to
 * viewModel.userEvent and which calls back into add, updateOnlineStatus, handleRandomCallBtn and
 * randomCallFlow. Before a call starts, the balance is checked against the rate and camera and
 * microphone permission is requested. Companion flags set by other screens decide in onResume
 * whether the list reloads.
 */
package app.taltavan.ui.home.fragments

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.App
import app.taltavan.R
import app.taltavan.adapters.OnlineStreamerAdapter
import app.taltavan.adapters.StreamerListAdapter
import app.taltavan.common.utils.custom.CustomGridLayoutManager
import app.taltavan.common.utils.extensions.convertToTimeDurationInSeconds
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.CardModel
import app.taltavan.data.model.FilterSelection
import app.taltavan.data.model.Metadata
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.StreamerStatusModel
import app.taltavan.databinding.FragmentNewStreamersListBinding
import app.taltavan.ui.bottomsheet.CallSheet
import app.taltavan.ui.bottomsheet.FilterAndSortBottomSheet
import app.taltavan.ui.bottomsheet.ScratchCardSheet
import app.taltavan.ui.call.CallActivity
import app.taltavan.ui.dialog.RechargeDialog
import app.taltavan.ui.home.BaseActivity
import app.taltavan.ui.home.HomeActivity
import app.taltavan.ui.home.HomeViewModel
import app.taltavan.ui.home.StreamerDetailActivity
import app.taltavan.ui.home.UserAccountFragment
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback
import com.permissionx.guolindev.request.ExplainScope
import com.permissionx.guolindev.request.ForwardScope
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

@AndroidEntryPoint(Fragment::class)
class NewStreamersListFragment : Hilt_NewStreamersListFragment() {
    /**
     * These flags live in the companion, so every instance shares them and other screens can set
     * them. onResume reads them to decide whether to reload, and onDestroy clears resume and
     * gridUiUpdatedForNewStreamerListScreen.
     */
    companion object {
        var resume: Boolean = false
        /**
         * Set when the column setting changes; onResume then applies
         * BaseActivity.currentListViewType as the span count before reloading.
         */
        var gridUiUpdatedForNewStreamerListScreen: Boolean = false
        var refreshMetaData: Boolean = false
    }

    /**
     * Backing field for binding; assigned in onCreateView.
     */
    private var _binding: FragmentNewStreamersListBinding? = null
    /**
     * Adapter for the older layout; it stays null while isNewUIList is true, so every call through
     * it uses ?. and does nothing in that case.
     */
    internal var adapter: OnlineStreamerAdapter? = null
    /**
     * Scoped to the host activity, so any other fragment of the same activity asking for
     * HomeViewModel gets this instance, with its paging state and filter selections.
     */
    internal val viewModel: HomeViewModel by activityViewModels()
    /**
     * Both permissions are requested for every call type, but audio calls still go ahead when only
     * CAMERA is denied.
     */
    val permissions = listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
    private var gridLayoutManager: CustomGridLayoutManager? = null
    private var threePicUI = false
    private var hideCallRate = false
    /**
     * Copied from hideCallRate in initValues and passed to both adapters; together with
     * firstRechargeDone it decides whether the unpaid recharge prompt replaces the balance check.
     */
    private var hideStreamerCallRate = false
    /**
     * Read once in initValues for the list's call buttons; handleRandomCallBtn reads it again on
     * every click, so only that button sees a recharge made after the view was created.
     */
    private var firstRechargeDone = false
    private var newUIAdapter: StreamerListAdapter? = null
    /**
     * Selects StreamerListAdapter (true, the default) or OnlineStreamerAdapter; every method that
     * touches the list branches on it.
     */
    var isNewUIList = true
    /**
     * Starts true, so the first onResume always fetches the list even when no companion flag is
     * set.
     */
    private var refreshOnce = true

     override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated without attaching; the fragment manager adds the returned root to the
        // container.
        _binding = FragmentNewStreamersListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
         // Preferences are read before setupRv so that hideStreamerCallRate already holds its
         // stored value when it is passed to the adapter constructors.
         handleThreePicUI()
         initValues()
        setupRv()
        observeEvent()
        pollStreamerStatus()
        swipeRefresh()
    }

    private fun initValues() {
        hideCallRate = SharedPref.getBoolean(requireContext(), "HIDE_CALL_RATE")
        firstRechargeDone = SharedPref.getBoolean(requireContext(), "FIRST_RECHARGE_DONE")
        hideStreamerCallRate = hideCallRate
    }

    private fun handleThreePicUI() {
        threePicUI = SharedPref.getBoolean(requireContext(), "THREE_PIC_UI")
    }

    /**
     * Non-null view of _binding; the !! throws a NullPointerException if it is read before
     * onCreateView has assigned it.
     */
    internal val binding get() = _binding!!

    /**
     * Builds the adapter and grid for the selected layout and adds a scroll listener that requests
     * the next page. The adapter is attached at the end.
     */
    private fun setupRv() {
        if (isNewUIList) {
            // The column count comes from BaseActivity.currentListViewType; onResume changes it
            // later when the grid setting changes.
            gridLayoutManager =
                CustomGridLayoutManager(requireContext(), BaseActivity.currentListViewType)
            newUIAdapter = StreamerListAdapter(
                itemClickListener = object : StreamerListAdapter.ItemClickListener {
                    // In payment app mode only audio calls are offered from the list; otherwise a
                    // CallSheet lets the user pick video or audio.
                    override fun onCallClick(streamer: StreamerModel) {
                        if (BaseActivity.isPaymentAppMode) {
                            // Until the first recharge, a hidden rate shows the unpaid recharge
                            // prompt, with no balance check, on the parent fragment manager instead
                            // of the child one.
                            if (hideStreamerCallRate && !firstRechargeDone) {
                                try {
                                    RechargeDialog(
                                        message = getString(R.string.recharge_message_unpaid),
                                        leftButtonText = {},
                                        rightButtonText = { refreshMeta() }
                                    ).apply {
                                        isCancelable = true
                                        if (!isAdded && !isVisible) {
                                            show(this@NewStreamersListFragment.parentFragmentManager, "RechargeDialog")
                                        }
                                    }
                                } catch (e: Exception) {
                                    // Any failure while building or showing the dialog becomes a
                                    // generic error toast.
                                    toast(getString(R.string.error_unknown))
                                }

                            } else {

                                try {
                                    // VIP users are charged audioVipRate and others audioUserRate.
                                    val amount =
                                        if (viewModel.isVip) streamer.audioVipRate else streamer.audioUserRate
                                    val userBalance = viewModel.balance
                                    // A null balance skips the check and goes straight to the
                                    // call. Example: with a balance of 5 and a rate of 8 the
                                    // dialog appears; with a balance of 8 and a rate of 8 the call
                                    // proceeds.
                                    if (userBalance != null && userBalance.balance < amount) {
                                        try {
                                            var rupee = "₹"
                                            // The rate message resource contains a rupee sign; it
                                            // is swapped for App.talktimeCurrencySign when rupees
                                            // are not in use, and then the amount is formatted
                                            // into the message.
                                            if (App.useRupeeSign.not()) rupee =
                                                App.talktimeCurrencySign
                                            RechargeDialog(
                                                message = String.format(
                                                    getString(R.string.recharge_message_with_rate)
                                                        .replace("₹", rupee),
                                                    amount
                                                ),
                                                balance = viewModel.balance,
                                                amount = amount,
                                                leftButtonText = {},
                                                rightButtonText = { refreshMeta() }
                                            ).apply {
                                                isCancelable = true
                                                if (!isAdded && !isVisible) {
                                                    show(
                                                        this@NewStreamersListFragment.childFragmentManager,
                                                        "RechargeDialog"
                                                    )
                                                }
                                            }
                                        } catch (e: Exception) {
                                            toast(getString(R.string.error_unknown))
                                        }
                                    } else {
                                        // Only this payment-mode path stops busy or offline
                                        // streamers before the call; the CallSheet paths below do
                                        // not check.
                                        if (streamer.busy || !streamer.online) {
                                            toast("Streamer is busy or offline right now.")
                                            return
                                        }
                                        // Uses the helper on StreamerListFragment; the callback
                                        // gets the denied permissions as its third argument.
                                        StreamerListFragment.requestPermissionIfNeeded(
                                            requireContext(),
                                            requireActivity(),
                                            permissions
                                        ) { _, _, deniedList ->
                                            if (Manifest.permission.RECORD_AUDIO in deniedList) return@requestPermissionIfNeeded
                                            // Reached only when RECORD_AUDIO is granted, because
                                            // an audio call does not need the camera.
                                            CallActivity.userCall(
                                                requireActivity(),
                                                streamer,
                                                callType = "AUDIO"
                                            )
                                        }
                                    }
                                } catch (e: Exception) {
                                    // Errors while reading rates or starting the call are only
                                    // logged, and the user sees nothing.
                                    Timber.e(e)
                                }
                            }
                        } else {
                            // Outside payment mode, a CallSheet asks for the call type; its
                            // videoCall lambda receives true for video and false for audio, and
                            // its callback reloads metadata.
                            val bottomSheet = CallSheet(
                                streamer = streamer,
                                videoCall = { video ->
                                    if (video) {
                                        try {
                                            // Video calls charge vipCallRate to VIP users and
                                            // displayRate to others, unlike the audio rates used
                                            // elsewhere.
                                            val amount =
                                                if (viewModel.isVip) streamer.vipCallRate else streamer.displayRate
                                            val userBalance = viewModel.balance
                                            if (userBalance != null && userBalance.balance < amount) {
                                                try {
                                                    var rupee = "₹"
                                                    if (App.useRupeeSign.not()
                                                    ) rupee = App.talktimeCurrencySign

                                                    RechargeDialog(
                                                        message = String.format(
                                                            getString(R.string.recharge_message_with_rate)
                                                                .replace("₹", rupee),
                                                            amount
                                                        ),
                                                        balance = viewModel.balance,
                                                        amount = amount,
                                                        leftButtonText = {},
                                                        rightButtonText = { refreshMeta() }
                                                    ).apply {
                                                        isCancelable = true
                                                        if (!isAdded && !isVisible) {
                                                            show(
                                                                this@NewStreamersListFragment.childFragmentManager,
                                                                "RechargeDialog"
                                                            )
                                                        }
                                                    }
                                                } catch (e: Exception) {
                                                    toast(getString(R.string.error_unknown))
                                                }
                                            } else {
                                                StreamerListFragment.requestPermissionIfNeeded(
                                                    requireContext(),
                                                    requireActivity(),
                                                    permissions
                                                ) { _, _, deniedList ->
                                                    if (deniedList.isNotEmpty()) return@requestPermissionIfNeeded
                                                    // A video call needs both permissions, so any denial
                                                    // cancels it.
                                                    CallActivity.userCall(
                                                        requireActivity(),
                                                        streamer
                                                    )
                                                }
                                            }
                                        } catch (e: Exception) {
                                            Timber.e(e)
                                        }
                                    } else {
                                        try {
                                            // The same audio rates and recharge flow as payment
                                            // mode, but without the busy or offline check.
                                            val amount =
                                                if (viewModel.isVip) streamer.audioVipRate else streamer.audioUserRate
                                            val userBalance = viewModel.balance
                                            if (userBalance != null && userBalance.balance < amount) {
                                                try {
                                                    var rupee = "₹"
                                                    if (App.useRupeeSign.not()
                                                    ) rupee = App.talktimeCurrencySign

                                                    RechargeDialog(
                                                        message = String.format(
                                                            getString(R.string.recharge_message_with_rate)
                                                                .replace("₹", rupee),
                                                            amount
                                                        ),
                                                        balance = viewModel.balance,
                                                        amount = amount,
                                                        leftButtonText = {},
                                                        rightButtonText = { refreshMeta() }
                                                    ).apply {
                                                        isCancelable = true
                                                        if (!isAdded && !isVisible) {
                                                            show(
                                                                this@NewStreamersListFragment.childFragmentManager,
                                                                "RechargeDialog"
                                                            )
                                                        }
                                                    }
                                                } catch (e: Exception) {
                                                    toast(getString(R.string.error_unknown))
                                                }
                                            } else {
                                                StreamerListFragment.requestPermissionIfNeeded(
                                                    requireContext(),
                                                    requireActivity(),
                                                    permissions
                                                ) { _, _, deniedList ->
                                                    if (Manifest.permission.RECORD_AUDIO in deniedList) return@requestPermissionIfNeeded
                                                    CallActivity.userCall(
                                                        requireActivity(),
                                                        streamer,
                                                        callType = "AUDIO"
                                                    )
                                                }
                                            }
                                        } catch (e: Exception) {
                                            Timber.e(e)
                                        }
                                    }
                                },
                                callback = { refreshMeta() }
                            )
                            if (!bottomSheet.isAdded && !bottomSheet.isVisible) {
                                bottomSheet.show(childFragmentManager, "bottomSheet")
                            }
                        }
                    }

                    // Sends the opposite of the current follow state together with the row
                    // position; UserEventCollector writes a FollowSuccess result back only into
                    // the older adapter's rows.
                    override fun onMarkFavouriteClick(streamer: StreamerModel, position: Int) {
                        viewModel.followStreamer(
                            !streamer.currentUserFollowingThisUser,
                            streamer.id,
                            position
                        )
                    }

                    override fun onItemClick(streamer: StreamerModel) {
                        // A live streamer is joined only when livestreamId is non-null, otherwise
                        // the tap does nothing; streamers who are not live open the detail screen.
                        if (streamer.isLive()) {
                            streamer.livestreamId?.let {
                                viewModel.joinLiveStream(it, streamer)
                            }
                        } else {
                            StreamerDetailActivity.openScreen(requireActivity(), streamer)
                        }
                    }
                },
                isVip = viewModel.isVip,
                hideStreamerCallRate = hideStreamerCallRate
            )
            newUIAdapter?.interestKeyText = SharedPref.getString(requireContext(), "INTEREST_KEY_TEXT")
            // Extra adapter settings are applied after construction, before the adapter is
            // attached at the end of setupRv.
            newUIAdapter?.isPaymentAppMode = BaseActivity.isPaymentAppMode
            binding.onlineRv.adapter = adapter
            binding.onlineRv.layoutManager = gridLayoutManager
            // Copied into a local val so the listener can smart-cast it after the null check.
            val layoutManager = gridLayoutManager
            binding.onlineRv.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Load the next page once the last item is visible
                        if (layoutManager != null && !viewModel.loadingNewStreamersList &&
                            !viewModel.lastPageNewStreamersList &&
                            layoutManager.findLastVisibleItemPosition() >= layoutManager.itemCount - 1
                        ) {
                            // Passes false here, while refresh passes true when starting over.
                            // Example: with 20 items, reaching position 19 requests another page
                            // unless a load is already running or the last page was reached.
                            viewModel.getNewStreamersList(false)
                        }
                    }
                }
            )
        } else {
            // The older layout always uses two columns and ignores
            // BaseActivity.currentListViewType.
            val gridManager = CustomGridLayoutManager(requireContext(), 2)
            adapter =
                OnlineStreamerAdapter(
                    itemClickListener = object : OnlineStreamerAdapter.ItemClickListener {

                        // This adapter's call button starts a video call at once, with no balance
                        // or permission step.
                        override fun onCallClick(streamer: StreamerModel) {
                            CallActivity.userCall(requireActivity(), streamer)
                        }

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

                        // In this adapter, live tiles come through their own callback instead of
                        // an isLive check.
                        override fun onLiveItemClick(streamer: StreamerModel) {
                            streamer.livestreamId?.let {
                                viewModel.joinLiveStream(it, streamer)
                            }
                        }
                    },
                    isVip = viewModel.isVip,
                    hideStreamerCallRate = hideStreamerCallRate
                )
            binding.onlineRv.layoutManager = gridManager
            binding.onlineRv.addOnScrollListener(
                object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Load the next page once the last item is visible
                        if (!viewModel.loadingNewStreamersList &&
                            !viewModel.lastPageNewStreamersList &&
                            gridManager.findLastVisibleItemPosition() >= gridManager.itemCount - 1
                        ) {
                            viewModel.getNewStreamersList(false)
                        }
                    }
                }
            )
        }
        // Attaches whichever adapter matches isNewUIList.
        if (isNewUIList) binding.onlineRv.adapter = newUIAdapter else binding.onlineRv.adapter =
            adapter
    }

    private fun swipeRefresh() {
        // Pull-to-refresh reloads from page 0; UserEventCollector stops the spinner on success or
        // failure.
        binding.swipeRefresh.setOnRefreshListener {
            refresh()
        }
    }

    /**
     * Registered while the fragment is being constructed, because the Activity Result API requires
     * registration before the fragment is created. On RESULT_OK the account screen is flagged for
     * refresh and metadata is reloaded through HomeActivity; any other result is ignored.
     */
    private val launcher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                return@registerForActivityResult
            }
            if (result.resultCode == Activity.RESULT_OK) {
                UserAccountFragment.refresh = true
                (activity as? HomeActivity)?.getMetaData()
            }
        }

    /**
     * Chooses one of three call banners from the user's unused cards. With no cards it shows the
     * paid random match, with any scratch card it shows the scratch banner, and otherwise it shows
     * the free-call banner. In payment app mode it changes nothing.
     */
    internal fun randomCallFlow(cards: ArrayList<CardModel>) {
        if (BaseActivity.isPaymentAppMode) return
        if (cards.isEmpty()) {
            binding.freeMatchLayout.visibility = View.GONE
            binding.scratchMatchLayout.visibility = View.GONE
            binding.randomMatchLayout.visibility = View.VISIBLE
        } else {
            // All banners are hidden first so that only the chosen one ends up visible.
            binding.randomMatchLayout.visibility = View.GONE
            binding.freeMatchLayout.visibility = View.GONE
            binding.scratchMatchLayout.visibility = View.GONE
            val freeCoupons = cards.filter { it.cardType == "FREE_CARD" }
            val scratchCoupons = cards.filter { it.cardType == "SCRATCH_CARD" }
            // Scratch cards take precedence. Example: with two free cards and one scratch card,
            // only the scratch banner appears, with a count of 1.
            if (scratchCoupons.isNotEmpty()) {
                binding.scratchCouponCount.text = scratchCoupons.size.toString()
                binding.scratchMatchLayout.visibility = View.VISIBLE
                binding.scratchBtn.setOnClickListener {
                    try {
                                // The sheet receives only the SCRATCH_CARD entries.
                                ScratchCardSheet(scratchCoupons).apply {
                                    isCancelable = true
                                    if (!isAdded && !isVisible) {
                                        show(this@NewStreamersListFragment.childFragmentManager, "RechargeDialog")
                                    }
                                }
                    } catch (e: Exception) {
                        toast(getString(R.string.error_unknown))
                    }
                }
            } else {
                binding.freeMatchLayout.visibility = View.VISIBLE
                // The count covers only FREE_CARD entries, while the duration and the card id are
                // taken from the first card in the list.
                binding.couponCount.text = freeCoupons.size.toString()
                val duration = cards.first().freeCallDuration
                binding.duration.text = duration.convertToTimeDurationInSeconds(requireContext())
                binding.freeCallBtn.setOnClickListener {
                    StreamerListFragment.requestPermissionIfNeeded(
                        requireContext(),
                        requireActivity(),
                        permissions
                    ) { _, _, deniedList ->
                        if (deniedList.isNotEmpty()) return@requestPermissionIfNeeded
                        // Sends the first card's id with true; the paid random call in
                        // handleRandomCallBtn sends -1L with false.
                        CallActivity.userRandomCall(
                            requireActivity(),
                            cards.first().id,
                            true
                        )
                    }
                }
            }
        }
        // Runs for the empty-cards case too, so forCard is set on the active adapter whenever this
        // method gets past the payment-mode return.
        if (isNewUIList) {
            newUIAdapter?.forCard = true
        } else
            adapter?.forCard = true
    }

    /**
     * Clears the paging flags first so the scroll listener is not blocked by a stale loading or
     * last-page state. It then empties both the view model's list and the adapter so the next page
     * arrives into an empty grid, restarts from page 0 and also reloads the wallet.
     */
    private fun refresh() {
        viewModel.lastPageNewStreamersList = false
        viewModel.loadingNewStreamersList = false
        viewModel.newStreamersList.clear()
        if (isNewUIList) newUIAdapter?.clear() else
        adapter?.clear()
        viewModel.pageNewStreamersList = 0
        viewModel.getNewStreamersList(true)
        viewModel.getUserWallet()
    }

    /**
     * Fetches online status every HomeViewModel.STATUS_POLL_MILLIS while the fragment is resumed.
     * repeatOnLifecycle cancels the endless loop when the fragment drops below RESUMED and starts
     * it again on the next resume.
     */
    private fun pollStreamerStatus() {
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                while (true) {
                    viewModel.getNewStreamersListOnlineStatus()
                    delay(HomeViewModel.STATUS_POLL_MILLIS)
                }
            }
        }
    }

    /**
     * Tied to viewLifecycleOwner, so collection stops when the view is destroyed and restarts with
     * a new view; each event goes to a UserEventCollector bound to this fragment.
     */
    private fun observeEvent() = viewLifecycleOwner.lifecycleScope.launch {
        viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.CREATED) {
            viewModel.userEvent.collect(UserEventCollector(this@NewStreamersListFragment))
        }
    }

    /**
     * Runs for each metadata event. It shows the random-match rate per minute and replaces the
     * button's click listener with one that checks this data's rate and balance.
     */
    internal fun handleRandomCallBtn(data: Metadata) {
        binding.randomAmount.text =
            "${data.randomMatchUserRate.formatByNumberRupee()}/${getString(R.string.abv_min)}"
        binding.randomCallBtn.setOnClickListener {
            firstRechargeDone = SharedPref.getBoolean(requireContext(), "FIRST_RECHARGE_DONE")
            // The same unpaid gate as the list's call buttons, and it likewise shows on the parent
            // fragment manager.
            if (hideStreamerCallRate && !firstRechargeDone) {
                try {
                    RechargeDialog(
                        message = getString(R.string.recharge_message_unpaid),
                        leftButtonText = {},
                        rightButtonText = { refreshMeta() }
                    ).apply {
                        isCancelable = true
                        if (!isAdded && !isVisible) {
                            show(this@NewStreamersListFragment.parentFragmentManager, "RechargeDialog")
                        }
                    }
                } catch (e: Exception) {
                    toast(getString(R.string.error_unknown))
                }
            } else if (data.randomMatchUserRate > data.balance.balance) {
                // A recharge is asked for only when the rate is strictly above the balance; with a
                // rate of 12 and a balance of 12 the call starts.
                try {
                    RechargeDialog(
                        message = String.format(
                            getString(R.string.random_recharge_text_message)
                                .replace(
                                    "₹",
                                    if (App.useRupeeSign) "₹" else App.talktimeCurrencySign
                                ),
                            data.randomMatchUserRate
                        ),
                        balance = data.balance,
                        amount = data.randomMatchUserRate,
                        leftButtonText = {},
                        rightButtonText = { refreshMeta() }
                    ).apply {
                        isCancelable = true
                        if (!isAdded && !isVisible) {
                            show(this@NewStreamersListFragment.childFragmentManager, "RechargeDialog")
                        }
                    }
                } catch (e: Exception) {
                    toast(getString(R.string.error_unknown))
                }
            } else {
                StreamerListFragment.requestPermissionIfNeeded(
                    requireContext(),
                    requireActivity(),
                    permissions
                ) { _, _, deniedList ->
                    if (deniedList.isNotEmpty()) return@requestPermissionIfNeeded
                    // The -1L id and false flag start a paid random match instead of a card-based
                    // call.
                    CallActivity.userRandomCall(
                        requireActivity(),
                        -1L,
                        false
                    )
                }
            }
        }
    }

    /**
     * Appends a page of streamers to whichever adapter is active.
     */
    internal fun add(list: ArrayList<StreamerModel>) {
        if (isNewUIList) newUIAdapter?.addItems(list) else
        adapter?.addItems(list)
    }

    /**
     * Passes the polled online status to the active adapter.
     */
    internal fun updateOnlineStatus(list: ArrayList<StreamerStatusModel>) {
        if (isNewUIList) newUIAdapter?.updateOnlineStatus(list) else
        adapter?.updateOnlineStatus(list)
    }

    override fun onPause() {
        super.onPause()
    }

     /**
      * The order matters: a grid change clears refreshOnce and resume, and resume clears refreshOnce,
      * so at most one refresh runs per resume. Metadata is always reloaded.
      */
     override fun onResume() {
        super.onResume()
         if (gridUiUpdatedForNewStreamerListScreen) {
            gridLayoutManager?.spanCount = BaseActivity.currentListViewType
            refresh()
            gridUiUpdatedForNewStreamerListScreen = false
            resume = false
            refreshOnce = false
        }
        if (resume) {
            refresh()
            resume = false
            refreshOnce = false
        }
        if (refreshOnce) {
            refresh()
            refreshOnce = false
        }
         refreshMeta()
    }

    /**
     * Resets the shared flags so that a later instance starts with them unset.
     */
    override fun onDestroy() {
        super.onDestroy()
        resume = false
        gridUiUpdatedForNewStreamerListScreen = false
    }

    /**
     * Reloads metadata only when the host is a HomeActivity; any exception from that call is
     * logged and swallowed.
     */
    fun refreshMeta()  {
        try {
            if (activity is HomeActivity) (activity as HomeActivity).getMetaData()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    /**
     * Opens the filter sheet preset with the current selections. When it is dismissed, the
     * listener saves the new choices, updates the filter dot, flags sibling list fragments to
     * reload and reloads this list.
     */
    fun filterAndSortBottomSheet() {
        FilterAndSortBottomSheet.newInstance(
            currentSelectedLanguageId = viewModel.currentSelectedLanguageId,
            currentSelectedFilterType = viewModel.currentSelectedFilterType,
            currentSelectedGender = viewModel.currentSelectedGender
        ).also {
            it.listener = object : FilterAndSortBottomSheet.BottomSheetDialogListener {
                override fun onBottomSheetDismissed(selection: FilterSelection) {
                    // Language has three cases. A new id is stored in both the view model and
                    // preferences. The same id leaves preferences untouched. A null id clears the
                    // view model value and stores -2 under SELECTED_LANGUAGE.
                    if (selection.currentSelectedLanguageId != null && selection.currentSelectedLanguageId != viewModel.currentSelectedLanguageId) {
                        viewModel.currentSelectedLanguageId = selection.currentSelectedLanguageId
                        SharedPref.setInt(
                            requireContext(),
                            "SELECTED_LANGUAGE",
                            selection.currentSelectedLanguageId!!
                        )
                    } else if (selection.currentSelectedLanguageId != null && selection.currentSelectedLanguageId == viewModel.currentSelectedLanguageId) {
                        viewModel.currentSelectedLanguageId = selection.currentSelectedLanguageId
                    } else {
                        SharedPref.setInt(requireContext(), "SELECTED_LANGUAGE", -2)
                        viewModel.currentSelectedLanguageId = null
                    }
                    // A null gender or sort type is stored as an empty string.
                    SharedPref.setString(
                        requireContext(),
                        "SELECTED_GENDER",
                        selection.currentSelectedGender ?: ""
                    )
                    SharedPref.setString(
                        requireContext(),
                        "SELECTED_SORT_BY",
                        selection.currentSelectedFilterType ?: ""
                    )
                    viewModel.currentSelectedFilterType = selection.currentSelectedFilterType
                    viewModel.currentSelectedGender = selection.currentSelectedGender
                    (parentFragment as? HomeFragment)?.showFilterDot(viewModel.currentSelectedLanguageId != null || viewModel.currentSelectedFilterType != null || viewModel.currentSelectedGender != null)
                    (parentFragment as? NewHomeFragment)?.showFilterDot(viewModel.currentSelectedLanguageId != null || viewModel.currentSelectedFilterType != null || viewModel.currentSelectedGender != null)
                    // Each sibling fragment reloads on its next onResume through its own resume
                    // flag.
                    TopRatedFragment.resume = true
                    PopularFragment.resume = true
                    OnlineFragment.resume = true
                    FavouriteFragment.resume = true
                    StreamerListFragment.resume = true
                    StreamerAvailableFragment.resume = true
                    // This list reloads right away, so the new filters apply without waiting for a
                    // resume.
                    refresh()
                }
            }
        }.show(childFragmentManager, "BottomSheet")
    }

    /**
     * When every permission is already granted, the callback runs at once with true, the full list
     * as granted and an empty denied list; otherwise PermissionX shows the prompts.
     */
    private fun requestPermissionIfNeeded(
        permissions: List<String>,
        requestCallback: RequestCallback?
    ) {
        if (permissions.all {
                ContextCompat.checkSelfPermission(
                    requireContext(),
                    it
                ) == PackageManager.PERMISSION_GRANTED
            }) {
            requestCallback?.onResult(true, permissions, listOf())
        } else {
            PermissionX.init(this)
                .permissions(permissions)
                .onExplainRequestReason { scope: ExplainScope, deniedList: List<String> ->
                    val message = when {
                        // If only one permission was requested, or only one was denied, the camera
                        // or microphone text is picked by which of them is in deniedList;
                        // otherwise the combined text is used. Example: asking for both and
                        // denying only RECORD_AUDIO gives the microphone text.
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
                    scope.showRequestReasonDialog(deniedList, message, getString(R.string.ok))
                }
                .onForwardToSettings { scope: ForwardScope, deniedList: List<String> ->
                    val message = when {
                        // Uses the same selection as the explanation text, but with the settings
                        // texts, for permissions the user must now grant in system settings.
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
                    scope.showForwardToSettingsDialog(deniedList, message, getString(R.string.settings))
                }
                .request { allGranted: Boolean, grantedList: List<String>, deniedList: List<String> ->
                    requestCallback?.onResult(allGranted, grantedList, deniedList)
                }
        }
    }
}
