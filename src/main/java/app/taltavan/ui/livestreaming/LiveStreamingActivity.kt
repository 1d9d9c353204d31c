/*
 * Runs one live stream screen, both for a streamer who broadcasts and for a viewer who watches and
 * can swipe between streams. onCreate reads the launch extras, wires the views and starts a single
 * collector that feeds each view model event to LiveStreamEventCollector and then to onEvent.
 * After permissions, connect signs in to ZEGO: a streamer joins the room and starts polling, while
 * a viewer asks the view model to join. Room traffic comes back through roomEvents: broadcasts go
 * to onRoomMessage, and one-to-one commands go to onCommand, which runs the co-host handshake
 * together with the server calls. liveStreamId, roomId, joinedRoom, cohostUserId and the view
 * model's currentCohostId are the shared state that these paths read and change.
 */
package app.taltavan.ui.livestreaming

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.GestureDetector
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.App
import app.taltavan.R
import app.taltavan.adapters.LiveStreamGiftAnimationAdapter
import app.taltavan.common.agora.CohostEvent
import app.taltavan.common.agora.CohostEventType
import app.taltavan.common.utils.Constants
import app.taltavan.common.utils.RxBus
import app.taltavan.common.utils.custom.NoScrollRecyclerView
import app.taltavan.common.utils.extensions.formatByNumberDecimalRupee
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.common.utils.extensions.showOrGone
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.CohostRequestModel
import app.taltavan.data.model.GiftModel
import app.taltavan.data.model.GiftRequestModel
import app.taltavan.data.model.LiveStreamModel
import app.taltavan.databinding.ActivityLiveStreamingBinding
import app.taltavan.databinding.CohostCallSheetBinding
import app.taltavan.service.LiveStreamingService
import app.taltavan.service.UserCohostService
import app.taltavan.ui.call.CallActivity
import app.taltavan.ui.bottomsheet.GiftBottomSheet
import app.taltavan.ui.dialog.RechargeDialog
import app.taltavan.ui.home.BaseActivity
import app.taltavan.ui.livestreaming.LiveStreamViewModel.LiveStreamEvent
import app.taltavan.ui.user.games.bottomsheet.GamesBottomSheet
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.cyvalin.zegosdk.ZEGOSDKManager
import com.cyvalin.zegosdk.rtc.components.RemoteZEGOVideoView
import com.cyvalin.zegosdk.rtc.components.ZEGOVideoView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoRoomStateChangedReason
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoBroadcastMessageInfo
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import im.zego.zim.entity.ZIMError
import im.zego.zim.enums.ZIMErrorCode
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import javax.inject.Inject
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject

/** While co-hosting the list of streams is locked, so a swipe does not leave the room. */
internal var NoScrollRecyclerView.isScrollEnabled: Boolean
    get() = getTag(R.id.live_cover_rv) != false
    set(value) = setTag(R.id.live_cover_rv, value)

/**
 * A live stream, watched or (for the streamer) broadcast. The room's video is in the centre panel
 * with its chat, gifts, games and co-host controls; the other live streams are listed in the start
 * panel, and a vertical swipe moves to the next or previous one. Room news (chat lines, gifts,
 * pause) travels as ZEGO broadcast messages; the co-host handshake as custom commands between the
 * viewer and the streamer, while the server keeps the co-host session itself.
 */
@AndroidEntryPoint(BaseActivity::class)
class LiveStreamingActivity : Hilt_LiveStreamingActivity<ActivityLiveStreamingBinding>() {

    // Delivers app-wide events; onCreate listens here for a co-host ENDED event that arrives from
    // outside this screen.
    @Inject
    lateinit var rxBus: RxBus

    // Holds the stream state that outlives a switch, such as liveStreamDetails, currentPosition,
    // currentCohostId and balance, and emits each server result as a LiveStreamEvent.
    val viewModel: LiveStreamViewModel by viewModels()

    // Set to binding in onCreate and cleared in onDestroy.
    internal var _binding: ActivityLiveStreamingBinding? = null
    // Stays null until setUpViews creates it, so every use goes through a safe call.
    internal var liveCoverAdapter: LiveCoverAdapter? = null
    internal var liveCoverRecyclerView: NoScrollRecyclerView? = null
    // The streamer's video view; showHost and the LOGINED room state make it visible.
    internal var mPreviewLayout: ZEGOVideoView? = null
    internal var mCoHostPreviewLayout: RemoteZEGOVideoView? = null
    // Worked out again for each stream in setProfileValues, and read when a co-host session ends
    // to decide whether the apply button comes back.
    internal var isCohostEnabled = false
    // -1 means no stream: sendChat refuses to send, switchStreamer skips ending a previous stream,
    // and streamJoinLoop stops as soon as this changes.
    internal var liveStreamId = -1L
    // Not used for signing in here; it is passed on to UserCohostService.
    internal var zegoToken = ""
    // The ZEGO room that is joined, and the room that every broadcast and custom command is
    // addressed to.
    internal var roomId = ""
    // Becomes true 60 seconds into followDialogLoop, whether or not the follow dialog is then
    // shown.
    internal var liveWatchedFor60Seconds = false
    internal var followDialogJob: Job? = null
    internal var mobileNumberVerified = false
    internal var soundAlreadyPublishing = false
    // Coroutines launched here end with the activity's lifecycle, which also stops the polling and
    // co-host loops.
    internal val scope: CoroutineScope get() = lifecycleScope

