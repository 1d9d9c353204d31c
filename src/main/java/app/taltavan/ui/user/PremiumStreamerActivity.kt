/*
 * Shows one paged grid of streamers (premium, the user's languages, or low rates), picked by the
 * "screenType" intent extra, and lets the user open a profile, join a live stream or start a call.
 * onCreate reads preferences, builds an adapter and pagination listener for the chosen list, then
 * resets and loads its first page. The HomeViewModel keeps each list's page number, loading and
 * last-page flags; the flow collectors in observeEvent use them to fill the adapter and toggle the
 * empty view. In payment mode a call tap checks recharge state, balance, streamer availability and
 * microphone permission, in that order, before opening the call screen.
 */
package app.taltavan.ui.user

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.taltavan.App
import app.taltavan.R
import app.taltavan.adapters.StreamerListAdapter
import app.taltavan.common.utils.custom.CustomGridLayoutManager
import app.taltavan.common.utils.custom.PaginationListener
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.StreamerStatusModel
import app.taltavan.databinding.ActivityPremiumStreamerBinding
import app.taltavan.ui.bottomsheet.CallSheet
import app.taltavan.ui.bottomsheet.InterestAndLanguage
import app.taltavan.ui.call.CallActivity
import app.taltavan.ui.dialog.RechargeDialog
import app.taltavan.ui.home.BaseActivity
import app.taltavan.ui.home.HomeViewModel
import app.taltavan.ui.home.StreamerDetailActivity
import app.taltavan.ui.home.fragments.StreamerListFragment
import app.taltavan.ui.home.fragments.TopRatedFragment
import app.taltavan.ui.livestreaming.LiveStreamingActivity
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt injects this activity's dependencies; the annotation argument names BaseActivity as the
 * real superclass, with the view binding type as its type parameter.
 */
