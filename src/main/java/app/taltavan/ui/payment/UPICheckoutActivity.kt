/*
 * Drives one UPI payment in two steps that survive recreation: onCreate creates the order and
 * launches the UPI app, and the upiApp launcher callback later polls the order's status. The order
 * id links the two steps. It is saved in onSaveInstanceState and restored, so a recreated screen
 * skips order creation and only waits for the callback. cancelOrder is shared by both steps and
 * never throws.
 */
package app.taltavan.ui.payment

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ProgressBar
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.taltavan.R
import app.taltavan.common.utils.column
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.label
import app.taltavan.data.model.ErrorHandler
import app.taltavan.service.ApiService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.await
import retrofit2.awaitResponse
import timber.log.Timber

/**
 * Pays a plan ("topUpId", "upiPgId", "couponCode") in the UPI app the user chose ("packageName",
 * "appName"): the order's UPI link opens in that app, and when the user comes back the order's
 * status decides the result (RESULT_OK on success; an unfinished order is cancelled).
 */
@AndroidEntryPoint(AppCompatActivity::class)
class UPICheckoutActivity : Hilt_UPICheckoutActivity() {

    @Inject
    lateinit var apiService: ApiService

    /**
     * Null until the order exists; if the UPI app returns while it is still null, the screen just
     * finishes.
     */
    private var orderId: String? = null
    private val status by lazy { label("Opening ${intent.getStringExtra("appName").orEmpty()}…", 16f) }

    /**
     * Registered at construction, as the result API requires before the activity starts; the
     * returned result is ignored and only the server status counts.
     */
    private val upiApp = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        val id = orderId ?: return@registerForActivityResult finish()
        status.text = "Checking the payment…"
        lifecycleScope.launch {
            // Polls up to 12 times, 2500 ms apart, so about 30 seconds at most; only a null result
            // cancels the order, and any other non-success status is just reported as failed.
            val result = apiService.awaitPaymentResult(id, attempts = 12, intervalMs = 2500L)
            if (result == "SUCCESS") {
                toast("Payment successful")
                setResult(RESULT_OK)
            } else {
                if (result == null) cancelOrder(id)
                toast("Payment failed")
            }
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(column(status, ProgressBar(this)))
        orderId = savedInstanceState?.getString("orderId")
        // A restored id means the order was made and the UPI app launched, so creating a second
        // order is skipped.
        if (orderId != null) return
        lifecycleScope.launch {
            val response = try {
                apiService.createOrderV1(
                    intent.getLongExtra("topUpId", -1L),
                    intent.getStringExtra("paymentMethod") ?: "UPI",
                    upiApp = intent.getStringExtra("appName"),
                    upiPackage = intent.getStringExtra("packageName"),
                    upiPgId = intent.extras?.get("upiPgId") as? Long,
                    couponCode = intent.extras?.get("couponCode") as? Long
                ).awaitResponse()
            } catch (e: Exception) {
                Timber.e(e)
                null
            }
            val order = response?.body()
            val link = order?.paymentUrl
            // An exception leaves response null, so the toast falls back to the generic error
            // text.
            if (response?.isSuccessful != true || order?.orderId == null || link == null) {
                toast(response?.let { ErrorHandler.parseError(it).reason } ?: getString(R.string.error_unknown))
                finish()
                return@launch
            }
            orderId = order.orderId
            val pay = Intent(Intent.ACTION_VIEW, Uri.parse(link))
            // A missing or empty package leaves the intent open to any app that handles the link.
            intent.getStringExtra("packageName")?.takeIf { it.isNotEmpty() }?.let { pay.setPackage(it) }
            try {
                upiApp.launch(pay)
            } catch (e: Exception) {
                toast("${intent.getStringExtra("appName") ?: "The UPI app"} is not available")
                cancelOrder(order.orderId)
                finish()
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("orderId", orderId)
    }

    private suspend fun cancelOrder(orderId: String) {
        try {
            apiService.orderFiledResponse(orderId).await()
        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}
