package app.taltavan.ui.call

import app.taltavan.data.model.VideoDetailModel
import dagger.hilt.android.AndroidEntryPoint

/**
 * The answering side of a call (the streamer taking an incoming call, "videoId" extra): it joins
 * the existing call on the server instead of creating one, then runs like the caller's screen.
 */
@AndroidEntryPoint(CallActivity::class)
class ZegoVideoCallActivity : Hilt_ZegoVideoCallActivity() {

    override suspend fun openCall(): VideoDetailModel? {
        val videoId = intent.getLongExtra("videoId", -1L)
        // Without a videoId no request is made and the screen closes.
        if (videoId == -1L) return null
        val details = bodyOrToast(apiService.getVideoDetails(videoId)) ?: return null
        // The details are returned only if joining also succeeds; either failure shows its own
        // toast.
        return details.takeIf { bodyOrToast(apiService.streamerJoinVideoCall(videoId)) != null }
    }
}
