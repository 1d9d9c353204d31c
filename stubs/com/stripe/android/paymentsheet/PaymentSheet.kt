// Stand-in for Stripe's PaymentSheet: takes no payment; a presented sheet answers Canceled unless a test sets nextResult.
package com.stripe.android.paymentsheet

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity
import com.stripe.android.paymentsheet.addresselement.AddressDetails

class PaymentSheet(activity: ComponentActivity, private val callback: PaymentSheetResultCallback) {

    /**
     * No sheet is shown, and the client secret and configuration are ignored. The callback simply
     * gets nextResult on the main thread, where the library would show a sheet and report the
     * user's outcome.
     */
    fun presentWithPaymentIntent(paymentIntentClientSecret: String, configuration: Configuration? = null) {
        val result = nextResult
        Handler(Looper.getMainLooper()).post { callback.onPaymentSheetResult(result) }
    }

    class Configuration(
        val merchantDisplayName: String,
        val defaultBillingDetails: BillingDetails? = null,
        val shippingDetails: AddressDetails? = null,
        val allowsDelayedPaymentMethods: Boolean = false,
        val billingDetailsCollectionConfiguration: BillingDetailsCollectionConfiguration = BillingDetailsCollectionConfiguration()
    )

    data class BillingDetails(val address: Address? = null, val name: String? = null)

    data class Address(
        val city: String? = null,
        val country: String? = null,
        val line1: String? = null,
        val line2: String? = null,
        val postalCode: String? = null,
        val state: String? = null
    )

    class BillingDetailsCollectionConfiguration(val attachDefaultsToPaymentMethod: Boolean = false)

    companion object {
        /** What every presented sheet answers; only a test sets another value. */
        @JvmStatic
        var nextResult: PaymentSheetResult = PaymentSheetResult.Canceled
    }
}

fun interface PaymentSheetResultCallback {
    fun onPaymentSheetResult(paymentSheetResult: PaymentSheetResult)
}
