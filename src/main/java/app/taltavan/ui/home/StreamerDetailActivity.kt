/*
 * Shows one streamer's profile. It reads a streamer id or a Gson-serialised StreamerModel from the
 * launching intent, asks UserViewModel for the details, and renders them when profileDetailState
 * emits Success. Flags read from SharedPref in getStreamer (VIP, payment app mode, hidden
 * pictures, hidden call rate, first recharge) decide which buttons, tabs and dialogs the later
 * steps show, so getStreamer runs before setUpNavigation builds the pager from those flags. The
 * click handlers pass through balance checks to RechargeDialog, call sheets or view-model calls,
 * and the view model's state flows call refresh() to reload. A muted, looping ExoPlayer plays the
 * intro video and is released in onDestroy.
 */
package app.taltavan.ui.home

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.DefaultRenderersFactory
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.mediacodec.MediaCodecSelector
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.taltavan.App
import app.taltavan.R
import app.taltavan.adapters.ProfileViewAdapter
import app.taltavan.common.utils.DateHelper
import app.taltavan.common.utils.DialogManager
import app.taltavan.common.utils.Helper
import app.taltavan.common.utils.ViewState
import app.taltavan.common.utils.custom.mediaslider.MediaSliderActivity
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.common.utils.extensions.gone
import app.taltavan.common.utils.extensions.showOrGone
import app.taltavan.common.utils.extensions.showOrInvisible
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.extensions.visible
import app.taltavan.common.utils.helper_functions.CacheDataSourceFactorySingleton
import app.taltavan.common.utils.helper_functions.DialogHelper
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.Balance
import app.taltavan.data.model.MediaFile
import app.taltavan.data.model.Metadata
import app.taltavan.data.model.Review
import app.taltavan.data.model.ReviewDetails
import app.taltavan.data.model.StreamerModel
import app.taltavan.databinding.ActivityStreamerDetailBinding
import app.taltavan.ui.SplashActivity
import app.taltavan.ui.bottomsheet.CallSheet
import app.taltavan.ui.bottomsheet.StreamerDetailBottomSheet
import app.taltavan.ui.bottomsheet.UnblockRequestBottomSheet
import app.taltavan.ui.call.CallActivity
import app.taltavan.ui.chat.ChatActivity
import app.taltavan.ui.dialog.RechargeDialog
import app.taltavan.ui.home.profileTabFragments.BioFragment
import app.taltavan.ui.home.profileTabFragments.PhotosFragment
import app.taltavan.ui.home.profileTabFragments.VideoFragment
import app.taltavan.ui.login.LoginActivity
import app.taltavan.ui.login.LoginActivity.Companion.isVitok
import app.taltavan.ui.misc.ImageShowActivity
import app.taltavan.ui.user.UserViewModel
import com.bumptech.glide.Glide
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.gson.Gson
import com.permissionx.guolindev.PermissionX
import com.permissionx.guolindev.callback.RequestCallback
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt generates Hilt_StreamerDetailActivity, with BaseActivity as the base named in the
 * annotation. The type argument is the view-binding class that inflateLayout returns, and the rest
 * of the class reaches it through binding.
 */
@AndroidEntryPoint(BaseActivity::class)
class StreamerDetailActivity : Hilt_StreamerDetailActivity<ActivityStreamerDetailBinding>() {
        /**
         * This view model is shared with StreamerDetailEventCollector, RechargeHandler and
         * CallRequestHandler through this activity. It also holds streamerId and streamerModel, so
         * refresh() and the click handlers do not need to read the intent again.
         */
        val viewModel: UserViewModel by viewModels()
        /**
         * setIntent replaces the intent that getIntent returns. Without it, getStreamer would read
         * the extras of the first launch and reload the previous streamer, not the one in the new
         * intent.
         */
        override fun onNewIntent(intent: Intent) {
                super.onNewIntent(intent)
                setIntent(intent)
                this.getStreamer()
        }

