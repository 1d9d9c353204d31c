/*
 * Control runs from onCreate to openCall to joinRoom. After that the ZEGO callbacks drive
 * onConnected, and pollStatus checks the server. Every way out (hangUp, failed, a finished poll,
 * onDestroy) ends in finishCall, which sets ended so the poll loop stops and hangUp does nothing
 * more. The connected flag, set by the first remote stream, decides whether the server is told to
 * end the call or to cancel it. streamer and isAudio are read from the intent extras that the
 * companion's start and userRandomCall put in, and subclasses may override openCall while keeping
 * the room handling.
 */
package app.taltavan.ui.call

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.taltavan.R
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import app.taltavan.common.utils.custom.TimerDurationView
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.label
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.LevelDetails
import app.taltavan.data.model.StreamerModel
import app.taltavan.data.model.VideoDetailModel
import app.taltavan.service.ApiService
import com.cyvalin.zegosdk.ZEGOSDKManager
import com.cyvalin.zegosdk.rtc.components.RemoteZEGOVideoView
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import im.zego.zegoexpress.callback.IZegoEventHandler
import im.zego.zegoexpress.constants.ZegoUpdateType
import im.zego.zegoexpress.entity.ZegoStream
import im.zego.zegoexpress.entity.ZegoUser
import im.zego.zim.entity.ZIMError
import im.zego.zim.enums.ZIMErrorCode
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.json.JSONObject
import retrofit2.Response
import timber.log.Timber

/**
 * A one-to-one call placed by the user: it creates the call on the server (video, audio, random
 * match or free card), joins the call's ZEGO room publishing camera and microphone (microphone
 * only for audio), and shows the other side once their stream arrives. The server's call status is
 * polled while the call runs; hanging up ends (or, before it connects, cancels) the call. The
 * result code [BALANCE_CHANGED] tells the opener that the balance may have changed.
 */
@AndroidEntryPoint(AppCompatActivity::class)
open class CallActivity : Hilt_CallActivity() {

    @Inject
    lateinit var apiService: ApiService

    /**
     * Null until openCall returns; while it is null, hangUp just closes the screen.
     */
    protected var call: VideoDetailModel? = null
    /**
     * Set by the first added remote stream. It decides between ending and cancelling on the
     * server, and whether another user leaving the room hangs up.
     */
    private var connected = false
    /**
     * Becomes true in finishCall. It ends the pollStatus loop and stops hangUp from telling the
     * server a second time.
     */
    private var ended = false
    private lateinit var remoteView: RemoteZEGOVideoView
    private lateinit var localView: RemoteZEGOVideoView
    private lateinit var status: TextView
    private lateinit var timer: TimerDurationView

