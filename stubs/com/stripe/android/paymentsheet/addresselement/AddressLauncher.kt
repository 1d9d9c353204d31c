// Stand-in for Stripe's AddressLauncher: shows no form; answers Canceled unless a test sets nextResult.
package com.stripe.android.paymentsheet.addresselement

import android.os.Handler
import android.os.Looper
import androidx.activity.ComponentActivity

class AddressLauncher(activity: ComponentActivity, private val callback: AddressLauncherResultCallback) {

    /**
     * Unlike Stripe, shows no form and ignores both arguments.
     */
    fun present(publishableKey: String, configuration: Configuration = Configuration()) {
        val result = nextResult
        Handler(Looper.getMainLooper()).post { callback.onAddressLauncherResult(result) }
    }

    class Configuration(val address: AddressDetails? = null)

    companion object {
        /** What every presented address form answers; only a test sets another value. */
        @JvmStatic
        var nextResult: AddressLauncherResult = AddressLauncherResult.Canceled
    }
}

fun interface AddressLauncherResultCallback {
    fun onAddressLauncherResult(result: AddressLauncherResult)
}

sealed class AddressLauncherResult {
    data class Succeeded(val address: AddressDetails) : AddressLauncherResult()
    object Canceled : AddressLauncherResult()
}