@AndroidEntryPoint(BaseActivity::class)
class PremiumStreamerActivity :
    Hilt_PremiumStreamerActivity<ActivityPremiumStreamerBinding>() {

    /**
     * Stays null until setupRv matches a known screen type; every later use goes through ?. so an
     * unknown type shows nothing instead of crashing.
     */
    private  var adapter: StreamerListAdapter?=null
    private lateinit var toolbar: Toolbar
    /**
     * One grid manager serves both the RecyclerView and its PaginationListener, so they read the
     * same scroll positions.
     */
    private var gridLayoutManager: CustomGridLayoutManager?=null
    /**
     * Not assigned in this file; showLanguageAddPopUp declares its own local sheet of the same
     * name.
     */
    private var bottomSheetFragment: InterestAndLanguage? = null

        /**
         * Returns a fresh binding for ActivityPremiumStreamerBinding inflated from the given
         * inflater, with no parent attached.
         */
        override fun inflateLayout(layoutInflater: LayoutInflater): ActivityPremiumStreamerBinding{
            return ActivityPremiumStreamerBinding.inflate(layoutInflater)
        }

    /**
     * Activity-scoped, so the paging state and lists in it survive configuration changes while
     * this screen lives.
     */
    internal val viewModel: HomeViewModel by viewModels()
    /**
     * Starts empty and is replaced on each UserMetaData event, so the language sheet ticks nothing
     * if it opens before user details arrive.
     */
    private  var userSelectedLanguageList: ArrayList<String> = ArrayList()

    /**
     * Passed to requestPermissionIfNeeded before every payment-mode audio call; only a
     * RECORD_AUDIO denial stops the call.
     */
    val permissions = listOf(
        android.Manifest.permission.CAMERA,
        android.Manifest.permission.RECORD_AUDIO
    )
    /**
     * Recharge and rate-hiding flags are read once in initValues, so preference changes made
     * elsewhere apply only when this activity is created again.
     */
    private  var firstRechargeDone: Boolean = false
    private var hideCallRate: Boolean = false
    private var hideStreamerCallRate: Boolean = false
    /**
     * One of "PREMIUM", "MY_LANGUAGES" or "LOW_RATES"; setupRv, refresh and the collectors all
     * branch on it.
     */
    private var screenType : String = ""

    /**
     * Order matters: screenType and the preference flags must be set before setupRv builds the
     * adapter, and the adapter must exist before refresh and the collectors feed it data.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Clears the translucent status flag so the solid status bar colour set next is actually
        // drawn.
        setWindowFlag(this@PremiumStreamerActivity, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
        window.statusBarColor = ContextCompat.getColor(this@PremiumStreamerActivity, R.color.home_screen_color)
        // A missing extra becomes the string "null", which matches no branch, leaving no adapter
        // and an empty list.
        screenType = intent.getStringExtra("screenType").toString()
        initViews()
        initValues()
        setUpToolbar()
        setupRv()
        swipeRefresh()
        observeEvent()
        onClicks()
        refresh()
        pollStreamerStatus()
    }

    /**
     * The adapter receives hideStreamerCallRate at construction, so this must run before setupRv.
     */
    private fun initValues() {
        firstRechargeDone = SharedPref.getBoolean(this, "FIRST_RECHARGE_DONE")
        hideCallRate = SharedPref.getBoolean(this, "HIDE_CALL_RATE")
        hideStreamerCallRate = hideCallRate
    }


    /**
     * Each branch sets the title, attaches the shared grid manager, builds an adapter whose click
     * listener holds the call logic, and adds a pagination listener bound to that list's view
     * model state.
     */
    private fun setupRv() {
        // Read once and handed to each adapter as interestKeyText; the variable name is used as it
        // stands.
        val customerCareVisibility = SharedPref.getString(getContext(), "INTEREST_KEY_TEXT")
        gridLayoutManager = CustomGridLayoutManager(getContext(), currentListViewType)
        when(screenType) {
            "PREMIUM" -> {
                binding.title.text = getString(R.string.popular)
                // The language picker is needed only on the MY_LANGUAGES screen, so it is hidden
                // here and for LOW_RATES.
                binding.chooseLanguage.visibility = View.GONE
                binding.rv.layoutManager = gridLayoutManager
                adapter = StreamerListAdapter(itemClickListener = object : StreamerListAdapter.ItemClickListener {
                    override fun onItemClick(streamer: StreamerModel) {
                        // A live streamer with a null livestreamId does nothing on tap; the join
                        // result comes back through userEvent in observeEvent.
                        if (streamer.isLive) {
                            // 🔹 If the streamer is live, join the live stream
                            streamer.livestreamId?.let { id ->
                                viewModel.joinLiveStream(id, streamer)
                            }
                        } else {
                            // 🔹 Otherwise, open streamer detail screen
                            StreamerDetailActivity.openScreen(
                                this@PremiumStreamerActivity,
                                streamer
                            )
                        }
                    }

                    override fun onCallClick(streamer: StreamerModel) {
                        // Payment mode runs the recharge, balance, availability and permission
                        // checks here; otherwise the choice is handed to CallSheet.
                        if(isPaymentAppMode){

                            // When call rates are hidden, a user who has not recharged yet sees the
                            // unpaid recharge dialog on every call tap; no balance check or call is
                            // attempted.
                            if(hideStreamerCallRate && !firstRechargeDone){
                                try {

                                    // Show recharge dialog
                                    val rechargeDialog = RechargeDialog(
                                        message = getString(R.string.recharge_message_unpaid),
                                        onDismiss = {
                                        },
                                        onRecharge = {
                                            startActivity(RechargeActivity.getActSendMoney(this@PremiumStreamerActivity))
                                        }
                                    )
                                    rechargeDialog.isCancelable = true
                                    if (rechargeDialog.isAdded || rechargeDialog.isVisible) return
                                    rechargeDialog.show(supportFragmentManager, "RechargeDialog")
                                } catch (e: Exception) {
                                    toast(this@PremiumStreamerActivity, getString(R.string.error_unknown))
                                }
                                return
                            }
                            try {
                                // VIP users are charged audioVipRate, others audioUserRate; only
                                // the audio rate is checked because this path always starts an
                                // AUDIO call.
                                val rate = if (viewModel.isVip) {
                                    streamer.audioVipRate
                                } else {
                                    streamer.audioUserRate
                                }

                                // A null balance skips the check and lets the call go ahead.
                                // Example: balance 20 and rate 25 gives 20 < 25, so the dialog
                                // appears and no call starts; with balance 30 the flow continues.
                                if (viewModel.balance != null && viewModel.balance!!.balance < rate) {
                                    try {
                                        // Show recharge dialog
                                        val message =
                                            getString(R.string.recharge_message_with_rate).replace(
                                                "₹",
                                                if (App.useRupeeSign) "₹" else App.talktimeCurrencySign
                                            )
                                        // The message template has its rupee sign swapped for
                                        // App.talktimeCurrencySign unless App.useRupeeSign is set,
                                        // then the rate is formatted in, e.g. a rate of 25 fills
                                        // the template's placeholder with 25.
                                        val rechargeDialog = RechargeDialog(
                                            message = String.format(
                                                message,
                                                rate
                                            ),
                                            modal = viewModel.balance!!,
                                            ratePerMinute = rate,
                                            onDismiss = {},
                                            onRecharge = {})
                                        rechargeDialog.isCancelable = true
                                        if (rechargeDialog.isAdded || rechargeDialog.isVisible) return
                                        rechargeDialog.show(
                                            supportFragmentManager, "RechargeDialog"
                                        )
                                        return
                                    } catch (e: Exception) {
                                        toast(
                                            this@PremiumStreamerActivity,
                                            getString(R.string.error_unknown)
                                        )
                                        return
                                    }
                                }


                                // Checked after the balance, so a user with too little balance
                                // sees the recharge dialog even for an offline streamer.
                                if (streamer.busy || !streamer.online) {
                                    toast(
                                        this@PremiumStreamerActivity,
                                        "Streamer is busy or offline right now."
                                    )
                                    return
                                }

                                // The callback receives the denied permissions; a denied CAMERA
                                // alone still lets the audio call start.
                                StreamerListFragment.requestPermissionIfNeeded(
                                    getContext(),
                                    this@PremiumStreamerActivity,
                                    permissions,
                                ) { _, _, deniedList ->
                                    if (android.Manifest.permission.RECORD_AUDIO in deniedList) return@requestPermissionIfNeeded
                                    CallActivity.userCall(
                                        this@PremiumStreamerActivity,
                                        streamer,
                                        callType = "AUDIO"
                                    )
                                }
                            } catch (e: Exception) {
                                // Any failure in this path is only logged; the user sees no
                                // message and no call starts.
                                Timber.e(e); return
                            }
                        }
                        else{
                            // Without payment mode the sheet decides the call; its isVideoCall
                            // callback is empty, so the handling rests with
                            // PremiumStreamerCallClick.
                            val bottomSheet = CallSheet(streamer, PremiumStreamerCallClick(this@PremiumStreamerActivity, streamer), { isVideoCall ->

                            })


                            if (!bottomSheet.isAdded && !bottomSheet.isVisible) {
                                bottomSheet.show(supportFragmentManager, "bottomSheet")
                            }                        }
                    }

                    override fun onMarkFavouriteClick(streamer: StreamerModel, position: Int) {
                    }

                }, hideStreamerCallRate = hideStreamerCallRate).apply {
                    // Set after construction through apply, so it is in place before the adapter
                    // is attached to the RecyclerView.
                    interestKeyText = customerCareVisibility
                }
                binding.rv.adapter = adapter

                // The listener's gates read the premium flags that refresh resets; loadMoreItems
                // asks the view model for the next premium batch.
                binding.rv.addOnScrollListener(object : PaginationListener(gridLayoutManager) {
                    override fun getTotalPageCount(): Int {
                        return 0
                    }

                    override fun isLastPage(): Boolean {
                        return viewModel.lastPagePremiumStreamer
                    }

                    override fun isLoading(): Boolean {
                        return viewModel.loadingPremiumStreamer
                    }

                    override fun loadMoreItems() {
                        viewModel.getPremiumStreamerList(true)
                    }
                })
            }

            "MY_LANGUAGES" -> {
                // chooseLanguage is not hidden here; handleUpdateButtonVisibility makes it visible
                // once any list emission arrives.
                binding.title.text = getString(R.string.my_languages)
                binding.rv.layoutManager = gridLayoutManager
                adapter = StreamerListAdapter(itemClickListener = object : StreamerListAdapter.ItemClickListener {
                    override fun onItemClick(streamer: StreamerModel) {
                        if (streamer.isLive) {
                            // 🔹 If the streamer is live, join the live stream
                            streamer.livestreamId?.let { id ->
                                viewModel.joinLiveStream(id, streamer)
                            }
                        } else {
                            // 🔹 Otherwise, open streamer detail screen
                            StreamerDetailActivity.openScreen(
                                this@PremiumStreamerActivity,
                                streamer
                            )
                        }
                    }

                    override fun onCallClick(streamer: StreamerModel) {
                        // Same recharge, balance, availability and permission sequence as the
                        // PREMIUM branch, with the same rate choice and dialogs.
                        if(isPaymentAppMode){

                            if(hideStreamerCallRate && !firstRechargeDone){
                                try {

                                    // Show recharge dialog
                                    val rechargeDialog = RechargeDialog(
                                        message = getString(R.string.recharge_message_unpaid),
                                        onDismiss = {
                                        },
                                        onRecharge = {
                                            startActivity(RechargeActivity.getActSendMoney(this@PremiumStreamerActivity))
                                        }
                                    )
                                    rechargeDialog.isCancelable = true
                                    if (rechargeDialog.isAdded || rechargeDialog.isVisible) return
                                    rechargeDialog.show(supportFragmentManager, "RechargeDialog")
                                } catch (e: Exception) {
                                    toast(this@PremiumStreamerActivity, getString(R.string.error_unknown))
                                }
                                return
                            }
                            try {
                                val rate = if (viewModel.isVip) {
                                    streamer.audioVipRate
                                } else {
                                    streamer.audioUserRate
                                }

                                if (viewModel.balance != null && viewModel.balance!!.balance < rate) {
                                    try {
                                        // Show recharge dialog
                                        val message =
                                            getString(R.string.recharge_message_with_rate).replace(
                                                "₹",
                                                if (App.useRupeeSign) "₹" else App.talktimeCurrencySign
                                            )
                                        val rechargeDialog = RechargeDialog(
                                            message = String.format(
                                                message,
                                                rate
                                            ),
                                            modal = viewModel.balance!!,
                                            ratePerMinute = rate,
                                            onDismiss = {},
                                            onRecharge = {})
                                        rechargeDialog.isCancelable = true
                                        if (rechargeDialog.isAdded || rechargeDialog.isVisible) return
                                        rechargeDialog.show(
                                            supportFragmentManager, "RechargeDialog"
                                        )
                                        return
                                    } catch (e: Exception) {
                                        toast(
                                            this@PremiumStreamerActivity,
                                            getString(R.string.error_unknown)
                                        )
                                        return
                                    }
                                }


                                if (streamer.busy || !streamer.online) {
                                    toast(
                                        this@PremiumStreamerActivity,
                                        "Streamer is busy or offline right now."
                                    )
                                    return
                                }

                                StreamerListFragment.requestPermissionIfNeeded(
                                    getContext(),
                                    this@PremiumStreamerActivity,
                                    permissions,
                                ) { _, _, deniedList ->
                                    if (android.Manifest.permission.RECORD_AUDIO in deniedList) return@requestPermissionIfNeeded
                                    CallActivity.userCall(
                                        this@PremiumStreamerActivity,
                                        streamer,
                                        callType = "AUDIO"
                                    )
                                }
                            } catch (e: Exception) {
                                Timber.e(e); return
                            }
                        }
                        else{
                            val bottomSheet = CallSheet(streamer, PremiumStreamerCallClick(this@PremiumStreamerActivity, streamer), { isVideoCall ->

                            })


                            if (!bottomSheet.isAdded && !bottomSheet.isVisible) {
                                // Only this screen marks the sheet as opened from the language
                                // screen, and the flag is set before show so the sheet has it when
                                // created.
                                bottomSheet.fromLanguageScreen = true
                                bottomSheet.show(supportFragmentManager, "bottomSheet")
                            }                        }
                    }

                    override fun onMarkFavouriteClick(streamer: StreamerModel, position: Int) {
                    }

                }, hideStreamerCallRate = hideStreamerCallRate).apply {
                    interestKeyText = customerCareVisibility
                }
                binding.rv.adapter = adapter

                // Paging here follows the my-language flags and page counter, which refresh resets
                // for this screen type.
                binding.rv.addOnScrollListener(object : PaginationListener(gridLayoutManager) {
                    override fun getTotalPageCount(): Int {
                        return 0
                    }

                    override fun isLastPage(): Boolean {
                        return viewModel.lastPageMyLanguageStreamer
                    }

                    override fun isLoading(): Boolean {
                        return viewModel.loadingMyLanguageStreamer
                    }

                    override fun loadMoreItems() {
                        viewModel.getMyLanguageStreamerList(true)
                    }
                })
            }

            "LOW_RATES" -> {
                // The title comes from the "lowRateValue" extra; if it is missing the title is set
                // to null and shows no text.
                binding.title.text = intent?.getStringExtra("lowRateValue")
                binding.chooseLanguage.visibility = View.GONE
                binding.rv.layoutManager = gridLayoutManager
                adapter = StreamerListAdapter(itemClickListener = object : StreamerListAdapter.ItemClickListener {
                    override fun onItemClick(streamer: StreamerModel) {
                        if (streamer.isLive) {
                            // 🔹 If the streamer is live, join the live stream
                            streamer.livestreamId?.let { id ->
                                viewModel.joinLiveStream(id, streamer)
                            }
                        } else {
                            // 🔹 Otherwise, open streamer detail screen
                            StreamerDetailActivity.openScreen(
                                this@PremiumStreamerActivity,
                                streamer
                            )
                        }
                    }

                    // Same call-tap logic as the other two screen types.
                    override fun onCallClick(streamer: StreamerModel) {
                        if(isPaymentAppMode){

                            if(hideStreamerCallRate && !firstRechargeDone){
                                try {

                                    // Show recharge dialog
                                    val rechargeDialog = RechargeDialog(
                                        message = getString(R.string.recharge_message_unpaid),
                                        onDismiss = {
                                        },
                                        onRecharge = {
                                            startActivity(RechargeActivity.getActSendMoney(this@PremiumStreamerActivity))
                                        }
                                    )
                                    rechargeDialog.isCancelable = true
                                    if (rechargeDialog.isAdded || rechargeDialog.isVisible) return
                                    rechargeDialog.show(supportFragmentManager, "RechargeDialog")
                                } catch (e: Exception) {
                                    toast(this@PremiumStreamerActivity, getString(R.string.error_unknown))
                                }
                                return
                            }
                            try {
                                val rate = if (viewModel.isVip) {
                                    streamer.audioVipRate
                                } else {
                                    streamer.audioUserRate
                                }

                                if (viewModel.balance != null && viewModel.balance!!.balance < rate) {
                                    try {
                                        // Show recharge dialog
                                        val message =
                                            getString(R.string.recharge_message_with_rate).replace(
                                                "₹",
                                                if (App.useRupeeSign) "₹" else App.talktimeCurrencySign
                                            )
                                        val rechargeDialog = RechargeDialog(
                                            message = String.format(
                                                message,
                                                rate
                                            ),
                                            modal = viewModel.balance!!,
                                            ratePerMinute = rate,
                                            onDismiss = {},
                                            onRecharge = {})
                                        rechargeDialog.isCancelable = true
                                        if (rechargeDialog.isAdded || rechargeDialog.isVisible) return
                                        rechargeDialog.show(
                                            supportFragmentManager, "RechargeDialog"
                                        )
                                        return
                                    } catch (e: Exception) {
                                        toast(
                                            this@PremiumStreamerActivity,
                                            getString(R.string.error_unknown)
                                        )
                                        return
                                    }
                                }


                                if (streamer.busy || !streamer.online) {
                                    toast(
                                        this@PremiumStreamerActivity,
                                        "Streamer is busy or offline right now."
                                    )
                                    return
                                }

                                StreamerListFragment.requestPermissionIfNeeded(
                                    getContext(),
                                    this@PremiumStreamerActivity,
                                    permissions,
                                ) { _, _, deniedList ->
                                    if (android.Manifest.permission.RECORD_AUDIO in deniedList) return@requestPermissionIfNeeded
                                    CallActivity.userCall(
                                        this@PremiumStreamerActivity,
                                        streamer,
                                        callType = "AUDIO"
                                    )
                                }
                            } catch (e: Exception) {
                                Timber.e(e); return
                            }
                        }
                        else{
                            val bottomSheet = CallSheet(streamer, PremiumStreamerCallClick(this@PremiumStreamerActivity, streamer), { isVideoCall ->

                            })


                            if (!bottomSheet.isAdded && !bottomSheet.isVisible) {
                                bottomSheet.show(supportFragmentManager, "bottomSheet")
                            }                        }
                    }

                    override fun onMarkFavouriteClick(streamer: StreamerModel, position: Int) {
                    }

                }, hideStreamerCallRate = hideStreamerCallRate).apply {
                    interestKeyText = customerCareVisibility
                }
                binding.rv.adapter = adapter

                // Paging is driven by the low-rate flags and loader in the view model.
                binding.rv.addOnScrollListener(object : PaginationListener(gridLayoutManager) {
                    override fun getTotalPageCount(): Int {
                        return 0
                    }

                    override fun isLastPage(): Boolean {
                        return viewModel.lastPageLowRateStreamer
                    }

                    override fun isLoading(): Boolean {
                        return viewModel.loadingLowRateStreamer
                    }

                    override fun loadMoreItems() {
                        viewModel.getLowRateStreamerList(true)
                    }
                })
            }
        }
        }

    private fun refreshMeta() {
        viewModel.getUserDetails()
    }

    /**
     * If initViews has not set the lateinit toolbar, the resulting exception is caught and logged,
     * and the screen has no up button.
     */
    private fun setUpToolbar() {
        try {
        setSupportActionBar(toolbar)

        // The up arrow is handled in onOptionsItemSelected as android.R.id.home, which finishes
        // the activity.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        } catch (e: Exception) {
            Timber.e(e, "setUpToolbar: Error ")
        }
    }


    /**
     * The spinner is stopped at once instead of waiting for data; refresh then reloads from the
     * first page.
     */
    private fun swipeRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            binding.swipeRefresh.isRefreshing = false
            refresh()
        }
    }

    /**
     * Clears the adapter first so old rows vanish at once, then resets the chosen list's last-page
     * and loading flags, sets its page to 0 and empties its cached list before asking for the
     * first batch.
     */
    private fun refresh() {
        adapter?.clear()
        when(screenType) {
            "PREMIUM" -> {
                viewModel.lastPagePremiumStreamer = false
                viewModel.loadingPremiumStreamer = false
                // Page 0 is also what the collectors test to decide whether an empty result means
                // show the empty view.
                viewModel.pagePremiumStreamer = 0
                viewModel.premiumStreamerList.clear()
                viewModel.getPremiumStreamerList(true)
            }

            "MY_LANGUAGES" -> {
                viewModel.lastPageMyLanguageStreamer = false
                viewModel.loadingMyLanguageStreamer = false
                viewModel.pageMyLanguageStreamer = 0
                viewModel.myLanguageStreamerList.clear()
                viewModel.getMyLanguageStreamerList(true)
                viewModel.getUserDetails()
            }
            "LOW_RATES" -> {
                viewModel.lastPageLowRateStreamer = false
                viewModel.loadingLowRateStreamer = false
                viewModel.pageLowRateStreamer = 0
                viewModel.lowRateStreamerList.clear()
                viewModel.getLowRateStreamerList(true)
            }
        }
        // Runs for every screen type, including an unmatched one, so user details still refresh.
        viewModel.getUserDetails()
    }


    private fun onClicks() {
        binding.chooseLanguage.setOnClickListener{
            showLanguageAddPopUp()
        }
    }

    /**
     * Opens the language sheet preset with userSelectedLanguageList; on dismissal the list is
     * reloaded here and the shared refresh flags are raised.
     */
    private fun showLanguageAddPopUp() {
        try {
            val bottomSheetFragment: InterestAndLanguage =
                InterestAndLanguage.newInstance(
                    false,
                    ArrayList(),
                    userSelectedLanguageList
                )
            // Not cancelable, so back or an outside tap cannot close it; closing goes through the
            // sheet itself and so reaches onBottomSheetDismissed.
            bottomSheetFragment.isCancelable = false
            bottomSheetFragment.listener =
                object : InterestAndLanguage.BottomSheetDialogListener {
                    // Sets refreshMyLanguageStreamersOnly on both TopRatedFragment and
                    // StreamerListFragment, so those screens can see that the language choice
                    // changed.
                    override fun onBottomSheetDismissed() {
                        refresh()
                        TopRatedFragment.refreshMyLanguageStreamersOnly = true
                        StreamerListFragment.refreshMyLanguageStreamersOnly = true
                    }
                }

            // Shown from a lifecycleScope coroutine, which runs on the main thread and is
            // cancelled if the activity is destroyed first.
            lifecycleScope.launch {
                bottomSheetFragment.show(
                    supportFragmentManager,
                    bottomSheetFragment.tag
                )
            }

        } catch (e: Exception) {
            Timber.e(e)
        }
    }


    private fun initViews() {
        toolbar = binding.toolbar
    }

    /**
     * The returned Job is ignored by onCreate; the collectors live until the lifecycle drops below
     * CREATED, that is until destruction.
     */
    private fun observeEvent(): Job {
        return lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.CREATED) {
                // Each list is collected in its own coroutine so that all of them stay active
                launch {
                    viewModel.premiumStreamerListFlow.collectLatest {
                        // Example: after refresh page is 0, so an empty first batch shows the
                        // empty view; an empty emission on a later page keeps the list visible.
                        if (viewModel.pagePremiumStreamer == 0 && it.isEmpty()) {
                            // Only empty when first page load
                            binding.emptyParent.visibility = View.VISIBLE
                            binding.rv.visibility = View.GONE
                        } else {
                            binding.emptyParent.visibility = View.GONE
                            binding.rv.visibility = View.VISIBLE
                        }
                        adapter?.submitData(it)
                        handleUpdateButtonVisibility()
                    }
                }
                launch {
                    viewModel.myLanguageStreamerListFlow.collectLatest {
                        // Filtered by screenType, so my-language data never reaches the adapter on
                        // other screens; an empty emission after page 0 leaves visibility as it
                        // was.
                        if (viewModel.pageMyLanguageStreamer == 0 && it.isEmpty() && screenType=="MY_LANGUAGES") {
                            // Only empty when first page load
                            binding.emptyParent.visibility = View.VISIBLE
                            binding.rv.visibility = View.GONE
                        } else if(!it.isEmpty() && screenType=="MY_LANGUAGES"){
                            binding.emptyParent.visibility = View.GONE
                            binding.rv.visibility = View.VISIBLE
                        }

                        if(screenType=="MY_LANGUAGES")
                        {
                            adapter?.submitData(it)
                        }
                        handleUpdateButtonVisibility()
                    }
                }
                launch {
                    // A tap on a live streamer joins the stream (joinLiveStream); the answer opens it.
                    viewModel.userEvent.collect { event ->
                        if (event is HomeViewModel.UserEvent.LiveStreamJoinSuccess) with(event.data) {
                            // A null zegoToken is passed as an empty string, and the whole join
                            // result is sent along as JSON in data.
                            LiveStreamingActivity.createOrJoinLiveStream(this@PremiumStreamerActivity, id, roomId,
                                zegoToken = zegoToken ?: "", data = Gson().toJson(this))
                        }
                        // The language sheet ticks the languages user/metadata gives the user.
                        if (event is HomeViewModel.UserEvent.UserMetaData) userSelectedLanguageList = event.data.user.languages.mapTo(ArrayList()) { it.language }
                    }
                }
                launch {
                    // Follows the same page-0 rule as the premium collector for deciding when to
                    // show the empty view.
                    viewModel.lowRateStreamerListFlow.collectLatest {
                        if (viewModel.pageLowRateStreamer == 0 && it.isEmpty()) {
                            // Only empty when first page load
                            binding.emptyParent.visibility = View.VISIBLE
                            binding.rv.visibility = View.GONE
                        } else {
                            binding.emptyParent.visibility = View.GONE
                            binding.rv.visibility = View.VISIBLE
                        }
                        adapter?.submitData(it)
                        handleUpdateButtonVisibility()
                    }
                }
            }
        }
    }

    /**
     * Does nothing for other screen types, so the GONE set in setupRv stays in place there.
     */
    private fun handleUpdateButtonVisibility() {
        if(screenType=="MY_LANGUAGES"){
            binding.chooseLanguage.visibility = View.VISIBLE
        }
    }


    /**
     * Collects only while RESUMED: collection stops when the activity pauses and starts again on
     * resume, so status updates are not applied in the background.
     */
    private fun pollStreamerStatus(){
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.RESUMED) {
                viewModel.onlineStatusUpdates.collectLatest {
                    updateOnlineStatus(it)
                }
            }
        }
    }

    /**
     * The adapter applies the batch of status entries to the rows it is already showing.
     */
    private fun updateOnlineStatus(it: ArrayList<StreamerStatusModel>) {
        adapter?.updateOnlineStatus(it)
    }


    /**
     * Returns the activity itself, for calls that need a Context.
     */
    private fun getContext(): Context {
        return this
    }


    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Reloads user details each time the screen returns, so the language list used by the sheet is
     * brought up to date.
     */
    override fun onResume() {
        super.onResume()
        viewModel.getUserDetails()
    }

    /**
     * Returns true for every item, so no item is passed on to the superclass; only the home arrow
     * has an action.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        return true
    }

}
