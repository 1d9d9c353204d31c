package app.taltavan.common.utils

import android.content.Context
import android.text.format.DateUtils
import app.taltavan.R
import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Date helpers. Server times ("yyyy-MM-dd HH:mm:ss") are UTC; what is shown is device-local.
 */
object DateHelper {

    private const val SERVER_PATTERN = "yyyy-MM-dd HH:mm:ss"

    private fun parse(date: String, pattern: String, utc: Boolean): Date? {
        // A new SimpleDateFormat is made per call because instances are not thread-safe.
        // Non-lenient parsing rejects impossible dates such as "2024-02-30".
        val format = SimpleDateFormat(pattern, Locale.ENGLISH).apply {
            isLenient = false
            if (utc) timeZone = TimeZone.getTimeZone("UTC")
        }
        val position = ParsePosition(0)
        val parsed = format.parse(date, position)
        // The whole string must match, so "12-05-2024abc" is rejected.
        return if (parsed != null && position.index == date.length) parsed else null
    }

    /**
     * Message time: "hh:mm a" for today, "dd MMM, hh:mm a" before that; "" if unparseable.
     */
    @JvmStatic
    fun formatDate(date: String?, pattern: String): String {
        // A null or unparseable date gives "". The input is always read as UTC.
        val parsed = date?.let { parse(it, pattern, true) } ?: return ""
        // isToday compares against the device's local day.
        val out = if (DateUtils.isToday(parsed.time)) "hh:mm a" else "dd MMM, hh:mm a"
        return SimpleDateFormat(out, Locale.ENGLISH).format(parsed)
    }

    /**
     * Duration as "m:ss", or "h:mm:ss" from one hour up.
     */
    @JvmStatic
    fun formatMilliSecond(millis: Long): String {
        // Hours are not wrapped. E.g. 3_725_000 ms gives "1:02:05", 65_000 ms gives "1:05", and 25
        // hours gives "25:00:00".
        val hours = TimeUnit.MILLISECONDS.toHours(millis)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(millis) % 60
        val seconds = TimeUnit.MILLISECONDS.toSeconds(millis) % 60
        return if (hours > 0) String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.ENGLISH, "%d:%02d", minutes, seconds)
    }

    /**
     * The coming Monday (a week ahead on a Monday), e.g. "15 Jan".
     */
    @JvmStatic
    fun getNextMonday(): String {
        val calendar = Calendar.getInstance()
        // The loop always adds at least one day, so on a Monday it lands on the following Monday.
        do {
            calendar.add(Calendar.DAY_OF_YEAR, 1)
        } while (calendar.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY)
        return SimpleDateFormat("dd MMM", Locale.ENGLISH).format(calendar.time)
    }

    @JvmStatic
    fun getTodayDateWithTime(pattern: String, utc: Boolean): String =
        SimpleDateFormat(pattern, Locale.ENGLISH).apply {
            if (utc) timeZone = TimeZone.getTimeZone("UTC")
        }.format(Date())

    /**
     * A real calendar date in the given pattern, not in the future and at most 100 years ago.
     */
    @JvmStatic
    fun isValidAgeAndDate(date: String, pattern: String): Boolean {
        // The trimmed input is parsed in the device's time zone.
        val parsed = parse(date.trim(), pattern, false) ?: return false
        // The allowed range runs from exactly 100 years before now up to now.
        val oldest = Calendar.getInstance().apply { add(Calendar.YEAR, -100) }.time
        return !parsed.after(Date()) && !parsed.before(oldest)
    }

    /**
     * True below 18 years for a "yyyy-MM-dd" birth date, and for a date that does not parse.
     */
    @JvmStatic
    fun isUnderAge(date: String): Boolean {
        // A birth date that does not parse counts as under age.
        val birth = parse(date, "yyyy-MM-dd", false) ?: return true
        val adult = Calendar.getInstance().apply {
            time = birth
            add(Calendar.YEAR, 18)
        }
        // Adulthood starts at local midnight on the 18th birthday. For 29 Feb births in a non-leap
        // year, Calendar moves that day to 28 Feb.
        return adult.after(Calendar.getInstance())
    }

    /**
     * How long ago a server time was: "Just now", "5 min ago", "3 hrs ago", yesterday's label,
     * then "dd MMM yyyy". With ignoreLocal the time is read as device-local instead of UTC.
     */
    @JvmStatic
    fun convertCustomDateTime(timeString: String, context: Context, ignoreLocal: Boolean = false): String {
        // Also accepts ISO "yyyy-MM-ddTHH:mm:ss[.SSS][Z]" by cutting it to the server form.
        val time = parse(timeString.replace('T', ' ').take(SERVER_PATTERN.length), SERVER_PATTERN, !ignoreLocal)
            ?: return timeString
        // A time in the future gives a negative elapsed value, which falls into "Just now".
        val elapsed = System.currentTimeMillis() - time.time
        val minutes = TimeUnit.MILLISECONDS.toMinutes(elapsed)
        val hours = TimeUnit.MILLISECONDS.toHours(elapsed)
        return when {
            minutes < 1 -> "Just now"
            // Minutes and hours are truncated. E.g. 150 minutes falls through to the hours branch
            // as 2.
            minutes < 60 -> "$minutes ${context.getString(R.string.abv_min)} ago"
            hours < 24 -> "$hours ${context.getString(R.string.abv_hrs)} ago"
            // Any time 24 to 47 hours ago counts as yesterday, whatever the calendar day.
            hours < 48 -> context.getString(R.string.yesterday)
            else -> SimpleDateFormat("dd MMM yyyy", Locale.ENGLISH).format(time)
        }
    }
}
