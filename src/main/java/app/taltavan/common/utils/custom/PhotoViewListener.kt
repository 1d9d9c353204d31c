package app.taltavan.common.utils.custom

import androidx.appcompat.app.AppCompatActivity

/**
 * Implemented by the screen hosting a picker view, so the view can register its activity-result
 * launchers on that activity.
 */
interface PhotoViewListener {
    /**
     * Must return the screen's activity, which pickers register their result launchers on.
     */
    fun findActivity(): AppCompatActivity
}
