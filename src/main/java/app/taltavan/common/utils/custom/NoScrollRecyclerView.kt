package app.taltavan.common.utils.custom

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView the user cannot scroll: its rows still get their touches, the list itself moves
 * only from code (scrollToPosition and the like).
 */
class NoScrollRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * Returning false means the list never takes over a gesture to scroll, so its rows keep
     * receiving their touches.
     */
    override fun onInterceptTouchEvent(e: MotionEvent): Boolean = false

    /**
     * Touches the list does not consume go on to the parent, so dragging over empty space cannot
     * scroll either.
     */
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(e: MotionEvent): Boolean = false
}
