/*
 * Waits three seconds, then shows the reconnecting box and hides the preview layout if it exists;
 * cancelling the coroutine during the wait skips both.
 */
package app.taltavan.ui.livestreaming

import app.taltavan.common.utils.extensions.showOrGone
import kotlinx.coroutines.delay

internal suspend fun LiveStreamingActivity.reconnectAfterDelay() {
    delay(3000L)
    reconnectingBox(true)
    mPreviewLayout?.showOrGone(false)
}
