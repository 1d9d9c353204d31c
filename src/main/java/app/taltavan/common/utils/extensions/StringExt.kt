/*
 * Extension functions on String that shorten names, check identifier formats with letter and regex
 * rules, and convert date strings between patterns and time zones through SimpleDateFormat. The
 * relative-time helpers parse the receiver, subtract it from the current clock, and pick a
 * localized unit label from resources by thresholds. convertLastActiveTime falls back to the
 * two-argument formatDateByPattern for older dates. Parse failures are caught and logged, so
 * callers get an empty string, a fixed message or a zero duration instead of an exception, except
 * in secondsUntil.
 */
package app.taltavan.common.utils.extensions

import android.content.Context
import app.taltavan.R
import java.text.SimpleDateFormat
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * Strings of two characters or fewer come back unchanged. Otherwise the result is the first
 * character of each of the first two space-separated words, e.g. "ab cd" gives "ac" and "abc"
 * gives "a". Empty input returns an empty string, and so does a leading space, because an empty
 * first word makes the index fail inside the catch.
 */
fun String.changeTextToInitials(): String {
    try {
        if (isNotEmpty()) {
            if (length <= 2) return this
            val split = split(" ").toTypedArray()
            var name = split[0][0].toString()
            if (split.size >= 2) name += split[1][0]
            return name
        }
    } catch (e: Exception) {
    }
    return ""
}

/**
 * Parses in the device's default zone, then formats in the named target zone. A null parse or any
 * exception gives an empty string, and an unknown zone ID falls back to GMT in
 * TimeZone.getTimeZone.
 */
fun String.formatDateByPattern(current: String, required: String, timeZone: String): String {
    val sdfCurrent = SimpleDateFormat(current, Locale("en"))
    val sdfRequired = SimpleDateFormat(required, Locale("en"))
    sdfRequired.timeZone = TimeZone.getTimeZone(timeZone)
    try {
        val date = sdfCurrent.parse(this)
        return if (date != null) sdfRequired.format(date) else ""
    } catch (e: Exception) {
        Timber.e(e, "getFormattedDate: ")
    }
    return ""
}
    /**
     * Both zones are explicit here, so "10:00" parsed as UTC and formatted for a zone five and a
     * half hours ahead reads "15:30".
     */
    fun String.formatDateByPattern(current: String, required: String, currentTimeZone: String, timeZone: String): String {
        val sdfCurrent = SimpleDateFormat(current, Locale("en")).apply {
            this.timeZone = TimeZone.getTimeZone(currentTimeZone)
        }
        val sdfRequired = SimpleDateFormat(required, Locale("en")).apply {
            this.timeZone = TimeZone.getTimeZone(timeZone)
        }

        return try {
            val date = sdfCurrent.parse(this)
            date?.let { sdfRequired.format(it) } ?: ""
        } catch (e: Exception) {
            Timber.e(e, "getFormattedDate: ")
            ""
        }
    }

/**
 * Both formatters use the default zone, so only the layout changes and not the clock time.
 * convertLastActiveTime uses this overload for dates two or more days old.
 */
fun String.formatDateByPattern(current: String, required: String): String {
    val sdfCurrent = SimpleDateFormat(current, Locale("en"))
    val sdfRequired = SimpleDateFormat(required, Locale("en"))
    try {
        val date = sdfCurrent.parse(this)
        return if (date != null) sdfRequired.format(date) else ""
    } catch (e: Exception) {
        Timber.e(e, "getFormattedDate: ")
    }
    return ""
}


    /**
     * An unparseable receiver leaves the duration at zero, so it reads as 0 seconds, or as today
     * when forwardDate is set. With forwardDate the seconds and minutes branches are skipped, so
     * anything under 24 hours reads as today.
     */
    fun String.convertLastTransactionTime(context: Context, forwardDate:Boolean,pattern: String ="yyyy-MM-dd HH:mm:ss"): String {
        val dtFrmt = SimpleDateFormat(pattern, Locale.ENGLISH)
        var orderDate: Date? = null
        try {
            orderDate = dtFrmt.parse(this)
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.e(e, "convertLastTransactionTime: ")
        }
        val currentDate = Date()
        val duration = if (orderDate != null) {
            currentDate.time - orderDate.time
        } else {
            0
        }
        val seconds = TimeUnit.MILLISECONDS.toSeconds(duration)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(duration)
        val hours = TimeUnit.MILLISECONDS.toHours(duration)
        val days = TimeUnit.MILLISECONDS.toDays(duration)
        // Future times give negative seconds, which also pass this test and are clamped to zero
        // below. The minutes test is inclusive, so 60 minutes and 30 seconds still reads as 60 min
        // rather than 1 hour.
        return if (seconds < 60 && !forwardDate) {
            if (seconds < 0) {
                "0 ${context.resources.getString(R.string.abv_sec)} "
            } else {
                "$seconds ${context.resources.getString(R.string.abv_sec)} "
            }
        } else if (minutes <= 60 && !forwardDate) {
            "$minutes ${context.resources.getString(R.string.abv_min)} "
        } else if (hours < 24) {
            if (!forwardDate){
                "$hours ${context.resources.getString(R.string.abv_hrs)} "
            }else{
                context.resources.getString(R.string.today)
            }
        } else if (hours < 48) context.resources.getString(R.string.yesterday) else {
            // Whole weeks are used once days reach 7, so 20 days gives 20 / 7 = 2 weeks and the
            // remainder is dropped.
            if (days >= 7) {
                (days / 7).toString() + " ${context.resources.getString(R.string.week)} "
            } else {
                "$days ${context.resources.getString(R.string.days)} "
            }
        }
    }

    /**
     * Uses the same parsing and duration as convertLastTransactionTime but has no second or minute
     * labels. Under 24 hours gives an hour count or today, 24 to 47 hours gives yesterday, and
     * older dates show day of month and short month name.
     */
    fun String.convertLastActiveTime(context: Context, forwardDate:Boolean,pattern: String ="yyyy-MM-dd HH:mm:ss"): String {
        val dtFrmt = SimpleDateFormat(pattern, Locale.ENGLISH)
        var orderDate: Date? = null
        try {
            orderDate = dtFrmt.parse(this)
        } catch (e: Exception) {
            e.printStackTrace()
            Timber.e(e, "convertLastTransactionTime: ")
        }
        val currentDate = Date()
        val duration = if (orderDate != null) {
            currentDate.time - orderDate.time
        } else {
            0
        }
        val seconds = TimeUnit.MILLISECONDS.toSeconds(duration)
        val minutes = TimeUnit.MILLISECONDS.toMinutes(duration)
        val hours = TimeUnit.MILLISECONDS.toHours(duration)
        val days = TimeUnit.MILLISECONDS.toDays(duration)
        return if (hours < 24) {
            if (!forwardDate){
                "$hours ${context.resources.getString(R.string.abv_hrs)} "
            }else{
                context.resources.getString(R.string.today)
            }
        } else if (hours < 48) context.resources.getString(R.string.yesterday)
        else {
            // Runs on the same receiver, so the caller's pattern is reused for parsing.
            formatDateByPattern(pattern,"dd-MMM")
        }
    }

