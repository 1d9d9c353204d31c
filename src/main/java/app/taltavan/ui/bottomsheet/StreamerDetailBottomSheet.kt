/*
 * Builds the sheet in code from the column, label and button helpers and wires each button to an
 * action. Copy ID finishes at once, while Block runs in the fragment's lifecycle scope and closes
 * the sheet only after fetch returns a non-null result.
 */
package app.taltavan.ui.bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.taltavan.R
import app.taltavan.common.utils.Helper
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.fetch
import app.taltavan.common.utils.label
import app.taltavan.data.model.StreamerModel
import app.taltavan.service.ApiService
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

/** More options on a streamer's profile: copy the id, or block the streamer (the profile then reloads). */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class StreamerDetailBottomSheet() : Hilt_StreamerDetailBottomSheet() {

    @Inject
    lateinit var apiService: ApiService

    /**
     * Set only by the secondary constructor, so a sheet made through the no-argument constructor
     * has it null, and onCreateView then dismisses straight away.
     */
    private var streamer: StreamerModel? = null

    constructor(streamer: StreamerModel?) : this() {
        this.streamer = streamer
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val streamer = streamer ?: return View(context).also { dismissAllowingStateLoss() }
        return context.column(
            context.label(streamer.name, 18f, bold = true),
            context.button("Copy ID") {
                Helper.copyToClipboard(context, streamer.id.toString())
                dismiss()
            },
            context.button("Block") { block(streamer.id) }
        )
    }

    /**
     * A null from fetch ends the coroutine with no toast and the sheet still open, so Block can be
     * pressed again; on success the activity is recreated before dismiss.
     */
    private fun block(id: Long) = lifecycleScope.launch {
        if (fetch { apiService.blockStreamer(id) } == null) return@launch
        toast("Blocked")
        activity?.recreate()
        dismiss()
    }
}
