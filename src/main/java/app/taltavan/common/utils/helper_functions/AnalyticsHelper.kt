/*
 * Sends an app event to Firebase Analytics, to the Facebook app-event logger and to
 * AdjustAnalyticsHelper, with each send wrapped so that a failure is only logged. Callers must
 * pass canSend = true for the payment-success and named-event paths, because by default both
 * return at once. The checkout-screen event has no such switch.
 */
package app.taltavan.common.utils.helper_functions

import android.content.Context
import android.os.Bundle

import com.facebook.appevents.AppEventsLogger
import com.google.firebase.analytics.FirebaseAnalytics

import timber.log.Timber

object AnalyticsHelper {

    fun sendSuccessEvent(context: Context, canSend: Boolean = false) {
        if (!canSend) {
            return
        }
        try {
            Timber.e("Payment Success Event")
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("success_payment_success", "true")
            firebaseAnalytics.logEvent("payment_success", bundle)

            //send success event to adjust
            AdjustAnalyticsHelper.sendSuccessEvent()

            //send success event to facebook
            val logger = AppEventsLogger.newLogger(context)
            // The logger is null-checked before use; if an exception is thrown here, the Firebase
            // event logged above stays logged, since the catch does not undo it.
            logger?.logEvent("payment_success")
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun sendScreenOpenEvent(context: Context) {
        try {
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            bundle.putString("open", "true")
            firebaseAnalytics.logEvent("check_out_screen", bundle)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    @JvmStatic
    fun sendEvent(eventName: String, context: Context, canSend: Boolean = false) {
        if (!canSend) {
            return
        }
        try {
            Timber.i("event Name $eventName")
            val firebaseAnalytics = FirebaseAnalytics.getInstance(context)
            val bundle = Bundle()
            // The parameter name is built from the event name, so eventName "login" gives the
            // bundle entry "login_z" = "true".
            bundle.putString("${eventName}_z", "true")
            firebaseAnalytics.logEvent(eventName, bundle)

            //send event to facebook
            val logger = AppEventsLogger.newLogger(context)
            logger?.logEvent(eventName)
            AdjustAnalyticsHelper.sendEvent(eventName)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    private fun sendSuccessEvent(context: Context, param: String) {
    }

    fun sendEvent(eName: String, param: String, context: Context) {
    }

}