        /**
         * The order matters. getStreamer loads the SharedPref flags before setUpNavigation passes
         * isPaymentAppMode and hideStreamerPics into the pager adapter. setTabIcons runs after
         * TabLayoutMediator.attach() has created the tabs. observeEvent starts collecting before
         * any result is shown.
         */
        override fun onCreate(savedInstanceState: Bundle?) {
                super.onCreate(savedInstanceState)
                setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)
                window.statusBarColor = ContextCompat.getColor(this, R.color.home_screen_color)
                swipeRefresh()
                getStreamer()
                observeEvent()
                setUpNavigation()
                setTabIcons()
                onClicks()
        }

        /**
         * Created in setUpNavigation from the flags read by getStreamer. It is never rebuilt, so a
         * later change to those flags does not change the page set.
         */
        private var mPagerAdapter: ViewPager2Adapter? = null

        /**
         * Created only by the first setVideoPath call. Both setVideoPath and onDestroy test
         * ::exoPlayer.isInitialized, because touching the property before that throws
         * UninitializedPropertyAccessException.
         */
        private lateinit var exoPlayer: ExoPlayer

        private var mediaSource: MediaSource? = null

        /**
         * getStreamer reloads these flags from SharedPref on every onCreate and onNewIntent. isVip
         * picks VIP rates in handlePaymentListingMode and enables the last-active line in
         * setUpValues.
         */
        var isVip = false
        private var isPaymentAppMode = false
        private var hideStreamerPics = false
        var hideCallRate: Boolean = false
        var showVipPlan: Boolean = false
        var firstRechargeDone = false
        /**
         * This value only lasts until the first successful load. setUpForbiddenCases then replaces
         * it with the stored UNBLOCK_REQUEST_CHARGE before it is compared with the user's balance.
         */
        var unblockRequestCharge = 10

        /**
         * Refreshes every cached flag, then starts a details request. The id extra wins over the
         * JSON extra. If the intent has neither, no request is sent and streamerId keeps whatever
         * the view model already holds.
         */
        private fun getStreamer() {
                firstRechargeDone = SharedPref.getBoolean(context, "FIRST_RECHARGE_DONE")
                hideCallRate = SharedPref.getBoolean(context, "HIDE_CALL_RATE")
                showVipPlan = SharedPref.getBoolean(context, "VIP_PLAN")
                isVip = SharedPref.getBoolean(context, "IS_VIP")
                premiumUserWalletBalance = SharedPref.getInt(context, "PREMIUM_USER_WALLET_BALANCE")
                isPaymentAppMode = SharedPref.getBoolean(context, "IS_PAYMENT_APP_MODE")
                hideStreamerPics = SharedPref.getBoolean(context, "HIDE_STREAMER_PICS")
                binding.followBtn.visibility = if(isVitok) View.INVISIBLE else View.VISIBLE
                binding.followTxt.visibility = if (isVitok) View.INVISIBLE else View.VISIBLE
                // -1 is the "absent" sentinel that getLongExtra returns when the key is missing.
                // openScreen(activity, id) is the only shown caller that sets it.
                val id: Long = intent.getLongExtra("id", -1)
                if (id != -1L){
                        viewModel.getStreamerDetails(id)
                        viewModel.streamerId = id
                }
                else {
                        // This fallback matches openScreen(activity, streamerModel). The streamer
                        // is parsed from JSON, so streamerModel is available at once, before the
                        // network result arrives.
                        val streamerString = intent.getStringExtra("streamer")
                        if(streamerString != null){
                                // Gson throws a JsonSyntaxException on malformed JSON, so a
                                // corrupted extra crashes here rather than falling through.
                                val streamer = Gson().fromJson(streamerString, StreamerModel::class.java)
                                // In this file, streamerModel is set only on this path. The more
                                // button and the payment-mode audio call both read it.
                                viewModel.streamerModel = streamer
                                viewModel.streamerId = streamer.id
                                viewModel.getStreamerDetails(streamer.id)
                        }
                }
                if(isVitok){
                        binding.relativeLayout.gone
                        binding.more.showOrInvisible(false)
                }
        }

        /**
         * Re-requests details for the current streamer. Collectors, dialogs and onResume call it
         * after anything that may change balance, chat or block state. The -1 check skips the
         * request when no streamer was ever resolved.
         */
        internal fun refresh() {
                if(viewModel.streamerId != -1L) viewModel.getStreamerDetails(viewModel.streamerId)
        }

        private fun onClicks() {
                binding.back.setOnClickListener {
                        onBackPressed()
                }
                // The label flips at once on the client. The request sends the opposite of
                // isSelected, and setUpValues resets isSelected and the label from
                // currentUserFollowingThisUser on the next successful load.
                binding.followBtn.setOnClickListener {
                        if(binding.followBtn.text == "+ Follow"){
                                binding.followBtn.text = getString(R.string.plus_following)
                        } else {
                                binding.followBtn.text = getString(R.string.plus_follow)
                        }
                        viewModel.followStreamer(!binding.followBtn.isSelected, viewModel.streamerId)
                }
                binding.more.setOnClickListener {
                        // A new sheet is built from viewModel.streamerModel on every tap. When the
                        // screen was opened by id alone, that model may be null here.
                        val bottomSheet = StreamerDetailBottomSheet(viewModel.streamerModel)
                        if ( !bottomSheet.isAdded && !bottomSheet.isVisible) {
                                bottomSheet.show(supportFragmentManager, "StreamerDetailBottomSheet")
                        }
                }
        }

        /**
         * repeatOnLifecycle(CREATED) runs the block while the activity is at least CREATED and
         * cancels it on destroy. Each flow gets its own child coroutine because collect suspends
         * forever, and a single coroutine would never reach the second collector.
         */
        private fun observeEvent(): Job = lifecycleScope.launch {
                repeatOnLifecycle(Lifecycle.State.CREATED) {
                        // One-off user events go to StreamerDetailEventCollector, which is given
                        // the activity so it can act on the UI.
                        launch { viewModel.userEvent.collect(StreamerDetailEventCollector(this@StreamerDetailActivity)) }
                        launch {
                                viewModel.profileDetailState.collect {
                                        when (it) {
                                                is ViewState.ResultState.Success -> {
                                                        DialogManager.dismiss()
                                                        // Order matters. setUpValues may show
                                                        // relativeLayout, and setUpForbiddenCases may hide
                                                        // it again for blocked cases.
                                                        // handlePaymentListingMode runs after setUpValues,
                                                        // so its videoCallBtn listener replaces the one set
                                                        // there.
                                                        setUpValues(it.data.streamer, it.data.balanceData)
                                                        setUpForbiddenCases(it.data.streamer, it.data.balanceData)
                                                        handlePaymentListingMode(it.data.streamer, it.data.balanceData)
                                                        updateFirstRecharge(it.data.metadata)
                                                }

                                                is ViewState.ResultState.Loading -> DialogManager.show(context)

                                                is ViewState.ResultState.Error -> {
                                                        // A load error closes the screen, so the user never
                                                        // sees a half-filled profile. Retries happen only by
                                                        // reopening.
                                                        DialogManager.dismiss()
                                                        toast(it.msg)
                                                        finish()
                                                }
                                        }
                                }
                        }
                        launch {
                                viewModel.likeBlockState.collect {
                                        when (it) {
                                                is ViewState.ResultState.Success -> {
                                                        // The server text is always shown. Only the exact
                                                        // unblocked_successfully string triggers a reload,
                                                        // so the screen leaves the blocked layout. Any other
                                                        // like or block message leaves the page as it is.
                                                        toast(it.data)
                                                        if (this@StreamerDetailActivity.getString(R.string.unblocked_successfully) == it.data)
                                                                refresh()
                                                }

                                                is ViewState.ResultState.Error -> {
                                                        toast(it.msg)
                                                }

                                                else -> {}
                                        }
                                }
                        }
                        launch {
                                viewModel.hiChatState.collect {
                                        when (it) {
                                                is ViewState.ResultState.Success -> {
                                                        DialogManager.dismiss()
                                                        // After a hi is sent, a reload brings back the new
                                                        // chatId. setUpValues then labels the button
                                                        // "message", and the next tap opens ChatActivity
                                                        // instead of sending another hi.
                                                        playMessageSentSound()
                                                        refresh()
                                                }

                                                is ViewState.ResultState.Error -> {
                                                        DialogManager.dismiss()
                                                        toast(it.msg)
                                                }

                                                is ViewState.ResultState.Loading -> {
                                                        // Loading only shows the dialog when the state asks
                                                        // for a loader, so background sends can stay silent.
                                                        if (it.showLoader) DialogManager.show(this@StreamerDetailActivity)
                                                }
                                        }
                                }
                        }
                        launch {
                                viewModel.requestUnblockState.collect {
                                        when (it) {
                                                is ViewState.ResultState.Success -> {
                                                        // The outcome of an unblock request only produces a
                                                        // toast. The forbidden-case layout changes at the
                                                        // next reload.
                                                        toast(it.data)
                                                }

                                                is ViewState.ResultState.Error -> {
                                                        toast(it.msg)
                                                }

                                                else -> {}
                                        }
                                }
                        }
                }
        }

        // passes the metadata on to the photos tab to update its first recharge state
        internal fun updateFirstRecharge(data: Metadata?) {
                // FragmentStateAdapter tags its fragments "f" plus the item id, and the default
                // item id is the position. So "f1" is the page at position 1, a PhotosFragment
                // when the pager has more than one page. In single-page modes, no "f1" exists and
                // the call does nothing.
                try {
                        val fragment = supportFragmentManager.findFragmentByTag("f" + 1)
                        if (fragment != null && fragment is PhotosFragment) {
                                val reviewsFragment = fragment
                                reviewsFragment.updateFirstRecharge(data)
                        }
                } catch (e: Exception) {
                        Timber.e(e)
                }
        }

        /**
         * Chooses the block banner from forbiddenCase: 0 none, 1 the viewer blocked the streamer,
         * 2 the streamer blocked the viewer, 3 an unblock request is pending, 4 the request was
         * rejected. Other values change nothing. Listeners are attached on every success, so they
         * always capture the latest streamer and balance.
         */
        internal fun setUpForbiddenCases(data: StreamerModel, userBalance: Balance) {
                // Read again on every successful load, so the charge in the low-balance message
                // matches the stored value.
                unblockRequestCharge = SharedPref.getInt(this, "UNBLOCK_REQUEST_CHARGE")
                when (data.forbiddenCase){
                        0 -> {
                                binding.relativeLayout2.gone
                        }
                        1 -> {
                                binding.relativeLayout.gone
                                binding.relativeLayout2.visible
                                binding.unblockStreamerBtn.visible
                                binding.streamerNameInfo.text = "you have blocked ${data.name ?: ""}"
                                // show relative layout with unblock button
                        }
                        2 -> {
                                binding.relativeLayout.gone
                                binding.relativeLayout2.visible
                                binding.requestUnblockBtn.visible
                                binding.requestBtnTxtInfo.text = "${data.name ?: ""} has blocked you"
                                // show relative layout with request unblock button
                        }
                        3 -> {
                                binding.relativeLayout.gone
                                binding.relativeLayout2.visible
                                binding.pendingUnblockRequest.visible
                        }
                        4 -> {
                                binding.relativeLayout.gone
                                binding.relativeLayout2.visible
                                binding.rejectedByStreamer.visible
                                // show relative layout with unblock request rejected
                        }
                        else -> {

                        }
                }
                // The unblock button only asks for confirmation. The actual unblockStreamer call
                // happens in showDialogue's positive branch.
                binding.unblockStreamerBtn.setOnClickListener {
                        showDialogue(data)
                }
                // unblockRequestCharges
                binding.requestUnblockBtn.setOnClickListener {
                        // The balance is truncated to Int before the compare. A balance of 9.9
                        // becomes 9, which is below a charge of 10, so the user gets the recharge
                        // dialog rather than the request sheet.
                        if (userBalance.balance.toInt() >= unblockRequestCharge) {
                                UnblockRequestBottomSheet(unblockRequestCharge, data).show(supportFragmentManager, "bottom_sheet")
                        } else {
                                try {
                                        // The message uses the same charge value that was just
                                        // compared. The last lambda calls refresh(), so the page
                                        // reloads with the new balance.
                                        val dialog: RechargeDialog = RechargeDialog(null, userBalance, data.getProfile(), "Your balance is low. You need at least ${unblockRequestCharge.formatByNumberRupee()} to request for unblock!",null, fromSplash = false, {
                                        }, {
                                                refresh()
                                        })
                                        dialog.isCancelable = true
                                        if (dialog.isAdded || dialog.isVisible)
                                                return@setOnClickListener
                                        dialog.show(this.supportFragmentManager, "RechargeDialog")
                                } catch (e: Exception) {
                                        toast(getString(R.string.error_unknown))
                                }
                        }
                }
        }

        /**
         * Confirmation only. The positive click calls unblockStreamer, and the likeBlockState
         * collector reloads the page when it receives the unblocked_successfully text. The
         * negative click does nothing.
         */
        private fun showDialogue(data: StreamerModel) {
                DialogHelper.showReasonDialog(this, "", "Are you sure?\n${data.name ?: ""} will be unblocked." , true, object : DialogHelper.Listener {
                        override fun onPositiveClick() {
                                viewModel.unblockStreamer(data.id)
                        }

                        override fun onNegativeClick() {

                        }
                })
        }

        /**
         * Called on every successful details load. It fills the header, status, follow state, age,
         * languages and intro video, and wires the call and message buttons. Listeners set here
         * can be replaced later: by the premium block below, and by handlePaymentListingMode.
         */
        internal fun setUpValues(streamer: StreamerModel, userBalance: Balance) {
                if(!isVitok) binding.relativeLayout.visible
                val name = streamer.name.toString()
                // The city text depends on whether an age will be shown next to it. A city of
                // "Delhi" with age null or 0 gives "City: Delhi". With age 25 it gives ", Delhi".
                // An empty or null city gives "".
                val location = streamer.city?.let {
                        if (it.isEmpty())
                                ""
                        else if (streamer.age == null || streamer.age == 0) "City: $it"
                        else ", $it"
                } ?: ""

                binding.location.text = location
                binding.streamerLiveIcon.gone
                binding.streamerStatusIcon.visible
                // Status precedence is busy, then live, then online, then offline. A streamer
                // flagged both busy and online shows "busy", and only the online branch turns the
                // call button active with the primary tint.
                if (streamer.busy) {
                        binding.onlineStatus.text = getString(R.string.busy)
                        binding.streamerStatusIcon.setColorFilter(ContextCompat.getColor(context, R.color.red_500))
                        binding.onlineStatus.setTextColor(ContextCompat.getColor(context, R.color.red_500))
                } else if (streamer.isLive) {
                        binding.onlineStatus.text = getString(R.string.live)
                        binding.onlineStatus.setTextColor(ContextCompat.getColor(context, R.color.live_color))
                        binding.streamerLiveIcon.visible
                        binding.streamerStatusIcon.gone
                } else if (streamer.online) {
                        binding.callButton.showOrInvisible(true)
                        binding.videoCallBtn.backgroundTintList = ContextCompat.getColorStateList(context, R.color.colorPrimary)
                        binding.tv11.setTextColor(getColor(R.color.white))
                        binding.onlineStatus.text = getString(R.string.online)
                        binding.streamerStatusIcon.setColorFilter(ContextCompat.getColor(context, R.color.green_light))
                        binding.onlineStatus.setTextColor(ContextCompat.getColor(context, R.color.green_light))
                } else {
                        binding.onlineStatus.text = getString(R.string.offline)
                        binding.streamerStatusIcon.setColorFilter(ContextCompat.getColor(context, R.color.white))
                        binding.onlineStatus.setTextColor(ContextCompat.getColor(context, R.color.white))
                }
                // Pushes the streamer into the pager's bio page after a short delay. See
                // setFragmentData.
                setFragmentData(streamer)
                // The verified tag hides only when the model marks the streamer as fake. Every
                // other profile shows it.
                binding.verifiedTag.visibility = if (streamer.fake) View.GONE else View.VISIBLE
                Glide.with(this).load(streamer.facePic).into(binding.profileImage)
                binding.followBtn.isSelected = streamer.currentUserFollowingThisUser
                if (streamer.currentUserFollowingThisUser) binding.followBtn.text = getString(R.string.plus_following)
                else binding.followBtn.text = getString(R.string.plus_follow)
                // Pictures are appended, not replaced, to selectedPictures on every load. The
                // adapter receives them only when one has been assigned.
                if (streamer.getPictures().isNotEmpty()) {
                        selectedPictures.addAll(streamer.getPictures())
                        adapter?.addItems(streamer.getPictures() as ArrayList<String>)
                }
                binding.followCount.text= "${streamer.followerCount} Followers"
                val videoCallCount = streamer.videoCallCount
                // This listener is used unless the premium block below or handlePaymentListingMode
                // replaces it. It opens CallSheet, passing a call lambda, whose argument is
                // forwarded to CallRequestHandler, and a RechargeHandler.
                binding.videoCallBtn.setOnClickListener {
                        try {
                                val bottomSheet = CallSheet(streamer,
                                        {
                                                // A call proceeds when the streamer is not
                                                // premium-only, or when the truncated balance
                                                // reaches premiumUserWalletBalance. With a balance
                                                // of 150, a threshold of 200 and onlyPremiumUsers
                                                // true, the recharge dialog opens with the
                                                // streamer's displayRate instead.
                                                if (userBalance.balance.toInt() >= premiumUserWalletBalance || !streamer.onlyPremiumUsers) {
                                                        requestPermissionIfNeeded(permissions) { s: Boolean, grantedPermissions: List<String>, deniedPermissions: List<String> ->
                                                                if (streamer.busy || !streamer.online) {
                                                                        toast("Streamer is busy or offline right now.")
                                                                        return@requestPermissionIfNeeded
                                                                }
                                                                // CallRequestHandler is invoked as a function with
                                                                // the value CallSheet passed to the lambda.
                                                                CallRequestHandler(this@StreamerDetailActivity, streamer, userBalance)(it)
                                                        }
                                                } else {
                                                        try {
                                                                val dialog: RechargeDialog = RechargeDialog(null, userBalance,
                                                                        streamer.getProfile(), null, streamer.displayRate, fromSplash = false, {
                                                                        },
                                                                        { refresh() })
                                                                dialog.isCancelable = true
                                                                if (dialog.isAdded || dialog.isVisible)
                                                                        return@CallSheet
                                                                dialog.show(this@StreamerDetailActivity.supportFragmentManager, "RechargeDialog")
                                                        } catch (e: Exception) {
                                                                toast(getString(R.string.error_unknown))
                                                        }
                                                }
                                        }, RechargeHandler(this@StreamerDetailActivity, userBalance))
                                if (bottomSheet.isAdded || bottomSheet.isVisible) return@setOnClickListener
                                bottomSheet.show(supportFragmentManager, "bottomSheet")
                        } catch (e: java.lang.Exception) {
                                Timber.e(e)
                        }
                }
                // The id is underlined to show that it can be tapped. The tap copies
                // viewModel.streamerId, which matches streamer.id once a load has succeeded.
                binding.streamerId.text = "ID: ${streamer.id}"
                binding.streamerId.setPaintFlags(binding.streamerId.paintFlags or Paint.UNDERLINE_TEXT_FLAG)
                // A null language list gives null, and an empty list gives "". Both hide the
                // label.
                val language = streamer.languages?.joinToString(", ")
                binding.languageText.text = language
                binding.languageText.visibility = if (language.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Age 0 is treated like a missing age, the same as in the location text above.
                if (streamer.age != null && (streamer.age != 0)) {
                        val age = "Age: ${streamer.age}"
                        binding.age.text = age
                        binding.age.visible
                } else
                        binding.age.gone
                binding.streamerName.text = name
                val rating = streamer.reviewDetails?.rating
                val languagesList = streamer.languages ?: arrayListOf()
                setStreamerLanguage(languagesList)
                val interestedTag = streamer.interests
                if (interestedTag != null)
                        setStreamerInterestTag(interestedTag)
                streamer.introVideo?.let {
                        if (it.isNotEmpty()) {
                                setVideoPath(it)
                        }
                }
                binding.profileImage.setOnClickListener {
                        startActivity(Intent(this@StreamerDetailActivity, ImageShowActivity::class.java).apply {
                                putExtra("pics", streamer.facePic)
                        })
                }
                binding.streamerId.setOnClickListener {
                        Helper.copyToClipboard(context, viewModel.streamerId.toString())
                }
                // With no chatId yet, the button offers to send a greeting. Once a chat exists,
                // the greeting animation is replaced by the plain message label.
                if (streamer.chatId == null)
                        binding.messageBtnTv.text = getString(R.string.say_hi)
                else {
                        binding.messageBtnTv.text = getString(R.string.message)
                        binding.messageTvParent.visibility = View.VISIBLE
                        binding.hiAnimParent.visibility = View.GONE
                }
                // With a chat, the chat id, profile and title go into App's static fields before
                // ChatActivity starts. SINGLE_TOP reuses that activity if it is already on top.
                // Without a chat, the button is disabled and the label changes at once, so one tap
                // sends only one hi. The hiChatState collector then reloads.
                binding.messageBtn.setOnClickListener {
                        streamer.chatId?.let {
                                App.chatId = it
                                App.profile = streamer.getProfile()
                                App.chatTitle = streamer.name ?: ""
                                startActivity(Intent(this@StreamerDetailActivity, ChatActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP))
                        } ?: run {
                                binding.messageBtn.setEnabled(false)
                                binding.hiAnimParent.gone
                                binding.messageBtnTv.text = getString(R.string.message)
                                viewModel.sendHiMessage(streamer.id)
                        }
                }

                // These are reset on every load, so the premium and payment-mode branches below
                // always start from the same visible state.
                binding.videoCallBtn.visibility = View.VISIBLE
                binding.fakeVideoCallBtn.visibility = View.GONE

                // The last-active line shows only to VIP users looking at an offline streamer. A
                // null offlineTime shows the line with whatever text it already had.
                if(isVip){
                        // show last active then close it
                        if(!streamer.online){
                                binding.lastActive.visible
                                streamer.offlineTime?.let {
                                        val lastTime = "Last active: ${DateHelper.convertCustomDateTime(timeString = it, context = this@StreamerDetailActivity, ignoreLocal = true)}"
                                        binding.lastActive.text = lastTime
                                }
                        } else{
                                binding.lastActive.gone
                        }
                } else{
                        binding.lastActive.gone
                }
                // Premium styling is cleared first, so a reload after a recharge removes it when
                // the condition below no longer holds.
                binding.premiumText.visibility = View.GONE
                binding.icVideo.showOrGone(false)
                // This applies only after the user's first recharge. For example, with a threshold
                // of 200 and a balance of 150 on a premium-only streamer, the button turns grey,
                // shows the "Balance ≥ 200" label, and this listener replaces the CallSheet one.
                if (firstRechargeDone && streamer.onlyPremiumUsers && userBalance.balance < premiumUserWalletBalance) {
                        val string = "Balance ≥ $premiumUserWalletBalance"
                        val text = string
                        binding.premiumText.text = text
                        binding.premiumText.visibility = View.VISIBLE
                        binding.videoCallBtn.backgroundTintList = ContextCompat.getColorStateList(this, R.color.darkGrey2)
                        binding.callButton.showOrGone(false)
                        binding.icVideo.showOrGone(true)
                        binding.tv11.setTextColor(getColor(R.color.black_70))
                        binding.videoCallBtn.setOnClickListener {
                                // Both messages give the same threshold and balance. The balance
                                // is truncated with toInt. The new-UI text ends with "!" in place
                                // of the escaped characters in the default text.
                                var dialogText = "You need a minimum balance of ${premiumUserWalletBalance.formatByNumberRupee()} to call ${streamer.name}. Your balance is ${userBalance.balance.toInt().formatByNumberRupee()}. Recharge Now \uD83D\uDE0D\uD83D\uDE18"
                                if(LoginActivity.isNewUIApp) {
                                        dialogText = "You need a minimum balance of ${premiumUserWalletBalance.formatByNumberRupee()} to call ${streamer.name}. Your balance is ${userBalance.balance.toInt().formatByNumberRupee()}. Recharge Now!"
                                }
                                try {
                                        val dialog: RechargeDialog = RechargeDialog(null, userBalance, streamer.getProfile(), dialogText, null, fromSplash = false, {
                                        },
                                                { refresh() })
                                        dialog.isCancelable = true
                                        if (dialog.isAdded || dialog.isVisible)
                                                return@setOnClickListener
                                        dialog.show(this.supportFragmentManager, "RechargeDialog")
                                } catch (e: Exception) {
                                        toast(getString(R.string.error_unknown))
                                }
                        }
                }
        }

        /**
         * Starts MediaSliderActivity at startPosition. The list goes in as a Serializable extra,
         * which is the overload putExtra picks for an ArrayList. The remaining extras fix the
         * slider's title, counter and navigation display. Any exception is only printed.
         */
        private fun openImageVideoSlider(startPosition: Int, mediaList: ArrayList<MediaFile>) {
                try {
                        val intent = Intent(this, MediaSliderActivity::class.java)
                        intent.putExtra("mediaUrlList", mediaList)
                        intent.putExtra("mediaType", "video")
                        intent.putExtra("isTitleVisible", false)
                        intent.putExtra("isMediaCountVisible", true)
                        intent.putExtra("isNavigationVisible", false)
                        intent.putExtra("title", "no title")
                        intent.putExtra("titleBackgroundColor", "#000000")
                        intent.putExtra("titleTextColor", "#000000")
                        intent.putExtra("startPosition", startPosition)
                        startActivity(intent)
                } catch (e: Exception) {
                        e.printStackTrace()
                }
        }

        /**
         * Lets the body use context the way a fragment would. It always returns this activity.
         */
        private val context: Context
                get() = this;

        /**
         * Only the toolbar home item closes the screen. Returning true marks every item as
         * handled, including ones that do nothing here.
         */
        override fun onOptionsItemSelected(item: MenuItem): Boolean {
                if (item.itemId == android.R.id.home) {
                        finish()
                }
                return true
        }

        override fun inflateLayout(layoutInflater: LayoutInflater): ActivityStreamerDetailBinding {
                return ActivityStreamerDetailBinding.inflate(layoutInflater)
        }

        /**
         * The two openScreen overloads write exactly the extras that getStreamer reads: "streamer"
         * as Gson JSON, or "id" as a Long.
         */
        companion object {

                fun openScreen(activity: FragmentActivity, streamerModel: StreamerModel) {
                        val intent = Intent(activity, StreamerDetailActivity::class.java)
                        val json = Gson().toJson(streamerModel)
                        intent.putExtra("streamer", json)
                        activity.startActivity(intent)
                }

                fun openScreen(activity: FragmentActivity, id: Long) {
                        val intent = Intent(activity, StreamerDetailActivity::class.java)
                        intent.putExtra("id", id)
                        activity.startActivity(intent)
                }
                /**
                 * Shared by every instance, since it lives in the companion. When a
                 * StreamerDetailActivity resumes and finds it true, it reloads the user and the
                 * streamer, then clears it. Setting it is done elsewhere.
                 */
                var refresh: Boolean = false
        }

        /**
         * Does nothing until the first recharge is done. After that, it makes the video call
         * button unclickable, greys it and hides the call icon.
         */
        private fun setCallBtnBehaviour(){
                if(!firstRechargeDone) return
                binding.videoCallBtn.isClickable = false
                binding.videoCallBtn.backgroundTintList = ContextCompat.getColorStateList(this, R.color.darkGrey2)
                binding.callButton.showOrInvisible(false)
                binding.tv11.setTextColor(getColor(R.color.black_50))
        }

        /**
         * Only the first URL ever plays. Once the player exists, later calls (for example, from
         * each refresh's setUpValues) return at once, so repeated loads do not build extra
         * players.
         */
        fun setVideoPath(url: String){
                val context = this.binding.root.context
                if (::exoPlayer.isInitialized) return
                // Decoder fallback lets ExoPlayer try another decoder when the preferred one fails
                // to initialise.
                val renderersFactory = DefaultRenderersFactory(context).setEnableDecoderFallback(true).setMediaCodecSelector(
                        MediaCodecSelector.DEFAULT
                )
                exoPlayer = ExoPlayer.Builder(context, renderersFactory).build()
                exoPlayer.addListener(object : Player.Listener {})
                exoPlayer.seekTo(0)
                // The intro clip loops forever with volume 0, so it plays silently as a background
                // preview.
                exoPlayer.repeatMode = Player.REPEAT_MODE_ALL
                exoPlayer.volume = 0f
                // The data source factory comes from a shared singleton. Caching is therefore
                // shared with other players that use it.
                val dataSourceFactory = CacheDataSourceFactorySingleton.get()
                mediaSource = ProgressiveMediaSource.Factory(dataSourceFactory).createMediaSource(
                        MediaItem.fromUri(Uri.parse(url))
                )
                if (mediaSource == null) return
                exoPlayer.setMediaSource(mediaSource!!)
                // prepare() starts loading, and playWhenReady plus play() make playback begin as
                // soon as enough is buffered.
                exoPlayer.prepare()
                exoPlayer.playWhenReady = true
                exoPlayer.play()
        }

        /**
         * MediaPlayer.create returns null when the resource cannot be loaded. The following
         * start() then throws, and the catch only logs the error. The player releases itself on
         * completion, so nothing else holds it.
         */
        fun playMessageSentSound() {
                try {
                        val mp = MediaPlayer.create(this, R.raw.send_message)
                        mp.start()
                        mp.setOnCompletionListener { mp.release() }
                } catch (e: Exception) {
                        Timber.e(e)
                }
        }

        override fun onBackPressed() {
                // When this screen is the task root, there is nothing under it to go back to.
                // isUser chooses between HomeActivity and SplashActivity, and CLEAR_TOP reuses an
                // existing instance in the task.
                if (isTaskRoot) {
                        if (isUser) {
                                val intent = Intent(this, HomeActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                startActivity(intent)
                                finish()
                        } else {
                                val intent = Intent(this, SplashActivity::class.java)
                                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                startActivity(intent)
                                finish()
                        }
                } else {
                        super.onBackPressed()
                }
        }

        /**
         * Runs on every resume, but only does work when some other screen has set the companion
         * refresh flag. It reloads both the user details and this streamer, then clears the flag
         * so the next resume does not reload again.
         */
        override fun onResume() {
                super.onResume()
                if (refresh) {
                        viewModel.getUserDetails()
                        refresh()
                        refresh = false
                }
        }

        /**
         * The player exists only if an intro video was set. Stopping and releasing it frees the
         * codec and network resources. mediaSource is cleared as well.
         */
        override fun onDestroy() {
                super.onDestroy()
                if (::exoPlayer.isInitialized) {
                        exoPlayer.stop()
                        exoPlayer.release()
                }
                mediaSource = null
        }

        /**
         * Both call paths use these permissions. The video call lambda proceeds whatever the
         * result. The audio path stops only when RECORD_AUDIO is denied.
         */
        val permissions = listOf(
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
        )

        /**
         * If every permission is already granted, the callback runs at once with an empty denied
         * list and no dialog. Otherwise PermissionX runs the request and passes its results to the
         * same callback. A null callback makes the request without reporting a result.
         */
        fun requestPermissionIfNeeded(permissions: List<String>, requestCallback: RequestCallback?) {
                val allPermissionsGranted = permissions.all {
                        ContextCompat.checkSelfPermission(this, it) == PackageManager.PERMISSION_GRANTED
                }

                if (allPermissionsGranted) {
                        requestCallback?.onResult(true, permissions, arrayListOf())
                        return
                }

                PermissionX.init(this)
                        .permissions(permissions)
                        .onExplainRequestReason { scope, deniedList ->
                                val rtn = if (permissions.size == 1) {
                                        when {
                                                deniedList.contains(Manifest.permission.CAMERA) -> getString(R.string.permission_explain_camera)
                                                deniedList.contains(Manifest.permission.RECORD_AUDIO) -> getString(R.string.permission_explain_mic)
                                                else -> ""
                                        }
                                } else {
                                        if (deniedList.size == 1) {
                                                when {
                                                        deniedList.contains(Manifest.permission.CAMERA) -> getString(R.string.permission_explain_camera)
                                                        deniedList.contains(Manifest.permission.RECORD_AUDIO) -> getString(R.string.permission_explain_mic)
                                                        else -> ""
                                                }
                                        } else {
                                                getString(R.string.permission_explain_camera_mic)
                                        }
                                }
                                scope.showRequestReasonDialog(deniedList, rtn, getString(R.string.ok))
                        }
                        .onForwardToSettings { scope, deniedList ->
                                val rtn = if (permissions.size == 1) {
                                        when {
                                                deniedList.contains(Manifest.permission.CAMERA) -> getString(R.string.settings_camera)
                                                deniedList.contains(Manifest.permission.RECORD_AUDIO) -> getString(R.string.settings_mic)
                                                else -> ""
                                        }
                                } else {
                                        if (deniedList.size == 1) {
                                                when {
                                                        deniedList.contains(Manifest.permission.CAMERA) -> getString(R.string.settings_camera)
                                                        deniedList.contains(Manifest.permission.RECORD_AUDIO) -> getString(R.string.settings_mic)
                                                        else -> ""
                                                }
                                        } else {
                                                getString(R.string.settings_camera_mic)
                                        }
                                }
                                scope.showForwardToSettingsDialog(deniedList, rtn, getString(R.string.settings))
                        }
                        .request { allGranted, grantedList, deniedList ->
                                requestCallback?.onResult(allGranted, grantedList, deniedList)
                        }
        }

        /**
         * The pager starts invisible, and setFragmentData reveals it after its delay. Payment mode
         * or hidden pictures give a single page with the tabs hidden and swiping off. Otherwise
         * tabs show and swiping is on.
         */
        private fun setUpNavigation() {
                binding.viewpager.showOrInvisible(false)
                mTabLayout = binding.tabLayout
                Viewpager = binding.viewpager
                mPagerAdapter = ViewPager2Adapter(supportFragmentManager, this.lifecycle, isPaymentAppMode, hideStreamerPics)
                Viewpager?.adapter = mPagerAdapter
                Viewpager?.offscreenPageLimit = 2
                Viewpager?.isUserInputEnabled = true
                Viewpager?.isFocused

                if (isPaymentAppMode || hideStreamerPics) {
                        mTabLayout?.visibility = View.GONE
                        Viewpager?.offscreenPageLimit = 1
                        Viewpager?.isUserInputEnabled = false
                        Viewpager?.isFocused

                } else {
                        mTabLayout?.visibility = View.VISIBLE
                        Viewpager?.offscreenPageLimit = 2
                        Viewpager?.isUserInputEnabled = true
                        Viewpager?.isFocused

                }

                Viewpager?.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {})
                // The configuration strategy leaves tabs unlabelled. attach() creates one tab per
                // adapter item, which is why setTabIcons must run after this call.
                TabLayoutMediator(mTabLayout!!, Viewpager!!, TabLayoutMediator.TabConfigurationStrategy { tab:TabLayout.Tab, position:Int ->
                        })
                        .attach()
        }

        /**
         * premiumUserWalletBalance keeps 200 only until getStreamer overwrites it from SharedPref.
         * It is the minimum balance for premium-only streamers in setUpValues.
         */
        val selectedPictures = mutableListOf<String>()
        var premiumUserWalletBalance = 200
        private var adapter: ProfileViewAdapter? = null

        /**
         * Only in payment app mode. It hides the message and call icons, turns the main button
         * into a voice-call button, and replaces its listener. It runs after setUpValues, so this
         * listener is the one that stays.
         */
        fun handlePaymentListingMode(streamer: StreamerModel, userBalance: Balance) {
                if(isPaymentAppMode) {
                        binding.messageBtn.gone
                        binding.callButton.gone

                        // The label shows the rate that applies to this user: the VIP audio rate
                        // for VIP users, the regular user rate otherwise. When the call rate is
                        // hidden, the label is just "Voice Call".
                        var text = if(isVip) "Voice Call ${streamer.audioVipRate.formatByNumberRupee()}/min" else "Voice Call ${streamer.audioUserRate.formatByNumberRupee()}/min"
                        if(hideCallRate) text = "Voice Call"
                        binding.tv11.text = text

                        binding.videoCallBtn.setOnClickListener {
                                // While call rates are hidden and no recharge has been done yet,
                                // every tap opens a recharge prompt with no profile attached.
                                if(hideCallRate && !firstRechargeDone) {
                                        try {
                                                val dialogText = getString(R.string.recharge_message_unpaid)
                                                val dialog: RechargeDialog = RechargeDialog(null, userBalance, null, dialogText, null, false, {
                                                },
                                                        { refresh() })
                                                dialog.isCancelable = true
                                                if (dialog.isAdded || dialog.isVisible)
                                                        return@setOnClickListener
                                                dialog.show(this.supportFragmentManager, "RechargeDialog")
                                        } catch (e: Exception) {
                                                toast(getString(R.string.error_unknown))
                                        }
                                } else {
                                        try {
                                                // Here the balance is compared without truncation. A
                                                // balance of 4.5 against a rate of 5 opens the
                                                // recharge dialog, with the rate passed as the
                                                // required amount.
                                                val price = if(isVip) streamer.audioVipRate else streamer.audioUserRate
                                                if (userBalance.balance >= price) {
                                                        requestPermissionIfNeeded(permissions) { _: Boolean, grantedPermissions: List<String>, deniedPermissions: List<String> ->
                                                                if (Manifest.permission.RECORD_AUDIO in deniedPermissions) return@requestPermissionIfNeeded
                                                                if (streamer.busy || !streamer.online) {
                                                                        toast("Streamer is busy or offline right now.")
                                                                        return@requestPermissionIfNeeded
                                                                }
                                                                // The call uses viewModel.streamerModel rather than
                                                                // the freshly loaded streamer. When that model is
                                                                // null, nothing launches. The launcher's result can
                                                                // trigger a reload.
                                                                viewModel.streamerModel?.let { streamerDetails ->
                                                                        CallActivity.userCall(context = this@StreamerDetailActivity,
                                                                                streamerModel = streamerDetails,
                                                                                levelDetails = null,
                                                                                isVIP = isVip,
                                                                                launcher = launcher,
                                                                                "AUDIO")
                                                                }
                                                        }
                                                } else {
                                                        try {
                                                                val dialog: RechargeDialog = RechargeDialog(null, userBalance, streamer.getProfile(), null, price, false, {
                                                                },
                                                                        { refresh() })
                                                                dialog.isCancelable = true
                                                                dialog.show(this.supportFragmentManager, "RechargeDialog")
                                                        } catch (e: Exception) {
                                                                toast(getString(R.string.error_unknown))
                                                        }
                                                }
                                        }
                                        catch (e: Exception){
                                                Timber.e(e)
                                        }
                                }
                        }
                }
        }

        /**
         * Registered as a property initialiser, because activity result launchers must be
         * registered before the activity is started. CallActivity.BALANCE_CHANGED triggers a reload.
         */
        val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                if (it.resultCode == CallActivity.BALANCE_CHANGED) {
                        refresh()
                }
        }

        /**
         * Runs after TabLayoutMediator.attach() has created the tabs. getTabAt returns null for
         * positions beyond the tab count, and the safe calls skip them. For example, a two-page
         * pager gets icons on its first two tabs only.
         */
        private fun setTabIcons(){
                // setting icons for tabs
                if(isVitok) {
                        binding.tabLayout.getTabAt(0)?.setIcon(R.drawable.bio)
                        binding.tabLayout.getTabAt(1)?.setIcon(R.drawable.gallery)
                        binding.tabLayout.getTabAt(2)?.setIcon(R.drawable.reels)
                }else {
                        binding.tabLayout.getTabAt(0)?.setIcon(R.drawable.bio)
                        binding.tabLayout.getTabAt(1)?.setIcon(R.drawable.gallery)
                        binding.tabLayout.getTabAt(2)?.setIcon(R.drawable.reels)
                }
        }

        private fun swipeRefresh() {
        }

        private fun setStreamerTags(reviewTags: List<Review>) {
        }

        /**
         * The coroutine waits 200 ms, then shows the pager and gives the streamer to the page
         * tagged "f0", the BioFragment at position 0 in every mode. If that fragment has not been
         * added yet, the lookup finds nothing and the data is skipped until the next load.
         */
        private fun setFragmentData (streamer: StreamerModel) {
                lifecycleScope.launch {
                        delay(200)
                        binding.viewpager.showOrInvisible(true)
                        if (Viewpager != null) {
                                if (!isVitok  && !isPaymentAppMode) {
                                        if(hideStreamerPics) {
                                                try {
                                                        val fragment: Fragment? = supportFragmentManager.findFragmentByTag("f" + 0)
                                                        if (fragment != null && fragment is BioFragment) {
                                                                val bioFragment: BioFragment = fragment
                                                                bioFragment.setData(streamer)
                                                        }
                                                } catch (e: Exception) {
                                                        Timber.e(e)
                                                }
                                        }
                                        else {
                                                try {
                                                        val fragment: Fragment? = supportFragmentManager.findFragmentByTag("f" + 0)
                                                        if (fragment != null && fragment is BioFragment) {
                                                                val bioFragment: BioFragment = fragment
                                                                bioFragment.setData(streamer)
                                                        }
                                                } catch (e: Exception) {
                                                        Timber.e(e)
                                                }
                                        }
                                }
                                else {
                                        try {
                                                val fragment: Fragment? = supportFragmentManager.findFragmentByTag("f" + 0)
                                                if (fragment != null && fragment is BioFragment) {
                                                        val bioFragment: BioFragment = fragment
                                                        bioFragment.setData(streamer)
                                                }
                                                if(isPaymentAppMode) {
                                                }
                                        } catch (e: Exception) {
                                                Timber.e(e)
                                        }

                                }
                        }
                }
        }

        /**
         * Builds pages from the two flags it is given. Payment mode or hidden pictures give one
         * BioFragment page. Otherwise getItemCount reports two pages, and createFragment maps
         * position 0 to BioFragment and 1 to PhotosFragment, which is what the "f0" and "f1"
         * lookups rely on.
         */
        class ViewPager2Adapter(private val fm: FragmentManager, lifecycle: Lifecycle, private val isPaymentAppMode: Boolean, private val hideStreamerPics: Boolean) : FragmentStateAdapter(fm, lifecycle) {
                override fun createFragment(position: Int): Fragment {
                        val currentPosition: Int = position
                        if (!isPaymentAppMode  && !hideStreamerPics) {
                                if (isVitok) {
                                        return when (currentPosition) {
                                                0 -> BioFragment()
                                                1 -> PhotosFragment()
                                                2 -> VideoFragment()
                                                else -> return BioFragment()
                                        }
                                } else {
                                        return when (currentPosition) {
                                                0 -> BioFragment()
                                                1 -> PhotosFragment()
                                                2 -> VideoFragment()
                                                else -> return PhotosFragment()
                                        }
                                }
                        } else {
                                return BioFragment()
                        }
                }

                override fun getItemCount(): Int {
                        if (!isPaymentAppMode  && !hideStreamerPics) {
                                return 2
                        }
                        return 1
                }

                /**
                 * Indexes the FragmentManager's current fragment list directly. An index beyond
                 * that list throws IndexOutOfBoundsException.
                 */
                fun getItem(currentItem: Int): Fragment {
                        return fm.fragments.get(currentItem)
                }
        }


        /**
         * Both are assigned once in setUpNavigation. setFragmentData checks Viewpager for null
         * before touching the pages.
         */
        private var mTabLayout: TabLayout? = null
        private var Viewpager: ViewPager2? = null

        private fun setStreamerInterestTag(interests: ArrayList<String>) {
        }

        private fun setStreamerLanguage(languages: ArrayList<String>) {
        }

        private fun setRatings(review: ReviewDetails) {
        }
}
