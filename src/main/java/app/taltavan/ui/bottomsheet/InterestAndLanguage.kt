/*
 * Builds a sheet of check boxes in code, one per item the server lists for interests or for
 * languages, depending on the isInterest argument. loadOptions fills the boxes and records their
 * starting state in initial. save compares each box with that record and sends one add or remove
 * request per change, in list order. The listener hears onSubmit after a complete save and
 * onBottomSheetDismissed whenever the sheet closes.
 */
package app.taltavan.ui.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.lifecycle.lifecycleScope
import app.taltavan.R
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import app.taltavan.common.utils.fetch
import app.taltavan.common.utils.label
import app.taltavan.common.utils.row
import app.taltavan.service.ApiService
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Picks the profile's interests, or its languages, from the server's list; the ones already chosen
 * (by name) start checked. Save adds and removes the differences, then tells the listener.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class InterestAndLanguage : Hilt_InterestAndLanguage() {

    @Inject
    lateinit var apiService: ApiService

    /**
     * Renamed on the JVM because the generated setter and the explicit setListener would otherwise
     * share one signature.
     */
    var listener: BottomSheetDialogListener? = null
        @JvmName("assignListener") set

    /** Checked state at load time, by id. */
    private val initial = HashMap<Int, Boolean>()
    private lateinit var options: LinearLayout

    interface BottomSheetDialogListener {
        /**
         * Empty defaults let a listener implement only the callback it needs.
         */
        fun onSubmit() {}
        fun onBottomSheetDismissed() {}
    }

    fun setListener(listener: BottomSheetDialogListener) {
        this.listener = listener
    }

    companion object {
        fun newInstance(isInterest: Boolean, interestList: ArrayList<String>, languageList: ArrayList<String>) =
            InterestAndLanguage().apply {
                arguments = Bundle().apply {
                    putBoolean("isInterest", isInterest)
                    // Only the list that matches the mode is kept, under one key, so loadOptions
                    // need not know which list it was.
                    putStringArrayList("selected", if (isInterest) interestList else languageList)
                }
            }
    }

    /**
     * Without arguments, the sheet falls back to languages.
     */
    private val isInterest get() = arguments?.getBoolean("isInterest") ?: false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        options = context.column(padding = 0)
        loadOptions()
        return ScrollView(context).apply {
            addView(
                context.column(
                    context.label(if (isInterest) "Your interests" else "Your languages", 18f, bold = true),
                    options,
                    context.row(context.button("Close") { dismiss() }, context.button("Save") { save() })
                )
            )
        }
    }

    private fun loadOptions() = lifecycleScope.launch {
        // Matching is by name, so an item whose name differs from the stored string starts
        // unchecked.
        val selected = arguments?.getStringArrayList("selected").orEmpty()
        val items = if (isInterest) {
            fetch { apiService.getInterestList() }?.map { it.id to it.interest }
        } else {
            fetch { apiService.getLanguageList() }?.map { it.id to it.language }
        }
        items?.forEach { (id, name) ->
            initial[id] = name in selected
            options.addView(CheckBox(requireContext()).apply {
                text = name
                tag = id
                isChecked = name in selected
            })
        }
    }

    private fun save() = lifecycleScope.launch {
        for (index in 0 until options.childCount) {
            // The cast relies on options holding only the boxes loadOptions adds, each tagged with
            // its Int id.
            val box = options.getChildAt(index) as CheckBox
            val id = box.tag as Int
            if (box.isChecked == initial[id]) continue
            val done = when {
                isInterest && box.isChecked -> fetch { apiService.addInterest(id) }
                isInterest -> fetch { apiService.removeInterest(id) }
                box.isChecked -> fetch { apiService.addLanguage(id) }
                else -> fetch { apiService.removeLanguage(id) }
            }
            // A null result stops the save. Earlier changes have already been sent, initial is not
            // updated and the sheet stays open, so pressing Save again resends every difference
            // from the loaded state.
            if (done == null) return@launch
        }
        listener?.onSubmit()
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs however the sheet closes, including after save, where onSubmit has already been
        // called first.
        listener?.onBottomSheetDismissed()
    }
}
