/*
 * A static flag tracks whether a service instance exists: onCreate sets it, onDestroy clears it,
 * and isVideoCallServiceRunning reads it. onBind returns null, so the service can only be started,
 * not bound.
 */
package app.taltavan.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** Keeps a video call going while its screen is away. */
class VideoCallService : Service() {
    override fun onCreate() {
        super.onCreate()
        running = true
    }

    override fun onDestroy() {
        running = false
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        private var running = false

        @JvmStatic
        fun isVideoCallServiceRunning() = running
    }
}
