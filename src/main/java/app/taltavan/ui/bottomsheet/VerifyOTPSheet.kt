/*
 * Keeps the request id that the server returns for the latest code request. Verify sends the
 * number, the typed code and that id together. Only a non-null validation result sets the
 * SharedPref flag, shows the toast and closes the sheet. Each call runs blocking on Dispatchers.IO
 * inside fetch, and the UI steps run back in the lifecycle scope.
 */
package app.taltavan.ui.bottomsheet

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import app.taltavan.R
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.fetch
import app.taltavan.common.utils.input
import app.taltavan.common.utils.label
import app.taltavan.common.utils.row
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.OtpModel
import app.taltavan.service.ApiService
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import javax.inject.Inject

/**
 * Verifies the user's mobile number: sends a code to it on opening, checks the code typed in and
 * stores MOBILE_NUMBER_VERIFIED. The listener hears every close, verified or not.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class VerifyOTPSheet : Hilt_VerifyOTPSheet() {

    @Inject
    lateinit var apiService: ApiService

    private var listener: BottomSheetDialogListener? = null
    /**
     * Null until a send answers, so a Verify pressed before then sends a null id. Each send
     * overwrites it, and a send whose fetch gives null sets it back to null.
     */
    private var requestId: String? = null

    interface BottomSheetDialogListener {
        fun onBottomSheetDismissed()
    }

    fun setListener(listener: BottomSheetDialogListener) {
        this.listener = listener
    }

    companion object {
        fun newInstance(number: String) = VerifyOTPSheet().apply {
            arguments = Bundle().apply { putString("number", number) }
        }
    }

    /**
     * A missing argument reads as an empty string, not null.
     */
    private val number get() = arguments?.getString("number").orEmpty()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val code = context.input("OTP", InputType.TYPE_CLASS_NUMBER)
        // Runs every time the view is created, so recreating the view asks for another code.
        sendCode()
        return context.column(
            context.label("Enter the code sent to $number", 16f, bold = true),
            code,
            context.row(
                context.button("Resend") { sendCode() },
                context.button("Verify") { verify(code.text.toString().trim()) }
            )
        )
    }

    private fun sendCode() = lifecycleScope.launch {
        requestId = fetch { withContext(Dispatchers.IO) { apiService.sendOTP(number).execute() } }?.requestId
    }

    private fun verify(code: String) = lifecycleScope.launch {
        // Returning toast's result from the launch block ends the coroutine there.
        if (code.isEmpty()) return@launch toast(R.string.toast_verify_error)
        val body = OtpModel(mobile = number, otp = code, requestId = requestId)
        fetch { withContext(Dispatchers.IO) { apiService.validateNumberOTP(body).execute() } } ?: return@launch
        // The listener's callback carries no argument, so this flag is the only record that the
        // number was verified rather than the sheet cancelled.
        SharedPref.setBoolean(requireContext(), "MOBILE_NUMBER_VERIFIED", true)
        toast(R.string.verified)
        dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        listener?.onBottomSheetDismissed()
    }
}
