package app.taltavan.ui.home.fragments

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps a parent (for example a pager or swipe container) from taking over horizontal swipes that
 * start on the image slider.
 */
class ImageSliderTouchListener(private val imageSliderRecyclerView: RecyclerView) :
    RecyclerView.OnItemTouchListener {
    override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
        // Only ACTION_DOWN needs this; the parent keeps the flag for the rest of the gesture.
        if (e.action == MotionEvent.ACTION_DOWN) {
            imageSliderRecyclerView.parent?.requestDisallowInterceptTouchEvent(true)
        }
        // Returning false leaves the event to the RecyclerView's own scrolling.
        return false
    }

    override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {
        // This method is not required for this implementation
    }

    override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {
        // This method is not required for this implementation
    }
}