    private val chatAdapter = LiveChatAdapter()
    private val giftAdapter = LiveStreamGiftAnimationAdapter(arrayListOf(), null)
    // Handed to GamesBottomSheet; setGameList replaces it and a null list becomes empty.
    private var activeGames = arrayListOf<String>()
    // The room the RTC session is in, or null when there is none. initVideo compares it with
    // roomId so it does not join twice, and the LOGINING handler uses it to tell a dropped
    // connection from the first login.
    private var joinedRoom: String? = null
    // At most one reconnect is pending: a new LOGINING cancels the old job and LOGINED cancels it.
    private var reconnectJob: Job? = null
    // A co-host id that came with a notification click; the first LiveStreamJoinSuccess uses it
    // and then resets it to -1.
    private var pendingCohostId = -1L
    // On the streamer's side, the ZEGO user id of the viewer whose co-host request is being
    // handled. It is set when the streamer accepts or rejects, and it is where COHOST_ACCEPTED,
    // COHOST_REJECTED and COHOST_ENDED are sent.
    private var cohostUserId: String? = null
    // The viewer last picked in moderate; the kick and ban success events send their command to
    // this id.
    private var moderatedUserId: String? = null
    // The gift last sent from the gift sheet; the GiftSent event shows and broadcasts it.
    private var lastGift: GiftModel? = null
    // Filled in from UserMetaData; until then myName() falls back to a name built from the account
    // id.
    private var myName: String? = null
    // Disposed in onDestroy so the bus no longer calls into a finished screen.
    private var busEvents: Disposable? = null
    // Only one action can wait for permissions: a second request before the first is answered
    // replaces it.
    private var afterPermissions: () -> Unit = {}

    // The stored action runs only if every requested permission was granted. If any is denied,
    // nothing happens, so a streamer who refuses the camera or microphone never connects.
    private val permissions = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { results ->
        if (results.values.all { it }) afterPermissions()
    }

    // The base activity builds binding from this.
    override fun inflateLayout(layoutInflater: LayoutInflater) = ActivityLiveStreamingBinding.inflate(layoutInflater)

