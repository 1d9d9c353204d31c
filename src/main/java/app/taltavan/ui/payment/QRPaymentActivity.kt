/*
 * Runs a QR-code payment. createOrder asks the server for an order, shows its QR and then starts
 * two things side by side: a countdown of QR_VALIDITY on timerText, and a job that polls until the
 * status is final. Whichever ends first decides the result screen. The poller shows success or
 * failure. When the countdown ends, it cancels the poller, calls orderFiledResponse and shows that
 * the QR expired. showResult stops the timer and swaps the waiting view for the status view.
 */
package app.taltavan.ui.payment

import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.view.LayoutInflater
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import app.taltavan.R
import app.taltavan.common.utils.extensions.toast
import app.taltavan.data.model.ErrorHandler
import app.taltavan.data.model.OrderSuccess
import app.taltavan.databinding.ActivityQrPaymentBinding
import app.taltavan.service.ApiService
import app.taltavan.ui.home.BaseActivity
import com.bumptech.glide.Glide
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import retrofit2.await
import retrofit2.awaitResponse
import timber.log.Timber

/** The payment statuses after which an order will not change any more. */
internal val FINAL_PAYMENT_STATUSES =
    setOf("SUCCESS", "FAILED", "USER_DROPPED", "CANCELLED", "REFUND_INITIATED", "REFUND_SUCCESSFUL", "REFUND_FAILED")

/** Asks for the order's status every [intervalMs] until it is final; null after [attempts] tries. */
internal suspend fun ApiService.awaitPaymentResult(orderId: String, attempts: Int, intervalMs: Long = 5000L): String? {
    // Each try waits before it asks, so the first check comes intervalMs after the call; with 5000
    // ms, 60 attempts cover 5 minutes.
    repeat(attempts) {
        delay(intervalMs)
        // A failed request counts as a try without a status, so network errors do not end the wait
        // early.
        val status = try {
            verifyPaymentStatus(orderId, null).await().paymentStatus
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
        // A null status, or any value outside the set, keeps the loop going.
        if (status in FINAL_PAYMENT_STATUSES) return status
    }
    return null
}

/**
 * Pays a plan ("topUpId", with "upiPgId" and "couponCode") by a UPI QR code: the order's QR is
 * shown (decoded from the order's base64 body, or loaded from its payment URL) with a countdown,
 * while the order's status is polled. Success ends with RESULT_OK; a failure, or the countdown
 * running out (the order is then cancelled), shows why.
 */
@AndroidEntryPoint(BaseActivity::class)
class QRPaymentActivity : Hilt_QRPaymentActivity<ActivityQrPaymentBinding>() {

    @Inject
    lateinit var apiService: ApiService

    private var order: OrderSuccess? = null
    private var polling: Job? = null

    override fun inflateLayout(layoutInflater: LayoutInflater) = ActivityQrPaymentBinding.inflate(layoutInflater)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.addBackPress.setOnClickListener { finish() }
        binding.goBack.setOnClickListener { finish() }
        binding.textView9.text = "Keep this screen open until the payment is confirmed."
        binding.share.setOnClickListener {
            // Does nothing until an order with a payment URL has arrived.
            val link = order?.paymentUrl ?: return@setOnClickListener
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link), null))
        }
        binding.download.setOnClickListener {
            // Does nothing while the image view holds no BitmapDrawable, for example before the QR
            // is shown.
            val qr = (binding.qrImage.drawable as? BitmapDrawable)?.bitmap ?: return@setOnClickListener
            @Suppress("DEPRECATION")
            MediaStore.Images.Media.insertImage(contentResolver, qr, "payment_qr", null)
            toast("QR code saved")
        }
        createOrder()
    }

    private fun createOrder() = lifecycleScope.launch {
        binding.progress.isVisible = true
        // Any exception while creating the order becomes a null response, which is handled like an
        // error reply below.
        val response = try {
            apiService.createOrderV1(
                intent.getLongExtra("topUpId", -1L),
                intent.getStringExtra("paymentMethod") ?: "QR_CODE",
                upiPgId = intent.extras?.get("upiPgId") as? Long,
                couponCode = intent.extras?.get("couponCode") as? Long
            ).awaitResponse()
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
        binding.progress.isVisible = false
        val body = response?.body()
        // A successful reply without an orderId also counts as a failure. When a response exists,
        // the reason is parsed from it.
        if (response == null || !response.isSuccessful || body?.orderId == null) {
            showResult(false, response?.let { ErrorHandler.parseError(it).reason } ?: getString(R.string.error_unknown))
            return@launch
        }
        order = body
        // The inline base64 image is used when present; only without it is the payment URL loaded
        // into the image view.
        val qr = body.base64Body?.let { Base64.decode(it, Base64.DEFAULT) }
        if (qr != null) binding.qrImage.setImageBitmap(BitmapFactory.decodeByteArray(qr, 0, qr.size))
        else Glide.with(binding.qrImage).load(body.paymentUrl).into(binding.qrImage)
        binding.qrRemark.text = "Order ${body.orderId}"
        binding.timerText.start(QR_VALIDITY) { expire(body.orderId) }
        // Started as a child of the order coroutine in lifecycleScope, so leaving the activity
        // stops the polling. The attempt count is QR_VALIDITY / 5000 = 60, which matches the
        // countdown.
        polling = launch {
            when (apiService.awaitPaymentResult(body.orderId, (QR_VALIDITY / 5000L).toInt())) {
                // null means no final status came within the attempts; the countdown's expiry
                // handles that case.
                null -> Unit
                "SUCCESS" -> showResult(true, "Payment successful")
                else -> showResult(false, "Payment failed")
            }
        }
    }

    private fun expire(orderId: String) = lifecycleScope.launch {
        // The poller is cancelled first so that a poll result arriving after expiry cannot replace
        // the expiry message.
        polling?.cancel()
        try {
            apiService.orderFiledResponse(orderId).await()
        } catch (e: Exception) {
            Timber.e(e)
        }
        showResult(false, "The QR code has expired")
    }

    private fun showResult(success: Boolean, message: String) {
        binding.timerText.stop()
        binding.paymentWaitingParent.isVisible = false
        binding.paymentStatusParent.isVisible = true
        binding.success.isVisible = success
        binding.failed.isVisible = !success
        binding.info.isVisible = false
        binding.paymentStatusMessage.text = message
        binding.paymentInfoMessage.text = if (success) "Your balance has been updated." else "No money was taken for this order."
        // Only success sets a result. On failure the caller gets the default, RESULT_CANCELED.
        if (success) setResult(RESULT_OK)
    }

    private companion object {
        /**
         * Five minutes in milliseconds (300000). It sets both the countdown and, divided by the
         * 5-second poll interval, the number of polls.
         */
        const val QR_VALIDITY = 5 * 60 * 1000L
    }
}
