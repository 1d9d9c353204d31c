/*
 * Shows a bottom sheet with Android and iOS app links, where tapping a platform's button copies
 * its link to the clipboard through Helper and closes the sheet. Links are passed in through
 * newInstance as fragment arguments and read back in onViewCreated. A platform whose link is null
 * or empty is greyed out, shows its "coming soon" label, and ignores taps on its button. When
 * shown, the sheet is forced to the expanded state, and every dismissal notifies the optional
 * listener.
 */
package app.taltavan.ui.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.core.content.ContextCompat

import app.taltavan.R
import app.taltavan.common.utils.Helper
import app.taltavan.databinding.AppLinksBottomSheetBinding

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class AppLinksBottomSheet : BottomSheetDialogFragment() {
    /**
     * Set by the caller after construction and not stored in the arguments, so a recreated
     * fragment starts with null here and no dismissal callback unless it is set again.
     */
    var listener: BottomSheetDialogListener? = null
    /**
     * Stays empty until assignValues copies the argument in; the click handlers read this field,
     * not the arguments.
     */
    private var androidAppLink: String? = ""
    private var iosAppLink: String? = ""
    private lateinit var binding: AppLinksBottomSheetBinding

    interface BottomSheetDialogListener {
        fun onBottomSheetDismissed()
    }

    companion object {
        fun newInstance(androidAppLink: String, iosAppLink: String): AppLinksBottomSheet {
            val f = AppLinksBottomSheet()
            val args = Bundle()
            // These keys must match the ones read in assignValues, or both links read back as
            // empty and both platforms show as "coming soon".
            args.putString("androidAppLink", androidAppLink)
            args.putString("iosAppLink", iosAppLink)
            f.arguments = args
            return f
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Runs after the framework's own dismiss handling, so the listener is told about every
        // dismissal path: copy, the close button, or the dialog closing itself.
        listener?.onBottomSheetDismissed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = AppLinksBottomSheetBinding.inflate(inflater, container, false)
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Registered before the dialog is shown, so the expansion applies each time the dialog
        // appears rather than leaving the sheet at its default height.
        dialog?.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog
            // The lookup uses app.soulmate.R rather than app.taltavan.R, so the id must exist in
            // that R class for the sheet to be found; if it is null the sheet keeps its default
            // state.
            val bottomSheet = d.findViewById<View>(app.soulmate.R.id.design_bottom_sheet)
            bottomSheet?.let {
                val behavior = BottomSheetBehavior.from(it)
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Order matters: assignValues fills the link fields before onClicks installs the handlers
        // that read them.
        assignValues()
        onClicks()
    }

    private fun assignValues() {
        // Get the arguments passed to the fragment using newInstance method
        val args = arguments
        if (args != null) {
            // Retrieve values from arguments
            androidAppLink = args.getString("androidAppLink", "")
            iosAppLink = args.getString("iosAppLink", "")
        }

        // Grey out a platform without a link and show its "coming soon" label
        if (androidAppLink.isNullOrEmpty()){
            binding.copyAndroidLink.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.darkGrey2)
            binding.androidTxt.setTextColor(ContextCompat.getColor(requireContext(),
                R.color.black_70))
            binding.comingSoonAndroid.setTextColor(ContextCompat.getColor(requireContext(),
                R.color.black_70))
            binding.comingSoonAndroid.visibility = View.VISIBLE
        }

        if (iosAppLink.isNullOrEmpty()){
            binding.copyIosLink.backgroundTintList =
                ContextCompat.getColorStateList(requireContext(), R.color.darkGrey2)
            binding.iPhoneTxt.setTextColor(ContextCompat.getColor(requireContext(),
                R.color.black_70))
            binding.comingSoonIos.setTextColor(ContextCompat.getColor(requireContext(),
                R.color.black_70))
            binding.comingSoonIos.visibility = View.VISIBLE

        }
    }

    private fun onClicks() {
        binding.copyAndroidLink.setOnClickListener {
            // Mirrors the greying in assignValues: the button still receives taps, but with no
            // link nothing is copied and the sheet stays open.
            if (androidAppLink.isNullOrEmpty()) return@setOnClickListener
            Helper.copyToClipboard(requireContext(), androidAppLink)
            // Dismissing here goes through onDismiss, so a successful copy also reaches the
            // listener.
            dismiss()
        }
        binding.copyIosLink.setOnClickListener {
            if (iosAppLink.isNullOrEmpty()) return@setOnClickListener
            Helper.copyToClipboard(requireContext(), iosAppLink)
            dismiss()
        }
        // Closing without copying still fires the listener through onDismiss.
        binding.crossBtn.setOnClickListener {
            dismiss()
        }
    }

}