    /**
     * Parsed once from the JSON extra. It is null for random calls, because userRandomCall puts no
     * streamer extra.
     */
    protected val streamer: StreamerModel? by lazy {
        intent.getStringExtra("streamer")?.let { Gson().fromJson(it, StreamerModel::class.java) }
    }
    /**
     * Any other callType, or none at all, means a video call.
     */
    protected val isAudio get() = intent.getStringExtra("callType") == AUDIO

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        remoteView = RemoteZEGOVideoView(this)
        localView = RemoteZEGOVideoView(this)
        status = label("Calling…", 16f).apply { setTextColor(Color.WHITE) }
        timer = TimerDurationView(this).apply { setTextColor(Color.WHITE); isVisible = false }
        val name = label(streamer?.name ?: "", 20f, bold = true).apply { setTextColor(Color.WHITE) }
        setContentView(FrameLayout(this).apply {
            setBackgroundColor(Color.BLACK)
            addView(remoteView)
            addView(localView, FrameLayout.LayoutParams(dp(120), dp(160), Gravity.END or Gravity.TOP))
            addView(
                column(name, status, timer, button("End call") { hangUp() }).apply { gravity = Gravity.CENTER },
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
            )
        })
        // Back goes through hangUp, so the server hears about the end before the screen closes.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = hangUp()
        })
        // An exception from openCall is logged and treated the same as no call.
        lifecycleScope.launch {
            call = try {
                openCall()
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
            // Without a call (refused, thrown, or no streamer id) the screen closes straight away,
            // and no room is joined.
            call?.let { joinRoom(it) } ?: finishCall()
        }
    }

    /**
     * Converts dp to pixels and truncates the result. At density 2.75, dp(120) is 330 and dp(160)
     * is 440.
     */
    private fun dp(value: Int) = (value * resources.displayMetrics.density).toInt()

    /** Creates the call on the server; null (after showing why) when it could not be placed. */
    protected open suspend fun openCall(): VideoDetailModel? {
        // Defaults to -1 when the extra is absent; only the free-card branch sends it.
        val cardId = intent.getLongExtra("cardId", -1L)
        // The random flag is checked first, so a random call ignores callType and streamer.
        val response = when {
            intent.getBooleanExtra("randomCall", false) ->
                if (intent.getBooleanExtra("freeCard", false)) apiService.startFreeVideoCall(cardId)
                else apiService.startRandomMatchVideoCall()
            // With no streamer id, openCall returns null before any request is made.
            isAudio -> apiService.startAudioCall(streamer?.id ?: return null, null)
            else -> apiService.startVideoCall(streamer?.id ?: return null, null)
        }
        // The created call is returned only after startRinging has been sent for its id;
        // startRinging's response is not read.
        return bodyOrToast(response)?.also { apiService.startRinging(it.id) }
    }

    /**
     * A result needs both a 2xx status and a non-null body. Otherwise the parsed error reason, or
     * the generic string if there is none, is shown and null is returned. It is protected so
     * overriding openCall can reuse it.
     */
    protected fun <T> bodyOrToast(response: Response<T>): T? {
        response.body()?.takeIf { response.isSuccessful }?.let { return it }
        toast(ErrorHandler.parseError(response).reason ?: getString(R.string.error_unknown))
        return null
    }

    private fun joinRoom(call: VideoDetailModel) {
        // The stored account id serves as the ZIM user id, the ZIM user name and the RTC user id.
        val userId = SharedPref.getString(this, "ACCOUNT_ID")
        val sdk = ZEGOSDKManager.getInstance()
        // The handler is installed before connecting, so stream and user updates during the join
        // reach it.
        sdk.setRTCEventHandler(object : IZegoEventHandler() {
            override fun onRoomStreamUpdate(roomID: String, updateType: ZegoUpdateType, streamList: ArrayList<ZegoStream>, extendedData: JSONObject) {
                remoteView.onRoomStreamUpdate(roomID, updateType, streamList, extendedData)
                // The first ADD marks the call connected, and later ones are ignored by
                // onConnected. Any other update type, meaning a stream went away, hangs up.
                if (updateType == ZegoUpdateType.ADD) onConnected() else hangUp()
            }

            override fun onRoomUserUpdate(roomID: String, updateType: ZegoUpdateType, userList: ArrayList<ZegoUser>) {
                // A user who leaves before the call connects is ignored, so the call keeps
                // ringing.
                if (updateType == ZegoUpdateType.DELETE && connected) hangUp()
            }
        })
        // Two steps in order: log in to ZIM, then join the RTC room only if that succeeded. A
        // non-success code and each step's error callback all end in failed.
        sdk.connectUser(userId, userId, { error: ZIMError ->
            if (error.code != ZIMErrorCode.SUCCESS) return@connectUser failed(error.code.value())
            sdk.joinRTCRoom(call.roomId, userId, { errorCode: Int, _: Any? ->
                if (errorCode != 0) return@joinRTCRoom failed(errorCode)
                // The local view is hidden for audio calls, which publish only the microphone.
                localView.isVisible = !isAudio
                if (isAudio) sdk.startPublishLocalAudio() else localView.setUserID(userId, true)
                // Polling starts only after the room is joined, so a call that failed to join is
                // never polled.
                lifecycleScope.launch { pollStatus(call.id) }
            }) { _, errorCode -> failed(errorCode) }
        }) { _, errorCode -> failed(errorCode) }
    }

    private fun onConnected() {
        // The guard keeps repeated ADD updates from restarting the timer. The base is set to now,
        // so the timer counts from zero.
        if (connected) return
        connected = true
        status.text = "Connected"
        timer.isVisible = true
        timer.base = SystemClock.elapsedRealtime()
        timer.start()
    }

    /** The call ends on this side too when the server reports it over (rejected, missed, ended). */
    private suspend fun pollStatus(videoId: Long) {
        // The loop checks ended only after each sleep and read. It also stops when the screen's
        // scope is cancelled.
        while (!ended) {
            // The first read comes 5 seconds after joining. A call rejected 12 seconds in is seen
            // at the read around 15 seconds.
            delay(POLL_INTERVAL)
            // A failed request or a missing body gives null, which is not in FINISHED, so an error
            // just skips that round.
            val state = try {
                apiService.getVideoPingDetails(videoId).body()?.status
            } catch (e: Exception) {
                null
            }
            if (state in FINISHED) {
                // For example "REJECTED" is shown as "Rejected". The !! cannot fail because null
                // is not in FINISHED.
                toast(state!!.lowercase().replaceFirstChar { it.uppercase() })
                // The server already reports the call over, so it is not told again.
                finishCall()
            }
        }
    }

    private fun failed(errorCode: Int) {
        // The failing code is shown after the message, then the call ends the normal way.
        toast("${getString(R.string.video_failed_message)} $errorCode")
        hangUp()
    }

    private fun hangUp() {
        // Before the call exists there is nothing on the server to end, so the screen just closes.
        val videoId = call?.id ?: return finishCall()
        // Once the call has ended, further hang-ups from back, the button or a stream removal do
        // nothing.
        if (ended) return
        lifecycleScope.launch {
            // connected is read at this moment, so a call hung up while ringing is cancelled
            // rather than ended.
            endOnServer(videoId, connected)
            finishCall()
        }
    }

    /** Ends a connected call on the server, or cancels one that has not connected yet. */
    private suspend fun endOnServer(videoId: Long, wasConnected: Boolean) {
        try {
            if (wasConnected) apiService.videoCallEnd(videoId) else apiService.cancelVideoCall(videoId)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun finishCall() {
        if (ended && isFinishing) return
        // Setting ended here ends the poll loop and turns later hangUp calls into no-ops.
        ended = true
        timer.stop()
        ZEGOSDKManager.getInstance().apply {
            // The handler is removed first, so leaving the room raises no stream update that would
            // call hangUp again.
            setRTCEventHandler(null)
            stopCameraPreview()
            stopPublishLocalAudioVideo()
            leaveRTCRoom()
        }
        // Set on every exit, including when no call was made, so a caller using a launcher always
        // receives BALANCE_CHANGED.
        setResult(BALANCE_CHANGED)
        finish()
    }

    override fun onDestroy() {
        // Reached when the screen is destroyed without going through finishCall; the ZEGO session
        // is still torn down and the server told.
        if (!ended) {
            finishCall()
            // The screen's own scope is cancelled by now, so the server is told from another one.
            call?.let { CoroutineScope(Dispatchers.IO).launch { endOnServer(it.id, connected) } }
        }
        super.onDestroy()
    }

    companion object {
        private const val AUDIO = "AUDIO"
        private const val VIDEO = "VIDEO"
        /**
         * The result code set on every finish; callers compare against it.
         */
        const val BALANCE_CHANGED = 101010
        private const val POLL_INTERVAL = 5000L
        /**
         * Compared as exact, case-sensitive strings with the server's status.
         */
        private val FINISHED = setOf("ENDED", "REJECTED", "MISSED", "CANCELLED", "BUSY")

        private fun start(
            activity: Activity,
            streamer: StreamerModel,
            callType: String,
            launcher: ActivityResultLauncher<Intent>? = null,
            isVip: Boolean = false,
            levelDetails: LevelDetails? = null
        ) {
            // The streamer travels as JSON and is read back by the lazy streamer. callType decides
            // audio versus video in openCall.
            val intent = Intent(activity, CallActivity::class.java)
                .putExtra("streamer", Gson().toJson(streamer))
                .putExtra("callType", callType)
                .putExtra("isVip", isVip)
                .putExtra("levelDetails", levelDetails?.let { Gson().toJson(it) })
            // Only a launch through the launcher delivers the result code back to the caller.
            if (launcher != null) launcher.launch(intent) else activity.startActivity(intent)
        }

        // The shapes callers use (each its own argument names): a video call unless the type is
        // "AUDIO".
        fun userCall(activity: FragmentActivity, streamer: StreamerModel, callType: String = VIDEO) =
            start(activity, streamer, callType)

        fun userCall(context: Activity, callUserModel: StreamerModel, callType: String) =
            start(context, callUserModel, callType)

        fun userCall(activity: AppCompatActivity, streamer: StreamerModel, liteCallMode: String) =
            start(activity, streamer, liteCallMode)

        fun userCall(activity: ComponentActivity, streamer: StreamerModel, audioCall: String) =
            start(activity, streamer, audioCall)

        /** The result of the call comes back through [launcher]. */
        fun userCall(
            activity: FragmentActivity,
            streamer: StreamerModel,
            isVip: Boolean,
            launcher: ActivityResultLauncher<Intent>,
            callType: String = VIDEO
        ) = start(activity, streamer, callType, launcher, isVip)

        fun userCall(
            context: FragmentActivity,
            streamerModel: StreamerModel,
            levelDetails: LevelDetails?,
            isVIP: Boolean,
            launcher: ActivityResultLauncher<Intent>,
            callType: String
        ) = start(context, streamerModel, callType, launcher, isVIP, levelDetails)

        /** A random match: with [freeCard] the free card [cardId] pays for it. */
        fun userRandomCall(activity: FragmentActivity, cardId: Long, freeCard: Boolean) {
            // No streamer or callType extra is put in, so openCall takes the random branch and the
            // name label is empty.
            activity.startActivity(
                Intent(activity, CallActivity::class.java)
                    .putExtra("randomCall", true)
                    .putExtra("cardId", cardId)
                    .putExtra("freeCard", freeCard)
            )
        }
    }
}
