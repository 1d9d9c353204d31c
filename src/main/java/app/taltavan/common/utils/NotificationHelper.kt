package app.taltavan.common.utils

import android.app.NotificationManager
import android.content.Context

object NotificationHelper {

    /**
     * Removes the shown notifications of one group together with the group's summary.
     */
    fun clearNotificationsByGroup(context: Context, summaryId: Int, groupKey: String) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Only notifications still on screen are seen; each is cancelled by tag and id, because
        // cancel by id alone misses tagged ones.
        manager.activeNotifications
            .filter { it.notification.group == groupKey }
            .forEach { manager.cancel(it.tag, it.id) }
        // The summary is cancelled even when no group member was found.
        manager.cancel(summaryId)
    }
}
