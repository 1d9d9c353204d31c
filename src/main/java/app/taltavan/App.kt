/*
 * Bootstraps the application process and keeps app-wide state in static fields of the companion
 * object. onCreate first sets up analytics, a weak reference to the application and the file
 * downloader in every process. Only when the process name equals the package name does it go on to
 * start sync jobs, the media cache, the activity listener, emoji loading and the ZEGO SDK. The
 * lifecycle listener sets and clears the companion's screen flags (chat, call, checkout and
 * others) as activities resume, pause and are destroyed, so other code can ask which screen is
 * showing. These flags are plain vars with no locking.
 */
package app.taltavan

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.core.provider.FontRequest
import androidx.emoji.text.EmojiCompat
import androidx.emoji.text.FontRequestEmojiCompatConfig
import app.taltavan.common.utils.RxBus
import app.taltavan.common.utils.ZEGOSDKConstants
import app.taltavan.common.utils.helper_functions.AdjustAnalyticsHelper
import app.taltavan.common.utils.helper_functions.CacheDataSourceFactorySingleton
import app.taltavan.common.utils.sharedpref.SharedPref
import app.taltavan.data.model.Avatar
import app.taltavan.data.model.GiftBracketItem
import app.taltavan.data.model.GiftModel
import app.taltavan.data.model.ProfileInterests
import app.taltavan.db.LocalDB
import app.taltavan.service.ApiService
import app.taltavan.service.jobs.SyncJobManagerInitializer
import app.taltavan.ui.call.CallActivity
import app.taltavan.ui.call.ZegoVideoCallActivity
import app.taltavan.ui.chat.AgentBroadcastChatActivity
import app.taltavan.ui.chat.ChatActivity
import app.taltavan.ui.chat.NotificationChatActivity
import app.taltavan.ui.chat.StreamerBroadcastChatActivity
import app.taltavan.ui.chat.SupportChatActivity
import app.taltavan.ui.home.AgentHomeActivity
import app.taltavan.ui.home.HomeActivity
import app.taltavan.ui.home.StreamerHomeActivity
import app.taltavan.ui.livestreaming.LiveStreamingActivity
import app.taltavan.ui.login.LoginActivity
import app.taltavan.ui.payment.CheckoutActivity
import app.taltavan.ui.payment.PaymentDetailsActivity
import app.taltavan.ui.payment.QRPaymentActivity
import app.taltavan.ui.payment.UPICheckoutActivity
import app.taltavan.ui.payment.WalletActivity
import app.taltavan.ui.user.TicketsActivity
import com.downloader.PRDownloader
import com.downloader.PRDownloaderConfig
import com.dpforge.primaree.Primaree
import com.vanniktech.emoji.EmojiManager
import com.vanniktech.emoji.googlecompat.GoogleCompatEmojiProvider
import com.cyvalin.zegosdk.ZEGOSDKManager
import dagger.hilt.android.HiltAndroidApp
import dagger.hilt.android.internal.Contexts
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Hilt generates Hilt_App as the base class, and it injects the lateinit fields below during
 * super.onCreate(), so they must not be read before that call returns.
 */
@HiltAndroidApp(Application::class)
class App : Hilt_App() {

    @Inject
    lateinit var syncJobManagerInitializer: SyncJobManagerInitializer

    @Inject
    lateinit var apiService: ApiService

    @Inject
    lateinit var rxBus: RxBus

    @Inject
    lateinit var appDB: LocalDB

    var isAdmin: Boolean = false

