package app.taltavan.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/** Keeps a live stream going while its screen is away; knows the stream it runs. */
class LiveStreamingService : Service() {
    override fun onCreate() {
        super.onCreate()
        // Reset only in onDestroy; a new process starts with false.
        running = true
    }

    override fun onDestroy() {
        running = false
        // -1 means no stream. It is cleared here so a stopped service never reports the last
        // stream's id.
        liveStreamId = -1L
        super.onDestroy()
    }

    override fun onBind(intent: Intent?): IBinder? = null

    companion object {
        @JvmStatic
        var liveStreamId = -1L
        private var running = false

        @JvmStatic
        fun isLiveStreamingRunning() = running
    }
}
