/*
 * Wraps the Adjust SDK behind one switch: isAdjustSdkEnabled, loaded from the
 * ADJUST_TRACKING_ENABLED preference, gates SDK start, the pause and resume calls, and the
 * hand-off of the push token. setValueToAdjustSdkToEnabled must run before the other calls,
 * because until then the flag stays false and each of them returns without touching Adjust.
 */
package app.taltavan.common.utils.helper_functions

import android.content.Context

import app.taltavan.R
import app.taltavan.common.utils.sharedpref.PrefKeys
import app.taltavan.common.utils.sharedpref.SharedPref

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.google.firebase.messaging.FirebaseMessaging

import timber.log.Timber

object AdjustAnalyticsHelper {
    /**
     * Starts false, so Adjust stays off until the preference is read; being a public var, it can
     * also be set directly from outside.
     */
    var isAdjustSdkEnabled: Boolean = false

    fun setValueToAdjustSdkToEnabled(context: Context): Boolean {
        isAdjustSdkEnabled = SharedPref.getBoolean(context, PrefKeys.ADJUST_TRACKING_ENABLED)
        Timber.i("Adjust is enabled=$isAdjustSdkEnabled")
        return isAdjustSdkEnabled
    }

    fun setUpPushToken(token: String, applicationContext: Context) {
        try {
            if (!isAdjustSdkEnabled) {
                Timber.d("PushToken: Adjust is not enabled")
                return
            }
            Adjust.setPushToken(token, applicationContext)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun fetchAndSetToken(applicationContext: Context) {
        try {
            if (!isAdjustSdkEnabled) {
                return
            }
            // The listener runs after this method has returned, so the surrounding try/catch does
            // not cover errors raised inside it; a failed task or a null result sends nothing to
            // Adjust.
            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                if (it.isSuccessful && it.result != null) {
                    Adjust.setPushToken(it.result, applicationContext)
                }
            }
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    fun initAdjustSdk(applicationContext: Context) {
        if (!isAdjustSdkEnabled) {
            Timber.d("Init: Adjust is not enabled.")
            return
        }
        Timber.i("Init: Adjust is initialized.")

        val adjustAppToken = applicationContext.getString(R.string.adjustAppToken)
        val adjustConfig = AdjustConfig(
            applicationContext,
            adjustAppToken,
            AdjustConfig.ENVIRONMENT_PRODUCTION
        )
        // The environment is fixed to production here, so every build that has the flag on reports
        // to it.
        Adjust.onCreate(adjustConfig)
    }

    fun sendSuccessEvent() {
    }

    fun sendEvent(eventName: String) {
    }

    fun adjustOnPause() {
        if (!isAdjustSdkEnabled) {
            return
        }
        Adjust.onPause()
    }

    fun adjustOnResume() {
        if (!isAdjustSdkEnabled) {
            return
        }
        Adjust.onResume()
    }
}
