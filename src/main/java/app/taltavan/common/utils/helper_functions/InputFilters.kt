package app.taltavan.common.utils.helper_functions

import android.text.InputFilter
import android.text.Spanned

/**
 * Input filter that drops the typed or pasted characters keep refuses; the rest is kept in order.
 */
abstract class CharacterFilter(private val keep: (Char) -> Boolean) : InputFilter {
    /**
     * Only source from start to end is new. Returning text replaces it, and the text in dest is
     * never changed.
     */
    override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val typed = source.subSequence(start, end)
        // null keeps the input untouched (with its spans) when nothing is dropped.
        return if (typed.all(keep)) null else typed.filter(keep)
    }
}

class OnlyAlphabetsAndNumbersFilter : CharacterFilter({ it.isLetterOrDigit() })

/**
 * Keeps every character except digits.
 */
class NumberExcludeFilter : CharacterFilter({ !it.isDigit() })

/** Drops emoji and other pictographs, which come as surrogate pairs or symbol characters. */
class EmojiFilter : CharacterFilter({
    // Each half of a surrogate pair is checked alone and dropped, so any character above U+FFFF is
    // removed, not just emoji.
    val type = Character.getType(it)
    type != Character.SURROGATE.toInt() && type != Character.OTHER_SYMBOL.toInt()
})