    // The view model fields are set before setUpViews and before the collector starts, because the
    // first events and clicks read them.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = binding
        mPreviewLayout = binding.hostView
        mCoHostPreviewLayout = binding.coHostView
        liveCoverRecyclerView = binding.liveCoverRv
        // -1 when the extra is missing, which the rest of the screen treats as no stream.
        liveStreamId = intent.getLongExtra("LIVE_STREAM_ID", -1L)
        roomId = intent.getStringExtra("ROOM_ID").orEmpty()
        zegoToken = intent.getStringExtra("ZegoToken").orEmpty()
        // Only a launch from a co-host notification carries a co-host id to take up once the
        // stream is joined.
        if (intent.getBooleanExtra("FROM_COHOST_NOTIFICATION_CLICK", false)) pendingCohostId = intent.getLongExtra("COHOST_ID", -1L)
        // The stream arrives as Gson JSON, the same form that startCostServiceFunc writes; without
        // the extra it is null.
        val stream = intent.getStringExtra("LIVE_STREAM_MODEL")?.let { Gson().fromJson(it, LiveStreamModel::class.java) }
        viewModel.liveStreamId = liveStreamId
        viewModel.liveStreamDetails = stream
        isCohostEnabled = cohostingAllowed(stream)
        setUpViews()
        // One collector for both parts: a second one would miss each event that the first answers with a new one.
        val screen = LiveStreamEventCollector(this)
        // Every event reaches the UI collector first and onEvent second, inside lifecycleScope, so
        // collection stops with the activity.
        lifecycleScope.launch { viewModel.liveStreamEvent.collect { screen.emit(it); onEvent(it) } }
        // Observed on the main thread because the handler reads view model state and can lead to
        // view changes; it ends the session on the server only while a co-host id is set.
        busEvents = rxBus.toObservable().observeOn(AndroidSchedulers.mainThread()).subscribe { event ->
            if (event is CohostEvent && event.type == CohostEventType.ENDED && viewModel.currentCohostId != -1L) {
                viewModel.endCohost(isStreamer(), viewModel.currentCohostId, viewModel.currentPosition)
            }
        }
        // These three requests answer through liveStreamEvent, not through return values.
        viewModel.getUserDetails()
        viewModel.getGifts()
        viewModel.getLiveStreamersList()
        // A viewer needs no permissions, so withPermissions finds nothing missing and connects at
        // once.
        val needed = if (isStreamer()) arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO) else arrayOf()
        withPermissions(*needed) { connect(stream) }
    }

    // Called once from onCreate; it sets up the lists, hides the co-host and streamer-only parts,
    // and wires every control.
    @SuppressLint("ClickableViewAccessibility")
    private fun setUpViews() = with(binding) {
        // A tap on a cover switches to that stream as a normal move, not as an ended stream.
        liveCoverAdapter = LiveCoverAdapter { stream, position -> switchStreamer(stream, position, false) }
        liveCoverRv.layoutManager = LinearLayoutManager(this@LiveStreamingActivity)
        liveCoverRv.adapter = liveCoverAdapter
        // stackFromEnd keeps the newest chat line at the bottom.
        chatRV.layoutManager = LinearLayoutManager(this@LiveStreamingActivity).apply { stackFromEnd = true }
        chatRV.adapter = chatAdapter
        giftRV.layoutManager = LinearLayoutManager(this@LiveStreamingActivity)
        giftRV.adapter = giftAdapter
        // Hidden at first; co-host and streamer states show them later.
        listOf(cohostConnectAnimView, cohostProfileParent, cohostTimeLeftUI, endCohostUser, beautyBtnParent, streamerMoreOptions, relativeLayout, messageText)
            .forEach { it.visibility = View.GONE }
        // Pause and mic controls are for the streamer; calling the streamer is for viewers.
        playPauseParentLayout.showOrGone(isStreamer())
        micBtnParent.showOrGone(isStreamer())
        callStreamer.showOrGone(!isStreamer())
        // Hidden here even when co-hosting is allowed; it is shown elsewhere, for example when a
        // co-host session ends and isCohostEnabled is true.
        applyToCohost.showOrGone(false)
        cohostLL.showOrGone(true)
        messageLayoutEt.showOrGone(false)

        leaveButton.setOnClickListener { leave() }
        leaveButtonBottomLayout.setOnClickListener { leave() }
        liveMessageBtn.setOnClickListener { messageLayoutEt.showOrGone(!messageLayoutEt.isVisible) }
        msgSendBtn.setOnClickListener { sendChat() }
        giftBtn.setOnClickListener { showGifts() }
        gameBtnParent.setOnClickListener {
            GamesBottomSheet.newInstance(true, activeGames).show(supportFragmentManager, "GamesBottomSheet")
        }
        callStreamer.setOnClickListener {
            viewModel.liveStreamDetails?.streamerModel?.let { CallActivity.userCall(this@LiveStreamingActivity, it) }
        }
        applyToCohost.setOnClickListener { showCohostSheet() }
        endCohostUser.setOnClickListener {
            viewModel.endCohost(isStreamer(), viewModel.currentCohostId, viewModel.currentPosition)
        }
        pauseLivestream.setOnClickListener {
            playPauseDelayProgress.visibility = View.VISIBLE
            viewModel.pauseLiveStream()
        }
        unPauseLivestream.setOnClickListener {
            // The resume button does nothing for a viewer.
            if (!isStreamer()) return@setOnClickListener
            playPauseDelayProgress.visibility = View.VISIBLE
            viewModel.unpauseLiveStream()
        }
        // Activated means muted: the first tap sets it to true and calls openMicrophone(false).
        btnMute.setOnClickListener {
            btnMute.isActivated = !btnMute.isActivated
            ZEGOSDKManager.getInstance().openMicrophone(!btnMute.isActivated)
        }
        // Activated turns the speaker off: the first tap routes audio away from the speaker, and
        // the second tap routes it back.
        btnSpeaker.setOnClickListener {
            btnSpeaker.isActivated = !btnSpeaker.isActivated
            ZEGOSDKManager.getInstance().audioRouteToSpeaker(!btnSpeaker.isActivated)
        }
        // Only a mostly vertical fling moves between streams. An upward fling (negative dy, for
        // example dy -300 with dx 50) goes to the next position, and a downward fling goes to the
        // previous one. A fling that is more horizontal than vertical returns false.
        val swipe = GestureDetector(this@LiveStreamingActivity, object : GestureDetector.SimpleOnGestureListener() {
            // Returning true on down makes the touch listener claim the gesture, so the detector
            // receives the later events it needs to recognise a fling.
            override fun onDown(e: MotionEvent) = true
            override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
                val dy = e2.y - (e1?.y ?: e2.y)
                if (kotlin.math.abs(dy) < kotlin.math.abs(e2.x - (e1?.x ?: e2.x))) return false
                swipeTo(viewModel.currentPosition + if (dy < 0) 1 else -1)
                return true
            }
        })
        swipeContentLayout.setOnTouchListener { _, event -> swipe.onTouchEvent(event) }
        // Back is routed to leave, so a streamer is asked to confirm before the stream ends.
        onBackPressedDispatcher.addCallback(this@LiveStreamingActivity, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = leave()
        })
    }

    // Only permissions that are not yet granted are requested. If none are missing, then runs at
    // once; otherwise it runs from the result callback, and only if everything was granted.
    private fun withPermissions(vararg wanted: String, then: () -> Unit) {
        val missing = wanted.filter { ContextCompat.checkSelfPermission(this, it) != android.content.pm.PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) return then()
        afterPermissions = then
        permissions.launch(missing.toTypedArray())
    }

    /** Signs in to ZEGO (as this account); the streamer then goes on air, a viewer joins the stream. */
    private fun connect(stream: LiveStreamModel?) {
        // The account id serves as both the ZEGO user id and the display name. A non-success code
        // in the first callback and any call of the second callback both show the server error.
        ZEGOSDKManager.getInstance().connectUser(accountId, accountId, { error: ZIMError ->
            if (error.code != ZIMErrorCode.SUCCESS) return@connectUser serverIsNotWorking()
            // The streamer fills the header, joins the room and starts the service before polling
            // begins; the service's stream id is set before the service starts.
            if (isStreamer()) {
                setProfileValues(stream)
                initVideo()
                LiveStreamingService.liveStreamId = liveStreamId
                startService(Intent(this, LiveStreamingService::class.java))
                scope.launch { streamJoinLoop() }
            } else {
                // A viewer joins at list position 0; without a streamer model there is nothing to
                // join, so the screen closes.
                stream?.streamerModel?.let { viewModel.joinLiveStream(liveStreamId, it, 0) } ?: finish()
            }
        }) { _, _ -> serverIsNotWorking() }
    }

    // A flag shared through BaseActivity, not a per-stream value, so the role stays the same
    // across every switch.
    internal fun isStreamer() = BaseActivity.isStreamer

    /** A viewer may ask to co-host where the app allows it and nobody co-hosts the stream yet. */
    private fun cohostingAllowed(details: LiveStreamModel?) =
        !isStreamer() && SharedPref.getBoolean(this, "COHOSTING_ENABLED") && details?.cohost == null

    /** Joins the current room (leaving the one before) and shows the streamer's video. */
    internal fun initVideo() {
        val sdk = ZEGOSDKManager.getInstance()
        sdk.setRTCEventHandler(roomEvents)
        if (joinedRoom == roomId) return showHost()
        leaveRoom()
        sdk.joinRTCRoom(roomId, accountId, { errorCode: Int, _: Any? ->
            if (errorCode != 0) return@joinRTCRoom serverIsNotWorking()
            joinedRoom = roomId
            showHost()
        }) { _, _ -> reconnectingBox(true) }
    }

    // Does nothing until the details carry a streamer id, which is also the ZEGO user id whose
    // video is shown.
    private fun showHost() {
        val host = viewModel.liveStreamDetails?.streamerId ?: return
        binding.hostView.setUserID(host.toString(), true)
        mPreviewLayout?.visibility = View.VISIBLE
    }

    // Safe to call twice: without a joined room it returns at once. The host view is released
    // before the room is left.
    private fun leaveRoom() {
        if (joinedRoom == null) return
        binding.hostView.onDestroy()
        ZEGOSDKManager.getInstance().leaveRTCRoom()
        joinedRoom = null
    }

    // Clears the chat before updateValues puts in the server's lines for this stream, so no lines
    // from the previous stream remain.
    internal fun setProfileValues(details: LiveStreamModel?) {
        val streamer = details?.streamerModel
        binding.streamerName.text = streamer?.name
        binding.userLevel.text = streamer?.levelDetails?.name.orEmpty()
        Glide.with(this).load(streamer?.getProfile()).into(binding.profilePic)
        Glide.with(this).load(streamer?.getProfile())
            .apply(RequestOptions.bitmapTransform(BlurTransformation(25, 3))).into(binding.blurProfile)
        isCohostEnabled = cohostingAllowed(details)
        chatAdapter.clear()
        updateValues(details)
    }

    /** Refreshes what the stream's details say: viewers, pause, a stream that has ended. */
    internal fun updateValues(details: LiveStreamModel?) {
        // Null details leave everything as it is.
        details ?: return
        // The viewer count is the number of participants, or 0 when the list is missing.
        binding.viewCountTv.text = (details.participants?.size ?: 0).toString()
        // Server lines take the place of the room lines. A GIFT line reads as "name sent text",
        // and only TEXT lines count as typed, so other lines show their bare text and cannot be
        // moderated.
        details.messages?.let { messages ->
            chatAdapter.replace(messages.map {
                val text = if (it.messageType == "GIFT") "${it.userName.orEmpty()} sent ${it.text.orEmpty()}" else it.text.orEmpty()
                LiveChatLine(it.userId.toString(), it.userName.orEmpty(), text, it.id, it.messageType == "TEXT")
            })
        }
        // The streamer never sees the pause overlay and is never moved away from their own stream.
        if (isStreamer()) return
        binding.pauseParent.showOrGone(details.status == "PAUSED")
        // An ended stream moves the viewer on to the next live stream through switchStreamer.
        if (details.status == "ENDED") switchStreamer(details, viewModel.currentPosition, true)
    }

    /** Polls the joined stream's details until another stream is joined or the screen closes. */
    internal suspend fun streamJoinLoop() {
        val stream = liveStreamId
        while (stream == liveStreamId && !isFinishing) {
            delay(DETAILS_INTERVAL)
            if (stream == liveStreamId) viewModel.getLiveStreamDetails(isStreamer())
        }
    }

    /** After a minute of watching, a viewer who doesn't follow the streamer is asked to. */
    internal suspend fun followDialogLoop() {
        delay(60_000L)
        liveWatchedFor60Seconds = true
        val details = viewModel.liveStreamDetails ?: return
        if (isStreamer() || details.currentUserFollowingThisUser || isFinishing) return
        AlertDialog.Builder(this)
            .setMessage("Enjoying the live? Follow ${details.streamerModel?.name.orEmpty()}")
            .setPositiveButton("Follow") { _, _ -> viewModel.followStreamer(true, details.streamerId) }
            .setNegativeButton("Not now", null)
            .show()
    }

    /**
     * Moves to [stream] at [position]. With [liveEnd] that stream has ended: it is marked so in the
     * list and the next live one is joined instead.
     */
    internal fun switchStreamer(stream: LiveStreamModel, position: Int, liveEnd: Boolean) {
        if (isStreamer() || viewModel.currentUserISCohost) return
        var target = stream
        var at = position
        if (liveEnd) {
            liveCoverAdapter?.streamEnded(position)
            // With four covers and position 2 ended, the search checks 3, 0 and 1 in turn. If all
            // of them have ended, or the list has only one stream, there is no next one: the toast
            // is shown and the viewer stays where they are.
            val next = liveCoverAdapter?.nextLive(position) ?: return toast("This live has ended")
            at = next
            target = liveCoverAdapter?.items?.get(next) ?: return
        }
        val streamer = target.streamerModel ?: return
        val previous = liveStreamId
        leaveRoom()
        chatAdapter.clear()
        giftAdapter.clear()
        // liveEnd is passed on, so the view model knows this join replaces a stream that ended.
        if (liveEnd || previous == -1L) viewModel.joinLiveStream(target.id, streamer, at, liveEnd)
        else viewModel.endStream(false, true, previous) { viewModel.joinLiveStream(target.id, streamer, at) }
    }

    // There is no wrap-around: swiping down at position 0 asks for -1, which is out of range and
    // ignored. Swipes are also ignored while the list is locked for co-hosting.
    private fun swipeTo(position: Int) {
        val items = liveCoverAdapter?.items ?: return
        if (liveCoverRecyclerView?.isScrollEnabled == false || position !in items.indices) return
        switchStreamer(items[position], position, false)
    }

    internal fun serverIsWorking() {
        binding.progress.visibility = View.GONE
        binding.connectionBreakLayout.visibility = View.GONE
    }

    internal fun serverIsNotWorking() {
        binding.connectionBreakLayout.visibility = View.VISIBLE
        toast(getString(R.string.error_500))
    }

    internal fun reconnectingBox(show: Boolean) {
        binding.connectionBreakLayout.showOrGone(show)
    }

    // The games button appears only for viewers, and only when at least one game is active.
    internal fun setGameList(games: ArrayList<String>?) {
        activeGames = games ?: arrayListOf()
        binding.gameBtnParent.showOrGone(activeGames.isNotEmpty() && !isStreamer())
    }

    /** Tells everyone in the room something plain, such as "PAUSE" and "UNPAUSE". */
    internal fun sendBroadcastInfo(info: String) {
        // Nothing is sent while the engine is null. The receivers read these plain words as well
        // as JSON lines in onRoomMessage.
        ZEGOSDKManager.getInstance().rtcService.engine?.sendBroadcastMessage(roomId, info, null)
    }

    // Sends to one user only, never to the whole room. A null target sends nothing. The JSON
    // carries type, cohostId and userName, and the cohostId defaults to the current session.
    private fun sendCommand(userId: String?, type: String, cohostId: Long = viewModel.currentCohostId) {
        val to = userId ?: return
        val command = JSONObject().put("type", type).put("cohostId", cohostId).put("userName", myName()).toString()
        ZEGOSDKManager.getInstance().rtcService.engine?.sendCustomCommand(roomId, command, arrayListOf(ZegoUser(to)), null)
    }

    // Used in commands, chat and gifts before UserMetaData has filled myName in.
    private fun myName() = myName ?: "User $accountId"

    // Blank text, or having no stream, sends nothing. A sent line is stored on the server,
    // broadcast to the room as CHAT JSON, and shown here at once with id -1 until the server's
    // list replaces it.
    private fun sendChat() {
        val text = binding.messageEt.text.toString().trim()
        if (text.isEmpty() || liveStreamId == -1L) return
        binding.messageEt.setText("")
        viewModel.sendLiveStreamMessage(isStreamer(), liveStreamId, text)
        val line = JSONObject().put("type", "CHAT").put("userId", accountId).put("name", myName()).put("text", text)
        sendBroadcastInfo(line.toString())
        showChat(accountId, myName(), text)
    }

    // Scrolls so the line just added is visible.
    private fun showChat(userId: String, name: String, text: String) {
        chatAdapter.add(LiveChatLine(userId, name, text))
        binding.chatRV.scrollToPosition(chatAdapter.itemCount - 1)
    }

    private fun showGift(gift: GiftModel, count: Int, name: String?, profile: String?) {
        giftAdapter.addItems(GiftRequestModel(gift, count, profile, name))
    }

    // A viewer with no balance, or with an unknown balance counted as 0, gets the recharge dialog
    // instead of the gift sheet. The streamer always gets the sheet.
    private fun showGifts() {
        if (!isStreamer() && (viewModel.balance?.balance ?: 0.0) <= 0.0) return showRecharge()
        GiftBottomSheet(
            App.gifts ?: arrayListOf(), App.giftBrackets ?: arrayListOf(), isStreamer(),
            giftSent = { gift ->
                lastGift = gift
                viewModel.sendGift(gift.id, liveStreamId, gift.count)
            },
            fromLivestream = true, livestreamId = liveStreamId
        ).show(supportFragmentManager, "GiftBottomSheet")
    }

    // The rate falls back to 0 when the stream's details are not loaded.
    private fun showRecharge() {
        val details = viewModel.liveStreamDetails
        RechargeDialog(
            details?.streamerModel, viewModel.balance, details?.streamerModel?.getProfile(),
            rate = details?.cohostUserRate ?: 0,
            dismissCallback = RechargeDialogNoOp, retryCallback = RechargeDialogRefresh(this)
        ).show(supportFragmentManager, "RechargeDialog")
    }

    /** The co-host offer: joining as an audio co-host at the stream's co-host rate per minute. */
    private fun showCohostSheet() {
        // Without details there is no rate or name to offer, so no sheet opens.
        val details = viewModel.liveStreamDetails ?: return
        val dialog = BottomSheetDialog(this, R.style.AppBottomSheetDialogTheme)
        val sheet = CohostCallSheetBinding.inflate(layoutInflater)
        sheet.cohostCallText.text = "Join ${details.streamerModel?.name.orEmpty()} as an audio co-host"
        sheet.intTxt.text = "${details.cohostUserRate.formatByNumberRupee()}/min"
        sheet.cohostCallVipText.text = "Balance: ${(viewModel.balance?.balance ?: 0.0).formatByNumberDecimalRupee()}"
        sheet.close.setOnClickListener { dialog.dismiss() }
        sheet.cohostAudioCallBtn.setOnClickListener {
            dialog.dismiss()
            // The balance must cover at least one minute: with a rate of 50 and a balance of 40,
            // the recharge dialog opens instead.
            if ((viewModel.balance?.balance ?: 0.0) < details.cohostUserRate) return@setOnClickListener showRecharge()
            // The microphone permission comes before the server request. CohostInitiateSuccess
            // then sends COHOST_REQUEST to the streamer.
            withPermissions(Manifest.permission.RECORD_AUDIO) {
                viewModel.initiateCohostRequest(liveStreamId, viewModel.currentPosition)
            }
        }
        dialog.setContentView(sheet.root)
        dialog.show()
    }

    /** A co-host session has started: its notification service, the timer and the time left. */
    internal suspend fun cohostJoinedLoop() {
        // While this flag is set, switchStreamer refuses to move, so the co-host cannot swipe
        // away.
        viewModel.currentUserISCohost = true
        showCohostConnected()
        binding.cohostTimeLeftUI.visibility = View.VISIBLE
        binding.relativeLayout.visibility = View.VISIBLE
        binding.secondsLeft.text = ""
        // Setting the base to now makes the timer count from zero.
        binding.cohostingTime.base = SystemClock.elapsedRealtime()
        binding.cohostingTime.start()
        val rate = viewModel.liveStreamDetails?.cohostUserRate ?: 0
        // The loop runs for as long as a co-host id is set, so ending the session from either side
        // stops it within one interval.
        while (viewModel.currentCohostId != -1L && !isFinishing) {
            // Minutes of balance times 60: a balance of 25 at a rate of 10 gives 150 seconds. With
            // no rate the value is -1, the label is blank and the session is never ended here.
            val secondsLeft = if (rate > 0) ((viewModel.balance?.balance ?: 0.0) * 60 / rate).toInt() else -1
            binding.userSecondLeft.text = if (secondsLeft >= 0) "${secondsLeft}s left" else ""
            // When the balance runs out, the viewer ends the session and is offered a recharge.
            if (secondsLeft == 0) {
                viewModel.endCohost(false, viewModel.currentCohostId, viewModel.currentPosition)
                showRecharge()
                break
            }
            delay(COHOST_BALANCE_INTERVAL)
            // Fresh balance is requested after each wait, so the value shown can be up to one
            // interval old.
            viewModel.getUserBalance()
        }
        // Runs however the loop ended, and undoes what the start of this method showed.
        binding.cohostingTime.stop()
        binding.cohostTimeLeftUI.visibility = View.GONE
        binding.relativeLayout.visibility = View.GONE
        viewModel.currentUserISCohost = false
    }

    // Gives the foreground service everything it needs to carry the session on: room, stream,
    // token, the stream model as Gson JSON, and the co-host id.
    internal fun startCostServiceFunc() {
        ContextCompat.startForegroundService(
            this, Intent(this, UserCohostService::class.java)
                .putExtra("ROOM_ID", roomId)
                .putExtra("LIVE_STREAM_ID", liveStreamId)
                .putExtra("ZegoToken", zegoToken)
                .putExtra("LIVE_STREAM_MODEL", Gson().toJson(viewModel.liveStreamDetails))
                .putExtra("COHOST_ID", viewModel.currentCohostId)
        )
    }

    // Sends END_COHOSTING only while the service reports that it is running, so calling this from
    // onDestroy does nothing otherwise.
    internal fun stopCohostServiceFunc() {
        if (UserCohostService.isCohostRunning) {
            startService(Intent(this, UserCohostService::class.java).setAction("END_COHOSTING"))
        }
    }

    /** The other side ended the co-host session. */
    private fun cohostEndedByOther() {
        // Makes no server call, because the other side has already ended the session; clearing the
        // id also stops cohostJoinedLoop.
        viewModel.currentCohostId = -1L
        binding.coHostView.stopAudioVideo()
        binding.cohostProfileParent.visibility = View.GONE
        binding.endCohostUser.visibility = View.GONE
        binding.cohostConnectAnimView.visibility = View.GONE
        cohostUserId = null
        // A viewer also turns the microphone off, unlocks the stream list, gets the apply button
        // back if co-hosting is allowed, and stops the cost service.
        if (!isStreamer()) {
            ZEGOSDKManager.getInstance().openMicrophone(false)
            liveCoverRecyclerView?.isScrollEnabled = true
            binding.applyToCohost.showOrGone(isCohostEnabled)
            stopCohostServiceFunc()
        }
        toast("Co-host ended!")
    }

    /** The room-side part of the view model's results, next to LiveStreamEventCollector's UI part. */
    private fun onEvent(event: LiveStreamEvent) {
        // The streamer's id as text is also their ZEGO user id, which is where the viewer sends
        // its commands.
        val host = viewModel.liveStreamDetails?.streamerId?.toString()
        when (event) {
            is LiveStreamEvent.LiveStreamJoinSuccess -> if (pendingCohostId != -1L) {
                viewModel.joinAsCohost(pendingCohostId, event.position)
                pendingCohostId = -1L
            }
            is LiveStreamEvent.CohostInitiateSuccess -> sendCommand(host, "COHOST_REQUEST", event.data.id)
            is LiveStreamEvent.CohostRequestAcceptedSuccess -> {
                // Tells the viewer first, then shows their audio view and the name that onCommand
                // saved when the request was accepted.
                sendCommand(cohostUserId, "COHOST_ACCEPTED")
                cohostUserId?.let { binding.coHostView.setCoHostUserID(it) }
                binding.cohostName.text = viewModel.cohostRequestModel?.userName
                binding.cohostProfileParent.visibility = View.VISIBLE
                binding.endCohostUser.visibility = View.VISIBLE
            }
            is LiveStreamEvent.CohostRequestRejectedSuccess -> sendCommand(cohostUserId, "COHOST_REJECTED").also { cohostUserId = null }
            is LiveStreamEvent.CohostEndSuccess -> {
                // The side that ended the session tells the other one: the streamer tells the
                // co-host, and a viewer tells the streamer.
                sendCommand(if (isStreamer()) cohostUserId else host, "COHOST_ENDED")
                binding.endCohostUser.visibility = View.GONE
                cohostUserId = null
            }
            is LiveStreamEvent.GiftSent -> lastGift?.let { sent ->
                // The gift sheet multiplied the amount by the count: the strip and the room get the price of one and the count.
                val gift = sent.copy(amount = sent.amount / sent.count)
                // For example, a gift of amount 300 sent 3 times is shown and broadcast as amount
                // 100 with count 3.
                showGift(gift, sent.count, myName(), null)
                // The GIFT JSON has the same shape that onRoomMessage parses: name, count and the
                // gift as an object.
                sendBroadcastInfo(JSONObject().put("type", "GIFT").put("name", myName()).put("count", sent.count).put("gift", JSONObject(Gson().toJson(gift))).toString())
            }
            is LiveStreamEvent.UserMetaData -> {
                myName = event.data.user.name
                // The game sheets opened from here cap a bet at this limit, as the games tab stores it.
                SharedPref.setInt(this, "MAX_BET_AMOUNT", event.data.maximumBetAmount ?: -1)
            }
            is LiveStreamEvent.FollowSuccess -> toast(if (event.follow) "Following" else "Unfollowed")
            is LiveStreamEvent.UserMessageHideSuccess -> viewModel.getLiveStreamDetails(isStreamer())
            is LiveStreamEvent.UserKickedSuccess -> sendCommand(moderatedUserId, Constants.LIVESTREAM_KICK).also { toast("Done") }
            is LiveStreamEvent.UserBannedSuccess -> sendCommand(moderatedUserId, Constants.LIVESTREAM_BAN).also { toast("Done") }
            is LiveStreamEvent.UserMuteUnMuteSuccess -> toast("Done")
            else -> Unit
        }
    }

    // A LOGINING state while a room is joined means the connection dropped, so a reconnect is
    // scheduled. During the first join joinedRoom is still null, so that login is ignored. LOGINED
    // cancels any pending reconnect and restores the view.
    private val roomEvents = object : IZegoEventHandler() {
        override fun onRoomStateChanged(roomID: String, reason: ZegoRoomStateChangedReason, errorCode: Int, extendedData: JSONObject) {
            when (reason) {
                ZegoRoomStateChangedReason.LOGINING -> if (joinedRoom != null) {
                    reconnectJob?.cancel()
                    reconnectJob = lifecycleScope.launch { reconnectAfterDelay() }
                }
                ZegoRoomStateChangedReason.LOGINED -> {
                    reconnectJob?.cancel()
                    reconnectingBox(false)
                    mPreviewLayout?.showOrGone(true)
                }
                else -> Unit
            }
        }

        override fun onRoomStreamUpdate(roomID: String, updateType: ZegoUpdateType, streamList: ArrayList<ZegoStream>, extendedData: JSONObject) {
            // Stream updates go to the co-host view, which handles the co-host's audio.
            binding.coHostView.onRoomStreamUpdateForAudio(roomID, updateType, streamList, extendedData)
        }

        override fun onIMRecvBroadcastMessage(roomID: String, messageList: ArrayList<ZegoBroadcastMessageInfo>) {
            messageList.forEach { onRoomMessage(it.message) }
        }

        // The sender's id is passed on, because a COHOST_REQUEST sender becomes cohostUserId.
        override fun onIMRecvCustomCommand(roomID: String, fromUser: ZegoUser, command: String) {
            onCommand(fromUser.userID, command)
        }
    }

    // The bare words PAUSE and UNPAUSE are checked before any JSON parsing, and the streamer never
    // sees the pause overlay. Text that is not JSON, or JSON with an unknown type, is ignored. A
    // gift without a count counts as 1, and a gift that cannot be parsed is dropped.
    private fun onRoomMessage(message: String) {
        when (message) {
            "PAUSE" -> return binding.pauseParent.showOrGone(!isStreamer())
            "UNPAUSE" -> return binding.pauseParent.showOrGone(false)
        }
        val json = runCatching { JSONObject(message) }.getOrNull() ?: return
        when (json.optString("type")) {
            "CHAT" -> showChat(json.optString("userId"), json.optString("name"), json.optString("text"))
            "GIFT" -> runCatching { Gson().fromJson(json.getJSONObject("gift").toString(), GiftModel::class.java) }
                .getOrNull()?.let { showGift(it, json.optInt("count", 1), json.optString("name"), null) }
        }
    }

    private fun onCommand(from: String, command: String) {
        // A command that is not JSON is ignored; a missing cohostId becomes -1.
        val json = runCatching { JSONObject(command) }.getOrNull() ?: return
        val cohostId = json.optLong("cohostId", -1L)
        when (json.optString("type")) {
            "COHOST_REQUEST" -> if (isStreamer()) {
                AlertDialog.Builder(this)
                    .setMessage("${json.optString("userName")} wants to join as co-host")
                    .setPositiveButton("Accept") { _, _ ->
                        cohostUserId = from
                        viewModel.cohostRequestModel = CohostRequestModel(json.optString("userName"))
                        viewModel.acceptCohostRequest(cohostId, viewModel.currentPosition)
                    }
                    .setNegativeButton("Reject") { _, _ ->
                        cohostUserId = from
                        viewModel.rejectCohostRequest(cohostId, viewModel.currentPosition)
                    }
                    .show()
            }
            "COHOST_ACCEPTED" -> viewModel.joinAsCohost(cohostId, viewModel.currentPosition)
            "COHOST_REJECTED" -> {
                // Clearing the id lets the viewer ask again.
                viewModel.currentCohostId = -1L
                binding.cohostConnectAnimView.visibility = View.GONE
                binding.cohostIc.visibility = View.VISIBLE
                toast("Co-host request rejected")
            }
            "COHOST_ENDED" -> cohostEndedByOther()
            // The streamer removed this viewer: leave as the Leave button does, saying why.
            Constants.LIVESTREAM_KICK, Constants.LIVESTREAM_BAN -> if (!isStreamer()) {
                toast(if (json.optString("type") == Constants.LIVESTREAM_BAN) "You were banned from this live" else "You were removed from this live")
                viewModel.endStream(false)
            }
        }
    }

    /** The streamer moderates a viewer from their chat line. */
    private fun moderate(line: LiveChatLine) {
        val userId = line.userId.toLongOrNull() ?: return
        if (!isStreamer() || line.userId == accountId || !line.typed) return
        AlertDialog.Builder(this)
            .setTitle(line.name)
            .setItems(arrayOf("Follow", "Mute", "Kick out", "Ban", "Hide message").take(if (line.id == -1L) 4 else 5).toTypedArray()) { _, which ->
                moderatedUserId = line.userId // told once the server has kicked or banned them
                when (which) {
                    0 -> viewModel.followUser(true, userId)
                    1 -> viewModel.muteUnMuteUserFromLiveStream(userId, liveStreamId, true)
                    2 -> viewModel.kickUserFromLiveStream(userId, liveStreamId)
                    3 -> viewModel.banUserFromLiveStream(userId, liveStreamId)
                    else -> viewModel.hideUserMessageFromLiveStream(line.id)
                }
            }
            .show()
    }

    // A viewer leaves at once; the streamer confirms first, because ending ends the stream for
    // everyone.
    private fun leave() {
        if (!isStreamer()) return viewModel.endStream(false)
        AlertDialog.Builder(this)
            .setMessage("End your live stream?")
            .setPositiveButton("End") { _, _ -> viewModel.endStream(true) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean, newConfig: Configuration) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig)
        // The view model keeps the picture-in-picture state.
        viewModel.isInPictureInPictureMode = isInPictureInPictureMode
    }

    // The bus and the services are stopped first, then the room handler is removed before the room
    // is left, so no callback reaches views that are being torn down.
    override fun onDestroy() {
        busEvents?.dispose()
        stopCohostServiceFunc()
        if (isStreamer()) stopService(Intent(this, LiveStreamingService::class.java))
        ZEGOSDKManager.getInstance().setRTCEventHandler(null)
        leaveRoom()
        _binding = null
        super.onDestroy()
    }

    /** The chat lines of the room. */
    private inner class LiveChatAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        private val lines = arrayListOf<LiveChatLine>()

        /**
         * Only the new row is redrawn.
         */
        fun add(line: LiveChatLine) {
            lines.add(line)
            notifyItemInserted(lines.size - 1)
        }

        fun clear() = replace(emptyList())

        /** The server's lines, which the next details bring, take the place of those heard in the room. */
        fun replace(list: List<LiveChatLine>) {
            lines.clear()
            lines.addAll(list)
            notifyDataSetChanged()
        }

        override fun getItemCount() = lines.size

        /**
         * Each line is a plain white TextView.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            object : RecyclerView.ViewHolder(TextView(parent.context).apply { setTextColor(Color.WHITE) }) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Typed lines show "name: text", and other lines show only their text.
            val line = lines[position]
            (holder.itemView as TextView).text = if (line.typed) "${line.name}: ${line.text}" else line.text
            // Every line can be tapped; moderate decides whether anything happens.
            holder.itemView.setOnClickListener { moderate(line) }
        }
    }

    companion object {
        /**
         * Both loops wait ten seconds between rounds.
         */
        private const val DETAILS_INTERVAL = 10_000L
        private const val COHOST_BALANCE_INTERVAL = 10_000L

        /** Opens the live screen on a stream: the viewer's joined stream, or the streamer's own. */
        fun createOrJoinLiveStream(activity: Activity, id: Long, roomId: String?, zegoToken: String, data: String) {
            activity.startActivity(
                Intent(activity, LiveStreamingActivity::class.java)
                    .putExtra("LIVE_STREAM_ID", id)
                    .putExtra("ROOM_ID", roomId)
                    .putExtra("ZegoToken", zegoToken)
                    .putExtra("LIVE_STREAM_MODEL", data)
            )
        }
    }
}