/**
 * Only the first character is upper-cased and the rest is lower-cased, so "hELLO wORLD" gives
 * "Hello world".
 */
fun String.capitalizeFirstLetter(): String {
    if (isEmpty()) return this
    return this[0].toString().uppercase(Locale.ROOT) + this.substring(1).lowercase(Locale.ROOT)
}


/**
 * Reports only the largest non-zero unit, e.g. 90,061,000 ms left is one of each unit and prints
 * "1 day". Unparseable input returns "Invalid date", and an end time now or in the past returns an
 * empty string.
 */
fun String.getTimeLeftString(): String {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
    val currentDate = Calendar.getInstance().time

    val endDate = (try { dateFormat.parse(this) } catch (e: Exception) { null }) ?: return "Invalid date"

    val diffInMillis = endDate.time - currentDate.time

    if (diffInMillis <= 0) {
        return ""
    }

    // Each unit is the remainder after the larger one, so 3,700,000 ms gives 0 days, 1 hour, 1
    // minute and 40 seconds.
    val days = diffInMillis / (24 * 60 * 60 * 1000)
    val hours = (diffInMillis / (60 * 60 * 1000)) % 24
    val minutes = (diffInMillis / (60 * 1000)) % 60
    val seconds = (diffInMillis / 1000) % 60

    val outputString = StringBuilder()

    if (days > 0) {
        outputString.append("$days day")
        if (days > 1) outputString.append("s")
    }else if (hours > 0) {
        outputString.append("$hours hour")
        if (hours > 1) outputString.append("s")
    }else if (minutes > 0) {
        outputString.append("$minutes minute")
        if (minutes > 1) outputString.append("s")
    } else {
        outputString.append("$seconds second")
        if (seconds > 1) outputString.append("s")
        else outputString.clear() // Nothing is shown for one second or less
    }



    return outputString.toString()
}

/**
 * Returns seconds from the current Asia/Kolkata local time to the receiver, which is negative once
 * that time has passed. The pattern must cover date and time fields, or LocalDateTime.parse
 * throws, and nothing catches it here.
 */
fun String.secondsUntil(format: String): Long {
    val dateFormat = DateTimeFormatter.ofPattern(format)
    val currentDateTime = LocalDateTime.now(ZoneId.of("Asia/Kolkata"))
    val otherDateTime = LocalDateTime.parse(this, dateFormat)

    return ChronoUnit.SECONDS.between(currentDateTime, otherDateTime)
}

/**
 * Char.isLetter also accepts lowercase and non-Latin letters, and characters after the fourth are
 * not checked.
 */
fun String.isValidIFSC(): Boolean {
    if (length < 4) return false
    // The first 4 characters should be alphabetic
    return substring(0, 4).all { it.isLetter() }
}

/**
 * Matches exactly ten characters, e.g. "ABCDE1234F". The match is case-sensitive, so lowercase
 * input fails.
 */
fun String.isValidPAN(): Boolean {
    val pattern = "^[A-Z]{5}[0-9]{4}[A-Z]{1}$"
    val regex = Regex(pattern)
    return regex.matches(this)
}

/**
 * Trims first and then splits on runs of whitespace, so tabs or repeated spaces still yield the
 * first word.
 */
fun String.getFirstName(): String {
    val trimmedName = trim()
    if (trimmedName.isEmpty()) return ""

    val namesList = trimmedName.split("\\s+".toRegex())
    return namesList[0]
}

fun String.isValidGST(): Boolean {

    //TODO : add gst validation
    return true
}
