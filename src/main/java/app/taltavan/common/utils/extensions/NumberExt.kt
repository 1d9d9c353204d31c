/*
 * Extension functions that turn numbers into display strings: currency amounts with fixed
 * decimals, short counts in K, L and Cr, minute and second durations, and clock-style text. They
 * also check elapsed time against the current clock and convert dp to pixels. Currency helpers
 * prefix a literal rupee sign when forceRupeeSign or App.useRupeeSign is true, and
 * App.talktimeCurrencySign otherwise. Most decimal formatters pin Locale.ENGLISH, so the separator
 * is a dot whatever the device language. The helpers that take a Context read their unit
 * abbreviations from string resources.
 */
package app.taltavan.common.utils.extensions

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue

import app.taltavan.App
import app.taltavan.R

import java.math.RoundingMode
import java.text.DecimalFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * "%.0f" rounds half up, so 12.5 becomes "₹13".
 */
fun Double.formatByNumberDecimalRupee(forceRupeeSign: Boolean = false): String {
    return if (forceRupeeSign || App.useRupeeSign) "₹" + String.format(
        Locale.ENGLISH, "%.0f", this
    )
    else App.talktimeCurrencySign + String.format(
        Locale.ENGLISH, "%.0f", this
    )
}

/**
 * The number's own toString is appended, so a Double 12.0 gives "₹12.0" while an Int 12 gives
 * "₹12".
 */
fun Number.formatByNumberRupee(forceRupeeSign: Boolean = false): String {
    return if (forceRupeeSign || App.useRupeeSign) "₹" + this
    else App.talktimeCurrencySign + this
}

fun Double.formatByNumber1DecimalRupee(forceRupeeSign: Boolean = false): String {
    return if (forceRupeeSign || App.useRupeeSign) "₹" + String.format(
        Locale.ENGLISH, "%.1f", this
    )
    else App.talktimeCurrencySign + String.format(
        Locale.ENGLISH, "%.1f", this
    )
}

fun Double.formatByNumber2DecimalRupee(forceRupeeSign: Boolean = false): String {
    return if (forceRupeeSign || App.useRupeeSign) "₹" + String.format(
        Locale.ENGLISH, "%.2f", this
    )
    else App.talktimeCurrencySign + String.format(
        Locale.ENGLISH, "%.2f", this
    )
}

fun Double.formatByNumberDecimal(): String {
    return String.format(
        Locale.ENGLISH, "%.0f", this
    )
}

fun Double.formatByNumber2Decimal(): String {
    return String.format(
        Locale.ENGLISH, "%.2f", this
    )
}

fun Double.formatByNumber1Decimal(): String {
    return String.format(
        Locale.ENGLISH, "%.1f", this
    )
}
fun Float.formatByNumberDecimal(): String {
    return String.format(
        Locale.ENGLISH, "%.0f", this
    )
}

// Function to format a float
fun Float.formatNumberWithNoDecimal(): String {
    // Whole values print as integers (5.0f gives "5"); every other value gets two decimals in the
    // default locale, so 2.5f gives "2.50".
    return if (this % 1 == 0.0f) {
        // No decimal part, show as integer
        this.toInt().toString()
    } else if (this * 10 % 1 == 0.0f) {
        String.format("%.2f", this)
    } else if (this * 100 % 1 == 0.0f) {
        // Two decimal places, show with 2 decimal places
        String.format("%.2f", this)
    } else {
        // More than two decimal places, show with 2 decimal places
        String.format("%.2f", this)
    }
}

fun Float.formatByNumber1Decimal(): String {
    return String.format(
        Locale.ENGLISH, "%.1f", this
    )
}
fun Float.formatByNumber2Decimal(): String {
    return String.format(
        Locale.ENGLISH, "%.2f", this
    )
}
// Function to convert a timestamp in milliseconds to mm:ss format
fun Long.convertToTimestamp(): String {
    // Days and hours are subtracted and then dropped, so only minutes within the current hour
    // show: 3_723_000 ms (1 h 2 min 3 s) gives "2:03".
    val days = TimeUnit.MILLISECONDS.toDays(this)
    val remainingMillis = this - TimeUnit.DAYS.toMillis(days)
    val hours = TimeUnit.MILLISECONDS.toHours(remainingMillis)
    val minutesMillis = remainingMillis - TimeUnit.HOURS.toMillis(hours)
    val minutes = TimeUnit.MILLISECONDS.toMinutes(minutesMillis)
    val secondsMillis = minutesMillis - TimeUnit.MINUTES.toMillis(minutes)

    val secondsString = TimeUnit.MILLISECONDS.toSeconds(secondsMillis).toString()
    // Seconds here are always 0 to 59, so a single digit gains a leading zero and the substring
    // keeps at most two digits.
    val seconds = if (secondsString.length >= 2) {
        secondsString.substring(0, 2)
    } else {
        "0$secondsString"
    }

    return "$minutes:$seconds"
}

