/*
 * Runs a started, unbound foreground service that keeps a co-hosting session alive. onStartCommand
 * reads the stream model and co-host id from the intent, and on the first start stores the room,
 * stream id and token, starts a coroutine that posts the stream model on the RxBus every two
 * seconds, and goes to the foreground with a notification chosen by API level. Both notification
 * styles reopen LiveStreamingActivity with the stored extras and offer an end action that
 * broadcasts END_COHOSTING to UserCohostBroadcastReceiver, while an END_COHOSTING start stops the
 * service. onDestroy cancels the loop, clears the running flag and turns off camera and microphone
 * through ZEGOSDKManager.
 */
package app.taltavan.service

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.app.Person
import android.content.Intent
import android.os.Build
import android.os.IBinder
import androidx.annotation.RequiresApi
import androidx.core.app.NotificationCompat
import app.taltavan.R
import app.taltavan.common.agora.CohostEvent
import app.taltavan.common.agora.CohostEventType
import app.taltavan.common.utils.RxBus
import app.taltavan.common.utils.receivers.UserCohostBroadcastReceiver
import app.taltavan.data.model.LiveStreamModel
import app.taltavan.ui.livestreaming.LiveStreamingActivity
import com.google.gson.Gson
import com.cyvalin.zegosdk.ZEGOSDKManager
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber


@AndroidEntryPoint(Service::class)
class UserCohostService : Hilt_UserCohostService() {

    /**
     * Holds the publishing loop so onDestroy can cancel it, because its CoroutineScope is not tied
     * to the service lifecycle.
     */
    private var job: Job? = null
    /**
     * The loop reads this field on every pass, so a later start intent with a new
     * LIVE_STREAM_MODEL changes what is published.
     */
    private var liveStreamModel: LiveStreamModel? = null
    private var cohostId: Long? = null
    private var roomId: String? = null
    private var zegoToken: String? = null

    @Inject
    lateinit var rxBus: RxBus

