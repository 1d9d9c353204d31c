/*
 * Builds a column with the amount to pay, an explanation, an upload button and a hidden spinner.
 * The picked image is read fully into memory and posted as the multipart "file" through
 * uploadFiles. The URL that comes back is then passed to uploadUpiPaymentSS. Only when that second
 * call succeeds does the screen set RESULT_OK and close.
 */
package app.taltavan.ui.payment

import android.net.Uri
import android.os.Bundle
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.taltavan.R
import app.taltavan.common.utils.Resource
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.label
import app.taltavan.data.repository.account.AccountRepository
import app.taltavan.service.ApiService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import timber.log.Timber

/**
 * Recharge by a manual UPI transfer: the user pays "payableAmount" from any UPI app, then uploads
 * the screenshot of the payment. The picture is uploaded and sent for review; RESULT_OK once the
 * server has it.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class ScreenshotUpiActivity : Hilt_ScreenshotUpiActivity() {

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var accountRepository: AccountRepository

    private val progress by lazy { ProgressBar(this).apply { isVisible = false } }

    private val pickScreenshot = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { upload(it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Pay by UPI"
        setContentView(
            column(
                label("Amount to pay: ${intent.getStringExtra("payableAmount").orEmpty()}", 18f, bold = true),
                label("Pay this amount from any UPI app, then upload the screenshot of the payment. Your balance is added once it is checked."),
                button("Upload screenshot") { pickScreenshot.launch("image/*") },
                progress
            )
        )
    }

    private fun upload(uri: Uri) = lifecycleScope.launch {
        progress.isVisible = true
        val url = try {
            // A null stream throws here. Like any read or upload error, it is caught and logged
            // and leaves url null.
            val bytes = contentResolver.openInputStream(uri)!!.use { it.readBytes() }
            // The content type reported for the Uri is used when known; the part is still named
            // "payment_screenshot.jpg" whatever the type.
            val type = contentResolver.getType(uri) ?: "image/jpeg"
            val part = MultipartBody.Part.createFormData("file", "payment_screenshot.jpg", bytes.toRequestBody(type.toMediaTypeOrNull()))
            apiService.uploadFiles(part).body()?.url
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
        // Without a URL the second request is skipped and result is null, which leads to the error
        // toast with the generic message.
        val result = url?.let { accountRepository.uploadUpiPaymentSS(it) }
        // The spinner stays visible across both requests and is hidden before either outcome is
        // shown.
        progress.isVisible = false
        if (result is Resource.Success) {
            toast("Screenshot sent. Your balance is added once the payment is checked.")
            setResult(RESULT_OK)
            finish()
        } else {
            toast(result?.message ?: getString(R.string.error_unknown))
        }
    }
}
