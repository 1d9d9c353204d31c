/*
 * Supplies only the chat lookup and pages of 30. The base send stays null and canWrite stays
 * false, so the message box never shows; a missing body brings up the retry view.
 */
package app.taltavan.ui.chat

import app.taltavan.data.model.GroupModel
import dagger.hilt.android.AndroidEntryPoint
import retrofit2.Call

/** The account's notification chat: important notices, read only. */
@AndroidEntryPoint(ConversationActivity::class)
class NotificationChatActivity : Hilt_NotificationChatActivity() {

    override suspend fun openChat(): Long? {
        setChatTitle("Notifications")
        return apiService.getAgentImportantNotification().body()?.id
    }

    override fun messages(fromId: Long): Call<ArrayList<GroupModel>> =
        apiService.getNotificationChatMessageList(chatId.toString(), fromId, 30)
}
