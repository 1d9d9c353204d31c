/*
 * Runs a streamer search screen and starts calls from its results. Each edit to the search box is
 * trimmed and passed to HomeViewModel.setSearchQuery. Results and other events come back through
 * UserEventCollector, which refills the adapter through add and writes balance and VIP status into
 * the view model. A call tap checks viewModel.balance against the VIP or user rate and either
 * shows a RechargeDialog or requests permissions and opens CallActivity. getUserDetails runs on
 * create, on resume and from refreshMeta, so those call checks use recent balance data.
 */
package app.taltavan.ui.user

import android.Manifest
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.inputmethod.InputMethodManager
import androidx.activity.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import app.taltavan.App
import app.taltavan.R
import app.taltavan.adapters.StreamerSearchListAdapter
import app.taltavan.common.utils.custom.CustomLinearLayoutManager
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.StreamerModel
import app.taltavan.databinding.ActivityStreamerSearchBinding
import app.taltavan.ui.bottomsheet.CallSheet
import app.taltavan.ui.call.CallActivity
import app.taltavan.ui.dialog.RechargeDialog
import app.taltavan.ui.home.BaseActivity
import app.taltavan.ui.home.HomeViewModel
import app.taltavan.ui.home.StreamerDetailActivity
import app.taltavan.ui.home.fragments.StreamerListFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Activity whose screen is the view binding from inflateLayout; the shared base class uses that
 * binding.
 */
@AndroidEntryPoint(BaseActivity::class)
class StreamerSearchActivity : Hilt_StreamerSearchActivity<ActivityStreamerSearchBinding>() {

    override fun inflateLayout(layoutInflater: LayoutInflater): ActivityStreamerSearchBinding {
        return ActivityStreamerSearchBinding.inflate(layoutInflater)
    }

