package app.taltavan.common.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.provider.Settings
import android.util.TypedValue
import android.widget.Toast
import androidx.core.content.pm.PackageInfoCompat
import androidx.core.graphics.ColorUtils
import app.taltavan.App
import app.taltavan.BuildConfig
import app.taltavan.R
import app.taltavan.common.utils.extensions.isConnected
import app.taltavan.common.utils.helper_functions.Utils
import app.taltavan.common.utils.sharedpref.SharedPref
import java.io.File
import java.io.IOException
import java.util.Locale
import java.util.UUID
import kotlin.math.abs

object Helper {

    /**
     * The order fixes each name's colour; reordering or resizing this array changes every sender's
     * colour.
     */
    private val nameColors = intArrayOf(
        0xFFE53935.toInt(), 0xFF8E24AA.toInt(), 0xFF3949AB.toInt(), 0xFF039BE5.toInt(),
        0xFF00897B.toInt(), 0xFF7CB342.toInt(), 0xFFFB8C00.toInt(), 0xFF6D4C41.toInt()
    )

    /**
     * The currency sign amounts are shown with: the rupee sign when forced or when the app uses
     * it, otherwise the talk-time sign.
     */
    @JvmStatic
    @JvmOverloads
    fun getSign(forceRupeeSign: Boolean = false): String =
        if (forceRupeeSign || App.useRupeeSign) "₹" else App.talktimeCurrencySign

    /**
     * Truncates toward zero: 1 dp at density 1.5 gives 1 px.
     */
    @JvmStatic
    fun dpToPx(context: Context, dp: Int): Int = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), context.resources.displayMetrics
    ).toInt()

    /**
     * A fixed colour per sender name, so one sender keeps one colour; light gives a paler tint.
     */
    @JvmStatic
    fun getColor(name: String?, light: Boolean): Int {
        // abs is applied after %, since hashCode can be negative: a hash of -13 gives -13 % 8 =
        // -5, so index 5. Null and empty names share one colour.
        val color = nameColors[abs((name ?: "").hashCode() % nameColors.size)]
        return if (light) ColorUtils.blendARGB(color, Color.WHITE, 0.4f) else color
    }

    /**
     * The device's Android id; where there is none, an id made once and kept by the app.
     */
    @SuppressLint("HardwareIds")
    @JvmStatic
    fun getDeviceId(context: Context): String {
        val androidId = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        // Null or empty both fall back to the stored id.
        if (!androidId.isNullOrEmpty()) return androidId
        val prefs = context.getSharedPreferences("device_id", Context.MODE_PRIVATE)
        // Made once and stored, so later calls return the same id until the app's data is cleared.
        return prefs.getString("id", null)
            ?: UUID.randomUUID().toString().also { prefs.edit().putString("id", it).apply() }
    }

    @JvmStatic
    fun getUserDeviceDetails(context: Context): String =
        "${Build.MANUFACTURER} ${Build.MODEL}, Android ${Build.VERSION.RELEASE} (SDK ${Build.VERSION.SDK_INT}), " +
            "app ${BuildConfig.VERSION_NAME} (${getVersionCode(context)})"

    @JvmStatic
    fun getVersionCode(context: Context): Int = try {
        val info = context.packageManager.getPackageInfo(context.packageName, 0)
        // toInt keeps the low 32 bits; zero or less falls back to the build's own code.
        PackageInfoCompat.getLongVersionCode(info).toInt().takeIf { it > 0 } ?: BuildConfig.VERSION_CODE
    } catch (e: Exception) {
        BuildConfig.VERSION_CODE
    }

    /**
     * Language code for the User-Language header; English when none is known.
     */
    @JvmStatic
    fun getLanguage(language: String?): String =
        if (language.isNullOrBlank()) "en" else language.lowercase(Locale.ROOT)

    @JvmStatic
    fun isConnected(context: Context): Boolean = context.isConnected()

    /**
     * An Indian mobile number: ten digits starting with 6 to 9.
     */
    @JvmStatic
    fun isValidPhoneNumber(number: String): Boolean = number.matches(Regex("[6-9][0-9]{9}"))

    /**
     * Strictly greater, so a file of exactly the limit passes; 5 gives 5,242,880 bytes. Long math
     * keeps large sizes from overflowing Int.
     */
    @JvmStatic
    fun isFileGreaterThan(file: File, sizeInMb: Int): Boolean = file.length() > sizeInMb * 1024L * 1024L

    @JvmStatic
    fun hideSoftKeyboard(activity: Activity) = Utils.hideKeyboard(activity)

    /**
     * Toast for a failed call: the no-connection text for network failures, else the error.
     */
    @JvmStatic
    fun noNetworkToast(context: Context?, t: Throwable) {
        // Without a context, for example from a detached screen, no toast is shown.
        if (context == null) return
        // Any IOException shows the no-connection text, not only a lost connection.
        val message = if (t is IOException) context.getString(R.string.not_connected)
        else t.message ?: context.getString(R.string.error_unknown)
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
    }

    @JvmStatic
    fun openUrlInBrowser(context: Context, url: String) {
        try {
            // NEW_TASK lets this start from a context that is not an activity.
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        } catch (e: Exception) {
            // Also reached when no installed app can open the url.
            Toast.makeText(context, context.getString(R.string.error_unknown), Toast.LENGTH_SHORT).show()
        }
    }

    @JvmStatic
    fun copyToClipboard(context: Context, text: String?) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text))
        Toast.makeText(context, "Copied to clipboard", Toast.LENGTH_SHORT).show()
    }

    /**
     * Drops the stored session and restarts the app on the given screen with a fresh task.
     */
    @JvmStatic
    fun signOut(context: Context, target: Class<*>) {
        // Only these four keys are cleared; other stored settings survive sign-out.
        listOf("AUTH_TOKEN", "ACCOUNT_ID", "USER_ROLE", "LOGIN_RESPONSE").forEach {
            SharedPref.setString(context, it, "")
        }
        // CLEAR_TASK together with NEW_TASK finishes the whole task, so back cannot return to
        // signed-in screens.
        context.startActivity(
            Intent(context, target).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        )
    }
}
