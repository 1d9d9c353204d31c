package app.taltavan.common.utils

import android.os.SystemClock
import android.view.View

/**
 * Click listener that ignores a click coming within DELAY ms of the last one it passed on, so a
 * double tap starts an action once.
 */
abstract class OnDelayClickListener : View.OnClickListener {
    private var lastClickTime = 0L

    abstract fun onSingleClick(v: View)

    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        // Zero means no click yet, so the first click always passes; elapsedRealtime is not moved
        // by wall-clock changes.
        if (lastClickTime != 0L && now - lastClickTime < DELAY) return
        // Only a passed click restarts the window; ignored clicks do not extend it.
        lastClickTime = now
        onSingleClick(v)
    }

    companion object {
        const val DELAY = 1000L
    }
}
