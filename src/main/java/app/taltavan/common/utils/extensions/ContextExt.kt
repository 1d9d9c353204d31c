package app.taltavan.common.utils.extensions

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment

/**
 * True while the active network runs over Wi-Fi, cellular or Ethernet.
 */
fun Context.isConnected(): Boolean {
    // A missing connectivity service counts as offline.
    val manager = getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
    // No active network, or one with no known capabilities, counts as offline.
    val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
    // Any other transport on its own, such as Bluetooth, counts as not connected.
    return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
}

/** Property form of [isConnected]. */
val Context.isConnected: Boolean
    /**
     * Needs its own JVM name because the getter would otherwise have the same signature as
     * isConnected(Context).
     */
    @JvmName("isConnectedProperty")
    get() = isConnected()

/** Argument form of [isConnected]. */
@JvmName("isConnectedContext")
fun isConnected(context: Context): Boolean = context.isConnected()

fun Context.toast(message: String) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

fun Context.showToast(message: String) = toast(message)

/**
 * Renamed for the JVM because Context.toast already compiles to toast(Context, String).
 */
@JvmName("toastContext")
fun toast(context: Context, message: String) = context.toast(message)

/** Does nothing once the fragment has left its screen. */
fun Fragment.toast(message: String) {
    context?.toast(message)
}

/**
 * Like the text form, this does nothing without a context.
 */
fun Fragment.toast(@StringRes message: Int) {
    context?.let { it.toast(it.getString(message)) }
}
