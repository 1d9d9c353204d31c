/*
 * Turns a typed amount into a wallet top-up. A positive whole amount becomes an order on the
 * server, and the payment link it returns opens in the browser while this screen closes. Amounts
 * that fail the check never reach the network. A failed response shows the server's reason, and a
 * thrown exception shows a connection message.
 */
package app.taltavan.ui.user

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.taltavan.R
import app.taltavan.common.utils.Helper
import app.taltavan.common.utils.button
import app.taltavan.common.utils.column
import app.taltavan.common.utils.extensions.toast
import app.taltavan.common.utils.input
import app.taltavan.common.utils.label
import app.taltavan.data.model.ErrorHandler
import app.taltavan.service.ApiService
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.awaitResponse
import timber.log.Timber

/**
 * Adds money of any amount to the wallet (the payment-app mode's recharge): the amount typed in
 * becomes an order, whose payment page opens outside the app.
 */
@AndroidEntryPoint(AppCompatActivity::class)
class RechargeActivity : Hilt_RechargeActivity() {

    @Inject
    lateinit var apiService: ApiService

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Add money"
        val amount = input("Amount", InputType.TYPE_CLASS_NUMBER)
        setContentView(column(label("How much do you want to add?", 16f), amount, button("Proceed to pay") {
            // toIntOrNull rejects empty text, non-digits and values outside Int range, and takeIf
            // drops 0. So "", "0" or "99999999999" all end in the toast, and only something like
            // "250" calls pay.
            amount.text.toString().toIntOrNull()?.takeIf { it > 0 }?.let { pay(it) } ?: toast("Enter an amount")
        }))
    }

    private fun pay(amount: Int) = lifecycleScope.launch {
        try {
            val response = apiService.createOrderByAmount(amount).awaitResponse()
            val url = response.body()?.paymentUrl
            // Both a successful status and a non-null paymentUrl are needed. A successful body
            // without a link is handled like an error, through the parsed reason.
            if (response.isSuccessful && url != null) {
                Helper.openUrlInBrowser(this@RechargeActivity, url)
                finish()
            } else {
                toast(ErrorHandler.parseError(response).reason ?: getString(R.string.error_unknown))
            }
        } catch (e: Exception) {
            // Any exception from the request or body parsing lands here; it is logged and shown as
            // a connection problem.
            Timber.e(e)
            toast(getString(R.string.check_internet_connection))
        }
    }

    companion object {
        /** The intent that opens this screen. */
        fun getActSendMoney(context: Context) = Intent(context, RechargeActivity::class.java)
    }
}
