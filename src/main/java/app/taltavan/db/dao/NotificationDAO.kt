/*
 * Declares the per-chat counters table and the writes on it: two updates each zero one counter of
 * one chat, and a delete clears every row.
 */
package app.taltavan.db.dao

import androidx.room.Dao
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.Query

/** Counts kept for one chat: notifications shown and messages not yet read. */
@Entity(tableName = "group_notification")
data class GroupNotification(
    @PrimaryKey val groupId: Long,
    val notificationCount: Int = 0,
    val messageCount: Int = 0
)

@Dao
interface NotificationDAO {
    /**
     * An UPDATE with no matching row changes nothing, so a chat without a row still has none
     * afterwards.
     */
    @Query("UPDATE group_notification SET notificationCount = 0 WHERE groupId = :groupId")
    fun resetNotificationCount(groupId: Long)

    @Query("UPDATE group_notification SET messageCount = 0 WHERE groupId = :groupId")
    fun resetMessageCount(groupId: Long)

    @Query("DELETE FROM group_notification")
    fun dropGroupNotification()
}