fun Long.convertToTimeDuration(context: Context): String {
    // The receiver is in seconds: 125 gives "2 <min> 5 <sec>", and anything under a minute shows
    // only the seconds part.
    val mins = this / 60
    val secs = this % 60
    return if (mins == 0L) {
        "$secs ${context.resources.getString(R.string.abv_sec)}"
    } else "$mins ${context.resources.getString(R.string.abv_min)} " + "$secs ${context.resources.getString(R.string.abv_sec)}"
}

fun Int.convertToTimeDuration(context: Context): String {
    val mins = this / 60
    val secs = this % 60
    return if (mins == 0) {
        "$secs ${context.resources.getString(R.string.abv_sec)}"
    } else "$mins ${context.resources.getString(R.string.abv_min)} " + "$secs ${context.resources.getString(R.string.abv_sec)}"
}

fun Int.convertToTimeDurationInSeconds(context: Context): String {
    val mins = this / 60
    val secs = this % 60
    // Whole minutes drop the seconds part: 120 gives "2 <min>", 125 gives "2 <min> 5 <sec>", and
    // 45 gives "45 <sec>".
    return if (this < 60) {
        "$this ${context.resources.getString(R.string.abv_sec)}"
    } else {
        if (secs == 0) "$mins ${context.resources.getString(R.string.abv_min)}" else "$mins ${context.resources.getString(R.string.abv_min)} $secs ${
            context.resources.getString(
                R.string.abv_sec
            )
        }"
    }
}

/**
 * Neither part is zero-padded, so 65 gives "1:5" and 5 gives "00:5".
 */
fun Int.convertToTimeDuration(): String {
    val mins = this / 60
    val secs = this % 60
    return if (mins == 0) {
        "00:$secs"
    } else "$mins:$secs"
}

fun Long.isTimeDifferenceGreaterThan(hours: Int): Boolean {
    val date1 = Date(this) // Assuming milliseconds is a Long containing the first date in milliseconds
    val date2 = Date() // Current date (or the second date)

    // Because of abs, a future timestamp counts too. Hours are truncated, so a gap of 2 h 59 min
    // counts as 2 and is not greater than 2.
    val timeDifferenceMillis = abs(date1.time - date2.time)
    val millisecondsPerHour = 60 * 60 * 1000
    val timeDifferenceHours = timeDifferenceMillis / millisecondsPerHour

    // Check if the time difference is greater than the given number of hours
    return timeDifferenceHours > hours
}

fun Long.isTimeDifferenceGreaterThanMinutes(minutes: Int): Boolean {
    val date1 = Date(this) // Assuming milliseconds is a Long containing the first date in milliseconds
    val date2 = Date() // Current date (or the second date)

    // Same as the hour check but in whole minutes: a gap of 4 min 59 s counts as 4.
    val timeDifferenceMillis = abs(date1.time - date2.time)
    val millisecondsPerMinute = 60 * 1000
    val timeDifferenceMinutes = timeDifferenceMillis / millisecondsPerMinute

    // Check if the time difference is greater than the given number of minutes
    return timeDifferenceMinutes > minutes
}

/**
 * Thresholds follow Indian units, with Cr at ten million and L at one hundred thousand: 1_234_567
 * gives 12.34567, shown as "12.34L", while 999 stays "999".
 */
fun Int.formatNumberToDigit(): String = toDouble().let { value ->
    when {
        value >= 10_000_000 -> "${getDouble(value / 10_000_000)}Cr"
        value >= 100_000 -> "${getDouble(value / 100_000)}L"
        value >= 1000 -> "${getDouble(value / 1000)}K"
        else -> getDouble(value)
    }
}

/**
 * RoundingMode.DOWN truncates rather than rounds, and "0.##" drops trailing zeros: 1.999 gives
 * "1.99" and 2.0 gives "2". Separator symbols follow the default locale.
 */
private fun getDouble(number: Double) =
    DecimalFormat("0.##").apply { roundingMode = RoundingMode.DOWN }.format(number)

fun Number.dpToPx(): Int {
    // Uses the system display metrics rather than a context's, and truncates toward zero: 10 dp at
    // density 2.625 is 26.25, which gives 26.
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()
}
