package app.taltavan.common.utils

import android.content.Context
import android.graphics.Typeface
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.taltavan.R
import app.taltavan.data.model.ErrorHandler
import retrofit2.Response
import timber.log.Timber

// Builders for the sheets, dialogs and list rows that have no layout file and are laid out in code.

/** [value] dp in pixels of this context's display. */
internal fun Context.dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

/**
 * Padding is in dp and the same on all sides; views are added in the order given.
 */
internal fun Context.column(vararg views: View, padding: Int = 16): LinearLayout =
    LinearLayout(this).apply {
        orientation = LinearLayout.VERTICAL
        val px = dp(padding)
        setPadding(px, px, px, px)
        views.forEach { addView(it) }
    }

/** Views share the width equally. */
internal fun Context.row(vararg views: View): LinearLayout = LinearLayout(this).apply {
    orientation = LinearLayout.HORIZONTAL
    gravity = Gravity.CENTER_VERTICAL
    // Zero width with weight 1 splits the row equally, whatever each view's content.
    views.forEach { addView(it, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f)) }
}

internal fun Context.label(value: CharSequence?, sizeSp: Float = 14f, bold: Boolean = false): TextView =
    TextView(this).apply {
        text = value
        textSize = sizeSp
        if (bold) setTypeface(typeface, Typeface.BOLD)
        // Vertical padding only, 4 dp, so stacked labels keep a gap.
        setPadding(0, dp(4), 0, dp(4))
    }

internal fun Context.button(value: CharSequence, onClick: (View) -> Unit): Button =
    Button(this).apply {
        text = value
        setOnClickListener(onClick)
    }

internal fun Context.input(hint: CharSequence, type: Int = InputType.TYPE_CLASS_TEXT): EditText =
    EditText(this).apply {
        this.hint = hint
        inputType = type
    }

internal fun Context.image(sizeDp: Int): ImageView = ImageView(this).apply {
    // Square, sizeDp on each side, cropped to fill.
    layoutParams = ViewGroup.LayoutParams(dp(sizeDp), dp(sizeDp))
    scaleType = ImageView.ScaleType.CENTER_CROP
}

/** Gives a list row the full width of its RecyclerView. */
internal fun <V : View> V.asListRow(): V = apply {
    // Set before the row is added, so the RecyclerView lays it out at full width.
    layoutParams = RecyclerView.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
    )
}

/**
 * Runs one backend call and returns its body; a failed call, an error reply or an empty body is
 * shown as a toast (the server's reason when it sends one) and gives null.
 */
internal suspend fun <T> Fragment.fetch(call: suspend () -> Response<T>): T? {
    val reason = try {
        val response = call()
        val body = response.body()
        // A success with a null body is handled as a failure.
        if (response.isSuccessful && body != null) return body
        // A null reason falls through to the generic error text below.
        ErrorHandler.parseError(response)?.reason
    } catch (e: Exception) {
        Timber.e(e)
        // Any exception here, not only a network one, shows the connection text.
        context?.getString(R.string.check_internet_connection)
    }
    // No toast when the fragment has no context by now; the result is still null.
    context?.let {
        Toast.makeText(it, reason ?: it.getString(R.string.error_unknown), Toast.LENGTH_SHORT).show()
    }
    return null
}