/** A chat line; [id] is the server's (-1 for a line only heard in the room), [typed] false for news such as a join. */
internal data class LiveChatLine(val userId: String, val name: String, val text: String, val id: Long = -1L, val typed: Boolean = true)

/** The live streams, one cover each (the streamer's picture, "ENDED" once over); a tap opens it. */
internal class LiveCoverAdapter(private val onClick: (LiveStreamModel, Int) -> Unit) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Public because swipeTo and switchStreamer read positions from it.
     */
    val items = arrayListOf<LiveStreamModel>()
    /**
     * The row marked LIVE, whose own tap is ignored; it starts at 0.
     */
    private var current = 0

    /**
     * Replaces the whole list.
     */
    fun addItems(list: ArrayList<LiveStreamModel>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    /**
     * Redraws both the old row and the new row so the LIVE mark moves.
     */
    fun updateCurrentPosition(position: Int) {
        val before = current
        current = position
        notifyItemChanged(before)
        notifyItemChanged(position)
    }

    /**
     * Replaces the stream at position, or appends it when position is out of range.
     */
    fun updateCurrentPositionStreamer(position: Int, stream: LiveStreamModel) {
        if (position in items.indices) items[position] = stream else items.add(stream)
        notifyDataSetChanged()
    }

    /**
     * Marks the stream ended, or does nothing for an unknown position, then redraws that row.
     */
    fun streamEnded(position: Int) {
        items.getOrNull(position)?.liveEnded = true
        notifyItemChanged(position)
    }

    /** The first stream after [position] (wrapping round) that has not ended, or null. */
    fun nextLive(position: Int): Int? =
        (1 until items.size).map { (position + it) % items.size }.firstOrNull { !items[it].liveEnded }

    override fun getItemCount() = items.size

    /**
     * A fixed 400 pixel high cover: child 0 is the picture and child 1 the label. onBindViewHolder
     * reads them in that order.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val cover = FrameLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400)
            addView(ImageView(context).apply { scaleType = ImageView.ScaleType.CENTER_CROP })
            addView(TextView(context).apply { setTextColor(Color.WHITE) },
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM))
        }
        return object : RecyclerView.ViewHolder(cover) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val stream = items[position]
        val cover = holder.itemView as FrameLayout
        Glide.with(cover).load(stream.streamerModel?.getProfile()).into(cover.getChildAt(0) as ImageView)
        (cover.getChildAt(1) as TextView).text =
            stream.streamerModel?.name.orEmpty() + if (stream.liveEnded) "  · ENDED" else if (position == current) "  · LIVE" else ""
        // A tap on the current cover or an ended cover does nothing; any other cover asks for a
        // switch, for example position 3 while current is 1.
        cover.setOnClickListener { if (position != current && !stream.liveEnded) onClick(stream, position) }
    }
}
