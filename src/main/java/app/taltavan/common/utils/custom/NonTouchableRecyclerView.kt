package app.taltavan.common.utils.custom

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView that takes no touches at all, so taps and swipes reach the views beneath it (used
 * for overlays such as the live-stream gift animations).
 */
class NonTouchableRecyclerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : RecyclerView(context, attrs) {

    /**
     * Returning false here means neither the list nor its rows see the event, so it reaches the
     * views beneath.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean = false
}
