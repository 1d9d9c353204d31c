/*
 * Builds a title, a price line formatted by formatByNumberRupee, a message field and a Send
 * button. The button passes the streamer id and the trimmed text to send. That method checks the
 * text and calls the server in the lifecycle scope. Only when fetch gives a non-null result does
 * it toast, recreate the activity and dismiss.
 */
package app.taltavan.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.taltavan.R
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import app.taltavan.common.utils.extensions.formatByNumberRupee
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.fetch
import app.taltavan.common.utils.input
import app.taltavan.common.utils.label
import app.taltavan.data.model.StreamerModel
import app.taltavan.service.ApiService
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Asks a streamer who blocked the user to unblock them, with a message. The request costs [charge];
 * the profile screen reloads after it.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class UnblockRequestBottomSheet() : Hilt_UnblockRequestBottomSheet() {

    @Inject
    lateinit var apiService: ApiService

    /**
     * Both fields are set together, only by the secondary constructor. When the no-argument
     * constructor is used, streamer is null and onCreateView dismisses before charge is ever
     * shown.
     */
    private var charge = 0
    private var streamer: StreamerModel? = null

    constructor(charge: Int, streamer: StreamerModel) : this() {
        this.charge = charge
        this.streamer = streamer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val streamer = streamer ?: return View(context).also { dismissAllowingStateLoss() }
        // Kept in a variable so the Send button reads the field's text when pressed, not when the
        // sheet is built.
        val message = context.input("Message to ${streamer.name ?: ""}")
        return context.column(
            context.label("Request unblock", 18f, bold = true),
            context.label("Sending a request costs ${charge.formatByNumberRupee()}."),
            message,
            context.button("Send request") { send(streamer.id, message.text.toString().trim()) }
        )
    }

    private fun send(streamerId: Long, message: String) = lifecycleScope.launch {
        // The check runs on trimmed text, so a message of spaces alone counts as empty and the
        // server is not called.
        if (message.isEmpty()) {
            toast("Please write a message")
            return@launch
        }
        // A null from fetch returns silently, leaving the sheet and the typed message in place for
        // another try.
        fetch { apiService.sendUnblockRequestToStreamer(streamerId, message) } ?: return@launch
        toast("Unblock request sent")
        activity?.recreate()
        dismiss()
    }
}