    override fun onCreate() {
        super.onCreate()
        // Analytics is enabled before it is initialised, and both steps run in every process,
        // ahead of the main-process check below.
        AdjustAnalyticsHelper.setValueToAdjustSdkToEnabled(this)
        AdjustAnalyticsHelper.initAdjustSdk(applicationContext)

        // Stored early so code without a Context can reach the application through
        // getContextWeakReference; the weak reference does not itself keep the object alive.
        contextWeakReference = WeakReference(this)

        // Both timeouts are in milliseconds: 30 * 1000 = 30000, or 30 seconds; the database option
        // lets the downloader keep download state between runs.
        val config = PRDownloaderConfig.newBuilder()
            .setDatabaseEnabled(true)
            .setReadTimeout(30 * 1000)
            .setConnectTimeout(30 * 1000).build()

        PRDownloader.initialize(applicationContext, config)

        // Other processes of the app also create this class, but their process name differs from
        // packageName, so they skip everything below.
        if (Primaree.getCurrentProcessFullName() == packageName) {

            // Safe to call only after super.onCreate(), which fills apiService, appDB and rxBus
            // through injection.
            syncJobManagerInitializer.initialize(applicationContext, apiService, appDB, rxBus)
            CacheDataSourceFactorySingleton.initialize(applicationContext)
            // Registered here so its callbacks run for every activity created afterwards in this
            // process.
            setupActivityListener()

            // Emoji setup runs on an IO thread so font loading does not hold up onCreate; the new
            // scope is never cancelled, so the job runs until it finishes.
            CoroutineScope(Dispatchers.IO).launch {
                // Requests the emoji font from the downloadable fonts provider, which is checked
                // against the certificate array in resources.
                val fontRequest = FontRequest(
                    "com.google.android.gms.fonts",
                    "com.google.android.gms",
                    "Noto Color Emoji Compat",
                    R.array.com_google_android_gms_fonts_certs
                )
                // setReplaceAll(true) makes EmojiCompat draw every emoji with the downloaded font,
                // not only the ones the system font lacks.
                val config: FontRequestEmojiCompatConfig =
                    FontRequestEmojiCompatConfig(applicationContext, fontRequest)
                        .setReplaceAll(true)
                val emojiCompat: androidx.emoji.text.EmojiCompat = EmojiCompat.init(config)
                // The emoji picker library is given the same EmojiCompat instance, so both render
                // emoji the same way.
                EmojiManager.install(GoogleCompatEmojiProvider(emojiCompat))
            }
            // Falls back to the same default as the field; the !! relies on getString returning
            // non-null when a default is passed, and trim drops stray whitespace from the saved
            // value.
            talktimeCurrencySign = SharedPref.getString(
                applicationContext,
                "TALKTIME_CURRENCY_SIGN", "\uD83D\uDCB0"
            )!!.trim()
            // init only starts the ZEGO SDK.
            init()
        }
    }

    /**
     * Installs one callbacks object that keeps the secure-window flag and the companion's screen
     * flags in step with activity state. Resume sets the flag for the matching activity type,
     * pause clears most flags whatever the activity, and destroy clears the rest per type. The
     * next activity resumes after the old one pauses, so the pause reset does not wipe the flag of
     * the screen now in front.
     */
    private fun setupActivityListener() {
        registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            // FLAG_SECURE blocks screenshots and screen recording of the window; passing it as
            // both value and mask turns it on without changing other flags.
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                if (!isFlagSecureDisabled)
                    activity.window.setFlags(
                        WindowManager.LayoutParams.FLAG_SECURE,
                        WindowManager.LayoutParams.FLAG_SECURE
                    )
            }

            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityResumed(activity: Activity) {
                // Only when LoginActivity.isVitok is true is the flag checked again on each
                // resume, so a later setFlagSecureDisabled call reaches activities that already
                // exist; otherwise the choice made in onActivityCreated stays.
                if (LoginActivity.isVitok) {
                    Timber.d("FLAG_SECURE : is Flag secure disabled = $isFlagSecureDisabled")
                    if (isFlagSecureDisabled) {
                        activity.window.clearFlags(WindowManager.LayoutParams.FLAG_SECURE)
                        Timber.d("FLAG_SECURE cleared")
                    } else {
                        activity.window.setFlags(
                            WindowManager.LayoutParams.FLAG_SECURE,
                            WindowManager.LayoutParams.FLAG_SECURE
                        )
                        Timber.d("FLAG_SECURE set")
                    }
                }
                // The first matching is-branch wins. Five payment classes share isCheckoutScreen:
                // for example, resuming WalletActivity sets it, pausing leaves it true, and only
                // destroying one of the five classes resets it.
                when (activity) {
                    is ZegoVideoCallActivity -> isVideoCallScreen = true
                    is CallActivity -> isCallScreen = true
                    is HomeActivity -> isHomeScreen = true // when user is login and translated to home screen.
                    is StreamerHomeActivity -> isHomeScreen =
                        true // when user is login and translated to home screen.
                    is AgentHomeActivity -> isHomeScreen =
                        true // when user is login and translated to home screen.
                    is ChatActivity -> {
                        isChatScreen = true
                            Timber.e("Open isChatScreen")
                    }
                    is SupportChatActivity -> isSupportChatScreen = true
                    is NotificationChatActivity -> isNotificationScreen = true
                    is StreamerBroadcastChatActivity -> isBroadcastScreen = true
                    is AgentBroadcastChatActivity -> isAgentBroadcastScreen = true
                    is UPICheckoutActivity -> isCheckoutScreen = true
                    is CheckoutActivity -> isCheckoutScreen = true
                    is QRPaymentActivity -> isCheckoutScreen = true
                    is PaymentDetailsActivity -> isCheckoutScreen = true
                    is WalletActivity -> isCheckoutScreen = true
                    is LiveStreamingActivity -> isLiveStreamScreen = true
                    is TicketsActivity -> isTicketScreen = true
                }
                // Analytics gets a resume and a pause per activity, so moving between two
                // activities reports a pause followed by a resume.
                AdjustAnalyticsHelper.adjustOnResume()
            }