    /**
     * Returns null, so the service can only be started, never bound.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        super.onStartCommand(intent, flags, startId)

        // Runs before the action check, so even an END_COHOSTING intent overwrites the model and
        // co-host id before the service stops.
        getCohostDetails(intent)
        when (intent?.action) {
            "END_COHOSTING" -> stopSelf()
            else -> {

                // The companion flag stops a repeated start from launching a second loop and a
                // second foreground call, and only onDestroy clears it.
                if (isCohostRunning.not()) {

                    isCohostRunning = true

                    roomId = intent?.getStringExtra("ROOM_ID")
                    // A missing extra and a null intent both give -1.
                    liveStreamId = intent?.getLongExtra("LIVE_STREAM_ID", -1) ?: -1
                    zegoToken = intent?.getStringExtra("ZegoToken")

                    // Publish the live stream info every INTERVAL while the service runs
                    job = CoroutineScope(Dispatchers.Default).launch {

                        // delay is cancellable, so job.cancel() ends the loop during the wait
                        // instead of after a full interval.
                        while (isActive) {

                            // liveStreamModel can still be null here if no start intent carried a
                            // model.
                            rxBus.send( CohostEvent(CohostEventType.LIVE_STREAM_INFO,liveStreamModel) )
                            delay(INTERVAL)
                        }
                    }


                    manageNotification()
                }
            }
        }

        // START_STICKY lets the system restart a killed process with a null intent. No details are
        // read then, the companion flag is back to false, and the else branch starts again with a
        // null room and token and stream id -1.
        return START_STICKY
    }

    private fun getCohostDetails(intent: Intent?) {
        if (intent != null) {
            if (intent.extras != null) {
                val liveStreamModelString = intent.getStringExtra("LIVE_STREAM_MODEL")

                if (liveStreamModelString != null) {
                    liveStreamModel = Gson().fromJson(liveStreamModelString, LiveStreamModel::class.java)
                }

                // This is read whenever any extras exist, so a start without COHOST_ID resets
                // cohostId to -1.
                cohostId = intent.getLongExtra("COHOST_ID", -1)
            }
        }
    }


    private fun manageNotification() {

        // API 26 and later need a channel first, and createNotificationChannel calls
        // startForeground itself. Both paths use id 9.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            createNotificationChannel()
        else
            startForeground(9, createNotification())
    }



    private fun createNotification(): Notification {

        val resultIntent = Intent(this, LiveStreamingActivity::class.java).apply {
            putExtra("FROM_COHOST_NOTIFICATION_CLICK", true)
            putExtra("COHOST_ID", cohostId)
            putExtra("LIVE_STREAM_ID", liveStreamId)
            putExtra("ROOM_ID", roomId)
            putExtra("ZegoToken", zegoToken)
            putExtra("LIVE_STREAM_MODEL", Gson().toJson(liveStreamModel))
        }

        // Request code 122 with FLAG_UPDATE_CURRENT reuses a matching earlier PendingIntent and
        // replaces its extras with these.
        val resultPendingIntent: PendingIntent? = PendingIntent.getActivity(
                this, 122, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val endIntent = Intent(this, UserCohostBroadcastReceiver::class.java).apply {
            action = "END_COHOSTING"
        }

        // The channel id matches the channel created for API 26 and later. The title falls back to
        // "Streamer" when the model or the name is null.
        return NotificationCompat.Builder(this,"Cohost_Channel")
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setContentTitle("Co-hosting with ${liveStreamModel?.streamerModel?.name?:"Streamer"}")
                .setSmallIcon(R.drawable.ic_cohost)
                .setContentIntent(resultPendingIntent)
                .addAction(createEndAction())
                .build()

    }
    @RequiresApi(Build.VERSION_CODES.O)
    private fun createNotificationChannel() {

        // Low importance posts the ongoing notification without sound.
        val importance = NotificationManager.IMPORTANCE_LOW
        val notificationChannel = NotificationChannel("Cohost_Channel", "Co-host Notification", importance)
        notificationChannel.enableLights(true)
        notificationChannel.lightColor = getColor(R.color.colorPrimary)
        notificationChannel.enableVibration(true)
        notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC

        val notificationManager: NotificationManager = getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.createNotificationChannel(notificationChannel)

        // Above R means API 31 or later, which CallStyle needs, as the RequiresApi on
        // createCallStyleNotification requires.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
            startForeground(9, createCallStyleNotification())
        } else
            startForeground(9, createNotification())
    }




    @RequiresApi(Build.VERSION_CODES.S)
    private fun createCallStyleNotification(): Notification {
        val resultIntent = Intent(this, LiveStreamingActivity::class.java).apply {
            putExtra("FROM_COHOST_NOTIFICATION_CLICK", true)
            putExtra("COHOST_ID", cohostId)
            putExtra("LIVE_STREAM_ID", liveStreamId)
            putExtra("ROOM_ID", roomId)
            putExtra("ZegoToken", zegoToken)
            putExtra("LIVE_STREAM_MODEL", Gson().toJson(liveStreamModel))
        }

        val resultPendingIntent: PendingIntent? = PendingIntent.getActivity(
                this, 122, resultIntent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val endIntent = Intent(this, UserCohostBroadcastReceiver::class.java).apply {
            action = "END_COHOSTING"
            putExtra("COHOST_ID", cohostId)
        }

        // This has the same component, action and request code as in createEndAction, so both
        // resolve to one PendingIntent whose COHOST_ID extra is updated.
        val endAction = PendingIntent.getBroadcast(this,122,endIntent,PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        val name = liveStreamModel?.streamerModel?.name?:"Streamer"

        val caller = Person.Builder()
                .setName(name)
                .setImportant(true).build()

        // forOngoingCall uses endAction as the hang-up button, and setOngoing stops the user from
        // swiping the notification away.
        return Notification.Builder(this,"Cohost_Channel")
                .setContentText("Ongoing Co-host with ${name}")
                .setSmallIcon(R.drawable.ic_cohost)
                .setStyle(Notification.CallStyle.forOngoingCall(caller,endAction))
                .setOngoing(true)
                .setContentIntent(resultPendingIntent)
                .build()
    }

    private fun createEndAction(): NotificationCompat.Action {

        val intent = Intent(this, UserCohostBroadcastReceiver::class.java).apply {
            action = "END_COHOSTING"
            putExtra("COHOST_ID", cohostId)
        }
        val endActionPendingIntent = PendingIntent.getBroadcast(this, 122, intent, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)


        // The first argument of the action builder is the icon resource, not a request code.
        return NotificationCompat.Action.Builder(R.drawable.ic_cohost, "End Co-host", endActionPendingIntent).build()

    }

    private fun getNotificationIcon(notificationBuilder: NotificationCompat.Builder): Int {
        notificationBuilder.color = 32768
        return R.drawable.ic_cohost
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stopping the job ends the RxBus publishing. Clearing the flag lets the next start
        // command begin a fresh session.
        job?.cancel()
        isCohostRunning = false
        // Camera and microphone are switched off on every destroy, whichever path stopped the
        // service.
        ZEGOSDKManager.getInstance().enableCamera(false)
        ZEGOSDKManager.getInstance().openMicrophone(false)
        Timber.i("Co-host Service Destroyed")
    }

    companion object {

        /**
         * Two seconds, 2000 ms, between publishes.
         */
        const val INTERVAL = 1000L * 2
        var isCohostRunning = false
        var liveStreamId: Long = -1
    }
}
