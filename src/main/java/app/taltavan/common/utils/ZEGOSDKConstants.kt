package app.taltavan.common.utils

/**
 * Credentials the RTC SDK is started with. No credentials ship with the source; a deployment
 * puts its own here.
 */
object ZEGOSDKConstants {
    const val appID: Long = 0L
    const val appSign: String = ""
}
