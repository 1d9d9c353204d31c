/*
 * Checks the typed number when Get OTP is pressed and, if it is valid, opens VerifyOTPSheet on the
 * parent fragment manager. The listener it gives that sheet dismisses this one, and this sheet's
 * onDismiss then notifies its own listener. A single close of the OTP sheet therefore runs both
 * callbacks, in that order. showClose is read from the arguments bundle, so it survives recreation
 * of the fragment.
 */
package app.taltavan.ui.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.taltavan.R
import app.taltavan.common.utils.Helper
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.input
import app.taltavan.common.utils.label
import app.taltavan.common.utils.row
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Asks for the mobile number that unlocks the games, then hands it to VerifyOTPSheet and closes
 * when that does. showClose adds a Close button (callers make the sheet not cancelable).
 */
class VerifyNumberSheet : BottomSheetDialogFragment() {

    /**
     * Set by the caller after newInstance; unlike showClose, it is not part of the arguments
     * bundle.
     */
    private var listener: BottomSheetDialogListener? = null

    interface BottomSheetDialogListener {
        fun onBottomSheetDismissed()
    }

    fun setListener(listener: BottomSheetDialogListener) {
        this.listener = listener
    }

    companion object {
        fun newInstance(showClose: Boolean) = VerifyNumberSheet().apply {
            arguments = Bundle().apply { putBoolean("showClose", showClose) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val number = context.input(getString(R.string.mobile_hint), InputType.TYPE_CLASS_PHONE)
        return context.column(
            context.label("Verify your mobile number to play games", 16f, bold = true),
            number,
            context.row(
                context.button("Close") { dismiss() }.apply { isVisible = arguments?.getBoolean("showClose") == true },
                context.button("Get OTP") { askCode(number.text.toString().trim()) }
            )
        )
    }

    private fun askCode(number: String) {
        when {
            // Empty input is tested first, so it gets its own message instead of the
            // invalid-number one.
            number.isEmpty() -> toast(R.string.toast_number_required)
            !Helper.isValidPhoneNumber(number) -> toast(R.string.toast_invalid_number)
            else -> VerifyOTPSheet.newInstance(number).apply {
                setListener(object : VerifyOTPSheet.BottomSheetDialogListener {
                    override fun onBottomSheetDismissed() {
                        // isAdded stops a dismiss on this sheet once it has already gone, for
                        // example when the user closed it while the OTP sheet was open.
                        if (this@VerifyNumberSheet.isAdded) this@VerifyNumberSheet.dismiss()
                    }
                })
            }.show(parentFragmentManager, VerifyOTPSheet::class.java.simpleName)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Fires on every dismiss, including the one set off by the OTP sheet closing, whether the
        // number was verified or not.
        listener?.onBottomSheetDismissed()
    }
}
