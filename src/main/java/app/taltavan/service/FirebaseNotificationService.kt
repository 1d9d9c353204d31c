/*
 * Handles two kinds of push data: a login code is forwarded on the app's RxBus, and a
 * contract-signed type is rebroadcast locally under the same action string. The push token is
 * stored through SharedPref both when Firebase issues a new one and when fetchFCMToken asks for
 * it. getToken reads it back.
 */
package app.taltavan.service

import android.content.Context
import android.content.Intent
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.taltavan.common.utils.RxBus
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.LoginCodeReceivedEvent
import app.taltavan.ui.home.vitok.fragments.StreamerStatsHomeFragment
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import timber.log.Timber

/** Receives push messages (a login code, a signed contract); keeps the device's push token for the requests that carry it. */
@AndroidEntryPoint(FirebaseMessagingService::class)
class FirebaseNotificationService : Hilt_FirebaseNotificationService() {

    @Inject
    lateinit var rxBus: RxBus

    override fun onNewToken(token: String) {
        SharedPref.setString(this, FCM_TOKEN, token)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        val data = message.data
        // A login code for the device's pending fast login.
        val gcmCode = data["gcmCode"]
        // A missing or empty code is ignored; a code with no requestId is still sent, paired with
        // an empty id.
        if (!gcmCode.isNullOrEmpty()) {
            rxBus.send(LoginCodeReceivedEvent(data["requestId"] ?: "", gcmCode))
        }
        // The streamer's contract was signed: the contract screen closes on it.
        if (data["type"] == StreamerStatsHomeFragment.CONTRACT_SIGNED) {
            // The contract screen's constant serves as both the expected type value and the
            // broadcast action, so its receiver must register for that same string. The broadcast
            // stays within the app process.
            LocalBroadcastManager.getInstance(this).sendBroadcast(Intent(StreamerStatsHomeFragment.CONTRACT_SIGNED))
        }
    }

    companion object {
        private const val FCM_TOKEN = "FCM_TOKEN"
        const val CHAT_GROUP_KEY_CHAT = "CHAT_GROUP_KEY_CHAT"
        const val groupChatNotificationId = 1001

        fun getToken(context: Context): String = SharedPref.getString(context, FCM_TOKEN) ?: ""

        fun fetchFCMToken(context: Context) {
            // The token arrives asynchronously, so getToken called right after this may still
            // return the previously stored value or an empty string.
            FirebaseMessaging.getInstance().token.addOnCompleteListener {
                if (it.isSuccessful && it.result != null) {
                    SharedPref.setString(context, FCM_TOKEN, it.result)
                } else {
                    Timber.e(it.exception)
                }
            }
        }
    }
}