    /**
     * Internal so UserEventCollector can read streamerList and write balance and isVip, which the
     * call checks below read.
     */
    internal val viewModel: HomeViewModel by viewModels()
    /**
     * Null until setupRv runs; add does nothing while it is null.
     */
    private var adapter: StreamerSearchListAdapter? = null
    /**
     * Every call path requests both permissions together. Audio calls go ahead unless RECORD_AUDIO
     * is denied, but video calls need both to be granted.
     */
    val permissions = listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)


    /**
     * Copied from hideCallRate in initValues and passed to the adapter once at construction. With
     * firstRechargeDone it decides whether payment-mode call taps show the unpaid recharge dialog.
     */
    private var hideStreamerCallRate = false
    private var firstRechargeDone = false
    private var hideCallRate = false


    /**
     * Event collection starts before getUserDetails is requested. initValues must run before
     * setupRv, because the adapter takes hideStreamerCallRate when it is built and would otherwise
     * get false.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        observeEvent()
        observeEditTextChange()
        initValues()
        onClicks()
        openKeyboardAndRequestFocus()
        setupRv()

        viewModel.getUserDetails()
    }

    private fun initValues() {
        // These preferences are read once per onCreate, so later changes to them are not seen
        // until the activity is created again.
        hideCallRate = SharedPref.getBoolean(this, "HIDE_CALL_RATE")
        hideStreamerCallRate = hideCallRate


        firstRechargeDone = SharedPref.getBoolean(this, "FIRST_RECHARGE_DONE")
    }

    /**
     * Any failure to focus the box or show the keyboard is only logged, and the screen keeps
     * working.
     */
    private fun openKeyboardAndRequestFocus() {
        try {
            binding.searchBoxET.requestFocus()
            val imm =
                getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(
                binding.searchBoxET,
                InputMethodManager.SHOW_IMPLICIT
            )
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun onClicks() {
        binding.backBtn.setOnClickListener {
            finish()
        }
    }


    private fun observeEditTextChange() {
        // Starts the view model's query handling before the watcher below can push any text.
        viewModel.observeSearchQuery()

        binding.searchBoxET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // No implementation needed
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // No implementation needed
            }

            override fun afterTextChanged(s: Editable?) {
                // Each edit sends the trimmed text, so "  ab " is sent as "ab" and whitespace-only
                // input is sent as an empty string. Edits that leave the trimmed text unchanged
                // still call setSearchQuery.
                val searchText = s.toString().trim()
                viewModel.setSearchQuery(searchText)
            }
        })
    }

    /**
     * Collects while the activity is at least CREATED and stops when it is destroyed. Each restart
     * of the block builds a new UserEventCollector on the same binding.
     */
    private fun observeEvent() = lifecycleScope.launch {
        repeatOnLifecycle(Lifecycle.State.CREATED) {
            viewModel.userEvent.collect(UserEventCollector(this@StreamerSearchActivity, binding))
        }
    }

    /**
     * Clears before adding, so each search result replaces the shown rows instead of adding to
     * them.
     */
    internal fun add(list: ArrayList<StreamerModel>) {
        if (adapter != null) {
            adapter!!.clear()
            adapter!!.addItems(list)
        }
    }

    /**
     * Sets up the result list. The adapter's isVip comes from preferences when the list is built.
     * The rate checks use viewModel.isVip instead, which UserEventCollector updates from user
     * metadata.
     */
    private fun setupRv() {

        val llm = CustomLinearLayoutManager(this)
        val isVip = SharedPref.getBoolean(this, "IS_VIP")

        binding.searchedItemRv.layoutManager = llm


        adapter = StreamerSearchListAdapter(
            isVip = isVip,
            itemClickListener = object : StreamerSearchListAdapter.ItemClickListener {
                // Branches on the isPaymentAppMode flag reached through BaseActivity. Payment mode
                // goes straight to an audio call; otherwise a CallSheet lets the user pick video
                // or audio.
                override fun onCallClick(streamer: StreamerModel) {
                    if (isPaymentAppMode) {
                        // ---------------- Audio Call Logic for Payment App Mode ----------------
                        if (hideStreamerCallRate && !firstRechargeDone) {
                            // When the rate is hidden and no first recharge is recorded, every
                            // call tap shows the unpaid recharge dialog and no call starts. Its
                            // action refreshes user metadata.
                            try {
                                val bottomSheet = RechargeDialog(
                                    null,
                                    null,
                                    null,
                                    getString(R.string.recharge_message_unpaid),
                                    null,
                                    onDismiss = {},
                                    onAction = { refreshMeta() }
                                )
                                bottomSheet.isCancelable = true
                                if (bottomSheet.isAdded || bottomSheet.isVisible) {
                                    return
                                }
                                bottomSheet.show(supportFragmentManager, "RechargeDialog")
                            } catch (e: Exception) {
                                // A failure to build or show the dialog is shown as a generic
                                // error toast.
                                toast(getString(R.string.error_unknown))
                            }
                            // Stops the call attempt even if the dialog could not be shown.
                            return
                        }

                        try {
                            // Example: a VIP with balance 20 and audioVipRate 30 gets the recharge
                            // dialog, because 20 < 30. A balance of 40 passes and goes on to the
                            // busy/online check.
                            val displayRate =
                                if (viewModel.isVip) streamer.audioVipRate else streamer.audioUserRate
                            // A null balance (metadata not loaded yet) skips the balance check,
                            // and the call attempt continues.
                            val balance = viewModel.balance

                            if (balance != null && balance.balance < displayRate) {
                                try {
                                    // Replaces the rupee sign in the resource with the app's
                                    // currency sign unless useRupeeSign is set, then formats the
                                    // rate into the text.
                                    val message = getString(R.string.recharge_message_with_rate)
                                        .replace("\u20b9", if (App.useRupeeSign) "\u20b9" else App.talktimeCurrencySign)
                                        .format(displayRate)

                                    // This dialog's onAction is empty, so balance data is
                                    // refreshed only by onResume or a later refreshMeta.
                                    val bottomSheet = RechargeDialog(
                                        null,
                                        balance,
                                        null,
                                        message,
                                        displayRate,
                                        onDismiss = {},
                                        onAction = {}
                                    )
                                    bottomSheet.isCancelable = true
                                    if (!bottomSheet.isAdded && !bottomSheet.isVisible) {
                                        bottomSheet.show(supportFragmentManager, "RechargeDialog")
                                    }
                                } catch (e: Exception) {
                                    toast(getString(R.string.error_unknown))
                                }

                                return
                            }

                            // Only payment mode checks busy or offline status before calling; the
                            // sheet paths below go straight to permissions.
                            if (streamer.busy || !streamer.online) {
                                toast("Streamer is busy or offline right now.")
                                return
                            }

                            // Camera is requested too, but a camera denial alone does not stop
                            // this audio call.
                            StreamerListFragment.requestPermissionIfNeeded(
                                this@StreamerSearchActivity,
                                this@StreamerSearchActivity,
                                permissions
                            ) { _, _, deniedList ->
                                if (Manifest.permission.RECORD_AUDIO in deniedList) return@requestPermissionIfNeeded
                                CallActivity.userCall(
                                    activity = this@StreamerSearchActivity,
                                    streamer = streamer,
                                    callType = "AUDIO"
                                )
                            }
                        } catch (e: Exception) {
                            // Any exception in this path is only logged, so the tap may end with
                            // no visible feedback.
                            Timber.e(e)
                        }
                    } else {
                        // ---------------- Default Call Bottom Sheet Logic ----------------
                        val sheet = CallSheet(streamer,
                            onVideoClick = { isVideoClickedFromSheet ->
                                // Streamer Video Call
                                if (isVideoClickedFromSheet) {
                                    // Video uses vipCallRate for VIP users and displayRate for
                                    // others, not the audio rates.
                                    try {
                                        val streamerVideoDisplayRate =
                                            if (viewModel.isVip) streamer.vipCallRate else streamer.displayRate

                                        val balance = viewModel.balance
                                        if (balance != null && balance.balance < streamerVideoDisplayRate) {
                                            // Show recharge dialog if balance is insufficient
                                            try {
                                                // Same currency-sign swap and rate formatting as the
                                                // payment-mode message.
                                                val message =
                                                    getString(R.string.recharge_message_with_rate)
                                                        .replace(
                                                            "\u20b9",
                                                            if (App.useRupeeSign) "\u20b9" else App.talktimeCurrencySign
                                                        )
                                                        .format(streamerVideoDisplayRate)

                                                // Unlike the payment-mode rate dialog, this one
                                                // refreshes user metadata from its action.
                                                val bottomSheet = RechargeDialog(
                                                    null,
                                                    balance,
                                                    null,
                                                    message,
                                                    streamerVideoDisplayRate,
                                                    onDismiss = {},
                                                    onAction = { refreshMeta() }
                                                )
                                                bottomSheet.isCancelable = true
                                                if (!bottomSheet.isAdded && !bottomSheet.isVisible) {
                                                    bottomSheet.show(supportFragmentManager, "RechargeDialog")
                                                }

                                            } catch (e: Exception) {
                                                toast(getString(R.string.error_unknown))
                                            }
                                            // Leaves only the sheet's click lambda; no call is
                                            // started.
                                            return@CallSheet
                                        } else {
                                            // Video goes ahead only when neither camera nor audio
                                            // permission is denied.
                                            StreamerListFragment.requestPermissionIfNeeded(
                                                this@StreamerSearchActivity,
                                                this@StreamerSearchActivity,
                                                permissions
                                            ) { _, _, deniedList ->
                                                if (deniedList.isNotEmpty()) return@requestPermissionIfNeeded
                                                // Balance is sufficient, proceed with the video call
                                                CallActivity.userCall(
                                                    activity = this@StreamerSearchActivity,
                                                    streamer = streamer
                                                )
                                            }
                                        }


                                    } catch (e: Exception) {
                                        Timber.e(e)
                                    }

                                } else {
                                    // Streamer Audio Call
                                    try {
                                        // Same rate choice and balance check as payment mode, but
                                        // with no busy or online check before the call.
                                        val displayRate =
                                            if (viewModel.isVip) streamer.audioVipRate else streamer.audioUserRate

                                        val balance = viewModel.balance
                                        if (balance != null && balance.balance < displayRate) {
                                            // Show recharge dialog if balance is insufficient
                                            try {
                                                val message =
                                                    getString(R.string.recharge_message_with_rate)
                                                        .replace(
                                                            "\u20b9",
                                                            if (App.useRupeeSign) "\u20b9" else App.talktimeCurrencySign
                                                        )
                                                        .format(displayRate)

                                                val bottomSheet = RechargeDialog(
                                                    null,
                                                    balance,
                                                    null,
                                                    message,
                                                    displayRate,
                                                    onDismiss = {},
                                                    onAction = { refreshMeta() }
                                                )
                                                bottomSheet.isCancelable = true
                                                if (!bottomSheet.isAdded && !bottomSheet.isVisible) {
                                                    bottomSheet.show(supportFragmentManager, "RechargeDialog")
                                                }
                                            } catch (e: Exception) {
                                                toast(getString(R.string.error_unknown))
                                            }
                                            // Leaves only the sheet's click lambda after the
                                            // recharge prompt; no call is started.
                                            return@CallSheet
                                        } else {
                                            // Balance is sufficient, proceed with the audio call
                                            StreamerListFragment.requestPermissionIfNeeded(
                                                this@StreamerSearchActivity,
                                                this@StreamerSearchActivity,
                                                permissions
                                            ) { _, _, deniedList ->
                                                if (Manifest.permission.RECORD_AUDIO in deniedList) return@requestPermissionIfNeeded
                                                // Starts an audio call, which needs only
                                                // RECORD_AUDIO even though camera was also
                                                // requested.
                                                CallActivity.userCall(
                                                    activity = this@StreamerSearchActivity,
                                                    streamer = streamer,
                                                    callType = "AUDIO"
                                                )
                                            }

                                        }


                                    } catch (e: Exception) {
                                        // Errors in the audio branch are only logged.
                                        Timber.e(e)
                                    }
                                }
                            },
                            onDismiss = { refreshMeta() }
                        )

                        // A sheet is built on every tap. Its onDismiss refreshes user metadata
                        // whichever option was chosen.
                        if (!sheet.isAdded && !sheet.isVisible) {
                            sheet.show(supportFragmentManager, "bottomSheet")
                        }
                    }
                }

                // A live streamer is joined through the view model, and the LiveStreamJoinSuccess
                // event opens the stream. A null livestreamId does nothing. A streamer who is not
                // live opens the detail screen by id.
                override fun onItemClick(streamer: StreamerModel) {
                    if (streamer.isLive) {
                        val roomId = streamer.livestreamId
                        roomId?.let { viewModel.joinLiveStream(it, streamer) }
                    } else StreamerDetailActivity.openScreen(this@StreamerSearchActivity, streamer.id)
                }


                override fun onMarkFavouriteClick(streamer: StreamerModel, position: Int) {
                }
            },
            hideStreamerCallRate = hideStreamerCallRate

        ).apply {
            // The adapter gets its own copy of the flag when it is built, so a later change to
            // BaseActivity's flag does not reach it.
            isPaymentAppMode = BaseActivity.isPaymentAppMode
        }




        // Set after construction but before the adapter is attached to the RecyclerView.
        adapter!!.interestKeyText = SharedPref.getString(this, "INTEREST_KEY_TEXT")
        binding.searchedItemRv.adapter = adapter
    }


    /**
     * Asks for user details again; the UserMetaData event that follows updates balance and isVip.
     */
    internal fun refreshMeta() {
        viewModel.getUserDetails()
    }

    override fun onResume() {
        super.onResume()
        // Re-fetches each time the screen returns to the foreground. On first start this follows
        // the request already made in onCreate.
        viewModel.getUserDetails()
    }
}
