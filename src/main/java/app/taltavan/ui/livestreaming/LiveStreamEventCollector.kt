/*
 * Turns each event from the live-stream view model's flow into changes on the owning
 * LiveStreamingActivity: view visibility, activity and view-model fields, SDK camera and
 * microphone state, toasts and further view-model requests. The collector holds no state of its
 * own, and everything it reads or writes lives on the activity, reached through the with(activity)
 * block. A join success copies the stream's id, token and room into the activity and the view
 * model before it starts video and the background loops. Several handlers request more data, and
 * those results come back as later events through this same emit.
 */
package app.taltavan.ui.livestreaming

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.taltavan.App
import app.taltavan.R
import app.taltavan.common.agora.CohostEvent
import app.taltavan.common.agora.CohostEventType
import app.taltavan.common.agora.LiveStreamEvent
import app.taltavan.common.agora.LiveStreamEventTypes
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.ui.home.fragments.LiveStreamersFragment
import com.cyvalin.zegosdk.ZEGOSDKManager
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import timber.log.Timber

internal class LiveStreamEventCollector(
    private val activity: LiveStreamingActivity
) : FlowCollector<LiveStreamViewModel.LiveStreamEvent> {

    /**
     * Handles one event per call. Loading, LiveStreamMessageSendSuccess and any unmatched type are
     * ignored.
     */
    override suspend fun emit(event: LiveStreamViewModel.LiveStreamEvent) {
        with(activity) {
            when (event) {
                is LiveStreamViewModel.LiveStreamEvent.Loading -> {
                }
                is LiveStreamViewModel.LiveStreamEvent.GiftSent -> {
                    toast(getString(R.string.gift_sent))
                    // Refreshes user details after a gift. The resulting UserMetaData event then
                    // updates the balance and the gift button.
                    viewModel.getUserDetails()
                }
                is LiveStreamViewModel.LiveStreamEvent.LiveStreamersListSuccess -> {
                    liveCoverAdapter?.addItems(event.list)
                }
                is LiveStreamViewModel.LiveStreamEvent.LiveStreamJoinSuccess -> {
                    Timber.d("Live JOIN Success")
                    binding.let {
                        it.swipeContentLayout.visibility = View.VISIBLE
                        it.pauseParent.visibility = View.GONE
                        // The co-host application button appears only when the activity has
                        // co-hosting enabled, and any earlier end-co-host control is hidden.
                        it.applyToCohost.visibility = if (isCohostEnabled) View.VISIBLE else View.GONE
                        it.endCohostUser.visibility = View.GONE
                    }
                    liveCoverAdapter?.updateCurrentPosition(event.position)

                    Timber.e("live ended ${event.liveEnd}")
                    // When the event marks the stream as ended, the adapter also receives the
                    // returned stream data for that position.
                    if (event.liveEnd)
                        liveCoverAdapter?.updateCurrentPositionStreamer(event.position, event.data)

                    event.data.also { data ->
                        liveStreamId = data.id
                        // Also kept in the view model, so later requests use the joined stream's
                        // id.
                        viewModel.liveStreamId = liveStreamId
                        // A missing token becomes an empty string, so the non-null field always
                        // has a value.
                        zegoToken = data.zegoToken.orEmpty()
                        roomId = data.roomId
                        viewModel.liveStreamDetails = data

                        // Details are set just above, so setProfileValues sees this stream's data
                        // before initVideo runs.
                        setProfileValues(viewModel.liveStreamDetails)
                        viewModel.isPaused = false
                        viewModel.isPlaying = true
                        initVideo()

                        // Launched on the activity's own scope, and no job handle is stored for
                        // it.
                        scope.launch { streamJoinLoop() }

                        // The 60-second flag is reset and any earlier follow-dialog job is
                        // cancelled before a new one starts, so one follow-dialog loop runs per
                        // joined stream.
                        liveWatchedFor60Seconds = false
                        followDialogJob?.cancel()
                        followDialogJob = lifecycleScope.launch { followDialogLoop() }
                        serverIsWorking()
                    }
                }
                is LiveStreamViewModel.LiveStreamEvent.StreamJoinFailure -> {
                    Timber.e("StreamJoinFailure ${event.error} ${"$" + event.position}")
                    // Failures are told apart by substrings of the error text. For an ended
                    // stream, the activity switches away using the last known details with the
                    // flag set to true. With no details yet, nothing switches.
                    if (event.error.contains("Livestream has ended")) {
                        binding.pauseParent.visibility = View.GONE
                        binding.swipeContentLayout.visibility = View.GONE
                        viewModel.liveStreamDetails?.let { switchStreamer(it, event.position, true) }
                    } else if (event.error.contains("No livestream available")) {
                        liveCoverAdapter?.streamEnded(event.position)
                        binding.pauseParent.visibility = View.GONE
                        binding.swipeContentLayout.visibility = View.GONE
                    } else {
                        // Any other error only shows the swipe content again.
                        binding.swipeContentLayout.visibility = View.VISIBLE
                    }
                }
                is LiveStreamViewModel.LiveStreamEvent.UserMetaData -> {
                    viewModel.balance = event.data.balance
                    viewModel.isVip = event.data.user.vip
                    // A user counts as verified when their mobile number is non-empty, and this
                    // value is also saved to shared preferences.
                    mobileNumberVerified = !event.data.user.mobile.isNullOrEmpty()
                    SharedPref.setBoolean(
                        this,
                        "MOBILE_NUMBER_VERIFIED",
                        mobileNumberVerified
                    )
                    setGameList(event.data.activeGames)

                    // The gift button needs a completed first recharge and is hidden for the
                    // streamer.
                    binding.giftBtn.visibility =
                        if (event.data.user.firstRechargeDone && !isStreamer()) View.VISIBLE else View.GONE

                    // Gift brackets and gifts are stored on App only while empty, so later
                    // metadata never replaces a non-empty list.
                    if (App.giftBrackets.isNullOrEmpty())
                        App.giftBrackets = event.data.giftBrackets
                    if (App.gifts.isNullOrEmpty())
                        App.gifts = event.data.gifts

                    // The balance is fetched separately, and its UserBalanceSuccess event
                    // overwrites the value set above.
                    viewModel.getUserBalance()
                }
                is LiveStreamViewModel.LiveStreamEvent.LiveStreamDetailSuccess -> {
                    viewModel.liveStreamDetails = event.data
                    updateValues(event.data)
                    serverIsWorking()
                }
                is LiveStreamViewModel.LiveStreamEvent.LiveStreamEnd -> {
                    // Marks the streamers list for resuming and sends both stream-ended and
                    // co-host-ended events on the bus before the activity closes.
                    LiveStreamersFragment.resume = true
                    rxBus.send(LiveStreamEvent(LiveStreamEventTypes.ENDED, null))
                    rxBus.send(CohostEvent(CohostEventType.ENDED))
                    finish()
                }
                is LiveStreamViewModel.LiveStreamEvent.PauseAndUnPauseFailure -> {
                    // A failed pause or unpause restores the pause button and hides the progress
                    // indicator, whichever action was tried.
                    binding.pauseLivestream.visibility = View.VISIBLE
                    binding.unPauseLivestream.visibility = View.GONE
                    binding.playPauseDelayProgress.visibility = View.GONE
                }
                is LiveStreamViewModel.LiveStreamEvent.LiveStreamPausedSuccess -> {
                    binding.unPauseLivestream.visibility = View.VISIBLE
                    binding.playPauseDelayProgress.visibility = View.GONE
                    binding.pauseLivestream.visibility = View.GONE
                    binding.streamerMoreOptions.visibility = View.GONE
                    // Pausing turns off the camera and microphone, marks mute active, sends a
                    // PAUSE broadcast and hides the local preview. Unpausing reverses each of
                    // these steps.
                    ZEGOSDKManager.getInstance().enableCamera(false)
                    ZEGOSDKManager.getInstance().openMicrophone(false)
                    _binding?.btnMute?.isActivated = true
                    sendBroadcastInfo("PAUSE")
                    mPreviewLayout?.visibility = View.GONE
                }
                is LiveStreamViewModel.LiveStreamEvent.LiveStreamUnPausedSuccess -> {
                    // The UNPAUSE broadcast goes out before the camera and microphone are turned
                    // back on.
                    sendBroadcastInfo("UNPAUSE")
                    binding.pauseLivestream.visibility = View.VISIBLE
                    binding.unPauseLivestream.visibility = View.GONE
                    binding.playPauseDelayProgress.visibility = View.GONE
                    _binding?.btnMute?.isActivated = false
                    ZEGOSDKManager.getInstance().enableCamera(true)
                    ZEGOSDKManager.getInstance().openMicrophone(true)
                    mPreviewLayout?.visibility = View.VISIBLE
                }
                is LiveStreamViewModel.LiveStreamEvent.LiveStreamMessageSendSuccess -> {
                }
                is LiveStreamViewModel.LiveStreamEvent.CohostInitiateSuccess -> {
                    // The connecting animation replaces the co-host icon until a co-host end or
                    // failure event restores it.
                    binding.cohostConnectAnimView.visibility = View.VISIBLE
                    binding.cohostIc.visibility = View.GONE
                }
                is LiveStreamViewModel.LiveStreamEvent.CohostRequestAcceptedSuccess -> {
                    // The toast names the accepted user only when a request model is held.
                    // Otherwise nothing is shown.
                    viewModel.cohostRequestModel?.let { toast("${it.userName} has joined as Co-host") }
                }
                is LiveStreamViewModel.LiveStreamEvent.CohostRequestRejectedSuccess -> {
                    toast("Co-host request rejected")
                }
                is LiveStreamViewModel.LiveStreamEvent.CohostJoinedSuccess -> {
                    toast("You are now Co-host")
                    // Scrolling to another stream is blocked while co-hosting and is turned back
                    // on by a co-host end or failure.
                    liveCoverRecyclerView?.isScrollEnabled = false
                    // Joins with audio only: the camera is off, the microphone is on and routed to
                    // the speaker, and the publishing flag is set, which co-host end clears.
                    ZEGOSDKManager.getInstance().enableCamera(false)
                    binding.coHostView.setCoHostUserID(viewModel.accountId)
                    ZEGOSDKManager.getInstance().openMicrophone(true)
                    ZEGOSDKManager.getInstance().audioRouteToSpeaker(true)
                    soundAlreadyPublishing = true

                    lifecycleScope.launch { cohostJoinedLoop() }
                }
                is LiveStreamViewModel.LiveStreamEvent.CohostEndSuccess -> {
                    with(binding) {
                        cohostConnectAnimView.visibility = View.GONE
                        cohostIc.visibility = View.VISIBLE
                        cohostProfileParent.visibility = View.GONE

                        // Only a non-streamer stops the co-host preview, closes the microphone and
                        // regains scrolling. The streamer's own audio stays as it is.
                        if (!isStreamer()) {
                            mCoHostPreviewLayout?.stopAudioVideo()
                            ZEGOSDKManager.getInstance().openMicrophone(false)
                            liveCoverRecyclerView?.isScrollEnabled = true

                            applyToCohost.visibility = if (isCohostEnabled) View.VISIBLE else View.GONE
                            endCohostUser.visibility = View.GONE
                        }

                        soundAlreadyPublishing = false
                        streamerMoreOptions.visibility = View.GONE
                        toast("Co-host ended!")
                        if (!isStreamer())
                            // Non-streamers refetch their balance once co-hosting ends.
                            viewModel.getUserBalance()

                        // Both co-host end and co-host failure finish by stopping the co-host
                        // service.
                        stopCohostServiceFunc()
                    }
                }
                is LiveStreamViewModel.LiveStreamEvent.UserBalanceSuccess -> {
                    viewModel.balance = event.data
                }
                is LiveStreamViewModel.LiveStreamEvent.CohostFailure -> {
                    toast(event.error)
                    liveCoverRecyclerView?.isScrollEnabled = true
                    binding.cohostConnectAnimView.visibility = View.GONE
                    binding.cohostIc.visibility = View.VISIBLE

                    stopCohostServiceFunc()
                }
                is LiveStreamViewModel.LiveStreamEvent.Failure -> {
                    Timber.d("Error code = ${event.errorCode}, Error = ${event.error}")
                    // Only codes of 500 and above, or exactly 102, mark the server as down. Other
                    // failures are only logged. Join and detail successes mark the server as
                    // working again.
                    if (event.errorCode >= 500 || event.errorCode == 102)
                        serverIsNotWorking()
                }
                else -> {
                }
            }
        }
    }
}
