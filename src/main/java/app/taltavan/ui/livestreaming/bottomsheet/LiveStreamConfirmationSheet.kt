/*
 * The rejoin flag and stream id come from arguments set by newInstance, so they survive
 * recreation. Titles, labels and button actions switch on rejoin. The second button fetches either
 * the current stream status or a new stream, then opens LiveStreamingActivity with the stream
 * serialised to JSON and dismisses. End asks the server to end the given stream and dismisses when
 * that yields a result; when fetch yields null the sheet stays open.
 */
package app.taltavan.ui.livestreaming.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.taltavan.R
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import app.taltavan.common.utils.fetch
import app.taltavan.common.utils.label
import app.taltavan.common.utils.row
import app.taltavan.data.model.LiveStreamModel
import app.taltavan.service.ApiService
import app.taltavan.ui.livestreaming.LiveStreamingActivity
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Confirms going live: Go live creates the stream and opens the live screen. With rejoin set the
 * streamer's unfinished stream is offered instead: rejoin it, or end it.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class LiveStreamConfirmationSheet : Hilt_LiveStreamConfirmationSheet() {

    @Inject
    lateinit var apiService: ApiService

    companion object {
        fun newInstance(rejoin: Boolean, liveStreamId: Long) = LiveStreamConfirmationSheet().apply {
            arguments = Bundle().apply {
                putBoolean("rejoin", rejoin)
                putLong("liveStreamId", liveStreamId)
            }
        }
    }

    private val rejoin get() = arguments?.getBoolean("rejoin") ?: false
    /**
     * -1 stands for no stream, both when arguments are missing and when the key is absent.
     */
    private val liveStreamId get() = arguments?.getLong("liveStreamId", -1L) ?: -1L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return context.column(
            context.label(if (rejoin) "Your live stream is still on" else "Go live", 18f, bold = true),
            context.label(if (rejoin) "Rejoin it, or end it now." else "Your followers will be able to join you."),
            context.row(
                context.button(if (rejoin) "End it" else "Cancel") { if (rejoin) end() else dismiss() },
                context.button(if (rejoin) "Rejoin" else "Go live") { goLive() }
            ),
        )
    }

    private fun goLive() = lifecycleScope.launch {
        // Rejoin asks for the current stream status rather than using liveStreamId, so the stream
        // opened is the one the server reports.
        val stream = (if (rejoin) fetch { apiService.getLiveStreamStatus() } else fetch { apiService.startLiveStream() })
            ?: return@launch
        open(stream)
    }

    private fun open(stream: LiveStreamModel) {
        LiveStreamingActivity.createOrJoinLiveStream(
            requireActivity(),
            stream.id,
            stream.roomId,
            zegoToken = stream.zegoToken ?: "",
            data = Gson().toJson(stream)
        )
        // Dismissed only after the live screen has been started with requireActivity.
        dismiss()
    }

    private fun end() = lifecycleScope.launch {
        // With no stream id the sheet just closes without a request; otherwise it closes only when
        // the end call yields a result.
        if (liveStreamId == -1L || fetch { apiService.endLiveStream(liveStreamId) } != null) dismiss()
    }
}