            override fun onActivityPaused(activity: Activity) {
                AdjustAnalyticsHelper.adjustOnPause()
                // Cleared for whichever activity pauses, because the next activity's resume sets
                // its own flag again.
                isHomeScreen = false
                isChatScreen = false
                isSupportChatScreen = false
                isNotificationScreen = false
                isBroadcastScreen = false
                isAgentBroadcastScreen = false
                isTicketScreen = false
                // isCallScreen is cleared only when a CallActivity itself pauses; pausing any
                // other activity leaves it as it is.
                if (activity is CallActivity)
                    isCallScreen = false
            }

            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            // Clears the flags that pause leaves alone, so the checkout, video call and live
            // stream flags stay true while their activity is stopped in the back stack.
            override fun onActivityDestroyed(activity: Activity) {
                when (activity) {
                    is ZegoVideoCallActivity -> isVideoCallScreen = false
                    is ChatActivity -> {
                        isChatScreen = false
                    }

                    is UPICheckoutActivity -> isCheckoutScreen = false
                    is CheckoutActivity -> isCheckoutScreen = false
                    is QRPaymentActivity -> isCheckoutScreen = false
                    is PaymentDetailsActivity -> isCheckoutScreen = false
                    is WalletActivity -> isCheckoutScreen = false
                    is CallActivity -> isCallScreen = false
                    is LiveStreamingActivity -> isLiveStreamScreen = false
                    is TicketsActivity -> isTicketScreen = false
                }
            }
        })
    }

    private fun init() {
        initAndSignInZEGOSDK()
    }


    /**
     * initSDK runs on an IO coroutine, so onCreate does not wait for it, and the log line is
     * written before initialisation has even started.
     */
    private fun initAndSignInZEGOSDK() {
        Timber.i("Zego initialized")
        CoroutineScope(Dispatchers.IO).launch {
            // Contexts.getApplication resolves the Application from the given context, which here
            // is this App itself.
            ZEGOSDKManager.getInstance().initSDK(
                Contexts.getApplication(this@App),
                ZEGOSDKConstants.appID,
                ZEGOSDKConstants.appSign,
                "app.soulmate"
            )
        }
    }

    /**
     * Android calls onTerminate only in emulated process environments; on real devices the process
     * is killed without it.
     */
    override fun onTerminate() {
        super.onTerminate()
        destroyEngine()
    }

    private fun destroyEngine() {}

    /**
     * Companion fields hold process-wide state shared by activities and other classes; they are
     * not saved, so a new process starts again from the defaults below.
     */
    companion object {

        var isApproved: Boolean = false

        @JvmField
        var profile: String? = null
        @JvmField
        var isChatScreen: Boolean = false
        @JvmField
        var important: Boolean = false
        @JvmField
        var chatTitle: String = ""



        /**
         * Nullable with no initial list, so readers must handle null until some caller assigns
         * one; the same holds for gifts and giftBrackets.
         */
        var profileInterests: ArrayList<ProfileInterests>? = null



        var gifts: ArrayList<GiftModel>? = null


        var giftBrackets: ArrayList<GiftBracketItem>? = null



        /**
         * The list is stored by reference, so changes a caller makes to it after setAvatars are
         * seen by every later getAvatars caller.
         */
        private var avatars: ArrayList<Avatar>? = null

        fun getAvatars(): ArrayList<Avatar>? {
            return avatars
        }

        fun setAvatars(avatars: ArrayList<Avatar>?) {
            this.avatars = avatars
        }

        private var sortBy: ArrayList<String>? = null

        fun getSortBy(): ArrayList<String>? {
            return sortBy
        }

        fun setSortBy(sortBy: ArrayList<String>?) {
            this.sortBy = sortBy
        }

        /**
         * Assigned in onCreate for every process and null before that.
         */
        private var contextWeakReference: WeakReference<Context>? = null

        @JvmStatic
        fun getContextWeakReference(): WeakReference<Context>? {
            return contextWeakReference
        }

        @JvmStatic
        fun setContextWeakReference(contextWeakReference: WeakReference<Context>?) {
            Companion.contextWeakReference = contextWeakReference
        }

        /**
         * Written by the lifecycle listener and by setHomeScreen; isHome below reads the same
         * value.
         */
        private var isHomeScreen: Boolean = false

        fun isHomeScreen(): Boolean {
            return isHomeScreen
        }

        fun setHomeScreen(isHome: Boolean) {
            this.isHomeScreen = isHome
        }

        private var isCheckoutScreen: Boolean = false

        fun isCheckoutScreen(): Boolean {
            return isCheckoutScreen
        }

        fun setCheckoutScreen(isCheckout: Boolean) {
            this.isCheckoutScreen = isCheckout
        }

        @JvmField
        var notificationAvailable = false

        /**
         * Computed on every read, so it always matches isHomeScreen.
         */
        val isHome: Boolean
            get() = isHomeScreen()

        @JvmField
        var isSupportChatScreen = false

        /**
         * Starts at -1, and this class never changes it.
         */
        @JvmField
        var chatId: Long = -1
        @JvmField
        var isNotificationScreen = false

        var isInterestEmpty = false


        /** call screen check to identify is user is already on a call or not */
        var isCallScreen: Boolean = false

        /**
         * Set when ZegoVideoCallActivity resumes and cleared only when it is destroyed.
         */
        var isVideoCallScreen: Boolean = false
        @JvmField
        var isBroadcastScreen = false
        @JvmField
        var isAgentBroadcastScreen = false

        /** FLAG SECURE type of thing */
        private var isFlagSecureDisabled: Boolean = false

        /**
         * Read in onActivityCreated and, when LoginActivity.isVitok is true, in onActivityResumed,
         * so a change reaches a window only at its next creation or resume.
         */
        fun isFlagSecureDisabled(): Boolean {
            return isFlagSecureDisabled
        }

        fun setFlagSecureDisabled(disabled: Boolean) {
            isFlagSecureDisabled = disabled
        }

        /**
         * Set on TicketsActivity resume and cleared by any pause or by its destroy.
         */
        private var isTicketScreen: Boolean = false

        fun isTicketScreen(): Boolean {
            return isTicketScreen
        }

        fun setTicketScreen(isTicket: Boolean) {
            this.isTicketScreen = isTicket
        }
        /**
         * Set on LiveStreamingActivity resume and cleared only by its destroy.
         */
        private var isLiveStreamScreen: Boolean = false

        fun isLiveStreamScreen(): Boolean {
            return isLiveStreamScreen
        }

        fun setLiveStreamScreen(isLiveStreamScreen: Boolean) {
            this.isLiveStreamScreen = isLiveStreamScreen
        }

        /**
         * Copied once from LoginActivity.isVitok when the companion is first initialised; later
         * changes to isVitok do not update it.
         */
        var useRupeeSign = LoginActivity.isVitok



        @JvmStatic
        var talktimeCurrencySign: String = "\uD83D\uDCB0"


    }

}
