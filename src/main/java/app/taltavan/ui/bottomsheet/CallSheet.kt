package app.taltavan.ui.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.taltavan.R
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.common.utils.image
import app.taltavan.common.utils.label
import app.taltavan.data.model.StreamerModel
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Offers a video call and, when the streamer takes them, an audio call, each with its rate. The
 * choice goes to the first callback (true for video) and closes the sheet; closing it without a
 * choice calls the second one with false. The companion's invoke functions are the other argument
 * names callers use for the same two callbacks.
 */
class CallSheet() : BottomSheetDialogFragment() {

    private var streamer: StreamerModel? = null
    private var onCallClick: ((Boolean) -> Unit)? = null
    private var onClosed: ((Boolean) -> Unit)? = null
    private var callChosen = false

    /** Set by the language screen; the sheet then also lists the streamer's languages. */
    var fromLanguageScreen = false

    constructor(
        streamer: StreamerModel?,
        onVideoClick: (Boolean) -> Unit,
        onDismiss: (Boolean) -> Unit
    ) : this() {
        this.streamer = streamer
        this.onCallClick = onVideoClick
        this.onClosed = onDismiss
    }

    companion object {
        operator fun invoke(streamer: StreamerModel?, videoCall: (Boolean) -> Unit, callback: () -> Unit) =
            CallSheet(streamer, videoCall) { callback() }

        operator fun invoke(
            streamer: StreamerModel?,
            onCallStartConfirmedFromBottomSheet: (Boolean) -> Unit,
            onRechargeDialogDismissedFromBottomSheet: (Boolean) -> Unit
        ) = CallSheet(streamer, onCallStartConfirmedFromBottomSheet, onRechargeDialogDismissedFromBottomSheet)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val streamer = streamer ?: return View(context).also { dismissAllowingStateLoss() }
        val picture = context.image(72)
        Glide.with(this).load(streamer.getProfile()).error(R.drawable.ic_person_grey).into(picture)
        return context.column(
            picture,
            context.label(streamer.name, 18f, bold = true),
            context.label("Speaks: ${streamer.languages?.joinToString() ?: ""}")
                .apply { isVisible = fromLanguageScreen && !streamer.languages.isNullOrEmpty() },
            context.button("Video call  ${streamer.displayRate.formatByNumberRupee()}/min") { choose(true) },
            context.button("Audio call  ${streamer.audioUserRate.formatByNumberRupee()}/min") { choose(false) }
                .apply { isVisible = streamer.audioCalls }
        )
    }

    private fun choose(video: Boolean) {
        callChosen = true
        dismiss()
        onCallClick?.invoke(video)
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (!callChosen) onClosed?.invoke(false)
    }
}
