// Stand-in for xtooltip: the text in a plain PopupWindow beside the anchor, closed by a touch anywhere.
package it.sephiroth.android.library.xtooltip

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.PopupWindow
import android.widget.TextView

class Tooltip private constructor(private val context: Context, private val builder: Builder) {
    private var popup: PopupWindow? = null

    /**
     * fitToScreen is ignored here; xtooltip shifts the tooltip to keep it on screen.
     */
    fun show(parent: View, gravity: Gravity, fitToScreen: Boolean = false) {
        val anchor = builder.anchor ?: parent
        val view = TextView(context).apply {
            text = builder.text
            setTextColor(Color.WHITE)
            setBackgroundColor(0xE6333333.toInt())
            setPadding(24, 16, 24, 16)
            setOnClickListener { dismiss() }
            measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        }
        val w = view.measuredWidth
        val h = view.measuredHeight
        val window = PopupWindow(view, WRAP_CONTENT, WRAP_CONTENT, builder.closePolicy.consume).apply { isOutsideTouchable = true }
        val (x, y) = when (gravity) {
            Gravity.TOP -> (anchor.width - w) / 2 to -(anchor.height + h)
            Gravity.BOTTOM -> (anchor.width - w) / 2 to 0
            Gravity.LEFT -> -w to -(anchor.height + h) / 2
            Gravity.RIGHT -> anchor.width to -(anchor.height + h) / 2
            Gravity.CENTER -> (anchor.width - w) / 2 to -(anchor.height + h) / 2
        }
        window.showAsDropDown(anchor, x + builder.xoff, y + builder.yoff)
        popup = window
        if (builder.showDuration > 0) anchor.postDelayed({ dismiss() }, builder.showDuration)
    }

    fun dismiss() {
        popup?.dismiss()
        popup = null
    }

    enum class Gravity { LEFT, RIGHT, TOP, BOTTOM, CENTER }

    class Builder(private val context: Context) {
        internal var anchor: View? = null
        internal var xoff = 0
        internal var yoff = 0
        internal var closePolicy = ClosePolicy.TOUCH_ANYWHERE_CONSUME
        internal var showDuration = 0L
        internal var text: CharSequence = ""

        /**
         * follow is ignored here; xtooltip moves the tooltip along with a moving anchor.
         */
        fun anchor(view: View, xoff: Int = 0, yoff: Int = 0, follow: Boolean = false): Builder = apply {
            anchor = view
            this.xoff = xoff
            this.yoff = yoff
        }

        fun closePolicy(policy: ClosePolicy): Builder = apply { closePolicy = policy }

        fun showDuration(duration: Long): Builder = apply { showDuration = duration }

        fun text(text: CharSequence): Builder = apply { this.text = text }

        fun create(): Tooltip = Tooltip(context, this)
    }
}
