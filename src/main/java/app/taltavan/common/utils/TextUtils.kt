/*
 * Builds spannable text for chat display: markup styling of message bodies, case-insensitive
 * search highlighting and first-letter capitalisation. Each returns new text and keeps no state.
 */
package app.taltavan.common.utils

import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.BackgroundColorSpan
import android.text.style.StrikethroughSpan
import android.text.style.StyleSpan
import java.util.Locale

object TextUtils {

    @JvmStatic
    fun capitalize(text: String): String =
        text.replaceFirstChar { if (it.isLowerCase()) it.titlecase(Locale.ROOT) else it.toString() }

    /**
     * Chat markup: *bold*, _italic_ and ~struck~ spans on one line are styled and lose their
     * markers.
     */
    @JvmStatic
    fun getFormattedText(text: String?): CharSequence {
        val builder = SpannableStringBuilder(text ?: "")
        val styles = listOf<Pair<Char, () -> Any>>(
            '*' to { StyleSpan(Typeface.BOLD) },
            '_' to { StyleSpan(Typeface.ITALIC) },
            '~' to { StrikethroughSpan() }
        )
        for ((marker, span) in styles) {
            // Matches a marker, one or more characters that are neither that marker nor a newline,
            // then the marker again, so "**" or a pair split across lines stays as typed.
            val regex = Regex("\\$marker[^\\$marker\\n]+\\$marker")
            var match = regex.find(builder)
            while (match != null) {
                val start = match.range.first
                val end = match.range.last
                builder.setSpan(span(), start + 1, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                // The closing marker is deleted first so start stays valid. For "a *bc* d" the
                // span covers 3..5, and after both deletions the text is "a bc d" with bold on
                // 2..4.
                builder.delete(end, end + 1)
                builder.delete(start, start + 1)
                // After two deletions, the text that followed the closing marker begins at end -
                // 1.
                match = regex.find(builder, end - 1)
            }
        }
        return builder
    }

    /**
     * Marks every occurrence of query in text, ignoring case, with a yellow background.
     */
    @JvmStatic
    fun highlightTextWithBackground(query: String, text: CharSequence): CharSequence {
        val spannable = SpannableString(text)
        if (query.isEmpty()) return spannable
        var index = text.indexOf(query, ignoreCase = true)
        while (index >= 0) {
            spannable.setSpan(
                BackgroundColorSpan(Color.YELLOW), index, index + query.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
            // The search resumes past the whole match, so overlapping hits are skipped: "aa" in
            // "aaa" is marked once.
            index = text.indexOf(query, index + query.length, ignoreCase = true)
        }
        return spannable
    }
}
