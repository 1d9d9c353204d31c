/*
 * Shows a bottom-sheet dialog, forced to full height, for choosing one agent-streamer status
 * filter, and reports the choice to a listener. newInstance puts the current filter name into the
 * arguments. onCreateView reads it back and makes the sheet expand when shown, and onViewCreated
 * wires the buttons and then checks the one that matches. Each tap checks its button, passes the
 * enum name, or null for All, to the listener and dismisses the sheet.
 */
package app.taltavan.ui.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.taltavan.R
import app.taltavan.databinding.BottomSheetAgentStreamerFilterBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(BottomSheetDialogFragment::class)
class AgentStreamerFilterBottomSheet : Hilt_AgentStreamerFilterBottomSheet() {

    private lateinit var binding: BottomSheetAgentStreamerFilterBinding
    /**
     * Holds an enum constant's name, or null, which stands for All.
     */
    private var currentSelectedFilter: String? = null
    /**
     * A plain field that is not kept in the arguments, so it must be set after newInstance. It is
     * null on an instance the system recreates, and then taps only dismiss the sheet.
     */
    var listener: BottomSheetDialogListener? = null

    /**
     * The filter travels as the name of one of these constants, so renaming a constant changes
     * both the string the listener receives and the match in handleCurrentSelection.
     */
    enum class AgentStreamerFilter {
        CREATED, PASSED, REJECTED, BANNED, INACTIVE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflate the layout for this fragment
        binding = BottomSheetAgentStreamerFilterBinding.inflate(inflater, container, false)

        currentSelectedFilter = arguments?.getString(SELECTED_FILTER)

        // On show, the sheet is set to STATE_EXPANDED instead of opening partly collapsed.
        dialog?.setOnShowListener { dialog: DialogInterface ->
            val d = dialog as BottomSheetDialog
            val bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet)
            // If the container lookup returns null, the sheet keeps its default state.
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)


        onClicks()
        // Setting isChecked from code does not fire click listeners, so restoring the selection
        // sends no callback and does not dismiss.
        handleCurrentSelection()
    }

    private fun handleCurrentSelection() {

        // A string that matches no constant checks no button here.
        when (currentSelectedFilter) {
            null -> binding.all.isChecked = true
            AgentStreamerFilter.PASSED.name -> binding.passed.isChecked = true
            AgentStreamerFilter.REJECTED.name -> binding.rejected.isChecked = true
            AgentStreamerFilter.INACTIVE.name -> binding.inactive.isChecked = true
            AgentStreamerFilter.CREATED.name -> binding.created.isChecked = true
            AgentStreamerFilter.BANNED.name -> binding.banned.isChecked = true
        }
    }

    private fun onClicks() {
        binding.all.setOnClickListener {
            binding.all.isChecked = true
            // Null reports the All choice, meaning no status filter.
            listener?.onBottomSheetDismissed(null)
            dismiss()
        }

        binding.created.setOnClickListener {
            binding.created.isChecked = true
            listener?.onBottomSheetDismissed(AgentStreamerFilter.CREATED.name)
            dismiss()
        }

        binding.rejected.setOnClickListener {
            binding.rejected.isChecked = true
            listener?.onBottomSheetDismissed(AgentStreamerFilter.REJECTED.name)
            dismiss()
        }

        binding.passed.setOnClickListener {
            binding.passed.isChecked = true
            listener?.onBottomSheetDismissed(AgentStreamerFilter.PASSED.name)
            dismiss()
        }

        binding.banned.setOnClickListener {
            binding.banned.isChecked = true
            listener?.onBottomSheetDismissed(AgentStreamerFilter.BANNED.name)
            dismiss()
        }

        binding.inactive.setOnClickListener {
            binding.inactive.isChecked = true
            listener?.onBottomSheetDismissed(AgentStreamerFilter.INACTIVE.name)
            dismiss()
        }
    }

    interface BottomSheetDialogListener {
        fun onBottomSheetDismissed(filter: String?)
    }

    companion object {

        private const val SELECTED_FILTER = "SELECTED_FILTER"

        /**
         * A null filter is stored as null and read back as null, which selects All.
         */
        fun newInstance(currentSelectedFilter: String?): AgentStreamerFilterBottomSheet {
            val fragment = AgentStreamerFilterBottomSheet()
            val args = Bundle()
            args.putString(SELECTED_FILTER, currentSelectedFilter)
            fragment.arguments = args
            return fragment
        }
    }
}
