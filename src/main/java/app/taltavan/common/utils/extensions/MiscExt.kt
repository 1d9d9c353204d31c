package app.taltavan.common.utils.extensions

import java.util.Locale

/**
 * Always returns a new list in iteration order, so later changes to either list do not reach the
 * other.
 */
fun <T> Collection<T>.toArrayList(): ArrayList<T> = ArrayList(this)

/** Argument form of Double.formatByNumberDecimal: no decimals, e.g. 12.6 gives "13". */
fun formatByNumberDecimal(value: Double): String = String.format(Locale.ENGLISH, "%.0f", value)

/** The amount with the currency sign, as Number.formatByNumberRupee shows it. */
fun formatByNumberRupee(value: Number): String = value.formatByNumberRupee()
